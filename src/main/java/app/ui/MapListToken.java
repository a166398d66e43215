package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The subclass records ArrayList<HashMap<String, String>> as its superclass type argument, which
 * Java keeps readable at runtime.
 */
class MapListToken
extends X5.a_2<ArrayList<HashMap<String, String>>> {
    public MapListToken() {
    }
}

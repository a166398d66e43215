/*
 * Subclasses X5.a_2 with the type argument ArrayList<HashMap<String, String>> fixed in its generic
 * superclass signature.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

class MapListTypeToken extends X5.a_2<ArrayList<HashMap<String, String>>> {
    public MapListTypeToken() {
    }
}

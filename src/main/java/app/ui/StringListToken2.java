package app.ui;

import java.util.ArrayList;

/**
 * The subclass records ArrayList<String> as its superclass type argument, which Java keeps
 * readable at runtime.
 */
class StringListToken2
extends X5.a_2<ArrayList<String>> {
    public StringListToken2() {
    }
}

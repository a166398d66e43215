/*
 * Subclasses X5.a_2 with the type argument ArrayList<HashMap<String, String>> and adds only an
 * empty constructor.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

class HashMapListTypeToken extends X5.a_2<ArrayList<HashMap<String, String>>> {
    public HashMapListTypeToken() {
    }
}

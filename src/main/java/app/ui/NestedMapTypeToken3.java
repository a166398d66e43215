/*
 * Fixes X5.a_2's generic argument to a map of maps; AudioDownloadFailureListener3 hands its type
 * to Gson.
 */
package app.ui;

import java.util.HashMap;

class NestedMapTypeToken3 extends X5.a_2<HashMap<String, HashMap<String, Object>>> {
    public NestedMapTypeToken3() {
    }
}

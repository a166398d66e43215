/*
 * Fixes X5.a_2's type argument to a map of string-keyed object maps.
 */
package app.ui;

import java.util.HashMap;

class NestedMapTypeToken extends X5.a_2<HashMap<String, HashMap<String, Object>>> {
    public NestedMapTypeToken() {
    }
}

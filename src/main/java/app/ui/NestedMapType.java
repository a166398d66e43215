/*
 * Subclass of X5.a_2 parameterized with string keys mapping to string-keyed object maps.
 */
package app.ui;

import java.util.HashMap;

class NestedMapType extends X5.a_2<HashMap<String, HashMap<String, Object>>> {
    public NestedMapType() {}
}

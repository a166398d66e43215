/*
 * Subclasses X5.a_2 with HashMap<String, HashMap<String, Object>> fixed in its generic superclass
 * signature.
 */
package app.ui;

import java.util.HashMap;

class NestedMapTypeTokenAlt extends X5.a_2<HashMap<String, HashMap<String, Object>>> {
    public NestedMapTypeTokenAlt() {
    }
}

/*
 * Fixes X5.a_2's generic argument to HashMap<String, Object> in a subclass without members.
 */
package app.ui;

import java.util.HashMap;

class MapTypeToken3 extends X5.a_2<HashMap<String, Object>> {
    public MapTypeToken3() {
    }
}

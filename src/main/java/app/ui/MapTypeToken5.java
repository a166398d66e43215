/*
 * Empty subclass that binds X5.a_2's type parameter to HashMap<String, Object>.
 */
package app.ui;

import java.util.HashMap;

class MapTypeToken5 extends X5.a_2<HashMap<String, Object>> {
    public MapTypeToken5() {}
}

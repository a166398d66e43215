/*
 * Empty subclass of X5.a_2 bound to the type argument HashMap<String,Object>.
 */
package app.ui;

import java.util.HashMap;

class MapTypeToken2 extends X5.a_2<HashMap<String,Object>> {
    public MapTypeToken2() {}
}

/*
 * Names HashMap<String, HashMap<String, Object>> as its superclass's type argument.
 */
package app.ui;

import java.util.HashMap;

class MapTypeToken extends X5.a_2<HashMap<String, HashMap<String, Object>>> {
    public MapTypeToken() {}
}

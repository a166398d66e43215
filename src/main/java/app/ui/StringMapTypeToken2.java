/*
 * Empty subclass whose superclass type argument captures HashMap<String, HashMap<String, Object>>.
 */
package app.ui;

import java.util.HashMap;

class StringMapTypeToken2 extends X5.a_2<HashMap<String, HashMap<String, Object>>> {
    public StringMapTypeToken2() {
    }
}

/*
 * Fixes HashMap<String, Object> as the type argument of a subclass of X5.a_2.
 */
package app.ui;

import java.util.HashMap;

class StringMapTypeToken4 extends X5.a_2<HashMap<String, Object>> {
    public StringMapTypeToken4() {}
}

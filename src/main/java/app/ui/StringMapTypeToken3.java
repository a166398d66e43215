/*
 * Empty subclass fixing HashMap<String, Object> as the type argument of X5.a_2.
 */
package app.ui;

import java.util.HashMap;

class StringMapTypeToken3 extends X5.a_2<HashMap<String, Object>> {
    public StringMapTypeToken3() {}
}

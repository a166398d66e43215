/*
 * Empty subclass that fixes X5.a_2's type argument to HashMap<String, String>.
 */
package app.ui;

import java.util.HashMap;

class StringMapTypeToken5 extends X5.a_2<HashMap<String, String>> {
    public StringMapTypeToken5() {}
}

/*
 * Fixes X5.a_2's type argument to a string-to-string map.
 */
package app.ui;

import java.util.HashMap;

class StringMapTypeToken extends X5.a_2<HashMap<String, String>> {
    public StringMapTypeToken() {
    }
}

/*
 * Subclass of X5.a_2 parameterized with a map from strings to strings.
 */
package app.ui;

import java.util.HashMap;

class StringMapType extends X5.a_2<HashMap<String, String>> {
    public StringMapType() {}
}

/*
 * Fixes X5.a_2's type argument to a map from strings to strings.
 */
package app.ui;

import java.util.HashMap;

class SettingsMapTypeToken extends X5.a_2<HashMap<String, String>> {
    public SettingsMapTypeToken() {
    }
}

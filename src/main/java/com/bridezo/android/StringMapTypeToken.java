/*
 * Captures HashMap<String, String>, identical to StringMapSettingTypeToken's type argument.
 */
package com.bridezo.android;

import java.util.HashMap;

class StringMapTypeToken extends X5.a_2<HashMap<String, String>> {
    public StringMapTypeToken() {}
}

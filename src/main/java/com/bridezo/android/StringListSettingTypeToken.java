/*
 * Captures ArrayList<String> as a generic superclass argument kept in class metadata.
 */
package com.bridezo.android;

import java.util.ArrayList;

class StringListSettingTypeToken extends X5.a_2<ArrayList<String>> {
    public StringListSettingTypeToken() {}
}

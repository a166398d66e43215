/*
 * Captures ArrayList<String>, the same type as StringListSettingTypeToken.
 */
package com.bridezo.android;

import java.util.ArrayList;

class StringListTypeToken2 extends X5.a_2<ArrayList<String>> {
    public StringListTypeToken2() {}
}

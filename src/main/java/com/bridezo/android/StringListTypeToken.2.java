package com.bridezo.android;

import java.util.ArrayList;

import reflect.GsonTypeToken;

/**
 * Type token for ArrayList<String>, used by the id lists kept in prefs.
 */
class StringListTypeToken extends GsonTypeToken<ArrayList<String>> {

    public StringListTypeToken() {
    }
}

/*
 * Captures HashMap<String, HashMap<String, String>>; EditSearch keeps one in searchHistoryType.
 */
package com.bridezo.android;

import java.util.HashMap;

class SearchHistoryTypeToken extends X5.a_2<HashMap<String, HashMap<String, String>>> {
    public SearchHistoryTypeToken() {}
}

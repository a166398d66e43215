/*
 * Captures ArrayList<HashMap<String, String>>, the same type as MapListSettingTypeToken.
 */
package com.bridezo.android;

import java.util.ArrayList;
import java.util.HashMap;

class MapListTypeToken extends X5.a_2<ArrayList<HashMap<String, String>>> {
    public MapListTypeToken() {}
}

/*
 * Captures HashMap<String, HashMap<String, String>> as a type argument, used by EditLocation.
 */
package com.bridezo.android;

import java.util.HashMap;

class LocationsTypeToken extends X5.a_2<HashMap<String, HashMap<String, String>>> {
    public LocationsTypeToken() {}
}

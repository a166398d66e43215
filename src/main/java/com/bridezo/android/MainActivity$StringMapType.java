/*
 * Empty X5.a_2 subclass that fixes the type argument to HashMap<String, String>, which stays
 * readable through reflection.
 */
package com.bridezo.android;

import java.util.HashMap;

class MainActivity$StringMapType extends X5.a_2<HashMap<String, String>> {
    public MainActivity$StringMapType() {
    }
}

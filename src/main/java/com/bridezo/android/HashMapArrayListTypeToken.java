/*
 * Subclasses X5.a_2, with ArrayList<HashMap<String, String>> as its type argument.
 */
package com.bridezo.android;

import java.util.ArrayList;
import java.util.HashMap;

class HashMapArrayListTypeToken extends X5.a_2<ArrayList<HashMap<String, String>>> {
    public HashMapArrayListTypeToken() {}
}

/*
 * Empty X5.a_2 subclass that fixes the type argument to ArrayList of String-to-String HashMaps.
 */
package com.bridezo.android;

import java.util.ArrayList;
import java.util.HashMap;

class MainActivity$MapListType3 extends X5.a_2<ArrayList<HashMap<String,String>>> {
    public MainActivity$MapListType3() {
    }
}

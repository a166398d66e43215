/*
 * Empty X5.a_2 subclass that fixes the type argument to a HashMap of String-keyed HashMaps of
 * Object.
 */
package com.bridezo.android;

import java.util.HashMap;

class MainActivity$NestedMapType1 extends X5.a_2<HashMap<String,HashMap<String,Object>>> {

    public MainActivity$NestedMapType1(){
    }
}

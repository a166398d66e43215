/*
 * Empty X5.a_2 subclass that fixes the type argument to ArrayList<String>, which stays readable
 * through reflection.
 */
package com.bridezo.android;

import java.util.ArrayList;

class MainActivity$StringListType2 extends X5.a_2<ArrayList<String>> {
    public MainActivity$StringListType2() {
    }
}

/*
 * Captures HashMap<String, HashMap<String, Object>>, so inner values stay untyped Objects.
 */
package com.bridezo.android;

import java.util.HashMap;

class NestedObjectMapTypeToken2 extends X5.a_2<HashMap<String, HashMap<String, Object>>> {
    public NestedObjectMapTypeToken2() {}
}

/*
 * Subclasses X5.a_2, with HashMap<String, HashMap<String, Object>> as its type argument.
 */
package com.bridezo.android;

import java.util.HashMap;

class ObjectMapTypeToken extends X5.a_2<HashMap<String, HashMap<String, Object>>> {
    public ObjectMapTypeToken() {}
}

package com.bridezo.android;

// Holds the generic type HashMap<String, HashMap<String, Object>>.
class NestedValueToken extends X5.a_2<java.util.HashMap<String,java.util.HashMap<String,Object>>> {
    /**
     * Subclassing keeps the type argument readable through getGenericSuperclass at runtime.
     */
    public NestedValueToken() {}
}

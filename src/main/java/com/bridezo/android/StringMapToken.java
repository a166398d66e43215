package com.bridezo.android;

// Holds the generic type HashMap<String, String>.
class StringMapToken extends X5.a_2<java.util.HashMap<String,String>> {
    /**
     * Subclassing keeps the type argument readable through getGenericSuperclass at runtime.
     */
    public StringMapToken() {}
}

package com.bridezo.android;

// Holds the generic type ArrayList<HashMap<String, String>>.
class BlockListToken extends X5.a_2<java.util.ArrayList<java.util.HashMap<String,String>>> {
    /**
     * Subclassing keeps the type argument readable through getGenericSuperclass at runtime.
     */
    public BlockListToken() {}
}

package com.bridezo.android;

// Holds the generic type ArrayList<String>.
class IdListToken extends X5.a_2<java.util.ArrayList<String>> {
    /**
     * Subclassing keeps the type argument readable through getGenericSuperclass at runtime.
     */
    public IdListToken() {}
}

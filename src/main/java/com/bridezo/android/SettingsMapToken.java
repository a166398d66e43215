package com.bridezo.android;

// Holds the generic type HashMap<String, Object>.
class SettingsMapToken extends X5.a_2<java.util.HashMap<String,Object>> {
    /**
     * Subclassing keeps the type argument readable through getGenericSuperclass at runtime.
     */
    public SettingsMapToken() {}
}

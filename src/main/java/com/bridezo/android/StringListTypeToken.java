package com.bridezo.android;

import java.util.ArrayList;

/**
 * Type token for ArrayList<String>, used by the id lists kept in prefs.
 * Subclassing keeps the ArrayList<String> type argument readable at runtime through the generic
 * superclass.
 */
class StringListTypeToken extends X5.a_2<ArrayList<String>> {
   public StringListTypeToken() {
   }
}

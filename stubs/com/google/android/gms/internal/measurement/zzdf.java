// Stands in for Google Analytics' measurement client (the FirebaseAnalytics field a): zzb sets a
// user property. No analytics service is reachable here, so properties are kept and logged.
package com.google.android.gms.internal.measurement;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class zzdf {
    public final Map<String, String> userProperties = new HashMap<>();

    /** setUserProperty. */
    public void zzb(String name, String value) {
        userProperties.put(name, value);
        Log.i("FA", "Setting user property: " + name + ", " + value);
    }
}

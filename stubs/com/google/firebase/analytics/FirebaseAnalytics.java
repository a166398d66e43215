// Stands in for Firebase Analytics: no analytics service is reachable here, so logged events are
// kept in memory and written to Logcat. a(params, name) = logEvent; field a = the measurement client.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzdf;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final h4.h_2 app;
    public final zzdf a = new zzdf();
    /** Events logged in this process, oldest first: the name and its parameters. */
    public final List<Object[]> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.app != h4.h_2.d()) {
            instance = new FirebaseAnalytics(h4.h_2.d());
        }
        return instance;
    }

    private FirebaseAnalytics(h4.h_2 app) {
        this.app = app;
    }

    /** logEvent. */
    public void a(Bundle params, String name) {
        synchronized (events) {
            events.add(new Object[] {name, params != null ? new Bundle(params) : null});
        }
        Log.i("FA", "Logging event: " + name + ", " + params);
    }
}

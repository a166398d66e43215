package com.bridezo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import store.ChatTaskResult;

/**
 * Shared steps of the job tests: a fresh process state (the stand-ins are process singletons that
 * outlive one Robolectric test), a signed-in user, documents seeded through the store's own API.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.bridezo.android", 0);
    }

    /** Forgets the stand-ins' process state, as a new process would. */
    public static void newProcess() {
        FirebaseFirestore.c().clearPersistence();
        forget(FirebaseAuth.class, "instance");
        // screens of earlier tests stay registered for local broadcasts (NEW_PUSH) otherwise
        forget(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance");
        idle();
    }

    static void forget(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A signed-in user who finished the intro; returns the uid. */
    public static String signedInUser() {
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
        prefs().edit().putString("introDone", "2").apply();
        return FirebaseAuth.getInstance().f.getUid();
    }

    public static void seed(String path, Map<String, Object> data) {
        FirebaseFirestore.c().document(path).set(data);
        idle();
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The stored document, or null when there is none. */
    public static ChatTaskResult read(String path) {
        com.google.android.gms.tasks.Task<ChatTaskResult> task = FirebaseFirestore.c().document(path).get();
        idle();
        return task.getResult().exists() ? task.getResult() : null;
    }

    /** Every text a shown view tree displays, '|'-separated. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    public static String texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The first view of the given class in a view tree, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

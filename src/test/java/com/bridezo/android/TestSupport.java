package com.bridezo.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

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
}

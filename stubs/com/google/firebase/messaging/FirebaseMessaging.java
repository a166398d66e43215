// Stands in for Firebase Messaging's FirebaseMessaging: e() / getToken() answers a token made once
// and kept in SharedPreferences (through the FirebaseApp stand-in's Context, b); a new token is
// handed to the app's messaging service as the real SDK does. b(task, delay) runs a sync task later.
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Makes the token locally on the first getToken and keeps it in SharedPreferences, so later calls
 * answer the same one; a new token starts the app's first service found for
 * com.google.firebase.MESSAGING_EVENT.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private static ScheduledExecutorService syncExecutor;

    public final Context b;
    private final SharedPreferences store;

    private FirebaseMessaging(Context context) {
        this.b = context;
        this.store = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null || instance.b != h4.h_2.context()) {
            instance = new FirebaseMessaging(h4.h_2.context());
        }
        return instance;
    }

    /** getInstance. */
    public static FirebaseMessaging c() {
        return getInstance();
    }

    /** getToken. */
    public Task<String> e() {
        return h4.h_2.onMainLooper(() -> {
            String token = store.getString("token", null);
            if (token == null) {
                SecureRandom random = new SecureRandom();
                StringBuilder made = new StringBuilder();
                String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
                for (int i = 0; i < 22; i++) {
                    made.append(alphabet.charAt(random.nextInt(alphabet.length())));
                }
                made.append(":APA91b");
                for (int i = 0; i < 134; i++) {
                    made.append(alphabet.charAt(random.nextInt(alphabet.length())));
                }
                token = made.toString();
                store.edit().putString("token", token).apply();
                sendNewToken(token);
            }
            return token;
        });
    }

    public Task<String> getToken() {
        return e();
    }

    /** enqueueTaskWithDelaySeconds. */
    public static synchronized void b(Runnable task, long delaySeconds) {
        // All delayed tasks share one daemon thread, made on first use, so they run one at a time.
        if (syncExecutor == null) {
            syncExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "Firebase-Messaging-Topics-Io");
                thread.setDaemon(true);
                return thread;
            });
        }
        syncExecutor.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }

    private void sendNewToken(String token) {
        Intent query = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(b.getPackageName());
        List<ResolveInfo> services = b.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            return;
        }
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setComponent(new ComponentName(b.getPackageName(), services.get(0).serviceInfo.name))
                .putExtra("token", token);
        b.startService(intent);
    }
}

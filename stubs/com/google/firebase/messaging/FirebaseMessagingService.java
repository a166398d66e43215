// Stands in for Firebase Messaging's FirebaseMessagingService: the system hands a push in as an
// Intent (action com.google.android.c2dm.intent.RECEIVE, data in the extras) started on the service,
// which passes it to c (onMessageReceived); a NEW_TOKEN Intent goes to d (onNewToken). No push
// transport exists here, so only such Intents (from a test, or the token stand-in) reach it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import messaging.PushMessage;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                d(intent.getStringExtra("token"));
            } else if (!"deleted_messages".equals(intent.getStringExtra("message_type"))) {
                c(new PushMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** onMessageReceived. */
    public void c(PushMessage message) {
    }

    /** onNewToken. */
    public void d(String token) {
    }
}

package com.bridezo.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

/**
 * Posts a notification on the "alarm" channel whenever this broadcast is received.
 */
public class ReceiveAlarm extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The channel is created on every receive. For an existing channel ID, Android keeps the
        // user's settings. Importance 4 is high.
        NotificationChannel notificationChannel = new NotificationChannel("alarm", context.getString(2131820757), 4);
        notificationChannel.setDescription(context.getString(2131820926));
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(context.getColor(2131034171));
        notificationChannel.enableVibration(true);
        notificationChannel.setShowBadge(true);
        ((NotificationManager) context.getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        F.s_2 notificationBuilder = new F.s_2(context, "alarm");
        notificationBuilder.e = F.s_2.b(context.getString(2131820757));
        notificationBuilder.f = F.s_2.b(context.getString(2131820666));
        notificationBuilder.c(true);
        notificationBuilder.p = Color.parseColor("#FFAA00");
        notificationBuilder.u.icon = 2131165636;
        notificationBuilder.u.when = System.currentTimeMillis();
        F.q bigTextStyle = new F.q();
        bigTextStyle.b = F.s_2.b(context.getString(2131820666));
        notificationBuilder.f(bigTextStyle);
        notificationBuilder.j = 1;
        notificationBuilder.n = "msg";
        notificationBuilder.i = 1;
        notificationBuilder.s = 1;
        notificationBuilder.e(RingtoneManager.getDefaultUri(2));
        // Request code and notification ID are both 2, so each new alarm replaces the previous
        // notification. Flags are immutable plus update-current.
        notificationBuilder.g = PendingIntent.getActivity(context, 2, new Intent(context.getApplicationContext(), MainActivity.class), 67108864 | 134217728);
        new F.H_2(context).a(2, notificationBuilder.a());
    }
}

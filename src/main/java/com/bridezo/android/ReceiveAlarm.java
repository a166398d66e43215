/*
 * On each broadcast, creates or updates the "alarm" notification channel and posts one
 * notification. The title, text and expanded text come from the alarm_title and alarm_text
 * strings, and tapping the notification opens MainActivity. The builder uses the same "alarm"
 * channel id, so the channel must exist before the notification is posted.
 */
package com.bridezo.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import notifications.LongTextStyle;
import notifications.NotificationBuilder;
import notifications.NotificationSender;

public class ReceiveAlarm extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Well-known platform behavior: creating a channel whose id already exists leaves the
        // user's settings for that channel in place. Running this on every broadcast therefore
        // does not reset them.
        NotificationChannel notificationChannel = new NotificationChannel("alarm", context.getString(R.string.alarm_title), 4);
        notificationChannel.setDescription(context.getString(R.string.channel_alarm_description));
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(context.getColor(R.color.notificationLight));
        notificationChannel.enableVibration(true);
        notificationChannel.setShowBadge(true);
        ((NotificationManager) context.getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, "alarm");
        // limitLength is applied to the title, the text and the big-text body alike before they
        // are stored.
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.alarm_title));
        notificationBuilder.contentText = NotificationBuilder.limitLength(context.getString(R.string.alarm_text));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.color = Color.parseColor("#FFAA00");
        notificationBuilder.notification.icon = R.drawable.ic_notification;
        notificationBuilder.notification.when = System.currentTimeMillis();
        LongTextStyle bigTextStyle = new LongTextStyle();
        // The same alarm_text also fills the expanded style, so the full text shows when the
        // notification is expanded.
        bigTextStyle.bigText = NotificationBuilder.limitLength(context.getString(R.string.alarm_text));
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.priority = 1;
        notificationBuilder.category = "msg";
        notificationBuilder.number = 1;
        notificationBuilder.visibility = 1;
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(2));
        // The tap intent targets MainActivity through the application context, with request code
        // 2.
        notificationBuilder.contentIntent = PendingIntent.getActivity(context, 2, new Intent(context.getApplicationContext(), MainActivity.class), 67108864 | 134217728);
        // Posted with id 2 each time, the same number used as the intent's request code.
        new NotificationSender(context).notify(2, notificationBuilder.build());
    }
}

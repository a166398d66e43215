/*
 * Receives push tokens and data messages. d passes a new token to AppHelper, which stores it in
 * preferences. c reads short payload keys to choose and create a notification channel, then picks
 * a target screen, title and body. It posts the notification only when the stored intro state and
 * open-chat keys allow it. Whether or not anything is posted, each non-empty payload's string
 * values then go to NotificationHelper and out as a NEW_PUSH intent.
 */
package com.bridezo.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.ui.AppHelper;
import app.ui.NotificationHelper;
import messaging.PushMessage;
import notifications.LongTextStyle;
import notifications.NotificationBuilder;
import notifications.NotificationSender;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Saves the token into the "com.bridezo.android" preferences through AppHelper.
     */
    @Override
    public final void d(String token) {
        AppHelper helper = new AppHelper();
        helper.saveToken(getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE), token);
    }

    @Override
    public final void c(PushMessage remoteMessage) {
        String channelId = null;
        CharSequence charSeq = null;
        String desc = null;
        int importance = 0;

        // A message with no data entries is ignored entirely: no channel, notification or
        // forwarding.
        if(remoteMessage.getData().size() > 0) {

            //Notification Channels
            channelId = "other";
            charSeq = getString(R.string.channel_other);
            desc = getString(R.string.channel_other_description);
            importance = NotificationManager.IMPORTANCE_HIGH;

            // Both "m" and "u" are required. "m" alone falls through to the later checks.
            if (remoteMessage.getData().getOrDefault("m", null) != null && remoteMessage.getData().getOrDefault("u", null) != null) { // if a new message
                channelId = "messages";
                charSeq = getString(R.string.channel_messages);
                desc = getString(R.string.channel_messages_description);
                importance = NotificationManager.IMPORTANCE_HIGH;
            }else if (remoteMessage.getData().getOrDefault("n", null) != null) { // if a new match
                // The empty "z" is removed from the message's map itself, so the data forwarded at
                // the end no longer contains "z".
                if (remoteMessage.getData().getOrDefault("z", null) != null && remoteMessage.getData().getOrDefault("z", null).equals("")){ // empty z counts as no z
                    remoteMessage.getData().remove("z");
                }
                if (remoteMessage.getData().getOrDefault("z", null) != null) { //if a match
                    if (remoteMessage.getData().getOrDefault("z", null).equals("b")) { // if match is based on a Boost
                        channelId = "boost";
                        charSeq = getString(R.string.channel_boost);
                        desc = getString(R.string.channel_boost_description);
                        importance = NotificationManager.IMPORTANCE_HIGH;
                    } else {
                        channelId = "match";
                        charSeq = getString(R.string.channel_match);
                        desc = getString(R.string.channel_match_description);
                        importance = NotificationManager.IMPORTANCE_HIGH;
                    }
                } else {
                    channelId = "other";
                    charSeq = getString(R.string.channel_other);
                    desc = getString(R.string.channel_other_description);
                    importance = NotificationManager.IMPORTANCE_HIGH;
                }
            }else if(remoteMessage.getData().getOrDefault("ll", null) != null){ // if a new like
                channelId = "like";
                charSeq = getString(R.string.channel_like);
                desc = getString(R.string.channel_like_description);
                importance = NotificationManager.IMPORTANCE_HIGH;
            }

            // Built on every data message. The system keeps an existing channel's importance, so
            // only the first creation of each id fixes it.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, charSeq, importance);
            notificationChannel.setDescription(desc);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(R.color.notificationLight);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);

            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);


            //Content
            SharedPreferences prefs = getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
            Intent resultIntent = null;
            String chatListTitle = null;
            String chatListBody = null;
            // Content follows the same key precedence as the channel, with extra branches for "w"
            // and "e". Each branch fills the intent, title and body, or leaves them null.
            if (remoteMessage.getData().getOrDefault("m", null) != null && remoteMessage.getData().getOrDefault("u", null) != null) { // bei neuer Nachricht
                resultIntent = new Intent(getApplicationContext(), Chat.class);
                // "i" may be absent, which passes a null userID to Chat.
                resultIntent.putExtra("userID", remoteMessage.getData().getOrDefault("i", null));
                resultIntent.putExtra("userName", remoteMessage.getData().getOrDefault("u", null));

                // A "d" entry marks a photo. The empty body skips the text and expanded style
                // further down, so only the title shows.
                if (remoteMessage.getData().getOrDefault("d", null) != null) {
                    chatListTitle = getString(R.string.photo_from) + " " + remoteMessage.getData().getOrDefault("u", null);
                    chatListBody = "";
                } else {
                    chatListTitle = getString(R.string.message_from) + " " + remoteMessage.getData().getOrDefault("u", null);
                    chatListBody = remoteMessage.getData().getOrDefault("m", null);

                    // Only when "i" is "developerNoReply" and "iType" is "developerReview" is the
                    // body replaced by review_request, filled with the stored "name".
                    if (remoteMessage.getData().getOrDefault("i", null) != null && remoteMessage.getData().getOrDefault("iType", null) != null && remoteMessage.getData().getOrDefault("iType", null).equals("developerReview") && remoteMessage.getData().getOrDefault("i", null).equals("developerNoReply")) {
                        chatListBody = getString(R.string.review_request, prefs.getString("name", ""));
                    }
                }
            } else if (remoteMessage.getData().getOrDefault("n", null) != null) { //bei neuem match
                resultIntent = new Intent(getApplicationContext(), ChatList.class);

                if (remoteMessage.getData().getOrDefault("z", null) != null && remoteMessage.getData().getOrDefault("z", null).equals("")){ // empty z counts as no z
                    remoteMessage.getData().remove("z");
                }

                // An "n" message without a usable "z" sets the intent but no title or body, so
                // nothing is posted.
                if (remoteMessage.getData().getOrDefault("z", null) != null) {
                    if (remoteMessage.getData().getOrDefault("z", null).equals("b")) {
                        chatListTitle = getString(R.string.booster_match, remoteMessage.getData().getOrDefault("n", null));
                        chatListBody = getString(R.string.write_first_message);
                    } else {
                        chatListTitle = getString(R.string.new_match_with, remoteMessage.getData().getOrDefault("n", null));
                        chatListBody = getString(R.string.write_first_message);
                    }
                }
            } else if (remoteMessage.getData().getOrDefault("w", null) != null) {
                // Only the value "w" produces content; any other value leaves everything null.
                if (remoteMessage.getData().getOrDefault("w", null).equals("w")) {
                    resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                    chatListTitle = getString(R.string.push_warning_title);
                    chatListBody = getString(R.string.push_warning_text);
                }
            } else if (remoteMessage.getData().getOrDefault("e", null) != null) {
                if (remoteMessage.getData().getOrDefault("e", null).equals("e")) {
                    resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                    chatListTitle = getString(R.string.push_event_title);
                    chatListBody = getString(R.string.push_event_text);
                }
            }else if(remoteMessage.getData().getOrDefault("ll", null) != null){ // if a new like
                resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                chatListTitle = getString(R.string.push_like_title);
                chatListBody = getString(R.string.push_like_text);

                // "lla" equal to "1" switches to the plural title and the like-again text.
                if(remoteMessage.getData().getOrDefault("lla", null) != null && String.valueOf(remoteMessage.getData().getOrDefault("lla", null)).equals("1")){
                    chatListTitle = getString(R.string.push_likes_title);
                    chatListBody = getString(R.string.push_like_again_text);
                }
            }


            // All three must be set; otherwise posting is skipped, but the payload is still
            // forwarded below.
            if (chatListTitle != null && chatListBody != null && resultIntent != null) {

                // Intents to the same activity compare equal regardless of extras, so each
                // notification gets its own request code and keeps its own extras.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(this, new Random().nextInt(), resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                NotificationBuilder nBuilder = new NotificationBuilder(this, channelId);
                nBuilder.setAutoCancel(true);
                nBuilder.color = Color.parseColor("#FFAA00");

                nBuilder.notification.icon = R.drawable.ic_notification;


                nBuilder.notification.when = System.currentTimeMillis();
                nBuilder.contentTitle = NotificationBuilder.limitLength(chatListTitle);


                nBuilder.priority = 1; // 1 = high, 0 = medium, damit es Heads Up wird togglet man hier
                nBuilder.category = "msg";

                nBuilder.contentIntent = resultPendingIntent;
                // Each notification reports a count of 1.
                nBuilder.number = 1;
                nBuilder.visibility = 1;
                nBuilder.setSound(RingtoneManager.getDefaultUri (RingtoneManager.TYPE_NOTIFICATION));


                // An empty body leaves out both the content text and the expanded text style.
                if (!chatListBody.equals("")) {
                    nBuilder.contentText = NotificationBuilder.limitLength(chatListBody);
                    LongTextStyle bigText = new LongTextStyle();
                    bigText.bigText = NotificationBuilder.limitLength(chatListBody);
                    nBuilder.setStyle(bigText);
                }


                Random random = new Random();
                // Nothing is posted unless introDone is "2". A chat message is also held back when
                // openChat equals its "i" value or openChatList has any value. Example: openChat
                // "abc" with i "abc" posts nothing.
                if (prefs.getString("introDone", "0").equals("2")) {
                    if (remoteMessage.getData().getOrDefault("m", null) != null) {
                        if (!prefs.getString("openChat", "").equals(remoteMessage.getData().getOrDefault("i", null)) && prefs.getString("openChatList", null) == null) {
                            NotificationSender nSender = new NotificationSender(this);
                            // The id is random in 0 to 999998, so notifications normally stack. A
                            // repeated id replaces the earlier one.
                            nSender.notify(random.nextInt(999999), nBuilder.build());
                        }
                    } else {
                        NotificationSender nSender = new NotificationSender(this);
                        nSender.notify(random.nextInt(999999), nBuilder.build());
                    }
                }
            }


            // grab rawData
            Map<String, ?> raw = remoteMessage.getData();
            final HashMap<String, String> pushData = new HashMap<>();

            // filter for strings
            for (Map.Entry<String, ?> entry : raw.entrySet()) {
                // Only String values are copied; entries of any other type are dropped from what
                // is forwarded.
                if (entry.getValue() instanceof String) {
                    pushData.put(entry.getKey(), (String) entry.getValue());
                }
            }

            NotificationHelper.handleMessage(pushData, this, 0);
            // send intent
            Intent localIntent = new Intent();
            // HashMap is Serializable, so the filtered map goes in under PUSH_MAP for receivers of
            // the NEW_PUSH action.
            localIntent.putExtra("PUSH_MAP", pushData);
            localIntent.setAction("NEW_PUSH");
            u0.b_2.a(this).c(localIntent);
        }
    }
}

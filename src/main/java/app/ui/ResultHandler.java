/*
 * Completion callback for asynchronous tasks, with one of three behaviours picked by mode. The
 * owner, context and prefs fields are plain Objects and each branch casts them to different types:
 * an AppHelper, a Context and SharedPreferences in modes 0 and 1, but a StartIntro1 and two
 * Strings in the default mode. Mode 0 sorts incoming like documents into a "liked me" map or a
 * match, storing chat list, message and id lists as JSON in preferences. Mode 1 tracks the newest
 * document timestamp and sets the trial deadlines once. The default mode restores a saved profile
 * into preferences, starts a sound download and chooses the next screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridezo.android.MainActivity;
import com.bridezo.android.R;
import com.bridezo.android.StartIntro1;
import com.bridezo.android.StartIntro3;

import store.DocRef;
import store.GeoCoordinates;
import store.ChatTaskEntry;
import store.ChatTaskResultIterator;
import store.ChatTaskResultList;
import store.ChatTaskResult;
import storemodel.DocKey;
import storemodel.SegmentPath;
import storequery.QueryRef;
import util.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public final class ResultHandler implements OnCompleteListener {
    public final Object owner;
    public final Object context;
    public final Object prefs;
    public final int mode;

    public ResultHandler(Object owner, Object context, Object prefs, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * The argument order here differs from the field order, and mode is always fixed at 1.
     */
    public ResultHandler(AppHelper owner, SharedPreferences prefs, Context context) {
        this.mode = 1;
        this.owner = owner;
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        Object prefsObj = this.prefs;
        Object contextObj = this.context;
        Object ownerObj = this.owner;
        switch (this.mode) {
            case 0: {
                if (task.isSuccessful()) {
                    // The ids already recorded under loveIDs decide below whether a sender counts
                    // as new or as a match.
                    ArrayList myLoveIds = new ArrayList<>();
                    AppHelper ah = (AppHelper) ownerObj;
                    Context context = (Context) contextObj;
                    ah.loadIds("loveIDs", myLoveIds, context);
                    SharedPreferences prefs = (SharedPreferences) prefsObj;
                    String chatListJson = prefs.getString("chatListArray", null);
                    X5.a_2 chatListToken = new MapListTypeToken();
                    com.google.gson.i gson = (com.google.gson.i) ah.gson;
                    Type mapListType = chatListToken.type;
                    // A null result is replaced with an empty list, so the loop can always read
                    // and append.
                    ArrayList chatList = (ArrayList) gson.d(chatListJson, mapListType);
                    if (chatList == null) {
                        chatList = new ArrayList<>();
                    }
                    String likedMeJson = prefs.getString("likedMeDic", null);
                    X5.a_2 likedMeToken = new NestedMapTypeToken2();
                    HashMap likeDic = (HashMap) ((com.google.gson.i) ah.gson).d(likedMeJson, likedMeToken.type);
                    // likedMeDic maps a sender id to a small map holding the like time under "t".
                    if (likeDic == null) {
                        likeDic = new HashMap<>();
                    }
                    Iterator iterator = ((ChatTaskResultList) task.getResult()).iterator();
                    while (true) {
                        ChatTaskResultIterator snapshots = (ChatTaskResultIterator) iterator;
                        // hasNext is checked on the wrapped inner iterator, and next is called on
                        // the wrapper.
                        if (!((Iterator) snapshots.inner).hasNext()) {
                            break;
                        }
                        ChatTaskResult document = (ChatTaskEntry) snapshots.next();
                        // derive the id of the parent document from the path of the document's collection
                        SegmentPath path = (SegmentPath) document.key.getPath().popLast();
                        new QueryRef(path, null);
                        FirebaseFirestore firestore = document.firestore;
                        // For a document path such as x/A/y/B, popLast leaves x/A/y, which has 3
                        // segments and passes the odd-count check. Popping again leaves x/A, so
                        // senderId is A.
                        if (path.segments.size() % 2 != 1) {
                            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                                    + path.canonicalString() + " has " + path.segments.size());
                        }
                        SegmentPath parentPath = (SegmentPath) path.popLast();
                        String senderId = (parentPath.isEmpty() ? null : new DocRef(new DocKey(parentPath), firestore)).key.path.lastSegment();
                        // Documents without a "t" field are skipped completely and leave no trace
                        // in any list.
                        if (document.getValue("t") == null) {
                            continue;
                        }
                        // The time is epoch milliseconds as a decimal string. It is reused as chat
                        // timeInt and inside message ids.
                        String time = String.valueOf(document.getDate("t").getTime());
                        String boosterText;
                        if (document.getValue("zb") != null) {
                            boosterText = String.valueOf(document.getValue("zb"));
                        } else {
                            boosterText = "";
                        }
                        String match = document.getValue("z") != null ? String.valueOf(document.getValue("z")) : "";
                        // A sender not yet in loveIDs and with no booster text ("zb") is recorded
                        // as a like only. A known sender, or any document that has booster text,
                        // goes to the match branch.
                        if (!myLoveIds.contains(senderId) && boosterText.equals("")) {
                            // New likes are dropped once the map holds 800 entries. The whole map
                            // is rewritten to preferences after each addition.
                            if (likeDic.size() < 800) {
                                HashMap likeEntry = new HashMap<>();
                                likeEntry.put("t", time);
                                likeDic.put(senderId, likeEntry);
                                prefs.edit().putString("likedMeDic", ((com.google.gson.i) ah.gson).h(likeDic))
                                        .apply();
                            }
                        } else {
                            // Plain matches use the say-hello string resource. Booster text gets a
                            // prefix instead, and the prefix also mentions a match when "z" equals
                            // "m".
                            String msgText = context.getString(R.string.match_say_hello);
                            if (!boosterText.equals("")) {
                                if (match.equals("m")) {
                                    msgText = "MATCH & POWER-BOOSTER:\n".concat(boosterText);
                                } else {
                                    msgText = "POWER-BOOSTER:\n".concat(boosterText);
                                }
                                String msgArray = prefs.getString("messagesArray_" + senderId, null);
                                com.google.gson.i messageGson = (com.google.gson.i) ah.gson;
                                // Booster messages are appended to a per-sender list stored under
                                // messagesArray_ followed by the sender id.
                                ArrayList messageDic = (ArrayList) messageGson.c(msgArray, new X5.a_2<>(mapListType));
                                if (messageDic == null) {
                                    messageDic = new ArrayList<>();
                                }
                                String receivedMsg = prefs.getString("receivedMsgFrom", null);
                                X5.a_2 receivedToken = new StringListTypeToken2();
                                ArrayList receivedMsgFrom = (ArrayList) ((com.google.gson.i) ah.gson).d(receivedMsg, receivedToken.type);
                                if (receivedMsgFrom == null) {
                                    receivedMsgFrom = new ArrayList<>();
                                }
                                // Each sender is added to receivedMsgFrom at most once.
                                if (!receivedMsgFrom.contains(senderId)) {
                                    receivedMsgFrom.add(senderId);
                                    PrefsHelper.putValue(prefs, "receivedMsgFrom", ((com.google.gson.i) ah.gson).h(receivedMsgFrom));
                                }
                                ArrayList messageIds = new ArrayList<>();
                                for (int idx = 0; idx < messageDic.size(); idx++) {
                                    messageIds.add((String) ((HashMap) messageDic.get(idx)).get("msgID"));
                                }
                                HashMap datas = new HashMap<>();
                                datas.put("text", msgText);
                                datas.put("time", time);
                                datas.put("sender", senderId);
                                datas.put("msgID", senderId + "_" + time);
                                // Message ids have the form sender_time, for example A_1000. A
                                // document seen again with the same time is therefore not added
                                // twice.
                                if (!messageIds.contains(senderId + "_" + time)) {
                                    messageDic.add(datas);
                                    String messagesJson = ((com.google.gson.i) ah.gson).h(messageDic);
                                    prefs.edit().putString("messagesArray_" + senderId, messagesJson).apply();
                                }
                            }
                            ArrayList chatListUserIds = new ArrayList<>();
                            for (int idx = 0; idx < chatList.size(); idx++) {
                                chatListUserIds.add((String) ((HashMap) chatList.get(idx)).get("userID"));
                            }
                            // A chat list entry is created only for a sender with no entry yet. It
                            // starts with an empty userName and the same text and msgID as the
                            // message.
                            if (!chatListUserIds.contains(senderId)) {
                                HashMap chatEntry = new HashMap<>();
                                chatEntry.put("userName", "");
                                chatEntry.put("userID", senderId);
                                chatEntry.put("text", msgText);
                                chatEntry.put("timeInt", time);
                                chatEntry.put("msgID", senderId + "_" + time);
                                chatList.add(chatEntry);
                                SharedPreferences.Editor prefsEdit = prefs.edit();
                                PrefsHelper.putListJson((com.google.gson.i) ah.gson, chatList, prefsEdit, "chatListArray");
                            }
                            // The sender is stored as a match, and any pending like from that
                            // sender is removed from likedMeDic, so an id never stays in both.
                            ah.storeIds(context, senderId, "loveIDs");
                            if (likeDic.containsKey(senderId)) {
                                likeDic.remove(senderId);
                                prefs.edit().putString("likedMeDic", ((com.google.gson.i) ah.gson).h(likeDic))
                                        .apply();
                            }
                        }
                    }
                    // This flag is written only after the whole result set has been processed,
                    // never on failure.
                    PrefsHelper.putValue(prefs, "downloadWhoLikedMe", "2");
                    return;
                }
                Log.i("hallo", "errorDDD");
                return;
            }
            case 1: {
                if (task.isSuccessful()) {
                    // Mode 1 returns as soon as the results run out. A failed task does nothing.
                    Iterator iterator = ((ChatTaskResultList) task.getResult()).iterator();
                    while (true) {
                        ChatTaskResultIterator snapshots = (ChatTaskResultIterator) iterator;
                        if (!((Iterator) snapshots.inner).hasNext()) {
                            return;
                        }
                        ChatTaskResult document = (ChatTaskEntry) snapshots.next();
                        if (document.getValue("t") != null) {
                            SharedPreferences prefs = (SharedPreferences) prefsObj;
                            long newestTimestamp = Long.parseLong(prefs.getString("newestTimestamp", "0"));
                            // Only times later than the stored value replace it. With "1000"
                            // stored, a document at 1500 stores "1500" and a later one at 1200 is
                            // ignored.
                            if (document.getDate("t").getTime() > newestTimestamp) {
                                prefs.edit().putString("newestTimestamp", String.valueOf(document.getDate("t").getTime()))
                                        .apply();
                                // anfang7 at 0 means the deadlines were never set, so both are
                                // written only once. Each is the current date plus a fixed offset,
                                // computed as a double and then cast to long.
                                if (prefs.getLong("anfang7", 0L) == 0L) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    AppHelper ah = (AppHelper) ownerObj;
                                    Context context = (Context) contextObj;
                                    // 3 days and 7 days in milliseconds
                                    editor.putLong("anfang3", (long) (ah.getCurrentDate(context).getTime() + 2.592E08)).apply();
                                    prefs.edit().putLong("anfang7", (long) (ah.getCurrentDate(context).getTime() + 6.048E08))
                                            .apply();
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                boolean successful = task.isSuccessful();
                StartIntro1 intro = (StartIntro1) ownerObj;
                // Three cases send the user to the second intro screen: a failed task, a missing
                // document, or a document without both "n" and "f". hideProgress runs afterwards
                // in every case.
                if (successful) {
                    ChatTaskResult result = (ChatTaskResult) task.getResult();
                    if (result.exists()) {
                        if (result.getValue("n") != null && result.getValue("f") != null) {
                            // The stored radius "md" is taken only if it lies between minRadius
                            // and maxRadius (10 and 250 by default). A value of 300 keeps
                            // defaultRadius, normally 60.
                            String radius = intro.preferences.getString("defaultRadius", "60");
                            // Missing age bounds fall back to "18" and "99", the same defaults the
                            // age slider uses.
                            String lowerAge = result.getValue("vx") != null ? String.valueOf(result.getValue("vx")) : "18";
                            String upperAge = result.getValue("vy") != null ? String.valueOf(result.getValue("vy")) : "99";
                            if (result.getValue("md") != null) {
                                int radiusVal = Integer.parseInt(String.valueOf(result.getValue("md")));
                                if (radiusVal >= Integer.parseInt(intro.preferences.getString("minRadius", "10"))
                                        && radiusVal <= Integer.parseInt(intro.preferences.getString("maxRadius", "250"))) {
                                    radius = String.valueOf(result.getValue("md"));
                                }
                            }
                            PrefsHelper.putValue(intro.preferences, "lowerAge", lowerAge);
                            PrefsHelper.putValue(intro.preferences, "upperAge", upperAge);
                            PrefsHelper.putValue(intro.preferences, "radius", radius);
                            // "f" is cast to a list. If AppHelper.isStringArray accepts it, the
                            // list's string form is passed through gson and saved under "f";
                            // otherwise the stored filters are cleared.
                            ArrayList filters = (ArrayList) result.getValue("f");
                            boolean isStringArray = AppHelper.isStringArray(filters);
                            com.google.gson.i gson = intro.gson;
                            if (isStringArray) {
                                String[] filterArray = (String[]) gson.b(String[].class, String.valueOf(result.getValue("f")));
                                intro.preferences.edit().putString("f", gson.h(filterArray)).apply();
                            } else {
                                intro.helper.clearFilters(intro.preferences);
                            }
                            intro.preferences.edit().putString("name", String.valueOf(result.getValue("n"))).apply();
                            // Each of these ten fields is copied as a string when present. When
                            // absent, b, e, j and o become an empty string and the rest become
                            // "na", so a missing h1 is saved as "na".
                            String[] profileKeys = {"b", "e", "h1", "h2", "j", "k", "o", "p", "r", "s"};
                            for (int idx = 0; idx < 10; idx++) {
                                String key = profileKeys[idx];
                                if (result.getValue(key) != null) {
                                    intro.preferences.edit().putString(key, String.valueOf(result.getValue(key))).apply();
                                } else {
                                    ArrayList emptyDefaultKeys = new ArrayList<>();
                                    emptyDefaultKeys.add("b");
                                    emptyDefaultKeys.add("e");
                                    emptyDefaultKeys.add("j");
                                    emptyDefaultKeys.add("o");
                                    if (emptyDefaultKeys.contains(key)) {
                                        PrefsHelper.putValue(intro.preferences, key, "");
                                    } else {
                                        PrefsHelper.putValue(intro.preferences, key, "na");
                                    }
                                }
                            }
                            // Unlike the keys above, these list fields are written only when
                            // present. A missing one leaves any earlier stored value in place.
                            String[] listKeys = {"h1_s", "h2_s", "k_s", "p_s", "r_s", "s_s"};
                            for (int idx = 0; idx < 6; idx++) {
                                String key = listKeys[idx];
                                if (result.getValue(key) != null) {
                                    intro.preferences.edit().putString(key, gson.h(result.getValue(key))).apply();
                                }
                            }
                            // onlyActive7 is only ever set to "2" here, never cleared.
                            if (result.getValue("ao7") != null && result.getValue("ao7").equals("y")) {
                                PrefsHelper.putValue(intro.preferences, "onlyActive7", "2");
                            }
                            if (result.getValue("w") != null) {
                                intro.preferences.edit().putString("gender", String.valueOf(result.getValue("w"))).apply();
                            } else {
                                PrefsHelper.putValue(intro.preferences, "gender", "na");
                            }
                            // The location "l" is read only when "tm" is also present, and its
                            // coordinates are stored as floats.
                            if (result.getValue("tm") != null && result.getValue("l") != null) {
                                GeoCoordinates location = (GeoCoordinates) result.getObject(GeoCoordinates.class, "l");
                                if (location != null) {
                                    intro.preferences.edit().putFloat("platinumLat", (float) location.latitude).apply();
                                    intro.preferences.edit().putFloat("platinumLon", (float) location.longitude).apply();
                                }
                            }
                            // Calendar field 1 is YEAR, so the birthday is today's date moved back
                            // by the stored age, 20 if absent. An age of 30 gives today's day and
                            // month 30 years earlier.
                            String age = result.getValue("v") != null ? String.valueOf(result.getValue("v")) : "20";
                            Calendar birthday = Calendar.getInstance();
                            birthday.add(1, -Integer.parseInt(age));
                            intro.preferences.edit().putLong("birthday", birthday.getTimeInMillis()).apply();
                            // Both "xM" and "xW" equal to "y" gives "b", and only "xM" equal to
                            // "y" gives "m". Any other value pair gives "w", and if either field
                            // is missing the key is "b".
                            if (result.getValue("xM") != null && result.getValue("xW") != null) {
                                if (String.valueOf(result.getValue("xM")).equals("y")
                                        && String.valueOf(result.getValue("xW")).equals("y")) {
                                    PrefsHelper.putValue(intro.preferences, "iSearchKey", "b");
                                } else if (String.valueOf(result.getValue("xM")).equals("y")) {
                                    PrefsHelper.putValue(intro.preferences, "iSearchKey", "m");
                                } else {
                                    PrefsHelper.putValue(intro.preferences, "iSearchKey", "w");
                                }
                            } else {
                                PrefsHelper.putValue(intro.preferences, "iSearchKey", "b");
                            }
                            // When "ap" is present, showMyProfile and qInfo are removed; otherwise
                            // showMyProfile is set to "2".
                            if (result.getValue("ap") != null) {
                                PrefsHelper.removeKey(intro.preferences, "showMyProfile");
                                PrefsHelper.removeKey(intro.preferences, "qInfo");
                            } else {
                                PrefsHelper.putValue(intro.preferences, "showMyProfile", "2");
                            }
                            // In this mode the context field holds an id string, which is placed
                            // in the storage path a/<id>/a.
                            com.google.firebase.storage.StorageReference soundRef = com.google.firebase.storage.FirebaseStorage.a().c()
                                    .a("a/" + (String) contextObj + "/a");
                            File soundFile;
                            try {
                                soundFile = File.createTempFile("sound", "aac");
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                soundFile = null;
                            }
                            // If the temporary file cannot be created, the stack trace is printed
                            // and no download is started; sign-in continues anyway.
                            if (soundFile != null) {
                                com.google.firebase.storage.FileDownloadTask downloadTask = soundRef.c(soundFile);
                                // The prefs field is passed on as a String in this mode.
                                SoundDownloadListener2 downloadListener = new SoundDownloadListener2(this, soundFile, (String) prefsObj);
                                downloadTask.b.a(null, null, downloadListener);
                                downloadTask.a(new ErrorLogFailureListener(3));
                            }
                            intro.loginState = 0;
                            PrefsHelper.removeKey(intro.preferences, "trySignUpInt");
                            LocationManager locationManager = (LocationManager) intro.self.getSystemService("location");
                            boolean gpsEnabled = false;
                            // Any exception from a provider check counts as that provider being
                            // off.
                            try {
                                gpsEnabled = locationManager.isProviderEnabled("gps");
                            } catch (Exception e) {}
                            boolean networkEnabled = false;
                            try {
                                networkEnabled = locationManager.isProviderEnabled("network");
                            } catch (Exception e) {}
                            // && binds tighter than ||, so the location intro opens when both
                            // providers are off, or when neither fine nor coarse location
                            // permission is granted (checkSelfPermission returns 0 only when
                            // granted).
                            if (!gpsEnabled && !networkEnabled || ContextCompat.checkSelfPermission(intro,
                                    "android.permission.ACCESS_FINE_LOCATION") != 0
                                    && ContextCompat.checkSelfPermission(intro, "android.permission.ACCESS_COARSE_LOCATION")
                                    != 0) {
                                intro.preferences.edit().putString("onlyLocIntro", "2").apply();
                                Intent intent = new Intent(intro, StartIntro3.class);
                                intent.putExtra("currentVCDouble", 16.0);
                                intro.startActivity(intent);
                            } else {
                                // This branch marks the intro as done and sets up the user. It
                                // then requests the messaging token with a TaskResultListener2 in
                                // mode 3, schedules a sync with 2000 and 1, and starts services.
                                PrefsHelper.putValue(intro.preferences, "introDone", "2");
                                PrefsHelper.putValue(intro.preferences, "notAnonymous", "2");
                                intro.helper.setupUser(intro.self, intro.preferences);
                                FirebaseMessaging.c().e().addOnCompleteListener(new TaskResultListener2(this, 3));
                                intro.helper.scheduleSync(intro.self, intro.preferences, 2000, 1);
                                intro.helper.startServices(intro.self);
                                Intent intent;
                                // On API 33 and above without notification permission, the push
                                // intro is shown. Otherwise MainActivity opens with the existing
                                // task stack cleared.
                                if (ContextCompat.checkSelfPermission(intro.self, "android.permission.POST_NOTIFICATIONS") != 0
                                        && Build.VERSION.SDK_INT >= 33) {
                                    intro.preferences.edit().putString("onlyPushIntro", "2").apply();
                                    intent = new Intent(intro, StartIntro3.class);
                                    intent.putExtra("currentVCDouble", 17.0);
                                } else {
                                    intent = new Intent(intro, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                                intro.startActivity(intent);
                            }
                        } else {
                            int marker = StartIntro1.DEFAULT_STATE;
                            intro.openIntroTwo();
                        }
                    } else {
                        int marker = StartIntro1.DEFAULT_STATE;
                        intro.openIntroTwo();
                    }
                } else {
                    Log.i("hallo", "task is not successful " + task.getException());
                    int marker = StartIntro1.DEFAULT_STATE;
                    intro.openIntroTwo();
                }
                int marker = StartIntro1.DEFAULT_STATE;
                intro.hideProgress();
                return;
            }
        }
    }
}

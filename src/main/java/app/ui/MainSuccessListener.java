/*
 * Handles successful tasks for MainActivity; the type chosen at construction picks the job. Type 2
 * stores the last path segment of an incoming dynamic link as an upload or recommend URL. Types 0
 * and 1 clear that URL and mark the link as used, and type 1 also grants bonus counts. Any higher
 * type reads the user's people document: it rebuilds the uid and people lists, fills a batch of up
 * to nine visible profiles from cache or by fetching, and saves daily counters. On a missing
 * document it schedules a retry instead.
 */
package app.ui;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import util.MessageComparator;
import store.ChatTaskResult;
import app.linkdata.DynamicLinkData;
import app.links.DynamicLinkResult;
import util.PrefsHelper;
import app.timer.SessionTimer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MainSuccessListener implements OnSuccessListener {
    public final MainActivity activity;

    public final int type;

    public MainSuccessListener(MainActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                Void task = (Void) obj;
                // Once dynamicLinkKlick is "2", type 2 stores no further link URL.
                PrefsHelper.remove(this.activity.prefs, "uploadURL");
                PrefsHelper.putString(this.activity.prefs, "dynamicLinkKlick", "2");
                return;
            case 1:
                Void task2 = (Void) obj;
                PrefsHelper.remove(this.activity.prefs, "recommendURL");
                PrefsHelper.putString(this.activity.prefs, "dynamicLinkKlick", "2");
                // Each bonus is stored as a string and raised by parsing it, e.g. an extraLikes of
                // "10" becomes "35"; a stored value that isn't an integer makes parseInt throw.
                this.activity.prefs.edit().putString("extraBoost", String.valueOf(Integer.parseInt(this.activity.prefs.getString("extraBoost", "0")) + 3)).apply();
                this.activity.prefs.edit().putString("extraLikes", String.valueOf(Integer.parseInt(this.activity.prefs.getString("extraLikes", "0")) + 25)).apply();
                this.activity.prefs.edit().putString("extraSwipes", String.valueOf(Integer.parseInt(this.activity.prefs.getString("extraSwipes", "0")) + 25)).apply();
                this.activity.prefs.edit().putString("extraMatch", String.valueOf(Integer.parseInt(this.activity.prefs.getString("extraMatch", "0")) + 10)).apply();
                return;
            case 2:
                DynamicLinkResult pendingDynamicLinkData = (DynamicLinkResult) obj;
                // Nothing is stored when the result is null or the link was already used
                // (dynamicLinkKlick "2"); a null preference value counts as "0".
                String linkClick = this.activity.prefs.getString("dynamicLinkKlick", "0");
                if (pendingDynamicLinkData == null) {
                    return;
                }
                if (linkClick == null) {
                    linkClick = "0";
                }
                if (!linkClick.equals("2")) {
                    Uri deepLink = null;
                    DynamicLinkData dynamicLinkData = pendingDynamicLinkData.data;
                    if (dynamicLinkData != null && dynamicLinkData.link != null) {
                        deepLink = Uri.parse(dynamicLinkData.link);
                    }
                    if (deepLink != null) {
                        // The dynamicLink test comes first, so a link containing both words is
                        // stored as uploadURL. In either case only the last path segment is kept,
                        // and a link without one stores nothing.
                        if (deepLink.toString().contains("dynamicLink")) {
                            if (deepLink.getLastPathSegment() != null) {
                                this.activity.prefs.edit().putString("uploadURL", deepLink.getLastPathSegment()).apply();
                                return;
                            }
                            return;
                        } else if (deepLink.toString().contains("recommend") && deepLink.getLastPathSegment() != null) {
                            this.activity.prefs.edit().putString("recommendURL", deepLink.getLastPathSegment()).apply();
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                ChatTaskResult tempSnapshot = (ChatTaskResult) obj;
                // A missing document takes the retry branch at the end instead.
                if (tempSnapshot.exists()) {
                    this.activity.listLoaded = true;
                    if (tempSnapshot.getDate("t") != null) {
                        this.activity.prefs.edit().putLong("userDownloadTimestamp", tempSnapshot.getDate("t").getTime()).apply();
                        // newestTimestamp only moves forward: with "1000" stored, a t of 1500
                        // stores "1500", while a t of 900 leaves it.
                        long currentTimestamp = Long.parseLong(this.activity.prefs.getString("newestTimestamp", "0"));
                        if (tempSnapshot.getDate("t").getTime() > currentTimestamp) {
                            this.activity.prefs.edit().putString("newestTimestamp", String.valueOf(tempSnapshot.getDate("t").getTime())).apply();
                        }
                    } else {
                        // Without t, the download time falls back to the device clock.
                        this.activity.prefs.edit().putLong("userDownloadTimestamp", Calendar.getInstance().getTimeInMillis()).apply();
                    }
                    HashMap<String, Object> requestJson = (HashMap) tempSnapshot.get("d");
                    // peopleUid is replaced before d is checked, so a missing d leaves it empty
                    // and the batch below has no one to show.
                    this.activity.peopleUid = new HashMap<>();
                    if (requestJson != null) {
                        Iterator it = requestJson.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Object> values = (Map.Entry<String, Object>) it.next();
                            HashMap<String, Object> valueChat = (HashMap) values.getValue();
                            // Only each entry's i field is kept, as a string; the whole map is
                            // then saved as peopleUidDic.
                            HashMap<String, Object> temp = new HashMap<>();
                            if (valueChat.get("i") != null) {
                                temp.put("i", String.valueOf(valueChat.get("i")));
                            }
                            this.activity.peopleUid.put(values.getKey(), temp);
                        }
                        this.activity.prefs.edit().putString("peopleUidDic", this.activity.gson.toJson(this.activity.peopleUid)).apply();
                        // An empty d cancels the load timer and asks for fresh people. The rest of
                        // this method still runs with the empty list, which ends loading through
                        // the zero-count check.
                        if (requestJson.size() == 0) {
                            if (this.activity.loadTimer != null) {
                                this.activity.loadTimer.cancel();
                                this.activity.loadTimer = null;
                            }
                            this.activity.refreshPeople();
                        }
                    }
                    // Collects this batch's profiles by userId; this map is what gets saved as
                    // peopleDic.
                    HashMap<String, Object> withoutEqualIDDic = new HashMap<>();
                    this.activity.peopleList = new ArrayList<>();
                    Iterator it2 = this.activity.peopleUid.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry<String, Object> values2 = (Map.Entry<String, Object>) it2.next();
                        HashMap<String, Object> valueChat2 = (HashMap) values2.getValue();
                        ChatMessage temp2 = new ChatMessage();
                        temp2.userId = values2.getKey();
                        // The stored i string becomes the priority, and entries without it get 10;
                        // a non-numeric value makes parseInt throw.
                        String prioriyObject = (String) valueChat2.get("i");
                        if (prioriyObject != null) {
                            temp2.priority = Integer.parseInt(prioriyObject);
                        } else {
                            temp2.priority = 10;
                        }
                        this.activity.peopleList.add(temp2);
                    }
                    Collections.sort(this.activity.peopleList, new MessageComparator(15));
                    // The count is a one-element array so this loop and the CompletionHandler
                    // instances given it share one mutable counter.
                    final int[] count = {0};
                    this.activity.prepareList();
                    // Up to nine people form the first visible batch; with none, loading ends at
                    // once.
                    this.activity.visibleCount = Math.min(this.activity.peopleList.size(), 9);
                    if (this.activity.visibleCount == 0) {
                        this.activity.resetLoadState();
                        MainActivity.finishLoading(this.activity);
                        MainActivity.setLoading(this.activity, true);
                    }
                    int visibleCounter = 9;
                    // The bound is recomputed each pass, so every skipped entry widens the window by
                    // one, e.g. 12 people with 2 liked in the first 9 loops over 11.
                    for (int i = 0; i < Math.min(this.activity.peopleList.size(), visibleCounter); i++) {
                        final ChatMessage listMessage = (ChatMessage) this.activity.peopleList.get(i);
                        // liked and disliked people (excludedIds holds both) are skipped
                        if (this.activity.excludedIds.contains(listMessage.userId)) {
                            HashMap<String, Object> newLikeMap = new HashMap<>();
                            newLikeMap.put("i", listMessage.userId);
                            newLikeMap.put("t", U4.m_2.serverTimestamp);
                            newLikeMap.put("x", "n");
                            // Writes a record with x "n" for a liked user under the signed-in uid;
                            // the result is ignored.
                            if (this.activity.likedIds.contains(listMessage.userId)) {
                                FirebaseFirestore.getInstance().a("iDL").i(((FirebaseUser) FirebaseAuth.getInstance().f).info.uid).a("iDLo").i(listMessage.userId).c(newLikeMap).addOnCompleteListener(new EmptyCompleteListener());
                            }
                            // a skipped person makes room, so one more is taken into the visible batch
                            visibleCounter++;
                            // visibleCount follows the widened bound so the completion checks
                            // compare against the enlarged batch.
                            this.activity.visibleCount = Math.min(this.activity.peopleList.size(), visibleCounter);
                            count[0] = count[0] + 1;
                            // Skipped entries count toward completion, so loading can finish on the
                            // last one.
                            if (count[0] >= this.activity.visibleCount) {
                                this.activity.prefs.edit().putString("peopleDic", this.activity.gson.toJson(withoutEqualIDDic)).apply();
                                this.activity.resetLoadState();
                                MainActivity.finishLoading(this.activity);
                                MainActivity.setLoading(this.activity, true);
                            }
                        } else {
                            HashMap<String, Object> infoTemp = null;
                            if (this.activity.peopleCache.containsKey(listMessage.userId)) {
                                HashMap<String, Object> infoTemp2 = (HashMap) this.activity.peopleCache.get(listMessage.userId);
                                // cached profiles are reused for one day
                                if (infoTemp2.get("t") != null && Long.parseLong(String.valueOf(infoTemp2.get("t"))) + 86400000 > Calendar.getInstance().getTimeInMillis()) {
                                    // Refreshes numb with this run's priority, so a reused profile
                                    // carries the value just parsed from i.
                                    infoTemp2.put("numb", String.valueOf(listMessage.priority));
                                    infoTemp = infoTemp2;
                                }
                            }
                            if (infoTemp != null) {
                                withoutEqualIDDic.put(listMessage.userId, infoTemp);
                                // Cached entries count toward completion right away, since they
                                // need no fetch.
                                count[0] = count[0] + 1;
                                if (count[0] >= this.activity.visibleCount) {
                                    // peopleDic is saved when the cached or skipped path reaches
                                    // the batch size; fetched profiles are handled in
                                    // FetchCompleteListener.
                                    this.activity.prefs.edit().putString("peopleDic", this.activity.gson.toJson(withoutEqualIDDic)).apply();
                                    this.activity.resetLoadState();
                                    MainActivity.finishLoading(this.activity);
                                    MainActivity.setLoading(this.activity, true);
                                }
                            } else {
                                // Stale or uncached profiles are fetched; the CompletionHandler
                                // receives this listener, the person, the shared result map and
                                // the counter.
                                FirebaseFirestore.getInstance().a("p").i(listMessage.userId).b().addOnCompleteListener(new CompletionHandler(this, listMessage, withoutEqualIDDic, count, 1));
                            }
                        }
                    }
                    // Daily like and dislike counts are read as strings and parsed; an absent
                    // field resets the stored count to 0.
                    if (tempSnapshot.get("l") != null) {
                        this.activity.prefs.edit().putInt("dailyLikeInt", Integer.parseInt(String.valueOf(tempSnapshot.get("l")))).apply();
                    } else {
                        this.activity.prefs.edit().putInt("dailyLikeInt", 0).apply();
                    }
                    if (tempSnapshot.get("dl") != null) {
                        this.activity.prefs.edit().putInt("dailyDislikeInt", Integer.parseInt(String.valueOf(tempSnapshot.get("dl")))).apply();
                    } else {
                        this.activity.prefs.edit().putInt("dailyDislikeInt", 0).apply();
                    }
                    // With nT present, the next-like time is saved and scheduled; otherwise the
                    // stored one is removed so no stale time remains.
                    if (tempSnapshot.getDate("nT") != null) {
                        this.activity.prefs.edit().putLong("nextTimeLike", tempSnapshot.getDate("nT").getTime()).apply();
                        this.activity.scheduleNextLike();
                    } else {
                        PrefsHelper.remove(this.activity.prefs, "nextTimeLike");
                    }
                } else {
                    // Missing document: loading is not ended, and the failure is counted in
                    // retryAttempts.
                    this.activity.loadError = true;
                    MainActivity.setLoading(this.activity, false);
                    Log.i("hallo", "dont end loading");
                    // The retry prompt appears only when the count is 2, on the third failure.
                    // Other failures start a SessionTimer if none is running, e.g. at counts 0, 1,
                    // and 3 or more.
                    if (this.activity.retryAttempts == 2) {
                        MainActivity.showRetry(this.activity);
                    } else if (this.activity.sessionTimer == null) {
                        this.activity.cancelSessionTimer();
                        this.activity.sessionTimer = new SessionTimer(this);
                        this.activity.sessionTimer.start();
                    }
                    this.activity.retryAttempts++;
                }
                return;
        }
    }
}

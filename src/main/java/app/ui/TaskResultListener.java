/*
 * Completion handler shared by several async tasks. The kind chooses the branch and decides how
 * owner and payload are cast. Kind 0 refreshes one liked-me entry in ChatList's cached
 * "likedMeDic". Kind 1 reports a sign-in result to Account. Kinds 2, 3 and 5 send the task result
 * and a timestamp down the "zLogUserOut" call chain for the user given as payload. Kind 4 tallies
 * one query of a MainActivity batch and, once the whole batch has answered, settles the query type
 * and the wait counters. Kinds above 5 save the result as a token for StartIntro3.
 */
package app.ui;

import android.location.Location;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bridezo.android.Account;
import com.bridezo.android.ChatList;
import com.bridezo.android.MainActivity;
import com.bridezo.android.StartIntro1;
import com.bridezo.android.StartIntro3;
import auth.AccountConflictException;
import authdata.AuthResultHolder;
import com.google.firebase.auth.FirebaseUser;
import store.ChatTaskEntry;
import store.ChatTaskResult;
import store.ChatTaskResultIterator;
import store.ChatTaskResultList;
import store.GeoCoordinates;
import util.PrefsHelper;
import worker.SessionTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class TaskResultListener implements OnCompleteListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public TaskResultListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    public final void onComplete(Task task) {
        // Read once up front. Kinds 2, 3 and 5 put it under "t" in the map they send.
        U4.m_2 timestamp = U4.m_2.serverTimestamp;
        Object owner = this.owner;
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                // When the payload is true, requestCount drops by one even if the task failed.
                boolean countDown = (Boolean) payload;
                ChatList list = (ChatList) owner;
                if (countDown) {
                    list.requestCount--;
                }

                if (task.isSuccessful()) {
                    ChatTaskResult _result = (ChatTaskResult) task.getResult();
                    X5.a_2 token = new StringMapTypeToken2();
                    // The whole cached map is reloaded from the "likedMeDic" JSON on each success.
                    // A missing key makes Gson return null, which is replaced by an empty map.
                    list.likedMeMap = (HashMap) list.gson.fromJson(list.prefs.getString("likedMeDic", (String) null), token.type);
                    if (list.likedMeMap == null) {
                        list.likedMeMap = new HashMap();
                    }

                    // The entry for this id is kept only when the document exists, has "n", and
                    // its "f" list passes AppHelper.passesFilter; every other case removes it. If
                    // "n" is present but "f" is missing, requireNonNull throws.
                    if (_result.exists()) {
                        if (_result.get("n") != null) {
                            if (AppHelper.passesFilter((ArrayList) Objects.requireNonNull(_result.get("f")))) {
                                ((HashMap) list.likedMeMap).put(_result.getId(), AppHelper.toUserMap(_result, list.activity));
                            } else {
                                list.likedMeMap.remove(_result.getId());
                            }
                        } else {
                            list.likedMeMap.remove(_result.getId());
                        }
                    } else {
                        list.likedMeMap.remove(_result.getId());
                    }

                    // The map is written back in every success case, removals included, before the
                    // list and adapter are refreshed.
                    list.prefs.edit().putString("likedMeDic", list.gson.toJson(list.likedMeMap)).apply();

                    list.refreshLikedMe();
                    list.chatAdapter.notifyDataChanged();
                }

                // This flag is cleared on success and failure alike.
                list.requestInFlight = false;
                break;
            }
            case 1:
                Account account;
                Exception exception;
                if (task.isSuccessful()) {
                    Log.i("hallo", "signInWithCredential:success");
                    account = (Account) owner;
                    // On success, the callback from the AuthResultHolder is passed with the codes
                    // -1 and 0.
                    Account.onLinkResult(account, -1, ((AuthResultHolder) task.getResult()).callback, 0);
                } else {
                    Log.i("hallo", "signInWithCredential:failure", task.getException());
                    exception = task.getException();
                    if (exception != null) {
                        try {
                            // Rethrown only to branch on its type. A conflict reports 1 and 5 with
                            // the payload as its credential, any other error is only logged, and a
                            // null exception does nothing further.
                            throw exception;
                        } catch (AccountConflictException exc) {
                            account = (Account) owner;
                            Account.onLinkResult(account, 1, (s4.d_2) payload, 5);
                        } catch (Exception exc) {
                            Log.i("hallo", "other error");
                        }
                    }
                }
                break;
            case 2:
                if (!task.isSuccessful()) {
                    Log.i("hallo", "Fetching FCM registration token failed", task.getException());
                } else {
                    // The map carries "d" set to "d", the task result under "f" and the timestamp
                    // under "t". Kinds 3 and 5 build the same map without "d". The payload must be
                    // the FirebaseUser whose uid is passed along the chain.
                    HashMap<String, Object> map = new HashMap();
                    map.put("d", "d");
                    map.put("f", task.getResult());
                    map.put("t", timestamp);
                    Task task5 = FirebaseFirestore.c().a("zLogUserOut").i(((FirebaseUser) payload).userInfo.uid)
                            .c(map);
                    // Success goes on to FirebaseSuccessListener kind 1, and failure goes to
                    // ErrorLogFailureListener kind 0.
                    task5.addOnSuccessListener(new FirebaseSuccessListener(this, 1));
                    task5.addOnFailureListener(new ErrorLogFailureListener(0));
                }
                break;

            case 4: {
                MainActivity mainActivity = (MainActivity) owner;
                if (task.isSuccessful()) {
                    // Every document in this query's result raises resultCount, whether or not it
                    // qualifies below.
                    Iterator iterator = ((ChatTaskResultList) task.getResult()).iterator();

                    while (true) {
                        ChatTaskResultIterator entries = (ChatTaskResultIterator) iterator;
                        // The loop checks the wrapped iterator in entries.inner for more items and
                        // reads each one through entries.next().
                        if (!((Iterator) entries.inner).hasNext()) {
                            break;
                        }

                        ChatTaskResult currentResult = (ChatTaskEntry) entries.next();
                        ++mainActivity.resultCount;
                        if (currentResult.get("t") != null) {
                            // "newestTimestamp" keeps, as a string, the largest "t" time seen so
                            // far. Example: with 1000 stored, a document at 1500 stores "1500",
                            // and a later one at 1200 leaves it unchanged.
                            long newestTimestamp = Long.parseLong(mainActivity.prefs.getString("newestTimestamp", "0"));
                            if (currentResult.getDate("t").getTime() > newestTimestamp) {
                                mainActivity.prefs.edit().putString("newestTimestamp", String.valueOf(currentResult.getDate("t").getTime())).apply();
                            }
                        }

                        // A document qualifies when its "f" list passes the filter, it has "t", it
                        // is not the signed-in user, its id is not in excludedIds, and neither
                        // block key for it is "yes". A missing "f" throws from requireNonNull.
                        if (AppHelper.passesFilter((ArrayList) Objects.requireNonNull(currentResult.get("f"))) && currentResult.get("t") != null && !currentResult.getId().equals(((FirebaseUser) FirebaseAuth.getInstance().f).userInfo.uid) && !mainActivity.excludedIds.contains(currentResult.getId()) && !Objects.equals(mainActivity.prefs.getString("heBlockedMe_" + currentResult.getId(), "no"), "yes") && !Objects.equals(mainActivity.prefs.getString("iBlockedHim_" + currentResult.getId(), "no"), "yes")) {
                            // Both age bounds default to "30" when unset, so with no saved range
                            // only a "v" of exactly 30 counts as a match.
                            int lowerAge = Integer.parseInt(mainActivity.prefs.getString("lowerAge", "30"));
                            int upperAge = Integer.parseInt(mainActivity.prefs.getString("upperAge", "30"));
                            GeoCoordinates geo = (GeoCoordinates) currentResult.getTyped(GeoCoordinates.class, "l");
                            Location myLocation = new Location("loc");
                            myLocation.setLatitude(mainActivity.myLatitude);
                            myLocation.setLongitude(mainActivity.myLongitude);
                            Location userLocation = new Location("userLoc");
                            userLocation.setLatitude(geo.latitude);
                            userLocation.setLongitude(geo.longitude);
                            // distanceTo returns metres, and dividing by 1000 gives kilometres for
                            // the comparison with maxDistance. For example, 12500 m becomes 12.5.
                            float distanceKm = myLocation.distanceTo(userLocation) / 1000.0F;
                            // With no first or second user set, the id compared below is "abc".
                            String firstUserId = mainActivity.firstUser == null ? "abc" : mainActivity.firstUser.userId;
                            String secondUserId = mainActivity.secondUser == null ? "abc" : mainActivity.secondUser.userId;
                            HashMap<String, Object> userMap = (HashMap) AppHelper.toUserMap(currentResult, mainActivity.context);
                            HashMap<String, Object> entryMap = new HashMap();
                            entryMap.put(currentResult.getId(), userMap);
                            // Every qualifying document goes into peopleMap, even when the age,
                            // distance or extra filters below reject it. Only matchCount depends
                            // on those filters.
                            mainActivity.peopleMap.putAll(entryMap);
                            // matchCount rises only when "v" lies within the inclusive range from
                            // lowerAge to upperAge and the distance is within maxDistance. The id
                            // must also be neither the first nor the second user. When
                            // AppHelper.hasExtraFilters is true, matchesFilters must accept the
                            // user map as well.
                            if (Integer.parseInt(String.valueOf(currentResult.get("v"))) >= lowerAge && Integer.parseInt(String.valueOf(currentResult.get("v"))) <= upperAge && mainActivity.maxDistance >= distanceKm && !firstUserId.equals(currentResult.getId()) && !secondUserId.equals(currentResult.getId())) {
                                if (!AppHelper.hasExtraFilters(mainActivity.prefs)) {
                                    ++mainActivity.matchCount;
                                } else if (mainActivity.matchesFilters(userMap)) {
                                    ++mainActivity.matchCount;
                                }
                            }
                        }
                    }

                    // "peopleDic" is rewritten only when some result was counted and the map is
                    // not empty.
                    if (mainActivity.resultCount > 0 && mainActivity.peopleMap.size() > 0) {
                        String peopleJson = mainActivity.gson.toJson(mainActivity.peopleMap);
                        PrefsHelper.putString(mainActivity.prefs, "peopleDic", peopleJson);
                    }
                }

                // runs once every query of this batch has answered
                if (++mainActivity.completedQueries == ((ArrayList) payload).size()) {
                    mainActivity.activeQueries = 0;
                    mainActivity.onQueriesDone();

                    // Example: 3 matches out of 10 results gives 0.3, which is below 0.7, so
                    // queryType becomes 2 and is saved as "queryTypeInt". At 0.7 or above,
                    // queryType still becomes 2 when fallbackCount is at least 2, but it is not
                    // saved.
                    double matchRatio = (double) mainActivity.matchCount / mainActivity.resultCount.intValue();
                    if (matchRatio < 0.7) {
                        mainActivity.queryType = 2;
                        mainActivity.prefs.edit().putInt("queryTypeInt", mainActivity.queryType).apply();
                    } else if (mainActivity.fallbackCount >= 2) {
                        mainActivity.queryType = 2;
                    }

                    int matchCount = mainActivity.matchCount;
                    // More than 2 matches with a ratio above 0.04 resets emptyCounter. A batch
                    // with no matches adds 2, and any other thin batch adds 1. Starting from 0, an
                    // empty batch followed by a thin one reaches 2 + 1 = 3.
                    if (matchCount > 2 && !(matchRatio <= 0.04)) {
                        mainActivity.emptyCounter = 0;
                    } else {
                        if (matchCount == 0) {
                            mainActivity.emptyCounter += 2;
                            if (mainActivity.excludedIds.size() < 50 && mainActivity.noMatchesView.getVisibility() == View.GONE) {
                                if (mainActivity.loadingView.getVisibility() == View.GONE) {

                                    // "showWarteAbAlert" changes only for empty batches seen while
                                    // excludedIds holds fewer than 50 ids and both views are gone.
                                    // The first three such batches raise it from 0 to 3. The
                                    // fourth sets it to 4 and shows the wait alert, and after that
                                    // it stays at 4.
                                    if (mainActivity.prefs.getInt("showWarteAbAlert", 0) < 3) {
                                        mainActivity.prefs.edit().putInt("showWarteAbAlert", mainActivity.prefs.getInt("showWarteAbAlert", 0) + 1).apply();
                                    } else if (mainActivity.prefs.getInt("showWarteAbAlert", 0) == 3) {
                                        mainActivity.prefs.edit().putInt("showWarteAbAlert", 4).apply();
                                        MainActivity.showWaitAlert(mainActivity);
                                    }
                                }
                            }
                        } else {
                            ++mainActivity.emptyCounter;
                        }

                        if (mainActivity.emptyCounter >= 3) {
                            // Once emptyCounter reaches 3, the getTime value from
                            // AppHelper.nextQueryTime is stored as the string "nextTimeQuery".
                            String nextQuery = String.valueOf(mainActivity.helper.nextQueryTime(mainActivity.context).getTime());
                            mainActivity.prefs.edit().putString("nextTimeQuery", nextQuery).apply();
                        }
                    }

                    // These three steps run after every finished batch, whatever the counts turned
                    // out to be.
                    mainActivity.refreshUi();
                    MainActivity.scheduleRefresh(mainActivity);
                    new SessionTimer(7, this, false).start();
                }
                break;
            }
            case 5:
                if (task.isSuccessful()) {
                    HashMap<String, Object> map = new HashMap();
                    map.put("f", task.getResult());
                    map.put("t", timestamp);
                    // Sends the same map as kind 3 but chains listener kinds 9 and 6. On failure,
                    // the StartIntro1 owner goes on to signInWithGoogle.
                    Task task2 = FirebaseFirestore.c().a("zLogUserOut").i(((FirebaseUser) payload).userInfo.uid).c(map);
                    task2.addOnSuccessListener(new FirebaseSuccessListener(this, 9));
                    task2.addOnFailureListener(new ErrorListener(this, 6));
                } else {
                    Log.i("hallo", "Fetching FCM registration token failed", task.getException());
                    int initCode = StartIntro1.DEFAULT_STATE;
                    StartIntro1 intro = (StartIntro1) owner;
                    intro.signInWithGoogle();
                }
                break;
            default:
                if (!task.isSuccessful()) {
                    Log.i("hallo", "Fetching FCM registration token failed", task.getException());
                } else {
                    // This branch handles every kind other than 0 to 5. It casts the owner to
                    // StartIntro3 and the payload to AppHelper.
                    String token = (String) task.getResult();
                    AppHelper helper = (AppHelper) payload;
                    StartIntro3 startIntro3 = (StartIntro3) owner;
                    helper.saveToken(startIntro3.preferences, token);
                }
                break;
            // Although placed after default, this branch still runs only for kind 3. On failure it
            // shows Account's error dialog for the account held by the AccountDialogListener
            // owner.
            case 3:
                if (task.isSuccessful()) {
                    HashMap<String, Object> map = new HashMap();
                    map.put("f", task.getResult());
                    map.put("t", timestamp);
                    Task task2 = FirebaseFirestore.c().a("zLogUserOut").i(((FirebaseUser) payload).userInfo.uid).c(map);
                    task2.addOnSuccessListener(new FirebaseSuccessListener(this, 3));
                    task2.addOnFailureListener(new ErrorListener(this, 2));
                } else {
                    Log.i("hallo", "Fetching FCM registration token failed", task.getException());
                    Account.showErrorDialog(((AccountDialogListener) owner).account);
                }
                break;
        }

    }

}

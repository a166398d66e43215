/*
 * Runs once per process start, before any screen, to prepare shared services and tidy stored
 * state. onCreate applies Firestore settings and sends a first-start analytics event. It then
 * adjusts launch flags and a launch counter in the "com.bridezo.android" preferences, and prunes
 * two stored ID lists against stored maps. Work for the advertising ID runs on a new thread, and
 * the install-referrer check runs on the single-thread executor. Foreground and background
 * callbacks start the session timer and clear notifications on resume, and cancel the timer on
 * stop.
 */
package com.bridezo.android;

import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.AppHelper;
import app.ui.RunnableTask;
import app.ui.TaskResultListener2;
import app.ui.TaskRunner;
import referrer.ReferrerCallback;
import sdk.SdkInitializer;
import session.SessionTimer;
import util.PrefsHelper;
import store.FirestoreSettingsBuilder;
import store.StoreSettings;

//when app starts
public class MyApplication extends Application implements DefaultLifecycleObserver {
    /**
     * Set to this application in onCreate and used as the context for analytics, helper and
     * refresh calls.
     */
    public MyApplication instance;

    public static final int ZERO = 0;

    public com.google.gson.i gson;

    public AppHelper helper;
    /**
     * One worker thread, so queued tasks such as the install-referrer check run off the main
     * thread one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(); // 1 Thread
    public SharedPreferences prefs;

    public SessionTimer sessionTimer;

    @Override
    public final void onCreate() {
        super.onCreate();

        prefs = getSharedPreferences("com.bridezo.android", 0);
        helper = new AppHelper();
        instance = this;
        gson = new com.google.gson.i();

        SdkInitializer.initialize(this);
        // The settings built here turn local persistence off before they are applied below.
        FirestoreSettingsBuilder builder = new FirestoreSettingsBuilder(0);
        builder.persistenceEnabled = false;
        StoreSettings settings = builder.build();
        FirebaseFirestore firestore = FirebaseFirestore.c();
        // Settings are swapped under the instance's lock. If the instance is already running with
        // different settings, it throws instead, while identical settings pass.
        synchronized(firestore.b)
        {
            boolean started = firestore.i_2 != null;
            if (started && !firestore.h.equals(settings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
            }
            firestore.h = settings;
        }

        // Obtain the FirebaseAnalytics instance.
        if(prefs.getString ("schutzDE", null) == null){
            FirebaseAnalytics fa = FirebaseAnalytics.getInstance(instance);
            Bundle bundle = new Bundle();
            bundle.putString("tutorial_begin", "Android");
            fa.a(bundle, "firstStartAndroid");
        }

        // FAQ setup runs only while "faqDE" holds no value.
        if(prefs.getString ("faqDE", null) == null){
            helper.initFaq(prefs);
        }

        helper.applyPrefs(prefs);

        // Example: on a first launch the count is 0 and the flag defaults to "0", so it becomes
        // "4" and stays "4" on later launches. A user with count above 0 and flag "0" gets "2",
        // and it stays "2", because neither branch turns "2" into "4".
        if(prefs.getInt("howOftenOpen", 0) > 0 && !prefs.getString("needToShowChangeInfo3", "0").equals("4")){
            PrefsHelper.putString(prefs, "needToShowChangeInfo3", "2");
        }else if(!prefs.getString("needToShowChangeInfo3", "0").equals("2")){
            PrefsHelper.putString(prefs, "needToShowChangeInfo3", "4");
        }
        // Incremented after the flag check, so that check sees the count from before this launch.
        prefs.edit().putInt("howOftenOpen", prefs.getInt("howOftenOpen", 0) + 1).apply();


        // Both swipe lists are removed together whenever the left list is non-empty.
        if(!prefs.getString("swipeLeftIDs", "").equals("")){
            PrefsHelper.remove(prefs, "swipeLeftIDs");
            PrefsHelper.remove(prefs, "swipeRightIDs");
        }

        // Cleared on every cold start. The messaging service withholds chat notifications while
        // openChat matches the sender or openChatList has any value, so a value left by a killed
        // process would otherwise keep hiding them.
        PrefsHelper.remove(prefs, "reloadInt");
        PrefsHelper.remove(prefs, "openChat");
        PrefsHelper.remove(prefs, "openChatList");
        prefs.edit().remove("changeDistance").apply();


        // verwende zusätzlichen null check, da sonst app abstürzen kann!
        IdListToken notClicked = new IdListToken();
        ArrayList<String> notClickedArray = (ArrayList<String>) gson.d(prefs.getString("notClickedArray", null), notClicked.type);
        if(notClickedArray == null) notClickedArray = new ArrayList<>();

        // Removals go to this copy while the loop walks the original, which avoids a
        // ConcurrentModificationException.
        ArrayList<String> notClickedArray2 = new ArrayList<>();
        notClickedArray2.addAll(notClickedArray);

        String likedMeMap1 = prefs.getString("likedMeDic", null);
        NestedValueToken likedMeMap = new NestedValueToken();

        HashMap<String, Object> likedMeMap2 = (HashMap<String, Object>) gson.d(likedMeMap1, likedMeMap.type);

        if(likedMeMap2 == null) {
            likedMeMap2 = new HashMap<>();
        }

        ArrayList<String> keysAsArray = new ArrayList<>();
        keysAsArray.addAll(likedMeMap2.keySet());

        // Each ID with no matching key in likedMeDic is dropped, and the trimmed list is rewritten
        // after every drop. Example: [a, b, c] with keys {a, c} stores [a, c].
        for (String notClickedObjectID : notClickedArray) {
            if(!keysAsArray.contains(notClickedObjectID)){
                notClickedArray2.remove(notClickedObjectID);
                String json = gson.h(notClickedArray2);
                prefs.edit().putString("notClickedArray", json).apply();
                Log.i("hallo", "delete wrong obj");
            }
        }


        // verwende zusätzlichen null check, da sonst app abstürzen kann!
        String jsonObj = prefs.getString("notOpenedArray", null);
        ArrayList<String> notOpenedArray = (ArrayList<String>) gson.c(jsonObj, new X5.a_2<>(notClicked.type));
        if(notOpenedArray == null) notOpenedArray = new ArrayList<>();

        ArrayList<String> notOpenedArray2 = new ArrayList<>();
        notOpenedArray2.addAll(notOpenedArray);

        String chatlistArrayString = prefs.getString("chatListArray", null);
        SectionListToken clt = new SectionListToken();

        ArrayList<HashMap<String, Object>> chatListArray = (ArrayList<HashMap<String, Object>>) gson.d(chatlistArrayString, clt.type);
        if(chatListArray == null) {
            chatListArray = new ArrayList<>();
        }

        ArrayList<String> keysAsArray2 = new ArrayList<>();

        // Collects each chat entry's "userID". An entry without one adds null to the list.
        for (int i = 0; i < chatListArray.size(); i++) {
           String currObj = (String) chatListArray.get(i).get("userID");
           keysAsArray2.add(currObj);
        }


        // Same pruning as above, this time keeping only IDs that appear as chat-list user IDs.
        for (String notOpenedObjectID : notOpenedArray) {
            if(!keysAsArray2.contains(notOpenedObjectID)){
                notOpenedArray2.remove(notOpenedObjectID);
                String json = gson.h(notOpenedArray2);
                prefs.edit().putString("notOpenedArray", json).apply();
                Log.i("hallo", "delete wrong obj 2");
            }
        }


        // Advertising ID beschaffen
        if(prefs.getString ("advertisingId", null) == null) {
            Runnable myRunnable = new RunnableTask(this, 2);
            new Thread(myRunnable).start();
        }


        // introDone is kept only with a signed-in session and the value "2". Otherwise it is
        // removed, and the messaging service posts notifications only when introDone is "2".
        if((FirebaseAuth.getInstance().f != null)  && prefs.getString ("introDone", "0").equals("2")){ // if logged in
            helper.updateUser(instance, prefs);
            FirebaseMessaging.c().e().addOnCompleteListener(new TaskResultListener2(this, 2));
        }else{
            PrefsHelper.remove(prefs, "introDone");
        }

        //Session Timer
        sessionTimer = new SessionTimer(this);
        // sessionTimer must be assigned before this line, because onResume and onStop dereference
        // it.
        androidx.lifecycle.C_2.q.f.a(this);

        // Play Store Referrer - check Install Referrer
        if(!prefs.getBoolean("checkedInstallReferrer", false)) {
            ReferrerCallback referrerCallback = new ReferrerCallback(this);
            executor.execute(new TaskRunner(1, this, referrerCallback));
        }
    }


    //check if app is in the foregrond
    @Override
    public final void onResume(androidx.lifecycle.LifecycleOwner owner) {
        // wenn offen started Timer
        sessionTimer.start();

        //Notifications cancelln
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // All of this app's posted notifications are removed each time it returns to the
        // foreground.
        notificationManager.cancelAll();


        if(helper.shouldRefresh(instance)) {
            helper.refresh(instance, prefs, 1000, 0);
        }
    }

    //check if app goes out of the foreground
    @Override
    public final void onStop(androidx.lifecycle.LifecycleOwner owner) {
        // wenn nicht offen stopt Timer
        sessionTimer.cancel();
    }
}

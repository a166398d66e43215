/*
 * Runs the first intro screen, which shows a welcome text with two tappable policy links and turns
 * a sign-in result into local account state. handleSignInResult reads the result and drives the
 * flow. On success it records the user ID and wipes the stored data if a different account was
 * signed in before. It then sets miles as the default distance unit for some countries on first
 * run and hands a Firestore task for the user's ID to ResultHandler. loginState, the progress
 * overlay (cLayout with progressBar) and the enabled state of nextButton and policyText are shared
 * by the handler, hideProgress and the lifecycle methods. onCreate must have run first, because it
 * assigns the views and preferences the handler uses.
 */
package com.bridezo.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.ui.AppHelper;
import app.ui.ClickDispatcher;
import app.ui.ErrorListener;
import app.ui.ErrorLogFailureListener;
import app.ui.EventRouter;
import app.ui.PolicyLinkSpan;
import app.ui.ResultHandler;
import app.ui.TaskResultListener;
import app.ui.TaskSuccessHandler;
import tracking.UserIdTracker;
import util.PrefsHelper;

public class StartIntro1 extends h.g_2 {
    public long lastTapTime = 0;
    public ConstraintLayout cLayout;
    public ProgressBar progressBar;
    public SharedPreferences preferences;
    // 2 once a sign-in result has been received
    public int loginState = 0;
    /**
     * Set to 2 after a result other than success has been handled.
     */
    public int second = 0;
    public AppHelper helper;
    /**
     * Holds this activity, used as the Context for resources, directories and helper calls made
     * from static code.
     */
    public StartIntro1 self;
    public final com.google.gson.i gson = new com.google.gson.i();
    /**
     * Zero is the value loginState is reset to, and as the string "0" it is the default when flags
     * are read from preferences.
     */
    public static final int DEFAULT_STATE = 0;
    public AppCompatButton nextButton;
    public AppCompatTextView policyText;
    /**
     * Created during field initialization, before onCreate runs; its callback goes through
     * EventRouter with selector 9.
     */
    public final androidx.activity.result.d_2 signInLauncher =
            u(new EventRouter(this, 9), new androidx.fragment.app.H_2(3));

    /**
     * A null result resets loginState and re-enables the controls. Any other result shows the
     * overlay and disables the controls while it is processed. resultCode -1, the platform's
     * RESULT_OK, takes the success path. Any other code inspects the error in result.f.
     */
    public static void handleSignInResult(StartIntro1 intro, int resultCode, R1.h_2 result) {
        if (result == null) {
            intro.loginState = DEFAULT_STATE;
            intro.nextButton.setEnabled(true);
            intro.policyText.setEnabled(true);
            return;
        } else {
            intro.loginState = 2;
            intro.cLayout.setVisibility(View.VISIBLE);
            intro.progressBar.setVisibility(View.VISIBLE);
            // Raises the overlay above the other children so it covers the screen content while
            // work is pending.
            intro.cLayout.bringToFront();
            intro.progressBar.bringToFront();
            intro.nextButton.setEnabled(false);
            intro.policyText.setEnabled(false);
        }

        if (resultCode == -1) {
            // Sign-in succeeded
            com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().f;

            // With no current user the overlay is hidden and nothing is stored.
            if (user == null) {
                Log.i("hallo", "user is actually nil");
                intro.hideProgress();
            } else {
                String uid = ((com.google.firebase.auth.FirebaseUser) user).b.a;
                UserIdTracker.setUserId(uid);
                // Per-user key; for example uid "u1" gives "successAudioUpload_u1". It is passed
                // on to ResultHandler below.
                String audioKey = "successAudioUpload_" + uid;
                SharedPreferences prefs = intro.preferences;
                String fallbackId = "abc";
                // "abc" is the value used when no account ID has been stored, and a stored null is
                // mapped to it as well.
                String storedId = prefs.getString("googleID", "abc");
                if (storedId == null) {
                    storedId = "abc";
                }
                // The wipe runs only when a previous ID exists and differs from the new one. A
                // first sign-in, or the same account again, takes the else branch and just stores
                // the ID.
                if (!storedId.equals("abc") && !storedId.equals(uid)) {
                    // Another account was signed in before: remove its local data
                    AppHelper appHelper = intro.helper;
                    StartIntro1 context = intro.self;
                    SharedPreferences oldPrefs = intro.preferences;
                    Log.i("hallo", "DELETE old important data");
                    X5.a_2 typeToken = new SectionListToken();
                    String chatListJson = oldPrefs.getString("chatListArray", null);
                    ArrayList<HashMap> chatList = (ArrayList<HashMap>) ((com.google.gson.i) appHelper.gson).fromJson(chatListJson, typeToken.b);
                    // Each chat's userID names two keys to drop: its messagesArray_ entry and the
                    // key equal to the ID itself. If the parse yields null, the loop runs over an
                    // empty list.
                    for (HashMap chat : chatList == null ? new ArrayList<HashMap>() : chatList) {
                        if (chat.get("userID") != null) {
                            oldPrefs.edit().remove("messagesArray_" + (String) chat.get("userID")).apply();
                            oldPrefs.edit().remove((String) chat.get("userID")).apply();
                        }
                    }
                    // The old ID is read again to build its audio-upload key, with null falling
                    // back to "abc".
                    String oldId = oldPrefs.getString("googleID", "abc");
                    // Keys tied to the previous account. googleID is not among them and is
                    // overwritten just below.
                    String[] keys = {"fcmToken", "fcmTokenArray", "onlyLocIntro", "onlyPushIntro", "zStartBoost",
                            "extraBoost", "updated1", "b", "e", "f", "h1", "h2", "j", "k", "name", "o", "p", "r",
                            "s", "successAudioUpload_".concat(oldId != null ? oldId : fallbackId), "audioDate", "h1_s",
                            "h2_s", "k_s", "p_s", "r_s", "s_s", "birthday", "vipKey", "downloadLove",
                            "downloadWhoLikedMe", "chatListArray", "likedMeDic", "loveIDs", "powerIDs",
                            "dislikeIDs", "msgQueryDate", "peopleDic", "notOpenedArray", "notClickedArray",
                            "sendTasks", "userDownloadTimestamp", "lowerAge", "upperAge", "distanceKey",
                            "distanceKeySize", "firstTimeCountryCode", "showMyProfile", "qInfo", "introOffer",
                            "likeNumberDic", "swipeNumberDic", "replayNumberDic", "platinumLat", "platinumLon",
                            "chosenOrt", "locationsDic", "platinumAlertInt"};
                    for (String key : keys) {
                        oldPrefs.edit().remove(key).apply();
                    }
                    // The path is the private directory "a" plus "sound.aac". If the file is
                    // missing, delete returns false, and that result is ignored.
                    File dir = new ContextWrapper(context).getDir("a", Context.MODE_PRIVATE);
                    String soundPath = PrefsHelper.appendAll(new StringBuilder().append(dir), File.separator, "sound.aac");
                    new File(soundPath).delete();
                    appHelper.restoreDefaults(context, oldPrefs);
                    // Stores the new account's ID so the next sign-in compares against it.
                    com.google.firebase.auth.FirebaseUser currentUser = FirebaseAuth.getInstance().f;
                    if (currentUser != null) {
                        oldPrefs.edit().putString("googleID", ((com.google.firebase.auth.FirebaseUser) currentUser).b.a).apply();
                    }
                } else {
                    PrefsHelper.putString(intro.preferences, "googleID", uid);
                }
                // Because "2" is written first, later sign-ins skip this block until the key is
                // cleared, and the account wipe above does clear it.
                if (!intro.preferences.getString("firstTimeCountryCode", "0").equals("2")) {
                    PrefsHelper.putString(intro.preferences, "firstTimeCountryCode", "2");
                    String country = intro.self.getResources().getConfiguration().locale.getCountry();
                    // countries that use miles
                    ArrayList<String> mileCountries = new ArrayList<>();
                    mileCountries.add("us");
                    mileCountries.add("mm");
                    mileCountries.add("lr");
                    mileCountries.add("gb");
                    // The country is lower-cased before the lookup, so "US" becomes "us" and
                    // distanceKey is set to "mi".
                    if (mileCountries.contains(country.toLowerCase())) {
                        intro.preferences.edit().putString("distanceKey", "mi").apply();
                        // For "gb" only distanceKey switches to miles, and distanceKeySize keeps
                        // its previous value.
                        if (!country.equalsIgnoreCase("gb")) {
                            PrefsHelper.putString(intro.preferences, "distanceKeySize", "mi");
                        }
                    }
                }
                // The flow continues in ResultHandler, which receives the uid, the audio key and
                // selector 2.
                FirebaseFirestore.c().a("pP").i(uid).b().addOnCompleteListener(new ResultHandler(intro, uid, audioKey, 2));
            }
        } else {
            R1.f e = result.f;
            if (e != null) {
                Log.i("hallo", "error login " + e.getMessage() + " " + e);
            }
            // Error code 5 with a non-null result.b passes that value to FirebaseAuth, with
            // success going to TaskSuccessHandler and failure to ErrorListener. Every other error
            // only hides the overlay.
            if (e != null && e.a == 5) {
                s4.d_2 toLogin = result.b;
                if (toLogin != null) {
                    FirebaseAuth.getInstance().e(toLogin)
                            .addOnSuccessListener(new TaskSuccessHandler(4, intro, result))
                            .addOnFailureListener(new ErrorListener(intro, 7));
                } else {
                    intro.second = 2;
                    intro.hideProgress();
                }

            } else {
                intro.hideProgress();
            }
            // Set on every non-success path, including after the code 5 call has been queued.
            intro.second = 2;
        }

    }

    /**
     * Undoes the busy state shown by handleSignInResult but leaves loginState unchanged.
     */
    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
        cLayout.setVisibility(View.GONE);
        nextButton.setEnabled(true);
        policyText.setEnabled(true);
    }

    /**
     * Writing introStarted as "2" lets onCreate resume straight into StartIntro2 later. The next
     * screen opens at step 0.0.
     */
    public final void openIntroTwo() {
        loginState = DEFAULT_STATE;
        PrefsHelper.removeKey(preferences, "trySignUpInt");
        preferences.edit().putString("introStarted", "2").apply();
        Intent intent = new Intent(this, StartIntro2.class);
        intent.putExtra("currentVCDouble", 0.0d);
        startActivity(intent);
    }

    public final void signInWithGoogle() {
        R1.d_2.a().c(self).addOnFailureListener(new ErrorLogFailureListener(15));
    }

    /**
     * Builds the screen, attaches the policy links and then jumps ahead if the intro was already
     * started for a signed-in user.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_intro1);

        // All three intro screens open this same preferences file, so flags written here are the
        // ones they read.
        preferences = getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
        self = this;
        helper = new AppHelper();

        AppCompatTextView titelText = findViewById(R.id.loading_text);

        nextButton = findViewById(R.id.next_button_login);

        policyText = findViewById(R.id.textWithTwoLinks);

        progressBar = findViewById(R.id.progressBar11);
        cLayout = findViewById(R.id.jj);

        titelText.setText(R.string.welcome);
        nextButton.setText(R.string.next);

        // The int argument tells the two link spans apart.
        PolicyLinkSpan privacyClickableSpan = new PolicyLinkSpan(this, 0);
        PolicyLinkSpan termsClickSpan = new PolicyLinkSpan(this, 1);
        // privacyPolicyContent holds the terms-of-use text and tostContent the privacy text, so
        // the first span covers terms of use.
        String privacyPolicyContent = this.getString(R.string.terms_of_use);
        String tostContent = this.getString(R.string.privacy_policy);
        String privacyPolicyTitleContent = this.getString(R.string.policy_start) + " ";
        String andText = " " + this.getString(R.string.and_word) + " ";
        String descriptionContent = this.getString(R.string.policy_end);

        // With start "By " (3), a first link "Terms" (5) and " and " (5), the first span is [3,8)
        // and the second starts at 13. The end text gets no added space.
        String priPolLink = privacyPolicyTitleContent + privacyPolicyContent + andText + tostContent + descriptionContent;
        SpannableString spannableString = new SpannableString(priPolLink);
        spannableString.setSpan(
                privacyClickableSpan,
                privacyPolicyTitleContent.length(),
                privacyPolicyTitleContent.length() + privacyPolicyContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                termsClickSpan,
                privacyPolicyTitleContent.length()
                        + privacyPolicyContent.length()
                        + andText.length(),
                privacyPolicyTitleContent.length()
                        + privacyPolicyContent.length()
                        + andText.length()
                        + tostContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyText.setText(spannableString);

        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // hides the tap flash.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setHighlightColor(Color.TRANSPARENT);
        policyText.setLinkTextColor(Color.rgb(255, 255, 255));

        helper.initDefaults(preferences);

        nextButton.setOnClickListener(new ClickDispatcher(this, 8));

        /*
         * The intro was already started for a signed-in user (e.g. the process was killed),
         * so continue with StartIntro2.
         */
        com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().f;
        if (preferences.getString("introStarted", DEFAULT_STATE + "").equals("2") && user != null) {
            loginState = 0;
            openIntroTwo();
        }
    }

    /**
     * Only for a signed-in user who has neither finished nor started the intro. loginState 2 also
     * skips it, so a result still being handled is not run twice.
     */
    @Override
    public final void onStart() {
        super.onStart();
        com.google.firebase.auth.FirebaseUser currentUser = FirebaseAuth.getInstance().f;

        if (currentUser != null) {
            // User is signed in
            if (!preferences.getString("introDone", DEFAULT_STATE + "").equals("2")
                    && !preferences.getString("introStarted", DEFAULT_STATE + "").equals("2")
                    && loginState != 2) {
                final com.google.firebase.auth.FirebaseUser fUser = currentUser;
                // When canStart returns false, the user goes back through sign-in and no messaging
                // task is requested.
                if (AppHelper.canStart(self) == false) {
                    signInWithGoogle();

                    return;
                } else {
                    FirebaseMessaging.c().e().addOnCompleteListener(new TaskResultListener(5, this, fUser));
                }
            }
        }
    }
}

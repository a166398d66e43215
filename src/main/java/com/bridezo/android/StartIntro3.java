/*
 * Shows the closing intro steps one screen per activity, again taking the step number from
 * currentVCDouble. Step 16 asks for location and step 17 asks for notifications on API 33 and
 * above; any other step shows the final text. checkLocationAndRequest checks the location
 * providers, then the permission, and only then moves on. proceedToNextStep finalises the profile
 * the first time introDone becomes "2" and then opens the next step. openNextStep only opens the
 * next step.
 */
package com.bridezo.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ui.AppHelper;
import app.ui.IntroClickListener;
import app.ui.LocationPermissionCallback;
import app.ui.IntroClickListener;
import app.ui.TaskResultListener;
import util.PrefsHelper;

public class StartIntro3 extends h.g_2 {
    public static final int ZERO_VALUE = 0;
    public SharedPreferences preferences;
    public final AppHelper helper = new AppHelper();
    public StartIntro3 self;
    /**
     * Set in onCreate only on the matching step and null on every other step.
     */
    public androidx.activity.result.d_2 notificationPermissionLauncher;
    public androidx.activity.result.d_2 locationPermissionLauncher;
    public AppCompatButton nextButton;
    /**
     * Navigation bar color captured in onCreate and restored by removeOverlay.
     */
    public int savedNavBarColor;
    public TextView titleText;
    public TextView bodyText;
    public Double currentStep = 0d;
    /**
     * Raised to 18 on API 33 and above once the step reaches 17, so the notification step fits in
     * the progress bar.
     */
    public Double maxStep = 17d;
    /**
     * True only on API 33 and above at exactly step 17.
     */
    public boolean showNotificationStep = false;
    public long lastTapTime = 0;
    public int pendingCount = 0;

    /**
     * Each provider check has its own try, so an exception from one still lets the other be read.
     * If both are off, the settings dialog is shown and nothing else happens. Requires
     * locationPermissionLauncher, which onCreate sets only on step 16.
     */
    public static void checkLocationAndRequest(StartIntro3 intro) {
        LocationManager manager = (LocationManager) intro.self.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false, networkEnabled = false;
        try { gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER); } catch (Exception e) {}
        try { networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); } catch (Exception e) {}
        if (!gpsEnabled && !networkEnabled) {
            intro.showLocationDialog();
            return;
        }
        // A request is made only when neither fine nor coarse location is granted; with either one
        // granted the flow moves straight on.
        if (ContextCompat.checkSelfPermission(intro, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(intro, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            intro.locationPermissionLauncher.a(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            intro.proceedToNextStep();
        }
    }

    // Restores the system bar colors and removes the topmost view of the content frame.
    public static void removeOverlay(StartIntro3 intro) {
        intro.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        intro.getWindow().setStatusBarColor(ContextCompat.getColor(intro.self, R.color.statusBarLight));
        intro.getWindow().setNavigationBarColor(intro.savedNavBarColor);
        ViewGroup content = (FrameLayout) intro.findViewById(android.R.id.content);
        // The last child is removed whatever it is, so an overlay must have been added last to the
        // content frame.
        content.removeViewAt(content.getChildCount() - 1);
    }

    /**
     * The settings button is wired to DialogActionListener with selector 16, and a plain OK button
     * is added.
     */
    public final void showLocationDialog() {
        A6.n_2 builder = new A6.n_2(self);
        String title = getString(R.string.location_off_title);
        h.b_2 params = (h.b_2) builder.c;
        params.d = title;
        params.f = getString(R.string.location_off_message);
        builder.n(getString(R.string.settings), new app.ui.DialogActionListener(this, 16));
        builder.k("OK");
        builder.p();
    }

    public final void proceedToNextStep() {
        AppHelper h = new AppHelper();
        String h2Key = preferences.getString("h2", "abc");
        // A missing h2 reads "abc", so only a stored "g" resets h1 to "na".
        String h2 = h2Key == null ? "na" : h2Key;
        if (h2.equals("g"))
            PrefsHelper.putString(preferences, "h1", "na");
        // Defaults are filled in only when key f is absent.
        if (preferences.getString("f", null) == null)
            h.initDefaults(preferences);
        // The old value is read before introDone is set to "2". The upload, messaging task and
        // scheduled update therefore run only on the first pass, and only with a signed-in user.
        String oldIntroDone = preferences.getString("introDone", ZERO_VALUE + "");
        PrefsHelper.putString(preferences, "introDone", "2");
        if (!(oldIntroDone != null ? oldIntroDone : "0").equals("2")) {
            preferences.getString("googleID", "abc");
            if (FirebaseAuth.getInstance().f != null) {
                h.uploadProfile(self, preferences);
                FirebaseMessaging.c().e().addOnCompleteListener(new TaskResultListener(6, this, h));
                h.scheduleUpdate(self, preferences, 2000, 1);
            }
        }
        Intent intent = new Intent(this, StartIntro3.class);
        // For example, step 16 opens step 17.
        intent.putExtra("currentVCDouble", currentStep + 1.0);
        startActivity(intent);
    }

    /**
     * Advances one step without touching preferences.
     */
    public final void openNextStep() {
        Intent intent = new Intent(this, StartIntro3.class);
        intent.putExtra("currentVCDouble", currentStep + 1.0);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_intro3);
        preferences = getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
        self = this;
        savedNavBarColor = getWindow().getNavigationBarColor();
        Intent intent = getIntent();
        currentStep = intent.getDoubleExtra("currentVCDouble", ZERO_VALUE);
        // On API 33 and above at step 17 the bar shows (int)(17/18*94+6) = 94. Below API 33 the
        // same step shows 100.
        if (Build.VERSION.SDK_INT >= 33 && currentStep >= 17.0) {
            maxStep = 18d;
            if (currentStep == 17.0) {
                showNotificationStep = true;
            }
        }
        ProgressBar pBar = findViewById(R.id.progressBar2);
        pBar.setProgress((int) (currentStep / maxStep * 94.0 + 6.0));
        titleText = findViewById(R.id.loading_text);
        nextButton = findViewById(R.id.next_button_login);
        nextButton.setOnClickListener(new IntroClickListener(this, 0));
        bodyText = findViewById(R.id.textWithTwoLinks);
        if (currentStep == 16.0) {
            titleText.setText(R.string.intro_location_title);
            bodyText.setText(R.string.intro_location_text);
            nextButton.setText(R.string.allow_location);
            androidx.fragment.app.H_2 reqLoc = new androidx.fragment.app.H_2(2);
            // Uses the same callback class as the notification step, told apart by 0 for location
            // and 1 for notifications.
            locationPermissionLauncher = u(new LocationPermissionCallback(this, 0), reqLoc);
        } else if (showNotificationStep) {
            titleText.setText(R.string.intro_notifications_title);
            bodyText.setText(R.string.intro_notifications_text);
            nextButton.setText(R.string.allow_notifications);
            androidx.fragment.app.H_2 reqNot = new androidx.fragment.app.H_2(2);
            notificationPermissionLauncher = u(new LocationPermissionCallback(this, 1), reqNot);
        } else {
            titleText.setText(R.string.intro_final_title);
            bodyText.setText(R.string.intro_final_text);
            nextButton.setText(R.string.next);
        }
        q().a(this, new androidx.fragment.app.D_2(this, 19));
    }
}

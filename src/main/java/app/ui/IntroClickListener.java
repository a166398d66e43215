/*
 * Handles taps on the StartIntro3 screen, and type picks the action. Type 0 moves the intro
 * forward, type 1 removes the permission overlay, and any other type removes the overlay and
 * checks location again. Type 0 and the default share a debounce on the intro's lastTapTime, which
 * ignores taps under 800 ms after the last accepted one. At step 16, type 0 checks and requests
 * location. When the notification step is showing and that permission is missing, it launches the
 * permission request. Otherwise it logs completion to Firebase Analytics and restarts into
 * MainActivity.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bridezo.android.MainActivity;
import com.bridezo.android.StartIntro3;

public final class IntroClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int type;
    public final StartIntro3 intro;

    public IntroClickListener(StartIntro3 startIntro3, int i) {
        this.type = i;
        this.intro = startIntro3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // lastTapTime changes only when a tap is accepted. Example: after a tap accepted
                // at 10,000 ms, a tap at 10,500 ms is dropped and one at 10,800 ms passes.
                if (SystemClock.elapsedRealtime() - this.intro.lastTapTime >= 800) {
                    this.intro.lastTapTime = SystemClock.elapsedRealtime();
                    if (this.intro.currentStep.doubleValue() == 16.0d) {
                        StartIntro3.checkLocationAndRequest(this.intro);
                        break;
                    } else if (this.intro.showNotificationStep) {
                        // checkSelfPermission returns 0 when the permission is granted. Below API
                        // 33, or once the permission is granted, the intro just opens the next
                        // step.
                        if (ContextCompat.checkSelfPermission(this.intro.self, "android.permission.POST_NOTIFICATIONS") != 0 && Build.VERSION.SDK_INT >= 33) {
                            this.intro.notificationPermissionLauncher.a("android.permission.POST_NOTIFICATIONS");
                            break;
                        } else {
                            this.intro.openNextStep();
                            break;
                        }
                    } else {
                        FirebaseAnalytics firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(this.intro.self);
                        Bundle bundleH = w0.a_2.h("tutorial_complete", "Android");
                        // The stored gender defaults to m when it is unset.
                        bundleH.putString("sign_up", this.intro.preferences.getString("gender", "m"));
                        firebaseAnalyticsInstance.a(bundleH, "introDoneAndroid");
                        Intent intent = new Intent(this.intro, (Class<?>) MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the intro and every activity
                        // below it, so Back from MainActivity cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        this.intro.startActivity(intent);
                        break;
                    }
                }
                break;
            case 1:
                StartIntro3.removeOverlay(this.intro);
                break;
            default:
                if (SystemClock.elapsedRealtime() - this.intro.lastTapTime >= 800) {
                    this.intro.lastTapTime = SystemClock.elapsedRealtime();
                    StartIntro3.removeOverlay(this.intro);
                    StartIntro3.checkLocationAndRequest(this.intro);
                    break;
                }
                break;
        }
    }
}

/*
 * Receives permission results for StartIntro3. Type 0 handles the location request, and any other
 * type handles the notification request, which opens the next step whatever its outcome. A denied
 * location request increments the intro's pendingCount. The second such denial shows a dialog,
 * while the first covers the screen with a denial overlay whose buttons use IntroClickListener
 * types 1 and 2. A successful request stores the cached network fix in preferences, asks for one
 * fresh fix and proceeds to the next step.
 */
package app.ui;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import com.bridezo.android.R;

import com.bridezo.android.StartIntro3;

public final class LocationPermissionCallback implements androidx.activity.result.b_2 {
    // 0 handles the location permission result, anything else the notification one.
    public final int type;
    public final StartIntro3 intro;

    public LocationPermissionCallback(StartIntro3 startIntro3, int i) {
        this.type = i;
        this.intro = startIntro3;
    }

    @Override // androidx.activity.result.b_2
    public final void f(Object obj) {
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                StartIntro3 startIntro3 = this.intro;
                startIntro3.getClass();
                // The result counts as denied only when the callback reports false and coarse
                // location is still not granted. So coarse access granted on its own still takes
                // the success path.
                if (!bool.booleanValue() && ContextCompat.checkSelfPermission(startIntro3, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    int i2 = startIntro3.pendingCount + 1;
                    startIntro3.pendingCount = i2;
                    // Example, starting from 0: the first denial makes pendingCount 1 and shows
                    // the overlay, and the next makes it 2 and shows the dialog instead.
                    if (i2 >= 2) {
                        startIntro3.showLocationDialog();
                        break;
                    } else {
                        startIntro3.getWindow().setStatusBarColor(ContextCompat.getColor(startIntro3.self, R.color.permissionStatusBar));
                        // 8193 is 0x2001, so -8193 clears bit 0x2000
                        // (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) and bit 0x1. This makes the status bar
                        // icons light against the overlay's bar colour.
                        startIntro3.getWindow().getDecorView().setSystemUiVisibility(startIntro3.getWindow().getDecorView().getSystemUiVisibility() & (-8193));
                        startIntro3.getWindow().setNavigationBarColor(ContextCompat.getColor(startIntro3.self, R.color.permissionNavBar));
                        // The overlay is inflated into the activity's content frame, so its
                        // buttons and images are then found through the activity itself.
                        View.inflate(startIntro3, R.layout.record_permission, (FrameLayout) startIntro3.findViewById(android.R.id.content));
                        ((AppCompatButton) startIntro3.findViewById(R.id.onBackPressedButtonP)).setOnClickListener(new IntroClickListener(startIntro3, 1));
                        ((AppCompatButton) startIntro3.findViewById(R.id.onBackPressedButton)).setOnClickListener(new IntroClickListener(startIntro3, 2));
                        ((TextView) startIntro3.findViewById(R.id.shareDescription)).setText(startIntro3.getString(R.string.location_denied_text));
                        ((ImageView) startIntro3.findViewById(R.id.canvasTextInputsYesImage)).setVisibility(View.GONE);
                        ((ImageView) startIntro3.findViewById(R.id.canvasTextInputsBackImage)).setImageResource(R.drawable.ic_location);
                        ((ImageView) startIntro3.findViewById(R.id.canvasTextInputsNoImage)).setVisibility(View.GONE);
                        break;
                    }
                } else {
                    LocationUpdateListener locationUpdateListener = new LocationUpdateListener(startIntro3, 1);
                    LocationManager locationManager = (LocationManager) startIntro3.getSystemService("location");
                    // The network provider's cached fix can be null when none exists, and then
                    // nothing is stored here.
                    Location lastKnownLocation = locationManager.getLastKnownLocation("network");
                    if (lastKnownLocation != null) {
                        startIntro3.preferences.edit().putString("nKoordKeyNew", String.valueOf(lastKnownLocation.getLatitude())).apply();
                        startIntro3.preferences.edit().putString("eKoordKeyNew", String.valueOf(lastKnownLocation.getLongitude())).apply();
                        // PrefsHelper.l is called for introDone with 1 only when the stored value
                        // is not already 2.
                        if (!startIntro3.preferences.getString("introDone", "0").equals("2")) {
                            util.PrefsHelper.l(startIntro3.preferences, "introDone", "1");
                        }
                        startIntro3.helper.onLocationFound(startIntro3.self);
                    }
                    Criteria criteria = new Criteria();
                    // The value 2 is Criteria.ACCURACY_COARSE. The null looper below makes the
                    // single update arrive on the calling thread's looper.
                    criteria.setAccuracy(2);
                    locationManager.requestSingleUpdate(criteria, locationUpdateListener, null);
                    startIntro3.proceedToNextStep();
                    break;
                }
            // Both branches of case 0 break, so control never falls through into the notification
            // handling.
            default:
                Boolean bool2 = (Boolean) obj;
                StartIntro3 startIntro32 = this.intro;
                startIntro32.getClass();
                if (!bool2.booleanValue()) {
                    startIntro32.openNextStep();
                    break;
                } else {
                    startIntro32.openNextStep();
                    break;
                }
        }
    }
}

/*
 * Opens one of several screens from the Profile activity, chosen by an integer code from 1 to 7.
 * The Profile instance is both the launch context and the owner of lastClickTime, which this class
 * reads and writes to throttle repeated taps.
 */
package app.ui;

import android.content.Intent;
import android.os.SystemClock;

import com.bridezo.android.EditProfile;
import com.bridezo.android.EditSearch;
import com.bridezo.android.Me;
import com.bridezo.android.PowerBooster;
import com.bridezo.android.Profile;
import com.bridezo.android.VIP;

public final class ProfileNavigator {
    public final Profile profile;

    public ProfileNavigator(Profile profile) {
        this.profile = profile;
    }

    public void openScreen(int i) {
        // Taps are debounced: if the last accepted tap was at 10000 ms and this one comes at 10300
        // ms, the 300 ms gap is under 500, so the call returns without opening anything.
        if (SystemClock.elapsedRealtime() - this.profile.lastClickTime < 500) {
            return;
        }
        this.profile.lastClickTime = SystemClock.elapsedRealtime();
        // A code outside 1 to 7 keeps this Intent, which names no target class, and it is still
        // passed to startActivity.
        Intent intent = new Intent();
        if (i == 1) {
            intent = new Intent(this.profile, EditProfile.class);
        } else if (i == 2) {
            intent = new Intent(this.profile, EditSearch.class);
        } else if (i == 3) {
            // Codes 3 and 4 open the same Me screen and differ only in the "whichMe" extra, 0 or
            // 2.
            Intent intent2 = new Intent(this.profile, Me.class);
            intent2.putExtra("whichMe", 0);
            intent = intent2;
        } else if (i == 4) {
            Intent intent3 = new Intent(this.profile, Me.class);
            intent3.putExtra("whichMe", 2);
            intent = intent3;
        } else if (i == 5) {
            intent = new Intent(this.profile, VIP.class);
        } else if (i == 6) {
            // Code 6 opens the same VIP screen as code 5 but adds "whichInt" set to 1.
            Intent intent4 = new Intent(this.profile, VIP.class);
            intent4.putExtra("whichInt", 1);
            intent = intent4;
        } else if (i == 7) {
            intent = new Intent(this.profile, PowerBooster.class);
        }
        this.profile.startActivity(intent);
    }
}

/*
 * A success callback for Play services tasks that updates the app's SharedPreferences, ignoring
 * the task's result object. Type 0 removes the three transactionPower keys. Type 1 calls
 * util.PrefsHelper.l for extraBoost with 2 when the stored value is below 2, and always calls it
 * for zStartBoost with 2. Type 2 passes saveTransaction to util.PrefsHelper.k. Any other type
 * stores the current time in updated1 and removes didChangeInt and getNewProfiles.
 */
package app.ui;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Calendar;

public final class PrefsSuccessListener implements OnSuccessListener {
    // Selects which of the merged success handlers runs.
    public final int type;
    public final SharedPreferences preferences;

    public PrefsSuccessListener(SharedPreferences sharedPreferences, int i) {
        this.type = i;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                SharedPreferences sharedPreferences = this.preferences;
                sharedPreferences.edit().remove("transactionPower").apply();
                sharedPreferences.edit().remove("transactionPowerSKU").apply();
                sharedPreferences.edit().remove("transactionPowerQuantity").apply();
                break;
            case 1:
                SharedPreferences sharedPreferences2 = this.preferences;
                if (sharedPreferences2.getString("extraBoost", "0").equals("0")) {
                    util.PrefsHelper.l(sharedPreferences2, "extraBoost", "2");
                } else if (Integer.parseInt(sharedPreferences2.getString("extraBoost", "0")) < 2) {
                    util.PrefsHelper.l(sharedPreferences2, "extraBoost", "2");
                }
                util.PrefsHelper.l(sharedPreferences2, "zStartBoost", "2");
                break;
            case 2:
                util.PrefsHelper.k(this.preferences, "saveTransaction");
                break;
            default:
                SharedPreferences sharedPreferences3 = this.preferences;
                // Calendar.getInstance().getTimeInMillis() is epoch milliseconds, so the stored
                // long does not depend on the time zone.
                sharedPreferences3.edit().putLong("updated1", Calendar.getInstance().getTimeInMillis()).apply();
                sharedPreferences3.edit().remove("didChangeInt").apply();
                sharedPreferences3.edit().remove("getNewProfiles").apply();
                break;
        }
    }
}

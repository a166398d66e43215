/*
 * Click listener that saves the chosen distance unit and redraws the two unit buttons. Mode 0
 * stores km and calls AppHelper.selectKilometers, and any other mode stores mi and calls
 * AppHelper.selectMiles. Both branches write through the preferences of the holder's
 * SettingsAdapter and pass that adapter's context to AppHelper.
 */
package app.ui;

import android.view.View;

import util.PrefsHelper;

public final class DistanceUnitClickListener implements View.OnClickListener {
    public final DistanceUnitViewHolder holder;
    public final AppHelper helper;
    public final int mode;

    public DistanceUnitClickListener(DistanceUnitViewHolder distanceUnitViewHolder, AppHelper appHelper, int i) {
        this.mode = i;
        this.holder = distanceUnitViewHolder;
        this.helper = appHelper;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 selects kilometres; every other value, including negatives, takes the miles
        // branch.
        switch (this.mode) {
            case 0:
                DistanceUnitViewHolder distanceUnitViewHolder = this.holder;
                PrefsHelper.putString(distanceUnitViewHolder.adapter.prefs, "distanceKey", "km");
                SettingsAdapter settingsAdapter = distanceUnitViewHolder.adapter;
                // changeDistance is set to "2" for both units, so only distanceKey records which
                // unit was picked.
                PrefsHelper.putString(settingsAdapter.prefs, "changeDistance", "2");
                AppHelper.selectKilometers(settingsAdapter.context, distanceUnitViewHolder.kmButton, distanceUnitViewHolder.miButton);
                return;
            default:
                DistanceUnitViewHolder distanceUnitViewHolder2 = this.holder;
                PrefsHelper.putString(distanceUnitViewHolder2.adapter.prefs, "distanceKey", "mi");
                SettingsAdapter settingsAdapter2 = distanceUnitViewHolder2.adapter;
                PrefsHelper.putString(settingsAdapter2.prefs, "changeDistance", "2");
                AppHelper.selectMiles(settingsAdapter2.context, distanceUnitViewHolder2.kmButton, distanceUnitViewHolder2.miButton);
                return;
        }
    }
}

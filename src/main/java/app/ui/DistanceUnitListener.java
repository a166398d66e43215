/*
 * Click handler for the two unit buttons of a DistanceViewHolder. It writes the chosen unit to the
 * adapter's prefs under distanceKeySize and sets changeDistance to "2". It then restyles both
 * buttons at once, so they reflect the choice without the row being rebound.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import util.PrefsHelper;

public final class DistanceUnitListener implements View.OnClickListener {
    public final int unit;
    public final DistanceViewHolder holder;
    public final AppHelper helper;

    public DistanceUnitListener(DistanceViewHolder holder, AppHelper helper, int unit) {
        this.unit = unit;
        this.holder = holder;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        // unit 0 stores "km" and styles through styleKm; every other value stores "mi" and uses
        // styleMiles. Both branches write the same changeDistance value.
        switch (unit) {
            case 0:
                {
                    DistanceViewHolder holder = this.holder;
                    // DistanceViewHolder reads distanceKeySize at construction to pick its initial
                    // styling, so both classes must agree on "km" and "mi".
                    PrefsHelper.putString(holder.adapter.prefs, "distanceKeySize", "km");
                    SettingsAdapter adapter = holder.adapter;
                    PrefsHelper.putString(adapter.prefs, "changeDistance", "2");
                    Context context = adapter.context;
                    AppCompatButton kmButton = holder.kmButton;
                    AppCompatButton ftButton = holder.ftButton;
                    AppHelper.styleKm(context, kmButton, ftButton);
                    return;
                }
            default:
                {
                    DistanceViewHolder holder = this.holder;
                    PrefsHelper.putString(holder.adapter.prefs, "distanceKeySize", "mi");
                    SettingsAdapter adapter = holder.adapter;
                    PrefsHelper.putString(adapter.prefs, "changeDistance", "2");
                    Context context = adapter.context;
                    AppCompatButton kmButton = holder.kmButton;
                    AppCompatButton ftButton = holder.ftButton;
                    AppHelper.styleMiles(context, kmButton, ftButton);
                    return;
                }
        }
    }
}

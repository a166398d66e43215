/*
 * Shows a settings row that switches the distance unit between kilometres and miles. The
 * constructor finds the two toggle buttons and labels them. It reads the "distanceKey" preference
 * from the adapter, using "km" when it is absent, and highlights the matching button. It then
 * gives each button its own click listener, and both listeners share one AppHelper instance.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class DistanceUnitViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;
    public final SettingsAdapter adapter;
    public final AppCompatButton kmButton;
    public final AppCompatButton miButton;

    public DistanceUnitViewHolder(SettingsAdapter settingsAdapter, View view) {
        super(view);
        this.adapter = settingsAdapter;
        final AppHelper helper = new AppHelper();
        LinearLayout toggleContainer = (LinearLayout) view.findViewById(R.id.row_distance_button_cont);
        AppCompatButton appCompatButton = (AppCompatButton) toggleContainer.findViewById(R.id.km_button);
        this.kmButton = appCompatButton;
        AppCompatButton appCompatButton2 = (AppCompatButton) toggleContainer.findViewById(R.id.mi_button);
        this.miButton = appCompatButton2;
        appCompatButton.setText("km");
        appCompatButton2.setText("mi");
        // Only a stored value of exactly "mi" highlights the second button; a missing value or any
        // other string falls through to highlighting "km".
        if (settingsAdapter.prefs.getString("distanceKey", "km").equals("mi")) {
            AppHelper.highlightSecond(settingsAdapter.context, appCompatButton, appCompatButton2);
        } else {
            AppHelper.highlightFirst(settingsAdapter.context, appCompatButton, appCompatButton2);
        }
        // The last argument tells the listener which button was tapped: 0 for km and 1 for mi.
        appCompatButton.setOnClickListener(new DistanceUnitClickListener(this, helper, 0));
        appCompatButton2.setOnClickListener(new DistanceUnitClickListener(this, helper, 1));
    }
}

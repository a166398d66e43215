/*
 * Builds the units row of SettingsAdapter. It finds the two buttons inside
 * row_distance_button_cont and labels them "cm" and "ft/in". It styles them from the stored
 * distanceKeySize and wires each to a DistanceUnitListener: unit 0 for the first button, 1 for the
 * second.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class DistanceViewHolder extends BaseViewHolder {
    public static final int DEFAULT_TYPE;
    public final SettingsAdapter adapter;
    public final AppCompatButton kmButton;
    public final AppCompatButton ftButton;

    static {
        DEFAULT_TYPE = 0;
    }

    public DistanceViewHolder(SettingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        AppHelper helper = new AppHelper();
        View buttonRow = (LinearLayout) view.findViewById(R.id.row_distance_button_cont);
        kmButton = (AppCompatButton) buttonRow.findViewById(R.id.km_button);
        ftButton = (AppCompatButton) buttonRow.findViewById(R.id.mi_button);
        // These labels replace whatever text the layout gives the buttons.
        kmButton.setText("cm");
        ftButton.setText("ft/in");
        // A missing key defaults to "km"; any value other than "mi" styles the buttons as km.
        boolean miles = adapter.prefs.getString("distanceKeySize", "km").equals("mi");
        Context context = adapter.context;
        if (miles) {
            AppHelper.styleMiles(context, kmButton, ftButton);
        } else {
            AppHelper.styleKm(context, kmButton, ftButton);
        }
        kmButton.setOnClickListener(new DistanceUnitListener(this, helper, 0));
        ftButton.setOnClickListener(new DistanceUnitListener(this, helper, 1));
    }
}

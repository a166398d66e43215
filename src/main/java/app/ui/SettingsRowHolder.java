package app.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Row holder for SettingsAdapter3 with a label and the lines above and below it. A view id missing
 * from the layout leaves its field null.
 */
public final class SettingsRowHolder extends recycler.BaseViewHolder {
    public final SettingsAdapter3 adapter;
    public final View bottomLine;
    public final TextView label;
    public final View topLine;

    public SettingsRowHolder(SettingsAdapter3 settingsAdapter3, View view) {
        super(view);
        this.adapter = settingsAdapter3;
        this.label = (TextView) view.findViewById(2131231048);
        this.bottomLine = view.findViewById(2131231136);
        this.topLine = view.findViewById(2131231049);
    }
}

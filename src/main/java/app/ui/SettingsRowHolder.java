/*
 * Holds the header title and two line views of a SettingsAdapter3 row, found once when the holder
 * is created. topLine is the header_marker view and bottomLine the header_row view, and the holder
 * sets up no click handling of its own.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import com.bridezo.android.R;

public final class SettingsRowHolder extends recycler.BaseViewHolder {
    public final SettingsAdapter3 adapter;
    public final View bottomLine;
    public final TextView label;
    public final View topLine;

    public SettingsRowHolder(SettingsAdapter3 settingsAdapter3, View view) {
        super(view);
        this.adapter = settingsAdapter3;
        this.label = (TextView) view.findViewById(R.id.header_title);
        this.bottomLine = view.findViewById(R.id.header_row);
        this.topLine = view.findViewById(R.id.header_marker);
    }
}

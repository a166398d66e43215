/*
 * Holds the show-in-search switch from its row view along with the parent SettingsAdapter2. It
 * attaches a kind 0 SwitchCheckListener, which casts back to this class to reach the parent's
 * prefs and context.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.bridezo.android.R;
import recycler.BaseViewHolder;

public final class SwitchViewHolder extends BaseViewHolder {
    public final SettingsAdapter2 parent;
    public final SwitchCompat switchView;

    public SwitchViewHolder(SettingsAdapter2 parent, View view) {
        super(view);
        this.parent = parent;
        View found = view.findViewById(R.id.showMyInSearchSwitch);
        this.switchView = (SwitchCompat) found;
        this.switchView.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));


    }
}

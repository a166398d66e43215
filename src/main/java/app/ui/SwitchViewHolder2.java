/*
 * View holder for the settings switch row: it finds the switch and the info button in the inflated
 * view, attaches a checked-change listener and a click listener, each built with this holder and
 * 1, and keeps the adapter for binding.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class SwitchViewHolder2 extends BaseViewHolder {
    public final AppCompatImageButton button;
    public final SettingsAdapter3 adapter;
    public final SwitchCompat switchView;

    public SwitchViewHolder2(SettingsAdapter3 adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.switchView = (SwitchCompat) view.findViewById(R.id.vip_switch);
        this.button = (AppCompatImageButton) view.findViewById(R.id.vip_info_button);
        this.switchView.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));
        this.button.setOnClickListener(new ClickDispatcher(this, 1));
    }
}

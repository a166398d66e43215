/*
 * Holds a SettingsAdapter2 row with a name and a time text; a tap passes the value of c() to the
 * adapter's viewListener and does nothing while that listener is null.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.bridezo.android.R;

public final class RecentViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {
    public final SettingsAdapter2 adapter;
    public final TextView titleView;
    public final TextView subtitleView;

    public RecentViewHolder(SettingsAdapter2 settingsAdapter2, View view) {
        super(view);
        this.adapter = settingsAdapter2;
        this.titleView = (TextView) view.findViewById(R.id.textViewListChatName);
        this.subtitleView = (TextView) view.findViewById(R.id.textViewListChatTime);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MultiCallback callback = this.adapter.viewListener;
        if (callback != null) {
            callback.selectOption(this.c());
        }
    }
}

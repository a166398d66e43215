/*
 * Holds one SettingsAdapter2 row: it finds the header row, title and value views once and forwards
 * clicks on the whole item to the adapter.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import com.bridezo.android.R;

public final class ItemClickViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {
    public final SettingsAdapter2 adapter;
    public final TextView detailText;
    public final TextView nameText;
    public final View rowView;

    public ItemClickViewHolder(SettingsAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.rowView = itemView.findViewById(R.id.header_row);
        this.nameText = (TextView) itemView.findViewById(R.id.settings_title);
        this.detailText = (TextView) itemView.findViewById(R.id.settings_value);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        MultiCallback multiCallback = this.adapter.viewListener;
        if (multiCallback != null) {
            // Clicks are dropped while the adapter has no viewListener; otherwise the result of
            // c() is passed to selectOption.
            multiCallback.selectOption(c());
        }
    }
}

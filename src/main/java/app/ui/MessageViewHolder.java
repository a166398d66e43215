/*
 * Holds the title text, row and marker views of a SettingsAdapter2 header row. Unlike the item
 * holder, it registers no click listener.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import com.bridezo.android.R;

public final class MessageViewHolder extends recycler.BaseViewHolder {
    public final SettingsAdapter2 adapter;
    public final View badgeView;
    public final View rowView;
    public final TextView textView;

    public MessageViewHolder(SettingsAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        TextView textView = (TextView) itemView.findViewById(R.id.header_title);
        this.textView = textView;
        this.rowView = itemView.findViewById(R.id.header_row);
        this.badgeView = itemView.findViewById(R.id.header_marker);
    }
}

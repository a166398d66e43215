/*
 * View holder for SettingsAdapter rows. The constructor looks up the label, line and arrow views.
 * bindRow shows the arrow without the line on rows 0 and 3 and the line without the arrow on all
 * other rows, then takes the label text from the adapter's data.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class HeaderViewHolder2 extends BaseViewHolder {
    public final SettingsAdapter adapter;
    public final View arrowView;
    public final View lineView;
    public final TextView label;

    public HeaderViewHolder2(SettingsAdapter adapter, View view) {
        super(view);
        
        this.adapter = adapter;
        this.label = (TextView) view.findViewById(R.id.label);
        this.lineView = view.findViewById(R.id.lineView);
        this.arrowView = view.findViewById(R.id.arrowView);
    }

    public static void bindRow(HeaderViewHolder2 holder, int position) {
        View arrowView = holder.arrowView;
        View lineView = holder.lineView;
        
        if (position == 0 || position == 3) {
            lineView.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
        }
        
        // adapter.data must be a String[] with an entry at position, or the cast or the index
        // throws.
        String item = ((String[]) holder.adapter.data)[position];
        
        holder.label.setText(item);
    }
}

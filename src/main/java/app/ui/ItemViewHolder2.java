/*
 * Row holder that keeps its OptionsAdapter and looks up the title, divider and extra views once at
 * construction, so binding code can use them directly.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.bridezo.android.R;

public final class ItemViewHolder2 extends recycler.BaseViewHolder {
    public final View extraView;
    public final View dividerView;
    public final OptionsAdapter adapter;
    public final TextView titleView;
    public ItemViewHolder2(OptionsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        dividerView = itemView.findViewById(R.id.divider);
        extraView = itemView.findViewById(R.id.extra);
    }
}

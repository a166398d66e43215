/*
 * Row holder for MenuAdapter. It keeps its adapter and finds the title, row container and marker
 * views once in the constructor, so binding code can use the fields without repeated lookups.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class MenuViewHolder extends BaseViewHolder {
    public final View arrowView;
    public final View container;
    public final TextView titleView;
    public final MenuAdapter adapter;

    public MenuViewHolder(MenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.header_title);
        this.container = itemView.findViewById(R.id.header_row);
        this.arrowView = itemView.findViewById(R.id.header_marker);
    }
}

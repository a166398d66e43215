package app.ui;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Looks up the same title and second view IDs as TextViewHolder2, and also a container.
 */
public final class MenuViewHolder extends BaseViewHolder {
    public final View arrowView;
    public final View container;
    public final TextView titleView;
    public final MenuAdapter adapter;

    public MenuViewHolder(MenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(2131231048);
        this.container = itemView.findViewById(2131231136);
        this.arrowView = itemView.findViewById(2131231049);
    }
}

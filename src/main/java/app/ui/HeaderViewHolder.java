package app.ui;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Looks up the title, icon and marker views once at construction, so binding can reuse them.
 */
public final class HeaderViewHolder extends BaseViewHolder {
    public final PlacesAdapter adapter;
    public final View iconView;
    public final View markerView;
    public final TextView title;

    public HeaderViewHolder(PlacesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(2131231048);
        this.iconView = view.findViewById(2131231136);
        this.markerView = view.findViewById(2131231049);
    }
}

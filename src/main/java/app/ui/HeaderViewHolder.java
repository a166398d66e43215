/*
 * Holds the title, header row and marker views of a header layout, found once at construction,
 * together with the PlacesAdapter that created it.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class HeaderViewHolder extends BaseViewHolder {
    public final PlacesAdapter adapter;
    public final View iconView;
    public final View markerView;
    public final TextView title;

    public HeaderViewHolder(PlacesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(R.id.header_title);
        this.iconView = view.findViewById(R.id.header_row);
        this.markerView = view.findViewById(R.id.header_marker);
    }
}

/*
 * Holds the end row that PlacesAdapter mode 0 builds for view type 0, and passes the value of c()
 * to the adapter's clickHandler on a tap.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.bridezo.android.R;

public final class ItemViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {
    public final PlacesAdapter adapter;
    public final View headerView;
    public final View footerView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ItemViewHolder(PlacesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // PlacesAdapter.g hides both of these views for this row.
        headerView = view.findViewById(R.id.bottomSeparator);
        footerView = view.findViewById(R.id.bottomLine);
        titleView = (TextView) view.findViewById(R.id.textViewListChatName);
        subtitleView = (TextView) view.findViewById(R.id.textViewListChatTime);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // In mode 0 clickHandler must hold a MultiCallback or null, or this cast throws
        // ClassCastException.
        MultiCallback callback = (MultiCallback) this.adapter.clickHandler;
        if (callback != null) {
            callback.selectOption(this.c());
        }
    }
}

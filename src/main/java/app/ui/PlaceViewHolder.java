/*
 * Holds each type-3 row of PlacesAdapter mode 0, that is, the row at position 1 and every saved
 * place. A tap passes the value of c() to the adapter's clickHandler. A long press on a saved
 * place opens a delete dialog, whose confirm button hands the router, the position, 1 and the
 * place to DialogClickListener2.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridezo.android.EditLocation;
import com.bridezo.android.R;

public final class PlaceViewHolder extends recycler.BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final PlacesAdapter adapter;
    public final View dividerView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    public PlaceViewHolder(PlacesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.textViewListChatName);
        subtitleView = (TextView) view.findViewById(R.id.textViewListChatTime);
        iconView = (ImageView) view.findViewById(R.id.name);
        dividerView = view.findViewById(R.id.bottomSeparator);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MultiCallback callback = (MultiCallback) this.adapter.clickHandler;
        if (callback != null) {
            callback.selectOption(this.c());
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        EventRouter router = (EventRouter) this.adapter.longClickHandler;
        if (router != null) {
            int adapterPosition = this.c();
            // Position 1 is the row filled from myOrt and never offers deletion; every other
            // type-3 row sits at position 3 or later, so the index below is never negative.
            if (adapterPosition != 1) {
                // saved locations start at position 3
                int locationIndex = adapterPosition - 3;
                EditLocation editLocation = (EditLocation) router.target;
                // The dialog is skipped when the position lies past the end of the list.
                if (editLocation.locationList.size() > locationIndex) {
                    ChatMessage chatMessage = (ChatMessage) editLocation.locationList.get(locationIndex);
                    h.e_2 dialog = new A6.n_2(editLocation.activity).c();
                    dialog.setTitle(R.string.delete_place_title);
                    dialog.j(chatMessage.place);
                    dialog.i(-1, editLocation.getString(R.string.delete), new DialogClickListener2(router, adapterPosition, 1, chatMessage));
                    dialog.i(-2, editLocation.getString(R.string.cancel), new DismissListener(2));
                    dialog.show();
                }
            }
        }
        // true is returned even when no dialog opened, so every long press is consumed and no
        // click follows it.
        return true;
    }
}

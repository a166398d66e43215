/*
 * Holds the label and image of a places cell and passes a click on the cell to the adapter's
 * longClickHandler, cast to ProfileNavigator, with this holder's c() value for openScreen.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bridezo.android.R;

public final class ImageItemViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {
    public final PlacesAdapter adapter;
    public final TextView label;
    public final AppCompatImageView imageView;

    public ImageItemViewHolder(PlacesAdapter _adapter, View pos) {
        super(pos);
        this.adapter = _adapter;

        label = (TextView) pos.findViewById(R.id.img_label);
        imageView = (AppCompatImageView) pos.findViewById(R.id.places_image);

        pos.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        ProfileNavigator cd = (ProfileNavigator) this.adapter.longClickHandler;
        // Nothing happens when no handler is set; a handler of another type makes the cast above
        // throw.
        if (cd != null) {
            cd.openScreen(this.c());
        }

    }
}

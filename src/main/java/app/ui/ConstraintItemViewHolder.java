/*
 * Holds the label and container of a places grid cell and passes a click on the cell to the
 * adapter's longClickHandler, cast to ProfileNavigator, with this holder's c() value for
 * openScreen.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridezo.android.R;

public final class ConstraintItemViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {

    public final PlacesAdapter adapter;

    public final TextView label;

    public final ConstraintLayout container;


    public ConstraintItemViewHolder(PlacesAdapter _adapter, View pos) {
        super(pos);
        this.adapter = _adapter;

        label = (TextView) pos.findViewById(R.id.img_label);

        container = (ConstraintLayout) pos.findViewById(R.id.main_container);

        pos.setOnClickListener(this);
    }


    @Override
    public final void onClick(View view) {
        // A null handler ignores the click; a handler of another type makes this cast throw.
        ProfileNavigator cd = (ProfileNavigator) adapter.longClickHandler;
        if (cd != null) {
            cd.openScreen(c());
        }
    }
}

/*
 * Holds the open button of a places row and routes its clicks through a ClickDispatcher built with
 * this holder and code 4, so the dispatcher can reach the PlacesAdapter stored here.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.bridezo.android.R;

public final class ButtonViewHolder2 extends recycler.BaseViewHolder {
    public final PlacesAdapter adapter;
    public final AppCompatButton button;

    public ButtonViewHolder2(PlacesAdapter _adapter, View itemView) {
        super(itemView);
        this.adapter = _adapter;

        button = (AppCompatButton) itemView.findViewById(R.id.open_bt);
        button.setOnClickListener(new ClickDispatcher(this, 4));
    }
}

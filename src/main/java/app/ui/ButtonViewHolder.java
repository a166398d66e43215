/*
 * Keeps the owning ChatAdapter2 and the view's intro_button, whose clicks go to a ClickDispatcher
 * built from this holder and the constant 3.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class ButtonViewHolder extends BaseViewHolder {
    public final ChatAdapter2 owner;
    public final AppCompatButton button;

    public ButtonViewHolder(ChatAdapter2 owner, View view) {
        super(view);
        this.owner = owner;
        this.button = view.findViewById(R.id.intro_button);
        this.button.setOnClickListener(new ClickDispatcher(this, 3));
    }
}

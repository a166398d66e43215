package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import recycler.BaseViewHolder;

public final class ButtonViewHolder extends BaseViewHolder {
    public final ChatAdapter2 owner;
    public final AppCompatButton button;

    public ButtonViewHolder(ChatAdapter2 owner, View view) {
        super(view);
        this.owner = owner;
        this.button = view.findViewById(2131231090);
        // Clicks are routed through ClickDispatcher with this holder and selector 3.
        this.button.setOnClickListener(new ClickDispatcher(this, 3));
    }
}

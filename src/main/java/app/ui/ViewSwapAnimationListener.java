/*
 * When an animation ends, sets the button to GONE so it no longer takes layout space, and raises
 * the image button above its siblings with bringToFront. Start and repeat events are ignored.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

public final class ViewSwapAnimationListener implements Animation.AnimationListener {
    public final AppCompatButton button;
    public final ImageButton imageButton;

    public ViewSwapAnimationListener(final AppCompatButton button, final AppCompatImageButton imageButton) {
        this.button = button;
        this.imageButton = imageButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        button.setVisibility(View.GONE);
        imageButton.bringToFront();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

/*
 * Acts only when the animation it listens to ends. It hides the given button and brings the image
 * button to the front. Start and repeat events are ignored.
 */
package com.bridezo.android;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

public final class MainActivity$HideAnimationListener implements Animation.AnimationListener {

    public final AppCompatButton hideButton;

    public MainActivity$HideAnimationListener(AppCompatButton button, AppCompatImageButton imageButton) {
        this.hideButton = button;
        this.imageButton = imageButton;
    }

    public final ImageButton imageButton;

    /**
     * GONE also frees the button's layout space, and bringToFront then draws the image button
     * above its siblings.
     */
    public final void onAnimationEnd(Animation animFadeOut) {
        this.hideButton.setVisibility(View.GONE);
        this.imageButton.bringToFront();
    }

    public final void onAnimationRepeat(Animation animation) {}

    public final void onAnimationStart(Animation animation) {}

}

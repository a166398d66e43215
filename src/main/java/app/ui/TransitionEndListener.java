/*
 * Finishes a tab switch on MainActivity when the animation ends. It records the previous tab,
 * brings the animated layout to the front, selects tab 1 or 2 depending on which layout that is,
 * and starts a k5.SessionTimer. It then resets the other layout, clears that layout's animator
 * listener and shows the content for the current tab. The three kinds run the same steps with
 * timer kinds 4, 8 and 9, and only kind 0 also clears the search text.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridezo.android.MainActivity;

public final class TransitionEndListener
extends AnimatorListenerAdapter {
    public final LinearLayout layout;
    public final LinearLayout otherLayout;
    public final ImageView image;
    public final int kind;
    public final MainActivity activity;

    public TransitionEndListener(MainActivity activity, LinearLayout layout, LinearLayout otherLayout, ImageView image, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.layout = layout;
        this.otherLayout = otherLayout;
        this.image = image;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                super.onAnimationEnd(animator);
                MainActivity activity = this.activity;
                // previousTab takes currentTab as it stands before selectTab is called.
                activity.previousTab = activity.currentTab;
                View layout = this.layout;
                layout.bringToFront();
                // This is a reference comparison: the first tab layout selects tab 1, and any
                // other layout selects tab 2.
                if (layout == activity.firstTabLayout) {
                    activity.selectTab(1);
                } else {
                    activity.selectTab(2);
                }
                new k5.SessionTimer(this, 4).start();
                LinearLayout otherLayout = this.otherLayout;
                MainActivity.resetTabLayout(activity, otherLayout, this.image);
                // A ViewPropertyAnimator keeps its listener between animations, so clearing it
                // stops a listener left on the other layout from firing on that layout's next
                // animation.
                otherLayout.animate().setListener(null).start();
                activity.searchText.setText("");
                int currentTab = activity.currentTab;
                // Branches on currentTab as read after selectTab; a value other than 1 or 2 shows
                // neither tab.
                if (currentTab == 2) {
                    activity.showSecondTab();
                } else if (currentTab == 1) {
                    activity.showFirstTab();
                }
                return;
            }
            case 1: {
                super.onAnimationEnd(animator);
                MainActivity activity = this.activity;
                activity.previousTab = activity.currentTab;
                View layout = this.layout;
                layout.bringToFront();
                if (layout == activity.firstTabLayout) {
                    activity.selectTab(1);
                } else {
                    activity.selectTab(2);
                }
                // Kind 1 matches kind 0 except that it uses timer kind 8 and keeps the search
                // text.
                new k5.SessionTimer(this, 8).start();
                LinearLayout otherLayout = this.otherLayout;
                MainActivity.resetTabLayout(activity, otherLayout, this.image);
                otherLayout.animate().setListener(null).start();
                int currentTab = activity.currentTab;
                if (currentTab == 2) {
                    activity.showSecondTab();
                } else if (currentTab == 1) {
                    activity.showFirstTab();
                }
                return;
            }
            default: {
                super.onAnimationEnd(animator);
                MainActivity activity = this.activity;
                activity.previousTab = activity.currentTab;
                View layout = this.layout;
                layout.bringToFront();
                if (layout == activity.firstTabLayout) {
                    activity.selectTab(1);
                } else {
                    activity.selectTab(2);
                }
                // Every kind other than 0 and 1 uses timer kind 9 and also leaves the search text
                // as it is.
                new k5.SessionTimer(this, 9).start();
                LinearLayout otherLayout = this.otherLayout;
                MainActivity.resetTabLayout(activity, otherLayout, this.image);
                otherLayout.animate().setListener(null).start();
                int currentTab = activity.currentTab;
                if (currentTab == 2) {
                    activity.showSecondTab();
                } else if (currentTab == 1) {
                    activity.showFirstTab();
                }
                return;
            }
        }
    }
}

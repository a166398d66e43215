/*
 * Completes a tab switch when a swipe animation ends, working on the MainActivity held as the
 * host's target. It saves the current tab as previous, brings the finished layout to the front,
 * selects tab 1 when that layout is the first tab's and tab 2 otherwise, starts a SessionTimer,
 * resets the other layout and icon, and calls the handler for the current tab. The phase only
 * changes the SessionTimer code: 10 for phase 0, 11 for any other.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.tasks.SessionTimer;

import com.bridezo.android.MainActivity;

public final class TransitionListener extends AnimatorListenerAdapter {
    public final int phase;
    public final SwipeTouchListener host;
    public final LinearLayout layout;
    public final LinearLayout nextLayout;
    public final ImageView icon;

    public TransitionListener(SwipeTouchListener host, LinearLayout layout, LinearLayout nextLayout, ImageView icon, int phase) {
        super();
        this.phase = phase;
        this.host = host;
        this.layout = layout;
        this.nextLayout = nextLayout;
        this.icon = icon;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (phase) {
            case 0:
                super.onAnimationEnd(animation);
                final MainActivity activity = (MainActivity) host.target;
                // previousTab is copied before selectTab runs, so it holds the tab shown while the
                // animation played.
                activity.previousTab = activity.currentTab;
                layout.bringToFront();
                if (layout == activity.firstTabLayout) {
                    activity.selectTab(1);
                } else {
                    activity.selectTab(2);
                }
                new SessionTimer(this, 10).start();
                LinearLayout view = nextLayout;
                MainActivity.resetTab(activity, view, icon);
                // Clearing the listener on nextLayout's animator keeps a later animation of that
                // view from firing this end handler again.
                view.animate().setListener(null).start();
                // The handler is picked from currentTab as read after selectTab, so a value other
                // than 1 or 2 calls neither.
                int status = activity.currentTab;
                if (status == 2) {
                    activity.onSecondTabSelected();
                } else if (status == 1) {
                    activity.onFirstTabSelected();
                }
                break;
            default:
                super.onAnimationEnd(animation);
                final MainActivity activity2 = (MainActivity) host.target;
                activity2.previousTab = activity2.currentTab;
                layout.bringToFront();
                if (layout == activity2.firstTabLayout) {
                    activity2.selectTab(1);
                } else {
                    activity2.selectTab(2);
                }
                new SessionTimer(this, 11).start();
                LinearLayout view2 = nextLayout;
                MainActivity.resetTab(activity2, view2, icon);
                view2.animate().setListener(null).start();
                int status2 = activity2.currentTab;
                if (status2 == 2) {
                    activity2.onSecondTabSelected();
                } else if (status2 == 1) {
                    activity2.onFirstTabSelected();
                }
                break;
        }
    }
}

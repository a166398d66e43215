/*
 * Does nothing on ticks; when the countdown ends it fades the image view to fully transparent over
 * fadeDuration and starts a SessionTimer.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.ImageView;

import com.bridezo.android.MainActivity;

import timer.SessionTimer;

public final class FadeCountDownTimer extends CountDownTimer {

    public final long fadeDuration;
    public final MainActivity activity;
    public final ImageView view;

    public FadeCountDownTimer(MainActivity activity,long del1, long counte, ImageView view, long fadeDuration) {
        super(del1, counte);
        this.activity = activity;
        this.view = view;
        this.fadeDuration = fadeDuration;
    }

    public final void onTick(long millisUntilFinished) {
    }

    public final void onFinish() {
        view.animate().alpha(0.0f).setDuration(this.fadeDuration);
        long fadeDuration1 = this.fadeDuration;
        // fadeDuration is passed as both SessionTimer arguments, so that timer has the same length
        // as the fade started above.
        new SessionTimer(this, fadeDuration1, fadeDuration1).start();
    }
}

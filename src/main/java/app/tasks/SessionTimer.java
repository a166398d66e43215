package app.tasks;

import android.os.CountDownTimer;

import com.bridezo.android.MainActivity;

import app.ui.MainTimer;
import app.ui.TransitionListener;

/**
 * Runs after a card animation of the main screen: mode 10 ends the swipe after 300 ms, mode 11
 * frees the busy flag after one second.
 */
public final class SessionTimer extends CountDownTimer {
    public final MainActivity activity;
    public final int mode;

    public SessionTimer(TransitionListener listener, int mode) {
        super(mode == 11 ? 1000L : 300L, mode == 11 ? 1000L : 300L);
        this.activity = (MainActivity) listener.host.target;
        this.mode = mode;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        new MainTimer(this.activity, this.mode).onFinish();
    }
}

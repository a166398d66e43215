package k5;

import android.os.CountDownTimer;

import com.bridezo.android.MainActivity;

import app.ui.LocationUpdateListener;
import app.ui.MainTimer;
import app.ui.TransitionEndListener;

/**
 * A short main-screen delay: after a tab switch (modes 4, 8, 9) or after the position moved (mode
 * 2, reload the people for the new place). When it ends, the main screen's timer step of that
 * mode runs.
 */
public final class SessionTimer extends CountDownTimer {
    public final MainActivity activity;
    public final int mode;

    public SessionTimer(TransitionEndListener listener, int mode) {
        super(300L, 300L);
        this.activity = listener.activity;
        this.mode = mode;
    }

    public SessionTimer(LocationUpdateListener listener) {
        super(300L, 300L);
        this.activity = (MainActivity) listener.owner;
        this.mode = 2;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        new MainTimer(this.activity, this.mode).onFinish();
    }
}

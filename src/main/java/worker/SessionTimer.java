package worker;

import android.os.CountDownTimer;

import com.bridezo.android.MainActivity;

import app.ui.MainTimer;
import app.ui.TaskResultListener;

/**
 * Ten seconds after a batch of people queries the pending like is forgotten (mode 7).
 */
public final class SessionTimer extends CountDownTimer {
    public final MainActivity activity;
    public final int mode;

    public SessionTimer(int mode, TaskResultListener listener, boolean unused) {
        super(10000L, 10000L);
        this.activity = (MainActivity) listener.owner;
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

package timing;

import android.os.CountDownTimer;

import com.bridezo.android.MainActivity;

import app.ui.FailureHandler2;
import app.ui.MainTimer;

/**
 * A server call of the main screen failed: ten seconds later it is tried again (mode 5). The
 * started timer is kept in MainActivity.retryTimer until then.
 */
public final class RetryTimer extends CountDownTimer {
    public final MainActivity activity;
    public final int mode;

    public RetryTimer(int mode, FailureHandler2 handler, boolean unused) {
        super(10000L, 10000L);
        this.activity = handler.activity;
        this.mode = mode;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        this.activity.retryTimer = null;
        new MainTimer(this.activity, this.mode).onFinish();
    }
}

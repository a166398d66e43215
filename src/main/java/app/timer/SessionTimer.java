package app.timer;

import android.os.CountDownTimer;

import com.bridezo.android.MainActivity;

import app.ui.MainSuccessListener;
import app.ui.MainTimer;

/**
 * The people list could not be loaded: after five seconds the main screen loads it again (kept
 * in MainActivity.sessionTimer until then).
 */
public final class SessionTimer extends CountDownTimer {
    public final MainActivity activity;

    public SessionTimer(MainSuccessListener listener) {
        super(5000L, 5000L);
        this.activity = listener.activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        new MainTimer(this.activity, 3).onFinish();
    }
}

package session;

import android.os.CountDownTimer;

import com.bridezo.android.MyApplication;

/**
 * The foreground session of the app: while the app is open the inbox is downloaded again every
 * minute (the app is started in onResume and stopped in onStop).
 */
public final class SessionTimer extends CountDownTimer {
    public final MyApplication application;

    public SessionTimer(MyApplication application) {
        super(60000L, 60000L);
        this.application = application;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        MyApplication app = this.application;
        if (app.helper.shouldRefresh(app)) {
            app.helper.refresh(app, app.prefs, 1000, 0);
        }
        start();
    }
}

package timers;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.bridezo.android.VIP;

import java.util.Calendar;

/**
 * The countdown of a running deal or offer on the VIP screen: every second the prices and their
 * "ends in" badges are drawn again; when the deal or offer ends, once more without it.
 */
public final class SessionTimer extends CountDownTimer {
    public final VIP vip;

    public SessionTimer(VIP vip) {
        super(remaining(vip), 1000L);
        this.vip = vip;
    }

    /** Time left until the deal (dealT) or else the offer (offerEnd) ends; at least one second. */
    static long remaining(VIP vip) {
        SharedPreferences prefs = vip.prefs;
        long now = Calendar.getInstance().getTimeInMillis();
        long end = prefs.getString("dealK", null) != null && prefs.getLong("dealT", 0L) > now
                ? prefs.getLong("dealT", 0L) : prefs.getLong("offerEnd", 0L);
        return Math.max(1000L, end - now);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (!this.vip.isFinishing()) {
            this.vip.updatePrices();
        }
    }

    @Override
    public final void onFinish() {
        this.vip.countdownTimer = null;
        if (!this.vip.isFinishing()) {
            this.vip.updatePrices();
        }
    }
}

/*
 * Counts down once for ten seconds and then calls AppHelper.retry with the context, preferences
 * and the two counts given at construction. Ticks do nothing.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

public final class RetryTimer extends CountDownTimer {
    public final Context context;
    public final SharedPreferences prefs;
    public final AppHelper owner;
    public final int tries;
    public final int limit;

    public RetryTimer(AppHelper appHelper, Context context, SharedPreferences preferences, int i, int i2) {
        // Duration and tick interval are both 10000 ms, so the timer fires onFinish once after ten
        // seconds.
        super(10000, 10000);
        this.owner = appHelper;
        this.context = context;
        this.prefs = preferences;
        this.tries = i;
        this.limit = i2;
    }

    public final void onFinish() {
        this.owner.retry(this.context, this.prefs, this.tries, this.limit);
    }

    public final void onTick(long j) {
    }
}

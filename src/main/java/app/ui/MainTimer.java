/*
 * Counts down for MainActivity and, depending on mode, does work on each tick and at the end by
 * changing the activity's fields and calling its methods. Constructors take explicit times, use
 * fixed pairs of 50 ms or 10 s, or derive duration and interval from the mode through two lookup
 * tables. Mode 1 refreshes the countdown display on each tick. Modes above 13 and negative modes
 * call step on every tick. onFinish picks the end action by mode.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.View;
import androidx.core.content.ContextCompat;

import com.bridezo.android.MainActivity;
import com.bridezo.android.R;

public final class MainTimer
extends CountDownTimer {
    public final MainActivity activity;
    public final int mode;

    /**
     * The byte parameter is never read and only selects this overload: 50 ms with a 50 ms
     * interval.
     */
    public MainTimer(MainActivity activity, int mode, byte unused) {
        super(50L, 50L);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The boolean parameter is never read and only selects this overload: 10 s with a 10 s
     * interval.
     */
    public MainTimer(MainActivity activity, int mode, boolean unused) {
        super(10000L, 10000L);
        this.mode = mode;
        this.activity = activity;
    }

    public MainTimer(MainActivity activity, long millisInFuture, long countDownInterval, int mode) {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Derives both times from the mode. For example, mode 3 runs 5000 ms with one 5000 ms
     * interval, and mode 0 falls to the default of 300 ms for both.
     */
    public MainTimer(MainActivity activity, int mode) {
        this(activity, durationFor(mode), intervalFor(mode), mode);
    }

    private final void noOp() {
    }

    private final void noOpTick0(long millisUntilFinished) {
    }

    private final void noOpTick2(long millisUntilFinished) {
    }

    private final void noOpTick3(long millisUntilFinished) {
    }

    private final void noOpTick4(long millisUntilFinished) {
    }

    private final void noOpTick5(long millisUntilFinished) {
    }

    private final void noOpTick6(long millisUntilFinished) {
    }

    private final void noOpTick7(long millisUntilFinished) {
    }

    private final void noOpTick8(long millisUntilFinished) {
    }

    private final void noOpTick9(long millisUntilFinished) {
    }

    private final void noOpTick10(long millisUntilFinished) {
    }

    private final void noOpTick11(long millisUntilFinished) {
    }

    private final void noOpTick12(long millisUntilFinished) {
    }

    private final void noOpTick13(long millisUntilFinished) {
    }

    // Total run time of the timer for the given mode.
    private static long durationFor(int mode) {
        switch (mode) {
            case 1: {
                return 1000000L;
            }
            case 3: {
                return 5000L;
            }
            case 7: {
                return 3000L;
            }
            case 11: {
                return 1000L;
            }
            case 12: {
                return 2000L;
            }
            case 13: {
                return 500L;
            }
            case 14: {
                return 86400000L;
            }
            // Modes without a case here, such as 0, 2, 4 to 6 and 8 to 10, run for 300 ms.
            default: {
                return 300L;
            }
        }
    }

    // Tick interval of the timer for the given mode.
    private static long intervalFor(int mode) {
        switch (mode) {
            case 1: {
                return 1000L;
            }
            case 3: {
                return 5000L;
            }
            case 7: {
                return 3000L;
            }
            case 11: {
                return 1000L;
            }
            case 12: {
                return 2000L;
            }
            case 13: {
                return 500L;
            }
            case 14: {
                // Mode 14 pairs a one-day duration with a 20 ms interval, about 4,320,000 ticks,
                // and each of those ticks calls step in onTick.
                return 20L;
            }
            default: {
                return 300L;
            }
        }
    }

    @Override
    public final void onFinish() {
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Mode 0 puts the window back to normal: it resets the overlay counters and
                // restores the default UI flags and bar colours. It hides the overlay before
                // calling onOverlayHidden.
                activity.overlayState = 0;
                activity.overlayCounter = 0;
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.defaultUiVisibility);
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity.context, R.color.statusBarNormal));
                activity.getWindow().setNavigationBarColor(activity.navigationBarColor);
                activity.overlayView.setVisibility(View.GONE);
                activity.onOverlayHidden();
                return;
            }
            case 1: {
                // Mode 1 has no end action; its work happens in onTick.
                break;
            }
            case 2: {
                activity.refreshState();
                break;
            }
            case 3: {
                activity.refreshState();
                return;
            }
            case 4: {
                MainActivity.handleTimerEnd(activity);
                return;
            }
            case 5: {
                MainActivity.handleTimerEnd(activity);
                return;
            }
            case 6: {
                activity.refreshViews();
                return;
            }
            case 7: {
                activity.pendingCount = 0;
                activity.pendingItem = null;
                return;
            }
            case 8: {
                activity.pendingQuery = null;
                activity.refreshState();
                return;
            }
            case 9: {
                activity.refreshState();
                return;
            }
            case 10: {
                MainActivity.handleTimerEnd(activity);
                return;
            }
            case 11: {
                activity.busyFlag = 0;
                return;
            }
            case 12: {
                MainActivity.handleDelayEnd(activity);
                return;
            }
            case 13: {
                // Mode 13 does nothing per tick and calls step 300 times in a row when it ends.
                for (int i = 0; i < 300; i++) {
                    MainActivity.step(activity);
                }
                return;
            }
            default: {
                MainActivity.step(activity);
                return;
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                break;
            }
            case 1: {
                // The display is updated only while the activity is not finishing and its
                // countdown display exists; otherwise the tick is skipped.
                if (!activity.isFinishing()) {
                    h.e_2 display = activity.countdownDisplay;
                    if (display == null) {
                        break;
                    }
                    display.j(activity.countdownValue());
                }
                break;
            }
            // Modes without a case here call step on every tick. They then fall through into the
            // shared return of modes 2 to 13, which do nothing per tick.
            default: {
                MainActivity.step(activity);
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13: {
                return;
            }
        }
    }
}

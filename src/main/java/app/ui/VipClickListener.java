/*
 * Click listener for the VIP screen whose action is fixed by the mode given at construction. Mode
 * 0 closes the screen, guarded against repeated taps. Modes 1 and 2 select the one-month and
 * six-month plans, and any other mode selects the yearly plan.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

import com.bridezo.android.VIP;

public final class VipClickListener implements View.OnClickListener {
    public final VIP vip;
    public final int mode;

    public VipClickListener(VIP vip, int mode) {
        this.mode = mode;
        this.vip = vip;
    }

    @Override
    public final void onClick(View view) {
        VIP vip = this.vip;
        switch (this.mode) {
            case 0: {
                // A tap is ignored if the previous accepted one was less than 1000 ms earlier.
                // Taps at 5000 and 5400 ms close the screen once, and the second tap does nothing.
                if (SystemClock.elapsedRealtime() - vip.lastBackPressTime >= 1000L) {
                    // The timestamp is updated just before finish, so later taps within the next
                    // second are ignored.
                    vip.lastBackPressTime = SystemClock.elapsedRealtime();
                    vip.finish();
                }
                return;
            }
            case 1: {
                int pageCount = VIP.pageCount;
                vip.selectMonthPlan();
                return;
            }
            case 2: {
                int pageCount = VIP.pageCount;
                vip.selectSixMonthPlan();
                return;
            }
            default: {
                int pageCount = VIP.pageCount;
                vip.selectYearPlan();
            }
        }
    }
}

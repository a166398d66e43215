/*
 * Moves a VIP screen's ViewPager2 forward one page per run with smooth scrolling, and cancels the
 * slide timer once the last page is reached or the pager is not on the expected page.
 */
package app.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.bridezo.android.VIP;

public final class PagerAdvanceTask implements Runnable {
    public final VIP vip;

    public PagerAdvanceTask(VIP vip) {
        this.vip = vip;
    }

    @Override
    public final void run() {
        // With initialTab 2 and current item 1 it scrolls to page 2 and sets initialTab to 3; if
        // the user swiped back to page 0, 0 + 1 ≠ 2 and the timer is cancelled.
        if (this.vip.initialTab != VIP.pageCount && this.vip.viewPager.getCurrentItem() + 1 == this.vip.initialTab) {
            ViewPager2 pager = this.vip.viewPager;
            int tab = this.vip.initialTab;
            this.vip.initialTab = tab + 1;
            pager.setCurrentItem(tab, true);
        } else {
            this.vip.slideTimer.cancel();
        }
    }
}

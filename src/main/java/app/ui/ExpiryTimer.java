/*
 * Counts down for 24 hours with a tick every second, rewriting the dialog's message from
 * MainActivity.countdownText on each tick; finishing does nothing.
 */
package app.ui;

import android.os.CountDownTimer;

import com.bridezo.android.MainActivity;


public final class ExpiryTimer extends CountDownTimer {
   public final MainActivity activity;
   public final h.e_2 botView;

   public ExpiryTimer(MainActivity activity, h.e_2 botView) {
      // 86,400,000 ms is 24 hours; the 1,000 ms interval drives onTick.
      super(86400000L, 1000L);
      this.activity = activity;
      this.botView = botView;
   }

   @Override
   public final void onFinish() {
   }

   // Refreshes the dialog text every second; cancels the activity's timer once there is no dialog.
   @Override
   public final void onTick(long millisUntilFinished) {
      MainActivity activity = this.activity;
      h.e_2 dialog = this.botView;
      if (dialog == null) {
         CountDownTimer timer = activity.expiryTimer;
         if (timer != null) {
            timer.cancel();
            return;
         }
      }
      if (dialog != null) {
         int state = MainActivity.state;
         dialog.setMessage(activity.countdownText());
      }
   }
}

/*
 * TimerTask that posts its PagerAdvanceTask to a Handler on each tick, so the pager step runs on
 * the handler's thread rather than the timer's.
 */
package app.ui;

import android.os.Handler;

import java.util.TimerTask;

public final class HandlerTimerTask extends TimerTask {
    public final Runnable task;
    public final Handler handler;

    public HandlerTimerTask(Handler handler, PagerAdvanceTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void run() {
        this.handler.post(this.task);
    }
}

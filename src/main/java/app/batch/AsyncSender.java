/*
 * Hands configuration and send work to background threads so callers return at once. Each call
 * makes a one-thread executor, runs one task on it, then shuts it down.
 */
package app.batch;

import android.content.Context;

import app.base.BaseSender;
import app.graph.LogTag;
import app.graph.SendRunnable;
import app.task.ConfigRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncSender extends BaseSender {

  public Context context;

  @Override
  public void configure(BatchConfig config) {
    // shutdown() below still lets the task already handed in finish, and afterwards the thread
    // exits, so no executor is kept between calls.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(
      new ConfigRunnable(this, config)
    );
    executor.shutdown();
  }

  @Override
  public void send(BatchCallback callback) {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    // SendRunnable receives this sender and the caller's callback, so the callback fires from the
    // worker thread, not the caller's.
    executor.execute(
      new SendRunnable(
        4,
        this,
        callback
      )
    );
    executor.shutdown();
  }

  public static final int VERSION = 0;

  private static final String TAG = AsyncSender.class.getSimpleName();

  private static final LogTag log = new LogTag(TAG);
}

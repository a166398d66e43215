package app.batch;

import android.content.Context;

import app.base.BaseSender;
import app.graph.LogTag;
import app.graph.SendRunnable;
import app.task.ConfigRunnable;

import java.util.concurrent.Executors;

public final class AsyncSender extends BaseSender {

  public Context context;

  @Override
  public void configure(BatchConfig config) {
    // Returns before the config has been applied.
    Executors.newSingleThreadExecutor().execute(
      new ConfigRunnable(this, config)
    );
  }

  @Override
  public void send(BatchCallback callback) {
    // Each send uses its own executor, so two sends may finish in either order.
    Executors.newSingleThreadExecutor().execute(
      new SendRunnable(
        4,
        this,
        callback
      )
    );
  }

  public static final int VERSION = 0;

  private static final String TAG = AsyncSender.class.getSimpleName();

  private static final LogTag log = new LogTag(TAG);
}

/*
 * Sends one batch request on a background thread and schedules later attempts. send starts with 3
 * retries. sendBatch builds the request body from the device info and wraps the caller's callback
 * with the retry count in a SendCallback. scheduleRetry either runs the next attempt 3000 ms later
 * or calls onComplete once the count reaches zero.
 */
package app.batch;

import androidx.activity.g_2;

import app.base.BaseSender;
import app.callback.SendCallback;
import app.graph.ApiRequest;
import app.graph.LogTag;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BatchSender extends BaseSender {

  public ApiClient apiClient;

  @Override
  public void configure(BatchConfig config) {
  }

  @Override
  public void send(BatchCallback callback) {
    sendBatch(callback, 3);
  }

  public static void scheduleRetry(
    BatchSender sender,
    BatchCallback callback,
    int times
  ) {
    final ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
    // Example: times 2 queues an attempt for 3 seconds later, while times 0 goes straight to
    // onComplete if a callback was given.
    if (times > 0) {
      ses.schedule(
        new g_2(
          sender,
          times,
          4,
          callback
        ),
        3000L,
        TimeUnit.MILLISECONDS
      );
    } else if (callback != null) {
      callback.onComplete();
    }
    // A task already scheduled still runs after shutdown(), because that is the default for a
    // scheduled executor.
    ses.shutdown();
  }

  public void sendBatch(BatchCallback callback, int retriesLeft) {
    final HashMap<String, Object> body = new HashMap<>();

    final DeviceInfo deviceInfo = AppContexts.info.deviceInfo;
    // With no device info the request is still made, but with an empty body.
    if (deviceInfo != null) {
      // add sdk info
      body.put("sdk", deviceInfo.sdkVersion);
      body.put("p", deviceInfo.platform);
      body.put("n", deviceInfo.name);
      body.put("i", deviceInfo.identifier);
      body.put("v", deviceInfo.version);
    }

    // make the request
    final SendCallback proxy = new SendCallback(this, callback, retriesLeft);

    final ApiClient client = apiClient;
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new ApiRequest(client, body, proxy));
    executor.shutdown();
  }

  public static final int VERSION = 0;

  private static final String TAG = BatchSender.class.getSimpleName();

  private static final LogTag log = new LogTag(TAG);
}

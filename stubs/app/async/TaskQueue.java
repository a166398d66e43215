// Stands in for Firestore's AsyncQueue: runs the in-process store's work in order, later, on the
// main looper (the store's results then reach listeners there, as with the real client).
package app.async;

import android.os.Handler;
import android.os.Looper;

public final class TaskQueue {
    public final Object worker = new QueueWorker();

    public void enqueue(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

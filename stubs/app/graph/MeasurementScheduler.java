// Stand-in for Google Analytics' measurement worker (MultiPurposeReceiver type 2; unreached): runs tasks on its own thread.
package app.graph;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeasurementScheduler {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void post(Runnable task) {
        worker.execute(task);
    }
}

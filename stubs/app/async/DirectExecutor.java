// Stands in for Firestore's Executors.DIRECT_EXECUTOR: runs a task at once on the calling thread.
package app.async;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

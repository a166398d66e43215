// Stand-in for a Google Analytics measurement lambda (posted by MultiPurposeReceiver type 2; unreached).
package app.runnables;

public class TaskRunnable implements Runnable {
    public final int kind;
    public Object target;

    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    /** No measurement service exists here, so the task has nothing to do. */
    @Override
    public void run() {
    }
}

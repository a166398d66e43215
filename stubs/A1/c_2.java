// Stand-in for the Facebook SDK's daily app-events task (scheduled by GraphRequestHelper, unreached).
package A1;

public final class c_2 implements Runnable {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    /** No app-events service exists here, so the task has nothing to do. */
    @Override
    public void run() {
    }
}

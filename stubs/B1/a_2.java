// Stand-in for a Facebook SDK app-events lambda (run callbacks / queue an event; posted by GraphRequestHelper, unreached).
package B1;

public final class a_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** No app-events service exists here, so the task has nothing to hand on. */
    @Override
    public void run() {
    }
}

// Stand-in for the Facebook SDK's token-refresh lambda (posted by GraphRequestHelper, unreached).
package q1;

public final class b_2 implements Runnable {
    public final e_2 manager;
    public final int kind;

    public b_2(e_2 manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.a();
    }
}

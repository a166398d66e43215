// Stand-in for Firebase In-App Messaging's model Action.Builder (used by GraphRequestHelper.decodeAction; unreached).
package app.batch;

public class J_2 {
    public final int kind;
    public Object b;
    public Object c;

    public J_2(int kind) {
        this.kind = kind;
    }
}

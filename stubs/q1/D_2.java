// Stand-in for the Facebook SDK's GraphRequestBatch (used by GraphRequestHelper, unreached).
package q1;

import android.os.Handler;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class D_2 extends AbstractList<B_2> {
    /** Callback handler; null runs callbacks on the calling thread. */
    public Handler a;
    /** Batch id. */
    public String b = String.valueOf(System.nanoTime());
    /** The requests. */
    public List c = new ArrayList<B_2>();
    /** Batch callbacks. */
    public List d = new ArrayList<Object>();

    @Override
    public B_2 get(int index) {
        return (B_2) c.get(index);
    }

    @Override
    public int size() {
        return c.size();
    }
}

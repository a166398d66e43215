// Stands in for androidx.loader's AsyncTaskLoader.LoadTask (a ModernAsyncTask) under its obfuscated name:
// cancelled flag (d), done latch (f), status (c, 3 = finished) and the owning loader (o).
package t0;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {
    public final AtomicBoolean d = new AtomicBoolean();
    public final CountDownLatch f = new CountDownLatch(1);
    public volatile int c = 1;
    public final K2.d_2 o;

    public a_2(K2.d_2 loader) {
        this.o = loader;
    }
}

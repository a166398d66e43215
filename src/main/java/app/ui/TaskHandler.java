/*
 * A Handler whose behaviour depends on mode: mode 0 passes messages to the default Handler, any
 * other mode reads message.obj as a t0.c_2 and, for what 1, completes the request it carries. When
 * the request's d flag is set it is cleared from its loader only if it is still the loader's i,
 * otherwise its first result goes to the loader's b; in both paths f is counted down and c set to
 * 3. Other what values are ignored.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class TaskHandler extends Handler {
    public final int mode;

    public TaskHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (mode) {
            case 0:
                super.handleMessage(message);
                break;
            default:
                t0.c_2 task = (t0.c_2) message.obj;
                switch (message.what) {
                    default:
                        break;
                    case 1:
                        t0.a_2 request = task.a;
                        Object result = task.b[0];
                        // A cancelled task is dropped, otherwise its result goes to the loader
                        if (request.d.get()) {
                            try {
                                K2.d_2 loader = request.o;
                                if (loader.i == request) {
                                    SystemClock.uptimeMillis();
                                    loader.i = null;
                                    loader.c();
                                }
                            } finally {
                                // Both countDown calls sit in finally blocks, so they run even
                                // when c() or b() throws.
                                request.f.countDown();
                            }
                        } else {
                            try {
                                request.o.b(request, result);
                            } finally {
                                request.f.countDown();
                            }
                        }
                        request.c = 3;
                        break;
                    case 2:
                        return;
                }
                break;
        }

    }
}

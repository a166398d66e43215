// Stands in for Firestore's Util.voidErrorTransformer(): passes a failure on, turns success into null.
package app.async;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class VoidContinuation implements Continuation<Object, Void> {
    public static final VoidContinuation INSTANCE = new VoidContinuation();

    @Override
    public Void then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return null;
    }
}

// Stands in for the body of Firestore's FirestoreClient.write(...) (an R8 lambda, hence kind): applies
// its mutations (app.mutation.DeleteWrite) to the in-process store, then completes source.
package app.client;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

import app.firestore.FirestoreException;
import app.mutation.DeleteWrite;

public final class WriteTask implements Runnable {
    private final WriteClient client;
    private final List<?> mutations;
    private final TaskCompletionSource<Object> source;
    private final int kind;

    public WriteTask(WriteClient client, List<?> mutations, TaskCompletionSource<Object> source, int kind) {
        this.client = client;
        this.mutations = mutations;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            for (Object mutation : mutations) {
                client.apply(((DeleteWrite) mutation).key, null, WriteClient.DELETE);
            }
            source.setResult(null);
        } catch (FirestoreException e) {
            source.setException(e);
        }
    }
}

// Stands in for Firebase Storage's StorageTask: the outcome of an upload or download, delivered to
// its listeners on the main thread (through a play-services-tasks Task).
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class StorageTask<S> {
    final TaskCompletionSource<S> source = new TaskCompletionSource<>();
    /** Success listener registry. */
    public final TaskListenerImpl b = new TaskListenerImpl(this);

    /** addOnFailureListener. */
    public StorageTask<S> a(OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    public StorageTask<S> addOnSuccessListener(OnSuccessListener<? super S> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<S> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public StorageTask<S> addOnCompleteListener(OnCompleteListener<S> listener) {
        source.getTask().addOnCompleteListener(listener);
        return this;
    }

    public Task<S> getTask() {
        return source.getTask();
    }

    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    public S getResult() {
        return source.getTask().getResult();
    }

    public Exception getException() {
        return source.getTask().getException();
    }

    /** Runs work later on the main looper and completes this task with its outcome. */
    void runLater(java.util.concurrent.Callable<S> work) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (StorageException e) {
                source.setException(e);
            } catch (Exception e) {
                source.setException(new StorageException(StorageException.ERROR_UNKNOWN, e));
            }
        });
    }
}

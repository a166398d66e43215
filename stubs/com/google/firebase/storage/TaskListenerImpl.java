// Stands in for Firebase Storage's internal listener registry of a StorageTask (the field b):
// a(activity, executor, listener) adds a success listener, called on the main thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnSuccessListener;

public class TaskListenerImpl {
    private final StorageTask task;

    TaskListenerImpl(StorageTask task) {
        this.task = task;
    }

    public void a(android.app.Activity activity, java.util.concurrent.Executor executor, Object listener) {
        task.addOnSuccessListener((OnSuccessListener) listener);
    }
}

// Stands in for Firestore's DocumentReference (also named app.model.DocumentHolder, cloud.CloudResult
// and store.StoreReference in the code): one document of the in-process store (app.client.WriteClient).
// b/get read it, c/set write it, a/collection open a subcollection.
package store;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.SetOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.async.DirectExecutor;
import app.async.TaskQueue;
import app.async.VoidContinuation;
import app.client.WriteClient;
import app.client.WriteTask;
import app.mutation.DeleteWrite;
import app.mutation.WriteCondition;
import storemodel.DocKey;

public final class DocRef {
    public final DocKey key;
    public final FirebaseFirestore firestore;

    public DocRef(DocKey key, FirebaseFirestore firestore) {
        this.key = key;
        this.firestore = firestore;
    }

    public String getId() {
        return key.path.lastSegment();
    }

    public String getPath() {
        return key.path.canonicalString();
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(key.path.append(path), firestore);
    }

    public CollectionReference a(String path) {
        return collection(path);
    }

    /** Reads the document; a missing one gives a snapshot whose exists() is false. */
    public Task<ChatTaskResult> get() {
        return firestore.client.read(key);
    }

    public Task<ChatTaskResult> b() {
        return get();
    }

    /** Replaces the whole document with data (a map). */
    public Task<Void> set(Object data) {
        return firestore.client.write(key, data, WriteClient.SET);
    }

    public Task<Void> c(Object data) {
        return set(data);
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.client.write(key, data, WriteClient.MERGE);
    }

    /** Changes the named fields ("a.b" reaches into maps); fails with NOT_FOUND for a missing document. */
    public Task<Void> update(Map<String, Object> data) {
        return firestore.client.write(key, data, WriteClient.UPDATE);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<Void> delete() {
        WriteClient client = firestore.client;
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        ((TaskQueue) client.asyncQueue).enqueue(new WriteTask(client, Collections.singletonList(new DeleteWrite(key, WriteCondition.NONE)), source, 6));
        return source.getTask().continueWith(DirectExecutor.INSTANCE, VoidContinuation.INSTANCE);
    }

    public ListenerRegistration addSnapshotListener(EventListener<ChatTaskResult> listener) {
        return firestore.client.listen(this, listener);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocRef && key.equals(((DocRef) other).key) && firestore == ((DocRef) other).firestore;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}

// Stands in for Firestore's FirestoreClient, and is the in-process store itself: it keeps every
// document in memory (path -> fields), converts written values as the server does (ints -> Long,
// floats -> Double, Date -> time.FirestoreTimestamp, maps -> HashMap, lists -> ArrayList, U4.m_2
// markers resolved), answers reads and queries, and feeds snapshot listeners. All work runs in order
// on its asyncQueue (app.async.TaskQueue, the main looper), so results arrive later, as from the server.
package app.client;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import U4.m_2;
import app.async.TaskQueue;
import app.firestore.FirestoreErrorCode;
import app.firestore.FirestoreException;
import store.ChatTaskEntry;
import store.ChatTaskResult;
import store.ChatTaskResultList;
import store.DocRef;
import store.GeoCoordinates;
import storemodel.DocKey;
import storemodel.SegmentPath;
import storequery.QueryRef;
import time.FirestoreTimestamp;

public final class WriteClient {
    public static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;

    public final Object asyncQueue = new TaskQueue();
    public final FirebaseFirestore firestore;
    private final TreeMap<SegmentPath, HashMap<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    public WriteClient(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    private void enqueue(Runnable task) {
        ((TaskQueue) asyncQueue).enqueue(task);
    }

    /** Writes data (a map; null for DELETE) to the document in the given mode. */
    public Task<Void> write(DocKey key, Object data, int mode) {
        // Unlike Firestore, which maps plain Java objects to fields, this store takes only a Map
        // here, and convert throws for any other object type.
        if (data != null && !(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map, but it was " + data.getClass().getName());
        }
        HashMap<String, Object> value = data == null ? null : (HashMap<String, Object>) convert(data);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // The task completes once the main looper runs the write, whereas Firestore's completes
        // only when the backend acknowledges it, so offline it stays pending.
        enqueue(() -> {
            try {
                apply(key, value, mode);
                source.setResult(null);
            } catch (FirestoreException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public Task<ChatTaskResult> read(DocKey key) {
        TaskCompletionSource<ChatTaskResult> source = new TaskCompletionSource<>();
        enqueue(() -> source.setResult(snapshot(key)));
        return source.getTask();
    }

    public Task<ChatTaskResultList> read(Query query) {
        TaskCompletionSource<ChatTaskResultList> source = new TaskCompletionSource<>();
        enqueue(() -> source.setResult(snapshot(query)));
        return source.getTask();
    }

    /** target is a DocRef or a Query; the listener gets the current snapshot and then each change. */
    public ListenerRegistration listen(Object target, EventListener<?> listener) {
        Watch watch = new Watch(target, (EventListener<Object>) listener);
        synchronized (watches) {
            watches.add(watch);
        }
        enqueue(watch::check);
        return watch;
    }

    public Task<Void> clear() {
        synchronized (watches) {
            watches.clear();
        }
        synchronized (docs) {
            docs.clear();
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        enqueue(() -> source.setResult(null));
        return source.getTask();
    }

    private ChatTaskResult snapshot(DocKey key) {
        synchronized (docs) {
            HashMap<String, Object> data = docs.get(key.path);
            return new ChatTaskResult(firestore, key, data == null ? null : (HashMap<String, Object>) copy(data));
        }
    }

    private ChatTaskResultList snapshot(Query query) {
        List<ChatTaskEntry> found = new ArrayList<>();
        synchronized (docs) {
            for (SegmentPath path : query.query.run(docs)) {
                found.add(new ChatTaskEntry(firestore, new DocKey(path), (HashMap<String, Object>) copy(docs.get(path))));
            }
        }
        return new ChatTaskResultList(query, found);
    }

    /** Applies one write now (on the queue) and tells the listeners. */
    public void apply(DocKey key, HashMap<String, Object> value, int mode) throws FirestoreException {
        synchronized (docs) {
            HashMap<String, Object> old = docs.get(key.path);
            if (mode == DELETE) {
                docs.remove(key.path);
            } else if (mode == UPDATE) {
                if (old == null) {
                    throw new FirestoreException("No document to update: " + key, FirestoreErrorCode.NOT_FOUND);
                }
                HashMap<String, Object> doc = (HashMap<String, Object>) copy(old);
                for (Map.Entry<String, Object> e : value.entrySet()) {
                    String[] parts = e.getKey().split("\\.");
                    Map<String, Object> parent = doc;
                    for (int i = 0; i < parts.length - 1; i++) {
                        if (!(parent.get(parts[i]) instanceof Map)) {
                            parent.put(parts[i], new HashMap<String, Object>());
                        }
                        parent = (Map<String, Object>) parent.get(parts[i]);
                    }
                    String last = parts[parts.length - 1];
                    put(parent, last, resolve(e.getValue(), parent.get(last), false));
                }
                docs.put(key.path, doc);
            } else {
                docs.put(key.path, (HashMap<String, Object>) resolve(value, mode == MERGE ? old : null, mode == MERGE));
            }
        }
        List<Watch> current;
        synchronized (watches) {
            current = new ArrayList<>(watches);
        }
        for (Watch watch : current) {
            watch.check();
        }
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value == m_2.delete()) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    // Replaces the U4.m_2 markers in value against the previous value; with merge, maps keep the
    // previous fields they do not name.
    private static Object resolve(Object value, Object previous, boolean merge) {
        if (value instanceof m_2) {
            m_2 marker = (m_2) value;
            switch (marker.kind) {
                case m_2.SERVER_TIMESTAMP:
                    // The local clock is written at once, whereas Firestore's snapshots give null
                    // for a pending server timestamp by default until the server answers.
                    return FirestoreTimestamp.now();
                case m_2.ARRAY_UNION:
                case m_2.ARRAY_REMOVE: {
                    ArrayList<Object> list = previous instanceof List ? new ArrayList<>((List<?>) previous) : new ArrayList<>();
                    for (Object element : (List<?>) marker.operand) {
                        Object v = convert(element);
                        if (marker.kind == m_2.ARRAY_REMOVE) {
                            list.removeIf(x -> QueryRef.equal(x, v));
                        } else if (!list.stream().anyMatch(x -> QueryRef.equal(x, v))) {
                            list.add(v);
                        }
                    }
                    return list;
                }
                case m_2.INCREMENT: {
                    Number n = (Number) marker.operand;
                    if (!(previous instanceof Number)) {
                        return n;
                    }
                    if (previous instanceof Long && n instanceof Long) {
                        // A long sum here wraps on overflow, whereas Firestore's increment clamps
                        // at Long.MAX_VALUE or Long.MIN_VALUE.
                        return (Long) previous + (Long) n;
                    }
                    return ((Number) previous).doubleValue() + n.doubleValue();
                }
                default:
                    return marker;
            }
        }
        if (value instanceof Map) {
            HashMap<String, Object> result = merge && previous instanceof Map ? (HashMap<String, Object>) copy(previous) : new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String k = (String) e.getKey();
                put(result, k, resolve(e.getValue(), result.get(k), merge));
            }
            return result;
        }
        return value;
    }

    /** A written value in the form the store keeps and reads hand back. */
    public static Object convert(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof m_2 || v instanceof FirestoreTimestamp || v instanceof GeoCoordinates || v instanceof DocRef) {
            return v;
        }
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Float) {
            return ((Float) v).doubleValue();
        }
        if (v instanceof Date) {
            return new FirestoreTimestamp((Date) v);
        }
        if (v instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Could not serialize object. Maps with non-string keys are not supported");
                }
                map.put((String) e.getKey(), convert(e.getValue()));
            }
            return map;
        }
        if (v instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object x : (Collection<?>) v) {
                list.add(convert(x));
            }
            return list;
        }
        // Plain Java objects, which Firestore serializes by their getters and fields, end here
        // with an exception.
        throw new IllegalArgumentException("Could not serialize object. Unsupported type: " + v.getClass().getName());
    }

    /** A deep copy of a stored value (maps and lists are copied, the rest is immutable). */
    public static Object copy(Object v) {
        if (v instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                map.put((String) e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        if (v instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object x : (List<?>) v) {
                list.add(copy(x));
            }
            return list;
        }
        return v;
    }

    private final class Watch implements ListenerRegistration {
        private final Object target;
        private final EventListener<Object> listener;
        private Object last = this;
        private boolean active = true;

        Watch(Object target, EventListener<Object> listener) {
            this.target = target;
            this.listener = listener;
        }

        void check() {
            if (!active) {
                return;
            }
            Object snapshot;
            Object state;
            if (target instanceof DocRef) {
                ChatTaskResult doc = snapshot(((DocRef) target).key);
                snapshot = doc;
                state = doc.getData();
            } else {
                ChatTaskResultList list = snapshot((Query) target);
                Map<String, Object> docsState = new LinkedHashMap<>();
                for (ChatTaskEntry entry : list) {
                    docsState.put(entry.key.toString(), entry.getData());
                }
                snapshot = list;
                state = docsState;
            }
            if (last == this || !Objects.equals(last, state)) {
                last = state;
                listener.onEvent(snapshot, null);
            }
        }

        @Override
        public void remove() {
            active = false;
            synchronized (watches) {
                watches.remove(this);
            }
        }
    }
}

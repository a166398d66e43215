// Stands in for Firestore's DocumentSnapshot (also named U4.g_2, app.firestore.ChatTaskResult,
// data.ChatTaskResult, profile.ChatTaskResult and store.StoreDocument in the code): one document as the
// in-process store read it. get/getField/getValue/c, getDate/d, getTyped/getObject/h, exists/b and
// getId/e are the names the callers use for the same calls.
package store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.client.WriteClient;
import storemodel.DocKey;
import time.FirestoreTimestamp;

public class ChatTaskResult {
    public final DocKey key;
    public final FirebaseFirestore firestore;
    private final HashMap<String, Object> data;

    public ChatTaskResult(FirebaseFirestore firestore, DocKey key, HashMap<String, Object> data) {
        this.firestore = firestore;
        this.key = key;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean b() {
        return exists();
    }

    public String getId() {
        return key.path.lastSegment();
    }

    public String e() {
        return getId();
    }

    public DocRef getReference() {
        return new DocRef(key, firestore);
    }

    /** All fields (copies), or null when the document does not exist. */
    public HashMap<String, Object> getData() {
        return data == null ? null : (HashMap<String, Object>) WriteClient.copy(data);
    }

    /** The field's value (a copy), "a.b" reaching into maps; null when absent. */
    public Object get(String field) {
        Object v = data;
        for (String part : field.split("\\.")) {
            if (!(v instanceof Map)) {
                return null;
            }
            v = ((Map<?, ?>) v).get(part);
        }
        return WriteClient.copy(v);
    }

    public Object getField(String field) {
        return get(field);
    }

    public Object getValue(String field) {
        return get(field);
    }

    public Object c(String field) {
        return get(field);
    }

    public Date getDate(String field) {
        return getTyped(Date.class, field);
    }

    public Date d(String field) {
        return getDate(field);
    }

    public <T> T getTyped(Class<T> type, String field) {
        Object v = get(field);
        if (v instanceof FirestoreTimestamp && type == Date.class) {
            v = ((FirestoreTimestamp) v).toDate();
        } else if (v instanceof Number && (type == Integer.class || type == Long.class || type == Double.class)) {
            Number n = (Number) v;
            v = type == Integer.class ? (Object) n.intValue() : type == Long.class ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        if (v != null && !type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(v);
    }

    public <T> T getObject(Class<T> type, String field) {
        return getTyped(type, field);
    }

    public <T> T h(Class<T> type, String field) {
        return getTyped(type, field);
    }
}

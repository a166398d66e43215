// Stands in for Firestore's Query: filters, orders and a limit over a collection or a collection
// group of the in-process store; get() answers with a store.ChatTaskResultList.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.List;

import app.client.WriteClient;
import store.ChatTaskResultList;
import storequery.QueryRef;

/**
 * Each filter, order or limit wraps its result in a new Query; get and addSnapshotListener pass
 * the query to the store's client.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    public final QueryRef query;
    public final FirebaseFirestore firestore;

    public Query(QueryRef query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }

    /**
     * No argument is checked here, unlike Firestore, which rejects an empty in list.
     */
    private Query where(String field, String op, Object value) {
        return new Query(query.filter(field, op, WriteClient.convert(value)), firestore);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(field, "!=", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, "<", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, "<=", value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, ">", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query whereIn(String field, List<?> values) {
        return where(field, "in", values);
    }

    public Query whereNotIn(String field, List<?> values) {
        return where(field, "not-in", values);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, "array-contains", value);
    }

    public Query whereArrayContainsAny(String field, List<?> values) {
        return where(field, "array-contains-any", values);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(query.orderBy(field, direction == Direction.DESCENDING), firestore);
    }

    public Query limit(long limit) {
        return new Query(query.limit(limit), firestore);
    }

    public Task<ChatTaskResultList> get() {
        return firestore.client.read(this);
    }

    public ListenerRegistration addSnapshotListener(EventListener<ChatTaskResultList> listener) {
        return firestore.client.listen(this, listener);
    }
}

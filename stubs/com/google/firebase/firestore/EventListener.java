// Stands in for Firestore's EventListener: receives each snapshot of a watched document or query
// (store.ChatTaskResult / store.ChatTaskResultList), or the error.
package com.google.firebase.firestore;

import app.firestore.FirestoreException;

public interface EventListener<T> {
    void onEvent(T value, FirestoreException error);
}

// Stands in for Firestore's ListenerRegistration: what addSnapshotListener hands back; remove() stops
// the snapshots.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}

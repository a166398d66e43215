// Stands in for the executor object of Firestore's AsyncQueue; callers only lock on it.
package app.async;

public final class QueueWorker {
}

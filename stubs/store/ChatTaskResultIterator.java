// Stands in for the iterator of Firestore's QuerySnapshot (also named store.SnapshotIterator in the
// code); callers read its inner iterator directly.
package store;

import java.util.Iterator;

public final class ChatTaskResultIterator implements Iterator<ChatTaskEntry> {
    public final Object inner;

    public ChatTaskResultIterator(Iterator<ChatTaskEntry> inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return ((Iterator<?>) inner).hasNext();
    }

    @Override
    public ChatTaskEntry next() {
        return (ChatTaskEntry) ((Iterator<?>) inner).next();
    }
}

// Stands in for Firestore's QuerySnapshot (also named store.SnapshotList and U4.z_2 in the code): the
// documents a query found, in query order.
package store;

import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

public final class ChatTaskResultList implements Iterable<ChatTaskEntry> {
    public final Query query;
    private final List<ChatTaskEntry> documents;

    public ChatTaskResultList(Query query, List<ChatTaskEntry> documents) {
        this.query = query;
        this.documents = documents;
    }

    @Override
    public ChatTaskResultIterator iterator() {
        return new ChatTaskResultIterator(documents.iterator());
    }

    public List<ChatTaskEntry> getDocuments() {
        return new ArrayList<>(documents);
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }
}

// Stands in for Firestore's QueryDocumentSnapshot (also named U4.x_2 and store.QueriedDocument in the
// code): a document of a query result, which always exists; i() is its getData().
package store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import storemodel.DocKey;

public class ChatTaskEntry extends ChatTaskResult {
    public ChatTaskEntry(FirebaseFirestore firestore, DocKey key, HashMap<String, Object> data) {
        super(firestore, key, data);
    }

    public HashMap<String, Object> i() {
        return getData();
    }
}

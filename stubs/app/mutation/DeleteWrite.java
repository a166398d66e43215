// Stands in for Firestore's DeleteMutation: removes the document at key when app.client.WriteTask runs it.
package app.mutation;

import storemodel.DocKey;

public final class DeleteWrite {
    public final DocKey key;
    public final WriteCondition condition;

    public DeleteWrite(DocKey key, WriteCondition condition) {
        this.key = key;
        this.condition = condition;
    }
}

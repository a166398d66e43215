// Stands in for Firestore's FieldValue (also named app.firestore.FieldValues, data.ServerFields,
// store.DataSnapshotSource and store.ServerTimestampValue in the code): markers in written data that
// the store (app.client.WriteClient) replaces when it writes: the server time, a field delete,
// array union/remove and increment. a, serverTimestamp and timestamp are the one server-time marker.
package U4;

import java.util.Arrays;

public final class m_2 {
    public static final int SERVER_TIMESTAMP = 0, DELETE = 1, ARRAY_UNION = 2, ARRAY_REMOVE = 3, INCREMENT = 4;

    public static final m_2 a = new m_2(SERVER_TIMESTAMP, null);
    public static final m_2 serverTimestamp = a;
    public static final m_2 timestamp = a;
    private static final m_2 DELETE_FIELD = new m_2(DELETE, null);

    public final int kind;
    public final Object operand;

    private m_2(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static m_2 serverTimestamp() {
        return a;
    }

    public static m_2 delete() {
        return DELETE_FIELD;
    }

    public static m_2 arrayUnion(Object... elements) {
        return new m_2(ARRAY_UNION, Arrays.asList(elements));
    }

    public static m_2 arrayRemove(Object... elements) {
        return new m_2(ARRAY_REMOVE, Arrays.asList(elements));
    }

    public static m_2 increment(long n) {
        return new m_2(INCREMENT, n);
    }

    public static m_2 increment(double n) {
        return new m_2(INCREMENT, n);
    }
}

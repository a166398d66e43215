// Stands in for FirebaseFirestoreSettings: the settings MyApplication gives the in-process store
// (compared by value; persistence off keeps the store in memory, which it is anyway).
package store;

public final class StoreSettings {
    public final boolean persistenceEnabled;

    public StoreSettings(boolean persistenceEnabled) {
        this.persistenceEnabled = persistenceEnabled;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StoreSettings && ((StoreSettings) other).persistenceEnabled == persistenceEnabled;
    }

    @Override
    public int hashCode() {
        return persistenceEnabled ? 1 : 0;
    }
}

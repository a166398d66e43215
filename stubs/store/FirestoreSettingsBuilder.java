// Stands in for FirebaseFirestoreSettings.Builder (R8-merged, hence the int constructor argument).
package store;

public final class FirestoreSettingsBuilder {
    public boolean persistenceEnabled = true;

    public FirestoreSettingsBuilder(int kind) {
    }

    public StoreSettings build() {
        return new StoreSettings(persistenceEnabled);
    }
}

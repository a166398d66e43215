// Stands in for an outside SDK's start-up call in Application.onCreate. No such service here:
// it only notes that the SDK was started.
package sdk;

import android.app.Application;

public final class SdkInitializer {
    private static volatile boolean initialized;

    public static void initialize(Application application) {
        initialized = true;
    }
}

// Stand-in for the Facebook SDK's OnDeviceProcessingManager (used by GraphRequestHelper, unreached): off here.
package B1;

import java.util.Collections;
import java.util.Set;

public final class c_2 {
    /** Implicit events allowed for on-device processing. */
    public static Set<String> a = Collections.emptySet();

    public static boolean a() {
        return false;
    }
}

// Stand-in for the Facebook SDK's Logger.Companion.log (used by GraphRequestHelper, unreached).
package F6;

import android.util.Log;

public final class c_2 {
    public static void q(q1.G_2 behavior, String tag, String msg) {
        if (q1.u_2.h(behavior)) {
            Log.d(tag, msg);
        }
    }
}

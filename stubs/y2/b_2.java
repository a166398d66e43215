// Stands in for play-services-ads-identifier's AdvertisingIdClient (obfuscated y2.b_2). No Play
// services are present here, so a() answers an Info without an id (a = null).
package y2;

import android.content.Context;

import java.io.IOException;

public class b_2 {
    /** AdvertisingIdClient.Info: a = the advertising id, b = limit ad tracking. */
    public static final class Info {
        public final String a;
        public final boolean b;

        Info(String id, boolean limitAdTracking) {
            this.a = id;
            this.b = limitAdTracking;
        }
    }

    /** getAdvertisingIdInfo. */
    public static Info a(Context context) throws IOException, M2.g_2, M2.h_2 {
        return new Info(null, true);
    }
}

// Stand-in for the Facebook SDK's AccessTokenManager (used by GraphRequestHelper, unreached); no token exists here.
package q1;

import java.util.Date;

public class e_2 {
    public static final Companion f = new Companion();
    private static e_2 instance;

    /** Current token. */
    public a_2 c;
    /** Last extend attempt. */
    public Date e = new Date(0);

    /** Refreshes the current token: there is no server to ask here. */
    public void a() {
        e = new Date();
    }

    public static final class Companion {
        public synchronized e_2 t() {
            if (instance == null) {
                instance = new e_2();
            }
            return instance;
        }
    }
}

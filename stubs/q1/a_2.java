// Stand-in for the Facebook SDK's AccessToken (used by GraphRequestHelper, unreached).
package q1;

import java.util.Date;

public class a_2 {
    /** Application id. */
    public String p;
    /** Token string. */
    public String e;
    /** Token source. */
    public Source f_2 = new Source();
    /** Last refresh. */
    public Date o = new Date();

    public static final class Source {
        /** Whether the token can be extended. */
        public boolean a;
    }
}

// Stand-in for the Facebook SDK's AccessTokenAppIdPair (used by GraphRequestHelper, unreached).
package r1;

public class b_2 {
    /** Access token string. */
    public String a;
}

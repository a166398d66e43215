// Stand-in for the Facebook SDK's AccessTokenManager.RefreshTokenInfo (implemented by GraphRequestHelper; unreached).
package q1;

public interface d_2 {
    String c();

    String g();
}

// Stand-in for the Facebook SDK's GraphRequest.KeyValueSerializer (used by GraphRequestHelper, unreached).
package q1;

public interface z_2 {
    void a(String key, String value);
}

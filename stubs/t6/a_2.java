// Stand-in for an analytics SDK's API response check interface (implemented by GraphRequestHelper; unreached).
package t6;

public interface a_2 {
    boolean p(app.batch.S_2 request, int statusCode, String body);
}

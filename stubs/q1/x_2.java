// Stand-in for the Facebook SDK's GraphRequest.Attachment (used by GraphRequestHelper, unreached).
package q1;

public class x_2 {
    public final B_2 a;
    public final Object b;

    public x_2(B_2 request, Object value) {
        this.a = request;
        this.b = value;
    }
}

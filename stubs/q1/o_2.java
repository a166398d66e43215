// Stand-in for the Facebook SDK's FacebookException (used by GraphRequestHelper, unreached).
package q1;

public class o_2 extends RuntimeException {
    public o_2(String message) {
        super(message);
    }

    public o_2(String message, Throwable cause) {
        super(message, cause);
    }

    public o_2(Throwable cause) {
        super(cause);
    }
}

// Stands in for FirebaseUI's FirebaseUiException (obfuscated R1.f): a = error code
// (5 = anonymous-upgrade merge conflict).
package R1;

public class f extends Exception {
    public final int a;

    public f(int code, String message) {
        super(message);
        this.a = code;
    }
}

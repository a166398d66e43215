// Stands in for Play services' GooglePlayServicesNotAvailableException (obfuscated M2.g_2).
package M2;

public class g_2 extends Exception {
    public final int errorCode;

    public g_2(int errorCode) {
        this.errorCode = errorCode;
    }
}

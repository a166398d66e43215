// Stands in for Play services' GooglePlayServicesRepairableException (obfuscated M2.h_2).
package M2;

public class h_2 extends Exception {
    public final int connectionStatusCode;

    public h_2(int connectionStatusCode, String message) {
        super(message);
        this.connectionStatusCode = connectionStatusCode;
    }
}

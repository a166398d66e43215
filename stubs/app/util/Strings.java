// Stand-in for an R8-outlined string concatenation (called by app.batch.SdkInfo; unreached).
package app.util;

public final class Strings {
    public static String concat(String a, String b) {
        return a + b;
    }
}

// Stands in for Firebase Storage's StorageMetadata.MetadataValue (obfuscated B4.h_2): a set value.
package B4;

public class h_2 {
    public final String value;

    private h_2(String value) {
        this.value = value;
    }

    /** withNewValue. */
    public static h_2 x(String value) {
        return new h_2(value);
    }
}

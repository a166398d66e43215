// Stands in for Remote Config's FirebaseRemoteConfigValue: a() = asString; source 0 static,
// 1 default, 2 remote.
package H5;

public class ConfigValue {
    private final String value;
    public final int source;

    ConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    /** asString. */
    public String a() {
        return value;
    }
}

// Stands in for Remote Config's ConfigGetParameterHandler (obfuscated H5.k_2): c = the activated
// values, d = the defaults (key -> value maps); b(key) answers the activated value, else the default,
// else an empty static value.
package H5;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class k_2 {
    public final Map<String, String> c = new HashMap<>();
    public final Map<String, String> d = new HashMap<>();

    /** The keys of one cache. */
    public static Set<String> a(Object cache) {
        return cache instanceof Map ? ((Map<String, String>) cache).keySet() : Collections.emptySet();
    }

    /** getValue. */
    public ConfigValue b(String key) {
        synchronized (this) {
            if (c.containsKey(key)) {
                return new ConfigValue(c.get(key), 2);
            }
            if (d.containsKey(key)) {
                return new ConfigValue(d.get(key), 1);
            }
        }
        return new ConfigValue("", 0);
    }
}

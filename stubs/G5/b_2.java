// Stands in for Firebase Remote Config (obfuscated G5.b_2). No config server is reachable here, so
// a fetch brings nothing new and the values answered are the defaults the app set; g = the value
// handler.
package G5;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class b_2 {
    private static b_2 instance;

    private final h4.h_2 app;
    public final H5.k_2 g = new H5.k_2();

    private b_2(h4.h_2 app) {
        this.app = app;
    }

    public static synchronized b_2 getInstance() {
        if (instance == null || instance.app != h4.h_2.d()) {
            instance = new b_2(h4.h_2.d());
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (g) {
            g.d.clear();
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                g.d.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return h4.h_2.onMainLooper(() -> null);
    }

    /** Nothing is fetched, so nothing new is activated: answers false. */
    public Task<Boolean> fetchAndActivate() {
        return h4.h_2.onMainLooper(() -> false);
    }

    public String getString(String key) {
        return g.b(key).a();
    }
}

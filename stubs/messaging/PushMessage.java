// Stands in for Firebase Messaging's RemoteMessage: the data payload of a push, read from the
// extras of the Intent that delivers it (keys of the transport itself left out).
package messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PushMessage {
    private final Bundle extras;
    private Map<String, String> data;

    public PushMessage(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    /** The data payload; a mutable map, built once. */
    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    public String getFrom() {
        return extras.getString("from");
    }
}

// Stands in for Firebase Storage's StorageMetadata: a = content type (a MetadataValue) and the
// custom metadata; kept beside the object's file by the storage stand-in.
package uploadmeta;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UploadMetadata {
    /** Content type. */
    public B4.h_2 a;
    public final HashMap<String, String> custom = new HashMap<>();

    public String getContentType() {
        return a != null ? a.value : null;
    }

    public String getCustomMetadata(String key) {
        return custom.get(key);
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            if (a != null) {
                json.put("contentType", a.value);
            }
            JSONObject customJson = new JSONObject();
            for (Map.Entry<String, String> entry : custom.entrySet()) {
                customJson.put(entry.getKey(), entry.getValue());
            }
            json.put("customMetadata", customJson);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the Facebook SDK's GraphRequest (used by GraphRequestHelper, unreached).
package q1;

import android.net.Uri;
import android.os.Bundle;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class B_2 {
    /** Multipart boundary. */
    public static String j_2 = "----GraphRequestBoundary";
    /** User agent, built on first use. */
    public static String l;
    /** A graph path with a version prefix ("v16.0/me" → "me"). */
    public static Pattern k = Pattern.compile("^/?v\\d+\\.\\d+/(.*)$");

    public q1.a_2 a;
    public String b;
    public JSONObject c;
    public Bundle d;
    public y_2 g;
    public F_2 h;

    public B_2(q1.a_2 accessToken, String graphPath, Bundle parameters, F_2 httpMethod, y_2 callback) {
        this.a = accessToken;
        this.b = graphPath;
        this.d = parameters != null ? new Bundle(parameters) : new Bundle();
        this.h = httpMethod != null ? httpMethod : F_2.GET;
        this.g = callback;
    }

    /** The URL of this request when it is sent alone. */
    public String g() {
        return b(h(String.format("https://graph.%s", u_2.e())), false);
    }

    /** The graph path under the given base URL. */
    public String h(String baseUrl) {
        String path = b == null ? "" : b;
        return path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path;
    }

    /** Adds the access token to the parameters when one is set. */
    public void a() {
        if (a != null && !d.containsKey("access_token")) {
            d.putString("access_token", a.e);
        }
    }

    /** The base URL with the plain parameters appended as a query. */
    public String b(String baseUrl, boolean isBatch) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        for (String key : d.keySet()) {
            Object value = d.get(key);
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                builder.appendQueryParameter(key, value.toString());
            }
        }
        return builder.toString();
    }
}

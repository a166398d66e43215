// Stand-in for the Facebook SDK's key/value serializer that collects "key=value" strings (GraphRequestHelper, unreached).
package L0;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class q implements q1.z_2 {
    public final ArrayList<String> values;

    public q(ArrayList<String> values) {
        this.values = values;
    }

    @Override
    public void a(String key, String value) {
        try {
            values.add(key + "=" + URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the Facebook SDK's Utility/Validate statics (used by GraphRequestHelper, unreached).
package F1;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collection;

public final class i {
    public static boolean G(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Unlike the SDK's Validate.notEmptyAndContainsNoNulls, which takes a Collection and a name
     * for its messages, any non-Collection here passes unchecked.
     */
    public static void L(Object container) {
        if (container instanceof Collection) {
            Collection<?> c = (Collection<?>) container;
            if (c.isEmpty()) {
                throw new IllegalArgumentException("Container cannot be empty");
            }
            for (Object o : c) {
                if (o == null) {
                    throw new NullPointerException("Container cannot contain null values");
                }
            }
        }
    }

    public static void k(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static void e(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}

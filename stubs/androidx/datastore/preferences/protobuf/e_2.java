// Stands in for small static helpers that the shrinker parked in DataStore's shaded protobuf package
// (a Gson fromJson outline, a list "n-th from the end" outline, and a cast check of protobuf's FieldSet).
package androidx.datastore.preferences.protobuf;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public final class e_2 {
    private e_2() {
    }

    /** gson.fromJson(json, type). */
    public static Object i(Type type, Gson gson, String json) {
        return gson.fromJson(json, type);
    }

    /** The same through the obfuscated Gson. */
    public static Object i(Type type, com.google.gson.i gson, String json) {
        return gson.d(json, type);
    }

    /** The n-th element from the end of the list (1 = the last one). */
    public static Object h(int n, List list) {
        return list.get(list.size() - n);
    }

    /** The cast check of a FieldSet key; the callers throw right after it. */
    public static void z(Object key) {
    }
}

// Stand-in for an analytics SDK's log/utils class: error logging, a null-or-empty check, and the
// last id-fetch result with its wait time (written by SuccessListener's default kind).
package app.batch;

import android.util.Log;

public class Logger2 {
    public static Object lastInfo;
    public static double elapsedSeconds;

    public static void log(Throwable throwable) {
        Log.w("hallo", "sdk error", throwable);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

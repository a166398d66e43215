// Stand-in for the Facebook SDK's FacebookSdk statics (used by GraphRequestHelper, unreached); the SDK is not set up here.
package q1;

import java.util.concurrent.Executor;

public final class u_2 {
    /** Application id: none is configured. */
    public static String b() {
        return "";
    }

    public static Executor c() {
        return Runnable::run;
    }

    /** Graph API domain. */
    public static String e() {
        return "facebook.com";
    }

    /** Whether the SDK is fully initialized: never here. */
    public static boolean g() {
        return false;
    }

    public static boolean h(G_2 behavior) {
        return false;
    }
}

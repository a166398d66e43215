// Stands in for play-services-basement's Preconditions under its obfuscated name (L_2); hands on
// to the real com.google.android.gms.common.internal.Preconditions.
package com.google.android.gms.common.internal;

public final class L_2 {
    private L_2() {
    }

    /** checkArgument(condition, message). */
    public static void a(String message, boolean condition) {
        Preconditions.checkArgument(condition, (Object) message);
    }

    /** checkNotNull. */
    public static <T> T j(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /** checkNotEmpty. */
    public static String f(String string) {
        return Preconditions.checkNotEmpty(string);
    }
}

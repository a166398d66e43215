// Stand-in for a Google Analytics measurement flag accessor (read by GraphRequestHelper and MultiPurposeReceiver; unreached).
package com.google.android.gms.internal.measurement;

public final class zzpd {
    /** Flag: measurement triggers are off here. */
    public static boolean zza() {
        return false;
    }

    public static Object zzh() {
        return Boolean.FALSE;
    }
}

// Stand-in for a Google Analytics measurement flag accessor (read by GraphRequestHelper.zza; unreached).
package com.google.android.gms.internal.measurement;

public final class zzns {
    public static Object zza() {
        return Boolean.FALSE;
    }

    public static Object zzd() {
        return Boolean.FALSE;
    }
}

// Stand-in for a Google Analytics measurement flag accessor (read by GraphRequestHelper.zza; unreached).
package com.google.android.gms.internal.measurement;

public final class zzok {
    public static Object zzb() {
        return Boolean.FALSE;
    }

    public static Object zze() {
        return Boolean.FALSE;
    }
}

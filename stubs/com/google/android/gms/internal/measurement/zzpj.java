// Stand-in for a Google Analytics measurement flag accessor (read by GraphRequestHelper.zza; unreached).
package com.google.android.gms.internal.measurement;

public final class zzpj {
    public static Object zza() {
        return Boolean.FALSE;
    }
}

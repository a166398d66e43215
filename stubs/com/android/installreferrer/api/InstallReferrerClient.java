// Stands in for the Play Install Referrer client (obfuscated members: d startConnection,
// b getInstallReferrer, a endConnection). referrer.ReferrerCallback does the work.
package com.android.installreferrer.api;

import android.os.RemoteException;

public abstract class InstallReferrerClient {
    public abstract void d(InstallReferrerStateListener listener);

    public abstract ReferrerDetails b() throws RemoteException;

    public abstract void a();

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
        public static final int PERMISSION_ERROR = 4;
    }
}

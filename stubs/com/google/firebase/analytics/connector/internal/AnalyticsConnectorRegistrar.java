// Stand-in for Firebase's analytics-connector component registrar (called by GraphRequestHelper.a; unreached).
package com.google.firebase.analytics.connector.internal;

public final class AnalyticsConnectorRegistrar {
    /** Builds the analytics connector component; no analytics connector exists here. */
    public static Object _lambda$getComponents$0(F4.b_2 container) {
        return null;
    }
}

// Stands in for RevenueCat's CustomerInfo: a customer without entitlements.
package com.revenuecat.purchases;

public final class CustomerInfo {
    private final EntitlementInfos entitlements = new EntitlementInfos();

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }
}

// Stands in for RevenueCat's EntitlementInfos: nothing is active.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.Map;

public final class EntitlementInfos {
    public Map<String, Object> getActive() {
        return Collections.emptyMap();
    }
}

// Stands in for RevenueCat's PurchasesError.
package com.revenuecat.purchases;

/**
 * Holds only a message, while RevenueCat's error also carries an error code.
 */
public final class PurchasesError {
    private final String message;

    public PurchasesError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

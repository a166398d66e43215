// Stands in for Play Integrity's IntegrityTokenResponse (only read by Firebase Auth's fallback code).
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {
    public abstract String token();
}

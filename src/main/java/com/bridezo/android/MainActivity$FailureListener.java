/*
 * Implements w6.e_2's a(Exception) with an empty body, so the exception has no effect.
 */
package com.bridezo.android;

public final class MainActivity$FailureListener implements w6.e_2 {

    public final void a(Exception exception) {
    }

}

// Stands in for an R8 static-method pile (obfuscated r1.g_2). h is Guava's
// ObjectArrays.checkElementsNotNull; other members belong to FirebaseUI / Google sign-in.
package r1;

public final class g_2 {
    public static Object[] h(int count, Object[] array) {
        for (int n = 0; n < count; n++) {
            if (array[n] == null) {
                throw new NullPointerException("at index " + n);
            }
        }
        return array;
    }

    /** FirebaseUI's Preconditions.checkConfigured: a string still "CHANGE-ME" is not configured. */
    public static void g(android.content.Context context, String message, int... ids) {
        for (int id : ids) {
            if ("CHANGE-ME".equals(context.getString(id))) {
                throw new IllegalStateException(message);
            }
        }
    }

    /** GoogleSignIn.getClient. */
    public static com.google.android.gms.auth.api.signin.GoogleSignInClient r(android.app.Activity activity,
            com.google.android.gms.auth.api.signin.GoogleSignInOptions options) {
        return new com.google.android.gms.auth.api.signin.GoogleSignInClient(activity, options);
    }

    /**
     * GoogleSignIn.getSignedInAccountFromIntent: the account of the stand-in sign-in screen's result,
     * or a failure with ApiException (12501, sign-in cancelled) when the Intent carries none.
     */
    public static com.google.android.gms.tasks.Task u(android.content.Intent data) {
        android.os.Bundle account = data != null ? data.getBundleExtra(
                com.google.android.gms.auth.api.signin.internal.SignInHubActivity.EXTRA_ACCOUNT) : null;
        if (account == null) {
            return com.google.android.gms.tasks.Tasks.forException(new com.google.android.gms.common.api.ApiException(
                    new com.google.android.gms.common.api.Status(12501)));
        }
        return com.google.android.gms.tasks.Tasks.forResult(new com.google.android.gms.auth.api.signin.GoogleSignInAccount(
                account.getString("id"), account.getString("idToken"), account.getString("email")));
    }
}

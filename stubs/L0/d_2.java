// Stands in for Play Billing's abstract BillingClient (obfuscated L0.d_2); L0.e_2 does the work.
package L0;

import android.app.Activity;

public abstract class d_2 {
    /** startConnection. */
    public abstract void i(f listener);

    /** endConnection. */
    public abstract void c();

    /** queryProductDetailsAsync. */
    public abstract void g(y_2 params, t_2 listener);

    /** queryPurchasesAsync, params from L0.k_2(1).a(). */
    public abstract void h(Object params, v_2 listener);

    /** launchBillingFlow. */
    public abstract j f(Activity activity, i params);

    /** consumeAsync. */
    public abstract void b(k_2 consumeParams, l_2 listener);

    /** acknowledgePurchase. */
    public abstract void acknowledge(params.AckRequest params, callbacks.AckCallback listener);
}

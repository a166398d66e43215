// Stands in for an obfuscated class with two roles: Play Billing's SubscriptionUpdateParams.Builder
// (VIP: d = old purchase token, c = replacement mode, a() builds) and Material BottomSheetBehavior's
// state-settling tracker (TaskRunner kind 1: b, c = target state, e = the behavior, c(int)).
package J3;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class f {
    public boolean b;
    public int c;
    public String d;
    public Object e;

    /** The built update params: the old purchase token d and replacement mode c. */
    public Object a() {
        f params = new f();
        params.c = c;
        params.d = d;
        return params;
    }

    /** Settles the behavior e at the given state. */
    @SuppressWarnings("rawtypes")
    public void c(int state) {
        c = state;
        if (e instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) e).setState(state);
        }
    }
}

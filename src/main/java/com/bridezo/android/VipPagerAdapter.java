/*
 * Supplies VIP.pageCount pages, each a new VIP.BenefitFragment whose arguments carry its
 * zero-based position under "param1".
 */
package com.bridezo.android;

import android.os.Bundle;

// viewpager for VIP
public final class VipPagerAdapter extends androidx.viewpager2.adapter.a_2 {

    @Override
    public final int a() {
        return VIP.pageCount;
    }

    @Override
    public final androidx.fragment.app.t_2 o(int position) {
        androidx.fragment.app.t_2 fragment = new VIP.BenefitFragment();

        Bundle args = new Bundle();
        args.putInt("param1", position);

        fragment.X(args);

        return fragment;
    }

    public VipPagerAdapter(androidx.fragment.app.w_2 fm) {
        super(fm);
    }
}

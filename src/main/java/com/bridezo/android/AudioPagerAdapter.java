/*
 * Supplies a ViewPager2 with three pages, each a new Audio.AudioInfoFragment.
 */
package com.bridezo.android;

import android.os.Bundle;

public final class AudioPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        String userName = Audio.userName;
        // The page count is fixed at three and does not depend on any data.
        return 3;
    }

    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {
        // Every position gets its own fragment, which learns its page through the "param1" int
        // argument, so position 2 arrives as param1 = 2.
        androidx.fragment.app.Fragment fragment = new Audio.AudioInfoFragment();
        Bundle args = new Bundle();
        args.putInt("param1", position);
        fragment.setArguments(args);
        return fragment;
    }

    public AudioPagerAdapter(androidx.fragment.app.FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
}

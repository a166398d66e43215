// Stands in for the obfuscated FragmentStateAdapter (a_2): a() is the page count and o(position)
// the page, called from the real getItemCount and createFragment.
package androidx.viewpager2.adapter;

import androidx.fragment.app.Fragment;

public abstract class a_2 extends FragmentStateAdapter {

    public a_2(androidx.fragment.app.w_2 activity) {
        super(activity);
    }

    public abstract int a();

    public abstract androidx.fragment.app.t_2 o(int position);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public Fragment createFragment(int position) {
        return o(position);
    }
}

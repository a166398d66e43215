// Stands in for the obfuscated TabLayoutMediator (M3.l_2); d() is attach(). Hands on to the real one.
package M3;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class l_2 {
    private final TabLayoutMediator mediator;

    public l_2(TabLayout tabLayout, ViewPager2 viewPager, TabLayoutMediator.TabConfigurationStrategy strategy) {
        this.mediator = new TabLayoutMediator(tabLayout, viewPager, strategy);
    }

    public void d() {
        mediator.attach();
    }
}

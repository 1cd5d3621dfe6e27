package app.cart.ui;

import androidx.fragment.app.Fragment;

import h.m.b.e0;
import h.m.b.z_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter backed by two parallel lists; callers must add a fragment and its title at the
 * same index, or the counts drift apart.
 */
public class HomePagerAdapter extends e0 {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public HomePagerAdapter(z_2 fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

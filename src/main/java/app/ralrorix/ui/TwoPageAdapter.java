/*
 * ViewPager2 adapter with two pages, each a melakarta tab fragment set from outside on a public
 * field and returned as-is when the pager asks for that page. The Fragment manager and lifecycle
 * passed in are handed to the base adapter.
 */
package app.ralrorix.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TwoPageAdapter extends FragmentStateAdapter {

    public MelakartaTabFragment firstFragment;
    public MelakartaTabFragment secondFragment;

    @Override
    public int getItemCount() {
        // The count is fixed at two, so normal paging only asks for positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                MelakartaTabFragment fragment = this.firstFragment;
                // Each page field must be assigned before the pager first asks for it. Otherwise a
                // NullPointerException is thrown.
                if (fragment == null) {
                    throw new NullPointerException();
                }
                return fragment;
            case 1:
                fragment = this.secondFragment;
                if (fragment == null) {
                    throw new NullPointerException();
                }
                return fragment;
            default:
                // Any other position gets a new, unconfigured melakarta fragment.
                return new MelakartaTabFragment();
        }
    }

    public TwoPageAdapter(FragmentManager fm, Lifecycle lfcycl) {
        super(fm, lfcycl);
    }
}

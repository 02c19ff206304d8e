/*
 * Two-page ViewPager2 adapter that returns fragments already assigned to its fields rather than
 * creating them. Page 0 returns landingFragment and any other index returns notesFragment. Both
 * fields must be set before a page is created, or createFragment throws NullPointerException.
 */
package app.synolin.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentStateAdapter {

    public GuessSwarAudioQFragment landingFragment;
    public GuessSwarAudioAFragment notesFragment;

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int index) {
        Fragment fragment;
        // Any non-zero index, even one past the count, maps to notesFragment.
        if (index != 0) {
            fragment = this.notesFragment;
            if (this.notesFragment == null) {
                Intrinsics.throwNpe();
            }
        } else {
            fragment = this.landingFragment;
            if (this.landingFragment == null) {
                Intrinsics.throwNpe();
            }
        }

        return fragment;
    }

    /**
     * The fragments are hosted by the given activity's fragment manager.
     */
    public TabPagerAdapter(androidx.fragment.app.FragmentActivity fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
    }
}

/*
 * ViewPager2 adapter for three Carnatic tabs: melakarta list, search and favourites. The three
 * fragment instances are set on public fields from outside and handed back as-is when the pager
 * asks for a page. The pager does not build them itself.
 */
package app.ralrorix.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticFavTabFragment;
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticMelakartaTabFragment;
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticSearchTabFragment;

public final class CarnaticPagerAdapter extends FragmentStateAdapter {

    public CarnaticMelakartaTabFragment melakartaTab;
    public CarnaticSearchTabFragment searchTab;
    public CarnaticFavTabFragment favTab;

    @Override
    public int getItemCount() {
        // The count is fixed at three, so only positions 0, 1 and 2 are requested through normal
        // paging.
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                CarnaticMelakartaTabFragment melakarta = this.melakartaTab;
                // Each tab field must be assigned before the pager first asks for that page.
                // Otherwise it throws a NullPointerException instead of making the fragment.
                if (melakarta == null) {
                    throw new NullPointerException();
                }
                return melakarta;
            case 1:
                CarnaticSearchTabFragment search = this.searchTab;
                if (search == null) {
                    throw new NullPointerException();
                }
                return search;
            case 2:
                CarnaticFavTabFragment fav = this.favTab;
                if (fav == null) {
                    throw new NullPointerException();
                }

                return fav;
            default:
                // Any position outside 0 to 2 gets a new, unconfigured melakarta fragment instead
                // of one of the held instances.
                return new CarnaticMelakartaTabFragment();
        }
    }

    public CarnaticPagerAdapter(FragmentActivity fm) {
        super(fm);
    }
}

/*
 * Supplies five tab pages to a ViewPager2 from fragments that the caller assigns to the public
 * fields. Positions map in order to thaats, timing, syllabus, search and favourites. Each field
 * must be set before the pager asks for its position, because createFragment throws a
 * NullPointerException for an empty slot.
 */
package app.ralrorix.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterFavTabFragment;
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSearchTabFragment;
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSyllabusTabFragment;
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterThaatsTabFragment;
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterTimingTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RalrorixCenterPagerAdapter extends FragmentStateAdapter {
   public RalrorixCenterThaatsTabFragment thaatsFragment;
   public RalrorixCenterTimingTabFragment timingFragment;
   public RalrorixCenterSyllabusTabFragment syllabusFragment;
   public RalrorixCenterSearchTabFragment searchFragment;
   public RalrorixCenterFavTabFragment favFragment;

   @Override
   public int getItemCount() {
      // Fixed at five, so the pager only asks for positions 0 to 4.
      return 5;
   }

   @Override
   public Fragment createFragment(int position) {
      Fragment fragment;
      switch(position) {
         case 0:
            fragment = this.thaatsFragment;
            // An unset field fails here with a NullPointerException, not later inside the pager.
            if (fragment == null) {
               Intrinsics.throwNpe();
            }
            break;
         case 1:
            fragment = this.timingFragment;
            if (fragment == null) {
               Intrinsics.throwNpe();
            }
            break;
         case 2:
            fragment = this.syllabusFragment;
            if (fragment == null) {
               Intrinsics.throwNpe();
            }
            break;
         case 3:
            fragment = this.searchFragment;
            if (fragment == null) {
               Intrinsics.throwNpe();
            }
            break;
         default:
            // Position 4 gives favFragment, and any other position outside 0 to 4 gets a new
            // syllabus fragment. The pager does not reach that case while the count is 5.
            fragment = position != 4 ? new RalrorixCenterSyllabusTabFragment() : this.favFragment;
            if (fragment == null) {
               Intrinsics.throwNpe();
            }
      }

      // The stored instance is returned as is, so repeated calls for one position give the same
      // fragment.
      return fragment;
   }

   /**
    * All five fields start null; the caller fills them after construction.
    */
   public RalrorixCenterPagerAdapter(FragmentActivity fm) {
      super(fm);
      // The check runs after super, so a null activity is reported under the name fm.
      Intrinsics.checkNotNullParameter(fm, "fm");
   }
}

/*
 * Supplies a two-page pager of instrument tabs: position 0 returns popularTab and position 1
 * returns lessPopularTab. Each page title comes from a string resource read through the context
 * given to the constructor. Both tab fields are public and must be assigned before the pager asks
 * for their pages, because getItem throws on a null tab.
 */
package app.instrument;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrevel.saatsurveer.R;
import com.pelrevel.saatsurveer.activities.playback.InstrumentTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InstrumentPagerAdapter extends FragmentPagerAdapter {
    public InstrumentTabFragment popularTab;
    public InstrumentTabFragment lessPopularTab;
    public Context context;

    @Override
    public Fragment getItem(int position) {
        InstrumentTabFragment fragment;
        switch(position) {
            case 0:
                fragment = this.popularTab;
                // A missing tab throws here instead of handing null to the pager.
                if (fragment == null) {
                    Intrinsics.throwNpe();
                }
                break;
            case 1:
                fragment = this.lessPopularTab;
                if (fragment == null) {
                    Intrinsics.throwNpe();
                }
                break;
            default:
                // Reached only for positions past getCount, which a pager with a count of 2 does
                // not request.
                fragment = new InstrumentTabFragment(0);
        }

        return (Fragment)fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two cases in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String resource;
        String title;
        String expression;
        switch(position) {
            case 0:
                title = this.context.getResources().getString(R.string.popular_in_india);
                expression = "ctxt.getResources().getS….string.popular_in_india)";
                // Throws if getString returned null; the expression text only labels the error.
                Intrinsics.checkNotNullExpressionValue(title, expression);
                resource = title;
                break;
            case 1:
                title = this.context.getResources().getString(R.string.less_popular_in_india);
                expression = "ctxt.getResources().getS…ng.less_popular_in_india)";
                Intrinsics.checkNotNullExpressionValue(title, expression);
                resource = title;
                break;
            default:
                // Any other position gets an empty title.
                resource = "";
        }

        return (CharSequence)resource;
    }

    public InstrumentPagerAdapter(FragmentManager fm, Context ctxtArg) {
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(ctxtArg, "ctxtArg");
        // Kept for getPageTitle; it is the only field the constructor sets.
        this.context = ctxtArg;
    }
}

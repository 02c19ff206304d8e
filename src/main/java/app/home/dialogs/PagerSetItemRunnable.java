/*
 * Runnable that moves a ViewPager2 to a page index fixed at construction, using the one-argument
 * setCurrentItem, which scrolls smoothly.
 */
package app.home.dialogs;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerSetItemRunnable implements Runnable {
    public final ViewPager2 $pager;
    public final int $pageIndex;

    @Override
    public final void run() {
        this.$pager.setCurrentItem(this.$pageIndex);
    }

    public PagerSetItemRunnable(ViewPager2 viewPager2, int i) {
        this.$pager = viewPager2;
        this.$pageIndex = i;
    }
}

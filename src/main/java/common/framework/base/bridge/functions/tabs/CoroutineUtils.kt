/*
 * Joins a TabLayout to a ViewPager2 through TabLayoutMediator, with TabTitleBinder supplying
 * titles, and sets the layout's tab mode; attach expects the pager to already have its adapter.
 */
package common.framework.base.bridge.functions.tabs

import androidx.viewpager2.widget.ViewPager2
import app.generator.TabTitleBinder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object CoroutineUtils {
    /**
     * Joins the tabs to the pager; tab i shows titles[i].
     */
    fun setupTabs(tabLayout: TabLayout, pager: ViewPager2, titles: List<String>) {
        TabLayoutMediator(tabLayout, pager, TabTitleBinder(titles)).attach()
    }

    fun setTabMode(tabLayout: TabLayout, mode: Int) {
        tabLayout.tabMode = mode
    }
}

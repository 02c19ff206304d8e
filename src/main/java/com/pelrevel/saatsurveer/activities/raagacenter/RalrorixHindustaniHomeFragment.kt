/*
 * Shows the Hindustani raaga section as a five-tab pager whose pages are fragment instances held
 * by the RalrorixCenterLanding activity and passed to RalrorixCenterPagerAdapter. The layout is
 * inflated once and kept in rootView, and later view creations detach it from its old parent and
 * return it again. Tab setup runs in a main-thread coroutine that wires the adapter, applies
 * titles, icons and tab widths, and restores the last tab index saved in shared preferences. Each
 * tab selection writes its index back under the same key and logs a screen_view event, and
 * onResume reads that key to refresh the favourites or search tab.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.generator.SargamHolder
import app.ralrorix.ui.RalrorixCenterPagerAdapter
import common.framework.base.bridge.functions.tabs.CoroutineUtils
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RalrorixHindustaniHomeFragment : Fragment() {

    /**
     * Cached inflated layout that is reused across view recreations; onCreateView inflates only
     * while this is null.
     */
    private var rootView: View? = null
    /**
     * Assigned inside the setup coroutine, so it stays null until that block has run.
     */
    private var tabPager: ViewPager2? = null
    /**
     * Read by the tab listener, which logs nothing while this is still null.
     */
    private var analytics: FirebaseAnalytics? = null

    override fun onResume() {
        super.onResume()
        try {
            val activityContext = requireActivity() as RalrorixCenterLanding
            val sharedPreferences: SharedPreferences = activityContext.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
            // Index 4 is the favourites tab and 3 is the search tab, matching the selection
            // mapping below. Only those two tabs are refreshed on return.
            // They are refreshed only once the pager has added them (on the first start it has not yet).
            val lastSavedTabIndex = sharedPreferences.getInt(activityContext.lastTabIndexKey, 4)
            if (lastSavedTabIndex == 4) {
                activityContext.favTab?.takeIf { it.isAdded }?.doFavQuery()
            } else if (lastSavedTabIndex == 3) {
                activityContext.searchTab?.takeIf { it.isAdded }?.refreshViews()
            }
        } catch (e: Exception) {
            // Any failure here, such as the host not being RalrorixCenterLanding, is printed and
            // ignored.
            e.printStackTrace()
        }
    }

    /**
     * The settings item in this menu is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.action_bar_setting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ralrorix_hindustani_home, container, false)
            // The options menu is enabled only on the first inflation, together with the setup
            // below.
            setHasOptionsMenu(true)

            // Dispatchers.Main dispatches the block to a later pass of the main thread, so this
            // setup runs after onCreateView has already returned rootView, and lifecycleScope
            // cancels it if the fragment is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                val hindustaniHLanding = rootView!!
                val tabLayout = hindustaniHLanding.findViewById<TabLayout>(R.id.h_raagas_tab_layout)
                tabPager = hindustaniHLanding.findViewById(R.id.h_raagas_tab_pager)
                val hindustaniViewPagerLoadingPanel = hindustaniHLanding.findViewById<View>(R.id.pager_hindustani_loadingPanel)

                val fragmentPagerAdapter = RalrorixCenterPagerAdapter(requireActivity())
                val activityContext = context as RalrorixCenterLanding

                activityContext.setHRalrorixPagerLoader(hindustaniViewPagerLoadingPanel)

                analytics = FirebaseAnalytics.getInstance(requireContext())

                // Each !! requires the activity to have created all five tab fragments before this
                // block runs, otherwise it throws inside the coroutine.
                fragmentPagerAdapter.syllabusFragment = activityContext.syllabusTab!!
                fragmentPagerAdapter.timingFragment = activityContext.timingTab!!
                fragmentPagerAdapter.thaatsFragment = activityContext.thaatsTab!!
                fragmentPagerAdapter.searchFragment = activityContext.searchTab!!
                fragmentPagerAdapter.favFragment = activityContext.favTab!!

                // With state saving off, the pager does not restore its own page, so the page
                // shown comes only from the saved preference below.
                tabPager!!.isSaveEnabled = false

                if (null != tabPager!!.adapter) {
                    tabPager!!.adapter = null
                }

                tabPager!!.adapter = fragmentPagerAdapter

                // Titles go by position and must match the listener's mapping below: 0 thaats, 1
                // timing, 2 syllabus (Exam-wise). Positions 3 and 4 have empty titles because they
                // show icons instead.
                val titles: MutableList<String> = ArrayList()

                titles.add("Thaat-wise")
                titles.add("Timing-wise")
                titles.add("Exam-wise")
                titles.add("")
                titles.add("")

                CoroutineUtils.setupTabs(tabLayout, tabPager!!, titles)

                val sharedPreferences = activityContext.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                // If no index was ever saved, the pager opens on tab 0 (Thaat-wise).
                val lastSavedTabIndex = sharedPreferences.getInt(activityContext.lastTabIndexKey, 0)

                // The page change is posted, so it runs after this block has finished and after
                // the tab listener below has been added.
                tabPager!!.postDelayed({ tabPager!!.currentItem = lastSavedTabIndex }, 1)
                // A limit of 5 keeps every other page alive on both sides of the current one, so
                // all five tab fragments remain created.
                tabPager!!.offscreenPageLimit = 5

                tabLayout.setTabTextColors(ContextCompat.getColorStateList(activityContext, R.color.all_instruments_activity_indian_text_view_text_color))
                // The indicator height is given in pixels, not dp.
                tabLayout.setSelectedTabIndicatorHeight(8)

                CoroutineUtils.setTabMode(tabLayout, TabLayout.MODE_FIXED)

                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(activityContext,
                        R.color.ear_trainer_highest_notes_activity_audio_questions_text_view_text_color))

                // The first child of the TabLayout is the strip that holds the tab views, and
                // dividers are drawn only if it is a LinearLayout.
                val slidingTabStrip = tabLayout.getChildAt(0)

                if (slidingTabStrip is LinearLayout) {
                    val vgTab: LinearLayout = slidingTabStrip
                    vgTab.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    val dividerDrawable = GradientDrawable()
                    dividerDrawable.setColor(resources.getColor(R.color.ear_trainer_landing_page_tab_separator_color)) // set tab separator color
                    dividerDrawable.setSize(2, 1) // set width of tab separator line
                    vgTab.dividerPadding = 5 // tab separator padding
                    vgTab.dividerDrawable = dividerDrawable // tab separator drawable
                }

                val viewGroup = slidingTabStrip as LinearLayout?

                for (i in 0..4) {
                    val tab = viewGroup!!.getChildAt(i) as LinearLayout
                    val lp = tab.layoutParams as LinearLayout.LayoutParams // weight decides the tab's share of the tab row

                    // The three text tabs get 0.27 each and the two icon tabs 0.09 each, 0.99 in
                    // total, so each text tab takes about 27.3% of the row and each icon tab about
                    // 9.1%.
                    lp.weight = if (i < 3) (0.27).toFloat() else (0.09).toFloat()

                    tab.layoutParams = lp
                }

                tabLayout.getTabAt(3)?.setIcon(R.drawable.search_golden_conditional)
                tabLayout.getTabAt(4)?.setIcon(R.drawable.star_fav_icon)

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {

                        // The work runs on Dispatchers.Default in GlobalScope, so it is not tied
                        // to the fragment's lifecycle and the preference write and analytics call
                        // happen off the main thread.
                        GlobalScope.launch(Dispatchers.Default) {
                            val tabIndex = tab.position
                            val sharedPreferences1 = activityContext.getSharedPreferences(SargamHolder.PREF_FILE, Context.MODE_PRIVATE)
                            val prefs1Editor = sharedPreferences1.edit()
                            // This saved index is what onResume and the next onCreateView read
                            // back.
                            prefs1Editor.putInt(activityContext.lastTabIndexKey, tabIndex)
                            prefs1Editor.apply()

                            try {
                                var fragment: Fragment? = null
                                // Any position outside 0 to 4 falls back to the thaats fragment.
                                when (tabIndex) {
                                    0 -> {
                                        fragment = activityContext.thaatsTab
                                    }
                                    1 -> {
                                        fragment = activityContext.timingTab
                                    }
                                    2 -> {
                                        fragment = activityContext.syllabusTab
                                    }
                                    3 -> {
                                        fragment = activityContext.searchTab
                                    }
                                    4 -> {
                                        fragment = activityContext.favTab
                                    }
                                    else -> {
                                        fragment = activityContext.thaatsTab
                                    }
                                }

                                val clAct: Class<out Fragment>? = fragment?.javaClass
                                val fbAn = analytics
                                // No event is sent if analytics has not been set yet or no
                                // fragment was found for the position.
                                if (fbAn != null && clAct != null) {
                                    var screenName = clAct.name
                                    var screenClass = clAct.name
                                    val screenBundle = Bundle()
                                    // log only the simple class name
                                    if (screenName.contains(".")) {
                                        // For example, a class name such as "pkg.sub.SearchTab"
                                        // becomes "SearchTab", because the substring starts just
                                        // after the last dot.
                                        screenName = screenName.substring(screenName.lastIndexOf(".") + 1)
                                    }
                                    if (screenClass.contains(".")) {
                                        screenClass = screenClass.substring(screenClass.lastIndexOf(".") + 1)
                                    }
                                    screenBundle.putString("screen_name", screenName)
                                    screenBundle.putString("screen_class", screenClass)
                                    // Screen name and screen class are the same string, since both
                                    // are derived from the same class name.
                                    fbAn.logEvent("screen_view", screenBundle)
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // Reselecting a tab neither saves its index nor logs a screen view.
                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })

                println(">=>=> " + System.currentTimeMillis() + " Main async ends onCreateView RalrorixHindustaniHomeFragment")
            }

            println(">=>=> " + System.currentTimeMillis() + " onCreateView RalrorixHindustaniHomeFragment ends")

        } else {
            // On later calls the cached view may still be attached to its previous container. Any
            // pending transition on it is ended and it is removed, because a view with a parent
            // cannot be added to a new container.
            val parent = rootView!!.parent
            println("hindustaniHLanding!!.parent-$parent")
            if (parent != null) {
                (parent as ViewGroup).endViewTransition(rootView!!)
                parent.removeView(rootView)
            }
        }
        return rootView
    }

    /**
     * Only the pending transition on the parent is ended here, and rootView is kept so the next
     * onCreateView can return it again.
     */
    override fun onDestroyView() {
        if (rootView != null) {
            println("onDestroyView called _ _ _ _ _ _ _ ")
            if (rootView!!.parent != null) {
                (rootView!!.parent as ViewGroup).endViewTransition(rootView!!)
            }
        }
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // The settings action opens the settings screen with isSettingsForET set to false, and
            // every item is still passed on to the superclass.
            item.itemId == R.id.ab_settings -> {
                val bundle = Bundle()
                bundle.putBoolean("isSettingsForET", false)
                findNavController().navigate(R.id.action_ralrorixHindustaniHomeFragment_to_earTrainingSettingsFragment2, bundle)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The title is set on every start and requires the host activity to have a support action bar,
     * otherwise !! throws.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as AppCompatActivity).supportActionBar!!.setTitle("Hindustani Raagas")
    }
}

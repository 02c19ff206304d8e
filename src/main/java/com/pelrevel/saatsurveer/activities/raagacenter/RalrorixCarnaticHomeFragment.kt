/*
 * Hosts a three-tab pager (melakarta list, search, favourites) whose page fragments are taken from
 * the CarnaticCenterLanding activity rather than created here. The view is inflated and wired only
 * on the first onCreateView; later calls return the same cached root. The selected tab index is
 * saved to shared preferences under the activity's lastTabIndexKey on every selection. That index
 * is restored when the pager is built, and onResume reads it to refresh the search or favourites
 * page. Tab selection also logs a screen_view analytics event, and the settings menu item
 * navigates only after CarnaticGenerator reports it is initialized.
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
import app.generator.CarnaticGenerator
import app.generator.SargamHolder
import app.ralrorix.ui.CarnaticPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RalrorixCarnaticHomeFragment : Fragment() {
    private var rootView: View? = null
    /**
     * Assigned inside the coroutine in onCreateView, so reading it before that body has run throws
     * an uninitialized-property error.
     */
    lateinit var ccActivity: CarnaticCenterLanding
    private var analytics: FirebaseAnalytics? = null

    private var tabPager: ViewPager2? = null

    // This way we are doing cleaning
    override fun onDestroyView() {
        // The root is only released from a pending parent transition, not removed or nulled. It
        // survives, so the next onCreateView returns it without rebuilding the pager.
        if (rootView != null) {
            println("onDestroyView called _ _ _ _ _ _ _ ")
            if (rootView!!.parent != null) {
                (rootView!!.parent as ViewGroup).endViewTransition(rootView)
            }
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as AppCompatActivity).supportActionBar!!.title = "Carnatic Ragas"
    }

    /**
     * Reads the same key that onTabSelected writes, so the page refreshed here is the last tab the
     * user picked.
     */
    override fun onResume() {
        super.onResume()
        try {
            val ca = requireActivity() as CarnaticCenterLanding
            val key = ca.lastTabIndexKey
            val prefs: SharedPreferences = ca.getSharedPreferences(
                    SargamHolder.PREF_FILE,
                    Context.MODE_PRIVATE)
            // With no stored index the default of 2 treats the favourites tab as current, so
            // favourites are reloaded.
            // They are reloaded only once the pager has added that tab.
            val index = prefs.getInt(key, 2)

            if (index == 2) {
                // favourites tab with index = 2
                val favTab = ca.favTab?.takeIf { it.isAdded }
                // Favourites are reloaded only when that fragment is attached. Before the pager
                // has added it, takeIf yields null and nothing happens.
                if (favTab != null) CarnaticFavTabFragment.reloadFavorites(favTab, true, 2)
            } else if (index == 1) {
                // search tab with index = 1
                val searchTab = ca.searchTab
                searchTab?.refreshUi()
            }
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.action_bar_setting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        if (id == R.id.ab_settings) {
            // Until the database is loaded, the click only prints a message and does not navigate.
            if (!CarnaticGenerator.initialized) {
                println("Waiting for Raga Carnatic database to load")
            } else {
                val args = Bundle()
                args.putBoolean("isCarnaticNotationPicker", true)
                findNavController().navigate(R.id.action_ralrorixCarnaticHomeFragment_to_carnaticEarTrainingSettingsFragment, args)
            }
        }

        // The superclass result is returned even when the settings item was handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The null check makes all of the setup below run once per fragment instance, since
        // onDestroyView keeps rootView.
        if (rootView === null) {
            rootView = inflater.inflate(R.layout.fragment_ralrorix_carnatic_home, container, false)
            setHasOptionsMenu(true)

            // Launching on Dispatchers.Main from the main thread queues the body, so it runs after
            // this method has already returned the view.
            lifecycleScope.launch(Dispatchers.Main) {
                ccActivity = context as CarnaticCenterLanding
                val tabLayout: TabLayout = rootView!!.findViewById(R.id.c_raagas_tab_layout)
                tabPager = rootView!!.findViewById(R.id.c_raagas_tab_pager)
                val loadingPanel: View = rootView!!.findViewById(R.id.pager_carnatic_loadingPanel)
                val adapter = CarnaticPagerAdapter(requireActivity())

                ccActivity.setCRalrorixPagerLoader(loadingPanel)

                analytics = FirebaseAnalytics.getInstance(requireContext())

                // The activity must have created all three tab fragments before this runs, or the
                // !! throws.
                adapter.melakartaTab = ccActivity.melakartaTab!!
                adapter.searchTab = ccActivity.searchTab!!
                adapter.favTab = ccActivity.favTab!!
                // The pager does not save its own state; the restored position comes from
                // preferences instead.
                tabPager!!.isSaveEnabled = false

                if (tabPager!!.adapter != null) {
                    tabPager!!.adapter = null
                }
                tabPager!!.adapter = adapter

                // Only the first tab has text; the empty titles for positions 1 and 2 are replaced
                // by the icons set further down.
                val tabTitles = listOf("Melakarta-wise", "", "")
                TabLayoutMediator(tabLayout, tabPager!!) { tab, position ->
                    tab.text = tabTitles[position]
                }.attach()

                // Restore the last selected tab
                val key = ccActivity.lastTabIndexKey
                val prefs: SharedPreferences = ccActivity.getSharedPreferences(
                        SargamHolder.PREF_FILE,
                        Context.MODE_PRIVATE)
                // When no index is stored, this defaults to 0, the melakarta tab, while onResume
                // defaults to 2.
                val lastIndex = prefs.getInt(key, 0)
                // The position is applied on a later main-loop pass, after the listener below is
                // registered. Moving from 0 to a stored 2 therefore fires onTabSelected, which
                // writes 2 back and logs the favourites screen. A stored 0 causes no selection
                // change and no event.
                tabPager!!.postDelayed({
                    tabPager!!.currentItem = lastIndex
                }, 1L)

                // With a limit of 3, all three pages stay created once reached.
                tabPager!!.offscreenPageLimit = 3

                tabLayout?.setTabTextColors(
                        ContextCompat.getColorStateList(
                                ccActivity!!,
                                R.color.all_instruments_activity_indian_text_view_text_color))
                tabLayout?.setSelectedTabIndicatorHeight(8)
                // The tab menu is NOT scrollable
                tabLayout.tabMode = TabLayout.MODE_FIXED

                tabLayout?.setSelectedTabIndicatorColor(
                        ContextCompat.getColor(
                                ccActivity, R.color.ear_trainer_highest_notes_activity_audio_questions_text_view_text_color)
                )

                // Child 0 of the TabLayout is the strip that holds the tab views. This draws a
                // 2-by-1 divider between neighbouring tabs only.
                tabLayout?.apply {
                    val k = getChildAt(0)
                    if (k is LinearLayout) {
                        k.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                        val drawable = GradientDrawable()
                        drawable.setColor(resources.getColor(R.color.ear_trainer_landing_page_tab_separator_color))
                        drawable.setSize(2, 1)
                        k.dividerPadding = 5
                        k.dividerDrawable = drawable
                    }
                }

                /**
                 * Setting the weight of the tabs dynamically
                 * Set weights of individual tabs
                 * Instead update this directly to LinearLayout of the Tab
                 */
                val root = tabLayout?.getChildAt(0)
                // Weights come out as 0.57, 0.21 and 0.21, summing to 0.99. The loop assumes
                // exactly three tab views of type LinearLayout; fewer would break the casts.
                for (k in 0 until 3) {
                    // The first tab gets the larger share of the width, the other two the rest
                    val tabLayoutWeight = if (k < 1) 0.57f else 0.21f

                    val params = ((root as LinearLayout).getChildAt(k) as LinearLayout).layoutParams as LinearLayout.LayoutParams
                    params.weight = tabLayoutWeight
                    (root.getChildAt(k) as LinearLayout).layoutParams = params
                }

                tabLayout!!.getTabAt(1)?.setIcon(R.drawable.search_golden_conditional)

                tabLayout.getTabAt(2)?.setIcon(R.drawable.star_fav_icon)

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // The position is stored before any analytics work, so a failure in
                        // logging still keeps the saved index.
                        val key = ccActivity.lastTabIndexKey
                        val value = tab.position
                        val prefs: SharedPreferences = ccActivity.getSharedPreferences(
                                SargamHolder.PREF_FILE,
                                Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putInt(key, value)
                        editor.apply()
                        try {
                            var activeFrag: Fragment? = null
                            // Any position outside 0–2 falls back to the melakarta fragment.
                            when (tab.position) {
                                0 -> {
                                    activeFrag = ccActivity.melakartaTab
                                }
                                1 -> {
                                    activeFrag = ccActivity.searchTab
                                }
                                2 -> {
                                    activeFrag = ccActivity.favTab
                                }
                                else -> {
                                    activeFrag = ccActivity.melakartaTab
                                }
                            }
                            // No event is logged while the chosen tab fragment is null or
                            // analytics has not been set.
                            if (activeFrag != null && analytics != null) {
                                // Both strings are built the same way, keeping only the text after
                                // the last dot of the class name. For example,
                                // a.b.CarnaticFavTabFragment becomes CarnaticFavTabFragment, so
                                // screen name and screen class are identical.
                                var str_val: String = activeFrag.javaClass.name
                                var str_val_class: String = activeFrag.javaClass.name
                                if (str_val.contains(".")) {
                                    val index = str_val.lastIndexOf(".") + 1
                                    str_val = str_val.substring(index)
                                }
                                if (str_val_class.contains(".")) {
                                    val index = str_val_class.lastIndexOf(".") + 1
                                    str_val_class = str_val_class.substring(index)
                                }

                                val bundle = Bundle()
                                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, str_val)
                                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, str_val_class)
                                analytics!!.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
                            }
                        } catch (t: java.lang.Exception) {
                            t.printStackTrace()
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        //an unselected tab
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                        //selected tab is clicked again
                    }
                })
            }
        }
        return rootView
    }
}

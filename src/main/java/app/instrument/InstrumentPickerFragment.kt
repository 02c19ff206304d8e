/*
 * Hosts a two-tab pager of instrument lists inside the AllInstruments activity and remembers which
 * tab was last chosen. onCreate builds the pager adapter and its two tab fragments, and must run
 * before onCreateView, which uses them. onCreateView inflates the layout, gives the pager to the
 * activity, styles the tab strip, and restores the saved tab from shared preferences under the
 * activity's categoryKey. It also plays a note with the activity's last instrument. Each later tab
 * selection writes its position back under the same key, so the next view creation opens on that
 * tab.
 */
package app.instrument

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.generator.SargamHolder
import app.generator.SoundProducer
import common.framework.base.bridge.functions.tabs.CoroutineUtils
import com.google.android.material.tabs.TabLayout
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import com.pelrevel.saatsurveer.activities.playback.InstrumentTabFragment

class InstrumentPickerFragment : Fragment() {

    /**
     * The pager's first tab, also used by scrollToInstrument for position 0.
     */
    var indexedFragment: InstrumentTabFragment? = null
    /**
     * The pager's second tab; scrollToInstrument uses it for any position other than 0.
     */
    var nonIndexedFragment: InstrumentTabFragment? = null
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: InstrumentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pagerAdapter = InstrumentPagerAdapter(childFragmentManager, requireContext())

        indexedFragment = InstrumentTabFragment(0) // position 0
        nonIndexedFragment = InstrumentTabFragment(1) // position 1

        pagerAdapter.popularTab = indexedFragment
        pagerAdapter.lessPopularTab = nonIndexedFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_instrument_picker, container, false)

        val tabs = view.findViewById<TabLayout>(R.id.tabs_constraint_layout)
        // The cast throws ClassCastException unless the fragment sits in AllInstruments.
        val activity = tabs.context as AllInstruments

        activity.setInstrListPicker(view)

        // Stored on the activity so it can reach the pager; the adapter and tabs are wired only if
        // the view is found.
        activity.instrumentPager = view.findViewById<ViewPager>(R.id.list_of_instruments_pager)
        activity.instrumentPager?.let {
            it.adapter = pagerAdapter
            // setupWithViewPager builds the tabs from the adapter's pages and keeps tab and page
            // selection in step.
            tabs.setupWithViewPager(it)
        }

        tabs.setTabTextColors(
            ContextCompat.getColorStateList(activity, R.color.all_instruments_activity_indian_text_view_text_color)
        )

        // The height is in pixels.
        tabs.setSelectedTabIndicatorHeight(6)

        CoroutineUtils.setTabMode(tabs, TabLayout.MODE_FIXED)

        tabs.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                activity,
                R.color.ear_trainer_highest_notes_activity_audio_questions_text_view_text_color
            )
        )

        (tabs.getChildAt(0) as? LinearLayout)?.let { childAt ->
            childAt.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            // The TabLayout's first child holds the tab views, so its middle dividers separate the
            // tabs; this one is 2 by 1 px with 5 px padding.
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(resources.getColor(R.color.ear_trainer_landing_page_tab_separator_color))
            gradientDrawable.setSize(2, 1)
            childAt.setDividerPadding(5)
            childAt.setDividerDrawable(gradientDrawable)
        }

        val instrumentPositionKey = activity.categoryKey
        val prefs = activity.getSharedPreferences(SargamHolder.PREF_FILE, 0)
        // 0 is used when nothing has been saved, so the first tab opens.
        val defaultInstrumentPositionForTab = prefs.getInt(instrumentPositionKey, 0)
        // The tab listener is added only further down, so restoring the page here does not write
        // the preference back.
        activity.instrumentPager?.currentItem = defaultInstrumentPositionForTab

        requireContext()
        val lastSelectedInstrumentPosition = tabs.selectedTabPosition
        val instrumentName = activity.lastSfInstrument

        // The !! throws NullPointerException if the activity has no last instrument.
        SoundProducer.playLiveNote("C4o- C4-o", instrumentName!!, false)

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                handleTabSelected(requireContext(), tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        return view
    }

    /** Scrolls the list of the given tab to the chosen instrument. */
    fun scrollToInstrument(position: Int) {
        // A null tab or list adapter makes this a no-op.
        val tab = if (position == 0) indexedFragment else nonIndexedFragment
        tab?.listAdapter?.scrollToSelectedInstrument(requireActivity() as AllInstruments, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleTabSelected(context: Context, position: Int) {
        val activity = context as AllInstruments
        // Mode 0 is MODE_PRIVATE; apply writes in the background, so the save is not confirmed
        // when this returns.
        activity.getSharedPreferences(SargamHolder.PREF_FILE, 0).edit().putInt(activity.categoryKey, position).apply()
    }
}

/*
 * Opens the Hindustani raga centre and drives it with taps, tab choices and spinner picks, then
 * asserts on what the screens show. Each test calls open(), which builds a new landing activity
 * and waits for its five tabs. Each test ends with close(). The @Before and @After hooks wrap that
 * pair. Pages loaded later are polled with waitFor rather than read at once. The favourites test
 * closes and reopens the centre, so `landing` has to be read again after every open().
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.home.dialogs.MakePurchaseFragment
import app.model.ActionType
import com.google.android.material.tabs.TabLayout
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.litInOrder
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.page
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.rowWith
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.rows
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.tap
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.text
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.usedToday
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The Hindustani raga centre, driven from its landing as Home's row 4 starts it. */
@RunWith(RobolectricTestRunner::class)
class HindustaniRagaCentreTest {
    /**
     * Assigned anew by every open(). The favourites test reassigns it mid-test, when it reopens
     * the centre.
     */
    private lateinit var centre: ActivityController<RalrorixCenterLanding>
    /**
     * A getter rather than a stored value, so after a reopen it gives the new activity, not the
     * destroyed one.
     */
    private val landing get() = centre.get()

    /**
     * Runs before open() builds the activity, so the search tab's spinners already see the
     * property when they are created.
     */
    @Before
    fun spinners() { RagaCentreDriver.realSpinners() }

    @After
    fun forget() = RagaCentreDriver.forget()

    /**
     * The default of -1 taps no tab. The wait accepts the layout only once it has exactly five
     * tabs, so getTabAt(0..4) is never null. For example, open(3) is followed by reads of
     * searchTab.
     */
    private fun open(tab: Int = -1) {
        centre = RagaCentreDriver.start(RalrorixCenterLanding::class.java)
        val tabs = waitFor("the home's tabs") { landing.findViewById<TabLayout>(R.id.h_raagas_tab_layout)?.takeIf { it.tabCount == 5 } }
        if (tab >= 0) tap(tabs.getTabAt(tab)!!.view)
    }

    /**
     * Takes the activity down to destroyed. The reopen in the favourites test relies on this
     * having run first.
     */
    private fun close() = centre.pause().stop().destroy()

    @Test
    fun thaatGroupOpensItsRagasAndTheRagaPagePlaysItsArohaBoxByBox() {
        open()
        // Inside waitFor, a null from `!!` or a thrown exception counts as "not ready yet",
        // because the getter runs under runCatching.
        val thaats = waitFor("thaat rows") { landing.thaatsTab!!.recyclerView }
        tap(rowWith(thaats, R.id.hr_group_english_text, "Kalyan"))
        // The safe cast gives null until the nav host's primary fragment is the list, so the wait
        // keeps polling.
        val list = waitFor("the Kalyan list") { page(landing, R.id.nav_host_fragment) as? RalrorixListFragment }
        assertEquals("Kalyan", landing.supportActionBar!!.title)
        // Sorted because the test checks which ragas the group holds, not their order.
        assertEquals(listOf("Bhupali", "Yaman"), rows({ list.recyclerView }, R.id.hr_ralrorix_name_text, 2).sorted())
        tap(rowWith(list.recyclerView!!, R.id.hr_ralrorix_name_text, "Yaman"))

        val raga = waitFor("Yaman's page") { page(landing, R.id.nav_host_fragment) as? RalrorixInfoHSFragment }
        val v = raga.requireView()
        assertEquals(listOf("Kalyan", "Sampoorna - Sampoorna", "Yaman", "6pm to 9pm", "C"),
            listOf(R.id.thaat_label_value, R.id.jaati_label_value, R.id.raag_fullname, R.id.samay_label_value, R.id.scale_label_value).map { text(v, it) })
        assertTrue(text(v, R.id.instru_label_value).isNotEmpty() && text(v, R.id.vaadi_label_value).isNotEmpty())
        // Boxes one to seven in order, so litInOrder's indexes 0..6 are box positions; the eighth
        // box stays hidden on this page.
        val boxes = listOf(R.id.aroha_fill_note1_constraint_layout, R.id.aroha_fill_note2_constraint_layout, R.id.aroha_fill_note3_constraint_layout,
            R.id.aroha_fill_note4_constraint_layout, R.id.aroha_fill_note5_constraint_layout, R.id.aroha_fill_note6_constraint_layout,
            R.id.aroha_fill_note7_constraint_layout).map { v.findViewById<View>(it)!! }
        assertEquals(View.INVISIBLE, v.findViewById<View>(R.id.aroha_fill_note8_constraint_layout)!!.visibility)

        // Play: the synthesizer's note-on / note-off events reach the page through MidiEventRouter.
        tap(v.findViewById(R.id.playStopArohContainer)!!)
        // Expecting 0..6 means each box lit once, left to right. litInOrder returns only after the
        // last box has gone dark.
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6), litInOrder(boxes, R.drawable.btn_13r))
        close()
    }

    @Test
    fun searchByJaatiThenClearThenByANote() {
        open(3)
        val search = landing.searchTab!!
        val results = { search.view?.findViewById<RecyclerView>(R.id.HRalrorixSearchListRV) }
        // takeIf turns any count but 28 into null, so the wait holds until the full list is
        // loaded.
        waitFor("all 28 ragas") { results()!!.adapter!!.itemCount.takeIf { it == 28 } }
        search.requireView().findViewById<Spinner>(R.id.jaatiSpinner)!!.setSelection(1)
        // The five results appear only after the looper has run the spinner's listener; rows waits
        // until exactly five are laid out.
        assertEquals(List(5) { "Audav - Audav" }, rows(results, R.id.hr_raag_jaati, 5))

        tap(search.requireView().findViewById(R.id.clearHindustaniSearch)!!)
        waitFor("all 28 again") { results()!!.adapter!!.itemCount.takeIf { it == 28 } }
        tap(search.requireView().findViewById(R.id.hindustani_row1_note2_constraint_layout)!!)
        val found = rows(results, R.id.found_in_hresult, 10)
        // The 8 and 2 add up to the 10 rows, so every result has the note in its avaroha.
        assertEquals(8, found.count { it == "Found In: Aroha, Avaroha" })
        assertEquals(2, found.count { it == "Found In: Avaroha" })
        close()
    }

    @Test
    fun aFavouriteMarkedOnItsPageShowsInTheFavouritesTabAndTheCentreReopensThere() {
        open(2)
        // Waits for at least one laid-out child, so getChildAt(0) is a row.
        val exams = waitFor("exam rows") { landing.syllabusTab!!.recyclerView!!.takeIf { it.childCount > 0 } }
        tap(exams.getChildAt(0))
        val list = waitFor("a level's list") { page(landing, R.id.nav_host_fragment) as? RalrorixListFragment }
        // The row count is taken from the adapter once it is nonzero, and the first name is used,
        // whatever level 1 holds.
        val name = rows({ list.recyclerView }, R.id.hr_ralrorix_name_text, waitFor("ragas of level 1") { list.adapter.itemCount.takeIf { it > 0 } })[0]
        tap(rowWith(list.recyclerView!!, R.id.hr_ralrorix_name_text, name))
        val raga = waitFor("the raga page") { page(landing, R.id.nav_host_fragment) as? RalrorixInfoHSFragment }
        val star = raga.requireView().findViewById<ImageView>(R.id.mark_fav)!!
        tap(star)
        // The star is switched on by code that finishes after the tap. While it is off, `takeIf {
        // it }` gives null.
        waitFor("the star on") { star.isSelected.takeIf { it } }

        // Two backs: the raga page, then the list, leaving the tabs.
        landing.onBackPressed()
        landing.onBackPressed()
        tap(waitFor("home again") { landing.findViewById<TabLayout>(R.id.h_raagas_tab_layout) }.getTabAt(4)!!.view)
        val favs = { landing.favTab!!.view?.findViewById<RecyclerView>(R.id.HRalrorixFavListRV) }
        assertEquals(listOf(name), rows(favs, R.id.hr_ralrorix_name_text, 1))
        // paid() is not called here, so the user is a free one.
        waitFor("the free user's label") { landing.favTab!!.requireView().findViewById<View>(R.id.paid_module_favraaga)!!.takeIf { it.visibility == View.VISIBLE } }
        // The wait comes before close(), so the saved index 4 is there when the centre is opened
        // again.
        waitFor("the tab index saved") { landing.getSharedPreferences("sargamETSharedPref", 0).getInt(landing.lastTabIndexKey, 0).takeIf { it == 4 } }
        close()

        // No tab is tapped here, so the selected favourites tab at the next line can only come
        // from the stored index.
        open()
        assertEquals(4, waitFor("the pager on favourites") { landing.findViewById<TabLayout>(R.id.h_raagas_tab_layout)!!.selectedTabPosition.takeIf { it == 4 } })
        assertEquals(listOf(name), rows(favs, R.id.hr_ralrorix_name_text, 1))
        close()
    }

    @Test
    fun unpaidPastTheFreeSearchesTheSearchTabShowsThePurchaseBlocker() {
        // Logged before open(), so the search tab meets three uses of the day, with the first-use
        // flag off, as soon as it is created.
        usedToday(ActionType.RAAGAH_SEARCH, 3)
        open(3)
        val search = landing.searchTab!!
        waitFor("the blocker") { search.srchBlockerView!!.takeIf { it.visibility == View.VISIBLE } }
        assertTrue(search.childFragmentManager.findFragmentById(R.id.hraaga_srch_blocker) is MakePurchaseFragment)
        close()
    }
}

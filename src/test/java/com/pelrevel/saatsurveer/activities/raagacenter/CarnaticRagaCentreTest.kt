/*
 * Drives CarnaticCenterLanding through RagaCentreDriver. Each test opens the landing, optionally
 * on one of its three tabs, and uses the driver's waitFor to get a view or fragment once it
 * appears. It then taps rows found by their text and checks what the nav host's pages show. The
 * @Before switches the driver to real spinners and the @After calls forget(). Tests that set usage
 * counts, offline or paid state do so before open(), so that the landing starts with that state.
 * openRaga chains the melakarta list, the raga list and the raga page, so every test that reaches
 * a raga page passes its checks on the way.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.home.dialogs.MakePurchaseFragment
import app.home.dialogs.NoInternetDialogFragment
import app.model.ActionType
import com.google.android.material.tabs.TabLayout
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.litInOrder
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.offline
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.page
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.paid
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.rowWith
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.rows
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.tap
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.text
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.usedToday
import com.pelrevel.saatsurveer.activities.raagacenter.RagaCentreDriver.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The Carnatic raga centre, driven from its landing as Home's row 4 starts it. */
@RunWith(RobolectricTestRunner::class)
class CarnaticRagaCentreTest {
    private lateinit var centre: ActivityController<CarnaticCenterLanding>
    private val landing get() = centre.get()
    private val host = R.id.carnatic_nav_host_fragment

    @Before
    fun spinners() { RagaCentreDriver.realSpinners() }

    @After
    fun forget() = RagaCentreDriver.forget()

    /**
     * The default of -1 keeps the landing's first tab; otherwise the tab at that index is tapped
     * once the layout holds all three.
     */
    private fun open(tab: Int = -1) {
        centre = RagaCentreDriver.start(CarnaticCenterLanding::class.java)
        // waitFor hands back the lambda's value, so takeIf keeps it polling until the layout
        // exists and has three tabs.
        val tabs = waitFor("the home's tabs") { landing.findViewById<TabLayout>(R.id.c_raagas_tab_layout)?.takeIf { it.tabCount == 3 } }
        if (tab >= 0) tap(tabs.getTabAt(tab)!!.view)
    }

    private fun close() = centre.pause().stop().destroy()

    /** Opens melakarta 15's list, then the raga [name] in it. */
    private fun openRaga(name: String): RalrorixInfoCarnaticFragment {
        // Waits until all 72 melakartas are bound, so that row 15 can be found by its text.
        val melakartas = waitFor("72 melakartas") { landing.melakartaTab!!.view!!.findViewById<RecyclerView>(R.id.melakartaWiseListRV)!!.takeIf { it.adapter!!.itemCount == 72 } }
        tap(rowWith(melakartas, R.id.hr_group_hindi_text, "Melakarta Number: 15"))
        val list = waitFor("melakarta 15's ragas") { page(landing, host) as? CarnaticListFragment }
        assertEquals("Mayamalavagowla", landing.supportActionBar!!.title)
        // Sorted because only the set of four ragas is checked, not their order.
        assertEquals(listOf("Bowli", "Malahari", "Mayamalavagowla", "Saveri"), rows({ list.ralrorixList }, R.id.cr_ralrorix_name_text, 4).sorted())
        tap(rowWith(list.ralrorixList!!, R.id.cr_ralrorix_name_text, name))
        return waitFor("$name's page") { page(landing, host) as? RalrorixInfoCarnaticFragment }
    }

    @Test
    fun melakartaOpensItsRagasAndTheRagaPagePlaysItsArohanamBoxByBox() {
        open()
        val v = openRaga("Mayamalavagowla").requireView()
        // the page shows its content under the title, above the banner
        assertTrue(v.findViewById<View>(R.id.craag_fullname)!!.getGlobalVisibleRect(Rect()))
        assertEquals(listOf("Mayamalavagowla", "15", "Mayamalavagowla", "C"),
            listOf(R.id.melakarta_label_value, R.id.melakarta_num_value, R.id.craag_fullname, R.id.cr_scale_label_value).map { text(v, it) })
        // The raga number is only checked to be non-negative, and the instrument to be non-empty.
        assertTrue(text(v, R.id.raganumber_label_value).toInt() >= 0 && text(v, R.id.instru_label_value).isNotEmpty())

        tap(v.findViewById(R.id.instru_label_text)!!)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The instrument dialog is dismissed so that it does not stay over the page.
        ShadowDialog.getLatestDialog().dismiss()

        val boxes = listOf(R.id.arohanam_fill_note1_constraint_layout, R.id.arohanam_fill_note2_constraint_layout, R.id.arohanam_fill_note3_constraint_layout,
            R.id.arohanam_fill_note4_constraint_layout, R.id.arohanam_fill_note5_constraint_layout, R.id.arohanam_fill_note6_constraint_layout,
            R.id.arohanam_fill_note7_constraint_layout, R.id.arohanam_fill_note8_constraint_layout).map { v.findViewById<View>(it)!! }
        tap(v.findViewById(R.id.playStopArohContainer)!!)
        // Each of the eight arohanam boxes must light with that drawable, once each, in order from
        // first to last.
        assertEquals((0..7).toList(), litInOrder(boxes, R.drawable.btn_fixed_qnote_bg))
        close()
    }

    @Test
    fun searchByMelakartaThenClearThenByANote() {
        open(1)
        val search = landing.searchTab!!
        val results = { search.view?.findViewById<RecyclerView>(R.id.CRagaSearchListRV) }
        // Unfiltered, the search lists 88 ragas; selecting position 15 narrows the list to the
        // four of melakarta 15.
        waitFor("all 88 ragas") { results()!!.adapter!!.itemCount.takeIf { it == 88 } }
        search.requireView().findViewById<Spinner>(R.id.mlkrtSpinner)!!.setSelection(15)
        assertEquals(List(4) { "Mayamalavagowla (15)" }, rows(results, R.id.cr_ralrorix_melakarta_text, 4))

        tap(search.requireView().findViewById(R.id.clearCarnaticSearch)!!)
        waitFor("all 88 again") { results()!!.adapter!!.itemCount.takeIf { it == 88 } }
        tap(search.requireView().findViewById(R.id.carnatic_row1_note2_constraint_layout)!!)
        // Up to 40 rows are read after tapping one note: 39 must match in both arohanam and
        // avarohanam, and one only in avarohanam.
        val found = rows(results, R.id.exact_match_cresult, 40)
        assertEquals(39, found.count { it == "Found In: Arohanam, Avarohanam" })
        assertEquals(1, found.count { it == "Found In: Avarohanam" })
        close()
    }

    @Test
    fun aFavouriteMarkedOnItsPageShowsInTheFavouritesTab() {
        open()
        val star = openRaga("Saveri").requireView().findViewById<ImageView>(R.id.mark_fav)!!
        tap(star)
        assertTrue(star.isSelected)
        // Two backs: from the raga page to the list, then from the list to the landing's tabs.
        landing.onBackPressed()
        landing.onBackPressed()
        tap(waitFor("home again") { landing.findViewById<TabLayout>(R.id.c_raagas_tab_layout) }.getTabAt(2)!!.view)
        assertEquals(listOf("Saveri"), rows({ landing.favTab!!.favoritesList }, R.id.cr_ralrorix_name_text, 1))
        // The free-user label is waited for, as it may appear after the list does.
        waitFor("the free user's label") { landing.favTab!!.requireView().findViewById<View>(R.id.paid_module_favraga)!!.takeIf { it.visibility == View.VISIBLE } }
        close()
    }

    @Test
    fun unpaidPastTheFreeSearchesTheSearchTabShowsThePurchaseBlocker() {
        // Three searches recorded as used today before opening, so the search tab opens past the
        // free allowance.
        usedToday(ActionType.RAGAC_SEARCH, 3)
        open(1)
        val search = landing.searchTab!!
        waitFor("the blocker") { search.blockerView!!.takeIf { it.visibility == View.VISIBLE } }
        // The blocker's container must hold the purchase fragment.
        assertTrue(search.childFragmentManager.findFragmentById(R.id.craga_srch_blocker) is MakePurchaseFragment)
        close()
    }

    @Test
    fun offlineTheNetworkGateShowsItsDialogUnlessTheRagaModuleIsPaid() {
        offline()
        open()
        val shown = { (landing.supportFragmentManager.findFragmentByTag("NoNet") as? NoInternetDialogFragment)?.takeIf { it.dialog?.isShowing == true } }
        // dismissed, the same dialog shows again at a later check, and so it does after the screen stops and starts again
        waitFor("the no-network dialog") { shown() }.dismiss()
        waitFor("the dialog shown again") { shown() }.dismiss()
        // A full stop and start must show the dialog again.
        centre.pause().stop().start().resume()
        waitFor("the dialog after a restart") { shown() }
        close()
        // Set after close() so that the next open() starts as a paid user, while offline() is
        // still in force.
        paid()
        open()
        // Waits until the landing's network check has run and hasNetwork reads true; no NoNet
        // fragment may have been added.
        waitFor("a network check") { landing.hasNetwork.takeIf { it } }
        assertNull(landing.supportFragmentManager.findFragmentByTag("NoNet"))
        close()
    }
}

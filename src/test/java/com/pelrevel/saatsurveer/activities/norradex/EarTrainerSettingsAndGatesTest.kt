package com.pelrevel.saatsurveer.activities.norradex

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.generator.TableOps
import app.home.dialogs.MakePurchaseFragment
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.act
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.expand
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.heard
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.openQuestion
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.openTile
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.page
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.rows
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.stored
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.tap
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.text
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.usedToday
import com.pelrevel.saatsurveer.activities.norradex.EarTrainerDriver.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The ear trainer's settings (the instrument a question plays with) and its gates: level jumping and the network. */
@RunWith(RobolectricTestRunner::class)
class EarTrainerSettingsAndGatesTest {
    @After
    fun close() = EarTrainerDriver.close()

    private val relativeList = { act.findViewById<RecyclerView>(R.id.relativeNotesLevelList) }

    @Test
    fun theInstrumentChosenInSettingsIsTheOneAQuestionPlaysWith() {
        EarTrainerDriver.start()
        openTile(R.id.high_low_note_section)
        page<relativeNotesFragment>()
        shadowOf(act).clickMenuItem(R.id.ab_settings)
        val settings = page<earTrainingSettingsFragment>()
        val instruments = act.findViewById<ExpandableListView>(R.id.expandableListView)!!
        // the list opens from the instrument's name and holds the instruments Home's engine start stored
        tap(act.at(R.id.setInstrument))
        assertTrue(instruments.isShown)
        assertEquals(TableOps.primaryOrder + TableOps.secondaryOrder, (0..1).flatMap { g -> List(instruments.expandableListAdapter.getChildrenCount(g)) { instruments.expandableListAdapter.getChild(g, it) } })
        // back closes the list first, then leaves the settings
        act.onBackPressed()
        assertFalse(instruments.isShown)
        assertTrue(settings.isVisible)
        tap(act.at(R.id.setInstrument))
        instruments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        instruments.layout(0, 0, 1080, 10000)
        val sitar = (0 until instruments.childCount).mapNotNull { instruments.getChildAt(it).findViewById<TextView>(R.id.instrument_name_listitem) }.first { it.text == "Sitar" }
        tap(sitar)
        assertFalse(instruments.isShown)
        assertEquals("Sitar", text(R.id.setInstrument))
        act.onBackPressed()

        // the question plays its options on the chosen instrument: its program reaches the synthesizer before the notes
        page<relativeNotesFragment>()
        heard.clear()
        openQuestion(expand(relativeList, 8, 0), 0)
        val played = waitFor("the options played") { heard.toList().takeIf { h -> h.any { it.endsWith(" 0") && it.startsWith("on") } } }
        assertEquals("prog ${TableOps.instrumentMap["Sitar"]!!.code12.program} 0", played.last { it.startsWith("prog") && it.endsWith(" 0") })
    }

    @Test
    fun unpaidPastTheFreeLevelJumpsTheGateShowsAndOffersThePurchase() {
        // two free jumps used today, the first-use grace over
        usedToday(ActionType.ET_LEVELJUMPING_RELATIVE, 2)
        EarTrainerDriver.start()
        openTile(R.id.high_low_note_section)
        page<relativeNotesFragment>()
        // level 2 before level 1 is done: still free, its question opens (the third jump)
        openQuestion(expand(relativeList, 8, 1), 0)
        stored("SELECT sum(happenedCount) FROM BlockerGroup WHERE blockerGrp = ${ActionType.ET_LEVELJUMPING_RELATIVE.code}") { it[0][0] == "3" }
        act.onBackPressed()
        page<relativeNotesFragment>()
        // level 1 has no level before it: its questions open as in order, though the free jumps are spent
        openQuestion(expand(relativeList, 8, 0), 0)
        act.onBackPressed()
        page<relativeNotesFragment>()
        // level 3: the gate
        tap(rows(relativeList, 8)[2].at(R.id.level_constraint_layout))
        val gate = waitFor("the level-jump gate") { (ShadowAlertDialog.getLatestAlertDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Jump ahead", shadowOf(gate).title)
        gate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val blocker = waitFor("the purchase blocker") { act.findViewById<View>(R.id.guess_rel_blocker)?.takeIf { it.isShown } }
        assertTrue(page<relativeNotesFragment>().childFragmentManager.findFragmentById(blocker.id) is MakePurchaseFragment)
    }
}

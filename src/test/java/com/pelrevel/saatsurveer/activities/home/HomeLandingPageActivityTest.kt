/*
 * Each test brings up Home through the shared driver's start(), which resets the app singletons.
 * It then acts through taps, the drawer and back presses, and reads views, stored preferences and
 * started intents. restart() destroys the current activity and starts a new one within the same
 * test, so a stored choice is checked as a fresh Home reads it back. Other screens Home opens are
 * only recorded as intents; the intro and About screens are built from those intents so they can
 * be driven too.
 */
package com.pelrevel.saatsurveer.activities.home

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.viewpager2.widget.ViewPager2
import app.generator.FetchBgTotalCoroutine
import app.model.ActionType
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding
import com.pelrevel.saatsurveer.activities.playback.AllInstruments
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity
import com.pelrevel.saatsurveer.activities.raagacenter.CarnaticCenterLanding
import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterLanding
import com.pelrevel.saatsurveer.activities.tuner.FreqSoundLanding
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Home as the launcher starts it: module list, notation, terms and intro, drawer, purchase overlay, back, rating. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class HomeLandingPageActivityTest {
    private lateinit var screen: ActivityController<HomeLandingPageActivity>
    /**
     * A getter, so that after restart() home is the new controller's activity and not the
     * destroyed one.
     */
    private val home get() = screen.get()

    @After
    fun close() {
        // Skips the teardown when the test has already destroyed the activity.
        if (!home.isDestroyed) screen.pause().stop().destroy()
    }

    private fun restart() {
        screen.pause().stop().destroy()
        screen = start()
    }

    /**
     * Pops the next intent Home started; if there is none, the !! throws.
     */
    private fun opened(): String = shadowOf(home).nextStartedActivity.component!!.className

    /**
     * Counts the logged HOME_PAGE_ADS uses by running the count coroutine to completion.
     */
    private fun adsShown() = runBlocking { FetchBgTotalCoroutine(app, ActionType.HOME_PAGE_ADS)() }

    /** the strings module_1_<name> .. module_5_<name> */
    private fun moduleStrings(name: String) = (1..5).map { home.getString(home.resources.getIdentifier("module_${it}_$name", "string", home.packageName)) }

    /**
     * modules waits for exactly five rows before the descriptions are read.
     */
    private fun descriptions() = modules(home).map { text(it, R.id.module_item_description) }

    @Test
    fun startShowsTheFiveModulesAndEachRowOpensItsScreen() {
        later()
        screen = start()
        assertEquals(moduleStrings("title_text"), modules(home).map { text(it, R.id.module_item_title) })
        // Each row is tapped and the screen it started is read; pause then resume stand for coming
        // back to Home.
        val screens = (0..4).map { row ->
            tap(modules(home)[row])
            opened().also {
                screen.pause().resume()
                // back from a module, an unpaid user sees the interstitial: logged once, then spaced 55 s apart
                if (row == 0) waitFor<Int>("the interstitial") { adsShown().takeIf { it == 1 } }
            }
        }
        assertEquals(listOf(FreqSoundLanding::class.java, PlotterActivity::class.java, AllInstruments::class.java,
            norraDexLanding::class.java, RalrorixCenterLanding::class.java).map { it.name }, screens)
        // Four more returns came within the spacing, so after everything settles the count is
        // still 1.
        settle()
        assertEquals(1, adsShown())
    }

    @Test
    fun notationChoiceChangesTheHeaderSurvivesARestartAndPicksTheRagaCentre() {
        later()
        screen = start()
        // A lambda, so the header is looked up in whichever Home is current after restart().
        val header = { home.v<TextView>(R.id.sargam_globl_radio_text_view) }
        val font = { id: Int -> ResourcesCompat.getFont(home, id) }
        // Opens the picker, checks that it lists 11 notations, then taps the row at position,
        // which notation() scrolls into view.
        val choose = { position: Int ->
            tap(home.v<View>(R.id.global_visual_representation_layout))
            assertEquals(View.VISIBLE, home.v<View>(R.id.home_global_notation_holder).visibility)
            assertEquals(11, home.v<ListView>(R.id.global_notation_listView).adapter.count)
            tap(notation(home, position))
        }
        assertEquals(home.getString(R.string.home_landing_page_activity_hindustani_system_3_ome_text), header().text.toString())
        // assertSame compares by identity, so the header must hold the very Typeface object that
        // ResourcesCompat returns for that font.
        assertSame(font(R.font.ome_bhatkhande_hindi), header().typeface)
        // Position 4 is a Carnatic notation, which changes both the header's text and its font.
        choose(4)
        val carnatic = home.getString(R.string.home_landing_page_activity_carnatic_system_1_text)
        assertEquals(carnatic, header().text.toString())
        assertSame(font(R.font.font_roboto_regular), header().typeface)

        restart()
        assertEquals(carnatic, header().text.toString())
        val checked = { position: Int -> notation(home, position).v<RadioButton>(R.id.global_notation_radio).isChecked }
        // Of positions 2 and 4, only 4 is ticked after the restart.
        assertEquals(listOf(false, true), listOf(2, 4).map(checked))
        // With a Carnatic notation, the raga row opens the Carnatic centre rather than the
        // Hindustani one.
        tap(modules(home)[4])
        assertEquals(CarnaticCenterLanding::class.java.name, opened())
        screen.pause().resume()

        // a western notation: the code's hint, and the Hindustani centre
        choose(8)
        tap(modules(home)[4])
        // Only the start of the hint toast is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("For better understanding of Raagas information"))
        assertEquals(RalrorixCenterLanding::class.java.name, opened())
    }

    @Test
    fun firstStartShowsTheTermsRefusesOkWithoutTheTickThenTheIntro() {
        // There is no later() here, so both the terms and the first drawer opening come up.
        screen = start()
        // the drawer opens by itself once at the first start (SHOWN_DRAWER_BOOL), behind the terms
        assertTrue(home.v<DrawerLayout>(R.id.root).isDrawerOpen(GravityCompat.END))
        val terms = home.supportFragmentManager.findFragmentByTag("AcceptanceFrag") as DialogFragment
        assertTrue(terms.dialog!!.isShowing)
        // The dialog is not cancelable, so back or a touch outside cannot dismiss the terms.
        assertFalse(terms.isCancelable)
        val ok = terms.requireView().v<View>(R.id.acptOkBtn)
        // Pressing OK without the tick shows a toast; the dialog stays and nothing is stored.
        tap(ok)
        assertEquals("Please accept the conditions by clicking checkbox", ShadowToast.getTextOfLatestToast())
        assertTrue(terms.dialog!!.isShowing)
        assertFalse(prefs.getBoolean("TNC_PP_BOOL", false))

        // tap() accepts a CompoundButton even when performClick reports no listener.
        tap(terms.requireView().v<CheckBox>(R.id.agree_tnc))
        tap(ok)
        assertTrue(prefs.getBoolean("TNC_PP_BOOL", false))
        // Accepting stores TNC_PP_BOOL, removes the fragment and starts the intro.
        assertNull(home.supportFragmentManager.findFragmentByTag("AcceptanceFrag"))
        val intro = shadowOf(home).nextStartedActivity
        assertEquals(TheIntroActivity::class.java.name, intro.component!!.className)

        // Robolectric only records started intents, so the intro activity is built from that
        // intent in order to drive it.
        val slides = Robolectric.buildActivity(TheIntroActivity::class.java, intro).setup()
        val root = slides.get().window.decorView
        // There are six slides: five NEXT taps reach the last one, where DONE finishes the intro.
        assertEquals(6, (find(root) { it is ViewPager2 } as ViewPager2).adapter!!.itemCount)
        repeat(5) { tap(withText(root, "NEXT")!!) }
        tap(withText(root, "DONE")!!)
        assertTrue(slides.get().isFinishing)
        slides.pause().stop().destroy()

        restart()
        // The stored acceptance keeps the terms away on the next start.
        assertNull(home.supportFragmentManager.findFragmentByTag("AcceptanceFrag"))
    }

    @Test
    fun hindiSwitchInTheDrawerChangesTheDescriptions() {
        later()
        screen = start()
        val english = descriptions()
        assertEquals(moduleStrings("description_text"), english)
        openDrawer(home)
        // The language switch is the CompoundButton inside the drawer's instruction-language row,
        // and English means it is off.
        val switch = find(drawerRow(home, R.string.drawer_item_instructionLang)) { it is CompoundButton } as CompoundButton
        assertFalse(switch.isChecked)
        tap(switch)
        // waitFor is needed because the rows change later than the tap; the result must match the
        // module_N_description_text_hi strings.
        assertEquals(moduleStrings("description_text_hi"), waitFor("Hindi") { descriptions().takeIf { it != english } })
        tap(switch)
        assertEquals(english, waitFor("English") { descriptions().takeIf { it == english } })
    }

    @Test
    fun aboutInTheDrawerShowsTheVersionReadably() {
        later()
        screen = start()
        openDrawer(home)
        tap(drawerRow(home, R.string.drawer_item_about))
        // The About screen is built from the intent Home started, and idle lets its preference
        // fragment attach.
        val about = Robolectric.buildActivity(AboutLikeSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().also { idle(300) }
        val settings = about.get().supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        assertEquals("1.0", settings.findPreference<Preference>("version_pref")!!.summary)
        val title = withText(settings.requireView(), about.get().getString(R.string.about_version_title)) as TextView
        // The title colour's contrast against the settings view's background colour must exceed
        // 4.5, the usual minimum ratio for normal text. The cast expects a plain colour
        // background.
        assertTrue(ColorUtils.calculateContrast(title.currentTextColor, (settings.requireView().background as ColorDrawable).color) > 4.5)
        about.pause().stop().destroy()
    }

    @Test
    fun purchaseItemOpensThePurchaseScreenAndBackClosesItFirst() {
        later()
        screen = start()
        openPurchase(home)
        val blocker = home.v<View>(R.id.home_buy_blocker)
        // The overlay shows while the purchase screen is open.
        assertEquals(View.VISIBLE, blocker.visibility)

        // the first back hides the overlay and, as the code says, still counts as the first of the two to exit
        home.onBackPressed()
        idle()
        assertEquals(View.GONE, blocker.visibility)
        // The overlay is gone, the exit toast shows and Home keeps running.
        assertEquals("Click one more time to close the app", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        // The second back, with no idle in between, finishes Home.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun ratePromptComesOnlyAfterThreeDaysTenLaunchesAndThreeResumes() {
        later()
        val rating = app.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE)
        val daysAgo = { d: Long -> System.currentTimeMillis() - TimeUnit.DAYS.toMillis(d) }
        // resumes(n) pauses and resumes Home n times, then runs the looper.
        val resumes = { n: Int -> repeat(n) { screen.pause().resume() }; idle() }
        // enough launches, too few days
        rating.edit().putLong("install_date", daysAgo(2)).putInt("launch_times", 20).commit()
        // This start counts a launch on top of the stored 20, but two days since install are too
        // few.
        screen = start()
        resumes(2)
        // No dialog of any kind has been shown.
        assertNull(ShadowDialog.getLatestDialog())

        // enough days, the 9th launch
        rating.edit().putLong("install_date", daysAgo(4)).putInt("launch_times", 8).commit()
        // The stored 8 plus this start makes the 9th launch, so four days are enough but the
        // launches are not.
        restart()
        resumes(2)
        assertNull(ShadowDialog.getLatestDialog())

        // the 10th launch: asked on its third resume
        restart()
        // This start makes the 10th launch. setup's own resume is the first, so one pause and
        // resume gives the second, still with no prompt.
        resumes(1)
        assertNull(ShadowDialog.getLatestDialog())
        resumes(1)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertEquals(home.getString(R.string.rating_dialog_message_en), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // "later" starts the counts afresh: no second ask
        tap(prompt.getButton(DialogInterface.BUTTON_NEUTRAL))
        // The neutral button dismisses the prompt.
        assertFalse(prompt.isShowing)
        resumes(3)
        // The latest dialog is still the same object, so the three resumes built no new one.
        assertSame(prompt, ShadowDialog.getLatestDialog())
    }
}

package com.pelrevel.saatsurveer.activities.norradex

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.db.Question
import app.generator.EncryptedPrefs
import app.generator.LogUsageCoroutine
import app.generator.NotationHelper
import app.generator.PrefsManager
import app.generator.RunInitializerCoroutine
import app.generator.SoundHolder
import app.generator.SoundProducer
import app.generator.runInitializer
import app.model.ActionType
import cn.sherlock.com.sun.media.sound.SoftSynthesizer
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.qacenter.QuestionFragment
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import java.util.Collections
import javax.sound.midi.MidiMessage
import javax.sound.midi.Receiver
import javax.sound.midi.ShortMessage

internal fun View.at(id: Int): View = findViewById<View>(id)!!

internal fun norraDexLanding.at(id: Int): View = findViewById<View>(id)!!

/** Drives the ear trainer as a user would, started as Home's row 3 starts it; waits for the app's coroutines. */
object EarTrainerDriver {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var screen: ActivityController<norraDexLanding>
    val act: norraDexLanding get() = screen.get()

    /** What reaches the synthesizer: "prog <program> <channel>" and "on <note> <channel>". */
    val heard: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** The engine started as Home starts it, then the ear trainer from an Intent, online. */
    fun start() {
        PrefsManager.instance = null
        SoundHolder.cachedInstance = null
        val net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(net)
        runBlocking { RunInitializerCoroutine(app)(); runInitializer(app) }
        listenToSynth()
        screen = Robolectric.buildActivity(norraDexLanding::class.java, Intent(app, norraDexLanding::class.java)).setup()
    }

    fun close() { screen.pause().stop().destroy() }

    /** The synthesizer's own receiver is read on its way. */
    private fun listenToSynth() {
        val field = SoftSynthesizer::class.java.getDeclaredField("receiver").apply { isAccessible = true }
        val synth = field.get(SoundProducer.soundbankLoader) as Receiver
        if (synth === listener) return
        listener = object : Receiver {
            override fun send(message: MidiMessage, timeStamp: Long) {
                (message as? ShortMessage)?.run {
                    if (command == ShortMessage.NOTE_ON && data2 > 0) heard += "on $data1 $channel"
                    if (command == ShortMessage.PROGRAM_CHANGE) heard += "prog $data1 $channel"
                }
                synth.send(message, timeStamp)
            }

            override fun close() = synth.close()
        }
        field.set(SoundProducer.soundbankLoader, listener)
    }

    private var listener: Receiver? = null

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T : Any> waitFor(what: String, ms: Long = 20000, get: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (true) {
            idle(20)
            runCatching(get).getOrNull()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** A tap after the app's click debounce (500 ms) has passed. */
    fun tap(v: View) {
        idle(600)
        assertTrue(v.performClick())
        idle()
    }

    fun text(id: Int, root: View = act.window.decorView): String = root.findViewById<TextView>(id)!!.text.toString()

    inline fun <reified F : Fragment> page(): F = waitFor(F::class.java.simpleName) {
        act.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? F
    }

    /** The home's tile [tile] once the first run's questions are ready. */
    fun openTile(tile: Int) = tap(waitFor("the home's tiles", 90000) { act.findViewById<View>(tile) })

    /** The rows a list shows, laid out tall enough to hold them all, once it has [count]. */
    fun rows(list: () -> RecyclerView?, count: Int): List<View> = waitFor("$count rows") {
        list()!!.takeIf { it.adapter!!.itemCount == count }!!.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 60000)
            (0 until childCount).map { getChildAt(it) }.takeIf { it.size == count }
        }
    }

    /** Expands the level row [index] of [list] and returns its question rows once they are bound. */
    fun expand(list: () -> RecyclerView?, levels: Int, index: Int): List<View> {
        tap(rows(list, levels)[index].at(R.id.level_constraint_layout))
        return questionRows(list, levels, index)
    }

    fun questionRows(list: () -> RecyclerView?, levels: Int, index: Int) = waitFor("the level's questions") {
        rows({ rows(list, levels)[index].findViewById<RecyclerView>(R.id.set_item) }, 10).takeIf { r -> r.all { text(R.id.question_text_list, it).startsWith("Question Number - ") } }
    }

    /** Opens question row [n] (from 0) and returns its screen. */
    fun openQuestion(rows: List<View>, n: Int): QuestionFragment {
        tap(rows[n])
        return waitFor("question ${n + 1}") { page<QuestionFragment>().takeIf { question(it).questionNumber == n + 1 && it.view != null } }
    }

    fun question(f: QuestionFragment) = f.requireArguments().getSerializable("questionObj") as Question

    private val slots = listOf(R.id.option_container_lt_1, R.id.option_container_rt_1, R.id.option_container_lt_2,
        R.id.option_container_rt_2, R.id.option_container_lt_3, R.id.option_container_rt_3)
    private val slotTexts = listOf(R.id.option_text_lt_1, R.id.option_text_rt_1, R.id.option_text_lt_2,
        R.id.option_text_rt_2, R.id.option_text_lt_3, R.id.option_text_rt_3)

    /**
     * The slot that shows (or, for options that are played, plays) the stored answer: what the user reads or hears.
     */
    fun rightSlot(f: QuestionFragment): Int {
        val q = question(f)
        val answer = q.options[q.answerIndex]
        return if (q.isAudioQuestion) {
            val shown = TextView(act).also { NotationHelper.setNoteText(act, act.noteNames, null, answer, it, false, null) }.text.toString()
            slotTexts.indexOfFirst { text(it, f.requireView()) == shown }
        } else {
            val played = SoundProducer.toMidiNotes(answer, "C").toList()
            f.playedSequences.indexOfFirst { it.toList() == played }
        }
    }

    /** Taps the right slot or another one; returns the slot tapped once the screen tells the result. */
    fun answer(f: QuestionFragment, right: Boolean): Int {
        assertEquals("a slot per option", question(f).options.size, slots.count { f.requireView().at(it).isShown })
        val good = rightSlot(f)
        assertTrue("the answer is among the options", good >= 0)
        val slot = if (right) good else (good + 1) % question(f).options.size
        tap(f.requireView().at(slots[slot]))
        waitFor("the result") { f.requireView().findViewById<View>(R.id.rightWrongText)?.takeIf { it.isShown } }
        return slot
    }

    /** The rows a query gives, each as its columns' text, once [ok] holds for them. */
    fun stored(sql: String, ok: (List<List<String?>>) -> Boolean = { true }): List<List<String?>> = waitFor(sql) {
        AllDatabase.getInstance(app).openHelper.readableDatabase.query(sql).use { c ->
            val out = mutableListOf<List<String?>>()
            while (c.moveToNext()) out += (0 until c.columnCount).map { c.getString(it) }
            out.takeIf(ok)
        }
    }

    /** The first-use grace over (key AC<code>) and just [uses] uses of the day logged, as the app logs them. */
    fun usedToday(action: ActionType, uses: Int) {
        val prefs = EncryptedPrefs(app).also { SoundHolder.cachedInstance = it }
        prefs.putValue("AC" + action.code, false)
        AllDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM BlockerGroup WHERE blockerGrp = ?", arrayOf<Any>(action.code))
        runBlocking { repeat(uses) { LogUsageCoroutine(app, action, false)() } }
    }
}

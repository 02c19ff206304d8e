package com.pelrevel.saatsurveer.activities.raagacenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.generator.AssetDatabaseHelper
import app.generator.EncryptedPrefs
import app.generator.LogUsageCoroutine
import app.generator.RunInitializerCoroutine
import app.generator.SoundHolder
import app.model.ActionType
import com.pelrevel.saatsurveer.db.AllDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Drives the raga centres as a user would: taps, tab choices, spinner picks; waits for the app's coroutines. */
object RagaCentreDriver {
    val app: Context get() = RuntimeEnvironment.getApplication()

    /** Robolectric calls a spinner's listener inside setSelection; a device calls it after layout, as this property asks. */
    fun realSpinners() = System.setProperty("robolectric.useRealSpinnerSelection", "true")

    /** The app keeps its databases and stored flags in static fields: the next test's app opens its own. */
    fun forget() {
        AssetDatabaseHelper.instance?.closeDatabase()
        SoundHolder.cachedInstance = null
        AllDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private var synthLoaded = false

    /** Home has set up the stored flags and the synthesizer when its row 4 starts a centre with a plain Intent. */
    fun <A : Activity> start(cls: Class<A>): ActivityController<A> {
        if (SoundHolder.cachedInstance == null) SoundHolder.cachedInstance = EncryptedPrefs(app)
        if (!synthLoaded) runBlocking { RunInitializerCoroutine(app)() }.also { synthLoaded = true }
        return Robolectric.buildActivity(cls, Intent(app, cls)).setup()
    }

    fun <T : Any> waitFor(what: String, ms: Long = 15000, get: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            runCatching(get).getOrNull()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** A tap after the app's click debounce has passed. */
    fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(v.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun page(a: FragmentActivity, host: Int): Fragment? =
        a.supportFragmentManager.findFragmentById(host)?.childFragmentManager?.primaryNavigationFragment

    fun text(v: View, id: Int): String = v.findViewById<TextView>(id)!!.text.toString()

    /** A list laid out tall enough to hold every row it has. */
    fun laidOut(rv: RecyclerView): RecyclerView = rv.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 30000)
    }

    /** The texts of one field of the rows a list shows, once it shows [count] rows. */
    fun rows(rv: () -> RecyclerView?, id: Int, count: Int): List<String> = waitFor("$count rows") {
        laidOut(rv()!!.takeIf { it.adapter!!.itemCount == count }!!).let { list ->
            (0 until list.childCount).map { text(list.getChildAt(it), id) }.takeIf { it.size == count }
        }
    }

    fun rowWith(rv: RecyclerView, id: Int, label: String): View = waitFor(label) {
        laidOut(rv).let { list -> (0 until list.childCount).map { list.getChildAt(it) }.first { text(it, id) == label } }
    }

    /** The first-use grace period over (key AC<code>) and [uses] uses of the day logged, as the app logs them. */
    fun usedToday(action: ActionType, uses: Int) {
        val prefs = SoundHolder.cachedInstance ?: EncryptedPrefs(app).also { SoundHolder.cachedInstance = it }
        prefs.putValue("AC" + action.code, false)
        runBlocking { repeat(uses) { LogUsageCoroutine(app, action, false)() } }
    }

    /** The raga module bought: the flag the billing code stores. */
    fun paid() = (SoundHolder.cachedInstance ?: EncryptedPrefs(app).also { SoundHolder.cachedInstance = it }).putValue("JavaClass3", true)

    fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /** Steps the main looper task by task while a row plays: the boxes in the order they light, once the last has gone out. */
    fun litInOrder(boxes: List<View>, lit: Int): List<Int> {
        val order = mutableListOf<Int>()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20000
        while (order.size < boxes.size && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(2) else looper.runOneTask()
            boxes.indexOfFirst { shadowOf(it.background).createdFromResId == lit }.takeIf { it >= 0 && it != order.lastOrNull() }?.let { order += it }
        }
        waitFor("the last note's end") { boxes.none { shadowOf(it.background).createdFromResId == lit }.takeIf { it } }
        return order
    }
}

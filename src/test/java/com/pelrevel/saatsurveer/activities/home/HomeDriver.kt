package com.pelrevel.saatsurveer.activities.home

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.generator.TimeFromRecentAdCoroutine
import app.model.ActionType
import kotlinx.coroutines.runBlocking
import app.generator.PrefsManager
import app.generator.SoundHolder
import com.pelrevel.saatsurveer.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

// Drives Home as a user would: the launcher start, taps after the click debounce, the drawer; waits for the app's coroutines.

val app: Context get() = RuntimeEnvironment.getApplication()
val prefs: SharedPreferences get() = app.getSharedPreferences("sargamSharedPref", Context.MODE_PRIVATE)

/** A later start: the terms accepted and the drawer shown once before. */
fun later() = prefs.edit().putBoolean("TNC_PP_BOOL", true).putBoolean("SHOWN_DRAWER_BOOL", true).commit()

/** Home as the launcher starts it; singletons that an earlier test's app left behind go first. */
fun start(): ActivityController<HomeLandingPageActivity> {
    PrefsManager.instance = null
    SoundHolder.cachedInstance = null
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(HomeLandingPageActivity::class.java, launch).setup().also { idle(300) }
}

fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun settle() = repeat(10) { idle(50); Thread.sleep(30) }

fun <T : Any> waitFor(what: String, get: () -> T?): T {
    val end = System.currentTimeMillis() + 15000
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
    // a check box or switch toggles without a click listener
    assertTrue(v.performClick() || v is CompoundButton)
    idle()
}

fun find(v: View, ok: (View) -> Boolean): View? = if (ok(v)) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), ok) } }

fun withText(root: View, text: String) = find(root) { it is TextView && it.text.toString() == text }

fun text(v: View, id: Int) = v.v<TextView>(id).text.toString()

fun rows(list: ViewGroup, count: Int): List<View> =
    waitFor("$count rows") { list.takeIf { it.childCount == count }?.let { l -> (0 until count).map { l.getChildAt(it) } } }

/** The notation picker's row at [position], scrolled into view as a user scrolls. */
fun notation(home: HomeLandingPageActivity, position: Int): View {
    val list = home.v<ListView>(R.id.global_notation_listView)
    list.setSelection(position)
    return waitFor("notation $position") { list.getChildAt(position - list.firstVisiblePosition)!! }
}

fun modules(home: HomeLandingPageActivity) = rows(home.v<ListView>(R.id.global_module_listView), 5)

/** The user's swipe that opens the drawer. */
fun openDrawer(home: HomeLandingPageActivity) {
    home.v<DrawerLayout>(R.id.root).openDrawer(GravityCompat.END)
    idle(1000)
}

fun drawerRow(home: HomeLandingPageActivity, name: Int): View = waitFor("drawer item") {
    val items = home.drawerSlider!!.recyclerView
    (0 until items.childCount).map { items.getChildAt(it) }.first { withText(it, home.getString(name)) != null }
}

/** The drawer's purchase item, once the start's silent purchase re-check (every 48 h) has taken the billing helper. */
fun openPurchase(home: HomeLandingPageActivity): RecyclerView {
    waitFor("the start's purchase re-check") { (runBlocking { TimeFromRecentAdCoroutine(app, ActionType.PURCHASE_VERIF)() } < 60000).takeIf { it } }
    settle()
    openDrawer(home)
    tap(drawerRow(home, R.string.drawer_item_mkpurchase))
    return waitFor("the four modules") {
        home.v<RecyclerView>(R.id.modulesToBuy).takeIf { it.isShown && it.childCount == 4 }
    }.also { idle(1000) }
}

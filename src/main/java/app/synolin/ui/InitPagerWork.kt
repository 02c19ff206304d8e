/*
 * Sets up the two-tab pager of GuessFrom12NotesFragment. It builds a TabPagerAdapter from the
 * activity's two helpers, connects it to the ViewPager2 and TabLayout, restores the last chosen
 * tab from shared preferences and styles the tab strip. Each new selection is stored and logged as
 * an analytics screen view. It also sets SoundProducer's base octave from stored preferences and
 * makes horizontal swipes less sensitive. invokeSuspend needs the fragment's rootView and both
 * helpers in place. Any exception is printed and stops the rest of the setup, so the loading panel
 * stays visible.
 */
package app.synolin.ui

import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.generator.AudioDefaults
import app.generator.SargamHolder
import app.generator.SargamHolder.PREF_FILE
import app.generator.SoundProducer
import app.generator.TabTitleBinder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrevel.saatsurveer.R
import com.pelrevel.saatsurveer.activities.norradex.GuessFrom12NotesFragment

class InitPagerWork(private val fragment: GuessFrom12NotesFragment) {
    fun invokeSuspend() {
        try {
            // Initialize the TabLayout
            val guessSwarTabLayout = fragment.rootView?.findViewById<TabLayout>(R.id.guess_swar_tab_layout)!!

            // If the pager view is not found, this whole block is skipped silently: no adapter,
            // tabs or octave are set and the loading panel is never hidden.
            fragment.rootView?.findViewById<ViewPager2>(R.id.guess_swar_tab_pager)?.let {
                fragment.pager = it
                fragment.guessState = TabPagerAdapter(fragment.requireActivity())
                fragment.guessState?.apply {
                    // A null helper throws here and ends setup through the catch. The
                    // higherLowerHelper becomes notesFragment and the guessFrom12Helper becomes
                    // landingFragment.
                    val initiatedGsqf = fragment.etActivity.guessFrom12Helper!!
                    val initiatedGsaf = fragment.etActivity.higherLowerHelper!!
                    notesFragment = initiatedGsaf
                    landingFragment = initiatedGsqf
                }

                // With state saving off, the pager does not restore its own page, and the selected
                // tab comes only from the preference read below.
                fragment.pager!!.let { pager ->
                    pager.isSaveEnabled = false
                    fragment.pager!!.run {
                        // Clear any existing adapter
                        if (adapter != null) {
                            adapter = null
                        }
                        adapter = fragment.guessState // Set your adapter to the ViewPager2
                    }

                    // TabLayoutMediator.attach requires the pager to already have an adapter, so
                    // this must follow the assignment above; the two titles match the two pages.
                    fragment.pager!!.let { adap ->
                        TabLayoutMediator(guessSwarTabLayout, adap, TabTitleBinder(listOf("Audio Questions", "Audio Answers"))).attach()
                    }
                    val context = fragment.etActivity
                    val n: String = fragment.etActivity.tabPrefKey
                    val sh: SharedPreferences = context.getSharedPreferences(PREF_FILE, 0)
                    // With no stored value the first tab, index 0, is chosen.
                    val toSelect: Int = sh.getInt(n, 0)

                    // An offscreen limit of 2 keeps both pages alive, and start runs once for the
                    // restored tab before any selection event.
                    fragment.pager!!.let { viewPager2 ->
                        viewPager2.setOffscreenPageLimit(2)
                        GuessFrom12NotesFragment.start(fragment, fragment.requireContext(), fragment.etActivity, toSelect)

                        // Restore the saved tab after a short delay
                        fragment.pager?.postDelayed({
                            // On the main thread the runnable runs after this method returns, so
                            // the listener added below is already registered and a restored tab
                            // other than 0 also goes through onTabSelected.
                            fragment.pager!!.setCurrentItem(toSelect)
                        }, 1)

                        guessSwarTabLayout.setTabTextColors(ContextCompat.getColorStateList(fragment.etActivity, R.color.all_instruments_activity_indian_text_view_text_color))
                        // The indicator height is given in pixels, not dp.
                        guessSwarTabLayout.setSelectedTabIndicatorHeight(14)
                        guessSwarTabLayout.tabMode = TabLayout.MODE_FIXED
                        guessSwarTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(fragment.etActivity, R.color.ear_trainer_highest_notes_activity_audio_questions_text_view_text_color))
                        // The TabLayout's first child is its strip of tab views, which is a
                        // LinearLayout, so dividers can be drawn between tabs.
                        val vg = guessSwarTabLayout.getChildAt(0)
                        if (vg is LinearLayout) {
                            val vgs = vg
                            vgs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
                            val drawable = GradientDrawable()
                            drawable.setColor(fragment.resources.getColor(R.color.ear_trainer_landing_page_tab_separator_color))
                            // The 2-pixel width gives a thin vertical line between the
                            // horizontally laid out tabs.
                            drawable.setSize(2, 1)
                            vgs.setDividerPadding(5)
                            vgs.setDividerDrawable(drawable)
                        }
                        // Exactly two tabs are resized, each with weight 0.5, so they split the
                        // width equally; a non-LinearLayout strip throws ClassCastException here.
                        for (j in 0..1) {
                            val tab2 = (vg as LinearLayout).getChildAt(j) as LinearLayout
                            val layoutParams = tab2.layoutParams as LinearLayout.LayoutParams
                            run {
                                layoutParams.weight = 0.5f
                                tab2.setLayoutParams(layoutParams)
                            }
                        }
                        val listener = object : OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab) {
                                // Every selection restarts the fragment's content for the new
                                // position before the choice is stored.
                                GuessFrom12NotesFragment.start(fragment, fragment.requireContext(), fragment.etActivity, tab.getPosition())
                                val context = fragment.etActivity
                                val k = fragment.etActivity.tabPrefKey
                                val `val` = tab.getPosition()
                                val sh = context.getSharedPreferences(PREF_FILE, 0)
                                val ed = sh.edit()
                                ed.putInt(k, `val`)
                                // apply writes asynchronously, and the stored index is what the
                                // next setup reads back as toSelect.
                                ed.apply()

                                var toReport: Class<*>? = null
                                // Position 0 maps to GuessSwarAudioQFragment and any other
                                // position to GuessSwarAudioAFragment, each only if its helper
                                // exists; otherwise nothing is logged.
                                when (tab.getPosition()) {
                                    0 -> if (fragment.etActivity.guessFrom12Helper != null) {
                                        toReport = GuessSwarAudioQFragment::class.java
                                    }

                                    else -> if (fragment.etActivity.higherLowerHelper != null) {
                                        toReport = GuessSwarAudioAFragment::class.java
                                    }
                                }
                                if (toReport != null) {
                                    val fa: FirebaseAnalytics? = fragment.analytics
                                    val tempName: String = toReport.name
                                    var screenName: String = toReport.name
                                    if (fa != null) {
                                        val bundle = Bundle()
                                        var tem = tempName
                                        // Only text up to the first dot is removed.
                                        // "app.synolin.ui.GuessSwarAudioQFragment" becomes
                                        // "synolin.ui.GuessSwarAudioQFragment", not the simple
                                        // name. tem and screenName always end up equal.
                                        if (tempName.contains(".")) {
                                            tem = tempName.substring(tempName.indexOf(".") + 1)
                                        }
                                        if (screenName.contains(".")) {
                                            screenName = screenName.substring(screenName.indexOf(".") + 1)
                                        }
                                        // SCREEN_NAME and SCREEN_CLASS always get the same trimmed
                                        // name.
                                        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, tem)
                                        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
                                        fa.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
                                    }
                                }
                            }

                            // Unselect and reselect do nothing, so tapping the current tab neither
                            // restarts content nor logs a screen view.
                            override fun onTabUnselected(tab: TabLayout.Tab) {}

                            override fun onTabReselected(tab: TabLayout.Tab) {}
                        }
                        guessSwarTabLayout.addOnTabSelectedListener(listener)

                        val sharedPreferences = fragment.requireContext().getSharedPreferences(PREF_FILE, 0)
                        // Defaults are 60 for the starting Sa and "C" for the scale when these
                        // keys are unset.
                        val startingSa = sharedPreferences.getInt("guess12SaStarting", 60)
                        val baseScale = fragment.requireContext().getSharedPreferences(PREF_FILE, 0).getString("setBaseScale", "C")
                        // indexOf returns -1 when the stored scale name is not in scaleNames, and
                        // that value is passed on unchanged.
                        val base = AudioDefaults.scaleNames.indexOf(baseScale)

                        SoundProducer.setBaseOctave(startingSa, base)

                        // Reduce the scroll sensitivity
                        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
                        // The lookups depend on the private field names "mRecyclerView" and "mTouchSlop". If a name is
                        // absent, getDeclaredField throws and the catch leaves the loading panel
                        // showing.
                        recyclerViewField.isAccessible = true
                        val recyclerView = recyclerViewField[fragment.pager] as RecyclerView

                        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
                        touchSlopField.isAccessible = true
                        // The ViewPager2's inner RecyclerView starts a drag only after movement
                        // beyond this slop, so multiplying it by 6 (for example 8 becoming 48)
                        // makes horizontal swipes much harder to trigger by accident.
                        val touchSlop = touchSlopField[recyclerView] as Int
                        touchSlopField[recyclerView] = touchSlop * 6
                        // The loading panel is hidden only here, after every earlier step has
                        // succeeded.
                        fragment!!.loadingPanel?.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only printed, so the screen can be left partly set up, with the loading
            // panel still shown.
            e.printStackTrace()
        }
    }
}

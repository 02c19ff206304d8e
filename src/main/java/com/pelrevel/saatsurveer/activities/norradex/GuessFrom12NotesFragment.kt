/*
 * Runs an ear-training pager screen that depends on an norraDexLanding host, which it both reads
 * and writes. The companion start picks a question list by mode and hands it to the host through
 * applyQuestions. onCreate binds the host. The first onCreateView then inflates the layout, runs
 * InitPagerWork while the loading panel shows, and caches the view; later calls just return that
 * view. onDestroyView detaches the cached view and turns off two blockers' back-press callbacks,
 * while the menu opens a blocker chosen by the current tab or navigates to settings.
 */
package com.pelrevel.saatsurveer.activities.norradex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import app.analytics.db.QSet
import app.synolin.ui.InitPagerWork
import app.synolin.ui.TabPagerAdapter
import app.generator.QuestionGenerator
import app.model.GuessType

import com.google.firebase.analytics.FirebaseAnalytics
import com.pelrevel.saatsurveer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GuessFrom12NotesFragment : Fragment() {
    /**
     * The view is kept across view recreations; once it is non-null, onCreateView skips inflation
     * and pager setup.
     */
    var rootView: View? = null
    var pager:ViewPager2? = null
    var guessState: TabPagerAdapter? = null
    lateinit var analytics : FirebaseAnalytics
    /**
     * Only start assigns this; while it is null, applyQuestions leaves the host's noteList
     * untouched.
     */
    private var questionSet:List<QSet>? = null
    var loadingPanel : View? = null

    lateinit var etActivity: norraDexLanding

    companion object {
        @JvmStatic
        fun start(fragment: GuessFrom12NotesFragment, context: Context, landing:norraDexLanding, mode: Int) {
            // Mode 0 loads noteQuestions after a GUESS_SWAR_AQ focus call; any other value, such
            // as 1 or 5, loads swarQuestions after a GUESS_SWAR_AA call.
            fragment.questionSet = when(mode) {
                0 -> {
                    landing.getReleventListFocus(context, GuessType.GUESS_SWAR_AQ)
                    QuestionGenerator.noteQuestions
                }
                else -> {
                    landing.getReleventListFocus(context, GuessType.GUESS_SWAR_AA)
                    QuestionGenerator.swarQuestions
                }
            }
            // This uses the landing argument rather than etActivity, so start does not need
            // onCreate to have set that field.
            fragment.applyQuestions(landing)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.action_bar_setting, menu)
        // When featureEnabled is false, the first menu item is forced visible; otherwise it keeps
        // the visibility set in the menu resource.
        if (!etActivity.featureEnabled){
            menu.getItem(0).isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        try{
            if (rootView == null) {

                rootView = inflater.inflate(R.layout.fragment_guessswar_landing, container, false)
                loadingPanel = rootView?.findViewById(R.id.guess_pager_loadingPanel)
                loadingPanel?.visibility = View.VISIBLE


                setHasOptionsMenu(true)

                // sets up the pager and its adapter on the main thread
                lifecycleScope.launch(Dispatchers.Main) {
                    // Both steps run in one coroutine, so the loading panel is hidden only after
                    // invokeSuspend returns.
                    InitPagerWork(this@GuessFrom12NotesFragment).invokeSuspend()

                    lifecycleScope.launchWhenCreated {
                        loadingPanel?.visibility = View.GONE
                    }
                }

            }


        } catch (e: Exception) {
                e.printStackTrace()
            }

        return rootView
    }



    override fun onDestroyView() {
        if (rootView != null) {
            println("onDestroyView GuessFrom12NotesFragment called _ _ _ _ _ _ _ ")
                    // Both helpers must be non-null here, or the !! throws during view teardown.
                    etActivity.guessFrom12Helper!!.blockerFragment?.backPressedCallback?.isEnabled = false
                    etActivity.higherLowerHelper!!.cancellableBlocker?.backPressedCallback?.isEnabled = false

            // The next onCreateView reuses the cached rootView, so it must first leave its old
            // parent, because Android throws when a view that still has a parent is added.
            // endViewTransition keeps a pending exit animation from holding the view attached.
            val parent = (rootView?.parent) as ViewGroup?
            parent?.apply {
                endViewTransition(rootView)
                removeView(rootView)
            }
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The item is refreshed only when both adHelper and noteIndex are non-null.
        etActivity.adHelper?.let { helper ->
            etActivity.noteIndex?.let { helper.notifyItemChanged(it) }
        }
    }

    private fun applyQuestions(etActivity: norraDexLanding) {

        questionSet?.let { questions ->
            with(etActivity) {
                noteList = questions
                // The two fields are set together, and only when a question list exists.
                lastPosition = 2
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be an norraDexLanding, or this cast throws. The menu, resume and destroy
        // callbacks rely on it being set.
        etActivity = context as norraDexLanding
        analytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        val id = item.itemId

        if (id == R.id.ab_buy) {
            GlobalScope.launch {
                // A null pager counts as the first tab.
                if ((pager?.currentItem ?: 0) != 0) {
                    // Any tab other than 0 uses higherLowerHelper's blocker; tab 0 uses
                    // guessFrom12Helper's.
                    etActivity.higherLowerHelper!!.showCancellableBlocker()
                } else{
                    etActivity.guessFrom12Helper!!.showCancellableBlocker()
                }
            }



        }

        if (id == R.id.ab_settings) {
            // Both flags go to the settings destination set to true.
            val bundle = Bundle()
            bundle.apply {
                putBoolean("isSettingsForET", true)
                putBoolean("isGuess12ET", true)
            }

            findNavController().navigate(R.id.action_guessFrom12NotesFragment_to_earTrainingSettingsFragment, bundle)
        }


        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }


}

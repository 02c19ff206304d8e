/*
 * Shows a list of Ralrorix items for the tab number and list title passed in the fragment
 * arguments, and keeps one inflated view across view recreations. onCreateView reads the tab
 * number and title and maps the title back to a lookup key. It then starts a background load whose
 * result is handed to the adapter on the UI thread. The loads run in loadScope, which lives until
 * onDestroy cancels it, so they can outlast a destroyed view. onStart sets the action bar title
 * and calls SoundProducer.stopAll, and the options menu opens the settings screen.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.saatsurveer.R
import app.analytics.db.Ralrorix
import app.generator.ExamRalrorixFetcher
import app.generator.NotationHelper
import app.generator.RalrorixGenerator
import app.generator.SoundProducer
import app.generator.ThaatRalrorixLoader
import app.generator.TimeRalrorixLoader
import app.midi.MidiEventRouter
import app.ralrorix.ui.RalrorixListAdapter2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RalrorixListFragment : Fragment() {

    lateinit var adapter: RalrorixListAdapter2
    var recyclerView: RecyclerView? = null

    var rootView: View? = null

    /**
     * Uses the Main dispatcher unless a launch overrides it, and SupervisorJob keeps one failed
     * load from cancelling the others.
     */
    private val loadScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is built once and reused, so on a later call it is detached from its old parent
        // first, because adding a view that still has a parent throws IllegalStateException.
        // endViewTransition finishes any pending removal animation so that removeView takes
        // effect.
        if (rootView != null) {
            val parent = rootView?.parent
            if (parent != null) {
                (parent as ViewGroup).endViewTransition(rootView)
                parent.removeView(rootView)
            }
            return rootView
        }
        // Missing arguments or a wrong type in any of the three extras throws here. The exception
        // is printed, and if it happens before inflation, null is returned as the view.
        try {
            val bundle = arguments!!
            val tabNo = bundle.getSerializable("HRTab") as Int
            val listNo = bundle.getSerializable("HRListIndex") as Int
            val mainTxt = bundle.getSerializable("HRListMainText") as String

            rootView = inflater.inflate(R.layout.fragment_ralrorix_list, container, false)

            adapter = RalrorixListAdapter2(hrMode = false)

            recyclerView = rootView?.findViewById(R.id.HRalrorixListRV)
            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView?.adapter = adapter
            // Saved scroll state is held back until the adapter has items, since the data arrives
            // asynchronously from the loads below.
            recyclerView?.adapter!!
                .stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            recyclerView?.setHasFixedSize(true)


            // The loaders take the context while the fragment is attached.
            val ctx = requireContext()
            // Tab 0 looks the title up among thaat names, tab 1 among time names and tab 2 among
            // level names. Any other tab number starts no load and leaves the list empty.
            when (tabNo) {
                0 -> {
                    // Sorted by display name, then inverted into display name to key. If two keys
                    // share a display name, associate keeps the later one.
                    val thaatNames =
                        RalrorixGenerator.run {
                            THAAT_NAMES
                                .toList()
                                .sortedWith(compareBy({ it.second }))
                                .toMap()
                        } as HashMap<String, String>
                    // find the thaat key whose display name matches the list title
                    val thaatName = thaatNames.entries.associate { it.value to it.key }[mainTxt]
                    if (thaatName != null) {
                        loadScope
                            .launch(Dispatchers.Default) {
                                // Each branch follows the same pattern: load on
                                // Dispatchers.Default, then post the list back with runOnUiThread.
                                // The result is dropped when activity is null because the fragment
                                // is no longer attached.
                                val values = ThaatRalrorixLoader(ctx, thaatName).run() as List<Ralrorix>
                                activity?.runOnUiThread {
                                    adapter.setRalrorixData(values)
                                }
                            }
                    }
                }

                1 -> {
                    RalrorixGenerator.run {
                        // No load starts when the title has no matching key.
                        val times = NotationHelper.findKeyByValue(getEnglishTimeNames, mainTxt)
                        if (times != null) {
                            loadScope
                                .launch(Dispatchers.Default) {
                                    val values = TimeRalrorixLoader(ctx, times).run() as List<Ralrorix>
                                    activity?.runOnUiThread {
                                        adapter.setRalrorixData(values)
                                    }
                                }
                        }
                    }
                }

                2 -> {
                    RalrorixGenerator.run {

                        val levelIndex = NotationHelper.findKeyByValue(levelNames, mainTxt)

                        if (levelIndex != null) {
                            loadScope
                                .launch(Dispatchers.Default) {
                                    // The fetcher is called through invoke rather than run.
                                    val values = ExamRalrorixFetcher(ctx, levelIndex)() as List<Ralrorix>
                                    activity?.runOnUiThread {
                                        adapter.setRalrorixData(values)
                                    }
                                }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without this flag, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val activity = activity as RalrorixCenterLanding

        // The title comes from the same HRListMainText extra used for the lookup, and it is
        // reapplied on every start.
        arguments?.let {
            val mainTxt = it.getSerializable("HRListMainText")
            (requireActivity() as AppCompatActivity).supportActionBar!!.title = mainTxt as String
        }
        SoundProducer.stopAll()
        MidiEventRouter.listener = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.action_bar_setting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ab_settings) {

            val bundle = Bundle()
            bundle.putBoolean("isSettingsForET", false)
            // Opens settings with isSettingsForET set to false. The result of super is still
            // returned, so with Fragment's default the item is not reported as consumed here.
            findNavController(this).navigate(
                R.id.action_ralrorixListFragment_to_earTrainingSettingsFragment2,
                bundle
            )
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onDestroyView() {
        // rootView is kept rather than cleared, so the next onCreateView returns the same view.
        // Only a pending transition on its parent is ended here.
        if (rootView != null) {
            System.out.println("onDestroyView RalrorixListFragment _ _ _ _ _ _ _ ")
            val vg = rootView!!.parent
            if (vg != null) {
                (vg as ViewGroup).endViewTransition(rootView)
            }
        }

        super.onDestroyView()
    }

    override fun onDestroy() {
        // The scope is not cancelled in onDestroyView, so loads continue while the retained view
        // is off screen, and they stop only here.
        loadScope.cancel()
        super.onDestroy()
    }


}

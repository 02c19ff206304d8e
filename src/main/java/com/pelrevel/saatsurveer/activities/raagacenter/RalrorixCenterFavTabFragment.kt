/*
 * Shows a list of favorite Ralrorix items and, for users who are not on the paid module, covers
 * the list with a purchase fragment once a daily usage count reaches three. onCreateView inflates
 * the layout once and keeps it in rootView. It then starts doFavQuery, which loads favorites on a
 * background coroutine, passes them to the adapter and switches the list, empty and blocker views
 * on the main thread. onResume runs the query again when loadedCount and pendingCount differ.
 * onDestroyView and onDestroy detach the kept root view from its parent.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flags.ViewIds
import app.analytics.db.Ralrorix
import app.generator.FavoriteRalrorixFetcher
import app.generator.FetchBlockerDailyDataJob
import app.generator.LogUsageCoroutine
import app.generator.SoundHolder
import app.model.ActionType
import app.home.dialogs.MakePurchaseFragment
import app.ralrorix.ui.RalrorixListAdapter2
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RalrorixCenterFavTabFragment : Fragment()
{
    private var favRecyclerView: RecyclerView? = null

    /**
     * Assigned only when the root view is first inflated, so doFavQuery must not run before that.
     */
    private lateinit var favAdapter: RalrorixListAdapter2
    @JvmField var blockerView: View? = null
    /**
     * Set to pendingCount only after a non-empty load. If pendingCount is 2 and loadedCount is 1,
     * the next onResume reloads, and afterwards both are 2.
     */
    private var loadedCount: Int = 0
    /**
     * Public, so outside code can raise it to force a reload on the next resume.
     */
    var pendingCount: Int = 0
    private var isPaidModule: Boolean = false

    private var rootView: View? = null
    private var landingActivity: RalrorixCenterLanding? = null
    /**
     * Created at most once per fragment instance, so the purchase fragment is not added again on
     * later queries.
     */
    private var blockerFragment: MakePurchaseFragment? = null



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        try {
            // Falls back to false when there is no cached instance.
            isPaidModule = SoundHolder.cachedInstance?.getBoolean("JavaClass3", false) ?: false
            // A different host activity throws here; the catch below then returns whatever
            // rootView holds, possibly null.
            landingActivity = requireActivity() as RalrorixCenterLanding

            // When the view is reused, inflation and the query are skipped and the list keeps its
            // earlier data until onResume reloads it.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_ralrorix_center_fav_tab, container, false)
                favRecyclerView = rootView?.findViewById(R.id.HRalrorixFavListRV)
                favAdapter = RalrorixListAdapter2(true)
                favRecyclerView?.adapter = favAdapter
                favRecyclerView?.layoutManager = LinearLayoutManager(context)
                // Holds back restoring the scroll position until the adapter has items, because
                // the data arrives asynchronously.
                favRecyclerView?.adapter!!.stateRestorationPolicy =
                        RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                favRecyclerView?.setHasFixedSize(true)
                doFavQuery()
            } else {
                println("RalrorixCenterFavTabFragment!!.parent")
            }
            // Looked up on every creation, whether the view was just inflated or reused.
            blockerView = rootView?.findViewById(R.id.hraaga_fav_blocker)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return rootView
    }


    override fun onDestroyView()
    {
        // The kept root may still sit in the old container. endViewTransition ends any pending
        // animated removal so removeView can detach it, and the next onCreateView can hand it to a
        // new container.
        rootView?.let {
            if (it.parent != null) {
                val parent = it.parent as ViewGroup
                parent.endViewTransition(it)
                println("*onDestroyView - RalrorixCenterFavTabFragment " + System.currentTimeMillis() + "* ")
                parent.removeView(it)
            }
        }
        super.onDestroyView()
    }


    fun doFavQuery()
    {
        GlobalScope.launch(Dispatchers.Default) {
            // Runs on the Default dispatcher. The fetcher is invoked as a function, and its result
            // is cast unchecked to List<Ralrorix>.
            val favoriteRaagas = FavoriteRalrorixFetcher(requireContext())() as List<Ralrorix>

            // The adapter update is posted to the UI thread separately. Later view changes use
            // withContext(Main), which suspends until they finish.
            requireActivity().runOnUiThread {
                favAdapter.setRalrorixData(favoriteRaagas)
            }
            // With no favorites, the no-favorites text replaces the list and the blocker is
            // hidden. The counts are left unchanged.
            if (favoriteRaagas.isEmpty()) {
                withContext(Dispatchers.Main) {
                    requireView().findViewById<ConstraintLayout>(ViewIds.favlisting_recycler_constraint)
                            .visibility = View.INVISIBLE
                    requireView().findViewById<TextView>(ViewIds.no_fav_set_image).visibility = View.VISIBLE
                    hideBlocker(this@RalrorixCenterFavTabFragment)
                }
                println(">=>=> ${System.currentTimeMillis()} fragment_ralrorix_center_fav_tab async ends")
            } else {
                loadedCount = pendingCount
                // The returned daily count for RAAGAH_FAV decides whether the blocker is needed.
                val fCount: Int = FetchBlockerDailyDataJob(
                        requireContext(),
                        ActionType.RAAGAH_FAV,
                        false
                ).run()

                // A free user with fCount 2 gets the use logged and the blocker hidden; with
                // fCount 3 the blocker is shown. A paid module always passes.
                if (isPaidModule || (fCount < 3)) {
                    LogUsageCoroutine(
                            requireContext(),
                            ActionType.RAAGAH_FAV,
                            false
                    )()
                    withContext(Dispatchers.Main) {
                        hideBlocker(this@RalrorixCenterFavTabFragment)
                    }
                } else  { // free usage limit reached - show the purchase blocker

                        if (blockerFragment == null) {
                            blockerFragment = MakePurchaseFragment.newInstance(
                                    ActionType.RAAGAH_FAV,
                                    false,
                                    null,
                                    true
                            )
                            childFragmentManager.beginTransaction()
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .replace(R.id.hraaga_fav_blocker, blockerFragment!!)
                                    .commit()
                        }
                        withContext(Dispatchers.Main) {
                            blockerView?.visibility = View.VISIBLE
                        }
                }
                // Runs in both branches. The list is shown, and the paid-module label is hidden
                // for paid users and shown for everyone else.
                withContext(Dispatchers.Main) {
                        requireView().findViewById<ConstraintLayout>(ViewIds.favlisting_recycler_constraint)
                                .visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.no_fav_set_image).visibility = View.INVISIBLE
                        if (isPaidModule) {
                            requireView().findViewById<TextView>(ViewIds.paid_module_favraaga).visibility = View.GONE
                            hideBlocker(this@RalrorixCenterFavTabFragment)
                        } else {
                            requireView().findViewById<TextView>(ViewIds.paid_module_favraaga).visibility = View.VISIBLE
                        }
                }
                println(">=>=> ${System.currentTimeMillis()} fragment_ralrorix_center_fav_tab async ends")
            }
        }
    }


    override fun onDestroy()
    {
        if (view != null) {
            // Removes every child of the view's parent, not only this view. Clearing rootView
            // makes the next onCreateView inflate a fresh layout.
            val parent = requireView().parent as ViewGroup
            parent.removeAllViews()
            rootView = null
        }
        super.onDestroy()
    }



    override fun onResume()
    {
        super.onResume()
        // Reloads only when pendingCount has changed since the last non-empty load.
        if (loadedCount != pendingCount) {
            doFavQuery()
            println(">=>=> ${System.currentTimeMillis()} fragment_ralrorix_center_fav_tab start ends")
        }
    }


    companion object
    {
        // Takes the fragment as an argument because it is declared in the companion object and has
        // no instance of its own.
        private fun hideBlocker(parent: RalrorixCenterFavTabFragment)
        {
            parent.blockerView?.visibility = View.GONE
        }

    }
}

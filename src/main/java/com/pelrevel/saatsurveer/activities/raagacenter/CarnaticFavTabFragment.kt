/*
 * Shows the favourites list of Carnatic entries in a RecyclerView backed by a RalrorixListAdapter
 * created in favourites mode. The root view is inflated once and kept in rootView, so later
 * onCreateView calls reuse it. onDestroyView detaches that view from its parent so it can be
 * attached again later. Loading goes through reloadFavorites, which runs doFavQuery on a
 * background coroutine, on first creation and on resume when loadedVersion differs from
 * currentVersion.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.generator.SoundHolder
import app.home.dialogs.MakePurchaseFragment
import app.ralrorix.ui.doFavQuery
import app.ralrorix.ui.RalrorixListAdapter
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CarnaticFavTabFragment : Fragment() {

  var favoritesList: RecyclerView? = null
  var favoritesAdapter: RalrorixListAdapter? = null
  var rootView : View? = null
  /**
   * Compared in onResume; when the two differ, the favourites are queried again.
   */
  var loadedVersion = 0
  var currentVersion = 0
  var flagEnabled = false
  @JvmField var blockerView: View? = null
  var ralrorixData : MakePurchaseFragment? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    val prefs = SoundHolder.cachedInstance
    // Falls back to false when SoundHolder has no cached instance.
    flagEnabled = prefs?.getBoolean("JavaClass3", false) ?: false

    if (this.rootView == null) {
      rootView = inflater.inflate(
        R.layout.fragment_carnatic_center_fav_tab, container
        , false
      )

      this.favoritesList = rootView?.findViewById(R.id.CRalrorixFavListRV)

      this.favoritesList?.layoutManager = LinearLayoutManager(context)

      this.favoritesAdapter = RalrorixListAdapter(true)
      this.favoritesList?.adapter = this.favoritesAdapter
      // Scroll-position restoration waits until the adapter has items, which matters because the
      // data arrives asynchronously.
      this.favoritesList!!.adapter!!.stateRestorationPolicy =
        RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
      this.favoritesList?.setHasFixedSize(true)

      // The initial load happens only when the view is first built, not when a cached view is
      // reused.
      reloadFavorites(this,false, 1)
    }

    blockerView = this.rootView?.findViewById(R.id.craga_fav_blocker)
    return rootView
  }

  override fun onDestroyView() {
    this.rootView?.let {
      if (it.parent != null) {
        val parentVw = it.parent as ViewGroup
        // endViewTransition before removeView releases a view still held by a running transition,
        // so the next onCreateView can attach it to a new container.
        parentVw.endViewTransition(it)
        println("*onDestroyView - CarnaticFavTabFragment ${System.currentTimeMillis()}* ")
        parentVw.removeView(it)
      }
    }
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    if (this.loadedVersion != this.currentVersion) {
      reloadFavorites(this, true, 2)
    }
  }

  companion object {
    fun reloadFavorites(
      favFragment: CarnaticFavTabFragment,
      hideBlocker: Boolean,
      caller: Int
    ) {
      // doFavQuery runs on the Default dispatcher, off the main thread.
      GlobalScope.launch(Dispatchers.Default) {
        favFragment.doFavQuery()
      }
    }
    /**
     * Does nothing when blockerView has not been looked up yet.
     */
    fun hideBlocker(favTabFragment: CarnaticFavTabFragment) {
      favTabFragment.blockerView?.visibility = View.GONE
    }
  }
}

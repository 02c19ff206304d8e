/*
 * Shows one list of raagas, chosen by the CRListIndex argument, in a RecyclerView. The root view
 * is built only once: MelakartaRaagasJob loads the data on a background coroutine, and the result
 * is handed to the adapter on the UI thread. Later onCreateView calls detach the cached view from
 * its old parent and return it. onStart sets the action bar title from CRListMainText and stops
 * sound and MIDI input, and the settings menu item navigates to the ear-training settings with the
 * Carnatic notation picker flag set.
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
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.generator.CarnaticGenerator
import app.generator.MelakartaRaagasJob
import app.generator.SoundProducer
import app.midi.MidiEventRouter
import app.ralrorix.ui.RalrorixListAdapter
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CarnaticListFragment : Fragment() {

  var ralrorixList: RecyclerView? = null
  lateinit var cRAdapter: RalrorixListAdapter
  var rootView : View? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    if (this.rootView == null) {

      // Arguments are required; the !! throws when the fragment was created without them. A
      // missing or non-Int CRTab also throws at the cast.
      val args = this.arguments!!
      args.getSerializable("CRTab") as Int
      // Selects which Melakarta-wise group of raagas MelakartaRaagasJob loads.
      val index = args.getSerializable("CRListIndex") as Int

      this.rootView = inflater.inflate(R.layout.fragment_carnatic_list, container, false)

      this.ralrorixList = this.rootView?.findViewById(R.id.CRalrorixListRV)
      this.ralrorixList?.layoutManager = LinearLayoutManager(this.context)
      this.cRAdapter = RalrorixListAdapter(false)
      this.ralrorixList?.adapter = this.cRAdapter
      // Scroll-position restoration waits until updateData has supplied items.
      this.ralrorixList!!.adapter!!.stateRestorationPolicy =
        RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

      this.ralrorixList?.setHasFixedSize(true)

      // The load runs off the main thread and the adapter is updated on the UI thread.
      // The context and activity are taken while the fragment is attached.
      val loadContext = requireContext()
      val hostActivity = requireActivity()
      GlobalScope.launch(Dispatchers.Default) {
        val raagas = MelakartaRaagasJob(loadContext, index).getMelakartaWiseRaagas()
        // Adapter updates must run on the main thread, so the result crosses back through the
        // captured activity.
        hostActivity.runOnUiThread {
          cRAdapter.updateData(raagas)
        }
      }

      // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
      this.setHasOptionsMenu(true)

    }else { //if already created reuse existing view from cache
      // The cached view may still be attached to the previous container. Returning it with a
      // parent would make the fragment manager fail to add it, so it is released and removed
      // first.
      val parentVw = this.rootView!!.parent
      parentVw?.let {
        val partContainer = parentVw as ViewGroup
        partContainer.endViewTransition(this.rootView)
        partContainer.removeView(this.rootView)
      }
    }
    return this.rootView
  }

  override fun onStart() {
    super.onStart()

    // The host must be CarnaticCenterLanding; the cast throws otherwise.
    val parentActivity = this.activity as CarnaticCenterLanding

    val args = this.arguments
    args?.let {
      val mainTxt = args.getSerializable("CRListMainText") as String
      // The !! throws if the host theme provides no support action bar.
      val supportActionBar = (this.requireActivity() as AppCompatActivity).supportActionBar
      supportActionBar!!.title = mainTxt
    }

    // Entering the list stops all sound from SoundProducer, and clearing the listener stops MIDI
    // events from reaching a previous screen.
    SoundProducer.stopAll()
    MidiEventRouter.listener = null
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.action_bar_setting, menu)
    return super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onDestroyView() {
    this.rootView?.let {
      println("onDestroyView CarnaticListFragment _ _ _ _ _ _ _ ")
      if (it.parent != null) {
        val parentVw = it.parent as ViewGroup
        // Only the transition is ended here; the view is removed from its parent when onCreateView
        // reuses it.
        parentVw.endViewTransition(it)
      }
    }
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.ab_settings) {
      val args = Bundle()
      // The destination receives isSettingsForET false and isCarnaticNotationPicker true.
      args.putBoolean("isSettingsForET",false)
      args.putBoolean("isCarnaticNotationPicker",true)
      this.findNavController().navigate(
        R.id.action_carnaticListFragment_to_carnaticEarTrainingSettingsFragment,args)
    }
    return super.onOptionsItemSelected(item)
  }
}

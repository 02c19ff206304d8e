/*
 * Lists the saved recordings found as .7rec files in the app's files directory, each with a
 * duration estimated from its byte length, and shows a placeholder text when there are none.
 * onResume rebuilds the name and duration lists and installs a fresh RecordingsAdapter. It also
 * starts a repeating runnable that rebinds the adapter's first rows every refreshIntervalMs while
 * PlotterActivity.activeSaves is non-empty. The activity registers itself in
 * PlotterActivity.lastRecordingList on create and clears it on destroy, and onPause and onDestroy
 * remove the pending runnable.
 */
package com.pelrevel.saatsurveer.activities.plotter

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flags.ViewIds
import app.generator.PrefsManager
import app.billing.FileModifiedComparator
import app.billing.RecordingItemHandler
import app.recordings.RecordingsAdapter
import com.pelrevel.saatsurveer.R
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class RecordingListActivity() : AppCompatActivity() {

  /**
   * No-op listener: the positive button closes the dialog through the standard AlertDialog button
   * behaviour, so nothing else needs to happen here.
   */
  object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {  }
  }

  var noRecordingsTextView : TextView? = null
  var activeInstance : RecordingListActivity? = null
  /**
   * Lazily created map from view id to the found view, so refreshRunnable does not call
   * findViewById on every 100 ms tick.
   */
  var viewCache : HashMap<Int, Any?>? = null
  /**
   * Parallel lists: index i of recordingDurations holds the formatted duration for
   * recordingNames[i]. Both are rebuilt in onResume and handed to the adapter.
   */
  var recordingNames : ArrayList<String> = ArrayList()
  var recordingDurations : ArrayList<String> = ArrayList()

  val refreshIntervalMs = 100L
  var refreshHandler = Handler()
  /**
   * Reposts itself every refreshIntervalMs while PlotterActivity.activeSaves has entries. Once
   * that collection is empty it clears every pending message on refreshHandler, which ends the
   * loop until onResume posts it again.
   */
  val refreshRunnable: Runnable = Runnable {
    if ( PlotterActivity.activeSaves.isNotEmpty() ) {
      // cached lookup of the recordings list view
      if (this.viewCache == null) {
        this.viewCache = HashMap()
      }
      var cachedView = this.viewCache!![ViewIds.recListRecyclerVw] as View?
      if (cachedView == null) {
        cachedView = findViewById(ViewIds.recListRecyclerVw)
        this.viewCache!![ViewIds.recListRecyclerVw] = cachedView
      }
      val recyclerVw = cachedView as RecyclerView?

      val savesCount = PlotterActivity.activeSaves.size
      // Rebinds rows 0 to savesCount-1; for example, 3 active saves rebinds rows 0, 1 and 2. The
      // !! assumes the recycler view is in the layout.
      recyclerVw!!.adapter?.notifyItemRangeChanged(0, savesCount)
      refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs)
    }else {
      refreshHandler.removeCallbacksAndMessages(null)
    }
  }

  override  fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val prefs = PrefsManager.getInstance(this)!!
    // A true preference gives sensor portrait; any other value gives sensor landscape.
    requestedOrientation = when{
      prefs.isPreferredOrientation() -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
      else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    activeInstance = this
    setContentView(R.layout.activity_recording_list)
    // Kept as a field because onResume toggles its visibility, and onCreate always runs before
    // onResume.
    this.noRecordingsTextView = findViewById<View>(R.id.noSavedRecTxtVw) as TextView
    // Cleared again in onDestroy, so PlotterActivity does not keep a reference to a destroyed
    // activity.
    PlotterActivity.lastRecordingList = this
    supportActionBar?.setTitle("Saved Recordings")
  }

  override fun onPause() {
    super.onPause()
    // Stops the refresh loop while the screen is not in the foreground; onResume restarts it.
    this.refreshHandler.removeCallbacks(this.refreshRunnable)
  }

  override fun onDestroy() {
    super.onDestroy()
    this.refreshHandler.removeCallbacks(this.refreshRunnable)
    PlotterActivity.lastRecordingList = null
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {

    GlobalScope.launch(Dispatchers.IO + NonCancellable) { }
    val alertBuilder = AlertDialog.Builder(ContextThemeWrapper(this, R.style.SAAlertDialogTheme))
    alertBuilder.setTitle("Coming Soon")
    alertBuilder.setCancelable(true)
    alertBuilder.setMessage("Feature to export & import recordings is planned in future version")
    alertBuilder.setPositiveButton("Ok", DismissClickListener)
    alertBuilder.show()
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()

    this.getWindow().setFlags(
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN
    )

    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    // Window.navigationBarColor exists only from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
      var window = this.getWindow()
      window.navigationBarColor = resources.getColor(R.color.navigationBackground)
    }

    // Removing before posting keeps at most one queued runnable, even if onResume runs again while
    // one is still pending.
    this.refreshHandler.removeCallbacks(this.refreshRunnable)
    this.refreshHandler.postDelayed(this.refreshRunnable, this.refreshIntervalMs)
    val savedRecNames = ArrayList<String>()
    this.recordingDurations.clear()
    // listFiles returns null when the directory is missing or unreadable. The safe calls then add
    // nothing, so the placeholder is shown.
    val rootPathDir = File(applicationInfo.dataDir + "/files/").listFiles();
    rootPathDir?.sortedWith(FileModifiedComparator())?.forEach {
      if (it.name.endsWith(".7rec") && it.exists()) {
        // Strips the extension for display, so take1.7rec becomes take1.
        val recTitle = it.name.replace(".7rec", "")
        savedRecNames.add(recTitle)
        val fileSize = it.length()

        // Example: a 176400-byte file gives 88200 samples, then 2.0 seconds, then 2000 ms passed
        // to formatDuration.
        val sampleSize = fileSize / 2f //each sample is captured as 16-bit array
        val durationsecs = sampleSize / 44100f
        val durationms = durationsecs * 1000
        // Both lists grow together, so savedRecNames.size - 1 is always the current end of
        // recordingDurations and this acts as an append aligned with the name.
        this.recordingDurations.add(savedRecNames.size - 1, TemperedSpectrum.timeFormatter.formatDuration(durationms.toLong()))
      }
    }

    this.recordingNames = savedRecNames

    // The placeholder is shown only when no .7rec file was found.
    if (this.recordingNames.size <= 0) this.noRecordingsTextView!!.visibility = View.VISIBLE
    else this.noRecordingsTextView!!.visibility = View.GONE

    val recyclerVw = findViewById<View>(R.id.recListRecyclerVw) as RecyclerView
    // A new adapter is built on every resume so it picks up files added or removed since the last
    // visit. The click handler receives both this activity and the adapter.
    recyclerVw.adapter =
      RecordingsAdapter(this.recordingNames, this.recordingDurations).apply {
        clickListener = RecordingItemHandler(this@RecordingListActivity, this)
      }
    recyclerVw.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    // The items of this menu reach onOptionsItemSelected, which answers every item with the
    // informational dialog.
    this.menuInflater.inflate(R.menu.import_export, menu)
    return super.onCreateOptionsMenu(menu)
  }
}

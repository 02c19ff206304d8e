/*
 * Runs one fragment action, chosen by which, each time it is invoked. It reads and changes state
 * held on the RalrorixInfoHSFragment rather than its own. Cases 0 to 3 differ only in the true or
 * false flag passed to the instrument hint, and 5 hands off to the fragment's hideWebView. Case 4
 * reveals the web area, logs two analytics events, builds a RalrorixWebFragment with a url
 * argument, marks the landing activity as showing info and commits it into the web container.
 */
package com.pelrevel.saatsurveer.activities.raagacenter

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import app.ralrorix.ui.RalrorixWebFragment
import app.generator.NotationHelper
import app.generator.RalrorixGenerator

import com.google.firebase.analytics.FirebaseAnalytics

import com.pelrevel.saatsurveer.R

/**
 * which picks the action: 0 to 3 show the instrument hint, 4 opens the ralrorix web page, 5 hides it,
 * and 6 toggles the favourite. Other values throw.
 */
class ActionLambda(val which: Int, val fragment: Any): () -> Unit {
    // The fragment is held untyped and cast on each use
    private val f: RalrorixInfoHSFragment
        get() = fragment as RalrorixInfoHSFragment

    override fun invoke() {
        when (which) {
            // 0 and 1 make the same call, as do 2 and 3 below with false.
            0 -> NotationHelper.showInstrumentHint(true, f.requireContext())
            1 -> NotationHelper.showInstrumentHint(true, f.requireContext())
            2 -> NotationHelper.showInstrumentHint(false, f.requireContext())
            3 -> NotationHelper.showInstrumentHint(false, f.requireContext())
            4 -> {
                f.webViewLayout?.visibility = View.VISIBLE
                f.rootView?.findViewById<ImageView>(R.id.webview_fragment_close)?.visibility = View.VISIBLE

                val data = f.ralrorixData
                // With null ralrorixData the concatenation still succeeds and ends in the text
                // null, and so do the two bundle values below.
                val url = "https://www.swarganga.org/ralrorix_details.php?raagid=" + data?.rank
                val viewItemBundle = Bundle()
                viewItemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, data?.rank.toString())
                viewItemBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, data?.name.toString())
                val firebaseAnalytics = FirebaseAnalytics.getInstance(f.requireContext())
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, viewItemBundle)

                // Neither name has a dot, so both values are logged as they stand; a name like
                // a.b.C would be logged as C.
                var curClassName = "SGMFRedirection"
                var curName = "SGMFRedirection"

                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.SCREEN_NAME,
                    if (curName.contains(".")) curName.substring(curName.lastIndexOf(".") + 1) else curName)
                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS,
                    if (curClassName.contains(".")) curClassName.substring(curClassName.lastIndexOf(".") + 1) else curClassName)
                firebaseAnalytics.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW,
                    params
                )

                f.ralrorixDataHolder = RalrorixWebFragment()
                val rWBundle = Bundle()
                rWBundle.putString("url", url)
                // Reads back the holder just set; the fragment gets its url only through this
                // argument bundle.
                f.ralrorixDataHolder!!.setArguments(rWBundle)
                (f.activity as RalrorixCenterLanding).showingInfo = true
                // Replace removes whatever fragment sits in webview_ralrorix_layout, and commit is
                // not immediate, so the page appears only after the transaction runs.
                f.activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.webview_ralrorix_layout, f.ralrorixDataHolder!!)?.commit()
            }
            5 -> {
                f.hideWebView()
            }
            6 -> {
                // The !! throws if markFavButton is null, before any favourite is saved.
                f.markFavButton?.isSelected = !f.markFavButton?.isSelected!!
                val data = f.ralrorixData
                // The favourite is stored and the pending count raised by one only when id
                // is non-null. Otherwise only the button flips.
                if (data?.id != null) {
                    // The saved status is the button's new state, so each press stores the
                    // opposite of the last one; shownRank must be non-null here.
                    RalrorixGenerator.updateFavStatus(f.requireContext(), data.name, data.shownRank!!, f.markFavButton?.isSelected!!, false)
                    f.centerLanding?.favTab?.pendingCount = f.centerLanding?.favTab?.pendingCount?.plus(1)!!
                }
            }
            else -> throw NullPointerException()
        }
    }
}

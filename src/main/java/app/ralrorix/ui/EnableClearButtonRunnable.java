/*
 * Binds a search tab fragment into a Runnable, so the caller can run the button change later from
 * wherever it posts it.
 */
package app.ralrorix.ui;

import android.widget.Button;

import app.flags.ViewIds;

import com.pelrevel.saatsurveer.activities.raagacenter.RalrorixCenterSearchTabFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same effect as EnableClearHindustaniSearchRunnable: re-enables clearHindustaniSearch on the search tab
 * whenever it runs.
 */
public final class EnableClearButtonRunnable implements Runnable {
   public final RalrorixCenterSearchTabFragment fragment;

   @Override
   public final void run() {
      Button button = (Button)this.fragment.findCachedView(ViewIds.clearHindustaniSearch);
      // A null lookup throws a NullPointerException here instead of skipping the change.
      Intrinsics.checkNotNullExpressionValue(button, "clearHindustaniSearch");
      button.setEnabled(true);
   }

   public EnableClearButtonRunnable(RalrorixCenterSearchTabFragment fragment) {
      this.fragment = fragment;
   }
}

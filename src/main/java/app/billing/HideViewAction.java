/*
 * Zero-argument action that hides the plotter activity's pay blocker view; ShowBlockerCoroutine
 * makes the same view visible.
 */
package app.billing;

import android.view.View;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewAction extends Lambda<Unit> implements Function0<Unit> {
  public final PlotterActivity activity;

  @Override
  public Unit invoke() {
    View blocker = this.activity.payBlockerView;
    if (blocker != null) {
      // 8 is View.GONE, so the blocker also stops taking layout space; a null view is skipped.
      blocker.setVisibility(8);
    }

    return Unit.INSTANCE;
  }

  public HideViewAction(PlotterActivity activity) {
    super(0);
    this.activity = activity;
  }
}

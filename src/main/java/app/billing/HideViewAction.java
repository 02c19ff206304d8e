package app.billing;

import android.view.View;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

public final class HideViewAction extends l.r.b.h_2 implements l.r.a.a {
  public final PlotterActivity activity;

  @Override
  public Object b() {
    View blocker = this.activity.payBlockerView;
    if (blocker != null) {
      blocker.setVisibility(8);
    }

    return l.l_2.a;
  }

  public HideViewAction(PlotterActivity activity) {
    super(0);
    this.activity = activity;
  }
}

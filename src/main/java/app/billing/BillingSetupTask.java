package app.billing;

import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

public final class BillingSetupTask extends c.f.b.b.a.c_2 {
  public final PlotterActivity activity;

  @Override
  public void k() {
    c.f.b.b.a.l_2 ad = PlotterActivity.getAd(this.activity);
    c.f.b.b.a.e_2.a builder = new c.f.b.b.a.e_2.a();
    ad.a(new c.f.b.b.a.e_2(builder));
  }

  public BillingSetupTask(PlotterActivity activity) {
    this.activity = activity;
  }
}

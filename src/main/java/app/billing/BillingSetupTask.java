/*
 * Ad listener that requests a new interstitial for the plotter activity each time the current one
 * is closed, so a fresh ad is loading for the next display.
 */
package app.billing;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelrevel.saatsurveer.activities.plotter.PlotterActivity;

public final class BillingSetupTask extends AdListener {
  public final PlotterActivity activity;

  @Override
  public void onAdClosed() {
    InterstitialAd ad = PlotterActivity.getInterstitialAd(this.activity);
    AdRequest.Builder builder = new AdRequest.Builder();
    // A new default AdRequest is built on every close.
    ad.loadAd(builder.build());
  }

  public BillingSetupTask(PlotterActivity activity) {
    this.activity = activity;
  }
}

package app.tuner.freq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.generator.NotationHelper;
import c.f.b.b.a.e_2;
import c.f.b.b.a.f;
import c.f.b.b.a.h_2;
import c.f.b.b.f.a.ko2;

import com.pelrevel.saatsurveer.R;

import l.r.b.g_2;

/** Ad Banner fragment component */
public final class AdFragment extends Fragment {
  /**
   * The ad unit id is kept encoded and is decoded once, when each fragment instance is
   * constructed.
   */
  public final String adUnitId = NotationHelper.INSTANCE.decodeBase64Repeated(
      "VjFSS1JtUkdiRmxSYm1STlYwVkplRmRYYTNkbFJUVkZVMVJPVDJWdFkzcFVNRkpxVGtVNVZWTlVVazlsYlhONVZFaHdWbVF3TlhGU1ZGSlBVa1ZWZUZSdGNFWlFVVDA5");
  /**
   * Ad Container View
   */
  public h_2 adView;
  public Context context;

  /**
   * onCreateView
   *
   * @param inflater           {@link LayoutInflater}
   * @param container          {@link ViewGroup}
   * @param savedInstanceState {@link Bundle}
   * @return The inflated view {@link View}
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    g_2.d(inflater, "inflater");
    // The view is inflated with attachToRoot false because the fragment attaches it itself. initAd
    // casts this root to FrameLayout, so ad_b_filler must have a FrameLayout root.
    View adFrag = inflater.inflate(R.layout.ad_b_filler, container, false);
    context = getContext();
    if (null == context)
      g_2.a();
    // Runs with the fragment's context before initAd, so this setup happens ahead of the first ad
    // request.
    ko2.c().a(context, null, null);
    g_2.a((Object) adFrag, "adFrag");
    initAd(context, adFrag);
    return adFrag;
  }

  /**
   * initAd - inject an ad to the host view after initialization
   */
  private void initAd(Context contxt, View adFrag) {
    g_2.d(contxt, "contxt");
    g_2.d(adFrag, "adFrag");
    adView = new h_2(contxt);
    adView.setAdSize(f.f);

    // The size and unit id are both set before the request at the end of this method is issued.
    adView.setAdUnitId(adUnitId);
    ((FrameLayout) adFrag).addView(adView);
    e_2.a builder = new e_2.a();
    e_2 adRequest = new e_2(builder);
    adView.a(adRequest);
  }

  /**
   * onDestroy - cleanup Ad
   */
  @Override
  public void onDestroy() {
    // adView is only assigned in onCreateView, so every lifecycle hook here depends on the view
    // having been created first.
    if (null == adView)
      g_2.b("mAdView");
    adView.a();
    super.onDestroy();
  }


  /**
   * onDestroyView - cleanup Ad
   */
  @Override
  public void onDestroyView() {
    // adView.a() runs here at view teardown and again in onDestroy.
    if (null == adView)
      g_2.b("mAdView");
    adView.a();
    super.onDestroyView();
  }

  /**
   * onPause - pause ad
   */
  @Override
  public void onPause() {
    // The base class pauses first, then the ad view. onResume below uses the same order.
    super.onPause();
    if (null == adView)
      g_2.b("mAdView");
    adView.b();
  }

  /**
   * onResume - resume ad
   */
  @Override
  public void onResume() {
    super.onResume();
    if (null == adView)
      g_2.b("mAdView");
    adView.c();
  }
}

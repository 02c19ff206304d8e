package app.tuner.freq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.generator.NotationHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelrevel.saatsurveer.R;

import kotlin.jvm.internal.Intrinsics;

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
  public AdView adView;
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
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The view is inflated with attachToRoot false because the fragment attaches it itself. initAd
    // casts this root to FrameLayout, so ad_b_filler must have a FrameLayout root.
    View adFrag = inflater.inflate(R.layout.ad_b_filler, container, false);
    context = getContext();
    if (null == context)
      Intrinsics.throwNpe();
    // Runs with the fragment's context before initAd, so this setup happens ahead of the first ad
    // request.
    MobileAds.initialize(context);
    Intrinsics.checkNotNullExpressionValue((Object) adFrag, "adFrag");
    initAd(context, adFrag);
    return adFrag;
  }

  /**
   * initAd - inject an ad to the host view after initialization
   */
  private void initAd(Context contxt, View adFrag) {
    Intrinsics.checkNotNullParameter(contxt, "contxt");
    Intrinsics.checkNotNullParameter(adFrag, "adFrag");
    adView = new AdView(contxt);
    adView.setAdSize(AdSize.SMART_BANNER);

    // The size and unit id are both set before the request at the end of this method is issued.
    adView.setAdUnitId(adUnitId);
    ((FrameLayout) adFrag).addView(adView);
    AdRequest.Builder builder = new AdRequest.Builder();
    AdRequest adRequest = builder.build();
    adView.loadAd(adRequest);
  }

  /**
   * onDestroy - cleanup Ad
   */
  @Override
  public void onDestroy() {
    // adView is only assigned in onCreateView, so every lifecycle hook here depends on the view
    // having been created first.
    if (null == adView)
      Intrinsics.throwUninitializedPropertyAccessException("mAdView");
    adView.destroy();
    super.onDestroy();
  }


  /**
   * onDestroyView - cleanup Ad
   */
  @Override
  public void onDestroyView() {
    // adView.destroy() runs here at view teardown and again in onDestroy.
    if (null == adView)
      Intrinsics.throwUninitializedPropertyAccessException("mAdView");
    adView.destroy();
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
      Intrinsics.throwUninitializedPropertyAccessException("mAdView");
    adView.pause();
  }

  /**
   * onResume - resume ad
   */
  @Override
  public void onResume() {
    super.onResume();
    if (null == adView)
      Intrinsics.throwUninitializedPropertyAccessException("mAdView");
    adView.resume();
  }
}

/*
 * Chrome client that mirrors the WebView's loading progress onto the fragment's progress bar and
 * hides the bar at 100. The bar is used without a null check, so the fragment's view must already
 * be created.
 */
package app.ralrorix.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {
    public final RalrorixWebFragment fragment;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    public ProgressChromeClient(RalrorixWebFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

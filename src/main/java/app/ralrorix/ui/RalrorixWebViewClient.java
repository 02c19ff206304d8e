/*
 * WebView client that keeps link navigation inside the fragment's WebView and hides its progress
 * bar when a page finishes or fails to load.
 */
package app.ralrorix.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RalrorixWebViewClient extends WebViewClient {
    public final RalrorixWebFragment fragment;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        view.loadUrl(urlNewString);
        // Loading the new URL here and returning true keeps navigation in this WebView, so no
        // outside app is asked to open the link.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.progressBar != null) {
            // The null check covers callbacks that arrive before the fragment has created its
            // progress bar.
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    public RalrorixWebViewClient(RalrorixWebFragment f) {
        super();
        fragment = f;
    }
}

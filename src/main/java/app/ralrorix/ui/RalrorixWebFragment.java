/*
 * Fragment that shows a web page in a WebView, using the URL passed in its arguments. onCreate
 * reads the URL, and onCreateView builds the view, attaches the progress chrome client and the
 * in-app view client, sets a desktop-style user agent with wide viewport and zoom, then loads the
 * URL.
 */
package app.ralrorix.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.pelrevel.saatsurveer.R;

public class RalrorixWebFragment extends Fragment {
    public String url;
    public WebView webView;
    public View rootView;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_ralrorix_webview, container, false);
        progressBar = rootView.findViewById(R.id.webViewPbar);

        webView = rootView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new RalrorixWebViewClient(this));

        WebView web = webView;

        String desktopUA = webView.getSettings().getUserAgentString();
        try {
            String android14 = webView.getSettings().getUserAgentString();
            // This takes the user agent from the first "(" to the first ")" inclusive. If either
            // is missing, indexOf gives -1 and substring throws.
            String androidOS = webView.getSettings().getUserAgentString().substring(android14.indexOf("("), android14.indexOf(")") + 1);
            // Every occurrence of that bracketed part is replaced with a Linux desktop platform
            // string. The rest of the user agent stays as it was.
            desktopUA = webView.getSettings().getUserAgentString().replace(androidOS, "(X11; Linux x86_64)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        web.getSettings().setUserAgentString(desktopUA);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setSupportZoom(true);

        // Enable the zoom
        web.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom is enabled, but the on-screen zoom buttons are kept hidden.
        web.getSettings().setDisplayZoomControls(false);
        web.reload();

        webView.loadUrl(url);
        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, or getArguments returns null and this
        // throws. A missing "url" key leaves url null.
        url = getArguments().getString("url");
    }
}

package app.utils;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import galteria.utils.TermsWebView;

/**
 * Keeps the links of the terms and privacy pages inside the screen's web view.
 */
public class TermsWebViewClient extends WebViewClient {
    public final TermsWebView activity;

    public TermsWebViewClient(TermsWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}

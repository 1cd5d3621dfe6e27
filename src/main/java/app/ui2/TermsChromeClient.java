/*
 * WebChromeClient that reports every console message as handled, so none reaches the default log,
 * and logs page-load progress under an empty tag.
 */
package app.ui2;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import galteria.utils.TermsWebView;

public class TermsChromeClient extends WebChromeClient {

    public TermsChromeClient(TermsWebView webView) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        Log.d("", "progress" + newProgress);
    }
}

/*
 * WebView client for the terms screen that swallows page console messages and logs load progress;
 * the activity passed in is not kept.
 */
package app.main.views;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import galteria.views.main.TermsAndPolicyActivity;

public class TermsWebChromeClient extends WebChromeClient {
    public TermsWebChromeClient(TermsAndPolicyActivity termsAndPolicyActivity){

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

// Stands in for Cardinal Commerce's com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView, the
// 3-D Secure SDK's HTML challenge screen; the SDK is not served here. d and a_4 keep the SDK's shrunk names
// that the tree's app/challenge runnables use. The ACS page is shown in a WebView; when it posts its form,
// loading stops and the screen is blocked behind the progress view (there is no ACS here to answer).
package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.challenge.ui.ShowChallengeRunnable;
import app.challenge.ui.StopLoadingRunnable;

import com.cardinalcommerce.shared.models.StepUpData;

public class ChallengeHTMLView extends Activity {
    public WebView a_4;
    public ProgressBar d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StepUpData challenge = (StepUpData) getIntent().getSerializableExtra("StepUpData");
        FrameLayout root = new FrameLayout(this);
        root.addView(a_4 = new WebView(this));
        root.addView(d = new ProgressBar(this));
        d.setVisibility(View.GONE);
        a_4.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                runOnUiThread(new StopLoadingRunnable(ChallengeHTMLView.this));
                runOnUiThread(new ShowChallengeRunnable(ChallengeHTMLView.this));
                return true;
            }
        });
        a_4.loadDataWithBaseURL(null, challenge.acsHTML, "text/html", "UTF-8", null);
        setContentView(root);
    }
}

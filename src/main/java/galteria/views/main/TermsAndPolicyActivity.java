/*
 * Shows a web page in a screen with a title bar: the title and the address come from the intent's
 * "title" and "WebUrl" extras, and the back arrow closes the screen.
 */
package galteria.views.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.trioangle.galteria.R;

import app.main.views.TermsWebChromeClient;
import app.ui.BaseActivity;


/**
 * Shows the privacy policy page from the "WebUrl" extra under the "title" extra.
 */
public class TermsAndPolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_web_view);
        ((TextView) findViewById(R.id.webtitle)).setText(getIntent().getStringExtra("title"));
        ImageView back = findViewById(R.id.web_title_back);
        back.setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView1);
        // A plain WebViewClient keeps pages the user follows loading inside this WebView instead
        // of another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new TermsWebChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("WebUrl"));
    }
}

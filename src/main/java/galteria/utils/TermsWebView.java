/*
 * An activity that shows a single web page, taking its address and heading from the "WebUrl" and
 * "title" intent extras. Before loading the page, it switches the app resources to the session's
 * language code if the current configuration locale differs. JavaScript is enabled, and the page's
 * client callbacks go to TermsWebViewClient and TermsChromeClient. Both the back arrow and the
 * system back key simply finish the activity.
 */
package galteria.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.trioangle.galteria.R;

import galteria.configs.AppController;

import java.util.Locale;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.TermsChromeClient;
import app.utils.TermsWebViewClient;

public class TermsWebView extends BaseActivity {
    //Declare Variables
    public WebView webView;
    public ImageView backButton;
    public TextView titleView;
    public SessionManager session;
    public CommonMethods commonMethods;
    public String url, title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_web_view);
        AppComponentImpl appComponent = (AppComponentImpl) AppController.appComponent;
        local = appComponent.cacheProvider.get();
        session = appComponent.cacheProvider.get();
        commonMethods = appComponent.jsonProvider.get();

        Locale locale = new Locale(session.getLanguageCode());
        Resources resources = getResources();
        // Configuration.getLocales exists only from API 24 (N); older versions have just the
        // deprecated single locale field, hence the version check.
        Locale currentLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                resources.getConfiguration().getLocales().get(0) : resources.getConfiguration().locale;
        // Locale.equals compares language, country and variant. For example, a session code "ar"
        // against a current "ar_EG" still counts as different and triggers the update.
        if (!currentLocale.equals(locale)) {
            Locale.setDefault(locale);
            Configuration conf = new Configuration(resources.getConfiguration());
            conf.setLocale(locale);
            // updateConfiguration changes these Resources in place, so strings loaded after this
            // point use the new locale.
            resources.updateConfiguration(conf, resources.getDisplayMetrics());
        }
        titleView = findViewById(R.id.webtitle);
        backButton = findViewById(R.id.web_title_back);
        commonMethods.rotateArrowForLayout(backButton);
        Intent intent = getIntent();
        url = intent.getStringExtra("WebUrl");
        title = intent.getStringExtra("title");
        titleView.setText(title);
        webView = findViewById(R.id.webView1);
        webView.setWebViewClient(new TermsWebViewClient(this));
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new TermsChromeClient(this));
        webView.loadUrl(url);
        //Back Button On click Event
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

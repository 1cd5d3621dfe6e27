/*
 * Clickable span that opens a legal page in TermsWebView. The public constructor uses the register
 * screen's terms URL and title. The package constructor lets PrivacySpan pass its own URL and
 * title.
 */
package core.views.span;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.trioangle.galteria.R;

import galteria.utils.TermsWebView;
import galteria.views.signup_login.RegisterActivity;

/**
 * The link to the terms of service in the register screen's consent text; it opens the page in
 * TermsWebView.
 */
public class TermsSpan extends ClickableSpan {
    public final RegisterActivity activity;
    private final String url;
    /**
     * A string resource id, resolved only when the span is clicked.
     */
    private final int title;

    /**
     * activity.termsUrl is read once, here, so a later change to that field is not seen by this
     * span.
     */
    public TermsSpan(RegisterActivity activity) {
        this(activity, activity.termsUrl, R.string.sigin_terms2);
    }

    TermsSpan(RegisterActivity activity, String url, int title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, TermsWebView.class);
        intent.putExtra("WebUrl", url);
        intent.putExtra("title", activity.getString(title));
        activity.startActivity(intent);
    }
}

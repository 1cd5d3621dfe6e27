package core.views.span;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import galteria.utils.TermsWebView;
import galteria.views.signup_login.RegisterActivity;

/**
 * The link to the terms of service in the register screen's consent text.
 */
public class TermsSpan extends ClickableSpan {
    public final RegisterActivity activity;

    public TermsSpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, TermsWebView.class);
        intent.putExtra("WebUrl", activity.termsUrl);
        intent.putExtra("title", activity.getString(com.trioangle.galteria.R.string.sigin_terms2));
        activity.startActivity(intent);
    }
}

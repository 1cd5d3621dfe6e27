package core.views.span;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import galteria.utils.TermsWebView;
import galteria.views.signup_login.RegisterActivity;

/**
 * The link to the privacy policy in the register screen's consent text.
 */
public class PrivacySpan extends ClickableSpan {
    public final RegisterActivity activity;

    public PrivacySpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, TermsWebView.class);
        intent.putExtra("WebUrl", activity.privacyUrl);
        intent.putExtra("title", activity.getString(com.trioangle.galteria.R.string.sigin_terms4));
        activity.startActivity(intent);
    }
}

package core.views.span;

import com.trioangle.galteria.R;

import galteria.views.signup_login.RegisterActivity;

/**
 * The link to the privacy policy in the register screen's consent text.
 */
public class PrivacySpan extends TermsSpan {

    public PrivacySpan(RegisterActivity activity) {
        super(activity, activity.privacyUrl, R.string.sigin_terms4);
    }
}

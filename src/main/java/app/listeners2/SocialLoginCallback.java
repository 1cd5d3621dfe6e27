package app.listeners2;

import galteria.views.SocialLoginActivity;

public class SocialLoginCallback implements j.q.a.b {
    public final SocialLoginActivity activity;

    public SocialLoginCallback(final SocialLoginActivity activity) {
        this.activity = activity;
    }
}

package app.listeners2;

import galteria.views.SocialLoginActivity;

public class SocialLoginCallbacksAdapter extends j.e.f_2 {
    public SocialLoginCallbacksAdapter(final SocialLoginActivity activity) {
    }


    @Override
    public void a(j.e.a from, j.e.a to) {
    }
}

package app.listeners2;

import galteria.views.SocialLoginActivity;

public class SocialLoginCompleteListener implements j.g.a.c.o.e_2<Void> {
    public SocialLoginCompleteListener(final SocialLoginActivity activity) {
    }

    @Override
    public void onComplete(j.g.a.c.o.k_2<Void> task) {
    }
}

package app.listeners2;

import galteria.views.SocialLoginActivity;

import j.e.n0.x_2;

public class LoginCallbacks implements j.e.i_2<x_2> {
    public final SocialLoginActivity activity;
    public LoginCallbacks(SocialLoginActivity activity){
        this.activity = activity;
    }
}

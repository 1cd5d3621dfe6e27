/*
 * Stand-in for com.willowtreeapps.signinwithapplebutton.SignInWithAppleService (signinwithapplebutton
 * 0.3, Sign in with Apple, a sign-in service). The served service shows a dialog with Apple's sign-in
 * web page, which cannot be reached here; the rest of the library (SignInWithAppleButton,
 * SignInWithAppleConfiguration, SignInWithAppleResult, SignInWithAppleCallback) stays served.
 * show() answers at once, as Apple's page would through its redirect: SignInWithAppleResult.Success
 * with the authorization code StandInAppleSignIn holds; Cancel when none is chosen (the user closes
 * the dialog); Failure when the configuration has no client id (Apple refuses the request).
 */
package com.willowtreeapps.signinwithapplebutton;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SignInWithAppleService {

    private final SignInWithAppleConfiguration configuration;
    private final Function1<? super SignInWithAppleResult, Unit> callback;

    public SignInWithAppleService(FragmentManager fragmentManager, String fragmentTag,
                                  SignInWithAppleConfiguration configuration,
                                  Function1<? super SignInWithAppleResult, Unit> callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    public final void show() {
        String clientId = configuration.getClientId();
        if (clientId == null || clientId.trim().isEmpty()) {
            callback.invoke(new SignInWithAppleResult.Failure(
                    new IllegalArgumentException("Sign in with Apple needs a client id")));
            return;
        }
        String authorizationCode = StandInAppleSignIn.authorizationCode();
        if (authorizationCode == null) {
            callback.invoke(SignInWithAppleResult.Cancel.INSTANCE);
        } else {
            callback.invoke(new SignInWithAppleResult.Success(authorizationCode));
        }
    }
}

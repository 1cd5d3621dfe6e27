/*
 * Not a class of the Sign in with Apple library: the answer of the Sign in with Apple stand-in
 * (SignInWithAppleService.show), the authorization code of the Apple account that signs in. It starts
 * empty, which answers the sign-in as the user closing the dialog; tests choose a code with
 * choose(...) and forget it with clear().
 */
package com.willowtreeapps.signinwithapplebutton;

public final class StandInAppleSignIn {

    private static String authorizationCode;

    private StandInAppleSignIn() {
    }

    /** The authorization code the next sign-in returns, e.g. choose("c1f0.apple-code"); not empty. */
    public static synchronized void choose(String code) {
        if (code == null || code.isEmpty()) {
            throw new IllegalArgumentException("An authorization code is not empty");
        }
        authorizationCode = code;
    }

    /** No account: the next sign-in ends as cancelled by the user. */
    public static synchronized void clear() {
        authorizationCode = null;
    }

    public static synchronized String authorizationCode() {
        return authorizationCode;
    }
}

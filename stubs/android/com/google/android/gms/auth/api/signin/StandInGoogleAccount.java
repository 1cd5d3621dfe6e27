/*
 * Not a class of the Google Sign-In SDK: the Google account that the sign-in stand-in
 * (GoogleSignInClient.getSignInIntent) signs in. It starts empty, which answers the sign-in as the
 * user cancelling it; tests choose an account with choose(...) and forget it with clear().
 */
package com.google.android.gms.auth.api.signin;

public final class StandInGoogleAccount {

    final String id;
    final String email;
    final String displayName;
    final String photoUrl;

    private static StandInGoogleAccount chosen;

    private StandInGoogleAccount(String id, String email, String displayName, String photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    /**
     * The account the next sign-in returns, e.g. choose("108234", "ann@example.com", "Ann Lee", null).
     * id must not be empty; displayName and photoUrl may be null.
     */
    public static synchronized void choose(String id, String email, String displayName, String photoUrl) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("A Google account has an id");
        }
        chosen = new StandInGoogleAccount(id, email, displayName, photoUrl);
    }

    /** No account: the next sign-in ends as cancelled by the user. */
    public static synchronized void clear() {
        chosen = null;
    }

    static synchronized StandInGoogleAccount chosen() {
        return chosen;
    }
}

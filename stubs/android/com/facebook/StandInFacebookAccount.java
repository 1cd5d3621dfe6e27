/*
 * Not a class of the Facebook SDK: the Facebook account that the Facebook Login stand-in
 * (com.facebook.login.LoginManager) signs in and that the Graph API stand-in (GraphRequest) describes.
 * It starts empty, which answers a login as the user cancelling it; tests choose an account with
 * choose(...) and forget it with clear().
 */
package com.facebook;

public final class StandInFacebookAccount {

    public final String id;
    public final String firstName;
    public final String lastName;
    public final String email;

    private static StandInFacebookAccount chosen;

    private StandInFacebookAccount(String id, String firstName, String lastName, String email) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    /**
     * The account the next login signs in, e.g. choose("10157", "Ann", "Lee", "ann@example.com").
     * id must not be empty; the other values may be null (email: the user did not share it).
     */
    public static synchronized void choose(String id, String firstName, String lastName, String email) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("A Facebook account has an id");
        }
        chosen = new StandInFacebookAccount(id, firstName, lastName, email);
    }

    /** No account: the next login ends as cancelled by the user. */
    public static synchronized void clear() {
        chosen = null;
    }

    public static synchronized StandInFacebookAccount chosen() {
        return chosen;
    }

    /** First and last name, as the Graph API's "name". */
    public String name() {
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (first + " " + last).trim();
    }

    /** The access token the login stand-in issues for this account. */
    public String token() {
        return "standin-facebook-token-" + id;
    }
}

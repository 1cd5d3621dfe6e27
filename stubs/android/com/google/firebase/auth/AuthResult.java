/*
 * Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication, not served here): the
 * result of a successful FirebaseAuth sign-in. The app reads nothing from it.
 */
package com.google.firebase.auth;

public interface AuthResult {
}

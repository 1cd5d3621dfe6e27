/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, a sign-in service
 * that is not served here). Signing in with a custom token needs no server: an empty token fails, a
 * non-empty one succeeds. Results come back as the real com.google.android.gms.tasks.Task.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** A completed Task: failed (FirebaseException) for a null or empty token, else successful. */
    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseException("The custom token is empty"));
        }
        return Tasks.<AuthResult>forResult(new SignedIn());
    }

    private static final class SignedIn implements AuthResult {
    }
}

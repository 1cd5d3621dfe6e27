/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth 17.0.0,
 * Google Sign-In, a sign-in service). The served SDK is on the class path, but this client's sign-in
 * screen and sign-out go through Google Play services, which cannot complete a sign-in here. The rest
 * stays served: GoogleSignIn.getClient(Activity, GoogleSignInOptions) builds this class,
 * GoogleSignIn.getSignedInAccountFromIntent reads what its sign-in screen answers, and
 * GoogleSignInOptions, GoogleSignInAccount, Status and the Tasks are the served classes.
 *
 * The sign-in screen (account choice) is stood in by StandInGoogleAccount. getSignInIntent() returns
 * the screen's Intent with the screen's answer already in it, in the extras its activity result
 * carries ("googleSignInAccount", "googleSignInStatus"): the chosen account, signed in with the scopes
 * the options ask for, or status 12501 (GoogleSignInStatusCodes.SIGN_IN_CANCELLED) when no account is
 * chosen. A test hands this Intent back as the data of the started activity's result. signOut()
 * completes at once.
 *
 * When the options request an ID token, the account carries one as Google issues it: a JWT (ES256
 * here) whose claims name the issuer, the server client id as audience, the account id as subject,
 * the email and the expiry, signed with this stand-in's key. Google's real keys are not here; the
 * backend stand-in verifies the token with the public half of this key.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashSet;

public class GoogleSignInClient {

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String SIGN_IN_SCREEN = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";
    private static final long ONE_HOUR_SECS = 3600;
    /** The stand-in's signing key (EC P-256, PKCS#8); the backend stand-in holds its public half. */
    private static final String SIGNING_KEY =
            "MEECAQAwEwYHKoZIzj0CAQYIKoZIzj0DAQcEJzAlAgEBBCAau23dM7oNTzdT0u6woblceTxJSQEXZteRYqlXmOBFwg==";

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The sign-in screen's Intent, carrying the answer for the account StandInGoogleAccount holds now. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setClassName(activity, SIGN_IN_SCREEN);
        StandInGoogleAccount chosen = StandInGoogleAccount.chosen();
        if (chosen == null) {
            intent.putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
            return intent;
        }
        String givenName = chosen.displayName;
        String familyName = null;
        if (chosen.displayName != null) {
            String[] names = chosen.displayName.trim().split("\\s+", 2);
            givenName = names[0];
            familyName = names.length > 1 ? names[1] : null;
        }
        Uri photoUrl = chosen.photoUrl == null || chosen.photoUrl.isEmpty() ? null : Uri.parse(chosen.photoUrl);
        long expiry = System.currentTimeMillis() / 1000 + ONE_HOUR_SECS;
        String idToken = options.isIdTokenRequested() ? idToken(chosen, options.getServerClientId(), expiry) : null;
        // zab(id, idToken, email, displayName, givenName, familyName, photoUrl, expirationTimeSecs,
        // obfuscatedIdentifier, grantedScopes) is the served GoogleSignInAccount's public factory.
        GoogleSignInAccount account = GoogleSignInAccount.zab(chosen.id, idToken, chosen.email, chosen.displayName,
                givenName, familyName, photoUrl, expiry, chosen.id, new HashSet<>(options.getScopes()));
        intent.putExtra("googleSignInAccount", account);
        intent.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        return intent;
    }

    /** The signed ID token of the account for the server client id. */
    private static String idToken(StandInGoogleAccount chosen, String audience, long expiry) {
        try {
            JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com").put("aud", audience)
                    .put("sub", chosen.id).put("email", chosen.email).put("exp", expiry);
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String signed = base64.encodeToString("{\"alg\":\"ES256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                    + "." + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
            Signature signature = Signature.getInstance("SHA256withECDSAinP1363Format");
            signature.initSign(KeyFactory.getInstance("EC").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SIGNING_KEY))));
            signature.update(signed.getBytes(StandardCharsets.US_ASCII));
            return signed + "." + base64.encodeToString(signature.sign());
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Completes at once: nothing of the account is kept on this device. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}

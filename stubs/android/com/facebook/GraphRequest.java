/*
 * Stand-in for com.facebook.GraphRequest (facebook-core 11.1.1): a call to Facebook's Graph API,
 * which cannot be reached here. The app sends one Graph request, the "me" request after a login
 * (newMeRequest). It is answered from StandInFacebookAccount: when the request's access token is the
 * one the login stand-in (com.facebook.login.LoginManager) issued for the chosen account, the callback
 * gets that account's values among id, name, first_name, last_name and email (those the "fields"
 * parameter names; id and name without it; email only when the account has one); otherwise it gets no
 * object and a GraphResponse whose error is the Graph API's answer to an invalid token (OAuthException,
 * code 190). As with the served executeAsync, the callback runs later on the main thread.
 * Only these members are here: the served SDK's own background calls to Facebook (app settings,
 * gatekeepers, app events), which cannot reach Facebook here either, do not run.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class GraphRequest {

    /** Receives the answer of a request for one Graph object. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final int INVALID_TOKEN = 190;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** A request for the user the access token belongs to ("me"). */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    /** Answers on the main thread, after this call has returned. */
    public final void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    private void answer() {
        if (callback == null) {
            return;
        }
        StandInFacebookAccount account = StandInFacebookAccount.chosen();
        if (account == null || accessToken == null || !account.token().equals(accessToken.getToken())) {
            FacebookRequestError error = new FacebookRequestError(INVALID_TOKEN, "OAuthException",
                    "Invalid OAuth access token.");
            callback.onCompleted(null, new GraphResponse(this, null, error));
            return;
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : requestedFields()) {
                String value = valueOf(account, field);
                if (value != null) {
                    me.put(field, value);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onCompleted(me, new GraphResponse(this, null, me.toString(), me));
    }

    private Set<String> requestedFields() {
        Set<String> fields = new LinkedHashSet<>();
        String list = parameters.getString("fields");
        if (list == null || list.trim().isEmpty()) {
            fields.add("id");
            fields.add("name");
            return fields;
        }
        for (String field : list.split(",")) {
            if (!field.trim().isEmpty()) {
                fields.add(field.trim());
            }
        }
        return fields;
    }

    private static String valueOf(StandInFacebookAccount account, String field) {
        switch (field) {
            case "id":
                return account.id;
            case "name":
                return account.name();
            case "first_name":
                return account.firstName;
            case "last_name":
                return account.lastName;
            case "email":
                return account.email;
            default:
                return null;
        }
    }
}

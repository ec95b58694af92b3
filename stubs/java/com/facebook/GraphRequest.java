/*
 * Plain stand-in for the Facebook SDK (the Facebook sign-in service is not rebuilt here).
 * Nobody is signed in unless a test or a run supplies a profile first:
 *   LoginManager.getInstance().setProfileForTesting(new JSONObject()
 *       .put("id", "..").put("first_name", "..").put("last_name", "..").put("email", ".."));
 * Then a click on LoginButton reports onSuccess, and GraphRequest.newMeRequest(..).executeAsync()
 * delivers that profile on the main looper. Without a profile a click reports onCancel().
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Posts onCompleted to the main looper with a copy of the profile supplied through
     * LoginManager.setProfileForTesting (the "fields" parameter is not applied). With no token or
     * no profile, the object is null, as when the real request fails.
     */
    public void executeAsync() {
        JSONObject profile = accessToken == null ? null : LoginManager.getInstance().getProfileForTesting();
        JSONObject copy = null;
        if (profile != null) {
            try {
                copy = new JSONObject(profile.toString());
            } catch (JSONException e) {
                copy = null;
            }
        }
        final JSONObject result = copy;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(result, new GraphResponse(result));
                }
            }
        });
    }
}

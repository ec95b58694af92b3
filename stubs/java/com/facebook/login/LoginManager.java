/*
 * Plain stand-in for the Facebook SDK (the Facebook sign-in service is not rebuilt here).
 * Nobody is signed in unless a test or a run supplies a profile first:
 *   LoginManager.getInstance().setProfileForTesting(new JSONObject()
 *       .put("id", "..").put("first_name", "..").put("last_name", "..").put("email", ".."));
 * Then a click on LoginButton reports onSuccess, and GraphRequest.newMeRequest(..).executeAsync()
 * delivers that profile on the main looper. Without a profile a click reports onCancel().
 */
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private JSONObject profile;
    private AccessToken currentAccessToken;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the callback (the latest registration wins) for LoginButton clicks. */
    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Forgets the signed-in state; the profile supplied for testing stays. */
    public synchronized void logOut() {
        currentAccessToken = null;
    }

    /** Test/run hook: the profile (id, first_name, last_name, email) to sign in; null removes it. */
    public synchronized void setProfileForTesting(JSONObject profile) {
        this.profile = profile;
    }

    public synchronized JSONObject getProfileForTesting() {
        return profile;
    }

    public synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /** Called by LoginButton: onSuccess with a token when a profile was supplied, else onCancel. */
    public void onLoginButtonClicked() {
        FacebookCallback<LoginResult> cb;
        AccessToken token = null;
        synchronized (this) {
            cb = callback;
            if (profile != null) {
                currentAccessToken = new AccessToken("stand-in-token", profile.optString("id", ""));
                token = currentAccessToken;
            }
        }
        if (cb == null) {
            return;
        }
        if (token == null) {
            cb.onCancel();
        } else {
            cb.onSuccess(new LoginResult(token));
        }
    }
}

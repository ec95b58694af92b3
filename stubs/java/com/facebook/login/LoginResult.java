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

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}

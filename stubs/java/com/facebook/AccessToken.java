/*
 * Plain stand-in for the Facebook SDK (the Facebook sign-in service is not rebuilt here).
 * Nobody is signed in unless a test or a run supplies a profile first:
 *   LoginManager.getInstance().setProfileForTesting(new JSONObject()
 *       .put("id", "..").put("first_name", "..").put("last_name", "..").put("email", ".."));
 * Then a click on LoginButton reports onSuccess, and GraphRequest.newMeRequest(..).executeAsync()
 * delivers that profile on the main looper. Without a profile a click reports onCancel().
 */
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}

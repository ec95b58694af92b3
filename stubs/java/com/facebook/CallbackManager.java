/*
 * Plain stand-in for the Facebook SDK (the Facebook sign-in service is not rebuilt here).
 * Nobody is signed in unless a test or a run supplies a profile first:
 *   LoginManager.getInstance().setProfileForTesting(new JSONObject()
 *       .put("id", "..").put("first_name", "..").put("last_name", "..").put("email", ".."));
 * Then a click on LoginButton reports onSuccess, and GraphRequest.newMeRequest(..).executeAsync()
 * delivers that profile on the main looper. Without a profile a click reports onCancel().
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** The stand-in starts no Facebook activity, so no result is ever its own: returns false. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}

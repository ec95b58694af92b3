package com.drameno.android.pojos;

/**
 * Reply to getProfileImageUpload. Nothing in the app reads it.
 */
public class ProfileImageUpload {

    private String result;
    private String status;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}

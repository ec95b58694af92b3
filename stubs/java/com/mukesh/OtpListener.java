/*
 * Small replacement for the OtpView library's listener, written here since no package registry
 * serves that library. It has only the member the app implements.
 */
package com.mukesh;

/** Told when the user has finished entering an OTP in an {@link OtpView}. */
public interface OtpListener {
    void onOtpEntered(String otp);
}

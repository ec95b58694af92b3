package com.drameno.android.pojos;

/**
 * Reply to sendForgotMail: result is "success", "no_record" or "error"; status "1" means the
 * mail was sent, "0" an unknown address.
 */
public class ForgotPasswordResponse {

    private String result;
    private String status;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}

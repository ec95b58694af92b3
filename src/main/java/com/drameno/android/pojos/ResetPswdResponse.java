package com.drameno.android.pojos;

/**
 * Reply to resetpswdresponse: result is "success", "no_record" or "error"; status "1" means the
 * password was changed, "0" a wrong old password.
 */
public class ResetPswdResponse {

    private String ACCESS_TOKEN;
    private String result;
    private String status;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}

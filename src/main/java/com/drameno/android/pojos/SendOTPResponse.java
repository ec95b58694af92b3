/*
 * Maps an OTP reply to a result string plus one message object per failure case, each holding only
 * msg.
 */
package com.drameno.android.pojos;

/**
 * Reply to both getOTP and verifyOTP: result "success", "no_record" (no_record.msg) or "error"
 * (error.msg).
 */
public class SendOTPResponse {

    private String result;
    private NoRecord no_record;
    private ErrorObject error;

    public String getResult() {
        return result;
    }

    /**
     * Null when the reply has no such key, so test for null before calling getMsg.
     */
    public NoRecord getNo_record() {
        return no_record;
    }

    public ErrorObject getError() {
        return error;
    }

    public class NoRecord {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    public class ErrorObject {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}

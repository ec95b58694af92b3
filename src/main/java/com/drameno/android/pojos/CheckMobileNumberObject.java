package com.drameno.android.pojos;

/**
 * Reply to checkMobileNo: result "success" when the number is free, "error" with error.msg
 * otherwise.
 */
public class CheckMobileNumberObject {

    private String result;
    private ErrorObject error;

    public String getResult() {
        return result;
    }

    public ErrorObject getError() {
        return error;
    }

    public class ErrorObject {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}

package com.drameno.android.pojos;

/**
 * Reply to getRegistration: result "success", "no_record" or "error". On success status "0" means
 * the email is already registered; any other status means registered, with ACCESS_TOKEN and
 * data.profilePic.
 */
public class RegistrationResponse {

    private String result;
    private String status;
    private String ACCESS_TOKEN;
    private NoRecord no_record;
    private ErrorObject error;
    private UserDetail data;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public ErrorObject getError() {
        return error;
    }

    public UserDetail getData() {
        return data;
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

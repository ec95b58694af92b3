/*
 * Holds a login response: an access token, a result string, a UserDetail in the field data, and
 * two message holders, ERROROBJ and NoRecord, each with a single msg. Nothing here records which
 * of data, error and no_record applies, so each may be null independently and all three may be set
 * at once.
 */
package com.drameno.android.pojos;

public class LoginResponse {

    private String ACCESS_TOKEN,result;
    private UserDetail data;
    private ERROROBJ error;
    private NoRecord no_record;

    public ERROROBJ getError() {
        return error;
    }

    public void setError(ERROROBJ error) {
        this.error = error;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public void setNo_record(NoRecord no_record) {
        this.no_record = no_record;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * getUserDetail and setUserDetail read and write the field named data; no member here is
     * called userDetail.
     */
    public UserDetail getUserDetail() {
        return data;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.data = userDetail;
    }

    public class ERROROBJ
    {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    public class NoRecord
    {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}

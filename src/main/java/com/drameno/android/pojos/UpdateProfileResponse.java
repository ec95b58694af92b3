/*
 * Holds a result string, an access token and two optional message holders, NoRecord and
 * ErrorObject, each carrying one msg string. Nothing here decides which holder is filled, so
 * callers must check each for null before reading msg.
 */
package com.drameno.android.pojos;

/**
 * Neither this class nor its inner classes are Serializable.
 * They cannot go where Java serialization is required.
 */
public class UpdateProfileResponse {
    /**
     * Null unless set. no_record and error are independent, so both, one or neither may be
     * present.
     */
    private NoRecord no_record;

    private String result;

    private ErrorObject error;

    private String ACCESS_TOKEN;

    public NoRecord getNo_record() {
        return no_record;
    }

    public void setNo_record(NoRecord no_record) {
        this.no_record = no_record;
    }

    public ErrorObject getError() {
        return error;
    }

    public void setError(ErrorObject error) {
        this.error = error;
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
     * Non-static, so it is created as response.new NoRecord(). It has the same shape as
     * ErrorObject but is a separate type, so one cannot be passed where the other is expected.
     */
    public class NoRecord{
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public class ErrorObject{
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}

/*
 * Holds an access token and a result String with plain accessors. Unlike several sibling responses
 * it is not Serializable, so it cannot go through Java serialization.
 */
package com.drameno.android.pojos;

public class InstructionResponse {

    private String ACCESS_TOKEN,result;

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
}

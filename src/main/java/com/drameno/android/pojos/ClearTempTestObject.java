/*
 * Carries only an access token and a result String through plain accessors; both start as null and
 * are stored without checks.
 */
package com.drameno.android.pojos;

import java.io.Serializable;

public class ClearTempTestObject implements Serializable {

    private String ACCESS_TOKEN;
    private String result;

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

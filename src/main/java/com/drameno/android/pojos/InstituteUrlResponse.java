/*
 * Holds a flat set of String settings: a client id, a status, a studentReg value, a public key,
 * app id and key values, and three field-name strings, plus one nested ThemeObject with a
 * background color and a text color. Every member is a direct field accessor with no parsing, so
 * colors and keys come back exactly as stored. ThemeObject is a non-static inner class, so it is
 * created through an enclosing InstituteUrlResponse.
 */
package com.drameno.android.pojos;

import java.io.Serializable;

/**
 * It does not implement Serializable, so it cannot be put into
 * an Android Intent or Bundle as a Serializable.
 */
public class InstituteUrlResponse {

    /**
     * The three *_field_name values are returned unchanged, and nothing here checks that they are
     * non-empty or differ from each other.
     */
    private String clientId,status,studentReg,PUBLIC_KEY,fbAppId,fbSecrateKey,email_field_name,password_field_name,enrollment_number_field_name;
    /**
     * theme is null until set, so getTheme().getBackgroundColor() needs a null check on theme
     * first.
     */
    private ThemeObject theme;

    public String getEmail_field_name() {
        return email_field_name;
    }

    public void setEmail_field_name(String email_field_name) {
        this.email_field_name = email_field_name;
    }

    public String getPassword_field_name() {
        return password_field_name;
    }

    public void setPassword_field_name(String password_field_name) {
        this.password_field_name = password_field_name;
    }

    public String getEnrollment_number_field_name() {
        return enrollment_number_field_name;
    }

    public void setEnrollment_number_field_name(String enrollment_number_field_name) {
        this.enrollment_number_field_name = enrollment_number_field_name;
    }

    public String getFbAppId() {
        return fbAppId;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    public String getFbSecrateKey() {
        return fbSecrateKey;
    }

    public void setFbSecrateKey(String fbSecrateKey) {
        this.fbSecrateKey = fbSecrateKey;
    }

    public String getPUBLIC_KEY() {
        return PUBLIC_KEY;
    }

    public void setPUBLIC_KEY(String PUBLIC_KEY) {
        this.PUBLIC_KEY = PUBLIC_KEY;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudentReg() {
        return studentReg;
    }

    public void setStudentReg(String studentReg) {
        this.studentReg = studentReg;
    }

    public ThemeObject getTheme() {
        return theme;
    }

    public void setTheme(ThemeObject theme) {
        this.theme = theme;
    }

    /**
     * Color values are Strings, so converting them into a color falls to the caller, and a
     * malformed value is not caught here.
     */
    public class ThemeObject implements Serializable{
        private String backgroundColor,textColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }
}

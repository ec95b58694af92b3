package com.drameno.android.pojos;

/**
 * The "data" object of the login reply (LoginResponse) and of the registration reply
 * (RegistrationResponse, which reads only profilePic). All values are strings; course, batch and
 * profilePic may be absent (null).
 */
public class UserDetail {

    private String email;
    private String name;
    private String course;
    private String batch;
    private String profilePic;

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getCourse() {
        return course;
    }

    public String getBatch() {
        return batch;
    }

    public String getProfilePic() {
        return profilePic;
    }
}

package com.drameno.android.pojos;

import java.util.ArrayList;

/**
 * Reply to getCourses: result "success", "no_record" or "error", the course list, and the
 * registration form configuration at clientLogo.data.registration_fields.
 */
public class CoursesResponse {

    private String result;
    private ArrayList<CourseDetail> data;
    private ClientLogo clientLogo;

    public String getResult() {
        return result;
    }

    public ArrayList<CourseDetail> getData() {
        return data;
    }

    public ClientLogo getClientLogo() {
        return clientLogo;
    }

    public class CourseDetail {

        private String courseName;
        private String courseId;

        public String getCourseName() {
            return courseName;
        }

        public String getCourseId() {
            return courseId;
        }
    }

    public class ClientLogo {

        private ClientLogoData data;

        public ClientLogoData getData() {
            return data;
        }
    }

    public class ClientLogoData {

        private ArrayList<RegistrationFields> registration_fields;

        public ArrayList<RegistrationFields> getRegistration_fields() {
            return registration_fields;
        }
    }

    /**
     * One configurable form field. actual_field names the field (name, email, mobile, password,
     * confirm password, group, gender, address, country, state, city, zipcode, phone, enrollment
     * number, extra1..extra3, dob, profile picture, privacy policy link); custom_field_name is its
     * label; show, mandatory and verify_field are "1" or "0".
     */
    public class RegistrationFields {

        private String actual_field;
        private String show;
        private String custom_field_name;
        private String mandatory;
        private String verify_field;

        public String getActual_field() {
            return actual_field;
        }

        public String getShow() {
            return show;
        }

        public String getCustom_field_name() {
            return custom_field_name;
        }

        public String getMandatory() {
            return mandatory;
        }

        public String getVerify_field() {
            return verify_field;
        }
    }
}

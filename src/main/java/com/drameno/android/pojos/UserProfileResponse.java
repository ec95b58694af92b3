/*
 * Holds what the editing screen works from: the student's saved values under PersonalDetail,
 * option lists for course, country, state and city, each wrapped in a section with a data list,
 * and the registration_fields list that says which form fields to show and how. No field has a
 * setter or constructor argument, so only reflective filling sets them, and a key missing from the
 * reply leaves its getter returning null. It shares ProfileResponse's shape but not its types: a
 * ProfileResponse.City is not a UserProfileResponse.City.
 */
package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to getUserProfileDetail, handed to UserEditProfileActivity as the Serializable extra
 * "userProfileResponse", so every nested class is Serializable too. stateDetail and cityDetail
 * must be present; their data may be null.
 */
public class UserProfileResponse implements Serializable {

    private PersonalDetail personalDetail;
    private CourseDetail courseDetail;
    private CountryDetail countryDetail;
    private StateDetail stateDetail;
    private CityDetail cityDetail;
    /**
     * Unlike CoursesResponse, which nests the field list under clientLogo.data, this reply carries
     * registration_fields at the top level, typed with the Serializable RegistrationFields below.
     */
    private ArrayList<RegistrationFields> registration_fields;

    public PersonalDetail getPersonalDetail() {
        return personalDetail;
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public CountryDetail getCountryDetail() {
        return countryDetail;
    }

    public StateDetail getStateDetail() {
        return stateDetail;
    }

    public CityDetail getCityDetail() {
        return cityDetail;
    }

    public ArrayList<RegistrationFields> getRegistration_fields() {
        return registration_fields;
    }

    /**
     * Inner, not static: serializing any nested object also writes its hidden reference to the
     * enclosing UserProfileResponse, so an extra holding one City carries the whole reply with it.
     */
    public class PersonalDetail implements Serializable {

        private PersonalData data;

        public PersonalData getData() {
            return data;
        }
    }

    /**
     * The student's saved values. Missing ones may come as null, "", "0" or "null".
     */
    public class PersonalData implements Serializable {

        /**
         * Any test for absence must cover every form: "null".equals(value) catches only the text
         * "null", TextUtils.isEmpty only null and "", and "0" needs its own check.
         */
        private String name;
        private String email;
        private String mobile;
        private String enrollmentNo;
        private String gender;
        private String dob;
        private String address;
        private String zipcode;
        private String phone;
        private String extra1;
        private String extra2;
        private String extra3;
        private String courseName;
        /**
         * Ids are text, as in Course, Country, State and City, so any comparison with them must
         * use equals; == can be false for equal text from different parses.
         */
        private String courseId;
        private String countryName;
        private String countryId;
        private String stateName;
        private String stateId;
        private String cityName;
        private String cityId;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEnrollmentNo() {
            return enrollmentNo;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }

        public String getAddress() {
            return address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getPhone() {
            return phone;
        }

        public String getExtra1() {
            return extra1;
        }

        public String getExtra2() {
            return extra2;
        }

        public String getExtra3() {
            return extra3;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getStateName() {
            return stateName;
        }

        public String getStateId() {
            return stateId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityId() {
            return cityId;
        }
    }

    public class CourseDetail implements Serializable {

        private ArrayList<Course> data;

        /**
         * Returns the stored list itself, not a copy, so sorting or editing it changes this reply
         * for every holder.
         */
        public ArrayList<Course> getData() {
            return data;
        }
    }

    public class Course implements Serializable {

        private String courseName;
        private String courseId;

        public String getCourseName() {
            return courseName;
        }

        public String getCourseId() {
            return courseId;
        }
    }

    public class CountryDetail implements Serializable {

        private ArrayList<Country> data;

        public ArrayList<Country> getData() {
            return data;
        }
    }

    public class Country implements Serializable {

        private String countryName;
        private String countryId;

        public String getCountryName() {
            return countryName;
        }

        public String getCountryId() {
            return countryId;
        }
    }

    public class StateDetail implements Serializable {

        private ArrayList<State> data;

        public ArrayList<State> getData() {
            return data;
        }
    }

    public class State implements Serializable {

        private String stateName;
        private String stateId;

        public String getStateName() {
            return stateName;
        }

        public String getStateId() {
            return stateId;
        }
    }

    public class CityDetail implements Serializable {

        private ArrayList<City> data;

        public ArrayList<City> getData() {
            return data;
        }
    }

    public class City implements Serializable {

        private String cityName;
        private String cityId;

        public String getCityName() {
            return cityName;
        }

        public String getCityId() {
            return cityId;
        }
    }

    /**
     * One configurable form field. actual_field names the field (name, email, mobile, password,
     * confirm password, group, gender, address, country, state, city, zipcode, phone, enrollment
     * number, extra1..extra3, dob, profile picture, privacy policy link); custom_field_name is its
     * label; show, mandatory and verify_field are "1" or "0".
     */
    public class RegistrationFields implements Serializable {

        private String actual_field;
        private String show;
        private String custom_field_name;
        private String mandatory;
        private String verify_field;

        /**
         * A separate type from CoursesResponse.RegistrationFields despite identical fields, and
         * only this one is Serializable.
         */
        public String getActual_field() {
            return actual_field;
        }

        /**
         * Flags are text: "1".equals(getShow()) is true only for "1", so "0", null or any other
         * value reads as off without a NullPointerException, while getShow().equals("1") would
         * throw on null.
         */
        public String getShow() {
            return show;
        }

        public String getCustom_field_name() {
            return custom_field_name;
        }

        /**
         * Each flag is read on its own; nothing here ties mandatory to show, so a field can come
         * back mandatory yet hidden.
         */
        public String getMandatory() {
            return mandatory;
        }

        public String getVerify_field() {
            return verify_field;
        }
    }
}

/*
 * Holds a student's saved profile beside the option lists it can choose from: PersonalDetail wraps
 * the saved values, and the course, country, state and city sections each wrap a list of name and
 * id pairs. Each section nests its payload under a data field, so reading takes two calls, for
 * example getCountryDetail().getData(). No field has a setter or constructor argument, so values
 * come only from reflective filling, and a key absent from the reply leaves its getter returning
 * null.
 */
package com.drameno.android.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to getProfileDetail, handed to the ProfileDetail fragment as the Serializable argument
 * "profileResponse", so every nested class is Serializable too.
 */
public class ProfileResponse implements Serializable {

    /**
     * Any section may be null when its key is missing from the reply, so check it before calling
     * getData on it.
     */
    private PersonalDetail personalDetail;
    private CourseDetail courseDetail;
    private CountryDetail countryDetail;
    private StateDetail stateDetail;
    private CityDetail cityDetail;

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

    /**
     * Non-static, so each instance keeps a hidden reference to the enclosing ProfileResponse;
     * serializing a section alone therefore writes the whole reply with it, and would fail with
     * NotSerializableException if the outer class were not Serializable.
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
         * A test for a missing value must cover every form it takes: TextUtils.isEmpty is true for
         * null and "" but false for "0" and "null".
         */
        private String name;
        private String mobile;
        private String address;
        private String zipcode;
        private String courseName;
        /**
         * Ids are text here as in the option lists below, so any comparison between them must use
         * equals; == on two separately parsed strings can be false even when the text matches.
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

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getZipcode() {
            return zipcode;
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

        /**
         * The list is returned as is, not copied, so changes a caller makes to it show up in this
         * reply.
         */
        private ArrayList<Course> data;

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
}

package com.drameno.android.pojos;

import java.util.ArrayList;

/**
 * Reply to getCityResponse: result "success", "no_record" or "error", and the cities of one
 * state.
 */
public class CityList {

    private String result;
    private ArrayList<Cities> data;

    public String getResult() {
        return result;
    }

    public ArrayList<Cities> getData() {
        return data;
    }

    public class Cities {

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

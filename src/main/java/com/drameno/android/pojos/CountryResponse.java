package com.drameno.android.pojos;

import java.util.ArrayList;

/**
 * Reply to getCountry: result "success", "no_record" or "error", and the list of countries.
 */
public class CountryResponse {

    private String result;
    private ArrayList<CountryDetail> data;

    public String getResult() {
        return result;
    }

    public ArrayList<CountryDetail> getData() {
        return data;
    }

    public class CountryDetail {

        private String countryName;
        private String countryId;

        public String getCountryName() {
            return countryName;
        }

        public String getCountryId() {
            return countryId;
        }
    }
}

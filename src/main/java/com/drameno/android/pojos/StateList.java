package com.drameno.android.pojos;

import java.util.ArrayList;

/**
 * Reply to getStateResponse: result "success", "no_record" or "error", and the states of one
 * country.
 */
public class StateList {

    private String result;
    private ArrayList<States> data;

    public String getResult() {
        return result;
    }

    public ArrayList<States> getData() {
        return data;
    }

    public class States {

        private String stateName;
        private String stateId;

        public String getStateName() {
            return stateName;
        }

        public String getStateId() {
            return stateId;
        }
    }
}

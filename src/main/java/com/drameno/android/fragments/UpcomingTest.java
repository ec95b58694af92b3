/*
 * Lists upcoming tests from test data cached in preferences under "TEST_DETAIL", filtered by the
 * stored category id. The data is read again each time the view is created, with no network call,
 * and the fragment shows either the list or an empty-state layout, never both.
 */
package com.drameno.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drameno.android.R;
import com.drameno.android.adapters.AllTestAdaptor;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.pojos.TestResponse;

import java.util.ArrayList;

public class UpcomingTest extends Fragment {
    ArrayList<TestResponse.TestDetail> upComingTestArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_inactive_test, container,
                false);
        ListView lst_upcomming_test = (ListView) v
                .findViewById(R.id.lst_upcomming_test);
        LinearLayout ll_no_test = (LinearLayout) v
                .findViewById(R.id.ll_no_test);
        TestResponse testResponse = AppPreferenceManager
                .getInstance(getActivity()).getTestObject("TEST_DETAIL");
        // With no cached object the empty state is shown.
        if (testResponse != null) {
            String CAT_ID = AppPreferenceManager.getInstance(getActivity())
                    .getString("CAT_ID","");
            upComingTestArray = new ArrayList<TestResponse.TestDetail>();
            // Category "9108" skips the category filter so every upcoming test is listed; any
            // other value, including the empty default, requires the test's category to match it
            // case-insensitively.
            if(CAT_ID.equalsIgnoreCase("9108")){
                for (int i = 0; i < testResponse.getData().size(); i++) {
                    // Status is compared case-insensitively, so "Upcoming" also matches.
                    if (testResponse.getData().get(i).getStatus()
                            .equalsIgnoreCase("upcoming")) {
                        upComingTestArray.add(testResponse.getData().get(i));
                    }
                }
            }else{
                for (int i = 0; i < testResponse.getData().size(); i++) {
                    if (((testResponse.getData().get(i).getStatus().equalsIgnoreCase("upcoming"))) && (testResponse.getData().get(i).getTestcategory().equalsIgnoreCase(CAT_ID))) {
                        upComingTestArray.add(testResponse.getData().get(i));
                    }
                }
            }
            
            // Exactly one of the list and the empty-state layout is made visible in each branch.
            if (upComingTestArray.size() > 0) {
                lst_upcomming_test.setVisibility(View.VISIBLE);
                ll_no_test.setVisibility(View.GONE);
                // The "upcoming" argument is passed to the adapter along with the filtered list.
                AllTestAdaptor adaptor = new AllTestAdaptor(getActivity(),
                        upComingTestArray, "upcoming");
                lst_upcomming_test.setAdapter(adaptor);
            }else{
                lst_upcomming_test.setVisibility(View.GONE);
                ll_no_test.setVisibility(View.VISIBLE);
            }
        }else{
            lst_upcomming_test.setVisibility(View.GONE);
            ll_no_test.setVisibility(View.VISIBLE);

        }

        return v;
    }


}

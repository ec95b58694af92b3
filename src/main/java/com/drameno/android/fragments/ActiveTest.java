/*
 * Shows the tests still open for the chosen category. It reads the cached test list from
 * preferences, keeps entries whose status is start or incomplete, and lists them through
 * AllTestAdaptor in "active" mode. When nothing is cached or no entry passes the filter, the list
 * is hidden and the empty-state layout is shown instead.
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

public class ActiveTest extends Fragment {
    ArrayList<TestResponse.TestDetail> activeTestArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_test, container, false);

        ListView lst_active_test = (ListView) view.findViewById(R.id.lst_active_test);
        LinearLayout ll_no_test = (LinearLayout) view.findViewById(R.id.ll_no_test);

        TestResponse testResponse = AppPreferenceManager.getInstance(getActivity()).getTestObject("TEST_DETAIL");
        if (testResponse != null) {
            // With no stored category the default is the empty string, so the else branch then
            // keeps only tests whose category is also empty.
            String CAT_ID = AppPreferenceManager.getInstance(getActivity()).getString("CAT_ID","");
            activeTestArray = new ArrayList<>();

            // A stored id of "9108" turns off the category check, so open tests of every category
            // are listed. Any other id must equal the test's category, case ignored. A null status
            // or category on any entry would throw.
            if(CAT_ID.equalsIgnoreCase("9108")){
                for (int i=0;i<testResponse.getData().size();i++){
                    if(testResponse.getData().get(i).getStatus().equalsIgnoreCase("start") || testResponse.getData().get(i).getStatus().equalsIgnoreCase("incomplete")){
                        activeTestArray.add(testResponse.getData().get(i));
                    }
                }
            }
            else {
                for (int i=0;i<testResponse.getData().size();i++){
                    if(testResponse.getData().get(i).getStatus().equalsIgnoreCase("start") || testResponse.getData().get(i).getStatus().equalsIgnoreCase("incomplete")){
                        if(testResponse.getData().get(i).getTestcategory().equalsIgnoreCase(CAT_ID)){
                            activeTestArray.add(testResponse.getData().get(i));
                        }
                    }
                }
            }

            // Each of the three paths makes exactly one of the list and the empty-state layout
            // visible.
            if (activeTestArray.size() > 0) {
                lst_active_test.setVisibility(View.VISIBLE);
                ll_no_test.setVisibility(View.GONE);

                // The "active" string tells the shared adapter which list it serves; MissedTest
                // passes "missed" to the same class.
                AllTestAdaptor allTestAdaptor = new AllTestAdaptor(getActivity(), activeTestArray, "active");
                lst_active_test.setAdapter(allTestAdaptor);
            } else {
                lst_active_test.setVisibility(View.GONE);
                ll_no_test.setVisibility(View.VISIBLE);
            }

        } else {
            lst_active_test.setVisibility(View.GONE);
            ll_no_test.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

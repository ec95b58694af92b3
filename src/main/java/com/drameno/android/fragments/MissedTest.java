/*
 * Lists the tests whose status is missed for the chosen category. They are read from the same
 * cached "TEST_DETAIL" response that ActiveTest uses and shown through AllTestAdaptor in "missed"
 * mode. A missing cache or an empty result hides the list and shows the empty-state layout.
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

public class MissedTest extends Fragment {
    ArrayList<TestResponse.TestDetail> missedTestArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_missed_test, container, false);

        ListView lst_missed_test = (ListView) view.findViewById(R.id.lst_missed_test);
        LinearLayout ll_no_test = (LinearLayout) view.findViewById(R.id.ll_no_test);

        TestResponse testResponse = AppPreferenceManager.getInstance(getActivity()).getTestObject("TEST_DETAIL");
        if (testResponse != null) {

            // An absent id yields the empty string, which then matches only tests whose category
            // is empty.
            String CAT_ID = AppPreferenceManager.getInstance(getActivity()).getString("CAT_ID","");
            missedTestArray = new ArrayList<>();

            // Both branches check the status first. "9108" skips the category test, while any
            // other id keeps only tests whose category equals it, case ignored. A null status or
            // category on any entry would throw.
            if(CAT_ID.equalsIgnoreCase("9108")){
                for (int i=0;i<testResponse.getData().size();i++){
                    if(testResponse.getData().get(i).getStatus().equalsIgnoreCase("missed")){
                        missedTestArray.add(testResponse.getData().get(i));
                    }
                }
            }
            else {
                for (int i=0;i<testResponse.getData().size();i++){
                    if(testResponse.getData().get(i).getStatus().equalsIgnoreCase("missed")){
                        if(testResponse.getData().get(i).getTestcategory().equalsIgnoreCase(CAT_ID)){
                            missedTestArray.add(testResponse.getData().get(i));
                        }
                    }
                }
            }

            // Exactly one of the list and the empty-state layout ends up visible, whichever branch
            // runs.
            if (missedTestArray.size() > 0) {
                lst_missed_test.setVisibility(View.VISIBLE);
                ll_no_test.setVisibility(View.GONE);

                AllTestAdaptor allTestAdaptor = new AllTestAdaptor(getActivity(), missedTestArray, "missed");
                lst_missed_test.setAdapter(allTestAdaptor);
            } else {
                lst_missed_test.setVisibility(View.GONE);
                ll_no_test.setVisibility(View.VISIBLE);
            }

        } else {
            lst_missed_test.setVisibility(View.GONE);
            ll_no_test.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

/*
 * Lists completed tests for the chosen category. It reads the cached completed-test response from
 * preferences, filters it by category and hands the result to CompletedTestAdaptor. Unlike the
 * active and missed lists, no status check is applied, because every cached entry counts. An empty
 * result or no cached response shows the empty-state layout instead.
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
import com.drameno.android.adapters.CompletedTestAdaptor;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.pojos.CompletedTestResponse;

import java.util.ArrayList;

public class CompletedTest extends Fragment {
    ArrayList<CompletedTestResponse.CompletedTestDetail> completedTestArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_test, container, false);

        ListView lst_complete_test = (ListView) view.findViewById(R.id.lst_complete_test);
        LinearLayout ll_no_test = (LinearLayout) view.findViewById(R.id.ll_no_test);

        CompletedTestResponse completedTestResponse = AppPreferenceManager.getInstance(getActivity()).getCompletedTestObject("COMPLETED_TEST_DETAIL");
        if (completedTestResponse != null) {
            // Defaults to the empty string, so with nothing stored only entries whose category is
            // empty survive the else branch.
            String CAT_ID = AppPreferenceManager.getInstance(getActivity()).getString("CAT_ID","");
            completedTestArray = new ArrayList<>();

            // For "9108" the whole cached list is copied in order. Otherwise each entry's category
            // must match CAT_ID, case ignored, and a null category would throw.
            if(CAT_ID.equalsIgnoreCase("9108")){
                for (int i=0;i<completedTestResponse.getData().size();i++){
                        completedTestArray.add(completedTestResponse.getData().get(i));
                }
            }
            else {
                for (int i=0;i<completedTestResponse.getData().size();i++){
                        if(completedTestResponse.getData().get(i).getTestCategory().equalsIgnoreCase(CAT_ID)){
                            completedTestArray.add(completedTestResponse.getData().get(i));
                        }
                }
            }

            // The adapter is created only when there is something to show; in the empty case the
            // ListView is left without an adapter.
            if (completedTestArray.size() > 0) {
                lst_complete_test.setVisibility(View.VISIBLE);
                ll_no_test.setVisibility(View.GONE);

                CompletedTestAdaptor completedTestAdaptor = new CompletedTestAdaptor(getActivity(), completedTestArray);
                lst_complete_test.setAdapter(completedTestAdaptor);
            } else {
                lst_complete_test.setVisibility(View.GONE);
                ll_no_test.setVisibility(View.VISIBLE);
            }

        } else {
            lst_complete_test.setVisibility(View.GONE);
            ll_no_test.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

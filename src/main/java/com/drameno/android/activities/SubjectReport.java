package com.drameno.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drameno.android.R;
import com.drameno.android.adapters.SubjectReportAdapter;
import com.drameno.android.pojos.SubjectTopicReport;

/**
 * Shows the subject/topic report passed in the "subject_topic" argument, or a placeholder panel
 * when access is denied.
 */
public class SubjectReport extends Fragment {

    private SubjectTopicReport subjectTopicReport;
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.subject_report, container, false);

        try
        {
            RecyclerView recyclerView=(RecyclerView)v.findViewById(R.id.subject_report_list);
            LinearLayout ll_subject_report_off=(LinearLayout)v.findViewById(R.id.ll_subject_report_off);
            // The list is visible by default. Only a result equal to "no_permission" (trimmed,
            // case-insensitive) swaps it for ll_subject_report_off.
            recyclerView.setVisibility(View.VISIBLE);
            ll_subject_report_off.setVisibility(View.GONE);
            bundle = this.getArguments();
            subjectTopicReport =(SubjectTopicReport) bundle.getSerializable("subject_topic");
            if(subjectTopicReport.getResult().trim().equalsIgnoreCase("no_permission")){
                recyclerView.setVisibility(View.GONE);
                ll_subject_report_off.setVisibility(View.VISIBLE);
            }else {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                SubjectReportAdapter sra = new SubjectReportAdapter(getActivity(), subjectTopicReport, recyclerView);
                recyclerView.setAdapter(sra);
            }
        }

        catch(Exception e)
        {
            // A missing argument or null result ends up here. The view is still returned, with the
            // list showing but no adapter.
            e.printStackTrace();
        }
        return v;
    }
}

/*
 * Shows the per-question report passed in the fragment arguments and lets the user narrow it to
 * all, correct, incorrect or skipped questions. The adapter is built once over two parallel lists:
 * the question details and their "Question No." labels. The filter dialog refills both lists in
 * place and then notifies the adapter. Each label carries the question's position in the full
 * report, not in the filtered list.
 */
package com.drameno.android.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drameno.android.R;
import com.drameno.android.adapters.QuestionReportListAdaptor;
import com.drameno.android.pojos.QuestionReportObject;

import java.util.ArrayList;

public class QuestionReport extends Fragment {
	ListView questionreport_list;
	QuestionReportListAdaptor questionReportListAdaptor;
	private QuestionReportObject questionReportObject;
	RelativeLayout filterrl_questionreport;
	/**
	 * checkedindex is the filter in force and indexes filterarray; checkedindextemp is the
	 * dialog's pending choice.
	 */
	int checkedindex = 0, checkedindextemp = 0;
	/**
	 * The order here fixes the branches below: 0 keeps everything, 1 keeps status "r", 2 keeps "w"
	 * and 3 keeps "l".
	 */
	String[] filterarray = {"All", "Correct", "Incorrect", "Skip"};
	/**
	 * Kept in step with questionnumberarray: entry i of one list belongs with label i of the
	 * other.
	 */
	ArrayList<QuestionReportObject.SingleQuestionDetail> singleQuestionDetails = new ArrayList<>();
	ArrayList<String> questionnumberarray = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.question_report, container,
				false);

		// The fragment must be created with arguments holding a QuestionReportObject under this
		// key. Without arguments, getArguments returns null and this line throws.
		questionReportObject = (QuestionReportObject) getArguments().getSerializable("questionReportObject");
		questionreport_list = (ListView) v.findViewById(R.id.questionreport_list);
		filterrl_questionreport = (RelativeLayout) v.findViewById(R.id.filterrl_questionreport);

		filterrl_questionreport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// checkedindextemp holds the choice while the dialog is open. checkedindex changes
				// only on OK, so Cancel keeps the current filter; the choice starts from it at each
				// opening, so a row tapped before a Cancel is not applied by a later OK.
				int checkedItem = checkedindex;
				checkedindextemp = checkedindex;
				builder.setSingleChoiceItems(filterarray, checkedItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkedindextemp = which;
					}
				});

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkedindex = checkedindextemp;
						// Both lists are emptied and refilled rather than replaced, because the
						// adapter was constructed with these same list objects.
						singleQuestionDetails.clear();
						questionnumberarray.clear();
						if (checkedindex == 0){
							for (int i = 0;i < questionReportObject.getData().getDetailArr().size();i++){
								singleQuestionDetails.add(questionReportObject.getData().getDetailArr().get(i));
								questionnumberarray.add("Question No. "+(i+1));
							}
						}
						else if (checkedindex == 1){
							for (int i = 0;i < questionReportObject.getData().getDetailArr().size();i++){
								// The status is trimmed and compared without regard to case, so "
								// R " counts as correct, and a null status throws. If the second
								// and fifth entries are correct, the lists become those two
								// details, labelled "Question No. 2" and "Question No. 5".
								if (questionReportObject.getData().getDetailArr().get(i).getStudentStatus().toLowerCase().trim().equalsIgnoreCase("r")){
									singleQuestionDetails.add(questionReportObject.getData().getDetailArr().get(i));
									questionnumberarray.add("Question No. "+(i+1));
								}
							}
						}
						else if (checkedindex == 2){
							for (int i = 0;i < questionReportObject.getData().getDetailArr().size();i++){
								if (questionReportObject.getData().getDetailArr().get(i).getStudentStatus().toLowerCase().trim().equalsIgnoreCase("w")){
									singleQuestionDetails.add(questionReportObject.getData().getDetailArr().get(i));
									questionnumberarray.add("Question No. "+(i+1));
								}
							}
						}
						else if (checkedindex == 3){
							for (int i = 0;i < questionReportObject.getData().getDetailArr().size();i++){
								if (questionReportObject.getData().getDetailArr().get(i).getStudentStatus().toLowerCase().trim().equalsIgnoreCase("l")){
									singleQuestionDetails.add(questionReportObject.getData().getDetailArr().get(i));
									questionnumberarray.add("Question No. "+(i+1));
								}
							}
						}
						// The adapter exists by now: it is assigned further down before the view
						// is returned, and the dialog can only open after that.
						questionReportListAdaptor.notifyDataSetChanged();
					}
				});
				builder.setNegativeButton("Cancel", null);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

		// These fields outlive the view, so when the view is recreated the filter resets to All
		// and the lists are cleared before refilling. Without the clear, the lists would hold
		// every question twice.
		checkedindex = 0;
		checkedindextemp = 0;
		singleQuestionDetails.clear();
		questionnumberarray.clear();
		for (int i = 0;i < questionReportObject.getData().getDetailArr().size();i++){
			singleQuestionDetails.add(questionReportObject.getData().getDetailArr().get(i));
			questionnumberarray.add("Question No. "+(i+1));
		}

		questionReportListAdaptor = new QuestionReportListAdaptor(getActivity(),singleQuestionDetails,questionnumberarray);
		questionreport_list.setAdapter(questionReportListAdaptor);

		return v;
	}
}

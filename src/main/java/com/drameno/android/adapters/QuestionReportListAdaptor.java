/*
 * Fills the question report list, one row per SingleQuestionDetail, with a display number taken
 * from a parallel list. Each bind turns the student's status code into a coloured label and writes
 * the answer, time and marks lines beside the topper's values. Both lists are read on every bind,
 * so changes the owner makes to them show on the next redraw.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.pojos.QuestionReportObject;

import java.util.ArrayList;

/**
 * Rows of the question report: the question number, the student's status ("r" correct, "w"
 * incorrect, "l" left), answer, time and marks, beside the correct answer and the topper's. Both
 * lists are held by reference; QuestionReport refills them in place.
 */
public class QuestionReportListAdaptor extends BaseAdapter {

    private Context context;
    private ArrayList<QuestionReportObject.SingleQuestionDetail> singleQuestionDetails;
    /**
     * Parallel to singleQuestionDetails and must be at least as long, because position indexes
     * both.
     */
    private ArrayList<String> questionnumbers;

    public QuestionReportListAdaptor(Context context, ArrayList<QuestionReportObject.SingleQuestionDetail> singleQuestionDetails, ArrayList<String> questionnumbers) {
        this.context = context;
        this.singleQuestionDetails = singleQuestionDetails;
        this.questionnumbers = questionnumbers;
    }

    @Override
    public int getCount() {
        // The count follows singleQuestionDetails only.
        return singleQuestionDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return singleQuestionDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every TextView, and the status colour in every
        // branch, is set again below, so a row never keeps its previous question's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_report_row, parent, false);
        }
        QuestionReportObject.SingleQuestionDetail detail = singleQuestionDetails.get(position);
        TextView status = (TextView) convertView.findViewById(R.id.qr_status);
        // The code is lowercased and trimmed before the comparison, so "W " becomes "w" and shows
        // a red "Incorrect". A null status throws NullPointerException.
        String studentStatus = detail.getStudentStatus().toLowerCase().trim();
        if (studentStatus.equals("r")) {
            status.setText("Correct");
            status.setTextColor(Color.parseColor("#48b176"));
        } else if (studentStatus.equals("w")) {
            status.setText("Incorrect");
            status.setTextColor(Color.parseColor("#FF7A79"));
        } else {
            status.setText("Skip");
            status.setTextColor(Color.parseColor("#9E9E9E"));
        }
        ((TextView) convertView.findViewById(R.id.qr_number)).setText(questionnumbers.get(position));
        ((TextView) convertView.findViewById(R.id.qr_answers)).setText("Your answer: " + detail.getStudentResponse()
                + "   Correct answer: " + detail.getTestResponse());
        ((TextView) convertView.findViewById(R.id.qr_student)).setText("Your time: " + detail.getStudentTime()
                + " sec   Marks: " + detail.getStudentMarks());
        ((TextView) convertView.findViewById(R.id.qr_topper)).setText("Topper: answer " + detail.getTopperResponse()
                + ", " + detail.getTopperTime() + " sec, marks " + detail.getTopperMarks());
        return convertView;
    }
}

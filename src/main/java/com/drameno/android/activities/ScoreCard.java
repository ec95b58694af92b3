package com.drameno.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.pojos.ReportsResponse;

/**
 * Shows the score card passed in the "reportsResponse" argument: score, rank, percentile,
 * accuracy, question counts, marks and times.
 */
public class ScoreCard extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.score_card, container, false);
        try {
            ReportsResponse.ScoreCardDetails data = ((ReportsResponse) getArguments().getSerializable("reportsResponse")).getData();
            ((TextView) v.findViewById(R.id.sc_score)).setText(data.getScore() + " / " + data.getMaxMarks());
            ((TextView) v.findViewById(R.id.sc_rank)).setText(data.getRank() + " / " + data.getTotalStudent());
            ((TextView) v.findViewById(R.id.sc_percentile)).setText(data.getPercentile());
            ((TextView) v.findViewById(R.id.sc_percentage)).setText(data.getPercentage() + "%");
            ((TextView) v.findViewById(R.id.sc_accuracy)).setText(data.getAccuracy() + "%");
            ((TextView) v.findViewById(R.id.sc_questions)).setText("Correct " + data.getRightQue() + "   Incorrect " + data.getWrongQue()
                    + "   Left " + data.getLeftQue() + "   Total " + data.getTotalQue());
            ((TextView) v.findViewById(R.id.sc_marks)).setText("+" + data.getRightMarks() + "   -" + data.getNegativeMarks()
                    + "   left " + data.getLeftMarks());
            ((TextView) v.findViewById(R.id.sc_time)).setText(data.getTotalTime() + " sec of " + data.getDuration() + " min   (productive "
                    + data.getProTime() + ", unproductive " + data.getUnproTime() + ", idle " + data.getIdleTime() + ")");
            ((TextView) v.findViewById(R.id.sc_speed)).setText(data.getAverageSpeed() + " sec per question");
            ((TextView) v.findViewById(R.id.sc_difficulty)).setText(data.getDifficultyLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}

/*
 * Shows the subject report as RecyclerView cards, one for each entry of
 * subjectTopicReport.getData(). Each bind writes the subject's marks, question counts, rank and
 * time lines. It then builds a TopicListAdaptor over that subject's topics and adds each of its
 * rows straight into the card's LinearLayout.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.pojos.SubjectTopicReport;

/**
 * One card per subject of the subject report, with its topics listed below it by TopicListAdaptor
 * (its rows are added to the card, as a list cannot scroll inside a RecyclerView row).
 */
public class SubjectReportAdapter extends RecyclerView.Adapter<SubjectReportAdapter.ViewHolder> {

    private Context context;
    /**
     * getData() must be non-null, because both the count and every bind read it.
     */
    private SubjectTopicReport subjectTopicReport;

    public SubjectReportAdapter(Context context, SubjectTopicReport subjectTopicReport, RecyclerView recyclerView) {
        this.context = context;
        this.subjectTopicReport = subjectTopicReport;
    }

    /**
     * Looks the card's views up once, when the holder is created, so binds do not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name, subject_marks, subject_questions, subject_rank, subject_time;
        LinearLayout subject_topics;

        ViewHolder(View view) {
            super(view);
            subject_name = (TextView) view.findViewById(R.id.subject_name);
            subject_marks = (TextView) view.findViewById(R.id.subject_marks);
            subject_questions = (TextView) view.findViewById(R.id.subject_questions);
            subject_rank = (TextView) view.findViewById(R.id.subject_rank);
            subject_time = (TextView) view.findViewById(R.id.subject_time);
            subject_topics = (LinearLayout) view.findViewById(R.id.subject_topics);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.subject_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubjectTopicReport.SubjectDetail subject = subjectTopicReport.getData().get(position);
        holder.subject_name.setText(subject.getSubjectName());
        holder.subject_marks.setText("Marks: " + subject.getTotalMark() + " / " + subject.getTestMarks()
                + "   (+" + subject.getRightMarks() + "  -" + subject.getNegativeMarks() + "  left " + subject.getLeftMarks() + ")");
        holder.subject_questions.setText("Correct " + subject.getRightQn() + "   Incorrect " + subject.getWrongQn()
                + "   Left " + subject.getLeftQn() + "   Attempted " + subject.getAttemptedQn());
        holder.subject_rank.setText("Rank " + subject.getRank() + "   Percentile " + subject.getPercentile()
                + "   Percentage " + subject.getPercentage() + "%   Topper marks " + subject.getTopperMarks());
        holder.subject_time.setText("Your time " + subject.getStudentTime() + " sec   Topper time " + subject.getTopperTime() + " sec");

        // Holders are recycled, so the topic rows of the subject last shown in this card are
        // cleared first; without this, rows would pile up across binds.
        holder.subject_topics.removeAllViews();
        // A new TopicListAdaptor is made on each bind and is only used to build views; it is not
        // attached to any list.
        TopicListAdaptor topicListAdaptor = new TopicListAdaptor(context, subject.getTopicDetail());
        for (int i = 0; i < topicListAdaptor.getCount(); i++) {
            // With a null convertView, each topic row is newly inflated, parented to the topics
            // layout.
            holder.subject_topics.addView(topicListAdaptor.getView(i, null, holder.subject_topics));
        }
    }

    @Override
    public int getItemCount() {
        // One card per subject in getData().
        return subjectTopicReport.getData().size();
    }
}

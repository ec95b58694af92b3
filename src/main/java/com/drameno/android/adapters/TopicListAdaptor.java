/*
 * Feeds a ListView with one row per topic of a subject report. Each row shows the topic name,
 * total marks, marks left, and the counts of correct, incorrect, left and attempted questions.
 * getView inflates a row once, keeps its TextViews in a ViewHolder stored as the row's tag, and
 * refills them from the topic at the requested position on every call. The list given to the
 * constructor is stored without copying, so getCount and getItem read it directly.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drameno.android.R;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.SubjectTopicReport;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TopicListAdaptor extends BaseAdapter {
    private Context context;
    ArrayList<SubjectTopicReport.SubjectDetail.TopicDetail> topicDetails;

    public TopicListAdaptor(Context context, ArrayList<SubjectTopicReport.SubjectDetail.TopicDetail> topicDetails) {
        this.context = context;
        this.topicDetails = topicDetails;
    }

    /**
     * Parses dateStr with one pattern and prints it with another, both in the device's default
     * locale. If parsing fails, including when the string does not match strReadFormat, the
     * exception is swallowed and the input is returned unchanged. An invalid pattern instead
     * throws from the SimpleDateFormat constructor, which sits outside the try.
     */
    public static String getFormatedDateTime(String dateStr, String strReadFormat, String strWriteFormat) {
        String formattedDate = dateStr;

        DateFormat readFormat = new SimpleDateFormat(strReadFormat, Locale.getDefault());
        DateFormat writeFormat = new SimpleDateFormat(strWriteFormat, Locale.getDefault());

        Date date = null;
        try {
            date = readFormat.parse(dateStr);
        } catch (Exception e) {
        }

        if (date != null) {
            formattedDate = writeFormat.format(date);
        }

        return formattedDate;
    }

    @Override
    public int getCount() {
        return topicDetails.size();
    }

    @Override
    public SubjectTopicReport.SubjectDetail.TopicDetail getItem(int position) {
        return topicDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id only identifies a topic while the list
        // keeps its order.
        return position;
    }

    class ViewHolder {
        @Bind(R.id.topic_name)
        TextView topic_name;
        @Bind(R.id.marks)
        TextView marks;
        @Bind(R.id.left_marks)
        TextView left_marks;
        @Bind(R.id.correct)
        TextView correct;
        @Bind(R.id.incorrect)
        TextView incorrect;
        @Bind(R.id.left_questions)
        TextView left_questions;
        @Bind(R.id.questions)
        TextView questions;
        @Bind(R.id.tv_marks)
        TextView tv_marks;
        @Bind(R.id.tv_questions)
        TextView tv_questions;
        @Bind(R.id.tv_left_marks)
        TextView tv_left_marks;
        @Bind(R.id.tv_left_questions)
        TextView tv_left_questions;
        @Bind(R.id.tv_correct)
        TextView tv_correct;
        @Bind(R.id.tv_incorrect)
        TextView tv_incorrect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. A new row is then inflated
        // without attaching it to parent, and its holder is saved as the tag; otherwise the holder
        // saved at inflation is read back.
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.topic_report_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fonts are set on every call, so recycled rows get them too: the tv_ views get the
        // regular face and the value views the bold face.
        Utils.setRobotoRegularFont(context, holder.tv_marks);
        Utils.setRobotoRegularFont(context, holder.tv_questions);
        Utils.setRobotoRegularFont(context, holder.tv_left_marks);
        Utils.setRobotoRegularFont(context, holder.tv_left_questions);
        Utils.setRobotoRegularFont(context, holder.tv_correct);
        Utils.setRobotoRegularFont(context, holder.tv_incorrect);

        // Every getter read below must return a non-null string, since trim is called on each
        // result.
        holder.topic_name.setText(topicDetails.get(position).getTopicName().trim());
        Utils.setRobotoBoldFont(context, holder.topic_name);
        // The total mark must parse as a float, or this throws NumberFormatException. A negative
        // value such as "-1.5" selects the first colour, while zero or any positive value selects
        // the second.
        if (Float.parseFloat(topicDetails.get(position).getTotalMark().trim()) < 0) {
            holder.marks.setTextColor(Color.parseColor("#FF7A79"));
        } else {
            holder.marks.setTextColor(Color.parseColor("#48b176"));
        }
        holder.marks.setText(topicDetails.get(position).getTotalMark().trim());
        Utils.setRobotoBoldFont(context, holder.marks);
        holder.left_marks.setText(topicDetails.get(position).getLeftMarks().trim());
        Utils.setRobotoBoldFont(context, holder.left_marks);
        holder.correct.setText(topicDetails.get(position).getRightQn().trim());
        Utils.setRobotoBoldFont(context, holder.correct);
        holder.incorrect.setText(topicDetails.get(position).getWrongQn().trim());
        Utils.setRobotoBoldFont(context, holder.incorrect);
        holder.left_questions.setText(topicDetails.get(position).getLeftQn().trim());
        Utils.setRobotoBoldFont(context, holder.left_questions);
        holder.questions.setText(topicDetails.get(position).getAttemptedQn().trim());
        Utils.setRobotoBoldFont(context, holder.questions);
        return convertView;
    }
}

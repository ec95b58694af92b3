/*
 * Feeds a list of tests to a list view, one row per test. Each row shows the start date, the
 * upper-cased name, the duration, the question count and an action label. getView reuses rows
 * through a ViewHolder stored as the row's tag. The adapter-wide status decides whether the label
 * shows, while each test's own status and publish flag decide its text and color. Tapping the
 * label opens the Instructions screen for published tests of type "2" or "3". For type "2",
 * changeteststatus also sets the stored test to "incomplete" two seconds later and redraws the
 * list.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drameno.android.R;
import com.drameno.android.activities.Instructions;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.TestResponse;

import java.util.ArrayList;

public class AllTestAdaptor extends BaseAdapter {
    private Context context;
    private ArrayList<TestResponse.TestDetail> testArray;
    /**
     * Status for the whole list, compared without regard to case against "active", "upcoming" and
     * "missed"; it decides whether the action label and its divider are visible.
     */
    private String status;

    public AllTestAdaptor(Context context, ArrayList<TestResponse.TestDetail> testarr, String status) {
        this.context = context;
        this.testArray = testarr;
        this.status = status;
    }

    @Override
    public int getCount() {
        return testArray.size();
    }

    @Override
    public TestResponse.TestDetail getItem(int position) {
        return testArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when there is none to reuse; keeping the holder in the row's tag
        // lets reused rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.test_detail_list_row, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only "active" lists show the label; upcoming and missed lists hide it with INVISIBLE,
        // which keeps its space in the layout.
        if (status.equalsIgnoreCase("active")
        ) {
            holder.txt_starttest.setVisibility(View.VISIBLE);
            holder.vline2.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("upcoming")) {
            holder.txt_starttest.setVisibility(View.INVISIBLE);
            holder.vline2.setVisibility(View.INVISIBLE);
        } else if (status.equalsIgnoreCase("missed")) {
            holder.txt_starttest.setVisibility(View.INVISIBLE);
            holder.vline2.setVisibility(View.INVISIBLE);
        }

        // A trimmed test type of "3" shows the sample badge; for any other type, GONE also frees
        // the badge's space.
        if(testArray.get(position).getTestType().trim().equalsIgnoreCase("3")){
            holder.sampletesttype_img.setVisibility(View.VISIBLE);
        }
        else{
            holder.sampletesttype_img.setVisibility(View.GONE);
        }
        holder.testdatetime.setText(testArray.get(position).getStartDate());
        holder.testname.setText(testArray.get(position).getTestName().toUpperCase());
        // For example, a duration of 30 and 50 questions display as "30 Mins" and "50 Ques".
        holder.txt_min.setText(testArray.get(position).getDuration() + " Mins");
        holder.txt_ques.setText(testArray.get(position).getTotalQuestion() + " Ques");

        // Status "start" with publish "1" gives START, "incomplete" with publish "1" gives RESUME,
        // and every other combination gives a gray INACTIVE.
        if (testArray.get(position).getStatus().equalsIgnoreCase("start")) {
            if (testArray.get(position).getPublish().trim().equalsIgnoreCase("1")) {
                holder.txt_starttest.setText("START");
                holder.txt_starttest.setTextColor(ContextCompat.getColor(context, R.color.test_resume_start));
            } else {
                holder.txt_starttest.setText("INACTIVE");
                holder.txt_starttest.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
            }
        } else if (testArray.get(position).getStatus().equalsIgnoreCase("incomplete")) {
            if (testArray.get(position).getPublish().trim().equalsIgnoreCase("1")) {
                holder.txt_starttest.setText("RESUME");
                holder.txt_starttest.setTextColor(ContextCompat.getColor(context, R.color.test_resume_color));
            } else {
                holder.txt_starttest.setText("INACTIVE");
                holder.txt_starttest.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
            }
        } else {
            holder.txt_starttest.setText("INACTIVE");
            holder.txt_starttest.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
        }
        // A new listener is set on every bind, so a reused row acts on the position it shows now.
        holder.txt_starttest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unpublished tests only raise an alert; published tests whose type is neither "2"
                // nor "3" do nothing when tapped.
                if (testArray.get(position).getPublish().trim().equalsIgnoreCase("1")) {
                    if (testArray.get(position).getTestType().trim().equalsIgnoreCase("2")) {
                        // The status change is scheduled before the screen opens; once it runs,
                        // this published row rebinds with the label RESUME.
                        changeteststatus(position);
                        Intent intent = new Intent(context, Instructions.class);
                        intent.putExtra("TestObj", testArray.get(position));
                        context.startActivity(intent);
                    }
                    else if(testArray.get(position).getTestType().trim().equalsIgnoreCase("3")){
                        Intent intent = new Intent(context, Instructions.class);
                        intent.putExtra("TestObj", testArray.get(position));
                        context.startActivity(intent);
                    }
                } else {
                    Utils.showAlertDialog(context, "Test is not published by admin");
                }

            }
        });


        // Fonts are set again on each bind, reused rows included.
        Utils.setRobotoRegularFont(context, holder.testdatetime);
        Utils.setRobotoRegularFont(context, holder.testname);
        Utils.setRobotoRegularFont(context, holder.txt_min);
        Utils.setRobotoRegularFont(context, holder.txt_ques);
        Utils.setRobotoBoldFont(context, holder.txt_starttest);

        return convertView;

    }

    // Marks the test as incomplete after a short delay and refreshes the list.
    public void changeteststatus(final int position) {
        // postDelayed runs the change after 2000 ms on the thread that created the Handler, which
        // is the UI thread when this is reached from a tap; notifyDataSetChanged then makes
        // getView rebind the row with its new status.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                testArray.get(position).setStatus("incomplete");
                AllTestAdaptor.this.notifyDataSetChanged();
            }
        }, 2000);

    }

    class ViewHolder {

        @Bind(R.id.testdatetime)
        TextView testdatetime;
        @Bind(R.id.testname)
        TextView testname;
        @Bind(R.id.txt_min)
        TextView txt_min;
        @Bind(R.id.txt_ques)
        TextView txt_ques;
        @Bind(R.id.txt_starttest)
        TextView txt_starttest;
        @Bind(R.id.vline2)
        View vline2;

        @Bind(R.id.sampletesttype_img)
        ImageView sampletesttype_img;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

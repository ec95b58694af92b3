/*
 * Shows a package's test schedule as rows built from three parallel string lists that share one
 * index. Each bind reads the name, start date and duration at the same position, appends a unit to
 * the duration and sets the fonts.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.helper.Utils;

import java.util.ArrayList;

/**
 * Schedule rows of a package: test name, start date and duration (minutes), taken at the same
 * position of the three lists.
 */
public class PackageDescAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> testName;
    private ArrayList<String> testStartDate;
    /**
     * Must be at least as long as testName, as must testStartDate; otherwise get(position) throws
     * for the later rows.
     */
    private ArrayList<String> duration;

    public PackageDescAdapter(Context context, ArrayList<String> testName, ArrayList<String> testStartDate, ArrayList<String> duration) {
        this.context = context;
        this.testName = testName;
        this.testStartDate = testStartDate;
        this.duration = duration;
    }

    @Override
    public int getCount() {
        // The row count comes from testName alone; the other two lists are only read at the same
        // positions.
        return testName.size();
    }

    @Override
    public String getItem(int position) {
        // Returns only the test name, not the whole row's data.
        return testName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.package_desc_list_rows, parent, false);
        }
        TextView txt_test_name = (TextView) convertView.findViewById(R.id.txt_test_name);
        TextView txt_test_start_date = (TextView) convertView.findViewById(R.id.txt_test_start_date);
        TextView txt_test_duration = (TextView) convertView.findViewById(R.id.txt_test_duration);
        txt_test_name.setText(testName.get(position));
        txt_test_start_date.setText(testStartDate.get(position));
        // A duration of "30" is shown as "30 min"; the text is not checked to be a number.
        txt_test_duration.setText(duration.get(position) + " min");
        Utils.setRobotoMediumFont(context, txt_test_name);
        Utils.setRobotoRegularFont(context, txt_test_start_date);
        Utils.setRobotoRegularFont(context, txt_test_duration);
        return convertView;
    }
}

/*
 * Lists completed tests with a date, an upper-cased name and a sample badge, plus two actions that
 * open the solution screen or the analysis screen. getView reuses rows through a tagged ViewHolder
 * and sets new click listeners for the row's position on each bind. Both actions first need
 * getShowReport to be "1" and then check a flag in a "#"-separated string. The third part controls
 * solutions, while the first or second part controls analysis. For a multilingual test, the
 * solution action asks for English or Hindi in a dialog, and the choice is passed through the
 * languagestr field.
 */
package com.drameno.android.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drameno.android.R;
import com.drameno.android.activities.Reports;
import com.drameno.android.activities.SolutionReportPager;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.CompletedTestResponse;

import java.util.ArrayList;

public class CompletedTestAdaptor extends BaseAdapter {
    private Context context;
    private ArrayList<CompletedTestResponse.CompletedTestDetail> testArray;
    /**
     * Language chosen for the solution screen; it is cleared before each dialog, set by the
     * dialog's single-choice list and read by its OK button.
     */
    String languagestr = "";

    public CompletedTestAdaptor(Context context, ArrayList<CompletedTestResponse.CompletedTestDetail> testarr) {
        this.context = context;
        this.testArray = testarr;
    }

    @Override
    public int getCount() {
        return testArray.size();
    }

    @Override
    public CompletedTestResponse.CompletedTestDetail getItem(int position) {
        return testArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when there is none to reuse; the tagged holder lets reused rows
        // skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.completed_test_detail_list_row, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Utils.setRobotoRegularFont(context, holder.testdatetime);
        Utils.setRobotoRegularFont(context, holder.testname);
        Utils.setRobotoBoldFont(context, holder.analysis);
        Utils.setRobotoBoldFont(context, holder.solution);

        // A trimmed "1" from getIsSample shows the sample badge; any other value removes it from
        // the layout.
        if(testArray.get(position).getIsSample().trim().equalsIgnoreCase("1")){
            holder.sampletesttype_img.setVisibility(View.VISIBLE);
        }
        else{
            holder.sampletesttype_img.setVisibility(View.GONE);
        }

        holder.testdatetime.setText(testArray.get(position).getExamDate());
        holder.testname.setText(testArray.get(position).getTestName().toUpperCase());

        holder.solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String showReportsStr = testArray.get(position).getShowReportsStr();
                // For example, "1#0#1" splits into ["1","0","1"]: arr[2] being "1" opens
                // solutions, and arr[0] being "1" allows analysis.
                String[] arr = showReportsStr.split("#");

                // When getShowReport is not "1", the same not-published alert appears as when the
                // flag in the split string is off.
                if (testArray.get(position).getShowReport().equalsIgnoreCase("1")) {
                    if (arr[2].equalsIgnoreCase("1")) {

                        String multilanstr = testArray.get(position).getMultiLan().trim();
                        languagestr = "";
                        if (multilanstr.trim().equalsIgnoreCase("1")) {
                            final String[] languagearray = new String[]{"English", "Hindi"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Choose Language");
                            // -1 opens the list with no language selected.
                            int checkedItem = -1;
                            builder.setSingleChoiceItems(languagearray, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    languagestr = languagearray[which];
                                }
                            });
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // An empty languagestr means no language was picked, so
                                    // pressing OK opens nothing.
                                    if (!languagestr.isEmpty()) {

                                        Intent intent = new Intent(context, SolutionReportPager.class);
                                        intent.putExtra("TestObj", testArray.get(position));
                                        intent.putExtra("language", languagestr);
                                        context.startActivity(intent);
                                    }

                                }
                            });
                            // A null listener means Cancel just dismisses the dialog.
                            builder.setNegativeButton("Cancel", null);
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            // Tests with one language skip the dialog and open the solutions in
                            // English.
                            languagestr = "English";
                            Intent intent = new Intent(context, SolutionReportPager.class);
                            intent.putExtra("TestObj", testArray.get(position));
                            intent.putExtra("language", languagestr);
                            context.startActivity(intent);

                        }

                    } else {
                        Utils.showAlertDialog(context, "This report is not published yet.");
                    }
                } else {

                    Utils.showAlertDialog(context, "This report is not published yet.");
                }

            }
        });
        holder.analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String showReportsStr = testArray.get(position).getShowReportsStr();
                String[] arr = showReportsStr.split("#");
                if (testArray.get(position).getShowReport().equalsIgnoreCase("1")) {
                    // Either of the first two flags is enough; for example, "0#1#0" opens Reports
                    // while solutions stay closed.
                    if (arr[0].equalsIgnoreCase("1") || arr[1].equalsIgnoreCase("1")) {
                        Intent intent = new Intent(context, Reports.class);
                        // This screen receives the test under the key "CompletedTestObj", while
                        // the solution screen uses "TestObj".
                        intent.putExtra("CompletedTestObj", testArray.get(position));
                        context.startActivity(intent);
                    } else {
                        Utils.showAlertDialog(context, "This report is not published yet.");
                    }
                } else {

                    Utils.showAlertDialog(context, "This report is not published yet.");
                }
            }

        });

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.testdatetime)
        TextView testdatetime;
        @Bind(R.id.testname)
        TextView testname;

        @Bind(R.id.analysis)
        TextView analysis;
        @Bind(R.id.solution)
        TextView solution;

        @Bind(R.id.sampletesttype_img)
        ImageView sampletesttype_img;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

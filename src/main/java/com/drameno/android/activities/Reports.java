/*
 * Shows the results of one completed test in three tabs: a score card, a subject report and a
 * question report. The CompletedTestDetail passed in the intent supplies the test id. onCreate
 * starts a chain of three network calls that run one after another: getScoreCard, then
 * getSubjectReport, then getQuestionWiseReport. Each call starts the next only when its own
 * response body is non-null, and the bodies are kept in fields. Only after the last one arrives is
 * the header filled and setupViewPager run to hand each body to its tab fragment. A failure at any
 * step stops the chain and shows an alert or the no-internet screen.
 */
package com.drameno.android.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.drameno.android.R;
import com.drameno.android.fragments.QuestionReport;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.CompletedTestResponse;
import com.drameno.android.pojos.QuestionReportObject;
import com.drameno.android.pojos.ReportsResponse;
import com.drameno.android.pojos.SubjectTopicReport;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class Reports extends BaseActivity
{
    /**
     * Header views, filled from the score card response only once all three reports have loaded.
     */
    TextView tv_test_name, tv_test_date;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Test chosen by the caller, read from the CompletedTestObj intent extra; its test id is the
     * key for all three requests.
     */
    CompletedTestResponse.CompletedTestDetail completedTestDetail;
    /**
     * Bodies of the three calls, set in order by their callbacks and read together by
     * getQuestionWiseReport and setupViewPager; all three are non-null by the time the tabs are
     * built.
     */
    ReportsResponse reportResponse;
    QuestionReportObject questionReportObject;
    SubjectTopicReport subject_topic;

    private static FragmentManager fragmentManager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Any exception during setup, such as a missing CompletedTestObj extra reaching
        // getTestName, is printed and the screen stays without loaded reports.
        try
        {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_reports);

            tv_test_name = (TextView) findViewById(R.id.test_name);
            tv_test_date = (TextView) findViewById(R.id.test_date);

            completedTestDetail = (CompletedTestResponse.CompletedTestDetail) getIntent().getSerializableExtra("CompletedTestObj");

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();

            // Colours the toolbar and status bar and sets the test name as the title, so it needs
            // the intent extra read just above.
            Utils.setToolBar_statusBar_backcolor(context,ab,getWindow(),completedTestDetail.getTestName());

            String theme_text_color = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");

            // A stored theme_textColor of "0" gives a white title; any other value, including the
            // empty default when nothing is stored, gives black.
            if(theme_text_color.trim().equalsIgnoreCase("0"))
            {
                toolbar.setTitleTextColor(Color.WHITE);
            }
            else
            {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            // Builds the JSON body by concatenation with the trimmed id, e.g. a test id of " 42 "
            // gives {"testId":"42"}; it is passed with the method name getScoreCard to
            // Utils.getRequestDataString and starts the first of the three requests.
            String requestDataString1 = "{\"testId\":\""+completedTestDetail.getTestId().trim()+"\"}";
            String requestDataParam = Utils.getRequestDataString(context, "TEMbl", "getScoreCard",requestDataString1);
            getScoreCard(requestDataParam);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * First step of the report chain: posts the score card request and, on a non-null body, stores
     * it in reportResponse and starts getSubjectReport.
     */
    private void getScoreCard(String data)
    {
        // Without a network the request is not sent; NoInternetActivity is opened with
        // REQUEST_NO_INTERNET instead.
        if(!Utils.networkAvailable(context))
        {
            gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
        }
        else
        {
            try
            {
                // The dialog stays up until a callback of this call dismisses it; the next step in
                // the chain shows its own.
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getReportScoreCard(data)
                        .enqueue(new Callback<ReportsResponse>() {
                            @Override
                            public void onResponse(Response<ReportsResponse> response, Retrofit retrofit)
                            {
                                // Dismissed first so the dialog goes away whatever the body holds,
                                // even if the code below throws.
                                dismissProgressDialog();
                                try
                                {
                                    reportResponse = response.body();

                                    if(reportResponse != null)
                                    {
                                        // The second request reuses the same test id and adds
                                        // getTimeResponse 2 and isMobile "1", e.g.
                                        // {"testId":"42","getTimeResponse":2,"isMobile":"1"}.
                                        String requestDataString2 = "{\"testId\":\""+completedTestDetail.getTestId().trim()+"\",\"getTimeResponse\":2,\"isMobile\":\"1\"}";
                                        String requestDataParam2 = Utils.getRequestDataString(context, "TEMbl", "getSubjectWiseStudentData",requestDataString2);
                                        getSubjectReport(requestDataParam2);
                                    }
                                    else
                                    {
                                        // A null body ends the chain here, so no tabs are ever
                                        // built on this screen.
                                        Utils.showAlertDialog(context,"Sorry! Not able to connect to the server. Please try again.");
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(Throwable t)
                            {
                                t.printStackTrace();
                                dismissProgressDialog();

                                // Timeouts and unresolvable hosts are treated as lost connectivity
                                // and open NoInternetActivity; any other failure only shows the
                                // alert.
                                if(t instanceof SocketTimeoutException || t instanceof UnknownHostException)
                                {
                                    gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
                                }
                                else
                                {
                                    Utils.showAlertDialog(context,"Sorry! Not able to connect to the server. Please try again.");
                                }
                            }
                        });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second step: fetches the subject and topic report into subject_topic and, when it is
     * non-null, starts getQuestionWiseReport; network and failure handling match getScoreCard.
     */
    private void getSubjectReport(String data)
    {
        if(!Utils.networkAvailable(context))
        {
            gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
        }
        else
        {
            try
            {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getReportSubjectTopic(data)
                        .enqueue(new Callback<SubjectTopicReport>() {
                            @Override
                            public void onResponse(Response<SubjectTopicReport> response, Retrofit retrofit)
                            {
                                dismissProgressDialog();
                                try
                                {
                                    subject_topic = response.body();
                                    if(subject_topic != null)
                                    {
                                        // The third request body carries only the test id, like
                                        // the score card request.
                                        String requestDataString3 = "{\"testId\":\""+completedTestDetail.getTestId().trim()+"\"}";
                                        String requestDataParam3 = Utils.getRequestDataString(context, "TEMbl", "getQuestionWise",requestDataString3);
                                        getQuestionWiseReport(requestDataParam3);
                                    }
                                    else
                                    {
                                        Utils.showAlertDialog(context,"Sorry! Not able to connect to the server. Please try again.");
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(Throwable t)
                            {
                                t.printStackTrace();
                                dismissProgressDialog();

                                if(t instanceof SocketTimeoutException || t instanceof UnknownHostException)
                                {
                                    gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
                                }
                                else
                                {
                                    Utils.showAlertDialog(context,"Sorry! Not able to connect to the server. Please try again.");
                                }
                            }
                        });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last step: fetches the question-wise report and, once it is non-null, fills the header and
     * builds the tabs, using reportResponse kept from the first step.
     */
    private void getQuestionWiseReport(String data)
    {
        if(!Utils.networkAvailable(context))
        {
            gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
        }
        else
        {
            try
            {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getQuestionWiseReport(data)
                        .enqueue(new Callback<QuestionReportObject>() {
                            @Override
                            public void onResponse(Response<QuestionReportObject> response, Retrofit retrofit)
                            {
                                dismissProgressDialog();
                                try
                                {
                                    questionReportObject = response.body();

                                    if(questionReportObject != null)
                                    {
                                        // A null test name or exam date shows "-NA-" instead;
                                        // values that are present are trimmed.
                                        if(reportResponse.getData().getTestName() != null)
                                        {
                                            tv_test_name.setText(reportResponse.getData().getTestName().trim());
                                        }
                                        else
                                        {
                                            tv_test_name.setText("-NA-");
                                        }

                                        if(reportResponse.getData().getExamDate() != null)
                                        {
                                            tv_test_date.setText(reportResponse.getData().getExamDate().trim());
                                        }
                                        else
                                        {
                                            tv_test_date.setText("-NA-");
                                        }

                                        // The pager and tabs are set up only here, so tabs appear
                                        // only after all three reports have loaded. setupViewPager
                                        // must run before setupWithViewPager so the TabLayout can
                                        // read the adapter's page titles.
                                        viewPager = (ViewPager) findViewById(R.id.viewpager_reports);
                                        setupViewPager(viewPager);

                                        tabLayout = (TabLayout) findViewById(R.id.tabs);
                                        tabLayout.setupWithViewPager(viewPager);
                                    }
                                    else
                                    {
                                        Utils.showAlertDialog(context,"Sorry! Not able to connect to the server. Please try again.");
                                    }

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(Throwable t)
                            {
                                t.printStackTrace();
                                dismissProgressDialog();

                                if(t instanceof SocketTimeoutException || t instanceof UnknownHostException)
                                {
                                    gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
                                }
                                else
                                {
                                    Utils.showAlertDialog(context,"Sorry! Not able to connect to the server. Please try again.");
                                }
                            }
                        });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the three tab fragments and gives each its report as a Serializable argument under
     * its own key (reportsResponse, subject_topic, questionReportObject). The order of the
     * addFragment calls sets the tab order: score card, subject report, question report.
     */
    private void setupViewPager(ViewPager viewPager)
    {
        ScoreCard scoreCard = new ScoreCard();
        SubjectReport subjectReport = new SubjectReport();
        QuestionReport questionReport = new QuestionReport();

        Bundle b1 = new Bundle();
        Bundle b2 = new Bundle();
        Bundle b3 = new Bundle();

        b1.putSerializable("reportsResponse",reportResponse);
        b2.putSerializable("subject_topic",subject_topic);
        b3.putSerializable("questionReportObject",questionReportObject);

        scoreCard.setArguments(b1);
        subjectReport.setArguments(b2);
        questionReport.setArguments(b3);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(scoreCard, "SCORE CARD");
        adapter.addFragment(subjectReport, "SUBJECT REPORT");
        adapter.addFragment(questionReport, "QUESTION REPORT");
        viewPager.setAdapter(adapter);
    }

    /**
     * Pager adapter backed by two parallel lists: addFragment appends to both, so index i holds
     * the fragment and the tab title of page i.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the fragment added at this position; valid positions run from 0 to
            // getCount() - 1.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title)
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Supplies the tab label, e.g. position 1 gives "SUBJECT REPORT" with the order used
            // in setupViewPager.
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The toolbar's home (up) button acts as back, and the item is still passed on to the
        // superclass.
        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Runs a timed test over questions kept in DBHelper's store. onCreate picks where the questions
 * come from: the store when rows already exist for this test and user, the pool service when
 * testFlag is "2", or otherwise a JSON file that getQuestionsEnglish downloads. storeQuestions
 * inserts fetched questions, and drawQuestionsView reads them back, starts the countdown and shows
 * question 1. Each answer, review mark and per-question time is written to the store and to the
 * matching QuestionObject together, so the store can rebuild the test on resume. submitTest and
 * onBackPressed both build their request from readStudentResponse's three lists; a successful
 * submit then clears server data and deletes the local rows, while back sends the progress as
 * unfinished.
 */
package com.drameno.android.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drameno.android.R;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.DBHelper;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.ClearTempTestObject;
import com.drameno.android.pojos.QuestionObject;
import com.drameno.android.pojos.TestResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Taking a test, the test-taking twin of SolutionReportPager. The questions are kept in DBHelper's
 * store for the test and the user: fetched and stored on the first start, read back from the store
 * when an incomplete test resumes. The answer, the time taken and the review mark of each question
 * are written there as the student moves. Submitting sends the "#"-joined lists that
 * SolutionReportPager later reads back as studentResponse.
 */
public class TestPager extends BaseActivity {
    View activity_test_pager_rl;
    TextView subject_txt;
    TextView timer_txt;
    TextView essay_txt;
    TextView question_txt;
    RadioGroup options_group;
    CheckBox chk_markreview;
    View reviewpagerl;
    GridView reviewgridView;
    TextView quesRemaintxt;
    TextView quesattemptedtxt;
    TextView quesskippedtxt;

    /**
     * Holds the rows of every started test, keyed by test id and userEmail; each in-memory change
     * below is mirrored here so a reopened test resumes with it.
     */
    private DBHelper mydb;
    /**
     * Comes from the "TestObj" extra. Its id is trimmed for store keys but sent untrimmed in the
     * server parameters.
     */
    TestResponse.TestDetail testObj;
    /**
     * Empty until drawQuestionsView fills it. onBackPressed checks its size so no progress is sent
     * before questions load.
     */
    ArrayList<QuestionObject> questionObjectArrayList = new ArrayList<>();
    String language;
    /**
     * Only "2" changes behaviour: it fetches questions from the pool service instead of the file.
     */
    String testFlag;
    String userEmail;

    /** "testpage" means back leaves the test; "reviewpage" means the review grid is open and back closes it. */
    String backfrom;

    /** Index of the question showing. */
    int currentItem;
    /** Seconds spent on the question showing since it was shown; added to its stored time when the student moves. */
    int secondsOnQuestion;
    /** Seconds left of the test's duration. */
    int secondsLeft;
    /**
     * Created with the activity on the main thread, so the timer runnable and its view updates run
     * there.
     */
    Handler timerHandler = new Handler();

    /**
     * The student's response, one entry a question in question order: the option picked ("0" for
     * none), the status ("a" answered, "l" left unanswered) and the seconds taken.
     */
    ArrayList<String> responsearray;
    /**
     * This list and timeDiffarray are rebuilt by readStudentResponse and read by position in
     * CustomListAdapter, so they must be filled before the adapter draws.
     */
    ArrayList<String> quesStatusarray;
    ArrayList<String> timeDiffarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed; the content view then stays hidden.
        try {
            super.onCreate(savedInstanceState);
            // FLAG_SECURE blocks screenshots and screen recording of the questions.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_test_pager);
            activity_test_pager_rl = findViewById(R.id.activity_test_pager_rl);
            subject_txt = (TextView) findViewById(R.id.subject_txt);
            timer_txt = (TextView) findViewById(R.id.timer_txt);
            essay_txt = (TextView) findViewById(R.id.essay_txt);
            question_txt = (TextView) findViewById(R.id.question_txt);
            options_group = (RadioGroup) findViewById(R.id.options_group);
            chk_markreview = (CheckBox) findViewById(R.id.chk_markreview);
            reviewpagerl = findViewById(R.id.reviewpagerl);
            reviewgridView = (GridView) findViewById(R.id.reviewgridView);
            quesRemaintxt = (TextView) findViewById(R.id.quesRemaintxt);
            quesattemptedtxt = (TextView) findViewById(R.id.quesattemptedtxt);
            quesskippedtxt = (TextView) findViewById(R.id.quesskippedtxt);
            // Hidden until the questions are loaded.
            activity_test_pager_rl.setVisibility(View.GONE);

            mydb = new DBHelper(this);
            testObj = (TestResponse.TestDetail) getIntent().getSerializableExtra("TestObj");
            language = getIntent().getStringExtra("language");
            testFlag = getIntent().getStringExtra("testFlag");
            // An empty email still keys the store rows and the offline progress key.
            userEmail = AppPreferenceManager.getInstance(context).getString("userEmail", "");

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // Utils sets the bar colours and uses the test name as the title.
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), testObj.getTestName());
            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // A theme text colour of "0" gives a white title; any other value, including an empty
            // one, gives black.
            if (textColor.trim().equalsIgnoreCase("0"))
                toolbar.setTitleTextColor(Color.WHITE);
            else
                toolbar.setTitleTextColor(Color.BLACK);

            // The activity starts on the question page, so back leaves the test until the review
            // grid opens.
            backfrom = "testpage";

            findViewById(R.id.btn_previous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changepage("previous");
                }
            });
            findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changepage("next");
                }
            });
            chk_markreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the checkbox state after the click, so "1" means now marked. The
                    // object is updated too, so redrawing this page shows the mark without a store
                    // read.
                    QuestionObject ques = questionObjectArrayList.get(currentItem);
                    String mark = chk_markreview.isChecked() ? "1" : "0";
                    mydb.updateQuestionMarkReview(ques.getID_PRIMARY(), mark);
                    ques.setQN_REVIEW_MARK(mark);
                }
            });
            findViewById(R.id.gotoreviewtxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReviewPage();
                }
            });
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitTest();
                }
            });

            // A test started before resumes from its stored questions; otherwise a pool test
            // ("2") gets them from the server and any other from the test's JSON file.
            if (mydb.getAllTestData(testObj.getTestId().trim(), userEmail).size() > 0) {
                drawQuestionsView();
            } else if (testFlag.equalsIgnoreCase("2")) {
                getPoolQuestions();
            } else {
                // The download runs on a background thread; storeQuestions and drawQuestionsView
                // run afterwards in onPostExecute on the main thread.
                new getQuestionsEnglish().execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the stored questions back, starts the countdown and shows the first question. */
    public void drawQuestionsView() {
        // Read back from the store even just after storeQuestions, so each object carries the
        // ID_PRIMARY that later updates need.
        questionObjectArrayList = mydb.getAllTestData(testObj.getTestId().trim(), userEmail);

        // The time already spent on a resumed test is taken off its duration (minutes).
        secondsLeft = Integer.parseInt(testObj.getDuration().trim()) * 60;
        // Example: duration "30" gives 1800 seconds; stored times of 120 and 45 leave 1635, shown
        // as 27:15. A fresh test has every time at "0", so the full duration remains.
        for (QuestionObject ques : questionObjectArrayList) {
            secondsLeft -= Integer.parseInt(ques.getQN_TIME_TAKEN().trim());
        }
        showTimeLeft();
        // The first tick comes after one second; the runnable then reposts itself.
        timerHandler.postDelayed(timer, 1000);

        // A resumed test always reopens on question 1. secondsOnQuestion is 0 here, so the save
        // inside does nothing.
        setCurrentIteminPager(0);
        activity_test_pager_rl.setVisibility(View.VISIBLE);
    }

    /** Counts the test's duration down once a second; at zero the test is submitted. */
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            // Each tick counts against both the test's total and the question showing.
            secondsLeft--;
            secondsOnQuestion++;
            showTimeLeft();
            // Once time is out the runnable is not reposted, so the countdown stops whatever the
            // submit's outcome.
            if (secondsLeft <= 0) {
                submitTest();
            } else {
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    private void showTimeLeft() {
        // Minutes are not wrapped into hours: 3725 seconds shows as 62:05.
        timer_txt.setText(String.format("%02d:%02d", secondsLeft / 60, secondsLeft % 60));
    }

    /** Adds the time spent on the question showing to its stored time. */
    private void saveTimeTaken() {
        // With no seconds to add, the store write is skipped.
        if (secondsOnQuestion > 0) {
            QuestionObject ques = questionObjectArrayList.get(currentItem);
            // Example: stored "40" plus 15 seconds on the page gives "55".
            String finaltime = String.valueOf(Integer.parseInt(ques.getQN_TIME_TAKEN().trim()) + secondsOnQuestion);
            mydb.updateQuestionTimeTakenData(ques.getID_PRIMARY(), finaltime);
            ques.setQN_TIME_TAKEN(finaltime);
            // Reset so the same seconds are not added again on the next save.
            secondsOnQuestion = 0;
        }
    }

    /** Every page change goes through here: the time of the page left is saved, then the new page is drawn. */
    public void setCurrentIteminPager(int newpage) {
        // Must run before currentItem changes, because saveTimeTaken adds the time to the question
        // at currentItem, the one being left.
        saveTimeTaken();
        currentItem = newpage;
        QuestionObject ques = questionObjectArrayList.get(newpage);

        // The number shown is one-based: index 0 is "Q1.".
        question_txt.setText(Html.fromHtml("Q" + (newpage + 1) + ". " + ques.getQUESTION_TEXT()));
        if (ques.getEASSY_DETAILS().isEmpty()) {
            essay_txt.setVisibility(View.GONE);
        } else {
            essay_txt.setText(Html.fromHtml(ques.getEASSY_DETAILS()));
            essay_txt.setVisibility(View.VISIBLE);
        }

        // One radio button an option, its id the option number as CORRECT_ANSWER counts them.
        // OPTBn, where present, is shown beside OPTn.
        String[] opt = {ques.getOPT1(), ques.getOPT2(), ques.getOPT3(), ques.getOPT4(), ques.getOPT5(), ques.getOPT6(), ques.getOPT7(), ques.getOPT8()};
        String[] optb = {ques.getOPTB1(), ques.getOPTB2(), ques.getOPTB3(), ques.getOPTB4(), ques.getOPTB5(), ques.getOPTB6(), ques.getOPTB7(), ques.getOPTB8()};
        // The listener is detached before the reset and the saved answer is restored. Otherwise
        // clearCheck would report id -1 and store it as this question's answer, and the restore
        // would write again.
        options_group.setOnCheckedChangeListener(null);
        options_group.clearCheck();
        options_group.removeAllViews();
        // Empty options get no button, but ids keep their slot: with OPT3 empty, OPT4 still has id
        // 4.
        for (int i = 0; i < opt.length; i++) {
            if (!opt[i].isEmpty()) {
                RadioButton option = new RadioButton(context);
                option.setId(i + 1);
                option.setText(Html.fromHtml(optb[i].isEmpty() ? opt[i] : opt[i] + " " + optb[i]));
                options_group.addView(option);
            }
        }
        // An empty stored answer means unanswered, so nothing is checked.
        if (!ques.getSTUDENT_ANSWER_RESPONSE().isEmpty()) {
            options_group.check(Integer.parseInt(ques.getSTUDENT_ANSWER_RESPONSE()));
        }
        // The handler reads currentItem when it fires, which is the page just drawn.
        options_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                QuestionObject ques = questionObjectArrayList.get(currentItem);
                mydb.updateTestData(ques.getID_PRIMARY(), String.valueOf(checkedId));
                ques.setSTUDENT_ANSWER_RESPONSE(String.valueOf(checkedId));
            }
        });

        checkmarkorunmarkreview(newpage);
    }

    //checkmark
    public void checkmarkorunmarkreview(int page) {
        // setChecked does not fire the checkbox's click listener, so restoring the mark writes
        // nothing to the store.
        QuestionObject ques = questionObjectArrayList.get(page);
        subject_txt.setText(ques.getSUBJECT_NAME());
        chk_markreview.setChecked(ques.getQN_REVIEW_MARK().equals("1"));
    }

    //changepage
    public void changepage(String direction) {
        // Does nothing at either end except show a toast; any other direction string is ignored.
        int page = currentItem;
        if (direction.equalsIgnoreCase("next")) {
            if (page >= (questionObjectArrayList.size() - 1)) {
                Toast.makeText(context, "This is the last question of test.", Toast.LENGTH_SHORT).show();
                return;
            }
            setCurrentIteminPager(page + 1);
        } else if (direction.equalsIgnoreCase("previous")) {
            if (page == 0) {
                Toast.makeText(context, "This is the first question of test.", Toast.LENGTH_SHORT).show();
                return;
            }
            setCurrentIteminPager(page - 1);
        }
    }

    /** Fills the three response lists from the questions, in question order. */
    private void readStudentResponse() {
        // Saves the page showing first, so its running seconds are counted; this also resets
        // secondsOnQuestion.
        saveTimeTaken();
        responsearray = new ArrayList<>();
        quesStatusarray = new ArrayList<>();
        timeDiffarray = new ArrayList<>();
        // Example: answers "2", "" and "4" with times 30, 0 and 12 give responses 2, 0, 4,
        // statuses a, l, a and times 30, 0, 12.
        for (QuestionObject ques : questionObjectArrayList) {
            boolean answered = !ques.getSTUDENT_ANSWER_RESPONSE().isEmpty();
            responsearray.add(answered ? ques.getSTUDENT_ANSWER_RESPONSE() : "0");
            quesStatusarray.add(answered ? "a" : "l");
            timeDiffarray.add(ques.getQN_TIME_TAKEN().trim());
        }
    }

    /** The parameter of saveTestData and updateTestData: the test id and the response lists joined by "#". */
    private String studentResponseParameter() {
        readStudentResponse();
        // With the example above this sends response "2#0#4", quesStatus "a#l#a" and timeDiff
        // "30#0#12". The values are joined into the JSON text as they are.
        return "{\"testId\":\"" + testObj.getTestId() + "\",\"response\":\"" + TextUtils.join("#", responsearray)
                + "\",\"quesStatus\":\"" + TextUtils.join("#", quesStatusarray)
                + "\",\"timeDiff\":\"" + TextUtils.join("#", timeDiffarray) + "\"}";
    }

    /** The review grid with the remaining, attempted and skipped counts, as SolutionReportPager shows it. */
    private void showReviewPage() {
        backfrom = "reviewpage";
        reviewpagerl.setVisibility(View.VISIBLE);
        // Rebuilds the lists that the counters and the grid adapter read, so both show the latest
        // answers and times.
        readStudentResponse();

        // Remaining: not answered and no time spent; attempted: answered; skipped: not answered
        // after time was spent on it.
        int remaining = 0, attempted = 0, skipped = 0;
        // With statuses a, l, a and times 30, 0, 12, this counts 1 remaining, 2 attempted and 0
        // skipped; if the second time were 5, it would count 1 skipped instead. Times are compared
        // as the string "0".
        for (int i = 0; i < quesStatusarray.size(); i++) {
            if (quesStatusarray.get(i).equalsIgnoreCase("l") && timeDiffarray.get(i).equalsIgnoreCase("0")) {
                remaining++;
            } else if (!quesStatusarray.get(i).equalsIgnoreCase("l")) {
                attempted++;
            } else {
                skipped++;
            }
        }
        quesRemaintxt.setText("" + remaining);
        quesattemptedtxt.setText("" + attempted);
        quesskippedtxt.setText("" + skipped);

        // A new adapter on each opening, over the lists just rebuilt.
        reviewgridView.setAdapter(new CustomListAdapter(TestPager.this, questionObjectArrayList));
        reviewgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The jump goes through setCurrentIteminPager, so seconds that pass while the grid
                // is open are added to the question showing before the grid opened.
                setCurrentIteminPager(position);
                backfrom = "testpage";
                reviewpagerl.setVisibility(View.GONE);
            }
        });
    }

    //CustomListAdapter
    public class CustomListAdapter extends BaseAdapter {

        /**
         * The same list the activity holds, not a copy.
         */
        private ArrayList<QuestionObject> items;

        private Context context;

        public CustomListAdapter(Context context, ArrayList<QuestionObject> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; each branch below sets both colour and background, so
            // nothing stale carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.review_grid_row, parent, false);
            }

            // Colours use the activity's lists at this position, so they reflect the state at the
            // time showReviewPage ran.
            TextView review_qno_txt = (TextView) convertView.findViewById(R.id.review_qno_txt);
            // The colour rules match the three review counters.
            if (quesStatusarray.get(position).equalsIgnoreCase("l") && timeDiffarray.get(position).equalsIgnoreCase("0")) {
                review_qno_txt.setTextColor(Color.parseColor("#000000"));
                review_qno_txt.setBackground(context.getResources().getDrawable(R.drawable.review_ques_remaining_border));
            } else if (!quesStatusarray.get(position).equalsIgnoreCase("l")) {
                review_qno_txt.setTextColor(Color.parseColor("#FFFFFF"));
                review_qno_txt.setBackground(context.getResources().getDrawable(R.drawable.review_ques_attempted_border));
            } else {
                review_qno_txt.setTextColor(Color.parseColor("#FFFFFF"));
                review_qno_txt.setBackground(context.getResources().getDrawable(R.drawable.review_ques_skipped_border));
            }

            // One-based, matching the "Q" numbers on the question page.
            review_qno_txt.setText(String.valueOf(position + 1));
            return convertView;
        }
    }

    /** Stores each question of the test for the test and the user, then draws the test. */
    private void storeQuestions(JSONArray jsonArray) throws JSONException {
        // A missing required key makes getString throw JSONException to the caller, ending the
        // loop before drawQuestionsView runs.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject q = jsonArray.getJSONObject(i);
            // The OPTB fields are optional and default to empty strings.
            String[] optb = new String[8];
            for (int k = 0; k < 8; k++) {
                optb[k] = q.has("OPTB" + (k + 1)) ? q.getString("OPTB" + (k + 1)).trim() : "";
            }
            // The empty string is the starting student answer, which setCurrentIteminPager and
            // readStudentResponse treat as unanswered.
            mydb.insertTestData(testObj.getTestId().trim(), q.getString("QN_ID").trim(), q.getString("QUESTION_TEXT").trim(),
                    q.getString("OPT1").trim(), q.getString("OPT2").trim(), q.getString("OPT3").trim(), q.getString("OPT4").trim(),
                    q.getString("OPT5").trim(), q.getString("OPT6").trim(), q.getString("OPT7").trim(), q.getString("OPT8").trim(),
                    q.getString("CORRECT_ANSWER").trim(), q.getString("ESSAY_ID").trim(), q.getString("SUBJECT_NAME").trim(),
                    q.getString("QUESTION_TYPE").trim(), q.getString("RIGHT_MARKS").trim(), q.getString("WRONG_MARKS").trim(),
                    q.getString("EASSY_DETAILS").trim(), "",
                    optb[0], optb[1], optb[2], optb[3], optb[4], optb[5], optb[6], optb[7],
                    "0", "0", userEmail);
        }
        // Draws from the store, not from the JSON, so the objects carry their store ids.
        drawQuestionsView();
    }

    // Pool QUESTIONS.............
    private void getPoolQuestions() {
        String lang;
        // English maps to "1"; every other language maps to "2".
        if (language.equalsIgnoreCase("English")) {
            // The comparison ignores case but not spaces.
            lang = "1";
        } else {
            lang = "2";
        }

        String parameter = "{\"testId\":\"" + testObj.getTestId() + "\",\"language\":\"" + lang + "\"}";
        // Wrapped by the same Utils request builder as every other call in this class.
        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "jsonForTestQuiz", parameter);

        // Offline, only the dialog appears; nothing is stored and the content stays hidden.
        if (Utils.networkAvailable(context)) {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getpoolquestions(postDataStr).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Response<String> response, Retrofit retrofit) {
                    dismissProgressDialog();
                    // A null body is treated as a failed connection.
                    String poolquestionresponse = response.body();
                    if (poolquestionresponse != null) {
                        try {
                            JSONObject obj = new JSONObject(poolquestionresponse);
                            // "result" must equal "success" (trimmed, any case). "data" holds a
                            // string that is parsed again as the question array.
                            if (obj.getString("result").trim().equalsIgnoreCase("success")) {
                                storeQuestions(new JSONArray(obj.getString("data")));
                            } else {
                                Utils.showAlertDialog(context, "Something Went Wrong!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                }
            });
        } else {
            Utils.showNoInterNetConnectionDialog(context, null);
        }
    }

    // Downloads the question file of the test
    public class getQuestionsEnglish extends AsyncTask<String, String, String> {
        /**
         * Set by doInBackground and checked in onPostExecute; it holds the same value as the
         * returned string.
         */
        String result;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The file name uses the test id after Base64 decoding; Hindi uses the "_H" variant.
            byte[] data = Base64.decode(testObj.getTestId(), Base64.DEFAULT);
            // Stays null if UTF-8 decoding throws, and is then concatenated into the file name as
            // "null".
            String decodedtestId = null;
            try {
                decodedtestId = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The clientId preference forms part of the path; English and Hindi pick between the
            // two file names.
            String url = null;
            if (language.trim().equalsIgnoreCase("English")) {
                url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/Autoupdate/test/Mobile" + decodedtestId + ".json";
            } else if (language.trim().equalsIgnoreCase("Hindi")) {
                url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/Autoupdate/test/Mobile_H" + decodedtestId + ".json";
            }

            // execute blocks, which is allowed here because doInBackground runs off the main
            // thread.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            try {
                okhttp3.Response response = client.newCall(request).execute();
                // An IOException leaves result null, so onPostExecute shows the retry toast.
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            dismissProgressDialog();
            if (result != null) {
                try {
                    // The file must be a bare JSON array, unlike the pool reply, which wraps it in
                    // "data".
                    storeQuestions(new JSONArray(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(TestPager.this, "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Submits the test (the button, or the time running out). */
    private void submitTest() {
        // Building the parameter also saves the seconds spent on the question showing.
        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "saveTestData", studentResponseParameter());
        if (Utils.networkAvailable(context)) {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).saveTestData(postDataStr).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Response<String> response, Retrofit retrofit) {
                    dismissProgressDialog();
                    String saveTestDataResponse = response.body();
                    if (saveTestDataResponse != null) {
                        try {
                            JSONObject obj = new JSONObject(saveTestDataResponse);
                            if (obj.getString("result").trim().equalsIgnoreCase("success")) {
                                // Each successful reply replaces the stored ACCESS_TOKEN.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", obj.getString("ACCESS_TOKEN"));
                                // The countdown stops only after a successful save; after a failed
                                // attempt it keeps running, and a later button press or timeout
                                // tries again.
                                timerHandler.removeCallbacks(timer);
                                String parameter = "{\"testId\":\"" + testObj.getTestId() + "\"}";
                                // The activity closes only once the clear call completes, in
                                // either of its callbacks.
                                callcleartemptest(Utils.getRequestDataString(context, "TEMbl", "clearTempTest", parameter));
                            } else {
                                Utils.showAlertDialog(context, "Something Went Wrong!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                }
            });
        } else {
            Utils.showNoInterNetConnectionDialog(context, null);
        }
    }

    /** After a submit: clears the server's temporary data of the test, then closes the test. */
    private void callcleartemptest(String data) {
        // Success and failure both end in testSubmitted, so once the answers are saved, a failed
        // clear does not keep the test open.
        ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).callcleartemptest(data).enqueue(new Callback<ClearTempTestObject>() {
            @Override
            public void onResponse(Response<ClearTempTestObject> response, Retrofit retrofit) {
                // The token is replaced only when the reply carries one.
                if (response.body() != null && response.body().getACCESS_TOKEN() != null) {
                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", response.body().getACCESS_TOKEN());
                }
                testSubmitted();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                testSubmitted();
            }
        });
    }

    /** Deletes the stored questions of the test and opens the home screen on the completed tests. */
    private void testSubmitted() {
        // With the rows gone, a later open of this test fetches the questions again instead of
        // resuming.
        mydb.deleteAllTestData(testObj.getTestId().trim(), userEmail);
        // Both preference flags are set to "1" before MyTest opens.
        AppPreferenceManager.getInstance(context).saveString("testsubmitornot", "1");
        AppPreferenceManager.getInstance(context).saveString("directtocompleted", "1");
        // Clears the activities above MyTest; finish then closes this one as well.
        gotoActivityAndClearTop(MyTest.class);
        finish();
    }

    /**
     * Sends the progress of a test left unsubmitted, so it shows as incomplete. When the server
     * can't be reached, the whole request is kept under <userEmail>#<testId>#updateTestData, which
     * Instructions sends the next time the test is opened.
     */
    private void callupdateTestData(final String data) {
        // Example: user "u@x" and test "T1" give "u@x#T1#updateTestData", one pending entry per
        // user and test; a newer save overwrites it.
        final String key = userEmail + "#" + testObj.getTestId().trim() + "#updateTestData";
        // Offline, the request is kept for later and no call is made.
        if (!Utils.networkAvailable(context)) {
            AppPreferenceManager.getInstance(context).saveString(key, data);
            return;
        }
        // Only a failure keeps the request. A non-success reply or a null body keeps nothing.
        ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).updateTestData(data).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                if (response.body() != null) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        if (obj.getString("result").trim().equalsIgnoreCase("success")) {
                            AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", obj.getString("ACCESS_TOKEN"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                // Runs after the activity may already be gone; it uses only the stored context and
                // preferences.
                AppPreferenceManager.getInstance(context).saveString(key, data);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it also closes the grid or sends
        // progress.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the review grid is open, back only closes it.
        if (backfrom.equalsIgnoreCase("reviewpage")) {
            backfrom = "testpage";
            reviewpagerl.setVisibility(View.GONE);
        } else {
            // Skips the progress call when no questions have loaded, for example after a failed
            // download.
            if (questionObjectArrayList.size() > 0) {
                // The call is asynchronous; the activity finishes straight after, without waiting
                // for the reply.
                callupdateTestData(Utils.getRequestDataString(context, "TEMbl", "updateTestData", studentResponseParameter()));
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so the runnable does not keep updating or submitting once the activity
        // is gone.
        timerHandler.removeCallbacks(timer);
        super.onDestroy();
    }
}

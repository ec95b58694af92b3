/*
 * Shows a finished test's questions and solutions one page at a time, with a review grid of how
 * each question was answered and a bookmark toggle saved on the server. onCreate themes the
 * toolbar and bottom bar, then posts a solution request. Its reply is kept whole and, once three
 * result flags pass, it starts one of two loading chains: two service calls (questions, then
 * solutions) or two background file downloads in the same order. Each chain fills the shared
 * question and solution lists and ends in drawQuestionsView, which parses the saved reply again,
 * wires every control and opens the pager at the first question. The backfrom string records
 * whether the review overlay is open, so back navigation closes the overlay before leaving.
 */
package com.drameno.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drameno.android.R;
import com.drameno.android.adapters.SolutionQuestionPagerAdaptor;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.DBHelper;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.CompletedTestResponse;
import com.drameno.android.pojos.QuestionObject;
import com.drameno.android.views.CustomViewPager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * context, showProgressDialog, dismissProgressDialog and gotoActivity are inherited from
 * BaseActivity; every network step below shows the progress dialog before its request and
 * dismisses it in both callbacks.
 */
public class SolutionReportPager extends BaseActivity {
    /**
     * The generated binder fills these fields during ButterKnife.bind in onCreate, so they keep
     * package visibility and must not be read before that call.
     */
    @Bind(R.id.ll_bottom_icons)
    RelativeLayout ll_bottom_icons;
    @Bind(R.id.img_previousbtn)
    ImageView img_previousbtn;
    @Bind(R.id.img_checkbtn)
    ImageView img_checkbtn;
    @Bind(R.id.img_nextbtn)
    ImageView img_nextbtn;
    @Bind(R.id.gotoreviewtxt)
    TextView gotoreviewtxt;

    /**
     * Overlay holding the review counts and the question grid; its visibility is kept in step with
     * backfrom.
     */
    @Bind(R.id.reviewpagerl)
    RelativeLayout reviewpagerl;
    @Bind(R.id.reviewgridView)
    GridView reviewgridView;

    @Bind(R.id.quesRemaintxt)
    TextView quesRemaintxt;
    @Bind(R.id.quesattemptedtxt)
    TextView quesattemptedtxt;
    @Bind(R.id.quesskippedtxt)
    TextView quesskippedtxt;


    @Bind(R.id.subject_txt)
    TextView subject_txt;

    @Bind(R.id.activity_solutionreport_pager_rl)
    RelativeLayout activity_solutionreport_pager_rl;

    private DBHelper mydb;
    /**
     * Test passed in the intent under "TestObj"; its id goes into every request and, once
     * Base64-decoded, into the names of the downloaded files.
     */
    CompletedTestResponse.CompletedTestDetail testObj;
    /**
     * One entry per question in page order, so position i is pager page i and question number i +
     * 1. Each loading chain clears and refills it, and the pager adapter and review grid adapter
     * are both given this same list object.
     */
    ArrayList<QuestionObject> questionObjectArrayList = new ArrayList<>();
    /**
     * Solution texts in the same order as the questions, filled by the second step of either
     * loading chain and handed to the pager adapter.
     */
    ArrayList<String> questionMobileSolutionArrayList = new ArrayList<>();
    /**
     * Taken from the intent: "English" picks language code "1" and the plain file names, "Hindi"
     * picks the files with the _H suffix, and the pool requests send "2" for anything other than
     * English.
     */
    String language;

    /**
     * "reviewpage" while the review overlay is visible, "testpage" otherwise; onBackPressed and
     * the toolbar home action read it to decide whether to close the overlay or leave.
     */
    String backfrom;

    /**
     * Subject names from subjectInfo split on '#'. Their order must match the '#'-separated
     * maxSubSerialNo entries, because the subject dialog uses the same index into both.
     */
    String[] subjectarray;

    /**
     * Index into subjectarray for the subject dialog. checkmarkorunmarkreview sets it whenever a
     * page is shown, and the dialog's OK applies the radio choice held in the temp index (Cancel
     * leaves it). The dialog unboxes it, so a page must have been shown before the subject label
     * is tapped.
     */
    Integer dropdownmenuclickedindex;
    /**
     * Radio choice waiting in the open subject dialog; it only replaces dropdownmenuclickedindex
     * when OK is pressed.
     */
    int dropdownmenuclickedindextemp;

    /**
     * Found in drawQuestionsView, so it stays null until both lists have loaded; getItem, paging
     * and bookmarking all read it.
     */
    CustomViewPager viewPager;

    /**
     * Parallel lists split from studentResponse, where index i describes question i. A quesStatus
     * of "l" with timeDiff "0" counts as remaining, "l" with any other timeDiff counts as skipped,
     * and any other status counts as attempted.
     */
    ArrayList<String> responsearray;
    ArrayList<String> quesStatusarray;
    ArrayList<String> timeDiffarray;

    /**
     * Bookmarked question numbers as 1-based strings, first taken from the reply's bookmark string
     * and afterwards replaced only when the server accepts an update.
     */
    ArrayList<String> bookmarkarray = new ArrayList<>();
    /**
     * Candidate '#'-joined bookmark string, kept in a field so the update reply can adopt exactly
     * what was sent.
     */
    String bookmarkdatatemp;

    /**
     * Raw body of the solution-service reply, saved so drawQuestionsView can parse it once the
     * questions are loaded, and passed whole to the pager adapter.
     */
    String getAllSolutionServiceresponseData;

    /**
     * "1" hides the bookmark button and makes both file downloads use sample_client_id as the
     * folder instead of the stored clientId.
     */
    String isSample;
    String sample_client_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup sits in one catch-all. Any exception, for example Color.parseColor
        // rejecting the stored background colour, is printed, the solution request below is never
        // sent, and the content root stays hidden.
        try {
            super.onCreate(savedInstanceState);
            // FLAG_SECURE stops screenshots and keeps this window's content off non-secure
            // displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_solutionreport_pager);
            ButterKnife.bind(this);
            // Hidden until drawQuestionsView has built the pager, so a half-loaded screen never
            // shows.
            activity_solutionreport_pager_rl.setVisibility(View.GONE);
            mydb = new DBHelper(this);
            // Without this extra testObj is null, and the title call below throws into the catch.
            testObj= (CompletedTestResponse.CompletedTestDetail) getIntent().getSerializableExtra("TestObj");
            language = getIntent().getStringExtra("language");


            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), testObj.getTestName());
            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // A theme_textColor of "0" gives white title text. Any other value, including the
            // empty default, gives black.
            if (textColor.trim().equalsIgnoreCase("0")){
                toolbar.setTitleTextColor(Color.WHITE);
            }else{
                toolbar.setTitleTextColor(Color.BLACK);
            }

            //background_color
            String backColor= AppPreferenceManager.getInstance(context).getString("theme_backgroundColor","");
            ll_bottom_icons.setBackgroundColor(Color.parseColor(backColor));

            // Repeats the title colour choice and also picks the previous/next icon set that
            // matches the same text colour.
            if (textColor.trim().equalsIgnoreCase("0")){
                toolbar.setTitleTextColor(Color.WHITE);
                img_previousbtn.setImageResource(R.mipmap.previous_white);
                img_nextbtn.setImageResource(R.mipmap.next_white);
            }else{
                toolbar.setTitleTextColor(Color.BLACK);
                img_previousbtn.setImageResource(R.mipmap.previous_black);
                img_nextbtn.setImageResource(R.mipmap.next_black);
            }


            // The screen opens with the review overlay closed.
            backfrom = "testpage";

            // The test id is placed, as given, inside a JSON object built by hand, and
            // Utils.getRequestDataString combines it with the other two arguments into the posted
            // request.
            String parameter = "{\"testId\":\""+testObj.getTestId()+"\"}";
            String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getAllSolutionService",parameter);
            callgetAllSolutionService(postDataStr);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns the page offset by i from the current one, with no bounds check; for example current
     * page 4 and i = +1 give 5. changepage tests the bounds before calling it.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }


    /**
     * Needs the saved solution reply and both filled lists, so it runs only at the end of a
     * loading chain. A JSONException from any required key stops it before the pager is built,
     * leaving the content hidden.
     */
    public void drawQuestionsView(){
        try {

            final JSONObject obj = new JSONObject(getAllSolutionServiceresponseData);

            final String subGrouping= obj.getJSONObject("testInformation").getJSONObject("data").getString("subjectGrouping");

            String subjectName = obj.getJSONObject("subjectInfo").getJSONObject("data").getString("subjectName");

            // A '#'-separated list, so "3#7" gives ["3","7"]. An empty string is skipped because
            // splitting it would add one empty entry; the list keeps its earlier contents, which
            // start empty.
            String bookmarkstr = obj.getJSONObject("bookmarkData").getString("bookmark");
            if(!bookmarkstr.isEmpty()) {
                bookmarkarray.clear();
                String[] bookmarkarr = bookmarkstr.split("#");

                for (int i = 0; i < bookmarkarr.length; i++) {
                    bookmarkarray.add(bookmarkarr[i]);
                }
            }


            // Both branches produce the same array; a name without '#' simply yields one subject.
            if (subjectName.contains("#")) {
                String[] subarray = subjectName.split("#");
                subjectarray = new String[subarray.length];
                subjectarray = subjectName.split("#");


            } else {
                subjectarray = new String[1];
                subjectarray[0] = subjectName;
            }


            // A subjectGrouping of "0" hides the subject selector. Any other value shows it.
            if(subGrouping.trim().equalsIgnoreCase("0")){
                subject_txt.setVisibility(View.GONE);
            }else{
                subject_txt.setVisibility(View.VISIBLE);
            }

            subject_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Choose Subject");

                    int checkedItem = dropdownmenuclickedindex;
                    // The pending choice starts at the current index, so pressing OK without
                    // picking a row keeps the same subject.
                    dropdownmenuclickedindextemp = dropdownmenuclickedindex;
                    builder.setSingleChoiceItems(subjectarray, checkedItem,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dropdownmenuclickedindextemp = which;
                                }
                            });

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dropdownmenuclickedindex = dropdownmenuclickedindextemp;

                            // With a single subject there is only one entry to jump to, so OK just
                            // stores the index.
                            if (subjectarray.length != 1) {
                                try {
                                    // One '#'-separated entry per subject, read as a 1-based
                                    // question number. For example "1#26#51" with the second
                                    // subject chosen gives "26", which opens page 25.
                                    String maxSubSerialNo = obj.getJSONObject("subjectInfo").getJSONObject("data").getString("maxSubSerialNo");
                                    List<String> maxSubSerialNoArray = new ArrayList<String>();
                                    if (maxSubSerialNo.contains("#")) {
                                        String[] arr = maxSubSerialNo.split("#");
                                        // Arrays.asList gives a fixed-size view over the split
                                        // array; it is only read, never added to.
                                        maxSubSerialNoArray = Arrays.asList(arr);
                                    } else {
                                        maxSubSerialNoArray.add(maxSubSerialNo);
                                    }

                                    // The chosen index must be within the entries, so
                                    // maxSubSerialNo needs at least as many entries as
                                    // subjectarray.
                                    String quesnumber = maxSubSerialNoArray.get(dropdownmenuclickedindex);
                                    int newPage = Integer.parseInt(quesnumber) - 1;
                                    gotoquestionfromreviewclick(newPage);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
                    // A null listener means Cancel only dismisses the dialog; the stored index and
                    // the page stay as they were.
                    builder.setNegativeButton("Cancel", null);

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });

            //response
            try {

                // This block has its own try, so a missing studentResponse data block is only
                // printed; the rest of the setup still runs, but these three lists stay unset.
                String response = obj.getJSONObject("studentResponse").getJSONObject("data").getString("response");
                String quesStatus = obj.getJSONObject("studentResponse").getJSONObject("data").getString("quesStatus");
                String timeDiff = obj.getJSONObject("studentResponse").getJSONObject("data").getString("timeDiff");

                String[] responsearr = response.split("#");
                String[] quesStatusarr = quesStatus.split("#");
                String[] timeDiffarr = timeDiff.split("#");


                // Each split array is wrapped in a new ArrayList so the fields own growable lists.
                responsearray = new ArrayList<String>(Arrays.asList(responsearr));
                quesStatusarray = new ArrayList<String>(Arrays.asList(quesStatusarr));
                timeDiffarray = new ArrayList<String>(Arrays.asList(timeDiffarr));


            } catch (JSONException e) {
                e.printStackTrace();
            }


            gotoreviewtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Marked open before the overlay appears, so a back press from here closes the
                    // overlay instead of the activity.
                    backfrom = "reviewpage";
                    reviewpagerl.setVisibility(View.VISIBLE);


                    // The counts are recomputed every time the overlay opens. For example statuses
                    // ["a","l","l"] with times ["30","0","12"] give 1 remaining, 1 attempted and 1
                    // skipped.
                    int count1=0;
                    for(int i=0;i<quesStatusarray.size();i++){
                        if(quesStatusarray.get(i).toString().trim().equalsIgnoreCase("l") && timeDiffarray.get(i).toString().trim().equalsIgnoreCase("0")){
                            count1++;
                        }
                    }
                    quesRemaintxt.setText(""+count1);



                    int count3=0;
                    for(int i=0;i<quesStatusarray.size();i++){
                        if(!quesStatusarray.get(i).toString().trim().equalsIgnoreCase("l")) {
                            count3++;
                        }
                    }
                    quesattemptedtxt.setText(""+count3);



                    int count4=0;
                    for(int i=0;i<quesStatusarray.size();i++){
                        if(quesStatusarray.get(i).toString().trim().equalsIgnoreCase("l") && !timeDiffarray.get(i).toString().trim().equalsIgnoreCase("0")){
                            count4++;
                        }
                    }
                    quesskippedtxt.setText(""+count4);



                    // A new adapter over the shared question list is made on each open. It reads
                    // the status and time lists at every question position, so they must be at
                    // least as long as the question list.
                    CustomListAdapter customGridViewAdapter = new CustomListAdapter(SolutionReportPager.this,questionObjectArrayList);
                    reviewgridView.setAdapter(customGridViewAdapter);
                    reviewgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Jumps to the tapped question (position is 0-based), then closes the
                            // overlay and resets backfrom to match.
                            gotoquestionfromreviewclick(position);
                            backfrom = "testpage";
                            reviewpagerl.setVisibility(View.GONE);
                        }
                    });



                }
            });


            //previousbtn onclick
            img_previousbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both arrows are disabled before the move, and changepage re-enables them, so
                    // rapid taps cannot queue several page changes.
                    img_previousbtn.setEnabled(false);
                    img_nextbtn.setEnabled(false);
                    changepage("previous");
                }
            });


            img_nextbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_previousbtn.setEnabled(false);
                    img_nextbtn.setEnabled(false);
                    changepage("next");
                }
            });



            img_checkbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // The candidate is built on its own; bookmarkarray changes only if the
                        // server accepts it.
                        bookmarkdatatemp = "";
                        // Bookmarks are keyed by the 1-based question number as a string, for
                        // example page 6 is "7".
                        String currentquestionnum = String.valueOf(viewPager.getCurrentItem() + 1);

                        // Toggles the current question. If it is in the list, the candidate is
                        // every other entry; with ["3","7"] and question 7 the candidate is "3".
                        // Otherwise the number is appended; with question 5 the candidate is
                        // "3#7#5".
                        if (bookmarkarray.contains(currentquestionnum)) {
                            for (int i = 0; i < bookmarkarray.size(); i++) {
                                if (!currentquestionnum.equalsIgnoreCase(bookmarkarray.get(i))) {
                                    if (bookmarkdatatemp.isEmpty()) {
                                        bookmarkdatatemp = bookmarkarray.get(i);
                                    } else {
                                        bookmarkdatatemp = bookmarkdatatemp + "#" + bookmarkarray.get(i);
                                    }
                                }
                            }
                        } else {

                            // With no bookmarks yet, the candidate is just the number, so it has
                            // no leading '#'.
                            if (bookmarkarray.size() == 0) {
                                bookmarkdatatemp = currentquestionnum;
                            } else {
                                bookmarkdatatemp = TextUtils.join("#", bookmarkarray);
                                bookmarkdatatemp = bookmarkdatatemp + "#" + currentquestionnum;
                            }
                        }



                        // The candidate goes into the request as is, and is empty when the last
                        // bookmark is removed.
                        String parameter = "{\"testId\":\"" + testObj.getTestId() + "\",\"bookmark\":\""+bookmarkdatatemp+"\"}";
                        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "updateBookmark", parameter);

                        callupdateBookmark(postDataStr);

                }
            });



            backfrom = "testpage";
            // The pager is looked up only here, after both lists have loaded, which is why the
            // paging and bookmark handlers can rely on it.
            viewPager = (CustomViewPager) findViewById(R.id.test_pager);

            // NoSwipping
            viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);

            // The adapter gets the raw reply and both shared lists, which are already filled at
            // this point.
            SolutionQuestionPagerAdaptor adapter = new SolutionQuestionPagerAdaptor(context,getAllSolutionServiceresponseData, questionObjectArrayList,questionMobileSolutionArrayList);
            viewPager.setAdapter(adapter);
            // Opens page 0 with no animation. setCurrentIteminPager then sets the subject label,
            // the dropdown index and the bookmark icon for that page; getItem(0) is just the
            // current index.
            viewPager.setCurrentItem(0, false);
            setCurrentIteminPager(getItem(0));

            // Everything the pages and controls need is now in place, so the content is revealed.
            activity_solutionreport_pager_rl.setVisibility(View.VISIBLE);


        }catch(JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the candidate bookmark string. The local list and icon change only when the reply's
     * result is "success". With no network, nothing is sent and nothing changes. The bookmark
     * button stays disabled until the reply, so the next candidate is built from the updated list.
     */
    private void callupdateBookmark(String data) {
        if (Utils.networkAvailable(context)) {
            // Disabled so a second tap cannot build a new candidate from a list that is about to
            // be replaced.
            img_checkbtn.setEnabled(false);
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).savebookmark(data).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Response<String> response, Retrofit retrofit) {
                    // Re-enabled on every reply, whether or not the update succeeded.
                    img_checkbtn.setEnabled(true);

                    // A null body, as with a non-success HTTP status, leaves the list and the icon
                    // unchanged.
                    String bookmarkobj = response.body();

                    if (bookmarkobj != null) {
                        try {
                            JSONObject obj = new JSONObject(bookmarkobj);

                            if(obj.getString("result").equalsIgnoreCase("success")){
                                // A successful reply carries a new ACCESS_TOKEN, which is stored
                                // for later requests.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", obj.getString("ACCESS_TOKEN"));

                                // Adopts the candidate that was sent. An empty candidate means no
                                // bookmarks remain, and a non-empty one is split back into
                                // separate numbers.
                                if(bookmarkdatatemp.isEmpty()) {
                                    bookmarkarray.clear();
                                }else{
                                    bookmarkarray.clear();

                                    String[] bookmarkarr = bookmarkdatatemp.split("#");

                                    for (int i = 0; i < bookmarkarr.length; i++) {
                                        bookmarkarray.add(bookmarkarr[i]);
                                    }
                                }

                                Log.e("bookmarkarray",""+bookmarkarray);


                                // The icon follows the page shown when the reply arrives, which is
                                // the page that was tapped, because the pager only moves through
                                // the navigation controls.
                                String currentquestionnum = String.valueOf(viewPager.getCurrentItem() + 1);

                                String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
                                if (textColor.trim().equalsIgnoreCase("0")){
                                    if (bookmarkarray.contains(currentquestionnum)) {
                                        img_checkbtn.setImageResource(R.mipmap.bookmark_selected_white);
                                    } else {
                                        img_checkbtn.setImageResource(R.mipmap.bookmark_unselected_white);
                                    }
                                }else{
                                    if (bookmarkarray.contains(currentquestionnum)) {
                                        img_checkbtn.setImageResource(R.mipmap.bookmark_selected_black);
                                    } else {
                                        img_checkbtn.setImageResource(R.mipmap.bookmark_unselected_black);
                                    }
                                }




                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    // On a failed request the button comes back, and the list and icon stay as
                    // they were.
                    img_checkbtn.setEnabled(true);

                }
            });
        }
    }


    /**
     * position is a 0-based page index. Nothing happens when it is already the current page,
     * because the move would only redo the label and icon refresh.
     */
    public void gotoquestionfromreviewclick(int position){
        int page = viewPager.getCurrentItem();
        int newpage = position;

        if(page != newpage) {
            setCurrentIteminPager(newpage);
        }
    }


    //changepage
    public void changepage(String direction){
        int page = viewPager.getCurrentItem();

        if(direction.equalsIgnoreCase("next")) {

            // The last valid page is size - 1. With 10 questions, page 9 shows the toast. An empty
            // list makes the limit -1, so page 0 also stops here.
            if (page>= (questionObjectArrayList.size()-1)){
                Toast.makeText(context, "This is the last question of test.", Toast.LENGTH_SHORT).show();
                // No page change happened, so the arrows are re-enabled at once instead of after
                // the delay.
                img_previousbtn.setEnabled(true);
                img_nextbtn.setEnabled(true);
                return;
            }

            setCurrentIteminPager(getItem(+1));

        }else if(direction.equalsIgnoreCase("previous")){

            // Page 0 has no previous page, so the toast shows and the arrows come back
            // immediately.
            if (page==0){
                Toast.makeText(context, "This is the first question of test.", Toast.LENGTH_SHORT).show();
                img_previousbtn.setEnabled(true);
                img_nextbtn.setEnabled(true);
                return;
            }

            setCurrentIteminPager(getItem(-1));
        }


        // The Handler is created on the main thread, so the arrows are re-enabled there 500 ms
        // after the move. This stops taps from stacking during the page change.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                img_previousbtn.setEnabled(true);
                img_nextbtn.setEnabled(true);
            }
        }, 500);

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like back: it closes the review overlay if it is open, or
        // else goes through onBackPressed. super's result is returned either way.
        if (item.getItemId() == android.R.id.home) {
            if(backfrom.equalsIgnoreCase("reviewpage")){
                backfrom = "testpage";
                reviewpagerl.setVisibility(View.GONE);
            }else {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // The review overlay takes the back press first, and only with the overlay closed does the
        // activity finish through super.
        if(backfrom.equalsIgnoreCase("reviewpage")){
            backfrom = "testpage";
            reviewpagerl.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }

    }

    //checkmark
    public void checkmarkorunmarkreview(int page){


        // page must be a valid index into the question list; setCurrentIteminPager passes the
        // pager's current item.
        QuestionObject ques = questionObjectArrayList.get(page);

        // Compares trimmed names ignoring case. If several subjects match, the last one wins. If
        // none match, the label and dropdownmenuclickedindex keep their earlier values, which are
        // still unset on the first page.
        for (int i = 0; i < subjectarray.length; i++) {
            if (subjectarray[i].toLowerCase().trim().equalsIgnoreCase(ques.getSUBJECT_NAME().toLowerCase().trim())) {
                subject_txt.setText(subjectarray[i].trim());
                dropdownmenuclickedindex = i;
            }
        }


        // The bookmark icon uses the 1-based number, so page 0 checks for "1" in bookmarkarray.
        String currentquestionnum = String.valueOf(page + 1);

        // The white icons go with a theme_textColor of "0" and the black ones with anything else,
        // matching the arrow icons chosen in onCreate.
        String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
        if (textColor.trim().equalsIgnoreCase("0")){
            if (bookmarkarray.contains(currentquestionnum)) {
                img_checkbtn.setImageResource(R.mipmap.bookmark_selected_white);
            } else {
                img_checkbtn.setImageResource(R.mipmap.bookmark_unselected_white);
            }
        }else{
            if (bookmarkarray.contains(currentquestionnum)) {
                img_checkbtn.setImageResource(R.mipmap.bookmark_selected_black);
            } else {
                img_checkbtn.setImageResource(R.mipmap.bookmark_unselected_black);
            }
        }




    }








    //callgetAllSolutionService
    private void callgetAllSolutionService(String data) {
        // Without a network only the no-internet dialog appears; nothing loads and the content
        // stays hidden.
        if (Utils.networkAvailable(context)) {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getSolutionService(data).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Response<String> response, Retrofit retrofit) {
                    dismissProgressDialog();
                    // The body is saved before any checks so drawQuestionsView can reuse it at the
                    // end of either chain.
                    getAllSolutionServiceresponseData = response.body();
                    // A non-success HTTP status leaves no body to parse.
                    if (getAllSolutionServiceresponseData == null) {
                        Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                        return;
                    }

                    try {

                        // Parses the same body that was just saved in
                        // getAllSolutionServiceresponseData.
                        final JSONObject obj = new JSONObject(response.body());

                        // testInformation, subjectInfo and studentResponse must each report
                        // "success". The first one that does not shows the alert, and no questions
                        // are requested.
                        if (obj.getJSONObject("testInformation").getString("result").equalsIgnoreCase("success")) {
                            if (obj.getJSONObject("subjectInfo").getString("result").equalsIgnoreCase("success")) {
                                if (obj.getJSONObject("studentResponse").getString("result").equalsIgnoreCase("success")) {

                                    //access token
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", obj.getString("ACCESS_TOKEN").trim());

                                    // isSample and sample_client_id are set here, before either
                                    // chain starts, because the background downloads read them to
                                    // pick their folder.
                                    isSample = obj.getString("isSample").trim();

                                    sample_client_id = obj.getString("sample_client_id").trim();

                                    if (isSample.equalsIgnoreCase("1")){
                                        // Sample tests hide the bookmark toggle, so no bookmark
                                        // update can be sent for them.
                                        img_checkbtn.setVisibility(View.GONE);
                                    }else {
                                        img_checkbtn.setVisibility(View.VISIBLE);
                                    }

                                    // A testFlag of "2" takes the service-call chain. Any other
                                    // value downloads the question and solution files.
                                    if (obj.getJSONObject("testInformation").getJSONObject("data").getString("testFlag").equalsIgnoreCase("2")) {
                                        // pool test
                                        getPoolQuestions();
                                    }else {
                                        new getQuestionsEnglish().execute();
                                    }

                                } else {
                                    Utils.showAlertDialog(context, "Something Went Wrong.");
                                }

                            } else {
                                Utils.showAlertDialog(context, "Something Went Wrong.");
                            }
                        } else {
                            Utils.showAlertDialog(context, "Something Went Wrong.");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    // On a failed request only the progress dialog is dismissed, and the content
                    // stays hidden.
                    dismissProgressDialog();
                    t.printStackTrace();

                }
            });
        } else {
            Utils.showNoInterNetConnectionDialog(context, null);
        }
    }



    // Pool QUESTIONS.............
    private void getPoolQuestions(){
        String lang;
        // Any language other than English, ignoring case, is sent as code "2".
        if (language.equalsIgnoreCase("English")) {
            lang = "1";
        } else {
            lang = "2";
        }

        // Same request shape as the solution request, plus the language code.
        String parameter = "{\"testId\":\"" + testObj.getTestId() + "\",\"language\":\"" + lang + "\"}";
        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "jsonForTestQuiz",parameter);

        callgetPoolQuestions(postDataStr);
    }


    private void callgetPoolQuestions(String data) {
        if (Utils.networkAvailable(context)) {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getpoolquestions(data).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Response<String> response, Retrofit retrofit) {

                        dismissProgressDialog();
                        try {

                            String poolquestionresponse = response.body();

                            if (poolquestionresponse != null) {


                                // The list is cleared only after a non-null body, so a failed
                                // reply keeps whatever was loaded before.
                                questionObjectArrayList.clear();
                                try {
                                    JSONObject obj = new JSONObject(poolquestionresponse);
                                    String result = obj.getString("result").trim();
                                    if (result.equalsIgnoreCase("success")) {
                                        // The data value is read as a string and parsed again as a
                                        // JSON array of question objects.
                                        JSONArray jsonArray = new JSONArray(obj.getString("data"));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            String testid = testObj.getTestId().trim();
                                            // Each of these keys is required. getString throws
                                            // JSONException if one is missing, which stops the
                                            // whole loop and leaves the screen unbuilt.
                                            String qnid = jsonArray.getJSONObject(i).getString("QN_ID").trim();
                                            String qntxt = jsonArray.getJSONObject(i).getString("QUESTION_TEXT").trim();
                                            String opt1 = jsonArray.getJSONObject(i).getString("OPT1").trim();
                                            String opt2 = jsonArray.getJSONObject(i).getString("OPT2").trim();
                                            String opt3 = jsonArray.getJSONObject(i).getString("OPT3").trim();
                                            String opt4 = jsonArray.getJSONObject(i).getString("OPT4").trim();
                                            String opt5 = jsonArray.getJSONObject(i).getString("OPT5").trim();
                                            String opt6 = jsonArray.getJSONObject(i).getString("OPT6").trim();
                                            String opt7 = jsonArray.getJSONObject(i).getString("OPT7").trim();
                                            String opt8 = jsonArray.getJSONObject(i).getString("OPT8").trim();
                                            String corrans = jsonArray.getJSONObject(i).getString("CORRECT_ANSWER").trim();
                                            String essayid = jsonArray.getJSONObject(i).getString("ESSAY_ID").trim();
                                            String subjname = jsonArray.getJSONObject(i).getString("SUBJECT_NAME").trim();
                                            String qntype = jsonArray.getJSONObject(i).getString("QUESTION_TYPE").trim();
                                            String rightmarks = jsonArray.getJSONObject(i).getString("RIGHT_MARKS").trim();
                                            String wrongmarks = jsonArray.getJSONObject(i).getString("WRONG_MARKS").trim();
                                            String essaydetails = jsonArray.getJSONObject(i).getString("EASSY_DETAILS").trim();
                                            String studentansresp = "";

                                            String optb1 = "";
                                            String optb2 = "";
                                            String optb3 = "";
                                            String optb4 = "";
                                            String optb5 = "";
                                            String optb6 = "";
                                            String optb7 = "";
                                            String optb8 = "";
                                            // The OPTB fields are optional and default to an empty
                                            // string when absent.
                                            if(jsonArray.getJSONObject(i).has("OPTB1")){
                                                optb1 = jsonArray.getJSONObject(i).getString("OPTB1").trim();
                                            }
                                            if(jsonArray.getJSONObject(i).has("OPTB2")){
                                                optb2 = jsonArray.getJSONObject(i).getString("OPTB2").trim();
                                            }
                                            if(jsonArray.getJSONObject(i).has("OPTB3")){
                                                optb3 = jsonArray.getJSONObject(i).getString("OPTB3").trim();
                                            }
                                            if(jsonArray.getJSONObject(i).has("OPTB4")){
                                                optb4 = jsonArray.getJSONObject(i).getString("OPTB4").trim();
                                            }
                                            if(jsonArray.getJSONObject(i).has("OPTB5")){
                                                optb5 = jsonArray.getJSONObject(i).getString("OPTB5").trim();
                                            }
                                            if(jsonArray.getJSONObject(i).has("OPTB6")){
                                                optb6 = jsonArray.getJSONObject(i).getString("OPTB6").trim();
                                            }
                                            if(jsonArray.getJSONObject(i).has("OPTB7")){
                                                optb7 = jsonArray.getJSONObject(i).getString("OPTB7").trim();
                                            }
                                            if(jsonArray.getJSONObject(i).has("OPTB8")){
                                                optb8 = jsonArray.getJSONObject(i).getString("OPTB8").trim();
                                            }

                                            // Review data starts neutral: time taken and review
                                            // mark "0", and an empty student answer.
                                            String qntimetaken = "0";
                                            String qnreviewmark = "0";

                                            QuestionObject questionObject = new QuestionObject();
                                            // The primary id is the test id, a '|' and the 0-based
                                            // position, so it is unique within one test.
                                            questionObject.setID_PRIMARY(testid + "|" + i);
                                            questionObject.setTEST_ID(testid);
                                            questionObject.setQN_ID(qnid);
                                            questionObject.setQUESTION_TEXT(qntxt);
                                            questionObject.setOPT1(opt1);
                                            questionObject.setOPT2(opt2);
                                            questionObject.setOPT3(opt3);
                                            questionObject.setOPT4(opt4);
                                            questionObject.setOPT5(opt5);
                                            questionObject.setOPT6(opt6);
                                            questionObject.setOPT7(opt7);
                                            questionObject.setOPT8(opt8);
                                            questionObject.setCORRECT_ANSWER(corrans);
                                            questionObject.setESSAY_ID(essayid);
                                            questionObject.setSUBJECT_NAME(subjname);
                                            questionObject.setQUESTION_TYPE(qntype);
                                            questionObject.setRIGHT_MARKS(rightmarks);
                                            questionObject.setWRONG_MARKS(wrongmarks);
                                            questionObject.setEASSY_DETAILS(essaydetails);
                                            questionObject.setSTUDENT_ANSWER_RESPONSE(studentansresp);
                                            questionObject.setOPTB1(optb1);
                                            questionObject.setOPTB2(optb2);
                                            questionObject.setOPTB3(optb3);
                                            questionObject.setOPTB4(optb4);
                                            questionObject.setOPTB5(optb5);
                                            questionObject.setOPTB6(optb6);
                                            questionObject.setOPTB7(optb7);
                                            questionObject.setOPTB8(optb8);
                                            questionObject.setQN_TIME_TAKEN(qntimetaken);
                                            questionObject.setQN_REVIEW_MARK(qnreviewmark);
                                            questionObject.setSTUDENT_EMAILID(AppPreferenceManager.getInstance(context).getString("userEmail", ""));

                                            questionObjectArrayList.add(questionObject);

                                        }


                                        // Solutions are requested only after the questions parse,
                                        // so drawQuestionsView always sees both lists.
                                        getPoolQuestionsSolution();


                                    } else {
                                        Utils.showAlertDialog(context, "Something Went Wrong!");
                                        // A non-success result shows the alert and then closes the
                                        // screen.
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only a timeout or an unknown host opens NoInternetActivity. Other
                        // failures just dismiss the dialog and leave the screen hidden.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {

                            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        }

    }


    // Pool QUESTIONS Solution.............
    private void getPoolQuestionsSolution(){
        String lang;
        if (language.equalsIgnoreCase("English")) {
            lang = "1";
        } else {
            lang = "2";
        }

        String parameter = "{\"testId\":\"" + testObj.getTestId() + "\",\"language\":\"" + lang + "\"}";
        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "jsonForTestSolQuiz",parameter);

        callgetPoolQuestionsSolution(postDataStr);
    }


    private void callgetPoolQuestionsSolution(String data) {
        if (Utils.networkAvailable(context)) {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getpoolquestionssolutions(data).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Response<String> response, Retrofit retrofit) {

                        dismissProgressDialog();
                        try {

                            String poolquestionresponsesolution = response.body();

                            if (poolquestionresponsesolution != null) {

                                // Cleared only once a body has arrived, so a null reply leaves the
                                // earlier solutions in place.
                                questionMobileSolutionArrayList.clear();

                                try {
                                    JSONObject obj = new JSONObject(poolquestionresponsesolution);
                                    String result = obj.getString("result").trim();
                                    if (result.equalsIgnoreCase("success")) {
                                        JSONArray jsonArray = new JSONArray(obj.getString("data"));
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            // SOLUTION is required for each entry, and entry i
                                            // becomes the solution for question i.
                                            String SOLUTION = jsonArray.getJSONObject(i).getString("SOLUTION").trim();

                                            questionMobileSolutionArrayList.add(SOLUTION);
                                        }

                                        // Last step of the service chain: both lists are ready, so
                                        // the screen can be built.
                                        drawQuestionsView();

                                    } else {
                                        Utils.showAlertDialog(context, "Something Went Wrong!");
                                        // A non-success result shows the alert and then closes the
                                        // screen, as in the question step.
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // As in the question request, only a timeout or an unknown host opens
                        // NoInternetActivity.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {

                            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        }

    }






    // Downloads the question list of the test
    public class getQuestionsEnglish extends AsyncTask<String, String, String> {
        /**
         * Set by doInBackground and read again in onPostExecute, where it holds the same value as
         * the res argument.
         */
        String result;
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the dialog shows before the download
            // starts.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // The test id is Base64 text. Its decoded UTF-8 form becomes part of the file name.
            byte[] data = Base64.decode(testObj.getTestId(), Base64.DEFAULT);
            String decodedtestId = null;
            try {
                decodedtestId = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = null;

            // The folder is sample_client_id for sample tests and the stored clientId otherwise.
            // The file name adds _H for Hindi.
            if (isSample.equalsIgnoreCase("1")){
                if (language.trim().equalsIgnoreCase("English")) {
                    url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + sample_client_id + "/Autoupdate/test/Mobile" + decodedtestId + ".json";
                } else if (language.trim().equalsIgnoreCase("Hindi")) {
                    url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + sample_client_id + "/Autoupdate/test/Mobile_H" + decodedtestId + ".json";
                }
            }else {
                if (language.trim().equalsIgnoreCase("English")) {
                    url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/Autoupdate/test/Mobile" + decodedtestId + ".json";
                } else if (language.trim().equalsIgnoreCase("Hindi")) {
                    url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/Autoupdate/test/Mobile_H" + decodedtestId + ".json";
                }
            }

            // The request runs synchronously, which is allowed because doInBackground runs off the
            // main thread.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            try {
                okhttp3.Response response = client.newCall(request).execute();
                // The whole body is read into a string. An IOException leaves result null, which
                // onPostExecute reports with a toast.
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return result;

        }

        @Override
        protected void onPostExecute(String res) {

            dismissProgressDialog();
            // onPostExecute runs on the main thread, so the shared list and the views can be
            // changed safely here.
            if (result != null) {

                // Cleared only after a body arrived, so a failed download keeps the earlier
                // questions.
                questionObjectArrayList.clear();

                try {
                    // The file body is the JSON array itself, whereas the service chain gets the
                    // array inside a data field.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        String testid = testObj.getTestId().trim();
                        String qnid = jsonArray.getJSONObject(i).getString("QN_ID").trim();

                        String qntxt = jsonArray.getJSONObject(i).getString("QUESTION_TEXT").trim();

                        String opt1 = jsonArray.getJSONObject(i).getString("OPT1").trim();
                        String opt2 = jsonArray.getJSONObject(i).getString("OPT2").trim();
                        String opt3 = jsonArray.getJSONObject(i).getString("OPT3").trim();
                        String opt4 = jsonArray.getJSONObject(i).getString("OPT4").trim();
                        String opt5 = jsonArray.getJSONObject(i).getString("OPT5").trim();
                        String opt6 = jsonArray.getJSONObject(i).getString("OPT6").trim();
                        String opt7 = jsonArray.getJSONObject(i).getString("OPT7").trim();
                        String opt8 = jsonArray.getJSONObject(i).getString("OPT8").trim();
                        String corrans = jsonArray.getJSONObject(i).getString("CORRECT_ANSWER").trim();

                        String essayid = jsonArray.getJSONObject(i).getString("ESSAY_ID").trim();
                        String subjname = jsonArray.getJSONObject(i).getString("SUBJECT_NAME").trim();
                        String qntype = jsonArray.getJSONObject(i).getString("QUESTION_TYPE").trim();
                        String rightmarks = jsonArray.getJSONObject(i).getString("RIGHT_MARKS").trim();
                        String wrongmarks = jsonArray.getJSONObject(i).getString("WRONG_MARKS").trim();
                        String essaydetails = jsonArray.getJSONObject(i).getString("EASSY_DETAILS").trim();
                        String studentansresp = "";

                        String optb1 = "";
                        String optb2 = "";
                        String optb3 = "";
                        String optb4 = "";
                        String optb5 = "";
                        String optb6 = "";
                        String optb7 = "";
                        String optb8 = "";
                        if(jsonArray.getJSONObject(i).has("OPTB1")){
                            optb1 = jsonArray.getJSONObject(i).getString("OPTB1").trim();
                        }
                        if(jsonArray.getJSONObject(i).has("OPTB2")){
                            optb2 = jsonArray.getJSONObject(i).getString("OPTB2").trim();
                        }
                        if(jsonArray.getJSONObject(i).has("OPTB3")){
                            optb3 = jsonArray.getJSONObject(i).getString("OPTB3").trim();
                        }
                        if(jsonArray.getJSONObject(i).has("OPTB4")){
                            optb4 = jsonArray.getJSONObject(i).getString("OPTB4").trim();
                        }
                        if(jsonArray.getJSONObject(i).has("OPTB5")){
                            optb5 = jsonArray.getJSONObject(i).getString("OPTB5").trim();
                        }
                        if(jsonArray.getJSONObject(i).has("OPTB6")){
                            optb6 = jsonArray.getJSONObject(i).getString("OPTB6").trim();
                        }
                        if(jsonArray.getJSONObject(i).has("OPTB7")){
                            optb7 = jsonArray.getJSONObject(i).getString("OPTB7").trim();
                        }
                        if(jsonArray.getJSONObject(i).has("OPTB8")){
                            optb8 = jsonArray.getJSONObject(i).getString("OPTB8").trim();
                        }

                        String qntimetaken = "0";
                        String qnreviewmark = "0";

                        QuestionObject questionObject = new QuestionObject();
                        // Same primary id as in the service chain: the test id, a '|' and the
                        // position.
                        questionObject.setID_PRIMARY(testid + "|" + i);
                        questionObject.setTEST_ID(testid);
                        questionObject.setQN_ID(qnid);
                        questionObject.setQUESTION_TEXT(qntxt);
                        questionObject.setOPT1(opt1);
                        questionObject.setOPT2(opt2);
                        questionObject.setOPT3(opt3);
                        questionObject.setOPT4(opt4);
                        questionObject.setOPT5(opt5);
                        questionObject.setOPT6(opt6);
                        questionObject.setOPT7(opt7);
                        questionObject.setOPT8(opt8);
                        questionObject.setCORRECT_ANSWER(corrans);
                        questionObject.setESSAY_ID(essayid);
                        questionObject.setSUBJECT_NAME(subjname);
                        questionObject.setQUESTION_TYPE(qntype);
                        questionObject.setRIGHT_MARKS(rightmarks);
                        questionObject.setWRONG_MARKS(wrongmarks);
                        questionObject.setEASSY_DETAILS(essaydetails);
                        questionObject.setSTUDENT_ANSWER_RESPONSE(studentansresp);
                        questionObject.setOPTB1(optb1);
                        questionObject.setOPTB2(optb2);
                        questionObject.setOPTB3(optb3);
                        questionObject.setOPTB4(optb4);
                        questionObject.setOPTB5(optb5);
                        questionObject.setOPTB6(optb6);
                        questionObject.setOPTB7(optb7);
                        questionObject.setOPTB8(optb8);
                        questionObject.setQN_TIME_TAKEN(qntimetaken);
                        questionObject.setQN_REVIEW_MARK(qnreviewmark);
                        questionObject.setSTUDENT_EMAILID(AppPreferenceManager.getInstance(context).getString("userEmail",""));

                        questionObjectArrayList.add(questionObject);
                    }


                    // The solution download starts only after the questions parse, keeping the two
                    // lists in the same order.
                    new getMobileSolutionEnglish().execute();


                }   catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure only shows a toast, and the content stays hidden.
                    Toast.makeText(SolutionReportPager.this, "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(SolutionReportPager.this, "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
            }
        }

    }


    //get_MobileSolution
    public class getMobileSolutionEnglish extends AsyncTask<String, String, String> {
        String result;
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            byte[] data = Base64.decode(testObj.getTestId(), Base64.DEFAULT);
            String decodedtestId = null;
            try {
                decodedtestId = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = null;
            // Same folder choice as the question download, with MobileSolution file names, plus _H
            // for Hindi.
            if (isSample.equalsIgnoreCase("1")){
                if (language.trim().equalsIgnoreCase("English")) {
                    url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + sample_client_id + "/Autoupdate/test/MobileSolution" + decodedtestId + ".json";
                } else if (language.trim().equalsIgnoreCase("Hindi")) {
                    url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + sample_client_id + "/Autoupdate/test/MobileSolution_H" + decodedtestId + ".json";
                }
            }else{
                if (language.trim().equalsIgnoreCase("English")) {
                    url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/Autoupdate/test/MobileSolution" + decodedtestId + ".json";
                } else if (language.trim().equalsIgnoreCase("Hindi")) {
                    url = "https://s3-ap-southeast-1.amazonaws.com/gw-thinksaas-deploy/" + AppPreferenceManager.getInstance(context).getString("clientId", "") + "/Autoupdate/test/MobileSolution_H" + decodedtestId + ".json";
                }
            }

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            try {
                okhttp3.Response response = client.newCall(request).execute();
                // The body is read whole. An IOException leaves result null, which onPostExecute
                // reports.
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

                // Cleared only when a body arrived, so a failed download leaves the earlier
                // solutions in place.
                questionMobileSolutionArrayList.clear();

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Entry i's SOLUTION goes with question i.
                        String SOLUTION = jsonArray.getJSONObject(i).getString("SOLUTION").trim();

                        questionMobileSolutionArrayList.add(SOLUTION);
                    }

                    // Last step of the download chain: both lists are ready, so the screen is
                    // built.
                    drawQuestionsView();

                }   catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SolutionReportPager.this, "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(SolutionReportPager.this, "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }



    //CustomListAdapter
    public class CustomListAdapter extends BaseAdapter {

        /**
         * Points to the activity's shared question list, not a copy; the status colours come from
         * the outer status and time lists.
         */
        private ArrayList<QuestionObject> items;

        private Context context;
        public CustomListAdapter(Context context, ArrayList<QuestionObject> items) {
            this.context = context;
            this.items = items;
        }


        @Override
        public int getCount() {
            // One cell per question, so the status and time lists must cover every position up to
            // this count.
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

            // Reuses a recycled cell when there is one, so each branch below must set both the
            // text colour and the background.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.review_grid_row, parent, false);
            }

            TextView review_qno_txt = (TextView) convertView.findViewById(R.id.review_qno_txt);
            // The three branches cover every case: remaining ("l" with time "0"), attempted (any
            // status other than "l") and skipped ("l" with another time), the same split used by
            // the counts above the grid.
            if(quesStatusarray.get(position).toString().trim().equalsIgnoreCase("l") && timeDiffarray.get(position).toString().trim().equalsIgnoreCase("0")){
                review_qno_txt.setTextColor(Color.parseColor("#000000"));
                int sdk = android.os.Build.VERSION.SDK_INT;
                // setBackground only exists from JELLY_BEAN onward, so older devices use the
                // deprecated setBackgroundDrawable.
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    review_qno_txt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.review_ques_remaining_border) );
                } else {
                    review_qno_txt.setBackground(context.getResources().getDrawable(R.drawable.review_ques_remaining_border));
                }

            }else if(!quesStatusarray.get(position).toString().trim().equalsIgnoreCase("l")){
                review_qno_txt.setTextColor(Color.parseColor("#FFFFFF"));
                int sdk = android.os.Build.VERSION.SDK_INT;
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    review_qno_txt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.review_ques_attempted_border) );
                } else {
                    review_qno_txt.setBackground(context.getResources().getDrawable(R.drawable.review_ques_attempted_border));
                }

            }else if(quesStatusarray.get(position).toString().trim().equalsIgnoreCase("l") && !timeDiffarray.get(position).toString().trim().equalsIgnoreCase("0")){
                review_qno_txt.setTextColor(Color.parseColor("#FFFFFF"));
                int sdk = android.os.Build.VERSION.SDK_INT;
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    review_qno_txt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.review_ques_skipped_border) );
                } else {
                    review_qno_txt.setBackground(context.getResources().getDrawable(R.drawable.review_ques_skipped_border));
                }

            }

            // The label is the 1-based question number, so position 0 shows "1".
            int qno = position + 1;
            review_qno_txt.setText(String.valueOf(qno));

            return convertView;
        }

    }



    /**
     * Every page change goes through here, so the subject label, the dropdown index and the
     * bookmark icon always follow the page shown.
     */
    public void setCurrentIteminPager(int newpage){
        viewPager.setCurrentItem(newpage,false);
        // Reads back the pager's current item, rather than newpage, so the refresh describes the
        // page actually shown.
        checkmarkorunmarkreview(viewPager.getCurrentItem());

    }



}

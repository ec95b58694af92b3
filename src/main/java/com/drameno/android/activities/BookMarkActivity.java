/*
 * Shows the user's bookmarked questions one at a time in a pager and lets them filter the
 * questions by language and test name, page through them, or remove the current bookmark. onCreate
 * themes the screen and requests the bookmark list. callgetBookmarkQuestions stores the response
 * and rebuilds questionObjectArrayList from it. On the first successful load it calls
 * drawQuestionsView, which wires the filter dialogs and buttons and attaches the adapter. Removing
 * a bookmark posts the test's remaining serial numbers through callupdateBookmark, whose success
 * reloads the list. The pager, the filters and the removal all read the shared list and response
 * fields.
 */
package com.drameno.android.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drameno.android.R;
import com.drameno.android.adapters.BookMarkQuestionPagerAdaptor;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.BookMarkSingleQuestionObject;
import com.drameno.android.pojos.BookmarkResponse;
import com.drameno.android.views.CustomViewPager;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Retrofit;

/**
 * Screen state is kept in fields that the async callbacks and click listeners share.
 * bookmarkResponse holds the full server data and questionObjectArrayList holds the filtered view
 * of it. The two selection indexes pick the active filters. Each path that changes the visible
 * questions clears and refills the same list object, then notifies the adapter. All of this runs
 * on the main thread, from lifecycle calls, click listeners and the Retrofit callbacks.
 */
public class BookMarkActivity extends BaseActivity {

    /**
     * Assigned in drawQuestionsView, not in onCreate, so it stays null until the first successful
     * load. getItem, changepage and the remove button read it only after that point.
     */
    CustomViewPager viewPager;
    /**
     * Last response from getBookmarkQuestions, replaced on every response, including a null body.
     * Every filter change rebuilds the visible list from this object rather than asking the server
     * again. The remove button also reads it to find all serial numbers of a test, whatever filter
     * is active.
     */
    BookmarkResponse bookmarkResponse;
    /**
     * Questions currently shown, in response order, after the language and test-name filters.
     * Index i here is page i of the pager, so viewPager.getCurrentItem() indexes it directly. It
     * is cleared and refilled in place, never reassigned, and each refill is followed by
     * notifyDataSetChanged or a new adapter built over it.
     */
    ArrayList<BookMarkSingleQuestionObject> questionObjectArrayList = new ArrayList<>();
    /**
     * Built over questionObjectArrayList in drawQuestionsView. It is rebuilt over the emptied list
     * when the server reports a result other than success.
     */
    BookMarkQuestionPagerAdaptor bookMarkQuestionPagerAdaptor;


    @Bind(R.id.img_previousbtn)
    ImageView img_previousbtn;

    /**
     * Paired with ll_no_bookmark: both are hidden until a response arrives. After that, only one
     * of them is made visible, depending on whether the result was success.
     */
    @Bind(R.id.mainbookmark_rl)
    RelativeLayout mainbookmark_rl;


    @Bind(R.id.ll_no_bookmark)
    LinearLayout ll_no_bookmark;

    @Bind(R.id.img_nextbtn)
    ImageView img_nextbtn;

    @Bind(R.id.img_checkbtn)
    ImageView img_checkbtn;

    @Bind(R.id.ll_bottom_icons)
    RelativeLayout ll_bottom_icons;

    @Bind(R.id.language_filter_dropdown)
    TextView language_filter_dropdown;

    @Bind(R.id.test_name_filter_dropdown)
    TextView test_name_filter_dropdown;


    /**
     * True until the first successful load. It makes callgetBookmarkQuestions call
     * drawQuestionsView once, then only refresh the adapter on later loads. A response that is not
     * success leaves it true, so the next success still builds the view.
     */
    Boolean firsttime;

    /**
     * Labels for the language dialog, built in drawQuestionsView. Index 0 selects the plain
     * question fields and any other index selects the _H fields.
     */
    String[] language_array;

    /**
     * Dialog labels with "All" at index 0, followed by the distinct test names. It stays null
     * until drawQuestionsView runs, and callgetBookmarkQuestions treats null as the "All" filter.
     */
    String[] test_name_array;

    /**
     * Index into language_array of the applied language filter. It starts at 0, the plain fields,
     * and changes only when the language dialog's OK is pressed. The Temp field holds the dialog's
     * pending choice.
     */
    int selectedLanguage = 0;
    int selectedLanguageTemp = 0;

    /**
     * Index into test_name_array of the applied test-name filter. 0 means "All". Like the language
     * pair, the Temp field holds the pending dialog choice until OK copies it here.
     */
    int selectedTestname = 0;
    int selectedTestnameTemp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // FLAG_SECURE makes Android treat the window as secure: its content is kept out of
            // screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_bookmark);
            // Binding has to follow setContentView, because ButterKnife looks the ids up in the
            // inflated layout. Every @Bind field used below depends on it.
            ButterKnife.bind(this);

            // Both content areas start hidden so nothing shows until the bookmark request answers.
            // The response handler then reveals one of them.
            mainbookmark_rl.setVisibility(View.GONE);
            ll_no_bookmark.setVisibility(View.GONE);


            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();

            // Colors the toolbar and status bar and sets the screen title through the shared Utils
            // helper, using the action bar just installed from the toolbar.
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Bookmarks");


            // A stored theme text color of "0" selects white text and white icons; any other value
            // selects black. The check trims and ignores case, so " 0 " also counts as white.
            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
            } else {
                toolbar.setTitleTextColor(Color.parseColor("#000000"));
            }

            String backColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. An
            // exception here jumps to the catch at the end of onCreate, and the bookmark request
            // below is then not sent.
            ll_bottom_icons.setBackgroundColor(Color.parseColor(backColor));

            // Chooses the bottom bar icon set to match the title color. White icons are paired
            // with a "0" text color, so the icons contrast with the bar background set above.
            if (textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

                img_previousbtn.setImageResource(R.mipmap.previous_white);
                img_nextbtn.setImageResource(R.mipmap.next_white);
                img_checkbtn.setImageResource(R.mipmap.bookmark_selected_white);
            } else {
                toolbar.setTitleTextColor(Color.parseColor("#000000"));


                img_previousbtn.setImageResource(R.mipmap.previous_black);
                img_nextbtn.setImageResource(R.mipmap.next_black);
                img_checkbtn.setImageResource(R.mipmap.bookmark_selected_black);

            }

            // Must be true before the first response arrives, so that the first success builds the
            // pager and listeners through drawQuestionsView.
            firsttime = true;

            selectedLanguage = 0;


            // Loads every bookmark with empty parameters. Filtering is done on the device from the
            // stored response, not by the request.
            String paramData = "{}";
            String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getBookmarkQuestions", paramData);
            // The call returns at once and the result arrives in a Retrofit callback. onCreate
            // therefore ends with both content areas still hidden and, with a network, a progress
            // dialog showing.
            callgetBookmarkQuestions(postDataStr);


        } catch (Exception e) {
            // Any failure while setting up, including a color that cannot be parsed, is only
            // printed. The activity stays open with whatever state was reached.
            e.printStackTrace();
        }

    }

    /**
     * Returns the page index offset from the current one, such as 3 for an offset of +1 on page 2.
     * The result is not range-checked here; changepage checks the bounds before using it.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Runs after bookmarkResponse and questionObjectArrayList have been filled.
     * callgetBookmarkQuestions calls it only on the first successful load. It builds the two
     * filter dialogs, the navigation and remove listeners, then attaches the adapter and shows the
     * question area. Any exception is caught at the end, which can leave the question area hidden.
     */
    public void drawQuestionsView() {
        try {
            // The two language labels give language_array = ["English", "Hindi"]. Index 0 maps to
            // the plain getters and index 1 to the _H getters in every rebuild loop.
            String languagename = "English#Hindi";
            int total_count = languagename.split("#").length;
            language_array = new String[total_count];
            language_array = languagename.split("#");


            language_filter_dropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Choose Language");

                    // Tapping a row only sets selectedLanguageTemp. selectedLanguage changes on
                    // OK, so Cancel leaves the filter unchanged; the Temp starts from it at each
                    // opening, so a row tapped before a Cancel is not applied by a later OK.
                    int selected = selectedLanguage;
                    selectedLanguageTemp = selectedLanguage;
                    // setSingleChoiceItems opens the dialog with the applied language checked.
                    // Each tap in the list only records the pending index.
                    builder.setSingleChoiceItems(language_array, selected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedLanguageTemp = which;
                        }
                    });
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Commits the pending choice. The label is then set from the index: 0
                            // shows "English" and anything else shows "Hindi".
                            selectedLanguage = selectedLanguageTemp;

                            if (selectedLanguage == 0) {
                                language_filter_dropdown.setText("English");
                            } else {
                                language_filter_dropdown.setText("Hindi");
                            }


                            // The test-name filter stays as chosen, so both filters apply
                            // together. test_name_array is filled further down in
                            // drawQuestionsView, which finishes before any click can reach this
                            // handler.
                            String filter_test_name = test_name_array[selectedTestname];

                            // The list is emptied and refilled in place so the adapter sees the
                            // new contents after notifyDataSetChanged. The same selection logic
                            // appears in the test-name handler and in callgetBookmarkQuestions. A
                            // change to which entries pass, or which fields are copied, must be
                            // made in all three places to keep them in step.
                            questionObjectArrayList.clear();
                            for (int i = 0; i < bookmarkResponse.getData().getBookmarkDetail().size(); i++) {

                                // Language 0 copies the plain fields and skips an entry whose
                                // trimmed QUESTION_TEXT is empty. A question that has no text in
                                // the chosen language is therefore left out of that language's
                                // list.
                                if (selectedLanguage == 0) {
                                    if (!(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim().isEmpty())) {

                                        // "All" keeps every entry that has text. Otherwise an
                                        // entry is kept only when its trimmed TEST_NAME equals the
                                        // chosen name, ignoring case. For example, "Mock 1"
                                        // matches an entry named " mock 1 ".
                                        if (filter_test_name.equalsIgnoreCase("All")) {
                                            BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                            obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                            obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                            obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                            obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                            obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim());
                                            obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1().trim());
                                            obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2().trim());
                                            obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3().trim());
                                            obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4().trim());
                                            obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5().trim());
                                            obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6().trim());
                                            obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7().trim());
                                            obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8().trim());
                                            obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1().trim());
                                            obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2().trim());
                                            obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3().trim());
                                            obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4().trim());
                                            obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5().trim());
                                            obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6().trim());
                                            obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7().trim());
                                            obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8().trim());
                                            obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER().trim());
                                            obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION().trim());
                                            obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID().trim());
                                            obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS().trim());
                                            // Every string is trimmed on copy, so each getter used
                                            // here must return a non-null value. Otherwise trim
                                            // throws, the catch of the outer try gets it, and the
                                            // list is left partly rebuilt.
                                            questionObjectArrayList.add(obj);
                                        } else {
                                            if (bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim().equalsIgnoreCase(filter_test_name)) {
                                                BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                                obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                                obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                                obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                                obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                                obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim());
                                                obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1().trim());
                                                obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2().trim());
                                                obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3().trim());
                                                obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4().trim());
                                                obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5().trim());
                                                obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6().trim());
                                                obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7().trim());
                                                obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8().trim());
                                                obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1().trim());
                                                obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2().trim());
                                                obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3().trim());
                                                obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4().trim());
                                                obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5().trim());
                                                obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6().trim());
                                                obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7().trim());
                                                obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8().trim());
                                                obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER().trim());
                                                obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION().trim());
                                                obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID().trim());
                                                obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS().trim());
                                                questionObjectArrayList.add(obj);
                                            }
                                        }
                                    }
                                } else {

                                    // The Hindi branch takes question text, options, answer,
                                    // solution and essay fields from the _H getters. SERIAL_NO,
                                    // TEST_ID, TEST_NAME and QUESTION_TYPE still come from the
                                    // shared fields, so removal and the test-name filter work the
                                    // same in both languages.
                                    if (!(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim().isEmpty())) {

                                        if (filter_test_name.equalsIgnoreCase("All")) {
                                            BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                            obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                            obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                            obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                            obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                            obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim());
                                            obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1_H().trim());
                                            obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2_H().trim());
                                            obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3_H().trim());
                                            obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4_H().trim());
                                            obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5_H().trim());
                                            obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6_H().trim());
                                            obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7_H().trim());
                                            obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8_H().trim());
                                            obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1_H().trim());
                                            obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2_H().trim());
                                            obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3_H().trim());
                                            obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4_H().trim());
                                            obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5_H().trim());
                                            obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6_H().trim());
                                            obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7_H().trim());
                                            obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8_H().trim());
                                            obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER_H().trim());
                                            obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION_H().trim());
                                            obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID_H().trim());
                                            obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS_H().trim());
                                            questionObjectArrayList.add(obj);
                                        } else {
                                            if (bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim().equalsIgnoreCase(filter_test_name)) {
                                                BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                                obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                                obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                                obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                                obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                                obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim());
                                                obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1_H().trim());
                                                obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2_H().trim());
                                                obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3_H().trim());
                                                obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4_H().trim());
                                                obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5_H().trim());
                                                obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6_H().trim());
                                                obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7_H().trim());
                                                obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8_H().trim());
                                                obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1_H().trim());
                                                obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2_H().trim());
                                                obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3_H().trim());
                                                obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4_H().trim());
                                                obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5_H().trim());
                                                obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6_H().trim());
                                                obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7_H().trim());
                                                obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8_H().trim());
                                                obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER_H().trim());
                                                obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION_H().trim());
                                                obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID_H().trim());
                                                obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS_H().trim());
                                                questionObjectArrayList.add(obj);
                                            }
                                        }
                                    }

                                }


                            }
                            // Tells the pager the shared list changed. The current page index is
                            // not reset, so the pager keeps its position where the new list
                            // allows.
                            bookMarkQuestionPagerAdaptor.notifyDataSetChanged();

                        }
                    });
                    // A null listener lets Cancel just close the dialog. selectedLanguage keeps
                    // its value, and the pending index is reset the next time the dialog opens.
                    builder.setNegativeButton("Cancel", null);

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });


            /***** Filter by testname **/


            ArrayList<String> testNamearray = new ArrayList<>();
            // Names are collected from every bookmark entry, whatever the language. A test whose
            // questions exist only in one language still appears in the list and can yield no
            // questions under the other language.
            for (int i = 0; i < bookmarkResponse.getData().getBookmarkDetail().size(); i++) {
                testNamearray.add(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
            }

            // Passing through a HashSet removes exact duplicates but gives no fixed order, so the
            // names can appear in any order after "All". The comparison is case-sensitive: "Mock"
            // and "mock" become two entries, yet the filter's ignore-case match makes both select
            // the same questions.
            HashSet<String> listToSet = new HashSet<>(testNamearray);
            List<String> listWithoutDuplicates = new ArrayList<>(listToSet);

            String test_name_all = TextUtils.join("#", listWithoutDuplicates);

            // "All" is forced to index 0, the default of selectedTestname. Example: names "A",
            // "B", "A" give "A#B", then "All#A#B", then three entries. With no entries, the join
            // is empty, and split drops the trailing empty piece of "All#", leaving just ["All"].
            test_name_all = "All#" + test_name_all;
            int testname_total_count = test_name_all.split("#").length;
            test_name_array = new String[testname_total_count];
            test_name_array = test_name_all.split("#");


            test_name_filter_dropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Choose Test Name");

                    // Same pending-then-commit pattern as the language dialog: the applied index
                    // is preselected and the Temp copy is reset on each opening.
                    int selected = selectedTestname;
                    selectedTestnameTemp = selectedTestname;
                    builder.setSingleChoiceItems(test_name_array, selected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedTestnameTemp = which;
                        }
                    });
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedTestname = selectedTestnameTemp;

                            // The array is built once and not rebuilt on later reloads. A name
                            // stays listed after its last bookmark is removed and then selects an
                            // empty list, while saved indexes keep pointing at the same names.
                            String filter_test_name = test_name_array[selectedTestname];

                            test_name_filter_dropdown.setText(filter_test_name);

                            // Rebuilds with the current language and the newly chosen test name,
                            // using the same selection rules as the language dialog.
                            questionObjectArrayList.clear();

                            for (int i = 0; i < bookmarkResponse.getData().getBookmarkDetail().size(); i++) {

                                if (selectedLanguage == 0) {
                                    if (!(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim().isEmpty())) {

                                        if (filter_test_name.equalsIgnoreCase("All")) {
                                            BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                            obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                            obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                            obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                            obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                            obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim());
                                            obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1().trim());
                                            obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2().trim());
                                            obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3().trim());
                                            obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4().trim());
                                            obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5().trim());
                                            obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6().trim());
                                            obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7().trim());
                                            obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8().trim());
                                            obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1().trim());
                                            obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2().trim());
                                            obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3().trim());
                                            obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4().trim());
                                            obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5().trim());
                                            obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6().trim());
                                            obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7().trim());
                                            obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8().trim());
                                            obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER().trim());
                                            obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION().trim());
                                            obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID().trim());
                                            obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS().trim());
                                            questionObjectArrayList.add(obj);
                                        } else {
                                            if (bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim().equalsIgnoreCase(filter_test_name)) {
                                                BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                                obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                                obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                                obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                                obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                                obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim());
                                                obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1().trim());
                                                obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2().trim());
                                                obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3().trim());
                                                obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4().trim());
                                                obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5().trim());
                                                obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6().trim());
                                                obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7().trim());
                                                obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8().trim());
                                                obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1().trim());
                                                obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2().trim());
                                                obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3().trim());
                                                obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4().trim());
                                                obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5().trim());
                                                obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6().trim());
                                                obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7().trim());
                                                obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8().trim());
                                                obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER().trim());
                                                obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION().trim());
                                                obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID().trim());
                                                obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS().trim());
                                                questionObjectArrayList.add(obj);
                                            }
                                        }
                                    }
                                } else {

                                    if (!(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim().isEmpty())) {

                                        if (filter_test_name.equalsIgnoreCase("All")) {
                                            BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                            obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                            obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                            obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                            obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                            obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim());
                                            obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1_H().trim());
                                            obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2_H().trim());
                                            obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3_H().trim());
                                            obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4_H().trim());
                                            obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5_H().trim());
                                            obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6_H().trim());
                                            obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7_H().trim());
                                            obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8_H().trim());
                                            obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1_H().trim());
                                            obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2_H().trim());
                                            obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3_H().trim());
                                            obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4_H().trim());
                                            obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5_H().trim());
                                            obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6_H().trim());
                                            obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7_H().trim());
                                            obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8_H().trim());
                                            obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER_H().trim());
                                            obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION_H().trim());
                                            obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID_H().trim());
                                            obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS_H().trim());
                                            questionObjectArrayList.add(obj);
                                        } else {
                                            if (bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim().equalsIgnoreCase(filter_test_name)) {
                                                BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                                obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                                obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                                obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                                obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                                obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim());
                                                obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1_H().trim());
                                                obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2_H().trim());
                                                obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3_H().trim());
                                                obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4_H().trim());
                                                obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5_H().trim());
                                                obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6_H().trim());
                                                obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7_H().trim());
                                                obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8_H().trim());
                                                obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1_H().trim());
                                                obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2_H().trim());
                                                obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3_H().trim());
                                                obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4_H().trim());
                                                obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5_H().trim());
                                                obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6_H().trim());
                                                obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7_H().trim());
                                                obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8_H().trim());
                                                obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER_H().trim());
                                                obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION_H().trim());
                                                obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID_H().trim());
                                                obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS_H().trim());
                                                questionObjectArrayList.add(obj);
                                            }
                                        }
                                    }

                                }


                            }
                            // Refreshes the pager from the refilled list. With zero matches, the
                            // pager shows no pages while the question area stays visible.
                            bookMarkQuestionPagerAdaptor.notifyDataSetChanged();

                        }
                    });
                    builder.setNegativeButton("Cancel", null);

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });

            img_previousbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons are disabled before paging, so repeated taps cannot queue
                    // several moves. changepage re-enables them at once at a boundary, or after a
                    // 500 ms delay after a move.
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
                    try {
                        // The pager position indexes the filtered list directly. If the list is
                        // empty, get throws IndexOutOfBoundsException, the catch below prints it,
                        // and no request is sent.
                        BookMarkSingleQuestionObject bookMarkSingleQuestionObject = questionObjectArrayList.get(viewPager.getCurrentItem());

                        String test_id_old = bookMarkSingleQuestionObject.getTEST_ID().trim();

                        String serialno_remove = bookMarkSingleQuestionObject.getSERIAL_NO().trim();

                        ArrayList<String> serialnoarray = new ArrayList<>();

                        // Collects the serial numbers of every bookmark in the same test from the
                        // full response, regardless of the active filters. The test id is compared
                        // trimmed and ignoring case.
                        for (int i = 0; i < bookmarkResponse.getData().getBookmarkDetail().size(); i++) {
                            if (bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim().equalsIgnoreCase(test_id_old)) {
                                serialnoarray.add(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO());
                            }
                        }

                        // ArrayList.remove(Object) drops only the first equal string. It must
                        // match exactly, as it is compared with equals on the string as returned
                        // by getSERIAL_NO.
                        serialnoarray.remove(serialno_remove);
                        String bookmarktemp = TextUtils.join("#", serialnoarray);
                        Log.e("bookmarktemp", "" + bookmarktemp);
                        // Example: test "T1" has serials 3, 7 and 9 and the shown question is 7,
                        // which gives {"testId":"T1","bookmark":"3#9"}. The request thus carries
                        // the test's remaining bookmarks, not the removed one. With only one
                        // bookmark in the test, the value is empty.
                        String paramData = "{\"testId\":\"" + test_id_old + "\",\"bookmark\":\"" + bookmarktemp + "\"}";
                        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "updateBookmark", paramData);
                        // The response handler does not touch the local list. The question
                        // disappears only when the reload that follows a successful update
                        // rebuilds the list.
                        callupdateBookmark(postDataStr, test_id_old, serialno_remove);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Assigned here, after the listeners above. Those listeners read the field when
            // clicked, not when created, so the order does not matter to them.
            viewPager = (CustomViewPager) findViewById(R.id.test_pager);

            // Swiping is set to none on the custom pager. Moving between questions is left to the
            // previous and next buttons.
            viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);

            // The adapter is given the same list instance that every rebuild clears and refills.
            // That is why the rebuild paths only call notifyDataSetChanged.
            bookMarkQuestionPagerAdaptor = new BookMarkQuestionPagerAdaptor(context, questionObjectArrayList);
            viewPager.setAdapter(bookMarkQuestionPagerAdaptor);
            // Starts at the first question without animation. The call below repeats the same jump
            // through the helper.
            viewPager.setCurrentItem(0, false);

            //Set current item zero in viewPager
            setCurrentIteminPager(0);


            // The question area is revealed only after the pager has an adapter, even when the
            // filtered list is empty.
            mainbookmark_rl.setVisibility(View.VISIBLE);
            ll_no_bookmark.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the update built by the remove button. testid and serialNo are passed in but not read
     * here. With no network it returns without a request and gives no feedback, unlike
     * callgetBookmarkQuestions, which opens NoInternetActivity.
     */
    private void callupdateBookmark(String postDataStr, String testid, String serialNo) {
        if (Utils.networkAvailable(context)) {

            final retrofit.Call<String> responseCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).savebookmark(postDataStr);
            responseCall.enqueue(new retrofit.Callback<String>() {
                @Override
                public void onResponse(retrofit.Response<String> response, Retrofit retrofit) {
                    // The body is read as a raw string and parsed by hand. A null body, such as
                    // from an error status, leaves the screen unchanged.
                    final String bookmarkobj = response.body();
                    if (bookmarkobj != null) {
                        try {

                            JSONObject obj = new JSONObject(bookmarkobj);
                            // The JSON must have a "result" key; getString throws JSONException
                            // when a key is missing, and the catch then skips the reload. Any
                            // result other than "success" also leaves the list unchanged.
                            if (obj.getString("result").equalsIgnoreCase("success")) {
                                // The response's ACCESS_TOKEN is saved before the reload request
                                // is built. A success body without that key throws here, so no
                                // reload follows.
                                AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", obj.getString("ACCESS_TOKEN"));

                                String paramData = "{}";
                                String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getBookmarkQuestions", paramData);
                                // Reloads from the server instead of editing the local list. After
                                // firsttime is false, the reload refreshes the list with the
                                // current filters and notifies the adapter.
                                callgetBookmarkQuestions(postDataStr);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Network failures are only printed; no message is shown and the list keeps
                    // the removed question.
                    t.printStackTrace();
                }

            });
        }
    }


    /**
     * Moves the pager one page in the given direction, expected to be "next" or "previous" in any
     * case. It also controls when the previous and next buttons are enabled again. Any other
     * action moves nothing but still schedules the re-enable.
     */
    public void changepage(String action) {
        int page = viewPager.getCurrentItem();
        if (action.equalsIgnoreCase("next")) {
            // At the last page there is nothing to move to, so the buttons are re-enabled at once.
            // Example: with 5 questions on page 4, 4 >= 4 returns. An empty list gives 0 >= -1,
            // which also returns.
            if (page >= (questionObjectArrayList.size() - 1)) {
                img_previousbtn.setEnabled(true);
                img_nextbtn.setEnabled(true);
                return;
            } else {
                setCurrentIteminPager(getItem(+1));
            }
        } else if (action.equalsIgnoreCase("previous")) {
            // The first page has no previous page, so the buttons are re-enabled at once and
            // nothing moves.
            if (page == 0) {
                img_previousbtn.setEnabled(true);
                img_nextbtn.setEnabled(true);
                return;
            } else {
                setCurrentIteminPager(getItem(-1));
            }
        }

        // After a real move, the buttons stay disabled for 500 ms. This caps paging at about two
        // moves per second. The Handler is created on the main thread, so the Runnable runs there.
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

        switch (item.getItemId()) {

            // The toolbar's up arrow behaves like the back key. The switch then falls through to
            // the superclass result.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only calls the superclass; back finishes the activity as usual.
        super.onBackPressed();
    }


    // get bookmark questions
    private void callgetBookmarkQuestions(String postDataStr) {
        // Without a network, NoInternetActivity is opened with the REQUEST_NO_INTERNET code, and
        // no progress dialog is shown.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                // The progress dialog stays up until one of the two callbacks dismisses it.
                showProgressDialog();
                final retrofit.Call<BookmarkResponse> responseCall = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getBookmarkQuestions(postDataStr);
                responseCall.enqueue(new retrofit.Callback<BookmarkResponse>() {
                    @Override
                    public void onResponse(retrofit.Response<BookmarkResponse> response, Retrofit retrofit) {
                        // Dismissed first, so the dialog closes even if handling the body throws
                        // below.
                        dismissProgressDialog();
                        try {
                            bookmarkResponse = response.body();
                            if (bookmarkResponse != null) {
                                // Only a result of "success" fills the list. Any other result,
                                // trimmed and compared ignoring case, is treated as having no
                                // bookmarks.
                                if (bookmarkResponse.getResult().trim().equalsIgnoreCase("success")) {

                                    questionObjectArrayList.clear();

                                    // On the first load test_name_array is still null, so every
                                    // test is kept. On later loads, the test name the user applied
                                    // is kept across the reload.
                                    String filter_test_name = null;
                                    if (test_name_array == null) {
                                        filter_test_name = "All";
                                    } else {
                                        filter_test_name = test_name_array[selectedTestname];
                                    }


                                    // Same language and test-name selection as the two dialog
                                    // handlers, applied to the fresh response with the currently
                                    // applied filters.
                                    for (int i = 0; i < bookmarkResponse.getData().getBookmarkDetail().size(); i++) {

                                        if (selectedLanguage == 0) {
                                            if (!(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim().isEmpty())) {

                                                if (filter_test_name.equalsIgnoreCase("All")) {
                                                    BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                                    obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                                    obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                                    obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                                    obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                                    obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim());
                                                    obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1().trim());
                                                    obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2().trim());
                                                    obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3().trim());
                                                    obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4().trim());
                                                    obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5().trim());
                                                    obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6().trim());
                                                    obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7().trim());
                                                    obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8().trim());
                                                    obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1().trim());
                                                    obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2().trim());
                                                    obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3().trim());
                                                    obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4().trim());
                                                    obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5().trim());
                                                    obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6().trim());
                                                    obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7().trim());
                                                    obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8().trim());
                                                    obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER().trim());
                                                    obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION().trim());
                                                    obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID().trim());
                                                    obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS().trim());
                                                    questionObjectArrayList.add(obj);
                                                } else {
                                                    if (bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim().equalsIgnoreCase(filter_test_name)) {
                                                        BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                                        obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                                        obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                                        obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                                        obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                                        obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT().trim());
                                                        obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1().trim());
                                                        obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2().trim());
                                                        obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3().trim());
                                                        obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4().trim());
                                                        obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5().trim());
                                                        obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6().trim());
                                                        obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7().trim());
                                                        obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8().trim());
                                                        obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1().trim());
                                                        obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2().trim());
                                                        obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3().trim());
                                                        obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4().trim());
                                                        obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5().trim());
                                                        obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6().trim());
                                                        obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7().trim());
                                                        obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8().trim());
                                                        obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER().trim());
                                                        obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION().trim());
                                                        obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID().trim());
                                                        obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS().trim());
                                                        questionObjectArrayList.add(obj);
                                                    }
                                                }
                                            }
                                        } else {

                                            if (!(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim().isEmpty())) {

                                                if (filter_test_name.equalsIgnoreCase("All")) {
                                                    BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                                    obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                                    obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                                    obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                                    obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                                    obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim());
                                                    obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1_H().trim());
                                                    obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2_H().trim());
                                                    obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3_H().trim());
                                                    obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4_H().trim());
                                                    obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5_H().trim());
                                                    obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6_H().trim());
                                                    obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7_H().trim());
                                                    obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8_H().trim());
                                                    obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1_H().trim());
                                                    obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2_H().trim());
                                                    obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3_H().trim());
                                                    obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4_H().trim());
                                                    obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5_H().trim());
                                                    obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6_H().trim());
                                                    obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7_H().trim());
                                                    obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8_H().trim());
                                                    obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER_H().trim());
                                                    obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION_H().trim());
                                                    obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID_H().trim());
                                                    obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS_H().trim());
                                                    questionObjectArrayList.add(obj);
                                                } else {
                                                    if (bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim().equalsIgnoreCase(filter_test_name)) {
                                                        BookMarkSingleQuestionObject obj = new BookMarkSingleQuestionObject();
                                                        obj.setSERIAL_NO(bookmarkResponse.getData().getBookmarkDetail().get(i).getSERIAL_NO().trim());
                                                        obj.setTEST_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_ID().trim());
                                                        obj.setTEST_NAME(bookmarkResponse.getData().getBookmarkDetail().get(i).getTEST_NAME().trim());
                                                        obj.setQUESTION_TYPE(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TYPE().trim());
                                                        obj.setQUESTION_TEXT(bookmarkResponse.getData().getBookmarkDetail().get(i).getQUESTION_TEXT_H().trim());
                                                        obj.setOPT1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT1_H().trim());
                                                        obj.setOPT2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT2_H().trim());
                                                        obj.setOPT3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT3_H().trim());
                                                        obj.setOPT4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT4_H().trim());
                                                        obj.setOPT5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT5_H().trim());
                                                        obj.setOPT6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT6_H().trim());
                                                        obj.setOPT7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT7_H().trim());
                                                        obj.setOPT8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPT8_H().trim());
                                                        obj.setOPTB1(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB1_H().trim());
                                                        obj.setOPTB2(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB2_H().trim());
                                                        obj.setOPTB3(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB3_H().trim());
                                                        obj.setOPTB4(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB4_H().trim());
                                                        obj.setOPTB5(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB5_H().trim());
                                                        obj.setOPTB6(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB6_H().trim());
                                                        obj.setOPTB7(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB7_H().trim());
                                                        obj.setOPTB8(bookmarkResponse.getData().getBookmarkDetail().get(i).getOPTB8_H().trim());
                                                        obj.setCORRECT_ANSWER(bookmarkResponse.getData().getBookmarkDetail().get(i).getCORRECT_ANSWER_H().trim());
                                                        obj.setSOLUTION(bookmarkResponse.getData().getBookmarkDetail().get(i).getSOLUTION_H().trim());
                                                        obj.setESSAY_ID(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_ID_H().trim());
                                                        obj.setEASSY_DETAILS(bookmarkResponse.getData().getBookmarkDetail().get(i).getEASSY_DETAILS_H().trim());
                                                        questionObjectArrayList.add(obj);
                                                    }
                                                }
                                            }
                                        }


                                    }


                                    // The first success builds the pager and the listeners. Later
                                    // successes only show the question area and notify the
                                    // existing adapter, so listeners are not added twice.
                                    if (firsttime) {
                                        firsttime = false;
                                        drawQuestionsView();
                                    } else {
                                        mainbookmark_rl.setVisibility(View.VISIBLE);
                                        ll_no_bookmark.setVisibility(View.GONE);
                                        // The question area is shown again here because a previous
                                        // response that was not success may have hidden it.
                                        bookMarkQuestionPagerAdaptor.notifyDataSetChanged();
                                    }

                                } else {

                                    // no bookmarks
                                    ll_no_bookmark.setVisibility(View.VISIBLE);
                                    // Hides the questions and empties the shared list, then gives
                                    // the pager a fresh adapter over the empty list.
                                    mainbookmark_rl.setVisibility(View.GONE);

                                    questionObjectArrayList.clear();
                                    bookMarkQuestionPagerAdaptor = new BookMarkQuestionPagerAdaptor(context, questionObjectArrayList);
                                    // viewPager is assigned only in drawQuestionsView, so this
                                    // needs a previous successful load. Before one, the call
                                    // throws, and the catch below ends the callback with the
                                    // no-bookmark layout already visible.
                                    viewPager.setAdapter(bookMarkQuestionPagerAdaptor);
                                }
                            } else {
                                // A null body, which Retrofit gives for an error status or
                                // unreadable content, is reported with a generic alert. The
                                // previous list and layout stay as they were.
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
                        // Timeouts and unresolved hosts open NoInternetActivity. Any other failure
                        // only dismisses the progress dialog, leaving both content areas as they
                        // were.
                        if (t instanceof SocketTimeoutException) {
                            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
                        } else if (t instanceof UnknownHostException) {
                            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
                        }
                    }

                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Jumps straight to the page with smoothScroll false, so there is no animation. Both the
     * initial setup and changepage move the pager through this helper.
     */
    public void setCurrentIteminPager(int item) {

        // Set current item in pager
        viewPager.setCurrentItem(item, false);
    }


}

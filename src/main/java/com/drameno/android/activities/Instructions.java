/*
 * Shows a test's HTML instructions and starts the test once the user taps start. onCreate reads
 * the test from the intent and colors the toolbar and button from stored theme values. If pending
 * update data is saved for this user and test, it is sent before getInstructions is called; with
 * none stored, getInstructions runs at once. The instructions response fills the fields
 * btn_Start_Click reads, which lead to gotoTestPage, sometimes through a language dialog. Network
 * loss opens the no-internet screen under two request codes, and onActivityResult turns its result
 * into a retry or a finish.
 */
package com.drameno.android.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drameno.android.R;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.TestResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class Instructions extends BaseActivity {
    WebView myWebView;
    /**
     * Raw JSON body of the last instructions response, passed unchanged to the test page; null
     * until a response arrives.
     */
    String instructionResponse;
    /**
     * Copied from testSetting.data in the response and forwarded to the test page.
     */
    String testFlag;
    /**
     * Remaining attempts as a string from testStatus.data; parsed as an int on start, so while it
     * is still null the parse throws and the click is swallowed by its catch.
     */
    String Testleft;

    /**
     * Language picked in the dialog; it stays null until a radio button is changed, and it is kept
     * if the dialog is shown again.
     */
    String lang;
    /**
     * "0" means English only and "1" means a saved or chosen language; any other value makes the
     * start button do nothing.
     */
    String multipleLang;
    /**
     * Test passed under "TestObj"; its id, random sequence and type drive every request and the
     * choice of next screen.
     */
    TestResponse.TestDetail testObj;
    @Bind(R.id.btn_Start)
    Button btn_Start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any exception during setup, such as a null testObj from a missing extra, is only logged,
        // leaving the screen partly set up.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_instructions);
            ButterKnife.bind(this);

            String testName = getIntent().getStringExtra("testName");
            String testId = getIntent().getStringExtra("testId");
            testObj = (TestResponse.TestDetail) getIntent().getSerializableExtra("TestObj");

            myWebView = (WebView) findViewById(R.id.instructionwebview);
            myWebView.getSettings().setJavaScriptEnabled(true);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // The title comes from the test object, not from the testName extra read above.
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), testObj.getTestName());

            // Stored text color "0" selects white text; anything else, including an empty value,
            // selects black.
            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (textColor.trim().equalsIgnoreCase("0"))
                toolbar.setTitleTextColor(Color.WHITE);
            else
                toolbar.setTitleTextColor(Color.BLACK);

            String backColor = AppPreferenceManager.getInstance(context).getString("theme_backgroundColor", "");
            // An empty or unparsable stored color makes parseColor throw, which skips the rest of
            // setup into the catch.
            btn_Start.setBackgroundColor(Color.parseColor(backColor));

            if (textColor.trim().equalsIgnoreCase("0"))
                btn_Start.setTextColor(Color.WHITE);
            else
                btn_Start.setTextColor(Color.BLACK);

            // Pending test data for this user and test is sent first; otherwise instructions are loaded directly
            String key = AppPreferenceManager.getInstance(context).getString("userEmail", "") + "#" + testObj.getTestId().trim() + "#updateTestData";
            // For user email E and test id " 42 " the key is "E#42#updateTestData", because the id
            // is trimmed.
            String updateTestDataStr = AppPreferenceManager.getInstance(context).getString(key, "");

            if (updateTestDataStr.length() == 0) {
                Log.e("updateTestDataStr", "empty");
                // For example, test id 42 and sequence 1 give
                // {"testId":"42","randomSequence":"1"}.
                String parameter = "{\"testId\":\"" + testObj.getTestId() + "\",\"randomSequence\":\"" + testObj.getRandomSequence() + "\"}";
                String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getAllTestService", parameter);
                getInstructions(postDataStr);
            } else
                callupdateTestData(updateTestDataStr);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the stored pending data; on success it stores the new access token and removes the
     * pending entry, then moves on to loading the instructions.
     */
    private void callupdateTestData(String data) {
        // With no network, nothing is sent yet. Request code 1502 is handled in onActivityResult:
        // an OK result sends the pending data again, and any other result closes this screen.
        if (!Utils.networkAvailable(this)) {
            gotoActivity(NoInternetActivity.class, 1502);
        } else {
            showProgressDialog();
            Call<String> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).updateTestData(data);
            call.enqueue(new retrofit.Callback<String>() {
                @Override
                public void onResponse(Response<String> response, Retrofit retrofit) {
                    dismissProgressDialog();
                    String updateTestDataResponse = response.body();

                    // A null body skips the token update and the cleanup but still reaches the
                    // instructions request below.
                    if (updateTestDataResponse != null) {
                        try {
                            JSONObject obj = new JSONObject(updateTestDataResponse);
                            String result = obj.getString("result");
                            // Only a "success" result removes the pending entry; with any other
                            // result it stays stored and is sent again the next time this screen
                            // is created.
                            if (result.trim().equalsIgnoreCase("success")) {
                                // If ACCESS_TOKEN is absent, getString throws, the catch runs, and
                                // the pending entry is kept.
                                String ACCESS_TOKEN = obj.getString("ACCESS_TOKEN");
                                AppPreferenceManager.getInstance(Instructions.this).saveString("ACCESS_TOKEN", ACCESS_TOKEN);
                                String key = AppPreferenceManager.getInstance(context).getString("userEmail", "") + "#" + testObj.getTestId().trim() + "#updateTestData";
                                AppPreferenceManager.getInstance(context).clear(key);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Whatever the server answered, the instructions are requested next.
                    String parameter = "{\"testId\":\"" + testObj.getTestId() + "\",\"randomSequence\":\"" + testObj.getRandomSequence() + "\"}";
                    String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getAllTestService", parameter);
                    getInstructions(postDataStr);
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    dismissProgressDialog();
                    // The data could not be sent, so the no-internet screen offers to send it again.
                    gotoActivity(NoInternetActivity.class, 1502);
                }
            });
        }
    }


    /**
     * Starts the test only while attempts remain. When multiple languages are allowed, a language
     * saved earlier for this user and test is reused; otherwise the dialog asks.
     */
    @OnClick(R.id.btn_Start)
    public void btn_Start_Click() {
        try {

            if (Integer.parseInt(Testleft) > 0) {
                if (multipleLang.trim().equalsIgnoreCase("0")) {
                    gotoTestPage("English");
                } else if (multipleLang.trim().equalsIgnoreCase("1")) {
                    String email=AppPreferenceManager.getInstance(context).getString("userEmail","");
                    // The language key is the email, then "?", then the untrimmed test id, e.g.
                    // "E?42"; the dialog's OK button writes the same key.
                    String  tesId ="?"+ testObj.getTestId();
                    String selected_language = AppPreferenceManager.getInstance(context).getString(email+tesId, "");
                    if (selected_language.length() != 0) {
                        gotoTestPage(selected_language);
                    } else {
                        showRadioButtonDialog();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a language dialog with English checked; the check-change listener records the choice
     * in lang, and OK saves it and opens the test.
     */
    private void showRadioButtonDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.language_radiobutton_dialog);
        final RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.radio_group);
        // English is checked before the listener is attached, so this check leaves lang unchanged.
        rg.check(R.id.eng);

        // A choice made in an earlier showing of the dialog is restored.
        if (lang == "English") {
            rg.check(R.id.eng);
        } else if (lang == "Hindi") {
            rg.check(R.id.hindi);
        }
        dialog.show();

        // The OK button is found by position as child 4 of the radio group, so the layout's child
        // order must stay fixed.
        Button okBtn = (Button) rg.getChildAt(4);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tesId ="?"+ testObj.getTestId();
                String email=AppPreferenceManager.getInstance(context).getString("userEmail","");
                // lang is still null when the user confirms without changing the selection, which
                // means English is still checked, so English is saved.
                if (lang == null) {
                    lang = "English";
                    AppPreferenceManager.getInstance(context).saveString(email+tesId, "English");
                    gotoTestPage("English");
                }
                else if (lang == "English") {
                    AppPreferenceManager.getInstance(context).saveString(email+tesId, "English");
                    gotoTestPage("English");
                }
                else if (lang == "Hindi") {
                    AppPreferenceManager.getInstance(context).saveString(email+tesId, "Hindi");
                    gotoTestPage("Hindi");
                }
                // The dialog is dismissed after gotoTestPage has already started the next screen
                // and finished this one.
                dialog.dismiss();
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Children 2 and 3 of the group are taken as the English and Hindi buttons by
                // position, matching the OK button's fixed index.
                RadioButton btnEng = (RadioButton) group.getChildAt(2);
                RadioButton btnHindi = (RadioButton) group.getChildAt(3);
                if (btnEng.getId() == checkedId) {
                    lang = "English";
                }
                else if (btnHindi.getId() == checkedId) {
                    lang = "Hindi";
                }
            }
        });
    }

    /**
     * Type "2" opens TestPager and type "3" opens TestPagerForSampleTypeTest; only these two types
     * have a target screen.
     */
    private void gotoTestPage(String lang) {
        Intent intent = null;
        if (testObj.getTestType().trim().equalsIgnoreCase("2"))
            intent = new Intent(context, TestPager.class);
        else if (testObj.getTestType().trim().equalsIgnoreCase("3"))
            intent = new Intent(context, TestPagerForSampleTypeTest.class);

        intent.putExtra("TestObj", testObj);
        intent.putExtra("instructionResponse", instructionResponse);
        intent.putExtra("language", lang);
        intent.putExtra("testFlag", testFlag);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        // Finishing here means Back from the test does not return to the instructions.
        finish();
    }

    /**
     * Posts the instructions request. The response supplies the HTML for the web view and the
     * Testleft, multipleLang and testFlag values the start button reads.
     */
    private void getInstructions(String data) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                Call<String> call = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).instructions(data);
                call.enqueue(new retrofit.Callback<String>() {
                    @Override
                    public void onResponse(Response<String> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            instructionResponse = response.body();
                            if (instructionResponse != null) {
                                try {
                                    // The expected layout is instruction.data.instruction for the
                                    // HTML, testStatus.data.Testleft, and
                                    // testSetting.data.multipleLang and testFlag. A missing key
                                    // throws, and every later step, including the HTML load, is
                                    // skipped, while fields already assigned keep their values.
                                    JSONObject returnObj = new JSONObject(instructionResponse);
                                    JSONObject instructionObj = returnObj.getJSONObject("instruction");

                                    JSONObject data = instructionObj.getJSONObject("data");
                                    String instructionstr = data.getString("instruction");

                                    JSONObject testStatusObj = returnObj.getJSONObject("testStatus");
                                    JSONObject data2 = testStatusObj.getJSONObject("data");
                                    Testleft = data2.getString("Testleft");

                                    JSONObject setting = returnObj.getJSONObject("testSetting");
                                    JSONObject data3 = setting.getJSONObject("data");
                                    multipleLang = data3.getString("multipleLang");
                                    testFlag = data3.getString("testFlag");


                                    String mime = "text/html";
                                    String encoding = "utf-8";
                                    // With a null base URL, the HTML string is rendered directly
                                    // as UTF-8 text/html.
                                    myWebView.loadDataWithBaseURL(null, instructionstr, mime, encoding, null);

                                    // Zero or negative attempts block the test; the alert cannot
                                    // be cancelled, and Okay closes the screen.
                                    if (Integer.parseInt(Testleft) <= 0) {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                        alertDialogBuilder
                                                .setMessage("Test Left is 0. Contact to your admin")
                                                .setCancelable(false)
                                                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                });

                                        alertDialogBuilder.show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeouts and unknown-host errors open the no-internet screen; other
                        // failures leave the screen without instructions.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so connectivity events
        // arrive only while the screen is in front.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Connectivity changes arrive as a Boolean; false opens the no-internet screen, and an OK
     * result from it reloads the instructions.
     */
    @Subscribe
    public void onEvent(Boolean isConnectedToInternet) {
        if (!isConnectedToInternet)
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Returning OK from the no-internet screen rebuilds the same request as onCreate
                // and loads the instructions again.
                case Constants.REQUEST_NO_INTERNET:
                    String parameter = "{\"testId\":\"" + testObj.getTestId() + "\",\"randomSequence\":\"" + testObj.getRandomSequence() + "\"}";
                    String postDataStr = Utils.getRequestDataString(context, "TEMbl", "getAllTestService", parameter);
                    getInstructions(postDataStr);
                    break;
                case 1502:
                    // The pending update data, still stored, is sent again.
                    String key = AppPreferenceManager.getInstance(context).getString("userEmail", "") + "#" + testObj.getTestId().trim() + "#updateTestData";
                    callupdateTestData(AppPreferenceManager.getInstance(context).getString(key, ""));
                    break;
            }
        } else {
            // A non-OK result from either no-internet request code closes this screen; results for
            // other request codes are ignored.
            if (requestCode == Constants.REQUEST_NO_INTERNET || requestCode == 1502) {
                finish();
            }
        }
    }
}

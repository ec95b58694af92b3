/*
 * Runs the sign-in screen, with two ways in: an email or enrollment number plus a password, or a
 * Facebook account. onCreate shapes the form from stored preferences and registers a Facebook
 * callback on callbackManager, which onActivityResult later feeds. The login button validates the
 * input and builds a checkLogin request; the Facebook path fetches the profile and builds a
 * checkMobileFbLogin request. Both requests go through the same Retrofit service and handle
 * success the same way: they save the access token and user details to preferences, then open
 * MyTest. Lost connectivity, whether seen before a call, from a timeout or host error, or from an
 * EventBus event, sends the user to NoInternetActivity.
 */
package com.drameno.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.drameno.android.R;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.LoginResponse;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

public class LoginActivity extends BaseActivity {

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate. The two layouts' hints
     * are later filled from preferences.
     */
    @Bind(R.id.email_TextInputLayout)
    TextInputLayout email_TextInputLayout;
    @Bind(R.id.password_TextInputLayout)
    TextInputLayout password_TextInputLayout;

    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.ll_sign_up)
    LinearLayout ll_sign_up;
    @Bind(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @Bind(R.id.tv_dont_have_account)
    TextView tv_dont_have_account;
    @Bind(R.id.tv_sign_in_only)
    TextView tv_sign_in_only;

    /**
     * Cached in onCreate. Loginbtn_click uses it to raise the keyboard on the field that failed
     * validation.
     */
    InputMethodManager imm;

    /**
     * Created in onCreate before the Facebook callback is registered with it. onActivityResult
     * passes it the Facebook login result so that callback fires.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, which leaves the screen with whatever was
        // set up before the throw.
        try {
            // The Facebook SDK is initialised first, before super.onCreate and the layout, ahead
            // of every Facebook call later in this method.
            FacebookSdk.sdkInitialize(getApplicationContext());
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // This must follow setContentView, because binding looks up the ids in the inflated
            // layout.
            ButterKnife.bind(this);
            // The sign-up row shows only when studentReg is exactly "1". A missing key reads as ""
            // and hides the row.
            if (AppPreferenceManager.getInstance(context).getString("studentReg", "").equals("1")) {
                ll_sign_up.setVisibility(View.VISIBLE);
            } else {
                ll_sign_up.setVisibility(View.GONE);
            }
            //set roboto
            Utils.setRobotoMediumFont(context, et_email);
            Utils.setRobotoMediumFont(context, et_password);
            Utils.setRobotoMediumFont(context, btn_login);
            Utils.setRobotoMediumFont(context, tv_sign_in_only);
            Utils.setRobotoMediumFont(context, tv_dont_have_account);
            Utils.setRobotoMediumFont(context, tv_forget_pwd);

            // The hint joins two labels stored in preferences: for example, "Email" and "Roll No"
            // give "Email / Roll No". With neither stored, the hint is just " / ". Validation
            // toasts later quote this hint as the field's name.
            String emailenrollstr = AppPreferenceManager.getInstance(context).getString("email_field_name", "") + " / " + AppPreferenceManager.getInstance(context).getString("enrollment_number_field_name", "");
            email_TextInputLayout.setHint(emailenrollstr);

            // Loginbtn_click quotes this hint back in its empty-password toast.
            String passwordstr = AppPreferenceManager.getInstance(context).getString("password_field_name", "");
            password_TextInputLayout.setHint(passwordstr);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor_MyTest(context, actionBar, getWindow(), "Sign In");
// background changes
            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // The title is white only for theme_textColor "0", with surrounding spaces allowed.
            // Any other value, including a missing key, gives black.
            if (textColor.trim().equalsIgnoreCase("0")) {
                //white
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                //black
                toolbar.setTitleTextColor(Color.BLACK);
            }
// end of background

            callbackManager = CallbackManager.Factory.create();
            // Facebook results reach this callback only through onActivityResult, which hands them
            // to callbackManager.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    GraphRequest request;
                    // A successful login yields only a token. This me request fetches the profile
                    // fields that callFacebookRegistration reads.
                    request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {
                                // The Facebook session is closed as soon as the profile arrives,
                                // and from here on only the JSON object is used. A null object
                                // throws inside callFacebookRegistration, and the exception is
                                // printed here.
                                LoginManager.getInstance().logOut();
                                callFacebookRegistration(object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //profile fields to request
                    Bundle parameters = new Bundle();
                    // These four names are the keys callFacebookRegistration reads. If Facebook
                    // leaves one out, such as email, getString throws there.
                    parameters.putString("fields", "id,first_name,last_name,email");
                    request.setParameters(parameters);
                    // The request is sent asynchronously, and onCompleted runs when the response
                    // arrives.
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    // Both cancel and error only log, so the user stays on the form with no
                    // message.
                    Log.e("onCancel", "onCancel");
                }

                @Override
                public void onError(FacebookException exception) {
                    exception.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Facebook sign-in request from the profile JSON. getString throws JSONException
     * when a key is absent, which ends in a toast. A key that is present but empty fails its
     * check, and the method returns with no message and no request. The name joins first and last
     * with a space: "Ann" and "Lee" give "Ann Lee".
     */
    private void callFacebookRegistration(JSONObject jsonObject) {
        try {
            if (jsonObject.getString("email") != null && !jsonObject.getString("email").isEmpty()) {
                if (jsonObject.getString("id") != null && !jsonObject.getString("id").isEmpty()) {
                    if (jsonObject.getString("first_name") != null && !jsonObject.getString("first_name").isEmpty()) {
                        if (jsonObject.getString("last_name") != null && !jsonObject.getString("last_name").isEmpty()) {
                            final String emailId = jsonObject.getString("email");
                            final String fbId = jsonObject.getString("id");
                            final String name = jsonObject.getString("first_name") + " " + jsonObject.getString("last_name");

                            // JSONObject.quote adds the surrounding quotes and escapes special
                            // characters, so a quote inside a name becomes \" and the payload
                            // stays valid JSON.
                            String parameter = "{\"emailId\":" + JSONObject.quote(emailId) + ",\"name\":" + JSONObject.quote(name) + ",\"fbId\":" + JSONObject.quote(fbId) + "}";

                            // The same helper builds the password login body, which differs only
                            // in its action name and parameter.
                            String postDataStr = Utils.getRequestDataString(context, "TEMbl", "checkMobileFbLogin", parameter);
                            getFacebookRegistration(postDataStr, emailId, fbId, name);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Facebook gave no email or name to sign in with", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This call must reach callbackManager, or the Facebook login result would never trigger
        // the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key, and the item still goes on to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void Frgtpswd_click() {
        gotoActivity(ForgetPassword.class);
    }

    @OnClick(R.id.btn_login)
    public void Loginbtn_click() {
        // Both values are trimmed, so a password made only of spaces counts as empty.
        String EMAIL = et_email.getText().toString().trim();
        String PASSWORD = et_password.getText().toString().trim();
        // The checks run in order and stop at the first failure. That failure gets a toast, and
        // its field gets focus and the keyboard.
        if (EMAIL.length() == 0) {
            Toast.makeText(this, "Enter Your " + email_TextInputLayout.getHint(), Toast.LENGTH_SHORT).show();
            et_email.requestFocus();
            imm.showSoftInput(et_email, InputMethodManager.SHOW_IMPLICIT);
        } else if (EMAIL.contains("@") && !Utils.isValidEmail(EMAIL)) {
            Toast.makeText(this, email_TextInputLayout.getHint() + " invalid", Toast.LENGTH_SHORT).show();
            et_email.requestFocus();
            imm.showSoftInput(et_email, InputMethodManager.SHOW_IMPLICIT);
        } else if (PASSWORD.length() == 0) {
            Toast.makeText(this, "Enter Your " + password_TextInputLayout.getHint(), Toast.LENGTH_SHORT).show();
            et_password.requestFocus();
            imm.showSoftInput(et_password, InputMethodManager.SHOW_IMPLICIT);
        } else if (PASSWORD.length() < 6) {
            Toast.makeText(this, "Minimum 6 Digit Allowed", Toast.LENGTH_SHORT).show();
            et_password.requestFocus();
            imm.showSoftInput(et_password, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Java requires UTF-8 support, so the catch is not expected to run. If it did, the
            // empty array would encode to an empty string.
            byte[] byteArray = new byte[0];
            try {
                byteArray = PASSWORD.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The encoding is Base64 without line breaks, so "abcdef" becomes "YWJjZGVm". Its
            // alphabet of letters, digits, +, / and = needs no JSON escaping. That is why it sits
            // between plain quotes, while the email goes through JSONObject.quote.
            String encodedString = new String(Base64.encode(byteArray, Base64.NO_WRAP));
            String parameter = "{\"email\":" + JSONObject.quote(et_email.getText().toString().toLowerCase().trim()) + ",\"password\":\"" + encodedString + "\"}";
            String postDataStr = Utils.getRequestDataString(context, "TEMbl", "checkLogin", parameter);
            getLoginData(postDataStr);
        }
    }

    /**
     * Posts the password login body. Without a network it opens NoInternetActivity and sends
     * nothing. Otherwise a progress dialog covers the asynchronous call, and both callbacks
     * dismiss it first thing.
     */
    private void getLoginData(final String data) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                // enqueue returns at once. Exceptions thrown while the call is being set up land
                // in the outer catch and are only printed.
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getlogin(data).enqueue(new retrofit.Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Response<LoginResponse> response, Retrofit retrofitInstance) {
                        dismissProgressDialog();
                        try {
                            LoginResponse loginResponse = response.body();
                            if (loginResponse != null) {
                                // The result is compared trimmed and case-insensitively. A value
                                // other than no_record, error or success closes the dialog and
                                // shows nothing.
                                if (loginResponse.getResult().toString().trim().equalsIgnoreCase("no_record")) {
                                    String message = loginResponse.getNo_record().getMsg().trim();
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                } else if (loginResponse.getResult().toString().trim().equalsIgnoreCase("error")) {
                                    String message = loginResponse.getError().getMsg().trim();
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                } else if (loginResponse.getResult().toString().trim().equalsIgnoreCase("success")) {
                                    //ACCESS_TOKEN
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", loginResponse.getACCESS_TOKEN().trim());
                                    // Success overwrites any earlier user's stored values. The
                                    // mobile number and course id are set to "", and missing
                                    // details get defaults below.
                                    AppPreferenceManager.getInstance(context).saveString("userEmail", loginResponse.getUserDetail().getEmail().trim());//email
                                    AppPreferenceManager.getInstance(context).saveString("userName", loginResponse.getUserDetail().getName().trim());
                                    AppPreferenceManager.getInstance(context).saveString("userMobileNumber", "");

                                    // A missing course is stored as "-NA-", while a missing batch
                                    // or profile picture becomes "".
                                    if (loginResponse.getUserDetail().getCourse() == null) {
                                        AppPreferenceManager.getInstance(context).saveString("userCourseName", "-NA-");
                                    } else {
                                        AppPreferenceManager.getInstance(context).saveString("userCourseName", loginResponse.getUserDetail().getCourse());
                                    }

                                    AppPreferenceManager.getInstance(context).saveString("userCourseId", "");

                                    if (loginResponse.getUserDetail().getBatch() == null) {
                                        AppPreferenceManager.getInstance(context).saveString("userbatch", "");
                                    } else {
                                        AppPreferenceManager.getInstance(context).saveString("userbatch", loginResponse.getUserDetail().getBatch().trim());
                                    }

                                    if (loginResponse.getUserDetail().getProfilePic() == null) {
                                        AppPreferenceManager.getInstance(context).saveString("userprofilePic", "");
                                    } else {
                                        AppPreferenceManager.getInstance(context).saveString("userprofilePic", loginResponse.getUserDetail().getProfilePic().trim());
                                    }
                                    // Reached only after every preference above has been written.
                                    gotoActivityAndClearTop(MyTest.class);
                                }
                            } else {
                                // A missing body gets a generic alert instead of a toast.
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception e) {
                            // A null field inside a success or message response throws here and is
                            // only printed. The dialog is already gone by then.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only a timeout or an unknown host counts as a lost connection. Any other
                        // failure is printed, and the user stays on the form with no message.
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

    @OnClick(R.id.ll_sign_up)
    public void SignUp_click() {
        gotoActivity(RegistrationActivity.class);
    }

// check internet connection
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume keeps one registration while the screen
        // is in front, so connectivity events are handled only then. EventBus rejects registering
        // the same subscriber twice, so the pairing matters.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnectedToInternet) {
        if (!isConnectedToInternet) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        }
    }
// end

//********************************** Facebook Login *****************************//

    private void getFacebookRegistration(final String data, final String email, final String fbid, final String name) {
        // Mirrors getLoginData for the Facebook body, with the same network check, progress dialog
        // and failure handling.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getFacebooklogin(data).enqueue(new retrofit.Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Response<LoginResponse> response, Retrofit retrofitInstance) {
                        dismissProgressDialog();
                        try {
                            LoginResponse loginResponse = response.body();
                            if (loginResponse != null) {
                                if (loginResponse.getResult().toString().trim().equalsIgnoreCase("no_record")) {
                                    String message = loginResponse.getNo_record().getMsg().trim();
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                } else if (loginResponse.getResult().toString().trim().equalsIgnoreCase("error")) {
                                    // Unlike getLoginData, this branch does not read the server's
                                    // error message and shows a fixed text instead.
                                    Toast.makeText(context, "Error Occured", Toast.LENGTH_LONG).show();
                                } else if (loginResponse.getResult().toString().trim().equalsIgnoreCase("success")) {
                                    //ACCESS_TOKEN
                                    AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", loginResponse.getACCESS_TOKEN().trim());
                                    // The email and name come from the Facebook profile passed in,
                                    // not from the response. Only the course, batch and picture
                                    // are read from userDetail.
                                    AppPreferenceManager.getInstance(context).saveString("userEmail", email);//email
                                    AppPreferenceManager.getInstance(context).saveString("userName", name);
                                    AppPreferenceManager.getInstance(context).saveString("userMobileNumber", "");

                                    if (loginResponse.getUserDetail().getCourse() == null) {
                                        AppPreferenceManager.getInstance(context).saveString("userCourseName", "-NA-");
                                    } else {
                                        AppPreferenceManager.getInstance(context).saveString("userCourseName", loginResponse.getUserDetail().getCourse());
                                    }

                                    AppPreferenceManager.getInstance(context).saveString("userCourseId", "");

                                    if (loginResponse.getUserDetail().getBatch() == null) {
                                        AppPreferenceManager.getInstance(context).saveString("userbatch", "");
                                    } else {
                                        AppPreferenceManager.getInstance(context).saveString("userbatch", loginResponse.getUserDetail().getBatch().trim());
                                    }

                                    if (loginResponse.getUserDetail().getProfilePic() == null) {
                                        AppPreferenceManager.getInstance(context).saveString("userprofilePic", "");
                                    } else {
                                        AppPreferenceManager.getInstance(context).saveString("userprofilePic", loginResponse.getUserDetail().getProfilePic().trim());
                                    }
                                    gotoActivityAndClearTop(MyTest.class);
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

}

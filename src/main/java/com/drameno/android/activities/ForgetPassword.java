/*
 * Lets a user request a password-reset email and shows a success view before returning to login.
 * The submit handler lowercases and trims the entered address, checks that it is non-empty and
 * matches emailPattern, then builds a sendForgotMail request for getForgotPwd. getForgotPwd checks
 * connectivity, posts the request asynchronously and maps the reply's result and status to an
 * alert, a toast or, on success, a flip of the ViewFlipper. After the flip, LoginActivity opens
 * 2.5 seconds later. Lost connectivity sends the user to NoInternetActivity, and a non-OK result
 * from it closes this screen.
 */
package com.drameno.android.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.drameno.android.R;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.ForgotPasswordResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ForgetPassword extends BaseActivity {

    EditText student_name_edit_text;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)+";
    TextView frgtbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_forget_password);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context, ab, getWindow(), "Forgot Password");
            String theme_textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            // A stored theme_textColor of "0" gives white title text; any other value, or a
            // missing preference, gives black.
            if (theme_textColor.trim().equalsIgnoreCase("0"))
                toolbar.setTitleTextColor(Color.WHITE);
            else
                toolbar.setTitleTextColor(Color.BLACK);

            student_name_edit_text = (EditText) findViewById(R.id.student_name_edit_text);

            frgtbtn = (TextView) findViewById(R.id.submit);
            frgtbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is lowercased before it is validated and sent, so the server
                    // always receives the lowercased form.
                    String EmailVerification = student_name_edit_text.getText().toString().toLowerCase().trim();
                    if (EmailVerification.length() == 0) {
                        Toast.makeText(context, "Enter registered email ID", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // String.matches requires the whole input to fit the pattern, so stray
                    // characters anywhere make it fail.
                    if (!EmailVerification.matches(emailPattern)) {
                        Toast.makeText(context, "Enter valid email", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The address goes into the JSON text as is, and the pattern has already
                    // limited it to letters, digits and . _ - @.
                    String params = "{\"emailOrRoll\":\"" + EmailVerification + "\",\"mode\":\"email\"}";
                    String postDataStr = Utils.getRequestDataString(context, "TEMbl", "sendForgotMail", params);
                    getForgotPwd(postDataStr);
                }
            });

            //"Password reset Successful" display message
            ImageView success_icon = (ImageView) findViewById(R.id.success_icon);
            // The fade-in animations start when the screen is created, before any reply has
            // arrived.
            Animation myFadeInAnimationicon = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            success_icon.startAnimation(myFadeInAnimationicon);
            TextView success_msg = (TextView) findViewById(R.id.password_reset_success_message);
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            success_msg.startAnimation(myFadeInAnimation);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    private void getForgotPwd(String data) {
        // With no network the request is not sent, and NoInternetActivity is started for a result
        // instead.
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        }
        else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).sendForgotMail(data).enqueue(new Callback<ForgotPasswordResponse>() {
                    @Override
                    public void onResponse(Response<ForgotPasswordResponse> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            ForgotPasswordResponse mForgotPwdResponse = response.body();
                            if (mForgotPwdResponse != null) {
                                // result is checked before status. "no_record" and "error" each
                                // show an alert, and only "success" goes on to inspect status. Any
                                // other result, in any case, shows nothing.
                                if (mForgotPwdResponse.getResult().trim().equalsIgnoreCase("no_record"))
                                    Utils.showAlertDialog(context, "Email match with any registered record failed");
                                else if (mForgotPwdResponse.getResult().trim().equalsIgnoreCase("error"))
                                    Utils.showAlertDialog(context,"Error Occured");
                                else if (mForgotPwdResponse.getResult().trim().equalsIgnoreCase("success")) {
                                    // Under a success result, status "0" shows a toast and "1"
                                    // shows the success view. Any other status does nothing.
                                    if (mForgotPwdResponse.getStatus().trim().equals("0"))
                                        Toast.makeText(context, "Invalid Email ID", Toast.LENGTH_LONG).show();
                                    else if (mForgotPwdResponse.getStatus().trim().equals("1")) {

                                        //Show the success view, then return to login
                                        final ViewFlipper vf = (ViewFlipper) findViewById(R.id.viewFlipper);
                                        // Moves the flipper to its next child view.
                                        vf.showNext();
                                        // Timer runs the task once on its own background thread
                                        // after 2500 ms. Cancelling inside run ends that thread
                                        // once the navigation call is made.
                                        final Timer timer = new Timer();
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                timer.cancel();
                                                gotoActivityAndClearTop(LoginActivity.class);
                                            }
                                        }, 2500);
                                    }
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
                        // Only timeouts and unknown hosts lead to NoInternetActivity; other
                        // failures are printed and the form stays as it was.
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
        // The toolbar home arrow acts like the back button, and the call still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration follows onResume and onPause, so only the visible screen reacts to
        // connectivity events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnectedToInternet) {
        if (!isConnectedToInternet)
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from NoInternetActivity does not resend the request, so the user must tap
        // submit again. A non-OK result for that request closes this screen.
        if(resultCode != RESULT_OK) {
            if (requestCode == Constants.REQUEST_NO_INTERNET) {
                finish();
            }
        }
    }

}

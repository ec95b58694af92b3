/*
 * Lets the user whose email is stored under userEmail change their password. onCreate binds the
 * form, styles the toolbar and fonts, and keeps an InputMethodManager used to reopen the keyboard
 * on a bad field. Tapping save runs SaveProfileData, which checks the fields in a fixed order,
 * Base64-encodes the old and new passwords and passes a setSecurityInfo request to
 * getResetPswdData. That method posts the request and reads result and status from the reply.
 * While the screen is resumed it listens on EventBus for connectivity changes, and returning from
 * NoInternetActivity closes it.
 */
package com.drameno.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drameno.android.R;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.RippleButton;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.ResetPswdResponse;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ResetPasswordActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, so they must not be used before that call.
     */
    @Bind(R.id.old_password_edit_text)
    EditText old_password_edit_text;
    @Bind(R.id.new_password_edit_text)
    EditText new_password_edit_text;
    @Bind(R.id.confirm_password_edit_text)
    EditText confirm_password_edit_text;
    @Bind(R.id.btn_SaveRestPswdData)
    RippleButton btn_SaveRestPswdData;

    /**
     * Trimmed field values; old_pwd and new_pwd are replaced by their Base64 form before the
     * request is built.
     */
    String old_pwd, new_pwd, confirm_pwd;
    ResetPswdResponse resetpswdresponse;

    /**
     * Used to show the keyboard on whichever field failed a check.
     */
    InputMethodManager imm;
    /**
     * The one progress dialog this screen shows; replaced on each showProgressDialog call.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.reset_password);
            // Bind ButterKnife.
            ButterKnife.bind(this);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context,ab,getWindow(),"Reset Password");

            String theme_text_color = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");

            // A stored theme_textColor of "0" gives a white title; any other value, including the
            // empty default, gives black.
            if(theme_text_color.trim().equalsIgnoreCase("0"))
            {
                toolbar.setTitleTextColor(Color.WHITE);
            }
            else
            {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            this.imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// initialize of keyboard

            Utils.setRobotoRegularFont(this.context,old_password_edit_text);
            Utils.setRobotoRegularFont(this.context,new_password_edit_text);
            Utils.setRobotoRegularFont(this.context,confirm_password_edit_text);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks run in this order and stop at the first failure: old password empty, old shorter than
     * 6, new empty, new shorter than 6, confirmation different from new. A failure shows a toast,
     * focuses that field and opens the keyboard. Values are trimmed first, so " abc123 " counts as
     * 6 characters.
     */
    @OnClick(R.id.btn_SaveRestPswdData)
    public void SaveProfileData() {

        old_pwd = old_password_edit_text.getText().toString().trim();
        new_pwd = new_password_edit_text.getText().toString().trim();
        confirm_pwd = confirm_password_edit_text.getText().toString().trim();
        if (old_password_edit_text.getText().toString().trim().isEmpty())
        {
            Toast.makeText(context, "Enter your old password", Toast.LENGTH_LONG).show();
            old_password_edit_text.requestFocus();// taking focus to the password field
            imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        }
        else if (old_password_edit_text.getText().toString().trim().length() < 6)
        {
            Toast.makeText(context, "Incorrect old password", Toast.LENGTH_LONG).show();
            old_password_edit_text.requestFocus();// taking focus to the password field
            imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        }
        else if (new_password_edit_text.getText().toString().trim().isEmpty())
        {

            Toast.makeText(context, "Enter your new password", Toast.LENGTH_LONG).show();
            new_password_edit_text.requestFocus();// taking focus to the password field
            imm.showSoftInput(new_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        }
        else if (new_password_edit_text.getText().toString().trim().length() < 6)
        {
            Toast.makeText(context, "Password should contain atleast 6 characters", Toast.LENGTH_LONG).show();
            new_password_edit_text.requestFocus();// taking focus to the password field
            imm.showSoftInput(new_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        }
        else if (!confirm_password_edit_text.getText().toString().trim().equals(new_password_edit_text.getText().toString().trim()))//confirm pwd does not equal new pwd
        {
            {
                Toast.makeText(context, "Confirm your new password", Toast.LENGTH_LONG).show();
                confirm_password_edit_text.requestFocus();// taking focus to the password field
                imm.showSoftInput(confirm_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        else
        {
        {
            // Start as empty arrays so they still hold a value if the UTF-8 conversion below
            // throws.
            byte pwdData1[] = new byte[0];
            byte pwdData2[] = new byte[0];
            try
            {
                pwdData1 = old_pwd.getBytes("UTF-8");
                pwdData2 = new_pwd.getBytes("UTF-8");
                confirm_pwd.getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            // NO_WRAP keeps the Base64 on one line, and its characters (letters, digits, +, / and
            // =) need no escaping inside the JSON string, e.g. "secret1" becomes "c2VjcmV0MQ==".
            old_pwd = new String(Base64.encode(pwdData1, Base64.NO_WRAP));
            new_pwd = new String(Base64.encode(pwdData2, Base64.NO_WRAP));

            // Base64 maps each byte sequence to a distinct string, so equal encodings mean the
            // trimmed old and new passwords are equal.
            if(new_pwd.equals(old_pwd))
            {
                Toast.makeText(context, "Old and new password can not be same", Toast.LENGTH_LONG).show();
                new_password_edit_text.requestFocus();// taking focus to the password field
                imm.showSoftInput(new_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
            }
            else
            {
                // Sends the email stored under userEmail (empty if none is stored) with both
                // encoded passwords, under the method name setSecurityInfo.
                String requestDataString = "{\"email\":\"" + AppPreferenceManager.getInstance(context).getString("userEmail", "") + "\",\"newPassword\":\"" + new_pwd + "\",\"oldPassword\":\"" + old_pwd + "\"}";
                String requestDataParam = Utils.getRequestDataString(context, "TEMbl", "setSecurityInfo", requestDataString);
                getResetPswdData(requestDataParam);
            }
        }
        }
    }


    /**
     * Posts the password change when a network is available; otherwise it only shows the
     * no-connection dialog and sends nothing.
     */
    private void getResetPswdData(String data) {
        if (Utils.networkAvailable(context)) {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).resetpswdresponse(data).enqueue(new Callback<ResetPswdResponse>() {
                @Override
                public void onResponse(Response<ResetPswdResponse> response, Retrofit retrofit)
                {
                    dismissProgressDialog();

                    resetpswdresponse = response.body();
                    if (resetpswdresponse != null)
                    {
                        // ACCESS_TOKEN from the reply is stored before result is checked, so it is
                        // saved for every non-null reply, including no_record and error ones.
                        AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", resetpswdresponse.getACCESS_TOKEN().toString().trim());

                        // result decides the branch: no_record and error show an alert. On
                        // success, status "0" is reported as an incorrect old password, and "1"
                        // confirms the change and closes the screen. Any other status shows
                        // nothing.
                        if (resetpswdresponse.getResult().toString().trim().equalsIgnoreCase("no_record"))
                        {
                            Utils.showAlertDialog(context,"No Record Found");

                        }
                        else if (resetpswdresponse.getResult().toString().trim().equalsIgnoreCase("error"))
                        {
                            Utils.showAlertDialog(context,"Error Occured");

                        }
                        else if (resetpswdresponse.getResult().toString().trim().equalsIgnoreCase("success"))
                        {
                            if(resetpswdresponse.getStatus().equals("0"))
                            {
                                Toast.makeText(context, "Incorrect old password", Toast.LENGTH_LONG).show();
                                old_password_edit_text.requestFocus();// taking focus to the password field
                                imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
                            }
                            else if(resetpswdresponse.getStatus().equals("1"))
                            {
                                Toast.makeText(context, "Password changed successfully", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    }
                    else
                    {
                        // A null body is reported to the user the same way as a network failure.
                        Toast.makeText(context, "Failed to reset password", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Throwable t)
                {
                    dismissProgressDialog();
                    t.printStackTrace();
                    Toast.makeText(context, "Failed to reset password", Toast.LENGTH_LONG).show();

                }
            });
        }
        else
        {
            Utils.showNoInterNetConnectionDialog(context,null);
        }
    }

    /**
     * Closes any dialog already showing before making a new one, so at most one progress dialog is
     * up. It cannot be cancelled with back, only closed by dismissProgressDialog.
     */
    @Override
    public void showProgressDialog() {
        try {
            dismissProgressDialog();
            dialog = new Dialog(context, R.style.TransparentDialog);
            View dialog_contentView = LayoutInflater.from(context).inflate(R.layout.layout_custom_progress_dialog, null);
            dialog.setContentView(dialog_contentView);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressDialog() {
        try {
            // Does nothing when no dialog was created yet or it is already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-------------------------------------EventBus---------------------------------------*/
    @Override
    public void onPause()
    {
        super.onPause();

        // Registration lasts only from onResume to onPause, so connectivity events are handled
        // only while the screen is in front; each register in onResume needs this matching
        // unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Boolean isConnectedToInternet)
    {
        // A false event opens NoInternetActivity; true events are ignored.
        if(!isConnectedToInternet)
        {
            gotoActivity(NoInternetActivity.class,Constants.REQUEST_NO_INTERNET);
        }
    }
    /*-------------------------------------EventBus----------------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches finish on REQUEST_NO_INTERNET, so whatever result NoInternetActivity
        // returns, this screen closes; other request codes change nothing here.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == Constants.REQUEST_NO_INTERNET)
            {
                finish();
            }
        }
        else
        {
            if(requestCode == Constants.REQUEST_NO_INTERNET)
            {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The up button acts as back, and the superclass still receives the item.
        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

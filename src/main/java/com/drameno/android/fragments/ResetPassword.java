/*
 * Collects the old, new and confirm passwords, validates them locally in a fixed order,
 * Base64-encodes the old and new values and posts them with the stored user email to a remote
 * service. onCreateView must run first, because it binds the fields and fetches the input method
 * manager that every failure branch uses to refocus a field and show the keyboard. SaveProfileData
 * runs on the save click and hands the built request string to getResetPswdData, which shows a
 * blocking progress dialog, enqueues the call, and in the callback dismisses the dialog, stores
 * the returned access token and branches on result and status.
 */
package com.drameno.android.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drameno.android.R;
import com.drameno.android.activities.EditProfile;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.RippleButton;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.ResetPswdResponse;

import java.io.UnsupportedEncodingException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ResetPassword extends Fragment {

    /**
     * Holds the body of the most recent response; each callback overwrites it.
     */
    ResetPswdResponse resetpswdresponse;
    InputMethodManager imm;
    @Bind(R.id.old_password_edit_text)
    EditText old_password_edit_text;
    @Bind(R.id.new_password_edit_text)
    EditText new_password_edit_text;
    @Bind(R.id.confirm_password_edit_text)
    EditText confirm_password_edit_text;
    @Bind(R.id.btn_SaveRestPswdData)
    RippleButton btn_SaveRestPswdData;
    /**
     * The single progress dialog shared by showProgressDialog and dismissProgressDialog.
     */
    private Dialog dialog;
    /**
     * These hold the trimmed inputs; old_pwd and new_pwd are later replaced by their Base64 form.
     */
    String old_pwd;
    String new_pwd;
    String confirm_pwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
        View v = inflater.inflate(R.layout.reset_password, container, false);
        // Fills the @Bind fields and attaches the save click handler; the font calls below need
        // those fields already set.
        ButterKnife.bind(this, v);
        Utils.setRobotoRegularFont(getActivity(), old_password_edit_text);
        Utils.setRobotoRegularFont(getActivity(), new_password_edit_text);
        Utils.setRobotoRegularFont(getActivity(), confirm_password_edit_text);
        return v;
    }

    @OnClick(R.id.btn_SaveRestPswdData)
    public void SaveProfileData() {

        // Trimming means surrounding spaces never count, so " abc " is treated as the 3-character
        // "abc".
        old_pwd = old_password_edit_text.getText().toString().trim();
        new_pwd = new_password_edit_text.getText().toString().trim();
        confirm_pwd = confirm_password_edit_text.getText().toString().trim();

        // Checks run top to bottom and only the first failure is reported, each time with focus
        // and keyboard moved to the offending field.
        if (old_password_edit_text.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(),
                    "Enter your old password",
                    Toast.LENGTH_LONG).show();
            old_password_edit_text.requestFocus();
            imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        } else if (old_password_edit_text.getText().toString().trim().length() < 6) {
            Toast.makeText(getContext(),
                    "Incorrect old password",
                    Toast.LENGTH_LONG).show();
            old_password_edit_text.requestFocus();
            imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
        } else if (new_password_edit_text.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(),
                    "Enter your new password",
                    Toast.LENGTH_LONG).show();
            new_password_edit_text.requestFocus();
            imm.showSoftInput(new_password_edit_text,
                    InputMethodManager.SHOW_IMPLICIT);
        } else if (new_password_edit_text.getText().toString().trim().length() < 6) {
            Toast.makeText(getContext(),
                    "Password should contain atleast 6 characters",
                    Toast.LENGTH_LONG).show();
            new_password_edit_text.requestFocus();
            imm.showSoftInput(new_password_edit_text,
                    InputMethodManager.SHOW_IMPLICIT);
        } else if (!confirm_password_edit_text.getText().toString().trim().equals(
                new_password_edit_text.getText().toString().trim())) {
            // The confirm value must equal the new one exactly after trimming, and the comparison
            // is case-sensitive.
            Toast.makeText(getContext(),
                    "Confirm your new password",
                    Toast.LENGTH_LONG).show();
            confirm_password_edit_text.requestFocus();
            imm.showSoftInput(confirm_password_edit_text,
                    InputMethodManager.SHOW_IMPLICIT);
        } else {

            //encode the password using base 64 algorithm.....

            byte[] data = new byte[0];
            // These start empty; if encoding ever threw, they would stay empty and encode to empty
            // strings.
            byte[] data_two = new byte[0];
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                data = old_pwd.getBytes("UTF-8");
                data_two = new_pwd.getBytes("UTF-8");
                confirm_pwd.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // NO_WRAP keeps the output on one line so it can sit inside a JSON string, for example
            // "abc" becomes "YWJj".
            old_pwd = new String(Base64.encode(data, Base64.NO_WRAP));
            new_pwd = new String(Base64.encode(data_two, Base64.NO_WRAP));

            // Base64 is one-to-one, so comparing encoded values gives the same answer as comparing
            // the trimmed plain passwords.
            if (new_pwd.equals(old_pwd)) {
                Toast.makeText(getContext(), "Old and new password can not be same", Toast.LENGTH_LONG).show();
                new_password_edit_text.requestFocus();
                imm.showSoftInput(new_password_edit_text,
                        InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Base64 output contains only letters, digits, '+', '/' and '=', so the passwords
                // need no JSON escaping; the email comes from preferences and defaults to an empty
                // string.
                String str = "{\"email\":\"" + AppPreferenceManager.getInstance(
                        getContext()).getString("userEmail", "")
                        + "\",\"newPassword\":\"" + new_pwd + "\",\"oldPassword\":\"" + old_pwd + "\"}";

                // Wraps the JSON with the two fixed arguments into the request body that
                // getResetPswdData posts.
                String postData = Utils.getRequestDataString(getActivity(), "TEMbl", "setSecurityInfo", str);
                getResetPswdData(postData);
            }
        }
    }

    private void getResetPswdData(String postData) {
        // Without a network, no dialog is shown and no request is sent; only the no-connection
        // dialog appears.
        if (Utils.networkAvailable(getActivity())) {
            // The dialog is shown before the call is enqueued, and each callback path dismisses
            // it.
            showProgressDialog();
            ThinkSaasServices
                    .getInstance()
                    .getServiceInstanceWithOutHeader(
                            getActivity()).resetpswdresponse(postData)
                    .enqueue(new Callback<ResetPswdResponse>() {

                        @Override
                        public void onResponse(
                                Response<ResetPswdResponse> response,
                                Retrofit retrofit) {
                            dismissProgressDialog();
                            resetpswdresponse = response.body();
                            if (resetpswdresponse != null) {
                                // The token is saved before the result is inspected, so it is
                                // stored even when the result is no_record or error.
                                AppPreferenceManager.getInstance(
                                        getActivity()).saveString(
                                        "ACCESS_TOKEN",
                                        resetpswdresponse.getACCESS_TOKEN()
                                                .toString().trim());
                                if (resetpswdresponse.getResult().toString()
                                        .trim().equalsIgnoreCase("no_record")) {
                                    Utils.showAlertDialog(getActivity(),
                                            "No Record Found");
                                } else if (resetpswdresponse.getResult()
                                        .toString().trim()
                                        .equalsIgnoreCase("error")) {
                                    Utils.showAlertDialog(getActivity(),
                                            "Error Occured");
                                } else if (resetpswdresponse.getResult().toString().trim()
                                        .equalsIgnoreCase("success")) {

                                    // Within a success result, status "0" means the server
                                    // rejected the old password and "1" means the change went
                                    // through; any other status shows nothing.
                                    if (resetpswdresponse.getStatus().equals("0")) {
                                        Toast.makeText(getContext(), "Incorrect old password", Toast.LENGTH_LONG).show();
                                        old_password_edit_text.requestFocus();
                                        imm.showSoftInput(old_password_edit_text, InputMethodManager.SHOW_IMPLICIT);
                                    } else if (resetpswdresponse.getStatus().equals("1")) {
                                        Toast.makeText(getContext(), "Password changed successfully", Toast.LENGTH_LONG).show();
                                        ((EditProfile) getActivity()).resetPwdClearSharedPref();
                                    }
                                }

                            } else {
                                Toast.makeText(getContext(), "Failed to reset password", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A transport failure only closes the dialog and logs; the user sees
                            // no message.
                            dismissProgressDialog();
                            t.printStackTrace();

                        }
                    });

        } else {
            Utils.showNoInterNetConnectionDialog(getActivity(), null);
        }

    }

    /**
     * Dismissing first ensures only one dialog exists. It is not cancelable, so the user cannot
     * back out until a callback dismisses it, and exceptions, such as from a missing activity, are
     * logged rather than thrown.
     */
    public void showProgressDialog() {
        try {
            dismissProgressDialog();
            dialog = new Dialog(getActivity(), R.style.TransparentDialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_progress_dialog, null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // The null check covers a dismiss that runs before any dialog was created.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

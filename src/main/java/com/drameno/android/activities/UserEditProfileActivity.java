package com.drameno.android.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drameno.android.R;
import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.interfaces.Constants;
import com.drameno.android.pojos.CheckMobileNumberObject;
import com.drameno.android.pojos.CityList;
import com.drameno.android.pojos.CountryResponse;
import com.drameno.android.pojos.SendOTPResponse;
import com.drameno.android.pojos.StateList;
import com.drameno.android.pojos.UpdateProfileResponse;
import com.drameno.android.pojos.UserProfileResponse;
import com.mukesh.OtpListener;
import com.mukesh.OtpView;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Retrofit;

public class UserEditProfileActivity extends BaseActivity {

    @Bind(R.id.username_textInputLayout)
    TextInputLayout username_textInputLayout;
    @Bind(R.id.mobilenumber_textInputLayout)
    TextInputLayout mobilenumber_textInputLayout;
    @Bind(R.id.dob_textInputLayout)
    TextInputLayout dob_textInputLayout;
    @Bind(R.id.gender_textInputLayout)
    TextInputLayout gender_textInputLayout;
    @Bind(R.id.course_textInputLayout)
    TextInputLayout course_textInputLayout;
    @Bind(R.id.address_textInputLayout)
    TextInputLayout address_textInputLayout;
    @Bind(R.id.country_textInputLayout)
    TextInputLayout country_textInputLayout;
    @Bind(R.id.state_textInputLayout)
    TextInputLayout state_textInputLayout;
    @Bind(R.id.city_textInputLayout)
    TextInputLayout city_textInputLayout;
    @Bind(R.id.zipcode_textInputLayout)
    TextInputLayout zipcode_textInputLayout;
    @Bind(R.id.alternate_mobilenumber_textInputLayout)
    TextInputLayout alternate_mobilenumber_textInputLayout;
    @Bind(R.id.extra1_textInputLayout)
    TextInputLayout extra1_textInputLayout;
    @Bind(R.id.extra2_textInputLayout)
    TextInputLayout extra2_textInputLayout;
    @Bind(R.id.extra3_textInputLayout)
    TextInputLayout extra3_textInputLayout;

    @Bind(R.id.et_Username)
    EditText et_Username;
    @Bind(R.id.et_mobilenumber)
    EditText et_mobilenumber;
    @Bind(R.id.et_dob)
    EditText et_dob;
    @Bind(R.id.et_gender)
    EditText et_gender;
    @Bind(R.id.et_course)
    EditText et_course;
    @Bind(R.id.et_address)
    EditText et_address;
    @Bind(R.id.et_country)
    EditText et_country;
    @Bind(R.id.et_state)
    EditText et_state;
    @Bind(R.id.et_city)
    EditText et_city;
    @Bind(R.id.et_zipcode)
    EditText et_zipcode;
    @Bind(R.id.et_alternate_mobilenumber)
    EditText et_alternate_mobilenumber;
    @Bind(R.id.et_extra1)
    EditText et_extra1;
    @Bind(R.id.et_extra2)
    EditText et_extra2;
    @Bind(R.id.et_extra3)
    EditText et_extra3;

    @Bind(R.id.btn_submit)
    Button btn_submit;

    Button btn_validateotp;
    OtpView otp_view;

    @Bind(R.id.registermainscrollview)
    ScrollView registermainscrollview;

    UserProfileResponse userProfileResponse;

    ArrayList<String> CourseName = new ArrayList<>();
    ArrayList<String> CourseId = new ArrayList<>();
    String selectedCourseName,selectedCourseID;

    ArrayList<String> CountryName = new ArrayList<>();
    ArrayList<String> CountryId = new ArrayList<>();
    String selectedCountryName,selectedCountryID;

    ArrayList<String> StateName = new ArrayList<>();
    ArrayList<String> StateId = new ArrayList<>();
    String selectedStateName,selectedStateID;

    ArrayList<String> CityName = new ArrayList<>();
    ArrayList<String> CityId = new ArrayList<>();
    String selectedCityName,selectedCityID;

    String selectedGender;

    String NAME,MOBILE,DOB,GENDER,EMAIL,COURSE,ENROLLMENT_NUMBER,ADDRESS,COUNTRY,STATE,CITY,ZIPCODE,EXTRA1,EXTRA2,EXTRA3,ALTERNATE_MOBILE;

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception here is only printed, including a missing "userProfileResponse" extra or
        // missing nested data. The activity stays open with the form hidden.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_userprofileactivity);

            ButterKnife.bind(this);

            // Hidden until reorder() has arranged the rows, so the XML order is never shown.
            registermainscrollview.setVisibility(View.GONE);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            Utils.setToolBar_statusBar_backcolor(context,actionBar,getWindow(),"Edit Profile");

            // A stored "0" gives a white title. Any other value, including the empty default,
            // gives black.
            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            // The whole screen depends on this extra. Every later step dereferences it without a
            // null check.
            userProfileResponse = (UserProfileResponse) getIntent().getSerializableExtra("userProfileResponse");

            // The selected names and IDs start from the stored profile. Fields the user never
            // touches are therefore submitted with their existing IDs rather than "0".
            selectedCourseName = userProfileResponse.getPersonalDetail().getData().getCourseName();
            selectedCourseID = userProfileResponse.getPersonalDetail().getData().getCourseId();

            selectedGender = userProfileResponse.getPersonalDetail().getData().getGender();

            selectedCountryName = userProfileResponse.getPersonalDetail().getData().getCountryName();
            selectedCountryID = userProfileResponse.getPersonalDetail().getData().getCountryId();

            selectedStateName = userProfileResponse.getPersonalDetail().getData().getStateName();
            selectedStateID = userProfileResponse.getPersonalDetail().getData().getStateId();

            selectedCityName = userProfileResponse.getPersonalDetail().getData().getCityName();
            selectedCityID = userProfileResponse.getPersonalDetail().getData().getCityId();

            prepareUIandArrays();

        } catch (Exception wfe) {
            wfe.printStackTrace();
        }
    }

    /**
     * Fills parallel name and ID lists for course, country, state and city. Index i of a name list
     * must match index i of its ID list, because the pickers read both with the same "which".
     */
    private void prepareUIandArrays() {
        CourseName.clear();
        CourseId.clear();

        for (int i = 0; i < userProfileResponse.getCourseDetail().getData().size(); i++) {
            CourseName.add(userProfileResponse.getCourseDetail().getData().get(i).getCourseName());
            CourseId.add(userProfileResponse.getCourseDetail().getData().get(i).getCourseId());
        }

        CountryName.clear();
        CountryId.clear();

        for (int i = 0; i < userProfileResponse.getCountryDetail().getData().size(); i++) {
            CountryName.add(userProfileResponse.getCountryDetail().getData().get(i).getCountryName());
            CountryId.add(userProfileResponse.getCountryDetail().getData().get(i).getCountryId());
        }

        // State and city data may be null. The lists then stay empty, and tapping state or city
        // answers with a "Select ... first" toast instead of a picker.
        if (userProfileResponse.getStateDetail().getData() != null) {
            StateName.clear();
            StateId.clear();

            for (int i = 0; i < userProfileResponse.getStateDetail().getData().size(); i++) {
                StateName.add(userProfileResponse.getStateDetail().getData().get(i).getStateName());
                StateId.add(userProfileResponse.getStateDetail().getData().get(i).getStateId());
            }
        }

        if (userProfileResponse.getCityDetail().getData() != null) {
            CityName.clear();
            CityId.clear();

            for (int i = 0; i < userProfileResponse.getCityDetail().getData().size(); i++) {
                CityName.add(userProfileResponse.getCityDetail().getData().get(i).getCityName());
                CityId.add(userProfileResponse.getCityDetail().getData().get(i).getCityId());
            }
        }

        // reorder() needs the bound views and filled lists, so it runs last.
        reorder();
    }

    /**
     * A non-cancelable dialog whose only button closes the whole activity. It is used when a
     * location list comes back as "no_record" or "error".
     */
    public void shownocoursefound(String nofoundmessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(nofoundmessage);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        alertDialogBuilder.show();
    }

    /**
     * Asks the server whether this mobile number may be used for this profile. Only a "success"
     * result moves on to the OTP decision and the update. An "error" result shows the server's
     * message and stops the submit there.
     */
    private void getcheckMobileNo(String postDataStr) {
        if (!Utils.networkAvailable(context)) {
            // 1501 is the request code that onActivityResult answers by finishing this activity.
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .checkMobileNo(postDataStr)
                        .enqueue(new Callback<CheckMobileNumberObject>() {
                            @Override
                            public void onResponse(retrofit.Response<CheckMobileNumberObject> response, Retrofit retrofit) {
                                dismissProgressDialog();
                                try {
                                    CheckMobileNumberObject checkMobileNumberObject = response.body();
                                    if (checkMobileNumberObject != null) {

                                        // Results are compared trimmed and case-insensitively. A
                                        // result other than "success" or "error" does nothing
                                        // beyond closing the progress dialog.
                                        if (checkMobileNumberObject.getResult().trim().equalsIgnoreCase("success")) {
                                            callaftermobilenumbervalidcheck();

                                        } else if (checkMobileNumberObject.getResult().trim().equalsIgnoreCase("error")) {

                                            String errormsg = checkMobileNumberObject.getError().getMsg().trim();
                                            Toast.makeText(context, errormsg, Toast.LENGTH_LONG).show();

                                        }
                                    } else {
                                        Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Only timeouts and unknown hosts open NoInternetActivity. Any other
                            // failure just closes the progress dialog and leaves the form as it
                            // is. The other request callbacks here follow the same rule.
                            @Override
                            public void onFailure(Throwable t) {
                                t.printStackTrace();
                                dismissProgressDialog();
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
     * Rebuilds the form from the server's registration_fields. Every row is detached, then only
     * fields with show "1" are re-added, in the order the server lists them. The server therefore
     * decides both which fields appear and their order. Example: fields listed as dob (show "1"),
     * mobile (show "0") and name (show "1") give the dob row, then the name row, then the update
     * button. Rows for hidden or unlisted fields stay detached and their text is never filled in
     * here.
     */
    public void reorder() {
        LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.mainllforviews);
        //first get all views
        int childcount = myLinearLayout.getChildCount();

        // The indices noted below are positions of the children in the XML layout, not positions
        // in registration_fields. The layout must keep these 15 children in exactly this order.
        // Otherwise a field would bring in the wrong row, or an index would run past the end of
        // the array.
        View[] viewlist = new View[childcount];
        //view 0 username
        //view 1 mobilenumber
        //view 2 course
        //view 3 gender
        //view 4 address
        //view 5 country
        //view 6 state
        //view 7 city
        //view 8 zipcode
        //view 9 alternate mobile number
        //view 10 extra1
        //view 11 extra2
        //view 12 extra3
        //view 13 dob
        //view 14 UPDATE BUTTON

        for (int i = 0; i < childcount; i++) {
            viewlist[i] = myLinearLayout.getChildAt(i);
        }
        //remove all views
        myLinearLayout.removeAllViews();

        // The views were collected into viewlist before removeAllViews, so they can be added back
        // here. A view may have only one parent, so re-adding works only because every child was
        // detached first.
        for (int i = 0; i < userProfileResponse.getRegistration_fields().size(); i++) {
            UserProfileResponse.RegistrationFields registration_fields = userProfileResponse.getRegistration_fields().get(i);
            if (registration_fields.getActual_field().trim().equalsIgnoreCase("name")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[0]);
                    username_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    // Empty text, null, "0" and the literal text "null" all count as no value and
                    // leave the field blank. TextUtils.isEmpty runs first, so a null never reaches
                    // equalsIgnoreCase. The same test is repeated for every field below.
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getName()) && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getName() != null) {
                        et_Username.setText(userProfileResponse.getPersonalDetail().getData().getName());
                    } else {
                        et_Username.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("mobile")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[1]);
                    mobilenumber_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getMobile()) && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getMobile() != null) {
                        et_mobilenumber.setText(userProfileResponse.getPersonalDetail().getData().getMobile());
                    } else {
                        et_mobilenumber.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("group")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    course_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    // Unlike every other field, the course row is added only when the profile has
                    // no course yet. With a stored course the row stays out of the layout, so the
                    // course cannot be changed here. Its stored name stays in et_course, and the
                    // ID seeded in onCreate is what gets submitted.
                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCourseName()) && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCourseName() != null) {
                        et_course.setText(userProfileResponse.getPersonalDetail().getData().getCourseName());
                    } else {
                        myLinearLayout.addView(viewlist[2]);
                        et_course.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("gender")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[3]);
                    gender_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getGender()) && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getGender().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getGender() != null) {
                        et_gender.setText(userProfileResponse.getPersonalDetail().getData().getGender());
                    } else {
                        et_gender.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("address")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[4]);
                    address_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getAddress()) && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getAddress() != null) {
                        et_address.setText(userProfileResponse.getPersonalDetail().getData().getAddress());
                    } else {
                        et_address.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("country")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[5]);
                    country_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCountryName()) && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCountryName() != null) {
                        et_country.setText(userProfileResponse.getPersonalDetail().getData().getCountryName());
                    } else {
                        et_country.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("state")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[6]);
                    state_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getStateName()) && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getStateName() != null) {
                        et_state.setText(userProfileResponse.getPersonalDetail().getData().getStateName());
                    } else {
                        et_state.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("city")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[7]);
                    city_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getCityName()) && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getCityName() != null) {
                        et_city.setText(userProfileResponse.getPersonalDetail().getData().getCityName());
                    } else {
                        et_city.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("zipcode")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[8]);
                    zipcode_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getZipcode()) && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getZipcode() != null) {
                        et_zipcode.setText(userProfileResponse.getPersonalDetail().getData().getZipcode());
                    } else {
                        et_zipcode.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("phone")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[9]);
                    alternate_mobilenumber_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getPhone()) && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getPhone().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getPhone() != null) {
                        et_alternate_mobilenumber.setText(userProfileResponse.getPersonalDetail().getData().getPhone());
                    } else {
                        et_alternate_mobilenumber.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("extra1")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[10]);
                    extra1_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra1()) && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra1().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra1() != null) {
                        et_extra1.setText(userProfileResponse.getPersonalDetail().getData().getExtra1());
                    } else {
                        et_extra1.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("extra2")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[11]);
                    extra2_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra2()) && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra2().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra2() != null) {
                        et_extra2.setText(userProfileResponse.getPersonalDetail().getData().getExtra2());
                    } else {
                        et_extra2.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("extra3")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[12]);
                    extra3_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getExtra3()) && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getExtra3().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getExtra3() != null) {
                        et_extra3.setText(userProfileResponse.getPersonalDetail().getData().getExtra3());
                    } else {
                        et_extra3.setText("");
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("dob")) {
                if (registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(viewlist[13]);
                    dob_textInputLayout.setHint(registration_fields.getCustom_field_name().trim());

                    if (!TextUtils.isEmpty(userProfileResponse.getPersonalDetail().getData().getDob()) && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("0") && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("") && !userProfileResponse.getPersonalDetail().getData().getDob().equalsIgnoreCase("null") && userProfileResponse.getPersonalDetail().getData().getDob() != null) {
                        et_dob.setText(userProfileResponse.getPersonalDetail().getData().getDob());
                    } else {
                        et_dob.setText("");
                    }
                }
            }
        }

        // The update button is always last, whatever the field order. It sits outside the loop, so
        // it appears even when no field is shown.
        myLinearLayout.addView(viewlist[14]);

        // Made visible only after every row is in place. If onCreate throws before reorder() runs,
        // the form stays hidden.
        registermainscrollview.setVisibility(View.VISIBLE);

        // Click handlers are attached once the rows exist. Each picker uses the hint set above as
        // its dialog title.
        mentionclick();
    }

    private void mentionclick() {
        et_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists CourseName. The tapped position is used for CourseId too, so
                // both lists must stay aligned.
                CharSequence[] item = CourseName.toArray(new CharSequence[CourseName.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String hint=course_textInputLayout.getHint().toString().trim();
                builder.setTitle(hint);
                builder.setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedCourseID = CourseId.get(which);
                        selectedCourseName = CourseName.get(which);
                        et_course.setText(CourseName.get(which));
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        et_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender choices are fixed here, not taken from the server. The value submitted is
                // whatever text sits in et_gender.
                final ArrayList<String> GENDERARRAY = new ArrayList<>();
                GENDERARRAY.add("Male");
                GENDERARRAY.add("Female");

                CharSequence[] item = GENDERARRAY.toArray(new CharSequence[GENDERARRAY.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String hint=gender_textInputLayout.getHint().toString().trim();
                builder.setTitle(hint);
                builder.setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedGender = GENDERARRAY.get(which);
                        et_gender.setText(GENDERARRAY.get(which));
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragmentTrans();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        et_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CharSequence[] item = CountryName.toArray(new CharSequence[CountryName.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String hint=country_textInputLayout.getHint().toString().trim();
                builder.setTitle(hint);
                builder.setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedCountryID = CountryId.get(which);
                        selectedCountryName = CountryName.get(which);
                        et_country.setText(CountryName.get(which));

                        // Picking a country loads its states. The state list and the chosen state
                        // and city change only when that request succeeds.
                        String Specific_data = "{\"countryId\":\"" + selectedCountryID + "\"}";
                        String postDataStr2 = Utils.getRequestDataString(context, "TEMbl", "getState", Specific_data);
                        getStateData(postDataStr2);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        et_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty state list means no states are loaded yet. The toast names the country
                // field by its server-given hint.
                if(StateName.size()==0)
                {
                    String hint=country_textInputLayout.getHint().toString().trim();
                    Toast.makeText(context,"Select "+hint+" first",Toast.LENGTH_SHORT).show();
                }else
                {
                    CharSequence[] item = StateName.toArray(new CharSequence[StateName.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String hint=state_textInputLayout.getHint().toString().trim();
                    builder.setTitle(hint);
                    builder.setItems(item, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedStateID = StateId.get(which);
                            selectedStateName = StateName.get(which);
                            et_state.setText(StateName.get(which));

                            // Picking a state loads its cities. The chosen city is cleared only
                            // when that request succeeds.
                            String Specific_data = "{\"stateId\":\"" + selectedStateID + "\"}";
                            String postDataStr2 = Utils.getRequestDataString(context, "TEMbl", "getCity", Specific_data);
                            getCityDate(postDataStr2);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });

        et_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty city list means no cities are loaded yet, so the user is pointed to the
                // state field first.
                if(CityName.size()==0)
                {
                    String hint=state_textInputLayout.getHint().toString().trim();
                    Toast.makeText(context,"Select "+hint+" first",Toast.LENGTH_SHORT).show();
                }else
                {
                    CharSequence[] item = CityName.toArray(new CharSequence[CityName.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String hint=city_textInputLayout.getHint().toString().trim();
                    builder.setTitle(hint);
                    builder.setItems(item, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedCityID = CityId.get(which);
                            selectedCityName = CityName.get(which);
                            et_city.setText(CityName.get(which));
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    private void getCountryData(String postDataStr) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .getCountry(postDataStr)
                        .enqueue(new Callback<CountryResponse>() {
                            @Override
                            public void onResponse(retrofit.Response<CountryResponse> response, Retrofit retrofit) {
                                dismissProgressDialog();
                                try {
                                    CountryResponse countryResponse = response.body();
                                    if (countryResponse != null) {

                                        if (countryResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                            shownocoursefound("No Record Found");
                                        } else if (countryResponse.getResult().trim().equalsIgnoreCase("error")) {
                                            shownocoursefound("Error Occured");
                                        } else if (countryResponse.getResult().trim().equalsIgnoreCase("success")) {
                                            final ArrayList<CountryResponse.CountryDetail> item = countryResponse.getData();

                                            CountryName.clear();
                                            CountryId.clear();
                                            for (int i = 0; i < item.size(); i++) {
                                                CountryName.add(item.get(i).getCountryName());
                                                CountryId.add(item.get(i).getCountryId());
                                            }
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

    private void getStateData(String postDataStr) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .getStateResponse(postDataStr)
                        .enqueue(new Callback<StateList>() {
                            @Override
                            public void onResponse(retrofit.Response<StateList> response, Retrofit retrofit) {
                                dismissProgressDialog();
                                try {
                                    StateList getstatelistResponse = response.body();
                                    if (getstatelistResponse != null) {

                                        if (getstatelistResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                            shownocoursefound("No Record Found");
                                        } else if (getstatelistResponse.getResult().trim().equalsIgnoreCase("error")) {
                                            shownocoursefound("Error Occured");
                                        } else if (getstatelistResponse.getResult().trim().equalsIgnoreCase("success")) {
                                            final ArrayList<StateList.States> item = getstatelistResponse.getData();

                                            StateName.clear();
                                            StateId.clear();
                                            for (int i = 0; i < item.size(); i++) {
                                                StateName.add(item.get(i).getStateName());
                                                StateId.add(item.get(i).getStateId());
                                            }

                                            // A new country makes the previous state and city
                                            // meaningless, so their IDs and text are cleared
                                            // together. With empty STATE and CITY text,
                                            // updatestudentprofile sends "0" for both unless the
                                            // user picks again.
                                            selectedStateName = "";
                                            selectedStateID = "";
                                            selectedCityName = "";
                                            selectedCityID = "";

                                            et_state.setText("");
                                            et_city.setText("");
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

    private void getCityDate(String postDataStr2) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .getCityResponse(postDataStr2)
                        .enqueue(new Callback<CityList>() {
                            @Override
                            public void onResponse(retrofit.Response<CityList> response, Retrofit retrofit) {
                                dismissProgressDialog();
                                try {
                                    CityList getcitylistResponse = response.body();
                                    if (getcitylistResponse != null) {

                                        if (getcitylistResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                            shownocoursefound("No Record Found");
                                        } else if (getcitylistResponse.getResult().trim().equalsIgnoreCase("error")) {
                                            shownocoursefound("Error Occured");
                                        } else if (getcitylistResponse.getResult().trim().equalsIgnoreCase("success")) {
                                            final ArrayList<CityList.Cities> item = getcitylistResponse.getData();

                                            CityName.clear();
                                            CityId.clear();
                                            for (int i = 0; i < item.size(); i++) {
                                                CityName.add(item.get(i).getCityName());
                                                CityId.add(item.get(i).getCityId());
                                            }

                                            // A new state clears the chosen city. Empty city text
                                            // is later sent as city ID "0".
                                            selectedCityName = "";
                                            selectedCityID = "";

                                            et_city.setText("");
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
     * Date picker dialog whose chosen date is written straight into et_dob.
     */
    public static class SelectDateFragmentTrans extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today's date and cannot move past the current moment, so a
            // future birth date cannot be chosen.
            final Calendar c = Calendar.getInstance();
            int yy = c.get(Calendar.YEAR);
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpickerdialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            dpickerdialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpickerdialog;
        }

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months are 0-based, hence the +1. March arrives as 2 and is written as 3.
            populateSetDate(yy, mm + 1, dd);
        }

        public void populateSetDate(int year, int month, int day) {
            // Written as day-month-year without zero padding: 5 March 2001 becomes "5-3-2001".
            // This text is sent unchanged as "dob".
            String selecteddob = day + "-" + month + "-" + year;
            ((UserEditProfileActivity) getActivity()).et_dob.setText(selecteddob);
        }
    }

    /**
     * Walks registration_fields in server order and stops at the first failing field. It shows a
     * toast naming the field by its custom name, focuses it and asks for the keyboard. Only when
     * every field passes is the mobile number checked with the server.
     */
    @OnClick(R.id.btn_submit)
    public void btn_submit_click() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // These fields carry the values through the whole submit chain: mobile check, OTP decision
        // and update.
        NAME = et_Username.getText().toString().trim();
        // Email and enrollment number cannot be edited on this screen. They always come from the
        // loaded profile.
        EMAIL = userProfileResponse.getPersonalDetail().getData().getEmail();
        COURSE = et_course.getText().toString().trim();
        MOBILE = et_mobilenumber.getText().toString().trim();
        ALTERNATE_MOBILE = et_alternate_mobilenumber.getText().toString().trim();
        DOB = et_dob.getText().toString().trim();
        GENDER = et_gender.getText().toString().trim();
        ENROLLMENT_NUMBER = userProfileResponse.getPersonalDetail().getData().getEnrollmentNo();
        ADDRESS = et_address.getText().toString().trim();
        COUNTRY = et_country.getText().toString().trim();
        STATE = et_state.getText().toString().trim();
        CITY = et_city.getText().toString().trim();
        ZIPCODE = et_zipcode.getText().toString().trim();
        EXTRA1 = et_extra1.getText().toString().trim();
        EXTRA2 = et_extra2.getText().toString().trim();
        EXTRA3 = et_extra3.getText().toString().trim();

        for (int i = 0; i < userProfileResponse.getRegistration_fields().size(); i++) {
            UserProfileResponse.RegistrationFields registration_fields = userProfileResponse.getRegistration_fields().get(i);

            if (registration_fields.getActual_field().trim().equalsIgnoreCase("name")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    // Only fields that are both shown and mandatory are required. A field with
                    // show other than "1" is never checked, even if marked mandatory.
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (NAME.length() == 0) {
                            Toast.makeText(context, "Enter " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_Username.requestFocus();
                            imm.showSoftInput(et_Username, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("mobile")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (MOBILE.length() == 0) {
                            Toast.makeText(context, "Enter " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_mobilenumber.requestFocus();
                            imm.showSoftInput(et_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("group")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        // For picker fields, "0" and the literal "null" count as unselected,
                        // matching how reorder() blanks such stored values.
                        if (TextUtils.isEmpty(COURSE) || COURSE.equalsIgnoreCase("0") || COURSE.equalsIgnoreCase("") || COURSE.equalsIgnoreCase("null") || COURSE == null) {
                            Toast.makeText(context, "Select " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_course.requestFocus();
                            imm.showSoftInput(et_course, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("gender")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(GENDER) || GENDER.equalsIgnoreCase("0") || GENDER.equalsIgnoreCase("") || GENDER.equalsIgnoreCase("null") || GENDER == null) {
                            Toast.makeText(context, "Select " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_gender.requestFocus();
                            imm.showSoftInput(et_gender, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("address")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (ADDRESS.length() == 0) {
                            Toast.makeText(context, "Enter " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_address.requestFocus();
                            imm.showSoftInput(et_address, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("country")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(COUNTRY) || COUNTRY.equalsIgnoreCase("0") || COUNTRY.equalsIgnoreCase("") || COUNTRY.equalsIgnoreCase("null") || COUNTRY == null) {
                            Toast.makeText(context, "Select " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_country.requestFocus();
                            imm.showSoftInput(et_country, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("state")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(STATE) || STATE.equalsIgnoreCase("0") || STATE.equalsIgnoreCase("") || STATE.equalsIgnoreCase("null") || STATE == null) {
                            Toast.makeText(context, "Select " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_state.requestFocus();
                            imm.showSoftInput(et_state, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("city")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(CITY) || CITY.equalsIgnoreCase("0") || CITY.equalsIgnoreCase("") || CITY.equalsIgnoreCase("null") || CITY == null) {
                            Toast.makeText(context, "Select " + registration_fields.getCustom_field_name()+" required", Toast.LENGTH_SHORT).show();
                            et_city.requestFocus();
                            imm.showSoftInput(et_city, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("zipcode")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        // Zip code must be at least 3 characters when mandatory. When optional, it
                        // may be empty but otherwise also needs at least 3. Example: "12" is
                        // rejected in both cases; "" is rejected only when mandatory.
                        if(ZIPCODE.length()==0){
                            Toast.makeText(context,"Enter "+registration_fields.getCustom_field_name(),Toast.LENGTH_SHORT).show();
                            et_zipcode.requestFocus();
                            imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else if(ZIPCODE.length()<3){
                            Toast.makeText(context,registration_fields.getCustom_field_name()+" should contain at least three characters",Toast.LENGTH_SHORT).show();
                            et_zipcode.requestFocus();
                            imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    } else if(ZIPCODE.length()>0){
                        if (ZIPCODE.length() < 3) {
                            Toast.makeText(context, registration_fields.getCustom_field_name() + " should contain at least three characters", Toast.LENGTH_SHORT).show();
                            et_zipcode.requestFocus();
                            imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("phone")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        // The alternate number is rejected below 4 characters. When optional, an
                        // empty value passes. Example: "123" fails and "1234" passes.
                        if(ALTERNATE_MOBILE.length()==0){
                            Toast.makeText(context,"Enter "+registration_fields.getCustom_field_name(),Toast.LENGTH_SHORT).show();
                            et_alternate_mobilenumber.requestFocus();
                            imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }else if(ALTERNATE_MOBILE.length()<4){
                            Toast.makeText(context,registration_fields.getCustom_field_name()+" should be between 4 to 15 digits",Toast.LENGTH_SHORT).show();
                            et_alternate_mobilenumber.requestFocus();
                            imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }else if(ALTERNATE_MOBILE.length()>0){
                        if(ALTERNATE_MOBILE.length()<4){
                            Toast.makeText(context,registration_fields.getCustom_field_name()+" should be between 4 to 15 digits",Toast.LENGTH_SHORT).show();
                            et_alternate_mobilenumber.requestFocus();
                            imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("extra1")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA1.length() == 0) {
                            Toast.makeText(context, "Enter " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_extra1.requestFocus();
                            imm.showSoftInput(et_extra1, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("extra2")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA2.length() == 0) {
                            Toast.makeText(context, "Enter " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_extra2.requestFocus();
                            imm.showSoftInput(et_extra2, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("extra3")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA3.length() == 0) {
                            Toast.makeText(context, "Enter " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_extra3.requestFocus();
                            imm.showSoftInput(et_extra3, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registration_fields.getActual_field().trim().equalsIgnoreCase("dob")) {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registration_fields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (TextUtils.isEmpty(DOB) || DOB.equalsIgnoreCase("0") || DOB.equalsIgnoreCase("") || DOB.equalsIgnoreCase("null") || DOB == null) {
                            Toast.makeText(context, "Select " + registration_fields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_dob.requestFocus();
                            imm.showSoftInput(et_dob, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            }
        }

        // The mobile is escaped with JSONObject.quote, so quotes or backslashes typed into it keep
        // the JSON well formed.
        String checkmobnoparameter = "{" +
                "\"mobile\":" + JSONObject.quote(MOBILE) + "," +
                "\"email\":\"" + EMAIL + "\"," +
                "\"flag\":\"0\"," +
                "\"enrollmentNo\":\"" + ENROLLMENT_NUMBER + "\"" +
                "}";

        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "checkMobileNo", checkmobnoparameter);
        getcheckMobileNo(postDataStr);
    }

    private void callaftermobilenumbervalidcheck() {
        Boolean isotpshow=false;

        // An OTP is required only when the mobile field is shown and its verify_field is "1". The
        // check after this loop can still cancel it.
        for (int i = 0; i < userProfileResponse.getRegistration_fields().size(); i++) {
            UserProfileResponse.RegistrationFields registration_fields = userProfileResponse.getRegistration_fields().get(i);

            if(registration_fields.getActual_field().trim().equalsIgnoreCase("mobile"))
            {
                if(registration_fields.getShow().trim().equalsIgnoreCase("1"))
                {
                    if(registration_fields.getVerify_field().trim().equalsIgnoreCase("1"))
                    {
                        isotpshow=true;
                    }
                }
            }
        }

        // An unchanged mobile number needs no OTP verification
        if(userProfileResponse.getPersonalDetail().getData().getMobile() != null && userProfileResponse.getPersonalDetail().getData().getMobile().trim().equalsIgnoreCase(MOBILE))
        {
            isotpshow=false;
        }
        // Without verification the update goes out with an empty "otp" value.
        if(!isotpshow)
        {
            updatestudentprofile("");
        }else
        {
            // The OTP is requested before the dialog is built. The send call shows no progress
            // dialog, so its result toast or alert appears over the OTP dialog rather than being
            // blocked by it.
            sendotptostudent(MOBILE);

            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.layout_otpvalidate, null);

            TextView otp_txt2 = (TextView) alertLayout.findViewById(R.id.otp_txt2);
            otp_view = (OtpView) alertLayout.findViewById(R.id.otp_view);
            btn_validateotp = (Button) alertLayout.findViewById(R.id.btn_validateotp);
            TextView enteredwrongnumber_txtView = (TextView) alertLayout.findViewById(R.id.enteredwrongnumber_txtView);
            TextView resend_otp_txtView = (TextView) alertLayout.findViewById(R.id.resend_otp_txtView);

            otp_txt2.setText("OTP has been sent to " + MOBILE);

            final String finalMOBILE = MOBILE;

            otp_view.setListener(new OtpListener() {
                @Override
                public void onOtpEntered(String otp) {

                    Log.d("onOtpEntered=>", otp);

                }
            });

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(alertLayout);
            // Back presses and outside taps cannot close this dialog. It closes only through
            // "entered wrong number" or a successful verification.
            alert.setCancelable(false);

            final AlertDialog dialog = alert.create();
            dialog.show();

            enteredwrongnumber_txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing here leaves the form untouched. The user can correct the number and
                    // submit again, which repeats validation and the server check and sends a new
                    // OTP.
                    dialog.dismiss();
                }
            });

            // MOBILE is a field that a later submit can reassign. Copying it here keeps resend and
            // validate tied to the number this dialog's OTP was sent to.
            final String finalMOBILE1 = MOBILE;
            resend_otp_txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendotptostudent(finalMOBILE1);
                }
            });


            final String finalMOBILE3 = MOBILE;
            btn_validateotp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String otp = otp_view.getOTP();
                    // The dialog is handed down so that it is closed only after the server accepts
                    // the OTP. A rejected OTP leaves it open for another try.
                    verifyOTP(otp, finalMOBILE3, dialog);
                }
            });
        }
    }

    /**
     * Both the mobile and the OTP are escaped through JSONObject.quote before being placed in the
     * request.
     */
    private void verifyOTP(String ot, String mobile, AlertDialog dialog) {
        String Specific_data = "{\"mobile\":" + JSONObject.quote(mobile) + ",\"otp\":" + JSONObject.quote(ot) + "}";
        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "verifyStudentMobileOTP", Specific_data);

        verifyotpviamobile(postDataStr, ot, dialog);
    }

    private void sendotptostudent(String MobileNo) {
        String msg = "OTP has been sent to " + MobileNo;
        String Specific_data2 = "{\"mobile\":" + JSONObject.quote(MobileNo) + "}";
        String postDataStr2 = Utils.getRequestDataString(context, "TEMbl", "sendStudentMobileOTP", Specific_data2);

        getotpviamobile(postDataStr2, msg);
    }

    /**
     * This request shows no progress dialog, so sending or resending an OTP never covers the OTP
     * dialog.
     */
    private void getotpviamobile(String postDataStr, final String msg) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .getOTP(postDataStr)
                        .enqueue(new Callback<SendOTPResponse>() {
                            @Override
                            public void onResponse(retrofit.Response<SendOTPResponse> response, Retrofit retrofit) {
                                try {
                                    SendOTPResponse sendOTPResponse = response.body();
                                    if (sendOTPResponse != null) {

                                        if (sendOTPResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                            Utils.showAlertDialog(context, sendOTPResponse.getNo_record().getMsg().trim());
                                        } else if (sendOTPResponse.getResult().trim().equalsIgnoreCase("error")) {
                                            Utils.showAlertDialog(context, sendOTPResponse.getError().getMsg().trim());

                                        } else if (sendOTPResponse.getResult().trim().equalsIgnoreCase("success")) {
                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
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

    private void verifyotpviamobile(String postDataStr, final String ot, final AlertDialog dialog) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance()
                        .getServiceInstanceWithOutHeader(context)
                        .verifyOTP(postDataStr)
                        .enqueue(new Callback<SendOTPResponse>() {
                            @Override
                            public void onResponse(retrofit.Response<SendOTPResponse> response, Retrofit retrofit) {
                                dismissProgressDialog();
                                try {
                                    SendOTPResponse sendOTPResponse = response.body();
                                    if (sendOTPResponse != null) {

                                        if (sendOTPResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                            Utils.showAlertDialog(context, sendOTPResponse.getNo_record().getMsg().trim());
                                        } else if (sendOTPResponse.getResult().trim().equalsIgnoreCase("error")) {
                                            Utils.showAlertDialog(context, sendOTPResponse.getError().getMsg().trim());
                                        } else if (sendOTPResponse.getResult().trim().equalsIgnoreCase("success")) {

                                            // The dialog is closed before the update starts. The
                                            // accepted OTP then travels into the update payload as
                                            // "otp".
                                            dialog.dismiss();

                                            updatestudentprofile(ot);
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
     * ot is "" when no verification was required, otherwise the OTP the server has just accepted.
     */
    private void updatestudentprofile(String ot)
    {
        String COURSEIDSTR,STATEIDSTR,CITYIDSTR,COUNTRYIDSTR;

        // These checks read the COURSE, STATE, CITY and COUNTRY values captured in
        // btn_submit_click, before they are refreshed further down. Empty text sends the ID "0";
        // otherwise the last selected ID is sent. Example: after picking a new country, the state
        // and city texts are cleared. Unless new ones are picked, "state" and "city" go out as "0"
        // while "country" carries the new ID.
        if(COURSE.length()==0)
        {
            COURSEIDSTR="0";
        }else
        {
            COURSEIDSTR =selectedCourseID;
        }

        if(STATE.length()==0)
        {
            STATEIDSTR ="0";
        }else
        {
            STATEIDSTR = selectedStateID;
        }

        if(CITY.length()==0)
        {
            CITYIDSTR ="0";
        }else
        {
            CITYIDSTR = selectedCityID;
        }

        if(COUNTRY.length()==0)
        {
            COUNTRYIDSTR ="0";
        }else
        {
            COUNTRYIDSTR = selectedCountryID;
        }

        // The form is read again so the payload matches what is on screen now. The OTP step can
        // leave time between submit and this call.
        NAME = et_Username.getText().toString().trim();
        EMAIL = userProfileResponse.getPersonalDetail().getData().getEmail();
        COURSE = et_course.getText().toString().trim();
        MOBILE = et_mobilenumber.getText().toString().trim();
        ALTERNATE_MOBILE = et_alternate_mobilenumber.getText().toString().trim();
        DOB = et_dob.getText().toString().trim();
        GENDER = et_gender.getText().toString().trim();
        ENROLLMENT_NUMBER = userProfileResponse.getPersonalDetail().getData().getEnrollmentNo();
        ADDRESS = et_address.getText().toString().trim();
        COUNTRY = et_country.getText().toString().trim();
        STATE = et_state.getText().toString().trim();
        CITY = et_city.getText().toString().trim();
        ZIPCODE = et_zipcode.getText().toString().trim();
        EXTRA1 = et_extra1.getText().toString().trim();
        EXTRA2 = et_extra2.getText().toString().trim();
        EXTRA3 = et_extra3.getText().toString().trim();

        // Keys are fixed by the "setPersonalInfo" request. "pincode" carries the zip code field
        // and "phone" carries the alternate mobile number, not the main one.
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", EMAIL);
            obj.put("name",NAME);
            obj.put("mobile",MOBILE);
            obj.put("courseId",COURSEIDSTR);
            obj.put("state",STATEIDSTR);
            obj.put("city",CITYIDSTR);
            obj.put("country",COUNTRYIDSTR);
            obj.put("pincode",ZIPCODE);
            obj.put("gender",GENDER);
            obj.put("address", ADDRESS);
            obj.put("dob", DOB);
            obj.put("enrollment_number", ENROLLMENT_NUMBER);
            obj.put("extra1", EXTRA1);
            obj.put("extra2", EXTRA2);
            obj.put("extra3", EXTRA3);
            obj.put("phone", ALTERNATE_MOBILE);
            obj.put("otp", ot);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Specific_data = obj.toString();
        String postDataStr = Utils.getRequestDataString(context, "TEMbl", "setPersonalInfo", Specific_data);
        updateProfileData(postDataStr);
    }

    /**
     * Unlike the other requests, this one does not check connectivity first.
     */
    private void updateProfileData(String postDataStr) {
        try {

            showProgressDialog();
            ThinkSaasServices.getInstance()
                    .getServiceInstanceWithOutHeader(context)
                    .updateProfileDetail(postDataStr)
                    .enqueue(new Callback<UpdateProfileResponse>() {
                        @Override
                        public void onResponse(retrofit.Response<UpdateProfileResponse> response, Retrofit retrofit) {
                            dismissProgressDialog();
                            try {
                                UpdateProfileResponse updateProfileResponse = response.body();

                                if (updateProfileResponse != null) {
                                    if (updateProfileResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                        Utils.showAlertDialog(context, updateProfileResponse.getNo_record().getMsg().trim());
                                    } else if (updateProfileResponse.getResult().trim().equalsIgnoreCase("error")) {
                                        Utils.showAlertDialog(context, updateProfileResponse.getError().getMsg().trim());
                                    } else if (updateProfileResponse.getResult().trim().equalsIgnoreCase("success")) {
                                        // On success the access token returned by the server
                                        // replaces the stored one before anything else is saved.
                                        AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", updateProfileResponse.getACCESS_TOKEN().trim());

                                        Toast.makeText(context, "Updated Successfully", Toast.LENGTH_LONG).show();

                                        // Name and course name are cached from the form text as it
                                        // stands at success. Three flags are then set to fixed
                                        // values before the screen closes.
                                        AppPreferenceManager.getInstance(context).saveString("userName", et_Username.getText().toString().trim());
                                        AppPreferenceManager.getInstance(context).saveString("userCourseName", et_course.getText().toString().trim());
                                        AppPreferenceManager.getInstance(context).saveString("profileupdateornot", "1");
                                        AppPreferenceManager.getInstance(context).saveString("testsubmitornot", "1");
                                        AppPreferenceManager.getInstance(context).saveString("directtocompleted", "0");
                                        finish();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Registered only while in the foreground. A connectivity event posted while paused is not
        // delivered to this screen.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A false Boolean event means connectivity was lost. It opens NoInternetActivity under request
     * code 1501.
     */
    @Subscribe
    public void onEvent(Boolean check) {
        if (!check) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        }
    }

    /**
     * Returning from request 1501 always ends this screen, whether the result is RESULT_OK or not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_NO_INTERNET) {
                finish();
            }
        } else {
            if (requestCode == Constants.REQUEST_NO_INTERNET) {
                finish();
            }
        }
    }

}

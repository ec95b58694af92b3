/*
 * Runs a configurable student sign-up screen. It loads the course list first and then the country
 * list. The course response carries a list of registration-field entries, and that list decides
 * which form rows appear, their order, their labels, and which of them are mandatory. Picking a
 * country loads its states, and picking a state loads its cities; each new list clears the
 * selections that depend on it. On submit, the form is checked against the same entries. The
 * mobile, email and enrollment number are then checked with the server, an OTP round trip runs if
 * the configuration asks for one, and the JSON payload is posted. Success stores the session in
 * preferences and opens the next screen.
 */
package com.drameno.android.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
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
import com.drameno.android.pojos.CoursesResponse;
import com.drameno.android.pojos.RegistrationResponse;
import com.drameno.android.pojos.SendOTPResponse;
import com.drameno.android.pojos.StateList;
import com.mukesh.OtpListener;
import com.mukesh.OtpView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RegistrationActivity extends BaseActivity {

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Kept GONE from onCreate until reorder has rebuilt the form from the course response. If the
     * course request never succeeds, the user never sees the form.
     */
    @Bind(R.id.registermainscrollview)
    ScrollView registermainscrollview;
    @Bind(R.id.username_textInputLayout)
    TextInputLayout username_textInputLayout;
    @Bind(R.id.et_Username)
    EditText et_Username;
    @Bind(R.id.email_textInputLayout)
    TextInputLayout email_textInputLayout;
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.mobilenumber_textInputLayout)
    TextInputLayout mobilenumber_textInputLayout;
    @Bind(R.id.et_mobilenumber)
    EditText et_mobilenumber;
    @Bind(R.id.password_textInputLayout)
    TextInputLayout password_textInputLayout;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.confirmpassword_textInputLayout)
    TextInputLayout confirmpassword_textInputLayout;
    @Bind(R.id.et_confirm_password)
    EditText et_confirm_password;
    @Bind(R.id.course_textInputLayout)
    TextInputLayout course_textInputLayout;
    @Bind(R.id.et_course)
    EditText et_course;
    @Bind(R.id.dob_textInputLayout)
    TextInputLayout dob_textInputLayout;
    @Bind(R.id.et_dob)
    EditText et_dob;
    @Bind(R.id.gender_textInputLayout)
    TextInputLayout gender_textInputLayout;
    @Bind(R.id.et_gender)
    EditText et_gender;
    @Bind(R.id.address_textInputLayout)
    TextInputLayout address_textInputLayout;
    @Bind(R.id.et_address)
    EditText et_address;
    @Bind(R.id.country_textInputLayout)
    TextInputLayout country_textInputLayout;
    @Bind(R.id.et_country)
    EditText et_country;
    @Bind(R.id.state_textInputLayout)
    TextInputLayout state_textInputLayout;
    @Bind(R.id.et_state)
    EditText et_state;
    @Bind(R.id.city_textInputLayout)
    TextInputLayout city_textInputLayout;
    @Bind(R.id.et_city)
    EditText et_city;
    @Bind(R.id.zipcode_textInputLayout)
    TextInputLayout zipcode_textInputLayout;
    @Bind(R.id.et_zipcode)
    EditText et_zipcode;
    @Bind(R.id.alternate_mobilenumber_textInputLayout)
    TextInputLayout alternate_mobilenumber_textInputLayout;
    @Bind(R.id.et_alternate_mobilenumber)
    EditText et_alternate_mobilenumber;
    @Bind(R.id.enrollment_number_textInputLayout)
    TextInputLayout enrollment_number_textInputLayout;
    @Bind(R.id.et_enrollment_number)
    EditText et_enrollment_number;
    @Bind(R.id.extra1_textInputLayout)
    TextInputLayout extra1_textInputLayout;
    @Bind(R.id.et_extra1)
    EditText et_extra1;
    @Bind(R.id.extra2_textInputLayout)
    TextInputLayout extra2_textInputLayout;
    @Bind(R.id.et_extra2)
    EditText et_extra2;
    @Bind(R.id.extra3_textInputLayout)
    TextInputLayout extra3_textInputLayout;
    @Bind(R.id.et_extra3)
    EditText et_extra3;
    @Bind(R.id.userphoto_textView)
    TextView userphoto_textView;
    /**
     * Its current drawable is always JPEG-encoded on submit, so before a photo is cropped, the
     * layout's own image is what gets sent.
     */
    @Bind(R.id.userphoto_imageView)
    CircleImageView userphoto_imageView;
    @Bind(R.id.photo_browse)
    TextView photo_browse;
    @Bind(R.id.tv_privacypolicy)
    TextView tv_privacypolicy;
    @Bind(R.id.tv_privacypolicy_link)
    TextView tv_privacypolicy_link;
    @Bind(R.id.btn_register)
    Button btn_register;
    @Bind(R.id.tv_sign_in_only)
    TextView tv_sign_in_only;
    @Bind(R.id.ll_privacypolicy)
    LinearLayout ll_privacypolicy;
    @Bind(R.id.ll_sign_in)
    LinearLayout ll_sign_in;
    @Bind(R.id.tv_sign_in)
    TextView tv_sign_up;

    /**
     * Reassigned each time the OTP dialog is built. The validate button reads whichever view was
     * created last.
     */
    OtpView otp_view;
    Button btn_validateotp;

    /**
     * Holds the registration-field configuration that reorder, the privacy link handler,
     * Registerbtn_click, callaftermobilenumbervalidcheck and the registration callback all walk
     * through getClientLogo().getData().getRegistration_fields(). It stays null until the courses
     * call returns a body, so those paths depend on that call having completed.
     */
    CoursesResponse coursesResponse;
    /**
     * Values collected on each submit. Registerbtn_click resets all of them to the empty string
     * first. Rows that the configuration hides are never read, so they are sent as empty strings.
     */
    String NAME = "", EMAIL = "", PASSWORD = "", CONFIRM_PASSWORD = "", COURSE = "", MOBILE = "", ALTERNATE_MOBILE = "", DOB = "", GENDER = "", ENROLLMENT_NUMBER = "", ADDRESS = "", COUNTRY = "", STATE = "", CITY = "", ZIPCODE = "", EXTRA1 = "", EXTRA2 = "", EXTRA3 = "", PROFILE_PHOTO_BASE64 = "";
    /**
     * Set to false in onCreate before any click can read it. Becomes true only after a cropped
     * image has been decoded into the photo view. It is the only thing the mandatory profile
     * picture check looks at.
     */
    Boolean isProfileImageUploaded;
    /**
     * Filled by the picker dialogs. The state and city values are reset to the empty string
     * whenever a fresh state or city list arrives, because the old choice no longer belongs to the
     * new list.
     */
    String selectedCourseName, selectedCourseID, selectedGender, selectedCountryName, selectedCountryID, selectedStateName, selectedStateID, selectedCityName, selectedCityID;
    /**
     * CourseName and CourseId are parallel lists: index i in one matches index i in the other. The
     * course picker uses the tapped index to read both lists, so they must always be filled and
     * cleared together.
     */
    ArrayList<String> CourseName = new ArrayList<>();
    ArrayList<String> CourseId = new ArrayList<>();

    /**
     * These follow the same parallel-list rule as the course lists. StateName and CityName start
     * empty and stay empty until a country, and then a state, has been picked and its list has
     * loaded. The state and city pickers check for that emptiness to refuse to open.
     */
    ArrayList<String> CountryName = new ArrayList<>();
    ArrayList<String> CountryId = new ArrayList<>();
    ArrayList<String> StateName = new ArrayList<>();
    ArrayList<String> StateId = new ArrayList<>();
    ArrayList<String> CityName = new ArrayList<>();
    ArrayList<String> CityId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_registration);
            ButterKnife.bind(this);

            // Hiding the form first keeps the layout's default row order and labels out of sight
            // until reorder rearranges them.
            registermainscrollview.setVisibility(View.GONE);
            Utils.setRobotoMediumFont(context, et_Username);
            Utils.setRobotoMediumFont(context, et_email);
            Utils.setRobotoMediumFont(context, et_mobilenumber);
            Utils.setRobotoMediumFont(context, et_password);
            Utils.setRobotoMediumFont(context, et_confirm_password);
            Utils.setRobotoMediumFont(context, tv_sign_up);
            Utils.setRobotoMediumFont(context, btn_register);
            Utils.setRobotoMediumFont(context, tv_sign_in_only);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // The toolbar must be installed as the support action bar before the helper styles it.
            // The helper receives the window so it can also colour the status bar.
            Utils.setToolBar_statusBar_backcolor(context, actionBar, getWindow(), "Register");

            // A stored theme text colour of "0" means a white title. Anything else, including the
            // empty default when nothing has been saved, gives a black title.
            String textColor = AppPreferenceManager.getInstance(context).getString("theme_textColor", "");
            if (textColor.trim().equalsIgnoreCase("0")) {
                toolbar.setTitleTextColor(Color.WHITE);
            } else {
                toolbar.setTitleTextColor(Color.BLACK);
            }

            // Set before the first network call so that the profile picture check never unboxes a
            // null.
            isProfileImageUploaded = false;
            // getCourses takes no real arguments, but the request envelope still needs a params
            // JSON object. Course loading is the only call started here; the country load is
            // chained from its success branch.
            String params = "{\"dummyData\":\"dummyData\"}";
            String postData = Utils.getRequestDataString(context, "TEMbl", "getCourses", params);
            getCoursesData(postData);
            // Listeners can be attached now, even though the lists are empty. Each picker builds
            // its item array at tap time, so it sees whatever the network callbacks have filled in
            // by then.
            mentionclick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs tap handlers on the non-typed fields. Each list picker copies its current name list
     * into an array, titles the dialog with the row's hint as set by reorder, and on selection
     * writes the chosen name into the text field and the matching id into a selected* field.
     * Country and state selections also trigger the next network load.
     */
    private void mentionclick() {
        et_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the courses have not loaded, this array is empty and the dialog shows only
                // its title.
                final CharSequence[] items = CourseName.toArray(new CharSequence[CourseName.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(course_textInputLayout.getHint().toString().trim());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The tapped position indexes both parallel lists. With CourseName [A, B]
                        // and CourseId [7, 9], tapping the second item stores id 9 and shows B.
                        selectedCourseID = CourseId.get(item);
                        selectedCourseName = CourseName.get(item);
                        et_course.setText(CourseName.get(item));
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        et_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gender choices are fixed here rather than loaded from the server. The
                // English label itself is what gets stored and sent.
                final ArrayList<String> gender_array = new ArrayList<>();
                gender_array.add("Male");
                gender_array.add("Female");
                final CharSequence[] items = gender_array.toArray(new CharSequence[gender_array.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(gender_textInputLayout.getHint().toString().trim());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        selectedGender = gender_array.get(item);
                        et_gender.setText(gender_array.get(item));
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        et_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = CountryName.toArray(new CharSequence[CountryName.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(country_textInputLayout.getHint().toString().trim());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        selectedCountryID = CountryId.get(item);
                        selectedCountryName = CountryName.get(item);
                        et_country.setText(CountryName.get(item));
                        // Choosing a country immediately requests that country's states. The id is
                        // concatenated directly into the JSON text. Until the response arrives,
                        // the previous country's state list is still what the state picker offers.
                        String params = "{\"countryId\":\"" + selectedCountryID + "\"}";
                        String postData = Utils.getRequestDataString(context, "TEMbl", "getState", params);
                        getStateData(postData);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        et_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty StateName means no country has produced a state list yet. The toast
                // names the country row by its configured hint, so the wording follows the
                // server's labels.
                if (StateName.size() == 0) {
                    Toast.makeText(context, "Select " + country_textInputLayout.getHint().toString().trim() + " first", Toast.LENGTH_SHORT).show();
                } else {
                    final CharSequence[] items = StateName.toArray(new CharSequence[StateName.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(state_textInputLayout.getHint().toString().trim());
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedStateID = StateId.get(item);
                            selectedStateName = StateName.get(item);
                            et_state.setText(StateName.get(item));
                            // Choosing a state requests its cities. On success, getCityDate clears
                            // any previously chosen city.
                            String params = "{\"stateId\":\"" + selectedStateID + "\"}";
                            String postData = Utils.getRequestDataString(context, "TEMbl", "getCity", params);
                            getCityDate(postData);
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
                // An empty CityName means no state has produced a city list yet, so the user is
                // sent back one step.
                if (CityName.size() == 0) {
                    Toast.makeText(context, "Select " + state_textInputLayout.getHint().toString().trim() + " first", Toast.LENGTH_SHORT).show();
                } else {
                    final CharSequence[] items = CityName.toArray(new CharSequence[CityName.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(city_textInputLayout.getHint().toString().trim());
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            selectedCityID = CityId.get(item);
                            selectedCityName = CityName.get(item);
                            et_city.setText(CityName.get(item));
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment writes the picked date back into et_dob itself, so nothing is
                // returned here.
                DialogFragment newFragment = new SelectDateFragmentTrans();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });
    }

    /**
     * Shows a dialog the user cannot dismiss without tapping OK, and OK always finishes the
     * activity. All four list loaders use this dialog for "no_record" and "error" results, so a
     * failed state or city lookup also closes the registration screen, not just a failed course
     * lookup.
     */
    public void shownocoursefound(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(msg);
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
     * Asks the server whether the mobile number, email and enrollment number can be used. Only a
     * "success" result moves on, to callaftermobilenumbervalidcheck. An "error" result shows the
     * server's message and leaves the user on the form, and any other result string does nothing.
     */
    private void getcheckMobileNo(String postData) {
        if (!Utils.networkAvailable(context)) {
            // Without a network connection, the no-internet screen opens. onActivityResult
            // finishes this activity when that screen returns with the shared request code.
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).checkMobileNo(postData).enqueue(new Callback<CheckMobileNumberObject>() {
                    @Override
                    public void onResponse(Response<CheckMobileNumberObject> response, Retrofit retrofit) {
                        // The progress dialog is dismissed before parsing, so it closes even if
                        // reading the body throws.
                        dismissProgressDialog();
                        try {
                            CheckMobileNumberObject data = response.body();
                            if (data != null) {
                                if (data.getResult().trim().equalsIgnoreCase("success")) {
                                    callaftermobilenumbervalidcheck();
                                } else if (data.getResult().trim().equalsIgnoreCase("error")) {
                                    String msg = data.getError().getMsg().trim();
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Utils.showAlertDialog(context, "Sorry! Not able to connect to the server. Please try again.");
                            }
                        } catch (Exception e) {
                            // A missing result or error message throws here, and the exception is
                            // only printed, so the user sees no feedback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        dismissProgressDialog();
                        // Only timeouts and unresolved hosts redirect to the no-internet screen.
                        // Any other failure just removes the progress dialog and leaves the form
                        // as it was.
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

    /**
     * Loads the course list, which also carries the registration-field configuration. On success
     * it starts the country request, refills the course lists, and rebuilds the form layout. On
     * "no_record" or "error" it closes the screen through shownocoursefound.
     */
    private void getCoursesData(String postData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCourses(postData).enqueue(new Callback<CoursesResponse>() {
                    @Override
                    public void onResponse(Response<CoursesResponse> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            coursesResponse = response.body();
                            if (coursesResponse != null) {
                                if (coursesResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                    shownocoursefound("No Record Found");
                                } else if (coursesResponse.getResult().trim().equalsIgnoreCase("error")) {
                                    shownocoursefound("Error Occured");
                                } else if (coursesResponse.getResult().trim().equalsIgnoreCase("success")) {

                                    // The country request starts from here, so countries load only
                                    // after courses succeed. The two progress dialogs therefore
                                    // follow each other rather than overlapping at start-up.
                                    String params = "{\"dummyData\":\"dummyData\"}";
                                    String postData = Utils.getRequestDataString(context, "TEMbl", "getCountry", params);
                                    getCountryData(postData);

                                    ArrayList<CoursesResponse.CourseDetail> coursesdetails = coursesResponse.getData();
                                    // Clearing first keeps the parallel lists aligned and free of
                                    // duplicates if this callback ever runs more than once.
                                    CourseName.clear();
                                    CourseId.clear();
                                    for (int i = 0; i < coursesdetails.size(); i++) {
                                        CourseName.add(coursesdetails.get(i).getCourseName());
                                        CourseId.add(coursesdetails.get(i).getCourseId());
                                    }
                                    // reorder runs last because it makes the form visible. At that
                                    // point the course names are already available to the picker.
                                    reorder(coursesResponse);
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

    /**
     * Rebuilds the form from the configuration. It takes a snapshot of every child of the
     * container, removes them all, and then re-adds only the rows whose entry has show "1", in the
     * order the entries arrive. Each entry name maps to a fixed child index in the layout. For
     * example, entries [email, name, mobile], all shown, put the email row first, then name, then
     * mobile, and every other configurable row disappears. The layout must therefore have at least
     * 22 children in that fixed order.
     */
    public void reorder(CoursesResponse coursesResponse) {
        int i;
        LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.mainllforviews);
        int childcount = myLinearLayout.getChildCount();
        // The children must be copied out before removeAllViews, because afterwards the container
        // no longer returns them by index.
        View[] children = new View[childcount];
        for (i = 0; i < childcount; i++) {
            children[i] = myLinearLayout.getChildAt(i);
        }
        myLinearLayout.removeAllViews();
        // A given entry name may appear with show "1" at most once, because a view that already
        // has a parent cannot be added to the container again.
        for (int j = 0; j < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); j++) {
            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(j);
            if (registrationFields.getActual_field().trim().equalsIgnoreCase("name")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[0]);
                    // Replacing the hint changes more than the label. The pickers and the
                    // state/city toasts read these hints back as their titles and wording, and
                    // rows left hidden keep the layout's default hint.
                    username_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("email")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[1]);
                    email_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("mobile")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[2]);
                    mobilenumber_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("password")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[3]);
                    password_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("confirm password")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[4]);
                    confirmpassword_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("group")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[5]);
                    course_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("gender")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[6]);
                    gender_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("address")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[7]);
                    address_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("country")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[8]);
                    country_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("state")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[9]);
                    state_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("city")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[10]);
                    city_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("zipcode")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[11]);
                    zipcode_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("phone")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[12]);
                    alternate_mobilenumber_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("enrollment number")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[13]);
                    enrollment_number_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra1")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[14]);
                    extra1_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra2")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[15]);
                    extra2_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra3")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[16]);
                    extra3_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("dob")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[17]);
                    dob_textInputLayout.setHint(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("profile picture")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    myLinearLayout.addView(children[18]);
                    // The photo row has no input layout, so its configured name goes into the
                    // label text instead of a hint.
                    userphoto_textView.setText(registrationFields.getCustom_field_name().trim());
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("privacy policy link")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    // Only visibility is set here. The same entry's custom_field_name holds the
                    // link target, which tv_privacypolicy_link_click reads.
                    myLinearLayout.addView(children[19]);
                }
            }
        }
        // Indexes 20 and 21 are added after every configured row, whatever the configuration says,
        // so these two children always end the form.
        myLinearLayout.addView(children[20]);
        myLinearLayout.addView(children[21]);

        // This is the only place the form becomes visible.
        registermainscrollview.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the country picker's parallel lists. Unlike the state and city loaders, it resets no
     * selection, because it runs once after the courses load, before any country can have been
     * picked.
     */
    private void getCountryData(String postData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCountry(postData).enqueue(new Callback<CountryResponse>() {
                    @Override
                    public void onResponse(Response<CountryResponse> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            CountryResponse countryResponse = response.body();
                            if (countryResponse != null) {
                                if (countryResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                    shownocoursefound("No Record Found");
                                } else if (countryResponse.getResult().trim().equalsIgnoreCase("error")) {
                                    shownocoursefound("Error Occured");
                                } else if (countryResponse.getResult().trim().equalsIgnoreCase("success")) {
                                    ArrayList<CountryResponse.CountryDetail> countrydetails = countryResponse.getData();
                                    CountryName.clear();
                                    CountryId.clear();
                                    for (int i = 0; i < countrydetails.size(); i++) {
                                        CountryName.add(countrydetails.get(i).getCountryName());
                                        CountryId.add(countrydetails.get(i).getCountryId());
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

    /**
     * Fills the state lists for the country that was just picked. On success it also clears the
     * state and city, both in the fields and on screen, because the previous choices came from a
     * different country.
     */
    private void getStateData(String postData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getStateResponse(postData).enqueue(new Callback<StateList>() {
                    @Override
                    public void onResponse(Response<StateList> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            StateList statelist = response.body();
                            if (statelist != null) {
                                if (statelist.getResult().trim().equalsIgnoreCase("no_record")) {
                                    shownocoursefound("No Record Found");
                                } else if (statelist.getResult().trim().equalsIgnoreCase("error")) {
                                    shownocoursefound("Error Occured");
                                } else if (statelist.getResult().trim().equalsIgnoreCase("success")) {
                                    ArrayList<StateList.States> statedetails = statelist.getData();
                                    StateName.clear();
                                    StateId.clear();
                                    for (int i = 0; i < statedetails.size(); i++) {
                                        StateName.add(statedetails.get(i).getStateName());
                                        StateId.add(statedetails.get(i).getStateId());
                                    }
                                    // The reset covers the city too: a city chosen under the old
                                    // state would otherwise survive a country change and be sent
                                    // with the wrong country.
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

    /**
     * Fills the city lists for the state that was just picked, and clears any previously chosen
     * city so that only a city from the new list can be submitted.
     */
    private void getCityDate(String postData) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getCityResponse(postData).enqueue(new Callback<CityList>() {
                    @Override
                    public void onResponse(Response<CityList> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            CityList citylist = response.body();
                            if (citylist != null) {
                                if (citylist.getResult().trim().equalsIgnoreCase("no_record")) {
                                    shownocoursefound("No Record Found");
                                } else if (citylist.getResult().trim().equalsIgnoreCase("error")) {
                                    shownocoursefound("Error Occured");
                                } else if (citylist.getResult().trim().equalsIgnoreCase("success")) {
                                    ArrayList<CityList.Cities> citydetails = citylist.getData();
                                    CityName.clear();
                                    CityId.clear();
                                    for (int i = 0; i < citydetails.size(); i++) {
                                        CityName.add(citydetails.get(i).getCityName());
                                        CityId.add(citydetails.get(i).getCityId());
                                    }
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

    /**
     * Opens the link configured for the "privacy policy link" entry in a browser-capable app. A
     * value of "#" means there is no link, and tapping then does nothing. The row is visible only
     * after reorder, so coursesResponse is already set whenever this can be tapped.
     */
    @OnClick(R.id.tv_privacypolicy_link)
    public void tv_privacypolicy_link_click() {
        for (int j = 0; j < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); j++) {
            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(j);
            if (registrationFields.getActual_field().trim().equalsIgnoreCase("privacy policy link")) {
                if (!registrationFields.getCustom_field_name().trim().equalsIgnoreCase("#")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The link is parsed exactly as configured, apart from trimming, so it must be
                    // a complete URI that some installed app can view.
                    i.setData(Uri.parse(registrationFields.getCustom_field_name().trim()));
                    startActivity(i);
                }
            }
        }
    }

    @OnClick(R.id.photo_browse)
    public void photo_browse_click() {
        // Request code 2 comes back to onActivityResult, which passes the picked image on to the
        // cropper. The cropper's result is what actually updates the photo.
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Validates the visible rows in configuration order and stops at the first problem. It toasts
     * a message built from the row's configured name, focuses that row and asks for the keyboard.
     * A row with mandatory "1" must be non-empty. An optional row is checked against the same
     * format rules only when it has text. Once every row passes, it starts the server-side
     * mobile/email check.
     */
    @OnClick(R.id.btn_register)
    public void Registerbtn_click() {
        // The input method manager is fetched once and used by every failure branch to raise the
        // keyboard on the offending field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Resetting everything first means hidden rows send empty strings, and values read during
        // an earlier, failed attempt cannot leak into this one.
        NAME = EMAIL = PASSWORD = CONFIRM_PASSWORD = COURSE = MOBILE = ALTERNATE_MOBILE = DOB = GENDER = ENROLLMENT_NUMBER = ADDRESS = COUNTRY = STATE = CITY = ZIPCODE = EXTRA1 = EXTRA2 = EXTRA3 = PROFILE_PHOTO_BASE64 = "";

        // The photo is taken from whatever the image view currently shows, whether or not the user
        // picked one. This needs its drawable to be a BitmapDrawable. Encoding is JPEG at quality
        // 70, with Base64.NO_WRAP, so the string has no line breaks.
        Bitmap bitmap = ((BitmapDrawable) userphoto_imageView.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        PROFILE_PHOTO_BASE64 = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP));

        // Because validation follows the configuration order, the message shown is for the
        // earliest failing row in the server's ordering, not the on-screen order of the layout.
        for (int j = 0; j < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); j++) {
            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(j);
            if (registrationFields.getActual_field().trim().equalsIgnoreCase("name")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    NAME = et_Username.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (NAME.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_Username.requestFocus();
                            imm.showSoftInput(et_Username, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("email")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    EMAIL = et_email.getText().toString().toLowerCase().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EMAIL.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_email.requestFocus();
                            imm.showSoftInput(et_email, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else {
                            // Format checking is delegated to Utils.isValidEmail. A mandatory
                            // email must be non-empty and valid, while an optional one only has to
                            // be valid when it is filled in.
                            if (!Utils.isValidEmail(EMAIL)) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " invalid", Toast.LENGTH_SHORT).show();
                                et_email.requestFocus();
                                imm.showSoftInput(et_email, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    } else {
                        if (EMAIL.length() > 0) {
                            if (!Utils.isValidEmail(EMAIL)) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " invalid", Toast.LENGTH_SHORT).show();
                                et_email.requestFocus();
                                imm.showSoftInput(et_email, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("mobile")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    MOBILE = et_mobilenumber.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (MOBILE.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_mobilenumber.requestFocus();
                            imm.showSoftInput(et_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("password")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    PASSWORD = et_password.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (PASSWORD.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_password.requestFocus();
                            imm.showSoftInput(et_password, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else {
                            // Length is counted after trimming. For example, "  abc12 " becomes
                            // "abc12", which has length 5 and is rejected, while "abc123" passes.
                            if (PASSWORD.length() < 6) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " should contain at least six characters", Toast.LENGTH_SHORT).show();
                                et_password.requestFocus();
                                imm.showSoftInput(et_password, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    } else {
                        if (PASSWORD.length() > 0) {
                            if (PASSWORD.length() < 6) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " should contain at least six characters", Toast.LENGTH_SHORT).show();
                                et_password.requestFocus();
                                imm.showSoftInput(et_password, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("confirm password")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    CONFIRM_PASSWORD = et_confirm_password.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (CONFIRM_PASSWORD.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_confirm_password.requestFocus();
                            imm.showSoftInput(et_confirm_password, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else {
                            if (CONFIRM_PASSWORD.length() < 6) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " should contain at least six characters", Toast.LENGTH_SHORT).show();
                                et_confirm_password.requestFocus();
                                imm.showSoftInput(et_confirm_password, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            } else {
                                // This comparison relies on the password entry coming before the
                                // confirm password entry in the configuration. Otherwise PASSWORD
                                // is still the empty string from the reset, and any non-empty
                                // confirmation fails to match.
                                if (!CONFIRM_PASSWORD.equals(PASSWORD)) {
                                    Toast.makeText(context, registrationFields.getCustom_field_name() + " not matched", Toast.LENGTH_SHORT).show();
                                    et_confirm_password.requestFocus();
                                    imm.showSoftInput(et_confirm_password, InputMethodManager.SHOW_IMPLICIT);
                                    return;
                                }
                            }
                        }
                    } else {
                        if (CONFIRM_PASSWORD.length() > 0) {
                            if (CONFIRM_PASSWORD.length() < 6) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " should contain at least six characters", Toast.LENGTH_SHORT).show();
                                et_confirm_password.requestFocus();
                                imm.showSoftInput(et_confirm_password, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            } else {
                                if (!CONFIRM_PASSWORD.equals(PASSWORD)) {
                                    Toast.makeText(context, registrationFields.getCustom_field_name() + " not matched", Toast.LENGTH_SHORT).show();
                                    et_confirm_password.requestFocus();
                                    imm.showSoftInput(et_confirm_password, InputMethodManager.SHOW_IMPLICIT);
                                    return;
                                }
                            }
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("group")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    // The course check looks at the field text that the picker writes, not at
                    // selectedCourseID. The id is resolved later in doStudentRegistration.
                    COURSE = et_course.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (COURSE.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Select " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_course.requestFocus();
                            imm.showSoftInput(et_course, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("gender")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    GENDER = et_gender.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (GENDER.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Select " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_gender.requestFocus();
                            imm.showSoftInput(et_gender, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("address")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    ADDRESS = et_address.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (ADDRESS.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_address.requestFocus();
                            imm.showSoftInput(et_address, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("country")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    // As with the course, an empty country text later maps to the id "0" in the
                    // registration payload.
                    COUNTRY = et_country.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (COUNTRY.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Select " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_country.requestFocus();
                            imm.showSoftInput(et_country, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("state")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    STATE = et_state.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (STATE.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Select " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_state.requestFocus();
                            imm.showSoftInput(et_state, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("city")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    CITY = et_city.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (CITY.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Select " + registrationFields.getCustom_field_name() + " required", Toast.LENGTH_SHORT).show();
                            et_city.requestFocus();
                            imm.showSoftInput(et_city, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("zipcode")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    ZIPCODE = et_zipcode.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (ZIPCODE.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_zipcode.requestFocus();
                            imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else {
                            // A zip code shorter than three characters is rejected. For example,
                            // "12" fails and "123" passes.
                            if (ZIPCODE.length() < 3) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " should contain at least three characters", Toast.LENGTH_SHORT).show();
                                et_zipcode.requestFocus();
                                imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    } else {
                        if (ZIPCODE.length() > 0) {
                            if (ZIPCODE.length() < 3) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " should contain at least three characters", Toast.LENGTH_SHORT).show();
                                et_zipcode.requestFocus();
                                imm.showSoftInput(et_zipcode, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("phone")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    ALTERNATE_MOBILE = et_alternate_mobilenumber.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (ALTERNATE_MOBILE.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_alternate_mobilenumber.requestFocus();
                            imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        } else {
                            // An alternate number shorter than four characters is rejected. For
                            // example, "123" fails and "1234" passes.
                            if (ALTERNATE_MOBILE.length() < 4) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " should be between 4 to 15 digits", Toast.LENGTH_SHORT).show();
                                et_alternate_mobilenumber.requestFocus();
                                imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    } else {
                        if (ALTERNATE_MOBILE.length() > 0) {
                            if (ALTERNATE_MOBILE.length() < 4) {
                                Toast.makeText(context, registrationFields.getCustom_field_name() + " should be between 4 to 15 digits", Toast.LENGTH_SHORT).show();
                                et_alternate_mobilenumber.requestFocus();
                                imm.showSoftInput(et_alternate_mobilenumber, InputMethodManager.SHOW_IMPLICIT);
                                return;
                            }
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("enrollment number")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    ENROLLMENT_NUMBER = et_enrollment_number.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (ENROLLMENT_NUMBER.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_enrollment_number.requestFocus();
                            imm.showSoftInput(et_enrollment_number, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra1")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    EXTRA1 = et_extra1.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA1.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_extra1.requestFocus();
                            imm.showSoftInput(et_extra1, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra2")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    EXTRA2 = et_extra2.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA2.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_extra2.requestFocus();
                            imm.showSoftInput(et_extra2, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("extra3")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    EXTRA3 = et_extra3.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (EXTRA3.length() == 0) {
                            Toast.makeText(context, "Enter " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_extra3.requestFocus();
                            imm.showSoftInput(et_extra3, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("dob")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    // The text here is whatever the date fragment wrote, in day-month-year order
                    // without zero padding.
                    DOB = et_dob.getText().toString().trim();
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        if (DOB.equalsIgnoreCase("")) {
                            Toast.makeText(context, "Select " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            et_dob.requestFocus();
                            imm.showSoftInput(et_dob, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            } else if (registrationFields.getActual_field().trim().equalsIgnoreCase("profile picture")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registrationFields.getMandatory().trim().equalsIgnoreCase("1")) {
                        // The flag is checked, not PROFILE_PHOTO_BASE64, because the photo view
                        // always holds an image, so the encoded string is never empty.
                        if (!isProfileImageUploaded) {
                            Toast.makeText(context, "Select " + registrationFields.getCustom_field_name(), Toast.LENGTH_SHORT).show();
                            userphoto_imageView.requestFocus();
                            imm.showSoftInput(userphoto_imageView, InputMethodManager.SHOW_IMPLICIT);
                            return;
                        }
                    }
                }
            }
        }
        // The values are concatenated into the JSON text exactly as entered. Empty strings stand
        // in for hidden rows, and flag "1" is sent on every call.
        String params = "{\"mobile\":\"" + MOBILE + "\",\"email\":\"" + EMAIL + "\",\"flag\":\"1\",\"enrollmentNo\":\"" + ENROLLMENT_NUMBER + "\"}";
        String postData = Utils.getRequestDataString(context, "TEMbl", "checkMobileNo", params);
        getcheckMobileNo(postData);
    }

    /**
     * Decides between registering straight away and going through the OTP step. The OTP step
     * happens only when the "mobile" entry is both shown and has verify_field "1". Otherwise
     * registration runs with an empty OTP. In the OTP case, a code is requested and a dialog is
     * built that the user cannot cancel, with three actions: wrong number, resend, and validate.
     */
    private void callaftermobilenumbervalidcheck() {
        Boolean isotpshow = false;
        for (int j = 0; j < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); j++) {
            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(j);
            if (registrationFields.getActual_field().trim().equalsIgnoreCase("mobile")) {
                if (registrationFields.getShow().trim().equalsIgnoreCase("1")) {
                    if (registrationFields.getVerify_field().trim().equalsIgnoreCase("1")) {
                        isotpshow = true;
                    }
                }
            }
        }
        if (!isotpshow) {
            doStudentRegistration("");
        } else {
            // The send request is started before the dialog exists. Its success toast arrives
            // asynchronously, usually while the dialog is already showing.
            sendotptostudent(MOBILE);
            View alertLayout = getLayoutInflater().inflate(R.layout.layout_otpvalidate, null);
            TextView otp_txt2 = (TextView) alertLayout.findViewById(R.id.otp_txt2);
            otp_view = (OtpView) alertLayout.findViewById(R.id.otp_view);
            btn_validateotp = (Button) alertLayout.findViewById(R.id.btn_validateotp);
            TextView enteredwrongnumber_txtView = (TextView) alertLayout.findViewById(R.id.enteredwrongnumber_txtView);
            TextView resend_otp_txtView = (TextView) alertLayout.findViewById(R.id.resend_otp_txtView);
            otp_txt2.setText("OTP has been sent to " + MOBILE);

            final String finalMOBILE = MOBILE;
            // This listener only logs. Verification happens when the validate button is pressed,
            // not when the last digit is entered.
            otp_view.setListener(new OtpListener() {
                @Override
                public void onOtpEntered(String otp) {
                    Log.d("onOtpEntered=>", "OTP entered");
                }
            });
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(alertLayout);
            // Back presses and outside taps cannot close the dialog. It closes only through the
            // wrong-number link, which returns to the form, or after a successful verification.
            alert.setCancelable(false);
            final AlertDialog dialog = alert.create();
            dialog.show();
            enteredwrongnumber_txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // MOBILE is copied into the closures so that resending and validating use the number
            // that was current when this dialog opened.
            final String finalMOBILE1 = MOBILE;
            resend_otp_txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendotptostudent(finalMOBILE1);
                }
            });
            String finalMOBILE2 = MOBILE;
            btn_validateotp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current contents of the OTP view are sent whether or not every digit has
                    // been entered. The server decides whether the code is valid.
                    verifyOTP(otp_view.getOTP(), finalMOBILE2, dialog);
                }
            });
        }
    }

    /**
     * Builds the verification request for this number and code, and passes the code along so that,
     * once verified, it is included in the registration payload.
     */
    private void verifyOTP(String otp, String mobile, AlertDialog dialog) {
        String params = "{\"mobile\":\"" + mobile + "\",\"otp\":\"" + otp + "\"}";
        String postData = Utils.getRequestDataString(context, "TEMbl", "verifyStudentMobileOTP", params);
        verifyotpviamobile(postData, otp, dialog);
    }

    /**
     * The toast text is prepared here, but getotpviamobile shows it only when the send succeeds.
     */
    private void sendotptostudent(String mobilenumber) {
        String msg = "OTP has been sent to " + mobilenumber;
        String params = "{\"mobile\":\"" + mobilenumber + "\"}";
        String postData = Utils.getRequestDataString(context, "TEMbl", "sendStudentMobileOTP", params);
        getotpviamobile(postData, msg);
    }

    /**
     * Requests an OTP for the number. Unlike the other calls, it shows no progress dialog, so a
     * resend does not block the open OTP dialog. Server "no_record" and "error" results show the
     * server's own message in an alert.
     */
    private void getotpviamobile(String postData, String msg) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getOTP(postData).enqueue(new Callback<SendOTPResponse>() {
                    @Override
                    public void onResponse(Response<SendOTPResponse> response, Retrofit retrofit) {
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

    /**
     * Checks the entered OTP with the server. On success it closes the OTP dialog and registers
     * with that code. On "no_record" or "error" the dialog stays open, so the user can correct the
     * code or resend.
     */
    private void verifyotpviamobile(String postData, String otp, AlertDialog dialog) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).verifyOTP(postData).enqueue(new Callback<SendOTPResponse>() {
                    @Override
                    public void onResponse(Response<SendOTPResponse> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            SendOTPResponse sendOTPResponse = response.body();
                            if (sendOTPResponse != null) {
                                if (sendOTPResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                    Utils.showAlertDialog(context, sendOTPResponse.getNo_record().getMsg().trim());
                                } else if (sendOTPResponse.getResult().trim().equalsIgnoreCase("error")) {
                                    Utils.showAlertDialog(context, sendOTPResponse.getError().getMsg().trim());
                                } else if (sendOTPResponse.getResult().trim().equalsIgnoreCase("success")) {
                                    // The dialog must be dismissed before registering, because a
                                    // successful registration moves on to another activity.
                                    dialog.dismiss();
                                    doStudentRegistration(otp);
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

    /**
     * Builds and posts the registration payload. The password is sent as Base64 of its UTF-8
     * bytes; for example, "secret1" becomes "c2VjcmV0MQ==". The course, state, city and country
     * ids fall back to "0" when their text is empty. The installed app's version name is added.
     * PASSWORD itself is overwritten with the encoded form, but Registerbtn_click reads the field
     * again before every attempt.
     */
    private void doStudentRegistration(String otp) {
        try {
            byte[] data = PASSWORD.getBytes("UTF-8");
            PASSWORD = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For example, with no course picked the text is empty and "0" is sent. Once a course has
        // been picked, the picker's selectedCourseID is sent.
        String courseIdstr = COURSE.length() == 0 ? "0" : selectedCourseID;
        String stateIdstr = STATE.length() == 0 ? "0" : selectedStateID;
        String cityIdstr = CITY.length() == 0 ? "0" : selectedCityID;
        String countryIdstr = COUNTRY.length() == 0 ? "0" : selectedCountryID;
        String app_version_name = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, the version stays as the empty string and registration
            // continues.
            app_version_name = packageInfo.versionName;
            int app_version_code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // JSONObject escapes the field values itself, so quotes or backslashes typed by the user
        // cannot break this payload.
        JSONObject obj = new JSONObject();
        try {
            obj.put("email", EMAIL);
            obj.put("name", NAME);
            obj.put("mobile", MOBILE);
            obj.put("password", PASSWORD);
            obj.put("courseId", courseIdstr);
            obj.put("state", stateIdstr);
            obj.put("city", cityIdstr);
            obj.put("country", countryIdstr);
            obj.put("pincode", ZIPCODE);
            obj.put("gender", GENDER);
            obj.put("address", ADDRESS);
            obj.put("dob", DOB);
            obj.put("profilePic", PROFILE_PHOTO_BASE64);
            obj.put("enrollment_number", ENROLLMENT_NUMBER);
            obj.put("extra1", EXTRA1);
            obj.put("extra2", EXTRA2);
            obj.put("extra3", EXTRA3);
            obj.put("phone", ALTERNATE_MOBILE);
            obj.put("app_version", app_version_name);
            obj.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postData = Utils.getRequestDataString(context, "TEMbl", "newUser", obj.toString());
        // The plain values are passed along so they can be saved to preferences once the server
        // accepts the registration. selectedCourseName stays null if no course was ever picked.
        getRegistrationData(postData, EMAIL, NAME, MOBILE, selectedCourseName, courseIdstr);
    }

    /**
     * Posts the registration. A "success" result with status "0" means the account already exists,
     * and the toast names the email row by its configured label. Any other status stores the
     * access token and profile values in preferences and opens the next screen with the back stack
     * cleared. "no_record" and "error" results show the server's message.
     */
    private void getRegistrationData(String postData, String email, String name, String mobile, String coursename, String courseid) {
        if (!Utils.networkAvailable(context)) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        } else {
            try {
                showProgressDialog();
                ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context).getRegistration(postData).enqueue(new Callback<RegistrationResponse>() {
                    @Override
                    public void onResponse(Response<RegistrationResponse> response, Retrofit retrofit) {
                        dismissProgressDialog();
                        try {
                            RegistrationResponse registrationResponse = response.body();
                            if (registrationResponse != null) {
                                if (registrationResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                    Utils.showAlertDialog(context, registrationResponse.getNo_record().getMsg().trim());
                                } else if (registrationResponse.getResult().trim().equalsIgnoreCase("error")) {
                                    Utils.showAlertDialog(context, registrationResponse.getError().getMsg().trim());
                                } else if (registrationResponse.getResult().trim().equalsIgnoreCase("success")) {
                                    if (registrationResponse.getStatus().trim().equals("0")) {
                                        // The configuration is searched again only to find the
                                        // email row's label for the "already exist" message. If no
                                        // "email" entry exists, no toast appears.
                                        for (int j = 0; j < coursesResponse.getClientLogo().getData().getRegistration_fields().size(); j++) {
                                            CoursesResponse.RegistrationFields registrationFields = coursesResponse.getClientLogo().getData().getRegistration_fields().get(j);
                                            if (registrationFields.getActual_field().trim().equalsIgnoreCase("email")) {
                                                Toast.makeText(context, registrationFields.getCustom_field_name() + " already exist", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else {
                                        // The token is saved first, because the screen opened next
                                        // expects a signed-in session.
                                        AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", registrationResponse.getACCESS_TOKEN().trim());
                                        AppPreferenceManager.getInstance(context).saveString("userEmail", email);
                                        AppPreferenceManager.getInstance(context).saveString("userName", name);
                                        AppPreferenceManager.getInstance(context).saveString("userMobileNumber", mobile);
                                        AppPreferenceManager.getInstance(context).saveString("userCourseName", coursename);
                                        AppPreferenceManager.getInstance(context).saveString("userCourseId", courseid);
                                        // No batch is chosen during sign-up, so an empty value is
                                        // stored rather than leaving an earlier user's batch in
                                        // place.
                                        AppPreferenceManager.getInstance(context).saveString("userbatch", "");
                                        AppPreferenceManager.getInstance(context).saveString("userprofilePic", registrationResponse.getData().getProfilePic());
                                        // The top of the back stack is cleared, so pressing back
                                        // from the next screen does not return to this form.
                                        gotoActivityAndClearTop(MyTest.class);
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

    @OnClick(R.id.tv_sign_in)
    public void SignIn_click() {
        // Finishing returns to whichever screen opened this one.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar's up arrow the same way as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Registering on resume and unregistering on pause keep the subscription balanced.
        // Connectivity events therefore reach this screen only while it is in the foreground.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives Boolean connectivity events posted on the default EventBus. Only a false value
     * acts, opening the no-internet screen, and onActivityResult then finishes this activity.
     */
    @Subscribe
    public void onEvent(Boolean isConnectedToInternet) {
        if (!isConnectedToInternet) {
            gotoActivity(NoInternetActivity.class, Constants.REQUEST_NO_INTERNET);
        }
    }

    /**
     * A static nested dialog fragment, so the framework can recreate it without a reference to the
     * activity. It opens on today's date and writes the chosen date into the host's date-of-birth
     * field. The host activity must be a RegistrationActivity, because of the cast in
     * populateSetDate.
     */
    public static class SelectDateFragmentTrans extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int yy = c.get(Calendar.YEAR);
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            // Capping the picker at the current moment prevents a future date of birth from being
            // chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis()); //set maximum date to current date
            return dialog;
        }

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months are zero-based, so 1 is added. Month index 0 becomes 1 and index
            // 11 becomes 12.
            populateSetDate(yy, mm + 1, dd);
        }

        public void populateSetDate(int year, int month, int day) {
            // The date is written as day-month-year without zero padding. For example, day 5 of
            // month 3 is written as "5-3-" followed by the year.
            String selecteddob = day + "-" + month + "-" + year;
            ((RegistrationActivity) getActivity()).et_dob.setText(selecteddob);
        }
    }

    /**
     * Handles three results. Request code 2, the gallery pick, opens the cropper on the chosen
     * image. The cropper's own request code puts the cropped bitmap into the photo view and sets
     * the upload flag. The no-internet request code finishes this activity whatever the result
     * code. Other codes, and cancelled picks or crops, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try {
                    // The cropped file is decoded into a full bitmap here. If reading it fails,
                    // the exception is only printed, and both the view and the flag stay
                    // unchanged.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    userphoto_imageView.setImageBitmap(bitmap);
                    isProfileImageUploaded = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                // Guide lines are enabled so the user can see the crop grid while framing the
                // photo.
                Uri yourUri = data.getData();
                CropImage.activity(yourUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
            } else if (requestCode == Constants.REQUEST_NO_INTERNET) {
                finish();
            }
        } else if (requestCode == Constants.REQUEST_NO_INTERNET) {
            // Leaving the no-internet screen without an OK result also closes registration, so the
            // user is never returned to a half-loaded form.
            finish();
        }
    }
}

/*
 * Shows a profile edit form filled from the ProfileResponse passed in the fragment's arguments,
 * and sends the edited profile back to the server. onCreateView copies the personal fields into
 * text boxes, turns the group, country, state and city boxes into tap-to-pick lists backed by
 * parallel name and id lists, and resolves the stored ids against those lists. Picking a country
 * clears state and city and fetches new states through getStateList; picking a state clears city
 * and fetches cities through getCityList, so each lower list belongs to the place picked above it.
 * Leaving the mobile box asks the server to check the number. The save button validates the form,
 * builds a JSON request and calls updateProfileData, which on success stores values in preferences
 * and hands control back to the EditProfile activity. All four network calls share the single
 * progress dialog held in dialog.
 */
package com.drameno.android.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.drameno.android.pojos.CheckMobileNumberObject;
import com.drameno.android.pojos.CityList;
import com.drameno.android.pojos.ProfileResponse;
import com.drameno.android.pojos.StateList;
import com.drameno.android.pojos.UpdateProfileResponse;

import org.json.JSONObject;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ProfileDetail extends Fragment {

    /**
     * The one progress dialog that all network calls share. showProgressDialog replaces it and
     * each response or failure callback dismisses it. When requests overlap, they share one dialog
     * and the first reply hides it.
     */
    private Dialog dialog;
    /**
     * The view binder in this package assigns these views during ButterKnife.bind and nulls them
     * in unbind, so they hold views only between those two calls. Package-private access lets the
     * binder write them directly.
     */
    @Bind(R.id.student_name_edit_text)
    EditText student_name_edit_text;
    @Bind(R.id.mobile_edit_text)
    EditText mobile_edit_text;
    @Bind(R.id.address_edit_text)
    EditText address_edit_text;
    @Bind(R.id.zipcode_edit_text)
    EditText zipcode_edit_text;
    @Bind(R.id.group_rl)
    RelativeLayout group_rl;
    @Bind(R.id.group_edit_text)
    EditText group_edit_text;
    @Bind(R.id.country_rl)
    RelativeLayout country_rl;
    @Bind(R.id.country_edit_text)
    EditText country_edit_text;
    @Bind(R.id.state_rl)
    RelativeLayout state_rl;
    @Bind(R.id.state_edit_text)
    EditText state_edit_text;
    @Bind(R.id.city_rl)
    RelativeLayout city_rl;
    @Bind(R.id.city_edit_text)
    EditText city_edit_text;
    @Bind(R.id.btn_SaveProfileData)
    RippleButton btn_SaveProfileData;



    /**
     * "0" means no group is chosen, and SaveProfileData blocks saving while it stays "0". It is
     * replaced either by matching the stored course id in onCreateView or by a pick in the group
     * dialog.
     */
    String courseId = "0";
    /**
     * Saved as userCourseName after a successful update. It is set from the matched list entry,
     * from a pick, or to "-NA-" when the stored course id is null or "0".
     */
    String courseName;
    /**
     * Parallel lists: the same loop appends to both, so position i names and identifies one
     * course, and a dialog position reads both lists by that same index.
     */
    ArrayList<String> courselist = new ArrayList<String>();
    ArrayList<String> courseIdList = new ArrayList<String>();

    /**
     * Country, state and city ids also use "0" for none. Unlike the group, they are not required,
     * and they are sent to the server as "0" when unset.
     */
    String countryId = "0";
    ArrayList<String> countrynamelist = new ArrayList<String>();
    ArrayList<String> countryIdList = new ArrayList<String>();

    String stateId = "0";
    /**
     * Filled from the profile's state data, then emptied and refilled by getStateList after each
     * country pick. While the list is empty, the state box shows a toast instead of a dialog.
     */
    ArrayList<String> statenamelist = new ArrayList<String>();
    ArrayList<String> stateIdList = new ArrayList<String>();

    String cityId = "0";
    /**
     * Filled from the profile's city data, emptied by a country or state pick, and refilled by
     * getCityList.
     */
    ArrayList<String> citynamelist = new ArrayList<String>();
    ArrayList<String> cityIdList = new ArrayList<String>();



    /**
     * Read from the arguments in onCreateView. Its personal data seeds the text boxes, and its
     * course, country, state and city details seed the picker lists.
     */
    ProfileResponse profileResponse;

    /**
     * Inflates and binds the layout, then fills the form from the ProfileResponse argument. When
     * there is no profile, it instead shows a blocking error dialog that closes the host activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profiledetail, container, false);
        // Binding must come before any field below is read, because the view fields stay null
        // until ButterKnife assigns them.
        ButterKnife.bind(this, view);
        // Keeps the soft keyboard hidden when the screen opens, so no box brings it up on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Utils.setRobotoRegularFont(ProfileDetail.this.getActivity(), student_name_edit_text);
        Utils.setRobotoRegularFont(ProfileDetail.this.getActivity(), mobile_edit_text);
        Utils.setRobotoRegularFont(ProfileDetail.this.getActivity(), address_edit_text);
        Utils.setRobotoRegularFont(ProfileDetail.this.getActivity(), zipcode_edit_text);
        Utils.setRobotoRegularFont(ProfileDetail.this.getActivity(), group_edit_text);
        Utils.setRobotoRegularFont(ProfileDetail.this.getActivity(), country_edit_text);
        Utils.setRobotoRegularFont(ProfileDetail.this.getActivity(), state_edit_text);
        Utils.setRobotoRegularFont(ProfileDetail.this.getActivity(), city_edit_text);

        // Arguments must be set. A missing "profileResponse" entry, or one holding null, sends
        // control to the error dialog in the else branch.
        profileResponse = (ProfileResponse) getArguments().getSerializable("profileResponse");
        if (profileResponse != null) {
            // One try wraps all the setup below. An exception from any step, such as a null detail
            // object, skips every later step, including the remaining picker listeners, and only
            // logs the trace.
            try {
                // A stored value that is empty, null, "0" or "null" in any letter case counts as
                // absent and leaves the box blank; for example, "NULL" gives an empty box.
                // TextUtils.isEmpty runs first, so a null value is caught before any
                // equalsIgnoreCase call. The mobile, address, zipcode, course, country, state and
                // city boxes below use the same test.
                if (TextUtils.isEmpty(profileResponse.getPersonalDetail().getData().getName()) || profileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("0")
                        || profileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("") ||
                        profileResponse.getPersonalDetail().getData().getName().equalsIgnoreCase("null") || profileResponse.getPersonalDetail().getData()
                        .getName() == null) {
                    student_name_edit_text.setText("");
                } else {
                    student_name_edit_text.setText(profileResponse.getPersonalDetail().getData().getName());
                }
                if (TextUtils.isEmpty(profileResponse.getPersonalDetail().getData().getMobile()) || profileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("0")
                        || profileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("") ||
                        profileResponse.getPersonalDetail().getData().getMobile().equalsIgnoreCase("null") || profileResponse.getPersonalDetail().getData()
                        .getMobile() == null) {
                    mobile_edit_text.setText("");
                } else {
                    mobile_edit_text.setText(profileResponse.getPersonalDetail().getData().getMobile());
                }

                // The check runs each time focus leaves the mobile box with non-blank text, even
                // when the number is unchanged from the loaded profile. This listener is only
                // attached when a profile was passed in.
                mobile_edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus == false) {
                            if (mobile_edit_text.getText().toString().trim().length() > 0) {
                                // JSONObject.quote wraps the trimmed number in quotes and escapes
                                // any quotes or backslashes. For example, " 98765 " becomes
                                // {"mobile":"98765"}.
                                String parameter = "{\"mobile\":" + JSONObject.quote(mobile_edit_text.getText().toString().trim()) + "}";
                                // The request body comes from Utils.getRequestDataString with the
                                // JSON as its last argument. The getState, getCity and
                                // setPersonalInfo requests below are built the same way.
                                String postDataStr = Utils.getRequestDataString(ProfileDetail.this.getActivity(), "TEMbl", "checkMobileNo", parameter);
                                getcheckMobileNo(postDataStr);
                            }
                        }
                    }
                });
                if (TextUtils.isEmpty(profileResponse.getPersonalDetail().getData().getAddress()) || profileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase
                        ("0") || profileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("")
                        || profileResponse.getPersonalDetail().getData().getAddress().equalsIgnoreCase("null") || profileResponse.getPersonalDetail().getData()
                        .getAddress() == null) {
                    address_edit_text.setText("");
                } else {
                    address_edit_text.setText(profileResponse.getPersonalDetail().getData().getAddress());
                }

                if (TextUtils.isEmpty(profileResponse.getPersonalDetail().getData().getZipcode()) || profileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase
                        ("0") || profileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("")
                        || profileResponse.getPersonalDetail().getData().getZipcode().equalsIgnoreCase("null") ||
                        profileResponse.getPersonalDetail().getData().getZipcode() == null) {
                    zipcode_edit_text.setText("");
                } else {
                    zipcode_edit_text.setText(profileResponse.getPersonalDetail().getData().getZipcode());
                }

                if (TextUtils.isEmpty(profileResponse.getPersonalDetail().getData().getCourseName()) || profileResponse.getPersonalDetail().getData().getCourseName()
                        .equalsIgnoreCase("0") || profileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("")
                        || profileResponse.getPersonalDetail().getData().getCourseName().equalsIgnoreCase("null") ||
                        profileResponse.getPersonalDetail().getData().getCourseName() == null) {
                    group_edit_text.setText("");
                } else {
                    group_edit_text.setText(profileResponse.getPersonalDetail().getData().getCourseName());
                }

                if (TextUtils.isEmpty(profileResponse.getPersonalDetail().getData().getCountryName()) || profileResponse.getPersonalDetail().getData().getCountryName()
                        .equalsIgnoreCase("0") || profileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("")
                        || profileResponse.getPersonalDetail().getData().getCountryName().equalsIgnoreCase("null") ||
                        profileResponse.getPersonalDetail().getData().getCountryName() == null) {
                    country_edit_text.setText("");
                } else {
                    country_edit_text.setText(profileResponse.getPersonalDetail().getData().getCountryName());
                }

                if (TextUtils.isEmpty(profileResponse.getPersonalDetail().getData().getStateName()) || profileResponse.getPersonalDetail().getData().getStateName()
                        .equalsIgnoreCase("0") || profileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("")
                        || profileResponse.getPersonalDetail().getData().getStateName().equalsIgnoreCase("null") ||
                        profileResponse.getPersonalDetail().getData().getStateName() == null) {
                    state_edit_text.setText("");
                } else {
                    state_edit_text.setText(profileResponse.getPersonalDetail().getData().getStateName());
                }

                if (TextUtils.isEmpty(profileResponse.getPersonalDetail().getData().getCityName()) || profileResponse.getPersonalDetail().getData().getCityName()
                        .equalsIgnoreCase("0") || profileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("")
                        || profileResponse.getPersonalDetail().getData().getCityName().equalsIgnoreCase("null") ||
                        profileResponse.getPersonalDetail().getData().getCityName() == null) {
                    city_edit_text.setText("");
                } else {
                    city_edit_text.setText(profileResponse.getPersonalDetail().getData().getCityName());
                }

                // for course list
                courselist.clear();
                courseIdList.clear();
                // Course data may be null. In that case both course lists stay empty and the group
                // dialog opens with no items.
                if (profileResponse.getCourseDetail().getData() != null) {
                    for (int i = 0; i < profileResponse.getCourseDetail().getData().size(); i++) {
                        courselist.add(profileResponse.getCourseDetail().getData().get(i).getCourseName());
                        courseIdList.add(profileResponse.getCourseDetail().getData().get(i).getCourseId());
                    }
                }

                // The stored course id is resolved against the course list. For example, a stored
                // " 12 " matches list id "12" at position 3 after trimming, so courseId becomes
                // "12" and courseName takes the name at position 3.
                String courseIdstr = profileResponse.getPersonalDetail().getData().getCourseId();

                try {
                    // A null id and a "0" id both mean no group: the row stays visible and
                    // courseId is reset to "0", so saving demands a pick.
                    if (courseIdstr == null) {
                        group_rl.setVisibility(View.VISIBLE);
                        courseId = "0";
                        courseName = "-NA-";
                    } else if (!courseIdstr.equalsIgnoreCase("0")) {
                        // If no list id matches, courseId keeps its prior value ("0" on a fresh
                        // fragment), courseName is left unchanged, and the row stays visible.
                        for (int k = 0; k < courseIdList.size(); k++) {
                            if (courseIdstr.trim().equalsIgnoreCase(courseIdList.get(k).trim())) {
                                courseId = courseIdList.get(k).trim();
                                courseName = courselist.get(k).trim();
                                break;
                            }
                        }
                        // Once a group of the list is set, the row is hidden, so the group cannot
                        // be changed from this screen.
                        group_rl.setVisibility(courseId.equals("0") ? View.VISIBLE : View.GONE);
                    } else {
                        group_rl.setVisibility(View.VISIBLE);
                        courseId = "0";
                        courseName = "-NA-";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clearing the key listener makes the box read-only to the keyboard while it still
                // takes touches, so its text can change only through the picker dialog.
                group_edit_text.setClickable(true);
                group_edit_text.setKeyListener(null);
                group_edit_text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN opens the dialog, so one tap opens one dialog instead
                        // of one per event in the gesture.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // The items are built from the list as it stands at tap time, so a
                            // later change to courselist shows up on the next tap.
                            final CharSequence[] items = courselist.toArray(new CharSequence[courselist.size()]);

                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Select Group");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int item) {

                                    // The clicked position indexes both parallel lists, which
                                    // holds only while they keep the same length and order.
                                    courseId = courseIdList.get(item);
                                    courseName = courselist.get(item);

                                    group_edit_text.setText(courselist.get(item));
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                        // Returning false leaves the touch unconsumed, so the box keeps its normal
                        // touch handling, such as taking focus.
                        return false;
                    }
                });


                // for country list
                countrynamelist.clear();
                countryIdList.clear();
                // Unlike the state and city loops, this loop has no try of its own. Missing
                // country data throws to the outer catch, which skips all the state and city setup
                // below.
                for (int i = 0; i < profileResponse.getCountryDetail().getData().size(); i++) {
                    countrynamelist.add(profileResponse.getCountryDetail().getData().get(i).getCountryName());
                    countryIdList.add(profileResponse.getCountryDetail().getData().get(i).getCountryId());
                }

                // Resolved like the course id, but with no null branch. A null stored id throws
                // inside the inner try and is caught, leaving countryId at its prior value.
                String countryIdstr = profileResponse.getPersonalDetail().getData().getCountryId();
                try {
                    if (!countryIdstr.equalsIgnoreCase("0")) {
                        for (int k = 0; k < countryIdList.size(); k++) {
                            if (countryIdstr.trim().equalsIgnoreCase(countryIdList.get(k).trim())) {
                                countryId = countryIdList.get(k).trim();
                                break;
                            }
                        }
                    } else {
                        countryId = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                country_edit_text.setClickable(true);
                country_edit_text.setKeyListener(null);
                country_edit_text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            final CharSequence[] items = countrynamelist.toArray(new CharSequence[countrynamelist.size()]);

                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Select Country");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int item) {

                                    // A new country makes the held state and city invalid. Both
                                    // ids go back to "0", their boxes are cleared, and their lists
                                    // are emptied before the state fetch. Until the reply fills
                                    // the list, the state box answers taps with a toast.
                                    countryId = countryIdList.get(item);
                                    country_edit_text.setText(countrynamelist.get(item));


                                    stateId = "0";
                                    cityId = "0";
                                    state_edit_text.setText("");
                                    city_edit_text.setText("");

                                    statenamelist.clear();
                                    stateIdList.clear();
                                    citynamelist.clear();
                                    cityIdList.clear();

                                    // The id is placed between quotes without escaping; for
                                    // example, id 7 gives {"countryId":"7"}.
                                    String parameter = "{\"countryId\":\"" + countryId + "\"}";
                                    String postDataStr = Utils.getRequestDataString(ProfileDetail.this.getActivity(), "TEMbl", "getState", parameter);
                                    getStateList(postDataStr);
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                        return false;
                    }
                });


                // for state list
                statenamelist.clear();
                stateIdList.clear();
                // A failure while reading state data is caught here. The state lists keep whatever
                // was added before it, and the rest of the setup still runs.
                try {
                    for (int i = 0; i < profileResponse.getStateDetail().getData().size(); i++) {
                        statenamelist.add(profileResponse.getStateDetail().getData().get(i).getStateName());
                        stateIdList.add(profileResponse.getStateDetail().getData().get(i).getStateId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Resolved the same way as the country id. A null stored id is caught and stateId
                // keeps its prior value.
                String stateIdstr = profileResponse.getPersonalDetail().getData().getStateId();
                try {
                    if (!stateIdstr.equalsIgnoreCase("0")) {
                        for (int k = 0; k < stateIdList.size(); k++) {
                            if (stateIdstr.trim().equalsIgnoreCase(stateIdList.get(k).trim())) {
                                stateId = stateIdList.get(k).trim();
                                break;
                            }
                        }
                    } else {
                        stateId = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                state_edit_text.setClickable(true);
                state_edit_text.setKeyListener(null);
                state_edit_text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // An empty list means there was no state data, or a state fetch is
                            // still pending or came back without data. The user is asked to pick a
                            // country instead of being shown an empty dialog.
                            if (statenamelist.size() > 0) {
                                final CharSequence[] items = statenamelist.toArray(new CharSequence[statenamelist.size()]);

                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Select State");
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int item) {
                                        // A new state clears the held city the way a new country
                                        // does, then fetches that state's cities.
                                        stateId = stateIdList.get(item);
                                        state_edit_text.setText(statenamelist.get(item));
                                        cityId = "0";
                                        city_edit_text.setText("");
                                        citynamelist.clear();
                                        cityIdList.clear();
                                        String parameter = "{\"stateId\":\"" + stateId + "\"}";
                                        String postDataStr = Utils.getRequestDataString(ProfileDetail.this.getActivity(), "TEMbl", "getCity", parameter);
                                        getCityList(postDataStr);
                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                Toast.makeText(getActivity(), "Please select country first", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return false;
                    }
                });


                // for city list
                citynamelist.clear();
                cityIdList.clear();
                // A failure while reading city data is caught here, with the same effect as for
                // the state lists.
                try {
                    for (int i = 0; i < profileResponse.getCityDetail().getData().size(); i++) {
                        citynamelist.add(profileResponse.getCityDetail().getData().get(i).getCityName());
                        cityIdList.add(profileResponse.getCityDetail().getData().get(i).getCityId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Resolved the same way as the country and state ids.
                String cityIdstr = profileResponse.getPersonalDetail().getData().getCityId();
                try {
                    if (!cityIdstr.equalsIgnoreCase("0")) {
                        for (int k = 0; k < cityIdList.size(); k++) {
                            if (cityIdstr.trim().equalsIgnoreCase(cityIdList.get(k).trim())) {
                                cityId = cityIdList.get(k).trim();
                                break;
                            }
                        }
                    } else {
                        cityId = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                city_edit_text.setClickable(true);
                city_edit_text.setKeyListener(null);
                city_edit_text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // An empty city list shows a toast in place of a dialog, for the same
                            // reasons as the state box.
                            if (citynamelist.size() > 0) {
                                final CharSequence[] items = citynamelist.toArray(new CharSequence[citynamelist.size()]);

                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Select City");
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, final int item) {

                                        // Picking a city changes nothing else, since no other list
                                        // depends on it.
                                        cityId = cityIdList.get(item);
                                        city_edit_text.setText(citynamelist.get(item));

                                    }
                                });
                                final AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                Toast.makeText(getActivity(), "Please select state first", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return false;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no profile the form cannot be filled. A non-cancelable dialog offers only Okay,
            // which closes the host activity. The unfilled view is still returned below.
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage("Something went wrong. Please try again");

            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Okay",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
            alertDialogBuilder.show();
        }
        return view;
    }


    /**
     * Fetches the states for the chosen country. The lists are replaced only when a body with data
     * arrives. Otherwise they stay as the caller left them, which is empty. With no
     * network, no request is sent and only a dialog is shown.
     */
    private void getStateList(String data) {
        if (Utils.networkAvailable(getActivity())) {
            showProgressDialog();
            // enqueue returns at once and the callback fills the lists later. A state tap before
            // the reply still sees the emptied lists and gets the toast.
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(getActivity()).getStateResponse(data).enqueue(new Callback<StateList>() {
                @Override
                public void onResponse(final Response<StateList> response, Retrofit retrofit) {
                    dismissProgressDialog();
                    StateList stateList = response.body();
                    if (stateList != null && stateList.getData() != null) {
                        statenamelist.clear();
                        stateIdList.clear();
                        for (int i = 0; i < stateList.getData().size(); i++) {
                            statenamelist.add(stateList.getData().get(i).getStateName());
                            stateIdList.add(stateList.getData().get(i).getStateId());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed request only hides the dialog and logs the trace, leaving the state
                    // lists empty.
                    dismissProgressDialog();
                    t.printStackTrace();
                }
            });

        } else {
            Utils.showNoInterNetConnectionDialog(getActivity(), null);
        }
    }

    /**
     * Fetches the cities for the chosen state the same way getStateList fetches states. With no
     * network, a dialog is shown and nothing is sent. The city lists are replaced only when a
     * reply with data arrives; otherwise they stay empty, as the state pick left them.
     */
    private void getCityList(String data) {
        if (Utils.networkAvailable(getActivity())) {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(getActivity()).getCityResponse(data).enqueue(new Callback<CityList>() {
                @Override
                public void onResponse(final Response<CityList> response, Retrofit retrofit) {
                    dismissProgressDialog();
                    CityList cityList = response.body();
                    if (cityList != null && cityList.getData() != null) {
                        citynamelist.clear();
                        cityIdList.clear();
                        for (int i = 0; i < cityList.getData().size(); i++) {
                            citynamelist.add(cityList.getData().get(i).getCityName());
                            cityIdList.add(cityList.getData().get(i).getCityId());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dismissProgressDialog();
                    t.printStackTrace();
                }
            });

        } else {
            Utils.showNoInterNetConnectionDialog(getActivity(), null);
        }
    }


    /**
     * Dismissing first keeps at most one dialog showing and referenced, so a second call before
     * the first reply does not leave an earlier dialog on screen. The dialog is not cancelable, so
     * it stays until a callback dismisses it. Any exception while building it is only logged.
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

    /**
     * Does nothing when no dialog exists or it is already hidden, so every callback can call it
     * without checking first.
     */
    public void dismissProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The view binder calls this on taps of the save button. Fields are checked in the order full
     * name, mobile, group, and only the first one that fails gets a toast.
     */
    @OnClick(R.id.btn_SaveProfileData)
    public void SaveProfileData() {
        try {
            if (student_name_edit_text.getText().toString().trim().isEmpty()) {
                Toast.makeText(getContext(), "Enter Full Name", Toast.LENGTH_LONG).show();
            } else if (mobile_edit_text.getText().toString().trim().isEmpty()) {
                Toast.makeText(getContext(), "Enter Mobile Number", Toast.LENGTH_LONG).show();
            } else if (courseId.equalsIgnoreCase("0")) {
                Toast.makeText(getContext(), "Please Select Group", Toast.LENGTH_SHORT).show();
            } else {
                // typed values are quoted so that quotes or backslashes in them keep the JSON valid
                String parameter = "{\"email\":\"" + AppPreferenceManager.getInstance(getContext()).getString("userEmail", "") + "\"," +
                        "\"address\":" + JSONObject.quote(address_edit_text.getText().toString().trim()) + "," +
                        "\"name\":" + JSONObject.quote(student_name_edit_text.getText().toString().trim()) + "," +
                        "\"city\":\"" + cityId + "\"," +
                        "\"courseId\":\"" + courseId + "\"," +
                        "\"mobile\":" + JSONObject.quote(mobile_edit_text.getText().toString().trim()) + "," +
                        "\"state\":\"" + stateId + "\"," +
                        "\"country\":\"" + countryId + "\"," +
                        "\"pincode\":" + JSONObject.quote(zipcode_edit_text.getText().toString().trim()) + "}";
                // Unset country, state or city ids go out as "0". For example, with group "12" and
                // no country picked, the body holds courseId "12" and country "0". The email is
                // read from preferences under userEmail and is empty when absent.
                String postDataStr = Utils.getRequestDataString(ProfileDetail.this.getActivity(), "TEMbl", "setPersonalInfo", parameter);
                updateProfileData(postDataStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the update without checking the network first. The reply's result string decides the
     * outcome, and both callbacks hide the progress dialog first.
     */
    private void updateProfileData(String data) {
        try {
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(getActivity()).updateProfileDetail(data).enqueue(new Callback<UpdateProfileResponse>() {
                @Override
                public void onResponse(final Response<UpdateProfileResponse> response, Retrofit retrofit) {
                    dismissProgressDialog();
                    try {
                        UpdateProfileResponse updateProfileResponse = response.body();
                        if (updateProfileResponse != null) {
                            // The result picks the branch: no_record and error show the server's
                            // message in an alert, success stores the new state, and any other
                            // value does nothing. A null result or message throws and is only
                            // logged.
                            if (updateProfileResponse.getResult().trim().equalsIgnoreCase("no_record")) {
                                Utils.showAlertDialog(getActivity(), updateProfileResponse.getNo_record().getMsg().trim());
                            } else if (updateProfileResponse.getResult().trim().equalsIgnoreCase("error")) {
                                Utils.showAlertDialog(getActivity(), updateProfileResponse.getError().getMsg().trim());
                            } else if (updateProfileResponse.getResult().trim().equalsIgnoreCase("success")) {
                                // On success the new access token is stored first, then the name,
                                // course name and three flags. After that, the host is cast to
                                // EditProfile to return to the main profile page. A host of
                                // another type throws inside this try and is only logged.
                                AppPreferenceManager.getInstance(getActivity()).saveString("ACCESS_TOKEN", updateProfileResponse
                                        .getACCESS_TOKEN().trim());
                                Toast.makeText(getActivity(), "Updated Successfully", Toast.LENGTH_LONG).show();
                                AppPreferenceManager.getInstance(getActivity()).saveString("userName", student_name_edit_text.getText().toString().trim());
                                AppPreferenceManager.getInstance(getActivity()).saveString("userCourseName", courseName);
                                AppPreferenceManager.getInstance(getActivity()).saveString("profileupdateornot", "1");
                                AppPreferenceManager.getInstance(getActivity()).saveString("testsubmitornot", "1");
                                AppPreferenceManager.getInstance(getActivity()).saveString("directtocompleted", "0");
                                ((EditProfile) getActivity()).gotoProfilemainpage();
                            }
                        } else {
                            // A reply with no body, such as an error status, is shown as a
                            // connection problem.
                            Utils.showAlertDialog(getActivity(), "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Only timeouts and unknown hosts are reported, as a no-connection dialog;
                    // other failures are only logged.
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException) {
                        Utils.showNoInterNetConnectionDialog(getActivity(), null);
                    } else if (t instanceof UnknownHostException) {
                        Utils.showNoInterNetConnectionDialog(getActivity(), null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the typed mobile number with the server. Only an "error" result is shown, as a short
     * toast, and any other result stays silent.
     */
    private void getcheckMobileNo(String data) {
        try {
            // Because the progress dialog is not cancelable, the screen stays blocked after each
            // focus loss on the mobile box until this check replies.
            showProgressDialog();
            ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(getActivity()).checkMobileNo(data).enqueue(new Callback<CheckMobileNumberObject>() {
                @Override
                public void onResponse(final Response<CheckMobileNumberObject> response, Retrofit retrofit) {
                    dismissProgressDialog();
                    try {
                        CheckMobileNumberObject checkMobileNumberObject = response.body();
                        if (checkMobileNumberObject != null) {
                            // A null result or error message throws and is caught, so nothing is
                            // shown.
                            if (checkMobileNumberObject.getResult().trim().equalsIgnoreCase("error")) {
                                String msg = checkMobileNumberObject.getError().getMsg().trim();

                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Utils.showAlertDialog(getActivity(), "Sorry! Not able to connect to the server. Please try again.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Failures of this check only hide the progress dialog and log the trace,
                    // whatever their type.
                    t.printStackTrace();
                    dismissProgressDialog();
                    if (t instanceof SocketTimeoutException) {

                    } else if (t instanceof UnknownHostException) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

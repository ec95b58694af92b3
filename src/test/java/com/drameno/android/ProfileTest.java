/*
 * Exercises the two profile screens, UserEditProfileActivity and the tabbed EditProfile, including
 * its password tab, against the backend the tests seed and read. Each test signs in the same
 * seeded student, then types into fields, picks country, state, city and group from list dialogs,
 * and taps the save buttons through helpers that idle the main looper. Results are checked through
 * the toasts shown, the row the backend stores for the user and the preferences the app keeps, and
 * then by opening the screen again to see the saved values fetched back. Requests run behind a
 * progress dialog, so settleRequest waits for that dialog to close before the next step.
 */
package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drameno.android.activities.EditProfile;
import com.drameno.android.activities.LoginActivity;
import com.drameno.android.activities.UserEditProfileActivity;
import com.drameno.android.helper.ThinkSaasServices;
import com.drameno.android.helper.Utils;
import com.drameno.android.pojos.UserProfileResponse;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /**
     * Email of the seeded student every test signs in as and looks up in the users table.
     */
    private static final String ASHA = "asha@institute.example";

    /**
     * What the drawer's edit-profile entry does: fetch the profile with getUserProfileDetail, then
     * open UserEditProfileActivity with it.
     */
    private UserEditProfileActivity openUserEditProfile() throws Exception {
        // Builds the request payload for the getAllDataRelatedToProfile action with an empty JSON
        // object as its data.
        String data = Utils.getRequestDataString(app(), "TEMbl", "getAllDataRelatedToProfile", "{}");
        // The call runs synchronously through execute, so the profile is in hand before the
        // activity is built; an unsuccessful response would give a null body and an intent
        // carrying no profile.
        UserProfileResponse profile = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(app())
                .getUserProfileDetail(data).execute().body();
        Intent intent = new Intent(app(), UserEditProfileActivity.class).putExtra("userProfileResponse", profile);
        return Robolectric.buildActivity(UserEditProfileActivity.class, intent).setup().get();
    }

    private EditProfile openEditProfile(Intent intent) throws Exception {
        EditProfile activity = Robolectric.buildActivity(EditProfile.class, intent).setup().get();
        // EditProfile fills its tab pages after creation, so both the name field of the first tab
        // and the old password field of the second are waited for before any test uses them.
        settle(() -> activity.findViewById(R.id.student_name_edit_text) != null
                && activity.findViewById(R.id.old_password_edit_text) != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view; idling lets ButterKnife's debounce take the next tap. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks an item of the list dialog on top. */
    private void choose(String item) {
        // Assumes the latest dialog is a support AlertDialog showing a list; items are matched by
        // toString, and the click passes the index as both position and id.
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the list lacks the item instead of silently clicking nothing.
        throw new AssertionError("no item " + item);
    }

    /** Waits for the request behind the progress dialog on top. */
    private void settleRequest() throws InterruptedException {
        // Relies on the latest dialog being the progress dialog of the request just started; if
        // some other dialog is on top, this waits on that one instead.
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** ProfileDetail's pickers open on touch. */
    private static void touch(Activity activity, int id) {
        // Only a down event is sent, with zero times and coordinates; the pickers act on it, so no
        // up event or click follows.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private JsonObject user() {
        // Returns the live row, so edits made through it, as the tests do to mobile and courseId,
        // change what the backend serves next.
        return backend.find("users", "email", ASHA);
    }

    /**
     * Compares every stored field as a string, ids included, so an id is checked in the backend's
     * text form.
     */
    private void assertStored(String name, String mobile, String address, String country, String state, String city) {
        JsonObject user = user();
        assertEquals(name, user.get("name").getAsString());
        assertEquals(mobile, user.get("mobile").getAsString());
        assertEquals(address, user.get("address").getAsString());
        assertEquals(country, user.get("countryId").getAsString());
        assertEquals(state, user.get("stateId").getAsString());
        assertEquals(city, user.get("cityId").getAsString());
    }

    @Test
    public void userEditProfileStoresTheChangesWithTheOtpOfTheNewMobile() throws Exception {
        signIn(ASHA);
        UserEditProfileActivity edit = openUserEditProfile();
        // The screen opens filled from the fetched profile.
        assertEquals("Asha Rao", text(edit, R.id.et_Username));
        assertEquals("Bengaluru", text(edit, R.id.et_city));
        type(edit, R.id.et_Username, "Asha R. Rao");
        type(edit, R.id.et_mobilenumber, "9000000001");
        type(edit, R.id.et_address, "7 Park Lane");
        // Picking a country loads its states with a request and clears the state shown, so that
        // request has to finish before the state list is opened.
        click(edit, R.id.et_country);
        choose("Nepal");
        settleRequest();
        assertEquals("", text(edit, R.id.et_state));
        click(edit, R.id.et_state);
        choose("Bagmati");
        settleRequest();
        click(edit, R.id.et_city);
        choose("Kathmandu");
        // DatePicker months count from zero, so month 3 shows as 4, and the field reads day, month
        // and year joined by dashes without padding.
        click(edit, R.id.et_dob);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2001, 3, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("5-4-2001", text(edit, R.id.et_dob));
        click(edit, R.id.btn_submit);

        // the client verifies the mobile: the OTP sent to the new number has to be entered
        settle(() -> backend.find("otps", "mobile", "9000000001") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.otp_view) != null);
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        ((EditText) otpDialog.findViewById(R.id.otp_view)).setText(backend.find("otps", "mobile", "9000000001").get("otp").getAsString());
        otpDialog.findViewById(R.id.btn_validateotp).performClick();
        // Once the OTP passes the profile is saved and the screen finishes; 2, 20 and 200 are the
        // ids of Nepal, Bagmati and Kathmandu in the seeded tables.
        settle(edit::isFinishing);
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertStored("Asha R. Rao", "9000000001", "7 Park Lane", "2", "20", "200");
        assertEquals("5-4-2001", user().get("dob").getAsString());
        // The new name is also kept in the userName preference.
        assertEquals("Asha R. Rao", pref("userName"));

        // A second fetch shows each change came back from the backend, with names resolved from
        // the stored ids.
        UserEditProfileActivity again = openUserEditProfile();
        assertEquals("Asha R. Rao", text(again, R.id.et_Username));
        assertEquals("9000000001", text(again, R.id.et_mobilenumber));
        assertEquals("7 Park Lane", text(again, R.id.et_address));
        assertEquals("Nepal", text(again, R.id.et_country));
        assertEquals("Bagmati", text(again, R.id.et_state));
        assertEquals("Kathmandu", text(again, R.id.et_city));

        // a profile with no mobile stored asks the OTP of the one typed in
        user().add("mobile", com.google.gson.JsonNull.INSTANCE);
        UserEditProfileActivity noMobile = openUserEditProfile();
        type(noMobile, R.id.et_mobilenumber, "9000000003");
        click(noMobile, R.id.btn_submit);
        // Ends once the OTP for the typed number is stored; this dialog is not completed.
        settle(() -> backend.find("otps", "mobile", "9000000003") != null);
    }

    @Test
    public void profileDetailTabStoresTheChangesAndShowsThemFetchedAgain() throws Exception {
        signIn(ASHA);
        // The extra rows give a wrong country and a wrong state to pick first, so the test sees a
        // second choice replace the first; Gandaki belongs to country 2, the id stored for Nepal.
        backend.table("countries").add(row("countryId", "3", "countryName", "Bhutan"));
        backend.table("states").add(row("stateId", "21", "countryId", "2", "stateName", "Gandaki"));
        EditProfile edit = openEditProfile(new Intent(app(), EditProfile.class));
        TabLayout tabs = edit.findViewById(R.id.tabs);
        assertEquals("Profile Detail", tabs.getTabAt(0).getText().toString());
        assertEquals("Reset Password", tabs.getTabAt(1).getText().toString());
        assertEquals("Asha Rao", text(edit, R.id.student_name_edit_text));
        // Hidden for this student; the third test shows the row once the stored group is 0 or not
        // in the list.
        assertEquals(View.GONE, edit.findViewById(R.id.group_rl).getVisibility());
        type(edit, R.id.student_name_edit_text, "Asha Devi");
        type(edit, R.id.mobile_edit_text, "9000000002");
        type(edit, R.id.address_edit_text, "9 Ring Road");
        touch(edit, R.id.country_edit_text);
        choose("Bhutan");
        settleRequest();
        // Choosing Nepal after Bhutan reloads the states, just as choosing Bagmati after Gandaki
        // reloads the cities.
        touch(edit, R.id.country_edit_text);
        choose("Nepal");
        settleRequest();
        touch(edit, R.id.state_edit_text);
        choose("Gandaki");
        settleRequest();
        touch(edit, R.id.state_edit_text);
        choose("Bagmati");
        settleRequest();
        touch(edit, R.id.city_edit_text);
        choose("Kathmandu");
        click(edit, R.id.btn_SaveProfileData);

        // Saving starts EditProfile afresh and finishes this one; that started intent is used
        // below to open the screen again.
        settle(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertTrue(edit.isFinishing());
        assertStored("Asha Devi", "9000000002", "9 Ring Road", "2", "20", "200");
        assertEquals("Asha Devi", pref("userName"));
        // profileupdateornot is set to 1 after the save.
        assertEquals("1", pref("profileupdateornot"));

        EditProfile again = openEditProfile(shadowOf(edit).getNextStartedActivity());
        assertEquals("Asha Devi", text(again, R.id.student_name_edit_text));
        assertEquals("9000000002", text(again, R.id.mobile_edit_text));
        assertEquals("9 Ring Road", text(again, R.id.address_edit_text));
        assertEquals("Nepal", text(again, R.id.country_edit_text));
        assertEquals("Bagmati", text(again, R.id.state_edit_text));
        assertEquals("Kathmandu", text(again, R.id.city_edit_text));
    }

    @Test
    public void bothProfileScreensRefuseAnEmptyNameOrMobileAndAMissingGroup() throws Exception {
        signIn(ASHA);
        // A stored courseId of 0 counts as no group, which makes both screens ask for one.
        user().addProperty("courseId", "0");

        UserEditProfileActivity edit = openUserEditProfile();
        // The course field is a direct child of the form layout on this screen.
        assertEquals(edit.findViewById(R.id.mainllforviews), edit.findViewById(R.id.course_textInputLayout).getParent());
        type(edit, R.id.et_Username, "");
        // Checks come in order: name, then mobile, then course, so each fix exposes the next
        // refusal.
        click(edit, R.id.btn_submit);
        assertEquals("Enter Full Name", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_Username, "Asha Rao");
        type(edit, R.id.et_mobilenumber, "");
        click(edit, R.id.btn_submit);
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_mobilenumber, "9876543210");
        click(edit, R.id.btn_submit);
        assertEquals("Select Course", ShadowToast.getTextOfLatestToast());
        // a number another student has is refused by the server
        click(edit, R.id.et_course);
        choose("Medical Entrance");
        // 9123456780 belongs to another seeded student; the refusal toast names the number and the
        // screen stays open.
        type(edit, R.id.et_mobilenumber, "9123456780");
        click(edit, R.id.btn_submit);
        settleRequest();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("9123456780"));
        assertFalse(edit.isFinishing());

        EditProfile profile = openEditProfile(new Intent(app(), EditProfile.class));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.group_rl).getVisibility());
        // A name of only a space is refused like an empty one.
        type(profile, R.id.student_name_edit_text, " ");
        click(profile, R.id.btn_SaveProfileData);
        assertEquals("Enter Full Name", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.student_name_edit_text, "Asha Rao");
        type(profile, R.id.mobile_edit_text, "");
        click(profile, R.id.btn_SaveProfileData);
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.mobile_edit_text, "9876543210");
        click(profile, R.id.btn_SaveProfileData);
        assertEquals("Please Select Group", ShadowToast.getTextOfLatestToast());
        // leaving the mobile field checks the number with the server
        EditText mobile = profile.findViewById(R.id.mobile_edit_text);
        // The number is checked when the field loses focus, so focus is given first, the text set,
        // then focus cleared.
        mobile.requestFocus();
        mobile.setText("9123456780");
        mobile.clearFocus();
        settleRequest();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("9123456780"));

        // None of the refusals above reached the save request, and the stored group is still 0.
        for (com.drameno.stub.Backend.Request call : backend.calls) {
            assertFalse(call.action.equals("setPersonalInfo"));
        }
        assertEquals("0", user().get("courseId").getAsString());

        // a group that is no longer in the list has to be picked again
        user().addProperty("courseId", "99");
        // 99 matches no group in the list, so the group row shows and saving asks for a group
        // although a value is stored.
        EditProfile stale = openEditProfile(new Intent(app(), EditProfile.class));
        assertEquals(View.VISIBLE, stale.findViewById(R.id.group_rl).getVisibility());
        click(stale, R.id.btn_SaveProfileData);
        assertEquals("Please Select Group", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordTabRefusesAWrongOldPasswordThenChangesItAndSignsOut() throws Exception {
        signIn(ASHA);
        EditProfile edit = openEditProfile(new Intent(app(), EditProfile.class));
        // A wrong old password goes to the server and is refused; the stored password and the
        // signed-in email stay as they were.
        type(edit, R.id.old_password_edit_text, "secret9");
        type(edit, R.id.new_password_edit_text, "newpass1");
        type(edit, R.id.confirm_password_edit_text, "newpass1");
        click(edit, R.id.btn_SaveRestPswdData);
        settleRequest();
        assertEquals("Incorrect old password", ShadowToast.getTextOfLatestToast());
        // The password is compared in the form the backend stores, not as typed.
        assertEquals("c2VjcmV0MQ==", user().get("password").getAsString());
        assertEquals(ASHA, pref("userEmail"));

        type(edit, R.id.old_password_edit_text, "secret1");
        // Only the old password is retyped; the new and confirm fields keep their values.
        click(edit, R.id.btn_SaveRestPswdData);
        settle(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("bmV3cGFzczE=", user().get("password").getAsString());
        Intent login = shadowOf(edit).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Success signs the student out: login starts with the task cleared, and the token, email
        // and name preferences are emptied.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", pref("ACCESS_TOKEN"));
        assertEquals("", pref("userEmail"));
        assertEquals("", pref("userName"));
    }
}

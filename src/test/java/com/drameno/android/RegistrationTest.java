/*
 * Covers the registration screen, whose form is laid out from the client's registration fields
 * served by the backend. open seeds the client preferences a signed-out user has and waits until
 * the form turns visible; fill then types and picks every value the seeded client asks for. The
 * tests walk the checks in the order the screen applies them: local ones first, then server checks
 * of email and mobile, the mobile OTP dialog and the newUser request. They assert on toasts,
 * alerts, recorded backend calls, stored rows, preferences and the next started activity, and one
 * test follows the new account through a photo pick and crop and a later sign-in that shows the
 * photo in the drawer header.
 */
package com.drameno.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drameno.android.activities.LoginActivity;
import com.drameno.android.activities.MyTest;
import com.drameno.android.activities.RegistrationActivity;
import com.drameno.android.helper.AppPreferenceManager;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;

import javax.imageio.ImageIO;

public class RegistrationTest extends AppTest {

    /** Opens registration as the sign-in screen does: client known, nobody signed in. */
    private RegistrationActivity open() throws Exception {
        AppPreferenceManager prefs = AppPreferenceManager.getInstance(app());
        prefs.saveString("BaseURL", "https://institute.example");
        prefs.saveString("requestUrl", "institute.example");
        prefs.saveString("PUBLIC_KEY", "pk-institute-101");
        prefs.saveString("theme_textColor", "0");
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // The scroll view turns visible once the client's fields are fetched and laid out; settle
        // waits for that before any field is used.
        settle(() -> activity.findViewById(R.id.registermainscrollview).getVisibility() == View.VISIBLE);
        return activity;
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(Activity activity, int id) {
        // Casts to EditText, so it only reads input fields.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a picker field and chooses the item from its list once the list holds it. */
    private void pick(Activity activity, int id, String item) throws Exception {
        // The block taps the field and looks for the item in the list dialog; while the list is
        // missing or lacks the item, as when countries are still loading, it dismisses the dialog
        // and returns false so settle runs it again, tapping the field anew.
        settle(() -> {
            click(activity, id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ListView list = ((AlertDialog) dialog).getListView();
                for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                    if (item.equals(list.getAdapter().getItem(i).toString())) {
                        list.performItemClick(null, i, i);
                        // Idles so the choice is handled, and any request it starts is begun,
                        // before the next pick.
                        shadowOf(Looper.getMainLooper()).idle();
                        return true;
                    }
                }
                dialog.dismiss();
            }
            return false;
        });
    }

    /** Fills every field the seeded client asks for. */
    private void fill(RegistrationActivity activity, String email, String mobile) throws Exception {
        type(activity, R.id.et_Username, "Neha Shah");
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_mobilenumber, mobile);
        type(activity, R.id.et_password, "newpass1");
        type(activity, R.id.et_confirm_password, "newpass1");
        type(activity, R.id.et_zipcode, "411001");
        // Country comes before state and state before city, since each list is loaded from the
        // choice above it.
        pick(activity, R.id.et_course, "Medical Entrance");
        pick(activity, R.id.et_gender, "Female");
        pick(activity, R.id.et_country, "India");
        pick(activity, R.id.et_state, "Maharashtra");
        pick(activity, R.id.et_city, "Pune");
        click(activity, R.id.et_dob);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 counts from zero, so the field shows month 5.
        date.updateDate(2002, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean sent(String action) {
        // True when any recorded backend request used this action name.
        return backend.calls.stream().anyMatch(call -> call.action.equals(action));
    }

    private Dialog otpDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the top dialog is showing and holds the OTP field, so callers can wait on it
        // or assert that no OTP was asked.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.otp_view) != null ? dialog : null;
    }

    @Test
    public void registersNewUserWithPhotoAndOtpAndOpensHome() throws Exception {
        // Marks the profile picture field mandatory, so the first register tap is refused for lack
        // of a photo.
        backend.find("registration_fields", "actual_field", "profile picture").addProperty("mandatory", "1");
        RegistrationActivity activity = open();
        // The email is typed in mixed case; the stored user is found below under the lowercased
        // address.
        fill(activity, "Neha@Example.com", "9000000001");
        assertEquals("9-5-2002", text(activity, R.id.et_dob));
        click(activity, R.id.btn_register);
        assertEquals("Select Profile Picture", ShadowToast.getTextOfLatestToast());

        // Photo: gallery pick, then the cropper stand-in crops it; the mandatory photo now passes.
        File picked = File.createTempFile("picked", ".png");
        // A blank 40 by 30 PNG on disk serves as the picked photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        click(activity, R.id.photo_browse);
        // The browse button starts a pick for result; answering it with the file's URI makes the
        // screen start the cropper for result.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Walks the cropper's layout by position, taking the third child of the root view's first
        // child as the button row and pressing its second button; a layout change there breaks
        // these indices.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        ((Button) buttons.getChildAt(1)).performClick();
        // Feeds the cropper's result code and intent back to the registration screen.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Drops the activities started so far, so the next one read is the home screen.
        shadowOf(activity).clearNextStartedActivities();

        click(activity, R.id.btn_register);
        settle(() -> otpDialog() != null && backend.find("otps", "mobile", "9000000001") != null);
        Dialog dialog = otpDialog();
        ((EditText) dialog.findViewById(R.id.otp_view)).setText("0000");
        // A wrong code brings the Invalid OTP alert; the dialog stays open and no newUser request
        // is sent.
        dialog.findViewById(R.id.btn_validateotp).performClick();
        settle(() -> alertShown("Invalid OTP"));
        assertTrue(dialog.isShowing());
        assertFalse(sent("newUser"));

        ((EditText) dialog.findViewById(R.id.otp_view)).setText(backend.find("otps", "mobile", "9000000001").get("otp").getAsString());
        // With the stored code the user is created, home opens over a cleared task and the dialog
        // closes.
        dialog.findViewById(R.id.btn_validateotp).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTest.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertFalse(dialog.isShowing());

        // 12, 1, 11 and 111 are the ids of the picked course, country, state and city, and 101 is
        // the seeded client's id.
        JsonObject user = backend.find("users", "email", "neha@example.com");
        assertEquals("bmV3cGFzczE=", user.get("password").getAsString());
        assertEquals("101", user.get("clientId").getAsString());
        assertEquals("12", user.get("courseId").getAsString());
        assertEquals("1", user.get("countryId").getAsString());
        assertEquals("11", user.get("stateId").getAsString());
        assertEquals("111", user.get("cityId").getAsString());
        assertEquals("Female", user.get("gender").getAsString());
        assertEquals("9-5-2002", user.get("dob").getAsString());
        assertEquals("9000000001", user.get("mobile").getAsString());
        // The photo goes with newUser as Base64; decoding it gives exactly the bytes the stored
        // profilePic URL serves.
        String sent = backend.calls.stream().filter(call -> call.action.equals("newUser")).findFirst().get().param("profilePic");
        byte[] served;
        try (InputStream in = new URL(user.get("profilePic").getAsString()).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(Base64.getDecoder().decode(sent), served);
        // Decoded again to learn its width, which the header check compares.
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(served));

        // Registration also signs the user in, filling the token and user preferences.
        assertFalse(pref("ACCESS_TOKEN").isEmpty());
        assertEquals("neha@example.com", pref("userEmail"));
        assertEquals("Neha Shah", pref("userName"));
        assertEquals("9000000001", pref("userMobileNumber"));
        assertEquals("Medical Entrance", pref("userCourseName"));
        assertEquals("12", pref("userCourseId"));
        assertEquals(user.get("profilePic").getAsString(), pref("userprofilePic"));

        // Signing in with the new email and password shows the account works outside registration
        // too.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "neha@example.com");
        type(login, R.id.et_password, "newpass1");
        click(login, R.id.btn_login);
        settle(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MyTest.class.getName(), home.getComponent().getClassName());
        // The header shows the picture (not the placeholder) as Picasso loads it from the stand-in;
        // Picasso hands its results on after 200 ms of the clock.
        ImageView header = ((NavigationView) Robolectric.buildActivity(MyTest.class, home).setup().get().findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.header_profile_pic);
        // Each try advances the looper clock by 250 ms, past the 200 ms hand-off, then checks for
        // a bitmap as wide as the served photo.
        settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return header.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == picture.getWidth();
        });
    }

    @Test
    public void formFollowsTheClientsFieldsAndRefusesAnEmailTaken() throws Exception {
        // Turns off verification of this client's mobile field.
        backend.find("registration_fields", "actual_field", "mobile").addProperty("verify_field", "0");
        RegistrationActivity activity = open();
        ViewGroup form = activity.findViewById(R.id.mainllforviews);
        // The client defines no extra2 field, so no such view exists; gender is followed directly
        // by date of birth, and the register button is second to last.
        assertNull(activity.findViewById(R.id.extra2_textInputLayout));
        assertEquals(form.indexOfChild(activity.findViewById(R.id.gender_textInputLayout)) + 1,
                form.indexOfChild(activity.findViewById(R.id.dob_textInputLayout)));
        assertEquals(activity.findViewById(R.id.btn_register), form.getChildAt(form.getChildCount() - 2));
        // The hint is the client's own label for the zip code field.
        assertEquals("Pin Code", ((TextInputLayout) activity.findViewById(R.id.zipcode_textInputLayout)).getHint().toString());
        click(activity, R.id.tv_privacypolicy_link);
        // The privacy link opens the privacy page under the client's BaseURL.
        assertEquals("https://institute.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());

        // Uses the seeded student's email, so the server refuses it; no OTP is requested and no
        // screen starts.
        fill(activity, "asha@institute.example", "9000000002");
        click(activity, R.id.btn_register);
        settle(() -> "Email already exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sent("sendStudentMobileOTP"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusesMistakesAndAMobileTaken() throws Exception {
        RegistrationActivity activity = open();
        // With an empty form the first check to fail is the name.
        click(activity, R.id.btn_register);
        assertEquals("Enter Full Name", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_Username, "Neha Shah");
        type(activity, R.id.et_email, "neha@example");
        click(activity, R.id.btn_register);
        assertEquals("Email invalid", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_email, "neha@example.com");
        type(activity, R.id.et_mobilenumber, "9876543210");
        type(activity, R.id.et_password, "abc12");
        click(activity, R.id.btn_register);
        // Five characters fail and six pass, so six is the minimum password length.
        assertEquals("Password should contain at least six characters", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password, "abc123");
        type(activity, R.id.et_confirm_password, "abc124");
        click(activity, R.id.btn_register);
        // The confirm field must match the password exactly.
        assertEquals("Confirm Password not matched", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_confirm_password, "abc123");
        click(activity, R.id.btn_register);
        assertEquals("Select Course", ShadowToast.getTextOfLatestToast());
        // Every refusal so far was local; no mobile check reached the backend.
        assertFalse(sent("checkMobileNo"));

        fill(activity, "neha@example.com", "9876543210");
        click(activity, R.id.btn_register);
        // The mobile belongs to a seeded user, so the server check refuses it before any OTP
        // dialog or request.
        settle(() -> "Mobile number 9876543210 is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(otpDialog());
        assertFalse(sent("sendStudentMobileOTP"));
    }
}

/*
 * Tests the sign-in, Facebook sign-in, forgotten password and change of password screens under
 * Robolectric against the base class's backend. The sign-in and forgotten password tests first
 * store the client settings Splash would save, so those screens find a looked-up client. The
 * change of password tests use signIn instead. Each flow types into the screen's fields, clicks,
 * idles the looper and then waits for the backend's answer as a toast or a started activity. The
 * validation tests check that bad input shows its toast and that the backend records no call.
 */
package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.drameno.android.activities.ForgetPassword;
import com.drameno.android.activities.LoginActivity;
import com.drameno.android.activities.MyTest;
import com.drameno.android.activities.ResetPasswordActivity;
import com.drameno.android.helper.AppPreferenceManager;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @After
    public void forgetFacebookProfile() {
        // Clears the Facebook test profile after each test, so the next test starts without one.
        LoginManager.getInstance().setProfileForTesting(null);
    }

    /** Stores what Splash stores for the seeded client (nobody signed in). */
    private void clientLookedUp() {
        // Copies the seeded client's fields into preferences under the same keys, together with
        // the base URL and the request host. A key missing from the seeded client would make
        // get(key).getAsString() throw.
        AppPreferenceManager prefs = AppPreferenceManager.getInstance(app());
        JsonObject client = backend.find("clients", "name", "institute.example");
        prefs.saveString("BaseURL", "https://institute.example");
        prefs.saveString("requestUrl", "institute.example");
        for (String key : new String[]{"PUBLIC_KEY", "clientId", "studentReg", "email_field_name", "password_field_name", "enrollment_number_field_name"}) {
            prefs.saveString(key, client.get(key).getAsString());
        }
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and runs what the click posted (ButterKnife re-enables clicks through the looper). */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LoginActivity signInWith(String email, String password) {
        // Builds a fresh LoginActivity on each call, so earlier input does not carry over, and
        // returns it for visibility and started-intent checks.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_password, password);
        click(activity, R.id.btn_login);
        return activity;
    }

    private void toastSettles(String message) throws InterruptedException {
        // The backend's answer arrives asynchronously, so the test waits until the latest toast
        // equals the message instead of reading it once.
        settle(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void opensHome(Activity activity) throws InterruptedException {
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTest.class.getName(), next.getComponent().getClassName());
        // Home must start with exactly NEW_TASK and CLEAR_TASK and no other flag, which removes
        // sign-in from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void signInStoresTheUserAndOpensHome() throws Exception {
        clientLookedUp();
        // The email is typed with surrounding spaces and capitals, yet the stored email is trimmed
        // and lower-case.
        LoginActivity activity = signInWith(" Asha@Institute.example ", "secret1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sign_up).getVisibility());
        opensHome(activity);
        // Only the token's length, 36 characters, is checked.
        assertEquals(36, pref("ACCESS_TOKEN").length());
        assertEquals("asha@institute.example", pref("userEmail"));
        assertEquals("Asha Rao", pref("userName"));
        assertEquals("Engineering Entrance", pref("userCourseName"));
        assertEquals("Morning", pref("userbatch"));
        // A user without a profile picture gets an empty string stored.
        assertEquals("", pref("userprofilePic"));
    }

    @Test
    public void signInChecksTheUserAndPasswordOfTheClient() throws Exception {
        clientLookedUp();
        // An unknown user and a wrong password each show the backend's message, and neither stores
        // a token.
        signInWith("nobody@institute.example", "secret1");
        toastSettles("No account found for nobody@institute.example");
        signInWith("asha@institute.example", "secret2");
        toastSettles("Incorrect password");
        assertEquals("", pref("ACCESS_TOKEN"));
        // An enrollment number can stand in for the email; it signs in the second student with
        // that student's own password.
        opensHome(signInWith("ENR1002", "secret2"));
        assertEquals("ravi@institute.example", pref("userEmail"));
        assertEquals("Medical Entrance", pref("userCourseName"));
    }

    @Test
    public void signInRefusesMistakesBeforeSending() throws Exception {
        clientLookedUp();
        // Each mistake is caught before sending: a blank field, an address without a dot in the
        // domain, an empty password and a password under six characters. The last check confirms
        // no request was made.
        signInWith(" ", "secret1");
        assertEquals("Enter Your Email / Enrollment No", ShadowToast.getTextOfLatestToast());
        signInWith("asha@institute", "secret1");
        assertEquals("Email / Enrollment No invalid", ShadowToast.getTextOfLatestToast());
        signInWith("asha@institute.example", "");
        assertEquals("Enter Your Password", ShadowToast.getTextOfLatestToast());
        signInWith("asha@institute.example", "abc");
        assertEquals("Minimum 6 Digit Allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls.isEmpty());
    }

    @Test
    public void facebookSignInSignsInTheGivenProfileOnly() throws Exception {
        clientLookedUp();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no Facebook profile set, the click sends nothing and starts nothing.
        click(activity, R.id.fb_login_button);
        assertTrue(backend.calls.isEmpty());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // A profile whose email has no linked account is refused with the backend's message.
        LoginManager.getInstance().setProfileForTesting(new JSONObject().put("id", "fb-9").put("first_name", "No")
                .put("last_name", "Body").put("email", "nobody@institute.example"));
        click(activity, R.id.fb_login_button);
        toastSettles("No account is linked to this Facebook profile");

        // A profile with only an id and a first name gets the no-email-or-name toast.
        LoginManager.getInstance().setProfileForTesting(new JSONObject().put("id", "fb-10").put("first_name", "No"));
        click(activity, R.id.fb_login_button);
        toastSettles("Facebook gave no email or name to sign in with");

        // A linked profile signs in: the backend's second recorded call carries its fbId. The
        // stored name joins the first and last names with a space.
        LoginManager.getInstance().setProfileForTesting(new JSONObject().put("id", "fb-asha").put("first_name", "Asha")
                .put("last_name", "R").put("email", "asha@institute.example"));
        click(activity, R.id.fb_login_button);
        opensHome(activity);
        assertEquals("fb-asha", backend.calls.get(1).param("fbId"));
        assertEquals("asha@institute.example", pref("userEmail"));
        assertEquals("Asha R", pref("userName"));
        assertEquals("Engineering Entrance", pref("userCourseName"));
    }

    private ForgetPassword forgot(String email) {
        // Builds a fresh screen, types the address and submits it.
        ForgetPassword activity = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        type(activity, R.id.student_name_edit_text, email);
        click(activity, R.id.submit);
        return activity;
    }

    @Test
    public void forgotPasswordSendsTheMailThenReturnsToSignIn() throws Exception {
        clientLookedUp();
        ForgetPassword activity = forgot(" Asha@Institute.example");
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        // The flipper moves to its second child once the mail is sent. The backend then holds a
        // resetMails row for the trimmed, lower-cased address.
        settle(() -> flipper.getDisplayedChild() == 1);
        assertNotNull(backend.find("resetMails", "email", "asha@institute.example"));
        // Time is measured from the success view to the start of sign-in, and the screen must wait
        // more than two seconds before going back.
        long shown = System.currentTimeMillis();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - shown > 2000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void forgotPasswordRefusesMistakesAndUnknownAddresses() throws Exception {
        clientLookedUp();
        // A blank address and one without a dot in the domain are refused locally; the check below
        // confirms nothing was sent.
        forgot(" ");
        assertEquals("Enter registered email ID", ShadowToast.getTextOfLatestToast());
        forgot("asha@institute");
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls.isEmpty());
        // A well-formed address with no account gets "Invalid Email ID". The flipper stays on the
        // form and no mail is recorded.
        ForgetPassword activity = forgot("no-body1@mail.institute.example");
        toastSettles("Invalid Email ID");
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild());
        assertEquals(0, backend.table("resetMails").size());
    }

    private ResetPasswordActivity changePassword(String old, String fresh, String confirm) {
        // Builds a fresh screen, fills the old, new and confirm fields and clicks save.
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.old_password_edit_text, old);
        type(activity, R.id.new_password_edit_text, fresh);
        type(activity, R.id.confirm_password_edit_text, confirm);
        click(activity, R.id.btn_SaveRestPswdData);
        return activity;
    }

    @Test
    public void changeOfPasswordChecksTheOldOneAndStoresTheNewOne() throws Exception {
        signIn("asha@institute.example");
        // A wrong old password that passes the local checks reaches the backend as
        // setSecurityInfo, the first call, and leaves the screen open.
        ResetPasswordActivity wrong = changePassword("secret9", "newpass1", "newpass1");
        toastSettles("Incorrect old password");
        assertEquals("setSecurityInfo", backend.calls.get(0).action);
        assertFalse(wrong.isFinishing());

        // Success finishes the screen and stores the new password in Base64 with NO_WRAP. The same
        // encoding is computed here to compare.
        ResetPasswordActivity activity = changePassword("secret1", "newpass1", "newpass1");
        settle(activity::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Base64.encodeToString("newpass1".getBytes("UTF-8"), Base64.NO_WRAP),
                backend.find("users", "email", "asha@institute.example").get("password").getAsString());

        // Clearing the token and restoring the client settings allows signing in again: the old
        // password is now refused and the new one opens home.
        AppPreferenceManager.getInstance(app()).saveString("ACCESS_TOKEN", "");
        clientLookedUp();
        signInWith("asha@institute.example", "secret1");
        toastSettles("Incorrect password");
        opensHome(signInWith("asha@institute.example", "newpass1"));
    }

    @Test
    public void changeOfPasswordRefusesMistakesBeforeSending() throws Exception {
        signIn("asha@institute.example");
        // Each row holds the old, new and confirm entries and the expected toast. They cover
        // blanks, a too-short old or new password, a mismatched confirmation and reusing the old
        // password. The too-short old password is reported as incorrect without any request.
        String[][] cases = {
                {"", "newpass1", "newpass1", "Enter your old password"},
                {"abc", "newpass1", "newpass1", "Incorrect old password"},
                {"secret1", "", "", "Enter your new password"},
                {"secret1", "abc", "abc", "Password should contain atleast 6 characters"},
                {"secret1", "newpass1", "newpass2", "Confirm your new password"},
                {"secret1", "secret1", "secret1", "Old and new password can not be same"}};
        for (String[] c : cases) {
            changePassword(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No case reached the backend, so every one of these checks is done on the device.
        assertTrue(backend.calls.isEmpty());
    }
}

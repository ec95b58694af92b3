/*
 * Drives the startup screens under Robolectric and checks which screen each one opens and which
 * client settings it saves in preferences. The splash tests run 1.1 seconds of main-looper time
 * and wait for the splash to finish before reading the activity it started. The lookup tests type
 * a client name into the institute screen, tap continue, and then check one of two outcomes: the
 * saved client fields and the sign-in screen, or the toast and alerts shown for empty, unknown and
 * inactive names.
 */
package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.drameno.android.activities.InstituteUrlActivity;
import com.drameno.android.activities.LoginActivity;
import com.drameno.android.activities.MyTest;
import com.drameno.android.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


public class StartupTest extends AppTest {

    /**
     * Pops the next intent the activity started, so repeated calls return different intents, and
     * null once none is left.
     */
    private Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashLooksUpTheClientAndOpensSignIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main-looper tasks scheduled within the next 1.1 seconds, so delayed work the
        // splash posts in that window runs before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        settle(splash::isFinishing);
        // These values must be in preferences once the splash is done, so the splash has to look
        // the client up and save its reply fields, the theme colours among them, before it opens
        // sign-in.
        assertEquals("https://institute.example", pref("BaseURL"));
        assertEquals("institute.example", pref("requestUrl"));
        assertEquals("pk-institute-101", pref("PUBLIC_KEY"));
        assertEquals("101", pref("clientId"));
        assertEquals("1", pref("studentReg"));
        assertEquals("Email", pref("email_field_name"));
        assertEquals("#0163C6", pref("theme_backgroundColor"));
        assertEquals("0", pref("theme_textColor"));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeWhenSignedIn() throws Exception {
        // With an access token already saved, the same splash is expected to open the home list
        // instead of sign-in.
        com.drameno.android.helper.AppPreferenceManager.getInstance(app()).saveString("ACCESS_TOKEN", "kept-token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        settle(splash::isFinishing);
        assertEquals(MyTest.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns right after the click without waiting, so each caller waits for the outcome it
     * expects: a started intent, a toast or an alert.
     */
    private InstituteUrlActivity lookUp(String clientName) throws Exception {
        InstituteUrlActivity activity = Robolectric.buildActivity(InstituteUrlActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.URLedittext)).setText(clientName);
        activity.findViewById(R.id.continuebtn).performClick();
        return activity;
    }

    @Test
    public void instituteLookupSavesTheClientAndOpensSignIn() throws Exception {
        InstituteUrlActivity activity = lookUp("institute.example");
        // Peeks rather than pops, so the intent is still queued when next() reads it on the
        // following line.
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("https://institute.example", pref("BaseURL"));
        assertEquals("institute.example", pref("requestUrl"));
        assertEquals("fb-101", pref("fbAppId"));
        assertEquals("101", pref("clientId"));
    }

    @Test
    public void instituteLookupRefusesEmptyUnknownAndInactiveClients() throws Exception {
        // With the field left untouched, the toast is checked straight away with no waiting, so
        // the test expects it to appear during the click itself.
        Robolectric.buildActivity(InstituteUrlActivity.class).setup().get().findViewById(R.id.continuebtn).performClick();
        assertEquals("Enter Institute URL", ShadowToast.getTextOfLatestToast());
        lookUp(" ");
        assertEquals("Enter Institute URL", ShadowToast.getTextOfLatestToast());
        // For an unknown name, the backend's getPublicKeyByClient replies status 0 with no
        // clientId. For an inactive client it replies status 0 with the clientId. The test expects
        // these two replies to give two different alerts.
        lookUp("nobody.example");
        settle(() -> alertShown("Client not exist"));
        lookUp("closed.example");
        settle(() -> alertShown("Link not active. Contact Your Administrator."));
        // Neither refused lookup may leave a clientId saved, even though the inactive client's
        // reply carries one.
        assertEquals("", pref("clientId"));
    }
}

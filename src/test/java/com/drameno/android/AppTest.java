package com.drameno.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.drameno.android.helper.AppPreferenceManager;
import com.drameno.stub.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Runs the app's screens under Robolectric against the backend stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    /**
     * ButterKnife's click debounce is one static flag, turned back on by a runnable it posts; a
     * runnable another test left on the looper is dropped at the looper reset.
     */
    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected String pref(String key) {
        return AppPreferenceManager.getInstance(app()).getString(key, "");
    }

    /** A backend table row of the given key/value pairs. */
    protected JsonObject row(String... keyValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
    protected void settle(BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the app did not settle in time");
    }

    /** Whether a shown dialog carries this message. */
    protected boolean alertShown(String message) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.widget.TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Stores what Splash and sign-in store for the seeded client and the given user. */
    protected void signIn(String email) {
        AppPreferenceManager prefs = AppPreferenceManager.getInstance(app());
        JsonObject client = backend.find("clients", "name", "institute.example");
        prefs.saveString("BaseURL", "https://institute.example");
        prefs.saveString("requestUrl", "institute.example");
        prefs.saveString("PUBLIC_KEY", client.get("PUBLIC_KEY").getAsString());
        prefs.saveString("clientId", client.get("clientId").getAsString());
        prefs.saveString("studentReg", client.get("studentReg").getAsString());
        JsonObject user = backend.find("users", "email", email);
        prefs.saveString("ACCESS_TOKEN", backend.issueToken(user));
        prefs.saveString("userEmail", email);
        prefs.saveString("userName", user.get("name").getAsString());
    }
}

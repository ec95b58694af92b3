/*
 * Wraps the app's private SharedPreferences file "drameno". It stores strings, and it stores
 * TestResponse and CompletedTestResponse objects as Gson JSON strings under the caller's keys.
 * Every write is committed synchronously before the method returns.
 */
package com.drameno.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.drameno.android.pojos.CompletedTestResponse;
import com.drameno.android.pojos.TestResponse;
import com.google.gson.Gson;

/**
 * The app's SharedPreferences. Test lists are kept as Gson JSON.
 */
public class AppPreferenceManager {

    private final SharedPreferences preferences;

    private AppPreferenceManager(Context context) {
        // The file is looked up through the application context, so every instance, from any
        // Activity, reads and writes the same store.
        preferences = context.getApplicationContext().getSharedPreferences("drameno", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on each call; instances share no state beyond the underlying
     * preferences.
     */
    public static AppPreferenceManager getInstance(Context context) {
        return new AppPreferenceManager(context);
    }

    public String getString(String key, String defValue) {
        String value = preferences.getString(key, defValue);
        return value == null ? defValue : value;
    }

    public void saveString(String key, String value) {
        // commit writes to disk on the calling thread and blocks until it is done.
        preferences.edit().putString(key, value).commit();
    }

    public void clear(String key) {
        // Removes only the given key; all other keys are left as they are.
        preferences.edit().remove(key).commit();
    }

    public void saveTestObject(String key, TestResponse value) {
        saveString(key, new Gson().toJson(value));
    }

    public TestResponse getTestObject(String key) {
        // For a missing key the stored value is the default "", and Gson returns null for empty
        // input, so callers must handle a null result.
        return new Gson().fromJson(getString(key, ""), TestResponse.class);
    }

    public void saveCompletedTestObject(String key, CompletedTestResponse value) {
        saveString(key, new Gson().toJson(value));
    }

    public CompletedTestResponse getCompletedTestObject(String key) {
        // Same null result for a missing key as getTestObject.
        return new Gson().fromJson(getString(key, ""), CompletedTestResponse.class);
    }
}

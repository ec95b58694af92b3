package com.drameno.android.helper;

import android.content.Context;
import android.widget.Toast;

/** The app's toast. */
public class JToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}

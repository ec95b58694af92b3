/*
 * Small replacement for the OtpView library's view, written here since no package registry
 * serves that library. It has only the members the app calls (getOTP, setListener) plus the three
 * standard view constructors so it can be inflated from XML. It is a plain digit-only EditText
 * rather than a row of boxes.
 */
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Single-line numeric input for a one-time password. The OTP length is decided by the server, so
 * the view accepts up to {@link #MAX_DIGITS} digits and reports the entry to the listener when the
 * user presses the keyboard's done action (the app's listeners only log it; the app reads the
 * value with {@link #getOTP()} when its validate button is tapped).
 */
public class OtpView extends EditText {

    private static final int MAX_DIGITS = 8;

    private OtpListener listener;

    public OtpView(Context context) {
        super(context);
        init();
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS)});
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && listener != null && getOTP().length() > 0) {
                    listener.onOtpEntered(getOTP());
                }
                return false;
            }
        });
    }

    /** Returns the digits typed so far (possibly empty). */
    public String getOTP() {
        CharSequence text = getText();
        return text == null ? "" : text.toString();
    }

    public void setListener(OtpListener listener) {
        this.listener = listener;
    }
}

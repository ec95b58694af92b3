/*
 * A Button subclass that adds no behaviour of its own. Its three standard constructors let it be
 * created in code or inflated from XML, with or without a default style attribute.
 */
package com.drameno.android.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The save button of the password and profile forms. */
public class RippleButton extends Button {
    public RippleButton(Context context) {
        super(context);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Adds nothing to TextInputEditText; it keeps the parent's behaviour and offers only the
 * constructor used when inflating layouts.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** The app's text input field. */
public class LocoTextInputEditText extends TextInputEditText {

    public LocoTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

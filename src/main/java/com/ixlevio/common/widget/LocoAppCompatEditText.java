/*
 * Adds nothing to AppCompatEditText; having only the inflation constructor, it is created from XML
 * layouts.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's text field. */
public class LocoAppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {

    public LocoAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

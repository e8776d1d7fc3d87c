/*
 * A bare AppCompatAutoCompleteTextView subclass whose one constructor takes attributes, so
 * instances come from layout inflation.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's auto-complete text field. */
public class LocoAutoCompleteTextView extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {

    public LocoAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

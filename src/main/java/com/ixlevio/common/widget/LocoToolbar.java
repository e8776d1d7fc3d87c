/*
 * An AppCompat Toolbar subclass with no additions, built only from XML via its attribute
 * constructor.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's toolbar. */
public class LocoToolbar extends androidx.appcompat.widget.Toolbar {

    public LocoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A SwitchCompat subclass with no overrides, created through layout inflation with its XML
 * attributes.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The app's switch. */
public class LocoSwitchCompat extends SwitchCompat {

    public LocoSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

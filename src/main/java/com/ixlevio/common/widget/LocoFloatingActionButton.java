/*
 * Adds nothing to the Material FloatingActionButton; its only constructor is the one layout
 * inflation calls, with attributes.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** The app's floating action button. */
public class LocoFloatingActionButton extends FloatingActionButton {

    public LocoFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

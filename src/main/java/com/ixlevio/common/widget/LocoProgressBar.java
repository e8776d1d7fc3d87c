/*
 * Behaves as a ProgressBar; its single constructor is the one layout inflation uses.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's progress spinner. */
public class LocoProgressBar extends ProgressBar {

    public LocoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

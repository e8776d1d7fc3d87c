/*
 * Adds nothing to ProgressBar; with only the XML constructor, it is made by inflation, not from
 * code.
 */
package com.ixlevio.common.animation.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's loading spinner. */
public class LoadingIndicatorView extends ProgressBar {

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

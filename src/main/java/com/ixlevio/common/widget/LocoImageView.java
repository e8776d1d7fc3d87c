/*
 * An AppCompatImageView with no changes, constructible only with a context and XML attributes.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's image view. */
public class LocoImageView extends androidx.appcompat.widget.AppCompatImageView {

    public LocoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

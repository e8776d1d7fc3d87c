/*
 * Sets the brand colour after the superclass has read the XML attributes, so it overrides any
 * textColor given in the layout.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.THANGJING1.R;

/** A text in the brand colour (used as a text button). */
public class LocoBrandColorTextView extends AppCompatTextView {

    public LocoBrandColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ContextCompat.getColor(context, R.color.brand_color));
    }
}

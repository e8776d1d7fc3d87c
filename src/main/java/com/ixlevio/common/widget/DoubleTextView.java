/*
 * Builds its two lines in code rather than from a layout: a vertical LinearLayout with a
 * default-size TextView over a smaller one. The setters only forward to those children, and
 * setDownTextVissibility lets the lower line be hidden.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Two lines of text: a value on top and a smaller line (label or action) under it. */
public class DoubleTextView extends LinearLayout {

    private final TextView topText;
    private final TextView downText;

    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topText = new TextView(context);
        downText = new TextView(context);
        // setTextSize with one argument is in sp units.
        downText.setTextSize(12);
        addView(topText);
        addView(downText);
    }

    public void setTopText(CharSequence text) {
        topText.setText(text);
    }

    public void setDownText(CharSequence text) {
        downText.setText(text);
    }

    public void setDownTextVissibility(int visibility) {
        downText.setVisibility(visibility);
    }
}

/*
 * An AppCompatButton subclass with no added behaviour, built only through the inflation
 * constructor.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's button. */
public class LocoButton extends androidx.appcompat.widget.AppCompatButton {

    public LocoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * An AppCompatRadioButton with nothing added; its only constructor takes the attributes that
 * layout inflation passes.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** The app's radio button. */
public class LocoRadioButton extends AppCompatRadioButton {

    public LocoRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

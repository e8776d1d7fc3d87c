/*
 * Leaves the Material TabLayout unchanged; instances come from XML through the single attribute
 * constructor.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The app's tab layout. */
public class LocoTabLayout extends TabLayout {

    public LocoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

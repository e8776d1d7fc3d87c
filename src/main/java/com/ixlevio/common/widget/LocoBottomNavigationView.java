/*
 * Passes its context and attributes straight to the Material BottomNavigationView; only inflation
 * from XML can construct it.
 */
package com.ixlevio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The app's bottom navigation bar. */
public class LocoBottomNavigationView extends com.google.android.material.bottomnavigation.BottomNavigationView {

    public LocoBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

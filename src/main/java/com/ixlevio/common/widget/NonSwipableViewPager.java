/*
 * Blocks user drags by answering both touch hooks with false while pagingEnabled is false; code
 * can still change pages through the pager's own setCurrentItem.
 */
package com.ixlevio.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that changes pages by swiping only while paging is enabled (off at first). */
public class NonSwipableViewPager extends ViewPager {
    private boolean pagingEnabled;

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off the event never reaches the ViewPager and no
        // drag begins.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}

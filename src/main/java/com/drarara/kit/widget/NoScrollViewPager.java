/*
 * A ViewPager that can turn off touch paging, so pages change only when code sets the current
 * item.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts as true and is never changed in this class, so paging by touch stays off.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so swipes never move the pages.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also leaves touches to the page's child views, so buttons inside
        // pages still get their clicks.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}

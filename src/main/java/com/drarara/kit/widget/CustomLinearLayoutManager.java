/*
 * Adds a flag to LinearLayoutManager. When the flag is off, the list reports that it cannot scroll
 * either way, so the list itself stops scrolling.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager whose list can be kept from scrolling, e.g. inside a scroll view.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // The flag only narrows the base answer. With it on, behaviour follows the layout's
        // orientation.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}

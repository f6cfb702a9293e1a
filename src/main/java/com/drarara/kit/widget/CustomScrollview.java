/*
 * A ScrollView subclass that adds no behaviour. Its three constructors only pass through, so it
 * can be built in code or inflated from XML, with or without a style attribute.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The business form's scroll view.
 */
public class CustomScrollview extends ScrollView {
    public CustomScrollview(Context context) {
        super(context);
    }

    public CustomScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

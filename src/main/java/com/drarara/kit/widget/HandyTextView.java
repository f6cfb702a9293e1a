/*
 * A TextView that swaps null text for an empty string before the text reaches TextView.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The null check sits in this two-argument overload, which receives the text together with
        // its buffer type.
        super.setText(text == null ? "" : text, type);
    }

}

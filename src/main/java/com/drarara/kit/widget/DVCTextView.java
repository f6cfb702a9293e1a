/*
 * Vertical counterpart of DHCTextView: it centers a top drawable, or a bottom one if there is no
 * top, together with the text by setting top padding and shifting the canvas up before each draw.
 */
package com.drarara.kit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description::自动设置图文边距
 */
public class DVCTextView extends TextView {
    public DVCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DVCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DVCTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(getTopCanvas(canvas));
    }


    private Canvas getTopCanvas(Canvas canvas) {
        Drawable[] cd = this.getCompoundDrawables();
        if (cd != null) {
            Drawable drawable = cd[1];
            if (drawable == null) {
                drawable = cd[3];
            }
            if (drawable == null) {
                return canvas;
            }
            // The text size stands in for the text height, so a single line is assumed.
            float textHeight = this.getPaint().getTextSize();
            float allHeight = textHeight + drawable.getIntrinsicHeight() + this.getCompoundDrawablePadding();
            // Example: height 200, text size 30, icon 48, drawable padding 10 gives allHeight 88,
            // top padding 112 and a shift of (88-200)/2 = -56, which moves the content up.
            this.setPadding(0, (int) (this.getHeight() - allHeight), 0, 0);
            canvas.translate(0, (allHeight - this.getHeight()) / 2);
        }
        return canvas;
    }
}

/*
 * A TextView that centers its text horizontally together with a left drawable, or a right one if
 * there is no left, by resizing its padding and shifting the canvas before each draw.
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

public class DHCTextView extends TextView {

    public DHCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DHCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DHCTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shift must be applied before super draws, so that the text and the drawable are
        // drawn already moved.
        super.onDraw(getTopCanvas(canvas));
    }

    private Canvas getTopCanvas(Canvas canvas) {
        Drawable[] cd = this.getCompoundDrawables();
        if (cd != null) {
            // Uses the left drawable, or the right one if there is no left. If neither is set,
            // the canvas is returned unshifted.
            Drawable drawable = cd[0];
            if (drawable == null) {
                drawable = cd[2];
            }
            if (drawable == null) {
                return canvas;
            }
            float textWidth = this.getPaint().measureText(this.getText().toString());
            // Worked example: width 300, text 100, icon 24, drawable padding 8 gives allWidth 132,
            // right padding 168 and a shift of (300-132)/2 = 84, so the content has 84 pixels free
            // on each side.
            float allWidth = textWidth + drawable.getIntrinsicWidth() + this.getCompoundDrawablePadding();
            this.setPadding(0, 0, (int) (this.getWidth() - allWidth), 0);
            canvas.translate((this.getWidth() - allWidth) / 2, 0);
        }
        return canvas;
    }
}

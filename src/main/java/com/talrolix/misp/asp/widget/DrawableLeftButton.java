/*
 * Centres a left compound drawable and the text as one block. It does this by shifting the whole
 * button drawing sideways before the normal draw runs.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 左侧图标与文字一起居中的按钮。
 */
public class DrawableLeftButton extends Button {

	public DrawableLeftButton(Context context) {
		super(context);
	}

	public DrawableLeftButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableLeftButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable left = getCompoundDrawables()[0];
		if (left != null) {
			float textWidth = getPaint().measureText(getText().toString());
			// This is the width of the block: text plus icon plus the gap between them. For
			// example, 80 + 24 + 8 = 112 in a 200 px button with 10 px left padding shifts the
			// drawing by (200 - 112)/2 - 10 = 34.
			float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
			canvas.save();
			canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}

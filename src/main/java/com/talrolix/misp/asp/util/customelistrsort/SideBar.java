/*
 * Draws the letters A to Z and # in equal-height rows down a narrow view and turns the vertical
 * position of a finger into one of those letters. dispatchTouchEvent maps y to a row index and
 * stores it in choose. It then tells the listener and the optional hint TextView, and calls
 * invalidate so that onDraw paints the chosen row in the highlight colour. Lifting the finger
 * clears choose and hides the hint.
 */
package com.talrolix.misp.asp.util.customelistrsort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条：A-Z 与 #，手指滑过时回调所触字母，并在提示框中显示它。
 */
public class SideBar extends View {

	/**
	 * Rows appear on screen in array order. Both onDraw and dispatchTouchEvent divide the height
	 * by the array length, so adding a letter changes the size of every row.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index of the highlighted row, or -1 when no finger is down.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// This is integer division. With a height of 540 each of the 27 rows is 20 px, and the
		// text size becomes 14, which is 70% of the row and never less than 10.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(Math.max(singleHeight * 0.7f, 10));
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of row i, so row 0 occupies 0 to singleHeight.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears the colour, typeface and size, so each letter is styled from scratch.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// This finds the row under the finger: y 110 on a 540 px bar gives 110/540*27 = 5.5, which
		// truncates to 5, the letter F. Touches above the top or below the bottom fall outside 0
		// to 26 and are ignored below.
		final int c = (int) (y / getHeight() * letters.length);
		// On release the highlight and hint go away wherever the finger is, and the listener is
		// not told.
		if (action == MotionEvent.ACTION_UP) {
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (oldChoose != c && c >= 0 && c < letters.length) {
			// This runs only when the row differs from the last one and is in range, so holding a
			// finger on one letter calls back once.
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
			invalidate();
		}
		// Always consumes the event, so the bar keeps receiving the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}
}

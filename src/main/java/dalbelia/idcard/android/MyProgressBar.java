/*
 * A ProgressBar that draws its progress as white percentage text centred over the bar. setProgress
 * stores the formatted text through setText before calling the base class, and onDraw measures
 * that text with the shared Paint and draws it in the middle.
 */
package dalbelia.idcard.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 自定义的进度条，加上文字
 */
public class MyProgressBar extends ProgressBar {
	public MyProgressBar(Context context) {
		super(context);
		initText();
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	public static final String TAG = "MyProgressBar";

	String text;
	Paint mPaint;

	/**
	 * All three constructors call this so that mPaint exists before the first draw.
	 */
	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setColor(0xFFffffff);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Rect rect = new Rect();
		this.mPaint.getTextBounds(this.text, 0, this.text.length(),rect);
		// Subtracting the text bounds' centre places the text's visual centre at the view's
		// centre. For example, a width of 200 and a bounds centre x of 20 give x = 80.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(this.text,x, y, this.mPaint);
	}

	@Override
	public synchronized void setProgress(int progress) {

		// The text is updated before the base call so that any redraw that call causes shows the
		// new value.
		setText(progress);
		super.setProgress(progress);
	}

	void setText(int progress) {

		// For example, a progress of 45 becomes "45%".
		this.text = String.valueOf(String.valueOf(progress))+"%";

	}

}

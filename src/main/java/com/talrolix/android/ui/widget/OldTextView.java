/*
 * A TextView that draws a horizontal line through its vertical middle, with color and thickness
 * read from the LineView styleable attributes. setUnDrawLine turns the line off, and no shown
 * method turns it back on.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.pub.R;

public class OldTextView extends TextView{
	int textColor;
	private int StrokeWidth;
	/**
	 * Anti-aliased paint for the line, set up once in init from the styled values.
	 */
	private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean  isDrawLine;
	
	public OldTextView(Context context) {
		super(context);
		init();
	}
 
	public OldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineView);
		textColor = a.getColor(R.styleable.LineView_lineColor, 0xFFFFFFFF);//默认白色
		StrokeWidth = (int)a.getDimension(R.styleable.LineView_lineSize, 2);//默认宽度是2
		a.recycle();
		
		// Runs after the attributes are read so the paint gets them; the one-argument constructor
		// leaves both values at zero.
		init();
	}
	
	void init() {
	isDrawLine=true;
	selectionPaint.setAntiAlias(true);
	selectionPaint.setStrokeWidth(StrokeWidth);
	selectionPaint.setColor(textColor);
	}
	@Override
	protected void onDraw(Canvas canvas) {		
		if(isDrawLine){
	      canvas.save();
	      int width = this.getWidth();
	      int height = this.getHeight();
	     canvas.drawLine(0, height/2, width, height/2, selectionPaint);
	     canvas.restore();
	     }
		// The text is drawn after the line, so it paints over it.
		super.onDraw(canvas);	
	}
	public void setUnDrawLine(){
		isDrawLine = false;
		 invalidate();
	}
}

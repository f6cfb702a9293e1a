/*
 * Segmented line indicator that splits the view width into mTotalcount equal segments separated by
 * spaceWidth gaps and draws the segment at currentSelectPosition in the selection colour. The
 * other segments use the unselected colour, or are skipped after isDrawUnSelection(false). Colours
 * are copied into the paints on every draw, so setLineColor shows on the next redraw.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 【流动线性】
 * 描述：
 * 
 * 类别：公共
 */
public class FlowLine extends View {
	private int currentSelectPosition;
	private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mTotalcount;
	private int selectLineColor;
	private int unSelectLineColor;
	/**
	 * Applied to both paints once in init; measureHeight reads it as well.
	 */
	private int StrokeWidth=10;
	private int spaceWidth=3;
	private boolean  isDrawableUnSelection= true ;

	public FlowLine(Context context) {
		super(context);
		init();
	}
	
	public FlowLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	// 设置线性颜色
	public void setLineColor(int select,int unSelect){
		selectLineColor = select;
		unSelectLineColor = unSelect;
	}

	

	private void init() {
		selectionPaint.setAntiAlias(true);
		selectionPaint.setStrokeWidth(StrokeWidth);
		
		unSelectionPaint.setAntiAlias(true);
		unSelectionPaint.setStrokeWidth(StrokeWidth);
		
		// Opaque ARGB defaults that setLineColor replaces.
		selectLineColor = 0xFFFC8320;
		unSelectLineColor = 0xFFC9C8C8;
	}

	public void setSelection(int position) {
		currentSelectPosition = position;	
		invalidate();
	}

	public void setCount(int count) {
		mTotalcount = count;
		invalidate();
	}
	public int getCount() {
		return mTotalcount;
	}
	public int getSelection() {
		return currentSelectPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mTotalcount > 0) {
			selectionPaint.setColor(selectLineColor);
			unSelectionPaint.setColor(unSelectLineColor);

			// Integer division drops any remainder at the right edge; a 300-pixel view with 3
			// segments and 3-pixel gaps gives 98-pixel segments starting at 0, 101 and 202.
			int oneSize = (getWidth() - ((mTotalcount - 1) * spaceWidth)) / mTotalcount;
			for(int i=0; i<mTotalcount; i++){
				int drawX = oneSize*i+spaceWidth*i;
				if(i == currentSelectPosition){
					// The stroke is centred on y equal to the top padding, with half its width
					// above that line and half below.
					canvas.drawLine(drawX, getPaddingTop(), drawX+oneSize, getPaddingTop(), selectionPaint);
				}else if(i == 0){//第一个，加上左内边距
					if(isDrawableUnSelection){
						
						canvas.drawLine(getPaddingLeft()+drawX, getPaddingTop(), getPaddingLeft()+drawX+oneSize, getPaddingTop(), unSelectionPaint);
					}
				}else{
					
					if(isDrawableUnSelection){
						canvas.drawLine(drawX, getPaddingTop(), drawX+oneSize, getPaddingTop(), unSelectionPaint);
					}	
				}
			}
			
		}
		super.onDraw(canvas);
	}

	
	/**
	 * 设置线段之间的间距
	 * @param sapce
	 */
	public void setSpaceWidth(int sapce){
		// Like isDrawUnSelection and setLineColor, this shows only at the next redraw.
		spaceWidth = sapce;
		
	}
	/**
	 * 如果需要非选中的线不显示，就调用此方法
	 * @param isDrawable
	 */
	public void isDrawUnSelection(boolean isDrawable){
		isDrawableUnSelection = isDrawable;
	
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

	}
	

	

	/**
	 * Every mode returns the parent's size, so the line always takes the offered width.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
	    int  widthMode = MeasureSpec.getMode(measureSpec);
	    int  widthSize = MeasureSpec.getSize(measureSpec);
	    switch (widthMode) {
		case MeasureSpec.AT_MOST:
			   //宽度自适应时：确定子视图和Parent视图的大小
			   result=widthSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			result=widthSize;
			break;
		case MeasureSpec.EXACTLY:
			result=widthSize;
			break;
	    }
	    return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(measureSpec);
		int heightSize = MeasureSpec.getSize(measureSpec);
		switch (heightMode) {
		case MeasureSpec.AT_MOST:
		   //高度自适应时：确定子视图和Parent视图的大小
			result=Math.min(getPaddingTop()+StrokeWidth/2+getPaddingBottom(), heightSize);
			break;
		case MeasureSpec.UNSPECIFIED:
			result=getPaddingTop()+StrokeWidth/2+getPaddingBottom();
			break;
		case MeasureSpec.EXACTLY:
			result=heightSize;
			break;
		}
		return result;
	}
	
}

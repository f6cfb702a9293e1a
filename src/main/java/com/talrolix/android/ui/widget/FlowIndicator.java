/*
 * Page-dot indicator that draws one bitmap per page in a centered row, with the selected bitmap at
 * the current index and the unselected one everywhere else. Both bitmaps are decoded lazily on the
 * first measure or draw, from the ids given to setDrawable or from built-in defaults, and are kept
 * after that. The selected bitmap's size sets each slot's width and the view's height. Callers set
 * the page count with setCount and move the highlight with setSelection.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.pub.R;

/**
 *描述：流动分页
 */
public class FlowIndicator extends View  {
	private Bitmap unSelectedBitmap;
	private Bitmap selectedBitmap;
	/**
	 * Page count; zero or less draws nothing.
	 */
	private int totalCount;
	/**
	 * A value outside 0 to totalCount minus 1 leaves every dot unselected.
	 */
	private int selection;
	/**
	 * Copied from the selected bitmap in onMeasure, so onDraw depends on a measure pass having run
	 * first.
	 */
	private int height;
	private int width;
	private int spaceWidth=3;
	private Paint mPaintStroke;
	private int selectRes = -1;
	private int unSelectRes=-1;

	public FlowIndicator(Context context) {
		super(context);
		init();
	}
	
	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setSelection(int position) {
		selection = position;
		invalidate();
	}

	public void setCount(int count) {
		totalCount = count;
		requestLayout();
		invalidate();
	}

	/**
	 * Takes effect on the next measure or draw; no relayout is requested here.
	 */
	public void setSpaceWidth(int spaceWidth) {
		this.spaceWidth = spaceWidth;
	}
	
	/**
	 * 设置 【选中】，【未选中的】图标
	 * @param selectResource 选中图标
	 * @param unSelectResource 未选中图标
	 */
	public void setDrawable(int selectResource,int unSelectResource){
		// Has an effect only before the first measure or draw, because bitmaps that are already
		// decoded are never reloaded.
		selectRes = selectResource;
		unSelectRes = unSelectResource;
		
	}

	private void init() {
		mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintStroke.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (unSelectedBitmap == null)
			if(unSelectRes != -1){
				unSelectedBitmap = BitmapFactory.decodeResource(getResources(), unSelectRes);

			}else{
				unSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flow_point_us);

			}
		if (selectedBitmap == null)
			if(selectRes!=-1){
				selectedBitmap = BitmapFactory.decodeResource(getResources(), selectRes);

			}else{
				selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flow_point_s);
			}
		if (totalCount > 0) {
			// Centers the row: a 200-pixel view with 20-pixel dots, 3 pages and 3-pixel gaps gives
			// a 66-pixel row starting at 67, with dots at 67, 90 and 113. Horizontal padding is
			// not applied here.
			int startX = (getWidth() - (width * totalCount + spaceWidth * (totalCount - 1))) / 2;
			
			for(int i=0; i<totalCount; i++){
				int drawX = width*i+startX + spaceWidth*i;
				if(i == selection){
					canvas.drawBitmap(selectedBitmap, drawX, getPaddingTop(), mPaintStroke);
				}else{
					canvas.drawBitmap(unSelectedBitmap, drawX, getPaddingTop(), mPaintStroke);
				}
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		if (unSelectedBitmap == null)
			if(unSelectRes!=-1){
				unSelectedBitmap = BitmapFactory.decodeResource(getResources(), unSelectRes);

			}else{
				unSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flow_point_us);
			}
		if (selectedBitmap == null)
			if(selectRes!=-1){
				selectedBitmap = BitmapFactory.decodeResource(getResources(), selectRes);

			}else{
				selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flow_point_s);

			}
		
		// Slots are sized from the selected bitmap only; an unselected bitmap of another size is
		// drawn unscaled at the same positions.
		height = selectedBitmap.getHeight();
		width = selectedBitmap.getWidth();
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	

	private int measureWidth(int measureSpec) {
		int result = 0;
	    int  widthMode = MeasureSpec.getMode(measureSpec);
	    int  widthSize = MeasureSpec.getSize(measureSpec);
	    switch (widthMode) {
		case MeasureSpec.AT_MOST:
			// 宽度自适应时：确定子视图和Parent视图的大小
			result=Math.min(((totalCount* width) + (totalCount-1)*spaceWidth + getPaddingLeft() + getPaddingRight()), widthSize);
			break;
		case MeasureSpec.UNSPECIFIED:
			result=(totalCount* width) + (totalCount-1)*spaceWidth + getPaddingLeft() + getPaddingRight();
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
			// 高度自适应时：确定子视图和Parent视图的大小
			result=Math.min(getPaddingTop()+height+getPaddingBottom(), heightSize);
			break;
		case MeasureSpec.UNSPECIFIED:
			result=getPaddingTop()+height+getPaddingBottom();
			break;
		case MeasureSpec.EXACTLY:
			result=heightSize;
			break;
		}
		return result;
	}
	
	
}

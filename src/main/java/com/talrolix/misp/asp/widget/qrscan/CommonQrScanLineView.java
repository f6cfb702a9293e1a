/*
 * Draws a filled rectangle used as a QR scanner's scan line, shaded by a vertical gradient.
 * onMeasure fixes the view size and builds the gradient shader for that size. onDraw then paints
 * the whole measured area with it.
 */
package com.talrolix.misp.asp.widget.qrscan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * 扫描扫描线
 * 
 * */
public class CommonQrScanLineView extends View {
	/**
	 * viewWidth and viewHeight are set only in onMeasure and read in onDraw.
	 */
	private float viewWidth;
	private float viewHeight;
	Paint paint = new Paint();
	private float density;
	
	/**
	 * defStyleRes is accepted but not passed on; this behaves like the three-argument constructor.
	 */
	public CommonQrScanLineView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	
	public CommonQrScanLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public CommonQrScanLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}


	public CommonQrScanLineView(Context context) {
		super(context);
		initPaint();
	}
	
	
	private void initPaint(){
		// The density read here is needed by onMeasure to turn the 250dp fallback into pixels.
		density = getResources().getDisplayMetrics().density;
		paint.setAntiAlias(true);
		// Once the shader is set in onMeasure, it supplies the fill in place of this solid colour.
		paint.setColor(Color.parseColor("#53d555"));
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The rectangle covers the full measured size, so the gradient sets everything visible.
		canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
	}
	
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Only EXACTLY specs are honoured. AT_MOST and UNSPECIFIED fall back to 250dp. For
		// example, density 3 gives 750 px even if the parent allows less.
		if(widthMode == MeasureSpec.EXACTLY){
			viewWidth = widthSize;
		}else{
			viewWidth = (int)(density*250);
		}
		if(heightMode == MeasureSpec.EXACTLY){
			viewHeight = heightSize;
		}else{
			viewHeight = (int)(density*250);
		}
		
		setMeasuredDimension((int)viewWidth,(int)viewHeight);
		// fades from the line colour at the bottom to transparent at the top
		LinearGradient shader = new LinearGradient(viewWidth/2, viewHeight, viewWidth/2, 0, new int[]{0xff53d555, 0}, null, Shader.TileMode.CLAMP);
		// The shader is rebuilt on each measure because its end points depend on the current
		// height.
		paint.setShader(shader);
	}
}

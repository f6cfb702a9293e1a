/*
 * Slides a panel in and out by scrolling its content: scrollX 0 shows it fully, and scrollX equal
 * to the screen width moves it fully out of view. show and hide start Scroller animations that
 * computeScroll applies frame by frame, reporting each offset to the scroll listener. After hide,
 * the view is set to GONE once the offset reaches the far end.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.talrolix.android.util.screen.ScreenManager;

public class LeftMenuScrollView extends LinearLayout{

	private Context mContext;
	private Scroller scroller;
	private int mTouchSlop;
	private float downX;
	private float nowX;
	private float lastX;
	/**
	 * Set by hide so that computeScroll switches the view to GONE once the closing slide reaches
	 * the end.
	 */
	private boolean isGone;
	private boolean mIsBeingDragged;
	/** 滚动监听 */
	private HorizontalScrollListener horizontalScrollListener;

	public LeftMenuScrollView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public LeftMenuScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		scroller = new Scroller(mContext);
		final ViewConfiguration configuration = ViewConfiguration.get(mContext);
		mTouchSlop = configuration.getScaledTouchSlop();
		// Starts fully scrolled out, that is, closed.
		scrollTo(ScreenManager.getScreenWidth(), 0);
	}

	/** 打开菜单（横向） */
	public void show() {
		if (getScrollX() > 0) {
			if(!isShown()){
				setVisibility(VISIBLE);
			}
			snapToUp(-getScrollX());
		}else {
			if(!isShown()){
				setVisibility(VISIBLE);
			}
			// Scrolls by minus the current offset, which ends at 0 from any start.
			snapToUp(-getScrollX());
		}
	}

	/** 关闭菜单（横向） */
	public void hide() {
		if (getScrollX() != ScreenManager.getScreenWidth()) {
			isGone = true;
			snapToUp(ScreenManager.getScreenWidth() - getScrollX());
		} 
	}
    
	/**停止自动移动*/
	public void abort(){
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
	}
	
	/**
	 * 平滑滚动指定距离
	 * 
	 * @param scrollX
	 */
	public void snapToUp(int scrollX){
		// Relative move lasting 1 ms per pixel, so a 540 px slide takes 540 ms.
		scroller.startScroll(getScrollX(), 0, scrollX, 0, Math.abs(scrollX));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (horizontalScrollListener != null) {
			horizontalScrollListener.onScroll(getScrollX());
		}
		// Checked before the Scroller advances, so the view goes GONE on the frame after the
		// offset comes within one pixel of the screen width.
		if (getScrollX() >= (ScreenManager.getScreenWidth() - 1) && isGone) {
			isGone = false;
			setVisibility(GONE);
		}
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 伸缩滚动
	 * @param distanceX
	 */
	public void smoothScroll(int distanceX){
		scroller.startScroll(getScrollX(), 0, distanceX, 0, Math.abs(distanceX));
		invalidate();
	}
	
	public void setHorizontalScrollListener(HorizontalScrollListener listener) {
		horizontalScrollListener = listener;
	}

	/** 横向滚动监听 */
	public interface HorizontalScrollListener {
		public void onScroll(int scrollX);
	}

}

/*
 * A HorizontalScrollView that reports its horizontal offset to a listener each time computeScroll
 * runs. It can also animate a relative move through its own Scroller at 1 ms per pixel.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

/**
 * 可监听水平滚动动作的ScrollView.
 */
public class ListenerHoriScrollView extends HorizontalScrollView{
	private Scroller scroller;
	/** 滚动监听 */
	private HorizontalScrollListener horizontalScrollListener;
	private Context mContext;
	
	public ListenerHoriScrollView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ListenerHoriScrollView(Context context, AttributeSet attrs){
		super(context,attrs);
		mContext= context;
		init();
	}
	
	public void init(){
		scroller = new Scroller(mContext);
		
	}
	
	public void setHorizontalScrollListener(HorizontalScrollListener listener) {
		horizontalScrollListener = listener;
	}
	
	@Override
	public void computeScroll() {
		// The built-in scrolling updates first, so the listener sees the offset for this frame.
		super.computeScroll();
		if (horizontalScrollListener != null) {
			horizontalScrollListener.onScroll(getScrollX());
		}
		if(scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	/**
	 * 伸缩滚动
	 * @param distanceX
	 */
	public void smoothScroll(int distanceX){
		//最后一个参数是调整速度的。。毫秒数
		scroller.startScroll(getScrollX(), 0, distanceX, 0,Math.abs(distanceX));
		// Triggers computeScroll, which applies the Scroller's frames; a 300 px move takes 300 ms.
		invalidate();
	}
	/** 横向滚动监听 */
	public interface HorizontalScrollListener {
		public void onScroll(int scrollX);
	}
	
}

/*
 * Shows one child per adapter item side by side in a horizontal row and pages between them one
 * screen width at a time. A drag moves the content with scrollBy, and on release snapToUp picks
 * the page to settle on, reports it to the selection listener and starts the Scroller, whose
 * frames computeScroll applies. showNext advances one page per call and wraps to the first page
 * with a fade-in. It does nothing while a finger is down or after stopAutoChange, and since no
 * timer lives in this class, a caller must invoke it repeatedly.
 */
package com.talrolix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ScreenManager;

public class JPGallery extends LinearLayout {
	private static String tag = JPGallery.class.getSimpleName();
	/**当前选中格位*/
	private int nowSelectedItem;
	/**是否正在触摸中*/
	private boolean isTouching;
	/**是否停止自动播放*/
	private boolean isStop;
	/**触摸滑动阈值*/
	private int mTouchSlop;
	/**按下时的X坐标*/
	private float mDownX;
	/**上次触摸的X坐标*/
	private float mLastMotionX;
	/**
	 * Fades from 10% to full opacity over 2000 ms and plays only when showNext wraps back to the
	 * first page.
	 */
	private AnimationSet animationSet;
	private Scroller scroller;
	private Context context;
	private BaseAdapter adapter;
	/**格位切换监听*/
	private OnJPItemSelectedListener galleryItemSelectedListener;
	/**格位单击监听*/
	private OnJPItemClickListener jpItemClickListener;
	public JPGallery(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public JPGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	/**
	 * 停止自动切换图片
	 */
	public void stopAutoChange(){
		// Settles on the nearest page before stopping. A positive distance moves forward only once
		// the next page is 20% in view, so with width 1000 a scrollX of 1000 stays on page 1,
		// since (1000+800)/1000 = 1.
		snapToUp(20);
		isStop = true;
	}

	/**
	 * 启动自动切换图片
	 */
	public void startAutoChage(){
		isStop = false;
	}
	
	private void init() {
		isStop=false;
		animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f,1.0f);
		alphaAnimation.setDuration(2000);
		animationSet.addAnimation(alphaAnimation);
		scroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		this.setOrientation(LinearLayout.HORIZONTAL);
		// The adapter is still null during construction, so this adds no children; they appear
		// once setAdapter calls inflatView.
		inflatView();
	}
	
	/**
	 * 刷新View
	 */
	public void inflatView(){
		if(adapter != null){
			LogUtil.info(tag, "inflatView");
			if(getChildCount()>0){
				//如果已经有View则移除
				removeAllViews();
			}
			// Each item view is created with no recycled view passed in, and every adapter item is
			// added to the row at once.
			for(int i=0;i<adapter.getCount();i++){
				//添加View到用户操作视图中
				this.addView(adapter.getView(i, null, this));
			}
			//绘制用户操作视图
			this.invalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false with zero or one item leaves the touch unconsumed, so nothing drags.
		if(adapter==null||adapter.getCount()<=1){
			return false;
		}
		//获取X坐标
		final float x = event.getRawX();
		// Positive when the finger has moved left since the last event, which scrolls the row
		// toward later pages.
		final int deltaX = (int) (mLastMotionX - x);
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			//如果scroller没有绘制完成则停止绘制
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			//把当前触摸位置赋给mDownX
			mDownX = x;
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			//跟随触摸位置移动，并记录本次触摸位置
			scrollBy(deltaX, 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
			// Net distance from the press. A positive value means a leftward swipe, and a move
			// within the touch slop counts as a tap on the current page.
			final int dis_x = (int) (mDownX - x);
			mLastMotionX = x;
			//移动距离大于触摸阈值
			if (Math.abs(dis_x) > mTouchSlop) {
				snapToUp(dis_x);
			}else{
				if(jpItemClickListener!=null)jpItemClickListener.onItemClickListener(this, nowSelectedItem);
			}
			isTouching = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mLastMotionX = x;
			// A cancelled gesture still snaps, so the row does not stay between two pages.
			snapToUp((int) (mDownX - x));
			isTouching = false;
			break;
		}
		return true;
	}

	/**
	 * 触摸后离开处理
	 * @param dis_x
	 */
	private void snapToUp(int dis_x){
		int nextItem ;
		// For a leftward swipe, the next page is taken once it is 20% in view: width 1000 and
		// scrollX 1200 give (1200+800)/1000 = 2.
		if (dis_x > 0) {
			nextItem = (getScrollX() + ScreenManager.getScreenWidth() * 8 / 10)/ ScreenManager.getScreenWidth();
		} else {
			// Dragging right moves back once the page has been pulled 20% back; with width 1000
			// and scrollX 1750, (1750+200)/1000 = 1.
			nextItem = (getScrollX() + ScreenManager.getScreenWidth() * 2 / 10)/ ScreenManager.getScreenWidth();
		}
		// Clamps to the valid page range; with no children the upper bound is -1 and the result is
		// 0.
		nowSelectedItem = Math.max(0, Math.min(nextItem, getChildCount() - 1));
		// Distance from the current offset to the chosen page's left edge; a negative value moves
		// back.
		int moveX = nowSelectedItem * ScreenManager.getScreenWidth()- getScrollX();
		// The listener is told even when the page index has not changed.
		if(galleryItemSelectedListener!=null)galleryItemSelectedListener.onItemSelectedListener(nowSelectedItem);
		//利用scroller来设置默认滑动，时长为移动距离的2倍
		scroller.startScroll(getScrollX(), 0, moveX, 0, Math.abs(moveX)*2);
		// Requests a redraw so computeScroll starts pulling frames from the Scroller.
		invalidate();
	}
	
	/**
	 * 自动滑动
	 */
	public void showNext(){
		if(adapter==null||adapter.getCount()<=1||isTouching||isStop){
			return;
		}
		nowSelectedItem++;
		// Past the last child, the index wraps to 0.
		nowSelectedItem=nowSelectedItem>getChildCount()-1?0:nowSelectedItem;
		//加上动画
		if(nowSelectedItem == 0){
			// Jumps straight back instead of scrolling across every page, and the fade-in covers
			// the jump.
			scrollTo(0, 0);
			startAnimation(animationSet); 
			if(galleryItemSelectedListener!=null)galleryItemSelectedListener.onItemSelectedListener(nowSelectedItem);
			invalidate();
		}else{
			if(galleryItemSelectedListener!=null)galleryItemSelectedListener.onItemSelectedListener(nowSelectedItem);
			int moveX = nowSelectedItem * ScreenManager.getScreenWidth()- getScrollX();
			scroller.startScroll(getScrollX(), 0, moveX, 0, Math.abs(moveX) * 2);
			invalidate();
		}
	}
    
	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		inflatView();
	}

	@Override
	public void computeScroll() {
		// Advances the Scroller one frame and keeps invalidating until it reports the animation
		// finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	public void setOnItemSelectedListener(OnJPItemSelectedListener galleryItemSelectedListener) {
		this.galleryItemSelectedListener = galleryItemSelectedListener;
	}

	public void setOnItemClickListener(OnJPItemClickListener jpItemClickListener) {
		this.jpItemClickListener = jpItemClickListener;
	}

	public interface OnJPItemSelectedListener{
		void onItemSelectedListener(int layerId);
	}
	public interface OnJPItemClickListener{
		void onItemClickListener(JPGallery parent,int layerId);
	}
}

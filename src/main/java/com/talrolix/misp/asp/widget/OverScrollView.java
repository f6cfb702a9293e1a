/*
 * A ScrollView that turns touches near a tab strip into tab selection and, when a second copy of
 * that strip is showing, may snap the scroll so the real strip sits at the top. On down and up,
 * the strip's on-screen band is computed from its layout position, the title height and the
 * current scroll. An up inside that band picks one of four tabs by screen-width quarter. Snapping
 * runs through a private Scroller, which is advanced in computeScroll. computeScroll also reports
 * the scroll Y to an optional listener on every frame. setTabWidget must be called for any of the
 * tab logic to run.
 */
package com.talrolix.misp.asp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.talrolix.android.util.screen.ScreenManager;

public class OverScrollView extends ScrollView {
    private Context mContext;
    private Scroller scroller;
    private MTabWidget mTabWidget, mGoneWidget;
    /**
     * Records whether the press began inside the tab band; an up selects a tab only when this is
     * true.
     */
    private boolean inDown;
    private scrollListener listener;
    private RelativeLayout bottomBar;
    private CommonTitleBar title;
    private LinearLayout tab1, tab2, tab3, tab4;

    public OverScrollView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void init() {
        scroller = new Scroller(mContext);
    }

    public void setScrollListener(scrollListener listener) {
        this.listener = listener;
    }

    public void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    public void setTabWidget(MTabWidget tabWidget, CommonTitleBar title, LinearLayout tab1, LinearLayout tab2, LinearLayout tab3, LinearLayout tab4, RelativeLayout bottomBar,
            MTabWidget goneWidget) {
        this.mTabWidget = tabWidget;
        this.mGoneWidget = goneWidget;
        this.title = title;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
        this.bottomBar = bottomBar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 如果touch在标签区域
                if (mTabWidget != null && !mGoneWidget.isShown()) {
                    // The strip's screen top is its position in the content plus the title height
                    // minus the scroll, and the bottom adds its height plus 100 px of slack. For
                    // example, getTop 400, title 50, scroll 100 and height 60 give a band from 350
                    // to 510.
                    int top = mTabWidget.getTop() + title.getHeight() - getScrollY();
                    int bottom = mTabWidget.getHeight() + top + 100;
                    float y = ev.getRawY();
                    float x = ev.getRawX();
                    y = ev.getRawY();
                    x = ev.getRawX();
                    if (y > top && y < bottom) {
                        inDown = true;
                        return super.onTouchEvent(ev);
                    } else {
                        inDown = false;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 如果touch在标签区域
                if (mTabWidget != null && !mGoneWidget.isShown() && inDown) {
                    int top = mTabWidget.getTop() + title.getHeight() - getScrollY();
                    int bottom = mTabWidget.getHeight() + top + 100;
                    float y = ev.getRawY();
                    float x = ev.getRawX();
                    if (y > top && y < bottom) {
                        // The screen is split into quarters: with a width of 1080 each quarter is
                        // 270, so x = 600 exceeds 540 and selects tab 2.
                        int width = ScreenManager.getScreenWidth() / 4;
                        if (x > width * 3) {
                            mTabWidget.setSelectTab(3);
                        } else if (x > width * 2) {
                            mTabWidget.setSelectTab(2);
                        } else if (x > width) {
                            mTabWidget.setSelectTab(1);
                        } else {
                            mTabWidget.setSelectTab(0);
                        }
                        return super.onTouchEvent(ev);
                    }
                }

                if (mGoneWidget != null && mGoneWidget.isShown()) {
                    int selectTab = mTabWidget.getSelection();
                    int selectHeight = 0;
                    // Picks the height of the content layout paired with the selected tab, as
                    // mapped by these cases; an unknown selection leaves it at 0.
                    switch (selectTab) {
                        case 0:
                            selectHeight = tab2.getHeight();
                            break;
                        case 1:
                            selectHeight = tab1.getHeight();
                            break;
                        case 2:
                            selectHeight = tab3.getHeight();
                            break;
                        case 3:
                            selectHeight = tab4.getHeight();
                            break;
                    }
                    // height1 is the bottom of the strip plus the selected content height, and dis
                    // is that bottom relative to the scroll. The limit `height` is the room
                    // between the title and the bottom bar, less the strip height and 100.
                    int height1 = mTabWidget.getTop() + mTabWidget.getHeight() + selectHeight;
                    int height = bottomBar.getTop() - title.getHeight() - mTabWidget.getHeight() - 100;
                    int dis = height1 - getScrollY();
                    int dis2 = bottomBar.getTop() - title.getHeight() + 120;
                    // When both tests pass, the view scrolls smoothly until the strip's top
                    // reaches the scroll position.
                    if (dis2 > selectHeight && dis <= height) {
                        smoothScroll(mTabWidget.getTop());
                        return super.onTouchEvent(ev);
                    }
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void smoothScroll(int to) {
        // The duration in milliseconds equals the absolute target, so a target of 300 animates for
        // 300 ms and a target of 0 jumps at once.
        scroller.startScroll(0, getScrollY(), 0, to - getScrollY(), Math.abs(to));
        invalidate();
    }

    /**
     * Called during drawing; the listener hears the scroll Y on every call, whether or not a
     * Scroller animation is running, and postInvalidate keeps frames coming until the Scroller
     * finishes.
     */
    public void computeScroll() {
        if (listener != null) {
            listener.scroll(getScrollY());
        }

        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            super.computeScroll();
        }
    }

    public interface scrollListener {
        public void scroll(int y);
    }

}

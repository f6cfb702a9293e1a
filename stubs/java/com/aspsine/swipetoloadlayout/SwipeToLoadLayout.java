// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (Aspsine's SwipeToLoadLayout, not
// served): a layout around a scrolling target (the child with id swipe_target, else the first
// child). Pulled down at the top of the target it refreshes, pulled up at its bottom it loads more,
// each when enabled; the target follows the finger at half speed and springs back.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int dragDirection;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub uses a fixed 64dp trigger, whereas the library takes its trigger offsets from
        // the header and footer heights unless they are set.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * This stub only flips the flag and calls the listener, whereas the library also scrolls its
     * header into or out of view.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && (!refreshEnabled || loadingMore))) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * This stub shows no footer, whereas the library scrolls its load-more footer into or out of
     * view with this flag.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore || (loadingMore && (!loadMoreEnabled || refreshing))) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private View target() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View target = id != 0 ? findViewById(id) : null;
        return target != null ? target : (getChildCount() > 0 ? getChildAt(0) : null);
    }

    /** Follows the gesture: on down it starts over; on a move past the slop it picks a direction. */
    private void track(MotionEvent ev, View target) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
                dragDirection = -1;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        track(ev, target);
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = target();
        if (target == null || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        track(ev, target);
        if (dragDirection == 0) {
            return true;
        }
        float offset = (ev.getY() - downY) / 2;
        offset = dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.animate().translationY(0).setDuration(200).start();
                boolean reached = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= triggerDistance;
                int direction = dragDirection;
                dragDirection = 0;
                if (reached && direction > 0) {
                    setRefreshing(true);
                } else if (reached) {
                    setLoadingMore(true);
                }
                break;
            default:
                break;
        }
        return true;
    }
}

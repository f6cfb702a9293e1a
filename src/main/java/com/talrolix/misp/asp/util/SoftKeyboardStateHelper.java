/*
 * Watches every layout pass of a root view and compares the root's height with the visible window
 * frame. A gap over 100 px counts as the keyboard opening and a gap under 100 as closing.
 * isSoftKeyboardOpened makes listeners hear only changes of state, not every layout.
 */
package com.talrolix.misp.asp.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 根据可见区域高度的变化判断软键盘的打开与收起。
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
	private final View activityRootView;
	private boolean isSoftKeyboardOpened;

	public SoftKeyboardStateHelper(View activityRootView) {
		this.activityRootView = activityRootView;
		// The helper registers itself at construction, so it reports from the first layout on.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
		if (!isSoftKeyboardOpened && heightDiff > 100) {
			isSoftKeyboardOpened = true;
			// The loop iterates over a copy, so a listener can remove itself during the callback
			// without breaking it.
			for (SoftKeyboardStateListener listener : new LinkedList<SoftKeyboardStateListener>(listeners)) {
				listener.onSoftKeyboardOpened(heightDiff);
			}
		} else if (isSoftKeyboardOpened && heightDiff < 100) {
			isSoftKeyboardOpened = false;
			for (SoftKeyboardStateListener listener : new LinkedList<SoftKeyboardStateListener>(listeners)) {
				listener.onSoftKeyboardClosed();
			}
		}
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}

	public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.remove(listener);
	}
}

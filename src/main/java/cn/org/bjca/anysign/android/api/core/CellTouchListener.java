/*
 * Listener put on each signature cell of a SignGridView: every touch copies the cell's focused
 * rectangle into the owner's shared visibleRect, then returns false so the cell still handles the
 * event itself.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import cn.org.bjca.anysign.android.api.core.UI.SignatureView;

final class CellTouchListener implements View.OnTouchListener {
	private final SignatureView cell;
	private SignGridView owner;
	
	CellTouchListener(SignGridView owner, final SignatureView cell) {
		this.owner = owner;
		this.cell = cell;
	}
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		this.cell.getFocusedRect(this.owner.visibleRect);
		return false;
	}
}

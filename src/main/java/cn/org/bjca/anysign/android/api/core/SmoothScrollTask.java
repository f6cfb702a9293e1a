/*
 * Runnable posted by SignGridView that animates the scroll so a row's top (row times cellHeight)
 * reaches the top of the view.
 */
package cn.org.bjca.anysign.android.api.core;

final class SmoothScrollTask implements Runnable {
	private final int row;

	private SignGridView owner;

	SmoothScrollTask(SignGridView owner, int row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public final void run() {
		this.owner.smoothScrollTo(0,this.row * this.owner.cellHeight);
	}
}

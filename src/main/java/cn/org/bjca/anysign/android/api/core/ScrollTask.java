/*
 * Runnable posted by SignGridView that jumps, without animation, so a row's top (row times
 * cellHeight) is at the top of the view.
 */
package cn.org.bjca.anysign.android.api.core;

final class ScrollTask implements Runnable {
	private final int row;

	private SignGridView owner;

	ScrollTask(SignGridView owner, int row) {
		this.owner = owner;
		this.row = row;
	}

	@Override
	public final void run() {
		this.owner.scrollTo(0,this.row * this.owner.cellHeight);
	}
}

/*
 * Runnable posted by SignGridView that shows the "recognizing" tip on the cell at activeIndex,
 * half a cell right and half a cell up.
 */
package cn.org.bjca.anysign.android.api.core;

final class ShowRecognizingTask implements Runnable {
	private SignGridView owner;
	ShowRecognizingTask(SignGridView owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		this.owner.cells.get(this.owner.activeIndex).showTip("正在识别...",
				this.owner.cellWidth / 2, -this.owner.cellHeight / 2);
	}
}

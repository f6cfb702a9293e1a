/*
 * Runnable posted by SignGridView that asks the user to sign the character on the cell at
 * activeIndex, placing the tip as the recognizing tip does.
 */
package cn.org.bjca.anysign.android.api.core;

final class ShowSignHintTask implements Runnable {
	private SignGridView owner;

	ShowSignHintTask(SignGridView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.cells.get(this.owner.activeIndex).showTip(
				"请将此字签署",
				this.owner.cellWidth / 2, -this.owner.cellHeight / 2);
	}
}

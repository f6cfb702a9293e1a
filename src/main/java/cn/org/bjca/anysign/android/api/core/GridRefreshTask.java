/*
 * Repeating one-second timer for a SignGridView: each tick runs the owner's touch-driven scroll
 * check, then restarts the timer.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.timer.TouchEventTimer;

final class GridRefreshTask extends TouchEventTimer {

	private SignGridView owner;

	GridRefreshTask(SignGridView owner, float howLong) {
		super(1000.0f);
		this.owner = owner;
	}

	@Override
	public final void onTick() {
		SignGridView.handleTimerTick(this.owner);
		restart();
	}
}

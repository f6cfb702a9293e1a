/*
 * Forwards the second pad's finish event to switchToSecond(true), which flushes that pad's
 * signature into the edit field.
 */
package cn.org.bjca.anysign.android.api.core.UI;

final class SecondScreenCallback implements DoodleView.CaptureListener {
	private DualScreenView owner;

	SecondScreenCallback(DualScreenView view) {
		this.owner = view;
	}

	@Override
	public final void onFinish() {
		this.owner.switchToSecond(true);
	}
}

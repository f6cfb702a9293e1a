/*
 * Forwards the first pad's finish event to switchToFirst(true), which flushes that pad's signature
 * into the edit field.
 */
package cn.org.bjca.anysign.android.api.core.UI;

final class FirstScreenCallback implements DoodleView.CaptureListener {
	private DualScreenView owner;

	FirstScreenCallback(DualScreenView view) {
		this.owner = view;
	}

	@Override
	public final void onFinish() {
		this.owner.switchToFirst(true);
	}

}

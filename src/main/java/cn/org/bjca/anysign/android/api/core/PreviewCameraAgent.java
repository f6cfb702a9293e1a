/*
 * Camera agent built over a Preview, which it passes unchanged to the BaseCameraAgent constructor.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.BaseCameraAgent;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

final class PreviewCameraAgent extends BaseCameraAgent {

	private SignDialogView owner;

	PreviewCameraAgent(SignDialogView dialog, Preview tmpPreview) {
		super(tmpPreview);
	}
}

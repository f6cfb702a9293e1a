/*
 * Camera helper for the signature dialog that passes the preview to BaseCameraAgent and adds no
 * behaviour.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.BaseCameraAgent;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

final class CameraAgent extends BaseCameraAgent {

	private SignatureDialog dialog;
	
	CameraAgent(SignatureDialog dialog, Preview preview) {
		super(preview);
		
	}

}

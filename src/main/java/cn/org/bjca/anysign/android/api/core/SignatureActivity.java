/*
 * Activity hosting the signature dialog. It passes the launch index to SignController, shows the
 * content view the controller prepares, and releases the controller on destroy.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class SignatureActivity extends Activity {
	private SignController dialogManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent tmpIntent = getIntent();
		Bundle bundle = tmpIntent.getExtras();
		int index = bundle.getInt("index");
		dialogManager = SignController.getInstance();
		SignController.setDialogIndex(index);
		dialogManager.setActivity(this);
		int erroCode = dialogManager.prepare();
		// On a non-zero prepare code, only the code is logged and no content view is set.
		if (erroCode != 0) {
			Log.e("info", erroCode + "");
		} else {
			setContentView(dialogManager.getContentView());
		}
		SignDialogView.setHostActivity(this);
	}

	@Override
	protected void onDestroy() {
		dialogManager.release();
		super.onDestroy();
	}

}

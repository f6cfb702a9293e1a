/*
 * Handles the outcome of handwriting recognition, sent by ButtonTouchListener and
 * RecognitionThread. Message 1 closes the spinner, stops smoothing and confirms the dialog; 2
 * reports no network; 3 shows the recognition result or a fixed error. Cases 2 and 3 clear the
 * drawing so the signer writes again.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MessageHandler extends Handler{

	private SignatureDialog dialog;

	MessageHandler(SignatureDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				if(dialog.progressDialog!=null){
					dialog.progressDialog.cancel();
					dialog.progressDialog = null;
				}
				dialog.signatureView.stopSmoothing();

				if(dialog.workerThread.isAlive()){
					dialog.workerThread.interrupt();
					dialog.workerThread = null;
				}
				dialog.confirm();
				break;
			case 2:
				Toast.makeText(dialog.context.getApplicationContext(),
						"当前没有可用网络无法识别！", Toast.LENGTH_LONG).show();
				dialog.signatureView.clear();
				if(dialog.progressDialog!=null){
					dialog.progressDialog.cancel();
					dialog.progressDialog = null;
				}
				break;
			case 3:
				// A cameraResult of "-1" gets a fixed message; any other text from the recognizer
				// is shown as is.
				if (dialog.cameraResult.equals("-1")) {
					Toast.makeText(dialog.context.getApplicationContext(), "书写不正确！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(dialog.context.getApplicationContext(), dialog.cameraResult, Toast.LENGTH_LONG).show();
				}
				dialog.signatureView.clear();
				if(dialog.workerThread.isAlive()){
					dialog.workerThread.interrupt();
					dialog.workerThread = null;
				}
				if(dialog.progressDialog!=null){
					dialog.progressDialog.cancel();
					dialog.progressDialog = null;
				}
				break;
			default:
				break;
		}
	}

}

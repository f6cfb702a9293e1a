/*
 * Handles touches on the signature dialog's confirm, clear and cancel buttons. Each button
 * switches to its pressed drawable from ConfigManager on ACTION_DOWN and back on ACTION_UP, and
 * its action runs on ACTION_UP. Confirm first requires a drawn signature. It then takes a camera
 * photo for PhotoTakenListener, starts a RecognitionThread that reports to the dialog's handler,
 * or confirms the dialog directly.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

final class ButtonTouchListener implements View.OnTouchListener {
	
	/**
	 * Package-visible so PhotoTakenListener, FaceDetectTask and RecognitionThread can reach the
	 * dialog's shared state through this listener.
	 */
	SignatureDialog dialog;
	private final ImageButton okButton;
	private final ConfigManager configManager;
	private final Context context;
	private final ImageButton clearButton;
	private final ImageButton cancelButton;
	private final  SignDialogAttribute dialogAttribute;
	
	
	ButtonTouchListener(SignatureDialog dialog, ImageButton okButton, 
			ConfigManager configManager, Context context,ImageButton clearButton,ImageButton cancelButton, SignDialogAttribute dialogAttribute) {
		this.dialog = dialog;
		this.okButton = okButton;
		this.configManager = configManager;
		this.context = context;
		this.clearButton = clearButton;
		this.cancelButton = cancelButton;
		this.dialogAttribute = dialogAttribute;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if(v.equals(okButton))
		{
			
			// Consuming ACTION_DOWN makes Android deliver the rest of the gesture, so the
			// ACTION_UP that triggers confirmation arrives. Moves and other actions are consumed
			// with no effect.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				v.setBackgroundDrawable(configManager.getOKP());
				return true;
			}else if(event.getAction() != MotionEvent.ACTION_UP){
				return true;
			}
			v.setBackgroundDrawable(configManager.getOK());
			// Set to true once a photo has been requested below, so further confirm taps are
			// ignored until PhotoTakenListener clears it.
			if (dialog.cancelled)
				return false;
			if (dialog.signatureView == null)
				return false;
			if (!dialog.signatureView.hasDrawn) {

				// 没有签名数据的情况下，弹出提示
				Toast toast=Toast.makeText(context, "请输入签名信息", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);  
				toast.show();
				return false;
			}

			// 判断相机背景是否已启用

			if (dialog.isCameraEnabled() && dialog.running) {
				// running is true only after CameraStateListener reports a successful camera init.
				// Otherwise the flow falls through to recognition or direct confirmation.
				dialog.cameraAgent.takePicture(null, new PhotoTakenListener(this, this.dialogAttribute, this.context));
				dialog.cancelled = true;
			} else {
				if (dialog.signatureObj.isdistinguish) {

					// The spinner cannot be cancelled by the user; MessageHandler closes it when
					// message 1, 2 or 3 arrives.
					dialog.progressDialog = new ProgressDialog(dialog.context);

					// 设置进度条风格，风格为圆形，旋转的

					dialog.progressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);

					// 设置ProgressDialog提示信息
					dialog.progressDialog.setMessage("请稍等。。。");

					// 设置ProgressDialog 是否显示进度
					dialog.progressDialog.setIndeterminate(false);

					dialog.progressDialog.setCancelable(false);

					// 让ProgressDialog显示
					dialog.progressDialog.show();

					DistinguishManager.getInstance();
					if(!DistinguishManager.isNetworkConnected(dialog.context)) {
						dialog.handler.sendEmptyMessage(2);
					} else {
						dialog.workerThread = new RecognitionThread(this);
						dialog.workerThread.start();
					}


				} else {

					// if no need to identify as below.
					this.dialog.confirm();
				}
			}
		}
		else if(v.equals(clearButton))
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				v.setBackgroundDrawable(configManager.getClearP());
				return true;
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				v.setBackgroundDrawable(configManager.getClear());
				dialog.signatureView.clear();
			}
			return true;
		}
		else if(v.equals(cancelButton))
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				v.setBackgroundDrawable(configManager.getCancelP());
				return true;
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				v.setBackgroundDrawable(configManager.getCancel());
				dialog.cancel();
			}
			return true;
		}
		return false;
	}

}

/*
 * Launch screen that stores the app signature with AuthorizationManager, asks for runtime
 * permissions, and then checks the app version. Every outcome arrives as a message on
 * requestHandler and is routed by onServerMessage. A reply that needs an update opens a dialog;
 * accepting it starts an APK download once storage permission is held, shows a progress dialog and
 * installs the file when the download finishes. Every other path waits one second, then opens
 * LoginActivity and finishes this screen.
 */
package com.talrolix.misp.asp.ui.loading;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.bean.BigFileProgressBean;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.app.GetAppSignUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.business.vo.appManager.CheckVersionRequestVO;
import com.talrolix.misp.business.vo.appManager.CheckVersionResponseVO;

import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends AbsActivity {

	/**
	 * Private message codes posted to requestHandler and switched on in onServerMessage.
	 */
	private final static int FINISH_ACTIVITY = 1;
	private final static int START_NEXT_ACTIVITY = 2;
	private final static int DELAYED_START_ACTIVITY = 3;
	private String tag = GuideActivity.class.getSimpleName();
	private ProgressDialog progressDialog;
	private ProgressBar progressBar;
	/**
	 * Request code for the multi-permission request, matched again in onRequestPermissionsResult.
	 */
	private int REQUESTCODE = 1;

	@Override
	public void onServerMessage(Message msg) {
		switch (msg.what) {
		case FINISH_ACTIVITY:
			finish();
			break;
		case START_NEXT_ACTIVITY:
			startNextActivity();
			break;
		case DELAYED_START_ACTIVITY:
			delayedStart();
			break;
		// Builds the download progress dialog; it cannot be cancelled by the back key or by
		// outside touches, and its starting maximum of 150 is replaced once the first progress
		// message brings the real total.
		case 20000:
			progressDialog = new ProgressDialog(this);
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setContentView(R.layout.customer_dialog_layout);
			progressDialog.setCanceledOnTouchOutside(false);
			progressBar = (ProgressBar) progressDialog
					.findViewById(R.id.customer_progressbar);
			progressBar.setMax(150);
			progressBar.setProgress(0);
			break;
		// Dismisses the dialog, installs the APK from the default download folder and finishes, so
		// this path never reaches LoginActivity.
		case 20001:
			progressDialog.dismiss();
			AppUtil.autoInstallApk(GuideActivity.this,
					FilePathUtil.getDefaultDownLoadPath(GuideActivity.this) + "/Agent.apk");
			finish();
			break;
		case 20002:
			if(msg.obj!=null&&(msg.obj instanceof BigFileProgressBean)){
				BigFileProgressBean bigFileProgressBean=(BigFileProgressBean)msg.obj;
				// The byte counts are narrowed to int because ProgressBar only takes int values.
				progressBar.setMax((int)bigFileProgressBean.getTotalLength());
				progressBar.setProgress((int)bigFileProgressBean.getProgressLength());
				LogUtil.debug(GuideActivity.class.getSimpleName(), "BigFileProgressBean :"+(int)bigFileProgressBean.getTotalLength()+"   "
						+(int)bigFileProgressBean.getProgressLength());
			}else{
				LogUtil.debug(GuideActivity.class.getSimpleName(), "BigFileProgressBean is null");
			}

			break;
        // Any other code lands here: only a CheckVersionResponseVO with code "200" and
        // isNeedUpdate opens the update dialog, and an error code, no update or a foreign payload
        // all continue to login after the delay.
        default:
			if(msg.obj!=null&&(msg.obj instanceof CheckVersionResponseVO)){
				CheckVersionResponseVO responseVO=(CheckVersionResponseVO)msg.obj;
				if(!"200".equals(responseVO.getCode())){
					delayedStart();
					break;
				}
				if (responseVO != null && responseVO.isNeedUpdate()) {
					showUpdateAlert(GuideActivity.this, responseVO, requestHandler);
				} else {
					delayedStart();
				}
			}else{
				delayedStart();
			}
			break;
		}
	}

	/**
	 * Calling finish after starting LoginActivity takes this screen off the back stack, so Back
	 * from login does not return here.
	 */
	private void startNextActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The signature is stored before the permission flow can start any request.
		AuthorizationManager.setMd5Sign(this, GetAppSignUtil.getSign(this, this.getPackageName()));
		requestPermission();
		setContentView(R.layout.launcher);

	}

	/**
	 * 请求检测手机安装软件
	 */
	private void checkVersion() {
		CheckVersionRequestVO requestVO = new CheckVersionRequestVO();
		// Sends the installed version code with client type "01" and app type "02" under code
		// "9999".
		requestVO.setCurrentVersion(AppUtil.getAppVersionCode(this, this.getPackageName()));
		requestVO.setClientType("01");
		requestVO.setAppType("02");
		HttpClient.requestTextUnAuthorize(this, requestHandler,
					"9999", requestVO);
	}

	/**
	 * A TimerTask runs on the Timer's own background thread, so it posts START_NEXT_ACTIVITY to
	 * requestHandler instead of starting the activity itself; each call creates a new Timer.
	 */
	private void delayedStart() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				requestHandler.sendEmptyMessage(START_NEXT_ACTIVITY);
			}

		}, 1000);
	}

	/**
	 * Static, so the update button's listener can reach the URL through checkPerUploadPermission
	 * without passing the response along.
	 */
	private static String downloadUrl;
	/**
	 * 显示升级提示框信息
	 */
	private void showUpdateAlert(Context context, CheckVersionResponseVO responseVO, final Handler handler) {

			AlertDialog.Builder builder=new AlertDialog.Builder(context, 5);

		// Cancelling the dialog, for example with the back key, leads to login just as the
		// later-upgrade button does.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				handler.sendEmptyMessage(START_NEXT_ACTIVITY);
			}
		});

		downloadUrl= responseVO.getDownloadUrl();
		builder.setTitle("检测到新版本").setMessage(responseVO.getDescription())
				.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//检查存储权限后下载
						checkPerUploadPermission();
					}
				})

				.setNegativeButton("下次升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(START_NEXT_ACTIVITY);
					}
				}).show();
	}

	/**
	 * Only READ_EXTERNAL_STORAGE is checked; when it is held the download starts and its results
	 * come back on requestHandler.
	 */
	private void checkPerUploadPermission() {
		if(PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
			HttpClient.requestBigFileDownload(this, requestHandler, downloadUrl);
		}else{
			// Without the permission an explanation dialog is shown, and dismissing it finishes
			// the activity, so the app closes without opening login.
			final AlertDialog showDialog = PermissionUtils.showDialog(true, this, "请您允许下列权限，拒绝权限将不能正常使用升级功能",
					"手机存储权限没有开启，不能进行升级，请设置允许手机存储权限", Manifest.permission.READ_EXTERNAL_STORAGE, 10);
			showDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
		}
	}

	private void requestPermission() {
		// Below Android M, permissions are granted at install time, so the version check runs at
		// once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			checkVersion();
		}else{
			PermissionUtils.checkMorePermissions(this, "请允许下列权限，否则将导致部分功能不可用", null,
					new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA,
							Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
							Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.SEND_SMS}, new PermissionUtils.PermissionCheckCallBack() {
						// Granting and refusing both lead to checkVersion, so a refused permission
						// never stops start-up.
						@Override
						public void onHasPermission() {
							checkVersion();
						}

						@Override
						public void refusePermission() {
							checkVersion();
						}
					}, REQUESTCODE);
		}
	}

	/**
	 * Only results for REQUESTCODE start the version check; results for any other request code are
	 * ignored here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == REQUESTCODE) {
			checkVersion();
		}
	}
}

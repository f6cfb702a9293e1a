/*
 * Asks the server whether a newer build exists, records the answer in a static flag, and can offer
 * to download and install the update. checkVersion sends this app's version code through
 * HttpClient. Its HttpHandler callback closes the optional progress dialog, sets the flag, and
 * either toasts or opens showUpdateAlert. Accepting the alert starts a download whose Handler
 * shows and advances a progress dialog, then installs the APK only if isSignedLikeInstalledApp
 * finds the same package name and signatures as the running app. The dialog and bar are static
 * fields shared by those handler messages, so message 20000 has to arrive before 20001 or 20002.
 */
package com.talrolix.android.system.version;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.android.pub.R;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.bean.BigFileProgressBean;
import com.talrolix.android.net.helper.HttpHandler;
import com.talrolix.android.system.server.SystemServerCode;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.business.vo.appManager.CheckVersionRequestVO;
import com.talrolix.misp.business.vo.appManager.CheckVersionResponseVO;

import java.util.Arrays;

/**
 * 描述：版本管理器
 * 类别：Framework 
 */
public class VersionMannger {
	
	/** 记录是否是最新版本的标识**/
	public static String ULIC_SHARED_FILE_VERSION = "ulic_shared_version";
	/**
	 * Starts true and changes only on a "200" response, so a failed request or a server error
	 * leaves the previous value in place.
	 */
	private static boolean  IS_LAST_VERSION = true;
	/**
	 * 判断是否是最新版本
	 * @param context	上下文
	 * @param isShowCheckProgress 是否显示检查版本 进度
	 * @param isAlertNewVersion		是否提示  有新版本升级提示
	 */
	public static void checkVersion(final Context context,final boolean isShowCheckProgress,final boolean isAlertNewVersion){
		HttpHandler mHandler = new HttpHandler(context) {
			@Override
			public void onServerMessage(Message msg) {
				// Any other payload only closes the progress dialog, with no toast and no change
				// to the version flag.
				if(msg.obj!=null && (msg.obj instanceof CheckVersionResponseVO)){//检查版本返回
					if(isShowCheckProgress){
						ProgressDialogUtil.closeDefalutProgerss();
					}
					final CheckVersionResponseVO responseVO = (CheckVersionResponseVO)msg.obj;
					// Only code "200" counts as an answer; any other code shows the server's own
					// message, and only when progress was shown, so a silent check fails without
					// feedback.
					if ("200".equals(responseVO.getCode())) {//服务没有异常
						if(responseVO!=null && responseVO.isNeedUpdate()){//如果有新版本，升级
							IS_LAST_VERSION = false;
							if(isAlertNewVersion){
								showUpdateAlert(context,responseVO);
							
							}
						}else if(responseVO!=null){//没有新版本更新
							IS_LAST_VERSION = true;
							if(isShowCheckProgress){
								ToastUtil.showLongToast(context, "目前已是最新版本,无须升级");
							
							}
						}
					}else {//服务器出现异常
						if(isShowCheckProgress){
							ToastUtil.showLongToast(context, responseVO.getShowMessage());	
						}
					}
				}else{//系统异常
					if(isShowCheckProgress){
						ProgressDialogUtil.closeDefalutProgerss();	
					}
				}
			}
		};
		// The dialog is opened before the request is sent, so the callback has one to close
		// whenever isShowCheckProgress is true.
		if(isShowCheckProgress){//检查新版本，进度框
			ProgressDialogUtil.showStyle1Progerss(context, "正在检测新版本,请稍候...");	
			
		}
		CheckVersionRequestVO requestVO = new CheckVersionRequestVO();
		requestVO.setCurrentVersion(AppUtil.getAppVersionCode(context,context.getPackageName()));//获取版本号
		requestVO.setClientType("01");//01:android 02:ios
		requestVO.setAppType("02");
		HttpClient.requestTextUnAuthorize(context, mHandler, SystemServerCode.CHECK_APP_VIERSION_CODE,requestVO);
		
	}
	
	/**
	 * Assigned only when message 20000 arrives, then read by the 20001 and 20002 branches of the
	 * download handler.
	 */
	private static ProgressDialog progressDialog;
	private static ProgressBar progressBar;
	/**
	 * The negative button does nothing beyond closing the dialog, so the version flag stays false.
	 */
	private static void showUpdateAlert(final Context context,final CheckVersionResponseVO responseVO){
		AlertDialog.Builder builder = new AlertDialog.Builder(context,5);
		final  String downloadUrl = responseVO.getDownloadUrl();
		builder.setTitle("检测到新版本")
				.setMessage(responseVO.getDescription())
				.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Receives the download's messages: 20000 opens the progress dialog, 20002
						// moves the bar, and 20001 closes the dialog and checks the file before
						// installing.
						Handler handler = new Handler(){
							public void handleMessage(android.os.Message msg) {
					    		switch (msg.what) {
					    		case 20000:
					    			
					    			progressDialog =new ProgressDialog(context);
					        		progressDialog.show();
					        		progressDialog.setContentView(R.layout.progress_dialog_layout);
					        		progressDialog.setCanceledOnTouchOutside(false);
					        		progressDialog.setCancelable(false);
					        		progressBar = (ProgressBar) progressDialog.findViewById	(R.id.customer_progressbar);
					        		// Provisional range, replaced by the file's total length on
					        		// the first 20002 message.
					        		progressBar.setMax(150);
					        		progressBar.setProgress(0);
					        		
					    			break;
					    		case 20001:
					    		   
					    			progressDialog.dismiss();
					    			
					    			// The package is read from a fixed Agent.apk file in the
					    			// default download directory.
					    			String apkPath = FilePathUtil.getDefaultDownLoadPath(context)+"/Agent.apk";
					    			if(isSignedLikeInstalledApp(context, apkPath)){
					    				AppUtil.autoInstallApk(context, apkPath);
					    			}else{
					    				ToastUtil.showLongToast(context, "安装包校验失败,请稍后重试");
					    			}
					    			break;
					    		case 20002:
					    			if(msg.obj!=null && msg.obj instanceof BigFileProgressBean){
					    				
					    				BigFileProgressBean bigFileProgressBean = (BigFileProgressBean)msg.obj;
					    				
					    				progressBar.setMax((int)bigFileProgressBean.getTotalLength());
					    				progressBar.setProgress((int)bigFileProgressBean.getProgressLength());
					    				
					    			}
					    			break;

					    		default:
					    			break;
					    		}
					    	};
						};
						HttpClient.requestBigFileDownload(context, handler , downloadUrl);
						
						
					}
				})
				.setNegativeButton("下次升级", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.show();

	}
	/**
	 * 下载的安装包与当前应用的包名及签名是否一致
	 */
	private static boolean isSignedLikeInstalledApp(Context context, String apkPath){
		// Returns false on any exception, when the package manager cannot parse the archive (null
		// info), or when either side has no signatures.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if(archive == null || archive.signatures == null || installed.signatures == null){
				return false;
			}
			// Arrays.equals compares the two signature arrays element by element in order, so both
			// the count and each signature have to match.
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * 是否是最新版本
	 * @return true是  false 不是
	 */
	public static boolean isLastVersion(){
		return IS_LAST_VERSION;
	}
}

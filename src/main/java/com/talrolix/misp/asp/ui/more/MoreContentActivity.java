package com.talrolix.misp.asp.ui.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.system.version.VersionMannger;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.UploadHeadPicRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.UploadHeadPicResponseVO;
import com.talrolix.misp.asp.ui.home.QuestionListActivity;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.sell.PhotoPopupWindow;
import com.talrolix.misp.asp.ui.sell.integralsystem.MyIntegralActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

public class MoreContentActivity extends AbsPhotoActivity {
	private static final String tag = MoreContentActivity.class
			.getSimpleName();

	private TextView version;
	private TextView version_update;
	public static boolean isFromPhoto = false;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof MapResponseVO) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if ("200".equals(mapResponseVO
					.getCode())) {
				/**
				 * 退出系统到登录界面 清除存储中的登录标志
				 * setAutoLogin设置为false，并清空保存的密码
				 */
				AuthorizationManager.setAutoLogin(this, false);
				Intent intent = new Intent(this, LoginActivity.class);
				AuthorizationManager.setAutoLogin(this, false);
				String userName = AuthorizationManager.getUserName(this);
				String realName = AuthorizationManager.getReallyName(this);
				AuthorizationManager.saveUserInfo(this, userName, "", realName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);// 启动登录并清除任务栈
				startActivity(intent);
				finish();
			} else {
				ToastUtil.showLongToast(this, mapResponseVO.getShowMessage());
			}
		} else if (msg.obj != null && msg.obj instanceof UploadHeadPicResponseVO) {
			UploadHeadPicResponseVO headPicResponseVO = (UploadHeadPicResponseVO) msg.obj;
			if ("200".equals(headPicResponseVO
					.getCode())) {
				ToastUtil.showLongToast(this, "头像上传成功");
			} else {
				ToastUtil.showLongToast(this, headPicResponseVO.getShowMessage());
			}
		}
	}

	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,
			String savePath) {
		if (bitmap != null) {
			uploadImage(bitmap);
			isFromPhoto = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_content_activity);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title);
		titleBar.setTitleName("更多");
		titleBar.setBackBtnVisible();

		version = (TextView) findViewById(R.id.version_code);
		version_update = (TextView) findViewById(R.id.version_update);
		version.setText(AppUtil.getAppVersionName(this, getPackageName()));
		updateVersionName();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void updateVersionName() {
		if (VersionMannger.isLastVersion()) {
			version_update.setText("已是最新版本");
		} else {
			version_update.setText("检测到新版本");
		}
	}

	void uploadImage(Bitmap bitmap) {
		UploadHeadPicRequestVO headPicRequestVO = new UploadHeadPicRequestVO();
		headPicRequestVO.setPictureInstream(BitmapUtil
				.getBase64StringFromBitmap(bitmap, Bitmap.CompressFormat.PNG));
		HttpClient.requestTextSetUser(this, requestHandler, "5024",
				headPicRequestVO);
	}

	/*
	 * 点击个人信息
	 */
	public void clickPersonal(View view) {
		Intent intent = new Intent(this, PersonalInformationActivity.class);
		startActivity(intent);
	}

	/*
	 * 点击意见反馈
	 */
	public void clickOpinion(View view) {
		Intent intent = new Intent(this, OpinionFeedbackActivity.class);
		startActivity(intent);
	}

	/*
	 * 点击注销
	 */
	public void clickLogout(View view) {
		CusAlertDialogUtil.customerAlert(this, "您确定要注销账号吗？", "确定", "取消",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ProgressDialogUtil.showStyle1Progerss(
								MoreContentActivity.this, "正在注销,请稍候...");
						HttpClient.requestTextSetUser(MoreContentActivity.this,
								requestHandler, "5023", new MapRequestVO());
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
	}
	/*
	 * 头像上传
	 */
	public void clickUpload(View view){
		Intent intent_upimg = new Intent(this, PhotoPopupWindow.class);
		startActivity(intent_upimg);
		overridePendingTransition(R.anim.photo_pup_bottom_in, R.anim.photo_pupbuttom_out);
	}
	/*
	 * 修改密码
	 */
	public void clickChangePwd(View view){
		Intent intent = new Intent(this, ChangePwdActivity.class);
		startActivity(intent);
	}
	/*
	 * 更新版本
	 */
	public void update(View view) {
		VersionMannger.checkVersion(this, true, true);
		updateVersionName();
	}
	
	/*
	 * 常见问题
	 */
	public void clickQuestion(View view) {
		Intent intent = new Intent(this, QuestionListActivity.class);
		startActivity(intent);
	}
	/*
	 * 我的积分
	 */
	public void clickMyIntegral(View view) {
		Intent intent = new Intent(this, MyIntegralActivity.class);
		startActivity(intent);
	}

}

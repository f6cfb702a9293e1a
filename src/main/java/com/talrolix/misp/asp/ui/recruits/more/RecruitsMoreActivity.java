/*
 * Shows the "more" screen: the installed version name, whether VersionMannger reports it as the
 * latest, and actions for logging out, checking for updates and opening
 * RecruitsInfomationActiivty. Logging out is confirmed in a dialog. It turns off auto login,
 * clears the stored second user-info field and opens LoginActivity in a cleared task. This screen
 * sends no server requests, so onServerMessage is empty.
 */
package com.talrolix.misp.asp.ui.recruits.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.system.version.VersionMannger;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class RecruitsMoreActivity extends AbsActivity {

	private TextView versionUpdate;
	private TextView versionCode;

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruits_more);
		initView();
	}

	private void initView() {
		CommonTitleBar mTitleBar = (CommonTitleBar) findViewById(R.id.recruits_more_title);
		mTitleBar.setTitleName("更多");
		mTitleBar.setBackBtnVisible();
		versionUpdate = (TextView) findViewById(R.id.version_update);
		versionCode = (TextView) findViewById(R.id.version_code);
		// Reads the version name of this app's own package.
		versionCode.setText(AppUtil.getAppVersionName(this,getPackageName()));
		updateVersionName();
	}

	/**
	 * Sets the label from VersionMannger's current answer. It is called on start and again after
	 * each manual check.
	 */
	private void updateVersionName() {
		if (VersionMannger.isLastVersion()) {
			versionUpdate.setText("已是最新版本");
		} else {
			versionUpdate.setText("检测到新版本");
		}
	}

	public void clickLogout(View view) {
		CusAlertDialogUtil.customerAlert(RecruitsMoreActivity.this, "确认退出吗",
				"确定", "取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent toLoginIntent = new Intent(RecruitsMoreActivity.this, LoginActivity.class);
						// 退出登录
						StudentInfo.setAutoLogin(RecruitsMoreActivity.this, false);
						// The user name and real name are read back and saved again, so only the
						// second field is replaced with an empty string. This keeps the name
						// available on the login screen.
						String phoneNa = StudentInfo.getUserName(RecruitsMoreActivity.this);
						String reallyName = StudentInfo.getReallyName(RecruitsMoreActivity.this);
						StudentInfo.saveUserInfo(RecruitsMoreActivity.this, phoneNa, "", reallyName);
						// FLAG_ACTIVITY_CLEAR_TASK is paired with FLAG_ACTIVITY_NEW_TASK so that
						// earlier activities are removed from the back stack.
						toLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(toLoginIntent);
						finish();
					}

				}, null);
	}

	public void update(View view) {
		// The label is refreshed right after checkVersion returns. It shows whatever isLastVersion
		// reports at that point.
		VersionMannger.checkVersion(RecruitsMoreActivity.this, true, true);
		updateVersionName();
	}

	public void clickPersonal(View view) {
		Intent intent = new Intent(RecruitsMoreActivity.this, RecruitsInfomationActiivty.class);
		startActivity(intent);
	}
}

/*
 * Builds the internal staff home screen: a grid of three modules whose taps come back through
 * requestJumpPage, which either starts the live-stream login or opens a web page. The live path is
 * asynchronous. liveLoginReq is sent with requestHandler, the LiveUserLoginResponseVO reply is
 * handled in onServerMessage, and LiveListActivity starts only after the live SDK login listener
 * reports success.
 */
package com.talrolix.misp.asp.ui.internalworker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.CusGridView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveUserLoginResponseVO;
import com.talrolix.misp.asp.ui.adapter.StudyModuleGridAdapter;
import com.talrolix.misp.asp.ui.internalworker.trainning.InternalClassesActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.asp.widget.suixinbo.LiveListActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.LiveLoginHelper;

import java.util.ArrayList;
import java.util.List;

public class InternalHomePage extends AbsActivity implements StudyModuleGridAdapter.RequestNetwork{
	private String  tag = InternalHomePage.class.getSimpleName();
	private List<ModuleConfig> studyList;
	private ImageButton toLive;
	private String umName;
	/**
	 * Last key code and the time it was pressed; onKeyDown compares them to detect a second back
	 * press within waitTime milliseconds.
	 */
	private int keyCode;
	private long keyTime;
	/**
	 * Static, so every onCreate of this screen overwrites it and all instances share it; it holds
	 * the token the launching Intent carried, or null.
	 */
	public static String token=null;
	/**
	 * Module names serve both as grid labels and as the keys matched in requestJumpPage, so
	 * changing one of these strings also changes the dispatch.
	 */
	private final String GOODSTART  = "指挥链看台";
	private final String TRAINNING = "培训";
	private long waitTime = 2000;
	private final String LIVE = "直播";
	
	@Override
	public void onServerMessage(Message msg) {
		// A null payload only closes the progress dialog and goes no further.
		if(msg.obj == null){
			ProgressDialogUtil.closeDefalutProgerss();
		}else if(msg.obj instanceof LiveUserLoginResponseVO){
			ProgressDialogUtil.closeDefalutProgerss();
			final LiveUserLoginResponseVO userResp = (LiveUserLoginResponseVO) msg.obj;
			// Any code other than the string "200" shows the server message and stops the login.
			if(!"200".equals(userResp.getCode())){
				ToastUtil.showLongToast(this, userResp.getMessage());
			}else{
				// Login details are saved before the SDK login, so they are stored even if that
				// login then fails.
				LiveLoginHelper.saveLiveLoginInfo(this, userResp);
				LiveLoginHelper.iLiveLogin(this, userResp, new LiveLoginHelper.LiveSdkLoginListener() {
					
					@Override
					public void loginLiveResult(boolean sucess) {
						if(sucess){
							Intent intent =new Intent(InternalHomePage.this,LiveListActivity.class);
							startActivity(intent);
						}else{
							ToastUtil.showLongToast(InternalHomePage.this, "直播登陆失败");
						}
					}
				});
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internalwork_homepage_activity);
		// getData must run first so umName is already set when initView shows it.
		getData();
		initView();
	}

	private void getData() {
		umName = getIntent().getStringExtra("umName");
		token = getIntent().getStringExtra("token");
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.title);
		TextView userName = (TextView) findViewById(R.id.user_name);
		title.setTitleName("内勤主页");
		userName.setText(umName);
		CusGridView gridView = (CusGridView)findViewById(R.id.internal_gridview);
		this.studyList = new ArrayList<ModuleConfig>();
		ModuleConfig moduleConfig = new ModuleConfig(LIVE, R.drawable.selecotor_estudy_tolive,"Y",LiveListActivity.class.getName());
		studyList.add(moduleConfig);
		ModuleConfig goodStart = new ModuleConfig(GOODSTART, R.drawable.selector_internal_goodstart,"Y",CommonWebviewActivity.class.getName());
		studyList.add(goodStart);
		ModuleConfig trainning = new ModuleConfig(TRAINNING, R.drawable.selector_internal_trainning,"N",InternalClassesActivity.class.getName());
		studyList.add(trainning);
		// The activity is passed as the RequestNetwork callback, so grid taps reach
		// requestJumpPage.
		StudyModuleGridAdapter adapter = new StudyModuleGridAdapter(this,studyList,this);
		gridView.setAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: a back press at 0 ms records the key and time; a second back press at 1500 ms
		// is under 2000 and finishes the screen, while one at 2500 ms only shows the toast again
		// and restarts the window.
		if (keyCode == this.keyCode && keyCode == KeyEvent.KEYCODE_BACK
				&& ((System.currentTimeMillis() - keyTime) < waitTime)) {
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.showShortToast(this, "再按一次退出应用");
			this.keyCode = keyCode;
			keyTime = System.currentTimeMillis();
			return true;
		} else {
			// Any other key also overwrites the stored key, so the next back press starts the
			// two-press count over.
			this.keyCode = keyCode;
			keyTime = System.currentTimeMillis();
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void requestJumpPage(String modulename) {
		if(LIVE.equals(modulename)){
			// The reply arrives in onServerMessage, which closes the progress dialog and continues
			// the live login.
			LiveLoginHelper.liveLoginReq(this, requestHandler);
		}else if(GOODSTART.equals(modulename)){
			Intent intent = new Intent(this,CommonWebviewActivity.class);
			intent.putExtra(CommonWebviewActivity.TitleName,"指挥链看台");
			// The user name is appended as is to the query string; HttpClient.configOherUrl then
			// builds the full URL from this path, with 1 as its last argument.
			String appendurl="/map/goodStart.do?userType=innerPerson&userName="+umName;
			String weburl = HttpClient.configOherUrl(this, appendurl, 1);
			intent.putExtra(CommonWebviewActivity.WebUrl, weburl);
			this.startActivity(intent);
		}else if(TRAINNING.equals(modulename)){
		}
	}
}

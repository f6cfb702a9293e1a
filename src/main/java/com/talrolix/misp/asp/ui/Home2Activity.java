/*
 * Hosts the main screen: four bottom radio tabs, each tied to a fragment shown in one container.
 * onCreate sets the layout, opens the first tab's fragment and starts a background database
 * thread. It then runs the version check, registers a push receiver when one is needed and starts
 * the push service. Tab clicks reuse fragments from a cache keyed by view id, and the back key
 * closes the activity only after two presses within two seconds.
 */
package com.talrolix.misp.asp.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.talrolix.android.base.common.PackageUtil;
import com.talrolix.android.base.common.PreferenceUtil;
import com.talrolix.android.base.util.LogUtil;
import com.talrolix.android.base.util.ScreenUtil;
import com.talrolix.android.base.util.ToastUtil;
import com.talrolix.android.net.callback.NetCallback;
import com.talrolix.android.net.push.XmppSDK;
import com.talrolix.android.system.version.VersionMannger;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.push.PnService;
import com.talrolix.misp.asp.ui.manage.study.ManageStudyFragment;
import com.talrolix.misp.asp.ui.sell.SellFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页视图
 */
@SuppressLint("SdCardPath")
public class Home2Activity extends FragmentActivity implements View.OnClickListener {
	public static String TAG = Home2Activity.class.getSimpleName();
	private RadioButton ePolicyRadio, manageStudyRadio, thirdTabRadio, fourthTabRadio; // 底部导航按钮
	private BroadcastReceiver pushReceiver; // 推送信息广播
	NetCallback helper = new NetHelper(this, this); // 网络操作回调
	/**
	 * Keys are tab view ids; each fragment is created at most once and kept here, so switching
	 * tabs hides and shows it instead of rebuilding it.
	 */
	Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>(); //fragment缓存
	Fragment currentFragment = null;  // 当前Fragment

	private int lastKeyCode;
	private long exitIntervalMillis = 2000;
	private long lastKeyTime;
	
	/** 初始化Tab */
	private void initTabs() {
		ePolicyRadio = (RadioButton) findViewById(R.id.e_policy);
		manageStudyRadio = (RadioButton) findViewById(R.id.manage_study);
		thirdTabRadio = (RadioButton) findViewById(R.id.third_tab);
		fourthTabRadio = (RadioButton) findViewById(R.id.fourth_tab);
        // 设置点击事件
		ePolicyRadio.setOnClickListener(this);
		manageStudyRadio.setOnClickListener(this);
		thirdTabRadio.setOnClickListener(this);
		fourthTabRadio.setOnClickListener(this);
        
		// 显示默认主页
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // The first tab's fragment is cached under the same id that onClick looks up, so a later
        // tap on that tab reuses it instead of adding a second copy.
        currentFragment = new SellFragment();
        fm.add(R.id.fragment_layout, currentFragment); // 添加Fragment到Acitivity中
        fm.commit();
        // 将Fragment放入缓存
        fragmentCache.put(ePolicyRadio.getId(), currentFragment);
        LogUtil.log(getClass()," e_policy"+R.id.e_policy+" ePolicy.getId()  "+ePolicyRadio.getId());
        
	}
	
	/** 拷贝基础数据库*/
	private void copyAsset(File sourcePath, File dest, String sourceFile) {
		FileOutputStream os = null;
		InputStream is = null;
		try {
			// Reads the asset in 4 KB blocks and writes only the count actually read, so the last
			// partial block is not padded.
			byte[] buffer = new byte[1024 * 4];
			int count;
			// The directories must exist before FileOutputStream opens dest; otherwise the open
			// throws FileNotFoundException and nothing is copied.
			sourcePath.mkdirs();
			os = new FileOutputStream(dest);
			is = this.getAssets().open(sourceFile);
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
			// 设置数据库的密码
			PreferenceUtil.putString(this,"databaseKey", PackageUtil.getPackageCode(this, this.getPackageName())+"");
		} catch (FileNotFoundException e) {
			// Any failure to open or copy ends up here and is only printed, so the databaseKey
			// preference above is written only after a complete copy.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null)// 关闭
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				// Closing the input has its own finally block, so it still runs when closing the
				// output throws.
				try{
				if (is != null)
					is.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	/** 初始化数据库*/
	void initDatabase(String databaseFile) {
		// The database work runs on a separate thread, so onCreate returns without waiting for it
		// to finish.
		InitDatabaseThread thread = new InitDatabaseThread(this, databaseFile);
		thread.start();
	}
	
	/**
	 * Tabs 事件处理器
	 */
	@Override
	public void onClick(View v) {
		LogUtil.log(getClass(),"  onclick "+ v.getId()+" is"+(v.getId() == R.id.e_policy));
		FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.e_policy:
			// Each tab case looks up its fragment by view id and creates it only on first use, so
			// a fragment's state survives tab switches.
			if(fragmentCache.get(v.getId())==null){
				currentFragment = new SellFragment();
				fragmentCache.put(v.getId(), currentFragment);
			}else{
				currentFragment = fragmentCache.get(v.getId());
			}
            break;
		case R.id.manage_study:
			if(fragmentCache.get(v.getId())==null){
				currentFragment = new ManageStudyFragment();
				fragmentCache.put(v.getId(), currentFragment);
			}else{
				currentFragment = fragmentCache.get(v.getId());
			}
            break;

		case R.id.third_tab:
			if(fragmentCache.get(v.getId())==null){
				currentFragment = new ThirdTabFragment();
				fragmentCache.put(v.getId(), currentFragment);
			}else{
				currentFragment = fragmentCache.get(v.getId());
			}
            break;
            
		case R.id.fourth_tab:
			if(fragmentCache.get(v.getId())==null){
				currentFragment = new FourthTabFragment();
				fragmentCache.put(v.getId(), currentFragment);
			}else{
				currentFragment = fragmentCache.get(v.getId());
			}
			break;

		}
		LogUtil.log(getClass()," fragment.isAdded() "+ currentFragment.isAdded());
		if(!currentFragment.isAdded()){
			fm.add(R.id.fragment_layout, currentFragment);
		}
		// 显示选中的Fragment，隐藏其余的
		for (Map.Entry<Integer, Fragment> entry : fragmentCache.entrySet()) {
			// Example: after visiting the first and second tabs, tapping the second shows its
			// fragment and hides the first; tabs never visited are not in the cache and are left
			// alone.
			if(entry.getKey()==v.getId()){
				fm.show(entry.getValue());
			}else{
				fm.hide(entry.getValue());
			}
		}
		
        fm.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log(getClass()," Home3activity oncreate");
		setContentView(R.layout.home3);
		initTabs();
		initDatabase("misp_top_job.db");
		// 是否显示检查版本
		if(VersionMannger.isShow(this)){
			VersionMannger.checkVersion(this, false,true);
		}else{
			VersionMannger.checkVersion(this, false,false);
		}
		
		// 注册推送
		if(XmppSDK.isNeedToRegPN(this)){
			pushReceiver = new PushReceiver(Home2Activity.this);
			IntentFilter push_filter = new IntentFilter();
			push_filter.addAction("org.androidpn.client.SEND_DEVICE_KEY");
			// From Android 13 the flag form is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
			// from other apps away from this receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(pushReceiver, push_filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(pushReceiver, push_filter);
			}
		}
		
		XmppSDK.startService(this, PnService.class);
		ScreenUtil.init(this);
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.log(getClass(),"  activity destroyed");
		// pushReceiver is null when onCreate skipped registration, and unregistering a receiver
		// that was never registered would throw.
		if (pushReceiver != null)
			unregisterReceiver(pushReceiver);
		super.onDestroy();
	}
 
	/** 按下两次退出程序*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Exits only when both this key and the previous one are back and less than 2000 ms apart.
		// For example, a back press at 10,000 ms and another at 11,500 ms finishes the activity.
		if (keyCode==lastKeyCode && keyCode==KeyEvent.KEYCODE_BACK&&System.currentTimeMillis()-lastKeyTime<exitIntervalMillis) {
			finish();
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			ToastUtil.show(Home2Activity.this,"再按一次退出应用");
			lastKeyCode = keyCode;
			lastKeyTime = System.currentTimeMillis();
		} else {
			lastKeyCode = keyCode;
			lastKeyTime = System.currentTimeMillis();
			return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes the back key, so a single press never falls through to the
		// default handling that would close the activity.
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(getClass()," Home3activity onResume");
	}
	
	/** 系统变更取消视图保存 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState !=null){
			outState.remove("Android:support:fragments");
		}
		LogUtil.log(getClass()," Home3activity onSaveInstanceState");
	}
	
}

/*
 * Hosts the app's four bottom tabs in one activity, plus push registration and a double-back exit.
 * The tabs are radio buttons that swap fragments in the id_content container. fragmentMap keeps
 * each tab's fragment once it is created, and switching tabs shows one fragment and hides the rest
 * rather than replacing them. When push registration is needed, a receiver waits for a device key
 * and uploads it through HttpClient. The reply to that upload is handled by handler.
 */
package com.talrolix.misp.asp.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.HttpHandler;
import com.talrolix.android.net.push.XmppSDK;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.DeviceKeyRequestVO;
import com.talrolix.misp.asp.push.PnService;
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerFragmentActivity;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.pub.vo.httpservice.CommonResponseVO;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SdCardPath")
public class HomeActivity extends AbsActivity implements View.OnClickListener{
	public static String tag = HomeActivity.class.getSimpleName();
	public static final int TAB_POLICY = 0;
	public static final int TAB_STUDY = 1;
	public static final int TAB_ADD = 2;
	public static final int TAB_MANAGER = 3;
	private BroadcastReceiver broadcastReceiver;
   /**
    * Handles the reply to the device-key upload; a "200" code is only logged, and any other code
    * shows the server's message.
    */
   private HttpHandler handler = new HttpHandler(this){
		@Override
		public void onServerMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof CommonResponseVO) {
				CommonResponseVO responseVO = (CommonResponseVO) msg.obj;
				if ("200".equals(responseVO.getCode())) {
					LogUtil.info(tag, "devicekey 成功发送至服务器");
				} else {
					ToastUtil.showLongToast(HomeActivity.this, responseVO.getShowMessage());
				}
			}
		}
	   	
   };
	 private RadioButton ePolicy;
	 private RadioButton eStudy;
	 private RadioButton eAdd;
	 private RadioButton eManager;
	 /**
	  * Keyed by radio button id; the set of fragments this map holds is exactly the set that
	  * onClick shows or hides.
	  */
	 Map<Integer,Fragment> fragmentMap = new HashMap<Integer,Fragment>();
	 /**
	  * Tracks the fragment chosen by the most recent initView or onClick call.
	  */
	 Fragment fragment = null ; 
	
	/**
	 * A relative path; HttpClient.configUrl turns it into the full address opened by
	 * onclickGoodSale.
	 */
	String baseUrl = "/map/asp/agentHonor.html";
	String FRAGMENTS_TAG="Android:support:fragments";
	/**
	 * The window in milliseconds within which a second back press exits.
	 */
	private long waitTime = 2000;
	private long keyTime=0;
	/**
	 * The last key pressed; it is compared in onKeyDown so that only two back presses in a row
	 * count.
	 */
	private int keyCode;
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.debug(getClass(), " Home3activity onResume");
	};
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if(outState != null){
			outState.remove(FRAGMENTS_TAG);
		}
		LogUtil.debug(getClass(), " Home3activity onSaveInstanceState");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(getClass(), " Home3activity oncreate");
		
    	// The layout must be set before initView, because initView looks up the radio buttons and
    	// the content container.
    	setContentView(R.layout.activity_main_2);
    	initView();
    	onPnService();
    	ScreenManager.init(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String intent_flag = intent.getStringExtra("intentFlag");
        if("InsureManagerFragmentActivity".equals(intent_flag)){
        	Intent insure_intent = new Intent(this, InsureManagerFragmentActivity.class);
    		startActivity(insure_intent);
        }
    }
	 /**
	  * The receiver is created and registered only when XmppSDK reports that registration is
	  * needed, but the push service is started either way.
	  */
	 private void onPnService(){
	    	if (XmppSDK.isNeedToRegPN(this)) {
				broadcastReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						String deviceKey = intent.getStringExtra("xmpp_device_key");
						LogUtil.info("HomeActivity.registerReceiver", deviceKey);
						DeviceKeyRequestVO deviceKeyRequestVO = new DeviceKeyRequestVO();
						deviceKeyRequestVO.setDeviceKey(deviceKey);
						// Uploads the received key with HttpClient; the result is handled by the
						// handler field, not by this receiver.
						HttpClient.requestTextSetUser(context, handler, "5022", deviceKeyRequestVO);
					}
				};
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("org.androidpn.client.SEND_DEVICE_KEY");
				// On API 33 and later, a flag is passed to keep the receiver from being exported;
				// older versions use the plain overload.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(broadcastReceiver, intentFilter);
				}
			}
	    	XmppSDK.startService(this, PnService.class);
	    }
	


	/**
	 * The first tab's fragment is added and stored in fragmentMap here, so that later tab clicks
	 * can hide it.
	 */
	private void initView(){
		ePolicy = (RadioButton)this.findViewById(R.id.e_policy);
		eStudy = (RadioButton)this.findViewById(R.id.e_study);
		eAdd = (RadioButton)this.findViewById(R.id.e_add);
		eManager = (RadioButton)this.findViewById(R.id.e_manager);
		
		ePolicy.setOnClickListener(this);
		eStudy.setOnClickListener(this);
		eAdd.setOnClickListener(this);
		eManager.setOnClickListener(this); 
		android.app.FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		fragment = new EPolicyFragment();
        transaction.add(R.id.id_content,fragment);
        transaction.commit();
        fragmentMap.put(ePolicy.getId(),fragment);
        LogUtil.debug(getClass(), " e_policy"+R.id.e_policy+" ePolicy.getId()  "+ePolicy.getId());
	} 
	@Override
	public void onClick(View v) {
		LogUtil.debug(getClass(), "  onclick " +v.getId() + " is"+(v.getId() == R.id.e_policy));
		
		android.app.FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		
		switch (v.getId()) {
		case R.id.e_policy:
			if(fragmentMap.get(v.getId()) == null){
				fragment = new EPolicyFragment() ;
				fragmentMap.put(v.getId(),fragment); 
			}else {
				fragment = fragmentMap.get(v.getId());
			}
			break;
		case R.id.e_study: 
			if(fragmentMap.get(v.getId()) == null){
				fragment = new EStudyFragment() ;
				fragmentMap.put(v.getId(),fragment); 
			}else {
				fragment = fragmentMap.get(v.getId());
			}
			break;
			
		case R.id.e_add:
			if(fragmentMap.get(v.getId()) == null){
				fragment = new EAddFragment() ;
				fragmentMap.put(v.getId(),fragment); 
			}else {
				fragment = fragmentMap.get(v.getId());
			}
			break;
		case R.id.e_manager:
			if(fragmentMap.get(v.getId()) == null){
				fragment = new EManagerFragment() ;
				fragmentMap.put(v.getId(),fragment); 
			}else {
				fragment = fragmentMap.get(v.getId());
			}
			break;
		}
		LogUtil.debug(getClass(), " fragment.isAdded() "  +fragment.isAdded());
		if(!fragment.isAdded()){
			transaction.add(R.id.id_content, fragment);
		}
		for (Map.Entry<Integer, Fragment> entry : fragmentMap.entrySet()) {
			// Both keys are Integer values, but the right side is an int, so this compares numbers
			// rather than object identity.
			if(entry.getKey()==v.getId()){
				transaction.show(entry.getValue());
			}else{
				transaction.hide(entry.getValue());
			}
		}
		transaction.commit();
	}
	public void onclickGoodSale(View view) {
		Intent intent = new Intent(getApplicationContext(), CommonWebviewActivity.class);
		intent.putExtra(CommonWebviewActivity.TitleName, "品优政策");
		String configUrl = HttpClient.configUrl(getApplicationContext(), baseUrl);
		LogUtil.debug(getClass(), " configUrl " +configUrl);
		intent.putExtra(CommonWebviewActivity.WebUrl, configUrl);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.debug(getClass(), "  activity destroyed");
		// Null when onPnService skipped registration, and unregistering a receiver that was never
		// registered would throw.
		if(broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}
	@Override
	public void onServerMessage(Message msg) {

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack=true;
		  
		if(keyCode==this.keyCode && keyCode==KeyEvent.KEYCODE_BACK && System.currentTimeMillis() - keyTime < waitTime) {
			finish();
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			ToastUtil.showShortToast(this, "再按一次退出应用");
			this.keyCode=keyCode;
			keyTime = System.currentTimeMillis();
		}else{
			 this.keyCode=keyCode;
			 keyTime=System.currentTimeMillis();
			isBack= super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

}

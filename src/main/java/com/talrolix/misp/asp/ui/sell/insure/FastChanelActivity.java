/*
 * Hosts a two-step flow in one content frame: a fast-purchase fragment and a down-payment
 * fragment, chosen by the module code passed in the launching intent. onCreate reads the intent
 * extras, sets up the title bar and adds the first fragment. The two public click handlers then
 * swap fragments with replace. The down-payment fragment calls back through onBtnClick to open
 * online payment, carrying the policy id and jump source held in fields. Every touch first goes
 * through a gesture detector, so a rightward fling from the left edge closes the screen.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.AdvanceRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 快速转投界面
 */
public class FastChanelActivity extends AbsActivity implements DownPaymentFragment.OnBtnClickListener {
	
	/**
	 * Sees every touch from dispatchTouchEvent before the views do; onFling is the only callback
	 * that does anything.
	 */
	private GestureDetector mGestureDetector;
	private FastBuyFragment buyFragment;
	private DownPaymentFragment depositFragment;
	private FlowLine flowLine;
	private String productName;
	private String moduleCode;
	/**
	 * Extra key for the module code, which picks both the title-bar right image and the first
	 * fragment shown.
	 */
	private String MODULECODE = "moduleCode";
	private String jumpFrom;
	private String mPolicyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener(){
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
			@Override
			public void onShowPress(MotionEvent e) {
			}
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}
			@Override
			public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}
			@Override
			public void onLongPress(MotionEvent e) {
			}
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Example with a 1080 px wide screen: a fling from x=100 to x=500 with 50 px of
				// vertical drift starts inside the left 180 px, covers 400 > 50 + 150 horizontally
				// and 400 > 350, so the screen closes.
				final int FLING_MIN_DISTANCE = 150;
				float flingX1 = e1.getRawX();
				float flingY1 = e1.getRawY();
				float flingX2 = e2.getRawX();
				float flingY2 = e2.getRawY();
				boolean flg = false;
//				滑动的距离在快关闭范围内 
				if (flingX1 < ScreenManager.getScreenWidth() / 6 && flingX2 > flingX1 &&
						Math.abs(flingX1 - flingX2) > Math.abs(flingY1 - flingY2) + FLING_MIN_DISTANCE 
						&& (flingX2 - flingX1) > 350) {
					finish();
					flg = true;
				}
				// Returning true tells dispatchTouchEvent to consume the event instead of passing
				// it to the views.
				return flg;
			}
		});
		setContentView(R.layout.activity_fast_channel);
		moduleCode = getIntent().getStringExtra(MODULECODE);
		String titleName = getIntent().getStringExtra("titleName");
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
		titleBar.setTitleName(titleName);
		titleBar.setBackBtnVisible();
		titleBar.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The refund-list image is shown only when the module code is null or "32"; any other code
		// hides it.
		if(moduleCode != null && !"32".equals(moduleCode)){
			titleBar.setRightImageGone();
		}else{
			titleBar.setRightImage(R.drawable.customer_to_classifylist);
			titleBar.setRightImageClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FastChanelActivity.this,RefundAmountActivity.class);
					startActivity(intent);
				}
			});
		}
		flowLine = (FlowLine)findViewById(R.id.fast_flowline);
		flowLine.setCount(2);
		flowLine.isDrawUnSelection(false);
		flowLine.setLineColor(0xfffc8320, 0xfffc8320);
		flowLine.setVisibility(View.GONE);
		LogUtil.debug(this.getClass(), "  moduleCode  " + moduleCode);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		mPolicyId = getIntent().getStringExtra("POLICYID");
		jumpFrom =  getIntent().getStringExtra("JUMP_FROM");
		// After recreation the fragment manager has already put back the fragment in the content
		// frame, so only the field is reattached; adding a new one here would stack a duplicate.
		if(savedInstanceState != null) {
			Object restored = fm.findFragmentById(R.id.content_frame);
			if(restored instanceof FastBuyFragment) {
				buyFragment = (FastBuyFragment) restored;
			}else if(restored instanceof DownPaymentFragment) {
				depositFragment = (DownPaymentFragment) restored;
			}
		}else if(moduleCode == null || "04".equals(moduleCode)) {
			buyFragment = new FastBuyFragment();
			transaction.add(R.id.content_frame, buyFragment);
			transaction.commit();
		}else if(moduleCode.equals("32")){
			depositFragment = new DownPaymentFragment();
			Bundle bundle = new Bundle();
			bundle.putString("POLICYID", mPolicyId);
			bundle.putString("JUMP_FROM", jumpFrom);
			depositFragment.setArguments(bundle);
			transaction.add(R.id.content_frame, depositFragment);
			transaction.commit();
		}
	}
	
	/**
	 * 缴付保费按钮事件
	 * @param view
	 */
	public void onclickDownPayment(View view){
		flowLine.setSelection(1);
		// The fragment is built once and then reused, so its arguments keep the policy id and jump
		// source from when it was first built, even after onNewIntent changes the fields.
		if(depositFragment == null){
			depositFragment = new DownPaymentFragment();
			Bundle bundle = new Bundle();
			bundle.putString("POLICYID", mPolicyId);
			bundle.putString("JUMP_FROM", jumpFrom);
			depositFragment.setArguments(bundle);
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.content_frame, depositFragment);
		transaction.commit();
	}
	/**
	 * 快速转投按钮事件
	 * @param view
	 */
	public void onclickFastPayment(View view){
		flowLine.setSelection(0);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// buyFragment is only created in onCreate for a null or "04" module code; any other code
		// leaves it null until it is created here.
		if(buyFragment == null){
			buyFragment = new FastBuyFragment();
		}
		transaction.replace(R.id.content_frame, buyFragment);
		transaction.commit();
	}
	
	 /**
	  * Passes the payment data to PayOnlineActivity; the jump source goes out under a different
	  * key, "EARLY_JUMP_FROM".
	  */
	 @Override
	public void onBtnClick(AdvanceRequestVO advanceRequestVO, Double amount) {
		 Intent intent = new Intent(FastChanelActivity.this, PayOnlineActivity.class);
		 intent.putExtra("advanceRequestVO", advanceRequestVO);
		 intent.putExtra("POLICYID", mPolicyId);
		 intent.putExtra("EARLY_JUMP_FROM", jumpFrom);
		 intent.putExtra("amount", amount);
		 intent.putExtra("productName", productName);
		 intent.putExtra("comeFrom",DownPaymentFragment.class.getName());
		 startActivity(intent);
	 }
	 
	@Override
	public void onServerMessage(Message msg) {
		
	}
	
	 @Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			// Refreshes the fields so later fragments and payment intents use the new policy id
			// and jump source.
			mPolicyId = intent.getStringExtra("POLICYID");
			jumpFrom =  intent.getStringExtra("JUMP_FROM");
			// The intent is forwarded only in the "32" flow, and only when the down-payment
			// fragment already exists.
			if(depositFragment != null && moduleCode != null && moduleCode.equals("32")){
				depositFragment.newActivityIntentData(intent);
			}
		}
	 
	 @Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// The detector returns true only when the edge fling has closed the screen; every
			// other touch reaches the views as usual.
			if (mGestureDetector.onTouchEvent(ev))
				return true;
			return super.dispatchTouchEvent(ev);
		}
}

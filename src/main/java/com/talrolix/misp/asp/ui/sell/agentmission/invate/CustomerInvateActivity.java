/*
 * Shows the invitation mission screen with a title bar, a progress bar and a share panel, and
 * requests its progress once when created. The reply handler closes the progress dialog, then sets
 * the bar from the invitation count when the code is "200", and shows the server message
 * otherwise. The back key closes an open share panel before it allows the default back handling.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.invate;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceRequestVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.MissionBar;

/**
 * 邀约新会_邀约客户
 */
public class CustomerInvateActivity extends AbsActivity  {
	
	private CommonTitleBar comTitile;
	private RelativeLayout share_layout;
	private MissionBar missionBar4;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_invite_activity);

		// 初始化控件
		initView();
		
		//初始化数据
		requestData();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		
		comTitile = (CommonTitleBar) findViewById(R.id.customer_invite_title);
		comTitile.setTitleName("邀约两会");
		comTitile.setBackBtnVisible();
		
		missionBar4 = (MissionBar) findViewById(R.id.invite_bar);

		share_layout=(RelativeLayout)findViewById(R.id.share_layout);
		
	}


	/**
	 * 邀约准客户
	 * 
	 * @param v
	 */
	public void customerMeet(View v) {
	}

	
	/**
	 * 邀约家庭会面
	 * 
	 * @param v
	 */
	public void familyMeet(View v) {
	}
	
	public void requestData() {
	
			// The dialog opened here is closed at the start of onServerMessage, whatever the reply
			// holds.
			ProgressDialogUtil.showStyle1Progerss(this, null);
		
		// 组装请求vo
		NewEntranceRequestVO requestVO = new NewEntranceRequestVO();
		
		// The request object goes out with no fields set here; requestHandler is inherited from
		// AbsActivity.
		HttpClient.requestTextSetUser(this, requestHandler, "6006", requestVO);
	}

	
	public void clickWechat(View view) {
		shareToWX(false);
	}

	public void clickFriends(View view) {
		shareToWX(true);
	}

	private void shareToWX(boolean cicleOrFriend) {
	}

	
	
	public void clickCancle(View v) {
		share_layout.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back first hides an open share panel and consumes the key. Only when the panel is
			// already hidden does the default handling run, and that normally finishes the
			// activity.
			if(share_layout.getVisibility()==View.VISIBLE){
				share_layout.setVisibility(View.GONE);
			return true;
			}  else {
				return super.onKeyDown(keyCode, event);	
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onServerMessage(Message msg) {
		
		ProgressDialogUtil.closeDefalutProgerss();
		// A null reply only closes the dialog, so the bar keeps its previous progress.
		if (msg.obj != null) {
		
			// 邀约2会和每日执行
			NewEntranceResponseVO responseVO = (NewEntranceResponseVO) msg.obj;
			// Integer.valueOf needs getInvitationSend to be a decimal integer string, or it throws
			// NumberFormatException.
			if (responseVO != null && ("200").equals(responseVO.getCode())) {
				// 显示百分比
				missionBar4.setProgress(Integer.valueOf(responseVO.getInvitationSend()));

			} else {
				ToastUtil.showLongToast(getApplicationContext(), responseVO.getMessage());
			}

		}
	}
}

/*
 * Hosts the referrer-settings screen and picks which fragment to show from the server's referrer
 * record. onCreate sets the layout, prepares the title bar and begins one fragment transaction,
 * then initData shows a progress dialog and sends request 7065. The reply is handled in
 * onServerMessage, which closes the dialog. On code "200" it reads the first RecommendInfo's
 * update and confirm flags and adds an UpdateRefererFragment, a RefererHintFragment or a
 * RefererInfoFragment to the container. initView runs before initData, so the transaction exists
 * before any request is sent.
 */
package com.talrolix.misp.asp.ui.recruits.infochange.referrer;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.RecommendInfo;
import com.talrolix.misp.asp.pub.vo.entry.RecommendInfoResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

public class SetRefererActivity extends AbsActivity {

	/**fragment 事务*/
	private FragmentTransaction transaction;
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null) {
			RecommendInfoResponseVO responseVO = (RecommendInfoResponseVO) msg.obj;
			if(responseVO != null){
				if("200".equals(responseVO.getCode())){
					List<RecommendInfo> list = responseVO.getRecommendInfos();
					// A missing or empty list adds no fragment and shows no message.
					if(list == null || list.size() <= 0){
						return;
					}
					// Only the first record is used. Flag pairs (canUpdFlag/confirmFlag): 1/5
					// opens the update form with flag "1", where the service-code row is shown.
					// 1/3 opens it with flag "2", where that row is hidden. 2/2 and 2/4 show the
					// hint page. 2/1 shows the stored details. Any other pair adds nothing.
					RecommendInfo infos = list.get(0);
					/**根据可修改标志和确认标志选择显示的界面*/
					if("1".equals(infos.getCanUpdFlag()) && "5".equals(infos.getConfirmFlag())){
						UpdateRefererFragment fragment = (UpdateRefererFragment) UpdateRefererFragment.newInstance("1");
						setFragment(fragment);
					} else if("1".equals(infos.getCanUpdFlag()) && "3".equals(infos.getConfirmFlag())){
						UpdateRefererFragment fragment = (UpdateRefererFragment) UpdateRefererFragment.newInstance("2");
						setFragment(fragment);
					} else if("2".equals(infos.getCanUpdFlag()) && "2".equals(infos.getConfirmFlag())){
						RefererHintFragment fragment = new RefererHintFragment();
						setFragment(fragment);
					} else if("2".equals(infos.getCanUpdFlag()) && "1".equals(infos.getConfirmFlag())){
						// The record is passed as a Serializable under "recommendInfo", the key
						// that RefererInfoFragment reads back.
						Bundle bundle = new Bundle();
						bundle.putSerializable("recommendInfo", infos);
						RefererInfoFragment fragment = (RefererInfoFragment) RefererInfoFragment.newInstance(bundle);
						setFragment(fragment);
					} else if("2".equals(infos.getCanUpdFlag()) && "4".equals(infos.getConfirmFlag())){
						RefererHintFragment fragment = new RefererHintFragment();
						setFragment(fragment);
					}
				} else {
					// Non-200 replies show the server's message as a long toast and leave the
					// container empty.
					ToastUtil.showLongToast(SetRefererActivity.this, responseVO.getMessage());
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_referer);
		initView();
		initData();
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		/**查询推荐人信息*/
		ProgressDialogUtil.showStyle1Progerss(this,null);
		MapRequestVO businessRequestVO = new MapRequestVO();
		// The request carries an empty map. The progress dialog opened above is closed when
		// onServerMessage receives the reply.
		HttpClient.requestTextSetUser(this, requestHandler, "7065", businessRequestVO);
	}
	
	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.setreferer_title);
		titleBar.setTitleName("推荐人设置");
		titleBar.setBackBtnVisible();
		
		//获取transaction实例  
	    FragmentManager fragmentManager = getFragmentManager();  
	    // A single transaction is prepared here, and setFragment commits it with the one fragment
	    // chosen from the reply.
	    transaction = fragmentManager.beginTransaction(); 
	}

	private void setFragment(Fragment fragment){
		// Once the activity is finishing, a late reply no longer adds a fragment.
		if(!this.isFinishing()){
			transaction.add(R.id.setreferer_fl, fragment).commit();
		}
	}
}

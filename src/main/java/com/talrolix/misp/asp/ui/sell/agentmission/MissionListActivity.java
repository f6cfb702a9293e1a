/*
 * Lists the agent's tasks with their progress and certification level, and opens the screen for
 * each task, the points store and the rules page. onCreate builds the title bar and the points
 * label. getData then shows a progress dialog and sends request "6006". onServerMessage closes
 * that dialog and fills the three progress bars and the level text from the response. The agent id
 * and token are saved after the request is sent and are used only when task 4 is clicked.
 */
package com.talrolix.misp.asp.ui.sell.agentmission;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceRequestVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceResponseVO;
import com.talrolix.misp.asp.ui.sell.agentmission.collect.CustomerClassifyActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.game.SendGameActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.wechat.SendCardActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.asp.widget.MissionBar;

public class MissionListActivity extends AbsActivity {

	private MissionBar missionBar1;
	private MissionBar missionBar2;
	private MissionBar missionBar3;
	private TextView points;
	private TextView missiondesc;
	private String agentId;
	private String encryptpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String totalPoints = getIntent().getStringExtra("totalPoints");
		// A missing extra becomes an empty string, so the label below still gets its prefix and an
		// empty coloured part.
		if (totalPoints == null) totalPoints = "";
		setContentView(R.layout.mission_list_activity);
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.mission_title);
		titleBar.setTitleName("任务列表");
		titleBar.setBackBtnVisible();
		titleBar.setRightImage(R.drawable.luck);
		titleBar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentIntegralStore();		
			}
		});
		points = (TextView) findViewById(R.id.points);
		SpannableString pointStr = new SpannableString("目前积分:"+totalPoints);
		// Index 5 is the length of the five-character prefix "目前积分:", so only the number is
		// coloured. With "120" the text has length 8 and characters 5 to 8 turn orange; an empty
		// total gives an empty span.
		pointStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6000")), 5, pointStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		points.setText(pointStr);
		missiondesc = (TextView)findViewById(R.id.mission_desc);
		TextView view = (TextView)findViewById(R.id.point_rules);
		missionBar1 = (MissionBar)findViewById(R.id.mission1);
		missionBar2 = (MissionBar)findViewById(R.id.mission2);
		missionBar3 = (MissionBar)findViewById(R.id.mission3);
		getData();
		agentId = AuthorizationManager.getUserId(this).toString();
		encryptpwd = AuthorizationManager.getPassWord(this).toString();
	}

    

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null){
			NewEntranceResponseVO res = (NewEntranceResponseVO)msg.obj;
			if(res != null&&"200".equals(res.getCode())){
				// The counts arrive as strings and must be numeric, because Integer.valueOf throws
				// NumberFormatException on anything else, including null.
				missionBar1.setProgress(Integer.valueOf(res.getNameListImp()));
				missionBar2.setProgress(Integer.valueOf(res.getNameCardSend()));
				missionBar3.setProgress(Integer.valueOf(res.getJoinGame()));
				// Codes "0" and "1" both show the 初级认证 text but with different icons; any other
				// code leaves the description unchanged.
				if("0".equals(res.getCertificationCode())){
					missiondesc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cert_level), null, null, null);
					missiondesc.setText("初级认证");
				}else if("2".equals(res.getCertificationCode())){
					missiondesc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cert_mid_level), null, null, null);
					missiondesc.setText("中级认证");
				}else if("3".equals(res.getCertificationCode())){
					missiondesc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cert_top_level), null, null, null);
					missiondesc.setText("高级认证");
				}else if("1".equals(res.getCertificationCode())){
					missiondesc.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cert_base_level), null, null, null);
					missiondesc.setText("初级认证");
				}	
			}else{
				// Reached when the code is not "200"; the server's message is shown as a long
				// toast.
				ToastUtil.showLongToast(getApplicationContext(), res.getMessage());
			}
		}
		
	}
     /**
      * 点击任务1进入客户管理界面
      * @param view
      */
	public void onclickMission1(View view) {
		LogUtil.debug(MissionListActivity.class, "  onclickMission1");
		Intent toClassifyIntent = new Intent(this,CustomerClassifyActivity.class);
		startActivity(toClassifyIntent);
		
		
	}
	/**
	 * 点击任务2进入微信发名片界面
	 * @param view
	 */
	public void onclickMission2(View view) {
		LogUtil.debug(MissionListActivity.class, "  onclickMission2");
		Intent intent = new Intent(this,SendCardActivity.class);
		startActivity(intent);
		
	}
    /**
     * 点击任务3进入发朋友圈打游戏
     * @param view
     */
	public void onclickMission3(View view) {
		LogUtil.debug(MissionListActivity.class, "  onclickMission3");
		Intent intent = new Intent(this,SendGameActivity.class);
		startActivity(intent);
		
	}
    /**
     * 点击任务4进行邀请功能
     * @param view
     */
	public void onclickMission4(View view) {
		LogUtil.debug(MissionListActivity.class, "  onclickMission4");
		Intent toInvateIntent = new Intent (this,CommonWebviewActivity.class);
		// Task 4 uses the agentId and encryptpwd fields saved at the end of onCreate, so the link
		// carries the values read when the screen opened.
		String appendurl = "/mwp/activeinfoController.do?method=myActiveList&userType=2&userSource=2&userToken="+encryptpwd+"&agentId="+agentId;
		String weburl = HttpClient.configOherUrl(this,appendurl,3);
		toInvateIntent.putExtra(CommonWebviewActivity.WebUrl,weburl);
		toInvateIntent.putExtra(CommonWebviewActivity.TitleName,"邀请函列表");
        startActivity(toInvateIntent);
		
		
	}
    /**
     * 点击规则跳转到web网页
     * @param view
     */
	public void onclickRules(View view) {
		Intent intent = new Intent(this,WebViewActivity.class);
		// Passes a relative path, which WebViewActivity turns into a full URL with
		// HttpClient.configUrl.
		intent.putExtra("baseUrl", "/map/asp/PointRule.html");
		intent.putExtra("titleName", "认证积分规则");
		startActivity(intent);
		
	}
	/**
	 * 请求数据，用以加载界面
	 */
	private void getData(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		NewEntranceRequestVO requestVO = new NewEntranceRequestVO();
		 // The reply is tied to this code: onServerMessage casts msg.obj to NewEntranceResponseVO.
		 HttpClient.requestTextSetUser(this, requestHandler, "6006", requestVO);
	}

	/**
	 * 开启积分中心界面
	 */
	private void intentIntegralStore() {
		// Reads the id and token again instead of using the saved fields, so the store link uses
		// the current values.
		String agentId = AuthorizationManager.getUserId(this).toString();
		String encryptpwd = AuthorizationManager.getPassWord(this).toString();
		String appendUrl = "/mwp/point.do?method=pointMarket"+"&agentId="+agentId+ "&userSource=2" + "&userToken=" + encryptpwd;
		String webUrl = HttpClient.configOherUrl(this, appendUrl, 3);
		Intent webIntent = new Intent(this, CommonWebviewActivity.class);
		webIntent.putExtra(CommonWebviewActivity.WebUrl, webUrl);
		startActivity(webIntent);
	}
	
}

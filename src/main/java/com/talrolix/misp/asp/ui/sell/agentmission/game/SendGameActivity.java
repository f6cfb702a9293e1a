/*
 * Shows a progress bar filled from a server reply and lets the user share one of two games.
 * onCreate shows a progress dialog and sends request "6006". onServerMessage closes the dialog and
 * either sets the bar or shows the server's message. The two game buttons record the chosen game
 * in gametype and open a share panel over a mask. The share buttons call shareToWX, which picks a
 * URL prefix from the "env" property in the HTTP properties asset. envShare then adds the game's
 * path and the agent's user id to that prefix.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceRequestVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.MissionBar;

import java.util.Properties;

/**
 * 小游戏界面
 */
public class SendGameActivity extends AbsActivity{

	private CommonTitleBar gametitle;
	private RelativeLayout sharegame;
	/**
	 * Holds the count from joinGame in a successful reply.
	 */
	private MissionBar gamebar;
	private ImageView mask;
	//true 寻找北京   false:极速前进
	boolean gametype;

	@Override
	public void onServerMessage(Message msg) {
		// Closes the dialog before the null check, so it also closes when a reply carries no
		// object.
		ProgressDialogUtil.closeDefalutProgerss();
		if (null == msg.obj) {
		    return;
		}
		NewEntranceResponseVO responseVO = (NewEntranceResponseVO) msg.obj;
		// Only the code "200" counts as success. Integer.valueOf needs joinGame to be a decimal
		// string, e.g. "12" sets the bar to 12.
		if(responseVO!=null&& "200".equals(responseVO.getCode() )){
			gamebar.setProgress(Integer.valueOf(responseVO.getJoinGame()));
		}else{
			ToastUtil.showLongToast(getApplicationContext(), ((NewEntranceResponseVO) msg.obj).getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_newe_sendgame);
		// The reply comes back through requestHandler to onServerMessage, which writes to gamebar,
		// and gamebar is assigned in initView.
		getData();
		initView();
	}

	private void getData() {
		ProgressDialogUtil.showStyle1Progerss(this,null);
        NewEntranceRequestVO newEntranceRequestVO = new NewEntranceRequestVO();
        // Sends an empty request object, so the request carries no parameters of its own.
        HttpClient.requestTextSetUser(this, requestHandler, "6006", newEntranceRequestVO);
	}

	private void initView() {
		gametitle = (CommonTitleBar) findViewById(R.id.home_game_titlebar);
		sharegame = (RelativeLayout) findViewById(R.id.share_game);
		gamebar = (MissionBar) findViewById(R.id.game_missonbar);
		mask = (ImageView) findViewById(R.id.iv_mask);
		// The right-hand image opens GamenamicActivity.
		gametitle.setRightImage(R.drawable.home_more_bt);
		gametitle.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 游戏界面的集客管理
				Intent intent = new Intent(SendGameActivity.this,GamenamicActivity.class);
				startActivity(intent);
			}
		});
		gametitle.setTitleName("小游戏");
		gametitle.setBackBtnVisible();
	
	}
	/**
	 * 寻找北京
	 * @param view
	 */
	public void clickseek(View view){
		// envShare reads gametype later to choose the title, image and path. The share panel and
		// the mask are always shown and hidden together.
		gametype=true;
		sharegame.setVisibility(View.VISIBLE);
		mask.setVisibility(View.VISIBLE);

	}
	/**
	 * //极速前进
	 */
	public void clickruncar(View view){
		gametype=false;
		sharegame.setVisibility(View.VISIBLE);
		mask.setVisibility(View.VISIBLE);
	}
	/**
	 * 隐藏游戏分享弹框
	 * @param view
	 */
	public void clickGameCancle(View view){
		// Hides the panel and mask without changing gametype, so the next share still uses the
		// last chosen game.
		sharegame.setVisibility(View.GONE);
		mask.setVisibility(View.GONE);
	}
	/**
	 * 遮罩
	 * @param view点击后隐藏微信分享选择与灰色蒙版
	 */
	public void clickmask(View view){
		sharegame.setVisibility(View.GONE);
		mask.setVisibility(View.GONE);
	}
	/**
	 * 分享到微信好友
	 * @param view
	 */
	public void clickWechatgame(View view){
		shareToWX(false);
	}
	/**
	 * 分享到微信朋友圈
	 * @param view
	 */
	public void clickFriendgame(View view){
		shareToWX(true);
	}
	
	/**
	 * 分享内容至微信
	 * @param trueOrFalse 分享到微信朋友圈或者好友  true：朋友圈  false：好友
	 * 
	 */
	public void shareToWX(boolean trueOrFalse) {
		// Reads the properties asset again on every share. If the file is missing, the click ends
		// with a RuntimeException.
		Properties properties = AppUtil.getPropertyFromAssets(this, HttpClient.HTTP_PROPERTY_FILE_NAME);
		if (null == properties) {
		    throw new RuntimeException("未能在assets目录下找到配置文件" + HttpClient.HTTP_PROPERTY_FILE_NAME);
		}
		String env = properties.getProperty("env");
		// "dev" and "test" share one prefix and "pro" uses another. Any other or absent env value
		// shares nothing.
		if ("dev".equals(env) || "test".equals(env)) {
			envShare(trueOrFalse, "http://a.game-share.example/games");
		}else if("pro".equals(env)) {
			envShare(trueOrFalse, "http://b.game-share.example/games-prod");
		}
	}

	/**
	 * @param trueOrFalse 分享到微信朋友圈或者好友  true：朋友圈  false：好友
	 * @param url 游戏地址前缀
	 */
	private void envShare(boolean trueOrFalse, String url) {
		// The agent's user id becomes the agentId query parameter, e.g. prefix +
		// "/jsqj/index.php?agentId=" + id.
		String agentId=AuthorizationManager.getUserId(this).toString();
		// If gametype is true, the first game's title, image and path are used. Otherwise the
		// second game's are used. trueOrFalse is passed through as the moments-versus-friend
		// choice.
		if (gametype){
			ShareUtil.shareToWx(getApplicationContext(), "雾霾中找北京", "快来玩游戏，看谁最牛", R.drawable.finggame,url+"/wmzbj/index.php?agentId="+agentId, trueOrFalse);
		}else{
			ShareUtil.shareToWx(getApplicationContext(), "极速前进", "快来玩游戏，看谁最牛", R.drawable.sharefast,url+"/jsqj/index.php?agentId="+agentId, trueOrFalse);
		}
	}
	/**
	 * 进入客户列表界面
	 * @param view
	 */
	public void getCustomerlist(View view){
		// Opens GetCustomerListActivity.
		Intent intent=new Intent(this,GetCustomerListActivity.class);
		startActivity(intent);
	}

}

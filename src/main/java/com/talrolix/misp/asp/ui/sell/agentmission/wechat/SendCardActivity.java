/*
 * Shows a grid of five template tiles and a mission bar filled from a server request. onCreate
 * builds one ModuleConfig per selector drawable before initView gives the list to GridAdapter.
 * getData sends request "6006", and the reply is handled in onServerMessage, which closes the
 * progress dialog and sets the bar's progress and counts. Tapping a tile opens MakeCardActivity
 * with a two-digit template code, and the title-bar button opens CarddynamicActivity.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceRequestVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceResponseVO;
import com.talrolix.misp.asp.ui.adapter.GridAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.MissionBar;

import java.util.ArrayList;
import java.util.List;

public class SendCardActivity  extends AbsActivity {

	private CommonTitleBar cardtitle;
	private GridView cardgridview;
	private GridAdapter gridAdapter;
	private MissionBar cardbar;
	private int images[];
	private List<ModuleConfig> moduleList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_newe_sendcard);
		images=new int[]{
				R.drawable.selector_housewife,
				R.drawable.selector_priowner,
				R.drawable.selector_retirees,
				R.drawable.selector_workers,
				R.drawable.selector_staff
		};
		// List order follows the images array, so a tile's grid position matches its drawable
		// index.
		moduleList = new ArrayList<ModuleConfig>();
		for(int i=0;i<images.length;i++){
			ModuleConfig moduleConfig = new ModuleConfig(images[i]);
			moduleList.add(moduleConfig);
		}
		getData(); //请求数据获取进度
		initView();
	}

	private void getData(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		NewEntranceRequestVO newEntranceRequestVO= new NewEntranceRequestVO();
		// Sends an empty request under code "6006"; the reply is expected in onServerMessage as a
		// NewEntranceResponseVO.
		HttpClient.requestTextSetUser(this, requestHandler, "6006",newEntranceRequestVO);
	}
	
	private void initView(){  
		cardtitle=(CommonTitleBar)findViewById(R.id.home_card_titlebar);
		cardbar=(MissionBar)findViewById(R.id.card_missionbar);
		cardtitle.setTitleName("微信广播");
		cardtitle.setBackBtnVisible();
		cardtitle.setRightImage(R.drawable.home_more_bt);
		cardtitle.setRightImageClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(SendCardActivity.this,
						 CarddynamicActivity.class);
				 startActivity(intent);
				
			}
		});
		cardgridview=(GridView)findViewById(R.id.item_cardgridview);
		gridAdapter = new GridAdapter(SendCardActivity.this,moduleList);
		cardgridview.setAdapter(gridAdapter);
		cardgridview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(SendCardActivity.this,
						MakeCardActivity.class); 
				// Position 0 becomes "01" and position 4 becomes "05"; the "0" prefix gives two
				// digits only while code stays below 10.
				int code = position+1;
				String templatecode ="0"+code;
				intent.putExtra("templatecode",templatecode);
				startActivity(intent);
			}
		});
	}
	
	
	@Override
	public void onServerMessage(Message msg) {
		// Closed before any checks, so the dialog goes away even when msg.obj is null.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			NewEntranceResponseVO responseVO = (NewEntranceResponseVO) msg.obj;
			if (responseVO != null
					&& "200".equals(responseVO.getCode())) {
				String cardprosent=responseVO.getNameCardSend();
				// The card-send value arrives as a string and is parsed as an integer for the bar.
				cardbar.setProgress(Integer.valueOf(cardprosent));
				String clickrate=responseVO.getClickNumber();
				String clickvote=responseVO.getVoteNumber();
				// Click and vote counts are shown with their labels prefixed.
				cardbar.setClickRateAndVote("点击:"+clickrate, "投票:"+clickvote);
			} else {
				// A reply whose code isn't "200" shows the server's own message.
				ToastUtil.showLongToast(getApplicationContext(), responseVO.getMessage());
			}
		}
	}
	/**
	 * Holds only the drawable id that GridAdapter uses for each tile.
	 */
	public class ModuleConfig{
		public int icon;
		
		public ModuleConfig(int icon){
			this.icon = icon;
		}
	}
}

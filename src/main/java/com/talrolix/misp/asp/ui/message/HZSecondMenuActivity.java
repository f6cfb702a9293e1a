/*
 * Shows the sub-types of one message category as rows, each leading to HZDetailActivity. onCreate
 * sets the title from the itemName extra and requests the sub-type list, passing the messageType
 * extra as messageTypeId. onServerMessage inflates one row per returned entry into itemLayout and
 * wires each row's click to startNextActivity.
 */
package com.talrolix.misp.asp.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.smsp.MessageCountResponseVO;
import com.talrolix.misp.asp.pub.vo.smsp.MessageVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class HZSecondMenuActivity extends AbsActivity{

	private CommonTitleBar title;
	private String titleName;
	private String messageType;
	private LinearLayout itemLayout;
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj!=null){
			// Every non-null reply is treated as the count response, since onCreate sends the only
			// request this screen makes.
			MessageCountResponseVO messResponse = (MessageCountResponseVO)msg.obj;
			if(messResponse.getCode().equals("200")){
				for(int i=0;i<messResponse.getMessageList().size();i++){
					// Final so the anonymous click listener can capture this row's entry.
					final MessageVO message = messResponse.getMessageList().get(i); 
					LayoutInflater inflate = LayoutInflater.from(this);
					View view = inflate.inflate(R.layout.hz_sercond_munu_item, null);
					TextView nameText = (TextView)view.findViewById(R.id.message_name);
					ImageView countImg = (ImageView)view.findViewById(R.id.message_count);
					ImageView bottomLine = (ImageView)view.findViewById(R.id.bottom_line);
					nameText.setText(message.getMessageTypeName());
					// The marker shows only for types with new messages: a count of 3 shows it,
					// while 0 leaves the layout's default.
					if(message.getNewMessageCount()>0){
						countImg.setVisibility(View.VISIBLE);
					}
					// The last row hides its bottom line, so the list does not end with a divider.
					if(i==messResponse.getMessageList().size()-1)
						bottomLine.setVisibility(View.GONE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startNextActivity(message.getMessageType(),message.getMessageTypeName());
						}
					});
					// Rows are only ever appended, never removed, so each successful reply adds
					// its rows to the ones already there.
					itemLayout.addView(view);
				}
			}else{
				ToastUtil.showLongToast(this, messResponse.getMessage());
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hz_second_menu_activity);
		titleName = getIntent().getStringExtra("itemName");
		messageType = getIntent().getStringExtra("messageType");
		LogUtil.error(this, "messageType " + messageType);
		title = (CommonTitleBar)findViewById(R.id.hz_second_title);
		itemLayout = (LinearLayout)findViewById(R.id.item_layout);
		title.setBackBtnVisible();
		title.setTitleName(titleName);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO map = new MapRequestVO();
		map.put("messageTypeId", messageType);
		HttpClient.requestTextSetUser(this, requestHandler, "5035", map);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * The extra keys match what HZDetailActivity reads: messageType for its request filter and
	 * itemName for its title.
	 */
	void startNextActivity(String messageTypeID,String secondTileName){
		Intent intentNext = new Intent(this, HZDetailActivity.class);
		intentNext.putExtra("messageType", messageTypeID);
		intentNext.putExtra("itemName", secondTileName);
		startActivity(intentNext);
		LogUtil.error(this, "start........");
	}
}

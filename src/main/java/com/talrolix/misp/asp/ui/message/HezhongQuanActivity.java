package com.talrolix.misp.asp.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.smsp.MessageCountResponseVO;
import com.talrolix.misp.asp.pub.vo.smsp.MessageVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class HezhongQuanActivity extends AbsActivity{
	private ViewHolder holder=null;
	private GridAdapter adapter;
	private String[] allItemNames={"业绩战报","活动通知","会议通知","生日祝福","我的客户","保全信息","续期信息","其他信息","我的收藏"};
	private int[] allItemImgs={R.drawable.selector_hz_achievements,R.drawable.selector_hz_notifications,R.drawable.selector_hz_meetings,R.drawable.selector_hz_birthday,R.drawable.selector_hz_custmers,R.drawable.selector_hz_bq,R.drawable.selector_hz_xq,R.drawable.selector_hz_others,R.drawable.selector_hz_collections};
	private List<ModuleConfig> moduleList;
	private List<MessageVO> messageList=new ArrayList<MessageVO>();
	private	String from;//首页跳转过来
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			MessageCountResponseVO countResponseVO = (MessageCountResponseVO) msg.obj;
			
			if (countResponseVO.getCode().equals("200")) {
				messageList=countResponseVO.getMessageList();
				adapter.reFresh(messageList);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("messageTypeId", "001");//001:合众圈
		HttpClient.requestTextSetUser(this, requestHandler, "5035", requestVO);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hezhongquan_activity);
		GridView gridView=(GridView)findViewById(R.id.hezhong_gridview);
		CommonTitleBar title=(CommonTitleBar)findViewById(R.id.message_titlebar);
		title.setTitleName("消息中心");
		title.setBackBtnVisible();
		moduleList=new ArrayList<ModuleConfig>();
		
		if (AuthorizationManager.checkModule(this,"14")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[0], allItemImgs[0],"14","002");
			moduleList.add(moduleConfig);
		}if (AuthorizationManager.checkModule(this,"15")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[1], allItemImgs[1],"15","003");
			moduleList.add(moduleConfig);
		}if (AuthorizationManager.checkModule(this,"16")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[2], allItemImgs[2],"16","004");
			moduleList.add(moduleConfig);
		}if (AuthorizationManager.checkModule(this,"17")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[3], allItemImgs[3],"17","005");
			moduleList.add(moduleConfig);
		}if (AuthorizationManager.checkModule(this,"18")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[4], allItemImgs[4],"18","006");
			moduleList.add(moduleConfig);
		}if (AuthorizationManager.checkModule(this,"19")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[5], allItemImgs[5],"19","007");
			moduleList.add(moduleConfig);
		}if (AuthorizationManager.checkModule(this,"20")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[6], allItemImgs[6],"20","008");
			moduleList.add(moduleConfig);
		}if (AuthorizationManager.checkModule(this,"21")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[7], allItemImgs[7],"21","009");
			moduleList.add(moduleConfig);
		}if (AuthorizationManager.checkModule(this,"22")) {
			ModuleConfig moduleConfig=new ModuleConfig(allItemNames[8], allItemImgs[8],"22","999");
			moduleList.add(moduleConfig);
		}
		if(getIntent().getStringExtra("from")!=null)
			from=getIntent().getStringExtra("from");
		adapter=new GridAdapter(moduleList,messageList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				LogUtil.debug(HezhongQuanActivity.this, "  arg2 "+position);
				ModuleConfig item=(ModuleConfig)adapter.getItem(position);
				Intent intent;
				if(item.moduleCode.equals("22")){
					 intent=new Intent(HezhongQuanActivity.this, HZCollectionActivity.class);
				}else if(item.moduleCode.equals("18")||item.moduleCode.equals("19")||item.moduleCode.equals("20")){
					intent=new Intent(HezhongQuanActivity.this, HZSecondMenuActivity.class);
				}
				else
				 intent=new Intent(HezhongQuanActivity.this, HZDetailActivity.class);
				intent.putExtra("messageType", item.moduleType);
				intent.putExtra("itemName", item.moduleName);
				startActivity(intent);
				
			}
		});
	}
	
	class GridAdapter extends BaseAdapter{
		
		private List<ModuleConfig> moduleList;
		List<MessageVO> messageList;
		
		public GridAdapter(List<ModuleConfig> moduleList,List<MessageVO> messageList) {
			super();
			this.moduleList = moduleList;
			this.messageList=messageList;
		}
		public void reFresh(List<MessageVO> messageList){
			this.messageList=messageList;
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return moduleList.size();
		}

		@Override
		public Object getItem(int position) {
			return moduleList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return moduleList.get(position).hashCode();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				holder=new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.homepage_gridview_layout, null);
				convertView.setBackgroundResource(R.drawable.hz_item_bg);
				holder.itemImg=(FrameLayout)convertView.findViewById(R.id.home_fl);
				holder.itemName=(TextView)convertView.findViewById(R.id.item_name);
				holder.alert=(TextView)convertView.findViewById(R.id.item_alert);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			ModuleConfig moduleConfig=moduleList.get(position);
			holder.itemName.setText(moduleConfig.moduleName);
			holder.itemImg.setBackgroundResource(moduleConfig.icon);
			if(messageList!=null&&messageList.size()>position&&messageList.get(position)!=null){
				MessageVO messageVO=messageList.get(position);
				if(messageVO.getNewMessageCount()>0&&messageVO.getNewMessageCount()<100){
					holder.alert.setVisibility(View.VISIBLE);
					holder.alert.setText(messageVO.getNewMessageCount()+"");
				}else if(messageVO.getNewMessageCount()>=100){
					holder.alert.setText("99+");
					holder.alert.setVisibility(View.VISIBLE);
				}else{
					holder.alert.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
	}
	class ViewHolder{
		private FrameLayout itemImg;
		private TextView itemName;
		private TextView alert;
	}
	public class ModuleConfig{
		public String moduleName;
		public String moduleCode;
		public String moduleType;
		public int icon;
		public ModuleConfig(String name, int icon,String code,String type) {
			super();
			this.moduleName = name;
			this.icon = icon;
			this.moduleCode=code;
			this.moduleType=type;
		}
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(from!=null){
			Intent intent=new Intent(this,HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}
}

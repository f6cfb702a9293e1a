/*
 * Runs a two-level province-then-city address picker. A background thread loads every province and
 * the cities of each one from JobDao into prentList and childMap. It then sends message 0 so the
 * handler binds the province list. Tapping a province picks its cities into list, binds them
 * through message 1, and slides the city list in over the provinces, while tag records which level
 * is showing. Tapping a city either writes the address into WidgetBuilder or returns it as an
 * activity result.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.po.AddressPo;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortAddress2Activity extends AbsActivity{
	
	/**
	 * Shows the cities of the chosen province; its adapter is set only by handler message 1.
	 */
	private ListView expandableListView;//二级联动
	/**
	 * Shows the provinces; its adapter is set by handler message 0, so it can only be tapped after
	 * childMap is fully built.
	 */
	private ListView addressListview;
	private RelativeLayout tapLayout1,tapLayout2;//tab的文字
	private LinearLayout proviceLayout;
	private TranslateAnimation out;
	private TranslateAnimation animation;
	private TranslateAnimation down_out;
	private TranslateAnimation down_in;
	/**
	 * prentList holds the provinces from the DAO; list holds the cities of the tapped province,
	 * taken from childMap.
	 */
	private List<AddressPo> list,prentList;
	private Map<String,List<AddressPo>> childMap;
	/**
	 * Either "province" or "city"; back() reads it to choose between sliding back to provinces and
	 * finishing.
	 */
	private String tag = "province";
	/**
	 * Stays -1 when the "groupId" extra is absent, and that chooses the setResult path on a city
	 * tap.
	 */
	private int groupID;
	private float width = 600;
	private String areaName;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		groupID = getIntent().getIntExtra("groupId", -1);
		setContentView(R.layout.short_address_activity);
		
		expandableListView = (ListView) findViewById(R.id.short_add_job_listview);
		
		addressListview = (ListView) findViewById(R.id.short_address_listview);
		expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				expandableListView.setVisibility(View.VISIBLE);
				tag = "city";
				AddressPo addressPo=list.get(position);
				// With a group id the address goes straight to WidgetBuilder and no result is set;
				// for example, areaName "A" and city "B" store "A B" with the city's area id.
				if(groupID!=-1){
					WidgetBuilder.setAddress(groupID, areaName+" "+addressPo.getAreaName(), addressPo.getAreaId());
					finish();
				}else{
					Intent intent = new Intent();
					intent.putExtra("addName", areaName+" "+addressPo.getAreaName());//全称
					LogUtil.info(tag, "areaNmae: "+areaName);
					intent.putExtra("addAreaId", addressPo.getAreaId());//地址ID
					intent.putExtra("pName", areaName);//省
					intent.putExtra("cName", addressPo.getAreaName());//市
					intent.putExtra("bankArea", addressPo.getBankAreaCode());//银行编码
					// The caller must check for result code 101 to read these extras.
					setResult(101, intent);
					finish();
				}
			}
		});
		
		addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from the adapter, whose list CityAdapter has reordered in place, so the
				// position matches what is shown.
				AddressPo addressPo = (AddressPo) parent.getAdapter().getItem(position);
				areaName = addressPo.getAreaName();
				list=childMap.get(addressPo.getAreaId());
				// The thread only posts message 1, so the city adapter is still built on the main
				// thread in handleMessage.
				new Thread(){
					@Override
					public void run() {
						handler.sendEmptyMessage(1);
						super.run();
					}
				}.start();
				
				expandableListView.setVisibility(View.VISIBLE);
				// Slides the cities in from the right; its listener starts down_out on the
				// province list and hides that list and its layout when done.
				expandableListView.startAnimation(animation);
				tag = "city";
			}
		});
		ProgressDialogUtil.showStyle1Progerss(this, null);
		getData();
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.address_common_title);
		CommonTitleBar titleBar2 = (CommonTitleBar)findViewById(R.id.address_common_title2);
		setBackBtn(titleBar);
		setBackBtn(titleBar2);
		// All four slide animations use this distance, so it must be set before they are built;
		// for example, a width of 720 gives 700.
		width = ScreenManager.getScreenWidth()-20;
		proviceLayout = (LinearLayout) findViewById(R.id.province_layout);
		animation=new TranslateAnimation(width, 0, 0, 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				addressListview.startAnimation(down_out);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				addressListview.setVisibility(View.GONE);
				proviceLayout.setVisibility(View.GONE);
			}
		});
		
		// Slides the city list off to the right over 1000 ms; its start listener re-shows the
		// provinces and slides them back in with down_in.
		out = new TranslateAnimation(0 ,width , 0, 0);//弹出动画

		out.setDuration(1000);
		out.setFillAfter(true);
		
		down_out = new TranslateAnimation(0 ,-width , 0, 0);//弹出动画
		down_out.setDuration(500);
		down_out.setFillAfter(true);
		
		down_in = new TranslateAnimation(-width ,0 , 0, 0);//弹出动画
		down_in.setDuration(500);
		down_in.setFillAfter(true);
		
		out.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				addressListview.setVisibility(View.VISIBLE);
				proviceLayout.setVisibility(View.VISIBLE);
				addressListview.startAnimation(down_in);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		super.onCreate(savedInstanceState);
	}
	
	private void setBackBtn(CommonTitleBar titleBar){
		titleBar.setTitleName("选择地址");
		titleBar.setBackBtnVisible();
		titleBar.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}
	
	/**
	 * Message 0 binds provinces after getData, and any other message binds the current city list;
	 * both close the progress dialog opened in onCreate.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.closeDefalutProgerss();
			if(msg.what==0){
				addressListview.setAdapter(new CityAdapter(ShortAddress2Activity.this, prentList));
			}else{
				expandableListView.setAdapter(new CityAdapter(ShortAddress2Activity.this, list));
			}
		};
	};
	
	/**
	 * Runs one province query and then one city query per province, so 30 provinces cost 31
	 * queries; message 0 is sent only after all of them finish.
	 */
	void getData(){
		new Thread(){
			@Override
			public void run() {
				prentList=JobDao.getInstance(ShortAddress2Activity.this).findAllPayAreaProvinces();
				childMap=new HashMap<String, List<AddressPo>>();
				for(AddressPo parenPo:prentList){
					List<AddressPo> list =JobDao.getInstance(ShortAddress2Activity.this).findAllPayAreaCitysByProvinceId(parenPo.getAreaId());
					childMap.put(parenPo.getAreaId(),list);
				}
				handler.sendEmptyMessage(0);
				super.run();
			}
		}.start();
	}
	
	class ParentHolder{
		TextView name;
	}
	/**
	 * The constructor moves the entry named "直辖市" to the front of the list it is given, changing
	 * the caller's list in place; for example, [A, 直辖市, B] becomes [直辖市, A, B].
	 */
	class CityAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		List<AddressPo> list;
		private AddressPo po2;

		public CityAdapter(Context context,List<AddressPo> list){
			
			if(list!=null&&list.size()>0){
				// Copies to an array before clearing, so the loop still sees the original entries
				// while it refills the list.
				Object[] ob = list.toArray();
				list.clear();
				for(int i = 0; i < ob.length; i++){
					AddressPo po = (AddressPo)ob[i];
					if(!po.getAreaName().equals("直辖市")){
						list.add(po);
					}else{
						po2 = po;
					}
				}
				if(po2!=null){
					list.add(0, po2);
				}
			}
			
			inflater=LayoutInflater.from(context);
			this.list=list;
		}

		@Override
		public int getCount() {
	
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row's holder, so findViewById runs only when a row is first
			// inflated.
			ParentHolder holder;
			if(convertView==null){
				holder=new ParentHolder();
				convertView=inflater.inflate(R.layout.address_item_group, null);
				holder.name=(TextView) convertView.findViewById(R.id.address_group_text);

				convertView.setTag(holder);
			}else{
				holder=(ParentHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).getAreaName());
			return convertView;
		}
		
	}

	@Override
	public void onBackPressed() {
		back();
	}
	
	/**
	 * At city level, one back press shows the provinces again and resets tag, so the next back
	 * press finishes the activity.
	 */
	private void back(){
		if(tag.equals("city")){
			addressListview.setVisibility(View.VISIBLE);
			expandableListView.startAnimation(out);
			tag="province";
		}else{
			finish();
		}
	}
	@Override
	public void onServerMessage(Message msg) {
		
	}
}

/*
 * Shows the user's own customer list, built from the data that AbsCustomersActivity loads, with a
 * search icon and an add-customer button. initCusData starts the load and reports back through
 * downloadDataAndType or queryDataToShow. Both of these read the local data with
 * queryDefultAllCusToShow. Tapping a row opens CustomerInfoActivity and the button opens
 * CustomersAddAcitivty, both under request code 9977. When either returns, onActivityResult
 * reloads the local list and requests an incremental update.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.AbsCustomersActivity;

import java.util.List;

public class CustomerCenterActivity extends AbsCustomersActivity implements 
AbsCustomersActivity.CusDownloadListener ,AbsCustomersActivity.DefultAdaptergetViewListener,AbsCustomersActivity.SetDataShowListener{
		private RelativeLayout mRelButton;
		private String JOBCODE ="JOBCode";
		private String JOBDESC="JOBType";
		/**
		 * Shared by the detail and add screens, so onActivityResult refreshes after either one
		 * returns.
		 */
		private final int ZHUN_REQUESTCODE = 9977;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.customer_center_activity);

			
			// Set before initCusData, which reports the finished download to this listener.
			this.mDownLoadListner = this;
			
			initView();
			
			initCusData(this, true);
		}
		private void initView(){
			Button button = (Button) findViewById(R.id.bt_singlebutton);
			button.setText("添加新客户");
			
			mRelButton = (RelativeLayout) findViewById(R.id.rel_button);
			mRelButton.setVisibility(View.VISIBLE);
			
			initDefultView();
			
			initDefultAdapter(this);
			
			initDefultSideBarOntouch();
			
			mTitleBar.setTitleName("我的客户");

			mTitleBar.setBackBtnVisible();
			// The search icon only opens SearchCusActivity; this list itself is never filtered
			// here.
			mTitleBar.setRightImage(R.drawable.search_img);
			mTitleBar.setRightImageClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CustomerCenterActivity.this,
							SearchCusActivity.class);
					startActivity(intent);
				}
			});
			mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					setItemClick( parent,  view,
							 position,  id);
					
				}
			});
			
		}
		private void setItemClick(AdapterView<?> parent, View view, int position,long id) {
			SortModel modelItem = (SortModel) parent.getAdapter().getItem(position);
			// A null row item is ignored without any logging.
			if (modelItem != null) {

				Intent intent = new Intent(this, CustomerInfoActivity.class);

				intent.putExtra("JUMP_FROM", CustomerCenterActivity.class.getName());
				// 传递参数
				Bundle tagBundle = new Bundle();
				tagBundle.putBoolean("flag", true);
				tagBundle.putLong("customerId", modelItem.getCustomerId());
				tagBundle.putString("realName", modelItem.getRealName());
				tagBundle.putString("gender", modelItem.getGender());
				tagBundle.putString("birthday", modelItem.getBirthday());
				tagBundle.putString("mobile", modelItem.getMobile());
				tagBundle.putString("certiType", modelItem.getCertiType());
				tagBundle.putString("certiCode", modelItem.getCertiCode());
				tagBundle.putString(JOBCODE, modelItem.getJobCode());
				tagBundle.putString(JOBDESC, modelItem.getJobDesc());
				intent.putExtras(tagBundle);
				startActivityForResult(intent, ZHUN_REQUESTCODE);
			}
			
		}
		/** 下载数据完成后回调 */
		@Override
		public void downloadDataAndType(int isHasFail) {
			
			// Results 0 and 1 are both handled by showing the local data; any other value leaves
			// the list unchanged.
			if(isHasFail == 0){
			
				queryDefultAllCusToShow();					
				
		
			}else if(isHasFail == 1){
				
				queryDefultAllCusToShow();

				
			}

		}
		/** 从本地查询数据显示 */
		@Override
		public void queryDataToShow() {
			
			// This path opens a progress dialog before the local query, while downloadDataAndType
			// queries without one.
			ProgressDialogUtil.showStyle1Progerss(this, null);
			queryDefultAllCusToShow();
		}
		@Override
		public void responseData(Message msg) {
			
		}
		
		
		/**
		 * Takes a View so it can serve as a click handler. It sends JUMP_FROM with the full class
		 * name and reuses request code 9977, so its return also triggers the refresh.
		 */
		public void buttonClick(View v){
			Intent addIntent = new Intent(this, CustomersAddAcitivty.class);
			addIntent.putExtra("JUMP_FROM", CustomerCenterActivity.class.getName());
			startActivityForResult(addIntent, ZHUN_REQUESTCODE);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Refreshes whenever either child screen returns, whatever resultCode it sets, so a
			// cancelled add still reloads the list and asks the server for changes.
			if(requestCode == ZHUN_REQUESTCODE){
				queryDefultAllCusToShow();
				queryIncrementVersionToRequest();
			}
			
		}

		/**
		 * Rows use customer_calssifylist_item with a plain CenterViewHolder and no extra per-row
		 * drawing.
		 */
		@Override
		public int setItemLayoutId() {
			return R.layout.customer_calssifylist_item;
		}

		@Override
		public CustomerViewHolder initViewHolder(View convertView) {
			return new CenterViewHolder();
		}

		@Override
		public void setAdapterView(String[] mCharArray,
				List mAllCusSortModelList, CustomerViewHolder mViewHolder,
				int position, View convertView, ViewGroup parent) {
			// 只用覆盖就好
			
		
		}
		public class CenterViewHolder extends CustomerViewHolder{
			
		}
	
}

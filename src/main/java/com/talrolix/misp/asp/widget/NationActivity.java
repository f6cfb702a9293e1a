/*
 * Shows a list of nations read through NationDao and returns the one the user taps to the calling
 * activity. onCreate sets up the title bar, starts getData on a background thread and attaches a
 * CountryAdapter built from allCountry. When the load finishes with rows, message 0 goes to
 * mHandler, which hands the list to the adapter on the UI thread. A tap puts the row's name and
 * code into a result intent and finishes the activity.
 */
package com.talrolix.misp.asp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.NationDao;
import com.talrolix.misp.asp.po.NationPo;

import java.util.List;

public class NationActivity extends AbsActivity{
	
	private List<NationPo> allCountry;
	private CountryAdapter countryAdapter;
	private ListView countryListview;
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread where the adapter may be touched. Message 0, sent by getData after a non-empty load,
	 * is the only one handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					countryAdapter.refershData(allCountry);
					break;

			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_activity);
		
		CommonTitleBar titleBar=(CommonTitleBar) findViewById(R.id.country_common_title);
		titleBar.setTitleName("民族选择");
		titleBar.setBackBtnVisible();
		titleBar.setBackbtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NationActivity.this.finish();
			}
		});
		
		// The load is asynchronous, so allCountry may still be null when the adapter is built
		// below; the adapter reports zero rows for a null list until message 0 refreshes it.
		getData();
		
		countryListview = (ListView) findViewById(R.id.country_listview);
		countryAdapter=new CountryAdapter(this,allCountry);
		countryListview.setAdapter(countryAdapter);
		countryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is read from the adapter rather than allCountry, so it matches what was
				// drawn at that position.
				NationPo countryPo = (NationPo)parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("nationName", countryPo.getNationName());
				intent.putExtra("nationCode", countryPo.getNationCode());
				// The caller receives result code 103 with the extras "nationName" and
				// "nationCode".
				setResult(103, intent);
				finish();
			}
		});
	}

	private void getData(){
		 new Thread(){
			@Override
			public void run() {
				NationDao countryDesDao = NationDao.getInstance(NationActivity.this);
				allCountry = countryDesDao.findAllCountry();
				// A null or empty result sends no message, so the list simply stays empty.
				if (allCountry != null && allCountry.size() > 0) {
					mHandler.sendEmptyMessage(0);
				}
				super.run();
			}
		}.start();
	}
	
	@Override
	public void onServerMessage(Message msg) {
		
		
	}
	
	class CountryAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		List<NationPo> list;

		public CountryAdapter(Context context, List<NationPo> countryList) {
			this.inflater = LayoutInflater.from(context);
			this.list = countryList;
		}

		/**
		 * Swaps the list reference and calls notifyDataSetChanged, so the ListView asks getCount
		 * and getView again.
		 */
		public void refershData(List<NationPo> countryList) {
			this.list = countryList;
			notifyDataSetChanged();
		}

		public int getCount() {
			return list != null ? list.size() : 0;
		}

		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		public long getItemId(int position) {
			return list != null ? position : 0;
		}

		/**
		 * Rows are recycled through the ParentHolder kept in the view's tag. The second TextView
		 * is hidden, so each row shows only the nation name.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ParentHolder holder = null;
			if (null == convertView) {
				holder = new ParentHolder();
				convertView = inflater.inflate(R.layout.country_activity_item,
						null);
				holder.countryname = (TextView) convertView
						.findViewById(R.id.key);
				holder.countryalp = (TextView) convertView
						.findViewById(R.id.value);
				convertView.setTag(holder);
			} else {
				holder = (ParentHolder) convertView.getTag();
			}
			
			holder.countryname.setText(list.get(position).getNationName());
			holder.countryalp.setVisibility(View.GONE);
			return convertView;
		}
	}

	class ParentHolder {
		TextView countryname;
		TextView countryalp;
	}

}

/*
 * Activity that lists the countries read from CountryDesDao and returns the tapped one to its
 * caller. getData starts a worker thread, and onCreate builds the adapter before that thread has
 * necessarily filled allCountry, so the list may show no rows at first. When the worker posts
 * message 0, the handler sorts allCountry on the main thread and passes it to the adapter. A tap
 * returns the country name and code as the extras "countryName" and "countryCode" with result code
 * 1, then finishes.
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
import com.talrolix.misp.asp.dao.CountryDesDao;
import com.talrolix.misp.asp.po.CountryPo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择国籍
 */
public class CountryActivity extends AbsActivity {
	private ListView countryListview;
	private CountryAdapter countryAdapter;

	private List<CountryPo> allCountry;

	/**
	 * Holds the two text views of a recycled row so that getView can skip findViewById.
	 */
	class ParentHolder {
		TextView countryname;
		TextView countryalp;
	}

	class CountryAdapter extends BaseAdapter {
		List<CountryPo> list;
		private LayoutInflater inflater;

		public CountryAdapter(Context context, List<CountryPo> countryList) {
			this.inflater = LayoutInflater.from(context);
			this.list = countryList;
		}

		/**
		 * Swaps in the list and redraws; the handler passes the same list object it has just
		 * sorted.
		 */
		public void refershData(List<CountryPo> countryList) {
			this.list = countryList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (list != null) ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (list != null) ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return (list != null) ? position : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ParentHolder holder = null;
			if (convertView == null) {
				holder = new ParentHolder();
				convertView = inflater.inflate(R.layout.country_activity_item, null);
				holder.countryname = (TextView) convertView.findViewById(R.id.key);
				holder.countryalp = (TextView) convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			} else {
				holder = (ParentHolder) convertView.getTag();
			}
			// R.id.key shows the full name and R.id.value shows the brief name.
			holder.countryname.setText(list.get(position).getCountryName());
			holder.countryalp.setText(list.get(position).getBriefName());
			return convertView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_activity);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.country_common_title);
		titleBar.setTitleName("国籍选择");
		titleBar.setBackBtnVisible();
		titleBar.setBackbtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getData();
		countryListview = (ListView) findViewById(R.id.country_listview);
		countryAdapter = new CountryAdapter(this, allCountry);
		countryListview.setAdapter(countryAdapter);

		countryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CountryPo countryPo = (CountryPo) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("countryName", countryPo.getCountryName());
				intent.putExtra("countryCode", countryPo.getCountryCode());
				setResult(1, intent);
				finish();
			}
		});
	}

	@Override
	public void onServerMessage(Message msg) {

	}

	/**
	 * 获取全部国家
	 */
	private void getData() {
		// Runs the database query off the main thread. Nothing is posted when the result is null
		// or empty, so the list stays empty in that case.
		new Thread() {
			public void run() {
				CountryDesDao countryDesDao = CountryDesDao.getInstance(CountryActivity.this);
				allCountry = countryDesDao.findAllCountry();
				if (null != allCountry && allCountry.size() > 0) {
					handler.sendEmptyMessage(0);
				}
				super.run();
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// Sorts by brief name and puts any entry with code "-1" after all the others. For
				// example, entries with brief names CN, AA (code "-1") and BR come out as BR, CN,
				// then AA.
				Collections.sort(allCountry, new Comparator<CountryPo>() {

					@Override
					public int compare(CountryPo lhs, CountryPo rhs) {
						if ("-1".equals(lhs.getCountryCode())) {
							return 1;
						}
						if ("-1".equals(rhs.getCountryCode())) {
							return -1;
						}
						return lhs.getBriefName().compareTo(rhs.getBriefName());
					}
				});
				countryAdapter.refershData(allCountry);
			}
		};
	};
}

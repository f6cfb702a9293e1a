/*
 * Shows CouponLogVO entries, and currentTag decides which fields fill the name, phone and date
 * columns. The send time is always formatted as yyyy-MM-dd. Tag "5029" shows the activation name,
 * number and time under "激活时间". Tag "5028" shows the recipient's name and phone and the end time
 * under "失效时间". Phone numbers pass through StringUtil.replacePhoneNumber before display. reFresh
 * replaces the list and the tag together and notifies.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.android.util.java.StringUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.promotions.CouponLogVO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class SendRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<CouponLogVO> list;
	private LayoutInflater inflater;
/**
 * Shared by all rows and reassigned on each getView to the row being bound.
 */
private ViewHolder holder;
	/**
	 * currentTag must not be null, because getView calls equals on it.
	 */
	public SendRecordAdapter(Context context, List<CouponLogVO> list,
			String currentTag) {
		mContext = context;
		this.list = list;
		this.currentTag=currentTag;
		// The inflater is created once and reused for every new row.
		inflater = LayoutInflater.from(mContext);
	}	private String currentTag;

	/**
	 * The list and the tag change together, so rows never mix data of one tag with labels of
	 * another.
	 */
	public void reFresh(List<CouponLogVO> list,String currentTag) {
		this.list = list;
		this.currentTag=currentTag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the Integer 0.
		return list != null ? (Serializable) list.get(position) : Integer.valueOf(0);
	}

	@Override
	public long getItemId(int position) {
		// The id is the entry's hashCode; it is only asked for positions of a non-null list.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.send_records_sub, null);
			holder.sendTime = (TextView) convertView
					.findViewById(R.id.send_time);
			holder.pName = (TextView) convertView.findViewById(R.id.p_name);
			holder.pTel = (TextView) convertView.findViewById(R.id.p_tel);
			holder.active_time = (TextView) convertView
					.findViewById(R.id.active_time);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CouponLogVO couponLogVO = list.get(position);
		// The pattern gives a zero-padded year-month-day, with no time of day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		holder.sendTime.setText(format.format(couponLogVO.getSendTime()));
		// Any tag other than the two checked leaves the name, phone, date and label views as the
		// reused row had them.
		if(currentTag.equals("5029")){
			holder.pName.setText(couponLogVO.getActivationName());
			holder.pTel.setText(StringUtil.replacePhoneNumber(couponLogVO
					.getActivationNumber()));
			holder.active_time.setText(format.format(couponLogVO.getActivationTime()));
			holder.tv4.setText("激活时间");
		}else if(currentTag.equals("5028")){
			holder.pName.setText(couponLogVO.getSendToName());
			holder.pTel.setText(StringUtil.replacePhoneNumber(couponLogVO
					.getSendToPhone()));
			holder.active_time.setText(format.format(couponLogVO.getEndTime()));
			holder.tv4.setText("失效时间");
		}
		
		return convertView;
	}

	/**
	 * View references found once for each inflated row.
	 */
	class ViewHolder {
		private TextView sendTime;
		private TextView pName;
		private TextView pTel;
		private TextView active_time;
		private TextView tv4;
	}
}

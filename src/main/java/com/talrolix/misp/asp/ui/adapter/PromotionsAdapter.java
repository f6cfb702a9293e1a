/*
 * Lists PromotionsVO items as rows with title, description and, when one exists, an end date. A
 * null list is allowed: the count is then zero, getItem returns a boxed 0, getItemId returns -1
 * and getView returns null. Rows are recycled through a Holder stored as the view's tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.promotions.PromotionsVO;

import java.util.ArrayList;
import java.util.List;

public class PromotionsAdapter extends BaseAdapter{
	Context context;
	/**
	 * Starts as an empty list, but the constructor replaces it with its argument, which may be
	 * null.
	 */
	private List<PromotionsVO> promotionsList=new ArrayList<PromotionsVO>();
	private boolean isclicked=true;
	
	public PromotionsAdapter(Context context,List<PromotionsVO> promotionsList){
		this.context=context;
		this.promotionsList=promotionsList;
	}
	/**
	 * Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void refresh(List<PromotionsVO> promotionsList){
		this.promotionsList=promotionsList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView or getItem for a
		// position.
		return promotionsList==null?0:promotionsList.size();
	}	
	@Override
	public Object getItem(int position) {
		// With a null list this returns the Integer 0, not null.
		return promotionsList==null?0:promotionsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the item's hashCode, or -1 when there is no list.
		return promotionsList==null?-1:promotionsList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		isclicked=true;
		if(promotionsList!=null){
			Holder holder;
			if(convertView==null){
				holder=new Holder();
				convertView=LayoutInflater.from(context).inflate(R.layout.promotions_activit_list_item, null);
				holder.promotion_name=(TextView) convertView.findViewById(R.id.promotion_name);
				holder.promotion_time=(TextView) convertView.findViewById(R.id.promotion_time);
				holder.promotion_content=(TextView) convertView.findViewById(R.id.promotion_content);
				holder.promotion_date=(TextView) convertView.findViewById(R.id.promotion_date);
				// The holder is kept as the tag so a recycled row reuses its looked-up views.
				convertView.setTag(holder);
			}else{
				holder=(Holder) convertView.getTag();
			}
			holder.promotion_content.setText(promotionsList.get(position).getDescription());
			holder.promotion_name.setText(promotionsList.get(position).getTitle());
			// Without an end date both the time and the date label are hidden; with one they are
			// made visible again, so a recycled row shows them for a promotion that has a
			// date.
			if(promotionsList.get(position).getEndDate()!=null){
				holder.promotion_time.setText(promotionsList.get(position).getEndDate());
				holder.promotion_time.setVisibility(View.VISIBLE);
				holder.promotion_date.setVisibility(View.VISIBLE);
			}else{
				holder.promotion_time.setVisibility(View.GONE);
				holder.promotion_date.setVisibility(View.GONE);
			}
			return convertView;
		}
		return null;
	}

	/**
	 * View references found once for each inflated row.
	 */
	class Holder{
		TextView promotion_name;
		TextView promotion_time;
		TextView promotion_content;
		TextView promotion_date;
		RelativeLayout itemTitle;
		
	}

}

/*
 * Lists AcceptProgressVO records with a send code, the holder's name, the main product name and a
 * state name. refresh swaps the list and notifies. A null list counts as zero rows, and getView
 * then returns null.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.AcceptProgressVO;

import java.util.List;

public class ServiceSearchAdapter extends BaseAdapter{
	List<AcceptProgressVO> list;
	Context context;
	public ServiceSearchAdapter(Context context,List<AcceptProgressVO> list){
		this.list=list;
		this.context=context;
	}
	/**
	 * Replaces the list and redraws the view through notifyDataSetChanged.
	 */
	public void refresh(List<AcceptProgressVO> list){
		this.list=list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, or -1 when there is no list.
		return list!=null?position:-1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are bound only when a list exists; getCount is 0 otherwise, so this path is not
		// reached then.
		if(list!=null){
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.service_insured_state_adapter, null);
				holder.sendCode=(TextView) convertView.findViewById(R.id.send_code);
				holder.holderName=(TextView) convertView.findViewById(R.id.holder_name);
				holder.productName=(TextView) convertView.findViewById(R.id.main_product_name);
				holder.stateName=(TextView) convertView.findViewById(R.id.state_name);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.sendCode.setText(list.get(position).getSendCode());
			holder.holderName.setText(list.get(position).getHolderName());
			// getMproductName fills the main_product_name view.
			holder.productName.setText(list.get(position).getMproductName());
			holder.stateName.setText(list.get(position).getStateName());
			return convertView;
		}
		return null;
	}
	class ViewHolder{
		TextView sendCode;
		TextView holderName;
		TextView productName;
		TextView stateName;
	}
}

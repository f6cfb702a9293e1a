/*
 * Lists a customer's account items with name and amount, and turns a tap on a row into navigation
 * to a detail screen. Rows are reused through a ViewHolder kept in the view tag. getView first
 * resets each row's hint, note and separator visibility, then applies position-based rules. It
 * then attaches a click listener that picks the target activity from the row position. The
 * customer given at construction goes as a serializable extra with every navigation.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoVo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.sell.customers.BorrowMoneyDetailActivity;
import com.talrolix.misp.asp.ui.sell.customers.SonAccountInfoActivity;

import java.util.List;

public class AccountInfoAdapter extends BaseAdapter {

	private List<AccountInfoVo> list;
	private Context context;
	/**
	 * Customer passed as the "customerVO" extra to every screen opened from a row click.
	 */
	private CustomerVO customerVO;

	public AccountInfoAdapter(Context context, List<AccountInfoVo> list,CustomerVO customerVO) {
		this.context = context;
		this.list = list;
		this.customerVO=customerVO;
	}
	
	/** 
	 * @Description：刷新数据
	 * @param list
	 * void
	 */
	/** 同 reFresh */
	public void setData(List<AccountInfoVo> list){
		reFresh(list);
	}

	public void reFresh(List<AccountInfoVo> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.accountinfoadapter, null);

			holder = new ViewHolder();
			holder.accountname = (TextView) convertView.findViewById(R.id.tv_accountname);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.hint = (RelativeLayout) convertView.findViewById(R.id.hint);
			holder.interval = (TextView) convertView.findViewById(R.id.interval);
			holder.line = (TextView) convertView.findViewById(R.id.line);
			holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		final AccountInfoVo accountinfo = list.get(position);
		holder.accountname.setText(accountinfo.getItemName());
		// The amount is shown with "元" appended, so an item money of 100 displays as "100元".
		holder.money.setText(accountinfo.getItemMoney()+"元");
		// Defaults are applied first because a recycled row may still carry the visibility set for
		// another position. The note and hint are hidden and the separator is shown.
		holder.interval.setVisibility(View.GONE);
		holder.hint.setVisibility(View.GONE);
		holder.line.setVisibility(View.VISIBLE);
		// Position 1 shows the hint block and note and drops its separator. The last row also
		// drops its separator, so a 4-row list hides separators at positions 1 and 3.
		if(position==1){
			holder.hint.setVisibility(View.VISIBLE);
			holder.interval.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);	
		}
		if(position==list.size()-1){
			holder.line.setVisibility(View.GONE);
		}

		holder.rel_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position 3 opens the borrowing detail screen with only the customer. Any other
				// position opens the sub-account screen with the customer and the item name as
				// "titleName". Positions 0 to 2 also send the row's account type as "accounttype",
				// so a row at position 4 opens the sub-account screen without an account type.
				if(position==3){
					Intent intent=new Intent(context,BorrowMoneyDetailActivity.class);
					Bundle bu=new Bundle();
					bu.putSerializable("customerVO", customerVO);
					intent.putExtras(bu);
					context.startActivity(intent);
				}else{
					Intent intent=new Intent(context,SonAccountInfoActivity.class);
					Bundle bu=new Bundle();
					bu.putSerializable("customerVO", customerVO);
					bu.putString("titleName", accountinfo.getItemName());
					intent.putExtras(bu);
					if(position==0){
						intent.putExtra("accounttype", accountinfo.getAccountType());
					}else if(position==1){
						intent.putExtra("accounttype", accountinfo.getAccountType());
					}else if(position==2){
						intent.putExtra("accounttype", accountinfo.getAccountType());
					}
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * @className:AccountInfoAdapter
	 * @classDescription:ListView对象
	 */
	class ViewHolder {
		/* 账户名称*/
		TextView accountname;
		/* 账户附加款 */
		TextView money;
		/* 提示框*/
		RelativeLayout hint;
		/* 说明框*/
		TextView interval;
		/* 引导线 */
		TextView line;
		/*条目*/
		RelativeLayout rel_item;
	}

}

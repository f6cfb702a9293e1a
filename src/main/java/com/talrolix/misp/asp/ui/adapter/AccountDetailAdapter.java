/*
 * Binds fund-account detail records to list rows, each showing balance, date, entry type and a
 * signed amount. The list is held by reference and replaced through setData or reFresh, and either
 * call tells the view to rebuild its rows. getView inflates the row layout once per row view and
 * reuses its child views through a ViewHolder kept in the view's tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoMoneyDetailVo;

import java.util.List;

/**
 * @className:AccountDetailAdapter
 * @classDescription:资金账户明细listview适配器
 */
public class AccountDetailAdapter extends BaseAdapter {

	/**
	 * Records in display order. A null list makes getCount report zero rows.
	 */
	private List<AccountInfoMoneyDetailVo> list;
	private Context context;
	


	public AccountDetailAdapter(Context context, List<AccountInfoMoneyDetailVo> list) {
		this.context = context;
		this.list = list;
	}
	
	/** 
	 * @Description：刷新数据
	 * @param list
	 * void
	 */
	/** 同 reFresh */
	public void setData(List<AccountInfoMoneyDetailVo> list){
		// Delegates so that both entry points replace the list and call notifyDataSetChanged in
		// the same way.
		reFresh(list);
	}

	public void reFresh(List<AccountInfoMoneyDetailVo> list){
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once. Otherwise the holder saved in the tag is reused, which avoids
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.accountdetailitem, null);

			holder = new ViewHolder();
			holder.balance = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.datatime = (TextView) convertView.findViewById(R.id.tv_datatime);
			holder.incomeandexpenses = (TextView) convertView.findViewById(R.id.tv_incomeandexpenses);
			holder.line = (TextView) convertView.findViewById(R.id.line_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AccountInfoMoneyDetailVo metailData = list.get(position);
		holder.balance.setText(metailData.getBalance());
		holder.datatime.setText(metailData.getDate());
		holder.incomeandexpenses.setText(metailData.getIncomeAndExpenses());
		// The amount's text color is chosen from the entry type string: "入账" and "结息" share one
		// color, and "领取" gets another.
		if(metailData.getIncomeAndExpenses().equals("入账")){
			holder.money.setTextColor(Color.parseColor("#e12f2f"));
		}else if(metailData.getIncomeAndExpenses().equals("领取")){
			holder.money.setTextColor(Color.parseColor("#8fc438"));
		}else if(metailData.getIncomeAndExpenses().equals("结息")){
			holder.money.setTextColor(Color.parseColor("#e12f2f"));
		}
		// Rows are recycled, so the top separator is set explicitly each time. It is hidden for
		// position 0 and shown for every later row.
		if(position==0){		
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		//加符号
		holder.money.setText("+"+metailData.getMoney());

		return convertView;
	}
	/**
	 * @className:AccountDetailAdapter
	 * @classDescription:ListView对象
	 */
	class ViewHolder {
		/* 余额 */
		TextView balance;
		/* 入账金额 */
		TextView money;
		/* 入账日期 */
		TextView datatime;
		// 收支类型
		TextView incomeandexpenses;
		/* 引导线 */
		TextView line;

	}

}

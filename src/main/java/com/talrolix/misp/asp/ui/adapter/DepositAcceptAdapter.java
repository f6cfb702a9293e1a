/*
 * Feeds a list widget with one row per DepositAcceptVO record, showing its time, trade type, fee
 * status and amount, and bank and policy details only when they are present. The list is given to
 * a constructor or replaced whole by reFresh or refreshData, both of which call
 * notifyDataSetChanged so the attached view rebinds its rows. getView inflates a row layout only
 * when no recycled row is offered, and keeps the row's TextViews in a ViewHolder stored as the
 * view's tag so later binds skip the findViewById lookups.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.DepositAcceptVO;

import java.util.List;

/**
 * 受理服务查询列表的适配器
 */
public class DepositAcceptAdapter extends BaseAdapter {
	/**
	 * May be null, in which case getCount reports zero rows and getItem and getItemId return null
	 * and 0.
	 */
	private List<DepositAcceptVO> depositAcceptVOList;
	class ViewHolder
    {  
        TextView time; //时间 
        TextView tradeTypeDesc; //委托类型描述
        TextView feeStatusDesc; //费用状态描述
        TextView feeAmount; //委托金额
        TextView bankName; //银行名称
        TextView bankAccount; //银行账号
        TextView policyName; //保单编号
        TextView policyCode; //保单号
    }  
	private Context context;
	public DepositAcceptAdapter(Context context){
		this.context=context;
	}
	/**
	 * Does the same as refreshData: it swaps in the new list and asks the view to redraw.
	 */
	public void reFresh(List<DepositAcceptVO> DepositVOAcceptList){
		this.depositAcceptVOList=DepositVOAcceptList;
		this.notifyDataSetChanged();
	}
    public DepositAcceptAdapter(Context context,List<DepositAcceptVO> depositAcceptVOList){
    	this.context=context;
    	this.depositAcceptVOList=depositAcceptVOList;
    }
    /**
     * 查询组
     * @param depositAcceptVOList
     */
    public void refreshData(List<DepositAcceptVO> depositAcceptVOList){
    	this.depositAcceptVOList=depositAcceptVOList;
    	this.notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// A null list and an empty list both give 0.
		return (depositAcceptVOList!=null && depositAcceptVOList.size()>0)?depositAcceptVOList.size():0;
	}

	@Override
	public DepositAcceptVO getItem(int position) {
		return (depositAcceptVOList != null && depositAcceptVOList.size() > 0)?depositAcceptVOList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the record's hashCode widened to long, so two records with equal hash codes
		// share an id.
		return (depositAcceptVOList!=null && depositAcceptVOList.size()>0)?depositAcceptVOList.get(position).hashCode():0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepositAcceptAdapter.ViewHolder holder=null;
		// A new row is inflated and its views looked up only once; a recycled row brings its
		// holder back through getTag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.deposit_accept_item, null);
			holder=new ViewHolder();
			holder.time=(TextView)convertView.findViewById(R.id.deposit_time);							 //时间 
			holder.tradeTypeDesc=(TextView)convertView.findViewById(R.id.trade_type_desc);      //委托类型描述
			holder.feeStatusDesc=(TextView)convertView.findViewById(R.id.fee_status_desc);       //费用状态描述
			holder.feeAmount=(TextView)convertView.findViewById(R.id.fee_amount);		                //委托金额
			holder.bankName=(TextView)convertView.findViewById(R.id.bank_name);		                   //银行名称
			holder.bankAccount=(TextView)convertView.findViewById(R.id.bank_account);      	       //银行账号
			holder.policyName=(TextView)convertView.findViewById(R.id.policy_name);      	          //保单编号
			holder.policyCode=(TextView)convertView.findViewById(R.id.policy_code);      	          //保单号
			convertView.setTag(holder);
		}else{
			holder=(DepositAcceptAdapter.ViewHolder)convertView.getTag();
		}
		// Reads the list directly, relying on getView being asked only for positions below
		// getCount.
		final DepositAcceptVO depositAcceptVO=depositAcceptVOList.get(position);
		String operatetime=depositAcceptVO.getOperateTime();//时间
		String feestatusDes=depositAcceptVO.getFeeStatusDesc();//费用状态描述
		String bankname=depositAcceptVO.getBankName();//银行名称
		String bankaccount=depositAcceptVO.getBankAccount();//源账号
		double feeamount=depositAcceptVO.getFeeAmount();//委托金额		
		String typeDesc=depositAcceptVO.getTradeTypeDesc();//委托类型描述
		String policycode=depositAcceptVO.getPolicyId();//保单号
		// Both branches set visibility because rows are recycled: a row hidden for one record
		// would otherwise stay hidden for the next record bound into it.
		if(!TextUtils.isEmpty(policycode)){
			holder.policyName.setVisibility(View.VISIBLE);
			holder.policyCode.setVisibility(View.VISIBLE);	
			holder.policyCode.setText(policycode);
		}else{
			holder.policyName.setVisibility(View.GONE);
			holder.policyCode.setVisibility(View.GONE);	
		}
		// The bank name decides visibility for both bank views; the account text is set further
		// down either way.
		if(!TextUtils.isEmpty(bankname)){
			holder.bankName.setVisibility(View.VISIBLE);
			holder.bankAccount.setVisibility(View.VISIBLE);
		}else{
			holder.bankName.setVisibility(View.GONE);
			holder.bankAccount.setVisibility(View.GONE);
		}
		holder.time.setText(operatetime);
		holder.tradeTypeDesc.setText(typeDesc);
		holder.feeStatusDesc.setText("  "+feestatusDes);
		holder.bankName.setText(bankname);
		holder.bankAccount.setText(bankaccount);
		// The amount uses Java's default double text, so 12.5 shows as "￥12.5" and 100 shows as
		// "￥100.0".
		holder.feeAmount.setText("￥"+feeamount);
		// Red is used when the trade type is exactly "收费", green otherwise; the color is set on
		// every bind so recycled rows do not keep an earlier color.
		if("收费".equals(typeDesc)){
			holder.feeAmount.setTextColor(Color.parseColor("#DF2222"));
		}else{
			holder.feeAmount.setTextColor(Color.parseColor("#8BCA44"));
		}
		return convertView;
	}

}

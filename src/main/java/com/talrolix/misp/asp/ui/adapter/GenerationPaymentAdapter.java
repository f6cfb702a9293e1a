/*
 * Binds a list of renewal records to list rows, inflating the item layout once per row view and
 * reusing recycled rows through a ViewHolder kept in the row's tag. The list comes from the
 * four-argument constructor or from reFresh, which swaps it in and asks the list view to redraw.
 * The renewalType chosen at construction picks which pair of captions every row shows. Taps on the
 * phone number are passed back through the CallPhone callback, with the number left in the tapped
 * view's tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalInfoVo;

import java.util.List;

public class GenerationPaymentAdapter extends BaseAdapter implements View.OnClickListener {
	private List<RenewalInfoVo> renewalInfoVoList;
	private Context context;
	private CallPhone callphone;
	private String renewalType; //1是续期未签单，其他是续期签单
	
	
	/**
	 * Implemented by the host screen to react to a phone-number tap; the view it receives carries
	 * the holder's phone number as its tag.
	 */
	public interface	CallPhone {
		void click(View v);
	}
	/**
	 * Leaves the list, callback and type unset, so getCount reports 0 until reFresh supplies a
	 * list, and rows would take the second caption pair because renewalType is null.
	 */
	public GenerationPaymentAdapter(Context context) {
		this.context = context;
	}

	public GenerationPaymentAdapter(List<RenewalInfoVo> renewalInfoVoList, Context context,CallPhone callphone,String renewalType) {
		this.renewalInfoVoList = renewalInfoVoList;
		this.context = context;
		this.callphone=callphone;
		this.renewalType = renewalType;
	}

	/**
	 * Replaces the list reference without copying it, then notifies observers so the list view
	 * re-queries getCount and rebinds the visible rows.
	 */
	public void reFresh(List<RenewalInfoVo> renewalInfoVoList) {
		this.renewalInfoVoList = renewalInfoVoList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return renewalInfoVoList == null ? 0 : renewalInfoVoList.size();
	}

	@Override
	public Object getItem(int position) {
		// With no list set this returns a boxed Integer 0 rather than a record.
		return renewalInfoVoList == null ? 0 : renewalInfoVoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the record's hashCode, not from its position.
		return (renewalInfoVoList == null ? 0 : renewalInfoVoList.get(position).hashCode());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent, layout attributes on the item layout's root are not applied and
			// the list view supplies default layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.generation_payment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.generation_name);
			viewHolder.thelephone= (TextView) convertView.findViewById(R.id.generation_phone);
			viewHolder.generationtime= (TextView) convertView.findViewById(R.id.generation_time);
			viewHolder.generationMoney= (TextView) convertView.findViewById(R.id.generation_money);
			viewHolder.generationproductName= (TextView) convertView.findViewById(R.id.generationproduct_name);
			viewHolder.generationpoilcyCodenumber= (TextView) convertView.findViewById(R.id.generationpoilcy_codenumber);
			viewHolder.generationbankName= (TextView) convertView.findViewById(R.id.generation_bank_name);
			viewHolder.generationbankNumber= (TextView) convertView.findViewById(R.id.generation_bank_number);
			viewHolder.tv_isRelation= (TextView) convertView.findViewById(R.id.tv_isRelation);
			viewHolder.loseEfficacy = (ImageView) convertView.findViewById(R.id.iv_loseefficacy);
			viewHolder.tv1 = (TextView)convertView.findViewById(R.id.tv1);
			viewHolder.payTimeText = (TextView)convertView.findViewById(R.id.tv_generation_timedes);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// No null check is needed here because the list view only asks for positions below
		// getCount, which is 0 when the list is null.
		RenewalInfoVo RenewalInfoVo1 = renewalInfoVoList.get(position);

		
		viewHolder.name.setText(RenewalInfoVo1.getHolderName());
		viewHolder.thelephone.setText(RenewalInfoVo1.getHolderCeller());
		viewHolder.generationtime.setText(RenewalInfoVo1.getDueTime());
		viewHolder.generationMoney.setText("￥"+RenewalInfoVo1.getActualPrem());
		viewHolder.generationproductName.setText(RenewalInfoVo1.getProductName());
		viewHolder.generationpoilcyCodenumber.setText(RenewalInfoVo1.getPolicyCode());
		viewHolder.generationbankName.setText(RenewalInfoVo1.getBankName());
		viewHolder.generationbankNumber.setText(RenewalInfoVo1.getBankAccount());
		// The tag lets the CallPhone handler read the number from the clicked view without knowing
		// the row position.
		viewHolder.thelephone.setTag(RenewalInfoVo1.getHolderCeller());
		//如果alreadyContacted为空，即为未联络过
		if(RenewalInfoVo1.getAlreadyContacted()!=null){
			viewHolder.tv_isRelation.setText(RenewalInfoVo1.getAlreadyContacted());
			viewHolder.tv_isRelation.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_isRelation.setVisibility(View.GONE);
		}
		
		// Any value other than "1", including null, takes the else branch and its captions.
		if (renewalType!=null && renewalType.equals("1")) {//未签单
			viewHolder.payTimeText.setText("应缴日");
			viewHolder.tv1.setText("待缴金额");
			
		} else {
			viewHolder.payTimeText.setText("已缴日期");
			viewHolder.tv1.setText("缴费金额");
		}
		
		viewHolder.tv1.setCompoundDrawablePadding(20);
		// Reset to GONE before the check because rows are recycled; without it a view that once
		// showed the icon would keep it for a record whose flag differs.
		viewHolder.loseEfficacy.setVisibility(View.GONE);
		if("即将失效".equals(RenewalInfoVo1.getValidFlag())){
			viewHolder.loseEfficacy.setVisibility(View.VISIBLE);
		}
		// The adapter itself is the listener, so every phone tap goes through onClick to the
		// callback.
		viewHolder.thelephone.setOnClickListener(this);
		
		return convertView;
	}

	class ViewHolder {
	   TextView name; //客户名字
		TextView thelephone; //手机号码
		TextView generationtime; //应缴时间或者是缴费时间
		TextView generationMoney;
		TextView generationproductName;
		TextView generationpoilcyCodenumber;
		TextView generationbankName;
		TextView generationbankNumber;
		TextView tv_isRelation;
		ImageView loseEfficacy; //失效
		/** 未缴是“待缴金额” 已缴是“缴费金额”*/
		TextView tv1 ;
		/** 未缴是“应缴日” 已缴是“已缴日期”*/
		TextView payTimeText;
	}

	@Override
	public void onClick(View v) {
		callphone.click(v);
	}
}

/*
 * Fills a list of customer policies, one row per CustomerPolicyInfoVO, and wires up two actions on
 * each row that only work when the policy's print status is 2. The caller passes the first list
 * and a showShare callback to the constructor. It then calls refresh to swap in a new list and to
 * set realName, which is later forwarded to ElectronPolicyApplyActivity. Tapping the points action
 * opens a confirm dialog, and its send button reports the row position back through showShare.
 * Tapping the paper action shows an SMS notice with a masked phone number and then opens the apply
 * screen, or shows paperContent when there is no usable number.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.printPolicy.CustomerPolicyInfoVO;
import com.talrolix.misp.asp.ui.sell.electronpolicy.ElectronPolicyApplyActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;

import java.util.List;

public class ElectronPolicyAdapter extends BaseAdapter {
	private Context context; 
	
	private List<CustomerPolicyInfoVO> list;
	/**
	 * Shown by the paper action when the policy's phone number is null or shorter than 11
	 * characters.
	 */
	private String  paperContent ="客户在公司未登记有效手机号码，请联系客户先补充手机号码。";


	/**
	 * Set by the constructor and called from the send button of the points dialog, with the tapped
	 * row's position.
	 */
	public showShare  show;
	/**
	 * Only refresh sets this, so it stays null until refresh has run; it is forwarded as the
	 * "realName" extra to the apply screen.
	 */
	private String realName;
	
	/**
	 * Body text of the confirm dialog that the points action opens.
	 */
	private String integralContent="您可发送电子保单积分奖励计划给客户，客户在微信中打开并领取积分，在客户领取奖励积分后，将不再享有首次免费申请纸质保单的权利，若客户需要纸质保单，请提交保全手续申请（保全申请将会产生10元工本费）。";
	public ElectronPolicyAdapter (Context context, List<CustomerPolicyInfoVO> list, showShare show){
		this.context = context;		
		this.list = list;	
		this.show=show;
	}

	/**
	 * Stores the caller's list reference and the realName used by later paper-action clicks, then
	 * redraws every visible row.
	 */
	public void refresh(List<CustomerPolicyInfoVO> list,String realName) {		
		this.list = list;		
		this.realName=realName;
		notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {		
		return list==null? 0:list.size();
	}


	@Override
	public Object getItem(int position) {		
		return list==null? 0:list.get(position);
	}
	

	@Override
	public long getItemId(int position) {		
		return list==null? 0:position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; recycled rows take their
		// holder back from the view tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.electronpolicyitem, null);
			holder = new ViewHolder();			
			holder.integralPlan = (TextView) convertView.findViewById(R.id.tv_integral_plan);//积分按钮			
			holder.paperPolicy=(TextView) convertView.findViewById(R.id.tv_paper_policy);//纸质按钮
			holder.policyStatus=(TextView) convertView.findViewById(R.id.tv_policy_status);
			holder.policyNomber = (TextView) convertView.findViewById(R.id.tv_policy_nomber);//保单号
			holder.isPrint = (TextView) convertView.findViewById(R.id.tv_isprint);//是否打印
			holder.insuranceTypeName = (TextView) convertView.findViewById(R.id.tv_insurance_type_name);//保险类型
			holder.startData = (TextView) convertView.findViewById(R.id.tv_start_data);
			holder.endData = (TextView) convertView.findViewById(R.id.tv_end_data);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}		
		final CustomerPolicyInfoVO policyInfoVO = list.get(position);		
		holder.policyNomber.setText(policyInfoVO.getPolicyCode());
		holder.insuranceTypeName.setText(policyInfoVO.getProductName());
		holder.startData.setText("生效日期  "+policyInfoVO.getValidDate());
		if (!TextUtils.isEmpty(policyInfoVO.getEndDate())) {
			holder.endData.setText("终止日期  "+policyInfoVO.getEndDate());
		}else{
			// With no end date, only the label is shown, padded with spaces.
			holder.endData.setText("终止日期                     ");
		}
		// Both actions are reset to grey and their listeners cleared before the status branch,
		// because rows are recycled. Without this, a row reused from a status-2 policy would keep
		// its orange, clickable actions.
		holder.integralPlan.setTextColor(Color.parseColor("#999999"));
		holder.paperPolicy.setTextColor(Color.parseColor("#999999"));
		holder.integralPlan.setOnClickListener(null);
		holder.paperPolicy.setOnClickListener(null);
		holder.policyStatus.setText(policyInfoVO.getStatus());
			
		// 2-未打印 1-已打印
		if (policyInfoVO.getPrintStatus()==2) {
			holder.isPrint.setText("未打印");
			holder.integralPlan.setTextColor(Color.parseColor("#fc8727"));
			holder.paperPolicy.setTextColor(Color.parseColor("#fc8727"));

			// position and policyInfoVO are final captures, so the dialog buttons act on the row
			// that was tapped, not on whichever row the view is later reused for.
			holder.integralPlan.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					CusAlertDialogUtil.customerAlert(context, integralContent,"发送","取消", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
						show.showShareRel(position);
						
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							
						}
					});	
				}
			});

			
			//纸质
			
			holder.paperPolicy.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					// At least 11 characters are required so that substring(7,11) cannot throw.
					// The mask keeps indices 0–2 and 7–10, so "12345678901" becomes "123****8901".
					if (policyInfoVO.getTelNumber()!=null && policyInfoVO.getTelNumber().length()>=11) {
						String phoneNumber=policyInfoVO.getTelNumber().substring(0,3)+"****"+policyInfoVO.getTelNumber().substring(7,11);
						String content="本次操作过程中需要进行短信验证，短信验证码会发送到"+phoneNumber+"号码上，如果此电话不能接收验证码，请联系客户先办理电话变更。";
						CusAlertDialogUtil.customerAlert(context, content,"确定","取消", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								 // The whole VO travels serialized in a Bundle under
								 // "policyInfoVO". The raw phone number goes under the "telNember"
								 // key and realName under "realName".
								 Intent intent = new Intent();
								 intent.setClass(context,ElectronPolicyApplyActivity.class);
								 Bundle bundle = new Bundle();	
								 bundle.putSerializable("policyInfoVO",policyInfoVO);
								 intent.putExtra("telNember",policyInfoVO.getTelNumber());	
								 intent.putExtra("realName",realName);
								 intent.putExtras(bundle);
								 context.startActivity(intent);																				
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
							
							}
						});
					}else{
						
						// Reached when the number is null or too short; no apply screen is opened.
						CusAlertDialogUtil.longTextAlert(context, paperContent);
					}
				}
			});
			
		} else if(policyInfoVO.getPrintStatus()==1){
			holder.isPrint.setText("已打印");
			holder.isPrint.setTextColor(Color.parseColor("#999999"));
		}else if(policyInfoVO.getPrintStatus()==4){
			holder.isPrint.setText("已领取积分");
			holder.isPrint.setTextColor(Color.parseColor("#999999"));	
		}else if(policyInfoVO.getPrintStatus()==3){
			holder.isPrint.setText("未打印");
			holder.isPrint.setTextColor(Color.parseColor("#999999"));
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder{
		TextView insuranceTypeName; //保险类型
		TextView policyNomber; //保单号
		TextView isPrint; //是否打印
		TextView paperPolicy;//纸质保单		
		TextView integralPlan;//积分奖励
		TextView policyStatus;
		TextView startData;
		TextView endData;
	}
	
	/**
	 * Implemented by the host to react when the user confirms sending the points plan for the row
	 * at the given position.
	 */
	public interface showShare{
		public abstract void showShareRel(Integer position);
	}
	
}

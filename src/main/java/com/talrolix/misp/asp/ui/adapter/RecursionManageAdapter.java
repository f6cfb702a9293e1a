/*
 * Lists TransferPolicyVO records as rows with a date, the departing agent, the holder's name and
 * phone, the product, the policy code and a coloured state badge. getView binds the row and sets
 * new click listeners on each call. The listeners capture the VO of that position, so a recycled
 * row acts on the record it now shows. The call button dials the holder's mobile through AppUtil.
 * The scan button turns the record's getWxUrl value into a 750 by 750 QR bitmap and shows it in a
 * popup dialog. refrsh swaps the list and notifies.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talrolix.android.util.app.AppUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.transfer.TransferPolicyVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.qrscan.CommonQrBitmapUtil;

import java.util.List;

public class RecursionManageAdapter extends BaseAdapter {

	private Context context;
	private  List<TransferPolicyVO> list;
	
	

	public RecursionManageAdapter(Context context, List<TransferPolicyVO> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list and redraws the view through notifyDataSetChanged.
	 */
	public void refrsh(List<TransferPolicyVO> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the Integer 0 rather than a record.
		return list == null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, or 0 when there is no list.
		return list == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HolderView holderView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recursion_manage_item, null);
			holderView = new HolderView();
			holderView.data = (TextView) convertView.findViewById(R.id.recursion_data);
			holderView.leavingPeople = (TextView) convertView.findViewById(R.id.leaving_people);
			holderView.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holderView.status = (TextView) convertView.findViewById(R.id.status);
			holderView.insurerName = (TextView) convertView.findViewById(R.id.insurer_name);
			holderView.insureProduct = (TextView) convertView.findViewById(R.id.insure_product);
			holderView.policyNumber = (TextView) convertView.findViewById(R.id.tv_policy_number);
			holderView.scanEvaluate = (Button) convertView.findViewById(R.id.scan_evaluate);
			holderView.callUp = (Button) convertView.findViewById(R.id.call_up);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Final so both click listeners can capture the record for this position.
		final TransferPolicyVO transferPolicyVO = list.get(position);
		
		holderView.data.setText("递归日： "+transferPolicyVO.getDepartDate());
		holderView.insurerName.setText(transferPolicyVO.getHolderName());
		holderView.leavingPeople.setText("离职人： "+transferPolicyVO.getAgentNane());
		holderView.phone.setText(transferPolicyVO.getHolderMobile());
		holderView.insureProduct.setText(transferPolicyVO.getProductName());
		holderView.policyNumber.setText(transferPolicyVO.getPolicyCode());
		// The call button is shown for every state.
		holderView.callUp.setVisibility(View.VISIBLE);
		// "3" hides the scan button and shows a green "已完成" badge. "1" and "2" show the scan
		// button with a blue "待处理" or an orange "已超时" badge. Other states change none of these, so
		// the reused view keeps its previous look.
		if ("3".equals(transferPolicyVO.getState())) {
			holderView.scanEvaluate.setVisibility(View.GONE);
			holderView.status.setText("已完成");
			holderView.status.setBackgroundResource(R.drawable.shape_recursion_green_bg);
		} else if ("1".equals(transferPolicyVO.getState())) {
			holderView.scanEvaluate.setVisibility(View.VISIBLE);
			holderView.status.setText("待处理");
			holderView.status.setBackgroundResource(R.drawable.shape_recursion_blue_bg);
		}else if ("2".equals(transferPolicyVO.getState())) {
			holderView.scanEvaluate.setVisibility(View.VISIBLE);
			holderView.status.setText("已超时");
			holderView.status.setBackgroundResource(R.drawable.shape_recursion_orange_bg);
		}
		// Setting a new listener on each bind replaces the one left from the record this view
		// showed before.
		holderView.callUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppUtil.callPhone(context, transferPolicyVO.getHolderMobile());
			}
		});
		holderView.scanEvaluate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The QR bitmap is built only when the button is clicked, not while binding.
				Bitmap bitmap = CommonQrBitmapUtil.create2DCoderBitmap(transferPolicyVO.getWxUrl(), 750, 750);
				CusAlertDialogUtil.picPopupDialog(context, bitmap);
			}
		});
		return convertView;
	}

	class HolderView {
		TextView data;
		TextView leavingPeople;
		TextView phone;
		Button scanEvaluate;
		Button callUp;
		TextView status;
		TextView insurerName;
		TextView insureProduct;
		TextView policyNumber;
	}

}

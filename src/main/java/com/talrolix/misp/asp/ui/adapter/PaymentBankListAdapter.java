/*
 * Supplies rows for a list of bank cards a payer can choose from. Each row shows a bank icon
 * picked from the card's core bank code, the bank name, a masked account number ending in its last
 * four digits, a limit description and a check box. The caller builds the adapter with the card
 * list, then calls refreshData to swap in a new list together with the selected index. getView
 * ticks only the row whose position equals that index, and row views are recycled through a Holder
 * kept in each view's tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;

import java.io.Serializable;
import java.util.List;

/**
 * Description:支付银行卡列表adapter
 */
public class PaymentBankListAdapter extends BaseAdapter{
	
	private Context context;
	private List<BankItemVO> BankItemVO;
	/**
	 * Index of the row whose check box is ticked; it is 0 until refreshData sets it, so the first
	 * row starts out checked.
	 */
	private int currentPosition;	
	public PaymentBankListAdapter(Context context, List<BankItemVO> BankItemVO) {
		super();
		this.context = context;
		this.BankItemVO = BankItemVO;
	}
	
	/**
	 * Replaces both the list reference and the selected index, then asks the list view to redraw
	 * every visible row.
	 */
	public void refreshData(List<BankItemVO> BankItemVO, int currentPosition) {
		this.BankItemVO = BankItemVO;
		this.currentPosition = currentPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		if (BankItemVO != null && BankItemVO.size() > 0) {
			return BankItemVO.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (BankItemVO != null && BankItemVO.size() > 0) {
			// With a null or empty list this returns the Integer 0 instead of a card, but getCount
			// is then 0, so the list view asks for no rows.
			return (Serializable) BankItemVO.get(position);
		}
		return 0;
	}

	@Override
	public long getItemId(int position) {
		if (BankItemVO != null && BankItemVO.size() > 0)
			return position;
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		if (convertView == null) {
			// Runs only when no recycled view is offered; the child lookups below run once per
			// inflated row and are cached in the Holder tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.change_bank_list_item,null);
			holder = new Holder();
			holder.bankIcon = (ImageView) convertView.findViewById(R.id.bank_icon);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.right_icon);
			holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
			holder.account = (TextView) convertView.findViewById(R.id.bank_account);
			holder.limitMoney = (TextView) convertView.findViewById(R.id.limit_money);
			holder.radioButton = (CheckBox) convertView.findViewById(R.id.checked_button);
			holder.radioButton.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		BankItemVO item = (BankItemVO) getItem(position);
		
		// Visibility is reset on every bind because a recycled row may come from any earlier
		// position.
		holder.account.setVisibility(View.VISIBLE);
		holder.rightIcon.setVisibility(View.GONE);
		holder.bankIcon.setVisibility(View.VISIBLE);
		// The core bank code must be a numeric string, since Integer.valueOf throws
		// NumberFormatException for other text; codes without a case fall to the bank_null icon.
		switch (Integer.valueOf(item.getCoreBankCode())) {// 银行图标显示
		case 1002:// 工行
			holder.bankIcon.setImageResource(R.drawable.bank_icbc);
			break;
		case 1003:// 农行
			holder.bankIcon.setImageResource(R.drawable.bank_abc);
			break;
		case 1004:// 中行
			holder.bankIcon.setImageResource(R.drawable.bank_china);
			break;
		case 1005:// 建行
			holder.bankIcon.setImageResource(R.drawable.bank_construction);
			break;
		case 1006:// 交行
			holder.bankIcon.setImageResource(R.drawable.bank_traffic);
			break;
		case 1007:// 浦发
			holder.bankIcon.setImageResource(R.drawable.bank_sh);
			break;
		case 1008:// 北京
			holder.bankIcon.setImageResource(R.drawable.bank_bj);
			break;
		case 1009:// 上海
			holder.bankIcon.setImageResource(R.drawable.bank_bj);
			break;
		case 1010:// 兴业
			holder.bankIcon.setImageResource(R.drawable.bank_xy);
			break;
		case 1011:// 兴业
			holder.bankIcon.setImageResource(R.drawable.bank_xy);
			break;
		case 1012:// 中信
			holder.bankIcon.setImageResource(R.drawable.bank_zx);
			break;
		case 1014:// 招商
			holder.bankIcon.setImageResource(R.drawable.bank_cmb);
			break;
		case 1015:// 广发
			holder.bankIcon.setImageResource(R.drawable.bank_guangfa);
			break;
		case 1018:// 华夏
			holder.bankIcon.setImageResource(R.drawable.bank_hx);
			break;
		case 1020:// 民生
			holder.bankIcon.setImageResource(R.drawable.bank_ms);
			break;
		case 1119:// 宁波
			holder.bankIcon.setImageResource(R.drawable.bank_nb);
			break;
		case 1131:// 吉安
			holder.bankIcon.setImageResource(R.drawable.bank_jx);
			break;
		case 2001:// 邮储
			holder.bankIcon.setImageResource(R.drawable.bank_post);
			break;
		default:
			holder.bankIcon.setImageResource(R.drawable.bank_null);
			break;
		}
		// 卡后4位
		String accountNo = "**** **** **** "+item.getBankAccount().substring(item.getBankAccount().length() - 4);
		
		holder.bankName.setText(item.getBankCodeName());
		holder.account.setText(accountNo);
		
		holder.limitMoney.setVisibility(View.VISIBLE);
		holder.limitMoney.setText(item.getDesc());
		// Rows other than currentPosition are explicitly unchecked, so a recycled row never keeps
		// a stale tick.
		holder.radioButton.setChecked(position == currentPosition);
		
		return convertView;
	}
	
	
	/**
	 * Caches a row's child views so findViewById runs once per inflated view and not on every
	 * bind.
	 */
	class Holder {
		ImageView bankIcon;// bank图标
		ImageView rightIcon;// 添加银行图标
		
		TextView bankName;// 银行名称
		TextView account;// 卡尾号
		TextView limitMoney;// 限额
		CheckBox radioButton;// 是否选中
	}

}

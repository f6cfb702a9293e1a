/*
 * Presents new business problem items; every row shows a description, issue date and notice code,
 * and the rest depends on the server code given at construction. When the server code is 7148, the
 * row hides the send code block, relabels the first caption as a work order number and maps
 * problem codes 0401 and 0402 to fixed type names. With any other server code, the row shows the
 * raw problem name, holder name and send code. Views are recycled through a ViewHolder in each
 * row's tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.NewbizProblemVO;

import java.util.List;

public class ProblemListAdapter extends BaseAdapter {

	private Context context;
	private List<NewbizProblemVO> list;// 保单问题件列表
	/**
	 * Set only at construction; refresh leaves it alone, so every row of one adapter takes the
	 * same branch in getView.
	 */
	private String serverCode;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param list
	 * @param serverCode
	 */
	public ProblemListAdapter(Context context, List<NewbizProblemVO> list, String serverCode) {
		this.context = context;
		this.list = list;
		this.serverCode = serverCode;
	}

	public void refresh(List<NewbizProblemVO> policyLists) {
		this.list = policyLists;
		notifyDataSetChanged();
	}

	/**
	 * 重写baseadapter
	 */
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer 0 when the list is null; getCount is then 0 as well.
		return list == null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list == null ? 0 : position;
	}

	/**
	 * 属性定义
	 */
	class ViewHolder {
		private TextView problemType; // 问题件类型:生调
		private TextView problemDate; // 收件日
		private TextView notificationCode;// 问题件通知书编号
		private TextView problemDesc;// 问题件描述
		private TextView holderName; // 投保人
		private TextView policyCode; // 投保单号
		private TextView tv1Name;
		private RelativeLayout sendCodeLayout;// 保单号
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflates without a parent; the lookups run only for new rows and are cached in the
			// tag.
			convertView = View.inflate(context, R.layout.new_problemlist_item, null);
			holder = new ViewHolder();
			holder.problemType = (TextView) convertView.findViewById(R.id.problemtype);
			holder.problemDate = (TextView) convertView.findViewById(R.id.problemdate);
			holder.notificationCode = (TextView) convertView.findViewById(R.id.notification_code);
			holder.problemDesc = (TextView) convertView.findViewById(R.id.problem_desc);
			holder.holderName = (TextView) convertView.findViewById(R.id.holder_name);
			holder.policyCode = (TextView) convertView.findViewById(R.id.problem_policy_code);
			holder.tv1Name = (TextView) convertView.findViewById(R.id.tv1);
			holder.sendCodeLayout = (RelativeLayout) convertView.findViewById(R.id.send_code_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewbizProblemVO problemVO = list.get(position);
		holder.problemDesc.setText(problemVO.getProblemDesc());
		// Set on each bind so a recycled row always shows the description.
		holder.problemDesc.setVisibility(View.VISIBLE);
		holder.problemDate.setText(problemVO.getIssuedDate());
		holder.notificationCode.setText(problemVO.getCheckAdviceNoteCode());
		// 渠道自定义问题件回复查询  serverCode=7148
		if (serverCode != null && serverCode.equals("7148")) {
			holder.sendCodeLayout.setVisibility(View.GONE);
			holder.tv1Name.setText("工单号码");
			// getProblemName must be non-null here, since equals is called on it.
			if (problemVO.getProblemName().equals("0401")) {
				holder.problemType.setText("新契约回访问题件");
			} else if (problemVO.getProblemName().equals("0402")) {
				holder.problemType.setText("新契约回访核实件");
			}
		} else {
			holder.problemType.setText(problemVO.getProblemName());
			holder.holderName.setText(problemVO.getHolderName());
			holder.policyCode.setText(problemVO.getSendCode());
		}

		return convertView;
	}

}

/*
 * Lists policy problem items, each row showing the problem name, issue date, notice code,
 * application date and party type name. refresh replaces the list and triggers a redraw, and
 * getView binds one element per row. Views are reused through a ViewHolder held in each row's tag.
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
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemVO;

import java.util.List;

public class PolicyProblemListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * May be null; the count and item methods treat null as an empty list.
	 */
	private List<PSProblemVO> list;// 保单问题件列表

	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param list
	 */
	public PolicyProblemListAdapter(Context context, List<PSProblemVO> list) {
		this.context = context;
		this.list = list;
	}
	
	public void refresh(List<PSProblemVO> policyLists) {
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
		// With a null list this returns the Integer 0, but getCount is then 0, so no row is
		// requested.
		return list == null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes when items move.
		return list == null ? 0 : position;
	}


    /**
     * 属性定义
    */
    class ViewHolder{
        private TextView problemType; //问题件类型:生调
        private TextView problemDate; //收件日
        private TextView psTypeName; //问题件类型:投保人/被保人
        private TextView notificationCode;// 问题件通知书编号
        private TextView applicationDate;// 申请日期
        private RelativeLayout policyLayout;// 保单号
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the view lookups run only when no recycled row is supplied.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.problemlistitem, null);
			holder = new ViewHolder();
			holder.problemType = (TextView) convertView.findViewById(R.id.problemtype);
			holder.problemDate = (TextView) convertView.findViewById(R.id.problemdate);
			holder.notificationCode = (TextView) convertView.findViewById(R.id.notification_code);
	        holder.applicationDate = (TextView) convertView.findViewById(R.id.problem_applicationdate);
	        holder.psTypeName = (TextView) convertView.findViewById(R.id.tv_pstypename);
	        holder.policyLayout = (RelativeLayout) convertView.findViewById(R.id.rel_policy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads the list without a null check, relying on getCount returning 0 for a null list.
		PSProblemVO problemVO = list.get(position);
		// The policy layout is made visible on every bind, so any recycled row shows it.
		holder.policyLayout.setVisibility(View.VISIBLE);
		holder.problemType.setText(problemVO.getProblemName());
		holder.problemDate.setText(problemVO.getIssuedDate());
        holder.notificationCode.setText(problemVO.getCheckAdviceNoteCode());
        holder.applicationDate.setText(problemVO.getApplicationDate());
        holder.psTypeName.setText(problemVO.getPsTypeName());
		return convertView;
	}

}

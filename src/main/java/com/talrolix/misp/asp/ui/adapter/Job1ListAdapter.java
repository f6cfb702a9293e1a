/*
 * Lists occupations from one of two sources: a local list of JobPo showing description and code,
 * or a server list of JobCateVO showing class name and code. Count, item and row all follow the
 * same choice, so positions line up with getItem.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.po.JobPo;
import com.talrolix.misp.asp.pub.vo.permiums.JobCateVO;

import java.util.List;

/**
 * 职业列表：给了本地职业表的 JobPo 列表时显示它，否则显示服务器查得的 JobCateVO 列表；
 * getItem 返回所显示列表中的对象。
 */
public class Job1ListAdapter extends BaseAdapter {
	private final Context context;
	private final List<JobPo> jobPoList;
	/**
	 * Used only when jobPoList is null.
	 */
	private final List<JobCateVO> jobCateList;

	public Job1ListAdapter(Context context, List<JobPo> jobPoList, List<JobCateVO> jobCateList) {
		this.context = context;
		this.jobPoList = jobPoList;
		this.jobCateList = jobCateList;
	}

	@Override
	public int getCount() {
		// A non-null jobPoList wins even when empty, giving zero rows regardless of jobCateList.
		if (jobPoList != null) {
			return jobPoList.size();
		}
		return jobCateList == null ? 0 : jobCateList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a JobPo or a JobCateVO depending on which list is shown, so callers must check
		// the type.
		return jobPoList != null ? jobPoList.get(position) : jobCateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Both sources reuse the plain text list row layout with its title and detail views.
			convertView = LayoutInflater.from(context).inflate(R.layout.text_list_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		TextView detail = (TextView) convertView.findViewById(R.id.item_detail);
		// Same branch as getCount and getItem, so every row comes from one list.
		if (jobPoList != null) {
			JobPo po = jobPoList.get(position);
			title.setText(po.getJobDesc());
			detail.setText(po.getJobCode());
		} else {
			JobCateVO vo = jobCateList.get(position);
			title.setText(vo.getClassName());
			detail.setText(vo.getJobCode());
		}
		return convertView;
	}
}

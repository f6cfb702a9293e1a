/*
 * Shows commission totals by year, binding each salary record's year and salary to a two-column
 * row. Data arrives through the constructor or refreshData, and getCount is zero for a null or
 * empty list. Rows are recycled through a cached ViewHolder, so getView fetches views only when it
 * inflates a fresh layout.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentSalaryVO;

import java.util.List;

public class CommissionManageAdapter extends BaseAdapter{
    /**
     * The caller's list, held by reference and replaced by refreshData.
     */
    private List<AgentSalaryVO> recordList;
    private Context context;

    public CommissionManageAdapter(Context context, List<AgentSalaryVO> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    /**
     * 刷新数据
     *
     */
    public void refreshData(List<AgentSalaryVO> list) {
        this.recordList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (recordList != null && recordList.size() > 0) {
            return recordList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (recordList != null && recordList.size() > 0) {
            return recordList.get(i);
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are the record's hashCode, so they are not guaranteed unique across rows.
        if (recordList != null && recordList.size() > 0) {
            return recordList.get(i).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row inflates the layout and caches its two text views in the tag; a recycled row
        // reuses them.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.commissionmanageadapter, null);
            viewHolder = new ViewHolder();
            viewHolder.year = (TextView) view.findViewById(R.id.year);
            viewHolder.tv_practical_commission = (TextView) view.findViewById(R.id.tv_practical_commission);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both texts are rewritten on every call, so recycled rows never keep the previous year or
        // salary.
        viewHolder.year.setText(recordList.get(i).getYear());
        viewHolder.tv_practical_commission.setText(recordList.get(i).getSalary());
        return view;
    }

    class ViewHolder {
        TextView year;
        TextView tv_practical_commission;
    }
}

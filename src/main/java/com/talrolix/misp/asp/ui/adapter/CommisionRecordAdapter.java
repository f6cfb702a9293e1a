/*
 * Lists monthly commission records, one row per month, showing the month, planned and actual
 * salary, payment date and account. The list comes from the constructor or from refreshData, which
 * replaces it and asks the widget to redraw. getCount reports zero for a null or empty list, so
 * getView is only reached with an index inside the list.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.CommissionMoth;

import java.util.List;

/**
 * 佣金个人记录项适配器
 */
public class CommisionRecordAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, not a copy; it is replaced wholesale by refreshData.
     */
    private List<CommissionMoth> recordList;
    private Context context;

    public CommisionRecordAdapter(Context context, List<CommissionMoth> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<CommissionMoth> list) {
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
        if (recordList != null && recordList.size() > 0) {
            // Row ids come from the record's hashCode, so they depend on how CommissionMoth
            // defines it and two records may share an id.
            return recordList.get(i).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates with a null parent and caches the five text views in a ViewHolder tag, so
        // recycled rows skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.commission_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.month = (TextView) view.findViewById(R.id.month);
            viewHolder.shouldCommission = (TextView) view.findViewById(R.id.last_month_should);
            viewHolder.actureCommission = (TextView) view.findViewById(R.id.last_month_acture);
            viewHolder.salaryTime = (TextView) view.findViewById(R.id.salary_time);
            viewHolder.salaryAccount = (TextView) view.findViewById(R.id.salary_account);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All five fields are set on every call, so a recycled row always shows the current record
        // and never text left from a previous one.
        CommissionMoth commissionMoth = recordList.get(i);
        viewHolder.month.setText(commissionMoth.getMoth());
        viewHolder.shouldCommission.setText(commissionMoth.getPlanSal());
        viewHolder.actureCommission.setText(commissionMoth.getActualSal());
        viewHolder.salaryTime.setText(commissionMoth.getSalaryDate());
        viewHolder.salaryAccount.setText(commissionMoth.getSalaryAcc());
        return view;
    }

    /**
     * Holds one row's text views between getView calls via the row tag.
     */
    class ViewHolder {
        TextView month;
        TextView shouldCommission;
        TextView actureCommission;
        TextView salaryTime;
        TextView salaryAccount;
    }
}

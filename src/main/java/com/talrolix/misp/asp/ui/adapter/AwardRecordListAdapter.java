/*
 * Feeds the award record list, binding each AgentVenusPagesVo to a row of bonus, completion
 * status, year and month, and grade. It has two constructors; the one taking only a Context leaves
 * the list null, so getCount is zero until reFresh supplies data.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusPagesVo;

import java.util.List;

public class AwardRecordListAdapter extends BaseAdapter {
    private Context context;
    private List<AgentVenusPagesVo> list;

    public AwardRecordListAdapter(Context context, List<AgentVenusPagesVo> list) {
        this.context = context;
        this.list = list;

    }

    public void reFresh(List<AgentVenusPagesVo> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Leaves list null; getItem would throw if called before reFresh, but getCount keeps the list
     * empty until then.
     */
    public AwardRecordListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.awardrecord_lv_item, null);
            vh = new ViewHolder();
            vh.bonus = (TextView)convertView.findViewById(R.id.awardrecord_tv_bonus);
            vh.grade = (TextView)convertView.findViewById(R.id.awardrecord_tv_grade);
            vh.isfinish = (TextView)convertView.findViewById(R.id.awardrecord_tv_isfinish);
            vh.time = (TextView)convertView.findViewById(R.id.awardrecord_tv_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
        }
        // Throws if the bonus is null. A bonus of "0" clears the text.
        if (!list.get(position).getBonus().equals("0")) {
            vh.bonus.setText(list.get(position).getBonus() + "元奖金");
        } else {
            vh.bonus.setText("");
        }

        // "Y" and "N" set both the text and the color; any other value leaves the text and color
        // the recycled view last had.
        if ("Y".equals(list.get(position).getIsFinish())) {
            vh.isfinish.setText("达成");
            vh.isfinish.setTextColor(context.getResources().getColor(R.color.venus_isfinishyes_color));
        } else if ("N".equals(list.get(position).getIsFinish())) {
            vh.isfinish.setText("未达成");
            vh.isfinish.setTextColor(context.getResources().getColor(R.color.venus_isfinishno_color));
        }

        // Concatenating with an empty string turns any value into text, so a null year and month
        // shows as "null".
        vh.time.setText("" + list.get(position).getYearAndMonth());
        // 等级
        vh.grade.setText(list.get(position).getVenusType());
        return convertView;
    }

    class ViewHolder {
        TextView time;
        TextView isfinish;
        TextView grade;
        TextView bonus;
    }
}

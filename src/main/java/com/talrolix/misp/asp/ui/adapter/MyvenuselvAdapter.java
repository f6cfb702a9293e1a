/*
 * Renders a fixed twelve-row month list for the Venus screen, one row per month. reFresh stores
 * the month records and the continuous count, and picks the last finished month, which becomes the
 * focused row showing the count and any bonus. Each getView first resets the row to the grey
 * unfinished look, then layers on the finished colours, the bonus label and the focus layout as
 * that month's record calls for. getView reads a list entry for each of positions 0 to 11, so the
 * list must hold at least twelve entries.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentVenusInfoVo;

import java.util.List;

/**
 * 维纳斯界面listview的adapter
 */
public class MyvenuselvAdapter extends BaseAdapter {

    private Context                 context;
    private List<AgentVenusInfoVo>  list;
    /**
     * The text shown in the focused month's row.
     */
    private String                  continuousVenus;
    /**
     * One-based number of the last finished month, which stays 0 until reFresh finds one.
     */
    private int                     month;

    public MyvenuselvAdapter(Context context) {
        this.context = context;
    }

    public MyvenuselvAdapter(Context context, List<AgentVenusInfoVo> list, String continuousVenus) {
        this.context = context;
        this.list = list;
        this.continuousVenus = continuousVenus;
    }
 
    /**
     * 重新刷新数据
     */
    public void reFresh(List<AgentVenusInfoVo> list, String continuousVenus) {
	    this.list = list;
	    this.continuousVenus = continuousVenus;
	    // 取最后一个已完成的月份
	    for(int i = list.size()-1;i>=0;i--){
	    	if( list.get(i)!= null && "Y".equals(list.get(i).getIsFinishFlag())){
	    		// Takes the characters from index 4 onward of the month string as the month
	    		// number, which must parse as an int. For example, a six-character value ending in
	    		// "07" gives 7, so row 6 is focused.
	    		month = Integer.parseInt(list.get(i).getMonth().substring(4));
	    		break;
	    	}
	    }
	    
	    this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always twelve rows, one per month, whatever the list size.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; rows are driven only through getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.venus_lv_item, null);
            vh.tv_month = (TextView) convertView.findViewById(R.id.myvenus_tv_month);
            vh.iv_venus = (ImageView) convertView.findViewById(R.id.myvenus_iv_venus);
            vh.iv_focus = (ImageView) convertView.findViewById(R.id.myvenus_iv_focus);
            vh.rl_default = (RelativeLayout) convertView.findViewById(R.id.myvenus_rl_default);
            vh.rl_focus = (RelativeLayout) convertView.findViewById(R.id.myvenus_rl_focus);
            vh.tv_focus = (TextView) convertView.findViewById(R.id.myvenus_tv_month_focus);
            vh.tv_bonus = (TextView) convertView.findViewById(R.id.myvenus_tv_bonus);
            vh.tv_bonus2 = (TextView) convertView.findViewById(R.id.myvenus_tv_bonus2);
            vh.tv_head = (TextView) convertView.findViewById(R.id.myvenus_tv_head);
            vh.tv_foot = (TextView) convertView.findViewById(R.id.myvenus_tv_foot);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
       
        // Every view that depends on state is reset before this month's data is applied, since a
        // recycled row may still carry another month's look.
        vh.tv_bonus.setVisibility(View.GONE);
        vh.tv_bonus2.setVisibility(View.GONE);
        vh.rl_focus.setVisibility(View.GONE);
        vh.tv_month.setText((position + 1) + "月");
        vh.rl_default.setVisibility(View.VISIBLE);
        vh.iv_venus.setImageResource(R.drawable.venus_no);
        vh.tv_head.setBackgroundColor(Color.parseColor("#cccccc"));
        vh.tv_foot.setBackgroundColor(Color.parseColor("#cccccc"));
        vh.tv_month.setTextColor(Color.parseColor("#cccccc"));
        // A null entry keeps the grey default look.
        if(list.get(position)!= null){
	        if ("Y".equals(list.get(position).getIsFinishFlag())) {
	            vh.iv_venus.setImageResource(R.drawable.venus_yes);
	            vh.tv_head.setBackgroundColor(context.getResources().getColor(R.color.venus_line_color));
	            vh.tv_foot.setBackgroundColor(context.getResources().getColor(R.color.venus_line_color));
	            vh.tv_month.setTextColor(Color.parseColor("#ff7c08"));
	        }
	        // Only the bonus values "500" and "1000" show a label, and getBonus must not return
	        // null here.
	        if (list.get(position).getBonus().equals("500")) {
	            vh.tv_bonus.setText("奖金500元");
	            vh.tv_bonus.setVisibility(View.VISIBLE);
	        } else if (list.get(position).getBonus().equals("1000")) {
	            vh.tv_bonus.setText("奖金1000元");
	            vh.tv_bonus.setVisibility(View.VISIBLE);
	        }
	        // month is one-based and position zero-based; when month is 0 no row matches, so no
	        // row is focused.
	        if (position == month - 1) {
	            vh.rl_default.setVisibility(View.GONE);
	            vh.rl_focus.setVisibility(View.VISIBLE);
	            vh.iv_focus.setImageResource(R.drawable.bonus);
	            vh.tv_focus.setText("" + continuousVenus);
	            // The focused layout has its own bonus label, filled by the same rule.
	            if (list.get(position).getBonus().equals("500")) {
	                vh.tv_bonus2.setText("奖金500元");
	                vh.tv_bonus2.setVisibility(View.VISIBLE);
	            } else if (list.get(position).getBonus().equals("1000")) {
	                vh.tv_bonus2.setText("奖金1000元");
	                vh.tv_bonus2.setVisibility(View.VISIBLE);
	            }
	        } 
        }
        
        return convertView;
    }

    class ViewHolder {
        TextView  tv_month;
        ImageView iv_venus;
        ImageView iv_focus;
        TextView  tv_bonus;
        TextView  tv_bonus2;
        RelativeLayout rl_default;
        RelativeLayout rl_focus;
        TextView tv_focus;
        TextView tv_foot;
        TextView tv_head;
    }
}

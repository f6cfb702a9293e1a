/*
 * Feeds the list of appointment callback results, with one AppAnswerResultVO per row showing
 * policy code, holder, appointment time and outcome. When the list is null, getCount is zero,
 * getItem returns null and getItemId returns -1.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.answer.AppAnswerResultVO;

import java.util.List;

public class AppCallbackResultAdapter extends BaseAdapter {

    private List<AppAnswerResultVO> list;
    private Context context;

    public AppCallbackResultAdapter(Context context, List<AppAnswerResultVO> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the data and calls notifyDataSetChanged so the list on screen updates.
     */
    public void refresh(List<AppAnswerResultVO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the element's hashCode rather than its position.
        return list != null ? list.get(position).hashCode() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null only when list is null, a case in which getCount is zero.
        View view = null;
        if (list != null) {
            ViewHolder holder;
            if(convertView==null){
            	holder=new ViewHolder();
            	 view = LayoutInflater.from(context).inflate(R.layout.app_callback_list_item, null);
            	 
            	 holder.sendCode = (TextView) view.findViewById(R.id.app_callback_send_code);
                 holder.holderName = (TextView) view.findViewById(R.id.app_callback_holder_name);
                 holder.callBackTime = (TextView) view.findViewById(R.id.app_callback_time);
                 holder.stateName = (TextView) view.findViewById(R.id.app_callback_state_name);
                 view.setTag(holder);
            }else{
            	view = convertView;
            	holder=(ViewHolder) view.getTag();
            	
            }
           
            holder.sendCode.setText(list.get(position).getPolicyCode());
            holder.holderName.setText("投保人：" + list.get(position).getHolderName());
            holder.callBackTime.setText("预约时间：" + list.get(position).getAnswerTime());
            // Only "Y" and "N" set the outcome text; any other value leaves the text the recycled
            // view last held.
            if ("Y".equals(list.get(position).getIsHandler())) {
                holder.stateName.setText("预约结果：成功");
            } else if ("N".equals(list.get(position).getIsHandler())) {
                holder.stateName.setText("预约结果：未成功");
            }
        }
        return view;
    }
    class ViewHolder{
    	 TextView sendCode ;
         TextView holderName;
         TextView callBackTime;
         TextView stateName;
    }
}

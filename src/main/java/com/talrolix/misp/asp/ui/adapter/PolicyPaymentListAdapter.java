/*
 * Shows policy payment records, one per row: the policy code, then the holder name, due date, fee
 * status name and actual premium due, each after a fixed label. The list given to the constructor
 * or to refresh is read directly by getView. Row views are reused through a ViewHolder stored as
 * the view tag.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPaymentVO;

import java.util.List;

public class PolicyPaymentListAdapter extends BaseAdapter{

    private Context context;
    private List<PolicyPaymentVO> list; //listData
    
    public PolicyPaymentListAdapter(Context ctx, List<PolicyPaymentVO> list) {
        this.context = ctx;
        this.list = list;
    }
    
    /**
     * 属性定义
    */
    class ViewHolder{
    	TextView policyCode;   //保单号
        TextView holderName; //投保人
        TextView dueTime; // 缴费日期
        TextView stateName;//缴费状态
        TextView policyPeriod;// 实际应缴
    }
    
    /**
     * Swaps the backing list and redraws; a null list makes the view show no rows.
     */
    public void refresh(List<PolicyPaymentVO> policyLists) {
    	this.list = policyLists;
    	notifyDataSetChanged();
    }
    
    
    /**
     * 重写baseadapter
     */
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return list != null? list.get(position) : null;//返回指定一项的数据
    }
    
    @Override
    public long getItemId(int position) {
        // The row id comes from the element's hashCode, so elements with equal hash codes share an
        // id; with no list the id is -1.
        return list != null? list.get(position).hashCode() : -1;//取列表项Id
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only for a freshly inflated row; recycled rows reuse the
        // lookups from their tag.
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.policy_payment_list_item, null);
            holder.policyCode = (TextView) convertView.findViewById(R.id.payment_policy_code);
            holder.holderName = (TextView) convertView.findViewById(R.id.payment_holder_name);
            holder.dueTime = (TextView) convertView.findViewById(R.id.payment_due_time);
            holder.stateName = (TextView) convertView.findViewById(R.id.payment_state);
            holder.policyPeriod = (TextView) convertView.findViewById(R.id.policy_period);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       
        // Every setter reads list directly, so getView relies on the list being non-null and
        // position being below getCount.
        holder.policyCode.setText(list.get(position).getPolicyCode());
        holder.holderName.setText("投保人："+list.get(position).getHolderName());
        holder.dueTime.setText("应缴日期："+list.get(position).getDueTime());
        holder.stateName.setText("缴费状态："+list.get(position).getFeeStatusName());
        // The text is a fixed label followed by the value; string concatenation turns a null
        // premium into the word null after the label.
        holder.policyPeriod.setText("实际应缴："+list.get(position).getActualPrem());//实际应缴
        return convertView;
    }
}

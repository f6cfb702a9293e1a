/*
 * Lists a customer's policies with state, policy code, product name and start and end dates. The
 * termination flag, fixed at construction, picks how dates are shown. When true, it uses
 * ready-made date strings from the VO. When false, it formats the VO's Date values as yyyy-MM-dd.
 * refresh swaps the list and redraws; getCount is zero while the list is null.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.PolicyListItemVO;

import java.util.Date;
import java.util.List;

/**
 * 保障信息适配器
 */
public class CustomerWarrantyLIstAdapter extends BaseAdapter {
    private Context mContext;
    private List<PolicyListItemVO> policyList;
    /**
     * Chooses between the VO's preformatted date strings (true) and formatting its Date fields
     * here (false).
     */
    private boolean termination;

    public CustomerWarrantyLIstAdapter(Context context, List<PolicyListItemVO> list, boolean terminationStatus) {
        mContext = context;
        policyList = list;
        termination = terminationStatus;
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refresh(List<PolicyListItemVO> list) {
        this.policyList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return policyList == null ? 0 : policyList.size();
    }

    @Override
    public Object getItem(int i) {
        return policyList == null ? 0 : policyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they shift after a refresh.
        return policyList == null ? 0 : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates once and caches the five text views in a tag for reuse by recycled rows.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.home_customer_detail_warranty_list, null);

            holder.warranty_state = (TextView) view.findViewById(R.id.warranty_state);
            holder.warranty_number = (TextView) view.findViewById(R.id.warranty_number);
            holder.warranty_name = (TextView) view.findViewById(R.id.warranty_name);
            holder.warranty_time = (TextView) view.findViewById(R.id.warranty_time);
            holder.accept_insurance_time = (TextView) view.findViewById(R.id.accept_insurance_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PolicyListItemVO policyVO = policyList.get(i);
        holder.warranty_state.setText(policyVO.getStateDesc());
        String policyState = policyVO.getState();
        // States "1" and "2" get one text color and every other state, null included, gets the
        // other; setting the color on each call keeps recycled rows from keeping a stale color.
        if ("1".equals(policyState) || "2".equals(policyState)) {
            holder.warranty_state.setTextColor(0xFFFC8320);
        } else {
            holder.warranty_state.setTextColor(0xFF282A23);
        }
        holder.warranty_number.setText(policyVO.getPolicyCode());
        holder.warranty_name.setText(policyVO.getProductName());
        // With termination set, the start and end views show the VO's date strings unchanged.
        if(termination){
        	holder.warranty_time.setText(policyVO.getValidDateStr());
            holder.accept_insurance_time.setText(policyVO.getEndDateStr());
        }else{
        	Date date = policyVO.getValidateDate();
            // The pattern gives a four-digit year, two-digit month and two-digit day joined by
            // hyphens; the end date goes through the same steps.
            CharSequence startTime = DateFormat.format("yyyy-MM-dd", date);
            holder.warranty_time.setText(startTime);
            date = policyVO.getEndDate();
            CharSequence endTime = DateFormat.format("yyyy-MM-dd", date);
            holder.accept_insurance_time.setText(endTime);
        }
        return view;
    }

    class ViewHolder {
        private TextView warranty_state;
        private TextView warranty_number;
        private TextView warranty_name;
        private TextView warranty_time;
        private TextView accept_insurance_time;

        ViewHolder() {
        }
    }
}

/*
 * Lists claim policies. Each row shows the policy code, the first item's product name as the main
 * product, and the remaining items as added text views. When vis is true a description is shown
 * instead of a checkbox. Otherwise a checkbox toggles an entry in the static isSelected map, keyed
 * by row position, and then calls the SelectBack callback. Because the map is static, all
 * instances share it and other code can read it through getIsSelected. The callback constructor
 * replaces it with a fresh map, which clears earlier selections.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyItemVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 理赔申请上送保单适配器
 */
public class ClaimPolicySelectAdapter extends BaseAdapter {
    Context context;
    List<ClaimPolicyVO> list;
    /**
     * Keyed by row index, so a selection stays with the position and not with the policy if the
     * list is reordered.
     */
    private static HashMap<Integer, Boolean> isSelected;
    SelectBack mCallback;
    boolean vis = false;

    /**
     * This constructor sets neither the map nor the callback; with vis true, getView never touches
     * either one.
     */
    public ClaimPolicySelectAdapter(Context context, List<ClaimPolicyVO> list, boolean vis) {
        this.context = context;
        this.list = list;
        this.vis = vis;
    }

    /**
     * Creates a new shared map before initDate fills it with an unchecked entry for every row.
     */
    public ClaimPolicySelectAdapter(Context context, List<ClaimPolicyVO> list, SelectBack mCallback) {
        this.context = context;
        this.list = list;
        this.mCallback = mCallback;
        ClaimPolicySelectAdapter.isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // Each position starts unchecked; positions added later by reFresh get an unchecked entry
        // there.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public void reFresh(List<ClaimPolicyVO> mlist) {
        this.list = mlist;
        // Only missing keys are added. Going from 3 rows with row 1 checked to 5 rows adds keys 3
        // and 4 as false and keeps row 1 checked; keys beyond a shorter list are kept.
        if (isSelected != null && mlist != null) {
            for (int i = 0; i < mlist.size(); i++) {
                if (!isSelected.containsKey(i)) {
                    isSelected.put(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? Integer.valueOf(0) : (Serializable) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the policy's hashCode.
        return list == null ? 0 : list.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClaimPolicyVO claimPolicyVO = list.get(position);
        Viewholder holder;
        if (convertView == null) {
            holder = new Viewholder();
            convertView = LayoutInflater.from(context).inflate(R.layout.policy_choice_item, null);
            holder.policyCode = (TextView) convertView.findViewById(R.id.policy_code);
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.select = (CheckBox) convertView.findViewById(R.id.claim_select);
            holder.policyDesc = (TextView) convertView.findViewById(R.id.policy_desc);
            holder.additional = (LinearLayout) convertView.findViewById(R.id.additional);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        String policyCode = claimPolicyVO.getPolicyCode();
        holder.policyCode.setText(policyCode);
        List<ClaimPolicyItemVO> policyItemList = claimPolicyVO.getPolicyItemList();
        // A recycled row still holds the additional products of the policy it showed before, so
        // they are cleared first.
        if (holder.additional.getChildCount() > 0) {
            holder.additional.removeAllViews();
        }
        // Index 0 fills the main product name and each later index appends one text view. An empty
        // item list leaves the product name as it was.
        for (int i = 0; i < policyItemList.size(); i++) {
            TextView additionalitem = (TextView) LayoutInflater.from(context).inflate(R.layout.policy_additionalitem,
                    null);
            //  主险产品名称
            if (i < 1) {
                holder.productName.setText(policyItemList.get(i).getProductName());
            } else {
                additionalitem.setText(policyItemList.get(i).getProductName());
                holder.additional.addView(additionalitem);
            }
        }
        if (vis) {
            holder.select.setVisibility(View.GONE);
            holder.policyDesc.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.VISIBLE);
            holder.policyDesc.setVisibility(View.GONE);
            // Stores the row index on the checkbox, so the click callback can read it from the
            // view it receives.
            holder.select.setTag(position);
            holder.select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unboxing requires an entry for this position, which initDate or reFresh put
                    // in place for each row index.
                    if (isSelected.get(position)) {
                        isSelected.put(position, false);
                        ClaimPolicySelectAdapter.setIsSelected(isSelected);
                    } else {
                        isSelected.put(position, true);
                        ClaimPolicySelectAdapter.setIsSelected(isSelected);
                    }
                    // The callback runs after the map is updated, so the host sees the new state.
                    mCallback.click(v);
                }
            });
            // The check state is applied through setChecked. Since the listener is a click
            // listener and not a checked-change one, this does not toggle the map again.
            holder.select.setChecked(getIsSelected().get(position));
        }
        return convertView;
    }

    /**
     * Lets other code read the shared selections by row index.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ClaimPolicySelectAdapter.isSelected = isSelected;
    }

    /**
     * Subviews of a policy_choice_item row.
     */
    class Viewholder {
        public TextView policyCode;
        public TextView productName;
        public LinearLayout additional;
        public CheckBox select;
        public TextView policyDesc;
    }

    /**
     * Implemented by the host. It receives the clicked checkbox after its selection is stored.
     */
    public interface SelectBack {
        void click(View v);

    }
}

/*
 * Shows claim-problem records as list rows. A caller hands a list to refresh, which swaps the
 * backing list and asks the widget to redraw. getView then binds one record's apply date, names,
 * inspect number and problem summary to a recycled row. Until refresh runs the list is null and
 * getCount reports zero, so no rows are requested.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimProblemItemVO;

import java.util.List;

public class ClaimProblemListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list by reference, so later edits to that list appear only after another
     * refresh or notifyDataSetChanged.
     */
    private List<ClaimProblemItemVO> list;

    public ClaimProblemListAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<ClaimProblemItemVO> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id names a slot, not a record, and changes meaning
        // after each refresh.
        return list == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no row to recycle, the layout is inflated once and its five text views are cached
        // in a ViewHolder set as the row tag, so reused rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.claim_problem_item, null);
            viewHolder = new ViewHolder();
            viewHolder.timeYear = (TextView) convertView.findViewById(R.id.time_year);
            viewHolder.applyName = (TextView) convertView.findViewById(R.id.accdient_name);
            viewHolder.claimName = (TextView) convertView.findViewById(R.id.claim_name);
            viewHolder.notificationCode = (TextView) convertView.findViewById(R.id.notification_code);
            viewHolder.problemDesc = (TextView) convertView.findViewById(R.id.problem_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The list is non-null here because the widget only asks for positions below getCount.
        ClaimProblemItemVO vo = list.get(position);
        String time = vo.getClaimApplyDate();
        String claimName = vo.getAccidentName();
        String applyName = vo.getApplyName();
        String notification = vo.getInspectNo();
        String problem = vo.getProblemSummary();
        // Every field is set on each call, so a recycled row never keeps text from an earlier
        // record; the accident name goes to the claim_name view.
        viewHolder.timeYear.setText(time);
        viewHolder.applyName.setText(applyName);
        viewHolder.claimName.setText(claimName);
        viewHolder.notificationCode.setText(notification);
        viewHolder.problemDesc.setText(problem);
        return convertView;
    }

    /**
     * Caches one row's text views; it lives in the row's tag between getView calls.
     */
    class ViewHolder {
        private TextView timeYear;
        private TextView applyName;
        private TextView claimName;
        private TextView notificationCode;
        private TextView problemDesc;

    }
}

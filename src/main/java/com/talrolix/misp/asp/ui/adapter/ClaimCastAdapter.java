/*
 * Shows a list of ClaimCaseVO records as rows in a list widget, with one inflated claim_case_item
 * row per record. Each row's subviews are looked up once and kept in a ViewHolder stored as the
 * view's tag, so recycled rows skip the findViewById calls. The list comes from the two-argument
 * constructor or from reFresh, which replaces it and notifies observers so the widget redraws. A
 * null list counts as zero rows.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 理赔查询首页适配器
 */
public class ClaimCastAdapter extends BaseAdapter {

    private Context context;
    private List<ClaimCaseVO> claimcaseList;

    /**
     * Leaves the list null, so the widget shows no rows until reFresh supplies one.
     */
    public ClaimCastAdapter(Context context) {
        this.context = context;
    }

    public ClaimCastAdapter(List<ClaimCaseVO> claimcaseList, Context context) {
        this.claimcaseList = claimcaseList;
        this.context = context;
    }

    /**
     * Keeps the given list reference and tells the attached widget to re-query getCount and
     * getView; passing null empties the view.
     */
    public void reFresh(List<ClaimCaseVO> claimCaseList) {
        this.claimcaseList = claimCaseList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A zero count keeps the widget from calling getView, so getView can index the list
        // without a null check.
        return claimcaseList == null ? 0 : claimcaseList.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns an Integer 0 rather than null; otherwise the record is cast to
        // Serializable.
        return claimcaseList == null ? Integer.valueOf(0) : (Serializable) claimcaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the record's hashCode, so two equal records can yield the same id.
        return claimcaseList == null ? 0 : claimcaseList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its subviews cached in a holder; a recycled row gets the
        // holder back from its tag.
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the XML are not
            // taken from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.claim_case_item, null);
            viewHolder = new ViewHolder();
            viewHolder.timeyear = (TextView) convertView.findViewById(R.id.time_year);
            viewHolder.timedes = (TextView) convertView.findViewById(R.id.time_des);
            viewHolder.accdientname = (TextView) convertView.findViewById(R.id.accdient_name);
            viewHolder.claimname = (TextView) convertView.findViewById(R.id.claim_name);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.casenumber = (TextView) convertView.findViewById(R.id.claim_case_number);
            viewHolder.posterCard = (ImageView) convertView.findViewById(R.id.poster);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClaimCaseVO myClaim_ListCaseVO = claimcaseList.get(position);
        boolean showPosterFlag = myClaim_ListCaseVO.isShowPosterFlag();
        // Both branches set visibility, because a recycled row could still have the poster state
        // of the record it showed before.
        if (showPosterFlag) {
            viewHolder.posterCard.setVisibility(View.VISIBLE);
        } else {
            viewHolder.posterCard.setVisibility(View.GONE);
        }
        String acceptNo = myClaim_ListCaseVO.getAcceptNo();
        String applyName = myClaim_ListCaseVO.getApplyName();
        String applyTime = myClaim_ListCaseVO.getApplyTime();
        long caseStatus = myClaim_ListCaseVO.getCaseStatus();
        String caseStatusDesc = myClaim_ListCaseVO.getCaseStatusDesc();

        String insuredName = myClaim_ListCaseVO.getInsuredName();
        // Splits the apply time after its tenth character: "YYYY-MM-DD hh:mm" puts "YYYY-MM-DD" in
        // the year view and the trimmed "hh:mm" in the time view. Null, empty or values of ten
        // characters or fewer leave both texts as they were.
        if (!TextUtils.isEmpty(applyTime) && applyTime.length() > 10) {
            viewHolder.timeyear.setText(applyTime.substring(0, 10));
            viewHolder.timedes.setText(applyTime.substring(10).trim());
        }
        viewHolder.accdientname.setText(applyName);
        viewHolder.claimname.setText(insuredName);
        viewHolder.status.setText(caseStatusDesc);
        viewHolder.casenumber.setText(acceptNo);
        return convertView;
    }

    /**
     * Caches the seven subviews of one claim_case_item row.
     */
    class ViewHolder {
        TextView timedes;
        TextView timeyear;
        TextView accdientname;
        TextView claimname;
        TextView status;
        TextView casenumber;
        ImageView posterCard;
    }
}

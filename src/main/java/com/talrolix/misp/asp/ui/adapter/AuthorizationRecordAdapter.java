/*
 * Feeds the list of interview authorization records, showing start and end times, the authorizer
 * and the authorized person for each InterviewAuthVO. Each row's cancel area is shown only when
 * the record's flag is "Y". Its button calls CancelAuthBackListener.cancelAuth, which receives no
 * position or record from this adapter.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthVO;

import java.util.List;

public class AuthorizationRecordAdapter extends BaseAdapter {
    private Context context;
    private List<InterviewAuthVO> list;
    private CancelAuthBackListener mCancel;

    public AuthorizationRecordAdapter(Context context, List<InterviewAuthVO> list, CancelAuthBackListener mCancel) {
        this.mCancel = mCancel;
        this.context = context;
        this.list = list;
    }

    public void refrsh(List<InterviewAuthVO> list) {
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
        // The row id is the element's hashCode rather than its position.
        return list == null ? 0 : list.get(position).hashCode();
    }

    @Override
    public View getView(int postiton, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.facetalk_authorzation_item, null);
            vh = new ViewHolder();
            vh.startTime = (TextView)convertView.findViewById(R.id.start_time);
            vh.endTime = (TextView)convertView.findViewById(R.id.end_time);
            vh.certigier = (TextView)convertView.findViewById(R.id.certigier_value);
            vh.passivityCertigier = (TextView)convertView.findViewById(R.id.passivity_certigier_value);
            vh.cancel = (Button)convertView.findViewById(R.id.bt_cancel);
            vh.cancelLayout = (RelativeLayout)convertView.findViewById(R.id.rel_cancel);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
        }

        InterviewAuthVO InterviewAuthVO = list.get(postiton);
        vh.startTime.setText("开始时间 " + InterviewAuthVO.getStartTime());
        vh.endTime.setText("结束时间 " + InterviewAuthVO.getEndTime());
        vh.certigier.setText(InterviewAuthVO.getAuthorizerName());
        vh.passivityCertigier.setText(InterviewAuthVO.getAuthorizedName());

        // Visibility is set on both branches because the view may be recycled from a row with the
        // opposite flag.
        if ("Y".equals(InterviewAuthVO.getIsDisplayCancelBtn())) {
            vh.cancelLayout.setVisibility(View.VISIBLE);
        } else {
            vh.cancelLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind; it calls mCancel without checking it for null.
        vh.cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCancel.cancelAuth();
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView startTime;
        private TextView endTime;
        private TextView certigier;
        private TextView passivityCertigier;
        private Button cancel;
        private RelativeLayout cancelLayout;
    }

    /**
     * Implemented by the screen that owns the list to handle a cancel tap.
     */
    public interface CancelAuthBackListener {
        public void cancelAuth();
    }

}

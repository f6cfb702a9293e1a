/*
 * Shows a read-only list of a referrer's details taken from the fragment arguments, or a no-data
 * image when no arguments were set. newInstance stores the bundle. onCreateView inflates the
 * layout and runs initView, which reads the RecommendInfo under "recommendInfo" and calls addView
 * once per field to append a title/value row. addView depends on refererInfoLayout, which initView
 * looks up before any row is added.
 */
package com.talrolix.misp.asp.ui.recruits.infochange.referrer;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.RecommendInfo;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;

public class RefererInfoFragment extends AbsFragment {

    private View view;
    private LinearLayout refererInfoLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against
        // container. The view is kept in a field because initView looks up its controls through
        // it.
        view = inflater.inflate(R.layout.fragment_referer_info, null);
        initView();
        return view;
    }

    @Override
    public void onServerMessage(Message msg) {

    }

    /**
     * 初始化控件
     */
    private void initView() {
        /**返回的推荐人信息*/
        refererInfoLayout = (LinearLayout) view.findViewById(R.id.referer_info_layout);
        ImageView noDataImage = (ImageView) view.findViewById(R.id.referer_info_nodata);

        Bundle bundle = getArguments();

        // A null bundle means the fragment was created without arguments, so the rows container is
        // hidden, the placeholder image is shown and no rows are added.
        if (bundle == null) {
            refererInfoLayout.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            // The key must match the one SetRefererActivity uses when it puts the record. Rows
            // appear in the order of the calls below.
            RecommendInfo recommendInfo = (RecommendInfo) bundle.get("recommendInfo");

            /**推荐人姓名*/
            addView("推荐人姓名",recommendInfo.getRecommendName());
            /**推荐人证件号*/
            addView("推荐人证件号",recommendInfo.getRecommendCode());
            /**所属机构*/
            addView("所属机构",recommendInfo.getRecommendOrganName());
            /**营销服务部*/
            addView("营销服务部",recommendInfo.getRecommendDeptName());
            /**营销服务部代码*/
            addView("营销服务部代码",recommendInfo.getRecommendDeptId());
        }
    }

    /**
     * The bundle is stored as fragment arguments so it is still available after the fragment is
     * re-created, and initView reads it back from there.
     */
    public static Fragment newInstance(Bundle bundle){
        Fragment fg = new RefererInfoFragment();
        fg.setArguments(bundle);
        return fg;
    }

    /**
     * 添加View
     */
    private void addView(String title, String value) {
        // Each call inflates a fresh copy of the shared row layout and fills its label and value,
        // so five calls give five rows.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(RefererInfoFragment.this.getActivity()).
                inflate(R.layout.insurance_deter_child_row, null);
        TextView titleText = (TextView) layout.findViewById(R.id.deter_row_title_text_name);
        TextView valueText = (TextView) layout.findViewById(R.id.deter_row_title_title_value);
        titleText.setText(title);
        valueText.setText(value);
        refererInfoLayout.addView(layout);
    }
}

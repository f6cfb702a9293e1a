/*
 * Binds insurance policy records to rows showing due time, premium, holder name, state, product
 * name, send code and a dual-record marker, plus a row of action buttons built from each record's
 * button list. Each button's view id comes from its buttonId. On click, an enabled button opens a
 * screen chosen by that id and passes policy id, policy code, typeId and image state as extras,
 * while a disabled button shows its unclickable description in a toast. The button with id 5 asks
 * for confirmation first, then hands the policy code and row position to the RequestCallBack.
 * typeId is set at construction; it is forwarded to the opened screens and, when it is "1",
 * changes the send-code label.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsureButtonVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerReturnActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureQuestionActivity;
import com.talrolix.misp.asp.ui.sell.insure.PictureUploadActivity;
import com.talrolix.misp.asp.ui.sell.insure.PolicyReturnListActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;

import java.util.List;

public class InsureManagerAdapter extends BaseAdapter {
    /*
     * 需要双录标志
     */
    private final static String DOUBLE_RECORD_STATE = "Y";

    /**
     * Held by reference; null or empty gives zero rows.
     */
    private List<InsuranceInfoVO> insuranceVOList;

    /**
     * Set only by the four-argument constructor and called only from the confirmation dialog of
     * the button with id 5.
     */
    private RequestCallBack mCallback;

    private Context context;

    /**
     * Forwarded as an extra to the screens opened by ids 1, 3 and 4, and checked against "1" to
     * pick the send-code label.
     */
    private String typeId;

    private TextView mTvDoublerecord;

    /**
     * With this constructor the list stays null and the adapter shows no rows until refreshData is
     * called.
     */
    public InsureManagerAdapter(Context context) {
        this.context = context;
    }

    public InsureManagerAdapter(Context context, List<InsuranceInfoVO> insuranceVOList) {
        this.context = context;
        this.insuranceVOList = insuranceVOList;
    }

    public InsureManagerAdapter(Context context, List<InsuranceInfoVO> insuranceVOList, String typeId) {
        this.context = context;
        this.insuranceVOList = insuranceVOList;
        this.typeId = typeId;
        LogUtil.debug(getClass(), "  fragmentState  " + typeId);
    }

    public InsureManagerAdapter(Context context, List<InsuranceInfoVO> insuranceVOList, String typeId,
            RequestCallBack callback) {
        this.context = context;
        this.insuranceVOList = insuranceVOList;
        this.typeId = typeId;
        mCallback = callback;
        LogUtil.debug(getClass(), "  fragmentState  " + typeId);
    }

    /**
    * 刷新数据，重新加载
    * 
    * @param insuranceVOList
    * void
    */
    public void refreshData(List<InsuranceInfoVO> insuranceVOList) {
        // Replaces the list reference without copying it, then redraws.
        this.insuranceVOList = insuranceVOList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return insuranceVOList != null && insuranceVOList.size() > 0 ? insuranceVOList.size() : 0;
    }

    @Override
    public InsuranceInfoVO getItem(int position) {
        return insuranceVOList != null && insuranceVOList.size() > 0 ? insuranceVOList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the element's hashCode rather than its position.
        return insuranceVOList != null && insuranceVOList.size() > 0 ? insuranceVOList.get(position).hashCode() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and its views are looked up only when no recycled view is offered;
        // otherwise the ViewHolder is taken back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.insure_manager_item, null);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) convertView.findViewById(R.id.insure_time);
            viewHolder.name = (TextView) convertView.findViewById(R.id.holder_name);
            viewHolder.prem = (TextView) convertView.findViewById(R.id.prem);
            viewHolder.stateDesc = (TextView) convertView.findViewById(R.id.state);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.tv_takephoto_tag = (TextView) convertView.findViewById(R.id.tv_takephoto_tag);
            viewHolder.tv_receipt_tag = (TextView) convertView.findViewById(R.id.tv_receipt_tag);
            viewHolder.send_code = (TextView) convertView.findViewById(R.id.send_code);
            viewHolder.sendCodeText = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.buttonGroup = (LinearLayout) convertView.findViewById(R.id.manager_button_group);
            viewHolder.doubleRecordState = (TextView) convertView.findViewById(R.id.tv_doublerecord);
            convertView.setTag(viewHolder);

        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every text field is set on each bind so that a recycled row shows nothing from its
        // previous record.
        final InsuranceInfoVO insuranceInfoVO = insuranceVOList.get(position);
        viewHolder.time.setText(insuranceInfoVO.getDueTime());// 设置保单时间
        viewHolder.prem.setText("￥" + insuranceInfoVO.getPremSum());
        viewHolder.productName.setText(insuranceInfoVO.getProductName());
        viewHolder.stateDesc.setText(insuranceInfoVO.getState());
        viewHolder.name.setText(insuranceInfoVO.getRealName());// 投保人名称设置
        // The photo and receipt tags are hidden on every bind and are not shown anywhere in this
        // adapter.
        viewHolder.tv_receipt_tag.setVisibility(View.GONE);
        viewHolder.tv_takephoto_tag.setVisibility(View.GONE);
        viewHolder.send_code.setText(insuranceInfoVO.getSendCode());
        // 双录标志
        if (DOUBLE_RECORD_STATE.equals(insuranceInfoVO.getNeedDualRecord()))
        	viewHolder.doubleRecordState.setVisibility(View.VISIBLE);
        else
        	viewHolder.doubleRecordState.setVisibility(View.GONE);
        // 设置快递单号或建议书号
        if (typeId != null && typeId.equals("1")) {// 若typeId等于1，显示“建议书号”
            // The label changes only when typeId is "1"; otherwise it keeps the layout's text.
            // Because typeId is fixed for the adapter, every row gets the same label.
            viewHolder.sendCodeText.setText("建议书号");
        }

        // Captured as final so the confirmation callback for id 5 can send it.
        final String policyCode = insuranceInfoVO.getPolicyCode();
        List<InsureButtonVO> buttonList = insuranceInfoVO.getButtonList();
        viewHolder.buttonGroup.setVisibility(View.GONE);
        // Clearing first stops a recycled row from keeping the previous record's buttons and
        // dividers in addition to the new ones.
        viewHolder.buttonGroup.removeAllViews();// 按钮的个数不定，这里的移除是必须的
        if (buttonList != null && buttonList.size() > 0) {
            viewHolder.buttonGroup.setVisibility(View.VISIBLE);
            for (final InsureButtonVO buttonVO : buttonList) {
                TextView button = new TextView(context);
                LinearLayout.LayoutParams textlayoutParams = new LinearLayout.LayoutParams(
                        0, 98, 1);// 权重为1，默认三列平均分布
                button.setLayoutParams(textlayoutParams);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundResource(R.drawable.selector_background_btn);
                // The text colour marks enabled and disabled buttons; a disabled button still
                // receives clicks so it can show its reason.
                if (buttonVO.getClickable()) {
                    button.setTextColor(Color.parseColor("#ff7300"));
                }
                else {
                    button.setTextColor(Color.parseColor("#838382"));
                }
                button.setText(buttonVO.getButtonName());
                // buttonId must be a numeric string, or Integer.valueOf throws
                // NumberFormatException. The click switch reads this id back, so only ids 1 to 5
                // do anything when clicked.
                button.setId(Integer.valueOf(buttonVO.getButtonId()));
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (buttonVO.getClickable()) {
                            // Id 1 opens picture upload with operateId "01". Id 2 opens the
                            // question screen, sending the send code under the "policyId" key. Id
                            // 3 opens the return list. Id 4 opens online return visit with
                            // operateId "04". Id 5 asks the user to confirm delivery.
                            switch (v.getId()) {
                                case 1:
                                    Intent intent = new Intent(context, PictureUploadActivity.class);
                                    intent.putExtra("policyId", insuranceInfoVO.getPolicyId());
                                    intent.putExtra("TitleName", "拍照上传");
                                    intent.putExtra("typeId", typeId);
                                    intent.putExtra("imageState", insuranceInfoVO.getImageState());
                                    intent.putExtra("operateId", "01");
                                    context.startActivity(intent);
                                    break;
                                case 2:
                                    Intent intent3 = new Intent(context, InsureQuestionActivity.class);
                                    intent3.putExtra("policyId", insuranceInfoVO.getSendCode());
                                    context.startActivity(intent3);
                                    break;
                                case 3:
                                    Intent intent1 = new Intent(context, PolicyReturnListActivity.class);
                                    intent1.putExtra("typeId", typeId);
                                    intent1.putExtra("policyId", insuranceInfoVO.getPolicyId());
                                    intent1.putExtra("policyCode", insuranceInfoVO.getPolicyCode());
                                    intent1.putExtra("imageState", insuranceInfoVO.getImageState());
                                    context.startActivity(intent1);
                                    break;
                                case 4:
                                    Intent intent2 = new Intent(context, InsureManagerReturnActivity.class);
                                    intent2.putExtra("TitleName", "在线回访");
                                    intent2.putExtra("typeId", typeId);
                                    intent2.putExtra("operateId", "04");
                                    intent2.putExtra("policyId", insuranceInfoVO.getPolicyId());
                                    intent2.putExtra("policyCode", insuranceInfoVO.getPolicyCode());
                                    context.startActivity(intent2);
                                    break;
                                case 5:
                                    // 收件
                                    CusAlertDialogUtil.customerAlert(context, "保单已确认送达？",
                                            "确定", "取消", new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // The position goes along with the code so the owner
                                                    // can tell which row the confirmed delivery belongs
                                                    // to.
                                                    mCallback.request(policyCode, position);

                                                }
                                            }, null);
                                    break;
                            }
                        }
                        else {// 不可点击
                            ToastUtil.showLongToast(context, buttonVO.getUnclickDesc());
                        }

                    }
                });
                // A hidden button and its divider are both skipped, so they leave no gap. Example:
                // three buttons with one hidden give two weight-1 buttons that split the width
                // evenly after two 1-pixel dividers, one of which trails the last button.
                if (buttonVO.getButtonVisible()) {
                    viewHolder.buttonGroup.addView(button);//是否显示
                }

                // A 1-pixel-wide divider that spans the group's full height.
                View view = new View(context);
                LinearLayout.LayoutParams viewlayoutParams = new LinearLayout.LayoutParams(
                        1, LinearLayout.LayoutParams.MATCH_PARENT);// 按钮之间的分隔线
                view.setLayoutParams(viewlayoutParams);
                view.setBackgroundColor(Color.parseColor("#d2d2d2"));
                if (buttonVO.getButtonVisible()) {
                    viewHolder.buttonGroup.addView(view);// 是否显示
                }
            }
        }
        else {
            viewHolder.buttonGroup.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stored as each row's tag so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView time;// 时间
        TextView prem;
        TextView name;// 投保人
        TextView send_code;
        TextView stateDesc;
        TextView productName;
        TextView doubleRecordState;// 双录标记
        TextView sendCodeText;// 真想显示的是发送保单记录号还是建议书号
        TextView tv_takephoto_tag;
        TextView tv_receipt_tag;
        LinearLayout buttonGroup;
    }

    /**
     * Converts dp to pixels using the screen density and rounds to the nearest pixel. Example: 3
     * dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Implemented by the adapter's owner and called with the policy code and row position after
     * the user confirms delivery.
     */
    public interface RequestCallBack {
        public void request(String policyCode, int position);
    }

}

/*
 * Shows the details of the claim case whose acceptNo arrives in the launching Intent. onCreate
 * binds the views, then sends request "7030" with that acceptNo and requestType "0" through
 * HttpClient while a progress dialog is shown. onServerMessage closes the dialog and casts msg.obj
 * to ClaimCaseDetailResponseVO. On code "200" it appends a header and row views for each returned
 * group to claimlinear, then shows or hides the poster button according to the "showPoster" extra.
 * buttonClick forwards applicant and agent fields of the stored response to ClaimPosterActivity.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseDetailResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明 理赔明细
 */
public class ClaimDetailsActivity extends AbsActivity {

    /**
     * Assigned in onServerMessage and read later by buttonClick.
     */
    private ClaimCaseDetailResponseVO responseVO;
    private String acceptNo;
    private LinearLayout claimlinear;
    private LinearLayout buttonLayout;

    List<RowVO> insurerowVO = new ArrayList<RowVO>();
    List<RowVO> acceptrowVO = new ArrayList<RowVO>();
    List<RowVO> backrowVO = new ArrayList<RowVO>();

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed first, so it goes away even when the message carries no
        // data or an error code.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            responseVO = (ClaimCaseDetailResponseVO) msg.obj;
            if (responseVO != null) {
                // The code is compared as the string "200". For any other code, only a toast with
                // the server message appears, and only when that message is non-empty. No rows are
                // built in that case.
                if ("200".equals(responseVO.getCode())) {
                    List<RowGroupVO> rowGroupList = responseVO.getRowGroupList();
                    // Groups are appended to claimlinear in the order returned. Views are only
                    // added here, never removed.
                    for (int i = 0; i < rowGroupList.size(); i++) {
                        final RowGroupVO groupVO = rowGroupList.get(i);
                        createLayout(groupVO);
                    }
                    // The extra defaults to false when absent, so the poster button is then
                    // hidden.
                    boolean showPoster = getIntent().getBooleanExtra("showPoster", false);
                    showPoster(showPoster);
                }else {
                    if(!TextUtils.isEmpty(responseVO.getMessage())) {
                        ToastUtil.showShortToast(this, responseVO.getMessage());
                    }
                }
            }
        }
    }

    private void showPoster(boolean showPoster) {
        if (showPoster) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the space the button layout would take.
            buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_details_activity);
        // acceptNo must be read before initData, which puts it into the request.
        this.acceptNo = getIntent().getStringExtra("acceptNo");
        initView();
        initData();

    }

    private void initData() {
        // This progress dialog stays open until onServerMessage closes it.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("acceptNo", this.acceptNo);
        requestVO.put("requestType", "0");
        HttpClient.requestTextSetUser(this, requestHandler, "7030", requestVO);
    }

    private void initView() {
        //title
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("理赔明细");
        title.setBackBtnVisible();

        this.claimlinear = (LinearLayout) findViewById(R.id.claim_details);
        Button btSave = (Button) findViewById(R.id.bt_singlebutton);
        buttonLayout = (LinearLayout) findViewById(R.id.line_button);
        btSave.setText("生成海报");
    }

    /**
     * Every value comes from responseVO, so this depends on a response having been stored. The
     * payout amount is taken from getClaimData.
     */
    public void buttonClick(View view) {
        Intent intent = new Intent(this, ClaimPosterActivity.class);
        intent.putExtra("applyName", responseVO.getApplySurname());
        intent.putExtra("applyGender", responseVO.getApplyGender());
        intent.putExtra("payAmount", responseVO.getClaimData());
        intent.putExtra("agentName", responseVO.getAgentName());
        intent.putExtra("agentTel", responseVO.getAgentPhone());
        intent.putExtra("agentQuality", responseVO.isAgentQuality());
        startActivity(intent);
    }

    /**
     * Adds an optional grey header for the group title, followed by one view per non-null row. A
     * null group or a null row list adds nothing.
     */
    void createLayout(RowGroupVO baseInfolist) {
        if (null != baseInfolist) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            List<RowVO> rowVOs = baseInfolist.getRows();
            if (null != rowVOs) {
                if (baseInfolist.getGroupTitle() != null) {
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(params);//插入布局的title
                    textView.setText(baseInfolist.getGroupTitle());
                    textView.setTextSize(14);
                    textView.setPadding(30, 36, 10, 24);
                    textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(Color.parseColor("#959595"));
                    claimlinear.addView(textView);
                }
                for (RowVO rowVO : rowVOs) {
                    if (null != rowVO) {
                        // A row named "M" or "F" becomes a highlighted banner from getRowLinear2.
                        // Every other row, including one with a null name, becomes a name/value
                        // pair from getRowLinear.
                        if (((rowVO.getRowName()) != null) && (rowVO.getRowName().equals("M") || (rowVO.getRowName().equals("F")))) {
                            claimlinear.addView(getRowLinear2(rowVO));
                        } else {
                            claimlinear.addView(getRowLinear(rowVO));
                        }

                    }

                }
            }
        }
    }

    LinearLayout getRowLinear(RowVO rowVO) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.insurance_deter_child_row, null);
        TextView textName = (TextView) linearLayout.findViewById(R.id.deter_row_title_text_name);
        TextView textValue = (TextView) linearLayout.findViewById(R.id.deter_row_title_title_value);
        textName.setText(rowVO.getRowName());
        textValue.setText(rowVO.getRowValue());
        return linearLayout;
    }

    /**
     * Only the row value is shown as text. The name only picks the icon: "M" gives the insured
     * drawable and "F" gives the holder drawable.
     */
    TextView getRowLinear2(RowVO rowVO) {
        TextView title = new TextView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(layoutParams);
        title.setBackgroundColor(Color.parseColor("#fffbf3"));
        Drawable drawable;
        if (rowVO.getRowName().equals("M")) {
            drawable = getResources().getDrawable(
                    R.drawable.insure_cusinfo_insured);
        } else {
            drawable = getResources().getDrawable(
                    R.drawable.insure_cusinfo_hoder);
        }
        drawable.setBounds(30, 0, 0, 0);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(35, 30, 14, 30);
        title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                null);
        title.setCompoundDrawablePadding(25);
        title.setText(rowVO.getRowValue());
        title.setTextColor(Color.parseColor("#666666"));
        return title;

    }
}

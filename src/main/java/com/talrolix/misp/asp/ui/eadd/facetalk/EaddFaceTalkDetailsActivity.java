/*
 * Shows one trainee's interview details and, when opened from the pending list, collects the
 * interview result. onCreate reads the "flag" extra. For WaitFaceTalkFragment, fromData fills the
 * screen from an InterviewCheckResponseVO passed in the intent. For AlreadyFaceTalkFragment, the
 * result inputs are hidden and initData asks service "7069" for details by certiCode.
 * onServerMessage tells the two kinds of reply apart by type: a details reply fills the info rows
 * and record list, while a MapResponseVO is the reply to a submit. The bottom button either
 * submits the result through "7070" or opens FaceTalkSignatureActivity, chosen by its current
 * label.
 */
package com.talrolix.misp.asp.ui.eadd.facetalk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.DataEntryRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewCheckResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewDetailVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewDetailsResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewInfoVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewResultRequestVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.adapter.FaceTalkPlanAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeListView;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.List;

/**
 * 面谈详情
 */
public class EaddFaceTalkDetailsActivity extends AbsActivity {

    private Button nextStepBt;

    private LinearLayout studentInfoLayout;

    /**
     * Holds the interview opinion text; picking a result radio prefills it, and it must not be
     * empty when the button is pressed.
     */
    private EditText faceTalkIdae;// 面谈意见

    private SupportSizeListView faceTalkRecordLv;

    private TextView faceTalkRecord;

    private FaceTalkPlanAdapter adapter;

    private RadioGroup radioGroup;

    private RadioButton passButton;

    private RadioButton unPassButton;

    private LinearLayout resultLayout;

    /**
     * Set only by fromData; submit and the signing step read its interviewId and related fields.
     */
    private InterviewCheckResponseVO responseVO;

    private InterviewDetailsResponseVO detailsResponseVO;

    private InterviewDetailVO interviewDetail;

    /**
     * "1" means pass and "2" means fail; it is sent as the interview result.
     */
    private String resultFlag;// 面谈结果标识

    /**
     * "2" sends a passed result on to the signing screen; "1" submits directly.
     */
    private String nextFlag;// 面谈下一步标识

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            // Both requests reply through the same handler, so the runtime type of the reply shows
            // which one answered.
            if (msg.obj instanceof InterviewDetailsResponseVO) {
                detailsResponseVO = (InterviewDetailsResponseVO) msg.obj;
                if (detailsResponseVO != null) {
                    if ("200".equals(detailsResponseVO.getCode())) {
                        List<InterviewInfoVO> infoVoList = detailsResponseVO.getInterviewInfoVoList();
                        // Rows are added to studentInfoLayout in this fixed order, using the same
                        // labels as fromData.
                        addView("学员", detailsResponseVO.getPreAgentName());
                        addView("手机号", detailsResponseVO.getCellPhone());
                        addView("证件号码", detailsResponseVO.getCertiCode());
                        addView("申请职级", detailsResponseVO.getApplyGradeName());
                        addView("推荐人", detailsResponseVO.getRecommendName());
                        // With no interview records, the header and the list are both hidden.
                        if (infoVoList != null && infoVoList.size() > 0) {
                            faceTalkRecord.setVisibility(View.VISIBLE);
                            adapter.refresh(infoVoList);
                        } else {
                            faceTalkRecord.setVisibility(View.GONE);
                            faceTalkRecordLv.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showLongToast(this, detailsResponseVO.getMessage());
                    }
                }
            } else if (msg.obj instanceof MapResponseVO) {
                MapResponseVO responseVO = (MapResponseVO) msg.obj;
                if (responseVO != null) {
                    if ("200".equals(responseVO.getCode())) {
                        // On success the server's message appears in a dialog; its button opens
                        // HomeActivity and finishes this screen.
                        CusAlertDialogUtil.longTextAlert(EaddFaceTalkDetailsActivity.this, responseVO.getMessage(),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(EaddFaceTalkDetailsActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                        EaddFaceTalkDetailsActivity.this.finish();
                                    }
                                });
                    } else {
                        ToastUtil.showLongToast(this, responseVO.getMessage());
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eadd_face_talk_details);
        String fromFlag = getIntent().getStringExtra("flag");
        initView();
        // Any other flag, or no flag at all, leaves the screen as initView built it, with nothing
        // loaded.
        if ("WaitFaceTalkFragment".equals(fromFlag)) {
            fromData();
        } else if ("AlreadyFaceTalkFragment".equals(fromFlag)) {
            resultLayout.setVisibility(View.GONE);
            nextStepBt.setVisibility(View.GONE);
            initData();
        }
    }

    private void initData() {
        String certiCode = getIntent().getStringExtra("certiCode");
        // The dialog stays up until onServerMessage closes it.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        DataEntryRequestVO requestVO = new DataEntryRequestVO();
        requestVO.setCertiCode(certiCode);
        HttpClient.requestTextSetUser(this, requestHandler, "7069", requestVO);
    }

    private void fromData() {
        // Requires the "responseVO" extra; every field below is read from it or from its interview
        // detail.
        responseVO = (InterviewCheckResponseVO) getIntent().getSerializableExtra("responseVO");
        interviewDetail = responseVO.getInterviewDetail();
        addView("学员", interviewDetail.getPreAgentName());
        addView("手机号", interviewDetail.getCellPhone());
        addView("证件号码", interviewDetail.getCertiCode());
        addView("申请职级", interviewDetail.getApplyGradeName());
        addView("推荐人", interviewDetail.getRecommendName());

        // The signing step applies only when the logged-in user is the recommender and isSign is
        // empty. For example, user id 42 with recommendId "42" and no isSign gives nextFlag "2"
        // and the label "下一步"; any other case gives "1" and "提交".
        if (AuthorizationManager.getUserId(EaddFaceTalkDetailsActivity.this).toString()
                                                                            .equals(interviewDetail.getRecommendId())
                && TextUtils.isEmpty(responseVO.getIsSign())) {
            nextFlag = "2";
            nextStepBt.setText("下一步");
        } else {
            nextFlag = "1";
            nextStepBt.setText("提交");
        }

        List<InterviewInfoVO> infos = interviewDetail.getInterviewInfos();
        if (infos != null && infos.size() > 0) {
            faceTalkRecord.setVisibility(View.VISIBLE);
            adapter.refresh(infos);
        } else {
            faceTalkRecord.setVisibility(View.GONE);
            faceTalkRecordLv.setVisibility(View.GONE);
        }
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.eadd_face_talk_details_title);
        titleBar.setTitleName("面谈详情");
        titleBar.setBackBtnVisible();

        nextStepBt = (Button) findViewById(R.id.next_step);
        studentInfoLayout = (LinearLayout) findViewById(R.id.ll_student_info);
        faceTalkRecord = (TextView) findViewById(R.id.tv_facetalk_record);
        faceTalkRecordLv = (SupportSizeListView) findViewById(R.id.lv_eadd_face_talk_record);
        adapter = new FaceTalkPlanAdapter(EaddFaceTalkDetailsActivity.this, null);
        faceTalkRecordLv.setAdapter(adapter);
        radioGroup = (RadioGroup) findViewById(R.id.rg_pass);
        // The tag stays false until a radio is checked, and the button handler reads it to require
        // a choice.
        radioGroup.setTag(false);
        passButton = (RadioButton) findViewById(R.id.face_talk_pass);
        unPassButton = (RadioButton) findViewById(R.id.face_talk_unpass);
        faceTalkIdae = (EditText) findViewById(R.id.et_face_talk_idea);
        resultLayout = (LinearLayout) findViewById(R.id.eadd_face_talk_result);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioGroup.setTag(true);
                // Pass prefills "通过" and restores the label that fits nextFlag. This matters
                // because choosing fail first may have changed the label to "提交".
                if (checkedId == R.id.face_talk_pass) {
                    faceTalkIdae.setText("通过");
                    resultFlag = "1";
                    if ("1".equals(nextFlag)) {
                        nextStepBt.setText("提交");
                    } else if ("2".equals(nextFlag)) {
                        nextStepBt.setText("下一步");
                    }
                }
                // Fail prefills "淘汰" and always submits directly, so a failed result never reaches
                // the signing screen.
                if (checkedId == R.id.face_talk_unpass) {
                    faceTalkIdae.setText("淘汰");
                    resultFlag = "2";
                    nextStepBt.setText("提交");
                }
            }
        });

        nextStepBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: a result must be chosen, then the opinion must not be
                // empty, since the user can clear the prefilled text.
                if (!(Boolean) radioGroup.getTag()) {
                    ToastUtil.showLongToast(EaddFaceTalkDetailsActivity.this, "请选择面谈结果");
                } else {
                    if (TextUtils.isEmpty(faceTalkIdae.getText().toString())) {
                        ToastUtil.showLongToast(EaddFaceTalkDetailsActivity.this, "请输入面谈意见");
                    } else {
                        // The branch follows the label text, so the labels set above must match
                        // these exact strings.
                        if ("提交".equals(nextStepBt.getText().toString())) {
                            ProgressDialogUtil.showStyle1Progerss(EaddFaceTalkDetailsActivity.this, null);
                            InterviewResultRequestVO requestVO = new InterviewResultRequestVO();
                            InterviewInfoVO infoVO = new InterviewInfoVO();
                            infoVO.setInterviewId(responseVO.getInterviewId());
                            infoVO.setInterviewResult(resultFlag);
                            infoVO.setInterviewOpinion(faceTalkIdae.getText().toString());
                            requestVO.setInterviewInfo(infoVO);
                            // recommendId is a string parsed to long; a value that is not numeric
                            // makes parseLong throw NumberFormatException.
                            requestVO.setRecommendId(Long.parseLong(interviewDetail.getRecommendId()));
                            HttpClient.requestTextSetUser(EaddFaceTalkDetailsActivity.this, requestHandler, "7070",
                                requestVO);
                        } else if ("下一步".equals(nextStepBt.getText().toString())) {
                            // Nothing is submitted here; the result, opinion and interview data go
                            // to the signing screen in the intent.
                            Intent intent = new Intent(EaddFaceTalkDetailsActivity.this,
                                FaceTalkSignatureActivity.class);
                            intent.putExtra("keyWord", responseVO.getKeyWord());
                            intent.putExtra("certiCode", interviewDetail.getCertiCode());
                            intent.putExtra("agentName", responseVO.getAgentName());
                            intent.putExtra("date", responseVO.getDate());
                            intent.putExtra("phoneNomber", interviewDetail.getCellPhone());
                            intent.putExtra("interviewId", responseVO.getInterviewId());
                            intent.putExtra("interviewResult", resultFlag);
                            intent.putExtra("interviewOpinion", faceTalkIdae.getText().toString());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Inflates one label/value row and appends it; rows are only added, never cleared.
     */
    private void addView(String key, String value) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.insurance_deter_child_row,
            null);
        TextView keyTv = (TextView) contentView.findViewById(R.id.deter_row_title_text_name);
        TextView valueTv = (TextView) contentView.findViewById(R.id.deter_row_title_title_value);
        keyTv.setText(key);
        valueTv.setText(value);
        studentInfoLayout.addView(contentView);
    }

}

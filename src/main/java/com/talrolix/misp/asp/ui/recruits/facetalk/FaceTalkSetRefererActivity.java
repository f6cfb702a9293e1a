/*
 * Lets the user name either a recommender by ID number or a service unit by code, checks it with
 * the server, then submits it after confirmation. The intent's "flag" decides which inputs appear:
 * "0" hides the service code row and the notice, and "2" stops the recommender field from toggling
 * that row. Two text watchers keep the two fields mutually exclusive. After a local check,
 * checkoutCode sends request "7068". On success a confirmation dialog calls submitData, which
 * sends the requestVO built in checkoutCode as "7066", and a successful "7066" reply closes the
 * screen.
 */
package com.talrolix.misp.asp.ui.recruits.facetalk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.StringUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.StudentRegRequestVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.Map;

/**
 * 面谈 推荐人设置
 */

public class FaceTalkSetRefererActivity extends AbsActivity {
    private EditText setRefereeCodeEt, marketingServiceCodeEt;
    private Button submit;
    private String flag;
    private ImageView refereeCodeScan;
    private RelativeLayout marketingServiceRel, refererRel;
    /**
     * Built by checkoutCode and sent later by submitData, so the submission carries the code that
     * was last checked.
     */
    private MapRequestVO requestVO;
    private String contentMessage;//判断输入的推荐人是否有效时弹框的信息
    private TextView warming;//温馨提示
    private View line;
    private boolean isTrue;

    @Override
    public void onServerMessage(Message msg) {
        // Both request kinds open a progress dialog first, so it is closed before any reply is
        // handled.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            MapResponseVO responseVO = (MapResponseVO) msg.obj;
            if (responseVO != null) {
                // Replies are told apart by server code: "7068" answers the check from
                // checkoutCode and "7066" answers the submission from submitData.
                if ("7068".equals(responseVO.getServerCode())) {
                    if ("200".equals(responseVO.getCode())) {
                        // 推荐人或营服有效时
                        if ("1".equals(responseVO.get("flag"))) {
                            contentMessage = "您指定的推荐人为" + responseVO.getMessage() + "，是否继续？";
                        } else {
                            contentMessage = "您申请的营服为" + responseVO.getMessage() + "，是否继续？";
                        }

                        // Only the yes button's listener calls submitData.
                        CusAlertDialogUtil.customerAlert(this, contentMessage, "是", "否", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                submitData();

                            }
                        }, null);

                    } else {

                        // A non-200 check reply only shows its message, and nothing is submitted.
                        CusAlertDialogUtil.longTextAlert(this, responseVO.getMessage(), null);
                    }
                } else if ("7066".equals(responseVO.getServerCode())) {

                    if ("200".equals(responseVO.getCode())) {

                        // After a successful submission the screen is finished when the dialog's
                        // listener fires.
                        CusAlertDialogUtil.longTextAlert(this, responseVO.getMessage(), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        CusAlertDialogUtil.longTextAlert(this, responseVO.getMessage(), null);
                    }

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_set_referer);
        // Compared only as a string, so a missing extra behaves like any value other than "0" and
        // "2".
        flag = this.getIntent().getStringExtra("flag");
        initView();

    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.setreferer_title);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleName("推荐人设置");
        titleBar.setBackBtnVisible();
        warming = (TextView) findViewById(R.id.warming);
        setRefereeCodeEt = (EditText) findViewById(R.id.setreferee_code);
        marketingServiceCodeEt = (EditText) findViewById(R.id.setreferee_marketing_service);
        marketingServiceRel = (RelativeLayout) findViewById(R.id.rel_marketing_service);
        refererRel = (RelativeLayout) findViewById(R.id.rel_referer);
        line = findViewById(R.id.line);
        refereeCodeScan = (ImageView) findViewById(R.id.iv_referee_code_scan);

        if ("0".equals(flag)) {// flag为0时隐藏营服代码和温馨提示
            marketingServiceRel.setVisibility(View.GONE);
            warming.setVisibility(View.INVISIBLE);
        } else {
            marketingServiceRel.setVisibility(View.VISIBLE);
            warming.setVisibility(View.VISIBLE);
        }


        // 如果输入推荐人，营服代码隐藏
        setRefereeCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing restores the normal colours after a failed submit painted this field
                // with 0xfffe0000.
                setRefereeCodeEt.setTextColor(0xff999999);
                setRefereeCodeEt.setHintTextColor(0xffcbcbcb);
                // With flag "2" this watcher neither shows nor hides the service code row.
                if (!"2".equals(flag)) {

                    if (TextUtils.isEmpty(setRefereeCodeEt.getText().toString())) {
                        if (!"0".equals(flag)) {
                            marketingServiceRel.setVisibility(View.VISIBLE);
                        }
                        line.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing the other field fires its watcher, which sees it empty and
                        // shows the recommender row. This watcher then hides the service row and
                        // the divider.
                        marketingServiceCodeEt.setText("");
                        marketingServiceRel.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 营服代码与推荐人互斥
        marketingServiceCodeEt.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                marketingServiceCodeEt.setTextColor(0xff999999);
                marketingServiceCodeEt.setHintTextColor(0xffcbcbcb);

                // Mirrors the recommender watcher: text here clears the recommender field and
                // hides its row, and emptying this field brings that row back.
                if (TextUtils.isEmpty(marketingServiceCodeEt.getText().toString())) {
                    refererRel.setVisibility(View.VISIBLE);
                } else {
                    setRefereeCodeEt.setText("");
                    refererRel.setVisibility(View.GONE);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            public void afterTextChanged(Editable s) {

            }
        });
        submit = (Button) findViewById(R.id.setreferer_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            private String marketingServiceCode;
            private String refererCode;

            @Override
            public void onClick(View v) {
                // When both fields are empty, each is painted with the error colour and nothing is
                // sent.
                if (TextUtils.isEmpty(setRefereeCodeEt.getText().toString())
                        && TextUtils.isEmpty(marketingServiceCodeEt.getText().toString())) {
                    marketingServiceCodeEt.setHintTextColor(0xfffe0000);
                    marketingServiceCodeEt.setTextColor(0xfffe0000);
                    setRefereeCodeEt.setHintTextColor(0xfffe0000);
                    setRefereeCodeEt.setTextColor(0xfffe0000);
                    ToastUtil.showLongToast(FaceTalkSetRefererActivity.this, "请输入推荐人证件号或营服代码");
                } else {
                    // 营服代码或推荐人
                    refererCode = setRefereeCodeEt.getText().toString().trim().toUpperCase();
                    marketingServiceCode = marketingServiceCodeEt.getText().toString().trim();
                    // 如果输入的推荐人证件号不正确
                    if (!(refererCode.length() != 18 || !refererCode.substring(0, 1).matches("[0-9]+"))
                            && !ValidateUtil.isIdCard(refererCode)) {
                        setRefereeCodeEt.setHintTextColor(0xfffe0000);
                        setRefereeCodeEt.setTextColor(0xfffe0000);
                        ToastUtil.showLongToast(FaceTalkSetRefererActivity.this, "请输入正确的推荐人身份证号");
                    } else if (TextUtils.isEmpty(refererCode)
                            && !(StringUtil.isAllNumber(marketingServiceCode)
                            && marketingServiceCode.substring(0, 1).equals("1") && marketingServiceCode.length() == 10)) {

                        marketingServiceCodeEt.setHintTextColor(0xfffe0000);
                        marketingServiceCodeEt.setTextColor(0xfffe0000);

                        ToastUtil.showLongToast(FaceTalkSetRefererActivity.this, "营服代码填写错误，请填写以1开头的十位阿拉伯数字");
                    } else {
                        checkoutCode(refererCode, marketingServiceCode);
                    }
                }
            }
        });

        // 推荐人证件号
        refereeCodeScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the card recognition screen; its result arrives in onActivityResult.
                Intent intent = RectCard.initRectCardIntent(FaceTalkSetRefererActivity.this, 2);
                startActivityForResult(intent, 1205);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled for any request or result code whenever data is non-null. The recognised ID
        // number is put into the recommender field, whose watcher then clears and hides the
        // service code unless flag is "2".
        if (data != null) {
            Map<String, String> returnFormartResult = RectCard.returnFormartResult(data);
            String s = returnFormartResult.get("姓名");
            String idcardNum = returnFormartResult.get("公民身份号码");
            setRefereeCodeEt.setText(idcardNum);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 提交数据
    private void submitData() {
        // Sends the requestVO prepared by the last checkoutCode call. It is reached only from the
        // confirmation dialog of a successful check.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        HttpClient.requestTextSetUser(this, requestHandler, "7066", requestVO);
    }

    private void checkoutCode(String refererCode, String marketingServiceCode) {
        ProgressDialogUtil.showStyle1Progerss(this, "正在校验,请稍候...");
        // A fresh request map replaces the previous one, so a new check discards what an earlier
        // check prepared.
        requestVO = new MapRequestVO();
        StudentRegRequestVO studentRegRequestVO = new StudentRegRequestVO();

        // An empty recommender code means the service code is used. Otherwise the recommender code
        // is used and the service code is not sent. Each value goes into the check request and,
        // under its own key, into the map submitted later.
        if (TextUtils.isEmpty(refererCode)) {
            studentRegRequestVO.setServiceCode(marketingServiceCode);
            requestVO.put("deptId", marketingServiceCode);
        } else {
            studentRegRequestVO.setRecommendCode(refererCode);
            requestVO.put("recommendCertiCode", refererCode);
        }
        // 校验推荐人或营服代码
        HttpClient.requestText(this, requestHandler, "7068", studentRegRequestVO);
    }
}

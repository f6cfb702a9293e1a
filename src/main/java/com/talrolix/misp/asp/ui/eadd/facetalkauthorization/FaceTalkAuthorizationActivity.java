/*
 * Collects an authorizee code and a start date, then authorizes in two server round trips.
 * authorization() checks both fields and sends only the code to service "7133"; onServerMessage
 * branches on the reply type, and a MapResponseVO with code "200" shows its message in a yes/no
 * dialog whose "yes" sends code and date to service "7127". An InterviewAuthResponseVO with code
 * "200" and success "Y" finishes the activity, any other outcome toasts a server message. The date
 * text is filled only through the date dialog.
 */
package com.talrolix.misp.asp.ui.eadd.facetalkauthorization;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthResponseVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

/**
 * 面谈授权界面
 */
public class FaceTalkAuthorizationActivity extends AbsActivity{

    /**
     * Hint colors: the wrong color marks an empty required field, the right color restores the
     * normal hint.
     */
    protected int valueWrongColor = 0xFFFE0000;// 错误颜色
    protected int valueRightColor = 0xFFCBCBCB;
    private EditText authorCode;
    private TextView authorStartTime;
    /**
     * Validation result, recomputed on each authorization() call.
     */
    boolean author =false;
    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog is closed for every reply, a null (failed) one included, which then
        // does nothing more.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            //授权返回
            if (msg.obj instanceof InterviewAuthResponseVO) {
                InterviewAuthResponseVO tempvo = (InterviewAuthResponseVO)msg.obj;
                if("200".equals(tempvo.getCode())) {
                    // A 200 code with any value other than "Y" still counts as a refusal and shows
                    // the returned message.
                    if("Y".equals(tempvo.getIsSuccess())) {
                        finish();
                    }else {
                        ToastUtil.showLongToast(FaceTalkAuthorizationActivity.this, tempvo.getReturnMsg());
                    }
                }else {
                    ToastUtil.showLongToast(FaceTalkAuthorizationActivity.this, tempvo.getMessage());
                }
                //判断授权人是否存在
            }else if(msg.obj instanceof MapResponseVO) {
                MapResponseVO tempvo = (MapResponseVO)msg.obj;
                if("200".equals(tempvo.getCode())) {
                    CusAlertDialogUtil.customerAlert(FaceTalkAuthorizationActivity.this, 
                            tempvo.getMessage(), "是" , "否", new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    InterviewAuthRequestVO requestVO = new InterviewAuthRequestVO();
                                    // Code and date are read again when the dialog is confirmed,
                                    // so edits made after the check are what get sent.
                                    requestVO.setAuthorizedCode(authorCode.getText().toString());
                                    requestVO.setAuthorizeDate(authorStartTime.getText().toString());
                                    HttpClient.requestTextSetUser(FaceTalkAuthorizationActivity.this, requestHandler, "7127", requestVO);
                                }}, null);
                }else {
                    ToastUtil.showLongToast(FaceTalkAuthorizationActivity.this, tempvo.getMessage());
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facetalk_authorization);
        initView();
    }
    private void initView(){
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.facetalk_authorization_title);
        titleBar.setTitleName("面谈授权");
        titleBar.setBackBtnVisible();
        authorCode = (EditText) findViewById(R.id.et_author_code);
        authorStartTime = (TextView) findViewById(R.id.et_author_starttime);
        authorStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelect();
            }
        });
    }
    private void dateSelect()
    {
        /** 日历用弹出框形式*/
        DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(this, authorStartTime,
                R.style.CustomDialog, new DateDialogHaveButton.DateDialogSelecterLinstener() {
                    @Override
                    public void onSelecter(int year, int monthOfYear, int dayOfMonth) {
                    }

                    @Override
                    public void onSelecterStr(String birthday) {

                        // The selected date string becomes the field text that is sent with the
                        // request.
                        authorStartTime.setText(birthday);
                    }
                });
        // Guards against showing the same dialog twice.
        if (!birthdayDialog.isShowing())
            birthdayDialog.show();
    }

    public void authorization(View view){
        author = true;
        // Both hints are reset first so a field filled since the last attempt loses its error
        // color; for example, an empty code with a chosen date turns only the code hint to the
        // wrong color and shows the toast.
        authorCode.setHintTextColor(valueRightColor);
        authorStartTime.setHintTextColor(valueRightColor);
        if (TextUtils.isEmpty(authorCode.getText().toString())) {
            authorCode.setHintTextColor(valueWrongColor);
            author = false;
        }
        if (TextUtils.isEmpty(authorStartTime.getText().toString())) {
            authorStartTime.setHintTextColor(valueWrongColor);
            author = false;
        }

        //先校验授权人是否存在
        if(author) {
            ProgressDialogUtil.showStyle1Progerss(FaceTalkAuthorizationActivity.this , null);
            InterviewAuthRequestVO requestVO = new InterviewAuthRequestVO();
            requestVO.setAuthorizedCode(authorCode.getText().toString());
            // Only the code is sent for the check; the date is added in the confirmation request.
            HttpClient.requestTextSetUser(FaceTalkAuthorizationActivity.this, requestHandler,"7133" , requestVO);
        }else {
            ToastUtil.showShortToast(FaceTalkAuthorizationActivity.this, "请完成红色字体标记的内容");
        }
    }
}

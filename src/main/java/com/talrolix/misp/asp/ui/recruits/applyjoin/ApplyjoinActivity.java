/*
 * Shows a recruit's four onboarding prerequisites (interview, deposit, information and training)
 * from a TaskEntryResponseVO passed in the intent, and turns the single bottom button into the
 * next step. setButton combines the prerequisite check with the application status to choose the
 * label, whether the button is clickable, and intentFlag. buttonClick then uses intentFlag to open
 * either the signing screen or the approval query screen, passing certificate code, name and
 * gender.
 */
package com.talrolix.misp.asp.ui.recruits.applyjoin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.apply.TaskEntryResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 入司申请Activity
 */
public class ApplyjoinActivity extends AbsActivity{

    private CommonTitleBar title;
    private TextView manageFace;
    private TextView payDeposit;
    private TextView enterData;
    private TextView training;
    private TextView button;
    /**
     * Null when the intent lacks the extra; initData then only logs an error and leaves the button
     * in its layout state.
     */
    private TaskEntryResponseVO taskEntryResponseVO;
    private final String applyJoin = "入司申请";
    private final String applyCheck = "审批查询";
    private final String pastApplyCheck = "既往审批查询";
    /**
     * Set only by setButton: "1" routes to signing and "2" to the approval query; it stays null
     * when no status case matches, and buttonClick then starts nothing.
     */
    private String intentFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyjoin_toapply_activity);
        initFrom();
        initView();
        initData();
    }

    @Override
    public void onServerMessage(Message msg) {

    }

    private void initFrom(){
        taskEntryResponseVO = (TaskEntryResponseVO) getIntent().getSerializableExtra("TaskEntryResponseVO");

    }

    private void initView(){
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setBackBtnVisible();
        title.setTitleName("入司申请");
        manageFace = (TextView) findViewById(R.id.tv_manage_face);
        payDeposit = (TextView) findViewById(R.id.tv_pay_deposit);
        enterData = (TextView) findViewById(R.id.tv_enter_data);
        training = (TextView) findViewById(R.id.tv_training);
        button = (TextView) findViewById(R.id.line_single_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                buttonClick();
            }
        });
    }

    private void buttonClick() {
        Intent intent = null;
        String flag = taskEntryResponseVO.getEnterApplyStatus();
        // Only the signing screen gets the profile keyword, which it uses to place the signature.
        if ("1".equals(intentFlag)) {
            intent = new Intent(this,ApplyJoinFileSignActivity.class);
            intent.putExtra("keyWord", taskEntryResponseVO.getProfileKeyWord());
        } else if("2".equals(intentFlag)){
            intent = new Intent(this,ApplyjoinExamineActivity.class);
        }
        if (intent != null) {
            intent.putExtra("certiCode", taskEntryResponseVO.getCertiCode());
            intent.putExtra("studentName", taskEntryResponseVO.getStuName());
            intent.putExtra("gender", taskEntryResponseVO.getGender());
            startActivity(intent);
        }
    }

    private void initData(){
        if(taskEntryResponseVO == null){
            LogUtil.error(this, "initData()------------error");
        }else{
            //处理初始化消息
            setTextViewShow(manageFace, taskEntryResponseVO.getInterviewFinished());
            setTextViewShow(payDeposit, taskEntryResponseVO.getIsDepositFinished());
            setTextViewShow(enterData, taskEntryResponseVO.getIsInformationFinished());
            setTextViewShow(training, taskEntryResponseVO.getTrainResult());
            //设置按钮
            setButton();
        }
    }

    private void setButton(){
        //按钮初始化
        setButtonAttr(applyJoin, true);
        // The button starts as a clickable apply label, so a status that no branch below matches
        // keeps this label with no target.
        if(taskEntryResponseVO == null){
            LogUtil.error(this, "setButtonShow()------------error");
        }else{
            String flag = taskEntryResponseVO.getEnterApplyStatus();
            // Example: all prerequisites done and status "0" gives the approval query label;
            // prerequisites incomplete and status "0" matches no branch and keeps the default.
            if(checkCanClick()){//四项全部达标
                //入司申请
                if("-1".equals(flag) || "2".equals(flag) || "3".equals(flag)){
                    setButtonAttr(applyJoin, true);
                    intentFlag = "1";
                }else if("0".equals(flag)){
                    setButtonAttr(applyCheck, true);
                    intentFlag = "2";
                }
            }else{//四项数据不全部达标
                //入司申请
                if("-1".equals(flag)){
                    setButtonAttr(applyJoin, false);
                    intentFlag = "1";
                }else if("2".equals(flag) || "3".equals(flag)){
                    setButtonAttr(pastApplyCheck, true);
                    intentFlag = "2";
                }
            }
        }
    }
    /***检查四项是否完成*/
    private boolean checkCanClick(){
        boolean fourDone = false;
        if(taskEntryResponseVO == null){
            LogUtil.error(this, "checkCanClick()------------error");
        }else{
            String applyLevel = taskEntryResponseVO.getApplyGradeId();
            // Training is required only when the grade id is "01": with grade "02", interview,
            // deposit and information "Y" and training "N", the result is true.
            fourDone =  "Y".equals(taskEntryResponseVO.getInterviewFinished())
                    && "Y".equals(taskEntryResponseVO.getIsDepositFinished())
                    && "Y".equals(taskEntryResponseVO.getIsInformationFinished())
                    && ("Y".equals(taskEntryResponseVO.getTrainResult()) || !"01".equals(applyLevel));
        }
            return  fourDone ;
    }

    private void setButtonAttr(String text, boolean flag){
        //设置按钮文字
        button.setText(text);
        // This runs after initView has set the click listener, so a false here stays in effect.
        button.setClickable(flag);
        if(flag){
            button.setBackgroundResource(R.drawable.comman_orange_btbg);
        }else{
            button.setBackgroundResource(R.drawable.common_cant_clickbtbg);
        }
    }

    private void setTextViewShow(TextView tv, String str){
        if(tv == null){
            LogUtil.error(this, "setTextViewShow-----------------error");
        }else if("Y".equals(str)){
            tv.setText("已完成");
            tv.setTextColor(getResources().getColor(R.color.light_black_color));
        }else if("N".equals(str)){
            tv.setText("未完成");
            tv.setTextColor(getResources().getColor(R.color.apply_done));
        }
    }
}

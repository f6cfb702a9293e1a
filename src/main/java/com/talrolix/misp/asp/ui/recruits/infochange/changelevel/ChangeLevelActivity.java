/*
 * Lets the user pick a new grade and submit it as a grade change request. onCreate binds the
 * views, requests the grade list with server code 7060, and shows the current grade taken from the
 * map passed in under the key 7071. When the list arrives it is turned into key/value items and
 * the target field becomes clickable, opening a drop-down dialog that stores the chosen key in
 * afterId. buttonClick checks that a choice was made and sends 7072 with the user id and that key;
 * a successful reply shows an alert whose button returns to RecruitsHomeActivity.
 */
package com.talrolix.misp.asp.ui.recruits.infochange.changelevel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.pub.vo.student.StudentGradeResponseVO;
import com.talrolix.misp.asp.pub.vo.student.StudentGradeTypeVO;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请职级变更
 *
 */
public class ChangeLevelActivity extends AbsActivity {
    private CommonTitleBar title;
    private TextView now;
    private TextView after;
    /**
     * Choices for the drop-down, keyed by grade id with the grade name as display text; the list
     * is refilled each time a grade list arrives.
     */
    private List<SelectItemVO> selectiList = new ArrayList<SelectItemVO>();
    /**
     * Response map passed in from the previous screen; it is null when the extra is missing.
     */
    private HashMap depositPayResponseVo;
    /**
     * Grade id of the chosen target. It stays null until the user picks one, and buttonClick uses
     * that to block submission.
     */
    private String afterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changelevel_activity);
        // initView must run first, because initFrom writes to now and the grade reply later
        // attaches a listener to after.
        initView();
        initData();
        initFrom();
    }


    @Override
    public void onServerMessage(Message msg) {
        // A null reply only dismisses the progress dialog.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
        } else if (msg.obj instanceof StudentGradeResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            StudentGradeResponseVO responseVO = (StudentGradeResponseVO) msg.obj;
            if (!"200".equals(responseVO.getCode())) {
                ToastUtil.showLongToast(this, responseVO.getMessage());
            } else {
                // The list is filled before the listener is attached, so the target field opens
                // nothing until the grades have loaded.
                setTypeVoToList(responseVO);
                setDropData();
            }
        } else if (msg.obj instanceof MapResponseVO) {
            // Any MapResponseVO is handled as the outcome of the submit from buttonClick; its
            // server code is not checked.
            ProgressDialogUtil.closeDefalutProgerss();
            MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
            if (!"200".equals(mapResponseVO.getCode())) {
                CusAlertDialogUtil.longTextAlert(this, mapResponseVO.getMessage());
            } else {
                // On success the user must press the alert button to leave; toHome is reached only
                // through it.
                CusAlertDialogUtil.longTextAlert(this, "职级变更成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toHome();
                    }
                });
            }
        }
    }

    private void setDropData() {

        after.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textClick();
            }
        });

    }

    /**
     * A new dialog is built on each tap over the current selectiList; choosing an item sets both
     * the shown name and afterId.
     */
    private void textClick() {
        new InsureDropDialog(this, R.style.CustomDialog, selectiList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
            @Override
            public void onSelecterKeyValue(String key, String valueStr) {
                LogUtil.debug(ChangeLevelActivity.this, "key+value--" + key + "---" + valueStr);
                after.setText(valueStr);
                afterId = key;
            }
        }).show();
    }

    private void setTypeVoToList(StudentGradeResponseVO responseVO) {
        // Clearing first keeps a repeated reply from duplicating entries; a null response or a
        // null list leaves the choices empty.
        selectiList.clear();
        if (responseVO == null) {
            LogUtil.error(this, "responseVO---------null");
        } else {
            List<StudentGradeTypeVO> typeVOs = responseVO.getStudentGradeTypeVOs();
            if (typeVOs == null) {
                LogUtil.error(this, "typeVOs---------null");
            } else {
                for (int i = 0; i < typeVOs.size(); i++) {
                    SelectItemVO toBeSele = new SelectItemVO();
                    // For example, grades with ids 3 and 4 become two items whose keys are those
                    // ids and whose values are their names.
                    toBeSele.setKey(typeVOs.get(i).getGrade_id());
                    toBeSele.setValue(typeVOs.get(i).getGradeName());
                    selectiList.add(toBeSele);
                }
            }
        }
    }

    private void initFrom() {
        depositPayResponseVo = (HashMap) getIntent().getSerializableExtra("7071");

        if (depositPayResponseVo == null) {
            LogUtil.error(this, "");
        } else {
            // String concatenation turns a missing key into the text null rather than throwing, so
            // now shows null when gradeName is absent.
            String nowId = "" + depositPayResponseVo.get("gradeId");
            String nowName = "" + depositPayResponseVo.get("gradeName");
            now.setText(nowName);
        }
    }

    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("申请职级变更");
        title.setBackBtnVisible();
        now = (TextView) findViewById(R.id.now);
        after = (TextView) findViewById(R.id.after);
        Button button = (Button) findViewById(R.id.bt_singlebutton);
        button.setText("提交");
    }

    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(ChangeLevelActivity.this, null);
        MapRequestVO requestVO = new MapRequestVO();
        // Requests the grade list under server code 7060; the progress dialog opened here is
        // closed in onServerMessage.
        HttpClient.requestText(this, requestHandler, "7060", requestVO);
    }

    public void buttonClick(View view) {
        String afterStr = after.getText().toString();
        // Both values must be set, and afterId is only assigned by a pick in the drop-down dialog.
        if (TextUtils.isEmpty(afterStr) || TextUtils.isEmpty(afterId)) {
            // Marks the empty field with opaque red hint text, matching the red-field wording of
            // the toast.
            after.setHintTextColor(0xfffe0000);
            ToastUtil.showLongToast(this, "请您正确录入红色字体标记的内容");
            return;
        }

        ProgressDialogUtil.showStyle1Progerss(ChangeLevelActivity.this, null);
        MapRequestVO mapRequestVO = new MapRequestVO();
        // gradeId carries the key chosen in the dialog, not the displayed name.
        mapRequestVO.put("userId", "" + StudentInfo.getUserId(ChangeLevelActivity.this));
        mapRequestVO.put("gradeId", afterId);
        HttpClient.requestTextSetUser(this, requestHandler, "7072", mapRequestVO);
    }

    private void toHome() {
        Intent intent = new Intent(this, RecruitsHomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing RecruitsHomeActivity forward and removes the
        // screens above it, and finish closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}

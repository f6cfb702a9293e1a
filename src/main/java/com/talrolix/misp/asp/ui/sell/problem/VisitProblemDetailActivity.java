/*
 * Shows the details of one return-visit problem ticket and lets the agent record how it was
 * handled. onCreate binds the views, then initData takes the ticket id and problem type from a
 * JSON "businessContent" extra or from two plain extras and sends request "7149". onServerMessage
 * receives the reply, adds the read-only rows through createLayout, and then either shows the
 * handling form or, when the problem cannot be dealt with, may turn the single button into a PDF
 * download. The radio group, the date and time pickers and buttonClick all fill the shared
 * submitRequestVO, which buttonClick validates and sends as request "7150". A 200 reply to that
 * awards points and closes the screen.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tencent.qalsdk.service.QalService;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.NewbizReturnVisitInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.SubmitDealInfoRequestVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CusTimePickerDialog;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitProblemDetailActivity extends AbsActivity {
    /**
     * Ticket id sent with both requests; it is also the name of the downloaded PDF.
     */
    String checkAdviceNoteCode;
    String problemName;
    LinearLayout returnTelLayout;
    LinearLayout appointTimeLayout;
    LinearLayout buttonLayout;
    LinearLayout dealLayout;
    View lineView;
    View lineView2;
    CheckBox checkBox;
    Button button;
    CusTimePickerDialog timePickerDialog;
    DateDialogHaveButton dateDialogHaveButton;
    InsureDropDialog telDropDialog;
    TextView appointTime;
    TextView checkTel;
    EditText dealDesc;
    RadioGroup radioGroup;
    /**
     * Created in initData before any listener can fire. The radio listener, the time picker and
     * buttonClick each write their part into it.
     */
    SubmitDealInfoRequestVO submitRequestVO;
    private TextView alert;
    /**
     * Latest "7149" reply; initCheckCellDialog and buttonClick read its flags and phone list.
     */
    private NewbizReturnVisitInfoResponseVO responseVO;
    private LinearLayout detailLasyout;

    @Override
    public void onServerMessage(Message msg) {
        // The progress dialog from initData is closed for every message, including one with a null
        // or unrecognised payload.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            // The two replies are told apart by payload class: the detail reply here and the
            // submit reply in the branch below.
            if (msg.obj instanceof NewbizReturnVisitInfoResponseVO) {
                responseVO = (NewbizReturnVisitInfoResponseVO) msg.obj;
                if (responseVO != null) {
                    if ("200".equals(responseVO.getCode())) {
                        this.createLayout(responseVO.getWorkorder());
                        // The phone-picker dialog is built only on this path, so before a dealable
                        // reply arrives onSelectTel finds it null and does nothing.
                        if (responseVO.isDeal()) {
                            buttonLayout.setVisibility(View.VISIBLE);
                            initCheckCellDialog();
                            alert.setVisibility(View.GONE);
                            dealLayout.setVisibility(View.VISIBLE);
                        } else {
                            buttonLayout.setVisibility(View.GONE);
                            alert.setVisibility(View.VISIBLE);
                            dealLayout.setVisibility(View.GONE);
                            // buttonClick chooses the download branch from these same two response
                            // flags, not from the button's tag.
                            if(responseVO.isShowFile()){
                                checkBox.setVisibility(View.GONE);
                                buttonLayout.setVisibility(View.VISIBLE);
                                button.setText("下载《回访问题转办单》");
                                button.setTag("download");
                            }
                        }
                    } else {
                        ToastUtil.showLongToast(this, responseVO.getMessage());
                    }
                }
            } else if (msg.obj instanceof MapResponseVO) {
                MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
                if (mapResponseVO.getCode().equals("200")){
                    // 成功提交，奖励积分
                    IntegralGetUtils.getInstance(this).agentGetIntegral("13");
                    // finish() is called right after the points request, without waiting for its
                    // result.
                    finish();
                } else
                    CusAlertDialogUtil.longTextAlert(this, mapResponseVO.getMessage());
            }
        }
    }


    /**
     * Each phone number becomes a SelectItemVO whose key and value are both the number. The choice
     * is written into checkTel, which buttonClick checks while the phone row is shown. With a null
     * or empty list no dialog is built.
     */
    private void initCheckCellDialog() {
        List<String> cellList = responseVO.getCellList();
        if (cellList != null && !cellList.isEmpty()) {
            List<SelectItemVO> itemList = new ArrayList<>();
            for (String cell : cellList) {
                SelectItemVO selectItemVO = new SelectItemVO();
                selectItemVO.setKey(cell);
                selectItemVO.setValue(cell);
                itemList.add(selectItemVO);
            }
            telDropDialog = new InsureDropDialog(this, R.style.CustomDialog, itemList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                @Override
                public void onSelecterKeyValue(String key, String value) {
                    checkTel.setText(value);
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_visit_detail);
        // initView must run first, because initData writes to checkBox and returnTelLayout.
        initView();
        initData();
    }

    private void initData() {
        String businessContent = getIntent().getStringExtra("businessContent");
        // A JSON extra takes precedence over the plain extras. getString throws when a key is
        // missing, so the error is only logged and any field not yet read stays null. For example,
        // with ticketId present and problemType missing, the ticket id is set but problemName
        // stays null.
        if (!TextUtils.isEmpty(businessContent)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(businessContent);
                checkAdviceNoteCode = jsonObject.getString("ticketId");
                problemName = jsonObject.getString("problemType");
            } catch (JSONException e) {
                LogUtil.error(QalService.context, "json=======" + e.getMessage());
            }

        } else {
            checkAdviceNoteCode = this.getIntent().getStringExtra("checkAdviceNoteCode");
            problemName = this.getIntent().getStringExtra("problemName");
        }

        submitRequestVO = new SubmitDealInfoRequestVO();
        // The request below is still sent when both values are null.
        ProgressDialogUtil.showStyle1Progerss(VisitProblemDetailActivity.this, null);
        submitRequestVO.setProblemType(problemName);
        submitRequestVO.setProblemId(checkAdviceNoteCode);
        // Only these two problem types set the declaration text and the phone row's visibility.
        // Any other value leaves both as the layout defines them.
        if ("0401".equals(problemName)) {
            checkBox.setText("本人已为客户详细讲解清楚问题件涉及的保单内容，本人保证本单问题件的处理结果真实有效，愿意承担由此引起的一切责任和后果。");
            this.returnTelLayout.setVisibility(View.GONE);
        } else if ("0402".equals(problemName)) {
            checkBox.setText("本人保证本单问题件的处理结果真实有效，愿意承担由此引起的一切责任和后果。");
            this.returnTelLayout.setVisibility(View.VISIBLE);
        }
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("checkAdviceNoteCode", checkAdviceNoteCode);
        requestVO.put("problemName", problemName);
        // The reply comes back through requestHandler to onServerMessage.
        HttpClient.requestTextSetUser(this, requestHandler, "7149", requestVO);
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.return_visit_title);
        titleBar.setTitleName("问题件详情");
        titleBar.setBackBtnVisible();
        detailLasyout = (LinearLayout) findViewById(R.id.problem_details);
        alert = (TextView) findViewById(R.id.alert);
        appointTime = (TextView) findViewById(R.id.appointment_time);
        checkTel = (TextView) findViewById(R.id.return_tel);
        appointTimeLayout = (LinearLayout) findViewById(R.id.appointment_time_layout);
        returnTelLayout = (LinearLayout) findViewById(R.id.return_tel_layout);
        buttonLayout = (LinearLayout) findViewById(R.id.buttton_layout);
        lineView = findViewById(R.id.view1);
        lineView2 = findViewById(R.id.view2);
        dealDesc = (EditText) findViewById(R.id.deal_desc);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        // The tag starts false so that buttonClick's Boolean cast works before any choice is made.
        // It records whether an appointment time is required.
        radioGroup.setTag(false);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radio_yes:
                        // Choosing yes marks the request and reveals the appointment row. Choosing
                        // no hides it again, and buttonClick then stops requiring a time.
                        submitRequestVO.setIsRetuenView(true);
                        radioGroup.setTag(true);
                        appointTimeLayout.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_no:
                        submitRequestVO.setIsRetuenView(false);
                        radioGroup.setTag(false);
                        appointTimeLayout.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        button = (Button) findViewById(R.id.bt_singlebutton);
        checkBox = (CheckBox) findViewById(R.id.check_box);
        button.setText("提交");
        dealLayout = (LinearLayout) findViewById(R.id.deal_layout);

        // The picker callbacks write into appointTime and submitRequestVO, so they are created
        // after the views are bound.
        initPickerDialog();
    }

    public void buttonClick(View view) {
        // responseVO is set only by a successful "7149" reply, so a tap before that reply arrives
        // would dereference null. A true isShowFile() on a problem that cannot be dealt with turns
        // this button into the download action, so the submit validation below is skipped entirely.
        if (!responseVO.isDeal() && responseVO.isShowFile()) {
            if (PermissionUtils.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                downlaodFile();
            } else {
                PermissionUtils.requestPermission(VisitProblemDetailActivity.this, "android.permission.READ_EXTERNAL_STORAGE", 100);
            }
        } else {
            // The checks run in order, and the first failing one shows a toast and stops. isShown
            // is false when the row or any ancestor is hidden, so for a problem type that hides
            // the phone row no number is required.
            if (returnTelLayout.isShown() && (checkTel.getText() == null || "".equals(checkTel.getText()))) {
                ToastUtil.showLongToast(this, "请选择核实号码");
            } else if ((Boolean) radioGroup.getTag() && (appointTime.getTag(R.id.tag_date) == null || appointTime.getTag(R.id.tag_time) == null)) {
                ToastUtil.showLongToast(this, "请选择预约时间");
            } else if (dealDesc.getText() == null || "".equals(dealDesc.getText().toString().trim()) ) {
                ToastUtil.showLongToast(this, "请输入处理意见");
            } else if (!checkBox.isChecked()) {
                ToastUtil.showLongToast(this, "请勾选声明");
            } else {
                // The appointment time is not set here because the time picker already wrote it.
                // The phone text is sent even when the row is hidden and empty.
                submitRequestVO.setCheckPhoneNum(checkTel.getText().toString());
                submitRequestVO.setDealOpinions(dealDesc.getText().toString());
                HttpClient.requestTextSetUser(VisitProblemDetailActivity.this, requestHandler, "7150", submitRequestVO);
            }
        }

    }

    private void downlaodFile() {
        // Both the remote id and the local file name come from the ticket id, e.g. a ticket "A1"
        // saves as "A1.pdf".
        HttpClient.requestDownloadV1(this, checkAdviceNoteCode, checkAdviceNoteCode + ".pdf", "10", "1", checkAdviceNoteCode + ".pdf");
    }

    private void initPickerDialog() {

        // The time picker opens 30 minutes ahead. For example, at 14:45 it starts at 15:15, and at
        // 23:50 it starts at 0:20, because only the hour and minute are taken.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date());
        calendar1.add(Calendar.MINUTE, 30);

        int hour = calendar1.get(Calendar.HOUR_OF_DAY);
        int minute = calendar1.get(Calendar.MINUTE);
        timePickerDialog = new CusTimePickerDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert, new CusTimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                LogUtil.info(this.getClass(), view.getCurrentMinute() + "  " + view.getMinute());
                // Only minutes are zero-padded: 9 hours and 5 minutes becomes "9:05".
                String minuteStr = minute + "";
                if (minute < 10) {
                    minuteStr = "0" + minute;
                }
                // At this point appointTime holds just the date, because onSelecterStr set it
                // right before showing this picker. The request gets date, one space and time,
                // while the label shows two spaces.
                submitRequestVO.setReturnTime(appointTime.getText() + " " + hourOfDay + ":" + minuteStr);
                appointTime.setText(appointTime.getText() + "  " + hourOfDay + ":" + minuteStr);
                // This tag is what buttonClick checks, together with the date tag, when an
                // appointment is required.
                appointTime.setTag(R.id.tag_time, hourOfDay + ":" + minuteStr);
            }
        }, hour, minute, true);

        // Dates run from now to one day ahead, e.g. opened at 10:00 the allowed range is today
        // through tomorrow. The constructor takes the later bound first.
        Calendar calendar = Calendar.getInstance();
        Date minDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date maxDate = calendar.getTime();
        dateDialogHaveButton = new DateDialogHaveButton(this, android.R.style.Theme_Material_Dialog_Alert, maxDate.getTime(), minDate.getTime(), new DateDialogHaveButton.DateDialogSelecterLinstener() {

            @Override
            public void onSelecterStr(String yearMonthDay) {
                appointTime.setTag(R.id.tag_date, yearMonthDay);
                appointTime.setText(yearMonthDay);
                // Resetting the label and clearing the time tag make a stale time from an earlier
                // pick impossible to submit.
                appointTime.setTag(R.id.tag_time, null);
                timePickerDialog.show();
            }

            @Override
            public void onSelecter(int year, int month, int day) {

            }
        });
    }

    public void onSelectDate(View view) {
        dateDialogHaveButton.show();
    }

    /**
     * The null check covers the case where no dialog was built: there was no dealable reply yet or
     * the phone list was empty.
     */
    public void onSelectTel(View view) {
        if (telDropDialog != null) {
            telDropDialog.show();
        }
    }

    /**
     * Rows are appended to detailLasyout and never cleared, so each call adds more views. Nothing
     * is added when the group or its row list is null. Null rows are skipped, and the grey header
     * appears only when the group has a title.
     */
    void createLayout(RowGroupVO baseInfolist) {
        if (baseInfolist != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            List<RowVO> rowVOs = baseInfolist.getRows();
            if (rowVOs != null) {
                if (baseInfolist.getGroupTitle() != null) {
                    TextView textView = new TextView(VisitProblemDetailActivity.this);
                    textView.setLayoutParams(params);
                    textView.setText(baseInfolist.getGroupTitle());
                    textView.setTextSize(14);
                    textView.setPadding(30, 26, 10, 26);
                    textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(Color.parseColor("#959595"));
                    detailLasyout.addView(textView);
                }
                for (RowVO rowVO : rowVOs) {
                    if (rowVO != null) {
                        detailLasyout.addView(getRowLinear(rowVO));
                    }
                }
            }
        }
    }

    /**
     * A fresh row view is inflated for each RowVO and filled with its name and value. It is not
     * attached until the caller adds it.
     */
    LinearLayout getRowLinear(RowVO rowVO) {
        LinearLayout linear06 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.insurance_deter_child_row, null);
        TextView textName = (TextView) linear06.findViewById(R.id.deter_row_title_text_name);
        TextView textValue = (TextView) linear06.findViewById(R.id.deter_row_title_title_value);
        textName.setText(rowVO.getRowName());
        textValue.setText(rowVO.getRowValue());
        return linear06;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission request in buttonClick uses code 100.
        if (requestCode == 100) {
            // The permission is checked again instead of reading grantResults. When it is still
            // denied, the alert's button calls PermissionUtils.toOpenPermission. When it is
            // granted, the download starts at once without another tap.
            boolean isPermission = PermissionUtils.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            if (!isPermission) {
                CusAlertDialogUtil.longTextAlert(this, "请您先开启e合众手机存储权限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.toOpenPermission(VisitProblemDetailActivity.this);
                    }
                });
            } else {
                downlaodFile();
            }
        }

    }
}

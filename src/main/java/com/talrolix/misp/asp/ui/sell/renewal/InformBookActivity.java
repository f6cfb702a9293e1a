/*
 * Lets the user have a chosen notice for a policy sent to the customer's email, in two server
 * steps. buttonSend checks that the policy code, year and notice type are filled, marking empty
 * ones with a red hint, then sends code "7129" with the policy code. That reply supplies the
 * customer's email and name for a confirmation dialog. Confirming sends code "7130" with the
 * policy code, year, notice type id and that email, and onServerMessage reports the outcome. The
 * year comes from a date dialog, and the type comes from a drop-down built from two parallel
 * arrays.
 */
package com.talrolix.misp.asp.ui.sell.renewal;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

public class InformBookActivity extends AbsActivity {
    private Button sendClick;
    private EditText policyCode;
    private TextView payableDate;
    private TextView infoimbookType;

    /**
     * Paired by index with informBookId. Both arrays must keep the same order and length, because
     * getSelectItemList reads a name at each id's index.
     */
    private String informBookName[] = {"人身保险停效通知书", "续期缴费通知书", "即将永久停效通知书", "银行转账对账单", "预停效通知书", "年度核保决定通知书"};
    private String informBookId[] = {"01", "06", "04", "05", "07", "08"};
    /**
     * Set only when a type is picked from the drop-down, and sent as noticeType in the second
     * request.
     */
    private String infoimbookTypeId;//通知书ID
    /**
     * 错误提示字体颜色
     */
    protected int valueWrongColor = 0xfffe0000;
    /**
     * 正常提示字体颜色
     */
    protected int valueRightColor = 0xffcbcbcb;
    /**
     * buttonSend sets this to true and wrongText clears it for any empty field, so a single empty
     * input blocks the request.
     */
    private boolean canSend = false;//判断输入框是否有空

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if(msg.obj != null)
        {
            MapResponseVO responseVO = (MapResponseVO)msg.obj;
            // Replies are told apart by server code; a reply with any other code is ignored.
            if("7129".equals(responseVO.getServerCode()))
            {
                if("200".equals(responseVO.getCode()))
                {
                    // The email from the first reply is shown in the confirmation text and
                    // forwarded as-is in the second request.
                    final String email = (String)responseVO.get("email");
                    final String realName = (String)responseVO.get("realName");
                    String hintText = "客户" + realName + "的保单" + policyCode.getText().toString() + infoimbookType.getText().toString() + "即将发送至客户邮箱" + email + ",是否继续";
                    CusAlertDialogUtil.customerAlert(this, hintText, "是", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProgressDialogUtil.showStyle1Progerss(InformBookActivity.this, null);
                            MapRequestVO requestVO = new MapRequestVO();
                            // The inputs are read again at confirmation time, not taken from the
                            // values buttonSend checked.
                            requestVO.put("policyCode", policyCode.getText().toString());
                            requestVO.put("year", payableDate.getText().toString());
                            requestVO.put("noticeType", infoimbookTypeId);
                            requestVO.put("email", email);
                            HttpClient.requestTextSetUser(InformBookActivity.this, requestHandler, "7130", requestVO);
                        }
                    }, null);
                }
                else
                {
                    ToastUtil.showLongToast(this, responseVO.getMessage());
                }
            }
            else if("7130".equals(responseVO.getServerCode()))
            {
                if("200".equals(responseVO.getCode()))
                {
                    ToastUtil.showLongToast(this, "发送成功");
                }
                else
                {
                    ToastUtil.showLongToast(this, responseVO.getMessage());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_informbook);
        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.informbook_title);
        titleBar.setTitleName("通知书");
        titleBar.setBackBtnVisible();
        sendClick = (Button) findViewById(R.id.bt_send);
        policyCode = (EditText) findViewById(R.id.policy_code);
        payableDate = (TextView) findViewById(R.id.payabledate);
        infoimbookType = (TextView) findViewById(R.id.infoimbook_type);
        payableDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelect();
            }
        });
        sendClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonSend();
            }
        });
        // This tag stands for no type chosen, so the type field fails buttonSend's check until a
        // selection replaces it.
        infoimbookType.setTag("");
        infoimbookType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InsureDropDialog dialogPay = new InsureDropDialog(InformBookActivity.this, R.style.CustomDialog, getSelectItemList(informBookId, informBookName), new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                    @Override
                    public void onSelecterKeyValue(String key, String valueStr) {
                        infoimbookType.setText(valueStr);
                        // The key goes both into the tag, which buttonSend checks, and into
                        // infoimbookTypeId, which the second request sends.
                        infoimbookType.setTag(key);
                        infoimbookTypeId = key;
                    }
                });
                dialogPay.show();
            }
        });

    }

    /**
     * 点击发送调用的接口
     */
    public void buttonSend() {
        canSend = true;
        String codePolicy = policyCode.getText().toString();
        String dataYear = payableDate.getText().toString();
        String typeCode = infoimbookType.getTag().toString();
        // All three checks run even after one fails, so every empty field has its hint recolored
        // in a single pass.
        wrongText(codePolicy, policyCode);
        wrongText(dataYear, payableDate);
        wrongText(typeCode, infoimbookType);
        if (canSend) {
            ProgressDialogUtil.showStyle1Progerss(this, null);
            MapRequestVO requestVO = new MapRequestVO();
            requestVO.put("policyCode", policyCode.getText().toString());
            // Only the policy code goes with the first request; the year and type are sent after
            // the user confirms.
            HttpClient.requestTextSetUser(this, requestHandler, "7129", requestVO);
        } else {
            ToastUtil.showShortToast(this, "请完成红色字体标记的内容");
        }
    }

    /**
     * 错误提示字体
     */
    public void wrongText(String text, TextView view) {
        // Only the hint colour changes, so the red marker is visible only while the field shows no
        // text. A filled field is reset to the normal colour.
        if (TextUtils.isEmpty(text)) {
            view.setHintTextColor(valueWrongColor);
            canSend = false;
        } else {
            view.setHintTextColor(valueRightColor);
        }
    }

    /**
     * 加载下拉的信息
     */
    private List<SelectItemVO> getSelectItemList(String[] idList, String[] nameList) {
        List<SelectItemVO> selectItemList = new ArrayList<SelectItemVO>();
        // Iterates by idList's length, so nameList must be at least as long; for example, id "06"
        // pairs with the second name.
        for (int i = 0; i < idList.length; i++) {
            SelectItemVO selectItemVO = new SelectItemVO();
            selectItemVO.setKey(idList[i]);
            selectItemVO.setValue(nameList[i]);
            selectItemList.add(selectItemVO);
        }
        return selectItemList;
    }

    /**
     * 日期的选择
     */
    private void dateSelect() {

        DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(this, payableDate, true, new DateDialogHaveButton.DateDialogSelecterLinstener() {
            @Override
            public void onSelecter(int year, int month, int day) {
                // Only the year is kept, dropping month and day; that number is what the second
                // request sends as "year".
                payableDate.setText(year + "");
            }

            @Override
            public void onSelecterStr(String yearMonthDay) {
            }
        });
        if (!birthdayDialog.isShowing()) {
            birthdayDialog.show();
        }

    }

}

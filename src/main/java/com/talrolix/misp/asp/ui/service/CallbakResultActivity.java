/*
 * Lets the user search answer results by a typed policy code or name, and book a new visit time
 * for a result that is not yet marked successful. clickSearch sends the query, and onServerMessage
 * replaces the list with the returned records. Tapping a row stores that record in answerResultVO
 * and opens the date-time picker. The picker's listener reads answerResultVO to build the booking
 * request, but sends it only when the chosen time falls inside the allowed hours. The booking
 * reply comes back as a MapResponseVO and only produces a toast.
 */
package com.talrolix.misp.asp.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.answer.AnswerRequestVO;
import com.talrolix.misp.asp.pub.vo.answer.AnswerResultListVO;
import com.talrolix.misp.asp.pub.vo.answer.AnswerResultVO;
import com.talrolix.misp.asp.pub.vo.answer.SubmitAnswerRequestVO;
import com.talrolix.misp.asp.ui.adapter.CallBackAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateTimeDialog;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

public class CallbakResultActivity extends AbsActivity {
    
    /**
     * Shows the hint text, whose leading marker is drawn in a separate color in findView.
     */
    private TextView tapText;
    
    private ListView listview;
    
    private ImageView noDataImage;
    
    private CallBackAdapter adapter;
    
    /**
     * Search input read by clickSearch; it may hold a policy code or a name.
     */
    private EditText sendCode;
    
    // 回访结果VO
    private AnswerResultVO answerResultVO;
    
    // 增加预约回访时间选择对话框
    private DateTimeDialog dateTimeDialog;
    
    @Override
    public void onServerMessage(Message msg) {
        // Closed for every reply, whichever branch below handles it.
        ProgressDialogUtil.closeDefalutProgerss();
        
        // 获取回访结果查询信息
        if (msg.obj != null && msg.obj instanceof AnswerResultListVO) {
            AnswerResultListVO response = (AnswerResultListVO) msg.obj;
            
            if ("200".equals(response.getCode())) {
                
                if (null!=response.getResultList() && response.getResultList().size()>0) {
                    // Each successful search builds a new adapter, so earlier results are
                    // replaced, not appended.
                    adapter = new CallBackAdapter(this, response.getResultList());
                    listview.setAdapter(adapter);
                    noDataImage.setVisibility(View.GONE);
                } else {
                    noDataImage.setVisibility(View.VISIBLE);
                    // An empty result sets an adapter with a null list, which clears the rows,
                    // shows the no-data image and also shows a toast.
                    adapter = new CallBackAdapter(this, null);
                    listview.setAdapter(adapter);
                    ToastUtil.showLongToast(this, "没有查到相关信息");
                }
                
            } else {
                // A non-"200" code keeps the previous list and shows only the server's message.
                ToastUtil.showLongToast(CallbakResultActivity.this, response.getMessage());
            }
        } else if (msg.obj != null && msg.obj instanceof MapResponseVO) {  // 预约回访提交结果
            MapResponseVO responseVO = (MapResponseVO) msg.obj;
            
            if ("200".equals(responseVO.getCode())) {
                // The list is not reloaded after a booking, so row states stay as last fetched.
                ToastUtil.showLongToast(this, "预约成功");
            } else {
                ToastUtil.showLongToast(this, responseVO.getMessage());
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callback_result_activity);
        findView();
        
        // The listener runs when the user confirms a time, and it uses the record stored by the
        // most recent row tap.
        dateTimeDialog = new DateTimeDialog(this, R.style.CustomDialog, new DateTimeDialog.DateTimeSelecterLinstener() {
            public void onSelecter(int year, int month, int day, int hour, int minite) {
                // The month value is increased by one before the date is built; the formatted text
                // is 19 characters long, in the pattern yyyy-MM-dd HH:mm:ss.
                String dateTime0 = DateUtil
                        .toString(DateUtil.toDate(year, month + 1, day, hour, minite, 0), "yyyy-MM-dd HH:mm:ss");

                String dateTime = null;// 回访的年月日时分
                if (dateTime0 != null && dateTime0.length() > 16) {
                    // Keeps the first 16 characters, which drops the seconds and leaves the
                    // pattern yyyy-MM-dd HH:mm.
                    dateTime = dateTime0.substring(0, 16);
                }

                String selectTime = null;// 回访的时分
                if (dateTime0 != null && dateTime0.length() > 16) {
                    // Joins the hour (characters 11–12) and the minute (characters 14–15) into
                    // HHmm; for example, 14:05 becomes "1405".
                    selectTime = dateTime0.substring(11, 13) + dateTime0.substring(14, 16);
                }

                if (selectTime != null) {
                    try {
                        int i = Integer.parseInt(selectTime);
                        // Compares the times as HHmm numbers strictly inside two ranges: 1405 is
                        // sent, while 1245 falls in neither range and only triggers the toast
                        // below.
                        if ((900 < i && i < 1230) || (1330 < i && i < 2030)) {
                            ProgressDialogUtil.showStyle1Progerss(CallbakResultActivity.this, null);
                            SubmitAnswerRequestVO requestVO = new SubmitAnswerRequestVO();
                            if (null != dateTime) {
                                requestVO.setAnswerTime(dateTime);
                            }
                            // The policy code is set only when a tapped record with a code exists.
                            if (null != answerResultVO && null != answerResultVO.getPolicyCode()) {
                                requestVO.setPolicyCode(answerResultVO.getPolicyCode());
                            }

                            requestVO.setCustomerName(answerResultVO.getHolderName());

                            // The reply to this submit is handled by the MapResponseVO branch of
                            // onServerMessage.
                            HttpClient.requestTextSetUser(CallbakResultActivity.this, requestHandler,
                                    "5061", requestVO);
                        } else {
                            ToastUtil.showLongToast(CallbakResultActivity.this, "回访工作时间9:00-12:30 13:30-20:30，您只可在此时间范围选择");
                        }
                    } catch (Exception e) {

                    }
                }


            }

        });
        
        
    }
    
    
    private void findView() {
        // Resizes the window for the keyboard and keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.callbak_titlebar);
        title.setTitleName("回访结果查询");
        title.setBackBtnVisible();
        
        tapText = (TextView) findViewById(R.id.tap_text);
        noDataImage = (ImageView) findViewById(R.id.no_data_alert);
        
        String s1 = "*提示";
        String s2 = ":如未回访成功，可点击“预约回访”与客户约定再次回访时间;如果需要在1小时内完成回访，请直接联系电话中心，谢谢。";
        
        SpannableStringBuilder style = new SpannableStringBuilder(s1 + s2);
        // Only the first s1.length() characters, the marker, get the color span; the rest of the
        // hint keeps the default color.
        style.setSpan(new ForegroundColorSpan(0xFFFC8320), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tapText.setText(style);
        
        
        listview = (ListView) findViewById(R.id.call_back_list);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped record in a field because the picker listener reads it later,
                // when a time is confirmed.
                answerResultVO = (AnswerResultVO)parent.getAdapter().getItem(position);
                
                // The state is trimmed before the comparison; the picker opens only for records
                // not in the success state, and only if it is not already showing.
                if (!"回访成功".equals(answerResultVO.getState().trim()) && !dateTimeDialog.isShowing()) {
                    dateTimeDialog.show();
                }
            }
        });
        
        sendCode = (EditText)findViewById(R.id.call_send_code);
        
    }

    public void clickSearch(View view) {
        boolean isTrue = true;
        
        // Empty input shows a toast and sends nothing, so no progress dialog is left open.
        if(TextUtils.isEmpty(sendCode.getText().toString())) {
            isTrue =false;
            ToastUtil.showLongToast(this, "请输入保单号或者姓名");
        }
        
        if (isTrue) {
            ProgressDialogUtil.showStyle1Progerss(this, null);
            
            AnswerRequestVO requestVO = new AnswerRequestVO();
            requestVO.setInputStr(sendCode.getText().toString());
            // The reply is handled by the AnswerResultListVO branch of onServerMessage, which
            // replaces the list.
            HttpClient.requestTextSetUser(this, requestHandler, "5060", requestVO);
        }
        
        
    }
    
}

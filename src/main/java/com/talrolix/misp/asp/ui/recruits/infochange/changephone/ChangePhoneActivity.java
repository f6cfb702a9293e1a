/*
 * Changes the signed-in student's phone number in two requests: first a verification code is
 * requested for the new number with service code "7140", then the number and the code are
 * submitted with "7139". A Timer task ticks once a second and posts the remaining seconds to
 * checkHandler, which updates the get-code view on the main thread. The fields state, sec and
 * timeStart are shared by the timer thread, the handler, the click listeners and onServerMessage.
 * Together they drive a 180-second countdown before a code can be requested again. Editing the new
 * number resets that cycle. After a successful change, the stored login name is replaced by the
 * new number and the user is sent to LoginActivity.
 */
package com.talrolix.misp.asp.ui.recruits.infochange.changephone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @类介绍 手机号变更
 */
public class ChangePhoneActivity extends AbsActivity {

    private TextView now;
    private EditText after;
    private EditText input_number_editext;
    /**
     * Created once in onCreate and cancelled in onDestroy; tasks scheduled on it run on the
     * timer's own background thread.
     */
    private Timer timer;
    /**
     * A TimerTask cannot be scheduled again once cancelled, so checkHandler swaps in a fresh one
     * whenever it cancels this one.
     */
    private TimerTask timerTask;
    private String nowPhone;
    private TextView getCheckNumber;
    /**
     * Set once timerTask has been scheduled; the state-2 path in onServerMessage checks it,
     * because scheduling the same TimerTask twice throws IllegalStateException.
     */
    private boolean timeStart = false;
    /**
     * Seconds left in the countdown. The task posts only while this is above -2 and at most time,
     * so -2 silences a running task, 180 restarts it, and 10000 marks a reset request to
     * checkHandler.
     */
    private int sec = 180;
    private final int time = 180;
    private int state = 0;//0:第一次获取验证码,1：倒计时，2：超时重新获取验证码

    private Handler checkHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Posted values split three ways. Values from 0 to 180 show the countdown. A value of
            // -1, the last one the task posts, ends it. Anything above 180, which only
            // afterTextChanged sends, resets the view.
            if (msg.what >= 0 && msg.what <= 180) {
                getCheckNumber.setBackgroundResource(R.drawable.read_time_bg);
                getCheckNumber.setText("倒计时 " + msg.what);
            } else if (msg.what < 0) {
                // Timeout: state 2 lets the next tap on the view request a new code.
                state = 2;
                getCheckNumber.setBackgroundResource(R.drawable.selecotr_send_angin);
                getCheckNumber.setText("");
            } else {
                // Reset path: the old task is cancelled so it stops ticking, and a fresh,
                // unscheduled task replaces it for the next state-0 request.
                if (null != timerTask) {
                    timerTask.cancel();
                }
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Starting from sec 180, the task posts 180, 179 ... 0 and then -1. After
                        // that sec is -2, and the task keeps running once a second but posts
                        // nothing until sec is set back into range.
                        if (sec > -2 && sec <= time) {
                            checkHandler.sendEmptyMessage(sec);
                            sec--;
                        }
                    }
                };
                getCheckNumber.setBackgroundResource(R.drawable.get_check_number);
                getCheckNumber.setText("");
            }
        };
    };

    @Override
    public void onServerMessage(Message msg) {
        // Closed first because both requests open the same progress dialog before sending.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            MapResponseVO responseVO = (MapResponseVO) msg.obj;
            // Replies are told apart by service code: "7139" is the code buttonClick sends with,
            // "7140" the one getCheckNumber sends with.
            if ("7139".equals(responseVO.getServerCode())) {
                if ("200".equals(responseVO.getCode())) {
                    CusAlertDialogUtil.longTextAlert(this, "修改成功，需要再次登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent toLoginIntent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                            StudentInfo.setAutoLogin(ChangePhoneActivity.this, false);
                            //又需要再次的保存新号码，因为保存用户信息保存用户userName是保存为手机号
                            String userName = after.getText().toString().trim();
                            String realName = StudentInfo.getReallyName(ChangePhoneActivity.this);
                            StudentInfo.saveUserInfo(ChangePhoneActivity.this, userName, "", realName);
                            // CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
                            // so both are set to clear the earlier signed-in screens.
                            toLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(toLoginIntent);
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showLongToast(this, responseVO.getShowMessage());
                }
            } else if ("7140".equals(responseVO.getServerCode())) {
                if ("200".equals(responseVO.getCode())) {
                    ToastUtil.showLongToast(this, "验证码已发送至您的手机");
                    // A first request schedules the current task. Since getCheckNumber has already
                    // set sec to 180 and the delay is 0, the view shows 180 at once.
                    if (state == 0) {
                        timer.schedule(timerTask, 0, 1000);
                        state = 1;
                        timeStart = true;
                    } else if (state == 2) {
                        // After a timeout, the task from an earlier request may still be scheduled
                        // and idling at sec -2. In that case, setting sec back to 180 restarts its
                        // countdown, and the task is scheduled only when none has been.
                        if (!timeStart) {
                            timer.schedule(timerTask, 0, 1000);
                            timeStart = true;
                        }
                        sec = 180;
                        state = 1;
                    }
                } else {
                    ToastUtil.showLongToast(this, responseVO.getShowMessage());
                    // -2 stops any countdown still running, and state 2 lets the user ask again
                    // right away.
                    sec = -2;
                    state = 2;
                    getCheckNumber.setBackgroundResource(R.drawable.selecotr_send_angin);
                    getCheckNumber.setText("");
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        nowPhone = getIntent().getStringExtra("nowPhone");
        // The timer and the first task exist before any view can trigger a request, because
        // onServerMessage schedules timerTask on timer.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (sec > -2 && sec <= time) {
                    checkHandler.sendEmptyMessage(sec);
                    sec--;
                }
            }
        };
        initView();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        // A code reply that comes after this must not schedule on the cancelled timer.
        state = 1;
        // Drops countdown messages still queued so that checkHandler does not update views after
        // the activity is gone.
        checkHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("手机号变更");
        title.setBackBtnVisible();
        now = (TextView) findViewById(R.id.now);
        after = (EditText) findViewById(R.id.after);
        Button bt = (Button) findViewById(R.id.bt_singlebutton);
        bt.setText("提交");

        now.setText(nowPhone);
        input_number_editext = (EditText) findViewById(R.id.input_number_editext);
        input_number_editext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                input_number_editext.setHintTextColor(0xffcbcbcb);
                input_number_editext.setTextColor(0xff999999);
                return false;
            }
        });
        after.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                after.setTextColor(0xff999999);
                after.setHintTextColor(0xffcbcbcb);
                return false;
            }
        });
        after.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the new number invalidates a code already requested. State 0
                // requires a fresh first request, and 10000 is above the range the task posts, so
                // checkHandler takes its reset path.
                state = 0;
                sec = 10000;
                checkHandler.sendEmptyMessage(sec);
            }
        });

        //获取验证码
        getCheckNumber = (TextView) findViewById(R.id.reg_send_message);
        getCheckNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String afterPhone = after.getText().toString().trim();
                // State 1 has no case, so taps during a countdown are ignored.
                switch (state) {
                    case 0://第一次获取验证码
                        // Both request cases require exactly 11 characters that pass
                        // ValidateUtil.isNumber; invalid input turns the field red.
                        if (afterPhone.length() != 11 || !ValidateUtil.isNumber(afterPhone)) {
                            after.setTextColor(0xfffe0000);
                            after.setHintTextColor(0xfffe0000);
                            ToastUtil.showLongToast(ChangePhoneActivity.this, "请输入正确的手机号");
                        } else {
                            getCheckNumber(afterPhone);
                        }
                        break;
                    case 2: //超时获取验证码
                        if (after.getText().toString().length() != 11 || !ValidateUtil.isNumber(after.getText().toString().trim())) {
                            after.setTextColor(0xfffe0000);
                            after.setHintTextColor(0xfffe0000);
                            ToastUtil.showLongToast(ChangePhoneActivity.this, "请输入正确的手机号");
                        } else {
                            getCheckNumber(afterPhone);
                        }

                        break;
                }
            }
        });

    }

    public void buttonClick(View view) {
        final String afterPhone = after.getText().toString().trim();
        final String verifyCode = input_number_editext.getText().toString().trim();
        // The phone rule is the same as for the code request. The code is only checked for being
        // non-empty here; whether it is correct is left to the "7139" reply.
        if (afterPhone.length() != 11 || !ValidateUtil.isNumber(afterPhone)) {
            after.setTextColor(0xfffe0000);
            after.setHintTextColor(0xfffe0000);
            ToastUtil.showLongToast(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(verifyCode)) {
            input_number_editext.setTextColor(0xfffe0000);
            input_number_editext.setHintTextColor(0xfffe0000);
            ToastUtil.showLongToast(this, "请输入验证码");
        } else {
            String alertText = "您变更后的手机号码为" + afterPhone + "，是否确认？";
            CusAlertDialogUtil.customerAlert(this, alertText,
                    "是", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProgressDialogUtil.showStyle1Progerss(ChangePhoneActivity.this, null);
                            MapRequestVO requestVO = new MapRequestVO();
                            requestVO.put("mobile", afterPhone);
                            requestVO.put("verifyCode", verifyCode);
                            // The new number is submitted with the code the user typed; the reply
                            // is handled in the "7139" branch of onServerMessage.
                            HttpClient.requestTextSetUser(ChangePhoneActivity.this, requestHandler, "7139", requestVO);
                        }
                    }, null
            );
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckNumber(String mobileNum) {
        ProgressDialogUtil.showStyle1Progerss(ChangePhoneActivity.this, null);
        //请求获取验证码
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("mobile", mobileNum);
        // Reset here, before the reply arrives, so that a schedule or restart in onServerMessage
        // counts down from 180.
        sec = 180;
        HttpClient.requestTextSetUser(ChangePhoneActivity.this, requestHandler, "7140", requestVO);

    }
}

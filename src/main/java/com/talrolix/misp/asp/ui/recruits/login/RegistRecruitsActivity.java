/*
 * Runs the recruit registration screen. It binds the form and checks the name, certificate,
 * referrer or service code, job grade, password, phone and SMS code. It then sends request 7068 to
 * check the referrer or service code, shows a confirmation dialog built from the answer, and on
 * confirmation sends 7055, which opens LoginActivity on success. An SMS code is requested with
 * 6001. Its answer arrives on checkHandler, which starts a one-second Timer whose ticks go to
 * handler along with the 7068 and 7055 answers. The recruits* fields are filled once at submit
 * time, and state, sec and timeStart together drive the resend button.
 */
package com.talrolix.misp.asp.ui.recruits.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.HttpHandler;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.java.StringUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.pub.vo.student.StudentRegRequestVO;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SharePopupWindowUtils;
import com.talrolix.misp.asp.widget.ShareVO;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen state is kept in fields. The listeners attached in findViewId read views and fields that
 * are assigned inside that same method, so it must run before any user input arrives.
 */
public class RegistRecruitsActivity extends AbsActivity {
    private EditText reg_name, reg_phone, reg_password, reg_idcard,
            input_number_editext, reg_referee_code;
    private TextView getCheckNumber;
    private Button reg_bottom_btn;
    /**
     * Reset to true on each click of the SMS button and cleared when the phone number fails the
     * length or digit check, so no 6001 request goes out for that click.
     */
    private boolean isTrue;

    private TimerTask timerTask;
    /**
     * Countdown length in seconds. It is also the upper bound handler uses to tell countdown ticks
     * (0 to 180) apart from the -1 tick.
     */
    private final int time = 180;
    /**
     * Next value the timer task posts. It counts down to -1, which flips state to 2, and then to
     * -2, where the task stops posting. A failed 6001 answer sets it straight to -2, and a
     * successful resend sets it back to time.
     */
    private int sec = 180;
    private TextView reg_job_rank;
    private RelativeLayout rel_referer_code, rel_marketing_service;
    private EditText reg_marketing_service;
    private View refererLine, line;
    // 0 初始，1 计时中，2 可重新发送
    private int state = 0;
    /**
     * The submit button fills these fields in one go. The 7068 confirmation dialog passes them to
     * regRecruits, so edits made after pressing submit are not sent. recruitsCertiType is the
     * exception: the certificate dropdown keeps it current.
     */
    private String recruitsPhone, recruitsPassWord, recruitsIdCard,
            recruitsName, recruitsRefereeCode, recruitsMsgCode,
            recruitsCertiType, recruitsMarketingService;
    /**
     * One Timer for the whole activity, created in onCreate and cancelled in onDestroy.
     */
    private Timer timer;
    private boolean isVisible = false;
    /**
     * Becomes true once timerTask has been scheduled. A java.util.TimerTask cannot be scheduled
     * twice, so later resends only reset sec and state.
     */
    private boolean timeStart = false;
    private RelativeLayout changeLayout;
    private ImageView passwordVisibilityImg, eye;
    private ScrollView scrollView;
    /**
     * Grade id from gradeId, chosen in the job grade dropdown. It is null until a choice is made,
     * but submit refuses an empty grade field, so a grade is always chosen before it is sent.
     */
    private String jobRankCode;
    private int jobResultCode = 88;
    /**
     * Whether the password is currently shown unmasked; the eye layout's click flips it.
     */
    private boolean visible = false;
    private TextView selectcard;
    private ImageView cardscan, referee_code_scan;
    /**
     * Recognition type passed to RectCard, looked up in scanmap by the selected certificate name.
     * The value 0 means nothing is selected and blocks the certificate scan; findViewId sets it to
     * the ID card type at start.
     */
    private int type = 0;
    /**
     * Records which scan is pending: 1 for the applicant's certificate and 2 for the referrer
     * code. onActivityResult uses it to choose the result keys and the field to fill.
     */
    private int scanFlag;
    /**
     * Maps the display names in cardType to RectCard recognition types.
     */
    private Map<String, Integer> scanmap = new HashMap<String, Integer>();
    private Map<String, String> cardmap = new HashMap<String, String>();
    private PopupWindow sharePopWindow;
    /**
     * cardType and cardTypeId are parallel arrays. Index i gives the display name and the
     * certificate type code sent to the server; for example, 港澳通行证 pairs with "13".
     */
    private String[] cardType = { "身份证", "港澳通行证", "台湾通行证" };
    private String[] cardTypeId = { "1", "13", "14", };

    /**
     * gradeName and gradeId are parallel arrays of 8 entries each. getSelectItemList pairs them by
     * index for the job grade dropdown.
     */
    private String[] gradeName = { "客户专员", "客户经理", "业务主任", "高级业务主任", "营业部经理",
            "业务总监", "高级营业部经理", "高级业务总监" };
    private String[] gradeId = { "01", "02", "03", "04", "05", "06", "07", "08" };
    /**
     * Receives two kinds of messages: server answers, which carry a MapResponseVO in obj, and
     * countdown ticks from timerTask, which have no obj and carry the seconds in what. The type of
     * obj decides which branch runs.
     */
    private HttpHandler handler = new HttpHandler(this) {

        @SuppressWarnings("unchecked")
        @Override
        public void onServerMessage(Message msg) {
            // The progress dialog is closed for every message, including each timer tick.
            ProgressDialogUtil.closeDefalutProgerss();
            if (msg.obj != null && msg.obj instanceof MapResponseVO) {
                MapResponseVO responseVO = (MapResponseVO) msg.obj;
                String contentMessage;
                // Any code other than "200" shows the server's message and leaves the form as it
                // is for another attempt.
                if ("200".equals(responseVO.getCode())) {
                    // The 7068 check and the 7055 registration share this handler, so the server
                    // code tells the two answers apart.
                    if ("7068".equals(responseVO.getServerCode())) {
                        // A flag of "1" labels the server message as the referrer (推荐人); any other
                        // value labels it as the service unit (营服). Both texts also repeat the
                        // name and certificate number taken at submit.
                        if ("1".equals(responseVO.get("flag"))) {
                            contentMessage = "请您仔细核对注册信息："
                                    + "姓名"
                                    + recruitsName
                                    + " "
                                    + "证件号码"
                                    + recruitsIdCard
                                    + " "
                                    + "推荐人"
                                    + responseVO.getMessage()
                                    + "，确定要注册吗？";
                        } else {
                            contentMessage = "请您仔细核对注册信息："
                                    + "姓名："
                                    + recruitsName
                                    + " "
                                    + "证件号码"
                                    + recruitsIdCard
                                    + " "
                                    + "营服"
                                    + responseVO.getMessage()
                                    + "，确定要注册吗？";
                        }
                        // Only the confirm button has a listener that registers. Cancel passes
                        // null and leaves the form open for editing.
                        CusAlertDialogUtil.customerAlert(
                                RegistRecruitsActivity.this, contentMessage,
                                "注册", "取消", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Sends the values taken at submit together with
                                        // jobRankCode from the grade dropdown.
                                        regRecruits(recruitsName, recruitsPhone,
                                                recruitsPassWord,
                                                recruitsIdCard,
                                                recruitsRefereeCode,
                                                recruitsMsgCode,
                                                recruitsCertiType,
                                                recruitsMarketingService,
                                                jobRankCode);

                                    }
                                }, null);
                    } else if ("7055".equals(responseVO.getServerCode())) {
                        // On a successful 7055 answer the login screen opens and this screen
                        // finishes, so Back does not return to the filled form.
                        Intent intent = new Intent(
                                RegistRecruitsActivity.this,
                                LoginActivity.class);
                        startActivity(intent);// 跳到登陆activity
                        ToastUtil.showLongToast(RegistRecruitsActivity.this,
                                "注册成功");
                        finish();
                    }
                } else {
                    ToastUtil.showLongToast(RegistRecruitsActivity.this,
                            responseVO.getShowMessage());
                }
            } else {
                // Countdown ticks from 180 down to 0 show the seconds left; for example, what=37
                // shows 倒计时 37 on the grey timer background.
                if (msg.what >= 0 && msg.what <= time) {
                    getCheckNumber.setBackgroundResource(R.drawable.read_time_bg);
                    getCheckNumber.setText("倒计时 " + msg.what);
                } else if (msg.what < 0) {
                    // The -1 tick is the last one posted before the task reaches -2. It moves to
                    // state 2 and restores the resend background, so the next click sends again.
                    state = 2;
                    getCheckNumber
                            .setBackgroundResource(R.drawable.selecotr_send_angin);
                    getCheckNumber.setText("");
                }
            }
        }

    };
    private List<SelectItemVO> papersList = new ArrayList<SelectItemVO>();
    private List<SelectItemVO> JobList = new ArrayList<SelectItemVO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window resizes for the keyboard, so the form can still scroll, and the keyboard
        // stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.recruits_reg_activity);
        // 计时器
        timer = new Timer();
        // The task is created here but not scheduled. checkHandler schedules it after the first
        // successful 6001 answer, and it then runs on the Timer's own thread, handing each value
        // to handler.
        timerTask = new TimerTask() {

            @Override
            public void run() {
                if (sec > -2) {// 秒-1 停止；-2 不计时
                    // The value is posted before it is decremented. A run with sec=0 posts 0, the
                    // next posts -1 and leaves sec at -2, and later runs post nothing until sec is
                    // reset.
                    handler.sendEmptyMessage(sec);
                    sec--;
                }
            }
        };
        // Views are bound and listeners attached before the base class's onCreate runs.
        findViewId();
        initPopuwindow();
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化弹窗
     */

    private void initPopuwindow() {
        // Builds the payload for the share icon in the title bar. The share link comes from
        // HttpClient.configUrl applied to the relative path.
        ShareVO shareVO = new ShareVO();
        shareVO.setIcon(BitmapUtil.readBitMap(
                RegistRecruitsActivity.this, R.drawable.icon));
        shareVO.setTitle("我已加入合众创富合伙人，一起加入吧！");
        shareVO.setDescription("诚信.专业.成长 创富.传承.共好");
        String url = "/map/register.share";
        String shareUrl = HttpClient.configUrl(this, url);
        shareVO.setGotoUrl(shareUrl);
        // Created once here and shown each time the title bar icon is clicked.
        sharePopWindow = SharePopupWindowUtils.initWechatSharePopupWindow(this,
                shareVO, false);
    }

    /**
     * Binds every view, sets the certificate defaults and attaches all listeners. Several
     * listeners refer to views assigned further down, which is fine because they only fire after
     * this method returns.
     */
    void findViewId() {
        CommonTitleBar titleBar = (CommonTitleBar) this
                .findViewById(R.id.recruits_title);
        titleBar.setTitleName("注册");
        titleBar.setBackBtnVisible();
        titleBar.setRightImage(R.drawable.home_myinformation_cardshare);
        titleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollView is assigned a few lines below and sharePopWindow in initPopuwindow;
                // both are set before any click can reach this code.
                sharePopWindow.showAtLocation(scrollView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Clearing first means the map holds only the three entries put below.
        if (scanmap != null && scanmap.size() > 0) {
            scanmap.clear();
        }
        // The keys must match the cardType strings exactly, because the dropdown looks up the scan
        // type by display name.
        scanmap.put("身份证", 2);// 二代身份证
        scanmap.put("台湾通行证", 11);// 台湾通行证
        scanmap.put("港澳通行证", 22);// 港澳通行证
        cardscan = (ImageView) findViewById(R.id.iv_cardscan);
        /***
         * 证件扫描区
         */
        cardscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type of 0 means no scannable certificate is selected. Because of the defaults
                // set below, the type starts as 2.
                if (type != 0) {
                    // Tells onActivityResult that the result is for the applicant's name and
                    // certificate number.
                    scanFlag = 1;
                    Intent intent = RectCard.initRectCardIntent(
                            RegistRecruitsActivity.this, type);
                    RegistRecruitsActivity.this.startActivityForResult(intent,
                            1205);
                } else {
                    ToastUtil.showShortToast(RegistRecruitsActivity.this,
                            "请先选择要扫描的证件类型");
                }
            }
        });
        /***
         * 推荐人代码扫描区
         */
        referee_code_scan = (ImageView) findViewById(R.id.iv_referee_code_scan);
        referee_code_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The referrer scan always uses recognition type 2, whatever certificate the
                // applicant has selected.
                scanFlag = 2;
                Intent intent = RectCard.initRectCardIntent(
                        RegistRecruitsActivity.this, 2);
                RegistRecruitsActivity.this.startActivityForResult(intent, 1205);
            }
        });
        /***
         * 选择证件类型
         */
        selectcard = (TextView) findViewById(R.id.tv_selectcard);
        // These three defaults all come from index 0, so the displayed name, type code and scan
        // type start out consistent.
        selectcard.setText(cardType[0]);// 默认身份证
        recruitsCertiType = cardTypeId[0];// 默认身份证
        // Unboxes the map value. Every cardType name is a key in scanmap, so the lookup finds a
        // value here and in the dropdown callback.
        type = scanmap.get(cardType[0]);// 默认身份证扫描类型
        selectcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InsureDropDialog(RegistRecruitsActivity.this,
                        R.style.CustomDialog, getSelectItemList(cardTypeId,
                                cardType),
                        new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                            @Override
                            public void onSelecterKeyValue(String key,
                                                           String valueStr) {
                                // Choosing a different certificate type clears the number already
                                // entered; choosing the same type keeps it.
                                if (!key.equals(recruitsCertiType)) {
                                    reg_idcard.setText("");
                                }
                                LogUtil.debug(RegistRecruitsActivity.this,
                                        key + "--" + valueStr);
                                // Only code "1" (身份证) shows the scan button. type is still updated
                                // for the other certificate types.
                                if ("1".equals(key)) {
                                    cardscan.setVisibility(View.VISIBLE);
                                } else {
                                    cardscan.setVisibility(View.GONE);
                                }
                                recruitsCertiType = key;
                                // For example, choosing 台湾通行证 stores recruitsCertiType "14" and
                                // type 11.
                                type = scanmap.get(valueStr);
                                selectcard.setText(valueStr);
                            }
                        }).show();
            }
        });
        /***
         * 姓名
         */
        reg_name = (EditText) findViewById(R.id.reg_name);
        reg_name
                .setOnTouchListener(new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touching a field resets the colours a failed check set to 0xfffe0000:
                        // text goes back to 0xff999999 and hint to 0xffcbcbcb. Returning false
                        // lets the EditText handle the touch as usual.
                        reg_name.setTextColor(0xff999999);
                        reg_name.setHintTextColor(0xffcbcbcb);
                        return false;
                    }
                });
        reg_phone = (EditText) findViewById(R.id.reg_phone);
        /***
         * 手机号码
         */
        reg_phone
                .setOnTouchListener(new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        reg_phone.setTextColor(0xff999999);
                        reg_phone.setHintTextColor(0xffcbcbcb);
                        return false;
                    }
                });
        /***
         * 密码
         */
        changeLayout = (RelativeLayout) findViewById(R.id.change_password_visibility_layout);
        eye = (ImageView) findViewById(R.id.eye);
        reg_password = (EditText) findViewById(R.id.reg_password);
        reg_password
                .setOnTouchListener(new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        reg_password.setTextColor(0xff999999);
                        reg_password.setHintTextColor(0xffcbcbcb);
                        return false;
                    }
                });
        // Switches the password between masked and shown according to visible, updating the eye
        // icon to match.
        changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visible == true) {
                    visible = false;
                    eye.setImageResource(R.drawable.eyes_closed);
                    reg_password
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = reg_password.getText();
                    // Puts the cursor back at the end of the text after the input type changes.
                    Selection.setSelection(etable, etable.length());
                } else if (visible == false) {
                    visible = true;
                    eye.setImageResource(R.drawable.eyes_open);
                    reg_password
                            .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = reg_password.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
        /***
         * 证件号码
         */
        reg_idcard = (EditText) findViewById(R.id.reg_idcard);
        reg_idcard
                .setOnTouchListener(new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        reg_idcard.setTextColor(0xff999999);
                        reg_idcard.setHintTextColor(0xffcbcbcb);
                        return false;
                    }
                });
        /***
         * 推荐人证件号码
         */
        reg_referee_code = (EditText) findViewById(R.id.reg_referee_code);
        reg_referee_code
                .setOnTouchListener(new android.view.View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        reg_referee_code.setTextColor(0xff999999);
                        reg_referee_code.setHintTextColor(0xffcbcbcb);
                        return false;
                    }
                });
        // 推荐人编号监听
        rel_marketing_service = (RelativeLayout) findViewById(R.id.rel_marketing_service);
        line = findViewById(R.id.markting_line);
        // The referrer code and the service code exclude each other. Text in the referrer field
        // clears and hides the service row, and an empty referrer field shows it again.
        reg_referee_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (TextUtils.isEmpty(reg_referee_code.getText().toString())) {
                    rel_marketing_service.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the service field fires its own watcher with empty text, which
                    // shows the referrer row. No loop follows, because the empty branch never
                    // calls setText.
                    reg_marketing_service.setText("");
                    rel_marketing_service.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rel_referer_code = (RelativeLayout) findViewById(R.id.rel_referer_code);
        refererLine = findViewById(R.id.referer_code_line);
        reg_marketing_service = (EditText) findViewById(R.id.reg_marketing_service);
        reg_marketing_service
                .setOnTouchListener(new android.view.View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        reg_marketing_service.setTextColor(0xff999999);
                        reg_marketing_service.setHintTextColor(0xffcbcbcb);
                        return false;
                    }
                });
        // Mirrors the referrer watcher: text here clears and hides the referrer row, and an empty
        // field shows it.
        reg_marketing_service
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        if (TextUtils.isEmpty(reg_marketing_service.getText()
                                .toString())) {
                            rel_referer_code.setVisibility(View.VISIBLE);
                            refererLine.setVisibility(View.VISIBLE);
                        } else {
                            // This triggers the referrer watcher's empty branch, which keeps the
                            // service row visible.
                            reg_referee_code.setText("");

                            rel_referer_code.setVisibility(View.GONE);
                            refererLine.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
        reg_job_rank = (TextView) findViewById(R.id.reg_job_rank);
        /***
         * 申请职级
         */
        reg_job_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the dropdown also clears any error colours from an earlier failed
                // submit.
                reg_job_rank.setTextColor(0xff999999);
                reg_job_rank.setHintTextColor(0xffcbcbcb);
                new InsureDropDialog(RegistRecruitsActivity.this,
                        R.style.CustomDialog, getSelectItemList(gradeId,
                        gradeName),
                        new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                            @Override
                            public void onSelecterKeyValue(String key,
                                                           String valueStr) {
                                reg_job_rank.setText(valueStr);
                                // Stores the id paired with the chosen name; for example, choosing
                                // 业务主任 stores "03".
                                jobRankCode = key;
                            }
                        }).show();
            }

        });
        /***
         * 验证码
         */
        input_number_editext = (EditText) findViewById(R.id.input_number_editext);
        input_number_editext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                input_number_editext.setHintTextColor(0xffcbcbcb);
                input_number_editext.setTextColor(0xff999999);
                return false;
            }
        });
        getCheckNumber = (TextView) findViewById(R.id.reg_send_message);
        getCheckNumber.setOnClickListener(new View.OnClickListener() {// 发送短信验证码
                    @Override
                    public void onClick(View v) {
                        // Starts each click as valid; the state 0 branch clears it on a bad
                        // number.
                        isTrue = true;
                        switch (state) {
                            case 0:
                                // State 0 (nothing sent yet): a number that is not 11 characters
                                // or not all digits is marked and a toast is shown. A 12-digit
                                // number, for example, fails the length test.
                                if (reg_phone.getText().toString().length() != 11
                                        || !ValidateUtil.isNumber(reg_phone
                                        .getText().toString().trim())) {
                                    reg_phone.setTextColor(0xfffe0000);
                                    reg_phone.setHintTextColor(0xfffe0000);
                                    isTrue = false;
                                }
                                if (isTrue) {
                                    getCheckNumber(reg_phone.getText()
                                            .toString());
                                } else {
                                    ToastUtil.showLongToast(
                                            RegistRecruitsActivity.this,
                                            "请输入正确的手机号");
                                }
                                break;
                            // State 2 (countdown ended or send failed) runs the same check but
                            // shows no toast on failure. State 1 has no case, so clicks do nothing
                            // while the countdown runs.
                            case 2:
                                if (reg_phone.getText().toString().length() == 11
                                        && ValidateUtil.isNumber(reg_phone
                                        .getText().toString().trim())) {
                                    getCheckNumber(reg_phone.getText()
                                            .toString());

                                } else {
                                    reg_phone.setTextColor(0xfffe0000);
                                    reg_phone.setHintTextColor(0xfffe0000);
                                }
                                break;
                        }

                    }
                });

        reg_bottom_btn = (Button) findViewById(R.id.reg_bottom_btn);
        reg_bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure. Only that field is
                // marked, so each press reports one problem.
                if (TextUtils.isEmpty(reg_name.getText().toString().trim())) {
                    reg_name.setTextColor(0xfffe0000);
                    reg_name.setHintTextColor(0xfffe0000);
                    ToastUtil.showLongToast(RegistRecruitsActivity.this, "请输入姓名");
                } else if (TextUtils
                        .isEmpty(reg_idcard.getText().toString())) {
                    reg_idcard.setTextColor(0xfffe0000);
                    reg_idcard.setHintTextColor(0xfffe0000);
                    ToastUtil.showLongToast(RegistRecruitsActivity.this,
                            "请输入身份证号");
                } else if (!ValidateUtil.isIdCard(reg_idcard.getText()
                        .toString().toUpperCase().trim())
                        && "身份证".equals(selectcard.getText().toString())) {
                    // Reached only when 身份证 is selected and the upper-cased number fails isIdCard.
                    // Other certificate types accept any non-empty number.
                    reg_idcard.setTextColor(0xfffe0000);
                    reg_idcard.setHintTextColor(0xfffe0000);
                    ToastUtil.showLongToast(RegistRecruitsActivity.this,
                            "请输入正确的学员身份证号");
                } else if (TextUtils.isEmpty(reg_referee_code.getText()
                        .toString())
                        && TextUtils.isEmpty(reg_marketing_service.getText()
                        .toString())) {
                    // Neither the referrer code nor the service code has been given, so both
                    // fields are marked.
                    reg_marketing_service.setHintTextColor(0xfffe0000);
                    reg_marketing_service.setTextColor(0xfffe0000);
                    reg_referee_code.setHintTextColor(0xfffe0000);
                    reg_referee_code.setTextColor(0xfffe0000);
                    ToastUtil.showLongToast(RegistRecruitsActivity.this,
                            "请输入推荐人证件号或营服代码");
                } else {
                    String refererCode = reg_referee_code.getText()
                            .toString().trim().toUpperCase();
                    // The referrer value is treated as an ID card number only when it has 18
                    // characters and starts with a digit, and then it must pass isIdCard. Any
                    // other value, such as a code starting with a letter, goes to the server
                    // unchecked.
                    if (refererCode.length() == 18
                            && refererCode.substring(0, 1).matches("[0-9]+")
                            && !ValidateUtil.isIdCard(refererCode)) {
                        reg_referee_code.setHintTextColor(0xfffe0000);
                        reg_referee_code.setTextColor(0xfffe0000);
                        ToastUtil.showLongToast(RegistRecruitsActivity.this,
                                "请输入正确的推荐人身份证号");
                    } else if (TextUtils.isEmpty(reg_job_rank.getText()
                            .toString())) {
                        reg_job_rank.setTextColor(0xfffe0000);
                        reg_job_rank.setHintTextColor(0xfffe0000);
                        ToastUtil
                                .showLongToast(RegistRecruitsActivity.this,
                                        "请选择申请职级");
                    } else if (reg_password.getText().toString().length() < 6) {
                        // Passwords shorter than 6 characters are refused; there is no other rule
                        // on content.
                        reg_password.setTextColor(0xfffe0000);
                        reg_password.setHintTextColor(0xfffe0000);
                        ToastUtil
                                .showLongToast(RegistRecruitsActivity.this,
                                        "请至少输入6位密码");
                    } else if (reg_phone.getText().toString().length() != 11) {
                        // Only the length is checked here; the all-digit check runs only when the
                        // SMS code is requested.
                        reg_phone.setTextColor(0xfffe0000);
                        reg_phone.setHintTextColor(0xfffe0000);
                        ToastUtil.showLongToast(RegistRecruitsActivity.this,
                                "请输入正确的手机号");
                    } else if (TextUtils.isEmpty(input_number_editext.getText()
                            .toString())) {
                        input_number_editext.setHintTextColor(0xfffe0000);
                        input_number_editext.setTextColor(0xfffe0000);
                        ToastUtil.showLongToast(RegistRecruitsActivity.this,
                                "请输入验证码");
                    } else {
                        // Copies the form into the recruits* fields. checkAgentName reads
                        // recruitsMarketingService from here, and the confirmation dialog reuses
                        // all of them.
                        recruitsName = reg_name.getText().toString().trim();// 姓名赋值
                        recruitsPhone = reg_phone.getText().toString();
                        recruitsPassWord = reg_password.getText().toString();
                        recruitsIdCard = reg_idcard.getText().toString()
                                .toUpperCase().trim();
                        recruitsRefereeCode = reg_referee_code.getText()
                                .toString().toUpperCase().trim();// 如果填写推荐人证件号就不必验证营服代码
                        recruitsMsgCode = input_number_editext.getText()
                                .toString();
                        recruitsMarketingService = reg_marketing_service
                                .getText().toString().trim();

                        // Does not register yet. It only starts the 7068 check, whose answer leads
                        // to the confirmation dialog.
                        checkAgentName(recruitsRefereeCode);
                    }
                }
            }
        });

    }

    /***
     * 发送注册请求
     */
    private void regRecruits(String recruitsName, String recruitsPhone,
                             String recruitsPassWord, String recruitsIdCard,
                             String recruitsRefereecode, String recruits_checkNum,
                             String recruitsCertiType,
                             String recruitsMarketingService, String applyGrade) {
        // Builds the 7055 registration request from the arguments. The answer goes to handler,
        // which opens the login screen on success.
        ProgressDialogUtil.showStyle1Progerss(
                RegistRecruitsActivity.this,
                "正在注册," + "请稍候...");
        StudentRegRequestVO studentRegRequestVO = new StudentRegRequestVO();
        studentRegRequestVO.setStuName(recruitsName);
        studentRegRequestVO.setMobile(recruitsPhone);
        studentRegRequestVO.setPassword(recruitsPassWord);
        // Only certificate type "1" is passed through CheckIdCardUtils.xToXIdCard; other types are
        // sent as entered after upper-casing and trimming at submit.
        studentRegRequestVO.setCertiCode("1".equals(recruitsCertiType) ? CheckIdCardUtils
                .xToXIdCard(recruitsIdCard) : recruitsIdCard);
        studentRegRequestVO
                .setDeviceNo(AppUtil.getDeviceId(this));
        studentRegRequestVO.setVerifyCode(recruits_checkNum);
        // Exactly one code is sent: the referrer code when present, otherwise the service code.
        if (TextUtils.isEmpty(recruitsRefereecode)) {
            studentRegRequestVO.setServiceCode(recruitsMarketingService);
        } else {
            studentRegRequestVO.setRecommendCode(recruitsRefereecode);
        }
        // When the value is not empty, the trimmed copy set just below replaces this one; an empty
        // or null value is sent as passed.
        studentRegRequestVO.setCertiType(recruitsCertiType);
        if (!TextUtils.isEmpty(recruitsCertiType)) {
            studentRegRequestVO.setCertiType(recruitsCertiType.trim());
        }
        studentRegRequestVO.setApplyGrade(applyGrade);
        // Uses the same handler as the 7068 check; the server code in the answer tells them apart.
        HttpClient.requestText(this, handler, "7055", studentRegRequestVO);
    }

    /**
     * 验证推荐人信息是否存在或有推荐资格
     */

    private void checkAgentName(String recruitsRefereecode) {
        // With a referrer code, 7068 is sent with that code as is. Without one, the service code
        // is checked locally first and sent only if it passes.
        ProgressDialogUtil.showStyle1Progerss(
                RegistRecruitsActivity.this, "正在校验,请稍候...");
        StudentRegRequestVO studentRegRequestVO = new StudentRegRequestVO();
        if (TextUtils.isEmpty(recruitsRefereecode)) {
            // The service code must be all digits, start with "1" and be 10 characters long.
            // "1023456789" passes, while "2023456789" and "102345678" fail. Submit has already
            // made sure the service code is not empty when the referrer code is empty.
            if (StringUtil.isAllNumber(recruitsMarketingService)
                    && recruitsMarketingService.substring(0, 1).equals("1")
                    && recruitsMarketingService.length() == 10) {
                studentRegRequestVO.setServiceCode(recruitsMarketingService);
                HttpClient.requestText(this, handler, "7068",
                        studentRegRequestVO);
            } else {
                // The progress dialog must be closed here, because on this path no server answer
                // arrives to close it.
                ProgressDialogUtil.closeDefalutProgerss();
                reg_marketing_service.setHintTextColor(0xfffe0000);

                reg_marketing_service.setTextColor(0xfffe0000);
                CusAlertDialogUtil
                        .longTextAlert(RegistRecruitsActivity.this,
                                "营服代码填写错误，请填写以1开头的十位阿拉伯数字", null);
            }
        } else {
            studentRegRequestVO.setRecommendCode(recruitsRefereecode);
            HttpClient
                    .requestText(this, handler, "7068", studentRegRequestVO);
        }

    }

    /**
     * Handles only 6001 answers. Created with no looper argument during activity construction, it
     * delivers on the main thread's looper.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.closeDefalutProgerss();
            if (msg.obj != null && msg.obj instanceof MapResponseVO) {
                MapResponseVO responseVO = (MapResponseVO) msg.obj;
                if ("200".equals(responseVO.getCode())) {
                    ToastUtil.showLongToast(
                            RegistRecruitsActivity.this,
                            "验证码已发送至您的手机");
                    // The first success schedules timerTask to run at once and every 1000 ms after
                    // that. Moving to state 1 then blocks further sends until the countdown ends.
                    if (state == 0) {
                        timer.schedule(timerTask, 0, 1000);
                        state = 1;
                        timeStart = true;
                    } else if (state == 2) {
                        // 计时任务只能启动一次
                        if (!timeStart) {
                            timer.schedule(timerTask, 0, 1000);
                            timeStart = true;
                        }
                        // Restarts the countdown from 180. The task is already scheduled, so it
                        // picks up the new sec on its next run. timeStart is still false here only
                        // when the first send failed.
                        sec = time;
                        state = 1;
                    }

                } else {
                    ToastUtil.showLongToast(
                            RegistRecruitsActivity.this,
                            responseVO.getShowMessage());
                    // A failed send stops the ticks by setting sec to -2 and moves to state 2 so
                    // the user can retry at once.
                    sec = -2;
                    state = 2;
                    getCheckNumber
                            .setBackgroundResource(R.drawable.selecotr_send_angin);
                    getCheckNumber.setText("");

                }

            }
        }
    };

    /**
     * 发送短息验证码请求
     *
     * @param mobileNum
     */
    private void getCheckNumber(String mobileNum) {
        // Shows a progress dialog with no text; checkHandler closes it when the answer arrives.
        ProgressDialogUtil.showStyle1Progerss(
                RegistRecruitsActivity.this, null);
        StudentRegRequestVO recruitsMsgRequestVO = new StudentRegRequestVO();
        recruitsMsgRequestVO.setMobile(mobileNum);
        HttpClient.requestText(this, checkHandler, "6001",
                recruitsMsgRequestVO);
    }

    /**
     * Pairs the two arrays by index. The length of idList sets the count, so nameList must be at
     * least as long; every pair of arrays used here has matching lengths.
     */
    private List<SelectItemVO> getSelectItemList(String[] idList,
                                                 String[] nameList) {
        List<SelectItemVO> selectItemList = new ArrayList<SelectItemVO>();
        for (int i = 0; i < idList.length; i++) {
            SelectItemVO selectItemVO = new SelectItemVO();
            selectItemVO.setKey(idList[i]);
            selectItemVO.setValue(nameList[i]);
            selectItemList.add(selectItemVO);
        }
        return selectItemList;
    }

    /***
     * 处理证件识别结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked. Any result that carries data is read as a
        // scan, and scanFlag decides where it goes.
        if (data != null) {
            Map<String, String> returnFormartResult = RectCard
                    .returnFormartResult(data);
            // These keys are used for the ID card scan. For the applicant's scan, types 11 and 22
            // switch to their own keys for the name and number.
            String idcardName = returnFormartResult.get("姓名");
            String idcardNum = returnFormartResult.get("公民身份号码");
            if (scanFlag == 1 && type == 11) {
                idcardName = returnFormartResult.get("中文姓名");
                idcardNum = returnFormartResult.get("证件号码MRZ");
            } else if (scanFlag == 1 && type == 22) {
                idcardName = returnFormartResult.get("中文姓名");
                idcardNum = returnFormartResult.get("证件号码");
            }
            // A scan with scanFlag 1 fills the name and certificate number. A scan with scanFlag 2
            // fills only the referrer code, using the default number key, since that scan always
            // uses type 2.
            if (scanFlag == 1) {
                reg_name.setText(idcardName);
                reg_idcard.setText(idcardNum);
                reg_name.setTextColor(0xff999999);

            } else if (scanFlag == 2) {
                reg_referee_code.setText(idcardNum);

            }
        }
    }

    /**
     * Left empty; server answers for this screen go to handler and checkHandler instead.
     */
    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its thread, so no countdown ticks reach handler after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}

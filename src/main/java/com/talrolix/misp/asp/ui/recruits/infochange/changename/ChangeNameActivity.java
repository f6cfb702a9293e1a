/*
 * Lets a student submit a new name. The current name arrives as the "stuName" intent extra and is
 * shown read-only, and the new one is typed into an EditText. buttonClick checks the input and
 * asks for confirmation. Only after the user confirms does it show a progress dialog and send the
 * student id and new name with service code "6105", passing requestHandler. onServerMessage closes
 * that dialog; on code "200" it shows a success alert whose button returns to
 * RecruitsHomeActivity, and on any other code it shows the server's message.
 */
package com.talrolix.misp.asp.ui.recruits.infochange.changename;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

/**
 * @类介绍 姓名变更
 */
public class ChangeNameActivity extends AbsActivity {

    private CommonTitleBar title;
    private TextView now;
    private EditText after;
    /**
     * Read once in onCreate and shown in now; it is not sent with the request, which carries only
     * the new name.
     */
    private String stuName;

    @Override
    public void onServerMessage(Message msg) {
        // Closed before anything else so the dialog opened at the confirm step goes away on both
        // success and failure; a message with a null obj is otherwise ignored.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            MapResponseVO responseVO = (MapResponseVO) msg.obj;
            if ("200".equals(responseVO.getCode())) {
                CusAlertDialogUtil.longTextAlert(ChangeNameActivity.this, "姓名变更成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ChangeNameActivity.this, RecruitsHomeActivity.class);
                        // CLEAR_TOP removes the activities above an existing RecruitsHomeActivity
                        // in the task, so the screens opened from home leave the back stack;
                        // finish() removes this screen in any case.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                ToastUtil.showLongToast(this, responseVO.getMessage());

            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changename);
        // Must be read before initView, which puts it into the now view.
        stuName = getIntent().getStringExtra("stuName");
        initView();
    }

    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("姓名变更");
        title.setBackBtnVisible();

        now = (TextView) findViewById(R.id.now);
        after = (EditText) findViewById(R.id.after);

        Button bt = (Button) findViewById(R.id.bt_singlebutton);
        bt.setText("提交");

        now.setText(stuName);
        after.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restores the grey text and hint colours that buttonClick turns red on bad input;
                // returning false leaves the touch to the EditText's normal handling, so focus and
                // the cursor still work.
                after.setTextColor(0xff999999);
                after.setHintTextColor(0xffcbcbcb);
                return false;
            }
        });
    }

    public void buttonClick(View view) {
        final String afterName = after.getText().toString().trim();
        int checkName = AppDataCheck.checkNameStytleAndLength(afterName);

        // A name is rejected when AppDataCheck reports it empty or of bad length, or when it is
        // over 30 characters after trimming. For example, 31 letters fail here even if
        // AppDataCheck accepts them. Any other result of checkNameStytleAndLength passes.
        if (AppDataCheck.NAME_EMPTY_ERROR == checkName || AppDataCheck.NAME_LENGTH_ERROR == checkName || afterName.trim().length() > 30) {
            after.setTextColor(0xfffe0000);
            after.setHintTextColor(0xfffe0000);
            ToastUtil.showLongToast(this, "请输入姓名至少两个汉字或者四个英文字母");
        } else {
            String name = "变更后的姓名为" + afterName + "，是否确认修改？";
            CusAlertDialogUtil.customerAlert(this, name, "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is sent until the user confirms; this dialog stays up until
                    // onServerMessage closes it.
                    ProgressDialogUtil.showStyle1Progerss(ChangeNameActivity.this, null);
                    MapRequestVO requestVO = new MapRequestVO();
                    // Appending "" turns the stored user id into the string value the map holds.
                    requestVO.put("stuId", StudentInfo.getUserId(ChangeNameActivity.this) + "");
                    requestVO.put("name", afterName);
                    HttpClient.requestTextSetUser(ChangeNameActivity.this, requestHandler, "6105", requestVO);
                }
            }, null);
        }
    }
}

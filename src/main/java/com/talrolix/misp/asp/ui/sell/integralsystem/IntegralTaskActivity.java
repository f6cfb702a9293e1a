/*
 * Shows the monthly points figure and one block of tasks for each module in the task reply, and
 * sends a tapped, unfinished task to the screen where it can be done. onResume clears the task
 * container and calls initData. The reply comes back to onServerMessage, which fills the figure
 * and calls layoutAddView once per module. Each block's item click passes the task type to
 * taskClickIntent, which shows a hint dialog, sends the live-login request, or finds the type in
 * taskStr and opens the activity at the same index of taskActivityName.
 */
package com.talrolix.misp.asp.ui.sell.integralsystem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveUserLoginResponseVO;
import com.talrolix.misp.asp.pub.vo.servicePoints.TaskListResponseVO;
import com.talrolix.misp.asp.pub.vo.servicePoints.TaskModuleVO;
import com.talrolix.misp.asp.pub.vo.servicePoints.TaskVO;
import com.talrolix.misp.asp.ui.adapter.IntegralTaskAdapter;
import com.talrolix.misp.asp.ui.estudy.StudyInfoActivity;
import com.talrolix.misp.asp.ui.sell.agentaml.AgentAmlPhotosActivity;
import com.talrolix.misp.asp.ui.sell.birthday.BirthdayBlessingActivity;
import com.talrolix.misp.asp.ui.sell.claims.ClaimsInfomationActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomerCenterActivity;
import com.talrolix.misp.asp.ui.sell.information.InformationActivity;
import com.talrolix.misp.asp.ui.sell.insure.FastChanelActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerFragmentActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureCenterActivity;
import com.talrolix.misp.asp.ui.sell.problem.ProblemActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.ListViewItemUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.asp.widget.suixinbo.LiveListActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.LiveLoginHelper;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

public class IntegralTaskActivity extends AbsActivity {
    private TextView integralNumber;
    private LinearLayout taskLayout;
    //接口跟activity关系
    private final String[] taskStr = {"1", "4", "5", "6", "7", "8", "9", "11", "13", "14", "15", "16", "2", "3", "19", "20"};
    /**
     * Target screens by index. For example, "5" sits at index 2 and "7" at index 4: both open
     * InformationActivity and differ only in the moduleCode extra, and "6" and "3" share
     * MyToolNewActivity in the same way. The names are resolved with Class.forName at click time.
     */
    private final String[] taskActivityName = {CustomerCenterActivity.class.getName(), BirthdayBlessingActivity.class.getName(), InformationActivity.class.getName(), MyToolNewActivity.class.getName(), InformationActivity.class.getName(), FastChanelActivity.class.getName(), InsureCenterActivity.class.getName(), InsureManagerFragmentActivity.class.getName(), ProblemActivity.class.getName(), AgentAmlPhotosActivity.class.getName(), InsureManagerFragmentActivity.class.getName(), ClaimsInfomationActivity.class.getName(),
            CommonWebviewActivity.class.getName(), MyToolNewActivity.class.getName(), StudyInfoActivity.class.getName(), StudyInfoActivity.class.getName()};


    @Override
    public void onServerMessage(Message msg) {
        // A reply with no payload still closes the progress dialog opened in initData, so it does
        // not stay on screen.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
        } else {
            // On code "200" the monthly points go into the header and one block is appended per
            // module, and a null or empty module list leaves the container empty. Any other code
            // only shows the server message as a toast.
            if (msg.obj instanceof TaskListResponseVO) {
                ProgressDialogUtil.closeDefalutProgerss();
                TaskListResponseVO responseVO = (TaskListResponseVO) msg.obj;
                if ("200".equals(responseVO.getCode())) {
                    integralNumber.setText(responseVO.getMonthPoints());
                    List<TaskModuleVO> taskModuleList = responseVO.getTaskModuleList();
                    if (taskModuleList != null && taskModuleList.size() > 0) {
                        for (TaskModuleVO taskModuleVO : taskModuleList) {
                            layoutAddView(taskModuleVO);
                        }
                    }
                } else {
                    ToastUtil.showLongToast(IntegralTaskActivity.this, responseVO.getMessage());
                }
            }
            // Reply to the request sent for task type 21. On success the login data is cached
            // first, then the live SDK login runs and its callback either opens LiveListActivity
            // or shows a failure toast.
            if (msg.obj instanceof LiveUserLoginResponseVO) {
                ProgressDialogUtil.closeDefalutProgerss();
                LiveUserLoginResponseVO liveUserLoginResponseVO = (LiveUserLoginResponseVO) msg.obj;
                if (!"200".equals(liveUserLoginResponseVO.getCode())) {
                    ToastUtil.showLongToast(this, liveUserLoginResponseVO.getMessage());
                } else {
                    //存用户信息到缓存
                    LiveLoginHelper.saveLiveLoginInfo(this, liveUserLoginResponseVO);
                    LiveLoginHelper.iLiveLogin(this, liveUserLoginResponseVO, new LiveLoginHelper.LiveSdkLoginListener() {
                        @Override
                        public void loginLiveResult(boolean isSuccess) {
                            if (isSuccess) {
                                Intent intent = new Intent(IntegralTaskActivity.this, LiveListActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtil.showLongToast(IntegralTaskActivity.this, "直播登陆失败");
                            }
                        }
                    });

                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_task);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every return to the screen, for example after doing a task elsewhere, so
        // the list is rebuilt. The clear is needed because layoutAddView only appends, and each
        // resume would otherwise duplicate every module block.
        taskLayout.removeAllViews();
        initData();
    }

    private void initData() {
        // The dialog opened here is closed in onServerMessage. The request carries an empty
        // MapRequestVO to ServerCode.TASK_INTEGRAL, with requestHandler as the reply target.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        HttpClient.requestTextSetUser(this, requestHandler, ServerCode.TASK_INTEGRAL, requestVO);
    }

    private void initView() {
        // Runs from onCreate, before the first onResume, because onResume and onServerMessage rely
        // on taskLayout and integralNumber being set here.
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.integral_task_title);
        titleBar.setBackBtnVisible();
        titleBar.setTitleName("做任务赢积分");
        //右上角我的积分按钮点击事件
        titleBar.setRightText("我的积分");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntegralTaskActivity.this, MyIntegralActivity.class);
                startActivity(intent);
            }
        });
        integralNumber = (TextView) findViewById(R.id.integral_number);
        taskLayout = (LinearLayout) findViewById(R.id.task_layout);
        TextView taskExplain = (TextView) findViewById(R.id.task_explain);
        taskExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskExplainIntent();
            }
        });
    }

    private void layoutAddView(final TaskModuleVO taskModuleVO) {
        // Inflated without a parent so it can be appended to taskLayout at the end. The top
        // padding of 30 is in pixels.
        LinearLayout llconvertView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.integral_task_type_item, null);
        final TextView taskContent = (TextView) llconvertView.findViewById(R.id.task_content);
        TextView taskTitle = (TextView) llconvertView.findViewById(R.id.task_title);
        ListView taskLv = (ListView) llconvertView.findViewById(R.id.lv_integral_task);
        taskTitle.setText(taskModuleVO.getTaskName());
        taskContent.setText(taskModuleVO.getTaskDes());
        List<TaskVO> list = taskModuleVO.getTaskList();
        IntegralTaskAdapter integralTaskAdapter = new IntegralTaskAdapter(this, list);
        taskLv.setAdapter(integralTaskAdapter);
        llconvertView.setPadding(0, 30, 0, 0);
        // Sized after setAdapter so the adapter's rows exist when the height is worked out.
        ListViewItemUtils.setListViewHeightBasedOnChildren(taskLv);
        taskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TaskVO taskVO = (TaskVO) adapterView.getAdapter().getItem(i);
                // Only a hasFinish of exactly "Y" blocks the click, so any other value, including
                // null, opens the task.
                if (!"Y".equals(taskVO.getHasFinish())) {
                    taskClickIntent(taskVO.getTaskType());
                }
            }
        });
        taskLayout.addView(llconvertView);
    }


    /**
     * Hint types come first: 17, 10, 12 and 18 only show an instruction dialog, and 21 sends the
     * live-login request that onServerMessage answers. Every other type goes through the array
     * lookup.
     */
    public void taskClickIntent(String taskType) {
        if ("17".equals(taskType)) {
            CusAlertDialogUtil.longTextAlert(this, "官微代办专区完成任一代办事项。");
            return;
        }
        if ("10".equals(taskType)) {
            CusAlertDialogUtil.longTextAlert(this, "请在合众官微代理人专区销售短险。");
            return;
        }
        if ("12".equals(taskType)) {
            CusAlertDialogUtil.longTextAlert(this, "请在合众官微代理人专区销售长险。");
            return;
        }
        if ("18".equals(taskType)) {
            CusAlertDialogUtil.longTextAlert(this, "请被增员人在E入司注册时填写您作为推荐人。");
            return;
        }
        if ("21".equals(taskType)) {
            LiveLoginHelper.liveLoginReq(this, requestHandler);
            return;
        }
        // Linear search for the type's index: on a match the paired activity starts and the loop
        // breaks. A type found nowhere, such as "99", ends the loop with no screen and no message.
        for (int i = 0; i < taskStr.length; i++) {
            boolean flag = taskStr[i].equals(taskType);
            try {
                if (!flag) {
                    continue;
                }
                // If Class.forName throws, the stack trace is printed and the loop goes on, so no
                // screen opens for that type.
                Intent intent = new Intent(this, Class.forName(taskActivityName[i]));
                // Extras depend on the type: 5, 7, 6, 8 and 3 pass a moduleCode (6, 8 and 3 also
                // pass a title), and 2 gets a web URL and a title. The rest, such as 1, 9 or 19,
                // start with no extras.
                if ("5".equals(taskType)) {
                    intent.putExtra("moduleCode", "02");
                } else if ("7".equals(taskType)) {
                    intent.putExtra("moduleCode", "39");
                } else if ("6".equals(taskType)) {
                    intent.putExtra("moduleCode", "03");
                    intent.putExtra("titleName", "我的工具");
                } else if ("8".equals(taskType)) {
                    intent.putExtra("moduleCode", "32");
                    intent.putExtra("titleName", "订金");
                } else if ("3".equals(taskType)) {
                    intent.putExtra("moduleCode", "27");
                    intent.putExtra("titleName", "线上活动");
                } else if ("2".equals(taskType)) {
                    String passWord = AuthorizationManager.getPassWord(IntegralTaskActivity.this).toString();
                    String userId = AuthorizationManager.getUserId(IntegralTaskActivity.this).toString();
                    // Invitation list page: a relative path with the stored password as userToken
                    // and the user id as agentId, completed by HttpClient.configOherUrl with
                    // argument 3.
                    String appendurl = "/mwp/activeinfoController.do?method=myActiveList&userType=2&userSource=2&userToken=" + passWord + "&agentId=" + userId;
                    String weburl = HttpClient.configOherUrl(IntegralTaskActivity.this, appendurl, 3);
                    intent.putExtra(CommonWebviewActivity.WebUrl, weburl);
                    intent.putExtra(CommonWebviewActivity.TitleName, "邀请函列表");
                }
                startActivity(intent);
                break;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 跳转任务说明
     */
    private void taskExplainIntent() {
        // Rules page for the explanation text, completed with argument 1 and carrying no user
        // parameters.
        String appendurl = "/map/asp/pointsRules.html";
        String weburl = HttpClient.configOherUrl(IntegralTaskActivity.this, appendurl, 1);
        Intent intent = new Intent(IntegralTaskActivity.this, CommonWebviewActivity.class);
        intent.putExtra(CommonWebviewActivity.WebUrl, weburl);
        intent.putExtra(CommonWebviewActivity.TitleName, "任务说明");
        startActivity(intent);
    }
}

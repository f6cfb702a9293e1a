/*
 * Shows a student's progress through four fixed stages and lets them check in by scanning a code.
 * onCreate shows a progress dialog, and initViews sends the progress query once the views are
 * bound. onServerMessage receives both the query reply and the check-in reply, and it dismisses
 * the dialog for either. A successful query replaces progressList, and refreshProgress then writes
 * each known stage's name and state into its pair of TextViews. onActivityResult turns a scan
 * result into a check-in request that goes through the same handler.
 */
package com.talrolix.misp.asp.ui.recruits;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.ui.LogUtil;
import com.talrolix.android.util.ui.ProgressDialogUtil;
import com.talrolix.android.util.ui.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.ProgressVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryProgressRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryProgressResponseVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.StudentAttendanceRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.StudentAttendanceResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RecruitsProgressActivity extends AbsActivity {

    /**
     * Title bar whose right-hand image gets the click listener set in initViews.
     */
    private CommonTitleBar titleBar;

    private TextView newStaffNameView;
    private TextView newStaffStateView;

    private TextView preTrainingNameView;
    private TextView preTrainingStateView;

    private TextView postTrainingNameView;
    private TextView postTrainingStateView;

    private TextView examNameView;
    private TextView examStateView;

    private ScrollView contentScrollView;

    /**
     * Starts empty and is replaced by the server's list on a successful query; refreshProgress
     * guards against the reply holding null.
     */
    private List<ProgressVO> progressList = new ArrayList<ProgressVO>();

    /**
     * Only activity results carrying this request code, together with result code 607, lead to a
     * check-in request.
     */
    private final int REQUEST_CODE_SCAN = 0x325;

    /**
     * Maps the state codes "0", "1" and "2" to their display texts. Any other value, an empty
     * string or null returns null, which TextView.setText shows as empty text.
     */
    private String getStateText(String state) {
        if (!TextUtils.isEmpty(state) && state.equals("0")) {
            return "未完成";
        }
        if (!TextUtils.isEmpty(state) && state.equals("1")) {
            return "已完成";
        }
        if (!TextUtils.isEmpty(state) && state.equals("2")) {
            return "进行中";
        }
        return null;
    }

    /**
     * The request is sent only after every view is bound, because the reply reaches
     * refreshProgress or hides contentScrollView.
     */
    private void initViews() {
        titleBar = (CommonTitleBar)findViewById(R.id.titleBar);
        titleBar.setTitleName("任务指引");
        titleBar.initView();
        titleBar.setRightImage(R.drawable.qr_code);
        titleBar.setRightImageClickListener(new TitleRightImageClickListener(this));

        newStaffNameView = (TextView)findViewById(R.id.newStaffNameView);
        newStaffStateView = (TextView)findViewById(R.id.newStaffStateView);

        preTrainingNameView = (TextView)findViewById(R.id.preTrainingNameView);
        preTrainingStateView = (TextView)findViewById(R.id.preTrainingStateView);

        postTrainingNameView = (TextView)findViewById(R.id.postTrainingNameView);
        postTrainingStateView = (TextView)findViewById(R.id.postTrainingStateView);

        examNameView = (TextView)findViewById(R.id.examNameView);
        examStateView = (TextView)findViewById(R.id.examStateView);

        contentScrollView = (ScrollView)findViewById(R.id.contentScrollView);

        // request
        QueryProgressRequestVO request = new QueryProgressRequestVO();
        // The student id is read from stored user info, so the query is for whoever is currently
        // saved on the device.
        request.setStudentId(UserInfoUtil.getStudentId(this));
        NetClient.sendRequest(this, this.requestHandler, "6035", request);
    }

    /**
     * The scroll view is made visible even when the list is empty, which undoes an earlier GONE
     * from a failed query.
     */
    private void refreshProgress() {
        contentScrollView.setVisibility(View.VISIBLE);
        if (progressList != null && progressList.size() > 0) {
            for (int i = 0; i < progressList.size(); i++) {
                String progressName = progressList.get(i).getProgressName();
                String progressState = progressList.get(i).getProgressState();
                // Entries with no name are skipped, because the stage is matched only by its name.
                if (TextUtils.isEmpty(progressName)) continue;

                // Stages are matched by exact name, in any order. A name outside the four is
                // ignored. If a name appears twice, the later entry overwrites the earlier one. A
                // stage missing from the list keeps whatever its views showed before.
                if (progressName.equals("新人学习")) {
                    newStaffNameView.setText("新人学习");
                    newStaffStateView.setText(getStateText(progressState));
                } else if (progressName.equals("职前班")) {
                    preTrainingNameView.setText("职前班");
                    preTrainingStateView.setText(getStateText(progressState));
                } else if (progressName.equals("岗前班")) {
                    postTrainingNameView.setText("岗前班");
                    postTrainingStateView.setText(getStateText(progressState));
                } else if (progressName.equals("考试")) {
                    examNameView.setText("考试");
                    examStateView.setText(getStateText(progressState));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is passed to the superclass only and otherwise
        // ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == 607) {
            String scanResult = data.getStringExtra("SCAN_RESULT");
            LogUtil.debug(this, "扫描结果： " + scanResult);
            // 执行签到
            ProgressDialogUtil.show(this, null);
            StudentAttendanceRequestVO vo = new StudentAttendanceRequestVO();
            vo.setStudentId(UserInfoUtil.getStudentId(this));
            // The scanned text becomes the class id only if it is non-empty; otherwise the request
            // carries just the student id.
            if (!TextUtils.isEmpty(scanResult)) {
                vo.setClassId(scanResult);
            }
            NetClient.sendRequest(this, requestHandler, "6033", vo);
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recruits_progress);

        // This dialog stays up until the first server message, which will be the reply to the
        // query sent from initViews.
        ProgressDialogUtil.show(this, null);

        initViews();
    }

    @Override
    public void onServerMessage(Message msg) {
        // The dialog is dismissed before the reply is inspected, so it also closes when msg.obj is
        // null or of an unknown type.
        ProgressDialogUtil.dismiss();
        if (msg.obj != null) {
            if (msg.obj instanceof QueryProgressResponseVO) {

                QueryProgressResponseVO vo = (QueryProgressResponseVO)msg.obj;
                // Only the code "200" counts as success. Any other code shows the server's message
                // and hides the progress content.
                if ("200".equals(vo.getCode())) {
                    LogUtil.debug(this, "vo---------");
                    progressList = vo.getProgressList();
                    refreshProgress();
                } else {
                    ToastUtil.showMessage(this, vo.getMessage());
                    contentScrollView.setVisibility(View.GONE);
                }
            } else if (msg.obj instanceof StudentAttendanceResponseVO) {
                StudentAttendanceResponseVO vo = (StudentAttendanceResponseVO)msg.obj;
                if ("200".equals(vo.getCode())) {
                    ToastUtil.showMessage(this, vo.getMessage());
                } else {
                    ToastUtil.showMessage(this, vo.getMessage());
                }
            }
        }
    }

}

/*
 * Shows a trainee's progress through three training stages and lets them check in for attendance
 * by scanning a QR code. onCreate shows a progress dialog, sends request "6035" for the progress
 * list and starts location tracking if all needed permissions are already granted. onServerMessage
 * closes the dialog and fills the three stage rows, or toasts the attendance reply. For scanning,
 * the title icon leads through a camera-permission check to CommonQrScanActivity. Its result goes
 * to onActivityResult, which sends request "6033" with the scanned text as class id and the last
 * stored coordinates. Location fixes arrive asynchronously, so a scan finished before the first
 * valid fix sends no coordinates.
 */
package com.talrolix.misp.asp.ui.recruits.learn;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.ProgressVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryProgressRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryProgressResponseVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.StudentAttendanceRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.StudentAttendanceResponseVO;
import com.talrolix.misp.asp.ui.adapter.RecruitsProgressAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.location.LocationUtil;
import com.talrolix.misp.asp.widget.qrscan.CommonQrScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训首页的进度指引界面
 */
public class RecruitsProgressActivity extends AbsActivity {

    private ListView recruits_progress_listview;
    private RecruitsProgressAdapter adapter;
    private CommonTitleBar common_title;
    private TextView tv_class_type_base;
    private TextView tv_class_stata_base;
    private TextView tv_class_type_workbefore;
    private TextView tv_class_stata_workbefore;
    private TextView tv_class_type_test;
    private TextView tv_class_stata_test;
    /**
     * Starts empty and is replaced wholesale by the server's list on a successful progress reply;
     * the reply's list may be null, which setViewData tolerates.
     */
    private List<ProgressVO> progressVOList = new ArrayList<>();
    private ScrollView sl_view;
    /**
     * Request code for the scanner activity; onActivityResult only acts on results carrying this
     * code.
     */
    private final int CHECKWORK_SCAN_CODE = 805;

    /**
     * Kept as strings and written only by the location listener after a valid fix. Both stay null
     * until then, and the attendance request omits them while either is empty.
     */
    private String mLatitude, mLongitude;//经纬度

    /**
     * 摄像头权限
     */
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Location tracking starts only when every one of these five permissions is already held.
     * checkCanLocation does not request them, so without them the coordinates are never filled.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public void onServerMessage(Message msg) {
        // The dialog is closed before the message is examined, so it also closes for unrecognised
        // or null payloads.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            if (msg.obj instanceof QueryProgressResponseVO) {
                QueryProgressResponseVO queryProgressResponseVO = (QueryProgressResponseVO) msg.obj;
                // The literal is compared first, so a null code counts as failure instead of
                // throwing.
                if ("200".equals(queryProgressResponseVO.getCode())) {
                    LogUtil.debug(this, "vo---------");
                    progressVOList = queryProgressResponseVO.getProgressList();
                    setViewData();
                } else {
                    ToastUtil.showShortToast(this, queryProgressResponseVO.getMessage());
                    // On failure the progress area stays hidden; it is made visible only in
                    // setViewData.
                    sl_view.setVisibility(View.GONE);
                }
            } else if (msg.obj instanceof StudentAttendanceResponseVO) {
                StudentAttendanceResponseVO studentAttendanceResponseVO = (StudentAttendanceResponseVO) msg.obj;

                // Both outcomes toast the server's message and leave the screen unchanged, so the
                // user sees the reply text whether the check-in succeeded or not.
                if ("200".equals(studentAttendanceResponseVO.getCode())) {

                    ToastUtil.showShortToast(this, studentAttendanceResponseVO.getMessage());
                } else {
                    ToastUtil.showShortToast(this, studentAttendanceResponseVO.getMessage());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruits_progress_activity);
        // This dialog is meant to be closed by onServerMessage when the progress reply arrives.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        initView();
        checkCanLocation();
    }


    private void initView() {
        common_title = (CommonTitleBar) findViewById(R.id.common_title);
        common_title.setTitleName("任务指引");
        common_title.setBackBtnVisible();
        common_title.setRightImage(R.drawable.common_qrscan);
        common_title.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });
        tv_class_type_base = (TextView) findViewById(R.id.tv_class_type_base);
        tv_class_stata_base = (TextView) findViewById(R.id.tv_class_stata_base);
        tv_class_type_workbefore = (TextView) findViewById(R.id.tv_class_type_workbefore);
        tv_class_stata_workbefore = (TextView) findViewById(R.id.tv_class_stata_workbefore);
        tv_class_type_test = (TextView) findViewById(R.id.tv_class_type_test);
        tv_class_stata_test = (TextView) findViewById(R.id.tv_class_stata_test);
        sl_view = (ScrollView) findViewById(R.id.sl_view);

        //6035
        QueryProgressRequestVO queryProgressRequestVO = new QueryProgressRequestVO();
        // The empty request object is sent under service code "6035". The reply is handled in
        // onServerMessage, which looks for a QueryProgressResponseVO.
        HttpClient.requestTextSetUser(this, requestHandler, "6035", queryProgressRequestVO);
    }

    /**
     * 摄像头权限的获取
     * 如果没有打开权限
     */
    private void requestCameraPermission() {
        // The first text is shown when asking for camera access and the second when access is
        // missing. If access is already granted, the callback opens the scanner directly; refusal
        // does nothing. The trailing 3 is the request code that onRequestPermissionsResult
        // matches.
        PermissionUtils.checkMorePermissions(this, "请您允许下列权限，拒绝权限将不能正常使用扫描功能",
                "二维码相关权限没有开启，不能进行扫描，设置开启相机权限", mPermissions, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        qrIntent();
                    }

                    @Override
                    public void refusePermission() {
                    }
                }, 3
        );
    }

    private void qrIntent() {
        Intent scanCodeIntent = new Intent(RecruitsProgressActivity.this, CommonQrScanActivity.class);
        // The scanner's result comes back to onActivityResult under CHECKWORK_SCAN_CODE.
        startActivityForResult(scanCodeIntent, CHECKWORK_SCAN_CODE);
    }

    //6.0权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 3 the camera permission is checked again instead of reading
        // grantResults. If any permission is still missing, a dialog offers to open the permission
        // settings; otherwise the scanner opens.
        switch (requestCode) {
            case 3:
                List<String> permissionsList = PermissionUtils.checkMorePermissions(this, mPermissions);
                if (permissionsList != null && permissionsList.size() > 0) {
                    CusAlertDialogUtil.longTextAlert(this, "请您开启e合众相机等权限再进行二维码扫描", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtils.toOpenPermission(RecruitsProgressActivity.this);
                        }
                    });
                } else {
                    qrIntent();
                }
                break;
        }
    }

    /**
     * 考勤定位的获取
     */
    private void checkCanLocation() {
        // The returned list is treated as the permissions still missing; a null or empty list
        // means all are held and location can start.
        List<String> permissions = PermissionUtils.checkMorePermissions(this, needPermissions);
        if (permissions == null || permissions.size() <= 0) {//位置权限）
            startLocation();
        }
    }

    /**
     * 开启定位
     */
    private void startLocation() {

        LocationUtil.initLocation(RecruitsProgressActivity.this, true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null fix is logged and skipped, leaving any earlier coordinates in place.
                if (amapLocation == null) {
                    LogUtil.debug(RecruitsProgressActivity.this, "初始化考勤错误，请重新进行考勤");
                    return;
                }
                //从定位结果中获得网络定位信息
                if (amapLocation.getErrorCode() == 0) {
                    int type = amapLocation.getLocationType();//每次定位的模式
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    // A latitude or longitude at or below zero is treated as invalid and
                    // discarded. A fix of 31.2, 121.5 passes, and string concatenation stores
                    // "31.2" and "121.5".
                    if (latitude <= 0 || longitude <= 0) {
                        LogUtil.debug(RecruitsProgressActivity.this, "初始化考勤错误，请重新进行考勤");
                        return;
                    }
                    mLatitude = latitude + "";
                    mLongitude = longitude + "";
                    //解析定位结果
                    float accuracy = amapLocation.getAccuracy();//获取精确度
                    String address = amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                } else {
                    //定位失败
                    LogUtil.error("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner are handled, and within those only result code 607. Any
        // other result code sends nothing and shows no dialog.
        if (requestCode == CHECKWORK_SCAN_CODE) {
            switch (resultCode) {
                case 607:
                    // The scanned text is used unchanged as the class id of the attendance
                    // request.
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    LogUtil.debug(this, "扫描结果： " + scanResult);
                    ProgressDialogUtil.showStyle1Progerss(this, null);
                    //6033
                    StudentAttendanceRequestVO studentAttendanceRequestVO = new StudentAttendanceRequestVO();
                    if (!TextUtils.isEmpty(scanResult)) {
                        studentAttendanceRequestVO.setClassId(scanResult);
                    }
                    if (!TextUtils.isEmpty(scanResult)) {
                        studentAttendanceRequestVO.setClassId(scanResult);
                    }
                    // Coordinates are attached only when both are present, so a check-in before
                    // the first valid location fix goes out without them.
                    if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {
                        LogUtil.debug(this, "经纬度数据错误==========");
                        studentAttendanceRequestVO.setLongitude(mLongitude);
                        studentAttendanceRequestVO.setLatitude(mLatitude);
                    }
                    // The user type is always sent as "1" for this screen.
                    studentAttendanceRequestVO.setUserType("1");

                    HttpClient.requestTextSetUser(this, requestHandler, "6033", studentAttendanceRequestVO);
                    break;
            }
        }
    }

    /**
     * The progress area becomes visible even for a null or empty list, in which case the rows keep
     * whatever text the layout gives them.
     */
    private void setViewData() {
        sl_view.setVisibility(View.VISIBLE);
        if (progressVOList == null || progressVOList.size() <= 0) {
            return;
        }
        // Entries are matched by stage name to one of three fixed rows. Blank or unknown names are
        // skipped, and a later entry with the same name overwrites an earlier one.
        for (int i = 0; i < progressVOList.size(); i++) {
            String name = progressVOList.get(i).getProgressName();
            String stata = progressVOList.get(i).getProgressState();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (name.equals("新人学习")) {
                tv_class_type_base.setText("新人学习");
                tv_class_stata_base.setText(setStata(stata));
            } else if (name.equals("岗前班")) {
                tv_class_type_workbefore.setText("岗前班");
                tv_class_stata_workbefore.setText(setStata(stata));
            } else if (name.equals("考试")) {
                tv_class_type_test.setText("考试");
                tv_class_stata_test.setText(setStata(stata));
            }
        }
    }

    /**
     * Maps a state code to display text: "0" gives 未完成 (not done), "1" gives 已完成 (done) and "2"
     * gives 进行中 (in progress). Any other value, empty or null gives null, which a TextView shows
     * as empty text.
     */
    private String setStata(String string) {
        if (!TextUtils.isEmpty(string) && string.equals("0")) {
            return "未完成";
        } else if (!TextUtils.isEmpty(string) && string.equals("1")) {
            return "已完成";
        } else if (!TextUtils.isEmpty(string) && string.equals("2")) {
            return "进行中";
        }
        return null;
    }


}

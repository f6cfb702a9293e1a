/*
 * Lists the user's attendance records from a server query and lets the user check in by scanning a
 * QR code. onCreate builds the views, requests the list and, if no location permission is reported
 * missing, starts a location listener that keeps the latest latitude and longitude as strings. The
 * title-bar scan icon checks the camera permission and then opens the scanner; the scan result is
 * sent as a check-in request, with the stored coordinates when there are any. onServerMessage
 * tells the two kinds of reply apart by type, and a successful check-in triggers a new query.
 * Tapping a record copies its times into timeList and opens the attendance-time screen.
 */
package com.talrolix.misp.asp.ui.recruits.checkwork;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.AttendanceVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryAttendanceRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryAttendanceResponseVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.StudentAttendanceRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.StudentAttendanceResponseVO;
import com.talrolix.misp.asp.ui.adapter.CheckWorkAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.location.LocationUtil;
import com.talrolix.misp.asp.widget.qrscan.CommonQrScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 招募-考勤
 */

public class RecruitsCheckWorkActivity extends AbsActivity {

    private CommonTitleBar common_title;
    private ListView recruits_checkwork_listview;//listview列表

    private ImageView img_nodatapic;
    private CheckWorkAdapter adapter;
    /**
     * Null until the first successful query reply; the item click listener reads records from it
     * by position.
     */
    private List<AttendanceVO> itemList;

    /**
     * Stay null until a location fix with positive latitude and longitude arrives;
     * onActivityResult sends them only when both are non-empty.
     */
    private String mLongitude; //经度
    private String mLatitude;//纬度
    /**
     * Reused on every item click: it is cleared, refilled, and passed to RecruitsCheckTimeActivity
     * as the "timeList" extra.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    /**
     * onActivityResult compares this value with the scanner's result code.
     */
    private final int CHECKWORK_SCAN_CODE = 607;
    /**
     * checkCanLocation starts locating only when the check on these permissions returns a null or
     * empty list.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Requested with request code 3 when the scan icon is tapped.
     */
    private String[] mPermissions = {Manifest.permission.CAMERA};

    /**
     * Display states for checkNoData: ERROR_DATA hides both views, NORMAL_DATA shows only the
     * list, and NO_DATA shows only the placeholder image.
     */
    private final int ERROR_DATA = 1;
    private final int NORMAL_DATA = 2;
    private final int NO_DATA = 3;

    @Override
    public void onServerMessage(Message msg) {
        // A null reply object only closes the progress dialog.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;
        }
//        1.请求的每个返回码一定要判断 code是否是200
//        2.根据不同的响应，要判断obj不同类型对应的是哪一个，根据Message返回判断哪一个是（instance of 来判断）
        if (msg.obj instanceof QueryAttendanceResponseVO) {
            // Query reply: a non-empty list refreshes the adapter and shows the list, while an
            // empty or null list shows the placeholder image instead.
            ProgressDialogUtil.closeDefalutProgerss();
            QueryAttendanceResponseVO queryAttendanceResponseVO = (QueryAttendanceResponseVO) msg.obj;
            if ("200".equals(queryAttendanceResponseVO.getCode())) {
                itemList = queryAttendanceResponseVO.getAttendanceList();
                if (itemList != null && itemList.size() > 0) {
                    adapter.reFresh(itemList);
                    checkNoData(NORMAL_DATA);
                } else {
                    checkNoData(NO_DATA);
                }
            } else {
                ToastUtil.showShortToast(this, queryAttendanceResponseVO.getMessage());
                ProgressDialogUtil.closeDefalutProgerss();
            }
        } else if (msg.obj instanceof StudentAttendanceResponseVO) {//考勤
            // Check-in reply: on success the server message is toasted and the list is queried
            // again, and that query's reply closes the dialog; on failure the dialog is closed
            // here.
            StudentAttendanceResponseVO studentAttendanceResponseVO = (StudentAttendanceResponseVO) msg.obj;
            if ("200".equals(studentAttendanceResponseVO.getCode())) {
                ToastUtil.showShortToast(RecruitsCheckWorkActivity.this, studentAttendanceResponseVO.getMessage());
                requestData();
            } else {
                ProgressDialogUtil.closeDefalutProgerss();
                ToastUtil.showShortToast(RecruitsCheckWorkActivity.this, studentAttendanceResponseVO.getMessage());
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruits_checkwork_activity);
        initView();
        requestData();
        // Locating starts after the first query has been sent, so a scan made before any fix
        // arrives goes out without coordinates.
        checkCanLocation();
    }


    /**
     * Uses request code 3, which onRequestPermissionsResult matches; if the permission is already
     * held, the scanner opens at once.
     */
    private void requestCameraPermission() {
        PermissionUtils.checkMorePermissions(this,
                "请您允许下列权限，拒绝权限将不能正常使用扫描功能",
                "二维码相关权限没有开启，不能进行扫描，设置开启相机权限",
                mPermissions,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        qrIntent();
                    }

                    @Override
                    public void refusePermission() {

                    }
                }, 3);
    }

    //进入定位
    private void checkCanLocation() {
        // 判断是否具备了定位权限，有则开始定位
        List<String> lackPermissions = PermissionUtils.checkMorePermissions(this, this.needPermissions);
        // Locating starts only when the returned list of missing permissions is null or empty.
        if (lackPermissions == null || lackPermissions.size() <= 0) {
            startLocation();
        }
    }

    // 相机权限申请返回
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the camera permission is still missing, a dialog offers a button that calls
        // PermissionUtils.toOpenPermission; otherwise the scanner opens.
        if (requestCode == 3) { // 权限处理的回调
            List<String> lackPermissions = PermissionUtils.checkMorePermissions(this, this.mPermissions);
            if (null != lackPermissions && lackPermissions.size() > 0) {
                CusAlertDialogUtil.longTextAlert(this, "请您开启示例应用相机等权限再进行二维码扫描", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.toOpenPermission(RecruitsCheckWorkActivity.this);
                    }
                });
            } else {
                qrIntent();
            }
        }
    }


    private void startLocation() {
        // The stored coordinates change only on a fix with error code 0 whose latitude and
        // longitude are both above zero; a null fix or a failed fix is only logged.
        LocationUtil.initLocation(this, true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation == null) {
                    LogUtil.debug(RecruitsCheckWorkActivity.this, "初始化考勤错误，请重新进行考勤");
                    return;
                }
                if (amapLocation.getErrorCode() == 0) {
                    int type = amapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
                    double latitude = amapLocation.getLatitude();// 获取纬度
                    double longitude = amapLocation.getLongitude();// 获取经度
                    // For example, latitude 39.9 with longitude 116.4 is kept, but a value of zero
                    // or below for either one drops the whole fix.
                    if (latitude <= 0 || longitude <= 0) { // 经纬度有一个不大于0时进行提示操作
                        LogUtil.debug(RecruitsCheckWorkActivity.this, "初始化考勤错误，请重新进行考勤");
                        return;
                    }
                    // Appending an empty string stores the double's default text form, so 39.9
                    // becomes "39.9".
                    mLatitude = latitude + "";
                    mLongitude = longitude + "";

                    float accuracy = amapLocation.getAccuracy();// 获取精度信息
                    String address = amapLocation.getAddress(); // 地址，如果option中设置isNeedAddress为false，则没有此结果
                } else {
                    LogUtil.error("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list from whatever the adapter holds when the screen returns to the
        // foreground.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        common_title = (CommonTitleBar) findViewById(R.id.common_title);
        common_title.setTitleName("考勤");
        common_title.setBackBtnVisible();
        common_title.setRightImage(R.drawable.common_qrscan);
        common_title.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });

        recruits_checkwork_listview = (ListView) findViewById(R.id.recruits_checkwork_listview);
        img_nodatapic = (ImageView) findViewById(R.id.img_nodatapic);
        // itemList is still null at this point; rows appear once the first query reply calls
        // reFresh.
        adapter = new CheckWorkAdapter(RecruitsCheckWorkActivity.this, itemList);
        recruits_checkwork_listview.setAdapter(adapter);

        recruits_checkwork_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes itemList, the list most recently given to the adapter.
                AttendanceVO mAttendanceVO = itemList.get(position);
                List<String> attendanceTime = mAttendanceVO.getAttendanceTime();
                // Clearing the shared list first stops times from an earlier tap from piling up.
                if (null != timeList && timeList.size() > 0) {
                    timeList.clear();
                }
                if (null != attendanceTime && attendanceTime.size() > 0) {
                    for (int i = 0; i < attendanceTime.size(); i++) {
                        timeList.add(attendanceTime.get(i));
                    }
                }

                Intent checkItemIntent = new Intent(RecruitsCheckWorkActivity.this, RecruitsCheckTimeActivity.class);
                checkItemIntent.putStringArrayListExtra("timeList", timeList);
                startActivity(checkItemIntent);


            }
        });
    }

    //扫码考勤
    private void qrIntent() {
        // The scanner's reply comes back through onActivityResult.
        Intent scanCodeIntent = new Intent(RecruitsCheckWorkActivity.this, CommonQrScanActivity.class);
        startActivityForResult(scanCodeIntent, CHECKWORK_SCAN_CODE);
    }


    // 处理数据是否有加载
    private void checkNoData(int data) {
        switch (data) {
            case ERROR_DATA:
                img_nodatapic.setVisibility(View.GONE);
                recruits_checkwork_listview.setVisibility(View.GONE);
                break;

            case NORMAL_DATA:
                img_nodatapic.setVisibility(View.GONE);
                recruits_checkwork_listview.setVisibility(View.VISIBLE);
                break;

            case NO_DATA:
                img_nodatapic.setVisibility(View.VISIBLE);
                recruits_checkwork_listview.setVisibility(View.GONE);
                break;
        }
    }


    private void requestData() {
        // Always queries with user type "1" and the current user's id; onServerMessage handles the
        // reply as a QueryAttendanceResponseVO.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        QueryAttendanceRequestVO queryAttendanceRequestVO = new QueryAttendanceRequestVO();
        queryAttendanceRequestVO.setUserType("1");
        queryAttendanceRequestVO.setUserId(StudentInfo.getUserId(this));
        HttpClient.requestTextSetUser(this, requestHandler, "6034", queryAttendanceRequestVO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code equals CHECKWORK_SCAN_CODE and the result carries data.
        if (CHECKWORK_SCAN_CODE == resultCode && data != null) {
            String scanResult = data.getStringExtra("SCAN_RESULT");
            LogUtil.debug(this, "扫描结果： " + scanResult);
            ProgressDialogUtil.showStyle1Progerss(this, null);
            StudentAttendanceRequestVO studentAttendanceRequestVO = new StudentAttendanceRequestVO();
            // An empty scan result still sends a request, just without a class id.
            if (!TextUtils.isEmpty(scanResult)) {
                studentAttendanceRequestVO.setClassId(scanResult);
            }
            // Coordinates are sent only when a location fix has stored both values; otherwise the
            // request carries neither.
            if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude)) {
            } else {
                LogUtil.debug(this, "经纬度数据==========");
                studentAttendanceRequestVO.setLongitude(mLongitude);
                studentAttendanceRequestVO.setLatitude(mLatitude);
            }
            studentAttendanceRequestVO.setUserType("1");
            // onServerMessage receives the reply as a StudentAttendanceResponseVO.
            HttpClient.requestTextSetUser(this, requestHandler, "6033", studentAttendanceRequestVO);
        }

    }

}

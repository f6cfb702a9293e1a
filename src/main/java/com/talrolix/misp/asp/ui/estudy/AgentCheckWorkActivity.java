/*
 * Shows the user's attendance list and records a new attendance from a QR scan plus the device
 * location. Opening the screen sends a list query (code "6081"), and onServerMessage fills the
 * adapter and switches between the list and the no-data image. Tapping the title's scan image
 * starts a chain: camera permission, then the location-related permissions, then a location fix
 * whose coordinates go into mLatitude/mLongitude before the scanner opens. onActivityResult sends
 * the scanned text with those coordinates (code "7120"), and a "200" reply reloads the list.
 * Tapping a row copies its times into timeList and opens the check-time screen.
 */
package com.talrolix.misp.asp.ui.estudy;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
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
import com.talrolix.misp.asp.ui.recruits.checkwork.RecruitsCheckTimeActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.location.LocationUtil;
import com.talrolix.misp.asp.widget.qrscan.CommonQrScanActivity;

import java.util.ArrayList;
import java.util.List;

public class AgentCheckWorkActivity extends AbsActivity {
    private CommonTitleBar common_title;
    /**
     * Passed to startActivityForResult for the scanner; onActivityResult compares the returned
     * resultCode with this value, so the attendance request is sent only when the scanner finishes
     * with 607 as its result code.
     */
    private final int CHECKWORK_SCAN_CODE=607;
    private ListView recruits_checkwork_listview;
    private ImageView img_nodatapic;

    private CheckWorkAdapter adapter;
    /**
     * Last list from a successful query, or null before one arrives; the row click indexes into it
     * directly, so it must match what the adapter shows after reFresh.
     */
    private List<AttendanceVO> itemList;
    //点击签到签退过程中保持的数组
    private ArrayList<String> timeList=new ArrayList<String>();
    private long customerId;
    /**
     * Checked before locating under request code 5, which onRequestPermissionsResult routes to
     * toSetLocationPermission.
     */
    protected  String[] needPermissions={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Coordinates as decimal strings, written only by startLocation; locationPermissionRequest
     * empties them each time, so onActivityResult can refuse to send a scan that has no fix behind
     * it.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * Checked under request code 3, which onRequestPermissionsResult matches.
     */
    private String[] mPermissions  = {Manifest.permission.CAMERA};

    //nodata 图片的展现隐藏
    private final int ERROR_DATA=1;
    private final int NORMAL_DATA=2;
    private final int NO_DATA=3;
    @Override
    public void onServerMessage(Message msg) {
        // A null payload only dismisses the progress dialog and leaves the screen as it was.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;
        }else if(msg.obj instanceof QueryAttendanceResponseVO){
            //签到列表
            ProgressDialogUtil.closeDefalutProgerss();
            QueryAttendanceResponseVO queryAttendanceResponseVO=(QueryAttendanceResponseVO)msg.obj;
            // Only the exact string "200" counts as success; a null or empty list shows the
            // no-data image without calling reFresh, so any older rows stay in the adapter but are
            // hidden.
            if ("200".equals(queryAttendanceResponseVO.getCode())) {
                itemList=queryAttendanceResponseVO.getAttendanceList();
                if(itemList!=null&&itemList.size()>0){
                    adapter.reFresh(itemList);
                    checkNoData(NORMAL_DATA);
                }else{
                    checkNoData(NO_DATA);
                }
            }else{
                ToastUtil.showShortToast(this,queryAttendanceResponseVO.getMessage());
                ProgressDialogUtil.closeDefalutProgerss();
            }
        }else if(msg.obj instanceof  StudentAttendanceResponseVO){
            //扫描回调返回的结果
            StudentAttendanceResponseVO studentAttendanceResponseVO=(StudentAttendanceResponseVO)msg.obj;
            // On success the progress dialog stays open, because requestData shows it again and
            // the list response closes it.
            if ("200".equals(studentAttendanceResponseVO.getCode())) {
                //返回的数据去到后需要重新加载数据
                ToastUtil.showShortToast(this,studentAttendanceResponseVO.getMessage());
                requestData();
            }else{
                ProgressDialogUtil.closeDefalutProgerss();
                ToastUtil.showShortToast(this,studentAttendanceResponseVO.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruits_checkwork_activity);
        initView();
        // Read after initView; defaults to -1 when the launching intent lacks the extra.
        customerId=getIntent().getLongExtra("customerId",-1);
        // First list query; its reply reaches onServerMessage as a QueryAttendanceResponseVO.
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows from whatever list the adapter already holds; no new query is made on
        // resume.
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
                    // When AppUtil.isOPen returns true the chain starts with the camera
                    // permission; otherwise the GPS dialog is shown and the user must tap again
                    // afterwards.
                    if (AppUtil.isOPen(AgentCheckWorkActivity.this)) {
                        //去打开camera请求权限
                        requestCameraPermission();
                    } else {
                        //去打开gps定位权限
                        toOpenGps();
                    }
                }
            });
        recruits_checkwork_listview = (ListView) findViewById(R.id.recruits_checkwork_listview);
        img_nodatapic=(ImageView)findViewById(R.id.img_nodatapic);

        // Built while itemList is still null; rows arrive later through adapter.reFresh.
        adapter=new CheckWorkAdapter(this,itemList);
        recruits_checkwork_listview.setAdapter(adapter);
        recruits_checkwork_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads itemList rather than the adapter, which works because both hold the same
                // list after the last successful query.
                AttendanceVO mAttendanceVO=itemList.get(position);
                List<String> attendanceTime=mAttendanceVO.getAttendanceTime();
                // timeList is one shared list reused across clicks, so it is cleared first; a row
                // with null or empty times sends an empty list.
                if(timeList!=null&&timeList.size()>0){
                    timeList.clear();
                }
                if(attendanceTime!=null&&attendanceTime.size()>0){
                    for(int i=0;i<attendanceTime.size();i++){
                        timeList.add(attendanceTime.get(i));
                    }
                }
                checkDetailIntent();
            }
        });
    }
    /**
     * 扫描二维码打开相机
     */
    private void qrIntent(){
        Intent scanCodeIntent = new Intent(AgentCheckWorkActivity.this, CommonQrScanActivity.class);
        startActivityForResult(scanCodeIntent, CHECKWORK_SCAN_CODE);
    }

    /**
     * 签到签退界面
     */
    private void checkDetailIntent(){
        Intent checkItemIntent=new Intent(AgentCheckWorkActivity.this, RecruitsCheckTimeActivity.class);
        // Sends the shared timeList, which onItemClick fills just before this call.
        checkItemIntent.putStringArrayListExtra("timeList", timeList);
        startActivity(checkItemIntent);
    }

    /**
     * 考勤进行定位权限的请求
     */
    private void locationPermissionRequest(){
        // Cleared before each attempt so stale coordinates from an earlier fix cannot be attached
        // to a new scan.
        mLatitude="";
        mLongitude="";
        PermissionUtils.checkMorePermissions(this, "请您允许下列权限，" +
                "拒绝权限将不能正常进行考勤", "您拒绝了e合众权限，" +
                "请您开启e合众定位、手机存储、手机状态等权限再进行考勤", needPermissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                // This dialog is closed by the first callback in startLocation, whatever its
                // outcome.
                ProgressDialogUtil.showStyle1Progerss(AgentCheckWorkActivity.this, "正在考勤定位中，请稍候。。。");
                startLocation();
            }

            @Override
            public void refusePermission() {
                // Refusal goes to toSetLocationPermission, which checks again and either offers
                // the settings screen or starts locating.
                toSetLocationPermission();
            }
        }, 5);
    }

    private void startLocation(){
        LocationUtil.initLocation(AgentCheckWorkActivity.this, true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Closes the progress dialog opened by either caller before looking at the result.
                ProgressDialogUtil.closeDefalutProgerss();
                if(null== amapLocation){
                    ToastUtil.showLongToast(AgentCheckWorkActivity.this,"初始化考勤错误，请重新进行考勤");
                }else if(amapLocation.getErrorCode() == 0){
                    //可在其中解析amapLocation获取相应内容。
                    //获取定位类型
                    amapLocation.getLocationType();
                    //获取纬度
                    double latitude=amapLocation.getLatitude();
                    //获取经度
                    double longitude=amapLocation.getLongitude();
                    // Only a fix with both values above zero is accepted: for example 31.2 and
                    // 121.4 become "31.2" and "121.4" by string concatenation and the scanner
                    // opens, while a latitude of 0.0 or below shows the retry toast and the
                    // scanner is not opened.
                    if(latitude>0&&longitude>0){
                        mLatitude=latitude+"";
                        mLongitude=longitude+"";
                        // Launched only after both coordinates are stored, so onActivityResult
                        // finds them filled.
                        qrIntent();
                        //获取精度信息
                        amapLocation.getAccuracy();
                        //地址，如果option中设置isNeedAddress为false，则没有此结果
                        amapLocation.getAddress();
                    }else{
                        ToastUtil.showLongToast(AgentCheckWorkActivity.this,"初始化考勤错误，请重新进行考勤");
                    }
                }else{
                    //需去打开gps定位的权限
                    toOpenGps();
                    //记录错误信息，ErrCode是错误码，errInfo是错误信息
                    LogUtil.error("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        });
    }

    /**
     * 去打开gps定位
     */
    private void toOpenGps(){
        CusAlertDialogUtil.longTextAlert(AgentCheckWorkActivity.this, "需要打开GPS才能定位，现在打开GPS?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings under request code 0.
                startActivityForResult(intent,0);
            }
        });

    }

    /**
     * 请求相机的权限
     */
    private void requestCameraPermission() {
        PermissionUtils.checkMorePermissions(this, "请您允许下列权限，拒绝权限将不能正常使用扫描功能"
                , "二维码相关权限没有开启，不能进行扫描，设置开启相机权限", mPermissions, new PermissionUtils.PermissionCheckCallBack() {

            @Override
            public void onHasPermission() {
                // A granted camera leads straight to the location permissions, so the scanner
                // opens only after both permission sets and a fix.
                locationPermissionRequest();
            }

            @Override
            public void refusePermission() {

            }
        }, 3);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 5 and 3 are the ones passed to checkMorePermissions in locationPermissionRequest
        // and requestCameraPermission.
        if (requestCode == 5) {
            toSetLocationPermission();
        } else if (requestCode == 3) {
            // The two-argument overload's list is treated as the permissions still missing:
            // non-empty offers the app's permission settings, empty continues to the location
            // permissions.
            List<String> permissionsList = PermissionUtils.checkMorePermissions(this, mPermissions);
            if (permissionsList != null && permissionsList.size() > 0) {
                CusAlertDialogUtil.longTextAlert(this, "请您开启e合众相机等权限再进行二维码扫描", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.toOpenPermission(AgentCheckWorkActivity.this);
                    }
                });
            } else {
                locationPermissionRequest();
            }
        }
    }
    public void toSetLocationPermission() {
        // Same check as for the camera: a non-empty list of missing permissions offers the
        // settings screen, an empty one starts locating with a progress dialog that startLocation
        // closes.
        List<String> permissionsList = PermissionUtils.checkMorePermissions(this, needPermissions);
        if (permissionsList != null && permissionsList.size() > 0) {
            CusAlertDialogUtil.longTextAlert(this, "请您开启e合众定位、手机存储、手机状态等权限再进行考勤", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.toOpenPermission(AgentCheckWorkActivity.this);
                }
            });
        } else {
            ProgressDialogUtil.showStyle1Progerss(AgentCheckWorkActivity.this, "考勤初始化中，请稍候。。。");
            startLocation();
        }
    }

    /**
     * 根据请求数据的类型来显示是否显示不同的数据
     * @param data
     */
    private void checkNoData(int data){
        // NORMAL_DATA shows only the list, NO_DATA only the image, ERROR_DATA hides both; any
        // other value leaves both views unchanged.
        switch (data){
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
            default:
                break;
        }
    }

    /**
     * 请求考勤列表数据
     */
    private void requestData(){
        ProgressDialogUtil.showStyle1Progerss(this, null);
        QueryAttendanceRequestVO queryAttendanceRequestVO=new QueryAttendanceRequestVO();
        // The same user type "2" is sent with the scan request in onActivityResult.
        queryAttendanceRequestVO.setUserType("2");
        queryAttendanceRequestVO.setUserId(AuthorizationManager.getUserId(this));
        // The reply is handled in onServerMessage, which refreshes the adapter and closes the
        // progress dialog shown above.
        HttpClient.requestTextSetUser(AgentCheckWorkActivity.this, requestHandler, "6081", queryAttendanceRequestVO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode, so results coming back under request code 0 from the
        // settings screen are ignored unless they carry 607.
        if (resultCode ==CHECKWORK_SCAN_CODE) {
            if(null==data){
                return;
            }
            // Empty coordinates stop here with only a debug log, before any dialog or request.
            if(TextUtils.isEmpty(mLatitude)||TextUtils.isEmpty(mLongitude)){
                LogUtil.debug(AgentCheckWorkActivity.this,"经纬度数据错误==========");
                return;
            }
            // 处理扫描结果
            String scanResult = data.getStringExtra("SCAN_RESULT");
            LogUtil.debug(AgentCheckWorkActivity.this,"扫描结果： " + scanResult);

            //将扫描之后的结果和经纬度发送到服务器端
            ProgressDialogUtil.showStyle1Progerss(AgentCheckWorkActivity.this, null);
            StudentAttendanceRequestVO studentAttendanceRequestVO=new StudentAttendanceRequestVO();
            // classId is set only when the scan text is non-empty; otherwise the request is still
            // sent with just the coordinates and user type.
            if(!TextUtils.isEmpty(scanResult)) {
                studentAttendanceRequestVO.setClassId(scanResult);
            }
            studentAttendanceRequestVO.setLongitude(mLongitude);
            studentAttendanceRequestVO.setLatitude(mLatitude);
            studentAttendanceRequestVO.setUserType("2");
            // The reply returns to onServerMessage as a StudentAttendanceResponseVO, where "200"
            // triggers a list reload.
            HttpClient.requestTextSetUser(AgentCheckWorkActivity.this, requestHandler, "7120", studentAttendanceRequestVO);
        }
    }
}

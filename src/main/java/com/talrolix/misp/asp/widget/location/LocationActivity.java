/*
 * Lets the user fix a position on an AMap map and hands it back to the calling activity. onCreate
 * reads the title, builds the views, then either asks for GPS or requests permissions; once
 * permissions are held, initMap starts a location client whose first good fix fills the shared
 * address fields and places a draggable marker. Dropping the marker triggers an asynchronous
 * reverse-geocode whose callback refills those same fields. The confirm button checks them and
 * returns them as string extras, and the lifecycle callbacks forward to MapView and shut the
 * client down.
 */
package com.talrolix.misp.asp.widget.location;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

public class LocationActivity extends AbsActivity implements
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener
{
    /**
     * -1 marks "no usable position"; drag start resets both to it, and onSureClick rejects any
     * value at or below 0.
     */
    private double latitude = -1, longitude = -1;
    private String address;              //地址
    private String country;         //国家
    private String province;        //省份
    private String city;            //城市
    private String district;        //区县
    private String street;          //街道
    private String streetNum;       //门牌号
    private String cityCode;        //城市编码
    private String adCode;          //地区编码

    /**
     * Created on the first successful fix and reused afterwards, so the drag and click listeners
     * are registered only once.
     */
    private Marker marker;
    private String title;
    /**
     * Assigned in initView; initMap does nothing while it is null.
     */
    MapView mMapView = null;
    /**
     * Checked in permissionRequest and again in onRequestPermissionsResult, so both places must
     * list the same permissions.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Stays null until initMap runs; onRestart and the locate button use that null to tell whether
     * the map flow has started.
     */
    public  AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private AMap aMap = null;

    /****启动参数****/
    public static final int LOCATION_CODE = 1226;
    /**
     * Extra key read by initFrom for the title bar text; LOCATION_CODE above is passed to
     * setResult as the result code.
     */
    public static final String TITLE= "TITLE";

    /****返回参数****/
    public static final String LATITUDE= "LATITUDE";            //纬度
    /**
     * Every returned extra is a String: the coordinates are turned into decimal text by
     * concatenation, for example 31.23 becomes "31.23".
     */
    public static final String LONGITUDE= "LONGITUDE";          //经度
    public static final String ADDRESS= "ADDRESS";              //地址
    public static final String COUNTRY= "COUNTRY";         //国家
    public static final String PROVINCE= "PROVINCE";        //省份
    public static final String CITY= "CITY";            //城市
    public static final String DISTRICT= "DISTRICT";        //区县
    public static final String STREET= "STREET";          //街道
    public static final String STREETNUM= "STREETNUM";       //门牌号
    public static final String CITYCODE= "CITYCODE";        //城市编码
    public static final String ADCODE= "ADCODE";          //地区编码


    private Button mBtSure;                            //确定按钮
    private Button mBtLocation;                            //定位按钮
    private CommonTitleBar mTitle;                            //标题栏
    /**
     * Kept because mMapView.onCreate is deferred to initMap, which can run later from a permission
     * callback.
     */
    private Bundle savedInstanceState;

    /**
     * Empty; server messages have no effect on this screen.
     */
    @Override
    public void onServerMessage(Message msg) {

    }




    /**
     * initFrom must run before initView, because initView puts the title read from the intent into
     * the title bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState=savedInstanceState;
        setContentView(R.layout.location);
        initFrom();
        initView();
        beforeLocation();
    }

    /**
     * When AppUtil.isOPen(this) returns true the permission flow starts; otherwise the GPS dialog
     * is shown and no map is created.
     */
    private void beforeLocation() {
        if( AppUtil.isOPen(this)){
            permissionRequest();
        }else{
            toOpenGps();
        }
    }

    private void initFrom() {
        title=getIntent().getStringExtra(TITLE);

    }


    /**
     * Request code 5 ties this call to onRequestPermissionsResult; onHasPermission starts the map
     * directly, while refusePermission does nothing.
     */
    private void permissionRequest() {
        PermissionUtils.checkMorePermissions(this, "请您允许下列权限，拒绝权限将不能正常进行定位", "您已经拒绝了定位相关权限，请您开启e安途定位、手机存储权限", needPermissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                initMap();
            }

            @Override
            public void refusePermission() {

            }
        }, 5);
    }

    /**
     * Each call builds a new location client, which is why onRestart only re-enters this flow
     * while mLocationClient is still null.
     */
    private void initMap() {
        if(mMapView==null){
            LogUtil.debug(this,"mMapView == null");
            return;
        }
        // Must run before getMap so the map is initialised with any saved state.
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        if(aMap==null)
            aMap = mMapView.getMap();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        // Single-shot mode: each startLocation yields one fix, so the locate button restarts it to
        // refresh the position.
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        // HTTP timeout of 20000 ms, that is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(mLocationOption);
        // Results arrive asynchronously in onLocationChanged.
        mLocationClient.startLocation();
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success; any other code is logged and the GPS dialog is shown.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                LogUtil.debug(this,"定位成功");
                setMarker(amapLocation);
            } else {
                toOpenGps();
                //输出错误码ErrCode和错误信息errInfo
                LogUtil.debug("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }else{
            LogUtil.debug(this,"amapLocation == null");
        }
    }

    /**
     * Confirming opens the system location settings and finishes this activity, so the caller
     * receives no location from this run.
     */
    private void toOpenGps() {
        CusAlertDialogUtil.longTextAlert(this,"需要打开GPS才能定位，现在打开GPS?" ,new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
            finish();
                    }
                });
    }

    /**
     * Fields are updated before the aMap check, so the confirm button can still return a fix even
     * if the map is missing; country is set only here. The camera then centres on the fix at zoom
     * level 18.
     */
    private void setMarker(AMapLocation amapLocation) {
        int locationType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果
        latitude=amapLocation.getLatitude();//获取纬度
        longitude=amapLocation.getLongitude();//获取经度
        float accuracy = amapLocation.getAccuracy();//获取精度信息

        address=amapLocation.getAddress();          //地址
        country = amapLocation.getCountry();
        province = amapLocation.getProvince();
        city = amapLocation.getCity();
        district = amapLocation.getDistrict();
        street = amapLocation.getStreet();
        streetNum = amapLocation.getStreetNum();
        cityCode = amapLocation.getCityCode();
        adCode = amapLocation.getAdCode();

        LatLng latLng = new LatLng(latitude,longitude);
        if(aMap == null){
            LogUtil.debug(this,"aMap == null");
            return;
        }
        // A later fix (for example from the locate button) moves the existing marker and updates
        // its snippet instead of adding a second one.
        if(marker != null ){
            marker.setPosition(latLng);
            marker.setSnippet(address);
        }
        else {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.visible(true);
            markerOption.title("长按蓝点拖动选择位置")
                    .snippet(address);
            markerOption.draggable(true);
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.gps_point)));
            // 将Marker设置为贴地显示，可以双指下拉看效果
            markerOption.setFlat(true);
            marker = aMap.addMarker(markerOption);
            marker.showInfoWindow();
            aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {

                @Override
                public void onMarkerDragStart(Marker arg0) {//开始拖拽
                    // Clearing address and coordinates makes onSureClick reject confirmation while
                    // the drop is still being geocoded.
                    address="";
                    latitude=-1;
                    longitude=-1;
                    marker.setSnippet("正在获取位置名称，请稍候...");
                }

                @Override
                public void onMarkerDragEnd(Marker arg0) {//拖拽结束
                    arg0.showInfoWindow();//显示信息窗口

                    //取得经纬度
                    LatLng latLng = arg0.getPosition();
                    latitude=latLng.latitude;
                    longitude=latLng.longitude;
                    // Coordinates are valid again at once, but address stays empty until
                    // onRegeocodeSearched fills it.
                    findAddressName(latitude,longitude);
                    LogUtil.debug(LocationActivity.this,"纬度----"+latitude+"    经度----"+longitude);
                }

                @Override
                public void onMarkerDrag(Marker arg0) {//拖拽中
                }
            });
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning false leaves the map's default marker-click handling in place.
                    return false;
                }
            });
        }
        //设置中心点和缩放比例
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    /**
     * Created lazily on the first drag and reused for later queries.
     */
    private GeocodeSearch  geocoderSearch;
    private void findAddressName(double latitude, double longitude) {
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Searches within 100 metres of the point, using AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100.0f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // On a missing result the address stays empty from drag start, so confirmation keeps
        // failing until another drag or fix succeeds.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        address=regeocodeAddress.getFormatAddress();

        province = regeocodeAddress.getProvince();
        city = regeocodeAddress.getCity();
        district = regeocodeAddress.getDistrict();
        StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
        // The country is not refreshed here and keeps the value from the last GPS fix.
        street = streetNumber.getStreet();
        streetNum = streetNumber.getNumber();
        cityCode = regeocodeAddress.getCityCode();
        adCode = regeocodeAddress.getAdCode();
        LogUtil.debug(this,"拖拽显示地址----"+address);
        // marker is non-null here, because queries are only sent from its drag listener.
        marker.setSnippet(address);
        marker.showInfoWindow();
    }

    /**
     * Forward geocoding is never requested in this class, so this callback is empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * Stops location updates before releasing the client; both are guarded because permission
     * denial can leave them null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMapView!=null)
        mMapView.onDestroy();
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMapView!=null)
        mMapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        if(mMapView!=null)
        mMapView.onPause();
    }

    /**
     * Re-enters the GPS and permission check only if no location client exists yet.
     */
    @Override
    protected void onRestart(){
        super.onRestart();
        if(mLocationClient==null){
            beforeLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Forwards the map state into outState so it can be restored through savedInstanceState in
        // initMap.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行MapView.onSaveInstanceState(outState)，保存地图当前的状态
        if(mMapView!=null&&outState!=null)
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-queries the permissions instead of reading grantResults; if any are still missing,
        // the dialog sends the user to the permission settings and finishes this activity.
        if (requestCode == 5) {
            List<String> permissionsList = PermissionUtils.checkMorePermissions(this, needPermissions);
            if (permissionsList != null && permissionsList.size() > 0) {
                CusAlertDialogUtil.longTextAlert(this,"请您开启e安途定位、手机存储、手机状态等权限再进行定位" ,new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PermissionUtils.toOpenPermission(LocationActivity.this);
                        finish();
                    }
                });
            }else{
                initMap();
            }
        }

    }


    /**
     * bt_left is reused as the confirm button and bt_right as the locate button; onClick
     * dispatches on these ids.
     */
    private void initView() {
        mMapView = (MapView) findViewById(R.id.map);
        mBtSure = (Button) findViewById(R.id.bt_left);
        mBtSure.setText("确定");
        mBtSure.setOnClickListener(this);
        mBtLocation = (Button) findViewById(R.id.bt_right);
        mBtLocation.setText("定位");
        mBtLocation.setOnClickListener(this);
        mTitle=(CommonTitleBar) findViewById(R.id.title);
        mTitle.setBackBtnVisible();
        mTitle.setTitleName(title);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_left:
                onSureClick();
                break;
            case R.id.bt_right:
                // mLocationClient is only created in initMap, after the map view exists and
                // permissions are granted. Until then, pressing this button does nothing.
                if(mLocationClient!=null)
                mLocationClient.startLocation();
                break;
            default:break;
        }
    }

    /**
     * Example: after a drag starts, latitude is -1, so the toast is shown; with 31.23, 121.47 and
     * a non-empty address, the extras become "31.23" and "121.47". Zero or negative coordinates
     * are rejected as well.
     */
    private void onSureClick() {
        if(  latitude <= 0|| longitude <= 0|| TextUtils.isEmpty(address)){
            ToastUtil.showLongToast(this,"定位失败，请您重新定位");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(LATITUDE,latitude+"");
        intent.putExtra(LONGITUDE,longitude+"");
        intent.putExtra(ADDRESS,address);

        intent.putExtra(COUNTRY,country);
        intent.putExtra(PROVINCE,province);
        intent.putExtra(CITY,city);
        intent.putExtra(DISTRICT,district);
        intent.putExtra(STREET,street);
        intent.putExtra(STREETNUM,streetNum);
        intent.putExtra(CITYCODE,cityCode);
        intent.putExtra(ADCODE,adCode);

        // The caller must compare the result code with LOCATION_CODE (1226), because RESULT_OK is
        // not used.
        setResult(LOCATION_CODE,intent);
        finish();

    }
}

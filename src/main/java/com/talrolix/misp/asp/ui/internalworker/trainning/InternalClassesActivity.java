/*
 * Lists the internal training classes and lets the user open a class's attendance detail or record
 * an attendance location for it. InternalClassesHelper gets this activity as both context and
 * view; it sends the class query and fills the list and adapter, and server replies come back to
 * onServerMessage. Attendance location runs in steps that share the innerAttendanceClassVO field.
 * LocationIntent picks the class and, if allowed, opens LocationActivity for a result.
 * onActivityResult hands the returned data and that class's ids to the helper, and a successful
 * save reply triggers a fresh class query.
 */
package com.talrolix.misp.asp.ui.internalworker.trainning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceClassVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerClassLocationResponseVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryInnerClassResponseVO;
import com.talrolix.misp.asp.ui.adapter.InternalClassesAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeListView;
import com.talrolix.misp.asp.widget.location.LocationActivity;

import java.util.List;

public class InternalClassesActivity extends AbsActivity implements InternalClassesView,SwipeRefreshLayout.OnRefreshListener{
	
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private SupportSizeListView mLiveList;
	private InternalClassesHelper helper;
	private ImageView mImgNodata;
	private InternalClassesAdapter mAdapter;
	private CommonTitleBar mTitle;
	/**
	 * The class last picked by a tap or a location request. It stays set afterwards, and
	 * onActivityResult saves the location for it.
	 */
	private InnerAttendanceClassVO innerAttendanceClassVO=null;
	private List<InnerAttendanceClassVO> innerAttendanceClassVOs;
	/**
	 * Value of getIsUnderway that marks a class as in progress.
	 */
	private final String DURING_CLASS ="1";
	@Override
	public void onServerMessage(Message msg) {
		// A null payload ends both the progress dialog and the pull-to-refresh spinner.
		if(msg.obj ==null){
			ProgressDialogUtil.closeDefalutProgerss();
			mSwipeRefreshLayout.setRefreshing(false);
		}else if(msg.obj instanceof  QueryInnerClassResponseVO){//请求班级数据数据
			ProgressDialogUtil.closeDefalutProgerss();
			mSwipeRefreshLayout.setRefreshing(false);
			QueryInnerClassResponseVO queryInnerClassResponseVO = (QueryInnerClassResponseVO) msg.obj;
			if(!"200".equals(queryInnerClassResponseVO.getCode())){
				ToastUtil.showLongToast(this, queryInnerClassResponseVO.getMessage());
			}else{
				 // The list is kept in a field because taps and location requests are resolved by
				 // position against it.
				 innerAttendanceClassVOs = queryInnerClassResponseVO.getInnerAttendanceClassVOList();
				 helper.setShowData(mLiveList,mImgNodata,innerAttendanceClassVOs);//设置显示数据
				 helper.initAdaperData(mAdapter,innerAttendanceClassVOs);
			}
		}else if(msg.obj instanceof InnerClassLocationResponseVO){//考勤定位返回的消息
			InnerClassLocationResponseVO	innerClassLocationResponseVO =(InnerClassLocationResponseVO) msg.obj;
			if(!"200".equals(innerClassLocationResponseVO.getCode())){
				// On failure the progress dialog is closed here. On success it is left open, and
				// the class reply from the re-query closes it.
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showLongToast(this, innerClassLocationResponseVO.getMessage());
			}else{
				//考勤定位请求成功,重新请求数据
				helper.requestClasses();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internaltrainlist_activity);
		// initView must come first, because the helper's first reply uses mSwipeRefreshLayout,
		// mLiveList and mAdapter.
		initView();
		initData();
	}

	private void initData() {
		helper = new InternalClassesHelper(this,this,requestHandler);
		ProgressDialogUtil.showStyle1Progerss(this,null);
		helper.requestClasses();
	}

	private void initView() {
		mLiveList = (SupportSizeListView) findViewById(R.id.live_list);
		mImgNodata = (ImageView) findViewById(R.id.img_nodata);
		mTitle = (CommonTitleBar) findViewById(R.id.title);
		mTitle.setTitleName("培训");
		mTitle.setBackBtnVisible();
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_list);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_color));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mLiveList.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {//防止滑动中，会点击
				return mSwipeRefreshLayout.isRefreshing();
			}
		});
		// Starts with no data; helper.initAdaperData fills it once classes arrive.
		mAdapter = new InternalClassesAdapter(this,this,null);
		mLiveList.setAdapter(mAdapter);
		mLiveList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	intentToClassesList(position);
            }
        });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// helper is built in initData, which onCreate runs, so it is set by the time the screen is
		// destroyed.
		helper.onDestory();
	}

	@Override
	public void onRefresh() {
		// No progress dialog is shown here; the swipe spinner shows progress, and onServerMessage
		// stops it.
		helper.requestClasses();
	}

	@Override
	public void classDetail(int position) {
		intentToClassesList(position);
	}

	private void intentToClassesList(int position) {
		Intent intent  = new Intent(this,InternalClassesDetailActivity.class);
    	Bundle bundle = new Bundle();
		// If position is out of range, the class picked earlier, or null, is sent instead.
		if(innerAttendanceClassVOs != null && innerAttendanceClassVOs.size()>position){
			innerAttendanceClassVO = innerAttendanceClassVOs.get(position);
    	}
    	// The extra key is the detail screen's simple class name, which
    	// InternalClassesDetailActivity.initFrom reads back.
    	bundle.putSerializable(InternalClassesDetailActivity.class.getSimpleName(), innerAttendanceClassVO);
    	intent.putExtras(bundle);
    	startActivity(intent);
	}
	
	@Override
	public void LocationIntent(int position) {
		if(innerAttendanceClassVOs != null && innerAttendanceClassVOs.size()>position){
			innerAttendanceClassVO = innerAttendanceClassVOs.get(position);
    	}
		// Location is allowed only when isUnderway is "1". Then getIsDisplay decides: "Y" asks for
		// confirmation, "N" shows an already-done notice, and any other value does nothing.
		String  tag = innerAttendanceClassVO.getIsUnderway();
		if(!DURING_CLASS.equals(tag)){//班级不在进行中
			CusAlertDialogUtil.longTextAlert(this, "班级不在进行中，不能进行考勤定位", null);//不能考勤定位
		}else{
			String isCanLocation = innerAttendanceClassVO.getIsDisplay();
			if("Y".equals(isCanLocation)){//班级每天只能进行一次
				CusAlertDialogUtil.customerAlert(this, "班级每天只能进行一次考勤定位", "确定","取消", new View.OnClickListener(){//进行考勤定位
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(InternalClassesActivity.this,LocationActivity.class);
							intent.putExtra("TITLE", "考勤定位");
							// Request code 1226 is the one onActivityResult checks before saving
							// the location.
							startActivityForResult(intent, 1226);
						}},null);
			}else if("N".equals(isCanLocation)){
				CusAlertDialogUtil.longTextAlert(this, "该班级当天已经进行过考勤定位", null);//不能考勤定位
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled for any resultCode; the returned Intent goes to the helper unchanged.
		if(requestCode ==1226){
			if(innerAttendanceClassVO ==null){
				LogUtil.debug(this, "班级数据错误");
			}else{
				// The id is turned into a string by concatenation, so 42 becomes "42".
				String id = innerAttendanceClassVO.getId()+"";
				String classid = innerAttendanceClassVO.getClassId();
				helper.saveLocationData(data,id,classid);
			}
		}
	}
}

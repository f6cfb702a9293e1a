/*
 * Shows the attendance records of one class, page by page. The class arrives as a serialized
 * InnerAttendanceClassVO in the Intent, and its classId is sent with every page request. The first
 * load and swipe refresh ask for page 1, which replaces the list. A pull-up asks for the next
 * page, which is appended, until the loaded count reaches the server's total. Each reply goes to
 * onServerMessage, which stops both loading indicators, merges the records and switches between
 * the list and the empty image; tapping a record opens StudentTrainningInfo with it.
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

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceClassVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceListRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceListResponseVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerFirstAttendanceVO;
import com.talrolix.misp.asp.ui.adapter.InternalClassesDetailAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.PullUpRefershListView;

import java.util.ArrayList;
import java.util.List;

//考勤明细
public class InternalClassesDetailActivity extends AbsActivity implements SwipeRefreshLayout.OnRefreshListener,PullUpRefershListView.PullUpRefershListViewListener{
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private PullUpRefershListView mLiveList;
	private ImageView mImgNodata;
	private InternalClassesDetailAdapter mAdapter;
	private CommonTitleBar mTitle;
	private String classId;
	/**
	 * Number of the first page; a reply carrying this page number clears the list before its rows
	 * are added.
	 */
	private static final int START_INDEX = 1;
	/**
	 * Accumulates every loaded page; it is both the adapter's data and the source for row taps.
	 */
	private List<InnerFirstAttendanceVO> mInnerFirstAttendanceList =new ArrayList<InnerFirstAttendanceVO>();
	private InnerAttendanceClassVO innerAttendanceClassVO;
	/**
	 * Last reply received; pullToRefersh reads its page number and total count to choose the next
	 * request.
	 */
	private InnerAttendanceListResponseVO innerAttendanceListResponseVO;
	@Override
	public void onServerMessage(Message msg) {
		if(msg.obj ==null){
			ProgressDialogUtil.closeDefalutProgerss();
			stopSwipRefreshLayout();
		}else if(msg.obj instanceof  InnerAttendanceListResponseVO){//请求班级考勤数据
			ProgressDialogUtil.closeDefalutProgerss();
			stopSwipRefreshLayout();
			// Stored before the code check, so a failed reply also replaces the one that
			// pullToRefersh pages from.
			innerAttendanceListResponseVO = (InnerAttendanceListResponseVO) msg.obj;
			if(!"200".equals(innerAttendanceListResponseVO.getCode())){
				ToastUtil.showLongToast(this, innerAttendanceListResponseVO.getMessage());
			}else{
				 // setRepData must run before setShowData, which checks the size of the merged
				 // list.
				 setRepData();
				 setShowData();
			}
		}
		
	}
	private void setRepData() {
		List<InnerFirstAttendanceVO> innerFirstAttendanceList = innerAttendanceListResponseVO.getInnerFirstAttendanceVOList();
		// Example: page 1 with 10 rows leaves 10 in the list; page 2 with 10 more brings it to 20.
		if(innerAttendanceListResponseVO.getPageNo() == START_INDEX){
			mInnerFirstAttendanceList.clear();
		}
		mInnerFirstAttendanceList.addAll(innerFirstAttendanceList);
		mAdapter.reFresh(mInnerFirstAttendanceList);
	}
	private void stopSwipRefreshLayout(){
		mSwipeRefreshLayout.setRefreshing(false);
		// Also hides the list footer, so every reply or failure ends the pull-up state as well.
		mLiveList.letFootViewGone();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internal_classessdetail_layout);
		// initFrom runs first so classId is set before initData sends the first request.
		initFrom();
		initView();
		initData();
	}

	//读取传入的班级数据
	private void initFrom() {
		innerAttendanceClassVO = (InnerAttendanceClassVO) getIntent().getSerializableExtra(InternalClassesDetailActivity.class.getSimpleName());
		// Without the extra, classId stays null and is sent as null.
		if(innerAttendanceClassVO !=null){
			classId = innerAttendanceClassVO.getClassId();
		}
	}

	private void initView() {
		mImgNodata = (ImageView) findViewById(R.id.img_nodata);
		mTitle = (CommonTitleBar) findViewById(R.id.title);
		mTitle.setTitleName("考勤明细");
		mTitle.setBackBtnVisible();
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_list);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_color));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mLiveList = (PullUpRefershListView) findViewById(R.id.list);
		mLiveList.setPullUpRefershListViewListener(this);
		mLiveList.initBottomView();
		mLiveList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a refresh is running, touches are consumed so rows can't be tapped.
				return mSwipeRefreshLayout.isRefreshing();
			}
		});
		mAdapter = new InternalClassesDetailAdapter(this,null);
		mLiveList.setAdapter(mAdapter);
		mLiveList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// A position past the loaded list only logs and opens nothing.
            	if(mInnerFirstAttendanceList != null &&position <mInnerFirstAttendanceList.size()){
            		InnerFirstAttendanceVO innerFirstAttendanceVO = mInnerFirstAttendanceList.get(position); 
            		Intent intent  = new Intent(InternalClassesDetailActivity.this,StudentTrainningInfo.class);
            		Bundle bundle = new Bundle();
            		// The record is keyed by StudentTrainningInfo's simple class name.
            		bundle.putSerializable(StudentTrainningInfo.class.getSimpleName(), innerFirstAttendanceVO);
            		intent.putExtras(bundle);
            		startActivity(intent);
            	}else{
            		LogUtil.debug(InternalClassesDetailActivity.this, "data error");
            	}
            }
        });
	}
	public void setShowData() {
		// The list is created at construction and is only cleared or added to, so the size alone
		// decides: an empty list shows the no-data image.
		if(mInnerFirstAttendanceList !=null){
			if(mInnerFirstAttendanceList.size()>0){
				mLiveList.setVisibility(View.VISIBLE);
				mImgNodata.setVisibility(View.GONE);
			}else{
				mLiveList.setVisibility(View.GONE);
				mImgNodata.setVisibility(View.VISIBLE);
			}
		}
		
	}
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this,null);
		requestClasses(START_INDEX);
	}
	

	@Override
	public void onRefresh() {
		requestClasses( START_INDEX);
	}
	
	private void requestClasses(int pageNum) {
		InnerAttendanceListRequestVO innerAttendanceListRequestVO  = new InnerAttendanceListRequestVO();
		innerAttendanceListRequestVO.setPageNo(pageNum);
		innerAttendanceListRequestVO.setClassId(classId);
		// User id is sent as 0. The request goes through HttpClient.requestTextSetUser under code
		// "7145", and the reply comes back via requestHandler to onServerMessage.
		innerAttendanceListRequestVO.setUserId(Long.parseLong("0"));
		HttpClient.requestTextSetUser(this, requestHandler,"7145", innerAttendanceListRequestVO);
	}

	@Override
	public void pullToRefersh() {
		// Before any reply there is no page to continue from, so a pull-up only logs.
		if(innerAttendanceListResponseVO ==null){
			LogUtil.debug(this, "页面数据错误");
		}else{
			if(mInnerFirstAttendanceList ==null || innerAttendanceListResponseVO == null ){
				
			}else if(mInnerFirstAttendanceList.size() >= innerAttendanceListResponseVO.getTotalCount()){
				
			}else{
				// Example: 20 records loaded, total 25, last page 2; since 20 is less than 25,
				// page 3 is requested. Once 25 are loaded, a pull-up asks for nothing more.
				requestClasses(innerAttendanceListResponseVO.getPageNo()+1);
			}
		}
		
	}
 
	

}

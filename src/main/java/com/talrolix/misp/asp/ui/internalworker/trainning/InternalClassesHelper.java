/*
 * Presenter for the internal training class screen that builds request objects and sends them
 * through HttpClient with the Handler supplied by the caller, so replies arrive at that Handler
 * and never at this object. One request fetches the class list for the current user name, and the
 * other saves a location picked for a class. It also pushes lists into an adapter, switches
 * between the list and a no-data image, and can build a fixed 50-item sample list. The Context,
 * view and Handler are kept from construction until onDestory clears them, so requests must be
 * sent before that call.
 */
package com.talrolix.misp.asp.ui.internalworker.trainning;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceClassVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerClassLocationRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.QueryInnerClassRequestVO;
import com.talrolix.misp.asp.ui.adapter.InternalClassesAdapter;
import com.talrolix.misp.asp.widget.SupportSizeListView;
import com.talrolix.misp.asp.widget.suixinbo.presenters.Presenter;

import java.util.ArrayList;
import java.util.List;

public class InternalClassesHelper  extends Presenter{

    private InternalClassesView mClassesview;
    private Handler mRequestHandler;
    private Context mContext ;
    /**
     * Holds all three references until onDestory; the Handler given here is the one every request
     * reply is posted to.
     */
    public InternalClassesHelper(Context mContext, InternalClassesView view, Handler requestHandler){
        this.mContext=mContext;
        this.mClassesview=view;
        this.mRequestHandler=requestHandler;
    }

    /**
     * Sends user id 0 plus the user name InternalInfo holds for this Context under code "7143"; no
     * progress dialog is shown here, unlike saveLocationData.
     */
    public void requestClasses(){
        QueryInnerClassRequestVO  queryInnerClassRequestVO = new QueryInnerClassRequestVO();
        queryInnerClassRequestVO.setUserId(Long.parseLong("0"));
        queryInnerClassRequestVO.setUserName(InternalInfo.getUserName(mContext));
        HttpClient.requestTextSetUser(mContext,
                mRequestHandler, "7143", queryInnerClassRequestVO);
    }

    /**
     * Drops every reference so the presenter stops holding the Context and view after teardown;
     * any later request would pass null to HttpClient.
     */
    @Override
    public void onDestory() {
        mContext=null;
        mClassesview=null;
        mRequestHandler=null;
    }

    public void initAdaperData(InternalClassesAdapter mAdapter, List<InnerAttendanceClassVO> innerAttendanceList) {
        mAdapter.reFresh(innerAttendanceList);
    }

    public void setShowData(SupportSizeListView mLiveList, ImageView mImgNodata, List<InnerAttendanceClassVO> innerAttendanceList) {
        // A null list leaves both views as they were; an empty list hides the list and shows the
        // no-data image, and one or more items does the reverse.
        if(innerAttendanceList!=null){
            if(innerAttendanceList.size() >0){
                mLiveList.setVisibility(View.VISIBLE);
                mImgNodata.setVisibility(View.GONE);
            }else{
                mLiveList.setVisibility(View.GONE);
                mImgNodata.setVisibility(View.VISIBLE);
            }
        }
    }
    

    /**
     * Class ids run "0" to "49" and every entry shares the same address and deadline text.
     */
    public List<InnerAttendanceClassVO> getNuRealyData() {

        List<InnerAttendanceClassVO> list = new ArrayList<>();
        for(int i =0;i<50;i++){
            InnerAttendanceClassVO innerAttendanceClassVO = new InnerAttendanceClassVO();
            innerAttendanceClassVO.setClassAddress("我家住在黄土高坡");
            innerAttendanceClassVO.setClassId(""+i);
            innerAttendanceClassVO.setDeadline("2017/12/31-2017/12/31");
            // Parity picks the variant, e.g. i = 3 is odd and gets the "2018" class name with
            // isUnderway "2", while i = 4 gets the "2017" name and "1".
            if(i%2==0){
                innerAttendanceClassVO.setClassTypeName("学生班");
                innerAttendanceClassVO.setClassName("2017年第一班");
                innerAttendanceClassVO.setIsUnderway("1");
                innerAttendanceClassVO.setHeadTeacher("哈哈");
            }else {
                innerAttendanceClassVO.setClassTypeName("老师");
                innerAttendanceClassVO.setClassName("2018年第一班");
                innerAttendanceClassVO.setIsUnderway("2");
                innerAttendanceClassVO.setHeadTeacher("呵呵");
            }
            list.add(innerAttendanceClassVO);
        }

        return  list;
    }

    public void saveLocationData(Intent data, String id, String classId) {
        // A null Intent, as when the picker returns no result, only logs and sends nothing, so no
        // progress dialog is left open.
        if(data==null){
            LogUtil.debug(mContext,"Intent data == null");
            return;
        }
        // Each extra is read as a String, so a missing key puts null into that request field.
        String latitude =data.getStringExtra("LATITUDE");
        String longitude =data.getStringExtra("LONGITUDE");
        String address =data.getStringExtra("ADDRESS");
        // The dialog opened here is not closed in this class; the reply handler has to close it.
        ProgressDialogUtil.showStyle1Progerss(mContext ,null);
        InnerClassLocationRequestVO innerClassLocationRequestVO = new InnerClassLocationRequestVO();
        // User id is fixed at 0; the record id and class id come from the caller, and the request
        // goes out under code "7144".
        innerClassLocationRequestVO.setUserId(Long.parseLong("0"));
        innerClassLocationRequestVO.setClassId(classId);
        innerClassLocationRequestVO.setId(id);
        innerClassLocationRequestVO.setClassAddress(address);
        innerClassLocationRequestVO.setLatitude(latitude);
        innerClassLocationRequestVO.setLongitude(longitude);
        HttpClient.requestTextSetUser(mContext,
                mRequestHandler, "7144", innerClassLocationRequestVO);
    }
}

/*
 * Activity that shows one trainee's details and attendance times. onCreate reads an
 * InnerFirstAttendanceVO from the launching Intent, builds the info rows and the list, then shows
 * a progress dialog and sends a detail request. The reply reaches onServerMessage, which closes
 * the dialog and fills the name, ID card, phone and optional agent code rows, then hands the time
 * list to the adapter. The call order in onCreate matters: initFrom must run before initData
 * because the request reads the extra, and initView must run before any reply because
 * onServerMessage writes into the views it finds.
 */
package com.talrolix.misp.asp.ui.internalworker.trainning;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceDetailRequestVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerAttendanceDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.student.attendance.InnerFirstAttendanceVO;
import com.talrolix.misp.asp.ui.adapter.InternalStudentInfoAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class StudentTrainningInfo extends AbsActivity{


    private List<String >timeList;
    private ListView mListView;
    private ImageView mImgNodata;
    private InternalStudentInfoAdapter mAdapter;
    private CommonTitleBar mTitle;
    private InnerFirstAttendanceVO innerFirstAttendanceClassVO;
    private TextView tvNameInfo, tvCardInfo, tvPhoneInfo,tvAgentCodeInfo;
    private View viewAgentCode;
    private  InnerAttendanceDetailResponseVO innerAttendanceDetailResponseVO;
    /**
     * A null payload only closes the progress dialog; a detail reply with a code other than "200"
     * shows its message as a long toast; any other payload type is ignored and leaves the dialog
     * open.
     */
    @Override
    public void onServerMessage(Message msg) {
        if(msg.obj==null){
            ProgressDialogUtil.closeDefalutProgerss();
        }else  if(msg.obj instanceof InnerAttendanceDetailResponseVO){
            ProgressDialogUtil.closeDefalutProgerss();
            innerAttendanceDetailResponseVO = (InnerAttendanceDetailResponseVO) msg.obj;
            if(!"200".equals(innerAttendanceDetailResponseVO.getCode())){
                ToastUtil.showLongToast(this, innerAttendanceDetailResponseVO.getMessage());
            }else{
                List<String>attendanceTime = innerAttendanceDetailResponseVO.getAttendanceTime();
                String agentCode=innerAttendanceDetailResponseVO.getAgentCode();
                String certiCode=innerAttendanceDetailResponseVO.getCertiCode();
                String name=innerAttendanceDetailResponseVO.getStudentName();
                String phone =innerAttendanceDetailResponseVO.getTel();
                tvNameInfo.setText(name);
                tvPhoneInfo.setText(phone);
                tvCardInfo.setText(certiCode);


                // This branch only ever makes the agent code row visible; an empty or null code
                // leaves the row as the layout set it.
                if(!TextUtils.isEmpty(agentCode)){
                    tvAgentCodeInfo.setText(agentCode);
                    viewAgentCode.setVisibility(View.VISIBLE);
                }
                // The field is set before setShowData because that method reads timeList rather
                // than taking a parameter; a null list leaves visibility unchanged and still
                // reaches the adapter.
                timeList = attendanceTime;
                setShowData();
                mAdapter.reFresh(attendanceTime);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internaltrainning_studentinfo_activity);
        initFrom();
        initView();
        initData();
    }

    private void initFrom() {
        // The extra key is this class's simple name, so the caller must store the VO under
        // "StudentTrainningInfo"; a missing extra leaves the field null and requestClasses then
        // sends an unfilled request.
        innerFirstAttendanceClassVO  = (InnerFirstAttendanceVO)getIntent().getSerializableExtra(StudentTrainningInfo.class.getSimpleName());
    }

    /**
     * Builds sample dates by string concatenation, so i = 3 gives "2015.11.13" and i = 12 gives
     * "2015.11.112".
     */
    public List<String> getNuRealyData() {

        List<String> list = new ArrayList<>();

        for(int i =0;i<50;i++){
            list.add("2015.11.1"+i);
        }

        return  list;
    }




    public void setShowData() {
        if(timeList!=null){
            // An empty list swaps the ListView for the no-data image; a non-empty list does the
            // reverse.
            if(timeList.size() >0){
                mListView.setVisibility(View.VISIBLE);
                mImgNodata.setVisibility(View.GONE);
            }else{
                mListView.setVisibility(View.GONE);
                mImgNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        // The dialog opened here is closed in onServerMessage, whether the reply carries data or a
        // null object.
        ProgressDialogUtil.showStyle1Progerss(this,null);
        requestClasses();
    }

    private void initView() {
        mImgNodata = (ImageView)findViewById(R.id.img_nodata);
        mTitle = (CommonTitleBar)findViewById(R.id.title);
        mTitle.setTitleName("学员详情");
        mTitle.setBackBtnVisible();
        mListView = (ListView)findViewById(R.id.list);
        // The adapter starts with no data and gets its rows later through reFresh.
        mAdapter =new InternalStudentInfoAdapter(this,null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // Each info row is an included layout with children img, key and value; because the ids
        // repeat, every lookup below is scoped to its row view.
        View name = findViewById(R.id.inc_name);
        View card = findViewById(R.id.inc_card);
        View phone = findViewById(R.id.inc_phone);
         viewAgentCode = findViewById(R.id.inc_agentcode);

        ((ImageView)name.findViewById(R.id.img)).setBackgroundResource(R.drawable.student_name);
        ((ImageView)card.findViewById(R.id.img)).setBackgroundResource(R.drawable.student_identifycard);
        ((ImageView)phone.findViewById(R.id.img)).setBackgroundResource(R.drawable.student_phonenum);
        ((ImageView)viewAgentCode.findViewById(R.id.img)).setBackgroundResource(R.drawable.student_agentcode);

        ((TextView)name.findViewById(R.id.key)).setText("姓名");
        ((TextView)card.findViewById(R.id.key)).setText("身份证号");
        ((TextView)phone.findViewById(R.id.key)).setText("手机号");
        ((TextView)viewAgentCode.findViewById(R.id.key)).setText("工号");

         // These value views are kept in fields so onServerMessage can fill them once the reply
         // arrives.
         tvNameInfo = (TextView)name.findViewById(R.id.value);
         tvCardInfo = (TextView)card.findViewById(R.id.value);
         tvPhoneInfo = (TextView)phone.findViewById(R.id.value);
        tvAgentCodeInfo = (TextView)viewAgentCode.findViewById(R.id.value);
    }


    private void requestClasses() {
        InnerAttendanceDetailRequestVO innerAttendanceDetailRequestVO = new InnerAttendanceDetailRequestVO();
        // With no extra, the request keeps only its default values.
        if(innerFirstAttendanceClassVO!=null){
            innerAttendanceDetailRequestVO.setClassId(innerFirstAttendanceClassVO.getClassId());
            innerAttendanceDetailRequestVO.setUserId(Long.parseLong("0"));
            innerAttendanceDetailRequestVO.setCertiCode(innerFirstAttendanceClassVO.getCertiCode());
            innerAttendanceDetailRequestVO.setUserType(innerFirstAttendanceClassVO.getStudentType());
        }

        // requestHandler is inherited from AbsActivity, so the reply comes back through
        // onServerMessage.
        HttpClient.requestTextSetUser(this, requestHandler, "7146",innerAttendanceDetailRequestVO);
    }

}

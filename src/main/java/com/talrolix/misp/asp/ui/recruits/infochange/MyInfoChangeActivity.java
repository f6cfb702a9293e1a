/*
 * Shows a list of four personal-information change entries and, when one is tapped, fetches the
 * data that entry needs before opening its edit screen. initView builds ModuleConfig items and
 * hands them to ShowModuleListAdapter with this activity as its RequestNetwork callback, so a tap
 * comes back through requestJumpPage with the entry title. requestJumpPage shows a progress dialog
 * and sends a request whose server code depends on that title. onServerMessage matches the reply
 * by the same server code and then opens ChangeLevelActivity, ChangeNameActivity or
 * ChangePhoneActivity with the returned data, or shows the server message in a toast.
 */
package com.talrolix.misp.asp.ui.recruits.infochange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.adapter.ShowModuleListAdapter;
import com.talrolix.misp.asp.ui.recruits.infochange.changelevel.ChangeLevelActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.changename.ChangeNameActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.changephone.ChangePhoneActivity;
import com.talrolix.misp.asp.ui.recruits.infochange.referrer.SetRefererActivity;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @name MyInfoChangeActivity (个人信息修改)
 */
public class MyInfoChangeActivity extends AbsActivity implements ShowModuleListAdapter.RequestNetwork {
    private ListView listView;
    /**
     * Entries in display order; their titles also serve as the keys that requestJumpPage compares
     * against.
     */
    private List<ModuleConfig> moduleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfochange);
        initView();
    }

    private void initView() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.myinfochange_title);
        title.setBackBtnVisible();
        title.setTitleName("个人信息修改");
        listView = (ListView) findViewById(R.id.myinfochange_listview);
        // The titles given here must match the strings tested in requestJumpPage exactly; a title
        // that matches no branch there only opens the progress dialog and sends no request.
        moduleList = new ArrayList<ModuleConfig>();
        //推荐人设置
        ModuleConfig moduleConfig1 = new ModuleConfig("推荐人设置", R.drawable.infochange_referrer, "",SetRefererActivity.class.getName());
        moduleList.add(moduleConfig1);
        //申请职级变更(职务变更)
        ModuleConfig moduleConfig2 = new ModuleConfig("申请职级变更", R.drawable.infochange_level, "Y", RecruitsLearnActivity.class.getName());
        moduleList.add(moduleConfig2);
        //姓名变更
        ModuleConfig moduleConfig3 = new ModuleConfig("姓名变更", R.drawable.infochange_name, "Y", RecruitsLearnActivity.class.getName());
        moduleList.add(moduleConfig3);
        //手机号变更
        ModuleConfig moduleConfig4 = new ModuleConfig("手机号变更", R.drawable.change_phone, "Y",ChangePhoneActivity.class.getName());
        moduleList.add(moduleConfig4);
        // The activity is passed twice: once as the context and once as the RequestNetwork
        // listener that receives taps.
        listView.setAdapter(new ShowModuleListAdapter(this, moduleList, this));
    }

    @Override
    public void requestJumpPage(String modulename) {
        // The progress dialog opens for every title before any check is made, and onServerMessage
        // closes it when a reply arrives.
        ProgressDialogUtil.showStyle1Progerss(MyInfoChangeActivity.this, null);
        if("申请职级变更".equals(modulename)){
            MapRequestVO mapRequestVO = new MapRequestVO();
            // The string prefix turns whatever getUserId returns into text before it goes into the
            // request map.
            mapRequestVO.put("userId",""+ StudentInfo.getUserId(MyInfoChangeActivity.this));
            HttpClient.requestTextSetUser(this, requestHandler, "7071", mapRequestVO);
        }
        if("姓名变更".equals(modulename)){
            MapRequestVO mapRequestVO = new MapRequestVO();
            // The same user id is sent here, but this service expects it under the key stuId.
            mapRequestVO.put("stuId",""+ StudentInfo.getUserId(MyInfoChangeActivity.this));
            HttpClient.requestTextSetUser(this, requestHandler, "6104", mapRequestVO);
        }
        if("手机号变更".equals(modulename)){
        	MapRequestVO mapRequestVO = new MapRequestVO();
        	// The phone lookup sends an empty map with no fields of its own.
        	HttpClient.requestTextSetUser(this, requestHandler, "7138", mapRequestVO);
        }
    }

    @Override
    public void onServerMessage(Message msg) {
        // Closing the dialog first means a reply that is null or of another type still dismisses
        // it.
        ProgressDialogUtil.closeDefalutProgerss();
        //所有请求的返回数据都先在下面来处理
        if (msg.obj != null && msg.obj instanceof MapResponseVO) {
            MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
            ProgressDialogUtil.closeDefalutProgerss();
            //职级变更接口请求数据
            if ("7071".equals(mapResponseVO.getServerCode())) {

                if (!"200".equals(mapResponseVO.getCode())) {
                    ToastUtil.showLongToast(this, mapResponseVO.getMessage());
                } else {
                    Intent intent = new Intent(this, ChangeLevelActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole response object travels under the key 7071; ChangeLevelActivity
                    // reads it back with that key and casts it to HashMap to get gradeId and
                    // gradeName.
                    bundle.putSerializable("7071", mapResponseVO);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            //姓名变更接口请求数据
            if ("6104".equals(mapResponseVO.getServerCode())) {

                if ("200".equals(mapResponseVO.getCode())) {
                    Intent intent = new Intent(this, ChangeNameActivity.class);
                    // The current name from the reply is handed on so the next screen can show it;
                    // the cast assumes oldName holds a String.
                    intent.putExtra("stuName", (String) mapResponseVO.get("oldName"));
                    startActivity(intent);
                } else {
                    ToastUtil.showLongToast(this, mapResponseVO.getMessage());
                }
            }
            //手机号变更接口请求数据
            if ("7138".equals(mapResponseVO.getServerCode())) {
            	if ("200".equals(mapResponseVO.getCode())) {
            		Intent intent = new Intent(this, ChangePhoneActivity.class);
                    // In the same way, the current mobile number is passed on as nowPhone.
                    intent.putExtra("nowPhone", (String) mapResponseVO.get("mobile"));
                    startActivity(intent);
            	} else {
            		ToastUtil.showLongToast(this, mapResponseVO.getMessage());
            	}
            }
        }
    }

}

/*
 * Builds the study grid for this tab and handles the grid's taps. The grid entries are added only
 * for the modules that AuthorizationManager allows. The adapter calls back into requestJumpPage
 * with a tapped entry's label. The live entry does not open its screen directly. It first sends a
 * login request through requestHandler, and the reply comes back in onServerMessage. Only after
 * both the server check and the SDK login succeed does LiveListActivity start.
 */
package com.talrolix.misp.asp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.widget.CusGridView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.pub.vo.liveTelectcast.LiveUserLoginResponseVO;
import com.talrolix.misp.asp.ui.adapter.StudyModuleGridAdapter;
import com.talrolix.misp.asp.ui.estudy.AgentCheckWorkActivity;
import com.talrolix.misp.asp.ui.estudy.StudyInfoActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.suixinbo.LiveListActivity;
import com.talrolix.misp.asp.widget.suixinbo.views.LiveLoginHelper;

import java.util.ArrayList;
import java.util.List;

public class EStudyFragment extends AbsFragment implements StudyModuleGridAdapter.RequestNetwork{
	/**
	 * Rebuilt from scratch on every onCreateView, so it always matches the current authorization
	 * checks.
	 */
	private List<ModuleConfig> studyList;
    /**
     * Receives the reply to the request sent in toLive; the default progress dialog is closed on
     * both the null and the login-response paths.
     */
    @Override
	public void onServerMessage(Message msg) {
    	// A null payload means no usable reply, so only the dialog is dismissed and nothing opens.
    	if(msg.obj==null){
            ProgressDialogUtil.closeDefalutProgerss();
		}else if(msg.obj instanceof LiveUserLoginResponseVO){
			ProgressDialogUtil.closeDefalutProgerss();
			LiveUserLoginResponseVO liveUserLoginResponse=(LiveUserLoginResponseVO)msg.obj;
			// Any code other than the string "200" is treated as a failure, and the server's
			// message is shown as the toast.
			if(!"200".equals(liveUserLoginResponse.getCode())){
				ToastUtil.showLongToast(getActivity(), liveUserLoginResponse.getMessage());
			} else{
				// 直播的登陆
				LiveLoginHelper.saveLiveLoginInfo(getActivity(), liveUserLoginResponse);
				// The login info is saved before the SDK login starts; LiveListActivity opens only
				// once this callback reports success.
				LiveLoginHelper.iLiveLogin(getActivity(), liveUserLoginResponse, new LiveLoginHelper.LiveSdkLoginListener() {

					@Override
					public void loginLiveResult(boolean succ) {
						if(succ){
							//登陆成功
							Intent intent = new Intent(getActivity(), LiveListActivity.class);
							startActivity(intent);
						}else{
							ToastUtil.showLongToast(getActivity(), "直播登陆失败");
						}

					}
				});
			}
		}

	}
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug(getClass(), "  EStudyFragment onCreateView()");
		// The views are looked up on the inflated root v, not on the activity, because the layout
		// is not attached yet.
		View v = inflater.inflate(R.layout.study_centre_activity, null);
		CommonTitleBar stitleBar=(CommonTitleBar)v.findViewById(R.id.study_center_titlebar);
		stitleBar.setTitleName("容e学");
		CusGridView gridView=(CusGridView)v.findViewById(R.id.study_gridview);
		studyList=new ArrayList<ModuleConfig>();

		// Each allowed module is appended in this fixed order, so the grid order follows these
		// checks; a module that fails its check simply leaves no cell.
		if(AuthorizationManager.checkModule(getActivity(), "64")){
			ModuleConfig moduleConfig=new ModuleConfig("直播",R.drawable.selecotor_estudy_tolive,"Y",LiveListActivity.class.getName());
			studyList.add(moduleConfig);
		}
		if(AuthorizationManager.checkModule(getActivity(), "65")){
			ModuleConfig moduleConfig=new ModuleConfig("学习",R.drawable.selecotor_estudy_tostudy,"N",StudyInfoActivity.class.getName());
			studyList.add(moduleConfig);
		}
		if(AuthorizationManager.checkModule(getActivity(), "66")){
			ModuleConfig moduleConfig=new ModuleConfig("培训",R.drawable.selecotor_estudy_train,"Y",AgentCheckWorkActivity.class.getName());
			studyList.add(moduleConfig);
		}

		// Passing this as the RequestNetwork callback routes the adapter's taps back into
		// requestJumpPage.
		gridView.setAdapter(new StudyModuleGridAdapter(getActivity(), studyList, this));
		return v;
	}
	
	/**
	 * Starts the two-step live login; the result arrives asynchronously in onServerMessage.
	 */
	private void toLive(){
		LiveLoginHelper.liveLoginReq(getActivity(), this.requestHandler);
	}

	/**
	 * Matches on the same label strings used when building studyList; labels other than these two
	 * do nothing here.
	 */
	@Override
	public void requestJumpPage(String modulename) {
		if("直播".equals(modulename)){
			toLive();
		}
		if("培训".equals(modulename)){
			Intent intent = new Intent(getActivity(), AgentCheckWorkActivity.class);
			startActivity(intent);
		}
	}

}

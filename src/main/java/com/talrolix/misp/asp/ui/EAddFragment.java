/*
 * Recruitment tab fragment that shows a grid of module tiles, each added only when
 * AuthorizationManager grants its permission id. Tile actions come back through the
 * ShowModuleGridAdapter.RequestNetwork callback. requestJumpPage with the face-talk authorization
 * title sends request 7125. onServerMessage handles the InterviewAuthListResponseVO reply by
 * opening AuthorizationRecordActivity or toasting the server's text.
 */
package com.talrolix.misp.asp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthListRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthListResponseVO;
import com.talrolix.misp.asp.ui.adapter.ShowModuleGridAdapter;
import com.talrolix.misp.asp.ui.eadd.AddmembermanageActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkActivity;
import com.talrolix.misp.asp.ui.eadd.facetalkauthorization.AuthorizationRecordActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *        
 * @describe 增员 
 */
public class EAddFragment extends AbsFragment implements ShowModuleGridAdapter.RequestNetwork{
	
	private GridView add_gridView;
	private View view;
	
	private List<ModuleConfig> moduleList;


	@Override
	public void onServerMessage(Message msg) {

		// The progress dialog opened in requestJumpPage is closed for every server message, before
		// the payload type is checked.
		ProgressDialogUtil.closeDefalutProgerss();
		if(null != msg.obj && msg.obj instanceof InterviewAuthListResponseVO){
			InterviewAuthListResponseVO responseVO=(InterviewAuthListResponseVO) msg.obj;
			// Code "200" with isAuth "Y" opens the authorization record list. "200" with any other
			// isAuth shows returnMsg, and any other code shows getMessage.
			if ("200".equals(responseVO.getCode())) {
				if("Y".equals(responseVO.getIsAuth())){
					Intent intent =new Intent(getActivity(),AuthorizationRecordActivity.class);
					startActivity(intent);
				}else{
					ToastUtil.showLongToast(  getActivity(), responseVO.getReturnMsg());
				}
				
			} else {
				ToastUtil.showLongToast(getActivity(),  responseVO.getMessage());
			}	
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug(getClass(), " Home3activity EAddFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Kept in a field because onActivityCreated, which runs after this method, looks up the
		// grid in it. Inflating with a null parent drops the root layout's own layout parameters.
		view = inflater.inflate(R.layout.e_add_fragment, null);
		CommonTitleBar commonTitleBar = (CommonTitleBar) view.findViewById(R.id.e_add_titlebar);
		commonTitleBar.setTitleName("容e增");
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		add_gridView=(GridView) view.findViewById(R.id.e_add_gridview);
		// Tiles appear in the order they are added here; with no granted permission the grid gets
		// an empty list.
		moduleList=new ArrayList<ModuleConfig>();
			
			// The third ModuleConfig argument is not always the permission id checked. The tile
			// under permission 48 carries "50", the same as the news tile, and the one under 67
			// carries "Y".
			if (AuthorizationManager.checkModule(getActivity(), "41")) 
			{
				ModuleConfig moduleConfig=new ModuleConfig("增员对象管理",R.drawable.selector_addmembermanage,"41",AddmembermanageActivity.class.getName());
				moduleList.add(moduleConfig);
			}
			if (AuthorizationManager.checkModule(getActivity(), "48")) {
				ModuleConfig moduleConfig=new ModuleConfig("面谈管理",R.drawable.selector_eadd_face_talk,"50",EaddFaceTalkActivity.class.getName());
				moduleList.add(moduleConfig);
			}
			if (AuthorizationManager.checkModule(getActivity(), "49")) {
				ModuleConfig moduleConfig=new ModuleConfig("增员工具",R.drawable.selector_add_tools,"49",MyToolNewActivity.class.getName());
				moduleList.add(moduleConfig);
			}
			if (AuthorizationManager.checkModule(getActivity(), "50")) {
				ModuleConfig moduleConfig=new ModuleConfig("增员资讯",R.drawable.selector_add_news,"50",CommonWebviewActivity.class.getName());
				moduleList.add(moduleConfig);
			}
			if (AuthorizationManager.checkModule(getActivity(), "67")) {
				ModuleConfig moduleConfig=new ModuleConfig("面谈授权",R.drawable.selector_eadd_facetalk_authorization,"Y",AuthorizationRecordActivity.class.getName());
				moduleList.add(moduleConfig);
			}

			
			
			
		// Passing this fragment as the third argument gives the adapter a RequestNetwork to call
		// requestJumpPage on.
		add_gridView.setAdapter(new ShowModuleGridAdapter(getActivity(), moduleList,this));
	}

	@Override
	public void requestJumpPage(String modulename) {
		// The dialog is shown for any module name, but only "面谈授权" sends a request, asking for
		// page 1 and passing requestHandler to receive the reply.
		ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		if ("面谈授权".equals(modulename)) {
			InterviewAuthListRequestVO requestVO=new InterviewAuthListRequestVO();
			requestVO.setPage(1);
			HttpClient.requestTextSetUser(this.getActivity(), this.requestHandler, "7125", requestVO);	
		}
	}
	
	
}

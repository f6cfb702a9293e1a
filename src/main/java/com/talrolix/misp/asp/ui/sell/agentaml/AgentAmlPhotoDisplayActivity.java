/*
 * Shows one certificate type's album photos grouped by upload date, with paging, deletion and a
 * detail view. onCreate reads certiType and certiTypeDesc from the intent, builds the views and
 * requests page 1. onServerMessage handles both list replies and delete replies. List replies are
 * merged by takeDatePicList into albumBeanList, which the adapter and the paging controller also
 * use, and later pages add to the same date groups. A successful delete calls refershList, which
 * drops the controller and the grouped data and reloads from page 1.
 */
package com.talrolix.misp.asp.ui.sell.agentaml;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumDeleteRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumVO;
import com.talrolix.misp.asp.pub.vo.agent.PicVO;
import com.talrolix.misp.asp.ui.adapter.AgentAmlPhotoListViewAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

/**相片显示列表**/
public class AgentAmlPhotoDisplayActivity extends AbsActivity implements AgentAmlPhotoListViewAdapter.AgentAmlItemClickListener{
	private PagingListView listView;
	private AgentAlbumResponseVO responseVO;
	private List<AgentAlbumVO> albumListVO;
	/**
	 * Date groups gathered across every loaded page. The adapter is built on this same list
	 * instance, and only refershList clears it.
	 */
	private List<AgentAmlPicListBean> albumBeanList = new ArrayList<AgentAmlPicListBean>();
	private AgentAmlPhotoListViewAdapter adapter;
	/**
	 * Created in initView. refershList sets it to null, so the next list reply builds a new one
	 * that also records the total count.
	 */
	private PagingController controller;
	private ImageView alert;
	private LinearLayout llbutton;
	private String certiType;// 证件类型
	private String certiTypeDesc;// 标题

	@Override
	public void onServerMessage(Message msg) {
		LogUtil.debug(this, "返洗钱照片列表---onMessage=====");
		
		// A null payload only closes the progress dialog; the list and paging state are left
		// untouched.
		if(msg.obj==null){
			ProgressDialogUtil.closeDefalutProgerss();
		}else if (msg.obj instanceof AgentAlbumResponseVO) {
			responseVO = (AgentAlbumResponseVO) msg.obj;
			// Any code other than "200" stops here, so the current list and paging state stay as
			// they were.
			if(!responseVO.getCode().equals("200")){
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showLongToast(this, responseVO.getMessage());
				return;
			}
			ProgressDialogUtil.closeDefalutProgerss();
			albumListVO = responseVO.getAlbumList();
			if(controller != null){
				controller.clearData();
			}
			
			takeDatePicList(responseVO);// 将响应中的数据解析转移到albumBeanList中
			
			if(albumBeanList!=null&&albumBeanList.size()>=0){
				llbutton.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);
				// On the first load the controller from initView exists, so the else branch runs
				// and only the page number is set. After refershList it is null, and this branch
				// also records the total count.
				if (controller == null) {
					controller = PagingController.get(listView);
					controller.setPageNumber(responseVO.getPageNo());
					controller.setTotalCount(responseVO.getTotalCount());
					controller.putData(albumBeanList);
				} else {
					controller.setPageNumber(responseVO.getPageNo());// 页码
					controller.putData(albumBeanList);
				}
				//自动加载更多
				if (controller.getData().size() < responseVO.getTotalCount()) {
					listView.openLoadMore();
				}
				
				LogUtil.debug(getClass(), "adapter :"+adapter+"   controller "+controller);
				if(adapter!=null){
					adapter.reFresh(controller.getData());
				}
				
				if(albumBeanList.size()== 0){
					alert.setVisibility(View.VISIBLE);
				}
			}else{
				alert.setVisibility(View.VISIBLE);
				llbutton.setVisibility(View.GONE);
				
			}
		}
		// This is a separate if, not an else-if, so an album reply also reaches this check and
		// fails it. The two kinds of message are handled independently.
		if(msg.obj instanceof MapResponseVO){
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if(!mapResponseVO.getCode().equals("200")){
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showLongToast(this, mapResponseVO.getMessage());
			}else{
				// Only the reply whose server code matches the one sent by deletePicRequest
				// triggers the reload. The progress dialog is shown again to cover the new page-1
				// request.
				if("7035".equals(mapResponseVO.getServerCode())){//删除照片返回提示
					ProgressDialogUtil.showStyle1Progerss(this, null);
					// Concatenating with "" turns a missing value into the text "null", so that
					// string is tested as well before the alert is shown.
					String deleteMes = ""+ mapResponseVO.get("deleteMes");
					if (!TextUtils.isEmpty(deleteMes) && !deleteMes.equals("null")){
						CusAlertDialogUtil.longTextAlert(this, deleteMes);
					}
					refershList();
				}
			}
		}
	}
 // 从服务器请求下来中生成照片列表的时间小结对象
	private void takeDatePicList(AgentAlbumResponseVO response) {
		
		// Puts each album entry into the bean with the same albumDate, creating a bean when none
		// exists. For entries dated A, A, B the result is bean A holding two PicVOs and bean B
		// holding one. A page-2 entry dated B is then added to the existing B bean. Each PicVO
		// copies fileId, fileToken and canDelete from its album entry.
		if(albumListVO!=null&&response!=null){
			AgentAlbumVO agentAlbumVO;
			for (int i = 0; i < albumListVO.size(); i++) {
				agentAlbumVO = albumListVO.get(i);
				String picUpLoadDate = agentAlbumVO.getAlbumDate();// 拿到对应图片的上传日期
				// 在已经创建好的集合中找日期是否已经存在，存在则添加进去picVO，不存在就建立新的，添加PicListBean
				if(checkPicListBeanContainDate(picUpLoadDate)){
					for (int j = 0; j < albumBeanList.size(); j++) {
						AgentAmlPicListBean agentAmlPicListBean2 = albumBeanList.get(j);
						String picBeanDate = agentAmlPicListBean2.getAlbumDate();
						// A bean is created only when its date is absent, so at most one bean
						// matches and each entry is copied once.
						if(picBeanDate.equals(picUpLoadDate)){// 已经添加过了，把对象添加进去
							LogUtil.debug(this, "已经添加过某一日期的数据==="+picUpLoadDate);
							PicVO picVO = new PicVO();
							picVO.setFileId(agentAlbumVO.getFileId());
							picVO.setFileToken(agentAlbumVO.getFileToken());
							picVO.setCanDelete(agentAlbumVO.isCanDelete());
							List<PicVO> picVOList = albumBeanList.get(j).getPicList();
							picVOList.add(picVO);
						}
					}
				}else{
					LogUtil.debug(this, "没有添加过某一日期的数据==="+picUpLoadDate);
					AgentAmlPicListBean agentAmlPicListNewBean = new AgentAmlPicListBean();
					agentAmlPicListNewBean.setAlbumDate(agentAlbumVO.getAlbumDate());
					List<PicVO> picVOList = new ArrayList<PicVO>();
					PicVO picVO = new PicVO();
					picVO.setFileId(agentAlbumVO.getFileId());
					picVO.setFileToken(agentAlbumVO.getFileToken());
					picVO.setCanDelete(agentAlbumVO.isCanDelete());
					picVOList.add(picVO);
					agentAmlPicListNewBean.setPicList(picVOList);
					albumBeanList.add(agentAmlPicListNewBean);
				}
			}
		}
	}
	// 判断日期对应的集合中是否已经包含了数据
	private boolean checkPicListBeanContainDate(String picUpLoadDate) {
		// Scans the beans in order and stops at the first whose non-empty date equals the given
		// one. It returns false when either list is null.
		boolean cover = false;
		if(albumBeanList!=null&&albumListVO!=null){
			A:for (int j = 0; j < albumBeanList.size(); j++) {
				AgentAmlPicListBean agentAmlPicListBean = albumBeanList.get(j);
				String picBeanDate = agentAmlPicListBean.getAlbumDate();
				if(!TextUtils.isEmpty(picBeanDate)){
					if(picBeanDate.equals(picUpLoadDate)){
						cover=true;break A;
					}
				}
			}
		}
		return cover;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agentaml_photoslist_fragment);
		// AgentAmlPhotosListFragment sets both extras when a certificate type row is tapped.
		// certiType filters the server query and certiTypeDesc becomes the title.
		certiType = getIntent().getStringExtra("certiType");
		certiTypeDesc = getIntent().getStringExtra("certiTypeDesc");
		initView();
		

		// The dialog stays up until onServerMessage closes it.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		getData(1);

	}
	
	/**
	 * 获取服务器上的照片列表
	 * @param pageNo 第几页
	 */
	private void getData(int pageNo) {
		// Each request carries the page number, certiType and the logged-in user id. The reply
		// arrives in onServerMessage through requestHandler.
		AgentAlbumRequestVO agentAlbumRequestVO = new AgentAlbumRequestVO();
		agentAlbumRequestVO.setPageNo(pageNo);
		agentAlbumRequestVO.setCertiType(certiType);
		agentAlbumRequestVO.setUserId(AuthorizationManager.getUserId(this));
		
		HttpClient.requestTextSetUser(this, requestHandler, "7033", agentAlbumRequestVO);
	}
	
	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName(certiTypeDesc);
		title.setBackBtnVisible();
		listView = (PagingListView) findViewById(R.id.photos_listview);
		alert= (ImageView) findViewById(R.id.img_nodata);
		// The adapter gets the same albumBeanList instance, plus this activity as the listener for
		// deletePic and lookPicMsg.
		adapter = new AgentAmlPhotoListViewAdapter(this, albumBeanList,this);
		listView.setAdapter(adapter);
		llbutton= (LinearLayout) findViewById(R.id.line_button);
		Button button = (Button) findViewById(R.id.bt_singlebutton);
		button.setText("删除");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button sends whatever the adapter holds in allPicVOList. deletePicRequest
				// does nothing for a null or empty list.
				deletePicRequest(adapter.allPicVOList);
			}
		});
		controller = new PagingController(listView);
		
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {

			@Override
			public void onLoad() {
				if (controller.isCallLoadMore()) {
				}
				
				// The next page number comes from the controller, which onServerMessage updates
				// from each reply's pageNo.
				getData(controller.getPageNumber() + 1);
			}
		});
	}
	
	/**
	 * 删除照片
	 * @param picVOList
	 */
	private void deletePicRequest(List<PicVO> picVOList) {
		// A null or empty list sends nothing and shows no dialog.
		if(picVOList!=null && picVOList.size()>0){
			ProgressDialogUtil.showStyle1Progerss(this, null);
			AgentAlbumDeleteRequestVO amlDeletePicVO = new AgentAlbumDeleteRequestVO();
			amlDeletePicVO.setUserId(AuthorizationManager.getUserId(this));
			amlDeletePicVO.setAlbumList(picVOList);
			HttpClient.requestTextSetUser(this, requestHandler, "7035", amlDeletePicVO);
		}
	}
	
	// 刷新list列表,
	public void refershList(){
		// Nulling the controller makes the next list reply build a new one with the total count.
		// Clearing albumBeanList stops stale date groups from being merged with the reloaded page
		// 1.
		controller = null;
		albumBeanList.clear();
		getData(1);
	}

	// 删除当前图片
	@Override
	public void deletePic() {
		
		// Only the first entry of the adapter's list is checked for canDelete. If it can't be
		// deleted, an alert is shown and no request is sent.
		List<PicVO> picVOList = adapter.getDeletePicVO();
		
		if(picVOList == null){
			LogUtil.debug(this, "deletePic()-----null");
			return;
		}
		PicVO picVO = picVOList.get(0);  
		if(picVO == null){
			LogUtil.debug(this, "deletePic()picVO-----null");
			return;
		}
		if(!picVO.isCanDelete()){
			CusAlertDialogUtil.longTextAlert(this, "该影像正在被行销使用，暂时不能删除");
			return;
		}
		deletePicRequest(picVOList);
	
	}
	// 查看当前图片信息
	@Override
	public void lookPicMsg() {
		
		// Opens PhotoMsgActivity with the first listed photo's fileId, which that activity reads
		// as a long extra.
		List<PicVO> picVOList = adapter.getDeletePicVO();
		
		if(picVOList == null){
			LogUtil.debug(this, "deletePic()-----null");
			return;
		}
		PicVO picVO = picVOList.get(0);  
		if(picVO == null){
			LogUtil.debug(this, "deletePic()picVO-----null");
			return;
		}
		Long fileId =  picVO.getFileId();
		
		Intent intent = new Intent(this,PhotoMsgActivity.class);
		intent.putExtra("fileId", fileId);
		startActivity(intent);
	}
}

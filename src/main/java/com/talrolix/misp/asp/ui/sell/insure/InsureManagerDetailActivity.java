/*
 * Shows one policy's details in up to four switchable sections. When the imageState extra is "Y",
 * it also lets the user photograph the images each page needs and submit them. onCreate sends a
 * "7005" request, and its InsuranceDetailResponseVO fills the sections through fillContent and
 * builds one photo page per InsuranceImageVO in layoutPagesInfo. Captured photos arrive in
 * onPhotoBack and are recorded per page in allDateMap. On submit, each complete page's files are
 * uploaded one by one; every BigFileUploadResponseVO maps a fileId back to its page, and once
 * every upload has answered, a "6015" request sends the collected UploadSimpleVO list, whose
 * result checkUpLoadOk applies.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceImageVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.PolicyReturnDetailVO;
import com.talrolix.misp.asp.pub.vo.insurance.SubmitImageRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.SubmitImageResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.UploadSimpleVO;
import com.talrolix.misp.asp.ui.adapter.InsureUploadPicAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 保险管理详情
 */
@SuppressLint({ "ResourceAsColor", "InflateParams" })
public class InsureManagerDetailActivity extends AbsPhotoActivity {
	
	private FlowLine flowLine;
	private LinearLayout insureContent;	// 投保信息
	private LinearLayout insureInfo;	// 保险信息
	private LinearLayout insureDetail;	// 相关费用
	private LinearLayout insure_updatephoto; 	// 投保影像
	private ImageView img_tab4;
	private TextView tab4; 	// 投保影像
	private ScrollView scroll_updatephoto;
	private List<RowGroupVO> baseInfoList;		// 投保信息List
	private List<RowGroupVO> insureProduct;		// 保险信息List
	private List<RowGroupVO> insureDetailList;	// 相关费用List
	private List<InsuranceImageVO> insurancePageListVO;	// 投保影像List
	private InsuranceRequestVO requestVO;
	private PolicyReturnDetailVO returnDetailVO; //回访详情
 	// Last UploadSimpleVO built by checkToUploadFileId; each one is also appended to
 	// uploadSimpleVOList, and that list is what gets sent.
 	private UploadSimpleVO ubloadSimpleVO;
 	private CommonTitleBar titleBar;
 	
 	// Measured from the incure_update_defuilt drawable in initTakePhotoView, and only when
 	// imageState is "Y"; they size every thumbnail in onPhotoBack and stay 0 otherwise.
 	private int defaultWidth;			//default图片原始宽度
	private int defaultHeight;			//default图片原始高度
	// Maps a page id to that page's photo-name-to-path map. The values are the same objects as the
	// itemHashMap slot fields, so clearing an entry's value in checkUpLoadOk also empties the slot
	// map. A page appears here only after its first photo is taken.
	Map<String, HashMap<String, String>> allDateMap=new HashMap<String, HashMap<String, String>>();		//存放所有的imagName
	private HashMap<String,String> itemHashMap012=new HashMap<String,String>();		//012要上传的照片名及保存路径
	// Same role as itemHashMap012 for the pages bound to ITEM_898, ITEM_888 and ITEM_806. A
	// retaken photo reuses its name, so it replaces the path without raising the count.
	private HashMap<String,String> itemHashMap898=new HashMap<String,String>();
	private HashMap<String,String> itemHashMap888=new HashMap<String,String>();
	private HashMap<String,String> itemHashMap806=new HashMap<String,String>();
	// Keeps photo name to saved path for every photo taken, for the preview button; entries are
	// kept until onDestroy.
	private HashMap<String,String> previewMap=new HashMap<String,String>();				//预览图片
	// Maps a page id to how many photos it still expects: the image-name count for uploadable
	// pages, and 0 for pages with status 1 or 2 and for pages accepted after submit. A page is
	// ready when its allDateMap entry holds exactly this many photos and the count is not 0.
	private Map<String,Integer> pageTypeName=new HashMap<String,Integer>();				// 多张图片需要上传的m总数量
	private Map<String,String> imageTypeDescMap = new HashMap<String,String>();			// 放置各个页面的描述，标题
	// Id of the grid item last tapped; set before the camera opens and read back in onPhotoBack as
	// the child index whose thumbnail is replaced.
	private int perDefImgLayoutId;		//点击拍照上传的那一张默认图片
	// countUploadImgNum is the number of files sent in the current submit, and countResponseIdNum
	// counts upload responses of any outcome. When the two match, the last response has arrived.
	// Both are reset on each submit click.
	private int countUploadImgNum=0;    // 拍照上传的图片总数量
	private int countResponseIdNum=0;
	private final String TAG_SHOW="Y";
    // Gate for onServerMessage: "Y" lets responses through. The back key sets "N" so that late
    // responses are dropped, and a submit click sets "Y" again.
    private String TAG_SHOT_UPLOAD="Y";
	
	// Per-slot map of server fileId to the photo's tag (its grid item id). It fills as upload
	// responses arrive and is cleared at each submit. The slot's page is ready for the final
	// request when this map's size equals its pageTypeName count.
	private Map<String,String> fileIdMap012=new HashMap<String,String>();		
	private Map<String,String> fileIdMap898=new HashMap<String,String>();	
	private Map<String,String> fileIdMap888=new HashMap<String,String>();
	private Map<String,String> fileIdMap806=new HashMap<String,String>();
	// Holds one UploadSimpleVO per page whose fileIds have all arrived; it is the body of the
	// "6015" request and is cleared at each submit.
	private List<UploadSimpleVO> uploadSimpleVOList=new ArrayList<UploadSimpleVO>();		
	
	// list中存放imageType，不足4项时以"a"补齐
	private List<String> imageTypeIdList = new ArrayList<String>();
	// Page ids bound to the four photo slots by layoutPagesInfo, in response order. An unused slot
	// holds "a", which cannot equal a page id because every page id passes Integer.parseInt there.
	private String ITEM_012="";
	private String ITEM_898="";
	private String ITEM_888="";
	private String ITEM_806="";
	
	private String returnVisitUrl;	//查看回访地址
	private String policyCode;		//保单号
	private String policyId;
	// Only the value "Y" turns on the fourth tab, the submit text and the photo pages.
	private String imageState;		//影像回销标资
	private String typeId;
	private String hasReturnImage;	//拍摄上传 回访影像查看标志
	
	@Override
	public void onServerMessage(Message msg) {
		// Drops every response while the back key has set TAG_SHOT_UPLOAD to "N".
		if (TAG_SHOT_UPLOAD.equals(TAG_SHOW)) {
			if(msg.obj!=null&&msg.obj instanceof InsuranceDetailResponseVO){
				ProgressDialogUtil.closeDefalutProgerss();
				InsuranceDetailResponseVO responseVO =(InsuranceDetailResponseVO) msg.obj;
				// Only code "200" fills the screen; any other code shows the server message and
				// leaves the sections empty.
				if ("200".equals(responseVO.getCode())) {
					if(responseVO.getReturnDetailVO()!=null){
					  returnDetailVO =responseVO.getReturnDetailVO();
					}
					
					//初始化投保信息
					baseInfoList = responseVO.getBaseInfoGroup();
					// The base section is made visible once it has content. A missing or empty fee
					// list hides the fee section.
					if(baseInfoList!=null && baseInfoList.size()>0){
						insureContent.setVisibility(View.VISIBLE); 
						for(RowGroupVO groupVO:baseInfoList){
							fillContent(groupVO,insureContent);
						}
					}
	
					//初始化保单信息
					insureProduct = responseVO.getInsureProduct();
					if(insureProduct!=null && insureProduct.size()>0){
						for(RowGroupVO rowGroupVO:insureProduct){
							fillContent(rowGroupVO,insureInfo);
						}
					}
					
					//初始化相关费用
					insureDetailList = responseVO.getInsureDetail();
					if(insureDetailList!=null && insureDetailList.size()>0){
						for(RowGroupVO rowGroupVO:insureDetailList){
							fillContent(rowGroupVO,insureDetail);
						}
					}else{
						insureDetail.setVisibility(View.GONE);
					}
					// 初始化投保影像
					if (!TextUtils.isEmpty(imageState)&&"Y".equals(imageState)) {
						insurancePageListVO = responseVO.getInsuranceImageVOList();
						if (insurancePageListVO!=null&&insurancePageListVO.size()>0) {
							LogUtil.debug(this,"insurancePagelistVo.size---------"+insurancePageListVO.size());
							layoutPagesInfo(insurancePageListVO,insure_updatephoto);
						}else{
							LogUtil.debug(this,"insurancePagelistVo.size---------"+"为0");
						}
					}
					
				} else {
					ToastUtil.showShortToast(this,responseVO.getMessage());
				}
			}else if(msg.obj!=null&&msg.obj instanceof BigFileUploadResponseVO&&TAG_SHOT_UPLOAD.equals(TAG_SHOW)){
				BigFileUploadResponseVO fileUploadVO =(BigFileUploadResponseVO) msg.obj;
				countResponseIdNum++;
				if ("200".equals(fileUploadVO.getCode())) {		
					String fileName=fileUploadVO.getFileName();
					String fileId=fileUploadVO.getFileId()+"";		//fileId
					// Records the fileId under the slot of the page that owns fileName. Then every
					// page is rechecked, and a page whose fileIds are all in adds its
					// UploadSimpleVO once.
					addFileIdToList(fileName, fileId);
					
					for (Entry<String, Integer> photoSizeMap:pageTypeName.entrySet()) {
		 				String imageTypeName=photoSizeMap.getKey();				//页面名称
		 				int imageTypeSize=photoSizeMap.getValue();				//需要上传的图片的数量
		 				checkToUploadFileId(imageTypeName, imageTypeSize, ITEM_012, fileIdMap012);
		 				checkToUploadFileId(imageTypeName, imageTypeSize, ITEM_898, fileIdMap898);
		 				checkToUploadFileId(imageTypeName, imageTypeSize, ITEM_888, fileIdMap888);
		 				checkToUploadFileId(imageTypeName, imageTypeSize, ITEM_806, fileIdMap806);
		 			}
					// The final request goes out only when the last response succeeds. For
					// example, with 3 files submitted, if responses 1 and 2 fail and 3 succeeds,
					// the request carries whatever pages are complete. If the last response fails,
					// the branch below ends the batch without sending.
					if (this.countResponseIdNum == this.countUploadImgNum) {
			    		SubmitImageRequestVO requestVO = new SubmitImageRequestVO();
			    		requestVO.setUploadSimpleVOList(uploadSimpleVOList);
			    		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, "6015", requestVO);
					}
				} else {
					if (this.countResponseIdNum == this.countUploadImgNum) {
						ProgressDialogUtil.closeDefalutProgerss();
						ToastUtil.showShortToast(this,"请将未上传完成的影像再次上传");
					}
					LogUtil.debug(this,"上传某一张图片返回错误");
				}
			}else if(msg.obj!=null&&msg.obj instanceof SubmitImageResponseVO&&TAG_SHOT_UPLOAD.equals(TAG_SHOW)){
				SubmitImageResponseVO submitImageResponseVO =(SubmitImageResponseVO) msg.obj;
				if ("200".equals(submitImageResponseVO.getCode())) {
					List<UploadSimpleVO> uploadSimpleResponseList=submitImageResponseVO.getResultList();
					// checkUpLoadOk closes the progress dialog and updates each page from its
					// resultCode.
					checkUpLoadOk(uploadSimpleResponseList);
				} else {
					LogUtil.debug(this, "上传某一项图片fileId片返回错误");
					ProgressDialogUtil.closeDefalutProgerss(); 
					ToastUtil.showShortToast(this, submitImageResponseVO.getMessage());
				}
			}else{
				// Any other message only closes the progress dialog.
				ProgressDialogUtil.closeDefalutProgerss();
			}
		}
	}

	// Called for every page and every slot after each successful upload. It appends the page's
	// UploadSimpleVO only when the page is the slot's page, the slot holds as many fileIds as the
	// page expects (not 0), and the page is not yet in uploadSimpleVOList. Example: a page expects
	// 3; after the third fileId the map size is 3 and the VO is added, and later calls find it in
	// the list and skip it.
	public void checkToUploadFileId(String imageTypeName,int imageTypeSize,String itemListName,Map<String,String> fileIdAndTagMap){
		if (imageTypeName.equals(itemListName)&&fileIdAndTagMap.size()==imageTypeSize&&imageTypeSize!=0) {
			if (checkUbloadSimpleVoList(imageTypeName)) {
				LogUtil.debug(this,"fileIdList进入到最后一步上传fileIdlist的for循环size---"+fileIdAndTagMap.size());
				ubloadSimpleVO=new UploadSimpleVO();
				ubloadSimpleVO.setFileIdTagMap(fileIdAndTagMap);
				ubloadSimpleVO.setImageType(imageTypeName);
				ubloadSimpleVO.setPolicyId(policyId);
				uploadSimpleVOList.add(ubloadSimpleVO);
			}
		}
	}
	
	//防止uploadSimpleVOList解析错乱，一定要为uploadSimpleVOList赋值提交过的ImageType不再赋值
	public boolean checkUbloadSimpleVoList(String imageTypeName){
		// Linear scan that returns false at the first entry with the same image type, and true for
		// an empty list.
		if(uploadSimpleVOList!=null&&uploadSimpleVOList.size()>0){
			for(int i=0;i<uploadSimpleVOList.size();i++){
				String upImageType=uploadSimpleVOList.get(i).getImageType();
				if(!TextUtils.isEmpty(upImageType)&&upImageType.equals(imageTypeName)){
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Of these extras, policyCode, policyId and typeId go into the detail request, and
		// imageState controls the photo tab; returnVisitUrl and hasReturnImage are only forwarded
		// by intentReturn.
		returnVisitUrl = getIntent().getStringExtra("returnVisitUrl");
		policyCode = getIntent().getStringExtra("policyCode");
		policyId =  getIntent().getStringExtra("policyId");
		imageState = getIntent().getStringExtra("imageState");
		typeId = getIntent().getStringExtra("typeId");
		hasReturnImage = getIntent().getStringExtra("hasReturnImage");
		setContentView(R.layout.insure_manager_detail_activity);
		titleBar = (CommonTitleBar) findViewById(R.id.common_title);
		titleBar.setTitleName("投保进度详情");
		titleBar.setBackBtnVisible();
		flowLine = (FlowLine)findViewById(R.id.insure_detail_flowline);
		flowLine.setLineColor(-228576,-7944897);
		flowLine.isDrawUnSelection(false);
		
		insureContent = (LinearLayout) findViewById(R.id.insure_base); 
		insureInfo = (LinearLayout) findViewById(R.id.insure_info);
		insureDetail = (LinearLayout) findViewById(R.id.insure_detail);
		// Must follow setContentView and the title bar and flowLine lookups, which it uses. It
		// runs before the request so the photo container exists when the response arrives.
		initTakePhotoView();	// 初始化拍摄上传影像的页面
		oncreateRequest(policyCode,typeId);	// 初始化请求
	}
	
	public void initTakePhotoView() {
		img_tab4 = (ImageView) findViewById(R.id.img_tab4);
		tab4 = (TextView) findViewById(R.id.tab4);
		scroll_updatephoto = (ScrollView) findViewById(R.id.scroll_updatephoto);
		insure_updatephoto = (LinearLayout) findViewById(R.id.insure_updatephoto);
		if (!TextUtils.isEmpty(imageState)&&"Y".equals(imageState)) {

			flowLine.setCount(4);
			img_tab4.setVisibility(View.VISIBLE);
			tab4.setVisibility(View.VISIBLE);
			// The title-bar back button asks before leaving only when photos have been captured,
			// the same rule as the back key.
			titleBar.setBackClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (checkAlertDialog()) {
						backKeyShowDialog();
					}else{
						finish();
					}
				}
			}, true);
			titleBar.setRightText("提交");
			titleBar.setRightTextClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Resets the per-submit state: responses are accepted again, both counters
					// restart, the expected file count is summed, and fileIds and VOs from an
					// earlier submit are dropped. Every ready page is therefore uploaded again
					// from the start.
					TAG_SHOT_UPLOAD="Y";
					countUploadImgNum=0;
					countResponseIdNum=0;
					countUploadNum();
					if (uploadSimpleVOList!=null&&uploadSimpleVOList.size()>0) {
						uploadSimpleVOList.clear();
					}
					if(fileIdMap012!=null){
						fileIdMap012.clear();
					}
					if (fileIdMap898!=null) {
						fileIdMap898.clear();
					}
					if (fileIdMap888!=null) {
						fileIdMap888.clear();
					}
					if (fileIdMap806!=null) {
						fileIdMap806.clear();
					}
					
					// Goes ahead when at least one page is complete; incomplete pages are left for
					// a later submit.
					if(checkCanUpload()){
						CusAlertDialogUtil.customerAlert(InsureManagerDetailActivity.this, "请确认上传图像准确，一旦提交无法更改，如上传请点击“继续”",
								"继续", "取消", new OnClickListener() {
									public void onClick(View v) {
										ProgressDialogUtil.showStyle1Progerss(InsureManagerDetailActivity.this,"正在上传文件，请上传完毕后再进行其它操作。。。");
										
										// Uploads each complete page, which is the same set
										// countUploadNum counted, so the two counters meet after
										// the last response.
										for (Entry<String, Integer> entry : pageTypeName.entrySet()) {
								 			String key = entry.getKey();
								 			Integer value = entry.getValue();
								 			if (allDateMap.get(key)!=null&&allDateMap.get(key).size()==value&&value!=0) {
								 				LogUtil.debug(InsureManagerDetailActivity.this,"初次获取的要上传数量--"+key+"----"+value+"本次拍照上传数量-"+"---"+key+"----"+allDateMap.get(key).size());
								 				requestUploadImage(allDateMap.get(key));
								 			}
								 		}
									}
								}, new OnClickListener() {
									public void onClick(View v) {}
						});
					}else{
						ToastUtil.showShortToast(InsureManagerDetailActivity.this,"请把照片添加完整再进行上传");
					}	
				}
			});
			// Submit stays hidden until clickInsurePhoto shows it.
			controlRightTextGone(true);
			Bitmap bitmapDefault = BitmapFactory.decodeResource(this.getResources(),R.drawable.incure_update_defuilt);
			defaultWidth=bitmapDefault.getWidth();
			defaultHeight=bitmapDefault.getHeight();
			LogUtil.debug(this,"defaultWidth,defaultHeight"+defaultWidth+"-----"+defaultHeight);
		}else{
			flowLine.setCount(3);
		}
	}
	
	// Sends request "7005". Its InsuranceDetailResponseVO is handled in onServerMessage, which
	// also closes the progress dialog opened here.
	public void oncreateRequest(String policyCode,String typeId){
		requestVO = new InsuranceRequestVO();
		requestVO.setPolicyCode(policyCode);
		requestVO.setPolicyId(policyId);
		requestVO.setTypeId(typeId);
		ProgressDialogUtil.showStyle1Progerss(this, "正在请求投保详情,请稍后...");
		HttpClient.requestTextSetUser(getApplicationContext(),requestHandler, "7005", requestVO);
	}
	
	/**
	 * 统一提交后的返回信息解析 
	 * @param uploadSimpleResponseList
	 */
    private void checkUpLoadOk(List<UploadSimpleVO> uploadSimpleResponseList){
    	ProgressDialogUtil.closeDefalutProgerss(); 	
    	if (uploadSimpleResponseList!=null&&uploadSimpleResponseList.size()>0) {
			for (int upLoadSimpleVONum = 0; upLoadSimpleVONum < uploadSimpleResponseList.size(); upLoadSimpleVONum++) {
				UploadSimpleVO upLoadSimpleResponse =uploadSimpleResponseList.get(upLoadSimpleVONum);
				String imageType=upLoadSimpleResponse.getImageType();
				LogUtil.debug(this,"ImageType--------"+imageType);
				String resultCode=upLoadSimpleResponse.getResultCode();
				LogUtil.debug(this,"提交成功的项------------"+imageType);
				
				// When a page is accepted, its grid is replaced by the "已上传" label and its photo
				// folder is deleted. Its expected count is set to 0 so later submits skip it, and
				// its photo map is emptied.
				if (!TextUtils.isEmpty(resultCode)&&resultCode.equals("200")) {
					// Pages are found by view id, since layoutPagesInfo set each page layout's id
					// to Integer.parseInt of its image type.
					RelativeLayout perPageRelLayout=(RelativeLayout) insure_updatephoto.findViewById(Integer.parseInt(imageType));
					SupportSizeGridView gridViewLayout= (SupportSizeGridView) perPageRelLayout.findViewById(R.id.flowLayout);
					perPageRelLayout.removeView(gridViewLayout);
					TextView text=(TextView) perPageRelLayout.findViewById(R.id.tv_image_cantupload);
					text.setVisibility(View.VISIBLE);
					text.setText("已上传");
					File file=new File(FilePathUtil.getDefaultImagePath(this)+"/"+imageType);
					if (file.exists()) {
						delete(file);
					}
					
					pageTypeName.put(imageType,0);
					for (Entry<String, HashMap<String,String>> hashMap:allDateMap.entrySet()) {
						if (!TextUtils.isEmpty(hashMap.getKey())&&hashMap.getKey().equals(imageType)) {
							hashMap.getValue().clear();
						}
					}
				} else if(!TextUtils.isEmpty(resultCode)&&resultCode.equals("201")){
					
				}
			}
			
			// checkAllHaveUpload is true while any page still expects photos. checkCanUpload then
			// tells a complete but rejected page apart from one still missing photos.
			if(checkAllHaveUpload()){
				if (checkCanUpload()) {
					ToastUtil.showShortToast(this,"请对没有提交成功的项重新提交");
				}else{
					ToastUtil.showShortToast(this,"请对未添加的照片添加后提交");
				}
			}else{
				ToastUtil.showShortToast(this,"所有资料提交成功");
			}
		} else {
			ProgressDialogUtil.closeDefalutProgerss(); 
			ToastUtil.showShortToast(this,"提交失败");
		}
	}
	
 	// True when any page has at least one captured photo, and false for an empty allDateMap. Both
 	// back paths use it to decide whether to confirm.
 	public boolean checkAlertDialog(){
 		boolean flag=false;
 		for(Entry<String,HashMap<String,String>> entry:allDateMap.entrySet()){
 			HashMap<String,String> valueMap=entry.getValue();
 			if (valueMap!=null&&valueMap.size()>0) {
				flag=true;
				break;
			}else{
				flag=false;
			}
 		}
 		return flag;
 	}
 	
 	//判断其中有没有未提交的节点
 	public boolean checkAllHaveUpload(){
 		// True when any page still expects more than 0 photos, which means it has not been
 		// accepted and is not locked by status.
 		boolean flag=false;
 		for(Entry<String,Integer> entry:pageTypeName.entrySet()){
 			Integer value=entry.getValue();
 			if (value>0) {
				flag=true;
				break;
			}else{
				flag=false;
			}
 		}
 		return flag;
 	}
 	
 	// True when at least one page has exactly as many captured photos as it expects, with that
 	// count above 0. Example: a page expecting 3 with 3 photos makes it true, while the same page
 	// with 2 does not count.
 	public boolean checkCanUpload(){
 		boolean flag=false;
 		for (Entry<String, Integer> entry : pageTypeName.entrySet()) {
 			String key = entry.getKey();
 			Integer value = entry.getValue();
 			if (allDateMap.get(key)!=null&&allDateMap.get(key).size()==value&&value!=0) {
 				flag=true;
 				break;
			}else{
				flag=false;
			}
 		}
 		return flag;
 	}
 	
 	// On "继续" it deletes every page's photo folder before closing; cancel keeps the screen.
 	public void backKeyShowDialog(){
 		CusAlertDialogUtil.customerAlert(this, "是否放弃提交影像，放弃提交请点击“继续”",
 		"继续", "取消", new OnClickListener() {
 			public void onClick(View v) {
 				deleteAll();
 				finish();
 			}
 		}, new OnClickListener() {
 			public void onClick(View v) {}
 		});
 	}
 	
 	// Adds rather than assigns, so countUploadImgNum must be reset to 0 first, as the submit click
 	// does. Example: with pages expecting 2 and 3 and both complete, the count is 5; if the second
 	// has only 2 of 3, it is 2.
 	public void countUploadNum(){
 		for (Entry<String, Integer> entry : pageTypeName.entrySet()) {
 			String key = entry.getKey();
 			Integer value = entry.getValue();
 			if (allDateMap.get(key)!=null&&allDateMap.get(key).size()==value&&value!=0) {
 				countUploadImgNum=allDateMap.get(key).size()+countUploadImgNum;
			}
 		}
 	}
 	
	// Starts one upload per photo, using the photo name as the file name; onServerMessage matches
	// the returned file name against these names.
	public void requestUploadImage(HashMap<String,String> hashMap){
		String key = "01";
		for(Entry<String,String> entry:hashMap.entrySet()){
			String fileName=entry.getKey();
			String filePath=entry.getValue();
			LogUtil.debug(this.getClass(),"fileName is ------"+fileName+"-------filePath-------"+filePath+"--------filesize is--------- "+FileUtil.getFileSize(filePath));
			HttpClient.requestBigFileUpload(getApplicationContext(),requestHandler, filePath, fileName, key);
		}
	}
	
	// Scans every page's photo map for fileName. The matching page id decides which fileId map
	// receives fileId, because checkFileIdToList writes only when the page id equals the slot's
	// id.
	public void addFileIdToList(String fileName,String fileId){
		if (!TextUtils.isEmpty(fileName)) {
			LogUtil.debug(this,"fileName-------"+fileName);
			
			for(Entry<String, HashMap<String,String>> entry : allDateMap.entrySet()){
				String imageType=""+entry.getKey();
				LogUtil.debug(this,"ImageType-------"+imageType);
				HashMap<String,String> valueMap=entry.getValue();
				for(Entry<String,String> photoMap:valueMap.entrySet()){
					if (fileName.equals(photoMap.getKey())) {
						LogUtil.debug(this,"上传时map里放的图片名字-------"+photoMap.getKey());
						checkFileIdToList(imageType, ITEM_012, fileId,fileName,fileIdMap012);
						checkFileIdToList(imageType, ITEM_898, fileId,fileName,fileIdMap898);
						checkFileIdToList(imageType, ITEM_888, fileId,fileName,fileIdMap888);
						checkFileIdToList(imageType, ITEM_806, fileId,fileName,fileIdMap806);
					}
				}
			}
		}
	}
	
 	// The tag is the text after the last "_" with ".jpg" split off. split takes a regex, so the
 	// dot matches any character. Example: "15_2.jpg" gives "2.jpg", and that gives the tag "2",
 	// the grid item id the name was built from.
 	private void checkFileIdToList(String imageType,String itemName,String fileId,String fileName,Map<String,String> fileIdTagMap){
		if (!TextUtils.isEmpty(fileName)) {
			String[] fileNameSplic = fileName.split("_");
			String[] fileTags=fileNameSplic[fileNameSplic.length-1].split(".jpg");
			String fileNameTag=fileTags[0];	//id_tag.jpg  截取后为tag
			LogUtil.debug(this,"fileId--"+fileId+"--tag---"+fileNameTag);
    		if (imageType.equals(itemName)) {
    			fileIdTagMap.put(fileId,fileNameTag);
	    		LogUtil.debug(this,"fileIdTagMap.size-------"+fileIdTagMap.size());
	    	}
    	}
	}
 	
	// True if any page already holds a photo with this name, meaning the item was captured before;
	// the tap then offers retake or preview instead of opening the camera.
	public boolean checkSecondClick(String fileName){		
		if (!TextUtils.isEmpty(fileName)) {
			LogUtil.debug(this,"fileName-------"+fileName);
			for(Entry<String, HashMap<String,String>> entry : allDateMap.entrySet()){
				String imageType=""+entry.getKey();
				LogUtil.debug(this,"ImageType-------"+imageType);
					HashMap<String,String> valueMap=entry.getValue();
					for(Entry<String,String> photoMap:valueMap.entrySet()){
						if (fileName.equals(photoMap.getKey())) {
							return true;
						}
					}
			}
		}
		return false;
	}
	
	// Appends one group to contentLayout: an optional styled title TextView, then one
	// key_value_item2 row per RowVO, with the last row's divider hidden.
	@SuppressLint("InflateParams")
	private void fillContent(RowGroupVO groupVO,LinearLayout contentLayout){
		String groupTitle = groupVO.getGroupTitle();
		if (groupTitle!=null) {
			TextView textView = new TextView(getApplicationContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = 8;
			textView.setLayoutParams(layoutParams);
			textView.setPadding(8, 8, 8, 8);
			textView.setTextSize(16);
			textView.setTextColor(-6643822);
			textView.setBackgroundColor(-1644317);
			contentLayout.addView(textView);
			textView.setText(groupTitle);
		}
		
		List<RowVO> rows = groupVO.getRows();
		if (rows != null && rows.size()>0) {
			for (int j = 0; j < rows.size(); j++) {
				final RowVO rowVO = rows.get(j);
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.key_value_item2,null);
				TextView key = (TextView) view.findViewById(R.id.keyName);
				TextView value = (TextView) view.findViewById(R.id.valueName);
				View line = view.findViewById(R.id.line);
				key.setText(rowVO.getRowName());
				value.setText(rowVO.getRowValue());
				contentLayout.addView(view);
				
				if (j==rows.size()-1) {
					line.setVisibility(View.GONE);
				}
				
				// Only in the base section, rows named "回执回销" or "在线回访" open
				// InsureManagerReturnActivity when their value is ">". Any other value is a notice
				// and is shown in red.
				if (insureContent == contentLayout) {
					if("回执回销".equals(rowVO.getRowName()) || "在线回访".equals(rowVO.getRowName())){	//涉及到页面跳转和相应提示信息
						if(">".equals(rowVO.getRowValue())){	//可跳转
							value.setTextColor(0xFF555555);
							view.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									intentReturn(rowVO.getRowName());
								}
							});
						}else{								//有提示信息
							value.setTextColor(0xFFFF0000);
						}
					}
				}
			}
		}
	}
	
	// Passes the policy fields and the visit detail from the last detail response, which stays
	// null if the response had none. The row title picks operateId ("04" for "在线回访", "03-01"
	// otherwise) and also becomes the next screen's title.
	public void intentReturn(String title){
		  Intent intent= new Intent(this, InsureManagerReturnActivity.class);
		  intent.putExtra("returnDetailVO", returnDetailVO);
		  intent.putExtra("policyId", policyId);
		  intent.putExtra("typeId", typeId);
		  intent.putExtra("operateId", "在线回访".equals(title) ? "04" : "03-01");
		  intent.putExtra("policyCode", policyCode);
		  intent.putExtra("hasReturnImage",hasReturnImage);
		  intent.putExtra("returnVisitUrl",returnVisitUrl);
		  intent.putExtra("TitleName", title);
		  startActivity(intent);
	  }
	// Does nothing unless imageState is "Y"; true hides the submit text, and false sets it back to
	// "提交".
	public void controlRightTextGone(Boolean showOrNot){
		if (!TextUtils.isEmpty(imageState)&&"Y".equals(imageState)) {
			if (showOrNot) {
				titleBar.setRightTextGone();
			}else{
				titleBar.setRightText("提交");
			}
		}
	}
	
	// Each tab handler selects one flowLine step, shows its section and hides the others. Only
	// clickInsurePhoto brings back the submit text.
	public void clickBaseInfo(View view) {
		flowLine.setSelection(0);
		insureContent.setVisibility(View.VISIBLE);
		insureInfo.setVisibility(View.GONE);
		insureDetail.setVisibility(View.GONE);
		scroll_updatephoto.setVisibility(View.GONE);
		controlRightTextGone(true);
	}
	
	public void clickInsureInfo(View view) {
		flowLine.setSelection(1);
		insureContent.setVisibility(View.GONE);
		insureInfo.setVisibility(View.VISIBLE);
		insureDetail.setVisibility(View.GONE);
		scroll_updatephoto.setVisibility(View.GONE);
		controlRightTextGone(true);
	}
	
	public void clickInsureDetail(View view) {
		flowLine.setSelection(2);
		insureContent.setVisibility(View.GONE);
		insureInfo.setVisibility(View.GONE);
		scroll_updatephoto.setVisibility(View.GONE);
		// The fee section is shown only when its list came back non-null.
		if (insureDetailList != null) {
			LogUtil.debug(this.getClass(),"rowGroup.get(3)  is "+insureDetailList);
			insureDetail.setVisibility(View.VISIBLE);
		}else{
			insureDetail.setVisibility(View.GONE);
		}
			controlRightTextGone(true);
	}
	
	public void clickInsurePhoto(View view){
		flowLine.setSelection(3);
		scroll_updatephoto.setVisibility(View.VISIBLE);
		insureContent.setVisibility(View.GONE);
		insureInfo.setVisibility(View.GONE);
		insureDetail.setVisibility(View.GONE);
		controlRightTextGone(false);
	}

	// Deletes a file, or a directory after its children, depth first. A directory whose listFiles
	// is empty or null is deleted directly. The results of File.delete are ignored.
	public static void delete(File file) {
        if (file.isFile()) {
              file.delete();
           return;
        }
        if(file.isDirectory()){
	        File[] childFiles = file.listFiles();
	        if (childFiles == null || childFiles.length == 0) {
	              file.delete();
	              return;
	        }
	        for (int i = 0; i < childFiles.length; i++) {
	              delete(childFiles[i]);
	        }
	        file.delete();
        }
    }
	
	// Removes the photo folder of every known page; each folder is named by its page id under the
	// default image path.
	public void deleteAll(){
		if(pageTypeName!=null&&pageTypeName.size()>0){
			for (Entry<String, Integer> entry : pageTypeName.entrySet()) {
				File file=new File(FilePathUtil.getDefaultImagePath(this)+"/"+entry.getKey());
				if (file.exists()) {
					delete(file);
				}
			}
		}
	}
	
	// Builds one page layout per InsuranceImageVO in list order, numbered from 1, then binds the
	// first four page ids to the slots.
	@SuppressWarnings("deprecation")
	private void layoutPagesInfo(List<InsuranceImageVO> insurancePagesInfoListVO,LinearLayout layoutUpdatephoto) {
		if (insurancePagesInfoListVO!=null&&insurancePagesInfoListVO.size()>0) {
			int sizeInt = insurancePagesInfoListVO.size();
			if(imageTypeIdList!=null&&imageTypeIdList.size()>0){
				imageTypeIdList.clear();
			}
			LogUtil.debug(this,"insurancePagesInfoListVO.size---------"+insurancePagesInfoListVO.size());
			for (int pageItemIndexNum = 0; pageItemIndexNum < sizeInt; pageItemIndexNum++) {
				final InsuranceImageVO oneInsuranceVO = insurancePagesInfoListVO.get(pageItemIndexNum);
				final String pageTypeId= oneInsuranceVO.getImageTypeId();
				String pageTypeModule = oneInsuranceVO.getImageTypeId();
				// Removes photos left from an earlier visit so the page starts empty.
				File file = new File(FilePathUtil.getDefaultImagePath(this)+"/"+pageTypeId+"");
				if(file.exists()){
					delete(file);
				}
				RelativeLayout perPageRelLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.insure_photo_layout,null);
				if (!TextUtils.isEmpty(pageTypeId)) {
					// The view id is the page id as an int, which is how onPhotoBack and
					// checkUpLoadOk find the page again.
					perPageRelLayout.setId(Integer.parseInt(pageTypeId));
				}
				TextView tv_image_typenum = (TextView) perPageRelLayout.findViewById(R.id.tv_image_typenum);
				TextView tv_image_typedesc = (TextView) perPageRelLayout.findViewById(R.id.tv_image_typedesc);
				TextView tv_image_cantupload = (TextView) perPageRelLayout.findViewById(R.id.tv_image_cantupload);
				tv_image_typenum.setText((pageItemIndexNum+1)+"");
				tv_image_typedesc.setText(oneInsuranceVO.getImageTypeDesc());
				imageTypeDescMap.put(pageTypeId, oneInsuranceVO.getImageTypeDesc());
				imageTypeIdList.add(pageTypeId);
				
				SupportSizeGridView gridViewLayout= (SupportSizeGridView) perPageRelLayout.findViewById(R.id.flowLayout);
				LogUtil.debug(this,"perPageRelLayout.id---------------"+Integer.parseInt(pageTypeId));
				// Status "1" or "2" shows the server's info text with no grid handler and an
				// expected count of 0, so the page never counts as ready.
				if (!TextUtils.isEmpty(oneInsuranceVO.getUploadStatus())&&(oneInsuranceVO.getUploadStatus().equals("2")||oneInsuranceVO.getUploadStatus().equals("1"))) {
					tv_image_cantupload.setVisibility(View.VISIBLE);
					tv_image_cantupload.setText(oneInsuranceVO.getInfo());
					pageTypeName.put(pageTypeModule,0);
				} else if (!TextUtils.isEmpty(oneInsuranceVO.getUploadStatus())&&oneInsuranceVO.getUploadStatus().equals("0")) {	//可提交是0
					final List<String> imageNamesList = oneInsuranceVO.getImagDetailNames();
					if (imageNamesList != null && imageNamesList.size()>0) {
						InsureUploadPicAdapter upLoadAdapter = new InsureUploadPicAdapter(this,imageNamesList);
						gridViewLayout.setAdapter(upLoadAdapter);
						gridViewLayout.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
								// The name is pageId_itemId.jpg, the same pattern takePicCamera
								// builds, so checkSecondClick can find an earlier capture of this
								// item.
								perDefImgLayoutId = (int) id;
								final String imageName=pageTypeId+"_"+perDefImgLayoutId+".jpg" ;
								if (checkSecondClick(imageName)) {
									CusAlertDialogUtil.customerAlert(InsureManagerDetailActivity.this,"您要重新拍照还是预览资料照片",
											"重拍", "预览", new OnClickListener() {
										public void onClick(View v) {
											takePicCamera(pageTypeId,""+perDefImgLayoutId);
										}
									}, new OnClickListener() {
										public void onClick(View v) {
											Bitmap bm=BitmapFactory.decodeFile(previewMap.get(imageName));
											CusAlertDialogUtil.picPreviewDialog(InsureManagerDetailActivity.this,
													3, bm,scroll_updatephoto);
										}
									});
								}else{
									takePicCamera(pageTypeId,""+perDefImgLayoutId);
								}
							}
						});
						// The expected count is the number of image names; a status "0" page with
						// no names gets no entry.
						pageTypeName.put(pageTypeModule, imageNamesList.size());
					}
				}
				
				LinearLayout.LayoutParams insureUpdateParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				insure_updatephoto.addView(perPageRelLayout,insureUpdateParams);
			}
			
		}
		
		// Pads to four entries so every slot has a value. Example: pages "15" and "16" give
		// ITEM_012="15", ITEM_898="16", and "a" in the other two. Only the first four page ids get
		// a slot.
		int sizeInt=imageTypeIdList.size();
		if (sizeInt<4) {
			for(int index=0;index<4-sizeInt;index++){
				imageTypeIdList.add("a");
			}
		}
		ITEM_012=imageTypeIdList.get(0);
		ITEM_898=imageTypeIdList.get(1);
		ITEM_888=imageTypeIdList.get(2);
		ITEM_806=imageTypeIdList.get(3);
	}
	
 	// Lets the user choose camera or album; both paths name the file pageId_imageName.jpg and use
 	// the same crop size.
 	public void alertPicDialog(final String imageTypeId,final String imageName){
		CusAlertDialogUtil.takePhotoAlert(this, "选择是拍照还是相册",
		"拍照上传", "从相册上传", new OnClickListener() {
			public void onClick(View v) {
				takePicCamera(imageTypeId,imageName);
			}
		}, new OnClickListener() {
			public void onClick(View v) {
				tackPicGalleryNew(imageTypeId,imageName);
			}
		});
	}
	
	public void takePicCamera(String imageTypeId,String imageName){
		// Passes the page id as the module name; onPhotoBack treats moduleName as that page id
		// when looking up the page and its slot.
		takePhotoForCropAndZoom(imageTypeId,imageTypeId+"_"+imageName+".jpg",1224,1632,0);
	}
	public void tackPicGallery(String imageTypeId,String imageName){
		// Builds the name from the page id and the current thread's running time rather than the
		// item, so the name does not follow the pageId_item pattern used elsewhere.
		clickAlbumAndZoom(imageTypeId,imageTypeId+SystemClock.currentThreadTimeMillis()+".jpg",defaultWidth,defaultHeight,R.drawable.watermark);
	}
	public void tackPicGalleryNew(String imageTypeId,String imageName){
		clickAlbumAndCrop(imageTypeId,imageTypeId+"_"+imageName+".jpg",1224,1632,0);
	}
	
	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,String savePath) {
		LogUtil.debug(this,"String moduleName, String photoName, String savePath--------"+moduleName+"---"+photoName+"---"+savePath);
		// Scales the saved file to the default image size for the thumbnail, then shows it in the
		// grid child at perDefImgLayoutId of the page whose view id is moduleName.
		Bitmap showBitmap = BitmapUtil.resizeImage3(savePath, defaultWidth, defaultHeight);
		LogUtil.debug(this,"Defultl图片的宽与高---"+defaultWidth+"----"+defaultHeight+"----showImage的宽与高----"+showBitmap.getWidth()+"-------"+showBitmap.getHeight());
		RelativeLayout perPageRelLayout=(RelativeLayout) insure_updatephoto.findViewById(Integer.parseInt(moduleName));
		SupportSizeGridView gridViewLayout=(SupportSizeGridView) perPageRelLayout.findViewById(R.id.flowLayout);
		
 		RelativeLayout rel=(RelativeLayout) gridViewLayout.getChildAt(perDefImgLayoutId);
 		ImageView imageView=(ImageView) rel.findViewById(R.id.img_defult);
 		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
 		params.height=defaultHeight;
 		params.width=defaultWidth;
 		imageView.setLayoutParams(params);
 		imageView.setImageBitmap(showBitmap);
 		// Records the path for preview and in the matching slot map, which is put into allDateMap
 		// under the page id each time. A page that matches no slot still gets a thumbnail but is
 		// not counted for upload.
 		previewMap.put(photoName, savePath);
 		if (moduleName.equals(ITEM_012)) {
			itemHashMap012.put(photoName, savePath);
			allDateMap.put(moduleName,itemHashMap012);
			LogUtil.debug(this,"item012.size-------------"+itemHashMap012.size());
			}else if (moduleName.equals(ITEM_898)) {
			itemHashMap898.put(photoName, savePath);
			allDateMap.put(moduleName,itemHashMap898);
			LogUtil.debug(this,"item898.size-------------"+itemHashMap898.size());
			}else if (moduleName.equals(ITEM_888)) {
			itemHashMap888.put(photoName, savePath);
			allDateMap.put(moduleName,itemHashMap888);
			LogUtil.debug(this,"item888.size-------------"+itemHashMap888.size());
			}else if (moduleName.equals(ITEM_806)) {
			itemHashMap806.put(photoName, savePath);
			allDateMap.put(moduleName,itemHashMap806);
			LogUtil.debug(this,"item806.size-------------"+itemHashMap806.size());
			}
 		LogUtil.debug(this,"allDateMap.size-------------"+allDateMap.size());
 		// Recycles the bitmap passed in; the thumbnail shown is the separate showBitmap.
 		bitmap.recycle();
	}
	
	// While the progress dialog is showing, asks before closing the screen; otherwise it does
	// nothing.
	public void shotUpLoad(){
		if (ProgressDialogUtil.isShowing()) {
			CusAlertDialogUtil.customerAlert(this, "是否放弃提交影像，放弃提交请点击“继续”",
					"继续", "取消", new OnClickListener() {
						public void onClick(View v) {
							finish();
						}
					}, new OnClickListener() {
						public void onClick(View v) {}
			});
		}
	}
 	
 	
 	// Back first stops response handling, then confirms only when photos were captured. Responses
 	// stay ignored until a new submit, even if the dialog is cancelled. Returns false for every
 	// key.
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		//点击back的时候，停止处理上传的返回结果
 		if(keyCode==KeyEvent.KEYCODE_BACK){
 			TAG_SHOT_UPLOAD="N";
 			if (checkAlertDialog()) {
 				backKeyShowDialog();
 			}else{
 				finish();
 			}
 		}
 		return false;
 	}
 	
	
	@Override
	protected void onDestroy() {
		// Empties the page container and all photo, fileId and page maps; files on disk are not
		// deleted here.
		super.onDestroy();
		insure_updatephoto.removeAllViews();
		allDateMap.clear();
		itemHashMap012.clear();
		itemHashMap898.clear();
		itemHashMap888.clear();
		itemHashMap806.clear();
		previewMap.clear();
		imageTypeIdList.clear();
		pageTypeName.clear();
		fileIdMap012.clear();
		fileIdMap898.clear();
		fileIdMap888.clear();
		fileIdMap806.clear();
	}
}

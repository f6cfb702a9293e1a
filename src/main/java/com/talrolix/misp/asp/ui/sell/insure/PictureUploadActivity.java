/*
 * Loads a policy's details and its list of required image categories, builds one photo block per
 * category with a grid of slots, then uploads the shot photos and submits their file ids category
 * by category. onCreate sends request "7012", and its InsurePolicyInfoResponseVO reply drives
 * fillContent and layoutPagesInfo. Those two fill pageTypeName with the expected photo count per
 * category and the ITEM_ slots. onPhotoBack stores each shot in the matching per-category map
 * inside allDateMap. submit uploads every complete category through requestUploadImage, and each
 * BigFileUploadResponseVO adds a file id to a fileIdMap; after the last reply, one "6015" request
 * carries uploadSimpleVOList, and checkUpLoadOk marks the categories that succeeded. The counters
 * and TAG_SHOT_UPLOAD are shared across these asynchronous replies and gate them.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceImageVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsurePolicyInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PolicyReturnDetailVO;
import com.talrolix.misp.asp.pub.vo.insurance.SubmitImageRequestVO;
import com.talrolix.misp.asp.pub.vo.insurance.SubmitImageResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.UploadSimpleVO;
import com.talrolix.misp.asp.ui.adapter.InsureUploadPicAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server replies are handled in onServerMessage and camera results in onPhotoBack; both override
 * the base photo activity.
 */
public class PictureUploadActivity extends AbsPhotoActivity {
	private String policyId;
	private CommonTitleBar titleBar;
	private LinearLayout returnBase;
	private InsuranceRequestVO requestVO;
	private LinearLayout insureInfo;
	private LinearLayout insureContent;
	private LinearLayout insureDetail;
	/**
	 * Category list from the policy reply; it is used only to build the photo blocks.
	 */
	private List<InsuranceImageVO> insurancePageListVO;
	private LinearLayout insure_updatephoto;
	/**
	 * Grid position of the slot tapped last; onPhotoBack uses it as the child index, so a returned
	 * photo goes into the slot tapped most recently.
	 */
	private int perDefImgLayoutId;
	/**
	 * Size of the placeholder drawable, measured in initTakePhotoView; thumbnails and slot image
	 * views are set to this size.
	 */
	private int defaultWidth;
	private int defaultHeight;
	/**
	 * Category id mapped to (photo file name to saved path). Its values are the same objects as
	 * the itemHashMap fields, so clearing one clears the other.
	 */
	Map<String, HashMap<String, String>> allDateMap = new HashMap<String, HashMap<String, String>>();
	/**
	 * Photos for the category whose id is in ITEM_012; the next three fields do the same for
	 * ITEM_898, ITEM_888 and ITEM_806.
	 */
	private HashMap<String, String> itemHashMap012 = new HashMap<String, String>();
	private HashMap<String, String> itemHashMap898 = new HashMap<String, String>();
	private HashMap<String, String> itemHashMap888 = new HashMap<String, String>();
	private HashMap<String, String> itemHashMap806 = new HashMap<String, String>();
	/**
	 * Photo file name mapped to saved path, used to decode the preview image; upload success does
	 * not clear it.
	 */
	private HashMap<String, String> previewMap = new HashMap<String, String>();
	/**
	 * A value of 0 marks a category that can't or needn't be uploaded: its status was 1 or 2, or
	 * it was submitted successfully.
	 */
	private Map<String, Integer> pageTypeName = new HashMap<String, Integer>();//将所有图片影像类别，和每一类影像拍照片张数存储进入map里 以便以后作比较
	private Map<String, String> imageTypeDescMap = new HashMap<String, String>();//将页码和页名对应存入map
	private ScrollView scroll_updatephoto;
	/**
	 * countUploadImgNum is set by submit; countResponseIdNum grows on each upload reply; when the
	 * two are equal, the last reply of the round has arrived.
	 */
	private int countUploadImgNum = 0;
	private int countResponseIdNum = 0;
	private RelativeLayout submitButton;




	/**
	 * File id mapped to slot tag for the category in the matching ITEM_ field; its size is
	 * compared with the expected count.
	 */
	private Map<String, String> fileIdMap012 = new HashMap<String, String>();
	private Map<String, String> fileIdMap898 = new HashMap<String, String>();
	private Map<String, String> fileIdMap888 = new HashMap<String, String>();
	private Map<String, String> fileIdMap806 = new HashMap<String, String>();

	private UploadSimpleVO ubloadSimpleVO;
	/**
	 * One entry per category whose file ids are all back, sent together in the submit request.
	 */
	private List<UploadSimpleVO> uploadSimpleVOList = new ArrayList<UploadSimpleVO>();
	private String operateId;
	private String imageState;
	/**
	 * Category ids in server order, padded to four entries so the ITEM_ fields can be read by
	 * index.
	 */
	private List<String> imageTypeIdList = new ArrayList<String>();

	/**
	 * Only the first four entries of imageTypeIdList are copied into these fields, and onPhotoBack
	 * stores photos only for these ids.
	 */
	private String ITEM_012 = "";//根据集合的个数赋值 取得接口返回的取值
	private String ITEM_898 = "";
	private String ITEM_888 = "";
	private String ITEM_806 = "";

	/**
	 * "Y" lets upload and submit replies be processed. A length mismatch or the back key sets it
	 * to "N", and submit resets it.
	 */
	private String TAG_SHOT_UPLOAD = "Y";

	/**
	 * Local file size per file name, recorded before upload and compared with the length the
	 * server reports.
	 */
	private Map<String, Long> fileLengthMap = new HashMap<String, Long>();


	/**
	 * Dispatches on the type of msg.obj; a null object only closes the progress dialog.
	 */
	@Override
	public void onServerMessage(Message msg) {
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
			return;
		}
		if (msg.obj instanceof InsurePolicyInfoResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			InsurePolicyInfoResponseVO mapResponseVO = (InsurePolicyInfoResponseVO) msg.obj;
			// Any code other than "200" shows the server message and builds no layout.
			if(!mapResponseVO.getCode().equals("200")){
				ToastUtil.showLongToast(this, mapResponseVO.getMessage());

			}else{

				PolicyReturnDetailVO returnDetailVO = mapResponseVO.getReturnDetailVO();
				fillContent(returnDetailVO.getPolicyReturnGroup().getRows(),returnBase);
				insurancePageListVO =mapResponseVO.getInsuranceImageVOList();
				LogUtil.debug(this, "insurancePagelistVo.isNull---------"+insurancePageListVO);

				// The photo blocks are built only when the imageState extra is non-empty and at
				// least one category came back.
				if(!TextUtils.isEmpty(imageState ) &&insurancePageListVO!=null &&insurancePageListVO.size()>0 ) {//章集合有值扩建 直接能创建
					LogUtil.debug(this, "insurancePagelistVo.size---------"+insurancePageListVO.size());
					layoutPagesInfo(insurancePageListVO, insure_updatephoto);
				}
			}
		}else if (msg.obj instanceof BigFileUploadResponseVO&&TAG_SHOT_UPLOAD.equals("Y")) {//请求文件上传的response
			// Every upload reply, success or failure, counts toward countResponseIdNum, so the
			// final comparison is still reached after failures.
			BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;
			countResponseIdNum++;

			if ("200".equals(fileUploadVO.getCode())) {//如果返回的是200 即文件上传成功则 走到这

				String fileName =fileUploadVO.getFileName();//返回的上传文件名字
				String fileId = fileUploadVO.getFileId() + "";
				long fileLength =fileUploadVO.getFileLength();
				if(!TextUtils.isEmpty(fileName)){
					long defFileLength =fileLengthMap.get(fileName);
					// After "N" is set, all later upload and submit replies of this round are
					// ignored, until the user presses submit again.
					if(fileLength!=defFileLength ||fileLength ==0){//上传成功 的这个文件的长度 和服务端发回的长度不一致
						TAG_SHOT_UPLOAD ="N";
						ProgressDialogUtil.closeDefalutProgerss();
						ToastUtil.showShortToast(this, "影像上传失败，请您重新提交");
						return;
					}
				}
				// Records the id in the fileIdMap of the category that owns this file name.
				addFileIdToList(fileName,fileId);
				// All categories are re-checked after each reply. For example, a category
				// expecting 3 photos joins uploadSimpleVOList when its third id arrives and its
				// map size reaches 3; it is never added twice.
				for (Map.Entry<String, Integer> entry : pageTypeName.entrySet()) {
					//遍历pageTypeName这个集合中所有的页码 和要上传的数
					String imageTypeName = entry.getKey();
					int imageTypeSize = entry.getValue();
					checkToUploadFileId(imageTypeName,imageTypeSize,ITEM_012,fileIdMap012);
					checkToUploadFileId(imageTypeName,imageTypeSize,ITEM_898,fileIdMap898);
					checkToUploadFileId(imageTypeName,imageTypeSize,ITEM_888,fileIdMap888);
					checkToUploadFileId(imageTypeName,imageTypeSize,ITEM_806,fileIdMap806);
				}
				// For example, complete categories with 3 and 2 photos set countUploadImgNum to 5,
				// so the submit request is sent after the fifth reply.
				if (countResponseIdNum == countUploadImgNum) {//上传图片和请求返回服务器的集合一样大时就是可以再去提交fileid的时候了
					//最后一次上传后 把结果集存在以页码为标示 存在集合中，在一次调用上传图片的接口，将集合传入

					SubmitImageRequestVO requestVO = new SubmitImageRequestVO();
					requestVO.setUploadSimpleVOList(uploadSimpleVOList);

					// Sends all collected per-category id maps in one request; its reply arrives
					// as SubmitImageResponseVO.
					HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, "6015", requestVO);
				}
			} else {//返回不是200
				// If this failed reply is the last one, the round ends without a submit request.
				// An earlier failure still lets the last successful reply submit the categories
				// that completed.
				if (countResponseIdNum == countUploadImgNum) {
					ProgressDialogUtil.closeDefalutProgerss();
					//关闭进度条
					ToastUtil.showShortToast(this,"请将未上传完成的影像再次上传");
				}
				LogUtil.debug(this, "上传某一张图片返回错误");
			}

		}else if (msg.obj instanceof SubmitImageResponseVO&&TAG_SHOT_UPLOAD.equals("Y")) {
			SubmitImageResponseVO submitImageResponseVO = (SubmitImageResponseVO) msg.obj;
			if ("200".equals(submitImageResponseVO.getCode())) {
				List<UploadSimpleVO> uploadSimpleResponseList = submitImageResponseVO.getResultList();
				checkUpLoadOk(uploadSimpleResponseList);
			} else {
				LogUtil.debug(this, "上传某一项图片fileId片返回错误");

				ProgressDialogUtil.closeDefalutProgerss();
				//关闭进度条
				ToastUtil.showShortToast(this, submitImageResponseVO.getMessage());
			}
		}
	}

	/**
	 * initView must run before initTakePhotoView, which uses titleBar, submitButton and the
	 * operateId read just above.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_upload_activity);
		policyId = getIntent().getStringExtra("policyId");
		String typeId = getIntent().getStringExtra("typeId");//保险单的类别
		imageState = getIntent().getStringExtra("imageState");//是否有影像件
		operateId = getIntent().getStringExtra("operateId");//可操作还是只读
		initView();
		initTakePhotoView();
		// The reply comes back as InsurePolicyInfoResponseVO, and the progress dialog shown here
		// is closed in onServerMessage.
		MapRequestVO vo = new MapRequestVO();//请求得到保险的登记件确认信息
		vo.put("typeId", typeId);
		vo.put("operateId", operateId);
		vo.put("policyId", policyId);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, "7012", vo);
	}

	/**
	 * 	初始化view
	 */
	private void initView() {
		returnBase = (LinearLayout)findViewById(R.id.policy_info);
		titleBar = (CommonTitleBar)findViewById(R.id.common_title);
		titleBar.setTitleName(getIntent().getStringExtra("TitleName"));
		titleBar.setBackBtnVisible();
		submitButton = (RelativeLayout)findViewById(R.id.measurement_bottm_re);

	}


	/**
	 * 对影像件的提交按钮
	 * 分别将个个页码的上传的文件和最后上传后得到的FileId上传给系统
	 * 首先是文件上传，可能有的几次调用或者一次调用，将返回的几个或者一个fileId存入LIST中
	 * 然后上传数据库
	 *
	 * @param view
	 */
	public void submit(View view) {
		TAG_SHOT_UPLOAD ="Y";
		countUploadImgNum = 0;
		countResponseIdNum = 0;
		// The count is taken before the confirmation dialog, so it matches the categories uploaded
		// in the continue listener.
		countUploadNum();//统计本次要上传的图片张数
		if(uploadSimpleVOList!=null && uploadSimpleVOList.size()>0){
			uploadSimpleVOList.clear();
		}
		fileIdMap012.clear();
		fileIdMap898.clear();
		fileIdMap888.clear();
		fileIdMap806.clear();
		//进行弹框判断
		if(checkCanUpload()){
			CusAlertDialogUtil.customerAlert(this, "请确认上传图像准确，一旦提交无法更改，如上传请点击“继续”", "继续", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ProgressDialogUtil.showStyle1Progerss(PictureUploadActivity.this, "正在上传文件，请上传完毕后再进行其它操作。。。");

					for (Map.Entry<String, Integer> entry : pageTypeName.entrySet()) {
						String key = entry.getKey();
						Integer value = entry.getValue();
						//判断allDateMap集合有值，而且各影像类别里的图片张数和map集合中各影像类别的图片张数一致，而且map中一定有值
						if (allDateMap.get(key) != null && allDateMap.get(key).size() == value && value != 0) {
							LogUtil.debug(PictureUploadActivity.this, "初次获取的要上传数量--" + key + "----" + value + "本次拍照上传数量----" + key + "----" + allDateMap.get(key).size());
							requestUploadImage(allDateMap.get(key));

						}

					}
				}
			},new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}else{
			ToastUtil.showShortToast(this, "请把照片添加完整再进行上传");
		}

	}


	/**
	 * Applies the submit results. For each category with result "200", it removes the grid, shows
	 * the uploaded label, deletes that category's local folder, sets its expected count to 0 and
	 * clears its photos. Other result codes leave the category as it was.
	 */
	private void checkUpLoadOk(List<UploadSimpleVO> upLoadSimpleVOList) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (upLoadSimpleVOList ==null ||  upLoadSimpleVOList.size() == 0) {
			ProgressDialogUtil.closeDefalutProgerss();				ToastUtil.showShortToast(this, "提交失败");
			return;
		}


		int upLoadSimpleVONum = 0;
		while (upLoadSimpleVONum < upLoadSimpleVOList.size()) {
			UploadSimpleVO upLoadSimpleResponse =upLoadSimpleVOList.get(upLoadSimpleVONum);
			String imageType = upLoadSimpleResponse.getImageType();//返回的页码
			LogUtil.debug(this, "ImageType--------" + imageType);
			String resultCode = upLoadSimpleResponse.getResultCode();
			LogUtil.debug(this, "提交成功的项------------" + imageType);
			if (!TextUtils.isEmpty(resultCode) && resultCode.equals("200")) {//判断这个对应页码是否提交成功
				//将提交成功的找到对应修改界面
				RelativeLayout perPageRelLayout = (RelativeLayout) insure_updatephoto.findViewById(Integer.parseInt(imageType));
				SupportSizeGridView gridViewLayout = (SupportSizeGridView) perPageRelLayout.findViewById(R.id.flowLayout);
				perPageRelLayout.removeView(gridViewLayout);//将之前gridviewLayout移除

				TextView text = (TextView) perPageRelLayout.findViewById(R.id.tv_image_cantupload);//把文字显示出了
				text.setVisibility(View.VISIBLE);
				text.setText("已上传");


				//删除已上传的文件
				File file = new File(FilePathUtil.getDefaultImagePath(this) + "/" + imageType);
				if (file.exists()) {
					delete(file);
				}

				pageTypeName.put(imageType ,0);// map里要重新赋值，把总提交的次数更改了。要不下次无法在添加了
				//并且要把对应的
				for(Map.Entry<String,HashMap<String,String>> hashMap :allDateMap.entrySet()){
					if(!TextUtils.isEmpty(hashMap.getKey()) && hashMap.getKey().equals(imageType)){
						// This clears the same map object as the matching itemHashMap field, so
						// later shots for this category start empty.
						hashMap.getValue().clear();

					}
				}
			} else if (!TextUtils.isEmpty(resultCode) && resultCode.equals("201")) {
			}
			upLoadSimpleVONum++;
		}
		// If any category still expects photos, checkCanUpload tells apart complete categories
		// that failed from categories still missing photos.
		if (checkAllHaveUpload()) {
			if(checkCanUpload()){
				ToastUtil.showShortToast(this, "请对没有提交成功的项重新提交");

			}else{
				ToastUtil.showShortToast(this, "请对未添加的照片添加后提交");

			}
		} else {
			ToastUtil.showShortToast(this, "所有资料提交成功");

		}

	}

	//判断是否还有未提交的项
	public boolean checkAllHaveUpload(){
		for (Map.Entry<String, Integer> entry2 : pageTypeName.entrySet()) {
			Integer value =entry2.getValue();
			if(value>0){
				return true;
			}
		}
		return false;
	}

	/**
	 * 一页的fileId全部返回后，将其加入待提交的集合
	 */
	public void checkToUploadFileId(String imageTypeName,int imageTypeSize,String itemListName,Map<String, String> fileIdAndTagMap){
		//imageTypeName为页码
		if (imageTypeName.equals(itemListName)
				&& fileIdAndTagMap.size() == imageTypeSize && imageTypeSize != 0 &&checkUbloadSimpleVoList(imageTypeName)){
			//fileIdList存的是所有FileId值中一页中的，若上传成功的值至到size和pageTypename这个集合中的这一页值相等时候即可决定还可以上传fileId集合
			LogUtil.debug(this,"fileIdList进入到最后一步上传fileIdlist的for循环size---" + fileIdAndTagMap.size());
			ubloadSimpleVO = new UploadSimpleVO();
			ubloadSimpleVO.setFileIdTagMap(fileIdAndTagMap);
			ubloadSimpleVO.setImageType(imageTypeName);
			ubloadSimpleVO.setPolicyId(policyId);
			uploadSimpleVOList.add(ubloadSimpleVO);
		}
	}
	/**
	 * Returns false when uploadSimpleVOList already holds an entry for this category.
	 */
	public boolean checkUbloadSimpleVoList(String imageTypeName){
		for(int i = 0;uploadSimpleVOList!=null &&i<uploadSimpleVOList.size();i++){
			String upImageType =uploadSimpleVOList.get(i).getImageType();
			if(!TextUtils.isEmpty(upImageType) && upImageType.equals(imageTypeName)){
				return false;
			}
		}
		return true;
	}
	/**
	 * Finds the category whose stored photos include the returned file name, then offers the id to
	 * all four fileIdMaps; only the one whose ITEM_ matches keeps it. An empty name records
	 * nothing.
	 */
	public void addFileIdToList(String fileName,String fileId){
		if(!TextUtils.isEmpty(fileName)) {
			LogUtil.debug(this, "fileName-------" + fileName);
			for (Map.Entry<String, HashMap<String, String>> entry : allDateMap.entrySet()) {
				String imageType = "" + entry.getKey();
				LogUtil.debug(this, "ImageType-------" + imageType);
				HashMap<String, String> valueMap = entry.getValue();
				for (Map.Entry<String, String> photoMap : valueMap.entrySet()) {
					if (fileName.equals(photoMap.getKey())) {
						LogUtil.debug(this, "上传时map里放的图片名字-------" + photoMap.getKey());
						checkFileIdToList(imageType, ITEM_012, fileId, fileName, fileIdMap012);
						checkFileIdToList(imageType, ITEM_898, fileId, fileName, fileIdMap898);
						checkFileIdToList(imageType, ITEM_888, fileId, fileName, fileIdMap888);
						checkFileIdToList(imageType, ITEM_806, fileId, fileName, fileIdMap806);

					}
				}
			}

		}
	}
	/**
	 * Derives the slot tag from the file name. For example, "105_2.jpg" split on "_" gives
	 * "2.jpg", and splitting that on ".jpg" gives "2".
	 */
	private void checkFileIdToList(String imageType,String itemName,String fileId,String fileName,Map<String, String> fileIdTagMap){
		if(!TextUtils.isEmpty(fileName)) {
			String [] fileNamefirstSplite = fileName.split("_");
			String fileNamesecondSplit =fileNamefirstSplite[fileNamefirstSplite.length-1];//'1.jpg'
			String fileNameTag = fileNamesecondSplit.split(".jpg")[0];//1
			LogUtil.debug(this, "fileId--" + fileId + "--tag---" + fileNameTag);
			// Only the call whose item name equals the category stores the id; the other three
			// calls change nothing.
			if (imageType.equals(itemName)) {
				fileIdTagMap.put(fileId, fileNameTag);
				LogUtil.debug(this, "fileIdTagMap.size-------" + fileIdTagMap.size());
			}
		}
	}

	/**
	 * 将返回题型的键值对解析成view
	 *
	 * @param rows
	 * @param returnBase
	 */
	private void fillContent(List<RowVO> rows,LinearLayout returnBase) {
		LogUtil.debug(getClass(), "rows size " + (rows == null ? 0 : rows.size()));
		if (rows != null && rows.size() > 0) {
			for (int j = 0; j < rows.size(); j++) {
				RowVO rowVO = rows.get(j);
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.return_keyvalue_item, null);
				TextView key = (TextView) view.findViewById(R.id.key);
				TextView value = (TextView) view.findViewById(R.id.value);
				key.setText(rowVO.getRowName());
				value.setText(rowVO.getRowValue());
				returnBase.addView(view);
			}
		}

	}


	/**
	 * 将集合 循环中里面的赋值
	 * @param insurancePagesInfoListVO
	 * @param layoutUpdatephoto
	 */
	private void layoutPagesInfo(List<InsuranceImageVO> insurancePagesInfoListVO,final  LinearLayout layoutUpdatephoto) {

		if (insurancePagesInfoListVO!=null && insurancePagesInfoListVO.size() > 0) {
			int sizeInt = insurancePagesInfoListVO.size();
			if (imageTypeIdList != null && imageTypeIdList.size() > 0) {
				imageTypeIdList.clear();
			}
			LogUtil.debug(this, "insurancePagesInfoListVO.size---------" +insurancePagesInfoListVO.size());
			for (int pageItemIndexNum = 0; pageItemIndexNum < sizeInt; pageItemIndexNum++) {
				InsuranceImageVO oneInsuranceVO = insurancePagesInfoListVO.get(pageItemIndexNum);
				final String pageTypeId =oneInsuranceVO.getImageTypeId();//页码ID
				String pageTypeModule = oneInsuranceVO.getImageTypeId();
				//先删除 一下  防止重复扩充的时候 添加重复的


				File file = new File(FilePathUtil.getDefaultImagePath(this)+"/"+pageTypeId+"");
				if (file.exists()) {
					delete(file);
				}
				final RelativeLayout perPageRelLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.insure_photo_layout, null);
				if(!TextUtils.isEmpty(pageTypeId)){
					// This id lets onPhotoBack and checkUpLoadOk find the block again.
					perPageRelLayout.setId(Integer.parseInt(pageTypeId));//每块影像件父布局的Id 等于其影像页码的id
				}
				TextView tv_image_typenum = (TextView) perPageRelLayout.findViewById(R.id.tv_image_typenum);
				TextView tv_image_typedesc = (TextView) perPageRelLayout.findViewById(R.id.tv_image_typedesc);
				TextView tv_image_cantupload = (TextView) perPageRelLayout.findViewById(R.id.tv_image_cantupload);
				tv_image_typenum.setText((pageItemIndexNum + 1) + "");
				tv_image_typedesc.setText(oneInsuranceVO.getImageTypeDesc());
				imageTypeDescMap.put(pageTypeId , oneInsuranceVO.getImageTypeDesc());//页码id为key
				imageTypeIdList.add(pageTypeId);
				final SupportSizeGridView  gridViewLayout = (SupportSizeGridView) perPageRelLayout.findViewById(R.id.flowLayout);

				LogUtil.debug(this, "perPageRelLayout.id---------------" +Integer.parseInt(pageTypeId));
				if (!TextUtils.isEmpty(oneInsuranceVO.getUploadStatus()) && (oneInsuranceVO.getUploadStatus().equals("2")||oneInsuranceVO.getUploadStatus().equals("1"))) {
					tv_image_cantupload.setVisibility(View.VISIBLE);
					tv_image_cantupload.setText(oneInsuranceVO.getInfo());
					pageTypeName.put(pageTypeModule,0);//添加上这个解释处理方式的信息 ，更新影像的字段
				} else if (!TextUtils.isEmpty(oneInsuranceVO.getUploadStatus()) &&oneInsuranceVO.getUploadStatus().equals("0")) {
					List<String> imageNamesList = oneInsuranceVO.getImagDetailNames();
					if (imageNamesList != null && imageNamesList.size()>0) {
						InsureUploadPicAdapter  upLoadAdapter = new InsureUploadPicAdapter(this,imageNamesList);
						gridViewLayout.setAdapter(upLoadAdapter);
						gridViewLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The adapter id is used as the slot index, both in the file name
								// and as the grid child index in onPhotoBack.
								perDefImgLayoutId =(int)id;//将item点击位置传过来 添加到flowlayout布局里指定位置，这就是多少张图片的顺序
								//需要发现虽然当前id一致，但是图片不一致。需要重新拍 或是预览
								final String imageName = pageTypeId+ "_" + perDefImgLayoutId + ".jpg";
								// A slot already shot offers a retake or a preview; the preview
								// decodes the path stored in previewMap.
								if(checkSecondClick(imageName)){
									CusAlertDialogUtil.customerAlert(PictureUploadActivity.this, "您要重新拍照还是预览资料照片", "重拍", "预览", new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											takePicCamera(pageTypeId, perDefImgLayoutId + "");
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											Bitmap bm = BitmapFactory.decodeFile(previewMap.get(imageName));

											CusAlertDialogUtil.picPreviewDialog(PictureUploadActivity.this, 3.0f, bm,  scroll_updatephoto );
										}
									});
								}else{
									takePicCamera(pageTypeId, perDefImgLayoutId + "");
								}
							}

						});

						pageTypeName.put(pageTypeModule,imageNamesList.size());//添加上这个解释处理方式的信息 ，更新影像的字段
					}

				}

				LinearLayout.LayoutParams insureUpdateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				insure_updatephoto.addView(perPageRelLayout, insureUpdateParams);

			}
		}
		// Pads the list to four entries. For example, two categories give [A, B, "a", "a"], so
		// get(0) to get(3) stay in range.
		int sizeInt =imageTypeIdList.size();

		if(sizeInt<4){
			for(int index = 0;index<4-sizeInt;index++ ){
				imageTypeIdList.add("a");
			}
		}
		ITEM_012 = imageTypeIdList.get(0);
		ITEM_898 = imageTypeIdList.get(1);
		ITEM_888 = imageTypeIdList.get(2);
		ITEM_806 = imageTypeIdList.get(3);

	}

	/**
	 * Saves into a folder named by the category, as categoryId_slot.jpg, at the fixed 1224 by 1632
	 * size passed to the base class.
	 */
	public void takePicCamera(String imageTypeId,String imageName){
		//照片保存在以影像类别命名的目录下
		takePhotoForCropAndZoom(imageTypeId, imageTypeId+"_"+ imageName +".jpg", 1224, 1632, 0);

	}
	/**
	 * Returns true if a photo with this file name is already stored under any category.
	 */
	public boolean checkSecondClick(String fileName){

		if(!TextUtils.isEmpty(fileName)) {
			LogUtil.debug(this, "fileName-------" + fileName);
			for (Map.Entry<String, HashMap<String, String>> entry : allDateMap.entrySet()) {
				String imageType = "" + entry.getKey();
				LogUtil.debug(this, "ImageType-------" + imageType);
				HashMap<String, String> valueMap = entry.getValue();
				for (Map.Entry<String, String> photoMap : valueMap.entrySet()) {
					if (fileName.equals(photoMap.getKey())) {
						return true;

					}
				}
			}

		}
		return false;
	}
	/**
	 * With operateId "01", the bottom button is hidden and submit moves to the title bar's right
	 * text. In that mode the back button asks for confirmation while unsent photos exist. Any
	 * other operateId shows the bottom button.
	 */
	public void initTakePhotoView(){
		scroll_updatephoto = (ScrollView) findViewById(R.id.scroll_updatephoto);
		insure_updatephoto = (LinearLayout) this.findViewById(R.id.insure_updatephoto);
		if(operateId.equals("01")){
			submitButton.setVisibility(View.GONE);
			titleBar.setBackClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if(checkAlertDialog()){
						backKeyShowDialog();
					}else{
						finish();
					}
				}


			},true);
			titleBar.setRightText("提交");
			titleBar.setRightTextClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					submit(submitButton);
				}
			});
		}else{
			submitButton.setVisibility(View.VISIBLE);
		}

		// The placeholder is decoded only to measure it; its size becomes the thumbnail size.
		Bitmap bitmapDefault = BitmapFactory.decodeResource(getResources(), R.drawable.incure_update_defuilt);
		defaultWidth = bitmapDefault.getWidth();
		defaultHeight =bitmapDefault.getHeight();

		LogUtil.debug(this,"defaultWidth,defaultHeight"+ defaultWidth+"-----"+defaultHeight);
	}

	/**
	 * Returns true while any category still holds photos that have not been cleared by a
	 * successful submit.
	 */
	public boolean checkAlertDialog(){
		for(Map.Entry<String,HashMap<String,String>>entry:allDateMap.entrySet()){
			HashMap<String,String> valueMap =entry.getValue();
			if(valueMap !=null &&valueMap.size()>0 ){
				return true;
			}
		}
		return false;
	}

	/**
	 * "Continue" deletes every category folder and closes the screen; no cancel action is given.
	 */
	public void backKeyShowDialog(){
		CusAlertDialogUtil.customerAlert(this, "是否放弃提交影像，放弃提交请点击“继续”", "继续", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteAll();
				finish();

			}
		},null);
	}
	/**
	 * 点击返回按钮，需要将本地存的所有
	 * 页码名字的文件夹删除
	 */
	public void deleteAll(){

		File file = null;

		if(pageTypeName!=null&&pageTypeName.size()>0){
			for(Map.Entry<String,Integer> entry:  pageTypeName.entrySet()){
				file =new File(FilePathUtil.getDefaultImagePath(this)+"/"+entry.getKey());
				if (file.exists()) {
					delete(file);
				}
			}
		}


	}

	/**
	 * 递归实现删除该路径下的所有文件夹和文件
	 */
		public static void delete(File file) {
		if( file.isFile()){
			file.delete();
		} else if(file.isDirectory()){
			File[] childFiles = file.listFiles();
			if(childFiles == null || childFiles.length == 0){
				file.delete();
			}else {
				for (int i = 0; i < childFiles.length; i++) {
					delete(childFiles[i]);
				}
				file.delete();
			}
		}

	}

	/**
	 * Adds the photo counts of complete categories to the current total, so the caller must reset
	 * it to 0 first. For example, expected {A:3, B:2} with 3 photos for A and 1 for B gives 3.
	 */
	public void countUploadNum(){
		for (Map.Entry<String, Integer> entry : pageTypeName.entrySet()) {
			String key = entry.getKey();
			Integer value = entry.getValue();
			//判断allDateMap集合有值，而且各影像类别里的图片张数和map集合中各影像类别的图片张数一致，而且map中一定有值
			if (allDateMap.get(key) != null && allDateMap.get(key).size() == value && value != 0) {
				countUploadImgNum = allDateMap.get(key).size()+countUploadImgNum;
			}
		}
	}


	/**
	 * Uses the same completeness test as countUploadNum, returning true at the first complete
	 * category.
	 */
	public boolean checkCanUpload(){
		for (Map.Entry<String, Integer> entry : pageTypeName.entrySet()) {
			String key = entry.getKey();
			Integer value = entry.getValue();
			//判断allDateMap集合有值，而且各影像类别里的图片张数和map集合中各影像类别的图片张数一致，而且map中一定有值
			if (allDateMap.get(key) != null && allDateMap.get(key).size() == value && value != 0) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Starts one upload request per photo; the replies come back separately as
	 * BigFileUploadResponseVO. The key "01" is passed as it is.
	 */
	public void requestUploadImage(HashMap<String,String> hashMap){
		String key = "01";
		for (Map.Entry<String, String> entry : hashMap.entrySet()) {
			String fileName = entry.getKey();
			String filePath = entry.getValue();
			LogUtil.debug(this.getClass(), "fileName is ------"+fileName+"-------filePath-------"+filePath+"--------filesize is--------- " + FileUtil.getFileSize(filePath));
			// Size is stored before the request, so the reply's length check can find it by file
			// name.
			fileLengthMap.put(fileName, FileUtil.getFileSize(filePath));
			HttpClient.requestBigFileUpload(getApplicationContext(), requestHandler, filePath, fileName, key);
		}
	}

	@Override
	public void onPhotoBack(Bitmap bitmap,  final String moduleName,final  String photoName, final String savePath) {
		LogUtil.debug(this,"String moduleName, String photoName, String savePath--------"+moduleName+"---"+photoName+"---"+ savePath);

		Bitmap showBitmap = BitmapUtil.resizeImage3(savePath,defaultWidth,defaultHeight);
		LogUtil.debug(this,"Defultl图片的宽与高---"+ defaultWidth+"----"+defaultHeight+"----showImage的宽与高----"+showBitmap.getWidth()+"-------"+showBitmap.getHeight());
		SupportSizeGridView gridViewLayout = (SupportSizeGridView) ((RelativeLayout) insure_updatephoto.findViewById(Integer.parseInt(moduleName))).findViewById(R.id.flowLayout);
		ImageView imageView = (ImageView) ((RelativeLayout)gridViewLayout.getChildAt(perDefImgLayoutId)).findViewById(R.id.img_defult) ;
		// 获取当前控件的布局对象
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
		param.height =defaultHeight;
		param.width = defaultWidth;
		imageView.setLayoutParams(param);
		imageView.setImageBitmap(showBitmap);
		previewMap.put(photoName, savePath);
		// The category id picks one of the four maps, and allDateMap is given the same map object
		// again each time.
		if (moduleName.equals(ITEM_012)) {
			itemHashMap012.put(photoName, savePath);
			allDateMap.put(moduleName, itemHashMap012);


			LogUtil.debug(this,"item012.size-------------"+itemHashMap012.size());

		} else if (moduleName.equals(ITEM_898)) {
			itemHashMap898.put(photoName, savePath);
			allDateMap.put(moduleName, itemHashMap898);
			LogUtil.debug(this,"item898.size-------------"+itemHashMap898.size());
		} else if (moduleName.equals(ITEM_888)) {
			itemHashMap888.put(photoName, savePath);
			allDateMap.put(moduleName, itemHashMap888);
			LogUtil.debug(this,"item888.size-------------"+itemHashMap888.size());
		} else if (moduleName.equals(ITEM_806)) {
			itemHashMap806.put(photoName, savePath);
			allDateMap.put(moduleName, itemHashMap806);
			LogUtil.debug(this,"item806.size-------------"+itemHashMap806.size());
		}

		LogUtil.debug(this, "allDateMap.size-------------" + allDateMap.size());

		// Only the bitmap from the base class is recycled; the thumbnail shown is a separate
		// bitmap.
		bitmap.recycle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TAG_SHOT_UPLOAD="N";
			if(checkAlertDialog()){
				backKeyShowDialog();
			}else{
				finish();
			}

		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(insure_updatephoto!=null ){
			insure_updatephoto.removeAllViews(); //所有布局里的引用都得清空之前加载的布局
		}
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

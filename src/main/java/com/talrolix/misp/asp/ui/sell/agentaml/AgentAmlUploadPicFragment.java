/*
 * Lets an agent pick a certificate category from a server-supplied list, shows a matching
 * photo-capture layout, checks the photos and typed fields, and uploads them as one submission.
 * onCreateView sends a 7036 request; its AgentAlbumCertiResponseVO reply fills mCertList and
 * systemDate. Choosing a category runs setPicLayout, and for key "1" a second dropdown runs
 * setCradPicLayout. Photos come back through onActivityResult (card and bank recognition) or
 * onPhotoBack (crop screen), which record paths in picPathMap and set the ImageView tag to true.
 * Save runs checkDataInfo, then a 7037 existence query for most kinds, then one upload per file;
 * when every upload response is counted and matched, albumList is sent as 7034.
 */
package com.talrolix.misp.asp.ui.sell.agentaml;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumCertiResponseVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumReplaceRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumUploadRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentAlbumUploadVO;
import com.talrolix.misp.asp.pub.vo.agent.AlbumCertiTypeVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.adapter.ProblemPhotoGridAdapter;
import com.talrolix.misp.asp.ui.adapter.ProblemPhotoGridAdapter.DelterPhotoBack;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog.InsureDropSelecterKeyValueLinstener;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.PalmInsureUtil;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.DateDialogHaveButton.DateDialogSelecterLinstener;
import com.talrolix.misp.asp.widget.EditTextUtil;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.asp.widget.dalbelia.BankCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AgentAmlUploadPicFragment extends AbsFragment implements DelterPhotoBack {
	private ImageView imgCardFront;
	private ImageView imgCardBack;
	private EditText etName;
	private EditText etCardNum;
	private EditText etBankNum;
	private ImageView holdCardImg;
	private ImageView authorisedImg;
	private ImageView riskImg;
	private EditText nameaValue;
	private EditText cardaNum;
	private EditText namebValue;
	private EditText cardbNum;
	private LinearLayout linearLayout;
	private RelativeLayout isAffirmLayout;
	private RelativeLayout idcardLayout;
	private CheckBox isAffirm;
	private ImageView bankCardImg;
	private EditText insureNum;
	private EditText insureNumber;
	private ImageView questionImg;
	private ImageView imgDefult;
	private TextView cardaType;
	private TextView cardbType;
	/**
	 * Parallel arrays: carddes[i] is shown and cardcode[i] becomes its key in idCardList, so both
	 * must keep the same length and order.
	 */
	String[] carddes={"身份证","户口本","出生证"};
	String[] cardcode={"1","10","17"};
	/**
	 * Maps a photo file name to the ImageView that shows it. Each click handler puts its entry
	 * just before opening the crop screen, so onPhotoBack can find the view by photoName.
	 */
	private Map<String,ImageView> imageMap=new HashMap<String, ImageView>();
	/**
	 * Parallel arrays for the relation layout's two document-type pickers; key "1" makes
	 * checkDataInfo check the number with ValidateUtil.isIdCard and upper-case it.
	 */
	private String[] type = { "身份证", "军人证", "护照", "出生证", "异常身份证", "回乡证", "台胞证", "其他","外国人永久居留身份证" };
	private String[] typecode = { "1", "2", "3", "4", "5", "6", "7", "9","17" };
	/**
	 * Text of the sub-type chosen in cardValue. setCradPicLayout, checkDataInfo and
	 * requestAlreadyHasPic branch on it by comparing it to the same literals.
	 */
	private String value;
	/**
	 * Key of the chosen category. It is set only at the end of setPicLayout for a non-empty key;
	 * while it is empty, checkDataInfo returns -1 and save does nothing.
	 */
	private String selectKind;
	/**
	 * Sent as updateCode with 7034. Every MapResponseVO resets it to "N"; only confirming the
	 * existence dialog sets "Y" before that upload starts.
	 */
	private String uploadCode="N";
	private View uploadPicView;
	private TextView cardValue;
	private EditText birthName;
	private EditText birthCardnum;
	private List<AgentAlbumUploadVO> albumList = new ArrayList<AgentAlbumUploadVO>();// 个人影像资料信息集合
	/**
	 * Built by checkDataInfo on each save, one entry per expected file; addFileIdToList joins
	 * upload replies to it by file name.
	 */
	private List<PicAttr> picAttrList = new ArrayList<PicAttr>();// 所有的图片附带属性
	private RefreshListener refreshListener;
	private TextView tvWorksFrom;
	private TextView tvWorksTo;
	/**
	 * CARD_FRONT, CARD_BACK and BANK_FRONT are startActivityForResult request codes. All seven
	 * constants are also keys into cardValueMap, and CARD_BACK_FROM/TO tell setDateViewListener
	 * which date rule to apply.
	 */
	private final int CARD_FRONT = 0x1111;
	private final int CARD_BACK = 0x1112;
	private final int BANK_FRONT = 0x1113;
	private final int CARD_FRONT_NAME = 0x1115;
	private final int CARD_FRONT_NUM = 0x1116;
	private final int CARD_BACK_FROM = 0x1117;
	private final int CARD_BACK_TO = 0x1118;
	/**
	 * Compared with countResponseIdNum to tell when the last upload reply has arrived.
	 */
	private int needUploadNum;// 需要上传的份数
	/**
	 * Counts every upload reply, failed or not. The save click resets it to zero before a new
	 * round.
	 */
	private int countResponseIdNum;
	/**
	 * Bank name from the last bank-card recognition; it is stored as the bank photo's realName.
	 */
	private String bankName;
	/**
	 * File size recorded when each upload is sent; addFileIdToList accepts a reply only if the
	 * returned length equals it.
	 */
	private Map<String,Long> fileLengthMap=new HashMap<String, Long>();
	/**
	 * File name to local path for every captured photo. Its key set is exactly what upLoadPic
	 * sends, and after a successful submit these files are deleted.
	 */
	private Map<String, String> picPathMap = new HashMap<String, String>();
	/**
	 * Values read by recognition, keyed by the int constants. checkDataInfo compares the typed
	 * values with them: equal values give ocrFlag "0", edited or missing ones give "1".
	 */
	private Map<Integer,String> cardValueMap=new HashMap<Integer, String>();
	private ProblemPhotoGridAdapter problemPhotoGridAdapter;
	/**
	 * Counter for relation slot names "relation"+i+".jpg". It only grows, so each new slot gets a
	 * name not used before in this instance.
	 */
	private int i = 0;
	/**
	 * Slots of the relation photo grid. The last slot normally has no bitmap and acts as the add
	 * button; onPhotoBack and delete keep the list at no more than 15 slots with an empty one at
	 * the end while there is room.
	 */
	private List<PhotoBeanVo> piclist = new ArrayList<PhotoBeanVo>();
	/**
	 * Result codes of checkDataInfo. It also returns -1 when no category is chosen, which matches
	 * no branch in the save handler.
	 */
	private final int allDone = 1;
	private final int picNotFull = 2;
	private final int picInfoNotFull = 3;
	private final int cardValidyShort = 4;
	/**
	 * Server date from the certificate-type reply. Date rules in setDateViewListener and
	 * checkDataInfo are skipped while it is null.
	 */
	private Date systemDate;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug(getClass(), "  AgentAmlUploadPicFragment onCreateView()");
		// Inflated without a parent; the framework attaches the returned view itself.
		uploadPicView = inflater.inflate(R.layout.agent_uploadpic_fragment, null);
		// The category dropdown gets its listener here before initData runs. mCertList is the same
		// list object that the later server reply fills, so the dropdown shows whatever the list
		// holds when it is tapped.
		setSelectLayout(uploadPicView);
		setSaveClick(uploadPicView);
		linearLayout = (LinearLayout) uploadPicView.findViewById(R.id.line_upload_layout);
		isAffirmLayout = (RelativeLayout) uploadPicView.findViewById(R.id.rel_isaffirm);
		idcardLayout=(RelativeLayout) uploadPicView.findViewById(R.id.id_card_kind);
		// Shows a progress dialog and sends the request; onServerMessage closes the dialog when
		// the reply arrives.
		initData();
		// The lists are instance fields, so they are cleared before refilling; otherwise a second
		// onCreateView on the same fragment would list every entry twice.
		idCardList.clear();
		for(int i=0;i<carddes.length;i++){
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setKey(cardcode[i]);
			selectItemVO.setValue(carddes[i]);
			idCardList.add(selectItemVO);
		}
		typeList.clear();
		for (int i = 0; i < type.length; i++) {
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setKey(typecode[i]);
			selectItemVO.setValue(type[i]);
			typeList.add(selectItemVO);
		}
			// This sub-type selector is only made visible for category "1" (see setPicLayout). The
			// chosen key goes into the tag and the layout is rebuilt for the chosen text.
			cardValue =(TextView) uploadPicView.findViewById(R.id.id_card_value);
			cardValue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new InsureDropDialog(getActivity(), R.style.CustomDialog,idCardList, new InsureDropSelecterKeyValueLinstener() {
						@Override
						public void onSelecterKeyValue(String key,String value) {
							cardValue.setText(value);
							cardValue.setTag(key);
							setCradPicLayout(cardValue);
						}
					}).show();
				}
			});
		
		return uploadPicView;
	}
	
	/**
	 * 根据身份证明类型显示对应的布局
	 */
	private void setCradPicLayout(TextView cardValue) {
		// Photo paths and views from the previous sub-type are dropped, so a switch never carries
		// old photos into the new layout. isAffirm is set to null so only the ID-card branch,
		// which sets it again, makes the save click require the checkbox.
		picPathMap.clear();
		linearLayout.removeAllViews();
		value=cardValue.getText().toString();
		isAffirm=null;
		isAffirmLayout.setVisibility(View.GONE);
		// ID-card branch: front and back are captured by the recognition screen, and recognized
		// values fill the name, number and validity fields.
		if("身份证".equals(value)){
			isAffirmLayout.setVisibility(View.VISIBLE);
			LinearLayout lineIdCard = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.agent_aml_idcard_alyout,null);
			imgCardFront = (ImageView) lineIdCard.findViewById(R.id.img_cardfront);
			imgCardBack = (ImageView) lineIdCard.findViewById(R.id.img_cardback);
			etName=(EditText) lineIdCard.findViewById(R.id.et_namevalue);
			isAffirm = (CheckBox) uploadPicView.findViewById(R.id.isaffirm);
			etName.setFilters(new InputFilter[] { EditTextUtil.getMaxLengthInputFiler(30) });
			etCardNum =  (EditText) lineIdCard.findViewById(R.id.et_cardnum_value);
			// Card numbers may contain only digits and X in either case; checkDataInfo upper-cases
			// the number before storing it.
			char[] charOfCard = new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X','x' };
			EditTextUtil.setEditTextCamInputChars(etCardNum, charOfCard, 1);
			tvWorksFrom = (TextView) lineIdCard.findViewById(R.id.tv_validityfrom);
			tvWorksTo = (TextView) lineIdCard.findViewById(R.id.tv_validityto);
			// Start and end date pickers. Their tags select the rule that the picked date must not
			// be after, or must be after, the server date.
			setDateViewListener(tvWorksFrom, CARD_BACK_FROM);
			setDateViewListener(tvWorksTo, CARD_BACK_TO);
			setEdtiTextChangeLinstenr(etName);
			setEdtiTextChangeLinstenr(etCardNum);
			imgCardFront.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					takeCardPic(CARD_FRONT);
				}
			});
			imgCardBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					takeCardPic(CARD_BACK);
				}
			});
			// The tags start as false and only showResizePic sets them to true. checkDataInfo
			// casts them to Boolean, so they must be set before the view can be saved.
			imgCardFront.setTag(false);
			imgCardBack.setTag(false);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			linearLayout.addView(lineIdCard, params);
		}else{
				// Household-register or birth-certificate branch: one photo through the crop
				// screen plus a typed name and number. The residence tip is shown only for the
				// household register.
				LinearLayout birthCard = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.agent_aml_birth_layout,null);
				TextView textDes=(TextView) birthCard.findViewById(R.id.text_des);
				TextView residenceTip=(TextView) birthCard.findViewById(R.id.residence_tip);
				residenceTip.setVisibility(View.GONE);
				if("户口本".equals(value)){
					residenceTip.setVisibility(View.VISIBLE);
				}
				TextView  imgInfo=(TextView) birthCard.findViewById(R.id.tv_des_imginfo);
				birthName=(EditText) birthCard.findViewById(R.id.birth_name_value);
				birthCardnum=(EditText) birthCard.findViewById(R.id.birth_cardnum);
				setEdtiTextChangeLinstenr(birthName);
				setEdtiTextChangeLinstenr(birthCardnum);
				imgDefult =(ImageView) birthCard.findViewById(R.id.img_defult);
			    imgDefult.setTag(false);
			    textDes.setText("请上传"+value+"影像");
			    imgInfo.setText(value);
				imgDefult.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The file name is chosen from value when the image is clicked: 1_02.jpg
						// for a birth certificate, 1_03.jpg otherwise. checkDataInfo uses the same
						// names, so the two must stay in step.
						if("出生证".equals(value)){
							imageMap.put("1_02.jpg", imgDefult);
							((AgentAmlPhotosActivity) getActivity()).takePhotoForCropAndZoom("agentamlupload/01_01", "1_02.jpg", 300, 535, -1);
						}else{
							imageMap.put("1_03.jpg", imgDefult);
							((AgentAmlPhotosActivity) getActivity()).takePhotoForCropAndZoom("agentamlupload/01_01", "1_03.jpg", 300, 535, -1);
						}
					}
				});
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				linearLayout.addView(birthCard, params);
		}
	}
	
	/**
	 * Handles every server reply by its object type. A message without an object only closes the
	 * progress dialog.
	 */
	@Override
	public void onServerMessage(Message msg) {
		if(msg!=null&&msg.obj!=null){
			// Certificate-type reply: on "200" it stores the server date and rebuilds mCertList;
			// on any other code it shows the server message.
			if (msg.obj instanceof AgentAlbumCertiResponseVO) {
				AgentAlbumCertiResponseVO aACResp = (AgentAlbumCertiResponseVO) msg.obj;
				if("200".equals(aACResp.getCode())){
					ProgressDialogUtil.closeDefalutProgerss();
					List<AlbumCertiTypeVO>certiTypeList = aACResp.getCertiTypeList();
					String sysDate=aACResp.getSysDate(); 
					setDate(sysDate);
					setSelectList(certiTypeList);
				}else{
					ProgressDialogUtil.closeDefalutProgerss();
					ToastUtil.showLongToast(getActivity(), aACResp.getMessage());
				}
			}else if(msg.obj instanceof MapResponseVO){
				// Reset first, so a "Y" set by the dialog below applies only to the upload started
				// from that dialog.
				uploadCode="N";
				MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
				// Existence query reply. A non-empty "exist" text is shown in a confirm dialog:
				// confirm uploads with uploadCode "Y", cancel only closes the progress dialog.
				// With no "exist" value the upload starts at once with "N".
				if("7037".equals(mapResponseVO.getServerCode())){
					if("200".equals(mapResponseVO.getCode())){
						if(mapResponseVO.get("exist")!=null){
							String existValue = mapResponseVO.get("exist")+"";
							if (!TextUtils.isEmpty(existValue)) {
								ProgressDialogUtil.closeDefalutProgerss();
								CusAlertDialogUtil.customerAlert(getActivity(),existValue,"确定","取消", new OnClickListener() {
								@Override
									public void onClick(View v) {
										uploadCode="Y";
										ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
										upLoadPic();
									}
								},new OnClickListener() {
									@Override
									public void onClick(View v) {
										ProgressDialogUtil.closeDefalutProgerss();
									}
								});
							}else{
								upLoadPic();
							}
						}else{
							upLoadPic();
						}
					}else{
						ProgressDialogUtil.closeDefalutProgerss();
						ToastUtil.showLongToast(getActivity(), mapResponseVO.getMessage());
					}
				}else if("7034".equals(mapResponseVO.getServerCode())){
					if("200".equals(mapResponseVO.getCode())){
						ProgressDialogUtil.closeDefalutProgerss();
						if(refreshListener!=null){
							refreshListener.refresh();
						}
						IntegralGetUtils.getInstance(getActivity()).agentGetIntegral("14");
						clearLayout();
						PalmInsureUtil.deleteImage(picPathMap);
					}else{
						ProgressDialogUtil.closeDefalutProgerss();
						LogUtil.error(getActivity(), "上传结果错误===================");
						ToastUtil.showLongToast(getActivity(), mapResponseVO.getMessage());
					}
				}
			}else if(msg.obj instanceof BigFileUploadResponseVO){
				BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;
				countResponseIdNum++;
				if("200".equals(fileUploadVO.getCode())){
					addFileIdToList(fileUploadVO);
				}else{
					if(countResponseIdNum==needUploadNum){
						ProgressDialogUtil.closeDefalutProgerss();
						ToastUtil.showLongToast(getActivity(), "请您重新上传影像资料");
					}
				}
			}
		}else{
			ProgressDialogUtil.closeDefalutProgerss();
			return;
		}
	}
	
	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
    /**
     * Called back by the grid adapter's delete button. With 15 slots all filled there is no empty
     * add slot, so one is appended first; for example 15 filled slots become 16, and after the
     * removal 15 remain with an empty last slot. Then the photo file is deleted and the slot is
     * removed from both piclist and picPathMap.
     */
    @Override
	public void delete(Integer position) {
    	PhotoBeanVo photoBeanVo = piclist.get(position);
		if (piclist.size() == 15 && piclist.get(piclist.size() - 1).getBitmap() != null) {
			i++;
			PhotoBeanVo photoBeanVo2 = new PhotoBeanVo();
			photoBeanVo2.setPhotoName("relation" + i + ".jpg");
			piclist.add(photoBeanVo2);
		}
		// 从picPathMap中删除
		String photoPath = photoBeanVo.getPhotoPath();
		String photoName2 = photoBeanVo.getPhotoName();
		File file2 = new File(photoPath);
		if (file2.exists()){ 
			delete(file2);
		}
		piclist.remove(photoBeanVo);
		picPathMap.remove(photoName2);
		problemPhotoGridAdapter.refreshData(piclist);
	}

    /**
     * Deletes a file, or a directory with everything under it. Children go first because a
     * directory that still has entries cannot be deleted; the boolean results of delete are
     * ignored.
     */
    public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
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

	/*页面值清空*/
	private void clearLayout() {
		 // Resets the page after a successful submit. picPathMap is left as it is because the
		 // caller deletes those files next.
		 linearLayout.removeAllViews();
		 tvSelectCard.setText("");
		 isAffirmLayout.setVisibility(View.GONE);
		 idcardLayout.setVisibility(View.GONE);
		 if(isAffirm!=null){
			 isAffirm.setChecked(false);
		 }
	}

	/**
	 * Accepts a reply only if its file name is non-empty and its length equals the size recorded
	 * at send time. Each PicAttr with that file name then yields one AgentAlbumUploadVO carrying
	 * the server file id. PicAttr insureName is copied into insureSingleNumber.
	 */
	private void addFileIdToList(BigFileUploadResponseVO fileUploadVO) {
		String fileName = fileUploadVO.getFileName();
		long fileId = fileUploadVO.getFileId();
		long fileLength = fileUploadVO.getFileLength();
		if(!TextUtils.isEmpty(fileName)){
			if(fileLength==fileLengthMap.get(fileName)){
				for(int i=0;i<picAttrList.size();i++){
					PicAttr picAttr = picAttrList.get(i);
					String fileNameAttr = picAttr.getFileName();
					if(!TextUtils.isEmpty(fileNameAttr)&&fileNameAttr.equals(fileName)){
						AgentAlbumUploadVO agentAlbumUploadVO = new AgentAlbumUploadVO();
						agentAlbumUploadVO.setCertiCode(picAttr.getCertiCode());
						agentAlbumUploadVO.setCertiExpireDate(picAttr.getCertiExpireDate());
						agentAlbumUploadVO.setCertiStartDate(picAttr.getCertiStartDate());
						agentAlbumUploadVO.setCertiType(picAttr.getCertiType());
						agentAlbumUploadVO.setCertiTypeSubType(picAttr.getCertiTypeSubType());
						agentAlbumUploadVO.setInsureSingleNumber(picAttr.getInsureName());
						agentAlbumUploadVO.setCertiTypeA(picAttr.getCertiTypeA());
						agentAlbumUploadVO.setRealNameB(picAttr.getRealNameB());
						agentAlbumUploadVO.setCertiTypeB(picAttr.getCertiTypeB());
						agentAlbumUploadVO.setCertiCodeB(picAttr.getCertiCodeB());
						agentAlbumUploadVO.setPicId(fileId);
						agentAlbumUploadVO.setOcrFlag(picAttr.getOcrFlag());
						agentAlbumUploadVO.setRealName(picAttr.getRealName());
						albumList.add(agentAlbumUploadVO);
					}
				}
			}
		}
		// Once every reply is counted, the batch goes out only if each expected file produced an
		// entry. For example, an ID card has needUploadNum 2: two replies with two matches give a
		// 7034 request, while one failure leaves albumList at 1 and shows the retry message.
		if(countResponseIdNum==needUploadNum){
			if(needUploadNum==albumList.size()){
				AgentAlbumUploadRequestVO aAURequestVO=new AgentAlbumUploadRequestVO();
				aAURequestVO.setAlbumList(albumList);
				aAURequestVO.setUpdateCode(uploadCode);
				aAURequestVO.setUserId(AuthorizationManager.getUserId(getActivity()));
				HttpClient.requestTextSetUser(getActivity(), requestHandler, "7034",aAURequestVO);
			}else{
				ProgressDialogUtil.closeDefalutProgerss();
				ToastUtil.showLongToast(getActivity(), "请您重新上传影像资料");
			}
		}
	}

	private void upLoadPic() {
		// Every file in picPathMap is sent with service id "05". Its size is recorded before each
		// send so the matching reply can be checked.
		String serviceId="05";
		for (Map.Entry<String, String> entry : picPathMap.entrySet()) {
			String fileName = entry.getKey();
			String filePath = entry.getValue();
			LogUtil.debug(getClass(), "fileName is ------" + fileName + "-------filePath-------" + filePath + "--------filesize is--------- "
					+ FileUtil.getFileSize(filePath));
			fileLengthMap.put(fileName,FileUtil.getFileSize(filePath));
			HttpClient.requestBigFileUpload(getActivity(), requestHandler, filePath, fileName,serviceId);
		}
	}
	
	/**
	 * The server date is parsed as yyyy-MM-dd. An empty value leaves systemDate as it was, which
	 * is null on first load, so the date rules stay off.
	 */
	private void setDate(String sysDate){
		if(!TextUtils.isEmpty(sysDate)){
			systemDate = DateUtil.parse(sysDate, "yyyy-MM-dd");
		}
	}

	/*加载选择的查找证件类型列表*/
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		MapRequestVO mapRequestVO=new MapRequestVO();
		// The user id is sent as a string; the reply is handled by the AgentAlbumCertiResponseVO
		// branch of onServerMessage.
		mapRequestVO.put("userId",AuthorizationManager.getUserId(getActivity())+"");
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "7036",mapRequestVO);
	}

	private TextView tvSelectCard;
	/*证件和标识号的联动选择*/
	private void setSelectLayout(View uploadPicView) {
		// Category dropdown. setSelectList(null) empties mCertList, and the server reply fills it
		// later.
		tvSelectCard = (TextView) uploadPicView.findViewById(R.id.tv_card_value);
		setSelectList(null);
		tvSelectCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new InsureDropDialog(getActivity(), R.style.CustomDialog, mCertList, new InsureDropSelecterKeyValueLinstener() {
					@Override
					public void onSelecterKeyValue(String key,String value) {
						LogUtil.debug(getActivity(), "key+value--"+key+"---"+value);
						tvSelectCard.setText(value);
						setPicLayout(key);
					}
				}).show();
			}
		});
	}
	
	/*根据证件类型显示对应的布局*/
	private void setPicLayout(String key) {
		// An empty key is ignored. Otherwise all photo state, views, the confirmation checkbox and
		// the sub-type selector are reset before the layout for the new key is built.
		if(!TextUtils.isEmpty(key)){
			picPathMap.clear();
			imageMap.clear();
			linearLayout.removeAllViews();
			isAffirm=null;
			isAffirmLayout.setVisibility(View.GONE);
			idcardLayout.setVisibility(View.GONE);
			cardValue.setText("");
			// Key "1" only shows the sub-type selector. linearLayout stays empty until a sub-type
			// is chosen, so until then the save click does nothing.
			if(key.equals("1")){
				idcardLayout.setVisibility(View.VISIBLE);
			}else if(key.equals("2")){
				LinearLayout lineIdCard = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.agent_aml_bankcard_alyout,null);
				bankCardImg = (ImageView) lineIdCard.findViewById(R.id.img_bankcard);
				bankCardImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = BankCard.startRectCardForResult(getActivity());
						startActivityForResult(intent, BANK_FRONT);
					}
				});
				etBankNum =  (EditText) lineIdCard.findViewById(R.id.et_banknum);
				char[] charfrom = new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
				EditTextUtil.setEditTextCamInputChars(etBankNum, charfrom, 1);
				bankCardImg.setTag(false);
				setEdtiTextChangeLinstenr(etBankNum);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				linearLayout.addView(lineIdCard, params);
			}else if(key.equals("3")){
				LinearLayout lineIdCard = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.agent_aml_holdcard_alyout,null);
				holdCardImg = (ImageView) lineIdCard.findViewById(R.id.img_holdcard);
				holdCardImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imageMap.put("1_01.jpg", holdCardImg);
						((AgentAmlPhotosActivity) getActivity()).takePhotoForCropAndZoom("agentamlupload/01_01", "1_01.jpg", 300, 535, -1);
					}
				});
			    holdCardImg.setTag(false);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				linearLayout.addView(lineIdCard, params);
			}else if(key.equals("4")){
				piclist.clear();
				LinearLayout lineRelation = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.agent_aml_relation_layout, null);
				nameaValue=(EditText) lineRelation.findViewById(R.id.name_avalue);
				cardaNum=(EditText) lineRelation.findViewById(R.id.card_anum);
				namebValue=(EditText) lineRelation.findViewById(R.id.name_bvalue);
				cardbNum=(EditText) lineRelation.findViewById(R.id.card_bnum);
				setEdtiTextChangeLinstenr(nameaValue);
				setEdtiTextChangeLinstenr(cardaNum);
				setEdtiTextChangeLinstenr(namebValue);
				setEdtiTextChangeLinstenr(cardbNum);
				cardaType=(TextView) lineRelation.findViewById(R.id.tv_acard_type);
				cardbType=(TextView) lineRelation.findViewById(R.id.tv_bcard_type);
				cardaType.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showTypeDialog(cardaType);
					}
				});
				cardbType.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showTypeDialog(cardbType);
					}
				});
				SupportSizeGridView gridView=(SupportSizeGridView) lineRelation.findViewById(R.id.relation_gridview);
				PhotoBeanVo photoBeanVo2 = new PhotoBeanVo();
				photoBeanVo2.setPhotoName("relation" + i + ".jpg");
				piclist.add(photoBeanVo2);
				problemPhotoGridAdapter = new ProblemPhotoGridAdapter(getActivity(), piclist, this);
				gridView.setAdapter(problemPhotoGridAdapter);
				gridView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PhotoBeanVo photoBeanVo = piclist.get(position);
						String photoName2 = photoBeanVo.getPhotoName();
						((AgentAmlPhotosActivity) getActivity()).takePhotoForCropAndZoom("relation", photoName2, 300, 535, -1);
					}
				});
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				linearLayout.addView(lineRelation, params);
			}else if(key.equals("5")){
				LinearLayout lineAuthorised = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.agent_aml_authorised_layout, null);
				authorisedImg = (ImageView) lineAuthorised.findViewById(R.id.img_authorised);
				authorisedImg.setTag(false);
				authorisedImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imageMap.put("5_01.jpg", authorisedImg);
						((AgentAmlPhotosActivity) getActivity()).takePhotoForCropAndZoom("agentamlupload/01_01","5_01.jpg", 300, 535, -1);
					}
				});
				insureNum =  (EditText) lineAuthorised.findViewById(R.id.insure_num_value);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				linearLayout.addView(lineAuthorised, params);
			}else if(key.equals("6")){
				LinearLayout lineRisk = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.agent_aml_risk_layout, null);
				riskImg=(ImageView) lineRisk.findViewById(R.id.img_risk);
				riskImg.setTag(false);
				questionImg=(ImageView) lineRisk.findViewById(R.id.img_question);
				questionImg.setTag(false);
				insureNumber=(EditText) lineRisk.findViewById(R.id.insure_num);
				setEdtiTextChangeLinstenr(insureNumber);
				riskImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imageMap.put("6_01.jpg", riskImg);
						((AgentAmlPhotosActivity) getActivity()).takePhotoForCropAndZoom("agentamlupload/01_01","6_01.jpg", 300, 535, -1);
					}
				});
				questionImg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imageMap.put("6_02.jpg", questionImg);
						((AgentAmlPhotosActivity) getActivity()).takePhotoForCropAndZoom("agentamlupload/01_01", "6_02.jpg", 300, 535, -1);
					}
				});
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				linearLayout.addView(lineRisk, params);
			}
			// Any other non-empty key is still stored, but no layout is added for it, so save
			// stays inactive.
			selectKind=key;
		}
	}

	/*弹框选择证件类型*/
	private void showTypeDialog(final TextView textView) {
		// The picked key goes into the view's tag; checkDataInfo and requestAlreadyHasPic read the
		// document type from that tag, not from the text.
		new InsureDropDialog(getActivity(), R.style.CustomDialog, typeList, new InsureDropSelecterKeyValueLinstener() {
			@Override
			public void onSelecterKeyValue(String key,String value) {
				textView.setText(value);
				textView.setTag(key);
				textView.setTextColor(0xFC666666);
				textView.setHintTextColor(0xFFCBCBCB);
			}
		}).show();
	}

	/*生效日期*/
	private void setDateViewListener(final TextView tvWorksView, final int tag) {
		// A click first clears any red error colour. In the callback, a start date is written only
		// if it is not after systemDate, and an end date only if it is after it; with systemDate
		// null this callback writes nothing.
		tvWorksView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTextViewColor(tvWorksView,0xFF999999);
				DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(getActivity(), tvWorksView, R.style.CustomDialog, new DateDialogSelecterLinstener() {
					@Override
					public void onSelecter(int year, int month, int day) {

					}

					@Override
					public void onSelecterStr(String dateStr) {
						if (!TextUtils.isEmpty(dateStr)) {
							Date selectDate = DateUtil.parse(dateStr, "yyyy-MM-dd");
							if(systemDate!=null){
								if (tag == CARD_BACK_FROM) {
							    	if (!selectDate.after(systemDate)) {
							    		tvWorksView.setText(dateStr);
							    	}
							    }else if(tag == CARD_BACK_TO){
							    	if (selectDate.after(systemDate)) {
						    			tvWorksView.setText(dateStr);
						    		}
							    }
							}
						}
					}
				});
				if (!birthdayDialog.isShowing()) {
					birthdayDialog.show();
				}
			}
		});
	}

	/*编辑框监听事件*/
	private void setEdtiTextChangeLinstenr(final EditText etview) {
		// Views that are not inflated yet are skipped with a log line instead of throwing.
		if (etview == null) {
			LogUtil.debug(getActivity(), "setEdtiTextChangeLinstenr========error");
			return;
		}
		etview.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Any edit sets the text colour back to grey, removing the red mark that
				// checkDataInfo put on an invalid field.
				setEditTextColor(etview, 0xFF666666);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/*拍照识别*/
	private void takeCardPic(int intentCode) {
		// The recognition result returns to onActivityResult with intentCode as its request code,
		// which tells front from back.
		Intent intent = RectCard.initRectCardIntent(getActivity(), 2);
		startActivityForResult(intent, intentCode);
	}

	/*确认保存*/
	private void setSaveClick(final View uploadPicView) {
		Button button = (Button) uploadPicView.findViewById(R.id.bt_singlebutton);
		button.setText("保存");
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save only works while a sub-layout is shown. The lists and the reply counter are
				// cleared first because checkDataInfo and the upload round append to them.
				if (linearLayout.getChildCount() > 0) {
					picAttrList.clear();
					albumList.clear();
					countResponseIdNum=0;
					// Checks run in a fixed order: missing photos, then bad fields, then near
					// expiry, then the confirmation checkbox (ID-card view only), and only then
					// the submit. A -1 result matches no branch and nothing happens.
					int check = checkDataInfo();
					if (check == picNotFull) {
						ToastUtil.showLongToastCenter(getActivity(), "请将图片资料添加完整");
					}else if(check == picInfoNotFull) {
						ToastUtil.showLongToastCenter(getActivity(), "请您正确录入红色字体标记的内容");
					}else if(check == cardValidyShort) {
						ToastUtil.showLongToast(getActivity(), "您的证件即将过期，请更新证件后再行拍照提交");
					}else if(isAffirm!=null&&!isAffirm.isChecked()){
						ToastUtil.showLongToast(getActivity(), "请确认是否已审核该客户的的身份证原件");
					}else if (check == allDone) {
						requestAlreadyHasPic();
					}
				}
			}
		});
	}

	/*提交前查询是否已有同类影像*/
	private void requestAlreadyHasPic() {
		ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		// Hand-held card photos skip the existence query and upload at once with the current
		// uploadCode.
		if(selectKind.equals("3")){
			upLoadPic();
		}else{
			AgentAlbumReplaceRequestVO aarrequestVO = new AgentAlbumReplaceRequestVO();
			// All three kind-"1" sub-types query with certificate type "1", using the number from
			// whichever layout is shown.
			if(selectKind.equals("1")){
				if("身份证".equals(value)){
					aarrequestVO.setCertiCode(etCardNum.getText().toString().trim());
				}else{
					aarrequestVO.setCertiCode(birthCardnum.getText().toString().trim());
				}
				aarrequestVO.setCertiType("1");
			}else if(selectKind.equals("2")){
				aarrequestVO.setCertiCode(etBankNum.getText().toString().trim());
				aarrequestVO.setCertiType("2");
			}else if(selectKind.equals("4")){
				// The relation query reads the document types from the picker tags, which
				// checkDataInfo has already checked are set.
				aarrequestVO.setCertiType("4");
				aarrequestVO.setRealName(nameaValue.getText().toString());
				aarrequestVO.setRealNameB(namebValue.getText().toString());
			    aarrequestVO.setCertiTypeB(cardbType.getTag().toString());
			    aarrequestVO.setCertiTypeA(cardaType.getTag().toString());
			    aarrequestVO.setCertiCode(cardaNum.getText().toString());
			    aarrequestVO.setCertiCodeB(cardbNum.getText().toString());
			}else if(selectKind.equals("5")){
				aarrequestVO.setCertiType("5");
				aarrequestVO.setInsureSingleNumber(insureNum.getText().toString());
			}else if(selectKind.equals("6")){
				aarrequestVO.setCertiType("6");
				aarrequestVO.setInsureSingleNumber(insureNumber.getText().toString());
			}
			aarrequestVO.setUserId(AuthorizationManager.getUserId(getActivity()));
			HttpClient.requestTextSetUser(getActivity(), requestHandler, "7037",aarrequestVO);
		}
	}
	
	/*设置文本颜色样式等*/
	private void setEditTextColor(EditText editText, int textcolor) {
		// Only the error red also turns the hint red; any other colour sets the hint back to light
		// grey.
		if (null != editText) {
			editText.setTextColor(textcolor);
			if (textcolor == 0xFFFE0000) {
				editText.setHintTextColor(textcolor);
			} else {
				editText.setHintTextColor(0xFFCCCCCC);
			}
		}
	}
	
	private void setTextViewColor(TextView editText, int textcolor) {
		if (null != editText) {
			editText.setTextColor(textcolor);
			if (textcolor == 0xFFFE0000) {
				editText.setHintTextColor(textcolor);
			} else {
				editText.setHintTextColor(0xFFCCCCCC);
			}
		}
	}

	/*校验图片是否齐全以及图片影像信息是否录入*/
	private int checkDataInfo() {
		// Returns one of the result codes and, as a side effect, marks bad fields red and appends
		// the PicAttr entries for this save. Most field checks only set flag, so every bad field
		// gets marked in one pass; a few date and relation checks return early.
		if(TextUtils.isEmpty(selectKind)){
			return -1;
		}
		int flag=allDone;
		if(selectKind.equals("1")){
			if("身份证".equals(value)){
				needUploadNum=2;
				// Both sides must be captured. Missing photos return at once without checking the
				// typed fields.
				if (!(Boolean) imgCardFront.getTag() || !(Boolean) imgCardBack.getTag()) {
					return picNotFull;
				}else{
					String name=etName.getText().toString().trim();
					String cardNum=etCardNum.getText().toString().trim();
					if(TextUtils.isEmpty(name)){
						setEditTextColor(etName, 0xFFFE0000);
						flag=picInfoNotFull;
					}
					String validityFrom=tvWorksFrom.getText().toString().trim();
					String validityTo=tvWorksTo.getText().toString().trim();
					// The expiry date must be a date or the literal 长期. A date must be more than
					// 20 days after the server date, otherwise cardValidyShort is returned at
					// once; an expiry exactly 20 days later is not after the limit and is
					// rejected.
					if(TextUtils.isEmpty(validityTo)||!(AppDataCheck.isDate(validityTo)||validityTo.equals("长期"))){
						setTextViewColor(tvWorksTo, 0xFFFE0000);
						flag=picInfoNotFull;
					}else{
						if(AppDataCheck.isDate(validityTo)&&systemDate!=null){
				    		Date dateTo = DateUtil.parse(validityTo, DateUtil.DATE_DEFAULT_FORMAT);
				    		if(dateTo.after(DateUtil.getDateAfter(systemDate,20))){
				    		}else{
				    			setTextViewColor(tvWorksTo, 0xFFFE0000);
				    			return cardValidyShort;
				    		}
						}
					}
					// The start date must parse, and it may not be after the server date. A future
					// start returns at once, before any PicAttr is added.
					if(TextUtils.isEmpty(validityFrom)||!AppDataCheck.isDate(validityFrom)){
						setTextViewColor(tvWorksFrom, 0xFFFE0000);
						flag=picInfoNotFull;
					}else{
						    Date dateFrom = DateUtil.parse(validityFrom, DateUtil.DATE_DEFAULT_FORMAT);
						    if(systemDate!=null&&dateFrom.after(systemDate)){
						    	setTextViewColor(tvWorksFrom, 0xFFFE0000);
								return picInfoNotFull;
						    }
					}
					if(TextUtils.isEmpty(cardNum)||!(CheckIdCardUtils.validateIdCard18(cardNum))){
						setEditTextColor(etCardNum, 0xFFFE0000);
						flag=picInfoNotFull;
					}
					// The front record compares name and number with the recognized values; the
					// back record compares both validity dates. Entries are added even when flag
					// is already picInfoNotFull, because the next save clears them.
					PicAttr picAttrFront=new PicAttr();
					picAttrFront.setRealName(name);
					picAttrFront.setCertiCode(cardNum.toUpperCase());
					picAttrFront.setCertiType("1");
					picAttrFront.setCertiTypeSubType("05");
					picAttrFront.setFileName("1_05.jpg");
					String nameBef = cardValueMap.get(CARD_FRONT_NAME);
					String cardNumBef = cardValueMap.get(CARD_FRONT_NUM);
					if(!TextUtils.isEmpty(nameBef)&&nameBef.equals(name)&&!TextUtils.isEmpty(cardNum)&&cardNum.equals(cardNumBef)){
						picAttrFront.setOcrFlag("0");
					}else{
						picAttrFront.setOcrFlag("1");
					}
					picAttrList.add(picAttrFront);
					PicAttr picAttrBack=new PicAttr();
					picAttrBack.setRealName(name);
					picAttrBack.setCertiCode(cardNum.toUpperCase());
					picAttrBack.setCertiType("1");
					picAttrBack.setCertiTypeSubType("06");
					picAttrBack.setFileName("1_06.jpg");
					String dateFromBef = cardValueMap.get(CARD_BACK_FROM);
					String dateToBef = cardValueMap.get(CARD_BACK_TO);
					picAttrBack.setCertiStartDate(validityFrom);
					picAttrBack.setCertiExpireDate(validityTo);
					if(!TextUtils.isEmpty(dateFromBef)&&dateFromBef.equals(validityFrom)&&!TextUtils.isEmpty(dateToBef)&&dateToBef.equals(validityTo)){
						picAttrBack.setOcrFlag("0");
					}else{
						picAttrBack.setOcrFlag("1");
					}
					picAttrList.add(picAttrBack);
				}
			}else{
				// Single-photo sub-types: a household-register number must also pass
				// ValidateUtil.isIdCard; a birth certificate is sent as 1_02.jpg with subtype 17,
				// a household register as 1_03.jpg with subtype 10 and an upper-cased number.
				needUploadNum=1;
				if (!(Boolean) imgDefult.getTag()) {
					return picNotFull;
				}else{
					String name=birthName.getText().toString().trim();
					String cardNum=birthCardnum.getText().toString().trim();
					if(TextUtils.isEmpty(name)){
						setEditTextColor(birthName, 0xFFFE0000);
						flag=picInfoNotFull;
					}
					if(TextUtils.isEmpty(cardNum)){
						setEditTextColor(birthCardnum, 0xFFFE0000);
						flag=picInfoNotFull;
					}
					if("户口本".equals(value)&&!ValidateUtil.isIdCard(cardNum)){
						setEditTextColor(birthCardnum, 0xFFFE0000);
						flag=picInfoNotFull;
					}
					PicAttr picCard=new PicAttr();
					picCard.setCertiType("1");
					picCard.setRealName(name);
					picCard.setCertiCode(cardNum);
					if("出生证".equals(value)){
						picCard.setCertiTypeSubType("17");
						picCard.setFileName("1_02.jpg");
					}else{
						picCard.setCertiCode(cardNum.toUpperCase());
						picCard.setCertiTypeSubType("10");
						picCard.setFileName("1_03.jpg");
					}
					picCard.setOcrFlag("0");
					picAttrList.add(picCard);
				}
			}
		}else if(selectKind.equals("2")){
			// Bank card record 2_07.jpg with subtype 07. The ocrFlag compares the typed number
			// with the recognized one.
			needUploadNum=1;
			if (!(Boolean) bankCardImg.getTag()) {
				return picNotFull;
			}else{
				String bankNum=etBankNum.getText().toString().trim();
				if(TextUtils.isEmpty(bankNum)){
					setEditTextColor(etBankNum, 0xFFFE0000);
					flag=picInfoNotFull;
				}
				PicAttr picAttrBank=new PicAttr();
				picAttrBank.setCertiCode(bankNum);
				picAttrBank.setRealName(bankName);
				picAttrBank.setCertiType("2");
				picAttrBank.setCertiTypeSubType("07");
				picAttrBank.setFileName("2_07.jpg");
				String bankNumBef = cardValueMap.get(BANK_FRONT);
				if(!TextUtils.isEmpty(bankNumBef)&&bankNumBef.equals(bankNum)){
					picAttrBank.setOcrFlag("0");
				}else{
					picAttrBank.setOcrFlag("1");
				}
				picAttrList.add(picAttrBank);
			}
		}else if(selectKind.equals("3")){
			// Hand-held card record 1_01.jpg; it only needs the photo.
			needUploadNum=1;
			if (!(Boolean) holdCardImg.getTag()) {
				return picNotFull;
			}else{
				PicAttr picHoldCard=new PicAttr();
				picHoldCard.setCertiType("3");
				picHoldCard.setCertiTypeSubType("01");
				picHoldCard.setFileName("1_01.jpg");
				picHoldCard.setOcrFlag("0");
				picAttrList.add(picHoldCard);
			}
		}else if(selectKind.equals("4")){
			// The number of relation photos sets needUploadNum, for example three captured slots
			// give 3.
			if(picPathMap==null||picPathMap.size()==0){
				return picNotFull;
			}
			needUploadNum=picPathMap.size();
			String aName=nameaValue.getText().toString();
			String aCardNum=cardaNum.getText().toString();
			String bName=namebValue.getText().toString();
			String bCardNum=cardbNum.getText().toString();
			if(TextUtils.isEmpty(cardaType.getText())){
				setTextViewColor(cardaType, 0xFFFE0000);
				flag=picInfoNotFull;
			}
			if(TextUtils.isEmpty(aName)){
				setEditTextColor(nameaValue, 0xFFFE0000);
				flag=picInfoNotFull;
			}
			if(TextUtils.isEmpty(aCardNum)){
				setEditTextColor(cardaNum, 0xFFFE0000);
				flag=picInfoNotFull;
			}
			if(TextUtils.isEmpty(cardbType.getText())){
				setTextViewColor(cardbType, 0xFFFE0000);
				flag=picInfoNotFull;
			}
			if(TextUtils.isEmpty(bName)){
				setEditTextColor(namebValue, 0xFFFE0000);
				flag=picInfoNotFull;
			}
			if(TextUtils.isEmpty(bCardNum)){
				setEditTextColor(cardbNum, 0xFFFE0000);
				flag=picInfoNotFull;
			}
			// Returns here before the tags are read, because showTypeDialog sets tag and text
			// together; a non-empty type text means the tag is set.
			if(flag==picInfoNotFull){
				return picInfoNotFull;
			}
			String aType=cardaType.getTag().toString();
			String bType=cardbType.getTag().toString();
			if("1".equals(aType)&&!ValidateUtil.isIdCard(aCardNum)){
				setEditTextColor(cardaNum, 0xFFFE0000);
				flag=picInfoNotFull;
			}
			if("1".equals(bType)&&!ValidateUtil.isIdCard(bCardNum)){
				setEditTextColor(cardbNum, 0xFFFE0000);
				flag=picInfoNotFull;
			}
			// Each relation photo gets one record with the same two persons' data; ID-type numbers
			// are upper-cased.
			for (Map.Entry<String, String> entry : picPathMap.entrySet()) {
				PicAttr picAttr=new PicAttr();
				picAttr.setRealName(aName);
				picAttr.setCertiCode(aCardNum);
				if("1".equals(aType)){
					picAttr.setCertiCode(aCardNum.toUpperCase());
				}
				picAttr.setCertiType("4");
				picAttr.setCertiTypeSubType("11");
				picAttr.setFileName(entry.getKey());
				picAttr.setCertiTypeA(aType);
				picAttr.setCertiCodeB(bCardNum);
				if("1".equals(bType)){
					picAttr.setCertiCodeB(bCardNum.toUpperCase());
				}
				picAttr.setCertiTypeB(bType);
				picAttr.setRealNameB(bName);
				picAttr.setOcrFlag("0");
				picAttrList.add(picAttr);
			}
		}else if(selectKind.equals("5")){
			// One photo 5_01.jpg with subtype 13; the insurance number goes into insureName.
			needUploadNum=1;
			if (!(Boolean) authorisedImg.getTag()) {
				return picNotFull;
			}else{
				String insureNumber=insureNum.getText().toString().trim();
				if(TextUtils.isEmpty(insureNumber)){
					setEditTextColor(insureNum, 0xFFFE0000);
					flag=picInfoNotFull;
				}
				PicAttr picAuthorisedCard=new PicAttr();
				picAuthorisedCard.setCertiType("5");
				picAuthorisedCard.setCertiTypeSubType("13");
				picAuthorisedCard.setFileName("5_01.jpg");
				picAuthorisedCard.setInsureName(insureNumber);
				picAuthorisedCard.setOcrFlag("0");
				picAttrList.add(picAuthorisedCard);
			}
		}else if(selectKind.equals("6")){
			// Two records with the same subtype 14 and insurance number, one for each photo.
			needUploadNum=2;
			if (!(Boolean) riskImg.getTag()||!(Boolean)questionImg.getTag()) {
				return picNotFull;
			}else{
				String insureRiskNum=insureNumber.getText().toString();
				if(TextUtils.isEmpty(insureRiskNum)){
					setEditTextColor(insureNumber, 0xFFFE0000);
					flag=picInfoNotFull;
				}
				PicAttr riskAttr=new PicAttr();
				riskAttr.setCertiType("6");
				riskAttr.setCertiTypeSubType("14");
				riskAttr.setInsureName(insureRiskNum);
				riskAttr.setFileName("6_01.jpg");
				riskAttr.setOcrFlag("0");
				picAttrList.add(riskAttr);
				
				PicAttr riskTipAttr=new PicAttr();
				riskTipAttr.setCertiType("6");
				riskTipAttr.setCertiTypeSubType("14");
				riskTipAttr.setFileName("6_02.jpg");
				riskTipAttr.setInsureName(insureRiskNum);
				riskTipAttr.setOcrFlag("0");
				picAttrList.add(riskTipAttr);
			}
		}
		return flag;
	}
	private List<SelectItemVO> mCertList = new ArrayList<SelectItemVO>();
	private List<SelectItemVO> idCardList = new ArrayList<SelectItemVO>();
	private List<SelectItemVO> typeList = new ArrayList<SelectItemVO>();
	/*设置选择列表*/
	private List<SelectItemVO> setSelectList(List<AlbumCertiTypeVO> certiTypeList) {
		if (null != mCertList || certiTypeList==null) {
			mCertList.clear();
		}
		if (certiTypeList!=null&&certiTypeList.size()>0) {
			for (int i = 0; i < certiTypeList.size(); i++) {
				SelectItemVO selectItemVO = new SelectItemVO();
				selectItemVO.setKey(certiTypeList.get(i).getCertiType());
				selectItemVO.setValue(certiTypeList.get(i).getCertiTypeDesc());
				mCertList.add(selectItemVO);
			}
			return mCertList;
		}
		return mCertList;
	}
	/*拍照及识别处理*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1205 is handled as a card-recognition result and 1 as a bank-card result.
		// Any other code, or a null Intent, is ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if (data!=null) {
			if (resultCode == 1205) {
				Map<String, String> resultMap = RectCard.returnFormartResult(data);
				if (null == resultMap) {
					ToastUtil.showShortToast(getActivity(), "识别结果错误，请您重新识别");
					return;
				}
				String path = resultMap.get("CUTPIC_PATH");
				LogUtil.debug(getActivity(), "证件图片path---" + path);
				// A path under wtImage/ is passed to saveResizePic with the part after the marker
				// as the image name.
				if (!TextUtils.isEmpty(path)) {
					if (path.contains("wtImage/")) {
						String imgName = path.split("wtImage/")[1];
						String savePath =path.split(imgName)[0];
						LogUtil.debug(getActivity(), "imgName====picPath==savePath==" + imgName + "===" + path + "===" + savePath);
						PalmInsureUtil.saveResizePic(path,imgName);
					}
					// The front is recorded only if both name and number were recognized.
					// Otherwise the photo stays unmarked and save reports it as missing.
					if (requestCode == CARD_FRONT) {
						String name = resultMap.get("姓名");
						String certNum = resultMap.get("公民身份号码");
						if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(certNum)){
							name=name.trim();
							certNum=certNum.trim();
					    	cardValueMap.put(CARD_FRONT_NAME,name);
					    	cardValueMap.put(CARD_FRONT_NUM,certNum);
					    	picPathMap.put("1_05.jpg",path);
					    	showResizePic(path,imgCardFront);
					    	etName.setText(name);
					    	etCardNum.setText(certNum);
						}
					} else if (requestCode == CARD_BACK) {
						String s = resultMap.get("有效期至");
						String worksDuration = resultMap.get("有效期限");
						// The back is recorded only through setCardBackValidity, so a validity
						// text that cannot be parsed leaves the back photo unmarked.
						if (!TextUtils.isEmpty(worksDuration)) {
							setCardBackValidity(worksDuration,path);
						}
					}
				}
			} else if (resultCode == 1) {
				Map<String, String> resultMap = BankCard.returnFormartResult(
						getActivity(), data);
				if (resultMap != null) {
					String picPath = BankCard.returnPicPaht(data);
					String bankNum = resultMap.get("银行卡号");
					bankName = resultMap.get("银行名称");
					// A bank card is recorded only with both a recognized number and a picture
					// path; bankName is stored even when neither is present.
					if (!TextUtils.isEmpty(bankNum)) {
						bankNum=bankNum.trim();
						if(!TextUtils.isEmpty(picPath)){
							if (picPath.contains("wtImage/")) {
								String imgName = picPath.split("wtImage/")[1];
								String savePath = picPath.split(imgName)[0];
								LogUtil.debug(getActivity(), "imgName====path==savePath==" + imgName + "===" + picPath + "===" + savePath);
		    					PalmInsureUtil.saveResizePic(picPath, imgName);
		    				}
							showResizePic(picPath,bankCardImg);
							etBankNum.setText(bankNum);
							cardValueMap.put(BANK_FRONT,bankNum);
							picPathMap.put("2_07.jpg",picPath);
						}
					}
				}
 
			}
		}
	}
	
	/*设置有效期*/
	private void setCardBackValidity(String worksDuration,String savePath) {
		if (TextUtils.isEmpty(worksDuration)) {
			LogUtil.debug(getActivity(), "worksDuration-----error");
			return;
		}
		// Expects two parts split by "-": an eight-digit start and either an eight-digit end or
		// 长期. For example "12345678-87654321" becomes "1234-56-78" and "8765-43-21". Any other
		// shape is silently ignored.
		if(worksDuration.contains("-")){
			String[] strArray = worksDuration.split("-");
			if(strArray.length==2){
				String validityFrom = strArray[0];
				String validityTo = strArray[1];
				if (!TextUtils.isEmpty(validityFrom) && !TextUtils.isEmpty(validityTo) && validityFrom.length() == 8
						&&  ( validityTo.length() == 8||validityTo.equals("长期") ) ) {
					validityFrom=validityFrom.substring(0,4)+"-"+validityFrom.substring(4,6)+"-"+validityFrom.substring(6);
					if(!validityTo.equals("长期")){
						validityTo=validityTo.substring(0,4)+"-"+validityTo.substring(4,6)+"-"+validityTo.substring(6);	
					}
					tvWorksFrom.setText(validityFrom);
					tvWorksTo.setText(validityTo);
					setTextViewColor(tvWorksFrom, 0xFF999999);
					setTextViewColor(tvWorksTo, 0xFF999999);
					// The parsed dates are kept for the ocrFlag comparison, and the photo path is
					// recorded under the back file name 1_06.jpg.
					cardValueMap.put(CARD_BACK_FROM,validityFrom);
			    	cardValueMap.put(CARD_BACK_TO,validityTo);
			    	picPathMap.put("1_06.jpg",savePath);
			        showResizePic(savePath,imgCardBack);
				}
			}
		}
	}

	/*展示剪切照片*/
	private void showResizePic(String savePath,ImageView imageView) {
		if(!TextUtils.isEmpty(savePath)&&imageView!=null){
			// The tag is set to true before decoding. It is the flag checkDataInfo reads to decide
			// whether this photo is present.
			imageView.setTag(true);
		    Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
		    imageView.setImageBitmap(showBitmap);
		    LogUtil.debug(getActivity(), "showResizePic===========right");
		}else{
			LogUtil.error(getActivity(), "showResizePic===========error");
		}
	}
	
	public void onPhotoBack(final Bitmap bitmap, String moduleName,
			String photoName, String savePath) {	
		LogUtil.debug(getClass(),"moduleName--photoName--savePth--" + moduleName+"---" + photoName + "--" + savePath);
		if (!TextUtils.isEmpty(savePath)&&bitmap!=null) {
			// Relation photos: a new empty slot is appended only while there are fewer than 15
			// slots and this name was not captured before, so retaking an existing slot adds
			// nothing. For example, capturing relation0 in a one-slot list adds relation1 and then
			// fills relation0.
			if ("relation".equals(moduleName)) {
						Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
						if (piclist.size() < 15&&picPathMap.get(photoName)==null) {
							i++;
							PhotoBeanVo photoBeanVo = new PhotoBeanVo();
							photoBeanVo.setPhotoName("relation" + i + ".jpg");
							piclist.add(photoBeanVo);
						}
						for (int i = 0; i < piclist.size(); i++) {
							PhotoBeanVo photoBeanVo = piclist.get(i);
							if (photoName.equals(photoBeanVo.getPhotoName())) {
								photoBeanVo.setPhotoPath(savePath);
								photoBeanVo.setBitmap(showBitmap);
								picPathMap.put(photoName,savePath);
							}
						}
						problemPhotoGridAdapter.refreshData(piclist);
				}else{
					// Other modules store the path under the photo name and show it in the view
					// that the click handler registered in imageMap.
					picPathMap.put(photoName, savePath);
					showResizePic(savePath,imageMap.get(photoName));
					
				}
		}else{
			LogUtil.error(getActivity(), "onPhotoBack===========error");
		}
	}
	
	/**返回时是否有已选择的图片需要提示*/
	public boolean backKeyAlert(){
		// True when a sub-layout is shown and at least one photo path is recorded, so leaving the
		// page would drop captured photos.
		if (linearLayout.getChildCount() > 0&&picPathMap!=null&&picPathMap.size()>0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Callback fired after a successful 7034 submit so the host can reload its data.
	 */
	public interface RefreshListener {
		public void refresh();
	}
}

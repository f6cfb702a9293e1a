/*
 * Collects, checks and saves the policyholder's details for one policy, then opens the
 * insured-person or beneficiary screen. onCreate reads the policy and customer ids from the
 * launching intent, builds every form row from a fixed id list, and asks the server for the
 * holder's existing data with request "6074". onServerMessage sorts each reply by its object type:
 * it fills the form, records whether the personal-tax section applies, or moves on after the
 * "7048" save. The handlers share two maps: relMap maps a row id to its OperationRelativeLayout,
 * and valueMap holds the code each row submits plus a few extra keys such as address names and the
 * certificate expiry date. buttonClick checks every row in relMap, marks failures in the error
 * color, and sends "7048" only when all checks pass.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.dao.JobDao;
import com.talrolix.misp.asp.pub.vo.insure.CustomerResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredCustomerVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog.InsureDropSelecterKeyValueLinstener;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.SoftKeyboardStateHelper;
import com.talrolix.misp.asp.util.SoftKeyboardStateHelper.SoftKeyboardStateListener;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.DateDialogHaveButton.DateDialogSelecterLinstener;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.asp.widget.ThreeLevelAddressActivity;
import com.talrolix.misp.asp.widget.XRadioGroup;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.asp.widget.classifyjob.ClassifyJobActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Suppresses the lint hint that suggests SparseArray in place of the Integer-keyed HashMaps used
 * for relMap, valueMap and viewMap.
 */
@SuppressLint("UseSparseArrays")
public class InsureHoderInfoActivity extends AbsActivity implements OnClickListener {
	
	/**
	 * Only "Y" shows the tax-resident section and makes buttonClick demand the tax declaration;
	 * null or any other value hides it. It is first set from the "6074" holder data and later
	 * overwritten by each NEED_TAX reply.
	 */
	private String isNeedTaxType; //是否显示自然人税收
	
	/**
	 * The response object handed over by the previous screen. initFrom reads the ids from it, and
	 * after a successful save it is forwarded to the next screen as it was received, not replaced
	 * by the new reply.
	 */
	private PcCustomerResponseVO mJumpPcCustomerResponseVO;
	private CommonTitleBar title;
	/**
	 * Holds the most recent PcCustomerResponseVO reply; after a "7048" save its policy id is the
	 * one put into the next screen's bundle.
	 */
	private PcCustomerResponseVO mPcCustomerResponseVO;
	/**
	 * Taken from the launching intent and sent with the "6074", "7048" and NEED_TAX requests; it
	 * stays null if the intent carried no response object.
	 */
	private Long mPolicyId;
	private Long agentId;
	private String promptTitle = "税收说明";
	/**
	 * Shown in a long-text alert when the tax-resident title is tapped.
	 */
	private String promptContent = "说明：\n" +
			"1. 本表所称中国税收居民是指在中国境内有住所，或者无住所而在境内居住满一年的个人。在中国境内有住所是指因户籍、家庭、经济利益关系而在中国境内习惯性居住。在境内居住满一年，是指在一个纳税年度中在中国境内居住365日。临时离境的，不扣减日数。临时离境，是指在一个纳税年度中一次不超过30日或者多次累计不超过90日的离境。\n" +
			"2. 本表所称非居民是指中国税收居民以外的个人。其他国家（地区）税收居民身份认定规则及纳税人识别号相关信息请参见国家税务总局网站（http://www.chinatax.gov.cn/aeoi_index.html）。";
	
	/**
	 * 是否需要纸质打印
	 */
	private final String NEED_PAPER = "1";
	/**
	 * The code the isneedpaper radio stores for its right-hand choice; when the row holds this
	 * code, buttonClick requires a valid email address.
	 */
	private final String NOTNEED_PAPER = "2";
	/**
	 * 联系地址id号区分
	 */
	private final int contactAddressNameId = 0x11;
	/**
	 * 居住地址id号区分
	 */
	private final int liveAddressNameId = 0x22;
	/**
	 * 投保人客户id
	 */
	private Long hoderCustomerId;
	/**
	 * 被保人客户id
	 */
	private Long insuredCusteomerId;
	/**
	 * 保存 页面上显示的check条目数据
	 */
	private HashMap<Integer, OperationRelativeLayout> relMap = new HashMap<Integer, OperationRelativeLayout>();
	/**
	 * 保存 页面上显示的check条目 与 传入后台参数 数据的映射map
	 */
	private HashMap<Integer, String> valueMap = new HashMap<Integer, String>();
	/**
	 * 保存所有的条目页面显示 用于设置隐藏和显示
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	/**
	 * These three boxes take the parts of a home number split on "-": "a-b-c" fills all three in
	 * order, "a-b" fills etQuHao and etZhuHao, and a number with no dash fills only etZhuHao.
	 */
	private EditText etQuHao;
	private EditText etZhuHao;
	private EditText etFenHao;
	/**
	 * Server date parsed from the "6074" reply. The age check for the job row is skipped while it
	 * is null, and the certificate-validity check compares against it.
	 */
	private Date systemDate;
	/**
	 * Icon whose image setHolderInfo switches by the holder's gender code, "M" or "F".
	 */
	private ImageView img_holder;
	
	/**
	 * Request codes for the two address-picker launches. They are also reused as the arg1 tag on
	 * postcode messages, so the handler knows which postcode row to fill.
	 */
	private final int CONTACT_CODE = 0x45D;
	private final int HOME_CODE = 0x45E;
	
	/**
	 * Radio group for tax residency. buttonClick accepts only the only_china_tax button when the
	 * tax section is shown.
	 */
	private XRadioGroup taxResident;
	/**
	 * Extra valueMap key under which the certificate expiry date is kept while the workstime row
	 * holds "shortTime". It is stored apart from that row's own value.
	 */
	int certValdityId = 0x1118;
	/**
	 * Checkbox the user must tick to confirm the tax declaration before a save can be sent.
	 */
	private CheckBox notifierTip;
	/**
	 * Container for the tax section; isNeedTaxVisiable shows or hides it.
	 */
	private RelativeLayout rlTaxVis;

	/**
	 * Handles every network reply. The object type selects the branch: PcCustomerResponseVO for
	 * the "6074" load and the "7048" save, CustomerResponseVO for the "6102" identity match, and
	 * MapResponseVO for the NEED_TAX query.
	 */
	@Override
	public void onServerMessage(Message msg) {
		// Closes the progress dialog first, so it goes away for every reply, including ones that
		// are then ignored.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if(msg.obj instanceof PcCustomerResponseVO) {
				mPcCustomerResponseVO = (PcCustomerResponseVO) msg.obj;
				// A reply with an empty code is dropped without any message; only a non-empty code
				// other than "200" produces a toast.
				if (!isE(mPcCustomerResponseVO.getCode())) {
					if (!"200".equals(mPcCustomerResponseVO.getCode())) {
						ToastUtil.showShortToast(this, mPcCustomerResponseVO.getMessage());
					} else {
						// Keeps the server date as systemDate when it is present. Otherwise any
						// earlier value stays, which is null on first load.
						String date = mPcCustomerResponseVO.getSysdate();
						if (!TextUtils.isEmpty(date)) {
							systemDate = DateUtil.parse(date, "yyyy-MM-dd");
						}
						// The load reply: it stores the holder data and tax flag first, because
						// setHolderInfo reads both.
						if ("6074".equals(mPcCustomerResponseVO.getServerCode())) {
							mHoderVO = mPcCustomerResponseVO.getHolderVO();
							isNeedTaxType = mHoderVO.getIsNeedTaxType(); // 是否显示自然人税收
							setHolderInfo();
						} else if ("7048".equals(mPcCustomerResponseVO.getServerCode())) {// 保存成功
							// Records that the holder was saved; onResume reads this flag to
							// decide whether the social-medical row stays locked.
							SharedUtil.putString(this, "INSUREHOLDER", "Y");
							Intent intent = null;
							Bundle bundle = new Bundle();
							// When the holder and the insured person have the same customer id,
							// the insured-person screen is skipped. For example, ids 12 and 12
							// open the beneficiary screen, while 12 and 34 open the insured screen
							// with CUSID 12.
							if (insuredCusteomerId != null && hoderCustomerId != null && insuredCusteomerId.equals(hoderCustomerId)) {
								intent = new Intent(this, InsureBeneficiaryInfoActivity.class);
							} else {
								intent = new Intent(this, InsureInsuredInfoActivity.class);
								if (hoderCustomerId != null)
								bundle.putLong("CUSID", hoderCustomerId);
							}
							// The next screen receives the original handed-over object together
							// with the policy id from this save reply.
							bundle.putSerializable(PcCustomerResponseVO.class.getName(), mJumpPcCustomerResponseVO);
							bundle.putLong("POLICYID", mPcCustomerResponseVO.getPolicyId());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				}
			}
			else if(msg.obj instanceof CustomerResponseVO) {// 身份证信息 6102 投保人身份校验
				CustomerResponseVO responseVO = (CustomerResponseVO) msg.obj;
				// A non-empty message is treated as a failed match: the form is not filled and the
				// message is shown. In both branches the tax query is still sent.
				if (!isE(responseVO.getMessage())) {
					needTaxRequest(); // 判断该投保人是否需要个人税收
					CusAlertDialogUtil.longTextAlert(this, responseVO.getMessage());

				} else {
					setMsgHoldInfo(responseVO);
					needTaxRequest(); // 判断该投保人是否需要个人税收
				}
			}
			else if(msg.obj instanceof MapResponseVO){
				MapResponseVO mapResponseVO = (MapResponseVO)msg.obj;
				if (!"200".equals(mapResponseVO.getCode())) {
					ToastUtil.showShortToast(this, mapResponseVO.getMessage());
				} else {
					if(ServerCode.NEED_TAX.equals(mapResponseVO.getServerCode())) {
						
						// A missing needTax entry is logged and the method returns, so
						// isNeedTaxType and the section's visibility stay as they were.
						Object needTaxObj = mapResponseVO.get("needTax");
						if(needTaxObj == null) {
							LogUtil.debug(this, "needTax == null");
							return;
						}
						// Converts the Boolean into the "Y"/"N" flag that isNeedTaxVisiable and
						// buttonClick test.
						boolean needTax = (Boolean)needTaxObj;
						if(needTax){
							isNeedTaxType = "Y";
						}else {
							isNeedTaxType = "N";
						}
						
						isNeedTaxVisiable();
					}
				}
			}
		}
	}


	/**
	 * 根据身份证信息查询返回的客户信息回填空白条目
	 * @param responseVO
	 */
	private void setMsgHoldInfo(CustomerResponseVO responseVO) {
		// Each row is filled only when its valueMap entry is still empty, so values the user typed
		// or the load filled are kept. For the home phone, the test uses the loaded holder data
		// instead of valueMap.
		try {
			
			if (isE(valueMap.get(R.id.certnum))) {
				setViewAndMapData(R.id.certnum, responseVO.getCertiCode(),responseVO.getCertiCode());
			}
			
			if (isE(valueMap.get(R.id.certtype))) {
				String certType = responseVO.getCertiType();
				String certName = ComData.getDescByCodeNew("CERTTYPE", certType);
				setViewAndMapData(R.id.certtype, certName, certType);
				// With certificate type "1", the certificate number is copied into the resident-id
				// row so both rows hold the same number.
				if (!isE(certType) && certType.equals("1")) {
					String certNum = valueMap.get(R.id.certnum);
					setViewAndMapData(R.id.person_idcard, certNum, certNum);
				}
			}
			
			if (isE(valueMap.get(R.id.workstime))) {
				
				// mCertValdityInfo must be set before the workstime row, because setViewAndMapData
				// reads it when the code is "shortTime".
				mCertValdityInfo = responseVO.getCertiValdity();
				String certValdityType = ComData.getRadioSide(responseVO.getCertiValdityType(), "longTime", "shortTime");
				setViewAndMapData(R.id.workstime, certValdityType, responseVO.getCertiValdityType());
			}
			if (isE(valueMap.get(R.id.maritalstatus))) {
				String maritalStatus = ComData.getDescByCodeNew("MARRIAGE", responseVO.getMarriageId());
				setViewAndMapData(R.id.maritalstatus, maritalStatus, responseVO.getMarriageId());
			}
			
			if (isE(valueMap.get(R.id.societymedical))) {
				String societyMedical = ComData.getRadioSide(responseVO.getHasMedic(), "Y", "N");
				setViewAndMapData(R.id.societymedical, societyMedical, responseVO.getHasMedic());
				// The social-medical row is locked when the server supplied a value and left
				// editable when it did not.
				OperationRelativeLayout otRel = relMap.get(R.id.societymedical);
				if(!TextUtils.isEmpty(responseVO.getHasMedic())){
					otRel.setViewFoucsable(false);
				}else{
					otRel.setViewFoucsable(true);
				}
			}
			
			if (isE(valueMap.get(R.id.mobile))) {
				setViewAndMapData(R.id.mobile, responseVO.getMobileTel(), responseVO.getMobileTel());
			}
			
			// Home-phone parts are filled only when the loaded holder had no home phone. The check
			// looks at mHoderVO, not at what is in the three boxes.
			if(isE(mHoderVO.getContectTel())){//家庭电话为空时才回填
			String homePhone = responseVO.getContectTel();
					if (!isE(homePhone)) {
						// Splits on "-": "021-1234567-88" gives three parts, one per box. A number
						// with four or more parts fills no box.
						String[] homePhoneArray = homePhone.split("-");
						if (homePhoneArray.length == 1) {
							etZhuHao.setText(homePhoneArray[0]);
						} else if (homePhoneArray.length == 2) {
							etQuHao.setText(homePhoneArray[0]);
							etZhuHao.setText(homePhoneArray[1]);
						} else if (homePhoneArray.length == 3) {
							etQuHao.setText(homePhoneArray[0]);
							etZhuHao.setText(homePhoneArray[1]);
							etFenHao.setText(homePhoneArray[2]);
						}
					}
			
			}
			
			
			if (isE(valueMap.get(R.id.email))) {
				setViewAndMapData(R.id.email, responseVO.getEmail(),responseVO.getEmail());
			}
			if (isE(valueMap.get(R.id.job))) {
				String jobCode = responseVO.getJobCode();
				String jobName = responseVO.getJobName();
				// A job needs both a code and a name. If either is missing, the row shows the
				// placeholder with an empty code, which buttonClick then rejects.
				if(isE(jobCode) || isE(jobName)){
					setViewAndMapData(R.id.job, "请选择", "");
				}else{
					setViewAndMapData(R.id.job, jobName, jobCode);
					OperationRelativeLayout jobRel = relMap.get(R.id.job);
					if(jobRel!=null)
					jobRel.setViewFoucsable(false);
				}
			}
			if (isE(valueMap.get(R.id.workplace))) {
				setViewAndMapData(R.id.workplace, responseVO.getJobCompany(), responseVO.getJobCompany());
			}
			if (isE(valueMap.get(R.id.contactaddress))) {
				String contactAddressCode = responseVO.getContectAddressCode();
				String contactAddressDesc = responseVO.getContectAddressName();
				// Whether the address is filled depends on its name, not its code. A code with no
				// name leaves the placeholder and an empty code.
				if (!isE(contactAddressDesc)) {
					setViewAndMapData(R.id.contactaddress, contactAddressDesc, contactAddressCode);
				} else {
					setViewAndMapData(R.id.contactaddress, "请选择", "");
				}
			}
			if (isE(valueMap.get(R.id.contactaddressdetal))) {
				String deteilContactAddress = responseVO.getContectAddress();
				setViewAndMapData(R.id.contactaddressdetal, deteilContactAddress,deteilContactAddress);
			}
			if (isE(valueMap.get(R.id.contactpostcode))) {
				setViewAndMapData(R.id.contactpostcode, responseVO.getContectPostcode(),responseVO.getContectPostcode());
			}
			if (isE(valueMap.get(R.id.homeaddress))) {
				String liveAddressCode = responseVO.getLiveAddressCode();
				String liveAddressDesc = responseVO.getLiveAddressName();
				if (!isE(liveAddressDesc)) {
					setViewAndMapData(R.id.homeaddress, liveAddressDesc, liveAddressCode);
				} else {
					setViewAndMapData(R.id.homeaddress, "请选择", "");
				}
			}
			if (isE(valueMap.get(R.id.homeaddressdetal))) {
				String detailLiveAddress = responseVO.getLiveAddress();
				setViewAndMapData(R.id.homeaddressdetal, detailLiveAddress,detailLiveAddress);
			}
			if (isE(valueMap.get(R.id.homepostcode))) {
				setViewAndMapData(R.id.homepostcode, responseVO.getLivePostcode(),responseVO.getLivePostcode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug(this, "setviewdata=========error");
		}
	}

	/**
	 * 设置界面上数据
	 */
	private PalmCoveredCustomerVO mHoderVO;
	/**
	 * Unlike setMsgHoldInfo, this writes every row from mHoderVO without regard to what valueMap
	 * already holds, replacing any earlier values.
	 */
	private void setHolderInfo() {
		if (mHoderVO != null) {
			
			try {
				// Applies the tax flag first, so the tax section's visibility is set even if a
				// later field throws.
				isNeedTaxVisiable();//设置是否显示税收部分
				String relation = ComData.getDescByCodeNew("RELATION", mHoderVO.getRelationId());
				setViewAndMapData(R.id.relation, relation, mHoderVO.getRelationId());
				setViewAndMapData(R.id.name, mHoderVO.getRealName(), mHoderVO.getRealName());
				String gender = mHoderVO.getGender();
				String viewGender = ComData.getRadioSide(gender, "M", "F");
				if(!isE(gender))
				{
					if(gender.equals("M")){
						img_holder.setImageResource(R.drawable.insure_cusinfo_insured);
					}else if(gender.equals("F")){
						img_holder.setImageResource(R.drawable.insure_cusinfo_hoder);
					}
				}
				
				setViewAndMapData(R.id.gender, viewGender,mHoderVO.getGender());
				setViewAndMapData(R.id.birthday, mHoderVO.getBirthday(),mHoderVO.getBirthday());
				// The row always displays "中国". A code from the server is kept; with no code, the
				// default code "156" is stored.
				String countryCode = mHoderVO.getCountryCode();
				String countryName = "中国";
				if (!isE(countryCode)) {
				  setViewAndMapData(R.id.country, countryName,mHoderVO.getCountryCode());
				} else {
					setViewAndMapData(R.id.country, "中国", "156");
				}
				String personIdCard = mHoderVO.getResidentID();
				setViewAndMapData(R.id.person_idcard, personIdCard,personIdCard);
				setViewAndMapData(R.id.certnum, mHoderVO.getCertiCode(),mHoderVO.getCertiCode());
				String certType = mHoderVO.getCertiType();
				String certName = ComData.getDescByCodeNew("CERTTYPE", certType);
				setViewAndMapData(R.id.certtype, certName, certType);
				// With type "1", the certificate number overwrites the resident id that was set
				// just before, so both rows agree.
				if (!isE(certType) && certType.equals("1")) {
					String certNum = valueMap.get(R.id.certnum);
					setViewAndMapData(R.id.person_idcard, certNum, certNum);
				}
				// Set before the workstime row for the same reason as in setMsgHoldInfo:
				// setViewAndMapData reads it for a "shortTime" code.
				mCertValdityInfo = mHoderVO.getCertiValdity();
				String certValdityType = ComData.getRadioSide(mHoderVO.getCertiValdityType(), "longTime", "shortTime");
				setViewAndMapData(R.id.workstime, certValdityType, mHoderVO.getCertiValdityType());
				String maritalStatus = ComData.getDescByCodeNew("MARRIAGE", mHoderVO.getMarriageId());
				setViewAndMapData(R.id.maritalstatus, maritalStatus, mHoderVO.getMarriageId());
				
				String societyMedical = ComData.getRadioSide(mHoderVO.getHasMedic(), "Y", "N");
				setViewAndMapData(R.id.societymedical, societyMedical, mHoderVO.getHasMedic());
				OperationRelativeLayout otRel = relMap.get(R.id.societymedical);
				if(!TextUtils.isEmpty(mHoderVO.getHasMedic())){
					otRel.setViewFoucsable(false);
				}else{
					otRel.setViewFoucsable(true);
				}
				setViewAndMapData(R.id.mobile, mHoderVO.getMobileTel(),mHoderVO.getMobileTel());
				// Uses the same dash-split rule as setMsgHoldInfo, but here it always runs when
				// the loaded number is non-empty.
				String homePhone = mHoderVO.getContectTel();
					if (!isE(homePhone)) {
							String[] homePhoneArray = homePhone.split("-");
							if (homePhoneArray.length == 1) {
								etZhuHao.setText(homePhoneArray[0]);
							} else if (homePhoneArray.length == 2) {
								etQuHao.setText(homePhoneArray[0]);
								etZhuHao.setText(homePhoneArray[1]);
							} else if (homePhoneArray.length == 3) {
								etQuHao.setText(homePhoneArray[0]);
								etZhuHao.setText(homePhoneArray[1]);
								etFenHao.setText(homePhoneArray[2]);
							}
				}
					setViewAndMapData(R.id.email, mHoderVO.getEmail(),mHoderVO.getEmail());
				String jobCode = mHoderVO.getJobCode();
				String jobName = mHoderVO.getJobName();
				if(isE(jobCode) || isE(jobName)){
					setViewAndMapData(R.id.job, "请选择", "");
				}else{
					setViewAndMapData(R.id.job, jobName, jobCode);
					OperationRelativeLayout jobRel = relMap.get(R.id.job);
					if(jobRel!=null)
					jobRel.setViewFoucsable(false);
				}
					setViewAndMapData(R.id.workplace, mHoderVO.getJobCompany(),mHoderVO.getJobCompany());
				
				String contactAddressCode = mHoderVO.getContectAddressCode();
				String contactAddressDesc = mHoderVO.getContectAddressName();
				if (!isE(contactAddressDesc)) {
					setViewAndMapData(R.id.contactaddress, contactAddressDesc, contactAddressCode);
				} else {
					setViewAndMapData(R.id.contactaddress, "请选择", "");
				}
				String deteilContactAddress = mHoderVO.getContectAddress();
				setViewAndMapData(R.id.contactaddressdetal, deteilContactAddress,deteilContactAddress);
				
				setViewAndMapData(R.id.contactpostcode, mHoderVO.getContectPostcode(),mHoderVO.getContectPostcode());
				String liveAddressCode = mHoderVO.getLiveAddressCode();
				String liveAddressDesc = mHoderVO.getLiveAddressName();
				if (!isE(liveAddressDesc)) {
					setViewAndMapData(R.id.homeaddress, liveAddressDesc, liveAddressCode);
				} else {
					setViewAndMapData(R.id.homeaddress, "请选择", "");
				}
				String detailLiveAddress = mHoderVO.getLiveAddress();
				setViewAndMapData(R.id.homeaddressdetal, detailLiveAddress,detailLiveAddress);
				setViewAndMapData(R.id.homepostcode, mHoderVO.getLivePostcode(),mHoderVO.getLivePostcode());
				// The paper-policy row uses the codes "1" and "2" instead of Y/N. The mail-service
				// row below uses Y/N.
				String isNeedPaper = ComData.getRadioSide(mHoderVO.getIsNeedPaperPolicy(), "1", "2");
				setViewAndMapData(R.id.isneedpaper, isNeedPaper, mHoderVO.getIsNeedPaperPolicy());
				String mainService = ComData.getRadioSide(mHoderVO.getMailService(), "Y", "N");
				setViewAndMapData(R.id.mailserver, mainService, mHoderVO.getMailService());
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.debug(this, "setviewdata=========error");
			}
		}
	}


	/**
	 * Only the exact string "Y" shows the tax section; null or any other value hides it.
	 */
	private void isNeedTaxVisiable() {
		if("Y".equals(isNeedTaxType)){
			rlTaxVis.setVisibility(View.VISIBLE);
		}else{
			rlTaxVis.setVisibility(View.GONE);
		}
	}

	/**
	 * Certificate expiry date from the last load or identity match. setViewAndMapData copies it
	 * into valueMap under certValdityId when the validity code is "shortTime".
	 */
	private String mCertValdityInfo;

	/**
	 * The social-medical row is locked only when it already holds a value and the stored save flag
	 * is "Y"; otherwise it is editable. The flag is written after a successful "7048" save.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String canModify = SharedUtil.getString(this, "INSUREHOLDER");
		OperationRelativeLayout otRel = relMap.get(R.id.societymedical);
		if(!TextUtils.isEmpty(valueMap.get(R.id.societymedical)) && "Y".equals(canModify)){
			otRel.setViewFoucsable(false);
		}else{
			otRel.setViewFoucsable(true);
		}
	}

	/**
	 * @param id
	 *            R.id
	 * @param viewValue
	 *            View上的展示值
	 * @param mapValue
	 *            策略模式 Map<Integer,String> valueMap 的提交值
	 */
	private void setViewAndMapData(int id, String viewValue, String mapValue) {
		LogUtil.debug(this, "id===viewvalue内容为====mapValue==" + id + "----" + viewValue + "----" + mapValue);
		OperationRelativeLayout otRel = relMap.get(id);
		if (otRel != null) {
			// For the workstime row with "shortTime", the expiry date is shown on the right-hand
			// radio and kept under certValdityId. With no date, an empty string is stored, which
			// buttonClick later flags as an error.
			if (R.id.workstime == id && !isE(mapValue) && mapValue.equals("shortTime")) {
				if (!isE(mCertValdityInfo)) {
					otRel.setRadioButtonName("长期", mCertValdityInfo);
					valueMap.put(certValdityId, mCertValdityInfo);
				} else {
					valueMap.put(certValdityId, "");
				}
			}
			
			if (R.id.person_idcard == id) {
				LogUtil.debug(this, "person_idcard-viewValue--mapValue--" + id + "---" + viewValue + "-----" + mapValue);
			}
			
			if (R.id.certnum == id) {
				LogUtil.debug(this, "certnumId-viewValue--mapValue--" + id + "---" + viewValue + "-----" + mapValue);
			}
			
			if (R.id.certtype == id) {
				LogUtil.debug(this, "certtypeId-viewValue--mapValue--" + id + "---" + viewValue + "-----" + mapValue);
			}
			
			// The display text and the submitted code may differ, for example "身份证" shown and "1"
			// stored for the certificate type.
			otRel.setValue(viewValue);
			valueMap.put(id, mapValue);
			// Address names are kept under their own keys because the save sends both code and
			// name, and the Heilongjiang detail check tests the name.
			if (id == R.id.contactaddress) {
				valueMap.put(contactAddressNameId, viewValue);
			}
			
			if (id == R.id.homeaddress) {
				valueMap.put(liveAddressNameId, viewValue);
			}
		}
		
	}

	/**
	 * True for null as well as for "", so every emptiness check here treats a missing entry and an
	 * empty string alike.
	 */
	private boolean isE(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * The order is required: initFrom sets the ids that initData sends, and initView fills relMap
	 * before any reply can call setViewAndMapData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_hoderinfo_activity);
		initFrom();
		initView();
		initData();
	}

	/**
	 * Sends the "6074" load with the policy id and, when known, the holder's customer id;
	 * onServerMessage handles the reply.
	 */
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		PcCustomerRequestVO pcCusRequestVO = new PcCustomerRequestVO();
		pcCusRequestVO.setPolicyId(mPolicyId);
		PalmCoveredCustomerVO hoderVO = new PalmCoveredCustomerVO();
		if(hoderCustomerId != null){
			hoderVO.setCustomerId(hoderCustomerId);
		}
		pcCusRequestVO.setHolderVO(hoderVO);
		HttpClient.requestTextSetUser(this, requestHandler, "6074", pcCusRequestVO);
	}

	/**
	 * If the handed-over object lacks a holder or insured part, the exception is logged. Any id
	 * read before the failure keeps its value, and the rest stay null.
	 */
	private void initFrom() {
		mJumpPcCustomerResponseVO = (PcCustomerResponseVO) getIntent().getSerializableExtra(PcCustomerResponseVO.class.getName());
		if (mJumpPcCustomerResponseVO != null) {
			try {
				hoderCustomerId = mJumpPcCustomerResponseVO.getHolderVO().getCustomerId();
				insuredCusteomerId = mJumpPcCustomerResponseVO.getInsuredVO().getCustomerId();
				mPolicyId = mJumpPcCustomerResponseVO.getPolicyId();
			} catch (Exception e) {
				LogUtil.debug(this, "intent传递参错误");
			}
		}
	}

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("投保人信息");
		title.setBackBtnVisible();

		img_holder = (ImageView) findViewById(R.id.img_holder);
		rlTaxVis = (RelativeLayout) findViewById(R.id.rl_tax_resident);
		etQuHao = (EditText) findViewById(R.id.et_quhao);
		etZhuHao = (EditText) findViewById(R.id.et_zhuhao);
		etFenHao = (EditText) findViewById(R.id.et_fenhao);
		taxResident = (XRadioGroup) findViewById(R.id.all_tax_resident);
		TextView taxTitle = (TextView) findViewById(R.id.tax_resident);
		notifierTip = (CheckBox) findViewById(R.id.tax_notifier_tip);
		// Restricts the three home-phone boxes to digits.
		setEditTextListenter(etQuHao);
		setEditTextListenter(etZhuHao);
		setEditTextListenter(etFenHao);
		taxTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CusAlertDialogUtil.longTextAlert(InsureHoderInfoActivity.this, promptContent);
			}
		});
		
		// Every id here must exist in the layout and contain both a star view and a layout child,
		// because the loop uses them without null checks. Each id also gets a row only through one
		// of the set... helpers below.
		int[] ids = { R.id.relation, R.id.name, R.id.gender, R.id.birthday, 
				      R.id.country, R.id.certtype, R.id.certnum, R.id.workstime, R.id.person_idcard, 
				      R.id.maritalstatus, R.id.societymedical, R.id.mobile, R.id.email, 
				      R.id.job, R.id.workplace, R.id.contactaddress, R.id.contactaddressdetal, 
				      R.id.contactpostcode, R.id.homeaddress, R.id.homeaddressdetal, R.id.homepostcode, 
				      R.id.mailserver, R.id.isneedpaper,  };
		
		for (int i = 0; i < ids.length; i++) {
			final int id = ids[i];
			final View view = findViewById(id);
			// Keeps every row's outer view by id, separately from relMap, which holds only the
			// rows that were set up.
			viewMap.put(id, view);
			TextView star = (TextView) view.findViewById(R.id.star);
			final OperationRelativeLayout otRel = (OperationRelativeLayout) view.findViewById(R.id.layout);
			if (id == R.id.relation) {
				star.setVisibility(View.VISIBLE);
				List<SelectItemVO> list = ComData.getDropListNew("RELATION", null);
				setDropData(id, otRel, "是被保人的", list);
				// The relation, name, gender and birthday rows each pass false to setViewFoucsable
				// right after setup.
				otRel.setViewFoucsable(false);
			} else if (id == R.id.name) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "姓名");
				otRel.setViewFoucsable(false);
			} else if (id == R.id.gender) {
				star.setVisibility(View.VISIBLE);
				setRadioData(id, otRel, "性别", "男", "女");
				otRel.setViewFoucsable(false);
			} else if (id == R.id.birthday) {
				star.setVisibility(View.VISIBLE);
				setDateDrop(id, otRel, "出生日期");
				otRel.setViewFoucsable(false);
			} else if (id == R.id.country) {
 				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "国籍");
				// The country row starts with the fixed default before any server data arrives.
				setViewAndMapData(id, "中国", "156");
			} else if (id == R.id.certtype) {
				star.setVisibility(View.VISIBLE);
				List<SelectItemVO> list = ComData.getDropListNew("CERTTYPE3", null);
				setDropData(id, otRel, "证件类型", list);
			} else if (id == R.id.certnum) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "证件号码");
				// The certificate-number box cannot take focus until a certificate type has been
				// chosen; a tap with no type shows a toast.
				final EditText cardNum = (EditText) otRel.findViewById(R.id.value);
				cardNum.setFocusable(false);
				cardNum.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isE(valueMap.get(R.id.certtype))) {
							cardNum.setFocusable(false);
							ToastUtil.showShortToast(InsureHoderInfoActivity.this, "请先选择证件类型");
						} else {
							cardNum.setFocusable(true);
							cardNum.setCursorVisible(true);
							cardNum.setFocusableInTouchMode(true);
							cardNum.requestFocus();
						}
					}
				});
				
				// When the keyboard closes after the certificate number was edited and the number
				// is not empty, the tax query is sent. The listener is attached only while the box
				// has focus and removed when focus leaves.
				final SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.certnum));
				final SoftKeyboardStateListener softKeyboardStateListener 
				= new SoftKeyboardStateListener() {
					@Override
					public void onSoftKeyboardOpened(int keyboardHeightInPx) {
					}
					@Override
					public void onSoftKeyboardClosed() {
						if (!TextUtils.isEmpty(valueMap.get(R.id.certnum))) {
							needTaxRequest();
						}
					}
				};
				cardNum.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							softKeyboardStateHelper.addSoftKeyboardStateListener(softKeyboardStateListener);
						} else {
							softKeyboardStateHelper.removeSoftKeyboardStateListener(softKeyboardStateListener);
						}
					}
				});
			} else if (id == R.id.workstime) {
				star.setVisibility(View.VISIBLE);
				setRadioData(id, otRel, "证件有效期", "长期", "有效期至");
			} else if (id == R.id.person_idcard) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "居民身份证");
				final EditText cardNum = (EditText) otRel.findViewById(R.id.value);
				final SoftKeyboardStateHelper softKeyboardStateHelperId = new SoftKeyboardStateHelper(findViewById(R.id.person_idcard));
				final SoftKeyboardStateListener softKeyboardStateListenerId 
				= new SoftKeyboardStateListener() {
					@Override
					public void onSoftKeyboardOpened(int keyboardHeightInPx) {
					}
					@Override
					public void onSoftKeyboardClosed() {
						// Closing the keyboard on the resident-id box affects other rows only when
						// the type is already "1". The id is then copied into the certificate
						// number, the type is set again to "1", and the tax query is sent.
						if (!TextUtils.isEmpty(valueMap.get(R.id.person_idcard))) {
							String personCard = valueMap.get(R.id.person_idcard);
							if ("1".equals(valueMap.get(R.id.certtype))) {
								setViewAndMapData(R.id.certnum, personCard, personCard);
								setViewAndMapData(R.id.certtype, "身份证", "1");
								needTaxRequest();
							}
						}
					}
				};
				cardNum.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							softKeyboardStateHelperId.addSoftKeyboardStateListener(softKeyboardStateListenerId);
						} else {
							softKeyboardStateHelperId.removeSoftKeyboardStateListener(softKeyboardStateListenerId);
						}
					}
				});
				
			} else if (id == R.id.maritalstatus) {
				star.setVisibility(View.VISIBLE);
				// MARRIAGE is the only drop list built with the activity passed to
				// ComData.getDropListNew; the others pass null.
				List<SelectItemVO> list = ComData.getDropListNew("MARRIAGE", this);
				setDropData(id, otRel, "婚姻状态", list);
			} else if (id == R.id.societymedical) {
				star.setVisibility(View.VISIBLE);
				setRadioData(id, otRel, "是否有社会医疗", "有", "无");
			} else if (id == R.id.mobile) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "移动电话");
			} else if (id == R.id.email) {
				setEditTextData(id, otRel, "电子邮箱");
			} else if (id == R.id.job) {
				star.setVisibility(View.VISIBLE);
				// The job and address rows show the placeholder until a choice comes back from
				// their picker screens.
				setTextViewData(id, otRel, "职业");
				otRel.setValue("请选择");
			} else if (id == R.id.workplace) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "现工作单位/现就读学校");
			} else if (id == R.id.contactaddress) {
				star.setVisibility(View.VISIBLE);
				setTextViewData(id, otRel, "联系地址");
				otRel.setValue("请选择");
			} else if (id == R.id.contactaddressdetal) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "联系详细地址");
			} else if (id == R.id.contactpostcode) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "联系地址邮政编码");
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (id == R.id.homeaddress) {
				star.setVisibility(View.VISIBLE);
				setTextViewData(id, otRel, "居住地址");
				otRel.setValue("请选择");
			} else if (id == R.id.homeaddressdetal) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "居住详细地址");
			} else if (id == R.id.homepostcode) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel, "居住地址邮政编码");
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (id == R.id.isneedpaper) {
				star.setVisibility(View.VISIBLE);
				setRadioData(id, otRel, "是否需要纸质保单", "是", "否");
			} else if (id == R.id.mailserver) {
				// The mail-service row has its divider line's margins set to zero.
				LayoutParams params = (LayoutParams) view.findViewById(R.id.line).getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				star.setVisibility(View.VISIBLE);
				setRadioData(id, otRel, "函件服务", "电子", "纸质");
			}
		}
		// The scan icon is handled by this activity's onClick.
		ImageView imgScan = (ImageView) findViewById(R.id.img_holderscan);
		imgScan.setOnClickListener(this);
		Button bt_singlebutton = (Button) findViewById(R.id.bt_singlebutton);
		bt_singlebutton.setText("保存/下一步");
	}

	/**
	 * 家庭电话输入框只允许输入数字
	 * 
	 * @param etView
	 */
	private void setEditTextListenter(EditText etView) {
		// Accepts only the ten digits, while the phone input type brings up a phone keypad.
		etView.setKeyListener(new NumberKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				char[] chars = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
				return chars;
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_PHONE;
			}
		});
		// Any touch on a home-phone box resets all three boxes to the normal color. It returns
		// false so the touch is still handled as usual.
		etView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PalmInsureUtil.setEditTextColor(etFenHao, 0xff666666);
				PalmInsureUtil.setEditTextColor(etZhuHao, 0xff666666);
				PalmInsureUtil.setEditTextColor(etQuHao, 0xff666666);
				return false;
			}
		});
	}
	/**
	 * 日期选择
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 */
	private void setDateDrop(final int id, final OperationRelativeLayout otRel, String keyValue) {
		// Date row: a tap opens a date dialog, and a chosen date is formatted by
		// ComData.getFullDataDate and stored as both the display text and the code.
		if (otRel != null) {
			otRel.setTag("DATEVIEW");
			otRel.setKeyValue(keyValue);
			final TextView tvDate = (TextView) otRel.findViewById(R.id.value);
			otRel.setViewFoucsable(false);
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				public void doSomething() {
					DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(InsureHoderInfoActivity.this,
							tvDate, R.style.CustomDialog, new DateDialogSelecterLinstener() {
								@Override
								public void onSelecter(int year, int month, int day) {
									String stringBir = ComData.getFullDataDate(year, month, day);
									otRel.setValue(stringBir);
									valueMap.put(id, stringBir);
									otRel.setViewShowColor(0xff666666);
								}
								@Override
								public void onSelecterStr(String yearMonthDay) {
								}
							});
					// The dialog is created on each tap, so this check is made against the new
					// instance before showing it.
					if (!birthdayDialog.isShowing()) {
						birthdayDialog.show();
					}
				}
			});
			relMap.put(id, otRel);
		}
	}
	/**
	 * TextView
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 */
	private void setTextViewData(final int id, final OperationRelativeLayout otRel, String keyValue) {
		// Picker rows start in the error color and stay that way until a choice is made, so
		// unfilled ones stand out.
		if (otRel != null) {
			otRel.setTag("TEXTVIEW");
			otRel.setKeyValue(keyValue);
			otRel.setViewShowColor(0xFFFE0000);
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				public void doSomething() {
					// The job picker is opened with startActivity; its result comes back through
					// onNewIntent with the SELECTJOB_CLASSNAME tag. The address pickers return
					// through onActivityResult.
					if (id == R.id.job) {
						Intent intent = new Intent(InsureHoderInfoActivity.this, ClassifyJobActivity.class);
						intent.putExtra("job", "job");
						intent.putExtra("jump_from", SELECTJOB_CLASSNAME);
						intent.putExtra("SerializableHashMap", InsureHoderInfoActivity.class);
						startActivity(intent);
					} else if (id == R.id.contactaddress) {
						Intent intent = new Intent(InsureHoderInfoActivity.this, ThreeLevelAddressActivity.class);
						startActivityForResult(intent, CONTACT_CODE);
					} else if (id == R.id.homeaddress) {
						Intent intent = new Intent(InsureHoderInfoActivity.this, ThreeLevelAddressActivity.class);
						startActivityForResult(intent, HOME_CODE);
					}
				}
			});
			relMap.put(id, otRel);
		}
	}
	/**
	 * 下拉列表设置
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 */
	private void setDropData(final int id, final OperationRelativeLayout otRel, String keyValue, final List<SelectItemVO> list) {
		// Drop-down row: choosing an item stores its key as the code and its text as the display
		// value.
		if (otRel != null) {
			otRel.setTag("DROPVIEW");
			otRel.setKeyValue(keyValue);
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				public void doSomething() {
					InsureDropDialog dialog 
					= new InsureDropDialog(InsureHoderInfoActivity.this, R.style.CustomDialog, list, 
							new InsureDropSelecterKeyValueLinstener() {
						@Override
						public void onSelecterKeyValue(String key, String valueStr) {
							LogUtil.debug(InsureHoderInfoActivity.this, "key+value--" + key + "---" + valueStr);
							valueMap.put(id, key);
							otRel.setValue(valueStr);
							otRel.setViewShowColor(0xff666666);
							// Choosing type "1" syncs the two id rows. If a resident id exists, it
							// becomes the certificate number and the tax query is sent; otherwise
							// the certificate number is copied into the resident id. Any other
							// type clears the resident-id row.
							if (id == R.id.certtype) {
								if (!isE(key) && key.equals("1")) {
									String personCard = valueMap.get(R.id.person_idcard);
									if (!isE(personCard)) {
										setViewAndMapData(R.id.certnum, personCard, personCard);
										needTaxRequest();
									}else {
										String certNum = valueMap.get(R.id.certnum);
										setViewAndMapData(R.id.person_idcard, certNum, certNum);
									}
								} else {
									setViewAndMapData(R.id.person_idcard, null, null);
								}
							}
						}
					});
					dialog.show();
				}
			});
			relMap.put(id, otRel);
		}
	}
	/**
	 * EditText 设置
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 */
	private void setEditTextData(final int id, final OperationRelativeLayout otRel, String keyValue) {
		// Text rows: postcodes and mobile get a numeric input type, the country row is locked with
		// an explanatory toast, and every row copies its text into valueMap through the row
		// listener.
		if (otRel != null) {
			otRel.setTag("EDITTEXT");
			otRel.setKeyValue(keyValue);
			if (id == R.id.contactpostcode || id == R.id.homepostcode || id == R.id.mobile || id == R.id.hometel) {
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			}
			
			if (id == R.id.country) {
				EditText et = (EditText) otRel.findViewById(R.id.value);
				et.setFocusable(false);
				otRel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.showLongToast(InsureHoderInfoActivity.this, "易投保只支持国籍为中国，如果要录入其他国籍，请登陆行销系统录入");
					}
				});
			}
			
			// When focus leaves the contact-detail box, its text is copied into the home-detail
			// row, but only if that row is still empty.
			if (id == R.id.contactaddressdetal) {
				EditText contactEdit = (EditText) otRel.findViewById(R.id.value);
				contactEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							String contactAddRessDetalStr = valueMap.get(R.id.contactaddressdetal);
							String homeAddRessDetailStr = valueMap.get(R.id.homeaddressdetal);
							if (!isE(contactAddRessDetalStr) && isE(homeAddRessDetailStr)) {
								setViewAndMapData(R.id.homeaddressdetal, contactAddRessDetalStr, contactAddRessDetalStr);
							}
						}
					}
				});
			}
			
			// The row listener is the only path that moves typed text into valueMap, so validation
			// sees a typed value only after this listener has run.
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				public void doSomething() {
					otRel.setViewShowColor(0xff666666);
					String viewValue = otRel.getValue();
					valueMap.put(id, viewValue);
					// With type "1", editing the certificate number mirrors it into the
					// resident-id row.
					if (id == R.id.certnum) {
						String certType = valueMap.get(R.id.certtype);
						if (!isE(certType) && certType.equals("1")) {
							setViewAndMapData(R.id.person_idcard, viewValue, viewValue);
							LogUtil.debug(InsureHoderInfoActivity.this, "证件号码编辑certNum-----" + viewValue);
						}
					}
				}
			});
			relMap.put(id, otRel);
		}
	}
	/**
	 * Radio设置
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 */
	private void setRadioData(final int id, final OperationRelativeLayout otRel, String keyValue, final String left, final String right) {
		// Radio rows: the displayed choice is turned into the row's code by ComData.getRadioCode
		// with the code pair given for that row.
		if (otRel != null) {
			otRel.setTag("RADIOBUTTON");
			otRel.setKeyValue(keyValue);
			otRel.setRadioButtonName(left, right);
			// On the validity row, the right-hand radio also opens a date dialog for the expiry
			// date.
			if (id == R.id.workstime) {
				RadioButton btRight = (RadioButton) otRel.findViewById(R.id.right);
				btRight.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DateDialogHaveButton dateWegit = new DateDialogHaveButton(InsureHoderInfoActivity.this,
								R.style.CustomDialog, new DateDialogSelecterLinstener() {
									@Override
									public void onSelecter(int year, int month, int day) {
										String stringBir = ComData.getFullDataDate(year, month, day);
										if (!isE(stringBir)) {
											Date selectDate = DateUtil.parse(stringBir,DateUtil.DATE_DEFAULT_FORMAT);
											Date nowFmartDate = ComData.getFmortNowDate();
											// Only a date on or after today's date is accepted.
											// For an earlier date the dialog result is dropped
											// with no message, and the row keeps its previous
											// code.
											if (selectDate != null && !selectDate.before(nowFmartDate)) {
												otRel.setRadioButtonName(left, stringBir);
												valueMap.put(certValdityId, stringBir);
												valueMap.put(id, "shortTime");
												otRel.setViewShowColor(0xff666666);
											}
										}
									}
									@Override
									public void onSelecterStr(String yearMonthDay) {
									}
								});
						if (!dateWegit.isShowing()) {
							dateWegit.show();
						}
					}
				});
			}
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				public void doSomething() {
					String value = otRel.getValue();
					// Code pairs by row: gender "M"/"F", validity "longTime"/"shortTime", paper
					// policy "1"/"2", and Y/N for every other radio row.
					if (id == R.id.gender) {
						valueMap.put(id, ComData.getRadioCode(value, "M", "F"));
					} else if (id == R.id.workstime) {
						valueMap.put(id, ComData.getRadioCode(value, "longTime","shortTime"));
						// For the "L" value, the right radio's label is reset and any stored
						// expiry date is removed, so an old date cannot be submitted with a
						// long-term validity.
						if (value.equals("L")) {
							otRel.setRadioButtonName(left, right);
							if (valueMap.containsKey(certValdityId)) {
								valueMap.remove(certValdityId);
							}
						}
					} else if (id == R.id.isneedpaper) {
						valueMap.put(id, ComData.getRadioCode(value, "1", "2"));
					} else {
						valueMap.put(id, ComData.getRadioCode(value, "Y", "N"));
					}

					// Paper-policy and mail-service changes update whether the email row is marked
					// as required.
					if (id == R.id.mailserver || id == R.id.isneedpaper) {
						setEmailLayout(id, value);
					}
					otRel.setViewShowColor(0xff666666);
				}
			});
			relMap.put(id, otRel);
		}
	}
	/**
	 * 设置邮箱栏展示显示
	 * 
	 * @param id
	 * @param value
	 */
	private void setEmailLayout(int id, String value) {
		// Email is marked as required when mail service is "Y" or paper policy is "2"; the
		// decision reads valueMap only.
		String mailServerValue = valueMap.get(R.id.mailserver);
		String isNeedPaperValue = valueMap.get(R.id.isneedpaper);
		LogUtil.debug(this, "mailServerValue======isNeedPaperValue=====" + mailServerValue + "=====" + isNeedPaperValue);
		if ("Y".equals(mailServerValue) || "2".equals(isNeedPaperValue)) {
			setEmailStarVisiable(true);
		} else {
			setEmailStarVisiable(false);
		}
	}

	/**
	 * When email is not required, the star is hidden and the hint is greyed; showing the star
	 * again leaves the hint color as it is.
	 */
	private void setEmailStarVisiable(boolean visiable) {
		OperationRelativeLayout emailRel = relMap.get(R.id.email);
		if (emailRel != null) {
			TextView tvStar = (TextView) emailRel.findViewById(R.id.star);
			if (!visiable) {
				tvStar.setVisibility(View.GONE);
				emailRel.setEditHintColor(Color.LTGRAY);
			} else {
				tvStar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Messages gathered during one buttonClick for a combined alert; it is cleared after a failed
	 * attempt.
	 */
	private List<String> alertText = new ArrayList<String>();
	/**
	 * 下一步点击
	 * @param view
	 */
	public void buttonClick(View view) {
		LogUtil.debug(this, "保存--------------");
		boolean checkResult = true;
		PcCustomerRequestVO pcCustomerRequestVO = new PcCustomerRequestVO();
		pcCustomerRequestVO.setPolicyId(mPolicyId);
		PalmCoveredCustomerVO hoderVO = new PalmCoveredCustomerVO();
		if(hoderCustomerId != null){
			hoderVO.setCustomerId(hoderCustomerId);
		}
		// The home-phone boxes are checked and their result is written into hoderVO before the row
		// loop.
		checkResult = PalmInsureUtil.checkHomePhone(checkResult, hoderVO, etQuHao, etZhuHao, etFenHao);/*/家庭电话校验*/
		if (relMap != null) {
			// HashMap iteration order is not fixed, so the order in which toasts from different
			// rows appear can vary.
			for (Map.Entry<Integer, OperationRelativeLayout> entry : relMap.entrySet()) {
				OperationRelativeLayout rel = entry.getValue();
				Integer id = entry.getKey();
				String value = valueMap.get(id);
				
				if (rel != null) {
					if (id == R.id.relation) {// 是被保人的关系
						if (isE(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setRelationId(value);
					} else if (id == R.id.name) {// 投保人姓名
						String name = value;
						int checkName = AppDataCheck.checkNameStytleAndLength(name);
						// The name fails when AppDataCheck reports it empty or of the wrong
						// length, or when it is over 30 characters after trimming. Only a passing
						// name is stored, trimmed.
						if (AppDataCheck.NAME_EMPTY_ERROR == checkName || AppDataCheck.NAME_LENGTH_ERROR == checkName || value.trim().length() > 30) {
							checkResult = setError(rel);
						} else {
							hoderVO.setRealName(value.trim());
						}
					} else if (id == R.id.gender) {// 性别
						if (isE(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setGender(value);
					} else if (id == R.id.birthday) {
						if (isE(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setBirthday(value);
					} else if (id == R.id.country) {
						if (isE(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setCountryCode(value);
					} else if (id == R.id.certtype) {
						if (isE(value)) {
							checkResult = setError(rel);
						} else if (!value.equals("1")) {
							checkResult = setError(rel);
							ToastUtil.showShortToast(this, "投保人证件类型必须是身份证");
						}
						hoderVO.setCertiType(value);
					} else if (id == R.id.certnum) {
						String certType = valueMap.get(R.id.certtype);
						if (TextUtils.isEmpty(value)) {
							checkResult = setError(rel);
						}
						
						// With type "1", the number must agree with the entered birthday and
						// gender according to checkId.
						if (!TextUtils.isEmpty(certType) && certType.equals("1")) {
							boolean isRightCardInfoMatch = checkId(value);
							if(!isRightCardInfoMatch && rel != null){
								checkResult = setError(rel);
								ComData.setAlertText(alertText, "您录入的证件号码与当前生日性别信息不相符;");
							}
						}
						
						// The number is normalised by CheckIdCardUtils.xToXIdCard before it is
						// stored.
						value = CheckIdCardUtils.xToXIdCard(value);
						hoderVO.setCertiCode(value);
					} else if (id == R.id.workstime) {
						if (isE(value)) {
							checkResult = setError(rel);
						} else if (value.equals("shortTime")) {
							String worksTimeInfo = valueMap.get(certValdityId);
							if (isE(worksTimeInfo)) {
								checkResult = setError(rel);
							} else {
								Date validityDate = DateUtil.parse(worksTimeInfo, "yyyy-MM-dd");
								if (!PalmInsureUtil.checkValidity(systemDate, validityDate, 7)) {
									checkResult = setError(rel);
									ComData.setAlertText(alertText, "您的证件快要到期，请您更换新的证件;");
								}
							}
							hoderVO.setCertiValdity(worksTimeInfo);
						}
						hoderVO.setCertiValdityType(value);
					} else if (id == R.id.person_idcard) {
						if (isE(value)) {
							checkResult = setError(rel);
						} else {
							boolean isRightCardInfoMatch = checkId(value);
							if(!isRightCardInfoMatch && rel != null){
								checkResult = setError(rel);
								ComData.setAlertText(alertText, "您录入的证件号码与当前生日性别信息不相符;");
							}
						}
						value = CheckIdCardUtils.xToXIdCard(value);
						hoderVO.setResidentID(value);
					} else if (id == R.id.maritalstatus) {// 婚姻状态
						if (isE(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setMarriageId(value);
					} else if (id == R.id.societymedical) {// 是否有社会医疗
						if (isE(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setHasMedic(value);
					} else if (id == R.id.mobile) {// 移动电话
						// The mobile number is required and must pass
						// AppDataCheck.isPhoneNumberValid.
						String mobileNum = valueMap.get(R.id.mobile);
						if (!TextUtils.isEmpty(mobileNum)) {
							if (!AppDataCheck.isPhoneNumberValid(value)) {
								ToastUtil.showShortToast(this, "您录入的手机号码不正确，请重新录入");
								checkResult = setError(rel);
							}
						} else {
							checkResult = setError(rel);
						}
						hoderVO.setMobileTel(value);
					} else if (id == R.id.email) {// 邮件
						// Email is optional here; the paper-policy and mail-service branches below
						// make it required.
						if (!TextUtils.isEmpty(value)) {
							if (!ValidateUtil.isEmail(value)) {
								ToastUtil.showShortToast(this, "您录入的邮箱格式不正确,请重新录入");
								checkResult = setError(rel);
							}
						}
						hoderVO.setEmail(value);
					} else if (id == R.id.job) {// 职业
						if (isE(value)) {
							checkResult = setError(rel);
						}
						// The age check runs only when the birthday, the job code and systemDate
						// are all present. The age runs from the birthday to systemDate, and
						// AppDataCheck.checkAgeMateJobCode returns 2 or 1 for the two disallowed
						// age and job pairs.
						String hoderBirthday = valueMap.get(R.id.birthday);
							if (!isE(hoderBirthday) && !isE(value) && systemDate != null) {
								int age = DateUtil.getAge(DateUtil.parse(hoderBirthday, DateUtil.DATE_DEFAULT_FORMAT),systemDate);
								int choice = AppDataCheck.checkAgeMateJobCode(age, value);
								if (choice == 2) {
									ComData.setAlertText(alertText, "7岁及7岁以上职业不可选择学龄前儿童！");
									checkResult = setError(rel);
								} else if (choice == 1) {
									ComData.setAlertText(alertText, "18岁及18岁以上职业不可选择学生(军警校除外)(17周岁以下)！");
									checkResult = setError(rel);
								}
						}
						hoderVO.setJobCode(value);
					} else if (id == R.id.workplace) {// 现工作单位/现就读学校
						if (isE(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setJobCompany(value);
					} else if (id == R.id.contactaddress) {// 联系地址
						// The placeholder text is rejected as well as an empty code.
						if (isE(value) || value.equals("请选择")) {
							checkResult = setError(rel);
						}
						hoderVO.setContectAddressCode(value);
						hoderVO.setContectAddressName(valueMap.get(contactAddressNameId));
					} else if (id == R.id.contactaddressdetal) {// 联系详细地址
						// 黑龙江地址校验
						if(valueMap.get(contactAddressNameId) != null && valueMap.get(contactAddressNameId).startsWith("黑龙江")){
							LogUtil.debug(InsureHoderInfoActivity.this, valueMap.get(contactAddressNameId)+value.trim()+"-----------");
							if(!addressVerify(valueMap.get(contactAddressNameId)+value.trim())){
								ToastUtil.showLongToast(this, "联系详细地址格式不正确，请重新输入");
								checkResult = setError(rel);
							}
						}
						// The detail must be at least 6 characters after trimming; "12号楼" has 4
						// and fails.
						if (isE(value) || value.trim().length() < 6) {
							checkResult = setError(rel);
						} else {
							hoderVO.setContectAddress(value.trim());
						}
					} else if (id == R.id.contactpostcode) {
						// postCodeCheck returns true for an invalid code, so the two tests
						// together reject an empty code or one whose trimmed length is not 6.
						if (isE(value) || postCodeCheck(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setContectPostcode(value);
					} else if (id == R.id.homeaddress) {// 居住地址
						if (isE(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setLiveAddressCode(value);
						hoderVO.setLiveAddressName(valueMap.get(liveAddressNameId));
					} else if (id == R.id.homeaddressdetal) {// 居住详细地址
						// 黑龙江地址校验
						if(valueMap.get(liveAddressNameId) != null && valueMap.get(liveAddressNameId).startsWith("黑龙江")){
							LogUtil.debug(InsureHoderInfoActivity.this, valueMap.get(liveAddressNameId)+value.trim()+"-----------");
							if(!addressVerify(valueMap.get(liveAddressNameId)+value.trim())){
								ToastUtil.showLongToast(this, "居住详细地址格式不正确，请重新输入");
								checkResult = setError(rel);
							}
						}
						if (isE(value) || value.trim().length() < 6) {
							checkResult = setError(rel);
						} else {
							hoderVO.setLiveAddress(value.trim());
						}
					} else if (id == R.id.homepostcode) {
						if (isE(value) || postCodeCheck(value)) {
							checkResult = setError(rel);
						}
						hoderVO.setLivePostcode(value);
					} else if (id == R.id.isneedpaper) {// 是否需要纸质保单
						if (isE(value)) {
							checkResult = setError(rel);
						} else if (value.equals(NOTNEED_PAPER)) {
							String email = valueMap.get(R.id.email);
							if (!isE(email)) {
								if (!ValidateUtil.isEmail(email)) {
									ToastUtil.showShortToastCenter(InsureHoderInfoActivity.this, "请正确录入投保人的电子邮箱");
									relMap.get(R.id.email).setViewShowColor(0xFFFE0000);
									checkResult = false;
								}
							} else {
								ToastUtil.showShortToastCenter(InsureHoderInfoActivity.this, "请录入投保人的电子邮箱");
								relMap.get(R.id.email).setViewShowColor(0xFFFE0000);
								checkResult = false;
							}
						}
						hoderVO.setIsNeedPaperPolicy(value);
					} else if (id == R.id.mailserver) {// 函件服务
						if (isE(value)) {
							checkResult = setError(rel);
						} else if (value.equals("Y")) {
							String email = valueMap.get(R.id.email);
							if (!isE(email)) {
								if (!ValidateUtil.isEmail(email)) {
									ToastUtil.showShortToastCenter(InsureHoderInfoActivity.this, "请正确录入投保人的电子邮箱");
									relMap.get(R.id.email).setViewShowColor(0xFFFE0000);
									checkResult = false;
								}
							} else {
								ToastUtil.showShortToastCenter(InsureHoderInfoActivity.this, "请录入投保人的电子邮箱");
								relMap.get(R.id.email).setViewShowColor(0xFFFE0000);
								checkResult = false;
							}
						}
						hoderVO.setMailService(value);
					}
				}
			}
		}
		// Checked again after the loop: a "shortTime" validity with no stored date always blocks
		// the save, whatever order the loop ran in.
		String worksTimeInfo = valueMap.get(certValdityId);
		String detailWorksTime = valueMap.get(R.id.workstime);
		
		if (!isE(detailWorksTime) && detailWorksTime.equals("shortTime") && isE(worksTimeInfo)) {
			OperationRelativeLayout worksRel = relMap.get(R.id.workstime);
			worksRel.setViewShowColor(0XFFFE0000);
			checkResult = false;
		}
		if (checkResult) {
			// With the tax section shown, a save also needs the confirmation box ticked and the
			// only_china_tax radio chosen; otherwise an alert is shown and nothing is sent.
			if ("Y".equals(isNeedTaxType)) {
				if(!notifierTip.isChecked()){
					CusAlertDialogUtil.longTextAlert(InsureHoderInfoActivity.this,"请先确认客户已同意个人税收声明内容");
					return;
				}
				int checkedRadioButtonId = taxResident.getCheckedRadioButtonId();
				if (R.id.only_china_tax != checkedRadioButtonId) {
					CusAlertDialogUtil.longTextAlert(InsureHoderInfoActivity.this,
							"非仅为中国税收居民时，请提供税收身份声明文件并转其他渠道投保");
					return;
				}else{
					hoderVO.setTaxType("1");	
				}
			}
			pcCustomerRequestVO.setHolderVO(hoderVO);
			ProgressDialogUtil.showStyle1Progerss(this, null);
			// The "7048" reply is handled in onServerMessage, which opens the next screen on
			// success.
			HttpClient.requestTextSetUser(this, requestHandler, "7048", pcCustomerRequestVO);
		} else {
			// Collected messages take priority over the generic red-marking toast. The list is
			// then cleared so the next attempt starts empty.
			String text = ComData.alertTextStr(alertText);
			if(!TextUtils.isEmpty(text)){
				CusAlertDialogUtil.longTextAlert(this, text);
			}else{
				ToastUtil.showShortToast(InsureHoderInfoActivity.this, "请您正确录入红色字体标记的内容");
			}
			alertText.clear();
		}
	}
	
	/**
	 * 黑龙江地址校验
	 * @param address
	 * @return
	 */
	private boolean addressVerify(String address) {
		// The pattern is compiled on every call, and Matcher.matches requires the whole address
		// string to match it, not just a part.
		String regexp="/^((北京|天津|上海|重庆)市.+(县|市|区).+[路街]{1}.+)$|^((北京|天津|上海|重庆)市.+局.+)$|^((北京|天津|上海|重庆)市.+(县|市|区).+(镇|乡).+村.+)$|^([^省]{1,}省[^市]{1,}(市|地区).+(县|市|区).+(路|街).+)$|^([^省]{1,}省[^市]{1,}市.+(路|街|局).+)$|^([^省]{1,}省[^市]{1,}(市|地区).+(县|市|区).+(镇|乡).+村.+)$|^([^省]{1,}省[^市]{1,}市.+(镇|乡).+村.+)$/; ";
		Pattern p = Pattern.compile(regexp);
		Matcher matcher = p.matcher(address);
		return matcher.matches();
	}
	/**
	 * 邮政编码校验
	 * 
	 * @param postCode
	 * @return
	 */
	private boolean postCodeCheck(String postCode) {
		// Returns true when the code is invalid. "518000" gives false, and " 5180 " trims to 4
		// characters and gives true. The caller must pass a non-null string; buttonClick checks
		// for empty first.
		return postCode.trim().length() != 6;
	}

	/**
	 * Always returns false so callers can write checkResult = setError(rel) to both mark the row
	 * and fail the check.
	 */
	private boolean setError(OperationRelativeLayout rel) {
		rel.setViewShowColor(0XFFFE0000);
		return false;
	}

	/**
	 * Dashes are removed from the birthday before the match, so "1990-01-02" is passed as
	 * "19900102" together with the gender code.
	 */
	private boolean checkId(String value) {
		String birthday = valueMap.get(R.id.birthday);
		String gender = valueMap.get(R.id.gender);
		if (!isE(birthday)) {
			birthday = birthday.replace("-", "");
		}
		boolean isRightCardInfoMatch = AppDataCheck.isCardGenderBirthdayMatch(value, gender, birthday);
		return isRightCardInfoMatch;
	}
	
	private int countAge(String birthday) {
			int age = DateUtil.getAge(DateUtil.parse(birthday, "yyyy-MM-dd"),
					null);
		return age;
	}

	/**
	 * Clears the shared maps when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		relMap.clear();
		valueMap.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_holderscan:
			// 扫描身份证
			LogUtil.debug(this, "扫描新客户--------------");
			// Asks RectCard for card type 2; the result comes back in onActivityResult under
			// request and result code 1205.
			int rectCardType = 2;// 证件类型
			Intent intent = RectCard.initRectCardIntent(InsureHoderInfoActivity.this, rectCardType);
			startActivityForResult(intent, 1205);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 101 comes from the address picker. Choosing a contact address also fills the
		// home address when that is still empty, then starts a postcode lookup for the chosen
		// area.
		if (resultCode == 101) {
			String areaName = data.getStringExtra("AREA_NAME");
			String areaID = data.getStringExtra("AREA_ID");
			LogUtil.debug(this, "地址结果==========" + areaName + areaID);
			if (requestCode == CONTACT_CODE) {
				setViewAndMapData(R.id.contactaddress, areaName, areaID);
				String homeAddressStr = valueMap.get(R.id.homeaddress);
				if (isE(homeAddressStr)) {
					setViewAndMapData(R.id.homeaddress, areaName, areaID);
				}
				getPostData(areaID, CONTACT_CODE);
			} else if (requestCode == HOME_CODE) {
				setViewAndMapData(R.id.homeaddress, areaName, areaID);
				getPostData(areaID, HOME_CODE);
			}
		} else if (requestCode == 1205 && resultCode == 1205) {
			Map<String, String> resultMap = RectCard.returnFormartResult(data);
			if (resultMap != null && resultMap.containsKey("公民身份号码")) {
				String certNum = resultMap.get("公民身份号码");
				String certName = resultMap.get("姓名");
				String name = valueMap.get(R.id.name);
				if (!isE(name) && !isE(certName) && name.equals(certName)) {
					setViewAndMapData(R.id.certtype, "身份证", "1");
					setViewAndMapData(R.id.certnum, certNum, certNum);
					setViewAndMapData(R.id.person_idcard, certNum, certNum);
				} else {
					ToastUtil.showShortToast(this, "请使用您本人的证件");
				}
			}
		}
	}
	
	/**
	 * Sent to the job picker as jump_from and compared with JUMP_FROM when the result comes back
	 * through onNewIntent.
	 */
	private static final String SELECTJOB_CLASSNAME = "SELECTJOB_CLASSNAME";

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			LogUtil.error(this, "onNewIntent==========null");
			return;
		} else {
			String jumpFrom = intent.getStringExtra("JUMP_FROM");
			// Only an intent tagged with SELECTJOB_CLASSNAME sets the job row; other new intents
			// are ignored.
			if (!isE(jumpFrom) && jumpFrom.equals(SELECTJOB_CLASSNAME)) {
				String jobCode = intent.getStringExtra("JOB_CODE_TAG");
				String jobDesc = intent.getStringExtra("JOB_DESC_TAG");
				LogUtil.debug(this, "职业选择结果==========" + jobCode + jobDesc);
				setViewAndMapData(R.id.job, jobDesc, jobCode);
			}
		}
	}

	/**
	 * 获取邮政编码
	 * 
	 * @param areaId
	 */
	private void getPostData(final String areaId, final int code) {
		// Looks up the postcode for an area through JobDao on a background thread. The result is
		// posted to handler with the request code in arg1, so the rows are changed only on the
		// handler's thread.
		new Thread() {
			@Override
			public void run() {
				String contactPostCode = JobDao.getInstance(InsureHoderInfoActivity.this).findAddressPost(areaId);
				Message message = new Message();
				message.obj = contactPostCode;
				message.arg1 = code;
				handler.sendMessage(message);
				super.run();
			};
		}.start();
	}

	/**
	 * Created as a field of the activity, so it is bound to the main thread's looper and can
	 * update the rows.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A null postcode leaves msg.obj null, so the message is ignored, and the progress
			// dialog is not closed on that path.
			if (msg.obj != null && msg.obj instanceof String) {
				ProgressDialogUtil.closeDefalutProgerss();
				String contactPostCode = (String) msg.obj;
				if (!isE(contactPostCode)) {
					// A contact-address postcode also fills the home postcode when that is still
					// empty, matching how the address itself is copied.
					if (msg.arg1 == CONTACT_CODE) {
						setViewAndMapData(R.id.contactpostcode, contactPostCode, contactPostCode);
						String homePostCodeStr = valueMap.get(R.id.homepostcode);
						if (isE(homePostCodeStr)) {
							setViewAndMapData(R.id.homepostcode, contactPostCode, contactPostCode);
						}
					} else if (msg.arg1 == HOME_CODE) {
						setViewAndMapData(R.id.homepostcode, contactPostCode, contactPostCode);
					}
				}
			}
		};
	};

	/**
	 * 身份信息匹配
	 * 
	 * @param view
	 */
	public void infoMatchingClick(View view) {
		// Sends the "6102" identity match with the resident id in upper case and the current name;
		// with no resident id, a toast is shown instead.
		String persionIdcard = valueMap.get(R.id.person_idcard);
		String name = valueMap.get(R.id.name);
		if (!isE(persionIdcard)) {
			persionIdcard = persionIdcard.toUpperCase();
			ProgressDialogUtil.showStyle1Progerss(InsureHoderInfoActivity.this, null);
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.put("IDCardNo", persionIdcard);
			mapRequestVO.put("realName", name);
			HttpClient.requestTextSetUser(this, requestHandler, "6102", mapRequestVO);
		} else {
			ToastUtil.showLongToast(this, "请输入居民身份证");
		}
	}

	/**
	 * 判断投保人是否是需要个人税收
	 */
	public void needTaxRequest(){
		// Sends the current name, gender, birthday, type and number as they are, including nulls.
		// The reply, handled in onServerMessage, updates isNeedTaxType.
		MapRequestVO mapRequestVO =  new MapRequestVO();
		
		String realName = valueMap.get(R.id.name);
		String gender = valueMap.get(R.id.gender);
		String birthday = valueMap.get(R.id.birthday);
		String certiType = valueMap.get(R.id.certtype);
		String certiCode = valueMap.get(R.id.certnum);
	
		ProgressDialogUtil.showStyle1Progerss(this, null);
		mapRequestVO.put("gender", gender);
		mapRequestVO.put("realName", realName);
		mapRequestVO.put("birthday", birthday);
		mapRequestVO.put("certiType", certiType);
		mapRequestVO.put("certiCode", certiCode);
		// String concatenation turns a null policy id into the text "null".
		mapRequestVO.put("policyId", mPolicyId+"");
		HttpClient.requestTextSetUser(this, requestHandler, ServerCode.NEED_TAX, mapRequestVO);
	}
}

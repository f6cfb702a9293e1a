/*
 * Collects, checks and saves the insured person's details for one policy. It loads the current
 * record with request "6074", lets the user edit each row, and saves with "7048" before opening
 * the beneficiary screen. Each row is an OperationRelativeLayout kept in relMap under its view id,
 * while the code chosen for it lives in valueMap under the same id; setViewAndMapData writes both
 * so the shown text and the stored code stay paired. Server replies all arrive in onServerMessage
 * and are told apart by reply type and server code. Postcodes for a picked address come from a
 * background lookup that hands its result to handler.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.SoftKeyboardStateHelper;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 被保人信息
 */
@SuppressLint("UseSparseArrays")
public class InsureInsuredInfoActivity extends AbsActivity implements View.OnClickListener {
	private CommonTitleBar title;
	private CheckBox notifierTip;
	/**
	 * Read only when saving: if the tax section applies, the only-China-tax option must be the
	 * checked one or the save stops.
	 */
	private XRadioGroup taxResident;

	// 用来存储选项信息
	private HashMap<Integer, OperationRelativeLayout> relMap = new HashMap<Integer, OperationRelativeLayout>();
	// 用来存填写内容信息
	private HashMap<Integer, String> valueMap = new HashMap<Integer, String>();
	// 用来存每个选项整体视图
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
	private ImageView img_holder;
	/**
	 * The three parts of the home phone: area code, main number and extension. They are filled by
	 * splitting a dash-joined number and read back together by PalmInsureUtil.checkHomePhone when
	 * saving.
	 */
	private EditText etQuHao, etZhuHao, etFenHao;
	// 服务器返回的数据与intent传递得到的数据
	private PcCustomerResponseVO mPcCustomerResponseVO, mJumpPcCustomerResponseVO;
	/**
	 * Messages gathered during one save attempt. When checks fail they are joined into a single
	 * alert, then cleared so the next attempt starts empty.
	 */
	private List<String> alertText = new ArrayList<String>();
	private PalmCoveredCustomerVO insuredVo;// 被保人信息
	/**
	 * Defaults to -1 when the intent has no POLICYID extra. It is sent with the load, save and tax
	 * requests.
	 */
	private Long mPolicyId; // 保单ID
	private long holderCustomerId; // 投保人客户ID

	/**
	 * Server date taken from the last successful reply. The validity-date check uses it, and the
	 * job-age check is skipped while it is still null.
	 */
	private Date systemDate;
	/**
	 * "Y" shows the tax section and turns on the tax checks at save; any other value, null
	 * included, hides the section.
	 */
	private String isNeedTaxType;// 是否需要显示税收信息
	private RelativeLayout rlTaxVis; 

	/**
	 * Extra valueMap keys that hold the display names of the contact and living addresses next to
	 * their codes. They share the map with view ids, so they must never equal a row's id.
	 */
	private final int contactAddressNameId = 17; // 联系地址名称在valueMap中的key
	private final int liveAddressNameId = 34; // 居住地址名称在valueMap中的key
	/**
	 * Stays null unless the intent carried a response with an insured customer id; when set, the
	 * load and save requests name that customer.
	 */
	private Long insuredCustomerId;
	/**
	 * The same extra key is used to read the policy id here and to pass the saved policy id to the
	 * beneficiary screen.
	 */
	private String POLICYID = "POLICYID";

	/**
	 * Request codes for the address picker. They also travel as the message arg1 so handler knows
	 * which postcode row to fill.
	 */
	private final int CONTACT_CODE = 1117;
	private final int HOME_CODE = 1118;
	/**
	 * End date used when the validity type is "shortTime". It has to be set before
	 * setViewAndMapData writes the workstime row, because that call reads it.
	 */
	private String mCertValdityInfo; // 证件有效期
	/**
	 * valueMap key for the chosen validity end date. It is removed when the long-term side is
	 * picked and checked at save when the type is "shortTime".
	 */
	int certValdityId = 4376;// 证件有效期在valueMap中的key

	private String promptTitle = "税收说明";//弹框展现标题
	/**
	 * Shown in a long-text alert when the tax title is tapped.
	 */
	private String promptContent =
			"说明：\n1. 本表所称中国税收居民是指在中国境内有住所，或者无住所而在境内居住满一年的个人。在中国境内有住所是指因户籍、家庭、经济利益关系而在中国境内习惯性居住。在境内居住满一年，是指在一个纳税年度中在中国境内居住365日。临时离境的，不扣减日数。临时离境，是指在一个纳税年度中一次不超过30日或者多次累计不超过90日的离境。"
					+ "\n2. 本表所称非居民是指中国税收居民以外的个人。其他国家（地区）税收居民身份认定规则及纳税人识别号相关信息请参见国家税务总局网站（http://www.chinatax.gov.cn/aeoi_index.html）。";

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Receives the postcode found by getPostData. An empty result changes nothing. For the
		// contact address it fills the contact postcode and also the home postcode if that is
		// still empty, so picking a contact address first fills both. For the home address only
		// the home postcode is replaced.
		public void handleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof String) {
				ProgressDialogUtil.closeDefalutProgerss();
				String contacPostCodeStr = (String) msg.obj;
				if (!isE(contacPostCodeStr)) {
					if (msg.arg1 == CONTACT_CODE) {
						setViewAndMapData(R.id.contactpostcode, contacPostCodeStr, contacPostCodeStr);
						String homePostCodeStr = valueMap.get(R.id.homepostcode);

						if (isE(homePostCodeStr)) {
							setViewAndMapData(R.id.homepostcode, contacPostCodeStr, contacPostCodeStr);
						}
					} else if (msg.arg1 == HOME_CODE) {
						setViewAndMapData(R.id.homepostcode, contacPostCodeStr, contacPostCodeStr);
					}
				}
			}
		}
	};

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof PcCustomerResponseVO) {
				mPcCustomerResponseVO = (PcCustomerResponseVO) msg.obj;
				// A non-"200" reply only shows its message, so systemDate and the form keep their
				// earlier values.
				if (!"200".equals(mPcCustomerResponseVO.getCode())) {
					ToastUtil.showShortToast(this, mPcCustomerResponseVO.getMessage());
				} else {
					String date = mPcCustomerResponseVO.getSysdate();
					if (!TextUtils.isEmpty(date)) {
						systemDate = DateUtil.parse(date, "yyyy-MM-dd");
					}
					// The tax flag is read before setInsuredInfo runs because that method shows or
					// hides the tax section from it.
					if ("6074".equals(mPcCustomerResponseVO.getServerCode())) {// 获取被保人信息
						insuredVo = mPcCustomerResponseVO.getInsuredVO();
						isNeedTaxType = insuredVo.getIsNeedTaxType();
						setInsuredInfo(insuredVo);

					} else if ("7048".equals(mPcCustomerResponseVO.getServerCode())) {// 保存被保人信息
						// Records that a save has succeeded; onResume reads this flag to lock a
						// filled social-medical choice.
						SharedUtil.putString(this, "INSUREINSURE", "Y");
						Intent intent = new Intent(this, InsureBeneficiaryInfoActivity.class);
						Bundle bundle = new Bundle();
						// The next screen gets the object this screen was started with, while the
						// policy id comes from the save reply.
						bundle.putSerializable(PcCustomerResponseVO.class.getName(), mJumpPcCustomerResponseVO);
						bundle.putLong(POLICYID, mPcCustomerResponseVO.getPolicyId());
						bundle.putLong("CUSID", holderCustomerId);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			} else if (msg.obj instanceof CustomerResponseVO) {
				// A non-empty message means the match is not used: it is shown in an alert and no
				// row is filled. With no message, empty rows are filled from the result. Both
				// paths then ask whether a tax statement is needed.
				CustomerResponseVO response = (CustomerResponseVO) msg.obj;
				if (!isE(response.getMessage())) {
					needTaxRequest();
					CusAlertDialogUtil.longTextAlert(this, response.getMessage());
				} else {
					setMsgHoldInfo(response);
					needTaxRequest();
				}
			} else if (msg.obj instanceof MapResponseVO) {
				MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
				if (!"200".equals(mapResponseVO.getCode())) {
					ToastUtil.showShortToast(this, mapResponseVO.getMessage());
				} else {
					if (ServerCode.NEED_TAX.equals(mapResponseVO.getServerCode())) {
						Object obj = mapResponseVO.get("needTax");
						if (obj == null) {
							LogUtil.debug(this, "needTax == null");
							return;
						}
						// If the server leaves needTax out, the tax section is left as it is.
						boolean needTax = (Boolean) obj;
						if (needTax) {
							isNeedTaxType = "Y";
						} else {
							isNeedTaxType = "N";
						}
						// Applies the new flag at once, so the tax section can appear or hide
						// while the user is still editing.
						isNeedTaxVisiable();
					}
				}
			}
		}
	}
	/**
	 * Uses the same show/hide rule as the start of setInsuredInfo: only "Y" makes the section
	 * visible.
	 */
	private void isNeedTaxVisiable() {
		if ("Y".equals(isNeedTaxType)) {
			rlTaxVis.setVisibility(View.VISIBLE);
		} else {
			rlTaxVis.setVisibility(View.GONE);
		}
	}
	/**
	 * 信息匹配返回的数据回填到表单中尚未填写的项
	 * @param response 客户中心返回数据
	 */
	private void setMsgHoldInfo(CustomerResponseVO response) {
		// Each block below fills a row only when its valueMap entry is empty, so anything the user
		// already entered is kept. One try covers all the rows, so an exception stops the fill at
		// that row and leaves the earlier rows filled.
		try {
			/* 证件号码 */
			if (isE(valueMap.get(R.id.certnum))) {
				setViewAndMapData(R.id.certnum, response.getCertiCode(), response.getCertiCode());
			}
			/* 证件类型 */
			if (isE(valueMap.get(R.id.certtype))) {
				String certType = response.getCertiType();
				String certName = ComData.getDescByCodeNew("CERTTYPE", certType);
				setViewAndMapData(R.id.certtype, certName, certType);
				// 如果是身份证，设置居民身份证号码的数据
				if (!isE(certType)) {
					// The certificate number block runs first, so with type "1" the number copied
					// into the resident-ID row is the one that ended up in the form.
					if (certType.equals("1")) {
						String certNum = valueMap.get(R.id.certnum);
						setViewAndMapData(R.id.person_idcard, certNum, certNum);
					}
				}
			}
			/* 证件有效期 */
			if (isE(valueMap.get(R.id.workstime))) {
				mCertValdityInfo = response.getCertiValdity();
				// The row shows a value that ComData.getRadioSide derives from the reply code and
				// the code pair, while the raw code is what gets stored.
				String certValdityType = ComData.getRadioSide(response.getCertiValdityType(), "longTime",
						"shortTime");
				setViewAndMapData(R.id.workstime, certValdityType, response.getCertiValdityType());
			}
			/* 婚姻状况 */
			if (isE(valueMap.get(R.id.maritalstatus))) {
				String maritalStatus = ComData.getDescByCodeNew("MARRIAGE", response.getMarriageId());
				setViewAndMapData(R.id.maritalstatus, maritalStatus, response.getMarriageId());
			}
			/* 是否有社会医疗 */
			if (isE(valueMap.get(R.id.societymedical))) {
				String societyMedical = ComData.getRadioSide(response.getHasMedic(), "Y", "N");
				setViewAndMapData(R.id.societymedical, societyMedical, response.getHasMedic());
				OperationRelativeLayout otRel = relMap.get(R.id.societymedical);
				// 已有值时不可修改
				if (!TextUtils.isEmpty(response.getHasMedic())) {
					otRel.setViewFoucsable(false);
				} else {
					otRel.setViewFoucsable(true);
				}
			}
			/* 移动电话 */
			if (isE(valueMap.get(R.id.mobile))) {
				setViewAndMapData(R.id.mobile, response.getMobileTel(), response.getMobileTel());
			}
			/* 客户中心返回的住宅电话以-分隔，按段数分别填入区号、主号、分机号 */
			if (isE(insuredVo.getContectTel())) {
				String homePhone = response.getContectTel();
				if (!isE(homePhone)) {
					String[] homePhoneArray = homePhone.split("-");
					if (homePhoneArray.length == 1) {// 只有住宅电话
						etZhuHao.setText(homePhoneArray[0]);
					} else if (homePhoneArray.length == 2) {// 有区号和住宅电话
						etQuHao.setText(homePhoneArray[0]);
						etZhuHao.setText(homePhoneArray[1]);
					} else if (homePhoneArray.length == 3) {// 有区号、住宅电话、分机号
						etQuHao.setText(homePhoneArray[0]);
						etZhuHao.setText(homePhoneArray[1]);
						etFenHao.setText(homePhoneArray[2]);
					}
				}
			}
			/* 电子邮箱 */
			if (isE(valueMap.get(R.id.email))) {
				setViewAndMapData(R.id.email, response.getEmail(), response.getEmail());
			}
			/* 职业 */
			if (isE(valueMap.get(R.id.job))) {
				String jobCode = response.getJobCode();

				String jobName = response.getJobName();
				// A job needs both a code and a name. Without both, the row shows the placeholder
				// and stores an empty code, which the save check rejects.
				if (isE(jobCode) || isE(jobName)) {
					setViewAndMapData(R.id.job, "请选择", "");
				} else {
					// 设置职业的数据
					setViewAndMapData(R.id.job, jobName, jobCode);
					OperationRelativeLayout jobRel = relMap.get(R.id.job);
					if (jobRel != null) {
						// A job taken from the match result is locked with
						// setViewFoucsable(false); one that came from the loaded record is not.
						jobRel.setViewFoucsable(false);
					}
				}
			}
			/* 工作单位 */
			if (isE(valueMap.get(R.id.workplace))) {
				setViewAndMapData(R.id.workplace, response.getJobCompany(), response.getJobCompany());
			}
			/* 联系地址 */
			if (isE(valueMap.get(R.id.contactaddress))) {
				String contactAddressCode = response.getContectAddressCode();
				String contactAddressDesc = response.getContectAddressName();
				// A name without a code still fills the row, storing whatever code the reply held.
				if (!isE(contactAddressDesc)) {
					setViewAndMapData(R.id.contactaddress, contactAddressDesc, contactAddressCode);
				} else {
					setViewAndMapData(R.id.contactaddress, "请选择", "");
				}
			}
			/* 联系详细地址 */
			if (isE(valueMap.get(R.id.contactaddressdetal))) {
				String deteilContactAddress = response.getContectAddress();
				setViewAndMapData(R.id.contactaddressdetal, deteilContactAddress, deteilContactAddress);
			}
			/* 联系地址邮政编码 */
			if (isE(valueMap.get(R.id.contactpostcode))) {
				setViewAndMapData(R.id.contactpostcode, response.getContectPostcode(),
						response.getContectPostcode());
			}
			/* 居家地址 */
			if (isE(valueMap.get(R.id.homeaddress))) {
				String liveAddressCode = response.getLiveAddressCode();
				String liveAddressDesc = response.getLiveAddressName();
				if (!isE(liveAddressDesc)) {
					setViewAndMapData(R.id.homeaddress, liveAddressDesc, liveAddressCode);
				} else {
					setViewAndMapData(R.id.homeaddress, "请选择", "");
				}
			}
			/* 居家地址详细地址 */
			if (isE(valueMap.get(R.id.homeaddressdetal))) {
				String detailLiveAddress = response.getLiveAddress();
				setViewAndMapData(R.id.homeaddressdetal, detailLiveAddress, detailLiveAddress);
			}
			/* 居家地址邮编 */
			if (isE(valueMap.get(R.id.homepostcode))) {
				setViewAndMapData(R.id.homepostcode, response.getLivePostcode(), response.getLivePostcode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug(this, "setviewdata=========error");
		}
	}

	private int countAge(String birthday) {
		// Expects "yyyy-MM-dd". The age comes from DateUtil.getAge with a null second date, while
		// the job check passes systemDate instead.
		Date birDate = DateUtil.parse(birthday, "yyyy-MM-dd");
		int age = DateUtil.getAge(birDate, null);
		return age;
	}

	/**
	 * 将客户资料回填
	 * 
	 * @param pvo 被保人信息
	 */
	private void setInsuredInfo(PalmCoveredCustomerVO pvo) {
		// Unlike setMsgHoldInfo, this overwrites every row from the record, whether or not it is
		// empty. It runs once per load reply, and a null record leaves the form as initView set
		// it.
		if (pvo != null) {
			try {
				/* 税收档 */
				if ("Y".equals(isNeedTaxType)) {
					rlTaxVis.setVisibility(View.VISIBLE);
				} else {
					rlTaxVis.setVisibility(View.GONE);
				}
				/* 姓名 */
				setViewAndMapData(R.id.name, pvo.getRealName(), pvo.getRealName());
				/* 性别 */
				String gender = pvo.getGender();
				String viewGender = ComData.getRadioSide(pvo.getGender(), "M", "F");
				setViewAndMapData(R.id.gender, viewGender, pvo.getGender());
				if (!isE(gender)) {
					if (gender.equals("M")) {
						// Only "M" or "F" changes the picture; any other gender code keeps the
						// current image.
						img_holder.setImageResource(R.drawable.insure_cusinfo_insured);
					} else if (gender.equals("F")) {
						img_holder.setImageResource(R.drawable.insure_cusinfo_hoder);
					}
				}
				/* 出生日期 */
				String birthday = pvo.getBirthday();
				OperationRelativeLayout certTypeRel = relMap.get(R.id.certtype);
				if (!isE(birthday)) {
					int age = countAge(birthday);
					// The birthday picks the certificate-type list. Age 4 or more uses CERTTYPE3
					// and marks the resident ID as required; age 3 or less uses CERTTYPE2 and
					// hides that mark. Calling setDropData again replaces the row's listener with
					// one over the new list. With no birthday, the CERTTYPE2 list from initView
					// stays.
					if (age > 3) {
						setRelStarShow(R.id.person_idcard, true);
						// 大于3岁，证件类型使用CERTTYPE3列表
						if (certTypeRel != null) {
							List<SelectItemVO> list = ComData.getDropListNew("CERTTYPE3", null);
							setDropData(R.id.certtype, certTypeRel, "证件类型", list);
						}
					} else {
						// 不大于3岁，隐藏居民身份证的必填标记
						setRelStarShow(R.id.person_idcard, false);
						// 不大于3岁，证件类型使用CERTTYPE2列表
						if (certTypeRel != null) {
							List<SelectItemVO> list = ComData.getDropListNew("CERTTYPE2", null);
							setDropData(R.id.certtype, certTypeRel, "证件类型", list);
						}
					}
				}
				setViewAndMapData(R.id.birthday, birthday, pvo.getBirthday());
				/* 国籍，显示名称固定为中国 */
				String countryCode = pvo.getCountryCode();
				// The country row always shows the fixed name. Only the stored code comes from the
				// record, and "156" is used when the record has none.
				String countryName = "中国";
				if (!isE(countryCode)) {
					setViewAndMapData(R.id.country, countryName, pvo.getCountryCode());
				} else {
					setViewAndMapData(R.id.country, "中国", "156");
				}
				/* 居民身份证号 */
				String personIdCard = pvo.getResidentID();
				// The resident ID is written before the certificate type. When the type is "1",
				// the certificate number then overwrites it, so this order matters.
				setViewAndMapData(R.id.person_idcard, personIdCard, personIdCard);
				/* 证件号码 */
				String certNum = pvo.getCertiCode();
				setViewAndMapData(R.id.certnum, certNum, certNum);
				/* 证件类型 */
				String certType = pvo.getCertiType();
				String certName = ComData.getDescByCodeNew("CERTTYPE", certType);
				setViewAndMapData(R.id.certtype, certName, certType);
				// 如果是身份证，设置居民身份证号码的数据
				if (!isE(certType)) {
					if (certType.equals("1")) {
						setViewAndMapData(R.id.person_idcard, certNum, certNum);
					}
				}
				/* 证件有效期 */
				mCertValdityInfo = pvo.getCertiValdity();
				String certValdityType = ComData.getRadioSide(pvo.getCertiValdityType(), "longTime",
						"shortTime");
				setViewAndMapData(R.id.workstime, certValdityType, pvo.getCertiValdityType());
				/* 婚姻状况 */
				String maritalStatus = ComData.getDescByCodeNew("MARRIAGE", pvo.getMarriageId());
				setViewAndMapData(R.id.maritalstatus, maritalStatus, pvo.getMarriageId());
				/* 是否有社会医疗 */
				String societyMedical = ComData.getRadioSide(pvo.getHasMedic(), "Y", "N");
				setViewAndMapData(R.id.societymedical, societyMedical, pvo.getHasMedic());
				OperationRelativeLayout otRel = relMap.get(R.id.societymedical);
				// 已有值时不可修改
				if (!TextUtils.isEmpty(pvo.getHasMedic())) {
					otRel.setViewFoucsable(false);
				} else {
					otRel.setViewFoucsable(true);
				}
				/* 移动电话 */
				setViewAndMapData(R.id.mobile, pvo.getMobileTel(), pvo.getMobileTel());
				/* 住宅电话以-分隔，按段数分别填入区号、主号、分机号 */
				String homePhone = pvo.getContectTel();
				if (!isE(homePhone)) {
					String[] homePhoneArray = homePhone.split("-");
					if (homePhoneArray.length == 1) {// 只有住宅电话
						etZhuHao.setText(homePhoneArray[0]);
					} else if (homePhoneArray.length == 2) {// 有区号和住宅电话
						etQuHao.setText(homePhoneArray[0]);
						etZhuHao.setText(homePhoneArray[1]);
					} else if (homePhoneArray.length == 3) {// 有区号、住宅电话、分机号
						etQuHao.setText(homePhoneArray[0]);
						etZhuHao.setText(homePhoneArray[1]);
						etFenHao.setText(homePhoneArray[2]);
					}
				}
				/* 电子邮箱 */
				setViewAndMapData(R.id.email, pvo.getEmail(), pvo.getEmail());
				/* 职业 */
				String jobCode = pvo.getJobCode();
				String jobName = pvo.getJobName();
				if (isE(jobCode) || isE(jobName)) {
					setViewAndMapData(R.id.job, "请选择", "");
				} else {
					// 设置职业的数据
					setViewAndMapData(R.id.job, jobName, jobCode);
				}
				/* 工作单位 */
				setViewAndMapData(R.id.workplace, pvo.getJobCompany(), pvo.getJobCompany());
				/* 联系地址 */
				String contactAddressCode = pvo.getContectAddressCode();
				String contactAddressDesc = pvo.getContectAddressName();
				if (!isE(contactAddressDesc)) {
					setViewAndMapData(R.id.contactaddress, contactAddressDesc, contactAddressCode);
				} else {
					setViewAndMapData(R.id.contactaddress, "请选择", "");
				}
				/* 联系详细地址 */
				String deteilContactAddress = pvo.getContectAddress();
				setViewAndMapData(R.id.contactaddressdetal, deteilContactAddress, deteilContactAddress);
				/* 联系地址邮政编码 */
				setViewAndMapData(R.id.contactpostcode, pvo.getContectPostcode(), pvo.getContectPostcode());
				/* 居家地址 */
				String liveAddressCode = pvo.getLiveAddressCode();
				String liveAddressDesc = pvo.getLiveAddressName();
				if (!isE(liveAddressDesc)) {
					setViewAndMapData(R.id.homeaddress, liveAddressDesc, liveAddressCode);
				} else {
					setViewAndMapData(R.id.homeaddress, "请选择", "");
				}
				/* 居家地址详细地址 */
				String detailLiveAddress = pvo.getLiveAddress();
				setViewAndMapData(R.id.homeaddressdetal, detailLiveAddress, detailLiveAddress);
				/* 居家地址邮编 */
				setViewAndMapData(R.id.homepostcode, pvo.getLivePostcode(), pvo.getLivePostcode());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		// An empty social-medical choice is always editable. A filled one is locked only once a
		// save has stored the "Y" flag.
		super.onResume();
		// 已保存过且社会医疗有值时不可修改社会医疗
		String canModify = SharedUtil.getString(this, "INSUREINSURE");
		OperationRelativeLayout otRel = relMap.get(R.id.societymedical);
		if (TextUtils.isEmpty(valueMap.get(R.id.societymedical))) {
			otRel.setViewFoucsable(true);
		} else {
			if ("Y".equals(canModify)) {
				otRel.setViewFoucsable(false);
			} else {
				otRel.setViewFoucsable(true);
			}
		}
	}

	/**
	 * 设置必填标记的显示 relMap 存所有列表中的选项 根据relId显示必填
	 * 
	 * @param relId
	 * @param isShow
	 */
	private void setRelStarShow(int relId, boolean isShow) {
		// Shows or hides the required-field star inside the row registered under relId. An
		// unregistered id only logs an error.
		if (relMap == null) {
			LogUtil.error(this, "relMap---------------null");
		} else {
			OperationRelativeLayout rel = relMap.get(relId);
			if (rel == null) {
				LogUtil.error(this, "personCardIdRel---------------null");
			} else {
				TextView tvStar = (TextView) rel.findViewById(R.id.star);
				if (isShow) {
					tvStar.setVisibility(View.VISIBLE);
				} else {
					tvStar.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 正则地址校验
	 * 
	 * @param str
	 * @return true|false
	 */
	private boolean addressVerify(String str) {

		// The whole string must match one of the alternatives, each of which starts with a
		// municipality or a province and then needs lower levels ending in a road, street, bureau
		// or village part. For example, "A省B市C路1号" matches the province-city-road alternative. A
		// string with neither a municipality prefix nor "省" fails. The pattern is compiled on
		// every call.
		String regexp =
				// 直辖市 + 县/市/区 + 路/街
				"^((北京|天津|上海|重庆)市.+(县|市|区).+[路街]{1}.+)$"
				// 直辖市 + 局
				+ "|^((北京|天津|上海|重庆)市.+局.+)$"
				// 直辖市 + 县/市/区 + 镇/乡 + 村
				+ "|^((北京|天津|上海|重庆)市.+(县|市|区).+(镇|乡).+村.+)$"
				// 省 + 市/地区 + 县/市/区 + 路/街
				+ "|^([^省]{1,}省[^市]{1,}(市|地区).+(县|市|区).+(路|街).+)$"
				// 省 + 市 + 路/街/局
				+ "|^([^省]{1,}省[^市]{1,}市.+(路|街|局).+)$"
				// 省 + 市/地区 + 县/市/区 + 镇/乡 + 村
				+ "|^([^省]{1,}省[^市]{1,}(市|地区).+(县|市|区).+(镇|乡).+村.+)$"
				// 省 + 市 + 镇/乡 + 村
				+ "|^([^省]{1,}省[^市]{1,}市.+(镇|乡).+村.+)$";
		Pattern p = Pattern.compile(regexp);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	private void setViewAndMapData(int id, String keyName, String orderId) {
		// Does nothing for an id that is not in relMap, so rows outside initView's list can't be
		// written. keyName is the shown text and orderId the stored code, and null stores null,
		// which isE treats as empty.
		OperationRelativeLayout otRel = relMap.get(id);
		if (otRel != null) {
			if (R.id.workstime == id) {// 证件有效期
				// For a "shortTime" validity, the right button's label becomes the stored end date
				// and that date is copied under certValdityId. With no end date, an empty string
				// is stored, which the save check rejects.
				if ("shortTime".equals(orderId)) {
					if (!isE(mCertValdityInfo)) {
						otRel.setRadioButtonName("长期", mCertValdityInfo);
						valueMap.put(certValdityId, mCertValdityInfo);
					}else{
						valueMap.put(certValdityId,"");
					}
				}
			}
			otRel.setValue(keyName);
			valueMap.put(id, orderId);
			// Keeps the address display name under its own key, since the save request sends both
			// the code and the name.
			if (id == R.id.contactaddress) {
				valueMap.put(contactAddressNameId, keyName);
			}
			if (id == R.id.homeaddress) {
				valueMap.put(liveAddressNameId, keyName);
			}
		}
	}

	private boolean isE(String str) {
		// Treats both null and "" as empty; every "not filled" check in this class goes through
		// it.
		return TextUtils.isEmpty(str);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initFrom supplies the ids the load request needs, and initView
		// registers the rows that the load reply writes into.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_insuredinfo_activity);
		initFrom();
		initView();
		initData();
	}

	private void initData() {
		// The progress dialog stays up until onServerMessage closes it.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// 查询被保人信息
		PcCustomerRequestVO pcCusRequestVO = new PcCustomerRequestVO();
		pcCusRequestVO.setPolicyId(mPolicyId);
		// A request-only object separate from the field of the same name; it carries just the
		// customer id when one was passed in.
		PalmCoveredCustomerVO insuredVo = new PalmCoveredCustomerVO();
		if (insuredCustomerId != null) {// 数据回填，获取被保人，而不是投保人
			insuredVo.setCustomerId(insuredCustomerId);
		}
		pcCusRequestVO.setInsuredVO(insuredVo);
		HttpClient.requestTextSetUser(this, requestHandler, "6074", pcCusRequestVO);
	}

	/**
	 * intent获得值
	 */
	private void initFrom() {
		// Missing extras give -1 for both ids. An intent response without an insured record is
		// caught and only logged, leaving insuredCustomerId null.
		mJumpPcCustomerResponseVO = (PcCustomerResponseVO) getIntent()
				.getSerializableExtra(PcCustomerResponseVO.class.getName());
		mPolicyId = getIntent().getLongExtra(POLICYID, -1);
		holderCustomerId = getIntent().getLongExtra("CUSID", -1);
		/* 获取传入的被保人ID */
		if (mJumpPcCustomerResponseVO != null) {
			try {
				insuredCustomerId = mJumpPcCustomerResponseVO.getInsuredVO().getCustomerId();
			} catch (Exception e) {
				LogUtil.debug(this, "intent传递参错误");
			}
		}
	}

	/**
	 * 设置EditTextListener只能输入数字
	 * 
	 * @param etView
	 */
	private void setEditTextListenter(EditText etView) {
		// Only digits are accepted. Touching any one of the three phone fields resets the color of
		// all three after an error mark, and returning false lets the touch go on as usual.
		etView.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				return new char[] {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_PHONE;
			}
		});
		etView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PalmInsureUtil.setEditTextColor(etFenHao, -10066330);
				PalmInsureUtil.setEditTextColor(etZhuHao, -10066330);
				PalmInsureUtil.setEditTextColor(etQuHao, -10066330);
				return false;
			}
		});
	}

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("被保人信息");
		title.setBackBtnVisible();
		// 住宅电话的、区号、主号、分机号填写
		etQuHao = (EditText) findViewById(R.id.et_quhao);
		etZhuHao = (EditText) findViewById(R.id.et_zhuhao);
		etFenHao = (EditText) findViewById(R.id.et_fenhao);
		// 税收项
		rlTaxVis =  (RelativeLayout) findViewById(R.id.rl_tax_resident);
		taxResident = (XRadioGroup) findViewById(R.id.all_tax_resident);
		notifierTip = (CheckBox) findViewById(R.id.tax_notifier_tip);
		TextView taxTitle = (TextView) findViewById(R.id.tax_resident);
		
		setEditTextListenter(etQuHao);
		setEditTextListenter(etZhuHao);
		setEditTextListenter(etFenHao);
		    //点击税收弹出框
		    taxTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CusAlertDialogUtil.longTextAlert(InsureInsuredInfoActivity.this,promptContent);
				}
			});
		img_holder = (ImageView) findViewById(R.id.img_holder);

		// The rows of the form in order. Only ids listed here get into relMap, so only these rows
		// are filled by setViewAndMapData and checked at save.
		int ids[] = {R.id.name,R.id.gender, R.id.birthday,  R.id.country, R.id.certtype, R.id.certnum, R.id.workstime,R.id.person_idcard
				,R.id.maritalstatus, R.id.societymedical, R.id.mobile,  R.id.email, R.id.job, R.id.workplace,
				R.id.contactaddress, R.id.contactaddressdetal, R.id.contactpostcode, R.id.homeaddress,
				R.id.homeaddressdetal, R.id.homepostcode};

		for (int i = 0; i < ids.length; i++) {
			int id = ids[i];

			// Each row view must hold a star TextView and an OperationRelativeLayout with id
			// layout; the casts below depend on that.
			View view = findViewById(id);
			viewMap.put(id, view);
			// 是否是必填
			TextView star = ((TextView) view.findViewById(R.id.star));
			// 设置其它的显示数据
			OperationRelativeLayout otRel = ((OperationRelativeLayout) view.findViewById(R.id.layout));
			if (id == R.id.name) {// 姓名
				star.setVisibility(View.VISIBLE);// 显示必填
				setEditTextData(id, otRel, "姓名");
				// Name, gender and birthday are set not focusable here, so they come from the
				// loaded record.
				otRel.setViewFoucsable(false);
			} else if (id == R.id.gender) {// 性别
				star.setVisibility(View.VISIBLE);// 显示必填
				setRadioData(id, otRel, "性别", "男", "女");
				otRel.setViewFoucsable(false);
			} else if (id == R.id.birthday) {// 出生日期
				star.setVisibility(View.VISIBLE);// 显示必填
				setDateDrop(id, otRel, "出生日期");
				otRel.setViewFoucsable(false);
			} else if (id == R.id.country) {// 国籍
				star.setVisibility(View.VISIBLE);// 显示必填
				setEditTextData(id, otRel, "国籍");
				// Presets the country before any reply; setInsuredInfo overwrites it later with
				// the record's code.
				setViewAndMapData(id, "中国", "156");
			} else if (id == R.id.certtype) {// 证件类型
				star.setVisibility(View.VISIBLE);// 显示必填
				List<SelectItemVO> list = ComData.getDropListNew("CERTTYPE2", null);
				setDropData(id, otRel, "证件类型", list);
			} else if (id == R.id.certnum) {// 证件号码
				star.setVisibility(View.VISIBLE);// 显示必填
				setEditTextData(id, otRel, "证件号码");
				final EditText cardNum = (EditText) otRel.findViewById(R.id.value);
				// The number can't be typed in until a certificate type is chosen. The click
				// handler turns focus on only when valueMap has a type.
				cardNum.setFocusable(false);
				
				cardNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 未选择证件类型时不允许输入证件号码
						if (isE(valueMap.get(R.id.certtype))) {
							cardNum.setFocusable(false);
							ToastUtil.showShortToast(InsureInsuredInfoActivity.this, "请先选择证件类型");
						} else {
							cardNum.setFocusable(true);
							cardNum.setCursorVisible(true);
							cardNum.setFocusableInTouchMode(true);
							cardNum.requestFocus();
						}
					}
				});
				// When the keyboard closes and a certificate number is stored, the tax statement
				// is queried. The listener is attached only while this field has focus, so closing
				// the keyboard elsewhere does not trigger it.
				final SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(
						findViewById(R.id.certnum));
				final SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
					@Override
					public void onSoftKeyboardOpened(int keyboardHeightInPx) {}

					@Override
					public void onSoftKeyboardClosed() {
						if (!TextUtils.isEmpty(valueMap.get(R.id.certnum))) {
							needTaxRequest();
						}
					}
				};
				cardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							softKeyboardStateHelper.addSoftKeyboardStateListener(softKeyboardStateListener);
						} else {
							softKeyboardStateHelper.removeSoftKeyboardStateListener(softKeyboardStateListener);
						}
					}
				});
			} else if (id == R.id.workstime) {// 证件有效期
				star.setVisibility(View.VISIBLE);// 显示必填
				setRadioData(id, otRel, "证件有效期", "长期", "有效期至");
			} else if (id == R.id.person_idcard) {// 居民身份证号
				// The resident-ID row starts without a star; setRelStarShow adds the star once the
				// birthday shows an age over 3.
				setEditTextData(id, otRel, "居民身份证");
				final EditText cardNum = (EditText) otRel.findViewById(R.id.value);
				final SoftKeyboardStateHelper softKeyboardStateHelperId = new SoftKeyboardStateHelper(
						findViewById(R.id.person_idcard));
				final SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListenerId = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
					@Override
					public void onSoftKeyboardOpened(int keyboardHeightInPx) {}

					@Override
					public void onSoftKeyboardClosed() {
						// Only for type "1" is the resident ID copied into the certificate number
						// and the tax query sent. For any other type, closing the keyboard does
						// nothing.
						if (!TextUtils.isEmpty(valueMap.get(R.id.person_idcard))) {
							String personCard = valueMap.get(R.id.person_idcard);
							// 证件类型为身份证时，同步到证件号码并查询是否需要税收声明
							if ("1".equals(valueMap.get(R.id.certtype))) {
								setViewAndMapData(R.id.certnum, personCard, personCard);
								needTaxRequest();
							}
						}
					}
				};
				cardNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							softKeyboardStateHelperId.addSoftKeyboardStateListener(softKeyboardStateListenerId);
						} else {
							softKeyboardStateHelperId.removeSoftKeyboardStateListener(softKeyboardStateListenerId);
						}
					}
				});
			} else if (id == R.id.maritalstatus) {// 婚姻状况
				star.setVisibility(View.VISIBLE);// 显示必填
				List<SelectItemVO> list = ComData.getDropListNew("MARRIAGE", this);
				setDropData(id, otRel, "婚姻状况", list);
			} else if (id == R.id.societymedical) {// 是否有社会医疗
				star.setVisibility(View.VISIBLE);// 显示必填
				setRadioData(id, otRel, "是否有社会医疗", "有", "无");
			} else if (id == R.id.mobile) {// 移动电话
				setEditTextData(id, otRel, "移动电话");
			} else if (id == R.id.email) {// 电子邮箱
				setEditTextData(id, otRel, "电子邮箱");
			} else if (id == R.id.job) {// 职业
				star.setVisibility(View.VISIBLE);// 显示必填
				setTextViewData(id, otRel, "职业");
				otRel.setViewFoucsable(false);
			} else if (id == R.id.workplace) {// 工作单位
				star.setVisibility(View.VISIBLE);// 显示必填
				setEditTextData(id, otRel, "现工作单位/现就读学校");
			} else if (id == R.id.contactaddress) {// 联系地址
				star.setVisibility(View.VISIBLE);// 显示必填
				setTextViewData(id, otRel, "联系地址");
			} else if (id == R.id.contactaddressdetal) {// 联系详细地址
				star.setVisibility(View.VISIBLE);// 显示必填
				setEditTextData(id, otRel, "联系详细地址");
			} else if (id == R.id.contactpostcode) {// 联系地址邮政编码
				star.setVisibility(View.VISIBLE);// 显示必填
				setEditTextData(id, otRel, "联系地址邮政编码");
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (id == R.id.homeaddress) {// 居家地址
				star.setVisibility(View.VISIBLE);// 显示必填
				setTextViewData(id, otRel, "居住地址");
			} else if (id == R.id.homeaddressdetal) {// 居家地址详细地址
				star.setVisibility(View.VISIBLE);// 显示必填
				setEditTextData(id, otRel, "居住详细地址");
			} else if (id == R.id.homepostcode) {// 居家地址邮编
				// 去掉最后一项分隔线的边距
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id.line)
						.getLayoutParams();
				params.setMargins(0, 0, 0, 0);

				star.setVisibility(View.VISIBLE);// 显示必填
				setEditTextData(id, otRel, "居住地址邮政编码");
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
		// 扫描证件图标
		ImageView imgScan = (ImageView) findViewById(R.id.img_holderscan);
		// The scan icon starts card recognition through onClick, and the result comes back in
		// onActivityResult with request code 1205.
		imgScan.setOnClickListener(this);
		// 底部按钮
		Button singleButton = (Button) findViewById(R.id.bt_singlebutton);
		singleButton.setText("保存/下一步");
	}

	/**
	 * 填写日期格式
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 */
	private void setDateDrop(final int id, final OperationRelativeLayout otRel, String keyValue) {
		// Opens a date dialog. The picked date becomes both the row text and the stored value in
		// ComData.getFullDataDate form, and the row is recolored to clear any earlier error mark.
		if (otRel != null) {
			otRel.setTag("DATEVIEW");
			otRel.setKeyValue(keyValue);

			final TextView tvDate = (TextView) otRel.findViewById(R.id.value);
			otRel.setViewFoucsable(false);
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				@Override
				public void doSomething() {
					DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(InsureInsuredInfoActivity.this,
							tvDate, R.style.CustomDialog, new DateDialogHaveButton.DateDialogSelecterLinstener() {
								@Override
								public void onSelecter(int year, int month, int day) {
									String stringBir = ComData.getFullDataDate(year, month, day);
									otRel.setValue(stringBir);
									valueMap.put(id, stringBir);
									otRel.setViewShowColor(-10066330);
								}

								@Override
								public void onSelecterStr(String yearMonthDay) {
								}
							});
					if (!birthdayDialog.isShowing()) {
						birthdayDialog.show();
					}
				}
			});
			relMap.put(id, otRel);
		}
	}

	/**
	 * 显示选择非选项样式
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 */
	private void setTextViewData(final int id, final OperationRelativeLayout otRel, String keyValue) {
		// These rows are picker launchers that start as "请选择". The job picker's result comes back
		// in onNewIntent. The two address pickers return through onActivityResult under
		// CONTACT_CODE or HOME_CODE.
		if (otRel != null) {
			otRel.setTag("TEXTVIEW");
			otRel.setKeyValue(keyValue);
			otRel.setValue("请选择");
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				@Override
				public void doSomething() {

					// 职业跳转职业选择，地址跳转三级地址选择
					if (id == R.id.job) {// 职业
						Intent intent = new Intent(InsureInsuredInfoActivity.this, ClassifyJobActivity.class);
						intent.putExtra("job", "job");
						intent.putExtra("jump_from", "SELECTJOB_CLASSNAME");
						intent.putExtra("SerializableHashMap", InsureInsuredInfoActivity.class);
						startActivity(intent);
					} else if (id == R.id.contactaddress) {// 联系地址
						Intent intent = new Intent(InsureInsuredInfoActivity.this, ThreeLevelAddressActivity.class);
						startActivityForResult(intent, CONTACT_CODE);
					} else if (id == R.id.homeaddress) {// 居住地址
						Intent intent = new Intent(InsureInsuredInfoActivity.this, ThreeLevelAddressActivity.class);
						startActivityForResult(intent, HOME_CODE);
					}
				}
			});
			relMap.put(id, otRel);
		}
	}

	/**
	 * 列表项选择填写面板填写
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 * @param list
	 */
	private void setDropData(final int id, final OperationRelativeLayout otRel, String keyValue,
			final List<SelectItemVO> list) {
		if (otRel != null) {
			otRel.setTag("DROPVIEW");
			otRel.setKeyValue(keyValue);

			otRel.setListener(new OperationRelativeLayout.ListenerRel() {// 视图监听回调
						@Override
						public void doSomething() {
							new InsureDropDialog(InsureInsuredInfoActivity.this, R.style.CustomDialog, list,
									new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
										@Override
										public void onSelecterKeyValue(String key, String value) {
											LogUtil.debug(InsureInsuredInfoActivity.this, "key+value--" + key
													+ "---" + value);
											valueMap.put(id, key);
											otRel.setValue(value);
											otRel.setViewShowColor(-10066330);
											if (id == R.id.certtype) {// 证件类型
												// Type "1" keeps the two number rows in step. If a
												// resident ID exists it is copied into the
												// certificate number and the tax query runs;
												// otherwise the certificate number is copied into
												// the resident ID. Any other type clears the
												// resident ID.
												if ("1".equals(key)) {// 1表示身份证
													String personCard = valueMap.get(R.id.person_idcard);
													if (!isE(personCard)) {
														setViewAndMapData(R.id.certnum, personCard, personCard);
														needTaxRequest();
													} else {
														String certNum = valueMap.get(R.id.certnum);
														setViewAndMapData(R.id.person_idcard, certNum, certNum);
													}
												} else {
													setViewAndMapData(R.id.person_idcard, null, null);
												}
											}
										}
									}).show();
						}
					});
			relMap.put(id, otRel);
		}
	}

	/**
	 * 自行填写
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 */
	private void setEditTextData(int id, final OperationRelativeLayout otRel, String keyValue) {
		// The row listener copies the typed text into valueMap. For the certificate number with
		// type "1", the same text is also mirrored into the resident-ID row.
		if (otRel != null) {
			otRel.setTag("EDITTEXT");
			otRel.setKeyValue(keyValue);

			if (id == R.id.contactpostcode || id == R.id.homepostcode || id == R.id.mobile || id == R.id.hometel) {
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			}
			if (id == R.id.country) {// 国籍
				// The country row can't be edited; tapping it only shows a toast saying the
				// nationality must be China.
				EditText etCountry = (EditText) otRel.findViewById(R.id.value);
				etCountry.setFocusable(false);
				otRel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.showLongToast(InsureInsuredInfoActivity.this,
								"e保易只支持国籍为中国，如果要录入其他国籍，请登陆行销系统录入");
					}
				});
			}
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				@Override
				public void doSomething() {
					otRel.setViewShowColor(-10066330);
					// 拿到编辑框中的内容
					String thisId = otRel.getValue();
					valueMap.put(id, thisId);
					if (id == R.id.certnum) { // 证件号码
						String certType = valueMap.get(R.id.certtype);
						if ("1".equals(certType)) {// 身份证
							setViewAndMapData(R.id.person_idcard, thisId, thisId);
						}
					}
				}
			});

			if (id == R.id.contactaddressdetal) {
				EditText contactEdit = (EditText) otRel.findViewById(R.id.value);
				// When focus leaves the contact detail address, it is copied to the living detail
				// address only if that one is still empty, so a value the user typed is kept.
				contactEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {

						} else {
							// 联系详细地址结束编辑时，居住详细地址为空则自动复制过去
							String contactAddRessDetalStr = valueMap.get(R.id.contactaddressdetal);
							String homeAddRessDetailStr = valueMap.get(R.id.homeaddressdetal);
							if (!isE(contactAddRessDetalStr) && isE(homeAddRessDetailStr)) {
								setViewAndMapData(R.id.homeaddressdetal, contactAddRessDetalStr,
										contactAddRessDetalStr);
							}
						}
					}
				});
			}
			relMap.put(id, otRel);
		}
	}

	/**
	 * 左右bt按钮
	 * 
	 * @param id
	 * @param otRel
	 * @param keyValue
	 * @param left
	 * @param right
	 */
	private void setRadioData(int id, final OperationRelativeLayout otRel, String keyValue, final String left,
			final String right) {
		// Stores the chosen side as a code pair: M/F for gender, longTime/shortTime for validity,
		// and Y/N for the remaining radio rows, which in initView is only social medical.
		if (otRel != null) {
			otRel.setTag("RADIOBUTTON");
			otRel.setKeyValue(keyValue);

			otRel.setRadioButtonName(left, right);
			// 点击有效期至时弹出日期选择框
			if (id == R.id.workstime) {
				RadioButton btRight = (RadioButton) otRel.findViewById(R.id.right);
				// The right validity button opens a date dialog. A date that fails to parse or
				// comes before ComData.getFmortNowDate leaves everything unchanged. A valid date
				// becomes the button label, is stored under certValdityId, and sets the type to
				// "shortTime".
				btRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 选有效期至按钮
						DateDialogHaveButton dateWegit = new DateDialogHaveButton(InsureInsuredInfoActivity.this,
								R.style.CustomDialog, new DateDialogHaveButton.DateDialogSelecterLinstener() {
									@Override
									public void onSelecter(int year, int month, int day) {
										String stringBir = ComData.getFullDataDate(year, month, day);
										if (!isE(stringBir)) {
											Date selectDate = DateUtil.parse(stringBir, DateUtil.DATE_DEFAULT_FORMAT);
											Date nowFmartDate = ComData.getFmortNowDate();
											if ((selectDate == null) || selectDate.before(nowFmartDate)) {
											} else {
												otRel.setRadioButtonName(left, stringBir);
												otRel.setViewShowColor(-10066330);

												valueMap.put(certValdityId, stringBir);
												valueMap.put(id, "shortTime");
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
				@Override
				public void doSomething() {
					// 性别中的，左男右女
					String value = otRel.getValue();
					if (id == R.id.gender) {// 性别
						valueMap.put(id, ComData.getRadioCode(value, "M", "F"));
					} else if (id == R.id.workstime) {
						valueMap.put(id, ComData.getRadioCode(value, "longTime", "shortTime"));
						// Picking the left side brings back the original right label and drops any
						// stored end date, so a long-term choice sends no date.
						if (value.equals("L")) {
							otRel.setRadioButtonName(left, right);
							if (valueMap.containsKey(certValdityId)) {
								valueMap.remove(certValdityId);
							}
						}
					} else {
						valueMap.put(id, ComData.getRadioCode(value, "Y", "N"));// 是否有社会医疗
					}
					otRel.setViewShowColor(-10066330);
				}
			});
			relMap.put(id, otRel);
		}
	}

	/**
	 * 底部按钮
	 * 
	 * @param view
	 */
	@SuppressWarnings("rawtypes")
	public void buttonClick(View view) {
		// Checks every row and builds the save request. relMap is a HashMap, so the rows are
		// visited in no fixed order. Every failed check sets checkResult to false and nothing sets
		// it back to true, so a single failure blocks the save. Setters run even for invalid
		// values, but the request is sent only when all checks pass.
		LogUtil.debug(this, "保存--------------");
		boolean checkResult = true;
		PcCustomerRequestVO pcCustomerRequestVO = new PcCustomerRequestVO();
		pcCustomerRequestVO.setPolicyId(mPolicyId);

		PalmCoveredCustomerVO insuredVO = new PalmCoveredCustomerVO();// 被保人
		if (insuredCustomerId != null) {
			insuredVO.setCustomerId(insuredCustomerId);
		}

		// 住宅电话
		checkResult = PalmInsureUtil.checkHomePhone(checkResult, insuredVO, etQuHao, etZhuHao, etFenHao);

		if (relMap != null) {
			Set<Entry<Integer, OperationRelativeLayout>> set = relMap.entrySet();
			Iterator it = set.iterator();
			while (it.hasNext()) {
				@SuppressWarnings("unchecked")
				Entry<Integer, OperationRelativeLayout> entry = (Entry<Integer, OperationRelativeLayout>) it.next();
				OperationRelativeLayout rel = entry.getValue();
				Integer id = entry.getKey();
				String value = valueMap.get(id);

				if (id == R.id.name) {// 姓名
					// 姓名格式与长度校验
					String name = value;
					// Fails on an empty name, a length error, or more than 30 characters after
					// trimming. A valid name is sent trimmed.
					int checkName = AppDataCheck.checkNameStytleAndLength(name);
					if ((AppDataCheck.NAME_EMPTY_ERROR == checkName)
							|| (AppDataCheck.NAME_LENGTH_ERROR == checkName)
							|| (value.trim().length() > 30)) {
						checkResult = setError(rel);
					} else {
						insuredVO.setRealName(value.trim());
					}
				} else if (id == R.id.gender) {// 性别
					if (isE(value)) {
						checkResult = setError(rel);
					}
					insuredVO.setGender(value);
				} else if (id == R.id.birthday) {// 出生日期
					if (isE(value)) {
						checkResult = setError(rel);
					}
					insuredVO.setBirthday(value);
				} else if (id == R.id.country) {// 国籍
					if (isE(value)) {
						checkResult = setError(rel);
					}
					insuredVO.setCountryCode(value);
				} else if (id == R.id.certtype) {// 证件类型
					if (isE(value)) {
						if (rel != null) {
							// Over age 3 any type other than "1" fails with a toast. At age 3 or
							// less any chosen type passes, and with no birthday the age rule is
							// skipped.
							rel.setViewShowColor(-131072);
						}
						checkResult = false;
					} else {
						String birthday = valueMap.get(R.id.birthday);
						if (!isE(birthday)) {
							int age = countAge(birthday);
							if (age > 3) {
								if (!value.equals("1")) {// 1表示身份证.
									if (rel != null) {
										checkResult = setError(rel);
										ToastUtil.showShortToast(InsureInsuredInfoActivity.this,
												"被保人年龄大于3岁时证件类型必须是身份证");
									}
								}
							}
						}
					}
					insuredVO.setCertiType(value);
				} else if (id == R.id.certnum) {// 证件号码
					String certType = valueMap.get(R.id.certtype);
					// An empty number fails. For type "1" the number must also agree with the
					// form's birthday and gender through checkId. The number is passed through
					// CheckIdCardUtils.xToXIdCard before being stored.
					if (TextUtils.isEmpty(value)) {
						ToastUtil.showShortToast(InsureInsuredInfoActivity.this, "您录入的身份证信息不正确，请重新录入");
						checkResult = setError(rel);
					}
					if (!TextUtils.isEmpty(certType)) {
						if (certType.equals("1")) {// 1表示身份证
							boolean isRightCardInfoMatch = checkId(value);
							if (!isRightCardInfoMatch) {
								ToastUtil.showShortToast(InsureInsuredInfoActivity.this, "您录入的身份证信息不正确，请重新录入");
								checkResult = setError(rel);
								ComData.setAlertText(alertText, "您录入的证件号码与当前生日性别信息不相符;");
							}
						}
					}
					value = CheckIdCardUtils.xToXIdCard(value);
					insuredVO.setCertiCode(value);
				} else if (id == R.id.workstime) {// 证件有效期
					if (isE(value)) {
						checkResult = setError(rel);
					} else if (value.equals("shortTime")) {
						// A "shortTime" type needs a stored end date that passes
						// PalmInsureUtil.checkValidity against systemDate. The date is sent only
						// for "shortTime", while the type code is always sent.
						String worksTimeInfo = valueMap.get(certValdityId);
						if (isE(worksTimeInfo)) {
							checkResult = setError(rel);
						} else {
							// 该日期用来进行有效期判定，提前7天提醒用户需要进行证件更新
							Date validityDate = DateUtil.parse(worksTimeInfo, "yyyy-MM-dd");
							if (!PalmInsureUtil.checkValidity(systemDate, validityDate, 7)) {
								checkResult = setError(rel);
								ComData.setAlertText(alertText, "您的证件快要到期，请您更换新的证件;");
							}
						}
						insuredVO.setCertiValdity(worksTimeInfo);
					}
					insuredVO.setCertiValdityType(value);
				} else if (id == R.id.person_idcard) {// 居民身份证号
					// 年龄判定
					String birthday = valueMap.get(R.id.birthday);
					// Required only when the birthday gives an age over 3, and it must then agree
					// with birthday and gender. With no birthday the row is sent unchecked.
					if (!isE(birthday)) {
						int age = countAge(birthday);
						if (age > 3) {
							if (isE(value)) {
								checkResult = setError(rel);
							} else {
								boolean isRightCardInfoMatch = checkId(value);
								if (!isRightCardInfoMatch) {
									if (rel != null) {
										checkResult = setError(rel);
										ComData.setAlertText(alertText, "您录入的证件号码与当前生日性别信息不相符;");
									}
								}
							}
						}
					}
					insuredVO.setResidentID(value);
				} else if (id == R.id.maritalstatus) {// 婚姻状况
					if (isE(value)) {
						checkResult = setError(rel);
					}
					insuredVO.setMarriageId(value);
				} else if (id == R.id.societymedical) {// 是否有社会医疗
					if (isE(value)) {
						checkResult = setError(rel);
					}
					insuredVO.setHasMedic(value);
				} else if (id == R.id.mobile) {// 移动电话
					// Mobile and email are optional; they are checked for format only when filled.
					if (!TextUtils.isEmpty(value) && !AppDataCheck.isPhoneNumberValid(value)) {
						ToastUtil.showShortToast(InsureInsuredInfoActivity.this, "您录入的手机号码不正确，请重新录入");
						checkResult = setError(rel);
					}
					insuredVO.setMobileTel(value);
				} else if (id == R.id.email) {// 电子邮箱
					if (!TextUtils.isEmpty(value) && !ValidateUtil.isEmail(value)) {
						ToastUtil.showShortToast(InsureInsuredInfoActivity.this, "您录入的邮箱格式不正确,请重新录入");
						checkResult = setError(rel);
					}
					insuredVO.setEmail(value);
				} else if (id == R.id.job) {// 职业
					// The placeholder counts as empty. The age rule uses systemDate, and a result
					// of 2 or 1 from AppDataCheck.checkAgeMateJobCode fails with the matching
					// message. Any other result passes.
					if (isE(value) || value.equals("请选择")) {
						checkResult = setError(rel);
					}
					// 根据被保人年龄校验职业
					String insureBirthday = valueMap.get(R.id.birthday);
					if (!isE(insureBirthday) && !isE(value)) {
						if (systemDate != null) {
							Date birthdayDate  = DateUtil.parse(insureBirthday, DateUtil.DATE_DEFAULT_FORMAT);
							int age = DateUtil.getAge(birthdayDate ,systemDate);
							int choice = AppDataCheck.checkAgeMateJobCode(age, value);
							if (choice == 2) {
								ComData.setAlertText(alertText, "7岁及7岁以上职业不可选择学龄前儿童！");
								checkResult = setError(rel);
							}else if(choice == 1){
								ComData.setAlertText(alertText, "18岁及18岁以上职业不可选择学生(军警校除外)(17周岁以下)！");
								checkResult = setError(rel);
							}
						}
					}
					insuredVO.setJobCode(value);
				} else if (id == R.id.workplace) {// 工作单位
					if (isE(value)) {
						checkResult = setError(rel);
					}
					insuredVO.setJobCompany(value);
				} else if (id == R.id.contactaddress) {// 联系地址
					if (isE(value) || value.equals("请选择")) {
						checkResult = setError(rel);
					}
					insuredVO.setContectAddressCode(value);
					insuredVO.setContectAddressName(valueMap.get(contactAddressNameId));
				} else if (id == R.id.contactaddressdetal) {// 联系详细地址
					// Only runs when the contact address name starts with "黑龙江"; the name is the
					// label stored under key 17 by setViewAndMapData; a missing name skips this
					// rule.
					if (!isE(valueMap.get(contactAddressNameId)) && valueMap.get(contactAddressNameId).startsWith("黑龙江")) {
						LogUtil.debug(this, valueMap.get(contactAddressNameId) + value.trim() + "-----------");
						if (!addressVerify(valueMap.get(contactAddressNameId) + value.trim())) {
							ToastUtil.showLongToast(InsureInsuredInfoActivity.this, "联系详细地址格式不正确，请重新输入");
							checkResult = setError(rel);
						}
					}

					// The detail address must have at least 6 characters after trimming and is
					// sent trimmed. For example, "A路1号" has 4 and fails.
					if (isE(value) || (value.trim().length() < 6)) {
						checkResult = setError(rel);
					} else {
						insuredVO.setContectAddress(value.trim());
					}
				} else if (id == R.id.contactpostcode) {// 联系地址邮政编码
					// Fails when empty or when the trimmed length is not 6. For example, "10001"
					// fails and "100010" passes; digits are not checked here.
					if (isE(value) || postCodeCheck(value)) {
						checkResult = setError(rel);
					}
					insuredVO.setContectPostcode(value);
				} else if (id == R.id.homeaddress) {// 居家地址
					if (isE(value) || value.equals("请选择")) {
						checkResult = setError(rel);
					}
					insuredVO.setLiveAddressCode(value);
					insuredVO.setLiveAddressName(valueMap.get(liveAddressNameId));
				} else if (id == R.id.homeaddressdetal) {// 居家地址详细地址
					// Same province-specific rule for the living address, read from key 34; a
					// missing name skips it just as it does for the contact address.
					if (!isE(valueMap.get(liveAddressNameId)) && valueMap.get(liveAddressNameId).startsWith("黑龙江")) {
						LogUtil.debug(this, valueMap.get(liveAddressNameId) + value.trim() + "-----------");
						if (!addressVerify(valueMap.get(liveAddressNameId) + value.trim())) {
							ToastUtil.showLongToast(InsureInsuredInfoActivity.this, "居住详细地址格式不正确，请重新输入");
							checkResult = setError(rel);
						}
					}
					if (isE(value) || (value.trim().length() < 6)) {
						checkResult = setError(rel);
					} else {
						insuredVO.setLiveAddress(value.trim());
					}
				} else if (id == R.id.homepostcode) {// 居家地址邮编
					if (isE(value) || postCodeCheck(value)) {
						checkResult = setError(rel);
					}
					insuredVO.setLivePostcode(value);
				}
			}
		}
		// A "shortTime" validity with no stored end date fails the save here too, outside the row
		// loop.
		String worksTimeInfo = valueMap.get(certValdityId);
		String detailWorksTime = valueMap.get(R.id.workstime);/* 证件有效期类型 */
		if (!isE(detailWorksTime)) {
			if (detailWorksTime.equals("shortTime")) {
				if (isE(worksTimeInfo)) {
					OperationRelativeLayout worksRel = relMap.get(R.id.workstime);
					worksRel.setViewShowColor(-131072);
					checkResult = false;
				}
			}
		}
		int checkedRadioButtonId = taxResident.getCheckedRadioButtonId();
		// The tax checks run only after every row passes and only when the flag is "Y". The
		// consent box must be ticked and the only-China-tax option chosen; otherwise an alert
		// explains and nothing is sent. A passing form sends tax type "1".
		if (checkResult) {
			if ("Y".equals(isNeedTaxType)) {
				if (!notifierTip.isChecked()) {
					CusAlertDialogUtil.longTextAlert(this,"请先确认客户已同意个人税收声明内容");
					return;
				}
				if (R.id.only_china_tax != checkedRadioButtonId) {
					CusAlertDialogUtil.longTextAlert(this, "非仅为中国税收居民时，请提供税收身份声明文件并转其他渠道投保");
					return;
				}
				insuredVO.setTaxType("1");
			}
			pcCustomerRequestVO.setInsuredVO(insuredVO);
			ProgressDialogUtil.showStyle1Progerss(this, null);
			HttpClient.requestTextSetUser(this, requestHandler, "7048", pcCustomerRequestVO);
		} else {
			// The gathered messages take priority over the generic toast, and clearing them keeps
			// one attempt's messages out of the next.
			String text = ComData.alertTextStr(alertText);
			if (!TextUtils.isEmpty(text)) {
				CusAlertDialogUtil.longTextAlert(this, text);
			} else {
				ToastUtil.showShortToast(this, "请您正确录入红色字体标记的内容");
			}
			alertText.clear();
		}
	}

	private boolean setError(OperationRelativeLayout rel) {
		// Marks the row with the error color and returns false, so callers can write checkResult =
		// setError(rel).
		rel.setViewShowColor(-131072);
		return false;
	}

	/**
	 * 邮政编码校验
	 * 
	 * @param str
	 * @return 不是6位时返回true
	 */
	private boolean postCodeCheck(String str) {
		// Returns true for an invalid code. Callers test isE first, since a null here would throw.
		return ((str.trim().length() != 6));
	}

	private boolean checkId(String value) {
		// Dashes are removed from the stored birthday, so "yyyy-MM-dd" becomes yyyyMMdd before it
		// is compared with the card number.
		String birthday = valueMap.get(R.id.birthday);
		String gender = valueMap.get(R.id.gender);
		if (!isE(birthday)) {
			birthday = birthday.replace("-", "");
		}
		boolean isRightCardInfoMatch = AppDataCheck.isCardGenderBirthdayMatch(value, gender, birthday);
		return isRightCardInfoMatch;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties both maps so that rows and values don't outlive the screen.
		relMap.clear();
		valueMap.clear();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_holderscan) {
			LogUtil.debug(this, "扫描新客户--------------");
			// Starts card recognition with argument 2; the result is taken in onActivityResult
			// under request code 1205.
			Intent intent = RectCard.initRectCardIntent(this, 2);
			startActivityForResult(intent, 1205);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 101 comes from the address picker, and the request code tells which address
		// it was for. The home address takes the contact address only when it is still empty. Each
		// pick then starts a postcode lookup.
		if (resultCode == 101) {// 三级地址返回
			String areaName = data.getStringExtra("AREA_NAME");
			String areaID = data.getStringExtra("AREA_ID");
			LogUtil.debug(this, "地址结果==========" + areaName + areaID);
			if (requestCode == CONTACT_CODE) {
				setViewAndMapData(R.id.contactaddress, areaName, areaID);
				String homeAddressStr = valueMap.get(R.id.homeaddress);
				if (isE(homeAddressStr)) {
					// 居住地址为空时带出与联系地址相同的数据
					setViewAndMapData(R.id.homeaddress, areaName, areaID);
				}
				// 查询联系地址的邮编
				getPostData(areaID, CONTACT_CODE);
			} else if (requestCode == HOME_CODE) {
				setViewAndMapData(R.id.homeaddress, areaName, areaID);
				getPostData(areaID, HOME_CODE);
			}
		} else if (requestCode == 1205) {
			// Scan results are used only when the name read from the card equals the name in the
			// form. In that case the type becomes "1" and both number rows get the scanned number.
			if (resultCode == 1205) {
				Map<String, String> resultMap = RectCard.returnFormartResult(data);
				if (resultMap != null) {
					if (resultMap.containsKey("公民身份号码")) {
						String certNum = resultMap.get("公民身份号码");
						String certName = resultMap.get("姓名");
						String name = valueMap.get(R.id.name);
						if (!isE(name) && !isE(certName) && name.equals(certName)) {
							setViewAndMapData(R.id.certtype, "身份证", "1");
							setViewAndMapData(R.id.certnum, certNum, certNum);
							setViewAndMapData(R.id.person_idcard, certNum, certNum);
						} else {
							ToastUtil.showShortToast(InsureInsuredInfoActivity.this, "请使用您本人的证件");
						}
					}
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			LogUtil.error(this, "onNewIntent==========null");
		} else {
			String jumpFrom = intent.getStringExtra("JUMP_FROM");
			if (!isE(jumpFrom) && jumpFrom.equals("SELECTJOB_CLASSNAME")) {
				// 拿到选择职业结果
				String jobCode = intent.getStringExtra("JOB_CODE_TAG");
				String jobDesc = intent.getStringExtra("JOB_DESC_TAG");
				LogUtil.debug(this, "职业选择结果==========" + jobCode + jobDesc);
				setViewAndMapData(R.id.job, jobDesc, jobCode);
			}
		}
	}

	/**
	 * 启动线程查询地址对应的邮编
	 * 
	 * @param areaId
	 * @param code
	 */
	private void getPostData(final String areaId, final int code) {
		// Runs the database lookup off the main thread and posts the postcode with the request
		// code as arg1. A null result is not a String and is ignored by handler.
		new Thread() {
			public void run() {
				String contacPostCode = JobDao.getInstance(InsureInsuredInfoActivity.this).findAddressPost(
						areaId);
				Message message = new Message();
				message.obj = contacPostCode;
				message.arg1 = code;
				handler.sendMessage(message);
				super.run();
			}
		}.start();
	}

	/**
	 * 信息匹配
	 * 
	 * @param view
	 */

	public void infoMatchingClick(View view) {
		// A certificate type and a number are both required. For type "1" the number is
		// upper-cased only in the request; the form keeps what was typed. The matching result
		// returns to onServerMessage, where empty rows may be filled from it.
		String certtype = valueMap.get(R.id.certtype);
		String certnum = valueMap.get(R.id.certnum);
		String name = valueMap.get(R.id.name);
		if (!isE(certnum) && "1".equals(certtype)) {// 如果证件类型选的身份证
			// 校验身份证号码自动大写
			certnum = certnum.toUpperCase();
		}
		if (isE(certtype)) {
			ToastUtil.showLongToast(this, "请选择证件类型");
		} else if (isE(certnum)) {
			ToastUtil.showLongToast(this, "请输入证件号码");
		} else {
			ProgressDialogUtil.showStyle1Progerss(this, null);
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.put("certiType", certtype);
			mapRequestVO.put("certiCode", certnum);
			mapRequestVO.put("realName", name);
			HttpClient.requestTextSetUser(this, requestHandler, "6102", mapRequestVO);
		}
	}

	/**
	 * 查询此被保人是否需要税收声明
	 */
	public void needTaxRequest() {
		// Sends the current form values and the policy id as text ("-1" when the intent gave
		// none). The reply is handled under ServerCode.NEED_TAX in onServerMessage. It is called
		// after the keyboard closes on a number field, after a type-"1" pick, and after every
		// matching reply.
		MapRequestVO mapRequestVO = new MapRequestVO();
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
		mapRequestVO.put("policyId", mPolicyId+"");
		HttpClient.requestTextSetUser(this, requestHandler, ServerCode.NEED_TAX, mapRequestVO);
	}
	
}

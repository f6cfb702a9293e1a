/*
 * Collects the claim applicant's personal details for a claim case passed in by intent, checks
 * them, sends them to the server and then opens the bank information screen. onCreate reads the
 * case and branches on the accident status. For status "1", it marks immunity policies and
 * requests the beneficiary list with server code 7025; otherwise it prefills or locks the form
 * from the accident person. onServerMessage handles that beneficiary reply and the submission
 * replies. buttonClick validates the fields registered in viewMap, builds an ApplyPersonInfoVO and
 * applies relationship and amount rules. It then sends the case either to the tax check or
 * straight to code 7123. Flags set by earlier replies, such as holderDeath, haveYoung,
 * hasLegalHeir, benefiAge, tax and the old identity fields, steer later button presses.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ApplyPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.BenefitPersonRequestVO;
import com.talrolix.misp.asp.pub.vo.claim.BenefitPersonResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseRequsetVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyItemVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CountryActivity;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.ThreeLevelAddressActivity;
import com.talrolix.misp.asp.widget.XRadioGroup;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.asp.widget.classifyjob.ClassifyJobActivity;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener: onClick routes most field taps by view id, and
 * buttonClick runs validation and submission for the bottom button.
 */
public class ApplicantInfoActivity extends AbsActivity implements
		View.OnClickListener {
	private EditText name;
	private TextView relationship;
	private ImageView holderscan;
	private ImageView relationshipselect;
	private TextView insurerelation;
	private TextView benefiInsuredRelation;
	private TextView certtype;
	private TextView tip;
	private EditText certnum;
	private CheckBox cbsale;
	private LinearLayout goodSalell;
	private EditText detailaddress;
	private EditText mobile;
	private EditText edMedical;
	private EditText edAllowance;
	private RelativeLayout allowanceRl;
	private RelativeLayout rlCheck;
	private TextView allowanceWarn;

	private RadioGroup workstimeradio;
	private RadioButton workstimeleft;
	private RadioButton workstimeright;
	private RadioGroup genderradio;
	private RadioButton genderleft;
	private RadioButton genderright;
	private TextView birthday;// 出生日期
	private TextView country;// 国籍
	private TextView job;
	private RelativeLayout rlTaxVis;
	private XRadioGroup taxResident;
	private String dangertypedes;
	private RelativeLayout medicalRl;// 医疗赔付
	private RelativeLayout compensationRl;
	private List<ClaimPolicyVO> claimPolicyList;
	private boolean qualityAgent;
	private List<ClaimPolicyItemVO> policyItemList;
	private String immunityCode;
	private PersonInfoVO immunityVo;
	private EditText tvCompensation;
	private TextView contactaddress;

	private EditText holderOtherRelaDesc; // 投保人与被保人关系中，选择的其他项的其他内容；
	private EditText insuredOtherRelaDesc; // 被保险人与受益人关系中，选择的其他项的其他内容；
	private RelativeLayout holderOtherRelaLayout;
	private RelativeLayout insuredOtherRelaLayout;
	private CardVO cardVO;
	private ClaimCaseInfoVO claimCaseInfoVO;
	private AccidentPersonInfoVO hoderVO;
	private boolean hasMedicalInsurance;
	private boolean hasAllowanceinsurance;
	/**
	 * relation and relationId are parallel arrays, so index i of one matches index i of the other.
	 * Index 0 (self, id "0"), 1 (beneficiary, id "3") and 2 (guardian, id "5") are referenced
	 * directly elsewhere, so reordering them changes behaviour.
	 */
	private String[] relation = { "本人", "受益人", "监护人" };
	private String[] relationId = { "0", "3", "5" };
	/**
	 * Parallel to insurerelationshipId. Index 4 ("其他", id "6") is the "other" option;
	 * ShowDialogList uses it to reveal a free-text description field.
	 */
	private String[] insurerelationship = { "配偶", "子女", "父母", "本人", "其他" };
	private String[] insurerelationshipId = { "1", "2", "3", "5", "6" };

	/**
	 * Filled from the 7025 reply. Positions in list are indexes into this list, so the two must be
	 * built in the same order.
	 */
	private List<PersonInfoVO> benefitPersonList;

	/**
	 * One ClaimSelectVO per beneficiary, built in onServerMessage. It stays null until the reply
	 * arrives, which is why the iv_select click checks it before reopening the picker.
	 */
	private List<ClaimSelectVO> list;
	private boolean benefiAge = false;// 所选受益人是否未成年（true：是；false：否）
	private int haveYoung = 0;// 豁免保单被保人是否未成年(1:是 ; 0:否)
	private int selectBenAge = 0;// 是否已选择受益人（1：是；0：否）
	private List<PersonInfoVO> holderList = new ArrayList<PersonInfoVO>();// 投保人集合
	private List<PersonInfoVO> insureList = new ArrayList<PersonInfoVO>();
	private int immunityPolicy = 0;// 是否含有豁免保单（1：有；0：没有）
	private int holderDeath = 0;// 投保人和事故者是否为同一人(1:是 ; 0:不是)
	/**
	 * Every field that buttonClick validates through VerificationUtil. initView fills it, and
	 * ShowDialogList adds or removes the "other" description fields as the relation choice
	 * changes.
	 */
	private Map<String, TextView> viewMap = new HashMap<String, TextView>();
	/**
	 * Working map of identity views to lock or unlock together. setClickableMap overwrites all six
	 * keys; checkbennInfo clears it and refills only the fields the beneficiary record supplies.
	 */
	private Map<String, TextView> viewOneMap = new HashMap<String, TextView>();
	/**
	 * type and typecode are parallel lists for the certificate-type dropdown. Code "1" is the ID
	 * card, which gets upper-casing in buttonClick and is set by the card scan.
	 */
	private String[] type = { "身份证", "军人证", "护照", "出生证", "回乡证", "台胞证", "户口簿",
			"外国人永久居留身份证", "临时身份证", "武警证" };
	private String[] typecode = { "1", "2", "3", "4", "6", "7", "11", "17", "10",
			"12" };
	/**
	 * Snapshot of the identity sent in the last submission attempt. The tax-check reply copies it
	 * into the old* fields.
	 */
	private String certtypeCode;
	InsureDropDialog certTypeDropDialog;
	InsureDropDialog beneHolderRelaDropDialog;
	InsureDropDialog beneInsuredRelaDropDialog;
	InsureDropDialog applyRelaDropDialog;
	private boolean tax = false;// 是否需要加输纳税人相关信息（true：需要；false：不需要）
	private String certtypedes;
	private String certnumdes;
	private String namedes;
	/**
	 * Identity that passed the last tax check. buttonClick compares the current name, type code
	 * and number against these to set noHaveMotify; before any tax check they are null, so the
	 * comparison is false.
	 */
	private String oldName;
	private String oldCerttypeCode;
	private String oldCertnumdes;
	/**
	 * Used as both the request code and the expected result code of the card scanner.
	 */
	private final static int TAKE_PICTURE = 1205;
	private String tipContent = "说明：\n1. 本表所称中国税收居民是指在中国境内有住所，或者无住所而在境内居住满一年的个人。在中国境内有住所是指因户籍、家庭、经济利益关系而在中国境内习惯性居住。在境内居住满一年，是指在一个纳税年度中在中国境内居住365日。临时离境的，不扣减日数。临时离境，是指在一个纳税年度中一次不超过30日或者多次累计不超过90日的离境。\n2. 本表所称非居民是指中国税收居民以外的个人。其他国家（地区）税收居民身份认定规则及纳税人识别号相关信息请参见国家税务总局网站（http://www.chinatax.gov.cn/aeoi_index.html）。";
	int certValdityId = 4376;
	/**
	 * Request code for the address picker; onActivityResult also requires result code 101 for it.
	 */
	private final int CONTACT_CODE = 1117;
	private boolean hasLegalHeir=false;//是否有法定继承人
	/**
	 * True when the identity is unchanged since the tax check. Together with tax, this makes
	 * buttonClick attach the tax type and submit directly with code 7123.
	 */
	private boolean noHaveMotify=false;

	/**
	 * Dispatches on the reply type: null and unknown objects only close the progress dialog;
	 * BenefitPersonResponseVO is the beneficiary list; MapResponseVO is either the tax-check reply
	 * or the final submission reply.
	 */
	@Override
	public void onServerMessage(Message msg) {
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof BenefitPersonResponseVO){
			ProgressDialogUtil.closeDefalutProgerss();
			BenefitPersonResponseVO responseVo = (BenefitPersonResponseVO) msg.obj;
			if ("200".equals(responseVo.getCode())) {
				benefitPersonList = responseVo.getBenefitPersonList();
				hasLegalHeir = responseVo.isHasLegalHeir();
				// The beneficiary picker opens only when there are more beneficiaries than num. If
				// the holder is the accident person, or there is a legal heir, num is 0, so even
				// one beneficiary opens the picker. Otherwise num is 1 and the identity fields are
				// locked until a beneficiary is applied.
				int num;// 受益人数量超过该值时弹出选择框
				if (holderDeath == 1) {// 投保人和事故者是否为同一人(1:是 ; 0:不是)
					num = 0;
				} else {
					if (hasLegalHeir) {
						num = 0;
						// With a legal heir, the relationship stays changeable only when the
						// immunity policy's insured is a minor (haveYoung 1).
						if (haveYoung == 0) {
							relationship.setClickable(false);
						}
					} else {
						num = 1;
						setClickableMap(false);
					}
				}
				if (benefitPersonList != null && benefitPersonList.size() > 0) {
					// Each entry carries the beneficiary name, the certificate number in the tel
					// slot, and its index, so a pick maps back to benefitPersonList.
					list = new ArrayList<ClaimSelectVO>();
					for (int i = 0; i < benefitPersonList.size(); i++) {
						PersonInfoVO personInfoVO = benefitPersonList.get(i);
						ClaimSelectVO selectItemVO = new ClaimSelectVO();
						selectItemVO.setName(personInfoVO.getBeneName());
						selectItemVO.setTel(personInfoVO.getCertiCode());
						selectItemVO.setPosition(i);
						selectItemVO.setSelect(false);
						list.add(selectItemVO);
					}

					if (!hasLegalHeir && holderDeath == 0) {
						holderscan.setClickable(false);
					}
					// A single beneficiary with no legal heir and a different holder is applied
					// directly without showing the picker. For example, one beneficiary and num 1
					// takes this path, while two beneficiaries open the dialog.
					if (list.size() == 1 && !hasLegalHeir && holderDeath == 0) {
						PersonInfoVO personInfoVO = benefitPersonList.get(0);
						setJuveniledeath(personInfoVO);
					} else {
						if (list.size() > num) {
							new ClaimButtomDialog(
									this,
									R.style.pupwindow_anim,
									list,
									new ClaimButtomDialog.ClaimDropSelecterKeyValueLinstener() {

										@Override
										public void onSelecterKeyValue(
												String personname,
												String tel, Integer position) {
											// position is the index stored in the ClaimSelectVO,
											// so it reads the matching record from
											// benefitPersonList.
											PersonInfoVO  personInfoVO = benefitPersonList.get(position);
											setJuveniledeath(personInfoVO);
										}
									}).show();
						}
					}
				}
			} else {
				if (!TextUtils.isEmpty(responseVo.getMessage()))
					ToastUtil.showShortToast(this, responseVo.getMessage());
			}
		} else if (msg.obj instanceof MapResponseVO) {
			MapResponseVO responseVo = (MapResponseVO) msg.obj;
			if ("200".equals(responseVo.getCode())) {
				// Tax-check reply. The identity just checked is remembered so a later press can
				// tell whether it changed. If needTaxInfo is true, the tax section is shown and
				// the user must pick a residency and press next again. Otherwise the case is
				// submitted at once with code 7123 and the progress dialog stays up for that
				// request.
				if (ServerCode.CLAIM_CHECK_TAX.equals(responseVo
						.getServerCode())) {
					/* 记录已校验的姓名、证件类型、证件号，用于判断信息是否修改 */
					oldName = namedes;
					oldCerttypeCode = certtypeCode;
					oldCertnumdes = certnumdes;
					tax = (Boolean) responseVo.get("needTaxInfo");
					if (tax) {
						ProgressDialogUtil.closeDefalutProgerss();
						if (!TextUtils.isEmpty(responseVo.getMessage())) {
							CusAlertDialogUtil.longTextAlert(this,
									responseVo.getMessage());
						}
						rlTaxVis.setVisibility(View.VISIBLE);
					} else {
						rlTaxVis.setVisibility(View.GONE);
						verifitionData("7123");
					}
				} else {
					// Any other successful MapResponseVO is the final submission, so the flow
					// moves on to bank details, carrying the case and the scanned card data.
					ProgressDialogUtil.closeDefalutProgerss();
					Intent intent = new Intent(this, BankInfoActivity.class);
					intent.putExtra("claimCaseInfoVO", claimCaseInfoVO);
					intent.putExtra("cardVO", cardVO);
					startActivity(intent);
				}
			} else {
				ProgressDialogUtil.closeDefalutProgerss();
				if (!TextUtils.isEmpty(responseVo.getMessage())) {
					CusAlertDialogUtil.longTextAlert(this,
							responseVo.getMessage());
				}
			}
		} else {
			ProgressDialogUtil.closeDefalutProgerss();
		}
	}

	/**
	 * Applies a chosen beneficiary. From age 18 up, the applicant is the beneficiary: the
	 * relationship is fixed to beneficiary, the record is copied in and the supplied fields are
	 * locked. Under 18, the identity fields are cleared and unlocked for a guardian's details, and
	 * the relationship becomes guardian. selectBenAge 1 makes the relationship dropdown accept
	 * only guardian from now on.
	 */
	private void setJuveniledeath(final PersonInfoVO personInfoVO) {
		// Keeps the first ten characters, so a birthday such as "1990-05-01 00:00:00" becomes
		// "1990-05-01"; the record must carry at least that many characters.
		String bir = personInfoVO.getBirthDay().substring(0, 10);
		relationshipselect.setClickable(true);
		relationshipselect.setFocusable(true);
		selectBenAge = 1;
		if (DateUtil.getAge(DateUtil.parse(bir, "yyyy-MM-dd"), null) >= 18) {
			benefiAge = false;// 成年受益人
			holderscan.setClickable(false);
			relationship.setClickable(false);
			relationship.setText(relation[1]);
			relationship.setTag(relationId[1]);// 受益人不可改
			name.setFocusableInTouchMode(false);
			certnum.setFocusableInTouchMode(false);
			// Locks are set before filling, and only for the fields the record actually has, so
			// missing values stay editable.
			checkbennInfo(personInfoVO, false);
			SetApplicationInfo(personInfoVO);
		} else {
			benefiAge = true;// 未成年受益人
			name.setFocusableInTouchMode(true);
			certnum.setFocusableInTouchMode(true);
			setClickableMap(true);
			name.setText("");
			certnum.setText("");
			certtype.setText("");
			birthday.setText("");
			genderleft.setChecked(false);
			genderright.setChecked(false);
			holderscan.setClickable(true);
			relationship.setClickable(true);
			relationship.setText(relation[2]);
			relationship.setTag(relationId[2]);
		}
	}

	/**
	 * Registers the six identity views and switches them together with the scan button.
	 * checkbennInfo may have emptied the map, so all keys are put back each time.
	 */
	private void setClickableMap(boolean clickable) {
		viewOneMap.put(VerificationUtil.NAME, name);
		viewOneMap.put(VerificationUtil.CERTNUM, certnum);
		viewOneMap.put(VerificationUtil.GENDERLEFT, genderleft);
		viewOneMap.put(VerificationUtil.GENDERRIGHT, genderright);
		viewOneMap.put(VerificationUtil.BIRTHDAY, birthday);
		viewOneMap.put(VerificationUtil.CERTTYPE, certtype);
		holderscan.setClickable(clickable);
		VerificationUtil.checkClick(viewOneMap, clickable);
	}

	/**
	 * 按受益人已有信息锁定对应控件
	 * @param personInfoVO
	 * @param hasLegalHeir
	 * true：不处理
	 */
	public void checkbennInfo(PersonInfoVO personInfoVO, boolean hasLegalHeir) {
		if (!hasLegalHeir) {
			// Clearing first keeps locks from a previously chosen beneficiary from leaking into
			// this one.
			if (viewOneMap != null && viewOneMap.size() > 0) {
				viewOneMap.clear();
			}
			if (personInfoVO.getBeneName() != null) {
				viewOneMap.put(VerificationUtil.NAME, name);
			}
			if (personInfoVO.getCertiTypedesc() != null) {
				viewOneMap.put(VerificationUtil.CERTTYPE, certtype);
			}
			if (personInfoVO.getCertiCode() != null) {
				viewOneMap.put(VerificationUtil.CERTNUM, certnum);
			} else {
				if ("身份证".equals(personInfoVO.getCertiTypedesc())
						&& ValidateUtil.isIdCard(personInfoVO.getCertiCode())) {
					viewOneMap.put(VerificationUtil.CERTNUM, certnum);
					viewOneMap.put(VerificationUtil.GENDERLEFT, genderleft);
					viewOneMap.put(VerificationUtil.GENDERRIGHT, genderright);
					viewOneMap.put(VerificationUtil.BIRTHDAY, birthday);
				}
			}
			if (personInfoVO.getBirthDay() != null) {
				viewOneMap.put(VerificationUtil.BIRTHDAY, birthday);
			}
			if (personInfoVO.getGenderDesc() != null) {
				viewOneMap.put(VerificationUtil.GENDERLEFT, genderleft);
				viewOneMap.put(VerificationUtil.GENDERRIGHT, genderright);
			}
			// Locks exactly the views collected above; fields not added stay as they were.
			VerificationUtil.checkClick(viewOneMap, false);
		}
	}

	/**
	 * initView must run first because saleManVis and the branches below touch the views. The
	 * intent must carry claimCaseInfoVO with a non-empty policy list and an accident person, since
	 * these are dereferenced without checks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_info_activity);
		initView();
		cardVO = (CardVO) getIntent().getSerializableExtra("cardVO");
		if (cardVO == null) {
			cardVO = new CardVO();
		}
		claimCaseInfoVO = (ClaimCaseInfoVO) getIntent().getSerializableExtra(
				"claimCaseInfoVO");
		// Only the first policy decides whether allowance and medical insurance amounts are
		// offered.
		claimPolicyList = claimCaseInfoVO.getClaimPolicyList();
		ClaimPolicyVO claimPolicyVO = claimPolicyList.get(0);

		hasAllowanceinsurance = claimPolicyVO.isHasAllowanceinsurance();
		hasMedicalInsurance = claimPolicyVO.isHasMedicalInsurance();

		// 申请人选择商品销售人员
		qualityAgent = getIntent().getBooleanExtra("qualityAgent", false);
		// Needs qualityAgent and both insurance flags, so it has to come after they are read.
		saleManVis();

		hoderVO = claimCaseInfoVO.getAccidentPersonInfoVO();
		PersonInfoVO accidentPersonInfo = hoderVO.getPersonInfo();
		String bir = accidentPersonInfo.getBirthDay();
		dangertypedes = hoderVO.getAccidentStatus();
		// The accident person's birthday must be in yyyy-MM-dd form. Its age is only used in the
		// non-"1" branch.
		int age = DateUtil.getAge(DateUtil.parse(bir, "yyyy-MM-dd"), null);

		if ("1".equals(dangertypedes)) {
			relationshipselect.setVisibility(View.VISIBLE);
			relationship.setText(relation[1]);
			relationship.setTag(relationId[1]);
			relationship.setClickable(false);
			// Collects the holder of every immunity policy. haveYoung becomes 1 if the first
			// item's insured of any immunity policy is not an adult, and the relationship is then
			// left changeable.
			for (int i = 0; i < claimPolicyList.size(); i++) {
				ClaimPolicyVO claimPolicyVOItem = claimPolicyList.get(i);
				boolean hasImmunityPolicy = claimPolicyVOItem
						.isHasImmunityPolicy();
				if (hasImmunityPolicy) {
					PersonInfoVO holderInfo = claimPolicyVOItem.getHolderInfo();
					holderList.add(holderInfo);
					immunityPolicy = 1;
					LogUtil.debug(this, "含有豁免保单");
					// Overwritten for each immunity policy, so after the loop it holds the items
					// of the last one found.
					policyItemList = claimPolicyVOItem.getPolicyItemList();
					ClaimPolicyItemVO claimPolicyItemVO = policyItemList.get(0);
					boolean insuredPersonAdault = claimPolicyItemVO
							.isInsuredPersonAdault();
					if (!insuredPersonAdault) {
						haveYoung = 1;
						relationship.setClickable(true);
					}
				}
			}
			// 判断豁免保单中的投保人和出险者是否为同一人
			if (immunityPolicy == 1 && holderList != null) {
				for (int i = 0; i < holderList.size(); i++) {
					PersonInfoVO personInfoVO = holderList.get(i);
					// Equality comes from PersonInfoVO.equals. One matching holder is enough to
					// set holderDeath, which changes both the picker threshold and the checks in
					// buttonClick.
					if (personInfoVO.equals(accidentPersonInfo)) {
						holderDeath = 1;
						LogUtil.debug(this, "投保人和事故者为同一人");
					}
				}
			}
			// The reply arrives asynchronously in onServerMessage; until then list is null and the
			// beneficiary picker cannot open.
			initData();// 获取受益人信息

		} else {
			relationshipselect.setVisibility(View.GONE);
			if (age >= 18) {
				relationship.setText(relation[0]);
				relationship.setTag(relationId[0]);
				relationship.setClickable(false);
				holderscan.setClickable(false);
				// Locks every field registered in viewMap, then re-enables the holder relationship
				// so the user can still set it while the rest comes from the accident person.
				VerificationUtil.checkClick(viewMap, false);
				insurerelation.setClickable(true);
				insurerelation.setSelected(true);
				insurerelation.setFocusable(true);
				SetApplicationInfo(accidentPersonInfo);
			} else {
				// A minor accident person cannot apply in person, so the relationship is fixed to
				// guardian and the fields are left for the guardian's details.
				relationship.setText(relation[2]);
				relationship.setTag(relationId[2]);
				relationship.setClickable(false);
			}

		}

	}

	/**
	 * Copies a person record into the form. Certificate type is set before the birthday and gender
	 * derivation because IdGenderandBrithDay reads certtype's text to decide whether the number is
	 * an ID card.
	 */
	public void SetApplicationInfo(PersonInfoVO perInfoVO) {
		name.setText(perInfoVO.getBeneName());// 姓名
		certnum.setText(perInfoVO.getCertiCode());// 证件代码
		// 设置手机号
		mobile.setText(perInfoVO.getTelephone());
		detailaddress.setText(perInfoVO.getDetailAddr());
		certtype.setText(perInfoVO.getCertiTypedesc());// 设置证件类型
		certtype.setTag(perInfoVO.getCertiType());
		// Without a nationality, the form falls back to the same China default that initView sets.
		if (TextUtils.isEmpty(perInfoVO.getNationality())) {
			country.setText("中国");// 设置国籍
			country.setTag("156");
		} else {
			country.setText(perInfoVO.getNationality());
			country.setTag(perInfoVO.getNationanlityCode());
		}

		job.setText(perInfoVO.getJobDesc());// 工作
		job.setTag(perInfoVO.getJobID());
		contactaddress.setText(perInfoVO.getAddressDesc());
		contactaddress.setTag(perInfoVO.getAddressCode());
		if (perInfoVO.getBirthDay() != null) {
			birthday.setText(perInfoVO.getBirthDay().substring(0, 10));
		}
		//如果出生日期和性别为空，需要自动填充
		if(TextUtils.isEmpty(perInfoVO.getBirthDay())||TextUtils.isEmpty(perInfoVO.getGender())){
			IdGenderandBrithDay(perInfoVO.getCertiCode());
		}
		// "9999-09-09" is the value buttonClick writes for a long-term certificate, so it maps
		// back to the long-term radio. Any other non-empty date goes into the date radio's label.
		if ("9999-09-09".equals(perInfoVO.getCertiEndDate())) {
			workstimeleft.setChecked(true);// 长期
			workstimeright.setChecked(false);
		} else if (!TextUtils.isEmpty(perInfoVO.getCertiEndDate())) {
			workstimeleft.setChecked(false);
			workstimeright.setChecked(true);// 输入日期
			workstimeright.setText(perInfoVO.getCertiEndDate());
		}
		// Only the codes "M" and "F" change the gender radios; other values leave them as they
		// were.
		if ("M".equals(perInfoVO.getGender())) {
			genderleft.setChecked(true);
			genderright.setChecked(false);
		} else if ("F".equals(perInfoVO.getGender())) {
			genderleft.setChecked(false);
			genderright.setChecked(true);
		}
	}

	/**
	 * 从身份证号中获取出生日期和性别
	 */
	public void IdGenderandBrithDay(String idcrad) {
		
			if ("身份证".equals(certtype.getText().toString())&&ValidateUtil.isIdCard(idcrad)) {
				String cardday = CheckIdCardUtils.getBirthByIdCard(idcrad);//获取年月日
				String day = cardday.substring(0, 4)+"-"+cardday.substring(4,6)+"-"+cardday.substring(6,8);
				birthday.setText(day);
					String genderByIdCard = CheckIdCardUtils
							.getGenderByIdCard(idcrad);
					if ("M".equals(genderByIdCard)) {
						genderleft.setChecked(true);
						genderright.setChecked(false);
					} else {
						genderleft.setChecked(false);
						genderright.setChecked(true);
					}
			}else if ("身份证".equals(certtype.getText().toString())){
				birthday.setText("");
			}
	}

	/**
	 * Finds the views and registers each validated field in viewMap under VerificationUtil keys.
	 * It routes taps to onClick and builds the dropdown dialogs once, for reuse on every tap.
	 */
	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("申请人");
		title.setBackBtnVisible();
		rlTaxVis = (RelativeLayout) findViewById(R.id.rl_tax_resident);
		taxResident = (XRadioGroup) findViewById(R.id.all_tax_resident);
		TextView taxTitle = (TextView) findViewById(R.id.tax_resident);
		taxTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CusAlertDialogUtil
						.longTextAlert(ApplicantInfoActivity.this, tipContent);
			}
		});
		holderscan = (ImageView) findViewById(R.id.img_holderscan);
		holderscan.setOnClickListener(this);
		relationship = (TextView) findViewById(R.id.relationship);// 与出险人关系
		relationshipselect = (ImageView) findViewById(R.id.iv_select);
		relationshipselect.setClickable(false);
		relationshipselect.setFocusable(false);
		viewMap.put(VerificationUtil.RELATIONSHIP, relationship);
		name = (EditText) findViewById(R.id.claimsname);
		setTouchTextColor(name);
		viewMap.put(VerificationUtil.NAME, name);
		insurerelation = (TextView) findViewById(R.id.holder_relationship);
		viewMap.put(VerificationUtil.INSURELATION, insurerelation);
		benefiInsuredRelation = (TextView) findViewById(R.id.insured_relationship);
		// Registered under a literal key, unlike the VerificationUtil constants used for the other
		// fields.
		viewMap.put("bene_holder_relation", benefiInsuredRelation);
		certtype = (TextView) findViewById(R.id.certtype);
		viewMap.put(VerificationUtil.CERTTYPE, certtype);
		certnum = (EditText) findViewById(R.id.claimcertnum);
		setTouchTextColor(certnum);
		viewMap.put(VerificationUtil.CERTNUM, certnum);
		certnum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Each keystroke rederives the birthday and gender, so for an ID card a half-typed
				// number clears the birthday.
				IdGenderandBrithDay(s+"");
			}
		});
		workstimeradio = (RadioGroup) findViewById(R.id.workstimeradio);
		workstimeleft = (RadioButton) findViewById(R.id.workstimeleft);
		viewMap.put(VerificationUtil.WORKSTIMELEFT, workstimeleft);
		workstimeright = (RadioButton) findViewById(R.id.workstimeright);
		viewMap.put(VerificationUtil.WORKSTIMERIGHT, workstimeright);
		genderradio = (RadioGroup) findViewById(R.id.genderradio);
		genderleft = (RadioButton) findViewById(R.id.genderleft);
		viewMap.put(VerificationUtil.GENDERLEFT, genderleft);
		genderright = (RadioButton) findViewById(R.id.genderright);
		viewMap.put(VerificationUtil.GENDERRIGHT, genderright);
		birthday = (TextView) findViewById(R.id.birthday); // 出生日期
		viewMap.put(VerificationUtil.BIRTHDAY, birthday);
		country = (TextView) findViewById(R.id.country);// 国籍
		country.setText("中国");
		country.setTag("156");
		viewMap.put(VerificationUtil.COUNTRY, country);
		job = (TextView) findViewById(R.id.job);// 工作
		viewMap.put(VerificationUtil.JOB, job);
		contactaddress = (TextView) findViewById(R.id.contactaddress);// 设置联系地址
		viewMap.put(VerificationUtil.CONTACTADDRESS, contactaddress);
		detailaddress = (EditText) findViewById(R.id.detailaddress);// 详细地址填入
		setTouchTextColor(detailaddress);
		viewMap.put(VerificationUtil.DETAILADDRESS, detailaddress);
		mobile = (EditText) findViewById(R.id.mobile);// 手机
		setTouchTextColor(mobile);
		viewMap.put(VerificationUtil.MOBILE, mobile);
		relationship.setOnClickListener(this);// 设置点击下拉框
		relationshipselect.setOnClickListener(this);
		insurerelation.setOnClickListener(this);
		benefiInsuredRelation.setOnClickListener(this);
		certtype.setOnClickListener(this);
		birthday.setOnClickListener(this);
		country.setOnClickListener(this);
		job.setOnClickListener(this);
		workstimeleft.setOnClickListener(this);
		workstimeright.setOnClickListener(this);
		genderleft.setOnClickListener(this);
		genderright.setOnClickListener(this);
		contactaddress.setOnClickListener(this);
		Button bt_singlebutton = (Button) findViewById(R.id.bt_singlebutton);
		bt_singlebutton.setText("下一步");
		goodSalell = (LinearLayout) findViewById(R.id.goodsale_claim);
		// The sales-agent section starts hidden; saleManVis reveals the parts that apply.
		goodSalell.setVisibility(View.GONE);
		// 提示语
		tip = (TextView) findViewById(R.id.tip);
		// 勾选模块
		rlCheck = (RelativeLayout) findViewById(R.id.rl_select);
		cbsale = (CheckBox) findViewById(R.id.cb_claim_sale);
		// 医疗赔付金额
		medicalRl = (RelativeLayout) findViewById(R.id.rl_medical);
		edMedical = (EditText) findViewById(R.id.medical_claim);
		// The three amount fields share CashierInputFilter, so they only accept money-shaped text
		// with at most two decimals.
		edMedical.setFilters(new InputFilter[] { new CashierInputFilter() });
		allowanceRl = (RelativeLayout) findViewById(R.id.allowance);
		edAllowance = (EditText) findViewById(R.id.allowance_claim);
		edAllowance.setFilters(new InputFilter[] { new CashierInputFilter() });
		// 预计赔付金额
		compensationRl = (RelativeLayout) findViewById(R.id.compensation);
		tvCompensation = (EditText) findViewById(R.id.compensation_claim);
		tvCompensation.setFilters(new InputFilter[] { new CashierInputFilter() });
		allowanceWarn = (TextView) findViewById(R.id.allowance_warn);
		// 投保人与被保人关系为其他时填写；被保人与受益人关系为其他时填写；
		insuredOtherRelaLayout = (RelativeLayout) findViewById(R.id.insured_other_relation_layout);
		insuredOtherRelaDesc = (EditText) findViewById(R.id.insured_other_relationship_desc);
		holderOtherRelaLayout = (RelativeLayout) findViewById(R.id.holder_other_relation_layout);
		holderOtherRelaDesc = (EditText) findViewById(R.id.holder_other_relationship_desc);
		beneHolderRelaDropDialog = initRelaDialog(insurerelation);
		beneInsuredRelaDropDialog = initRelaDialog(benefiInsuredRelation);
		applyRelaDropDialog = initApplyRelaDialog();
		initCertiTypeDialog();
	}

	/**
	 * Shown only for a single policy and an agent flagged by the intent. With both medical and
	 * allowance insurance, two inputs feed a read-only total. With medical only, a checkbox shows
	 * a total field the user types into. With allowance only, there is just the allowance input.
	 * buttonClick applies the matching amount rules, so the two methods must stay in step.
	 */
	private void saleManVis() {
		if (claimPolicyList.size() == 1 && qualityAgent) {
			if (hasAllowanceinsurance && hasMedicalInsurance) {
				goodSalell.setVisibility(View.VISIBLE);
				medicalRl.setVisibility(View.VISIBLE);// 医疗赔付
				allowanceRl.setVisibility(View.VISIBLE);
				compensationRl.setVisibility(View.VISIBLE);// 预计赔付款
				allowanceWarn.setVisibility(View.VISIBLE);
				// The total is written by the watchers added below, so it is not made focusable
				// for typing.
				tvCompensation.setFocusable(false);
				tip.setText("您是品优业务员，享有千元以下理赔支持政策，如客户医疗险账单金额小于一千元，请输入下面选项");
				// 计算医疗赔付总额
				getCompensationNum(edMedical);
				getCompensationNum(edAllowance);
			} else if (hasMedicalInsurance) {
				goodSalell.setVisibility(View.VISIBLE);
				rlCheck.setVisibility(View.VISIBLE);
				tip.setText("您是品优业务员，享有千元以下理赔支持政策，如客户医疗险账单金额小于一千元，请勾选下面选项");
				cbsale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							compensationRl.setVisibility(View.VISIBLE);
						} else {
							compensationRl.setVisibility(View.GONE);
						}
					}
				});
			} else if (hasAllowanceinsurance) {
				goodSalell.setVisibility(View.VISIBLE);
				tip.setText("您是品优业务员，享有千元以下理赔支持政策，如津贴赔付金额小于一千元，请输入下面选项");
				allowanceRl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Opens the beneficiary-to-insured relation dropdown; onClick reaches it for the
	 * insured_relationship view.
	 */
	public void onclickBeneAndInsuredRela(View v) {
		LogUtil.info(getClass(), " insured_relationship  ");
		setRightcorlor(benefiInsuredRelation);
		beneInsuredRelaDropDialog.show();
	}

	/**
	 * Both amount fields get this watcher, and each change re-reads both fields, so the total
	 * stays correct whichever one is edited. The sum is formatted to two decimals; for example,
	 * 300.5 and 120 give "420.50". An empty field counts as 0.
	 */
	private void getCompensationNum(EditText eidttext) {
		eidttext.setLongClickable(false);
		eidttext.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String medcail = edMedical.getText().toString();
				double medcailNum = 0;
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				if (!TextUtils.isEmpty(medcail)) {
					medcailNum = Double.parseDouble(medcail);
				}
				String allowance = edAllowance.getText().toString();
				double allowanceNum = 0;
				if (!TextUtils.isEmpty(allowance)) {
					allowanceNum = Double.parseDouble(allowance);
				}
				String compensationNum = decimalFormat.format(medcailNum
						+ allowanceNum);
				tvCompensation.setText(compensationNum);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Sends the whole case under server code 7025 and shows the progress dialog. onServerMessage
	 * closes it when the BenefitPersonResponseVO arrives.
	 */
	private void initData() {

		ProgressDialogUtil.showStyle1Progerss(this, null);
		BenefitPersonRequestVO requestVO = new BenefitPersonRequestVO();
		requestVO.setClaimCaseInfoVO(claimCaseInfoVO);
		HttpClient.requestTextSetUser(this, requestHandler,
				"7025", requestVO);
	}

	/**
	 * Any touch restores the normal colours. Returning false lets the EditText still take focus
	 * and place the cursor.
	 */
	public void setTouchTextColor(final EditText view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setRightcorlor(view);
				return false;
			}
		});
	}

	/**
	 * Taps that open another screen use their own request codes, matched in onActivityResult. The
	 * job picker's choice is applied in onNewIntent, and onActivityResult has no branch for 630.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_holderscan:
			// Mode 2 of the card scanner; the front or back result is told apart in
			// onActivityResult.
			Intent intent = RectCard.initRectCardIntent(this, 2);
			startActivityForResult(intent, TAKE_PICTURE);
			break;
		case R.id.relationship:
			setRightcorlor(relationship);
			applyRelaDropDialog.show();
			break;
		case R.id.iv_select:
			if (list != null && list.size() > 0) {
				new ClaimButtomDialog(this, R.style.pupwindow_anim, list,
						new ClaimButtomDialog.ClaimDropSelecterKeyValueLinstener() {
							@Override
							public void onSelecterKeyValue(String personname,
									String tel, Integer position) {
								PersonInfoVO personInfoVO = benefitPersonList.get(position);
								setJuveniledeath(personInfoVO);
							}
						}).show();
			}
			break;
		case R.id.certtype:
			setRightcorlor(certtype);
			certTypeDropDialog.show();
			break;
		// Resets the date radio's label to its placeholder. buttonClick treats that placeholder as
		// "no date chosen" if the date radio ends up selected.
		case R.id.workstimeleft:// 证件有效期-长期单选按钮
			setRightcorlor(workstimeright);
			setRightcorlor(workstimeleft);
			workstimeright.setText("有效期至");
			break;
		case R.id.workstimeright:// 证件有效期-输入单选按钮
			setRightcorlor(workstimeright);
			setRightcorlor(workstimeleft);
			ShowDataDialog(workstimeright);
			break;
		case R.id.genderleft:// 性别左侧按钮
			setRightcorlor(genderleft);
			setRightcorlor(genderright);
			break;
		case R.id.genderright:// 性别右侧按钮
			setRightcorlor(genderleft);
			setRightcorlor(genderright);
			break;
		case R.id.birthday:// 出生日期
			setRightcorlor(birthday);
			ShowDataDialog(birthday);
			break;
		case R.id.job:// 工作
			setRightcorlor(job);
			Intent intentjob = new Intent(this, ClassifyJobActivity.class);
			intentjob.putExtra("job", "job");
			intentjob.putExtra("jump_from", "SELECTJOB_CLASSNAME");
			intentjob.putExtra("SerializableHashMap",
					ApplicantInfoActivity.class);
			startActivityForResult(intentjob, 630);
			break;
		case R.id.country:// 国籍
			setRightcorlor(country);
			Intent intentcountry = new Intent(this, CountryActivity.class);
			startActivityForResult(intentcountry, 102);
			break;
		case R.id.contactaddress:
			setRightcorlor(contactaddress);
			Intent intentadr = new Intent(this, ThreeLevelAddressActivity.class);
			startActivityForResult(intentadr, CONTACT_CODE);
			break;
		case R.id.holder_relationship:
			setRightcorlor(insurerelation);
			beneHolderRelaDropDialog.show();
			break;
		case R.id.insured_relationship:
			onclickBeneAndInsuredRela(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取理赔申请人选择下拉框
	 * 
	 */
	private InsureDropDialog initApplyRelaDialog() {
		List<SelectItemVO> relationlist = new ArrayList<SelectItemVO>();
		// 所有的关系下拉列表
		for (int j = 0; j < relation.length; j++) {
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setValue(relation[j]);
			selectItemVO.setKey(relationId[j]);
			relationlist.add(selectItemVO);
		}
		InsureDropDialog dropDialog = new InsureDropDialog(this, R.style.CustomDialog, relationlist,
				new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
					@Override
					public void onSelecterKeyValue(String key, String valueStr) {
						if (!relationId[2].equals(key) && selectBenAge == 1) {
							alertTip();
						} else {
							relationship.setText(valueStr);
							relationship.setTag(key);
						}
					}
		 });
		return dropDialog;
	}
	
	/**
	 * Built from the parallel type arrays. ShowDialogList stores the code as the tag and the name
	 * as the text; certtype has no "other" layout, so no description field is involved.
	 */
	private void initCertiTypeDialog() {
		List<SelectItemVO> list = new ArrayList<SelectItemVO>();
		for (int j = 0; j < type.length; j++) {
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setValue(type[j]);
			selectItemVO.setKey(typecode[j]);
			list.add(selectItemVO);
		}
		certTypeDropDialog = ShowDialogList(list, certtype);
	}
	/**
	 * 关系选择下拉框，包含“其他”选项
	 * 
	 * @param view
	 */
	private InsureDropDialog initRelaDialog(TextView view) {
		List<SelectItemVO> listrelation = new ArrayList<SelectItemVO>();
		for (int j = 0; j < insurerelationship.length; j++) {
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setValue(insurerelationship[j]);
			selectItemVO.setKey(insurerelationshipId[j]);
			listrelation.add(selectItemVO);
		}
		// The same options serve both relation fields; ShowDialogList tells them apart by view id
		// to pick the right "other" layout.
		return ShowDialogList(listrelation, view);
	}
	private void alertTip(){
		CusAlertDialogUtil.longTextAlert(ApplicantInfoActivity.this,
				"当受益人/继承人未成年时，只有其监护人才可申请理赔");
	}
	/**
	 * Restores the normal text and hint colours when the user interacts with a field.
	 */
	private void setRightcorlor(TextView view) {
		view.setTextColor(0xFC666666);
		view.setHintTextColor(0xFFCBCBCB);
	}

	/**
	 * Opens a date picker bound to the given view. For every view except the certificate validity
	 * date, a date after today is refused with a toast. Today is truncated to yyyy-MM-dd, so
	 * choosing today's date passes because before() is false for equal dates. Validity dates may
	 * lie in the future.
	 */
	public void ShowDataDialog(final TextView view) {
		DateDialogHaveButton DataDialog = new DateDialogHaveButton(this, view,
				R.style.CustomDialog,
				new DateDialogHaveButton.DateDialogSelecterLinstener() {
					@Override
					public void onSelecter(int year, int month, int day) {
						String stringBir = ComData.getFullDataDate(year, month,
								day);
						Date dateFlag = null;
						Date nowTime = null;
						try {
							dateFlag = DateUtil.toDate(stringBir);
							nowTime = DateUtil.toDate(DateUtil.toString(
									new java.util.Date(), "yyyy-MM-dd"));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if (view != workstimeright&&nowTime.before(dateFlag)) {
							ToastUtil.showShortToast(ApplicantInfoActivity.this,
									"输入日期不可晚于当前日期");
						} else {
							view.setText(stringBir);
						}

					}

					@Override
					public void onSelecterStr(String yearMonthDay) {
					}
				});
		if (!DataDialog.isShowing()) {
			DataDialog.show();
		}
	}

	/**
	 * Generic dropdown: a pick writes the label as text and the key as tag, which buttonClick
	 * later parses. For the two relation views, key "6" shows the matching free-text layout and
	 * adds its field to viewMap so it is validated; any other key hides it and drops it from
	 * validation.
	 */
	public InsureDropDialog ShowDialogList(List<SelectItemVO> list,
			final TextView view) {
		view.setFocusable(true);
		InsureDropDialog dropDialog = new InsureDropDialog(this, R.style.CustomDialog, list,
				new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
					@Override
					public void onSelecterKeyValue(String key, String valueStr) {
						LogUtil.debug(ApplicantInfoActivity.this, key + "---"
								+ valueStr);
						view.setText(valueStr);
						view.setTag(key);
						RelativeLayout relalayout = null;
						TextView descView = null;
						String viewKey = null;
						//区分被保人是与投保人关系，还是被保人与受益人关系；
						if (view.getId() == R.id.holder_relationship) {
							relalayout = holderOtherRelaLayout;
							descView = holderOtherRelaDesc;
							viewKey = VerificationUtil.BENE_HOLDER_OTHER_RELADESC;
						} else if (view.getId() == R.id.insured_relationship) {
							relalayout = insuredOtherRelaLayout;
							descView = insuredOtherRelaDesc;
							viewKey = VerificationUtil.BENE_INSURED_OTHER_RELADESC;
						}
						// 证件类型等非关系下拉框没有“其他”填写项
						if (relalayout != null) {
							if (key.equals(insurerelationshipId[4])) {
								relalayout.setVisibility(View.VISIBLE);
								viewMap.put(viewKey, descView);
							} else {
								relalayout.setVisibility(View.GONE);
								viewMap.remove(viewKey);
							}
						}
					}
				});
		return dropDialog;
	}

	/**
	 * Address results need result code 101 and arrive with a name and an area id. Scan results
	 * need TAKE_PICTURE as both codes. A non-empty validity entry marks the back of the card and
	 * sets the validity radios and back image path; otherwise the front fills name, ID-card type
	 * "1", number, birthday and gender.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 101 && requestCode == CONTACT_CODE) {
			String areaName = data.getStringExtra("AREA_NAME");
			String areaID = data.getStringExtra("AREA_ID");
			LogUtil.debug(this, "地址结果==========" + areaName + areaID);
			contactaddress.setText(areaName);// 设置联系地址
			contactaddress.setTag(areaID);
		} else if (requestCode == TAKE_PICTURE && resultCode == TAKE_PICTURE) {
			Map<String, String> resultMap = RectCard.returnFormartResult(data);
			if(resultMap==null) return;
			String idcardValidity = resultMap.get("有效期至");
			if (!TextUtils.isEmpty(idcardValidity)) {
				String backBenfitpath = resultMap.get("CUTPIC_PATH");
				cardVO.setBrnfitback(backBenfitpath);
				if ("长期".equals(idcardValidity)) {
					workstimeleft.setChecked(true);
					workstimeright.setChecked(false);
				} else {
					workstimeleft.setChecked(false);
					workstimeright.setChecked(true);
					workstimeright.setText(idcardValidity);
				}

			} else {
				String frontBenfitpath = resultMap.get("CUTPIC_PATH");
				cardVO.setBenfitfront(frontBenfitpath);
				String certNum = resultMap.get("公民身份号码");
				// The scanned number is kept so buttonClick can drop the card images if the user
				// later edits the number.
				cardVO.setBenfitcardnum(certNum);
				String certName = resultMap.get("姓名");
				String idcardGender = resultMap.get("性别");
				String idcardBirthday = resultMap.get("出生");
				name.setText(certName);
				certtype.setText("身份证");
				certtype.setTag("1");
				// Setting the number fires the certnum watcher, which derives birthday and gender
				// from it. The scanned birthday and gender written next then take precedence.
				certnum.setText(certNum);
				birthday.setText(idcardBirthday);
				if ("男".equals(idcardGender)) {
					genderleft.setChecked(true);
					genderright.setChecked(false);
				} else {
					genderleft.setChecked(false);
					genderright.setChecked(true);
				}
			}
		} else if (data != null && requestCode == 102) {
			String countryName = data.getStringExtra("countryName");
			String countryCode = data.getStringExtra("countryCode");
			country.setText(countryName);
			country.setTag(countryCode);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			LogUtil.error(this, "onNewIntent==========null");
		} else {
			String jumpFrom = intent.getStringExtra("JUMP_FROM");
			if (!TextUtils.isEmpty(jumpFrom)
					&& jumpFrom.equals("SELECTJOB_CLASSNAME")) {
				String insuredJobCode = intent.getStringExtra("JOB_CODE_TAG");
				String insuredJobDesc = intent.getStringExtra("JOB_DESC_TAG");
				job.setText(insuredJobDesc);
				job.setTag(insuredJobCode);
			}
		}
	}

	/**
	 * Order matters here. Field validation runs first, then the age and guardian rules, then the
	 * record is assembled. Holder and immunity checks follow, then the same-person check, then the
	 * sales-agent amount check, and finally the submission code is chosen. Any failed rule shows a
	 * message and returns without sending.
	 */
	public void buttonClick(View v) {
		//1.校验;
		VerificationUtil.checkRightColor(viewMap);
		Map<String, String> checkVerification = VerificationUtil.checkVerification(viewMap);
		int errnum = Integer.parseInt(checkVerification.get("errornum"));
		String birthdaydes = birthday.getText().toString();
		String relationdes = relationship.getText().toString();
		//申请人须成年；受益人未成年时，申请人须为监护人
		if (!TextUtils.isEmpty(birthdaydes)) {
			if (DateUtil.getAge(DateUtil.parse(birthdaydes, "yyyy-MM-dd"), null) < 18) {
				alertTip();
				return ;
			}else if(benefiAge){
				if(!"监护人".equals(relationdes)){
					alertTip();
					return ;
				}
			}
		}
		if (errnum == 0) {
			ApplyPersonInfoVO applyPersonInfoVO = new ApplyPersonInfoVO();
			PersonInfoVO benefitPersonVO = new PersonInfoVO();
			// The date radio still labelled "有效期至" means no validity date was picked. "长期" is
			// stored as "9999-09-09", the value SetApplicationInfo reads back as long-term.
			RadioButton workstimer = (RadioButton) findViewById(workstimeradio.getCheckedRadioButtonId());
			String worktime = workstimer.getText().toString();
			if ("有效期至".equals(worktime)) {
				ToastUtil.showShortToast(ApplicantInfoActivity.this, "请输入证件有效期");
			} else {
				if ("长期".equals(worktime)) {
					worktime = "9999-09-09";
				}
				benefitPersonVO.setCertiEndDate(worktime);// 证件有效期
				RadioButton genders = (RadioButton) findViewById(genderradio.getCheckedRadioButtonId());
				String genderdes = genders.getText().toString();
				benefitPersonVO.setGenderDesc(genderdes);
				if ("男".equals(genderdes)) {
					benefitPersonVO.setGender("M");
				} else if ("女".equals(genderdes)) {
					benefitPersonVO.setGender("F");
				}
				String insurerelationdes = insurerelation.getText().toString();
				String insurerelationid = insurerelation.getTag().toString();
				// 1. 投保人与被保人关系
				if (holderOtherRelaDesc.isShown()) {// 其他选项并需要填写其内容；
					applyPersonInfoVO.setApplyRelationDesc(holderOtherRelaDesc.getText().toString());
				} else {
					applyPersonInfoVO.setApplyRelationDesc(insurerelationdes);
				}
				// 2. 被保人与受益人关系
				if (insuredOtherRelaLayout.isShown()) {
					applyPersonInfoVO.setBeneAndInsuredRelaDesc(insuredOtherRelaDesc.getText().toString());
				}
				// Both relation tags are parsed as numbers, so a relation must have been picked
				// from its dropdown before this point.
				applyPersonInfoVO.setBeneAndInsuredRelaId(Long.valueOf(benefiInsuredRelation.getTag().toString()));

				applyPersonInfoVO.setApplyRelationId(Long.parseLong(insurerelationid));
				namedes = name.getText().toString();
				benefitPersonVO.setBeneName(namedes);
				certtypeCode = certtype.getTag().toString();
				certtypedes = certtype.getText().toString();
				benefitPersonVO.setCertiType(certtypeCode);
				benefitPersonVO.setCertiTypedesc(certtypedes);

				certnumdes = certnum.getText().toString();
				// For the ID-card code "1" the number is upper-cased, so a trailing "x" is sent as
				// "X" and compared with the scanned and tax-checked numbers in that form.
				if("1".equals(certtypeCode)){
					certnumdes = certnumdes.toUpperCase();
				}
				//如果重新识别身份证之后，再次确认时，将修改后的证件号码和之前的不相同，则证件清空，图片路径也清空；
				if(cardVO != null && !certnumdes.equals(cardVO.getBenfitcardnum())){
					cardVO.setBenfitfront("");
					cardVO.setBrnfitback("");
				}
				benefitPersonVO.setCertiCode(certnumdes);
				if(namedes.equals(oldName) &&certtypeCode.equals(oldCerttypeCode)&&certnumdes.equals(oldCertnumdes)){
					noHaveMotify = true;
				}else{
					noHaveMotify = false;
				}
				
				benefitPersonVO.setBirthDay(birthdaydes);
				String mobiledes = mobile.getText().toString();
				benefitPersonVO.setTelephone(mobiledes);
				String countrydes = country.getText().toString();
				benefitPersonVO.setNationality(countrydes);
				String countryId = country.getTag().toString();
				benefitPersonVO.setNationanlityCode(countryId);
				String jobdes = job.getText().toString();
				String jobCode = job.getTag().toString();
				benefitPersonVO.setJobID(jobCode);
				benefitPersonVO.setJobDesc(jobdes);
				// 联系地址设置
				String conaddressdes = contactaddress.getText().toString();
				String conaddressCode = contactaddress.getTag().toString();
				benefitPersonVO.setAddressCode(conaddressCode);
				benefitPersonVO.setAddressDesc(conaddressdes);
				// 详细地址
				String detailaddressdes = detailaddress.getText().toString();
				benefitPersonVO.setDetailAddr(detailaddressdes);
				// The tax type is only attached when the tax section was required and the identity
				// is unchanged since that check. With no residency radio checked, no tax type is
				// set.
				if (tax&&noHaveMotify) {
					int checkedRadioButtonId = taxResident
							.getCheckedRadioButtonId();
					switch (checkedRadioButtonId) {
					case R.id.only_china_tax:
						benefitPersonVO.setTaxType("1");// 仅为中国税收居民
						break;
					case R.id.non_resident:
						benefitPersonVO.setTaxType("2");
						break;
					case R.id.both_all:
						benefitPersonVO.setTaxType("3");
						break;
					}
				}

				applyPersonInfoVO.setPersonInfoVO(benefitPersonVO);
				applyPersonInfoVO.setRelationDesc(relationdes);
				applyPersonInfoVO.setRelationID(relationship.getTag().toString());

				int adault = 0;// 0代表为被保人信息与被选中的理赔申请人信息不同，1代表相同
				// When the holder is the accident person, the rules use the first immunity policy
				// whose first insured equals the applicant, which sets adault to 1. If none
				// matches, immunityCode and immunityVo keep the last immunity policy scanned. With
				// several policies, every policy's first insured must equal that person, or the
				// user is told to apply separately.
				if (holderDeath == 1) {// 投保人和事故者为同一人

					List<ClaimPolicyItemVO> policyList;
					
					for (int i = 0; i < claimPolicyList.size(); i++) {
						ClaimPolicyVO claimPolicyVOItem = claimPolicyList.get(i);
						policyList = claimPolicyVOItem.getPolicyItemList();
						boolean hasImmunityPolicy = claimPolicyVOItem
								.isHasImmunityPolicy();
						if (hasImmunityPolicy) {
							immunityCode = claimPolicyVOItem.getPolicyCode();
							ClaimPolicyItemVO claimPolicyItemVO = policyList
									.get(0);
							immunityVo = claimPolicyItemVO.getInsuredInfo();
							if (immunityVo.equals(benefitPersonVO)) {
								adault = 1;// 0代表为被保人信息与被选中的理赔申请人信息不同，1代表相同
								break;
							}
						}
					}
					if (claimPolicyList.size() > 1) {
						for (int i = 0; i < claimPolicyList.size(); i++) {
							ClaimPolicyVO claimPolicyVOItem = claimPolicyList
									.get(i);
							policyList = claimPolicyVOItem.getPolicyItemList();
							String itemCode = claimPolicyVOItem.getPolicyCode();
							ClaimPolicyItemVO claimPolicyItemVO = policyList.get(0);
							PersonInfoVO insuredInfo = claimPolicyItemVO.getInsuredInfo();
							if (immunityVo == null || !immunityVo.equals(insuredInfo)) {
								CusAlertDialogUtil.longTextAlert(this, "保单" + 
										immunityCode + "的受益人和保单" + itemCode + "的受益人不同，请分开申请");
								return ;
							}
						}
					}

					// Applicant is the immunity policy's insured, so the relationship must be
					// beneficiary. Otherwise, with a minor insured, a legal heir rules out self
					// and no legal heir requires guardian. With an adult insured, the applicant is
					// refused unless there is a legal heir.
					if (adault == 1) {// 申请人为豁免保单被保人时，只能为受益人
						if (!"受益人".equals(relationdes)) {
							CusAlertDialogUtil.longTextAlert(this, "请选择正确的与出险人关系");
							return ;
						}
					} else {
						if (haveYoung == 1) {// 豁免保单被保人未成年
							if(hasLegalHeir){
								if ("本人".equals(relationdes)) {
									CusAlertDialogUtil.longTextAlert(this, "请选择正确的与出险人关系");
									return ;
								} 
							}else{
								if (!"监护人".equals(relationdes)) {
									alertTip();
									return ;
								} 
							}
						}  else {
							if(!hasLegalHeir){
								CusAlertDialogUtil.longTextAlert(this, "申请人不是该主险保单的被保人");
								return ;
							}  
						}
					}
				}

				// Stored on the case before isSamePerson, which reads the applicant back from it.
				claimCaseInfoVO.setApplyPersonInfoVO(applyPersonInfoVO);
			    if(isSamePerson()) {
			    	ToastUtil.showLongToast(getApplicationContext(), "申请人与身故被保人不可为同一人，请确认申请人身份");
			    	return;
			    }

				// meet marks amounts outside the agent policy range. It does not block: the user
				// can still continue from the confirmation dialog. With both insurances the total
				// may be 0 up to 999.99, so 600 plus 500 = 1100 triggers the dialog. The
				// single-insurance modes need a value above 0, and the medical-only mode checks
				// nothing while the checkbox is off.
				boolean meet = false;
				if (claimPolicyList.size() == 1 && qualityAgent) {
					String medcail = edMedical.getText().toString();
					double medcailNum = 0;
					if (!TextUtils.isEmpty(medcail)) {
						medcailNum = Double.parseDouble(medcail);
					}
					String allowance = edAllowance.getText().toString();
					double allowanceNum = 0;
					if (!TextUtils.isEmpty(allowance)) {
						allowanceNum = Double.parseDouble(allowance);
					}
					String compensation = tvCompensation.getText().toString();
					double compensationNum = 0;
					if (!TextUtils.isEmpty(compensation)) {
						compensationNum = Double.parseDouble(compensation);
					}
					if (hasAllowanceinsurance && hasMedicalInsurance) {
						if (compensationNum >= 0 && compensationNum < 1000) {
							claimCaseInfoVO.setMedicalAmout(medcailNum);// 医疗赔付金额
							claimCaseInfoVO.setAllowanceClaimAmout(allowanceNum);// 津贴赔付金额
							claimCaseInfoVO.setTotalClaimAmount(compensationNum);// 总赔款
						} else {
							meet = true;
						}
					} else if (hasAllowanceinsurance){
							if (allowanceNum > 0 && allowanceNum < 1000) {
								claimCaseInfoVO
										.setAllowanceClaimAmout(allowanceNum);// 津贴赔付金额
							} else {
								meet = true;
							}
						
					} else if (hasMedicalInsurance) {
						 if (!cbsale.isChecked()) {
							meet = false;
						}else {
							if (compensationNum > 0 && compensationNum < 1000) {
							claimCaseInfoVO.setMedicalAmout(compensationNum);// 医疗赔付金额
							} else {
								meet = true;
							}
						}
					}

				}
				// If tax data was required and the identity is unchanged since the check, the case
				// goes straight to code 7123. Otherwise it goes to the tax check, whose reply
				// either reveals the tax section or submits with 7123 itself.
				final String serverCode;
				if (tax&&noHaveMotify) {
					serverCode = "7123";
				} else {
					serverCode = ServerCode.CLAIM_CHECK_TAX;
				}
				if (meet) {
					CusAlertDialogUtil.customerAlert(this,"预计赔付金额不满足品优业务员理赔方案，请核对预计赔付金额是否正确", "继续","取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							verifitionData(serverCode);
						}
					}, null);
				} else { 
					verifitionData(serverCode);
				}
			}
		} else {
			// Verification failed; the prompt text comes from VerificationUtil.checkVerification.
			String prompt = checkVerification.get("prompt");
			ToastUtil.showShortToast(ApplicantInfoActivity.this, prompt);
		}
	}

	/**
	 * Shows the progress dialog and sends the current case under the given code. The reply is
	 * handled in the MapResponseVO branch of onServerMessage.
	 */
	private void verifitionData(String serverCode) {
		ProgressDialogUtil.showStyle1Progerss(ApplicantInfoActivity.this, null);
		ClaimCaseRequsetVO claimCaseRequsetVO = new ClaimCaseRequsetVO();
		claimCaseRequsetVO.setClaimCaseInfoVO(claimCaseInfoVO);
		HttpClient.requestTextSetUser(this, requestHandler, serverCode,
				claimCaseRequsetVO);
	}

	/**
	 * Only cases with accident status "1" are checked. The accident person and the applicant are
	 * compared with PersonInfoVO.equals, so this must run after the applicant has been set on the
	 * case.
	 */
	private boolean isSamePerson() {
		LogUtil.debug(getClass(), " hasLegalHeir " + hasLegalHeir);
		if(claimCaseInfoVO.getAccidentPersonInfoVO().getAccidentStatus()
				.equals("1")) {
			PersonInfoVO  accidentPersonInfoVO = claimCaseInfoVO.getAccidentPersonInfoVO().getPersonInfo();
			PersonInfoVO applyPersonInfoVO = claimCaseInfoVO.getApplyPersonInfoVO().getPersonInfoVO();
			if(accidentPersonInfoVO.equals(applyPersonInfoVO)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Money filter for the amount fields. It accepts digits and one dot, no leading dot, no digit
	 * after a lone leading "0", at most two decimals, and values up to Integer.MAX_VALUE.
	 * Returning "" rejects the typed text. Returning dest.subSequence(dstart, dend) keeps the text
	 * being replaced, which cancels the edit.
	 */
	private class CashierInputFilter implements InputFilter {
		Pattern mPattern;
		private final String POINTER = ".";
		private final String ZERO = "0";
		private final static int POINTER_LENGTH = 2;
		/** 最大输入值 **/
		private final static int MAX_VALUE = Integer.MAX_VALUE;

		public CashierInputFilter() {
			// Digits or dots in any number, including none; it does not limit the count of dots,
			// which the branches below handle.
			mPattern = Pattern.compile("([0-9]|\\.)*");
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			String sourceText = source.toString();
			String destText = dest.toString();
			// 验证删除等按键
			if (TextUtils.isEmpty(sourceText)) {
				return "";
			}

			Matcher matcher = mPattern.matcher(source);
			// 已经存在小数点的情况下，只能输入数字
			if (destText.contains(POINTER)) {
				if (!matcher.matches()) {
					return "";
				} else {
					if (POINTER.equals(sourceText)) { // 只能输入一个小数点
						return "";
					}
				}

				// Example: with "12.34" the dot is at 2 and length is 3, counting the dot and two
				// decimals. Typing at the end (dend 5 > 2) is refused, while "12.3" (length 2)
				// still accepts a digit. Typing before the dot is allowed.
				int index = destText.indexOf(POINTER); // 小数点的位置
				int length = destText.length() - index; // 小数点之后的小数位

				// 已经输入小数点的情况下，小数点之后最多能输入两位小数
				// 输入字符在此之后，且当前小数位大于2位时禁止输入
				if (dend > index && length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
				}
			} else {
				// 未输入小数点的情况下，可以输入小数点和数字
				if (!matcher.matches()) {
					return "";
				} else {
					if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)){ // 不能以小数点开头
						return "";
					}
				}

				if (!TextUtils.isEmpty(destText)) {
					// len counts the characters after the insertion point. Inserting a dot into
					// "12345" at position 2 gives len 3, which is refused because it would leave
					// three decimals.
					int len = destText.length() - dstart;
					// 插入小数点时，小数点后不能超过2位
					if (POINTER.equals(sourceText) && len > POINTER_LENGTH) {
						return "";
					}
				}

				// 首位不能为'0'
				if (ZERO.equals(destText)) {
					if (!POINTER.equals(sourceText)){
						return "";
					}
					
				}

			}

			// 验证输入金额的大小
			double sumText = Double.parseDouble(destText + sourceText);
			if (sumText > MAX_VALUE) {
				return dest.subSequence(dstart, dend);
			}

			// For plain typing dstart equals dend, so this returns just the typed text.
			return dest.subSequence(dstart, dend) + sourceText;
		}

	}
	
}

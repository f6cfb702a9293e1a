/*
 * Collects the injured person's detail form for a claim case and sends it on to the next step.
 * onCreate reads the case, card and agent flag from the intent, builds the views, then requests
 * CLAIM_INSURE_RELATION. onServerMessage uses that reply to reveal the form, preselect the
 * relation and show or hide the tax-resident section. The country, address and job pickers write
 * their results into TextView text and tags, and viewMap holds the views that VerificationUtil
 * checks. buttonClick validates the form, copies the fields into the shared person VOs and sends
 * CLAIM_CHECK, whose success reply opens ApplicantInfoActivity with the updated case.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseRequsetVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CountryActivity;
import com.talrolix.misp.asp.widget.ThreeLevelAddressActivity;
import com.talrolix.misp.asp.widget.XRadioGroup;
import com.talrolix.misp.asp.widget.classifyjob.ClassifyJobActivity;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClaimsDetailInfoActivity extends AbsActivity implements View.OnClickListener {

	private TextView name;
	private TextView country;
	private TextView job;
	private TextView contactaddress;
	private EditText detailaddress;
	private EditText mobile;

	private TextView insurelation;
	private RelativeLayout otherRelaLayout;
	private EditText otherRelaDesc;
	private InsureDropDialog insureDropDialog;
	/**
	 * Labels and ids are parallel arrays: index i of one matches index i of the other, so id "5"
	 * shows as "本人". Index 4 (id "6") is the only choice that reveals the free-text relation
	 * field.
	 */
	private String[] insurerelation = { "配偶", "子女", "父母", "本人", "其他" };
	private String[] insurerelationId = { "1", "2", "3", "5", "6" };
	private String claimrelation;
	/**
	 * Maps each VerificationUtil key to the view it checks; the other-relation description is
	 * added or removed as the relation choice changes, so it is validated only while visible.
	 */
	private Map<String, TextView> viewMap = new HashMap<String, TextView>();

	private ScrollView slclaim;
	private LinearLayout claimbt;
	private RelativeLayout alert;

	private ClaimCaseInfoVO claimCaseInfoVO;
	private CardVO cardVO;
	private AccidentPersonInfoVO personInfoVO;
	private PersonInfoVO infoVO;
	private boolean qualityAgent;
	
	/**
	 * Set from the relation reply's needTaxInfo flag; it controls both the tax section's
	 * visibility and whether buttonClick writes a tax type.
	 */
	private boolean tax=false;
	// 中国税收居民
	private RelativeLayout rlTaxVis;
	private XRadioGroup taxResident;
	private String conaddressdes;
	
	private String tipContent="说明：\n" +
			"1. 本表所称中国税收居民是指在中国境内有住所，或者无住所而在境内居住满一年的个人。在中国境内有住所是指因户籍、家庭、经济利益关系而在中国境内习惯性居住。在境内居住满一年，是指在一个纳税年度中在中国境内居住365日。临时离境的，不扣减日数。临时离境，是指在一个纳税年度中一次不超过30日或者多次累计不超过90日的离境。\n" +
			"2. 本表所称非居民是指中国税收居民以外的个人。其他国家（地区）税收居民身份认定规则及纳税人识别号相关信息请参见国家税务总局网站（http://www.chinatax.gov.cn/aeoi_index.html）。";
	int certValdityId = 4376;
	private final int CONTACT_CODE = 1117;

	
	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog is closed first for every reply, including a null one, since both
		// requests open it before sending.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if (ServerCode.CLAIM_INSURE_RELATION.equals(mapResponseVO.getServerCode())) {
				if ("200".equals(mapResponseVO.getCode())) {
					alert.setVisibility(View.GONE);
					slclaim.setVisibility(View.VISIBLE);
					claimbt.setVisibility(View.VISIBLE);
					// Concatenating with "" turns the value into a string; a missing value becomes
					// "null", which matches no id and leaves the relation label unchanged.
					claimrelation = mapResponseVO.get("relation")+"";
					for (int i = 0; i < insurerelationId.length; i++) {
						if (insurerelationId[i].equals(claimrelation)) {
							insurelation.setText(insurerelation[i]);
							insurelation.setTag(insurerelationId[i]);
							break;
						}
					}
					// Decides from the tag rather than claimrelation, so if no id matched, the tag
					// left from before (null at first) keeps the other-relation field hidden.
					if (insurerelationId[4].equals(insurelation.getTag())) {
						otherRelaLayout.setVisibility(View.VISIBLE);
						viewMap.put(VerificationUtil.BENE_HOLDER_OTHER_RELADESC, otherRelaDesc);
					}
					else {
						otherRelaLayout.setVisibility(View.GONE);
						viewMap.remove(VerificationUtil.BENE_HOLDER_OTHER_RELADESC);
					}
					tax = (Boolean) mapResponseVO.get("needTaxInfo");
					if (tax) {
						rlTaxVis.setVisibility(View.VISIBLE);
					} else {
						rlTaxVis.setVisibility(View.GONE);
					}
				}  else {
					// On a failed relation lookup the form and the next button stay hidden and
					// only the alert view is shown.
					alert.setVisibility(View.VISIBLE);
					slclaim.setVisibility(View.GONE);
					claimbt.setVisibility(View.GONE);
					ToastUtil.showShortToast(this, mapResponseVO.getMessage());
				}
			}else if(ServerCode.CLAIM_CHECK.equals(mapResponseVO.getServerCode())){
				if ("200".equals(mapResponseVO.getCode())) {
					// Passes the same claimCaseInfoVO that buttonClick filled in before sending
					// CLAIM_CHECK.
					Intent intent = new Intent(this, ApplicantInfoActivity.class);
					intent.putExtra("claimCaseInfoVO", claimCaseInfoVO);
					intent.putExtra("cardVO", cardVO);
					intent.putExtra("qualityAgent", qualityAgent);
					startActivity(intent);
				} else {
					ToastUtil.showShortToast(this, mapResponseVO.getMessage());
				}
			}
		}else{
			// A reply with no payload is treated like a failure and shows the alert view.
			slclaim.setVisibility(View.GONE);
			claimbt.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claims_detailinfo_activity);
		// 获取参数
		this.claimCaseInfoVO = (ClaimCaseInfoVO) getIntent().getSerializableExtra("claimCaseInfoVO");
		this.cardVO = (CardVO) getIntent().getSerializableExtra("cardVO");
		this.qualityAgent = getIntent().getBooleanExtra("qualityAgent", false);
		// These must be read before initView, which fills the name field from infoVO.
		personInfoVO = claimCaseInfoVO.getAccidentPersonInfoVO();
		infoVO = personInfoVO.getPersonInfo();
		// Views are built before the request is sent because the reply handler writes to them.
		initView();
		initData();
	}

	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		ClaimCaseRequsetVO requestVO =new ClaimCaseRequsetVO();
		requestVO.setClaimCaseInfoVO(claimCaseInfoVO);
		HttpClient.requestTextSetUser(this, requestHandler, ServerCode.CLAIM_INSURE_RELATION, requestVO);
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("出险人详细信息");
		title.setBackBtnVisible();
		// 中国税收居民
		rlTaxVis = (RelativeLayout) findViewById(R.id.rl_tax_resident);
		taxResident = (XRadioGroup) findViewById(R.id.all_tax_resident);
		TextView taxTitle = (TextView) findViewById(R.id.tax_resident);
		taxTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CusAlertDialogUtil.longTextAlert(ClaimsDetailInfoActivity.this, tipContent);
			}
		});
				
		// 提示页面
		alert = (RelativeLayout) findViewById(R.id.claim_alert);
		slclaim = (ScrollView) findViewById(R.id.slclaim_view);
		claimbt = (LinearLayout) findViewById(R.id.claim_button);

		name = (TextView) findViewById(R.id.claimsname);
		String beneName=infoVO.getBeneName();
		name.setText(beneName);
		viewMap.put(VerificationUtil.NAME, name);

		country = (TextView) findViewById(R.id.country);
		// China is preset as the default nationality with its code in the tag; the country picker
		// replaces both.
		country.setText("中国");
		country.setTag("156");
		viewMap.put(VerificationUtil.COUNTRY, country);
		
		job = (TextView) findViewById(R.id.job);
		viewMap.put(VerificationUtil.JOB, job);

		contactaddress = (TextView) findViewById(R.id.contactaddress);
		viewMap.put(VerificationUtil.CONTACTADDRESS, contactaddress);

		detailaddress = (EditText) findViewById(R.id.detail_address);
		setTouchTextColor(detailaddress);
		viewMap.put(VerificationUtil.DETAILADDRESS, detailaddress);

		mobile = (EditText) findViewById(R.id.mobile);
		setTouchTextColor(mobile);
		viewMap.put(VerificationUtil.MOBILE, mobile);
		
		insurelation = (TextView) findViewById(R.id.insure_relation);
		viewMap.put(VerificationUtil.INSURELATION, insurelation);
		
		insurelation.setOnClickListener(this);
		country.setOnClickListener(this);
		job.setOnClickListener(this);
		contactaddress.setOnClickListener(this);

		((Button) findViewById(R.id.bt_singlebutton)).setText("下一步");

		// Runs before otherRelaLayout is assigned; this works because the dialog listener reads
		// that field only when the user later picks an item.
		initRelaDialog();
		otherRelaLayout = (RelativeLayout) findViewById(R.id.other_relation_layout);
		otherRelaDesc = (EditText) findViewById(R.id.other_relation);
	}
	public void setTouchTextColor(final EditText view) {
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				setRightcorlor(view);
				// Returning false lets the touch continue to the EditText, so focus and typing
				// still work after the colors are reset.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.job:
			setRightcorlor(job);
			Intent intentjob = new Intent(this, ClassifyJobActivity.class);
			// The job picker is started without a result code; its choice comes back through
			// onNewIntent, not onActivityResult.
			intentjob.putExtra("job", "job");
			intentjob.putExtra("jump_from", "SELECTJOB_CLASSNAME");
			intentjob.putExtra("SerializableHashMap", ClaimsDetailInfoActivity.class);
			startActivity(intentjob);
			break;
		case R.id.country:
			setRightcorlor(country);
			Intent intentcountry = new Intent(this, CountryActivity.class);
			// Request code 102 is matched in onActivityResult to fill the country text and tag.
			startActivityForResult(intentcountry, 102);
			break;
		case R.id.contactaddress:
			// 联系地址
			setRightcorlor(contactaddress);
			Intent intentadr = new Intent(this, ThreeLevelAddressActivity.class);
			// Request code 1117 is matched in onActivityResult, together with result code 101, to
			// fill the address text and tag.
			startActivityForResult(intentadr, 1117);
			break;
		case R.id.insure_relation:
			setRightcorlor(insurelation);
			insureDropDialog.show();
			break;
		}
	}

	private void initRelaDialog() {
		List<SelectItemVO> listrelation = new ArrayList<SelectItemVO>();
		for (int j = 0; j < insurerelation.length; j++) {
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setValue(insurerelation[j]);
			selectItemVO.setKey(insurerelationId[j]);
			listrelation.add(selectItemVO);
		}
		ShowDialogList(listrelation, insurelation);
	}

	private void setRightcorlor(TextView view) {
		// Sets the text to a dark gray and the hint to a light gray.
		view.setTextColor(0xFC666666);
		view.setHintTextColor(0xFFCBCBCB);
	}

	public void ShowDialogList(List<SelectItemVO> list, final TextView view) {
		// Making the view unfocusable lets a tap reach onClick and open the dropdown instead of
		// focusing the field.
		view.setFocusable(false);
		insureDropDialog = new InsureDropDialog(this, R.style.CustomDialog, list, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
			public void onSelecterKeyValue(String key, String valueStr) {
				LogUtil.debug(ClaimsDetailInfoActivity.this, key + "---" + valueStr);
				view.setText(valueStr);
				view.setTag(key);
				// Same show or hide rule as the server-preset case: only key "6" (index 4) shows
				// the description field and registers it for validation.
				if (key.equals(insurerelationId[4])) {
					otherRelaLayout.setVisibility(View.VISIBLE);
					viewMap.put(VerificationUtil.BENE_HOLDER_OTHER_RELADESC, otherRelaDesc);
				}
				else {
					otherRelaLayout.setVisibility(View.GONE);
					viewMap.remove(VerificationUtil.BENE_HOLDER_OTHER_RELADESC);
				}
			}
		});
	}

	/**
	 * 跨页面传值
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The address branch needs result code 101, but the country branch accepts any result code
		// as long as data is present.
		if (resultCode == 101 && requestCode == 1117) {
			final String areaName = data.getStringExtra("AREA_NAME");
			final String areaID = data.getStringExtra("AREA_ID");
			LogUtil.debug(this, "地址结果==========" + areaName + areaID);
			contactaddress.setText(areaName);
			contactaddress.setTag(areaID);
		}else if (data != null && requestCode == 102) {
			final String countryName = data.getStringExtra("countryName");
			final String countryCode = data.getStringExtra("countryCode");
			country.setText(countryName);
			country.setTag(countryCode);
		}
	}

	/**
	 * 新的意图成功返回传值
	 * 
	 * @param intent
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			LogUtil.error(this, "onNewIntent==========null");
			return;
		}
		String jumpFrom = intent.getStringExtra("JUMP_FROM");
		if (!TextUtils.isEmpty(jumpFrom)) {
			// Only a job selection is handled here; the code and description arrive as
			// JOB_CODE_TAG and JOB_DESC_TAG and are stored in the job view's tag and text.
			if (jumpFrom.equals("SELECTJOB_CLASSNAME")) {
				
				String insuredJobCode = intent.getStringExtra("JOB_CODE_TAG");
				String insuredJobDesc = intent.getStringExtra("JOB_DESC_TAG");
				job.setText(insuredJobDesc);
				job.setTag(insuredJobCode);
			}
		}
	}

	/**
	 * 下一步按钮，跳转到下一个页面
	 * 
	 */
	public void buttonClick(View view) {
		// Checks every view registered in viewMap; the result map carries "errornum" as a string
		// and, on failure, a "prompt" message.
		VerificationUtil.checkRightColor(viewMap);
		Map<String, String> checkVerification = VerificationUtil.checkVerification(viewMap);
		int errnum = Integer.parseInt(checkVerification.get("errornum"));
		if (errnum == 0) {
			String insureship=insurelation.getText().toString();
			String insureshipId=insurelation.getTag().toString();
			// When the other-relation field is visible, the free text becomes the relation
			// description; otherwise the chosen label is used.
			if (otherRelaLayout.isShown()) {
	            personInfoVO.setApplyRelationDesc(otherRelaDesc.getText().toString());
			} else {
				personInfoVO.setApplyRelationDesc(insureship);
			}
			// The tag holds the relation id, so choosing "本人" stores tag "5", and this line sets
			// the relation id to 5.
			personInfoVO.setApplyRelationId(Long.parseLong(insureshipId));
			
			
			String mobiledes=mobile.getText().toString();
			infoVO.setTelephone(mobiledes);
			String countrydes=country.getText().toString();
			String countryId=country.getTag().toString();
			infoVO.setNationality(countrydes);
			infoVO.setNationanlityCode(countryId);
			String jobdes=job.getText().toString();
			String jobCode=job.getTag().toString();
			infoVO.setJobID(jobCode);
			infoVO.setJobDesc(jobdes);
			conaddressdes=contactaddress.getText().toString();
			String conaddressCode=contactaddress.getTag().toString();
			infoVO.setAddressCode(conaddressCode);
			infoVO.setAddressDesc(conaddressdes);
			String detailaddressdes=detailaddress.getText().toString();
			infoVO.setDetailAddr(detailaddressdes);
			//中国税收居民
			if (tax) {
				int checkedRadioButtonId = taxResident.getCheckedRadioButtonId();
				// The three radio buttons map to tax types "1", "2" and "3"; if nothing is
				// checked, the id matches no case and the existing tax type is kept.
				switch (checkedRadioButtonId) {
				case R.id.only_china_tax:
					infoVO.setTaxType("1");
					break;
				case R.id.non_resident:
					infoVO.setTaxType("2");
					break;
				case R.id.both_all:
					infoVO.setTaxType("3");
					break;
				default:
					break;
				}
			}
			personInfoVO.setPersonInfo(infoVO);
			//接口
			ProgressDialogUtil.showStyle1Progerss(this, null);
			ClaimCaseRequsetVO requestVO = new ClaimCaseRequsetVO();
			// The updated person is put back into the case before sending, so the CLAIM_CHECK
			// reply handler forwards the edited case.
			claimCaseInfoVO.setAccidentPersonInfoVO(personInfoVO);
			requestVO.setClaimCaseInfoVO(claimCaseInfoVO);
			HttpClient.requestTextSetUser(this, requestHandler, ServerCode.CLAIM_CHECK, requestVO);
		}else{
			String prompt = checkVerification.get("prompt");
			ToastUtil.showShortToast(this, prompt);
		}
	}
}

/*
 * Shows a read-only preview of a claim application passed in through the intent, then submits it.
 * onCreate reads the case and the image list. initView sets up the title and the policy list, then
 * initData builds four row groups: agent, accident person, applicant and accident. Each group
 * comes from parallel name and value arrays; SetApplicationInfo produces the two person value
 * arrays, and createLayout turns each group into views appended to one LinearLayout. buttonClick
 * sends the case and images as request 7028 and blocks the back key; onServerMessage allows it
 * again and, on code 200, moves on to ElectronicSignatureActivity with the returned identifiers.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ApplyPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseRequsetVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
import com.talrolix.misp.asp.ui.adapter.ClaimPolicySelectAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeListView;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description:理赔申请预览
 * @FileName: com.talrolix.misp.asp.ui.sell.claims.ApplicationPreviewActivity.java
 *
 */
public class ApplicationPreviewActivity extends AbsActivity {

	private LinearLayout applicationlinear;
	private SupportSizeListView listpolicy;
	/**
	 * Case data from the intent; every display method reads its nested agent, person, accident and
	 * bank objects from here.
	 */
	private ClaimCaseInfoVO claimCaseInfoVO;
	private BankItemVO bankItemVO;

	/**
	 * Paired by index with reasontypeId, since initData maps each id to the label at the same
	 * position, so both arrays must keep the same length and order.
	 */
	private String[] reasontype = { "意外", "疾病", "身故", "其他" };
	private String[] reasontypeId = { "1", "2", "3", "6" };
	private List<ClaimPolicyVO> claimpolicylist;
	private AgentVO agentVO;
	private List<ClaimImageVO> imageList;
	/**
	 * False only while the submit request is outstanding; onBackPressed ignores the back key until
	 * onServerMessage sets it to true again.
	 */
	private boolean canBack = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appliccation_preview_activity);
		claimCaseInfoVO = (ClaimCaseInfoVO) getIntent().getSerializableExtra("claimCaseInfoVO");
		imageList = (List<ClaimImageVO>) getIntent().getSerializableExtra("imageList");
		// The policy list and bank item must be read before initView, which builds the policy
		// adapter from claimpolicylist, and before SetApplicationInfo reads the bank account.
		claimpolicylist = claimCaseInfoVO.getClaimPolicyList();
		bankItemVO = claimCaseInfoVO.getBankItemVO();
		
		// initView must run first because createLayout, called from initData, appends to
		// applicationlinear, which initView looks up.
		initView();
		initData();
	}

	/**
	 * 生成出险人(num == 1)或申请人(其他)的显示值
	 */
	public String[] SetApplicationInfo(PersonInfoVO perInfoVO, Integer num) {
		// Builds both possible value arrays from the given person plus case-level data (accident
		// date, accident status, death date, relationship, bank account) that is the same
		// whichever person is passed. It returns the 11-entry accident layout for num == 1 and the
		// 13-entry applicant layout otherwise; each array lines up index by index with key1 or
		// key2 in initData.
		String SQbeneName = perInfoVO.getBeneName();// 姓名
		String SQcertiCode = perInfoVO.getCertiCode();// 证件号码
		String SQPhone = perInfoVO.getTelephone();// 手机号
		String SQdetailAddr = perInfoVO.getDetailAddr();// 详细地址
		String SQCertiType = perInfoVO.getCertiTypedesc();// 证件类型
		String SQNationName = perInfoVO.getNationality();// 国籍
		String SQCareer = perInfoVO.getJobDesc();// 职业
		perInfoVO.getAddressDesc();

		String isForever = perInfoVO.getCertiEndDate();
		// A certificate end date of 9999-09-09 is shown as the long-term label instead of the
		// date; any other value, including null, is shown as it is.
		if ("9999-09-09".equals(isForever)) {
			isForever = "长期";
		} else {
			isForever = perInfoVO.getCertiEndDate();
		}
		// Keeps the first ten characters, the yyyy-MM-dd part, so a birthday of 1990-05-01
		// 00:00:00 becomes 1990-05-01, which is both displayed and parsed to get the age.
		String SQbirthday = perInfoVO.getBirthDay().substring(0, 10);
		int SQAge = DateUtil.getAge(DateUtil.parse(SQbirthday, "yyyy-MM-dd"), null);
		String SQResidencenTax = perInfoVO.getTaxType();
		// Tax type codes 1, 2 and 3 become their descriptions; anything else becomes an empty
		// string, and createLayout skips rows with empty values, so the tax row then disappears.
		if ("1".equals(SQResidencenTax)) {

			SQResidencenTax = "仅为中国税收居民";
		} else if ("2".equals(SQResidencenTax)) {
			SQResidencenTax = "仅为非居民";
		} else if ("3".equals(SQResidencenTax)) {
			SQResidencenTax = "既是中国税收居民又是其他国家（地区）税收居民";
		} else {
			SQResidencenTax = "";
		}

		String SQgenderName = perInfoVO.getGender();// 性别
		AccidentPersonInfoVO accidentPersonInfoVO = claimCaseInfoVO.getAccidentPersonInfoVO();
		String BBorrowbirthDate = accidentPersonInfoVO.getAccidentDate();// 出险日期
		String BBorrowincidentStatus = accidentPersonInfoVO.getAccidentStatusDesc();// 出险现状
		String deadtime = accidentPersonInfoVO.getDeadDate();

		ApplyPersonInfoVO applyPersonInfoVO = claimCaseInfoVO.getApplyPersonInfoVO();
		String relationDesc = applyPersonInfoVO.getRelationDesc();// 是出险人的
		String appBankId = bankItemVO.getBankAccount();//银行卡号

		// The first entry joins the name, two spaces, the age and the age suffix; it becomes the
		// text of the banner row whose name is the gender code.
		String[] accidentResult = { SQbeneName + "  " + SQAge + "岁", SQgenderName, SQbirthday, SQCertiType, SQcertiCode, SQPhone, SQCareer,
				BBorrowbirthDate, BBorrowincidentStatus, deadtime, SQResidencenTax };

		String[] applyResult = { SQbeneName + "  " + SQAge + "岁", SQgenderName, SQbirthday, SQCertiType, SQcertiCode, isForever, SQPhone,
				SQCareer, SQNationName, SQdetailAddr, relationDesc, appBankId, SQResidencenTax };

		if (num != 1) {
			accidentResult = applyResult;
		}
		return accidentResult;
	}

	private void initData() {
		// Maps reason id to label, for example 6 to the other-reason label; an id not among the
		// four gives null, so the reason row is left out.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < reasontypeId.length; i++) {
			map.put(reasontypeId[i], reasontype[i]);
		}
		AccidentPersonInfoVO accidentPersonInfoVO = claimCaseInfoVO.getAccidentPersonInfoVO();
		PersonInfoVO accidentPersonInfo = accidentPersonInfoVO.getPersonInfo();
		ApplyPersonInfoVO applyPersonInfoVO = claimCaseInfoVO.getApplyPersonInfoVO();
		PersonInfoVO personInfoVO = applyPersonInfoVO.getPersonInfoVO();
		AccidentInfoVO accidentInfoVO = claimCaseInfoVO.getAccidentInfoVO();
		agentVO = claimCaseInfoVO.getAgentVO();
		String agent_name = agentVO.getAgentRealName();// 姓名
		String agent_certiType = agentVO.getCertiTypeName();// 证件类型
		String agent_Phone = agentVO.getPhone();// 手机号
		String agent_certiCode = agentVO.getCertiCode();// 证件号码
		// An agent with no gender set shows an empty value.
		String agent_gender = agentVO.getGender() == null ? "" : agentVO.getGender().trim();// 性别
		String agent_Age = agentVO.getAge();// 年龄
		String[] grouptitle = { "委托人信息", "出险人信息", "申请人信息", "事故信息" };

		String[] key0 = { "姓名", "证件类型", "证件号码", "性别", "年龄", "手机号", "与委托人关系" };
		// The first entry is the person's gender code rather than a label. createLayout renders a
		// row named M or F as an icon banner showing value1[0], the name and age. Any other code,
		// or null, makes it an ordinary row, which is skipped when its value is empty.
		String[] key1 = { accidentPersonInfo.getGender(), "性别", "生日", "证件类型", "证件号码", "手机号", "职业(工种)", "出险日期", "出险现状", "身故日期", "居民税收身份信息" };
		String[] key2 = { personInfoVO.getGender(), "性别", "生日", "证件类型", "证件号码", "证件有效期", "手机号", "职业", "国籍", "详细地址", "是出险人的", "银行卡号", "居民税收身份信息" };
		String[] key3 = { "出险原因", "出险地点", "详细地址", "发生经过" };

		// The agent's gender goes into an ordinary row, where getRowLinear shows the male or
		// female label for M or F; the relationship row always carries the fixed salesman label.
		String[] value0 = { agent_name, agent_certiType, agent_certiCode, agent_gender, agent_Age + "", agent_Phone, "业务员" };
		String[] value1 = SetApplicationInfo(accidentPersonInfo, 1);
		String[] value2 = SetApplicationInfo(personInfoVO, 2);
		String[] value3 = { map.get(accidentInfoVO.getAccidentReason()), accidentInfoVO.getAccidnetPlaceDesc(), accidentInfoVO.getAccidentDetailPlace(),
				accidentInfoVO.getAccidentDesc()
		};

		String[][] key = { key0, key1, key2, key3 };
		String[][] value = { value0, value1, value2, value3 };

		// Each group pairs key[i] with value[i] by index; the inner loop runs over the names, so
		// each value array must be at least as long as its name array.
		for (int i = 0; i < grouptitle.length; i++) {

			RowGroupVO rowGroupVO = new RowGroupVO();
			rowGroupVO.setGroupTitle(grouptitle[i]);
			List<RowVO> rows = new ArrayList<RowVO>();// 行的属性的list

			String[] keydes = key[i];
			String[] valuedes = value[i];
			for (int k = 0; k < keydes.length; k++) {
				RowVO rowVO = new RowVO();
				rowVO.setRowName(keydes[k]);
				rowVO.setRowValue(valuedes[k]);
				rows.add(rowVO);
			}
			rowGroupVO.setRows(rows);

			// The JSON is only written to the debug log and has no effect on the layout.
			String requestJson = JacksonUtil.toJson(rowGroupVO);
			LogUtil.debug("aaaaaaaaaa", "接口请求 -- 参数： " + requestJson);
			createLayout(rowGroupVO);
		}

	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("申请预览");
		title.setBackBtnVisible();

		applicationlinear = (LinearLayout) findViewById(R.id.claim_application);
		listpolicy = (SupportSizeListView) findViewById(R.id.list_policychoice);
		ClaimPolicySelectAdapter adapter = new ClaimPolicySelectAdapter(this, claimpolicylist, true);
		listpolicy.setAdapter(adapter);

		Button singleButton = (Button) findViewById(R.id.bt_singlebutton);
		singleButton.setText("下一步");

	}

	/**
	 * 下一步button
	 */
	public void buttonClick(View v) {
		// The progress dialog and canBack are reset in onServerMessage, which handles the reply to
		// this request.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		canBack = false;
		ClaimCaseRequsetVO requestVO = new ClaimCaseRequsetVO();
		requestVO.setClaimImageList(imageList);
		requestVO.setClaimCaseInfoVO(claimCaseInfoVO);
		// Sends the whole case and the image list under request code 7028; the reply arrives in
		// onServerMessage through requestHandler.
		HttpClient.requestTextSetUser(this, requestHandler, "7028", requestVO);

	}

	/**
	 * Appends one group to applicationlinear: a grey title when the group has one, then one view
	 * per non-null row; does nothing for a null group or a null row list.
	 */
	void createLayout(RowGroupVO baseInfolist) {
		// 显示基本信息
		if (baseInfolist == null) {
			return;
		}
		// 分隔线的Params
		LinearLayout.LayoutParams rowLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		rowLineParams.setMargins(0, 15, 0, 0);
		// 标题的Params
		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		List<RowVO> rowVOs = baseInfolist.getRows();
		if (rowVOs != null) {
			if (baseInfolist.getGroupTitle() != null) {
				TextView titletv = new TextView(this);
				titletv.setLayoutParams(lineLayoutParams);
				titletv.setText(baseInfolist.getGroupTitle());
				titletv.setTextSize(14);
				titletv.setPadding(30, 36, 10, 24);
				titletv.setBackgroundColor(Color.parseColor("#f2f2f2"));
				titletv.setGravity(Gravity.CENTER_VERTICAL);
				titletv.setTextColor(Color.parseColor("#959595"));
				applicationlinear.addView(titletv);
			}
			for (RowVO rowVO : rowVOs) {
				if (rowVO != null) {
					// Rows named M or F become icon banners even when their value is empty; other
					// rows appear only with a non-empty value, so a null death date drops that
					// row.
					if (rowVO.getRowName() != null && (rowVO.getRowName().equals("M") || rowVO.getRowName().equals("F"))) {
						applicationlinear.addView(getRowLinear2(rowVO));
					} else {
						if (!TextUtils.isEmpty(rowVO.getRowValue())) {
							applicationlinear.addView(getRowLinear(rowVO));
						}
					}
				}
			}
		}
	}

	/**
	 * Inflates a name and value row; a value of M or F is shown as the male or female label, any
	 * other value as it is.
	 */
	LinearLayout getRowLinear(RowVO rowVO) {
		LinearLayout rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.insurance_deter_child_row, null);
		TextView textName = (TextView) rowLayout.findViewById(R.id.deter_row_title_text_name);
		TextView textValue = (TextView) rowLayout.findViewById(R.id.deter_row_title_title_value);
		textName.setText(rowVO.getRowName());
		if ("M".equals(rowVO.getRowValue())) {
			textValue.setText("男");
		} else if ("F".equals(rowVO.getRowValue())) {
			textValue.setText("女");
		} else {
			textValue.setText(rowVO.getRowValue());
		}
		return rowLayout;
	}

	TextView getRowLinear2(RowVO rowVO) {
		TextView textName = new TextView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textName.setLayoutParams(params);
		textName.setBackgroundColor(Color.parseColor("#fffbf3"));
		Drawable drawable;
		// Name M takes the insured icon; any other name, which createLayout only passes here for
		// F, takes the holder icon.
		if (rowVO.getRowName().equals("M")) {
			drawable = getResources().getDrawable(R.drawable.insure_cusinfo_insured);
		} else {
			drawable = getResources().getDrawable(R.drawable.insure_cusinfo_hoder);
		}
		drawable.setBounds(30, 0, 0, 0);
		textName.setTextSize(16);
		textName.setGravity(Gravity.CENTER_VERTICAL);
		textName.setPadding(35, 30, 14, 30);
		textName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		textName.setCompoundDrawablePadding(25);
		textName.setText(rowVO.getRowValue());
		textName.setTextColor(Color.parseColor("#666666"));
		return textName;
	}

	@Override
	public void onServerMessage(Message msg) {
		// Runs for every reply, success or not, so the dialog closes and back is allowed again
		// before the result is checked.
		ProgressDialogUtil.closeDefalutProgerss();
		canBack = true;
		if (msg.obj != null && msg.obj instanceof MapResponseVO) {
			MapResponseVO mapResponseVO = ((MapResponseVO) msg.obj);
			// On code 200, the signing screen gets the returned acceptNo and claimPdfId, the
			// applicant's name, certificate number and gender, and the agent. Otherwise the server
			// message is shown as a toast and the user stays here. A reply that is not a
			// MapResponseVO only closes the dialog.
			if ("200".equals(mapResponseVO.getCode())) {
				String acceptNo = (String) mapResponseVO.get("acceptNo");
				String claimPdfId = (String) mapResponseVO.get("claimPdfId");
				// 跳转到下一个页面
				ApplyPersonInfoVO applyPersonInfoVO = claimCaseInfoVO.getApplyPersonInfoVO();
				PersonInfoVO personInfoVO = applyPersonInfoVO.getPersonInfoVO();
				String beneName = personInfoVO.getBeneName();
				String certiCode = personInfoVO.getCertiCode();
				String gender = personInfoVO.getGender();
				Intent intent = new Intent(ApplicationPreviewActivity.this, ElectronicSignatureActivity.class);
				intent.putExtra("acceptNo", acceptNo);
				intent.putExtra("claimPdfId", claimPdfId);
				intent.putExtra("beneName", beneName);
				intent.putExtra("certiCode", certiCode);
				intent.putExtra("gender", gender);
				intent.putExtra("agentVO", agentVO);
				startActivity(intent);
			} else {
				ToastUtil.showShortToast(ApplicationPreviewActivity.this, mapResponseVO.getMessage());
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While a submit is pending, the back key is ignored.
		if (canBack) {
			super.onBackPressed();
		}
	}
}

/*
 * Shows one customer's details in two switchable panels, basic and detailed, for the customer tabs
 * "5074", "5075" (prospective customers) and "5089" (opened customers). onCreate reads the id, tab
 * and any passed fields from the intent, builds the views, sends an asynchronous info request and
 * draws the basic panel at once from the intent values. onServerMessage later copies the reply
 * into the shared string fields through bindResponse and draws again, because both show methods
 * read only those fields. On the prospective tab, income level and familiarity can be picked and
 * submitted, and a successful update reply starts a fresh fetch and sets a result so the calling
 * screen can refresh.
 */
package com.talrolix.misp.asp.ui.sell.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.common.util.LogUtil;
import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerDBRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.SelectItemDialog;
import com.talrolix.misp.asp.util.DialogUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 我的客户详情
 */
public class CustomerInfoActivity extends AbsActivity implements View.OnClickListener {
	// 基本信息视图
	private ScrollView basicScroll;
	// 具体信息视图
	private ScrollView detailScroll;
	private CommonTitleBar titleBar;
	/**
	 * Zero means no customer id was passed, since getLong returns 0 for a missing key;
	 * requestCustomerInfo sends nothing in that case.
	 */
	long customerId = 0;
	// tab 标记，区分我的客户
	private String customerTab;
	private FlowLine tabFlowLine;
	// 基本信息
	private TextView basicName;
	private TextView basicUserName;
	private TextView basicTel;
	private TextView basicGender;
	private TextView basicBirthday;
	private TextView basicEmail;
	// 具体信息
	private TextView detailName;
	private TextView detailGender;
	private TextView detailUserName;
	private TextView detailEmail;
	private TextView detailAddress;
	private TextView detailBirthday;
	private TextView detailCertiType;
	private TextView detailCertiCode;
	private TextView detailJob;
	private TextView detailCompany;
	/**
	 * One reply field per tab; onServerMessage stores the reply in the field that matches
	 * customerTab before binding it.
	 */
	private CustomerInfoResponseVO basicResponse;
	private CustomerInfoResponseVO referResponse;
	private CustomerInfoResponseVO openResponse;

	private RelativeLayout extraRowOne;
	private RelativeLayout extraRowTwo;
	private View extraLineOne;
	private View extraLineTwo;
	private LinearLayout dividendRow;
	private LinearLayout survivalRow;

	TextView detailIncomeLevel;
	TextView detailFamiliarity;
	private DecimalFormat decimalFormat = new DecimalFormat("0");
	/**
	 * Passed to setResult after a successful update on the prospective tab, together with the
	 * IsNeedRefersh extra.
	 */
	private final int refreshResultCode = 778;
	// 准客户提交修改按钮
	private Button saveButton;
	// 会员等级布局
	private RelativeLayout membershipRow;
	/**
	 * Filled by bindResponse only on tab 5089; on the other tabs they stay null and their rows are
	 * hidden.
	 */
	private String dividendFee = null;
	private String transSurvFee = null;
	String realName;
	String userName;
	String contactTel;
	String gender;
	String birthday;
	String certiCode;
	String email;
	private String address;
	private String jobName;
	private String companyName;
	private String customerGrade;
	/**
	 * Zero is the default when the intent carries no certiType; showDetailInfo looks up the label
	 * by its decimal string, so 0 finds no entry.
	 */
	int certiType = 0;
	// 会员等级文字
	private TextView gradeView;
	/**
	 * Display labels keyed by the code as a string; showDetailInfo and the income and familiarity
	 * rows read them.
	 */
	private Map<String, String> certiTypeLabels = new HashMap<String, String>();
	private List<SelectItemVO> incomeLevelOptions = new ArrayList<SelectItemVO>();
	private List<SelectItemVO> familiarityOptions = new ArrayList<SelectItemVO>();
	private Map<String, String> incomeLevelLabels = new HashMap<String, String>();
	private Map<String, String> familiarityLabels = new HashMap<String, String>();
	private String incomeLevelCode;
	private String familiarityCode;
	// 修改的客户信息
	String pendingIncomeLevel;
	String pendingFamiliarity;


	private void initData() {
		Bundle extras = getIntent().getExtras();
		// getExtras is used without a null check, so the intent that opens this screen must carry
		// extras with customerId and customerTab.
		customerId = extras.getLong("customerId");
		customerTab = extras.getString("customerTab");
		// Tabs 5074 and 5089 take the identity fields from the intent; requestCustomerInfo copies
		// them into the 5096 request.
		if (!TextUtils.isEmpty(customerTab) && customerTab.equals("5074") || customerTab.equals("5089")) {
			realName = extras.getString("realName");
			gender = extras.getString("gender");
			birthday = extras.getString("birthday");
			if (TextUtils.isEmpty(extras.getString("certiType"))) {
				certiType = 0;
			} else {
				// An empty or absent value maps to 0; a value that is not a decimal integer makes
				// parseInt throw NumberFormatException.
				certiType = Integer.parseInt(extras.getString("certiType"));
			}

			certiCode = extras.getString("certiCode");
		} else if (!TextUtils.isEmpty(customerTab) && customerTab.equals("5075")) {
			// 准客户
			realName = extras.getString("realName");
		}
		LogUtil.log(this, customerId + "+" + customerTab);
		// 收入和熟悉度的可选项
		if (incomeLevelOptions != null && incomeLevelOptions.size() > 0) {
			// The option lists start empty for each new activity, so the else branches fill them;
			// they back the pick dialogs opened by inCome and customerFamiliar.
			incomeLevelOptions.clear();
		} else {
			addOption("1", "富裕", incomeLevelOptions);
			addOption("2", "中产", incomeLevelOptions);
			addOption("3", "大众", incomeLevelOptions);
		}
		if (familiarityOptions != null && familiarityOptions.size() > 0) {
			familiarityOptions.clear();
		} else {
			addOption("1", "熟悉", familiarityOptions);
			addOption("2", "一般", familiarityOptions);
			addOption("3", "不熟", familiarityOptions);

		}
		// 收入、熟悉度和证件类型的显示文字
		incomeLevelLabels.put("1", "富裕");
		incomeLevelLabels.put("2", "中产");
		incomeLevelLabels.put("3", "大众");
		// The keys "1" to "3" mirror the option keys above, so a picked key and a code from the
		// server both resolve to the same label.
		familiarityLabels.put("1", "熟悉");
		familiarityLabels.put("2", "一般");
		familiarityLabels.put("3", "不熟");
		certiTypeLabels.put("1", "身份证");
		certiTypeLabels.put("2", "军人证");
		certiTypeLabels.put("3", "护照");
		certiTypeLabels.put("4", "出生证");
		// Type 5 maps to an empty label, and showDetailInfo blanks both the type and the code for
		// it.
		certiTypeLabels.put("5", "");
		certiTypeLabels.put("6", "回乡证");
		certiTypeLabels.put("7", "台胞证");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initViews, because initViews branches on customerTab;
		// showBasicInfo draws the intent values while the request started just before it is still
		// pending.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_customer_info);
		initData();
		initViews();
		// 接口请求数据
		requestCustomerInfo();
		// 绑定数据
		showBasicInfo();
	}

	private void initViews() {
		basicScroll = (ScrollView) findViewById(R.id.basic_scroll);
		detailScroll = (ScrollView) findViewById(R.id.detail_scroll);
		basicScroll.setVisibility(View.VISIBLE);
		detailScroll.setVisibility(View.GONE);
		titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		titleBar.init();
		titleBar.setTitleName("客户详情");
		tabFlowLine = (FlowLine) findViewById(R.id.flow_line);
		// Two segments, one per panel; showBasicInfo selects 0 and showDetailInfo selects 1.
		tabFlowLine.setCount(2);
		tabFlowLine.isDrawUnSelection(false);
		tabFlowLine.setLineColor(0xFFFC8320, 0xFFFC8320);
		// 基本信息
		basicName = (TextView) basicScroll.findViewById(R.id.label_name);
		basicUserName = (TextView) basicScroll.findViewById(R.id.label_user_name);
		basicGender = (TextView) basicScroll.findViewById(R.id.label_gender);
		basicTel = (TextView) basicScroll.findViewById(R.id.label_tel);
		basicEmail = (TextView) basicScroll.findViewById(R.id.label_email);
		basicBirthday = (TextView) basicScroll.findViewById(R.id.label_birthday);

		dividendRow = (LinearLayout) basicScroll.findViewById(R.id.linear_dividend_balance);
		survivalRow = (LinearLayout) basicScroll.findViewById(R.id.linear_survival_balance);
		dividendValue = (TextView) basicScroll.findViewById(R.id.lable_dividend_balance);
		survivalValue = (TextView) basicScroll.findViewById(R.id.lable_survival_balance);
		gradeView = (TextView) basicScroll.findViewById(R.id.label_grade);

		// 具体信息 detail
		detailName = (TextView) detailScroll.findViewById(R.id.label_real_name);
		detailGender = (TextView) detailScroll.findViewById(R.id.label_detail_gender);
		detailUserName = (TextView) detailScroll.findViewById(R.id.label_detail_user_name);
		detailEmail = (TextView) detailScroll.findViewById(R.id.label_detail_email);
		detailAddress = (TextView) detailScroll.findViewById(R.id.label_detail_address);
		detailBirthday = (TextView) detailScroll.findViewById(R.id.label_detail_birthday);
		detailCertiType = (TextView) detailScroll.findViewById(R.id.label_detail_certi_type);
		detailCertiCode = (TextView) detailScroll.findViewById(R.id.label_detail_certi_code);
		detailJob = (TextView) detailScroll.findViewById(R.id.label_detail_job);
		detailCompany = (TextView) detailScroll.findViewById(R.id.label_detail_company);
		membershipRow = (RelativeLayout) detailScroll.findViewById(R.id.linear_membership_grade);

		detailIncomeLevel = (TextView) detailScroll.findViewById(R.id.text_income_level);
		detailFamiliarity = (TextView) detailScroll.findViewById(R.id.text_familiarity);
		extraLineOne = detailScroll.findViewById(R.id.income_line);
		extraLineTwo = detailScroll.findViewById(R.id.familiarity_line);
		extraRowOne = (RelativeLayout) detailScroll.findViewById(R.id.linear_income_level);
		extraRowTwo = (RelativeLayout) detailScroll.findViewById(R.id.linear_familiarity);
		saveButton = (Button) detailScroll.findViewById(R.id.linear_save_button);
		// The save button, the income and familiarity rows and their divider lines are made
		// visible only for tab 5075, the tab whose changes saveModify submits.
		if (customerTab.equals("5075")) {
			saveButton.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(customerTab) && customerTab.equals("5075")) {
			// 准客户 可编辑项
			extraLineOne.setVisibility(View.VISIBLE);
			extraLineTwo.setVisibility(View.VISIBLE);
			extraRowOne.setVisibility(View.VISIBLE);
			extraRowTwo.setVisibility(View.VISIBLE);
		}
		// Membership row shown for tabs 5074 and 5089 and hidden for 5075; for any other tab the
		// layout's own visibility stays.
		if (customerTab.equals("5074")) {
			membershipRow.setVisibility(View.VISIBLE);
		} else if (customerTab.equals("5089")) {
			membershipRow.setVisibility(View.VISIBLE);
		} else if (customerTab.equals("5075")) {
			membershipRow.setVisibility(View.GONE);
		}
		membershipRow.setOnClickListener(new GradeRowClickListener(this));
	}

	// 显示具体信息
	private void showDetailInfo() {
		// Switches to the detail panel and fills it from the fields bound last; a gender other
		// than "M" or "F" leaves the previous text in place.
		tabFlowLine.setSelection(1);
		detailScroll.setVisibility(View.VISIBLE);
		basicScroll.setVisibility(View.GONE);
		detailName.setText(realName);
		LogUtil.log(getClass(), "data name is " + realName);
		if (gender != null && gender.equals("M")) {
			detailGender.setText("男");
		} else if (gender != null && gender.equals("F")) {
			detailGender.setText("女");
		}
		detailEmail.setText(email);
		detailUserName.setText(userName);
		detailAddress.setText(address);
		detailBirthday.setText(birthday);
		// For certiType 5 both the type and the number are cleared; for others the label comes
		// from certiTypeLabels, e.g. certiType 3 looks up key "3".
		if (certiType != 5) {
			detailCertiType.setText(certiTypeLabels.get("" + certiType));
			detailCertiCode.setText(certiCode);
		} else {
			detailCertiType.setText("");
			detailCertiCode.setText("");

		}
		detailJob.setText(jobName);
		detailCompany.setText(companyName);
		// A code that is null or not in the map gives a null label.
		detailIncomeLevel.setText(incomeLevelLabels.get(incomeLevelCode));
		detailFamiliarity.setText(familiarityLabels.get(familiarityCode));
	}

	// 显示基本信息
	private void showBasicInfo() {
		// Switches to the basic panel; on tab 5089 it also shows the two balance rows.
		tabFlowLine.setSelection(0);
		basicScroll.setVisibility(View.VISIBLE);
		detailScroll.setVisibility(View.GONE);
		// 已开门 客户详情
		if (customerTab.equals("5089")) {
			dividendRow.setVisibility(View.VISIBLE);
			survivalRow.setVisibility(View.VISIBLE);
			// Both amounts are written when either amount is non-empty. Otherwise the rows
			// stay visible with their previous text.
			if (!TextUtils.isEmpty(transSurvFee) || !TextUtils.isEmpty(dividendFee)) {
				if (!TextUtils.isEmpty(dividendFee)) {
					// DecimalFormat "0" drops the fraction with half-even rounding, so a
					// dividendFee of "1234.56" shows as "1235元"; a text that is not a number makes
					// Double.valueOf throw NumberFormatException.
					dividendValue.setText(decimalFormat.format(Double.valueOf(dividendFee)) + "元");
				} else {
					// An empty amount shows a bare "0" without the unit, while its partner amount
					// keeps the formatted text.
					dividendValue.setText("0");
				}
				if (!TextUtils.isEmpty(transSurvFee)) {
					survivalValue.setText(decimalFormat.format(Double.valueOf(transSurvFee)) + "元");
				} else {
					survivalValue.setText("0");
				}
			}
		} else if (customerTab.equals("5074") || customerTab.equals("5075")) {
			// Tabs 5074 and 5075 carry no balances, so both rows are hidden.
			dividendRow.setVisibility(View.GONE);
			survivalRow.setVisibility(View.GONE);
		}

		basicName.setText(realName);
		basicUserName.setText(userName);
		basicTel.setText(contactTel);
		if (gender != null && gender.equals("M")) {
			basicGender.setText("先生");
		} else if (gender != null && gender.equals("F")) {
			basicGender.setText("女士");
		}
		basicBirthday.setText(birthday);
		basicEmail.setText(email);
		// Grades "0", "1" and "2" make the view visible again. Any other value hides it.
		if (customerGrade != null && "0".equals(customerGrade)) {
			gradeView.setVisibility(View.VISIBLE);
			gradeView.setText("普通客户");
		} else if (customerGrade != null && "1".equals(customerGrade)) {
			gradeView.setVisibility(View.VISIBLE);
			gradeView.setText("银卡客户");
		} else if (customerGrade != null && "2".equals(customerGrade)) {
			gradeView.setVisibility(View.VISIBLE);
			gradeView.setText("金卡客户");
		} else {
			gradeView.setVisibility(View.GONE);
		}
	}

	private TextView dividendValue;
	private TextView survivalValue;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onServerMessage(Message msg) {
		// Every reply dismisses the progress dialog first, including the reply to an update
		// submitted by submitCustomerUpdate.
		ProgressDialogUtil.dismiss();
		if (msg.obj != null) {
			if (customerTab.equals("5074")) {
				// The grade view is made visible before binding; showBasicInfo may hide it again
				// if the bound grade is not "0", "1" or "2".
				gradeView.setVisibility(View.VISIBLE);
				basicResponse = (CustomerInfoResponseVO) msg.obj;
				if ("200".equals(basicResponse.getCode()) && basicResponse != null) {
					bindResponse(basicResponse);
					showBasicInfo();
				} else {
					ToastUtil.showError(this, basicResponse.getMessage());
				}
				// 准客户
			} else if (customerTab.equals("5075")) {
				referResponse = (CustomerInfoResponseVO) msg.obj;
				LogUtil.log("准客户返回数据名字", referResponse.getRealName());
				if ("200".equals(referResponse.getCode()) && referResponse != null) {
					// 修改提交成功后重新请求并通知上一页刷新
					if (referResponse.getServerCode().equals("5079")) {
						// Server code 5079 marks the reply to submitCustomerUpdate rather than to
						// the info fetch, so the data is fetched again instead of being bound from
						// this reply.
						requestCustomerInfo();
						Intent intent = new Intent();
						intent.putExtra("IsNeedRefersh", true);
						setResult(refreshResultCode, intent);
					} else {
						bindResponse(referResponse);
						showBasicInfo();
					}
				} else {
					ToastUtil.showError(this, referResponse.getMessage());
				}
				// 已开门客户
			} else if (customerTab.equals("5089")) {

				// Tab 5089 binds the reply the same way as 5074; bindResponse also keeps the two
				// balances for this tab.
				openResponse = (CustomerInfoResponseVO) msg.obj;
				boolean codeSuccess = "200".equals(openResponse.getCode());
				if (openResponse != null & codeSuccess) {
					bindResponse(openResponse);
					showBasicInfo();
				} else {
					ToastUtil.showError(this, openResponse.getMessage());
				}
			}
		}
	}

	private void bindResponse(CustomerInfoResponseVO postCustomerInfoResponseVO) {
		// Overwrites the fields taken from the intent with the server values, so later requests on
		// tabs 5074 and 5089 send the server's identity fields.
		realName = postCustomerInfoResponseVO.getRealName();
		gender = postCustomerInfoResponseVO.getGender();
		certiType = postCustomerInfoResponseVO.getCertiType();
		certiCode = postCustomerInfoResponseVO.getCertiCode();
		birthday = postCustomerInfoResponseVO.getBirthday();

		if (customerTab.equals("5089")) {
			dividendFee = postCustomerInfoResponseVO.getDividendFee();
			LogUtil.log(this.getClass(), "可转分红金金额：：：：：：：" + dividendFee);
			transSurvFee = postCustomerInfoResponseVO.getTransSurvFee();
			LogUtil.log(this.getClass(), "可转生存金金额：：：：：：：" + transSurvFee);
		}
		userName = postCustomerInfoResponseVO.getUserName();
		contactTel = postCustomerInfoResponseVO.getContectTel();
		email = postCustomerInfoResponseVO.getEmail();
		address = postCustomerInfoResponseVO.getAddress();
		jobName = postCustomerInfoResponseVO.getJobName();
		companyName = postCustomerInfoResponseVO.getCompanyName();
		// Kept as codes; showDetailInfo turns them into labels and checkAndSave compares them with
		// the pending picks.
		incomeLevelCode = postCustomerInfoResponseVO.getIncomeLevel();
		familiarityCode = postCustomerInfoResponseVO.getFamiliarity();
		LogUtil.log(getClass(), "old name is " + realName);
		this.customerGrade = postCustomerInfoResponseVO.getCustomerGrade();
	}

	/**
	 * Shows a progress dialog, then sends a request chosen by tab: "5096" with identity fields for
	 * 5074, "5076" with only the id for 5075, and "5096" with the isKaiMen flag set to "1" for
	 * 5089.
	 */
	public void requestCustomerInfo() {
		ProgressDialogUtil.show(CustomerInfoActivity.this, null);
		// Nothing is sent when the tab is empty or the id is 0.
		if (!TextUtils.isEmpty(customerTab) && customerId != 0) {
			if (customerTab.equals("5074")) {
				CustomerInfoRequestVO vo = new CustomerInfoRequestVO();
				vo.setCustomerId(customerId);
				vo.setRealName(realName);
				vo.setGender(gender);
				vo.setCertiType(certiType);
				vo.setCertiCode(certiCode);
				vo.setBirthday(birthday);
				NetClient.request(getApplicationContext(), requestHandler, "5096", vo);
			} else if (customerTab.equals("5075")) {

				CustomerInfoRequestVO vo = new CustomerInfoRequestVO();
				vo.setCustomerId(customerId);
				NetClient.request(getApplicationContext(), requestHandler, "5076", vo);

			} else if (customerTab.equals("5089")) {

				CustomerInfoRequestVO vo = new CustomerInfoRequestVO();
				vo.setCustomerId(customerId);
				vo.setRealName(realName);
				vo.setGender(gender);
				vo.setCertiType(certiType);
				vo.setCertiCode(certiCode);
				vo.setBirthday(birthday);
				vo.setIsKaiMen("1");
				NetClient.request(getApplicationContext(), requestHandler, "5096", vo);
			}
		}

	}

	/**
	 * Appends one key-value pair; the key is the code stored on the server and the value is the
	 * label shown in the dialog.
	 */
	public void addOption(String key, String label, List<SelectItemVO> list) {
		SelectItemVO item = new SelectItemVO();
		item.setKey(key);
		item.setValue(label);
		list.add(item);
	}

	// 基本信息
	public void basicInfo(View v) {
		// Switches the view back to the basic panel and redraws it from the current fields.
		showBasicInfo();
	}

	// 详细信息
	public void detalInfo(View v) {
		// Switches to the detail panel, drawn from the same fields.
		showDetailInfo();
	}

	/**
	 * Saving is limited to tab 5075, the only tab whose save button initViews makes visible.
	 */
	public void saveModify(View v) {
		if (!TextUtils.isEmpty(customerTab) && customerTab.equals("5075")) {
			checkAndSave();
		}
	}

	/**
	 * Submits when a pick fills a field that was empty, or when a pick differs from the current
	 * code. For example, incomeLevelCode "1" with pendingIncomeLevel "2" submits, while equal
	 * values or no picks show the "no changes" toast.
	 */
	public void checkAndSave() {
		if ((TextUtils.isEmpty(incomeLevelCode) && !TextUtils.isEmpty(pendingIncomeLevel))
				|| (TextUtils.isEmpty(familiarityCode) && !TextUtils.isEmpty(pendingFamiliarity))) {
			// 原值为空时新选择
			submitCustomerUpdate();
		} else if ((!TextUtils.isEmpty(incomeLevelCode) && !TextUtils.isEmpty(pendingIncomeLevel) && !incomeLevelCode.equals(pendingIncomeLevel))
				|| (!TextUtils.isEmpty(familiarityCode) && !TextUtils.isEmpty(pendingFamiliarity) && !familiarityCode.equals(pendingFamiliarity))) {
			// 修改
			submitCustomerUpdate();
		} else {
			ToastUtil.showInfo(this, "没有信息修改");
		}
	}

	// 提交客户修改信息
	public void submitCustomerUpdate() {
		// Only non-empty picks are put into the request, so an unpicked field is left unset; the
		// reply arrives in onServerMessage with server code 5079.
		CustomerDBRequestVO customerDBRequestVO = new CustomerDBRequestVO();
		LogUtil.log(this, "selectFamiliarity---------" + pendingFamiliarity);
		LogUtil.log(this, "selectIncomeLevel---------" + pendingIncomeLevel);
		if (!TextUtils.isEmpty(pendingFamiliarity)) {
			customerDBRequestVO.setFamiliarity(pendingFamiliarity);
		}
		if (!TextUtils.isEmpty(pendingIncomeLevel)) {
			customerDBRequestVO.setIncomeLevel(pendingIncomeLevel);
		}
		customerDBRequestVO.setCustomerId(customerId);
		LogUtil.log(this, "customerId---------" + customerId);
		NetClient.request(this, requestHandler, "5079", customerDBRequestVO);
		ProgressDialogUtil.show(CustomerInfoActivity.this, "正在保存中...");
	}

	// 拨打家庭电话
	public void callHomePhone(View v) {
		// The call itself is left to the confirm listener; the null argument passes no handler for
		// the cancel button.
		DialogUtils.showConfirmDialog(this, "您确定要拨打电话吗？", "确定", "取消", new CallHomeConfirmListener(this), null);
	}

	// 拨打手机电话
	public void callPhone(View view) {
		// Same confirm flow as callHomePhone, with its own listener for the mobile number.
		DialogUtils.showConfirmDialog(this, "您确定要拨打手机号吗？", "确定", "取消", new CallPhoneConfirmListener(this), null);
	}

	/**
	 * Builds the grade explanation address with NetClient.buildUrl from fixed query values and
	 * opens it in CommonWebviewActivity with the 权益说明 title.
	 */
	public void membershipGrade(View view) {
		Intent intent = new Intent(this, CommonWebviewActivity.class);
		String link = NetClient.buildUrl(this, "/map/servlet/cGrade" + "?cName=" + "二娃" + "&gender=" + "M" + "&"
				+ "cGrade=" + "0", 1);
		intent.putExtra(CommonWebviewActivity.EXTRA_URL, link);
		intent.putExtra(CommonWebviewActivity.EXTRA_TITLE, "权益说明");
		startActivity(intent);
	}

	// 准客户收入情况
	public void inCome(View v) {
		// Opens a pick dialog over incomeLevelOptions; the chosen item goes to the listener, which
		// is given this activity.
		SelectItemDialog dialog = new SelectItemDialog(this, R.style.ActionSheetDialogStyle, incomeLevelOptions, new IncomeLevelPickListener(this));
		dialog.show();
	}

	// 熟悉度
	public void customerFamiliar(View v) {
		// Same pick dialog as inCome, over familiarityOptions with its own listener.
		SelectItemDialog selectItemDialog = new SelectItemDialog(this, R.style.ActionSheetDialogStyle, familiarityOptions, new FamiliarityPickListener(this));
		selectItemDialog.show();
	}

	public void sendMessage(final View view) {
		// Confirm dialog; the listener passed to it acts on confirmation.
		DialogUtils.showConfirmDialog(this, "您确定要发送短信吗？", "确定", "取消", new SendMessageConfirmListener(this), null);
	}

	public void sendEmail(final View view) {
		// Confirm dialog for sending an email, built the same way as sendMessage.
		DialogUtils.showConfirmDialog(this, "您确定要发送邮件吗？", "确定", "取消", new SendEmailConfirmListener(this), null);
	}

}

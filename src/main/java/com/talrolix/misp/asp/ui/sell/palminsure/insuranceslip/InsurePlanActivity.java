/*
 * Loads the covered products of the policy named by the POLICYID extra and draws them as grouped
 * cards, followed by a plan-options panel. Its button saves the chosen options and then opens the
 * effect-account screen. onCreate reads the id, binds the views and sends request 6077.
 * onServerMessage hands the product response to setDataToView and uses the map response to move to
 * the next screen. Products share one group layout per getLayoutKey key, held in mInsureKindMap,
 * and the show flags and radio groups that setPlanStyleLayout builds are read again by
 * buttonClick.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredProductVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.PcProductResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureOperation;
import com.talrolix.misp.asp.util.DensityUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class InsurePlanActivity extends AbsActivity {

	/**
	 * Root container: it is cleared and refilled each time product data arrives, with the product
	 * groups added first and the plan panel last.
	 */
	private LinearLayout lineAll;
	/**
	 * Last product response; setPlanStyleLayout reads the premiums, option values and show flags
	 * from it.
	 */
	private PcProductResponseVO mPcProductResponseVO;
	/**
	 * These show flags are copied from the response only in setPlanStyleLayout, and checkShow
	 * treats only "Y" as shown, so they count as hidden until the panel is built.
	 */
	private String showAdditionalPrem;
	private String showOverdueManage;

	private String showPayoutChoice;
	private String showPeriodPremNum;

	/**
	 * Group layouts keyed by main product number plus _MAIN or _EXTRA, so a main product gets at
	 * most one main group and one extra group, however many products share it.
	 */
	private HashMap<String, LinearLayout> mInsureKindMap = new HashMap<String, LinearLayout>();
	private RadioGroup rgGetStyle;
	private RadioGroup rgTimePast;
	/**
	 * Counts the main groups created so far and drives their labels; it only grows.
	 */
	private int mainInsureCount = 0;
	/**
	 * Policy id from the launching intent; it is replaced by the id the save response returns.
	 */
	private String mPolicyId;
	private TextView tvAllPrem;
	private TextView tvZhuiJiaPrem;
	/**
	 * Full product list of the last response, kept so setExemptLayout can look up the exempts of
	 * each product.
	 */
	private List<PalmCoveredProductVO> mProducts;
	private PcCustomerResponseVO mJumpPcCustomerResponseVO;

	@Override
	public void onServerMessage(Message msg) {
		// A message without payload only closes the progress dialog.
		if (msg.obj == null) {
			ProgressDialogUtil.closeDefalutProgerss();
			return;
		} else if (msg.obj instanceof PcProductResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			mPcProductResponseVO = (PcProductResponseVO) msg.obj;
			// Any code other than "200" shows the server message and leaves the current views as
			// they are.
			if (!"200".equals(mPcProductResponseVO.getCode())) {
				ToastUtil.showShortToast(this, mPcProductResponseVO.getMessage());
			} else {
				List<PalmCoveredProductVO> productVOList = mPcProductResponseVO.getProductVOList();
				setDataToView(productVOList);
			}
		} else if (msg.obj instanceof MapResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if (!"200".equals(mapResponseVO.getCode())) {
				ToastUtil.showLongToast(this, mapResponseVO.getMessage());
			} else {
				// The id is turned into text with + "", then passed on with the customer field
				// under the keys the next screen reads.
				mPolicyId = mapResponseVO.get("policyId") + "";
				Intent intent = new Intent(this, InsureEffectAccountActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(PcCustomerResponseVO.class.getName(), mJumpPcCustomerResponseVO);
				bundle.putString("POLICYID", mPolicyId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminusre_insureplan_activity);
		// Order matters: initFrom must run before initData, because initData sends mPolicyId in
		// its request.
		initFrom();
		initView();
		initData();
	}

	private void initData() {
		// The progress dialog opened here is closed in onServerMessage, whatever the reply is.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyId", mPolicyId + "");
		// Request 6077 carries only the policy id; the reply reaches onServerMessage through
		// requestHandler.
		HttpClient.requestTextSetUser(this, requestHandler, "6077", mapRequestVO);
	}

	private void initFrom() {
		mPolicyId = getIntent().getStringExtra("POLICYID");
	}

	private void initView() {
		CommonTitleBar mCommonTitleBar = (CommonTitleBar) findViewById(R.id.title);
		mCommonTitleBar.setTitleName("\u6295\u4fdd\u8ba1\u5212");
		mCommonTitleBar.setBackBtnVisible();
		lineAll = (LinearLayout) findViewById(R.id.line_all);
		Button bt = (Button) findViewById(R.id.bt_singlebutton);
		bt.setText("\u4fdd\u5b58/\u4e0b\u4e00\u6b65");
	}

	private void setDataToView(List<PalmCoveredProductVO> products) {
		// Clearing first keeps a second response from stacking new views under the old ones.
		lineAll.removeAllViews();
		// mProducts must be set before the groups are built, because setExemptLayout searches it
		// for each product's exempts. With a null list the screen stays empty and no plan panel is
		// added.
		mProducts = products;
		if (products != null) {
			addAllInusreToLayout(products);
			addBottomInfoToLayout();
		}

	}

	private void addAllInusreToLayout(List<PalmCoveredProductVO> products) {
		// Products are laid out in list order, so the groups appear in the order their first
		// product does.
		for (int i = 0; i < products.size(); i++) {
			PalmCoveredProductVO productVO = products.get(i);
			layoutOneInusre(productVO);
		}
	}

	private void addBottomInfoToLayout() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		                                                                 LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so these 10 px gaps do not scale with density, unlike the
		// 12 dp exempt indent.
		params.setMargins(0, 10, 0, 10);
		setPlanStyleLayout(params);
	}

	/**
	 * Adds a product to the group layout of its kind (main or extra), creating the group on first use.
	 */
	private void layoutOneInusre(PalmCoveredProductVO productVO) {
		if (productVO != null) {
			String productNum = productVO.getProductNum();
			String layoutKey = getLayoutKey(productNum);
			// Products with no number, or with an empty key (kind neither 0 nor 1, or no main
			// number), are skipped and get no view.
			if (!isTextEmpty(productNum) && mInsureKindMap != null && !isTextEmpty(layoutKey)) {
				int insureKind = InsureOperation.checkInsureKind(productNum);
				// Example: two extra products of the same main product get the same key, so the
				// second is appended to the group the first one created.
				if (mInsureKindMap.containsKey(layoutKey)) {
					LinearLayout aKindInsureLayout = mInsureKindMap.get(layoutKey);
					initAProductVOToLayout(aKindInsureLayout, insureKind, productVO);
				} else {
					LinearLayout aKindInsureLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					    R.layout.palminsure_inusreplan_onelayout, null);
					TextView kindOfInsure = (TextView) aKindInsureLayout.findViewById(R.id.tv_kind_insurename);
					if (insureKind == 0) {
						// Main groups are labelled in creation order: the first gets the plain
						// label, and later ones embed the count, so the third main group gets a
						// label holding 3.
						mainInsureCount += 1;
						if (mainInsureCount == 1) {
							kindOfInsure.setText("\u4e3b\u9669");
						} else {
							kindOfInsure.setText("\u7b2c" + mainInsureCount + "\u4e3b\u9669");
						}
						initAProductVOToLayout(aKindInsureLayout, insureKind, productVO);
					} else if (1 == insureKind) {
						kindOfInsure.setText("\u9644\u52a0\u9669");
						initAProductVOToLayout(aKindInsureLayout, insureKind, productVO);
					}
					// The group is stored under its key before it is attached, so later products
					// with the same key reuse it instead of creating a new one.
					mInsureKindMap.put(layoutKey, aKindInsureLayout);
					if (insureKind == 0 || 1 == insureKind) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 10, 0, 10);
						lineAll.addView(aKindInsureLayout, params);
					}
				}
			}
		}

	}

	private void initAProductVOToLayout(LinearLayout aKindInsureLayout, int insureKind, PalmCoveredProductVO productVO) {
		// Each product gets its own inflated card, filled by setAProductVO and setExemptLayout and
		// appended to its group with 10 px vertical margins.
		LinearLayout aProductVOInfoLayout = (LinearLayout) LayoutInflater.from(this).inflate(
		    R.layout.palminusre_inusreplan_infolayout, null);
		String productNum = productVO.getProductNum();
		setAProductVO(insureKind, productVO, aProductVOInfoLayout);
		setExemptLayout(insureKind, productNum, aProductVOInfoLayout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		                                                                 LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);
		aKindInsureLayout.addView(aProductVOInfoLayout, params);
	}

	/*
	 * Returns true only for the flag "Y".
	 */
	private boolean checkShow(String s) {
		// Null, empty, "N" and any other text all keep this default false.
		boolean isShow = false;
		if (!TextUtils.isEmpty(s)) {
			if (s.equals("Y")) {
				isShow = true;
			} else if (s.equals("N")) {
				isShow = false;
			}
		}

		return isShow;
	}

	private void setPlanStyleLayout(LinearLayout.LayoutParams params) {
		// Missing values fall back as follows: rows keep their inflated visibility, radio groups
		// keep their initial checks and both premiums print 0.
		String overDue = mPcProductResponseVO.getOverdueManage();
		String premGetStyle = mPcProductResponseVO.getPayoutChoice();
		Double preiodPremNUm = mPcProductResponseVO.getPeriodPremNum();
		Double additionalPrem = mPcProductResponseVO.getAdditionalPrem();

		showPeriodPremNum = mPcProductResponseVO.getWhetherShowPeriodPremNum();
		showAdditionalPrem = mPcProductResponseVO.getWhetherShowAdditionalPrem();
		showPayoutChoice = mPcProductResponseVO.getWhetherShowPayoutChoice();
		showOverdueManage = mPcProductResponseVO.getWhetherShowOverdueManage();

		LinearLayout planStyleLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.palminsure_planstyle_layout,
		                                                                                null);

		RelativeLayout relPeriodPremNum = (RelativeLayout) planStyleLayout.findViewById(R.id.rel_periodpremnum);
		// A row is only ever made visible here; for any flag but "Y" it keeps the visibility the
		// layout gives it.
		if (checkShow(showPeriodPremNum)) {
			relPeriodPremNum.setVisibility(View.VISIBLE);
		}

		RelativeLayout relAdditionalPrem = (RelativeLayout) planStyleLayout.findViewById(R.id.rel_additionalprem);
		if (checkShow(showAdditionalPrem)) {
			relAdditionalPrem.setVisibility(View.VISIBLE);
		}

		RelativeLayout relPayoutChoice = (RelativeLayout) planStyleLayout.findViewById(R.id.rel_payoutchoice);
		if (checkShow(showPayoutChoice)) {
			relPayoutChoice.setVisibility(View.VISIBLE);
		}

		RelativeLayout relOverdueManage = (RelativeLayout) planStyleLayout.findViewById(R.id.rel_overduemanage);
		if (checkShow(showOverdueManage)) {
			relOverdueManage.setVisibility(View.VISIBLE);
		}

		rgTimePast = (RadioGroup) planStyleLayout.findViewById(R.id.radio);
		// Only "1" and "2" preselect a radio button; any other value leaves the group as inflated.
		if (!isTextEmpty(overDue)) {
			if (overDue.equals("1")) {
				rgTimePast.check(R.id.past_stop_work);
			} else if (overDue.equals("2")) {
				rgTimePast.check(R.id.past_auto_pay);
			}
		}

		rgGetStyle = (RadioGroup) planStyleLayout.findViewById(R.id.radio_get);
		if (!isTextEmpty(premGetStyle)) {
			if (premGetStyle.equals("1")) {
				rgGetStyle.check(R.id.get_produce_money);
			} else if (premGetStyle.equals("2")) {
				rgGetStyle.check(R.id.get_pay_inusre);
			}
		}

		tvAllPrem = (TextView) planStyleLayout.findViewById(R.id.tv_prem);
		tvZhuiJiaPrem = (TextView) planStyleLayout.findViewById(R.id.tv_zhuijiapremvalue);
		// A premium prints as the prefix character, a space and the Double's text, so 1500.0 gives
		// the prefix plus " 1500.0", while null prints 0.
		if (preiodPremNUm != null) {
			tvAllPrem.setText("\uffe5" + " " + preiodPremNUm);
		} else {
			tvAllPrem.setText("\uffe5" + " 0");
		}

		if (additionalPrem != null) {
			tvZhuiJiaPrem.setText("\uffe5" + " " + additionalPrem);
		} else {
			tvZhuiJiaPrem.setText("\uffe5" + " 0");
		}
		params.setMargins(0, 10, 0, 10);
		lineAll.addView(planStyleLayout, params);
	}

	private void setAProductVO(int insureKind, PalmCoveredProductVO productVO, LinearLayout aProductVOInfoLayout) {
		Long productId = productVO.getProductId();
		String productNum = productVO.getProductNum();
		String productName = productVO.getProductName();
		RelativeLayout relInsureTitle = (RelativeLayout) aProductVOInfoLayout.findViewById(R.id.rel_insurename);
		TextView mianInsureName = (TextView) aProductVOInfoLayout.findViewById(R.id.tv_insurename);
		// The title joins id and name with no separator, so id 101 and name "Plan" give "101Plan".
		mianInsureName.setText(productId + productName);
		View view = aProductVOInfoLayout.findViewById(R.id.view_line);

		// Main products (kind 0) and extra products (kind 1) get different title colors; any other
		// kind keeps the layout's colors.
		if (insureKind == 0) {
			relInsureTitle.setBackgroundColor(Color.parseColor("#fff5e4"));
			mianInsureName.setTextColor(Color.parseColor("#fc8320"));
			view.setBackgroundColor(Color.parseColor("#fc8320"));
		} else if (insureKind == 1) {
			relInsureTitle.setBackgroundColor(Color.parseColor("#F5FFED"));
			mianInsureName.setTextColor(Color.parseColor("#71b401"));
			view.setBackgroundColor(Color.parseColor("#71b401"));
		}
		String chargeType = productVO.getChargeType();
		String chargePeriod = productVO.getChargePeriod();
		Integer chargeYear = productVO.getChargeYear();
		String coveragePeriod = productVO.getCoveragePeriod();
		Integer coverageYear = productVO.getCoverageYear();
		Integer unit = productVO.getUnit();
		double amount = productVO.getAmount();
		double periodPrem = productVO.getPeriodPrem();

		// InsureOperation builds the charge and coverage texts from period codes plus year counts.
		String chareTypeStr = InsureOperation.groupParamsChange(chargePeriod, chargeYear);
		String coverageDution = InsureOperation.groupParamsPeriod(coveragePeriod, coverageYear);
		LinearLayout lineItemAll = (LinearLayout) aProductVOInfoLayout.findViewById(R.id.line_insure_allinfo);
		TextView tvCoverageDution = (TextView) lineItemAll.findViewById(R.id.tv_insure_duration);
		TextView tvAmount = (TextView) lineItemAll.findViewById(R.id.tv_insure_quota);
		TextView tvChargeType = (TextView) lineItemAll.findViewById(R.id.tv_insure_style);
		TextView tvPerCharge = (TextView) lineItemAll.findViewById(R.id.tv_insure_innsurance);
		tvCoverageDution.setText(coverageDution);
		// Products sold by units show the unit count, others the amount
		if (unit != null && unit.intValue() > 0) {
			tvAmount.setText(unit + "\u4efd");
		} else {
			// The amount is a double, so 50000 shows as "50000.0"; the premium below prints the
			// same way.
			tvAmount.setText(amount + "");
		}
		tvChargeType.setText(chareTypeStr);
		tvPerCharge.setText(periodPrem + "");

	}

	private void setExemptLayout(int insureKind, String productNum, LinearLayout aProductVOInfoLayout) {
		// Exempts are looked up in mProducts by this product's number, so mProducts must already
		// hold the current list.
		List<PalmCoveredProductVO> exemptList = InsureOperation.getPalmExemptsOfProduct(mProducts, productNum);
		// A null list only logs an error and leaves the exempt area untouched. An empty list still
		// makes the area visible but adds no rows.
		if (exemptList == null) {
			LogUtil.error(this, "setExemptLayout------------error");
		} else {
			LinearLayout.LayoutParams checkBParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                                                                       LinearLayout.LayoutParams.WRAP_CONTENT);
			// Rows are indented 12 dp, converted to pixels for the current screen density.
			checkBParams.setMargins(DensityUtils.dp2px(12, this), 0, 0, 0);

			LinearLayout lineExemptLayout = (LinearLayout) aProductVOInfoLayout.findViewById(R.id.line_exempt_insure);
			lineExemptLayout.setVisibility(View.VISIBLE);
			for (PalmCoveredProductVO exemptProdectVO : exemptList) {
				LinearLayout lineOneExempt = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mainexemptinusre_layout,
				                                                                              null);
				RelativeLayout relExemptTitle = (RelativeLayout) lineOneExempt.findViewById(R.id.rel_exemptinsurename);
				TextView tv_exemptinsurename = (TextView) lineOneExempt.findViewById(R.id.tv_exemptinsurename);

				TextView tvExemptCoveragePeriod = (TextView) lineOneExempt.findViewById(R.id.tv_insure_duration);
				TextView tvExemptBaoE = (TextView) lineOneExempt.findViewById(R.id.tv_insure_quota);
				TextView tvExemptChargeType = (TextView) lineOneExempt.findViewById(R.id.tv_insure_style);
				TextView tvExemptPerCharge = (TextView) lineOneExempt.findViewById(R.id.tv_insure_innsurance);

				Long exemptProductId = exemptProdectVO.getProductId();
				String exemptProductName = exemptProdectVO.getProductName();
				String exemptChargeType = exemptProdectVO.getChargeType();
				String chargePeriodExempt = exemptProdectVO.getChargePeriod();
				Integer chargeYearExempt = exemptProdectVO.getChargeYear();
				String coveragePeriodExempt = exemptProdectVO.getCoveragePeriod();
				Integer coverageYearExempt = exemptProdectVO.getCoverageYear();
				Integer unitExempt = exemptProdectVO.getUnit();
				double amountExempt = exemptProdectVO.getAmount();
				double periodPremExempt = exemptProdectVO.getPeriodPrem();

				String chareTypeExemptStr = InsureOperation.groupParamsChange(chargePeriodExempt, chargeYearExempt);
				String coverageExemptDution = InsureOperation.groupParamsPeriod(coveragePeriodExempt, coverageYearExempt);
				tv_exemptinsurename.setText(exemptProductId + exemptProductName);
				// Exempt rows take the colors of the product they hang under, not the colors of
				// their own kind.
				if (insureKind == 0) {
					relExemptTitle.setBackgroundColor(Color.parseColor("#FFF5E4"));
					tv_exemptinsurename.setTextColor(Color.parseColor("#FC8320"));
				} else if (insureKind == 1) {
					relExemptTitle.setBackgroundColor(Color.parseColor("#F5FFED"));
					tv_exemptinsurename.setTextColor(Color.parseColor("#72B502"));
				}

				tvExemptCoveragePeriod.setText(coverageExemptDution);
				if (unitExempt != null && unitExempt.intValue() > 0) {
					tvExemptBaoE.setText(unitExempt + "\u4efd");
				} else {
					tvExemptBaoE.setText(amountExempt + "");
				}
				tvExemptChargeType.setText(chareTypeExemptStr);
				tvExemptPerCharge.setText(periodPremExempt + "");
				lineExemptLayout.addView(lineOneExempt, checkBParams);
			}
		}
	}

	/**
	 * Builds the key of the group layout a product belongs to: its main product number plus
	 * "_MAIN" or "_EXTRA", or an empty string when it fits neither.
	 */
	private String getLayoutKey(String productNum) {
		String result = "";
		String mainProductNum = InsureOperation.getPalmMainProductNumByProNum(productNum);
		// Both the product number and its main product number must be non-empty; otherwise the
		// empty key makes layoutOneInusre skip the product.
		if (!isTextEmpty(productNum) && !isTextEmpty(mainProductNum)) {
			int insureKind = InsureOperation.checkInsureKind(productNum);
			if (insureKind == 0) {
				result = mainProductNum + "_MAIN";
			} else if (1 == insureKind) {
				result = mainProductNum + "_EXTRA";
			}
		}

		return result;
	}

	/**
	 * True for null or zero-length text, as TextUtils.isEmpty decides.
	 */
	private boolean isTextEmpty(String text) {
		if (TextUtils.isEmpty(text)) {
			return true;
		} else {
			return false;
		}
	}

	public void buttonClick(View view) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyId", mPolicyId);
		// When the payout row is not shown, the key is sent empty; when it is shown but nothing is
		// checked, the key is left out. showPayoutChoice stays null until setPlanStyleLayout runs,
		// so before data arrives the still-null radio groups are never read.
		if (checkShow(showPayoutChoice)) {
			int chareStyle = rgGetStyle.getCheckedRadioButtonId();
			if (chareStyle == R.id.get_produce_money) {
				mapRequestVO.put("payoutChoice", "1");
			} else if (chareStyle == R.id.get_pay_inusre) {
				mapRequestVO.put("payoutChoice", "2");
			}
		} else {
			mapRequestVO.put("payoutChoice", "");
		}
		if (checkShow(showOverdueManage)) {
			int checkPassTimeId = rgTimePast.getCheckedRadioButtonId();
			if (checkPassTimeId == R.id.past_stop_work) {
				mapRequestVO.put("overdueManage", "1");
			} else if (checkPassTimeId == R.id.past_auto_pay) {
				mapRequestVO.put("overdueManage", "2");
			}

		} else {
			mapRequestVO.put("overdueManage", "");
		}

		// Request 7001: a success reply is handled in onServerMessage, which opens
		// InsureEffectAccountActivity.
		HttpClient.requestTextSetUser(this, requestHandler, "7001", mapRequestVO);
	}
}

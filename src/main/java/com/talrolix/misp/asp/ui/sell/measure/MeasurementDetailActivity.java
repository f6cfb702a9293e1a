/*
 * Loads one product's premium-calculation form, lets the user fill it in and requests a premium
 * quote. onCreate reads the product from the intent and sends a definition request. Its reply
 * reaches onServerMessage, which builds one row per parameter through WidgetBuilder and caches
 * each row's AbsWidget. clickOk validates the cached widgets, copies their values into the shared
 * CbsProductDefineVO, runs its cross-field check and sends it as a quote request. That reply also
 * comes through onServerMessage and is shown in a dialog. The three static widgets are cleared on
 * create and on destroy, so references left by an earlier instance are not acted on here.
 */
package com.talrolix.misp.asp.ui.sell.measure;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsPremRequestVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsPremResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductDefineVO;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;
import com.talrolix.misp.asp.ui.builder.widget.AbsWidget;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeasurementDetailActivity extends AbsActivity {

	/**
	 * Widget marked wrong when the product check reports an age problem; it is static and reset in
	 * onCreate and onDestroy.
	 */
	public static AbsWidget inputWidget = null;

	public static AbsWidget coverageDropWidget = null;// 保障期间对应的控件

	public static AbsWidget chargeDropWidget = null;// 保费对应的缴费期间

	private CbsProductDefineVO cbsProductDefineVO;

	private LinearLayout inflatLinear;

	private RelativeLayout bottombar;

	private ScrollView scrollView;

	/**
	 * Screen height in pixels from the default display, used once in onWindowFocusChanged to size
	 * the scroll view.
	 */
	private int height;

	/**
	 * Stays true until the first focus change has sized the scroll view, so later focus changes
	 * leave that size alone.
	 */
	private boolean shouldSet = true;

	private CommonTitleBar titlebar;

	private LinearLayout productLinear;

	private long productId;

	List<CbsParamVO> group;

	private String productName;

	/**
	 * Passed unchanged from the list screen's intent to WidgetBuilder for every parameter row.
	 */
	private String isPremToIns;

	/**
	 * Maps each displayed parameter to the widget that edits it. Only rows whose built layout
	 * carries an AbsWidget tag are stored, so clickOk validates and copies back only those.
	 */
	private Map<CbsParamVO, AbsWidget> cacheMap = new HashMap<CbsParamVO, AbsWidget>();

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof CbsProductDefineVO) {
			cbsProductDefineVO = (CbsProductDefineVO) msg.obj;
			// A definition reply builds the form only when its code is "200"; any other code shows
			// its message and then finishes the screen.
			if ("200".equals(cbsProductDefineVO.getCode())) {
				createLayout();
			} else {
				showError();
			}
		}
		if (msg.obj != null && msg.obj instanceof CbsPremResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			CbsPremResponseVO cbsPermResponseVO = (CbsPremResponseVO) msg.obj;
			// A quote reply with code "200" shows product name, premium, yearly premium, total,
			// amount and commission in one dialog; otherwise its message is toasted and the form
			// stays open for correction.
			if ("200".equals(cbsPermResponseVO.getCode())) {
				CusAlertDialogUtil.warningAlert(this, productName, cbsPermResponseVO.getPremium(), cbsPermResponseVO.getPremiumYear(), cbsPermResponseVO
						.getTotalPerm(), cbsPermResponseVO.getAmount(), cbsPermResponseVO.getCommision());
			} else {
				ToastUtil.showLongToast(this, cbsPermResponseVO.getShowMessage());
			}
		}
	}

	private void showError() {
		// The dialog's button closes this activity, since without a product definition there is no
		// form to show.
		CusAlertDialogUtil.longTextAlert(MeasurementDetailActivity.this, cbsProductDefineVO.getShowMessage(), new View.OnClickListener() {

			public void onClick(View v) {
				MeasurementDetailActivity.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate; a missing productId gives -1, which is still sent
		// in the definition request.
		productId = getIntent().getLongExtra("productId", -1);
		productName = getIntent().getStringExtra("productName");
		isPremToIns = getIntent().getStringExtra("isPremToIns");
		super.onCreate(savedInstanceState);
		inputWidget = null;
		coverageDropWidget = null;
		chargeDropWidget = null;
		setContentView(R.layout.measurement_detail);
		findView();
		getData();

	}

	private void findView() {

		TextView text1 = (TextView) findViewById(R.id.product_title1);
		text1.setText(productId + "");
		TextView text2 = (TextView) findViewById(R.id.product_title2);
		text2.setText(productName);

		// The window shrinks when the keyboard opens, and the keyboard stays hidden on entry.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		inflatLinear = (LinearLayout) findViewById(R.id.measurement_middle_linear);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		WindowManager wm = this.getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		titlebar = (CommonTitleBar) findViewById(R.id.measurement_detail_common_title);
		titlebar.setTitleName("保费测算");
		titlebar.setBackBtnVisible();
		productLinear = (LinearLayout) this.findViewById(R.id.product_layout);

		// The bottom bar and product header stay hidden until createLayout runs with a successful
		// definition.
		bottombar = (RelativeLayout) findViewById(R.id.measurement_bottm_re);
		bottombar.setVisibility(View.GONE);

		productLinear.setVisibility(View.GONE);

	}

	private void getData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("productId", productId);
		requestVO.put("isFromProposal", "N");
		// The reply is delivered through requestHandler to onServerMessage as a
		// CbsProductDefineVO.
		HttpClient.requestTextSetUser(MeasurementDetailActivity.this, requestHandler, "5043", requestVO);
	}

	private void createLayout() {

		bottombar.setVisibility(View.VISIBLE);

		productLinear.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		groupParams.setMargins(0, 0, 0, 0);
		// Each parameter becomes one inflated row appended to inflatLinear, in list order.
		group = cbsProductDefineVO.getList();
		for (int i = 0; i < group.size(); i++) {
			final CbsParamVO cbsParamVO = group.get(i);
			LinearLayout linear = (LinearLayout) LinearLayout.inflate(this, R.layout.palminsure_child_item, null);
			LinearLayout groupLinear = (LinearLayout) linear.findViewById(R.id.palminsure_child_linear);
			View line = linear.findViewById(R.id.palminsure_line);
			//如果是职业代码去掉不必要的描述
			if (("jobCode".equals(cbsParamVO.getParamName())) && ("03".endsWith(cbsParamVO.getViewType()))) {
				// A jobCode parameter whose view type is a suffix of "03" gets an empty
				// description and no row. It therefore never enters cacheMap, so clickOk neither
				// validates nor overwrites it.
				cbsParamVO.setParamValueDesc("");
			} else {
				// A parameter with an empty view type still adds a row, but with no widget inside
				// it.
				if (!TextUtils.isEmpty(cbsParamVO.getViewType())) {
					groupLinear.addView(getItemView(cbsParamVO));
				}
				// The divider is hidden only on the row for the last list entry; for example, with
				// 5 parameters it is the row at index 4.
				if (i == group.size() - 1) {
					line.setVisibility(View.GONE);
				}
				inflatLinear.addView(linear);
			}
		}
	}

	private LinearLayout getItemView(CbsParamVO cbsParamVO) {
		// The tag on the built layout decides whether the row is cached for clickOk.
		LinearLayout linearLayout = WidgetBuilder.build(this, cbsParamVO, isPremToIns);
		if (linearLayout.getTag() instanceof AbsWidget) {
			AbsWidget absWidget = (AbsWidget) linearLayout.getTag();
			cacheMap.put(cbsParamVO, absWidget);
		}
		return linearLayout;
	}

	public void clickOk(View view) {
		// isOk starts true and turns false at any failure; both the widget pass and the product
		// check must succeed before the request is sent.
		boolean isOk = true;
		Set<CbsParamVO> set = cacheMap.keySet();
		Iterator<CbsParamVO> iterator = set.iterator();
		// Every wrong visible widget is marked, not just the first, because the loop does not stop
		// on failure; HashMap iteration order is not defined.
		while (iterator.hasNext()) {
			CbsParamVO paramVO = iterator.next();
			AbsWidget widget = cacheMap.get(paramVO);

			// Hidden widgets are skipped entirely: they are neither validated nor copied.
			if (widget.isShow()) {
				if (widget.isRight()) {
					// Empty values do not overwrite what the parameter already holds.
					if (!TextUtils.isEmpty(widget.getValue())) {
						paramVO.setParamValue(widget.getValue());
					}
					if (!TextUtils.isEmpty(widget.getValueDesc())) {
						paramVO.setParamValueDesc(widget.getValueDesc());
					}
				} else {
					isOk = false;
					widget.showWrong();
				}
			}
		}
		if (isOk) {
			if (cbsProductDefineVO != null) {
				// check returns null when the values are consistent, otherwise a message. The
				// message's wording picks the widget to mark: age marks inputWidget, coverage
				// period marks coverageDropWidget, and payment period marks chargeDropWidget.
				if (cbsProductDefineVO.check() != null) {
					ToastUtil.showLongToast(this, cbsProductDefineVO.check());
					if (cbsProductDefineVO.check().contains("年龄")) {
						inputWidget.showWrong();
					} else if (cbsProductDefineVO.check().contains("保障期间")) {
						if (coverageDropWidget != null) {
							coverageDropWidget.showWrong();
						}
					} else if (cbsProductDefineVO.check().contains("缴费期间")) {
						chargeDropWidget.showWrong();
					}

					isOk = false;
				}

			}

		}

		if (isOk) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
			CbsPremRequestVO cbsPermRequestVO = new CbsPremRequestVO();
			cbsPermRequestVO.setCbsProductDefineVO(cbsProductDefineVO);
			cbsPermRequestVO.setIsFromProposal("N");
			// The whole definition, now holding the entered values, is sent; the reply returns to
			// onServerMessage as a CbsPremResponseVO.
			HttpClient.requestTextSetUser(this, requestHandler, "5044", cbsPermRequestVO);
		} else {
			// The toast asks the user to complete the fields marked in red.
			ToastUtil.showShortToast(this, "请完成红色字体标记内容");
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once. The scroll view gets the screen height minus the title bar and bottom bar,
		// minus 70 pixels; for example, 1920 - 150 - 200 gives 1570, then 1500.
		if (shouldSet) {
			int sHeight = height - titlebar.getHeight() - bottombar.getHeight();
			RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
			relativeParams.height = sHeight - 70;
			scrollView.setLayoutParams(relativeParams);
			shouldSet = false;
		}
	}

	@Override
	protected void onDestroy() {
		// The static widget references and WidgetBuilder's cache are cleared before the activity
		// goes, so nothing from this screen is used by the next one.
		inputWidget = null;
		coverageDropWidget = null;
		chargeDropWidget = null;
		WidgetBuilder.clearCache();
		super.onDestroy();
	}

}

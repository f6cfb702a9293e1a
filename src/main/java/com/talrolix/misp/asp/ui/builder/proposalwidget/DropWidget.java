/*
 * Renders a single-choice field for a proposal form and, for two parameter names, narrows the
 * choices using values held by other widgets. getView registers the instance in
 * InsurePerfectInfo's static coverage or charge slot, picks the option list, seeds the TextView
 * and builds a DropDialog over the full list. Taps on a coverage or charge field filter that list
 * against InsurePerfectInfo.inputWidget, and for charge against the registered coverage widget,
 * then refresh the dialog before showing it. Choices return through setValueAndTag, which writes
 * both key and label into the CbsParamVO.
 */
package com.talrolix.misp.asp.ui.builder.proposalwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.builder.widget.dialog.DropDialog;
import com.talrolix.misp.asp.ui.sell.palminsure.InsurePerfectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 下拉 组件
 * 
 * 
 */
public class DropWidget extends ProposalWidget {

	private TextView textViewValue;
	private DropDialog dropDialog; //下拉框选择器
	private List<SelectItemVO> listAll; 

	public DropWidget(Context context, CbsParamVO cbsParamVO, Map<String, Integer> viewParams) {
		super(context, cbsParamVO, viewParams);
	}

	public View getView() {
		// The charge field can consult the coverage field only after the coverage field's getView
		// has run. A later widget with the same name replaces the earlier one in the static slot.
		if ("coverage".equals(cbsParamVO.getParamName())) {
			InsurePerfectInfo.coverageDropWidget = this;
		} else if ("charge".equals(cbsParamVO.getParamName())) {
			InsurePerfectInfo.chargeDropWidget = this;
		}
		// For "gender" the options are fixed to keys M and F with their labels, and the VO's value
		// list is ignored.
		if(cbsParamVO !=null && cbsParamVO.getParamName()!=null &&cbsParamVO.getParamName().equals("gender")){
			listAll = new ArrayList<SelectItemVO>();
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setKey("M");
			selectItemVO.setValue("男");
			listAll.add(selectItemVO);
			SelectItemVO selectItemVO1 = new SelectItemVO();
			selectItemVO1.setKey("F");
			selectItemVO1.setValue("女");
			listAll.add(selectItemVO1);
			LogUtil.info("===========", "=================" +listAll.size());
		}else {
			listAll = cbsParamVO.getValueList();
		}
		RelativeLayout relativeLayout = getCommomView();

		textViewValue = new TextView(context);
		textViewValue.setTextSize(textSize);
		textViewValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		textViewValue.setTextColor(valueTrueColor);
		textViewValue.setPadding(0, 0, 20, 0);

		RelativeLayout.LayoutParams relateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		relateParams.addRule(RelativeLayout.RIGHT_OF, cbsParamVO.hashCode());
		relateParams.setMargins(0, 0, valueMarginRight, 0);
		relativeLayout.addView(textViewValue, relateParams);

		// Unlike the date widgets, the prompt is set as real text, so getValueDesc returns "请选择"
		// when nothing is chosen.
		if (cbsParamVO.getParamValueDesc() != null && !"".equals(cbsParamVO.getParamValueDesc())) {
			textViewValue.setText(cbsParamVO.getParamValueDesc());
		} else {
			textViewValue.setText("请选择");
		}
		// A one-item list is auto-selected, which overwrites any paramValue and description
		// already in the VO with that item's key and label.
		if (listAll != null && listAll.size() == 1) {
			setValueAndTag(listAll.get(0).getValue(), listAll.get(0).getKey());
		}
		// Any non-null value becomes the tag, including an empty string, which isRight then
		// accepts.
		if (cbsParamVO.getParamValue() != null) {
			textViewValue.setTag(cbsParamVO.getParamValue());
		}

		dropDialog = new DropDialog(context, R.style.CustomDialog, listAll, new DropDialog.DropSelecterLinstener() {

			@Override
			public void onSelecter(String key, String value) {
				setValueAndTag(value, key);
			}

		}, cbsParamVO.getParamName());

		textViewValue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textViewValue.setTextColor(valueTrueColor);
				if ("coverage".equals(cbsParamVO.getParamName())) {

					if(InsurePerfectInfo.inputWidget != null && InsurePerfectInfo.inputWidget.isRight()){
						// 选择保险的期限
						List<SelectItemVO> list = new ArrayList<SelectItemVO>();
						if (InsurePerfectInfo.inputWidget != null) {
							for (int i = 0; i < listAll.size(); i++) {
								// The input widget's value is parsed as an int, so a non-numeric
								// value throws NumberFormatException here.
								if (listAll.get(i).isCanSelectCoverage(Integer.parseInt(InsurePerfectInfo.inputWidget.getValue()))) {
									list.add(listAll.get(i));
									LogUtil.info(context, "======================" + i + "为true");
								}
							}
						}
						// The filtered items are shown only when the dialog is closed and at least
						// one item passed. Otherwise the toast says the insured's age does not
						// meet the product's requirement.
						if (!dropDialog.isShowing() && list.size() > 0) {
							LogUtil.info("================", "===============" + list.size());
							dropDialog.refreshData(list);
							dropDialog.show();
						} else {
							ToastUtil.showShortToast(context, "被保人的年龄不符合该险种要求");
						}
					}else {
						ToastUtil.showShortToast(context, "被保人的年龄不符合该险种要求");
					}
				} else if ("charge".equals(cbsParamVO.getParamName())) {

					// Charge has three paths. With a registered coverage widget, items must pass
					// isCanSelectCharge for its value and the parsed input. With only an input
					// widget, the coverage argument is null. With neither, the unfiltered list is
					// shown.
					if (InsurePerfectInfo.coverageDropWidget != null) {
						if (InsurePerfectInfo.coverageDropWidget.isRight()) {
							List<SelectItemVO> list = new ArrayList<SelectItemVO>();
							if (InsurePerfectInfo.coverageDropWidget != null && InsurePerfectInfo.inputWidget != null
									&& InsurePerfectInfo.inputWidget.isRight()) {
								for (int i = 0; i < listAll.size(); i++) {
									LogUtil.debug("dropwidget", listAll.get(i).getCoverageStr() + "-----------" + InsurePerfectInfo.coverageDropWidget.getValue() + "----------" + Integer.parseInt(InsurePerfectInfo.inputWidget.getValue()));
									if (listAll.get(i).isCanSelectCharge(InsurePerfectInfo.coverageDropWidget.getValue(), Integer.parseInt(InsurePerfectInfo.inputWidget.getValue()))) {

										list.add(listAll.get(i));
									}
								}
							}
							LogUtil.info("========!dropDialog.isShowing()========" + (!dropDialog.isShowing()), "=======list1.size()========" + list.size());
							if (!dropDialog.isShowing() && list.size() > 0) {
								dropDialog.refreshData(list);
								dropDialog.show();
							} else {
								ToastUtil.showShortToast(context, "被保人的年龄不符合该险种要求");
								LogUtil.info("========ParamNames.CHARGE========", "=======被保人的年龄不符合该险种要求========");
							}
						} else {
							// Reached when the registered coverage widget has no value yet, so the
							// charge choices cannot be narrowed.
							ToastUtil.showShortToast(context, "返回保障期间数据错误");
							LogUtil.info("========ParamNames.CHARGE========", "=======被保人的年龄不符合该险种要求========");
						}

					} else {

						if (InsurePerfectInfo.inputWidget != null) {
							List<SelectItemVO> list1 = new ArrayList<SelectItemVO>();
							if (InsurePerfectInfo.inputWidget.getValue() == null||"".equals(InsurePerfectInfo.inputWidget.getValue())) {
								ToastUtil.showShortToast(context, "被保人的年龄不符合该险种要求");
							} else if (InsurePerfectInfo.inputWidget.isRight()) {
								LogUtil.error("----------", InsurePerfectInfo.inputWidget.getValue() + "-----");
								for (int i = 0; i < listAll.size(); i++) {
									if (listAll.get(i).isCanSelectCharge(null, Integer.parseInt(InsurePerfectInfo.inputWidget.getValue()))) {
										LogUtil.info(context, "age" + InsurePerfectInfo.inputWidget.getValue());
										LogUtil.info(context, "" + listAll.get(i).getCoverageStr());
										list1.add(listAll.get(i));
									}
								}
							} else {
								ToastUtil.showShortToast(context, "被保人的年龄不符合该险种要求");
							}

							LogUtil.info(context, "list1.size()" + list1.size());
							// If the input was valid but no item passes, the dialog stays closed
							// and no toast appears on this path.
							if (!dropDialog.isShowing() && list1.size() > 0) {
								dropDialog.refreshData(list1);
								dropDialog.show();
							}
						} else {
							if (!dropDialog.isShowing()) {
								dropDialog.show();
							}
						}
					}

				} else {
					// Every other parameter opens the dialog with the list given at construction.
					if (!dropDialog.isShowing()) {
						dropDialog.show();
					}
				}
			}
		});

		return relativeLayout;
	}

	@Override
	public String getValue() {
		return textViewValue.getTag() != null ? textViewValue.getTag().toString() : null;
	}

	@Override
	public String getValueDesc() {
		return textViewValue.getText().toString();
	}

	@Override
	public boolean isRight() {
		return getValue() != null;
	}

	@Override
	public void showWrong() {
		// Only the colour changes; the text and the tag keep their values.
		textViewValue.setTextColor(valueWrongColor);
	}

	@Override
	public boolean isShow() {
		return textViewValue.isShown();
	}

	@Override
	public void setUnChange() {
		textViewValue.setClickable(false);
		textViewValue.setFocusable(false);
	}

	@Override
	public void setValueAndTag(String valueDesc, Object tag) {
		LogUtil.error("DropWidget",valueDesc + " : " + tag.toString());
		cbsParamVO.setParamValue(tag.toString());
		cbsParamVO.setParamValueDesc(valueDesc);
		textViewValue.setText(valueDesc);
		// The tag keeps the object as passed, and getValue converts it with toString. Key and
		// label both go into the VO, so a rebuilt widget shows the same choice.
		textViewValue.setTag(tag);
	}

	@Override
	public View getVauleView() {
		return textViewValue;
	}

}

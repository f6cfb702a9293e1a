/*
 * Collects a policy holder's name, ID number, mobile and deposit amount, checks them, and hands an
 * AdvanceRequestVO plus the rounded amount to the hosting activity through OnBtnClickListener. The
 * holder can be picked from the customer list (request code 1), read from an ID card scan (1205),
 * prefilled from DepositAcceptActivity via newActivityIntentData, or loaded with server request
 * 6047 when a POLICYID argument is given. That policy mode locks the pick and scan buttons, and
 * its reply stores the holder's gender and birthday. On confirm these are compared with a typed ID
 * number. Fields marked red by a failed check return to grey when touched.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.java.ComposeUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.AdvanceRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.DepositResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.HolderVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalRequestVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ProposalCusActivity;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首期保费填写
 */
public class DownPaymentFragment extends AbsFragment {
	/** 首期保费父布局 */
	private RelativeLayout parentLayout;
	/** 身份证号码 */
	private EditText holderCodeLayout;
	/** 投保人姓名 */
	private EditText holderNameLayout;
	/** 手机 */
	private EditText holderTelLayout;
	/** 金额 */
	private EditText moneyLayout;

	private ImageView customeadd;

	private ImageView customescan;

	/** 投保人信息 */
	private HolderVO hoderInsure;

	private String realName;

	private String certCode;

	private String prem;
	/** 存放投保人信息控件 */
	private List<EditText> holderValuesEditText = new ArrayList<EditText>();

	/**
	 * Opaque red used to mark invalid text or empty hints.
	 */
	protected int valueWrongColor = 0xfffe0000;
	/**
	 * When non-empty, the form is tied to an existing policy and the ID-versus-birthday/gender
	 * check runs on confirm; picking a customer clears it.
	 */
	private String mPolicyId = null;
	private long policyIdL;
	private String mGender;
	private String mBirthday;
	private String jumpFrom;

	private DepositResponseVO depoistVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentLayout = (RelativeLayout) inflater.inflate(R.layout.down_payment_frag, container, false);

		return parentLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getArguments() must be non-null here, because both extras are read from it without a
		// check.
		mPolicyId = getArguments().getString("POLICYID");
		jumpFrom = getArguments().getString("JUMP_FROM");
		holderNameLayout = (EditText) parentLayout.findViewById(R.id.holder_name_value);
		holderCodeLayout = (EditText) parentLayout.findViewById(R.id.certi_code_value);
		holderTelLayout = (EditText) parentLayout.findViewById(R.id.tel_value);
		moneyLayout = (EditText) parentLayout.findViewById(R.id.down_payment_value);
		customeadd = (ImageView) parentLayout.findViewById(R.id.img_add);
		customescan = (ImageView) parentLayout.findViewById(R.id.img_scan);

		customeadd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent addHolderIntent = new Intent(getActivity(), ProposalCusActivity.class);
				addHolderIntent.putExtra("TITLENAME", "我的客户");
				addHolderIntent.putExtra("CUSTOMERTYPE", "not045");
				startActivityForResult(addHolderIntent, 1);

			}
		});
		customescan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = RectCard.initRectCardIntent(getActivity(), 2);
				startActivityForResult(intent, 1205);

			}
		});
		holderValuesEditText.add(holderNameLayout);
		holderValuesEditText.add(holderCodeLayout);
		holderValuesEditText.add(holderTelLayout);
		holderValuesEditText.add(moneyLayout);

		// Touching a field resets its text to grey so an earlier red mark clears; returning false
		// lets the EditText still handle the touch.
		for (final EditText editText : holderValuesEditText) {
			editText.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					editText.setTextColor(0xfc999999);
					return false;
				}
			});
		}
		parentLayout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every field is checked without stopping at the first failure, so all invalid
				// fields are marked in one pass.
				boolean isCheck = true;
				for (EditText editText : holderValuesEditText) {
					if (!getValue(editText)) {
						isCheck = false;
					}
				}
				if (isCheck) {
					String prem = moneyLayout.getText().toString();
					// Enforces the 1000 minimum deposit. getValue only checks that the amount is
					// not blank, so text that is not a number is marked red here.
					double premValue;
					try {
						premValue = new BigDecimal(prem).doubleValue();
					} catch (NumberFormatException e) {
						moneyLayout.setTextColor(valueWrongColor);
						ToastUtil.showShortToast(getActivity(), "请完成红色字体标记的内容");
						return;
					}
					// For example, "999.99" is rejected and "1000" passes.
					if (premValue < 1000) {
						moneyLayout.setTextColor(valueWrongColor);
						ToastUtil.showLongToast(getActivity(), "预交订金最低为1000元，请您重新录入");
					} else {
						// 验证姓名
						String hoderName = holderNameLayout.getText().toString().trim();
						if (!AppDataCheck.checkNameLength(hoderName)) {
							holderNameLayout.setTextColor(valueWrongColor);
							ToastUtil.showShortToast(getActivity(),
									"姓名字段，至少录入4个字节(一个汉字两个字节，一个字母或数字一个字节 )");
						} else {
							if (!TextUtils.isEmpty(mPolicyId)) {
								// Dashes are removed so the birthday holds digits only when it is
								// compared with the ID number.
								if (!TextUtils.isEmpty(mBirthday) && mBirthday.contains("-")) {
									mBirthday = mBirthday.trim().replace("-", "");
								}
								String ceitCode = holderCodeLayout.getText().toString().trim();
								// Only text that ValidateUtil accepts as an ID card is compared;
								// any other text skips this check.
								if (ValidateUtil.isIdCard(ceitCode) && !CheckIdCardUtils.isSameCardId18(ceitCode,
										mGender, mBirthday)) {
									holderCodeLayout.setTextColor(valueWrongColor);
									ToastUtil.showShortToast(getActivity(), "身份证号码与投保人的生日/性别不一致，请重新输入");
									return;
								} else {
									holderCodeLayout.setTextColor(0xff666666);
								}
							}
							AdvanceRequestVO advanceRequestVO = new AdvanceRequestVO();
							com.talrolix.misp.asp.pub.vo.advance.HolderVO holderVO = new com.talrolix.misp.asp.pub.vo.advance.HolderVO();
							holderVO.setRealName(holderNameLayout.getText().toString().trim());
							holderVO.setCertiCode(holderCodeLayout.getText().toString().trim().toUpperCase());
							holderVO.setMobile(holderTelLayout.getText().toString().trim());

							advanceRequestVO.setHolder(holderVO);

							((OnBtnClickListener) getActivity()).onBtnClick(advanceRequestVO,
									StringToDouble(moneyLayout.getText().toString()));
						}
					}
				} else {
					ToastUtil.showShortToast(getActivity(), "请完成红色字体标记的内容");
				}
			}
		});
		if (!TextUtils.isEmpty(mPolicyId)) {
			customeadd.setClickable(false);
			customeadd.setBackgroundResource(R.drawable.gray_add);
			customescan.setClickable(false);
			// In policy mode POLICYID must be numeric, or parseLong throws.
			policyIdL = Long.parseLong(mPolicyId);
			ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
			/** 根据保单ID请求数据 */
			ProposalRequestVO proRequest = new ProposalRequestVO();
			proRequest.setPolicyId(policyIdL);
			HttpClient.requestTextSetUser(getActivity(), requestHandler, "6047", proRequest);
		}

	}

	public void clickOk2(View view) {

	}

	/**
	 * Rounds half-up to two decimals through BigDecimal, so "12.345" gives 12.35; text that is not
	 * a number throws NumberFormatException.
	 */
	public double StringToDouble(String number) {

		double number2 = new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return number2;
	}

	public Double StringToDouble2(String number) {
		DecimalFormat df = new DecimalFormat("#.00");

		return Double.valueOf(df.format(number));
	}

	/*** 投保人信息填写验证 */
	boolean getValue(EditText valueText) {
		// Hidden fields always pass. Empty or blank text turns the hint red and fails. A field
		// tagged "id" must pass ComposeUtil.isComposeNumber. A field tagged "phone" must have at
		// least 11 characters. Anything else passes.
		if (valueText.isShown()) {
			// 获取编辑框中的文字
			String text = valueText.getText().toString();
			LogUtil.debug(getClass(), " text is " + text);
			// 判断编辑框中是否有输入文字，无输入显示默认错误颜色

			if (text == null || text.trim().equals("")) {
				valueText.setHintTextColor(valueWrongColor);
				return false;
			} else if (valueText.getTag() != null && valueText.getTag().toString().equals("id")) {
				// 身份证
				if (!ComposeUtil.isComposeNumber(text.trim())) {
					valueText.setTextColor(valueWrongColor);
					return false;
				}
				// 手机
			} else if (valueText.getTag() != null && valueText.getTag().toString().equals("phone")) {
				// Only length is checked: 10 characters fail, 11 or more pass.
				if (text.trim().length() < 11) {
					valueText.setTextColor(valueWrongColor);
					return false;
				}
			}

			return true;
		} else {
			return true;
		}
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			depoistVO = (DepositResponseVO) msg.obj;
			// A non-200 reply shows the server message and leaves every field untouched.
			if(!"200".equals(depoistVO.getCode())){
				ToastUtil.showShortToast(getActivity(), depoistVO.getMessage());
				
			}else{
				if (depoistVO != null) {
					LogUtil.debug(getActivity(), "depoistVO---------------");
					hoderInsure = depoistVO.getHolderVO();
					prem = depoistVO.getPrem();
				}
				if (hoderInsure != null) {
					LogUtil.debug(getActivity(), "depoistVO---------------");
					realName = hoderInsure.getRealName();
					certCode = hoderInsure.getCertiCode();
					mGender = hoderInsure.getGender();
					mBirthday = hoderInsure.getBirthday();
				}
				// Name and ID loaded from the policy are made non-focusable so they cannot be
				// edited.
				if (!TextUtils.isEmpty(realName)) {
					holderNameLayout.setText(realName);
					holderNameLayout.setFocusable(false);

				}
				if (!TextUtils.isEmpty(prem)) {
					Double db = Double.parseDouble(prem);
					// "#.##" drops trailing zeros, so "1500.00" shows as "1500" and "1500.50" as
					// "1500.5".
					moneyLayout.setText("" + new DecimalFormat("#.##").format(db));

				}
				if (!TextUtils.isEmpty(certCode)) {
					holderCodeLayout.setText(certCode);
					holderCodeLayout.setFocusable(false);
				}
			}
		

		} 
	}

	/***
	 * Activity中点击了按钮后,调用此方法传递相应的数据,该方法会被Activity调用
	 * 
	 * @param intent
	 *            带有投保人信息的Intent
	 */
	public void newActivityIntentData(Intent intent) {
		// Acts only when JUMP_FROM names DepositAcceptActivity. mPolicyId is replaced by the
		// intent's POLICYID, which that activity sends empty, so the ID consistency check is
		// skipped and pick and scan are unlocked.
		String depositAccept = intent.getStringExtra("JUMP_FROM");
		if (DepositAcceptActivity.class.getName().equals(depositAccept)) {
			mPolicyId = intent.getStringExtra("POLICYID");
			moneyLayout.setText("");
			customeadd.setClickable(true);
			customeadd.setBackgroundResource(R.drawable.home_mycustomer_add);
			customescan.setClickable(true);
			String realNames = intent.getStringExtra("realName");
			String certiCode = intent.getStringExtra("certiCode");
			String mobile = intent.getStringExtra("mobile");
			holderNameLayout.setText(realNames);
			holderCodeLayout.setText(certiCode);
			holderTelLayout.setText(mobile);
			LogUtil.debug("DownPaymentFragment", "realName===" + realNames + "certiCode===" + certiCode);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picking a customer (request code 1) clears mPolicyId, fills name, ID and mobile, and
		// empties the amount.
		if (data != null && requestCode == 1) {
			mPolicyId = null;
			String realName = data.getStringExtra("realName");
			String certiCode = data.getStringExtra("certiCode");
			String mobile = data.getStringExtra("mobile");
			holderNameLayout.setText(realName);
			holderCodeLayout.setText(certiCode);
			holderTelLayout.setText(mobile);
			moneyLayout.setText("");
		} else if (data != null && requestCode == 1205) {
			// The scan result is read by its name and ID-number keys. Mobile and amount are
			// cleared, while mPolicyId is left unchanged.
			Map<String,String> returnFormartResult = RectCard.returnFormartResult(data);
			String idcardName = returnFormartResult.get("姓名");
			String idcardNum = returnFormartResult.get("公民身份号码");
			holderNameLayout.setText(idcardName);
			holderCodeLayout.setText(idcardNum);
			holderTelLayout.setText("");
			moneyLayout.setText("");
		}
	}

	/**
	 * Implemented by the hosting activity, which receives the holder request and the amount once
	 * every check on confirm has passed.
	 */
	public interface OnBtnClickListener {
		void onBtnClick(AdvanceRequestVO advanceRequestVO, Double money);
	}

}

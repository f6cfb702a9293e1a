/*
 * Lets the user enter either a referrer's certificate number or a marketing service code, checks
 * it locally, has the server validate it and then submits it after the user confirms. The submit
 * listener validates the input. checkoutCode sends request 7068 and fills the requestVO field.
 * onServerMessage shows the server's answer in a yes/no dialog whose yes button calls submitData,
 * which sends that same requestVO as 7066. A successful 7066 reply shows its message and finishes
 * the host activity when the dialog is clicked. The scan icon starts card recognition, and the
 * result fills the certificate field.
 */
package com.talrolix.misp.asp.ui.recruits.infochange.referrer;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.java.StringUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.student.StudentRegRequestVO;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.Map;

public class UpdateRefererFragment extends AbsFragment {
	/**推荐人证件号*/
	private EditText setRefereeCodeEt;
	/**推荐人证件扫描*/
	private ImageView refereeCodeScan;
	/**营销服务部代码*/
	private EditText marketingServiceCodeEt;
	/**推荐人证件号所在行*/
	private RelativeLayout refererRel;
	/**提示信息*/
	private TextView warming;
	/**营销服务部代码所在行*/
	private RelativeLayout marketingServiceRel;
	/**提交按钮*/
	private Button submit;
	/**分割线*/
	private View line;

	/**标志-为2时隐藏营销服务部代码输入*/
	private String flag;
	
	private View view;
	/**
	 * Rebuilt by each checkoutCode call and sent unchanged by submitData, so the value submitted
	 * is the one from the last check.
	 */
	private MapRequestVO requestVO;
	/**校验通过后弹框提示的信息*/
	private String contentMessage;
	private boolean isTrue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_set_referer, null);
		initView();
		return view;
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null) {
			MapResponseVO responseVO = (MapResponseVO) msg.obj;
			if(responseVO != null){
				// Both requests reply through this handler, so the reply's server code decides
				// which step is being answered.
				if("7068".equals(responseVO.getServerCode())){
					if("200".equals(responseVO.getCode())){
						// The reply's "flag" entry picks the wording. "1" presents the message as
						// the chosen referrer, and any other value presents it as the requested
						// service department.
						if("1".equals(responseVO.get("flag"))){
							contentMessage = "您指定的推荐人为"+responseVO.getMessage()+"，是否继续？";
						} else {
							contentMessage = "您申请的营服为"+responseVO.getMessage()+"，是否继续？";
						}
						// Only the yes button has a listener, and it sends the submission. The no
						// button gets none.
						CusAlertDialogUtil.customerAlert(getActivity(), contentMessage, "是", "否", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								submitData();
							}
						}, null);
					} else {
						CusAlertDialogUtil.longTextAlert(getActivity(), responseVO.getMessage(), null);
					}
				} else if("7066".equals(responseVO.getServerCode())){
					if("200".equals(responseVO.getCode())){
						// On success, the host activity finishes only when the user clicks the
						// message dialog.
						CusAlertDialogUtil.longTextAlert(getActivity(), responseVO.getMessage(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getActivity().finish();
							}
						});
					} else {
						CusAlertDialogUtil.longTextAlert(getActivity(), responseVO.getMessage(), null);
					}
				}
			}
		}
	}
	/** 初始化视图 */
	private void initView() {
		/**获取Fragment传递过来的参数*/
		Bundle bundle = getArguments();
		// Requires the arguments bundle that newInstance sets.
		flag = bundle.getString("flag");
		warming = (TextView) view.findViewById(R.id.warming);
		setRefereeCodeEt = (EditText) view.findViewById(R.id.setreferee_code);
		marketingServiceCodeEt = (EditText) view.findViewById(R.id.setreferee_marketing_service);
		marketingServiceRel = (RelativeLayout) view.findViewById(R.id.rel_marketing_service);
		refererRel  = (RelativeLayout) view.findViewById(R.id.rel_referer);
		line = view.findViewById(R.id.line);
		refereeCodeScan = (ImageView) view.findViewById(R.id.iv_referee_code_scan);

		// With flag "2" only the certificate number can be entered, so the service-code row and
		// the notice text are hidden.
		if("2".equals(flag)){
			marketingServiceRel.setVisibility(View.GONE);
			warming.setVisibility(View.INVISIBLE);
		} else {
			marketingServiceRel.setVisibility(View.VISIBLE);
			warming.setVisibility(View.VISIBLE);
		}

		/**输入变化时恢复灰色文字，并与营销服务部代码互斥显示*/
		setRefereeCodeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing restores the normal colors after submit has marked the field as an error.
				setRefereeCodeEt.setTextColor(0xff999999);
				setRefereeCodeEt.setHintTextColor(0xffcbcbcb);
				// In flag "2" mode the service-code row stays hidden whatever is typed. Otherwise,
				// a non-empty certificate clears and hides the service-code row and its divider,
				// and emptying the certificate shows them again.
				if(!"2".equals(flag)){
				if(TextUtils.isEmpty(setRefereeCodeEt.getText().toString())){
					marketingServiceRel.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				} else {
					marketingServiceCodeEt.setText("");
					marketingServiceRel.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/**输入变化时恢复灰色文字，并与推荐人证件号互斥显示*/
		marketingServiceCodeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				marketingServiceCodeEt.setTextColor(0xff999999);
				marketingServiceCodeEt.setHintTextColor(0xffcbcbcb);
				if(TextUtils.isEmpty(marketingServiceCodeEt.getText().toString())){
					refererRel.setVisibility(View.VISIBLE);
				} else {
					// Clearing the certificate here fires its watcher, which then sees an empty
					// certificate and shows the service-code row again. This keeps the two inputs
					// mutually exclusive.
					setRefereeCodeEt.setText("");
					refererRel.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		/**提交按钮监听*/
		submit = (Button) view.findViewById(R.id.setreferer_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			private String refererCode;
			private String marketingServiceCode;

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(setRefereeCodeEt.getText().toString()) &&
						TextUtils.isEmpty(marketingServiceCodeEt.getText().toString())) {
					/**如果用户输入为空时*/
					marketingServiceCodeEt.setHintTextColor(0xfffe0000);
					marketingServiceCodeEt.setTextColor(0xfffe0000);
					setRefereeCodeEt.setHintTextColor(0xfffe0000);
					setRefereeCodeEt.setTextColor(0xfffe0000);
					ToastUtil.showLongToast(getActivity(), "请输入推荐人证件号或营服代码");
				} else {
					// Only the certificate is upper-cased before the checks below. The service
					// code is only trimmed.
					refererCode = setRefereeCodeEt.getText().toString().trim().toUpperCase();
					marketingServiceCode = marketingServiceCodeEt.getText().toString().trim();

					// The ID-card check applies only to 18-character values that start with a
					// digit. An 18-character value starting with a letter, or a shorter value,
					// goes straight to the server check.
					if (refererCode.length() == 18 &&
							refererCode.substring(0, 1).matches("[0-9]+") &&
							!ValidateUtil.isIdCard(refererCode)) {
						/**身份证号码验证*/
						setRefereeCodeEt.setHintTextColor(0xfffe0000);
						setRefereeCodeEt.setTextColor(0xfffe0000);
						ToastUtil.showLongToast(getActivity(), "请输入正确的推荐人身份证号");
					} else if (TextUtils.isEmpty(refererCode) && (!StringUtil.isAllNumber(marketingServiceCode) ||
							!marketingServiceCode.substring(0, 1).equals("1") ||
							marketingServiceCode.length() != 10)) {
						/**营服代码验证*/
						marketingServiceCodeEt.setHintTextColor(0xfffe0000);
						marketingServiceCodeEt.setTextColor(0xfffe0000);
						ToastUtil.showLongToast(getActivity(), "营服代码填写错误，请填写以1开头的十位阿拉伯数字");
					} else {
						// Reached when the certificate passed or skipped its check, or when it is
						// empty and the service code is ten digits starting with 1. For example,
						// "1234567890" passes, while "2234567890" or "123456789" trigger the error
						// toast instead.
						checkoutCode(refererCode, marketingServiceCode);
					}
				}
			}
		});
		refereeCodeScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = RectCard.initRectCardIntent(getActivity(), 2);
				// The recognized card comes back through onActivityResult below.
				startActivityForResult(intent, 1205);
			}
		});
	}

	private void checkoutCode(String refererCode, String marketingServiceCode) {
		/**调用校验服务接口*/
		ProgressDialogUtil.showStyle1Progerss(getActivity(), "正在校验,请稍候...");
		// Each check replaces requestVO with a map holding only deptId or recommendCertiCode,
		// whichever input is filled. The server check itself carries the same value in a
		// StudentRegRequestVO.
		requestVO = new MapRequestVO();
		StudentRegRequestVO stu = new StudentRegRequestVO();
		if(TextUtils.isEmpty(refererCode)){
			stu.setServiceCode(marketingServiceCode);
			requestVO.put("deptId",marketingServiceCode);
		} else {
			stu.setRecommendCode(refererCode);
			requestVO.put("recommendCertiCode",refererCode);
		}
		HttpClient.requestText(getActivity(), requestHandler, "7068", stu);
	}

	private void submitData() {
		/**调用确认提交接口*/
		ProgressDialogUtil.showStyle1Progerss(getActivity(),null);
		// The only caller is the yes button of the 7068 confirmation dialog, so requestVO has
		// always been built by checkoutCode before this runs.
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "7066", requestVO);
	}

	/**
	 * 获取一个Fragment实例，并设置参数
	 */
	public static Fragment newInstance(String flag){
		// SetRefererActivity passes "1" or "2", and only "2" changes the layout.
		Fragment fg = new UpdateRefererFragment();

		Bundle bundle = new Bundle();
		bundle.putString("flag",flag);
		fg.setArguments(bundle);
		return fg;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			// Recognized fields are keyed by their Chinese labels. Only the citizen ID number is
			// put into the field, and setting it fires the certificate watcher, which hides the
			// service-code row when flag is not "2".
			Map<String,String> map=RectCard.returnFormartResult(data);
			String name=map.get("姓名");
			String code=map.get("公民身份号码");
			setRefereeCodeEt.setText(code);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

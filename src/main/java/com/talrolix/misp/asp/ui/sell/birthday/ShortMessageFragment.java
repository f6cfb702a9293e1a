/*
 * Lets the agent send a birthday text message: it loads blessing templates from the server, fills
 * the message box with one template followed by a greyed signature, and cycles through templates
 * on request. onCreateView reads the phone, customerId and customerName arguments set by
 * newInstance, then fires the template request. The reply arrives in onServerMessage, which stores
 * templVOs and shows the first template. Sending checks the phone, reports the shown template with
 * sendRequest and hands the text to AppUtil.sendMessage, while the title bar belongs to the
 * hosting activity and is rebound whenever this fragment is shown.
 */
package com.talrolix.misp.asp.ui.sell.birthday;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.BirthPlessTemplVO;
import com.talrolix.misp.asp.pub.vo.customer.CustBirthResponseVO;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

public class ShortMessageFragment extends AbsFragment {
	private View view;
	private EditText etPhone, messageContent;
	private RelativeLayout changeblessing;
	private CommonTitleBar title;
	private String name, textContent, phone, customerId, customerName;
	private CustBirthResponseVO responseVO;
	/**
	 * Position of the next template to display; setMessageContent advances it after each display
	 * and wraps it to zero past the last entry.
	 */
	private int index = 0;
	private List<BirthPlessTemplVO> templVOs;
	private String agentName;
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		// The progress dialog is closed before this type check, so it goes away even when the
		// reply is ignored.
		if (msg.obj == null || !(msg.obj instanceof CustBirthResponseVO)) {
			return;
		}
		responseVO = (CustBirthResponseVO) msg.obj;
		if (responseVO != null && "200".equals(responseVO.getCode())) {
			templVOs = responseVO.getTemplVO();
			setMessageContent();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_short_message, null);
		phone = this.getArguments().getString("phone");
		customerId = this.getArguments().getString("customerId");
		customerName = this.getArguments().getString("customerName");
		agentName = AuthorizationManager.getReallyName(getActivity());
		initView();
		initData();
		return view;
	}

	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "7022",
				mapRequestVO);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The title bar is looked up from the activity, so re-applying its text and listeners when
		// this fragment becomes visible makes the send and back buttons act on this fragment's
		// fields again.
		if (!hidden) {
			initTitle();
		}
	}

	private void initTitle() {
		title.setRightText("发送");
		title.setBackbtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		title.setRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String telNumber = etPhone.getText().toString().trim();
				String message = messageContent.getText().toString();
				// Only an 11-character all-digit number passes; anything else shows a toast and
				// sends nothing.
				if (TextUtils.isEmpty(telNumber) || telNumber.length() != 11
						|| !ValidateUtil.isNumber(telNumber)) {
					ToastUtil.showLongToast(getActivity(), "请输入正确的手机号码");
				} else {
					sendRequest();
					IntegralGetUtils.getInstance(getActivity()).agentGetIntegral("4");
					AppUtil.sendMessage(getActivity(), telNumber,
							message);
				}
			}
		});
	}

	private void initView() {
		etPhone = (EditText) view.findViewById(R.id.et_send_message_phone);
		messageContent = (EditText) view
				.findViewById(R.id.tv_message_content);
		changeblessing = (RelativeLayout) view
				.findViewById(R.id.rel_change_blessing);
		etPhone.setText(phone);
		title = (CommonTitleBar) this.getActivity().findViewById(
				R.id.send_blessing_title);
		initTitle();
		changeblessing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setMessageContent();
			}
		});
		messageContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Keeps the cursor out of the signature: with a 5-character template and a
				// 10-character name the text is 5+2+10=17 long, so maxindex is 17-10-2=5, and any
				// tap at or past 5 moves the cursor to the end of the template.
				int index = messageContent.getSelectionStart();
				// name stays null until the first template has been shown, so taps before that do
				// nothing.
				if (name == null) {
					return;
				}
				int maxindex = messageContent.getText().toString().length()
						- name.length() - 2;
				if (maxindex >= 0 && index >= maxindex) {
					messageContent.setSelection(maxindex);
				}
			}
		});
	}

	private void setMessageContent() {
		name = "示例保险:" + agentName;
		if (templVOs != null && templVOs.size() > 0) {
			textContent = templVOs.get(index).getDecription() + "  " + name;
			SpannableStringBuilder builder = new SpannableStringBuilder(
					textContent);
			// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
			ForegroundColorSpan yellowSpan = new ForegroundColorSpan(
					Color.parseColor("#999999"));
			// The span covers exactly the trailing name after the two-space separator, so only the
			// signature is greyed.
			builder.setSpan(yellowSpan, textContent.length() - name.length(),
					textContent.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			messageContent.setText(builder);
			if (index < templVOs.size() - 1) {
				index++;
			} else {
				index = 0;
			}
		} else {
			// With no stored templates, as when no reply with code 200 has arrived, a network
			// error toast is shown and index is left unchanged.
			ToastUtil.showLongToast(this.getActivity(), "网络异常，请稍后重试");
		}
	}

	private void sendRequest() {
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("customerId", customerId);
		mapRequestVO.put("customerName", customerName);
		mapRequestVO.put("cell", etPhone.getText().toString());
		// Without templates there is no messageType to report, so no request is sent even though
		// the customer fields were already filled in.
		if (templVOs == null || templVOs.isEmpty()) {
			return;
		}
		// index has already been advanced past the shown template by setMessageContent, so the
		// displayed one is the entry just before it.
		int shown = (index + templVOs.size() - 1) % templVOs.size();
		mapRequestVO.put("messageType", templVOs.get(shown).getMessageType());
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "7032",
				mapRequestVO);
	}

	public static Fragment newInstance(String phone, String customerId,
			String customerName) {
		ShortMessageFragment fragment = new ShortMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		bundle.putString("customerId", customerId);
		bundle.putString("customerName", customerName);
		fragment.setArguments(bundle);
		return fragment;
	}
}

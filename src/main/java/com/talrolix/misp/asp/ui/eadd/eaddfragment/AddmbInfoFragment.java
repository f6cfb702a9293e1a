/*
 * Shows one customer's recruitment progress. On creation it reads a customer id, a work flag and a
 * certificate code from its arguments, requests service 7061 with them, and renders the reply in
 * onServerMessage. A reply with code "200" and a progress record fills in the name, the salutation
 * and title/value rows inflated into a linear layout. Any other outcome hides the scroll view and
 * shows the no-data image. With the work flag set, all eight stages are listed; otherwise only one
 * is.
 */
package com.talrolix.misp.asp.ui.eadd.eaddfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.NewIncrInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.NewIncrInfoVO;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class AddmbInfoFragment extends AbsFragment {
	private View view;
	private TextView name, sex;
	/**
	 * Stage titles; fillContent pairs them by index with adddes, so their order must match the
	 * order of values built in onServerMessage.
	 */
	String[] addtitle = { "学员注册", "申请职级", "创说会", "培训", "押金缴费", "面谈", "资料录入",
			"上岗申请" };
	private LinearLayout addmemberinfoll;
	private String[] adddes;
	private long customerId;
	private ScrollView addmemberinfo_layout;
	private ImageView nodata;
	/**
	 * Last reply received; it stays null until a non-null reply arrives, and while null,
	 * onHiddenChanged requests again.
	 */
	private NewIncrInfoResponseVO infoResponseVO;
	private boolean iswork;
	private String certiCode;

	@Override
	public void onServerMessage(Message msg) {
		// The dialog opened in requestData is closed first, whatever the outcome.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			infoResponseVO = (NewIncrInfoResponseVO) msg.obj;
			if ("200".equals(infoResponseVO.getCode())) {
				addmemberinfo_layout.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				name.setText(infoResponseVO.getCustomerName());
				// Gender M gives 先生 and F gives 女士; any other value, including null, leaves the
				// sex text unchanged.
				if (infoResponseVO.getGender() != null
						&& infoResponseVO.getGender().equals("M")) {
					sex.setText("先生");
				} else if (infoResponseVO.getGender() != null
						&& infoResponseVO.getGender().equals("F")) {
					sex.setText("女士");
				}
				NewIncrInfoVO newIncrInfoVO = infoResponseVO
						.getNewIncrInfoVO();
				if (newIncrInfoVO == null) {
					addmemberinfo_layout.setVisibility(View.GONE);
					nodata.setVisibility(View.VISIBLE);
				} else {
					String registTime = newIncrInfoVO.getRegistTime();
					String applyRank = newIncrInfoVO.getApplyRank();
					String proValue = newIncrInfoVO.getProValue();
					String train = newIncrInfoVO.getTrain();
					String depositPayment = newIncrInfoVO.getDepositPayment();
					String interviewResult = newIncrInfoVO
							.getInterviewResult();
					String dataInput = newIncrInfoVO.getDataInput();
					String jobApplication = newIncrInfoVO.getJobApplication();

					// Built in the same order as addtitle, so index 2 (创说会) pairs with proValue.
					adddes = new String[] { registTime, applyRank, proValue,
							train, depositPayment, interviewResult, dataInput,
							jobApplication };
					if(iswork){
						fillContent();
					}else{
						// Without the work flag, only the 创说会 row is added, with proValue as its
						// value.
						setTiltleValue("创说会", proValue);
					}
				}
			} else {
				addmemberinfo_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				ToastUtil.showLongToast(getActivity(),
						infoResponseVO.getMessage());
			}
		} else {
			addmemberinfo_layout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.addmbinfofragment, null);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These keys are the ones newInstance writes; requestData sends customerId and certiCode,
		// so they are read before it runs.
		customerId = getArguments().getLong("customerId");
		iswork = getArguments().getBoolean("iswork");
		certiCode = getArguments().getString("certiCode");
		requestData();
		// Assigns the view fields that onServerMessage writes to; it runs right after requestData
		// returns.
		initView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Requests again on every hide or show until a reply has been stored.
		if (infoResponseVO == null) {
			requestData();
		}
		super.onHiddenChanged(hidden);
	}

	private void requestData() {
		ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
		MapRequestVO requestVO = new MapRequestVO();
		// The id is sent as a decimal string, so 42 becomes "42"; the reply comes back through
		// requestHandler to onServerMessage.
		requestVO.put("customerId", "" + customerId);
		requestVO.put("certiCode", certiCode);
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "7061",
				requestVO);
	}

	public void fillContent() {
		// Clearing first stops a repeated reply from appending a second set of eight rows.
		addmemberinfoll.removeAllViews();

		for (int i = 0; i < addtitle.length; i++) {
			setTiltleValue(addtitle[i], adddes[i]);
		}
	}

	public void setTiltleValue(String title, String value) {
		// Each call inflates a new row and appends it, so rows appear in call order.
		RelativeLayout itemview = (RelativeLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.addmbinfo_item, null);
		TextView addkey = (TextView) itemview
				.findViewById(R.id.addinfo_item_key);
		TextView addvalue = (TextView) itemview
				.findViewById(R.id.addinfo_item_value);

		addkey.setText(title);
		addvalue.setText(value);
		addmemberinfoll.addView(itemview);
	}

	private void initView() {
		addmemberinfo_layout = (ScrollView) view
				.findViewById(R.id.addmemberinfo_sv);
		nodata = (ImageView) view.findViewById(R.id.addmemberinfofm_nodata);

		name = (TextView) view.findViewById(R.id.addmemberinfo_name);
		sex = (TextView) view.findViewById(R.id.addmemberinfo_sex);
		addmemberinfoll = (LinearLayout) view.findViewById(R.id.addmemberinfo);
	}
	/**
	 * Stores the three values under the keys that onActivityCreated reads back.
	 */
	public static Fragment newInstance(long customerId,boolean iswork,String certiCode) {
		AddmbInfoFragment fragment = new AddmbInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("customerId", customerId);
		bundle.putBoolean("iswork", iswork);
		bundle.putString("certiCode", certiCode);
		fragment.setArguments(bundle);
		return fragment;
	}
}

/*
 * Shows one of two fixed agreement texts, chosen by the "flag" extra: "1" gives the premium
 * auto-transfer authorization and "2" gives the survival benefit account note. It sends no
 * requests, so incoming server messages are ignored.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 保险费自动转账授权书 生存金给付账户特别说明
 * 
 */
public class InsureEffectAccountBookActivity extends AbsActivity {

	private TextView bookTitle, bookContent;
	private String flag;

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_effectaccount_bookactivity);
		// initFrom has to run first, because initView picks the text from flag.
		initFrom();
		initView();
		
	}

	private void initView() {

		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setBackBtnVisible();

		bookTitle = (TextView) findViewById(R.id.book_title);
		bookContent = (TextView) findViewById(R.id.book_content);
		
		// A missing or unknown flag sets neither the title name nor the texts, so whatever the
		// layout holds is shown.
		if (!TextUtils.isEmpty(flag)) {
			if (flag.equals("1")) {
				title.setTitleName("《保险费自动转账授权书》");
				bookTitle.setText("保险费自动转账授权书及临时保障说明书");
				bookContent.setText("1. 投保人同意示例公司在同意承保后授权银行从下面以其本人为账户所有人的账户中转账支付与保险公司约定的首期及续期保险费。\n\n"
						+ "2. 投保人保证此账号有足够的金额支付应缴保险费，若因账户存款余额不足造成转账不成功，致使合同不能生效或不能持续有效，因此引起的责任概由投保人承担。（为避免清户，账户中余额要始终保持≥10元）\n\n"
						+ "3. 投保人同意保险人将多收的保险费及因延期承保、退保等引起的退费通过以下账户返还给投保人。\n\n"
						+ "4. 投保人因故结清账户，应重新开立账户，并及时通知本公司进行变更。");
			} else if (flag.equals("2")) {
				title.setTitleName("《生存金给付账户特别说明》");
				bookTitle.setText("生存金给付账户特别说明");
				bookContent
						.setText("该账号请以被保险人真实姓名开立结算账户，生存金将根据本公司规定划入该账户，如因提供的账号错误、挂失、冻结等原因导致的生存金不能及时划转，由投、被保人承担责任。若要变更生存金给付账户，请前往本公司柜面进行办理。");
			}
		}

	}

	private void initFrom() {
		flag = getIntent().getStringExtra("flag");// 显示哪份说明

	}
}

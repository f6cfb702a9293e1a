/*
 * Shows a fixed authorization-letter text under a title bar with a back button. The body is set in
 * code, not read from the layout, and server messages are ignored.
 */
package com.talrolix.misp.asp.ui.sell.electronpolicy;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class AuthorizationBookActivity extends AbsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorization_book);
		
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.authorization_book_title);
		titleBar.setTitleName("授权委托书");
		titleBar.setBackBtnVisible();
		
		TextView bookContent = (TextView) findViewById(R.id.tv_book_cotent);
		// The leading spaces indent the first line of the paragraph.
		String content = "    本人已与申请人就本次保单打印申请进行了充分的沟通和说明，确认申请人已了解本次申请内容，并是申请人的真实意愿。本人承诺按照受托人的委托办理本次保单打印申请，严格遵照委托人的真实意思，所实施的行为如超过授权范围，由本人承担全部责任。";
		bookContent.setText(content);
	}

	@Override
	public void onServerMessage(Message msg) {

	}

}

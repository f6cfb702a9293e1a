/*
 * Shows a title and a block of text passed in through the intent, with a back button in the title
 * bar.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class PromptActivity extends AbsActivity{
	/**
	 * Intent extra keys that callers use for the title and the body text. A missing extra yields
	 * null from getStringExtra.
	 */
	public static String TitleName = "TITLENAME";
	public static String TextContent = "CONTENT";
	@Override
	public void onServerMessage(Message msg) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_prompt_activity);
		String titleName = this.getIntent().getStringExtra(TitleName);
		String contentString = this.getIntent().getStringExtra(TextContent);
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.prompt_title);
		TextView content = (TextView) findViewById(R.id.prompt_text);
		title.setTitleName(titleName);
		title.setBackBtnVisible();
		content.setText(contentString);
	}

}

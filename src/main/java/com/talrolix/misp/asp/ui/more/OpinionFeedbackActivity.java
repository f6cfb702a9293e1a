/*
 * Collects a free-text opinion and submits it to the server. clickSend checks the trimmed text,
 * shows a progress dialog and posts a SystemOpinionRequestVO through HttpClient with
 * requestHandler. onServerMessage then closes the dialog and either finishes the screen on code
 * "200" or shows the server's message. The touch listener set in onCreate undoes the error colors
 * that clickSend applies to an empty entry.
 */
package com.talrolix.misp.asp.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.SystemOpinionRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

/**
 * @category 意见反馈
 */
public class OpinionFeedbackActivity extends AbsActivity {

	private EditText opinion;
	private Boolean isTrue;

	@Override
	public void onServerMessage(Message msg) {
		// Closed before any check, so the dialog opened in clickSend goes away even when msg.obj
		// is null.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
			if ("200".equals(mapResponseVO.getCode())) {
				Toast.makeText(this, "意见提交成功", Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				Toast.makeText(this, mapResponseVO.getShowMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_feedback_activity);

		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title);
		opinion = (EditText) findViewById(R.id.opinion);
		// Touching the field restores the normal text and hint colors after a failed submit;
		// returning false leaves the touch to the EditText, so focus and cursor handling still
		// work.
		opinion.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				opinion.setTextColor(0xff9a9f92);
				opinion.setHintTextColor(0xffe1e1e1);
				return false;
			}
		});
		titleBar.setTitleName("意见反馈");
		titleBar.setBackBtnVisible();
	}

	/**
	 * @category 发送反馈意见
	 */
	public void clickSend(View view) {
		// Reset on every click so one empty attempt does not block later sends; whitespace-only
		// text such as "   " trims to empty and fails the check.
		isTrue = true;
		if (TextUtils.isEmpty(opinion.getText().toString().trim())) {
			opinion.setTextColor(0xfffe0000);
			opinion.setHintTextColor(0xfffe0000);
			isTrue = false;
			ToastUtil.showShortToast(OpinionFeedbackActivity.this,
					"反馈意见不能为空,请确认后再提交");
		}
		if (isTrue) {
			ProgressDialogUtil.showStyle1Progerss(OpinionFeedbackActivity.this,
					null);
			SystemOpinionRequestVO systemOpinionRequestVO = new SystemOpinionRequestVO();
			systemOpinionRequestVO.setContent(opinion.getText().toString()
					.trim());
			systemOpinionRequestVO.setAppType("02");
			systemOpinionRequestVO
					.setClientType("01");// 固定不变
			HttpClient.requestTextSetUser(this, requestHandler, "5003",
					systemOpinionRequestVO);
		}
	}

}

/*
 * Shows the signed-in user's personal details. onCreate sends request "7067", with an empty
 * request body, through requestTextSetUser. onServerMessage takes the first PreAgentInfoVO from a
 * "200" reply and adds one label/value row for each field that is not empty. Rows appear in the
 * order of the isAdd calls, under recruitsInfomationLayout.
 */
package com.talrolix.misp.asp.ui.recruits.more;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.PreAgentInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.PreAgentInfoVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

public class RecruitsInfomationActiivty extends AbsActivity {

	private LinearLayout recruitsInfomationLayout;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();

		if (msg.obj != null) {
			PreAgentInfoResponseVO responseVO = (PreAgentInfoResponseVO) msg.obj;

			// An empty or null list on a "200" reply shows nothing and gives no message.
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				List<PreAgentInfoVO> preAgentInfoVOs = responseVO.getPreAgentInfoVOs();
				if (preAgentInfoVOs != null&&preAgentInfoVOs.size()>0) {
					// Only the first record is used. Any others in the list are ignored.
					PreAgentInfoVO infoVO = preAgentInfoVOs.get(0);
					isAdd("姓名",infoVO.getPreAgentName());
					isAdd("证件号码",infoVO.getCertiCode());
					isAdd("营销服务部",infoVO.getDeptName());
					isAdd("手机号",infoVO.getCellPhone());
					isAdd("注册日期",infoVO.getRegistDate());
					isAdd("推荐人证件号",infoVO.getRecommendCode());
					isAdd("推荐人姓名",infoVO.getRecommendName());
					isAdd("营销服务部",infoVO.getRecommendDeptName());
				}
			} else {
				ToastUtil.showLongToast(RecruitsInfomationActiivty.this, responseVO.getMessage());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruits_infomation);
		initView();
		initData();
	}

	private void initData() {
		// The progress dialog stays open until onServerMessage closes it.
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(this, requestHandler, "7067", requestVO);
	}

	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.recruits_infomation_title);
		titleBar.setTitleName("个人信息");
		titleBar.setBackBtnVisible();
		recruitsInfomationLayout = (LinearLayout) findViewById(R.id.recruits_infomation_layout);
	}

	/**
	 * Skips fields that are null or empty, so no row appears with a blank value. Each shown field
	 * gets a newly inflated row that is added to the end of the layout.
	 */
	private void isAdd(String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			LinearLayout child = (LinearLayout) LayoutInflater.from(
					RecruitsInfomationActiivty.this).inflate(
					R.layout.insurance_deter_child_row, null);
			TextView content_key = (TextView) child
					.findViewById(R.id.deter_row_title_text_name);
			TextView contect_value  = (TextView) child
					.findViewById(R.id.deter_row_title_title_value);
			content_key.setText(key);
			contect_value.setText(value);
			recruitsInfomationLayout.addView(child);
		}
	}

}

/*
 * Loads a list of insurance tools from the server and shows the first two tool names as entries.
 * onCreate binds the views and sends request "6086" through HttpClient with an empty MapRequestVO,
 * and onServerMessage handles the reply. That method closes the progress dialog. On code "200"
 * with a non-empty list, it labels the children and customer-assurance entries and makes their
 * layout visible; any other code shows the server message as a toast.
 */
package com.talrolix.misp.asp.ui.sell.myutil;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.tools.ToolsUrlResponseVO;
import com.talrolix.misp.asp.pub.vo.tools.ToolsUrlVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * @desc 保险工具
 */
public class MyToolActivity extends AbsActivity implements View.OnClickListener {

	private TextView benefit;
	private TextView children;// 儿童需求
	private TextView customer_assurance;// 客户保障
	private LinearLayout item_layout;

	private ToolsUrlVO toolsUrlVO; // 工具地址
	private ToolsUrlResponseVO responseVO;
	private List<ToolsUrlVO> urlList;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		// A null obj only closes the dialog; nothing else changes.
		if (msg.obj != null) {
			responseVO = (ToolsUrlResponseVO) msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {
				urlList = responseVO.getToolsUrlList();
				if (urlList != null && urlList.size() > 0) {
					// Entry 0 feeds the children view and entry 1 the customer-assurance view;
					// each gets its own left icon and the shared right arrow.
					children.setText(urlList.get(0).getToolsName());
					children.setCompoundDrawablesWithIntrinsicBounds(R.drawable.children, 0, R.drawable.tv_drawable_right, 0);
					customer_assurance.setText(urlList.get(1).getToolsName());
					customer_assurance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_assurance,
							0, R.drawable.tv_drawable_right, 0);
					item_layout.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.showShortToast(MyToolActivity.this, responseVO.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytools_activity);
		children = (TextView) findViewById(R.id.children);
		customer_assurance = (TextView) findViewById(R.id.customer_assurance);
		item_layout = (LinearLayout) findViewById(R.id.item_layout);
		requestData();
	}

	private void requestData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		// requestHandler is inherited from AbsActivity.
		HttpClient.requestTextSetUser(this, requestHandler, "6086", requestVO);
	}

}

/*
 * Shows the rule-check result for a policy and, when the check allows it, sends the next-step
 * request. onCreate reads the serialized "CHECK_RESULT" map and policy id from the launching
 * intent. It then builds the title bar, the list of failed-rule messages and the four key/value
 * rows, and enables the next-step button only when the map's "isNext" is "Y". buttonClick sends
 * service "6087" for the policy. onServerMessage handles the reply and opens either the
 * double-check screen or the signature screen. Both back paths ask for confirmation before
 * clearing back to HomeActivity.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.asp.widget.SupportSizeListView;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.HashMap;
import java.util.List;

public class InsureRuleCheckActivity extends AbsActivity {
	private Button saveButton;
	private String mPolicyId;
	// 自定义控件区域
	private RelativeLayout relList;// 列表区域
	private ImageView imgCheck;// 图标区域
	private TextView tvCheck;// 图标后面的文字区域
	/**
	 * The raw check-result map from the intent; initFrom and initKeyValueLayout both read it, and
	 * it is separate from the MapResponseVO local in onServerMessage.
	 */
	private HashMap<String, Object> mapResponseVO;
	private SupportSizeListView regulationListView;
	// 保存规则校验的失败信息
	private List<String> regulationList;
	@Override
	public void onServerMessage(Message msg) {
		// A message without an object only closes the progress dialog that buttonClick opened.
		if (null == msg.obj) {
			ProgressDialogUtil.closeDefalutProgerss();
		} else {
			if (msg.obj instanceof MapResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
				// Only code "200" is acted on; any other code shows the server's message as a
				// short toast.
				if ("200".equals(mapResponseVO.getCode())) {
					String serverCode = mapResponseVO.getServerCode();
					// A "200" reply whose server code is not "6087" closes the dialog and does
					// nothing else.
					if (!TextUtils.isEmpty(serverCode)
							&& serverCode.equals("6087")) {
						// 服务代码6087
						mPolicyId = mapResponseVO.get("policyId") + "";
						// 校验信息补齐后跳转页面对应的参数
						String whetherNeedDoubleCheck = mapResponseVO
								.get("whetherNeed") + "";
						// 客户资料补齐后跳转页面对应的参数
						String needAuditCard = mapResponseVO
								.get("needAuditCard") + "";
						Intent intent = null;
						// If either flag is "Y", the double-check screen opens and receives both
						// flags; only when neither is "Y" does the signature screen open with the
						// "authorize" value.
						if ("Y".equals(whetherNeedDoubleCheck)
								|| "Y".equals(needAuditCard)) {
							// 校验信息补齐
							intent = new Intent(this,
									InsureDoubleCheckCodeActivity.class);
							intent.putExtra("whetherNeedDoubleCheck",
									whetherNeedDoubleCheck);
							intent.putExtra("needAuditCard", needAuditCard);
						} else {
							// 跳转签名页面
							String authorize=mapResponseVO.get("authorize")+"";
							intent = new Intent(this, SignatureActivity.class);
							intent.putExtra("authorize", authorize);
						}
						if (intent != null) {
							// Both targets get the policy id from this response, which has
							// replaced the one read from the intent.
							intent.putExtra("POLICYID", mPolicyId);
							startActivity(intent);
						}
					} 
				} else {
					ToastUtil.showShortToast(this,
							mapResponseVO.getMessage());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palminsure_rulecheck_activity);
		// The order matters: initView decides list visibility from regulationList set by initFrom,
		// and initKeyValueLayout uses saveButton, tvCheck and imgCheck found in initView.
		initFrom();
		initView();
		initKeyValueLayout();
	}

	/**
	 * 获取前页面数据
	 */
	private void initFrom() {
		mPolicyId = getIntent().getStringExtra("POLICYID");
		mapResponseVO = (HashMap<String, Object>) getIntent()
				.getSerializableExtra("CHECK_RESULT");
		regulationList = (List<String>) mapResponseVO.get("coreList");
		if (regulationList == null || regulationList.size() <= 0) {
			regulationList = (List<String>) mapResponseVO.get("ruleList");
		}
	}

	/**
	 * 界面布局的初始化
	 * 
	 */
	private void initView() {
		// CommonTitleBar结构的初始化
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("\u89c4\u5219\u6821\u9a8c");
		title.setBackBtnVisible();
		// 返回按钮的处理
		title.setBackbtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到首页
				jumpToHomeActivity();
			}
		});
		// 下一步按钮的处理
		saveButton = (Button) findViewById(R.id.bt_singlebutton);
		saveButton.setText("\u4fdd\u5b58/\u4e0b\u4e00\u6b65");
		// 默认为不可点击的状态
		saveButton.setFocusable(false);
		saveButton.setClickable(false);
		saveButton.setBackgroundResource(R.drawable.common_cant_clickbtbg);
		// 自定义布局结构的初始化
		relList = (RelativeLayout) findViewById(R.id.rel_list);
		imgCheck = (ImageView) findViewById(R.id.img_check);
		tvCheck = (TextView) findViewById(R.id.tv_check);
		// 校验失败列表的处理
		regulationListView = (SupportSizeListView) findViewById(R.id.regulation_list);
		if (regulationList != null && regulationList.size() > 0) {
			regulationListView.setVisibility(View.VISIBLE);
			regulationListView.setAdapter(new MyAdapter());
			// The summed item height becomes the container's minimum height, so every failed rule
			// is shown at full length.
			relList.setMinimumHeight(setListViewHeightBasedOnChildren(regulationListView));
		}else{
			//规则也要隐藏起来
			regulationListView.setVisibility(View.GONE);
		}
		regulationListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This stops the parent from intercepting touches while the list is touched;
				// returning false leaves the event to the list's normal handling.
				regulationListView.getParent()
						.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	/**
	 * 相关信息的初始化
	 */
	private void initKeyValueLayout() {
		
		// 投保人
		String holderName = "";
		String sendCode = "";// 投保单号
		String productId = ""; // 主险代码
		String productName ="";//主险简称
		String canNext ="";//是否可以下一步
		String message ="";//规则校验后的提示
		
		// Without a map every value stays "", so canNext is not "Y" and the red icon is shown.
		if (mapResponseVO != null) {
			holderName = mapResponseVO.get("holderName") + "";
			sendCode = mapResponseVO.get("sendCode") + "";// 投保单号
			productId = mapResponseVO.get("productId") + ""; // 主险代码
			productName = mapResponseVO.get("productName")+"";//主险简称
			canNext = mapResponseVO.get("isNext")+"";//是否可以下一步
			message = mapResponseVO.get("message")+"";//规则校验后的提示
		}
		// 版面控件的布局信息
		int[] ids = { R.id.horder, R.id.inusrenum, R.id.maininsure_name,
				R.id.mianinsure_code };

		for (int i = 0; i < ids.length; i++) {
			int id = ids[i];
			// Each id is an included row; its OperationRelativeLayout is found under the shared
			// inner id R.id.layout.
			View view = findViewById(id);
			OperationRelativeLayout otRel = (OperationRelativeLayout) view
					.findViewById(R.id.layout);
			if (id == R.id.horder) {
				// 投保人
				setTextViewData(id, otRel, "\u6295\u4fdd\u4eba");
				otRel.setValue(holderName);
				// Only the holder row is made non-focusable; the other rows keep their default
				// focus state.
				otRel.setViewFoucsable(false);
			} else if (id == R.id.inusrenum) {
				// 投保单号
				setTextViewData(id, otRel, "\u6295\u4fdd\u5355\u53f7");
				otRel.setValue(sendCode);
			} else if (id == R.id.maininsure_name) {
				// 主险简称
				setTextViewData(id, otRel, "\u4e3b\u9669\u7b80\u79f0");
				otRel.setValue(productName);
			} else if (id == R.id.mianinsure_code) {
				// 主险代码
				setTextViewData(id, otRel, "\u4e3b\u9669\u4ee3\u7801");
				otRel.setValue(productId);
				View line = view.findViewById(R.id.line);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
				// For the main-insurance code row, this row's line view gets all margins set to
				// zero by editing its existing layout params in place.
				params.setMargins(0, 0, 0, 0);
			}
		}
		tvCheck.setText(message);
		//验证是否可以下一步
		if (!TextUtils.isEmpty(canNext)&&canNext.equals("Y")) {
			saveButton.setClickable(true);
			saveButton.setBackgroundResource(R.drawable.comman_orange_btbg);
			imgCheck.setBackgroundResource(R.drawable.right_green_back);
		}else{
			imgCheck.setBackgroundResource(R.drawable.wrong_red_back);
		}
	}

	private void setTextViewData(int id, OperationRelativeLayout otRel,
			String keyValue) {
		if (otRel != null) {
			otRel.setTag("TEXTVIEW");
			otRel.setKeyValue(keyValue);
		}
	}

	/**
	 * Sends service "6087" with the current policy id; onServerMessage closes the progress dialog
	 * shown here and routes on the reply.
	 */
	public void buttonClick(View view) {
		// 调用服务，判断是二次校验，还是投保人、被保险人、受益人、业务员签名
		ProgressDialogUtil.showStyle1Progerss(InsureRuleCheckActivity.this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("policyId", mPolicyId);
		HttpClient.requestTextSetUser(InsureRuleCheckActivity.this,
				requestHandler, "6087", mapRequestVO);
	}

	@Override
	public void onBackPressed() {
		// The hardware back key goes through the same confirmation as the title bar's back button.
		jumpToHomeActivity();
	}

	private void jumpToHomeActivity() {
		CusAlertDialogUtil.customerAlert(this, "\u8fd4\u56de\u5c06\u8df3\u8f6c\u5230\u9996\u9875\uff0c\u662f\u5426\u786e\u5b9a\u8fd4\u56de", "\u786e\u5b9a", "\u53d6\u6d88",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转到首页
						Intent intent = new Intent(
								InsureRuleCheckActivity.this, HomeActivity.class);
						// CLEAR_TOP brings an existing HomeActivity forward and drops the
						// activities above it; finish removes this one.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}, null);
	}

	// 动态设置规则校验列表的高度
	private int setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		if (listView == null) {
			return 0;
		}
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		// Each row is built fresh and measured unconstrained; for example, 3 rows of 40px each
		// give a totalHeight of 120.
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The divider height is counted once per item plus one; with 3 items and 2px dividers, 120
		// + 2 * 4 = 128.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() + 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
		return params.height;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return regulationList == null ? 0 : regulationList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(InsureRuleCheckActivity.this,
						R.layout.regulation_item, null);
				holder = new ViewHolder();
				holder.regulationName = (TextView) convertView
						.findViewById(R.id.regulation_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Entries are numbered from 1, so position 0 shows as "1: " followed by the message.
			holder.regulationName.setText((position + 1) + ": "
					+ regulationList.get(position));
			return convertView;
		}

		class ViewHolder {
			TextView regulationName;
		}
	}
}

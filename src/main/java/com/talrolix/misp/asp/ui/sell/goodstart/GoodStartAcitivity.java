/*
 * Shows a five-task board for a customer label group and the customer counts per task. The counts
 * are read from a local store through CustomersUtil. setDBDataToView counts all customers carrying
 * label "074" and, for each task, those that also carry that task's label. setVOToView then shows
 * each task's done count and the remainder as not done. Tapping a done or not-done panel opens
 * GoodStartCusAcitivity with the same label arrays and a query tag, so the list matches the count.
 * Tapping a task card opens that task's own screen instead. The counts are rebuilt when the
 * inherited download or query callbacks fire and on every onRestart.
 */
package com.talrolix.misp.asp.ui.sell.goodstart;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.customers.CustomersUtil;
import com.talrolix.misp.asp.ui.sell.information.InformationActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.MyIntegralActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.widget.AbsCustomersActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

public class GoodStartAcitivity extends AbsCustomersActivity implements
		View.OnClickListener, AbsCustomersActivity.CusDownloadListener,
		AbsCustomersActivity.SetDataShowListener {

	/**
	 * Each key's value equals its name. This means the literal "TITLE" and "IS_COLLECTION" extras
	 * written elsewhere in this class use the same keys as these constants.
	 */
	private final String ACTIVITY_TAG = "GOODSTART";
	private final String TITLE = "TITLE";
	private final String ALL_LABEL = "ALL_LABEL";
	private final String SELECT_LABEL = "SELECT_LABEL";
	private final String SQL_TAG="SQL_TAG";
	private final String IS_COLLECTION = "IS_COLLECTION";
	/**
	 * allCount is the base total. Each other count is a subset of it, and the screen shows
	 * allCount minus that subset as not done.
	 */
	private int allCount, wineCallCount, onLineCount, giftSendCount, toBuyCount;
	private String onLineArrays[];
	private CustomersUtil operationDB;
	/**
	 * ids, imgIds, items and itemNames are parallel arrays read by index i. They must keep the
	 * same length and order, or a card gets another task's text or icon.
	 */
	private final int ids[] = { R.id.collect_customer, R.id.online_activity,
			R.id.gift_send, R.id.wine_call, R.id.to_buy };
	private final int imgIds[] = { R.drawable.collect_customer,
			R.drawable.online_activity, R.drawable.gift_send,
			R.drawable.wine_call, R.drawable.to_buy };
	private final String items[] = { "任务一", "任务二", "任务三", "任务四", "任务五" };
	private final String itemNames[] = { "汇集客户", "线上活动", "线下面见", "酒会邀约",
			"签单促成" };
	private CommonTitleBar title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.goodstart_assignment_activity);
		// The listener is set before initCusData so that the inherited class can call back into
		// downloadDataAndType.
		this.mDownLoadListner = this;
		this.initView();
		this.initCusData(this, true);
	}

	@Override
	public void responseData(Message msg) {

	}

	@Override
	public void queryDataToShow() {
		LogUtil.debug(this, "queryDataToShow()");
		setDBDataToView();
	}

	@Override
	public void downloadDataAndType(int downStyle) {
		LogUtil.debug(this, "downloadDataAndType()");
		setDBDataToView();
	}

	/**
	 * onLineArrays is reused as the select-label argument for each query in turn. allCount passes
	 * "074" both as the base label and as the select label. Every query passes 4, the same tag
	 * that isDoneClick sends for the done list.
	 */
	private void setDBDataToView() {
		operationDB = new CustomersUtil(this);

		onLineArrays = new String[] { "074" };
		allCount = operationDB.queryLabelCount(
				new String[] { "074" }, onLineArrays, 4);
		onLineArrays = new String[] { "067" };
		onLineCount = operationDB.queryLabelCount(
				new String[] { "074" }, onLineArrays, 4);

		onLineArrays = new String[] { "068" };
		giftSendCount = operationDB.queryLabelCount(
				new String[] { "074" }, onLineArrays, 4);

		onLineArrays = new String[] { "069" };
		wineCallCount = operationDB.queryLabelCount(
				new String[] { "074" }, onLineArrays, 4);

		onLineArrays = new String[] { "070" };
		toBuyCount = operationDB.queryLabelCount(
				new String[] { "074" }, onLineArrays, 4);
		setVOToView();
	}

	private void initView() {
		title = (CommonTitleBar) findViewById(R.id.title);
		title.setTitleName("任务列表");
		title.setBackBtnVisible();
		title.setRightImage(R.drawable.integral_qurey);
		// 查看我的积分
		title.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodStartAcitivity.this,
						MyIntegralActivity.class);
				GoodStartAcitivity.this.startActivity(intent);
			}
		});
		View view;
		for (int i = 0; i < ids.length; i++) {
			final int id = ids[i];
			view = findViewById(id);
			view.setOnClickListener(this);
			TextView item = (TextView) view.findViewById(R.id.item);
			TextView itemName = (TextView) view.findViewById(R.id.itemname);
			ImageView img = (ImageView) view.findViewById(R.id.img_item);
			LinearLayout line = (LinearLayout) view
					.findViewById(R.id.line_isdone);
			LinearLayout finish_count = (LinearLayout) view.findViewById(R.id.line_finish_count);
			// The first card shows a single total instead of the done/not-done panels, so it is
			// the only one that shows finish_count.
			if (id != R.id.collect_customer) {
				line.setVisibility(View.VISIBLE);
				finish_count.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.GONE);
				finish_count.setVisibility(View.VISIBLE);
			}
			
			item.setText(items[i]);
			itemName.setText(itemNames[i]);
			Drawable drawable = getResources().getDrawable(imgIds[i]);
			img.setBackground(drawable);
		}
	}

	private void setVOToView() {
		// The numbers are joined with no separator. For example, 10, 2, 3, 1 and 0 are logged as
		// "102310".
		LogUtil.debug(this, "allCount=wineCallCount=onLineCount=giftSendCount=toBuyCount====="
						+ allCount + wineCallCount + onLineCount
						+ giftSendCount + toBuyCount);
		// 显示数据
		for (int i = 0; i < ids.length; i++) {
			final int id = ids[i];
			View view = findViewById(ids[i]);
			TextView done = (TextView) view.findViewById(R.id.done);
			TextView undone = (TextView) view.findViewById(R.id.undone);
			TextView finish_count = (TextView) view
					.findViewById(R.id.finish_count);
			LinearLayout line_done = (LinearLayout) view
					.findViewById(R.id.line_done);
			LinearLayout line_undone = (LinearLayout) view
					.findViewById(R.id.line_undone);

			// setOnClickListener replaces the earlier listener, so calling this on every refresh
			// leaves only one handler per panel.
			line_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isDoneClick(id, "Y");
				}
			});
			line_undone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isDoneClick(id, "N");
				}
			});

			// With allCount 10 and onLineCount 3, the card shows 3 done and 7 not done.
			if (id == R.id.online_activity) {
				done.setText("" + onLineCount);
				undone.setText("" + (allCount - onLineCount));
			} else if (id == R.id.gift_send) {
				done.setText("" + giftSendCount);
				undone.setText("" + (allCount - giftSendCount));
			} else if (id == R.id.wine_call) {
				done.setText("" + wineCallCount);
				undone.setText("" + (allCount - wineCallCount));
			} else if (id == R.id.to_buy) {
				done.setText("" + toBuyCount);
				undone.setText("" + (allCount - toBuyCount));
			} else if (id == R.id.collect_customer) {
				// 汇集客户显示总数
				finish_count.setText("" + allCount);
			}
		}
	}

	/**
	 * Tag 4 is sent for the done list and 3 for the not-done list. Both use "074" as the base
	 * label, plus the task's own label matching the count shown on that card. An id outside the
	 * four tasks adds no SELECT_LABEL and no title.
	 */
	private void isDoneClick(int id, String isDone) {
		// Both callers pass "Y" or "N", so this check always passes here.
		if (!TextUtils.isEmpty(isDone)) {
			Intent intent = new Intent(GoodStartAcitivity.this,
					GoodStartCusAcitivity.class);
			intent.putExtra("JUMP_FROM", GoodStartAcitivity.class.getName());
			intent.putExtra("IS_COLLECTION", false);
			Bundle bundle = new Bundle();
			bundle.putStringArray(ALL_LABEL, new String[] { "074" });

			if (isDone.equals("Y")) {
				intent.putExtra(SQL_TAG, 4);
			} else {
				intent.putExtra(SQL_TAG, 3);
			}
			// 查询条件
			if (id == R.id.online_activity) {
				bundle.putStringArray(SELECT_LABEL,
						new String[] { "067" });
				// 根据条件动态设置title
				intent.putExtra("TITLE", "线上活动");
			} else if (id == R.id.gift_send) {
				bundle.putStringArray(SELECT_LABEL,
						new String[] { "068" });
				intent.putExtra("TITLE", "线下面见");
			} else if (id == R.id.wine_call) {
				bundle.putStringArray(SELECT_LABEL,
						new String[] { "069" });
				intent.putExtra("TITLE", "酒会邀约");
			} else if (id == R.id.to_buy) {
				bundle.putStringArray(SELECT_LABEL,
						new String[] { "070" });
				intent.putExtra("TITLE", "签单促成");
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.collect_customer) {
			Intent intent = new Intent(GoodStartAcitivity.this,
					GoodStartCusAcitivity.class);
			intent.putExtra("JUMP_FROM", GoodStartAcitivity.class.getName());
			intent.putExtra(TITLE, "汇集客户");
			// 标识是汇集客户
			intent.putExtra(IS_COLLECTION, true);
			Bundle bundle = new Bundle();
			bundle.putStringArray(ALL_LABEL, new String[] { "074" });
			// This sends the same tag as the count query, so the list opened here matches
			// finish_count.
			intent.putExtra(SQL_TAG, 4);// 汇集客户不管是否已完成都查询
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.wine_call) {
			Intent toInvateIntent = new Intent(this,
					CommonWebviewActivity.class);
			// The URL carries the stored password and user id as query parameters. It is completed
			// by HttpClient.configOherUrl with mode 3 before the web view loads it.
			String encryptpwd = AuthorizationManager.getPassWord(this)
					.toString();
			String agentId = AuthorizationManager.getUserId(this)
					.toString();
			String legacyUrl = "";
			legacyUrl = "/mwp/activeinfoController.do?method=myActiveList&userType=2&userSource=2&userToken="
					+ encryptpwd + "&agentId=" + agentId;
			String weburl = HttpClient.configOherUrl(this, legacyUrl, 3);
			toInvateIntent.putExtra(CommonWebviewActivity.WebUrl, weburl);
			toInvateIntent.putExtra(CommonWebviewActivity.TitleName, "邀请函列表");
			startActivity(toInvateIntent);
		} else if (id == R.id.online_activity) {
			Intent intent = new Intent(GoodStartAcitivity.this,
					MyToolNewActivity.class);
			intent.putExtra("moduleCode", "27");
			intent.putExtra("titleName", "线上活动");
			startActivity(intent);
		} else if (id == R.id.gift_send) {
			Intent intent = new Intent(GoodStartAcitivity.this,
					InformationActivity.class);
			intent.putExtra("moduleCode", "02");
			intent.putExtra("titleName", "线下面见");
			startActivity(intent);
		} else if (id == R.id.to_buy) {
			Intent intent = new Intent(GoodStartAcitivity.this,
					GoodStartWebViewActivity.class);
			// Passes the view id of the card under ACTIVITY_TAG to GoodStartWebViewActivity.
			intent.putExtra(ACTIVITY_TAG, id);
			intent.putExtra("JUMP_FROM", GoodStartAcitivity.class.getName());
			intent.putExtra("TITLE", "签单促成");
			startActivity(intent);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.debug(this, "onRestart()");
		// The counts are read again from the local store each time another screen closes and this
		// one comes back to the front.
		this.setDBDataToView();
		this.queryIncrementVersionToRequest();
	}
}

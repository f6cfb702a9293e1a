/*
 * Shows a paged list of log entries from request "6011", or an image instead when there is nothing
 * to show. getData sends a page number. onServerMessage keeps one PagingController per tab key in
 * cacheMap, and only "0" is used. It sets that controller's page number to the reply's page plus
 * one, appends the rows, and refreshes GameNamicAdapter with all data so far. Scrolling triggers
 * onLoad, which asks for the controller's next page when it allows more. alertShow chooses between
 * the empty image and closing the loading footer.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.game;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewELogListResponseVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewELogVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceRequestVO;
import com.talrolix.misp.asp.ui.adapter.GameNamicAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamenamicActivity extends AbsActivity {
	private CommonTitleBar namictitlebar;
	private PagingListView gamenamicview;
	private GameNamicAdapter namicAdapter;
	private List<NewELogVO> loglist;
	private ImageView alert;
	private NewELogListResponseVO loglistresponseVo;
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
	private PagingController controller;
	private String currentTab = "0";

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			loglistresponseVo = (NewELogListResponseVO) msg.obj;
			if ("200".equals(loglistresponseVo.getCode())) {
				gamenamicview.setVisibility(View.VISIBLE);
				alert.setVisibility(View.GONE);
				loglist = loglistresponseVo.getLogList();
				if (null != loglist&&loglist.size()>0) {

					// The first non-empty success creates the controller and records the total
					// count; later pages only move the page number and append rows.
					controller = cacheMap.get(currentTab);
					if (controller == null) {
						controller = PagingController.get(gamenamicview);

						// For example, a reply with pageNo 1 sets page number 2, which is the page
						// onLoad asks for next.
						controller.setPageNumber(loglistresponseVo.getPageNo()+1);
						controller.setTotalCount(loglistresponseVo
								.getTotalCount());
						controller.putData(loglist);
						cacheMap.put(currentTab, controller);
					} else {
						controller.setPageNumber(loglistresponseVo.getPageNo()+1);
						controller.putData(loglist);
					}
					namicAdapter.reFresh(controller.getData());
				} else {
					alertShow();
				}

			} else {
				LogUtil.debug(GamenamicActivity.class,"" + loglistresponseVo.getMessage());
				ToastUtil.showLongToast(getApplicationContext(),
						loglistresponseVo.getMessage());
				alertShow();
			}
		}else{
			alertShow();
		}
	}

	/** 控制图片展示 */
	private void alertShow() {
		// An empty cacheMap means no page has ever loaded, so the image replaces the list.
		if (cacheMap.size() == 0) {
			gamenamicview.setVisibility(View.GONE);
			alert.setVisibility(View.VISIBLE);
		} else {
			// A controller still at page number 1 also shows the image. Otherwise earlier rows
			// stay visible and only the loading footer closes, for example when a later page comes
			// back empty.
			if (cacheMap.get(currentTab).getPageNumber() == 1) {
				gamenamicview.setVisibility(View.GONE);
				alert.setVisibility(View.VISIBLE);
				return;
			}
				gamenamicview.closeLoadingView();
		}
	}

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		setContentView(R.layout.newe_game_namic);
		initView();

	}

	/** 数据加载 */
	private void getData(int pageNo) {
		// Only the first page shows the blocking dialog; later pages rely on the list's own
		// loading view.
		if(pageNo==1){
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		NewEntranceRequestVO newEntranceRequestVO = new NewEntranceRequestVO();
		newEntranceRequestVO.setPageNo(pageNo);
		HttpClient.requestTextSetUser(this, requestHandler, "6011",
				newEntranceRequestVO);
	}

	private void initView() {
		namictitlebar = (CommonTitleBar) findViewById(R.id.home_game_namicbar);
		namictitlebar.setTitleName("我的游戏");
		namictitlebar.setBackBtnVisible();
		alert = (ImageView) findViewById(R.id.game_alert);
		getData(1);
		gamenamicview = (PagingListView) findViewById(R.id.lv_game_namic);
		namicAdapter = new GameNamicAdapter(this, loglist);
		gamenamicview.setAdapter(namicAdapter);
		controller = new PagingController(gamenamicview);
		gamenamicview.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// onLoad reads the controller from cacheMap, so paging starts only after a first
				// non-empty page has been cached.
				if (cacheMap.get(currentTab).isCallLoadMore()) {
					getData(cacheMap.get(currentTab).getPageNumber());
				}
			}
		});
	}
}

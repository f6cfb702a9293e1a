/*
 * Shows the same paged article list as KnowledgeFragment, but as an activity driven by intent
 * extras. When opened from RecruitsLearnActivity it uses service 7008 with student credentials;
 * otherwise it uses 7007 with agent credentials. The chosen serviceCode sets both the credentials
 * in getData and the servicecode handed to the topic screen. A progress dialog covers only the
 * first page, and every reply closes it before anything else happens.
 */
package com.talrolix.misp.asp.ui.estudy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsListRequestVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsListResponseVO;
import com.talrolix.misp.asp.pub.vo.knowledge.SimpleDocVO;
import com.talrolix.misp.asp.ui.adapter.KnowledgeFragmentAdapterNew;
import com.talrolix.misp.asp.ui.recruits.learn.RecruitsLearnActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表（"itemName" 标题，"type" 文章类型）。从培训管理（RecruitsLearnActivity）来时以学员身份请求 7008，
 * 否则以代理人身份请求 7007；"jump_from" 传给专题与详情页。
 */
public class KnowledgeListActivity extends AbsActivity {

	private PagingListView listView;
	private ImageView alert;
	private PagingController controller;
	private KnowledgeFragmentAdapterNew adapter;
	private String itemName;
	private String type;
	/**
	 * The name of the screen that opened this one. It is compared against RecruitsLearnActivity's
	 * simple class name.
	 */
	private String jump_from;
	private String serviceCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_list_activity);
		itemName = getIntent().getStringExtra("itemName");
		type = getIntent().getStringExtra("type");
		jump_from = getIntent().getStringExtra("jump_from");
		// A missing or different jump_from, including null, selects 7007.
		serviceCode = RecruitsLearnActivity.class.getSimpleName().equals(jump_from) ? "7008" : "7007";

		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.konwledge_title);
		title.setTitleName(itemName);
		title.setBackBtnVisible();
		listView = (PagingListView) findViewById(R.id.docs_list);
		alert = (ImageView) findViewById(R.id.docs_alert);
		adapter = new KnowledgeFragmentAdapterNew(this, new ArrayList<SimpleDocVO>(), KnowledgeListActivity.class.getSimpleName());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openDoc((SimpleDocVO) parent.getAdapter().getItem(position));
			}
		});
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Asks for the current page plus 1, but only once the controller exists and
				// reports more pages. Otherwise it just closes the footer.
				if (controller != null && controller.isCallLoadMore()) {
					getData(controller.getPageNumber() + 1);
				} else {
					listView.closeLoadMore();
				}
			}
		});
		getData(1);
	}

	void openDoc(SimpleDocVO doc) {
		Intent intent;
		if ("1".equals(doc.getIsTopic())) {
			intent = new Intent(this, KnowledgespecialActivity.class);
			intent.putExtra("topicId", String.valueOf(doc.getDocsId()));
			// The topic screen gets the service code chosen at start, so a student list keeps
			// using 7008 there.
			intent.putExtra("servicecode", serviceCode);
			intent.putExtra("itemName", doc.getTitle());
		} else {
			intent = new Intent(this, KnowledgeDetailActivity.class);
			intent.putExtra("docId", doc.getDocsId());
			intent.putExtra("itemName", itemName);
		}
		intent.putExtra("docType", type);
		// jump_from is passed to both the topic and the detail screen, as null if this screen
		// received none.
		intent.putExtra("jump_from", jump_from);
		startActivity(intent);
	}

	void getData(int pageNo) {
		// Only page 1 shows the blocking progress dialog. Later pages rely on the list's own
		// load-more footer.
		if (pageNo == 1) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		DocsListRequestVO requestVO = new DocsListRequestVO();
		// Credentials follow the service: StudentInfo for 7008, AuthorizationManager for 7007.
		if ("7008".equals(serviceCode)) {
			requestVO.setUserId(StudentInfo.getUserId(this));
			requestVO.setPassword(StudentInfo.getPassWord(this));
		} else {
			requestVO.setUserId(AuthorizationManager.getUserId(this));
			requestVO.setPassword(AuthorizationManager.getPassWord(this));
		}
		requestVO.setDocsType(type);
		requestVO.setPageNo(pageNo);
		HttpClient.requestTextSetUser(this, requestHandler, serviceCode, requestVO);
	}

	@Override
	public void onServerMessage(Message msg) {
		// Closed before any check, so a failed or unexpected reply cannot leave the dialog open.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj == null || !(msg.obj instanceof DocsListResponseVO)) {
			return;
		}
		DocsListResponseVO responseVO = (DocsListResponseVO) msg.obj;
		if (!"200".equals(responseVO.getCode())) {
			ToastUtil.showLongToast(this, responseVO.getMessage());
			return;
		}
		List<SimpleDocVO> docsList = responseVO.getDocsList();
		// An empty first page shows the empty-state image and leaves controller null, so later
		// load-more gestures only close the footer.
		if (controller == null) {
			if (docsList == null || docsList.isEmpty()) {
				alert.setVisibility(View.VISIBLE);
				return;
			}
			controller = PagingController.get(listView);
			controller.setTotalCount(responseVO.getTotalCount());
		}
		alert.setVisibility(View.GONE);
		// Stores the page number from the reply and appends this page, then redraws the adapter
		// with all pages gathered so far.
		controller.setPageNumber(responseVO.getPageNo());
		controller.putData(docsList);
		adapter.reFresh(controller.getData());
	}
}

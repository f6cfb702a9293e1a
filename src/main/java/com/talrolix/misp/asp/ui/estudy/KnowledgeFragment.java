/*
 * Lists one study category's articles page by page and opens the one that is tapped. The arguments
 * must carry docName and docType. onCreateView clears the controller and asks for page 1, and each
 * reply arrives in onServerMessage. The PagingController is created only from the first non-empty
 * page; every page after that is merged into it, and the adapter is redrawn from the accumulated
 * data. Reaching the end of the list asks for the next page while the controller reports more.
 */
package com.talrolix.misp.asp.ui.estudy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsListRequestVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsListResponseVO;
import com.talrolix.misp.asp.pub.vo.knowledge.SimpleDocVO;
import com.talrolix.misp.asp.ui.adapter.KnowledgeFragmentAdapterNew;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 容e学的一个栏目：StudyInfoActivity 以 "docName"、"docType" 传入栏目名与类型，本页分页列出该类型的文章（7007）；
 * 专题文章进专题列表，其余进文章详情。
 */
public class KnowledgeFragment extends AbsFragment {

	/**
	 * Used both for the list request and as the servicecode handed to the topic screen.
	 */
	private static final String SERVICE_CODE = "7007";

	private PagingListView listView;
	private ImageView alert;
	private PagingController controller;
	private KnowledgeFragmentAdapterNew adapter;
	private String docName;
	private String docType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.knowledge_fragment, null);
		Bundle data = getArguments();
		docName = data.getString("docName");
		docType = data.getString("docType");
		listView = (PagingListView) view.findViewById(R.id.knowledge_fragment_list);
		alert = (ImageView) view.findViewById(R.id.knowledge_fragment_alert);
		adapter = new KnowledgeFragmentAdapterNew(getActivity(), new ArrayList<SimpleDocVO>(), KnowledgeFragment.class.getSimpleName());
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
				// Before the first non-empty page, controller is null, so a load-more gesture only
				// closes the footer. Otherwise the next page is the current one plus 1: after page
				// 2 the request is for page 3.
				if (controller != null && controller.isCallLoadMore()) {
					getData(controller.getPageNumber() + 1);
				} else {
					listView.closeLoadMore();
				}
			}
		});
		// Cleared on every view creation, so the first reply is treated as a fresh start and
		// builds a new controller with its total count.
		controller = null;
		getData(1);
		return view;
	}

	void openDoc(SimpleDocVO doc) {
		Intent intent;
		// An isTopic of "1" opens the topic list, passing the doc id as a string topicId. Any
		// other value, including null, opens the detail screen with the id as it is.
		if ("1".equals(doc.getIsTopic())) {
			intent = new Intent(getActivity(), KnowledgespecialActivity.class);
			intent.putExtra("topicId", String.valueOf(doc.getDocsId()));
			intent.putExtra("servicecode", SERVICE_CODE);
			intent.putExtra("itemName", doc.getTitle());
		} else {
			intent = new Intent(getActivity(), KnowledgeDetailActivity.class);
			intent.putExtra("docId", doc.getDocsId());
			// The detail screen is titled with the category name, while the topic screen gets the
			// article's own title.
			intent.putExtra("itemName", docName);
		}
		intent.putExtra("docType", docType);
		startActivity(intent);
	}

	void getData(int pageNo) {
		DocsListRequestVO requestVO = new DocsListRequestVO();
		requestVO.setUserId(AuthorizationManager.getUserId(getActivity()));
		requestVO.setPassword(AuthorizationManager.getPassWord(getActivity()));
		requestVO.setDocsType(docType);
		requestVO.setPageNo(pageNo);
		HttpClient.requestTextSetUser(getActivity(), requestHandler, SERVICE_CODE, requestVO);
	}

	@Override
	public void onServerMessage(Message msg) {
		// Drops replies of any other type, and replies that arrive after the fragment is detached,
		// when getActivity returns null.
		if (msg.obj == null || !(msg.obj instanceof DocsListResponseVO) || getActivity() == null) {
			return;
		}
		DocsListResponseVO responseVO = (DocsListResponseVO) msg.obj;
		if (!"200".equals(responseVO.getCode())) {
			ToastUtil.showLongToast(getActivity(), responseVO.getMessage());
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
		// The page number comes from the reply, so the next load asks for the reply's page plus 1.
		controller.setPageNumber(responseVO.getPageNo());
		controller.putData(docsList);
		// The adapter gets the controller's whole accumulated list, not just this page.
		adapter.reFresh(controller.getData());
	}
}

/*
 * Shows problem-file search results in a single list, using the "className" and "currentTag"
 * entries of the "app_data" bundle. onCreate builds the list with an empty
 * TransferFailedProblemAdapter. For an ACTION_SEARCH intent it sends the query and records it in
 * recent suggestions. The request goes out only when className is TransferFailedQuestionActivity's
 * full name; it carries currentTag as the problem status and the query as the notice code.
 * onServerMessage then fills the adapter or shows alert_content.
 */
package com.talrolix.misp.asp.ui.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.ProblemListRequestVO;
import com.talrolix.misp.asp.pub.vo.policy.ProblemListResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.ProblemVO;
import com.talrolix.misp.asp.ui.adapter.TransferFailedProblemAdapter;
import com.talrolix.misp.asp.ui.service.TransferFailedQuestionActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

public class ProblemFileSearchResultActivity extends AbsActivity  {
	private static String tag = ProblemFileSearchResultActivity.class.getSimpleName();
	private ListView problemList;
	private TextView alert_content;
	private ProblemListResponseVO problemListResponseVO;
	private String queryContent;
	private TransferFailedProblemAdapter problemAdapter;
	private CommonTitleBar titleBar;
	private String className;
	private int problemStatus;
	public String comeFrom;

	/**
	 * Closes the progress dialog first, so it goes away whatever the outcome; message objects of
	 * any other type are then ignored.
	 */
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof ProblemListResponseVO) {
				problemListResponseVO = (ProblemListResponseVO) msg.obj;
				// Success is the string code "200". Any other code shows the server message as a
				// long toast and leaves the list as it was.
				if ("200".equals(problemListResponseVO.getCode())) {
					List<ProblemVO> problemList = problemListResponseVO.getProblemList();
					
					// A null or empty list keeps the previous rows and only reveals alert_content.
					if (problemList != null && problemList.size() > 0) {
						problemAdapter.initData(problemList, problemStatus);
					} else {
						alert_content.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.showLongToast(getApplicationContext(), problemListResponseVO.getMessage());
				}
			} 
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Both entries are required: a missing bundle throws NullPointerException, and so does
		// unboxing a missing currentTag.
		Bundle bundle  = intent.getBundleExtra("app_data");
		className = (String) bundle.get("className");
		problemStatus = (Integer) bundle.get("currentTag");
		
		setContentView(R.layout.search_activity);
		titleBar = (CommonTitleBar) findViewById(R.id.customer_titlebar);
		titleBar.setBackBtnVisible();
 		alert_content = (TextView) findViewById(R.id.alert_content);
		
 		problemList  = (ListView) findViewById(R.id.problem_list);
 		problemList.setVisibility(View.VISIBLE);
 		// Starts with null data; rows arrive through initData in onServerMessage, together with
 		// the same status.
 		problemAdapter  = new TransferFailedProblemAdapter(this, null, problemStatus);
 		problemList.setAdapter(problemAdapter);
 		
		// Only ACTION_SEARCH intents run the query and save it under SearchSuggestionImpl's
		// authority and mode; other intents leave the list empty.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			doSearchQuery(intent);
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
				SearchSuggestionImpl.AUTHORITY, SearchSuggestionImpl.MODE);
				suggestions.saveRecentQuery(intent.getStringExtra(SearchManager.QUERY), null);
		}
		
		super.onCreate(savedInstanceState);
	}

	private void doSearchQuery(Intent intent) {
		queryContent = intent.getStringExtra(SearchManager.QUERY);
		LogUtil.info(tag, queryContent);
		// Only the first page is requested.
		getData(1);
	}

	private void getData(int pageNo) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// Any className other than TransferFailedQuestionActivity's full name sends no request,
		// and the progress dialog opened above is closed again.
		if (!TransferFailedQuestionActivity.class.getName().equals(className)) {
			ProgressDialogUtil.closeDefalutProgerss();
		}
		if (TransferFailedQuestionActivity.class.getName().equals(className)) {
			titleBar.setTitleName("问题件管理");
			ProgressDialogUtil.showStyle1Progerss(this, null);
			
			// The problem status filters by tab and the search text is sent as the notice code.
			ProblemListRequestVO problemListRequestVO = new ProblemListRequestVO();
			problemListRequestVO.setProblemStatus(problemStatus);
			problemListRequestVO.setNoticeCode(queryContent);

			HttpClient.requestTextSetUser(this, requestHandler, "5071", problemListRequestVO);
			
		} 
	}

}

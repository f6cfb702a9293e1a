/*
 * Shows a list of tools fetched from the server with request code "6086" and opens the one the
 * user picks. The moduleCode extra from the launching intent selects the request's model value
 * ("49" gives 2, "27" gives 3, any other code sends none) and is also passed to the adapter and to
 * the web view. onServerMessage shows one of three states: the list when the reply is 200 with
 * items, a coming-soon picture when it is 200 with an empty or missing list, and the no-data
 * layout otherwise. A tap on a tool whose id is "1000" opens BenefitComparisonUtil; any other tool
 * opens MyTools_WebView with its homepage and related URLs.
 */
package com.talrolix.misp.asp.ui.sell.myutil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.tools.ToolsUrlResponseVO;
import com.talrolix.misp.asp.pub.vo.tools.ToolsUrlVO;
import com.talrolix.misp.asp.ui.adapter.MyToolsNewAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 我的工具入口界面
 * 
 */
public class MyToolNewActivity extends AbsActivity {
	private ListView toolsList;
	private ToolsUrlResponseVO responseVO; // 响应VO
	private List<ToolsUrlVO> urlList; // 响应集合
	private MyToolsNewAdapter adapter;
	private RelativeLayout rel_notData; //没有数据展示的页面
	private ImageView comingsoon; //即将上线提示
	private String titleName; // 标题名称
	//通过标识区分！！
	private String moduleCode; // 页面标签（通过这个值确定请求的model）
	/**
	 * 界面开始加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytools_activity);
		// Both extras are read before initView, which uses titleName for the title bar and
		// moduleCode for the adapter.
		titleName=getIntent().getStringExtra("titleName");// 获得标题名字
		moduleCode=getIntent().getStringExtra("moduleCode");// 获得标识
		//初始化页面组件
		initView();
		//初始化数据
		initData();		
	}
	
	private void initData() {
		// 加载动画
		ProgressDialogUtil.showStyle1Progerss(this,
				null);
		MapRequestVO requestVO = new MapRequestVO();
		// These are separate checks, but moduleCode can match at most one of them, so model is put
		// once or not at all.
		if("49".equals(moduleCode)){
			requestVO.put("model", 2);
		}
		if("27".equals(moduleCode)){
			requestVO.put("model", 3);
		}
		HttpClient.requestTextSetUser(MyToolNewActivity.this, requestHandler,
				"6086", requestVO);

	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.mytool_title);
		title.setTitleName(titleName);
		title.setBackBtnVisible();		
		rel_notData = (RelativeLayout) findViewById(R.id.rel_notdata);
		toolsList = (ListView) findViewById(R.id.mytools_list);
		comingsoon=(ImageView) findViewById(R.id.coming_soon);
		// The adapter starts empty and later receives urlList together with moduleCode through
		// reFresh.
		adapter = new MyToolsNewAdapter(MyToolNewActivity.this, null,moduleCode);
		toolsList.setAdapter(adapter);
		toolsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ToolsUrlVO toolsUrlVO = (ToolsUrlVO) parent.getAdapter().getItem(
						position);
				//判断是否跳转到利益比较，不是就跳到工具网页
				if("1000".equals(toolsUrlVO.getToolsId())){
					Intent intent = new Intent(MyToolNewActivity.this,BenefitComparisonUtil.class);
					startActivity(intent);
				}else{
					initWebView(toolsUrlVO);
				}
			}
		});

		
	}

	/*
	 * 初始化WebView
	 */
	private void initWebView(ToolsUrlVO toolsUrlVO) {
		Intent intent2 = new Intent(MyToolNewActivity.this,MyTools_WebView.class);
		// The web view receives the homepage URL as its start page, with the customer-list URL,
		// relation URL and moduleCode as further extras.
		String appendurl = toolsUrlVO.getHomepageUrl();
		intent2.putExtra(MyTools_WebView.WebUrl,appendurl);
		intent2.putExtra(MyTools_WebView.TitleName, "示例保险");
		intent2.putExtra("className",MyToolActivity.class.getName());
		intent2.putExtra("customerListUrl",toolsUrlVO.getCustomerListUrl());
		intent2.putExtra("relationUrl", toolsUrlVO.getRelationUrl());
		intent2.putExtra("moduleCode", moduleCode);
		startActivity(intent2);
	}

	/**
	 * 服务器信息回调
	 */
	@Override
	public void onServerMessage(Message msg) {
		// 关闭框
		ProgressDialogUtil.closeDefalutProgerss();
		// A null reply object is handled like a non-200 code and falls through to the no-data
		// layout.
		if (null != msg.obj) {
			responseVO = (ToolsUrlResponseVO) msg.obj;
			if (responseVO != null && "200".equals(responseVO.getCode())) {	
				urlList = responseVO.getToolsUrlList(); // 获得响应的业务集合			
				if(urlList!=null && urlList.size()>0){
					toolsList.setVisibility(View.VISIBLE);
					rel_notData.setVisibility(View.GONE);
					comingsoon.setVisibility(View.GONE);
					adapter.reFresh(urlList,moduleCode);
				}else{
					toolsList.setVisibility(View.GONE);
					// An empty list is shown as coming soon, not as no data, so both of the other
					// views are hidden here.
					rel_notData.setVisibility(View.GONE);
					comingsoon.setVisibility(View.VISIBLE);//显示即将上线
				}
			} else {
				//设置listView和公共的不显示
				toolsList.setVisibility(View.GONE);
				comingsoon.setVisibility(View.GONE);
				rel_notData.setVisibility(View.VISIBLE);//暂无数据
			}
		} else {
			toolsList.setVisibility(View.GONE);
			comingsoon.setVisibility(View.GONE);
			rel_notData.setVisibility(View.VISIBLE);//暂无数据
		}
	}
}

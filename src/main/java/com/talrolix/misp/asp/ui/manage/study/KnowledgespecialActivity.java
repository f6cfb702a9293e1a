/*
 * Shows a paged document list whose service code, topic id and document type all come from intent
 * extras. Each page request carries the user id and encrypted password. Every reply is merged
 * under the single key "0" in controllersByKey, and scrolling to the end asks for the next page.
 * Tapping a document opens KnowledgeDetailActivity, and in recruits mode jump_from is passed on.
 */
package com.talrolix.misp.asp.ui.manage.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.talrolix.android.util.common.LogUtil;
import com.talrolix.android.util.common.ProgressDialogUtil;
import com.talrolix.android.util.common.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.ui.widget.PagingListView.OnLoadListener;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsListRequestVO;
import com.talrolix.misp.asp.pub.vo.knowledge.DocsListResponseVO;
import com.talrolix.misp.asp.pub.vo.knowledge.SimpleDocVO;
import com.talrolix.misp.asp.ui.adapter.KnowledgeDocAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯列表页面
 */
public class KnowledgespecialActivity extends AbsActivity {
	//请求服务器接口
	
    PagingListView listView;
    
    private ImageView emptyView;
    private KnowledgeDocAdapter docsAdapter;
    private PagingController pagingController;
    private DocsListResponseVO listResponse;
    
    /**
     * Read from the "servicecode" extra and reused for every page request.
     */
    String serviceCode;//请求的接口ID
    String pendingValue;
    String itemName;//栏目名称
	String topicId;
    String docType;//接口需要的资讯类型
    List<SimpleDocVO> docs = new ArrayList<SimpleDocVO>();
    Map<String, PagingController> controllersByKey= new HashMap<String, PagingController>();
    /**
     * Never changes in this class, so all pages accumulate in one controller.
     */
    String currentKey = "0";
    String jumpFrom = "KnowledgeListActivity";
    
    private void initViews() {
    	listView = (PagingListView) findViewById(R.id.listview);
    	emptyView = (ImageView) findViewById(R.id.empty);
    	
        CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.title_bar);
        itemName = getIntent().getStringExtra("itemName");
        titleBar.setTitleName(itemName);
        titleBar.showBackButton();
        if( !TextUtils.isEmpty(getIntent().getStringExtra("jump_from")))
    		jumpFrom = getIntent().getStringExtra("jump_from");
        
        // Unlike in the list activity, the adapter is also given this activity's name.
        docsAdapter = new KnowledgeDocAdapter(this, docs,"KnowledgespecialActivity");
        listView.setAdapter(docsAdapter);
        pagingController = new PagingController(listView);
        
        listView.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                
            	SimpleDocVO numberVo = (SimpleDocVO)listView.getItemAtPosition(position);
            	 Intent intent = new Intent(KnowledgespecialActivity.this, KnowledgeDetailActivity.class);
            	 intent.putExtra("docId",  numberVo.getId());
            	 intent.putExtra("itemName", itemName);
                 intent.putExtra("docType", docType);
                 if (jumpFrom.equals("RecruitsHomeActivity")) {
                	 intent.putExtra("jump_from", "RecruitsHomeActivity");
                 }
                 startActivity(intent);
               
                
            }
        });
        listView.setOnLoadListener(new OnLoadListener() {
            
            @Override
			public void onLoad() {
                // Rounds the data size up to whole pages of 10; for example, 30 items give page 3,
                // so page 4 is requested if 3 is below getMaxPage().
                int currentPage = (int)(pagingController.getDataSize() / 10);

                if (pagingController.getDataSize() % 10 != 0) {
                    currentPage ++;
                }
                if (currentPage < pagingController.getMaxPage()) {
                    // Later pages reuse the docType and serviceCode read from the intent.
                    requestDocs(docType, currentPage + 1, serviceCode);
                    
                } else {
                    listView.onLoadComplete();//停止加载图标转动
                }
            }
        });
    }
    /**
     *　类似 加载tab 子列表  
     * @param docType
     * @param pageNo
     * @param serviceCode
     */
    void requestDocs(String docType,int pageNo,String serviceCode) {
    	// Unlike loadDocs in the list activity, this shows the dialog for every page.
    	ProgressDialogUtil.show(this, null);
    	DocsListRequestVO vo = new DocsListRequestVO();
    	vo.setUserId(UserInfoUtil.getUserId(this));
    	vo.setPassword(UserInfoUtil.getEncryptPwd(this));
    	vo.setTopicId(topicId);
    	vo.setDocsType(docType);
    	vo.setPageNo(pageNo);
    	NetClient.sendRequest(this, requestHandler, serviceCode, vo);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledgestore_list);
        initViews();
        // The extras are read after initViews, and they are set before the first request and
        // before any click or scroll handler can use them.
        topicId = getIntent().getStringExtra("topicId");
        docType = getIntent().getStringExtra("docType");
        serviceCode = getIntent().getStringExtra("servicecode");
        requestDocs(docType,1,serviceCode);
        
    }
    
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.dismiss();
        if (msg.obj != null && msg.obj instanceof DocsListResponseVO) {
        	listResponse = (DocsListResponseVO) msg.obj;
            if(listResponse.getCode().equals("200")){
                List<SimpleDocVO> listData =listResponse.getDocsList();
                if (listData != null && listData.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // The first non-empty reply creates the controller with the total count; later
                    // ones append their data and update the page number.
                    pagingController = controllersByKey.get(currentKey);//获取出来的是那个Listview的 控制器
                    LogUtil.log(this.getClass(), "  get "+currentKey); 
                    if (null == pagingController) {
                    	pagingController =PagingController.get(listView);
                    	pagingController.setPageNumber(listResponse.getPageNo());
                    	pagingController.setTotalCount(listResponse.getTotalCount());
                    	pagingController.putData(listData);
                    	controllersByKey.put(currentKey, pagingController);
                    	
                    	LogUtil.log(this.getClass(), "  put "+currentKey + " controller" + pagingController.hashCode());
                    }else {
                    	pagingController.setPageNumber(listResponse.getPageNo());
                    	pagingController.putData(listData);
                    }
                    LogUtil.log(this.getClass(), "adapter :"+docsAdapter + "   controller "+pagingController);
                    if (docsAdapter != null) {
                    	docsAdapter.setData(pagingController.getData());
					}
                	
                } else {
                    // The adapter keeps whatever it already shows; only the empty image is
                    // displayed.
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show(this, listResponse.getMessage());
            }
        }
    }
    
    
}

/*
 * Shows a paged list of documents of one type, with optional sub-type tabs built from the first
 * reply that carries a child type list. loadDocs chooses the service code from the type and from
 * jumpFrom. Replies reach onServerMessage, which keeps one PagingController per tab key in
 * controllersByKey, appends each page to it and hands the merged data to the adapter. Scrolling to
 * the end asks for the next page, computed from the stored data size. Tapping a document opens
 * KnowledgeDetailActivity, and in recruits mode jump_from is passed on.
 */
package com.talrolix.misp.asp.ui.manage.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.util.common.LogUtil;
import com.talrolix.android.util.common.ProgressDialogUtil;
import com.talrolix.android.util.common.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.ui.widget.PagingListView.OnLoadListener;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.knowledge.ChildTypeVO;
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
 * 这个界面用于 新闻列表
 */
public class KnowledgeListActivity extends AbsActivity {
	//请求服务器接口
	
    private PagingListView listView;
    
    /**
     * Made visible when a reply brings no documents, and hidden when one does.
     */
    private ImageView emptyView;
    KnowledgeDocAdapter docsAdapter;
    /**
     * onServerMessage reassigns this to the controller for currentKey, and onLoad reads it to work
     * out the next page.
     */
    PagingController pagingController;
    private DocsListResponseVO listResponse;
    
    FlowLine typeFlowLine;// 流线分割线
    
    /**
     * 刷新 已经选中的字类型id
     */
    String selectedTypeId;
    private LinearLayout typeContainer;
    private RelativeLayout typeLayout;
    /**
     * 刷新已经选中的字类型对象
     */
    private ChildTypeVO selectedChildType;
    
    String itemName;
    String type;
    List<SimpleDocVO> docs = new ArrayList<SimpleDocVO>();
    /**
     * Keeps a separate page count and data list for each tab key. A reply is stored under the
     * value currentKey has when that reply is handled.
     */
    Map<String, PagingController> controllersByKey= new HashMap<String, PagingController>();
    
    /**
     * A key of "0" means no sub-type tab has been chosen, so paging uses the type passed in the
     * intent.
     */
    private final static String titleKey0 =  "0";
    String currentKey = titleKey0 ;
    
    //判断从哪里跳转过来  默认是知识库列表判断
	String jumpFrom = "KnowledgeListActivity" ;
    
	private long requestId = 0L;
    private void initViews() {
    	listView = (PagingListView) findViewById(R.id.listview);
    	typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
        typeContainer = (LinearLayout) findViewById(R.id.type_container);
        typeFlowLine = (FlowLine) findViewById(R.id.flowline);
        typeFlowLine.isDrawUnSelection(false);
        emptyView = (ImageView) findViewById(R.id.empty);
        
        
        CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.title_bar);
        type = getIntent().getStringExtra("type");
        if( !TextUtils.isEmpty(getIntent().getStringExtra("jump_from")))
		jumpFrom = getIntent().getStringExtra("jump_from");
        
        itemName = getIntent().getStringExtra("itemName");
        
        titleBar.setTitleName(itemName);
        titleBar.showBackButton();
        docsAdapter = new KnowledgeDocAdapter(this, docs);
        listView.setAdapter(docsAdapter);
        // Requests the first page for the intent type; the tabs and list are filled when the reply
        // arrives.
        loadDocs(type, 1);
        pagingController = new PagingController(listView);
        listView.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                
                Intent intent = new Intent(KnowledgeListActivity.this, KnowledgeDetailActivity.class);
                // Each row holds a SimpleDocVO, and its id becomes the detail screen's docId.
                intent.putExtra("docId", ((SimpleDocVO)listView.getItemAtPosition(position)).getId());
                intent.putExtra("itemName", itemName);
                intent.putExtra("docType", type);//docType 是文档显示类型 如图文  视频等
                if (jumpFrom.equals("RecruitsHomeActivity")) {
                	intent.putExtra("jump_from", "RecruitsHomeActivity");
                }
                startActivity(intent);
                
            }
        });
        listView.setOnLoadListener(new OnLoadListener() {
            
            @Override
			public void onLoad() {
                // Derives the number of loaded pages from the data size, assuming 10 items per
                // page and rounding up. For example, 20 items give page 2, so page 3 is requested
                // if 2 is below getMaxPage(); 25 items give page 3.
                int currentPage = (int)(pagingController.getDataSize() / 10);

                if (pagingController.getDataSize() % 10 != 0) {
                    currentPage ++;
                }
                if (currentPage < pagingController.getMaxPage()) {
                    // With no tab chosen, the intent type is used; otherwise currentKey holds the
                    // selected child type id.
                    loadDocs(titleKey0.equals(currentKey) ? type : currentKey, currentPage + 1);//加载下一页
                } else {
                    listView.onLoadComplete();//停止加载图标转动
                }
            }
        });
    }
    /**
     *　类似 加载tab 子列表  
     * @param type
     * @param page
     */
    void loadDocs(String type, int page) {
    	// The dialog is shown only for page 1; later pages rely on the list's own loading
    	// indicator.
    	if (page == 1) {
    		ProgressDialogUtil.show(this, null);
    	}
		// Type "99" goes to service 5057, sending only the page number and no docsType.
		if (type != null && !type.equals("") && type.equals("99")) {//收藏新闻单独请求接口
			DocsListRequestVO request = new DocsListRequestVO();
			request.setPageNo(page);
			NetClient.sendRequest(this, requestHandler, "5057", request);
			
		}else{
			DocsListRequestVO request = new DocsListRequestVO();
			request.setDocsType(type);
			
		    request.setPageNo(page);
		    // Recruits mode posts 7008 with the user id and encrypted password, and the default
		    // list mode sends 7007. For any other jumpFrom value no request is sent.
		    if(!TextUtils.isEmpty(jumpFrom) && "RecruitsHomeActivity".equals(jumpFrom)){
		    	request.setUserId(UserInfoUtil.getUserId(this));
		    	request.setPassword(UserInfoUtil.getEncryptPwd(this));
		    	NetClient.postRequest(this, requestHandler, "7008", request);
		    }else if(jumpFrom.equals("KnowledgeListActivity")) {
		    	NetClient.sendRequest(this, requestHandler, "7007", request);
		    }
		    
        }
	}
    /***
     * 添加一个子类型页签
     * @param position 子类型在列表中的位置
     */
    public void addTypeItem(final List<ChildTypeVO> typeList, int position) {
    	selectedChildType = typeList.get(position);
    	
    	View view = LayoutInflater.from(this).inflate(R.layout.knowledge_type_item, null);
    	TextView textView = (TextView) view.findViewById(R.id.type_item_text);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	// Each tab has weight 1, and the container's weightSum equals the tab count, so all tabs
    	// get equal width.
    	lp.weight = 1;
    	lp.gravity = Gravity.CENTER;
    	view.setLayoutParams(lp);
    	//设置文本的相关数据
    	textView.setLayoutParams(lp);
    	textView.setClickable(true);
    	textView.setFocusable(true);
    	textView.setText(selectedChildType.getChildName());
    	textView.setTag(selectedChildType.getChildId());
    	textView.setId(position);
    	
    	selectedTypeId = selectedChildType.getChildId();
    	textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This is the position, because addTypeItem set the view id to it.
				int id = v.getId(); // 当前点击的位置
				selectedChildType = typeList.get(id);
				TextView textView = (TextView) v;
				String typeNameStr = textView.getText().toString();
				String typeIdStr =  (String) textView.getTag();
				selectedTypeId = typeIdStr;
				if (typeIdStr == null || typeIdStr.equals("")) {
					itemName = typeNameStr;
				} else {
					itemName = typeNameStr;
				}
				// Switching currentKey makes the reply go to this tab's controller, and makes
				// later pages request this child id.
				currentKey = typeIdStr;
				//被点 段textView 的id  即当前的postion
				typeFlowLine.setCurrentClick(id);
				
				loadDocs(typeIdStr, 1);
				
			}
		});
    	typeContainer.addView(view);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledgestore_list);
        initViews();
    }
    
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.dismiss();
        if (msg.obj != null && msg.obj instanceof DocsListResponseVO) {
        	listResponse = (DocsListResponseVO) msg.obj;
            if(listResponse.getCode().equals("200")){

            	List<ChildTypeVO> typeList = listResponse.getChildTypeList();
            	// Tabs are built only while the container is empty, so later replies with child
            	// lists do not add them again.
            	if (typeList != null && typeList.size() > 0 && typeContainer.getChildCount() == 0) {
            		typeLayout.setVisibility(View.VISIBLE);  
            		typeContainer.setWeightSum(typeList.size());
            		
            		//设置步进线 的个数
            		typeFlowLine.setCount(typeList.size());// 流水线点的个数
            		int size = typeList.size();
            		
            		for (int i=0; i<size; i++) {
            			
            			addTypeItem(typeList, i);
            		}
            	}
            	
                List<SimpleDocVO> listData =listResponse.getDocsList();
                
                
                if (listData != null && listData.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    
                    // The first reply for a key creates its controller with the total count. Later
                    // replies only update the page number and append the data.
                    pagingController = controllersByKey.get(currentKey);//获取出来的是那个Listview的 控制器
                    LogUtil.log(this.getClass(), "  get "+currentKey);
                    //页面第一次加载时控制器没有初始化  先加一个控制器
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
                	docsAdapter.setData(pagingController.getData());
                } else {
                    // When a tab has no data and no controller yet, the list is cleared so the
                    // previous tab's documents do not stay on screen. A tab that already has a
                    // controller keeps its shown data.
                    if (controllersByKey.get(currentKey) == null) {
                    	docsAdapter.setData(new ArrayList<SimpleDocVO>());
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show(getApplicationContext(), listResponse.getMessage());
            }
        }
    }
    
    
}

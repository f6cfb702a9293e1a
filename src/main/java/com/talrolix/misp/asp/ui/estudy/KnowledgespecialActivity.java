/*
 * Shows a paged list of documents for the topic, document type and service code passed in the
 * launching intent. onCreate sets up the views and then requests page 1. Each reply reaches
 * onServerMessage, which keeps paging state in a PagingController cached per tab key and passes
 * that controller's data to the adapter. Scrolling to the end requests the cached page number plus
 * one. Tapping a row opens KnowledgeDetailActivity for that document. The credentials sent with a
 * request come from one of two stores, chosen by which screen launched this one.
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
import com.talrolix.android.util.screen.LogUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgespecialActivity extends AbsActivity {

    private PagingListView listView;
    private PagingController controller;
    private ImageView alert;
    private DocsListResponseVO responseVO;
    List<SimpleDocVO> docsLis = new ArrayList<SimpleDocVO>();
    private KnowledgeFragmentAdapterNew adapter;
    /**
     * Holds one PagingController per tab key. onServerMessage creates the entry on the first
     * non-empty reply, and the load-more listener reads the page number and load-more state from
     * it, so it expects that entry to exist.
     */
    private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();
    /**
     * Key into cacheMap; it starts as "0", which keys the controller used here.
     */
    private String currentTab = "0";
    String topicId; //专题id
    String docType;
    /**
     * Document type used for later pages; the load-more listener falls back to docType while this
     * is still null.
     */
    String currentDocType;
    private String itemName; // 模块名称
    private String servicecode;
    /**
     * Compared against RecruitsLearnActivity's simple name in getData to choose the credential
     * source, and passed on to the detail screen.
     */
    private String jump_from; // 进入页面的activity
    
    @Override
    public void onServerMessage(Message msg) {
        // The dialog opened in getData is closed on every reply, including replies that are not a
        // document list.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null && msg.obj instanceof DocsListResponseVO) {
            responseVO = (DocsListResponseVO) msg.obj;
            // Any code other than "200" shows the server's message and leaves the rows already
            // shown as they are.
            if (responseVO.getCode().equals("200")) {
                List<SimpleDocVO> docsList = responseVO.getDocsList();
                if (docsList != null && docsList.size() > 0) {
                    alert.setVisibility(View.GONE);
                    controller = cacheMap.get(currentTab);
                    LogUtil.debug(getClass(), "  get " + currentTab);
                    // On the first non-empty reply for this tab, the controller is created, given
                    // the page number and total count, and cached. Later replies only update the
                    // page number and add the new page, so the total count set first is kept.
                    if (controller == null) {
                        controller = PagingController.get(listView);
                        // For example, once page 1 arrives the cached page number is 1, so the
                        // next load requests page 2.
                        controller.setPageNumber(responseVO.getPageNo());
                        controller.setTotalCount(responseVO.getTotalCount());
                        controller.putData(docsList);
                        cacheMap.put(currentTab, controller);
                        LogUtil.debug(getClass(), "  put " + currentTab + " controller" + controller.hashCode());
                    } else {
                        controller.setPageNumber(responseVO.getPageNo());
                        controller.putData(docsList);
                    }
                    LogUtil.debug(getClass(), "adapter :" + adapter + "   controller " + controller);
                    // The adapter is refreshed from the controller's data, not from docsLis, the
                    // list it was created with.
                    if (adapter != null) {
                        adapter.reFresh(controller.getData());
                    }
                } else {
                    // An empty or missing list shows the placeholder image but does not clear rows
                    // already shown.
                    alert.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showLongToast(this, responseVO.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_list_activity);
        // initView must run before getData because it sets jump_from, which getData uses to pick
        // the credentials.
        initView();
        topicId = getIntent().getStringExtra("topicId");
        docType = getIntent().getStringExtra("docType");
        servicecode =getIntent().getStringExtra("servicecode");
        getData(docType, 1, servicecode);
    }

    private void initView() {
        listView = (PagingListView) findViewById(R.id.docs_list);
        alert = (ImageView) findViewById(R.id.docs_alert);
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.konwledge_title);
        itemName = getIntent().getStringExtra("itemName");
        title.setTitleName(itemName);
        title.setBackBtnVisible();
        jump_from = getIntent().getStringExtra("jump_from");
        adapter = new KnowledgeFragmentAdapterNew(KnowledgespecialActivity.this, docsLis,KnowledgespecialActivity.class.getSimpleName());
        listView.setAdapter(adapter);
        // This controller is not put in cacheMap; onServerMessage replaces the field with the
        // cached one.
        controller = new PagingController(listView);
        

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the list view's own adapter, which maps the clicked
                // position to its SimpleDocVO.
                SimpleDocVO item = (SimpleDocVO) parent.getAdapter().getItem(position);
                Intent intent = new Intent(KnowledgespecialActivity.this, KnowledgeDetailActivity.class);
                intent.putExtra("docId", item.getDocsId());
                // The detail screen gets the launch docType, not currentDocType.
                intent.putExtra("docType", docType);
                intent.putExtra("itemName", itemName);
                intent.putExtra("jump_from",jump_from);
                startActivity(intent);
            }
        });

        listView.setOnLoadListener(new PagingListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // The load-more indicator is closed before the check, so it goes away even when no
                // further page is requested.
                listView.closeLoadMore();
                if (cacheMap.get(currentTab).isCallLoadMore()) {
                    if (currentDocType == null) {
                        currentDocType = docType;
                    }
                    // For example, if the cached controller holds page 3, page 4 is requested with
                    // the same service code.
                    getData(currentDocType, cacheMap.get(currentTab).getPageNumber() + 1, servicecode);
                }
            }
        });
    }

    void getData(String docType, int pageNo, String servicecode) {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        DocsListRequestVO requestVO = new DocsListRequestVO();
        // When launched from RecruitsLearnActivity the student credentials are used; from any
        // other screen, the ones held by AuthorizationManager.
        if (RecruitsLearnActivity.class.getSimpleName().equals(jump_from)){
            requestVO.setUserId(StudentInfo.getUserId(this));
            requestVO.setPassword(StudentInfo.getPassWord(this));
        }else {
            requestVO.setUserId(AuthorizationManager.getUserId(this));
            requestVO.setPassword(AuthorizationManager.getPassWord(this));
        }

        requestVO.setTopicId(topicId);
        requestVO.setDocsType(docType);
        requestVO.setPageNo(pageNo);
        // The reply comes back through requestHandler to onServerMessage.
        HttpClient.requestTextSetUser(this, requestHandler, servicecode, requestVO);
    }

}

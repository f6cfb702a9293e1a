/*
 * Shows a paged list of appointment feedback records and looks up one record's answer result when
 * it is tapped. onCreate builds the views in findView, then requests page 1; each later page is
 * requested by the list's load listener, using the page number kept in the PagingController. Every
 * reply arrives in onServerMessage and is routed by the type of msg.obj. An AppAnswerResultListVO
 * page is added to the controller's accumulated data and shown. An AnswerResultListVO reply to a
 * tap shows its first record in a dialog. A progress dialog opens before each request and closes
 * when any reply arrives.
 */
package com.talrolix.misp.asp.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.answer.AnswerRequestVO;
import com.talrolix.misp.asp.pub.vo.answer.AnswerResultListVO;
import com.talrolix.misp.asp.pub.vo.answer.AnswerResultVO;
import com.talrolix.misp.asp.pub.vo.answer.AppAnswerResultListVO;
import com.talrolix.misp.asp.pub.vo.answer.AppAnswerResultVO;
import com.talrolix.misp.asp.ui.adapter.AppCallbackResultAdapter;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

public class AppCallbackResultActivity extends AbsActivity{

    private PagingListView listview;
    
    /** 数据为空的图片标示  */
    private ImageView noData;
    
    /**
     * Created with a null list in findView; after each page it is refilled with all rows gathered
     * so far by the controller.
     */
    private AppCallbackResultAdapter adapter;
    
    /**
     * 无限页面滚动控制类
     */
    PagingController controller;
    
    @Override
    public void onServerMessage(Message msg) {
        // Closed before any type check, so a reply of an unexpected type still dismisses the
        // progress dialog.
        ProgressDialogUtil.closeDefalutProgerss();
        
        if (msg.obj != null && msg.obj instanceof AppAnswerResultListVO) {
            
            AppAnswerResultListVO response = (AppAnswerResultListVO) msg.obj;
            
            // Success is the string code "200"; any other code only shows the server message and
            // leaves the list as it was.
            if ("200".equals(response.getCode())) {                
                if (null!=response.getAppAnswerList() && response.getAppAnswerList().size()>0) {
                    
                    listview.setVisibility(View.VISIBLE);
                    // Stores the page number the server returned, so the next onLoad asks for that
                    // number plus one.
                    controller.setPageNumber(response.getPageNo());
                    controller.setTotalCount(response.getTotalCount());
                    
                    // putData adds this page to the controller's collection, and the adapter is
                    // then given the whole collection, not just the new page.
                    controller.putData(response.getAppAnswerList());
                    adapter.refresh(controller.getData());
                    adapter.notifyDataSetChanged();
                    
                    noData.setVisibility(View.GONE);
                } else {
                    // An empty page hides the whole list, including rows loaded before, and shows
                    // the no-data image instead.
                    listview.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showLongToast(AppCallbackResultActivity.this, response.getMessage());
            }
            
        } else if (msg.obj != null && msg.obj instanceof AnswerResultListVO) {
            AnswerResultListVO resultListVO = (AnswerResultListVO) msg.obj;
            
            if ("200".equals(resultListVO.getCode())) {
                // 获取数据成功,查找到相应的回访结果对话框信息
                if (null != resultListVO.getResultList() && resultListVO.getResultList().size()>0) {
                    // Only the first record of the result list is shown, even when several match.
                    AnswerResultVO vo = resultListVO.getResultList().get(0);
                    
                    if (null != vo) {
                        CusAlertDialogUtil.showCallBackResultDialog(this, vo.getPolicyCode(), vo.getHolderName()
                                , vo.getInsuredName(), vo.getState());
                    }
                }else {
                    ToastUtil.showLongToast(AppCallbackResultActivity.this, "没有查询到相关信息");
                }
            } else {
                ToastUtil.showLongToast(AppCallbackResultActivity.this, resultListVO.getMessage());
            }
            
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_call_back_result_activity);
        findView();
        // The first page request is made while this progress dialog is up; onServerMessage closes
        // it.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        // 加载第一页数据
        getData(1);
    }
    
    private void findView() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.app_callbak_titlebar);
        
        title.setBackBtnVisible();
        title.setTitleName("预约回访反馈");
        
        listview = (PagingListView) findViewById(R.id.app_call_back_list);
        adapter = new AppCallbackResultAdapter(this, null);
        
        // The controller is bound to the list view and holds the page number, total count and
        // loaded rows used for paging.
        controller = new PagingController(listview);
        
        listview.setAdapter(adapter);
        
        listview.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // More is requested only when the controller allows it; for example, after page 2
                // has loaded, the next request is for page 3.
                if (controller.isCallLoadMore()) {
                    getData(controller.getPageNumber()+1);
                }
            }
        });
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 点击条目执行查询操作
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every adapter item is an AppAnswerResultVO, as the pages put
                // into the controller are.
                AppAnswerResultVO appAnswerResultVO = (AppAnswerResultVO) parent.getAdapter().getItem(position);
                
                // A row without a policy code is ignored, so no progress dialog opens and no
                // request is sent.
                if (null != appAnswerResultVO.getPolicyCode()) {
                    ProgressDialogUtil.showStyle1Progerss(AppCallbackResultActivity.this, null);
                    
                    AnswerRequestVO requestVO = new AnswerRequestVO();
                    requestVO.setInputStr(appAnswerResultVO.getPolicyCode());
                    // The reply to this request is handled by the AnswerResultListVO branch of
                    // onServerMessage, which opens the result dialog.
                    HttpClient.requestTextSetUser(AppCallbackResultActivity.this, requestHandler, "5060", requestVO);
                }
            }
        });
        
        noData = (ImageView) findViewById(R.id.no_data_alert);
    }
    
    private void getData(int pageNo) {
        MapRequestVO requestVO = new MapRequestVO();
        // Only the page number is sent; numbering starts at 1, as requested in onCreate.
        requestVO.put("pageNo", pageNo);
        HttpClient.requestTextSetUser(this, requestHandler, "5062", requestVO);
    }
    
}

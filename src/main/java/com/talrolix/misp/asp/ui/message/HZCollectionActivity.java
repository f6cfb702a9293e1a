/*
 * Shows the user's saved messages as a paged list, with a selection mode for removing them.
 * onCreate builds the views and asks for page 1. getNews sends each page request and records
 * whether that page is appended. onServerMessage either merges the page into the PagingController
 * and redraws the adapter, or, for the removal reply, reloads page 1. The title's right text
 * toggles selection mode, in which row taps collect message ids in newIDs instead of opening the
 * detail screen, and onClickDelete sends those ids after a confirmation.
 */
package com.talrolix.misp.asp.ui.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.smsp.MessageFavoriteRequestVO;
import com.talrolix.misp.asp.pub.vo.smsp.MessageFavoriteResponseVO;
import com.talrolix.misp.asp.pub.vo.smsp.MessageOperRequestVO;
import com.talrolix.misp.asp.pub.vo.smsp.MessageVO;
import com.talrolix.misp.asp.ui.adapter.HZCollectionAdapter;
import com.talrolix.misp.asp.ui.home.NotificationDetailActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

public class HZCollectionActivity extends AbsActivity{

	private PagingListView listView;
	private HZCollectionAdapter adapter;
	private ImageView delete;
	/**
	 * True while row taps toggle selection instead of opening details. The title button flips it,
	 * and every reply to a non-append load resets it to false.
	 */
	boolean canEdit = false;
	private PagingController controller;
	/*was get more*/
	private boolean isLoadMore;
	/**
	 * Holds the latest page received from the server. It is still null when the adapter is built
	 * from it; rows reach the adapter later through reFreshData.
	 */
	private List<MessageVO> messageList;
	private TextView alert;
	/**
	 * Ids of the selected messages, stored as strings so that remove matches the value add stored.
	 * The list is cleared only after a successful removal reply.
	 */
	private List<String> newIDs = new ArrayList<String>();
	private String content;
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj!=null && msg.obj instanceof MessageFavoriteResponseVO){
			 MessageFavoriteResponseVO messVO = (MessageFavoriteResponseVO)msg.obj;
			if(messVO.getCode().equals("200")){
				messageList = messVO.getMessageList();
				//if get more,can't clear old data
				if(messVO.getPageNo().intValue() == 1)
					controller.clearData();
				controller.setPageNumber(messVO.getPageNo());
				controller.setTotalCount(messVO.getTotalCount());
				controller.putData(messageList);
				//a fresh load leaves edit mode and hides delete
				if(!isLoadMore){
					canEdit = false;
					delete.setVisibility(View.GONE);
				}
				// The adapter gets all accumulated rows, not just this page, and the delete icon's
				// visibility tells it whether to draw selection marks.
				adapter.reFreshData(controller.getData(), delete.isShown());
				if(null==messageList || messageList.size()==0){
					alert.setVisibility(View.VISIBLE);
				}
			}else {
				ToastUtil.showLongToast(this, messVO.getMessage());
			}
		}else if(msg.obj !=null && msg.obj instanceof MapResponseVO){
			MapResponseVO map = (MapResponseVO)msg.obj;
			// Any MapResponseVO here answers the removal request from onClickDelete. On success
			// the list reloads from page 1 in replace mode.
			if(!map.get("code").equals("200")){
				ToastUtil.showLongToast(this, "取消失败");
			}else{
				getNews(1, false);
				newIDs.clear();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hz_collection_activity);
		initView();
		getNews(1,false);
	}
	/*
	 * client need to auto get news from server;
	 *	isLoadMore
	 */
	private void getNews(int pageNO,boolean isLoadMore){
		// Stored for onServerMessage, which keeps edit mode only when the reply belongs to an
		// appended page.
		this.isLoadMore = isLoadMore;
		MessageFavoriteRequestVO req = new MessageFavoriteRequestVO();
		req.setPageNo(pageNO);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		HttpClient.requestTextSetUser(this, requestHandler, "5037", req);
	}
	private void initView() {
		CommonTitleBar title= (CommonTitleBar)findViewById(R.id.hz_collection_title);
		title.setBackBtnVisible();
		title.setRightText("选择");
		title.setTitleName("收藏夹");
		delete = (ImageView)findViewById(R.id.collection_delete);
		alert = (TextView)findViewById(R.id.hz_collection_alert);
		title.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(delete.isShown()){
					delete.setVisibility(View.GONE);
					adapter.reFreshButton(false);
				}else{
					delete.setVisibility(View.VISIBLE);
					adapter.reFreshButton(true);
					listView.setEnabled(true);
				}
				// canEdit is flipped together with the delete icon, so both stay in step while
				// only this button and fresh loads change them.
				canEdit = canEdit ? false : true;
			}
		});
		//listview
		listView = (PagingListView)findViewById(R.id.hz_collection_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				MessageVO mess = (MessageVO)parent.getAdapter().getItem(position);
				if(canEdit){
					// Gets the row's holder by having the adapter bind the clicked view again and
					// reading its tag, so the tick image can change without a full refresh.
					HZCollectionAdapter.ViewHolder hold = (HZCollectionAdapter.ViewHolder)parent.getAdapter().getView(position, view, null).getTag();
					if(mess.isSelected()){
						hold.imageView.setImageResource(R.drawable.unselect);
						mess.setSelected(false);
						// Ids are kept in the ""+id string form, so messageId 42 is stored and
						// removed as "42".
						newIDs.remove(""+mess.getMessageId());
					}else{
						newIDs.add(""+mess.getMessageId());
						hold.imageView.setImageResource(R.drawable.select);
						mess.setSelected(true);
					}
				}else{
					Intent intent = new Intent(HZCollectionActivity.this,NotificationDetailActivity.class);
					intent.putExtra("businessContent",""+mess.getMessageId());
					startActivity(intent);
				}
			}
		});
		controller = new PagingController(listView);
		//request network again ,because of loading
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the next page only when the controller allows it. For example, once
                // page 2 is shown, the request is for page 3 in append mode.
                if (controller.isCallLoadMore()) {
	            	getNews(controller.getPageNumber()+1,true);
                }
            }
        });
		adapter = new HZCollectionAdapter(this, false,messageList);
		listView.setAdapter(adapter);
	}
	public void onClickDelete(View view){
		// With nothing selected, no dialog appears; otherwise the current newIDs list is sent only
		// after the user confirms.
		if(newIDs==null || newIDs.isEmpty()){
			ToastUtil.showLongToast(this, "选择不能为空");
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MessageOperRequestVO mess = new MessageOperRequestVO();
					ProgressDialogUtil.showStyle1Progerss(HZCollectionActivity.this, null);
					mess.setMessageIds(newIDs);
					HttpClient.requestTextSetUser(HZCollectionActivity.this, requestHandler, "5040", mess);
				}
			});
			builder.setNegativeButton("取消", null);
			builder.setMessage("确认删除消息?");
			builder.create().show();
		}
	}
}

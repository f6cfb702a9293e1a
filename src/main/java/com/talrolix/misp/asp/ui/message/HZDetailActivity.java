/*
 * Lists the messages of one type, named by the messageType and itemName extras, as a paged list
 * with a selection mode for deleting or favoriting them. getNews asks for a page and records
 * whether it appends. onServerMessage merges list replies into the PagingController, and for
 * delete or favorite replies it clears the selection and reloads page 1. The title button toggles
 * the button bar and the selection marks; row taps then collect ids in newIDs, while outside
 * selection mode a tap opens the message detail. onClickDelete (after a confirmation) and
 * onClickLike both go through operation, which differs only in the request code.
 */
package com.talrolix.misp.asp.ui.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.smsp.MessageListRequestVO;
import com.talrolix.misp.asp.pub.vo.smsp.MessageListResponseVO;
import com.talrolix.misp.asp.pub.vo.smsp.MessageOperRequestVO;
import com.talrolix.misp.asp.pub.vo.smsp.MessageVO;
import com.talrolix.misp.asp.ui.adapter.HZDetailItemAdapter;
import com.talrolix.misp.asp.ui.home.NotificationDetailActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.List;

public class HZDetailActivity extends AbsActivity{

	private CommonTitleBar title;
	private PagingListView listView;
	/**
	 * True while row taps toggle selection. It is flipped together with the button bar and reset
	 * by any reply to a non-append load.
	 */
	boolean canEdit = false;
	private HZDetailItemAdapter adapter;
	private List<MessageVO> messageList = new ArrayList<MessageVO>();
	private PagingController controller;
	/**
	 * Type id from the launching intent, sent with every page request so the list stays on one
	 * type.
	 */
	private String messageType;
	private boolean isLoadMore;
	private LinearLayout btns;
	private TextView alert;
	/**
	 * Selected message ids as strings. The delete and favorite requests share this list, and it is
	 * cleared after either one succeeds.
	 */
	private List<String> newIDs;
	{ 
		newIDs = new ArrayList<String>();
	}
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj!=null && msg.obj instanceof MessageListResponseVO){
			MessageListResponseVO messageListResponseVO =(MessageListResponseVO)msg.obj;
			if(messageListResponseVO.getCode().equals("200")){
				messageList = messageListResponseVO.getMessageList();
				// The empty notice depends only on the page just received; an empty page is still
				// passed to the controller below.
				if(messageList==null || messageList.size()==0){
					alert.setVisibility(View.VISIBLE);
				}
				// Page 1 replaces the rows; any later page is appended to them.
				if(messageListResponseVO.getPageNo().intValue() == 1)
					controller.clearData();
				controller.setPageNumber(messageListResponseVO.getPageNo());
				controller.setTotalCount(messageListResponseVO.getTotalCount());
				controller.putData(messageList);
				// Fresh loads, including the reload after a delete or favorite, leave selection
				// mode and hide the button bar.
				if(!isLoadMore){
					canEdit = false;
					btns.setVisibility(View.GONE);
				}
				adapter.reFreshData(controller.getData(), btns.isShown());
			}else{
				ToastUtil.showLongToast(this, messageListResponseVO.getMessage());
			}
		}else if(msg.obj != null && msg.obj instanceof MapResponseVO){
			MapResponseVO mapVO = (MapResponseVO)msg.obj;
			if(mapVO.getCode().equals("200")){
				// The server code shows which request this reply answers: 5038 is sent by the
				// delete confirmation, and the other code reaching here is onClickLike's 5039.
				if(mapVO.getServerCode().equals("5038"))
					ToastUtil.showLongToast(this, "删除成功,正在刷新");
				else
					ToastUtil.showLongToast(this, "收藏成功");
				newIDs.clear();
				getNews(1,false);
			}else {
				ToastUtil.showLongToast(this, mapVO.getMessage());
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hz_detail_activity);
		String itemName = getIntent().getStringExtra("itemName");
		messageType = getIntent().getStringExtra("messageType");
		title = (CommonTitleBar)findViewById(R.id.hz_detail_title);
		alert = (TextView)findViewById(R.id.hz_detail_alert);
		btns = (LinearLayout)findViewById(R.id.hz_detail_btns);
		title.setBackBtnVisible();
		title.setTitleName(itemName);
		getNews(1, false);
		//setting
		title.setRightText("选择");
		title.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(btns.isShown()){
					btns.setVisibility(View.GONE);
					adapter.reFreshButton(false);
				}else{
					btns.setVisibility(View.VISIBLE);
					adapter.reFreshButton(true);
					listView.setEnabled(true);
				}
				canEdit = canEdit ? false : true;
			}
		});
		listView = (PagingListView)findViewById(R.id.hz_detail_list);
		adapter = new HZDetailItemAdapter(this, false,messageList);
		listView.setAdapter(adapter);
		controller = new PagingController(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				LogUtil.error(HZDetailActivity.this, "   "+canEdit);
				MessageVO item = (MessageVO)parent.getAdapter().getItem(position);
				if(canEdit){
					// Binds the clicked row again through the adapter to reach its Holder, then
					// swaps the tick image in place.
					HZDetailItemAdapter.Holder holder = (HZDetailItemAdapter.Holder)parent.getAdapter().getView(position, view, null).getTag();
					LogUtil.error(HZDetailActivity.this, "   "+item.isSelected());
					if(item.isSelected()){
						holder.imageView.setImageResource(R.drawable.unselect);
						item.setSelected(false);
						// Removal matches the string built on add, so ids must stay in the same
						// ""+id form.
						newIDs.remove(""+item.getMessageId());
					}else{
						newIDs.add(""+item.getMessageId());
						holder.imageView.setImageResource(R.drawable.select);
						item.setSelected(true);
					}
				}else{
					Intent intent = new Intent(HZDetailActivity.this,NotificationDetailActivity.class);
					intent.putExtra("businessContent",""+item.getMessageId());
					startActivity(intent);
				}
			}
		});
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (controller.isCallLoadMore()) {
	            	getNews(controller.getPageNumber()+1,true);
                }
            }
        });
	}
	/*
	 * client need to auto get news from server;
	 */
	private void getNews(int pageNo,boolean isLoadMore){
		MessageListRequestVO message = new MessageListRequestVO();
		message.setMessageType(messageType);
		message.setPageNo(pageNo);
		// Only the first page shows the blocking progress dialog, so loading more pages while
		// scrolling shows none.
		if(pageNo==1)
			ProgressDialogUtil.showStyle1Progerss(this, null);
		HttpClient.requestTextSetUser(this, requestHandler, "5036", message);
		// onServerMessage reads this flag to decide whether to keep selection mode for the reply.
		this.isLoadMore = isLoadMore;
	}
	/**
	 * Asks for confirmation, then deletes the selected messages.
	 */
	public void onClickDelete(View view){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The empty-selection check happens inside operation, so this dialog appears even
				// when nothing is selected.
				operation("5038");
			}
		});
		builder.setNegativeButton("取消", null);
		builder.setMessage("确认删除消息?");
		builder.create().show();
	}
	/**
	 * Shared by delete and favorite. With no selection only a toast is shown; otherwise the whole
	 * newIDs list is sent under the given code.
	 */
	private void operation(String code){
		if(newIDs==null || newIDs.isEmpty()){
			ToastUtil.showLongToast(this, "选择不能为空");
		}else{
			MessageOperRequestVO mess = new MessageOperRequestVO();
			ProgressDialogUtil.showStyle1Progerss(this, null);
			mess.setMessageIds(newIDs);
			HttpClient.requestTextSetUser(this, requestHandler, code, mess);
		}
	}
	/**
	 * Adds the selected messages to the favorites.
	 */
	public void onClickLike(View view){
		operation("5039");
	}
}

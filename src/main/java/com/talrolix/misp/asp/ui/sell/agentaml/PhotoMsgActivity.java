/*
 * Shows name/value detail rows for one photo. onCreate reads the fileId extra, sends a detail
 * request keyed "picId", then binds the title bar and the row container. onServerMessage closes
 * the progress dialog. On code "200" it inflates one row per entry with a non-empty value;
 * otherwise it shows any non-empty message as a toast.
 */
package com.talrolix.misp.asp.ui.sell.agentaml;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ServerCode;
import com.talrolix.misp.asp.pub.vo.agent.AlbumIamgeInfo;
import com.talrolix.misp.asp.pub.vo.agent.AlbumIamgeInfoResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.List;

/**
 * 照片详情界面
 *
 */
public class PhotoMsgActivity extends AbsActivity{
	private long fileId;
	private LinearLayout photoInfo ;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if(msg.obj != null){
			// The payload is cast directly, so only detail replies are expected here.
			AlbumIamgeInfoResponseVO responseVO = (AlbumIamgeInfoResponseVO) msg.obj;
			if(responseVO.getCode().equals("200")){
				List<AlbumIamgeInfo> albumIamgeInfoList = responseVO.getAlbumIamgeInfoList();
				creatLayout(albumIamgeInfoList);
			}else{
				String message = responseVO.getMessage();
				if(!TextUtils.isEmpty(message)){
					ToastUtil.showLongToast(this, message);
				}
			}
		}
		
	}
	private void creatLayout(List<AlbumIamgeInfo> albumIamgeInfoList) {
		if(albumIamgeInfoList!=null){
			for (AlbumIamgeInfo rowVO : albumIamgeInfoList) {
				// Entries that are null or have an empty value are skipped, so a null or empty
				// list adds no rows.
				if (rowVO != null&&(!TextUtils.isEmpty(rowVO.getInfoValue()))) {
					photoInfo.addView(getRowLinear(rowVO));
				}
			}
		}
	}
	LinearLayout getRowLinear(AlbumIamgeInfo rowVO) {
		LinearLayout layout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.photo_msg_child_row, null);
		TextView textName = (TextView) layout.findViewById(R.id.deter_row_title_text_name);
		TextView textValue = (TextView) layout.findViewById(R.id.deter_row_title_title_value);
		textName.setText(rowVO.getInfoName());
		textValue.setText(rowVO.getInfoValue());		
		return layout;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_msg_activity);
		
		// A missing extra gives 0, which is still sent as picId.
		fileId = getIntent().getLongExtra("fileId",0);
		
		// initView runs right after the request is sent. creatLayout adds rows to photoInfo, which
		// initView assigns.
		initData();
		initView();
	
	}
	
	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		mapRequestVO.put("picId", fileId);
		HttpClient.requestTextSetUser(PhotoMsgActivity.this, requestHandler, ServerCode.PHOTO_DETAIL_INFO, mapRequestVO);
	}
	
	private void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.common_title);
		titleBar.setTitleName("照片详情");
		titleBar.setBackBtnVisible();
		photoInfo = (LinearLayout) this.findViewById(R.id.photo_info_linear);
	}

}

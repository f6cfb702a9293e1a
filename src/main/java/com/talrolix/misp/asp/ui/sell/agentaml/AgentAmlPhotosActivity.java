/*
 * Hosts two tabs, a photo upload fragment and a certificate-type list fragment, switched by taps
 * on two text labels that move a two-position FlowLine. setCurrentShowFragment reads the FlowLine
 * selection and shows the matching fragment while hiding the other. The upload fragment is added
 * as soon as the screen is built; the list fragment is created and added only when first selected.
 * Back presses and camera results are both passed to the upload fragment, which decides whether
 * leaving needs a confirmation.
 */
package com.talrolix.misp.asp.ui.sell.agentaml;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class AgentAmlPhotosActivity extends AbsPhotoActivity implements View.OnClickListener {

	private Fragment fragmentUpladPic;
	private Fragment fragmentPicList;
	private FlowLine flowLine;
	/**
	 * These tags let initView find fragments the fragment manager already holds, so those
	 * fragments are reused instead of being added twice.
	 */
	private static final String TAG_UPLOAD_PIC = "agentaml_upload_pic";
	private static final String TAG_PIC_LIST = "agentaml_pic_list";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agentaml_photos_activity);
		initView();
	
	}

	@Override
	public void onServerMessage(Message msg) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_pic:
			// The selection must be set first, because setCurrentShowFragment reads it back from
			// the FlowLine.
			flowLine.setSelection(0);
			setCurrentShowFragment();
			break;
		case R.id.pic_list:
			flowLine.setSelection(1);
			setCurrentShowFragment();
			break;

		default:
			break;
		}

	}
// 设置fragment的显示状态
	private void setCurrentShowFragment() {
		int selection = flowLine.getSelection();
		LogUtil.debug(this, "fragment标签点击===selection=="+selection);
		android.app.FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The upload fragment is added whenever it isn't yet. When the list tab is shown it stays
		// in the container, hidden.
		if (!fragmentUpladPic.isAdded()) {
			fragmentTransaction.add(R.id.container, fragmentUpladPic, TAG_UPLOAD_PIC);
		}
		if(selection==0){
			fragmentTransaction.show(fragmentUpladPic);
			if(null!=fragmentPicList){
				fragmentTransaction.hide(fragmentPicList);
			}
		}else if (selection ==1) {
			// The list fragment is created the first time selection 1 is chosen.
			if(fragmentPicList ==null){
				fragmentPicList = new AgentAmlPhotosListFragment();
			}
			if (!fragmentPicList.isAdded()) {
				fragmentTransaction.add(R.id.container, fragmentPicList, TAG_PIC_LIST);
			}
			fragmentTransaction.show(fragmentPicList);
			fragmentTransaction.hide(fragmentUpladPic);
		}
		fragmentTransaction.commit();
	}
	
	private void initView() {
		CommonTitleBar commandTitleBar = (CommonTitleBar) this
				.findViewById(R.id.commontitlebar);
		commandTitleBar.setTitleName("相册");
		commandTitleBar.setBackBtnVisible();
		
		flowLine = (FlowLine) this.findViewById(R.id.agentaml_flowline);
		flowLine.setCount(2);
		// Starting at 0 makes the first setCurrentShowFragment call show the upload tab.
		flowLine.setSelection(0);
		
		TextView uploadPicTv = (TextView) this.findViewById(R.id.upload_pic);
		TextView showPicTv = (TextView) this.findViewById(R.id.pic_list);
		uploadPicTv.setOnClickListener(this);
		showPicTv.setOnClickListener(this);

		fragmentUpladPic = getFragmentManager().findFragmentByTag(TAG_UPLOAD_PIC);
		if (fragmentUpladPic == null) {
			fragmentUpladPic = new AgentAmlUploadPicFragment();
		}
		fragmentPicList = getFragmentManager().findFragmentByTag(TAG_PIC_LIST);
		setCurrentShowFragment();
	}
	
	private void backAlert() {
		if(fragmentUpladPic == null){
			super.onBackPressed();
		}else{
			// If backKeyAlert returns true, a confirmation dialog is shown and only its confirm
			// button finishes the activity. If it returns false, the default back behaviour runs
			// at once.
			boolean b=((AgentAmlUploadPicFragment)fragmentUpladPic).backKeyAlert();
			if(!b){
				super.onBackPressed();
			}else{
				CusAlertDialogUtil.customerAlert(this,
						"退出将清除未完成上传的影像，确认退出", "确定", "取消",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}, null);
			}
		}
	}
	@Override
	public void onBackPressed() {
		backAlert();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/* 将拍照结果交给上传照片的Fragment */
	@Override
	public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,
			String savePath) {
		
		// The cast expects fragmentUpladPic to be an AgentAmlUploadPicFragment. initView creates
		// one unless the manager already held a fragment under its tag.
		if (fragmentUpladPic != null) {
			((AgentAmlUploadPicFragment)fragmentUpladPic).onPhotoBack(bitmap, moduleName,
					photoName, savePath);
		}
		
	}
}

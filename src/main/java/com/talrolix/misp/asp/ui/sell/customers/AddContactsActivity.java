/*
 * Lets the user add contacts either one at a time or in a batch, each mode in its own fragment
 * inside one container. The screen first asks for contacts, storage and phone-state permissions,
 * and only once they are granted is the mode checkbox wired and the single mode shown. Toggling
 * the checkbox swaps which fragment is visible rather than replacing fragments, so each keeps its
 * state between switches. The screen the user came from is read from the intent and decides
 * whether the mode checkbox is made visible.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.agentmission.collect.CustomerClassifyActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;

import java.util.List;

public class AddContactsActivity extends AbsActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Checked means single mode is shown; the checkbox text names the other mode the user can
	 * switch to.
	 */
	private CheckBox mCustomRightText;
	
	private ImageView mImgBack;
	private TextView mCommonTitleName;
	private Fragment addSingleFragment,addManyFragment;
	private String elaryJumpfrom;   // 用于确定从哪个界面跳转过来的
	//手机权限管理
	protected String[] needPermissions = {
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE
	};
	
	public String getElaryJumpfrom() {
		return elaryJumpfrom;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_contacts_activity);
		
		initFrom();
		
		mCommonTitleName = (TextView) findViewById(R.id.common_title_name);
		mCommonTitleName.setText("选择联系人");
		mImgBack = (ImageView) findViewById(R.id.img_back);
		mImgBack.setOnClickListener(this);
		
		// Only the single-mode fragment is created here; the batch one is created on the first
		// checkbox change.
		addSingleFragment = new AddOneCusFragment();
		// Nothing beyond the title bar is set up until permissions are granted, either through the
		// callback here or later in onRequestPermissionsResult.
		requestContactPermission();
	}
	
	private void initFrom() {
		// 用于确定从哪个界面跳转过来的
		elaryJumpfrom = getIntent().getStringExtra("EARLY_JUMP_FROM");
	}
	
	private void initCheckBox() {
		mCustomRightText = (CheckBox) findViewById(R.id.custom_right_text);
		mCustomRightText.setOnCheckedChangeListener(this);
		// Calls the change handler directly with true so the screen opens in single mode. The
		// handler never reads the button argument, so null is passed.
		onCheckedChanged(null, true);
	}
	
	private void requestContactPermission() {
		PermissionUtils.checkMorePermissions(this,
				"请您允许下列权限，拒绝权限将不能正常添加联系人",
				"请您开启安心保联系人、手机存储、手机状态等权限再进行添加联系人",
				needPermissions,new PermissionUtils.PermissionCheckCallBack() {
					@Override
					public void onHasPermission() {
						initCheckBox();
					}
					
					@Override
					public void refusePermission() {
					}
				}, 4);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 4) {
			// Rechecks the permissions once the system dialog returns. If the check returns any
			// entries, the alert's button opens the permission settings and closes this screen;
			// otherwise setup continues as it does on a granted first check.
			List<String> permissionsList = PermissionUtils.checkMorePermissions(this, needPermissions);
			if (permissionsList != null && permissionsList.size() > 0) {
				CusAlertDialogUtil.longTextAlert(this,
						"请您开启安心保联系人、手机存储、手机状态等权限再进行添加联系人"
						, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PermissionUtils.toOpenPermission(AddContactsActivity.this);
								AddContactsActivity.this.finish();
							}
						});
			} else {
				initCheckBox();
			}
		}
	}
	
	@Override
	public void onServerMessage(Message msg) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox is only ever made visible here, never hidden, so a screen opened from
		// CustomerClassifyActivity keeps whatever visibility the layout gives it.
		if (!CustomerClassifyActivity.class.getName().equals(elaryJumpfrom)) {
			mCustomRightText.setVisibility(View.VISIBLE);
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (!isChecked) {
			mCustomRightText.setText("单个导入");
			fragmentTransaction.hide(addSingleFragment);

			// The batch fragment is created lazily by whichever branch runs first.
			if (addManyFragment != null) {
				fragmentTransaction.show(addManyFragment);
			} else {
				addManyFragment = new AddLotCusFragment();
				fragmentTransaction.show(addManyFragment);
			}

		} else {
			mCustomRightText.setText("批量导入");
			fragmentTransaction.show(addSingleFragment);
			if (addManyFragment != null) {
				fragmentTransaction.hide(addManyFragment);
			} else {
				addManyFragment = new AddLotCusFragment();
				fragmentTransaction.hide(addManyFragment);
			}
		}
		// Each fragment is added to the container only once; later toggles only show or hide them.
		if(!addSingleFragment.isAdded()) {
			fragmentTransaction.add(R.id.container, addSingleFragment);
		}
		if(!addManyFragment.isAdded()) {
			fragmentTransaction.add(R.id.container, addManyFragment);
		}

		fragmentTransaction.commit();
	}

	public interface AddContactListener  {
		void itemClick(int if_or_not);
	}

	public interface  AddLotContactsListener {
		void itemClick(int custom_stauts,TextView addlotcontacts);
	}
}

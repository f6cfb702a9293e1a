/*
 * First step of data entry. It shows the name from the InformationBasic carried in the incoming
 * response, or from a new empty one if there is none. On next step it writes the trimmed name back
 * into that object and passes it to ExperienceDataUpActivity. The object stays in this activity
 * while it lives, so coming back and pressing next again reuses the edited name.
 */
package com.talrolix.misp.asp.ui.recruits.datainput;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationBasic;
import com.talrolix.misp.asp.pub.vo.entry.information.InformationEntryResponseVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 资料录入第一步：基本信息。RecruitsHomeActivity 把 7078 的回复放在 "responseVO" 里传来；
 * 下一步把基本信息交给 ExperienceDataUpActivity（"informationBasic"），由它连同学历、工作经历一起保存。
 */
public class DataInputActivity extends AbsActivity {

	private EditText nameEdit;
	private InformationBasic basicData;

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_input_activity);
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.data_input_title);
		titleBar.setTitleName("资料录入");
		titleBar.setBackBtnVisible();
		nameEdit = (EditText) findViewById(R.id.data_input_name);

		InformationEntryResponseVO responseVO = (InformationEntryResponseVO) getIntent().getSerializableExtra("responseVO");
		if (responseVO != null) {
			basicData = responseVO.getBasicData();
		}
		// Covers both a missing response and a response without basic data, so basicData is never
		// null after this point.
		if (basicData == null) {
			basicData = new InformationBasic();
		}
		nameEdit.setText(basicData.getRealName());
	}

	/**
	 * 下一步
	 */
	public void nextStep(View v) {
		String realName = nameEdit.getText().toString().trim();
		// An empty or all-space name stops here with a toast, and nothing is passed on.
		if (TextUtils.isEmpty(realName)) {
			ToastUtil.showShortToast(this, "请输入姓名");
			return;
		}
		basicData.setRealName(realName);
		Intent intent = new Intent(this, ExperienceDataUpActivity.class);
		intent.putExtra("informationBasic", basicData);
		startActivity(intent);
	}
}

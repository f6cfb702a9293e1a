/*
 * Edits and saves the remarks of one customer. readIntentExtras takes the customer id, current
 * remarks, name and phone from the intent, then wires the title bar's right image to
 * submitRemarks, limits the input to 100 characters and keeps a length counter. submitRemarks
 * sends the trimmed text with the name and phone as request "6051". On a 200 reply,
 * onServerMessage writes the remarks into the stored customer row, saves them to preferences under
 * "remarks" and finishes.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.common.prefs.PreferenceUtil;
import com.talrolix.android.common.util.LogUtil;
import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.db.DbManager;
import com.talrolix.misp.asp.po.UnPolicyCustomerNewPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustomerRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

/**
 * 新建客户 备注
 */
public class RemartksActivity extends AbsActivity {

	private EditText remarksInput;
	TextView counterView;
	/**
	 * Set to -1 when the intent has no "CUSTOMERID" extra.
	 */
	private long customerId;
	/** 备注 */
	private String remarks;
	private String realName;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_new_remarks_c5);
		//获取传递过来的参数
		readIntentExtras();
	}

	private void readIntentExtras() {
		customerId = getIntent().getLongExtra("CUSTOMERID", -1L);
		remarks = getIntent().getStringExtra("remarks");
		realName = getIntent().getStringExtra("realname");
		phone = getIntent().getStringExtra("phone");
		
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(2131297924);
		titleBar.setTitleName("备注");
		titleBar.showBackButton();
		titleBar.setRightImage(R.drawable.title_bar_right_selector);
		counterView = (TextView) findViewById(R.id.input_counter);
		titleBar.setRightImageClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				submitRemarks();
			}
			
		});
		remarksInput = (EditText) findViewById(R.id.input);
		// LengthFilter(101) trims the insertion first. The override then rejects the whole
		// insertion if the accepted text plus the current text would exceed 100 characters.
		// Example: 95 characters present and 10 pasted gives 105 > 100, so nothing is inserted and
		// a toast appears.
		remarksInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(101){

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				CharSequence tmp = super.filter(source, start, end, dest, dstart, dend);
				LogUtil.log(RemartksActivity.this, String.format("filter: %d %d %s", start, end, tmp));
				if(tmp != null){
					if(tmp.length() + dest.length() > 100){
						tmp = "";
						ToastUtil.showLong(RemartksActivity.this,"不能超过100个字");
					}else if(tmp.length() > getMax()){
						tmp = tmp.subSequence(0, getMax());
						ToastUtil.showLong(RemartksActivity.this, "不能超过100个字");
					}
				}
				return tmp;
			}
			
		}});
		// The existing remarks are prefilled and the counter is shown only when remarks are
		// non-empty; otherwise the counter keeps its layout visibility.
		if(!TextUtils.isEmpty(remarks)){
			counterView.setVisibility(View.VISIBLE);
			remarksInput.setText(remarks);
			counterView.setText(remarks.length()+"");
		}
		remarksInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length after every edit, including the prefill above.
				counterView.setText(String.valueOf(s.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
	}

	/** 提交备注 */
	public void submitRemarks() {
		// Trimmed text is sent, so input made only of spaces is refused with a prompt instead of
		// being sent.
		remarks = remarksInput.getText().toString().trim();
		if(!TextUtils.isEmpty(remarks)) {
			ProgressDialogUtil.show(this, null);
			ProspectCustomerRequestVO request = new ProspectCustomerRequestVO();
			request.setCustomerId(customerId);
			request.setRemarks(remarks);
			request.setRealName(realName);
			request.setMobileTel(phone);
			NetClient.sendRequest(this, requestHandler, "6051", request);	
		}else{
			ToastUtil.showLong(this, "请输入备注内容");
		}
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		if (msg.obj == null)
			return;

		// Every reply is cast to CustomerInfoResponseVO; a non-200 code shows the server's message
		// and keeps the screen open.
		CustomerInfoResponseVO result = (CustomerInfoResponseVO) msg.obj;
		if (result == null || !"200".equals(result.getCode())) {
			ToastUtil.showShort(this, result.getMessage());
		} else {
			// 保存到本地
			saveRemarksToDb();
			ToastUtil.showShort(this, "保存成功");
			// Keeps the last saved remarks in preferences under the "remarks" key.
			PreferenceUtil.putString(this, "remarks", remarks);
			finish();
		}
	}

	private void saveRemarksToDb() {
		// Loads the stored rows for this customer and updates the first one. It then deletes all
		// rows with that id and inserts the updated row, leaving one row. Nothing is stored when
		// no row exists.
		List<UnPolicyCustomerNewPo> list = DbManager.getInstance(this).findBySql(
				UnPolicyCustomerNewPo.class,  " customerId = ? ",
				new String[] { customerId +"" });
		if (list != null && list.size() > 0) {
			UnPolicyCustomerNewPo po = list.get(0);
			po.setRemarks(remarks);
			DbManager.getInstance(this).remove(
					UnPolicyCustomerNewPo.class,
					" customerId = ? ",
					new String[] { customerId + "" });
			DbManager.getInstance(this).insert(po);
		}
	}
}

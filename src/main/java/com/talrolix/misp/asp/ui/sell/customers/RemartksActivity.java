/*
 * Lets the user edit a customer's remarks, shows a live character count, and saves the text by
 * sending a request with code "6051" that carries the customer id, remarks, name and phone.
 * initView reads the intent extras and wires the title bar's save image to requestData.
 * onServerMessage handles a CustomerInfoResponseVO: on code "200" it rewrites the locally stored
 * customer row, keeps the remarks in shared preferences and closes the screen. An inner filter
 * caps input at 100 characters.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomersPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustomerRequestVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

public class RemartksActivity extends AbsActivity {

	private TextView remarksnum;
	private String remarks;
	private EditText etRemarks;
	private long customerId;
	private String realname;
	private String phone;
	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog opened in requestData is closed first, so it is dismissed whatever
		// the reply holds; a null message object does nothing else.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			CustomerInfoResponseVO steptwoVO = (CustomerInfoResponseVO) msg.obj;
			if(steptwoVO!=null && "200".equals(steptwoVO.getCode())) {
				insertZhunCustomer();
				ToastUtil.showLongToast(RemartksActivity.this, "保存成功");
				// Stores the trimmed remarks that were sent, under the key "remarks".
				SharedUtil.putString(RemartksActivity.this, "remarks", remarks);
				finish();
			}else{
				ToastUtil.showLongToast(RemartksActivity.this, steptwoVO.getMessage());
			}
		}

	}

	/**
	 * Takes the first cached row for this customer and sets its remarks. It then deletes every row
	 * with that id and inserts the updated one, so duplicates collapse to one row. If no row
	 * exists, the local store is left unchanged.
	 */
	private void insertZhunCustomer() {
		List<CustomersPo> beforePo = AgentDao.getInstance(this).findBySql(CustomersPo.class, " customerId = ? ",
				new String[] { "" + customerId });
		if (beforePo != null && beforePo.size() > 0) {
			CustomersPo thisCusPo = beforePo.get(0);
			thisCusPo.setRemarks(remarks);
			AgentDao.getInstance(this).remove(CustomersPo.class, " customerId = ? ",
					new String[] { "" + customerId });
			AgentDao.getInstance(this).insert(thisCusPo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remarks_activity);
		initView();
		
	}

	private void initView() {
		// Defaults to -1 when the extra is absent; that value is still sent in the request.
		customerId = getIntent().getLongExtra("CUSTOMERID", -1);
		remarks=getIntent().getStringExtra("remarks");
		realname=getIntent().getStringExtra("realname");
		phone=getIntent().getStringExtra("phone");
	  CommonTitleBar title=(CommonTitleBar) findViewById(R.id.remarks_titlebar);
	  title.setTitleName("备注");
	  title.setBackBtnVisible();
	  title.setRightImage(R.drawable.save_remarks);
	  remarksnum = (TextView) findViewById(R.id.tv_textnum);
	  title.setRightImageClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
             requestData();
		}
	});
	  etRemarks = (EditText) findViewById(R.id.et_remarks);
	  // The filter stores 101 - 1 = 100, so the field holds at most 100 characters.
	  etRemarks.setFilters(new InputFilter[]{new MaxTextLengthFilter(101)});  
	  if(!TextUtils.isEmpty(remarks)){
		  remarksnum.setVisibility(View.VISIBLE);
		  etRemarks.setText(remarks);
		  // The counter is only made visible here when initial remarks exist.
		  remarksnum.setText(""+remarks.length());
	  }
	  etRemarks.addTextChangedListener(new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Hides the counter when the field becomes empty.
			if(s.toString().length()>0){
				remarksnum.setVisibility(View.VISIBLE);
				remarksnum.setText(""+s.toString().length());
			}else{
				remarksnum.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	});
	  
	}
	
	public void requestData() {
		// Trimmed first, so whitespace-only input shows the prompt instead of sending a request.
		remarks = etRemarks.getText().toString().trim();
		if (!TextUtils.isEmpty(remarks)) {
			 ProgressDialogUtil.showStyle1Progerss(this, null);
			 ProspectCustomerRequestVO saveModifyVO = new ProspectCustomerRequestVO();
			 saveModifyVO.setCustomerId(customerId);
			 saveModifyVO.setRemarks(remarks);
			 saveModifyVO.setRealName(realname);
			 saveModifyVO.setMobileTel(phone);
			 HttpClient.requestTextSetUser(this, requestHandler, "6051", saveModifyVO);
		} else {
			ToastUtil.showShortToast(RemartksActivity.this, "请输入备注内容");
		}
	}
	class MaxTextLengthFilter implements InputFilter {

	    private int mMaxLength;



	    public MaxTextLengthFilter(int max) {

	        mMaxLength = max - 1;

	    }



	    @Override

	    public CharSequence filter(CharSequence source, int start, int end,

	            Spanned dest, int dstart, int dend) {

	        // Room left after the replaced range is removed. For example, with 98 characters,
	        // nothing selected and 5 pasted: keep = 100 - 98 = 2, which is less than 5, so the
	        // toast shows and only the first 2 characters are inserted.
	        int keep = mMaxLength -

	                (dest.length() - (dend - dstart));

	        if (keep < (end - start)) {

	            ToastUtil.showShortToast(RemartksActivity.this, "字数限制为100字之内");//超出长度进行提示

	        }

	        // null accepts the input unchanged, "" drops it entirely, otherwise it is truncated to
	        // keep characters.
	        return keep <= 0 ? "" : keep >= end - start ? null :source.subSequence(start, start + keep);//返回null表示不给于修改

	    }

	}
}

/*
 * Shows a recruit's deposit details (name, certificate type and number, amount) taken from the
 * "responseVO" extra. On confirm, it forwards the same object to DepositPayOnline. The certificate
 * type code is turned into text through ComData's "CERTTYPE" lookup. onServerMessage only surfaces
 * a non-200 reply code, as a toast.
 */
package com.talrolix.misp.asp.ui.recruits.paydeposit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.DepositPayResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.DepositePayRequestVO;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class PayDepositInfoActivity extends AbsActivity{
	private TextView name;
	private TextView ceitType;
	private TextView ceitCode;
	private TextView deposit;
	private CommonTitleBar title;
	private DepositPayResponseVO depositPayResponseVo;
	/**
	 * Set only when the extra held data, so the confirm button does nothing on an empty screen.
	 */
	private boolean canJump = false;


	@Override
	public void onServerMessage(Message msg) {
		// A null obj means the request failed, and only the progress dialog is closed.
		if(null == msg.obj){
			//请求失败
			ProgressDialogUtil.closeDefalutProgerss();
		}else if(msg.obj instanceof DepositPayResponseVO){
			ProgressDialogUtil.closeDefalutProgerss();
			DepositPayResponseVO depositPayResponseVo = (DepositPayResponseVO) msg.obj;
			if (!"200".equals(depositPayResponseVo.getCode())) {
				ToastUtil.showShortToast(this,depositPayResponseVo.getMessage());
			}
		}
	}

	/**
	 * Fills the four fields and enables forwarding. A null argument leaves the views blank and
	 * canJump false.
	 */
	private void setDataToView(DepositPayResponseVO depositPayResponseVo){
		if(depositPayResponseVo!=null) {
			canJump = true;
			String nameStr = depositPayResponseVo.getRealName();
			name.setText(nameStr);
			ceitCode.setText(depositPayResponseVo.getCertiCode());
			String certTypeStr = depositPayResponseVo.getCertiType();
			ceitType.setText(ComData.getDescByCodeNew("CERTTYPE",certTypeStr));
			String depositStr = depositPayResponseVo.getPayMoney();
			deposit.setText(depositStr);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView binds the views, initFrom reads the extra, and setData then
		// writes into those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paydeposit_info_activity);
		initView();
		initFrom();
		setData();
	}

	private void setData(){
		if (depositPayResponseVo!=null) {
			setDataToView(depositPayResponseVo);
		}
	}

	private void initFrom(){
		depositPayResponseVo = (DepositPayResponseVO)getIntent().getSerializableExtra("responseVO");
	}

	private void  initData(){
		ProgressDialogUtil.showStyle1Progerss(this, null);
		DepositePayRequestVO depositePayRequestVo = new DepositePayRequestVO();
		depositePayRequestVo.setUserId(StudentInfo.getUserId(this));
		HttpClient.requestTextSetUser(this, requestHandler, "7062", depositePayRequestVo);
	}

	private void initView(){
		title = (CommonTitleBar)findViewById(R.id.common_title);
		title.setTitleName("押金缴费");
		title.setBackBtnVisible();

		name = (TextView) findViewById(R.id.name_value);
		ceitType = (TextView)findViewById(R.id.ceit_type_value);
		ceitCode = (TextView) findViewById(R.id.ceit_code_value);
		deposit = (TextView) findViewById(R.id.deposit_value);

		Button button = (Button) findViewById(R.id.bt_singlebutton);
		button.setText("确认");
	}

	/**
	 * Passes the details on under the same "responseVO" key that DepositPayOnline reads in
	 * onCreate.
	 */
	public void buttonClick(View view){
		if(canJump) {
			Intent intent = new Intent(this, DepositPayOnline.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("responseVO",depositPayResponseVo);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}

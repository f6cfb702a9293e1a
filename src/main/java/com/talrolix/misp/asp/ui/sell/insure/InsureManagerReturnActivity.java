/*
 * Shows the return-visit details of one policy and lets the user either send an SMS reminder or
 * share an online return-visit link. onCreate reads the policy keys from the intent, switches the
 * button to link sharing when operateId is "04", and sends the "7012" request. Replies arrive in
 * onServerMessage and are told apart by type: an InsurePolicyInfoResponseVO fills the key/value
 * rows and stores the contact fields and visit URL, while a MapResponseVO is read according to the
 * input field, which records the last request sent. The reminder request sends the contact fields
 * stored by the detail reply, so it depends on that reply having arrived.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.ShareUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsurePolicyInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PolicyReturnDetailVO;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

public class InsureManagerReturnActivity extends AbsActivity {
	/**
	 * Count of reminders sent; set from the server, then raised by one locally after each
	 * successful send.
	 */
	private int count;
	private TextView data;
	private TextView sendcount;
	private Button returnSend;
	private ImageView mask;
	private RelativeLayout sharereturn;
	private String typeId;
	private String operateId;
	private String policyId;
	private String telephone;
	private String productName;
	private String holderGender;
	private String holderName;
	private String hasReturnImage;

	private LinearLayout returnBase;
	private String title;
	private String policyCode;
	/**
	 * Names the request whose MapResponseVO reply is expected next; its starting value matches
	 * what initData sets.
	 */
	private String input = "QUERY_POLICY_HASSENT";
	private String returnVisitUrl;
	/**
	 * True when operateId is "04"; it sends the button's click to the share panel instead of the
	 * SMS request.
	 */
	private boolean canReturnVisit = false;

	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog is closed for every reply, including failures.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null && msg.obj instanceof MapResponseVO) {
			MapResponseVO mapResponseVO = (MapResponseVO)msg.obj;
			if(mapResponseVO.getCode().equals("200")){
				if (input.equals("QUERY_POLICY_HASSENT")) {
					// Once the count reaches the limit, for example count 3 with maxCount 3, the
					// button is greyed out and made unclickable.
					count = (Integer) mapResponseVO.get("count");
					int maxCount = (Integer) mapResponseVO.get("maxCount");
					sendcount.setText(count + "次");
					if (count >= maxCount) {
						ToastUtil.showShortToast(this, "发送短信次数不能超过"
								+ maxCount);
						returnSend.setClickable(false);
						returnSend.setBackgroundResource(R.drawable.shape_return_btngray);
					}
				} else if (input.equals("SEND_REMINDER_MESSAGE")) {
					// After one successful send the button is disabled, and the shown count is
					// raised locally, for example from 2 to 3, without asking the server again.
					returnSend.setClickable(false);
					returnSend.setBackgroundResource(R.drawable.shape_return_btngray);
					count++;
					sendcount.setText(count + "次");
					ToastUtil.showShortToast(this,"发送短信成功");
					LogUtil.debug(this, "++++" + mapResponseVO.getMessage());
				} 
			}else{
				ToastUtil.showLongToast(this, mapResponseVO.getMessage());
			}
		}else if(msg.obj != null && msg.obj instanceof InsurePolicyInfoResponseVO) {
			InsurePolicyInfoResponseVO mapResponseVO = (InsurePolicyInfoResponseVO)msg.obj;
			if(mapResponseVO.getCode().equals("200")){
				PolicyReturnDetailVO returnDetailVO = mapResponseVO.getReturnDetailVO();
				// The rows are drawn first, and then the visit URL used by sharing is stored.
				fillContent(returnDetailVO, returnBase);
				returnVisitUrl = returnDetailVO.getOnlineVisitUrl();
				hasReturnImage = returnDetailVO.getReturnStatus();
			}else{
				ToastUtil.showLongToast(this, mapResponseVO.getMessage());
			}
		}
	}

	private void fillContent(PolicyReturnDetailVO returnDetailVO,
			LinearLayout returnBase) {
		// Rows are added only when the group has some; each one is inflated from a key/value item
		// and appended, so a second reply would append a second set. The contact fields below are
		// copied in every case.
		if (returnDetailVO.getPolicyReturnGroup().getRows() != null
				&& returnDetailVO.getPolicyReturnGroup().getRows().size() > 0) {
			returnBase.setVisibility(View.VISIBLE);
			for (int j = 0; j < returnDetailVO.getPolicyReturnGroup().getRows()
					.size(); j++) {
				RowVO rowVO = returnDetailVO.getPolicyReturnGroup().getRows()
						.get(j);
				// 创建一个View布局文件
				View view = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.return_keyvalue_item, null);
				TextView key = (TextView) view.findViewById(R.id.key);
				TextView value = (TextView) view.findViewById(R.id.value);
				key.setText(rowVO.getRowName());
				value.setText(rowVO.getRowValue());
				returnBase.addView(view);
			}
		}
		telephone = returnDetailVO.getTelephone();
		productName = returnDetailVO.getProductName();
		holderGender = returnDetailVO.getHolderGender();
		holderName = returnDetailVO.getHolderName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_manager_return_activity);
		title = getIntent().getStringExtra("TitleName");
		CommonTitleBar returnTitle = (CommonTitleBar) findViewById(R.id.return_common_title);
		returnTitle.setBackBtnVisible();
		returnBase = (LinearLayout) findViewById(R.id.return_base);
		returnSend = (Button) findViewById(R.id.bt_return);
		sendcount = (TextView) findViewById(R.id.sendcount);
		mask = (ImageView) findViewById(R.id.iv_returnmask);
		sharereturn = (RelativeLayout) findViewById(R.id.share_return);
		returnTitle.setTitleName(title);

		policyCode = getIntent().getStringExtra("policyCode");
		policyId = getIntent().getStringExtra("policyId");
		typeId = getIntent().getStringExtra("typeId");
		operateId = getIntent().getStringExtra("operateId");
		// Operate id "04" turns the send button into the entry for sharing the return-visit link.
		if(operateId.equals("04")){
			canReturnVisit = true;
			returnSend.setText("发送微信回访链接");
		}
		initData();

	}

	private void initData() {
		MapRequestVO vo = new MapRequestVO();
		vo.put("typeId", typeId);
		vo.put("operateId", operateId);
		vo.put("policyId", policyId);
		ProgressDialogUtil.showStyle1Progerss(this, null);
		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler,
				"7012", vo);
		// Resets input so the next MapResponseVO is read as the sent-count query.
		input = "QUERY_POLICY_HASSENT";
	}

	/**
	 * In link mode this only opens the mask and share panel; otherwise input is set before
	 * sending, so a successful reply disables the button and raises the count.
	 */
	public void sendreturnMessage(View view) {
		if(canReturnVisit){
			mask.setVisibility(View.VISIBLE);
			sharereturn.setVisibility(View.VISIBLE);
		}else{
			input = "SEND_REMINDER_MESSAGE";
			ProgressDialogUtil.showStyle1Progerss(this, null);
			MapRequestVO mapRequestVO = new MapRequestVO();
			mapRequestVO.put("policyCode", policyCode);
			mapRequestVO.put("telephone", telephone);
			mapRequestVO.put("productName", productName);
			mapRequestVO.put("holderGender", holderGender);
			mapRequestVO.put("holderName", holderName);
			LogUtil.debug(this, policyCode + "telephone" + telephone
					+ "productName" + productName + "holderGender" + holderGender
					+ holderName);
			HttpClient.requestTextSetUser(getApplicationContext(),
					requestHandler, "6018",
					mapRequestVO);
		}
	}
	/**
	 * clickWechat and clickFriend differ only in the flag passed as the last argument to
	 * ShareUtil.shareToWx.
	 */
	public void clickWechat(View view) {
		shareToWX(false);
	}
	
	public void clickFriend(View view) {
		shareToWX(true);
	}
	
	/**
	 * The cancel button and a tap on the mask both close the share panel the same way.
	 */
	public void clickShareCancle(View view) {
    	mask.setVisibility(View.GONE);
    	sharereturn.setVisibility(View.GONE);
    }
	
	public void clickmask(View view) {
    	mask.setVisibility(View.GONE);
    	sharereturn.setVisibility(View.GONE);
    }
	
	/**
	 * 分享到微信
	 */
	private void shareToWX(boolean trueOrFalse) {
		// returnVisitUrl is set only by the detail reply, so it is null if sharing starts before
		// that reply arrives.
		String url = HttpClient.configOherUrl(this, returnVisitUrl, 3);
		LogUtil.debug(this, "url" + url);
		ShareUtil.shareToWx(getApplicationContext(), "在线回访问卷", "为了维护您的合法权益，请您完成在线回访问卷填写，感谢配合。", R.drawable.customer_service, url, trueOrFalse);
	}
}

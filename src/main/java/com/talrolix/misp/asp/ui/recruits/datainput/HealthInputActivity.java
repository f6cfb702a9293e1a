/*
 * Shows a health declaration form: it loads the notice items from the server with request "7081",
 * builds one answer row per item under a header, and writes the answers back into those same items
 * before saving them with "7082". Saving either keeps a draft (flag "N") or, after local checks,
 * moves on (flag "Y"). A successful "Y" save then either opens the photo step or, after a confirm
 * dialog, submits with "7091" and returns to the recruits home. Every server reply arrives in
 * onServerMessage, which tells the replies apart by object type and by validateFlag. Row i+1 of
 * viewsll pairs with noticeItems entry i.
 */
package com.talrolix.misp.asp.ui.recruits.datainput;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.information.HealthNoticeResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.HealthNoticeSaveRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.information.HealthNoticeSaveResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageEnterSaveRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageEnterSaveResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.NoticeItemInfo;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

public class HealthInputActivity extends AbsActivity {

	private RelativeLayout alert;
	/**
	 * Read from the CAN_INPUT_DATA intent extra. After a successful "Y" save it picks between
	 * opening DataPhotoActivity and asking to confirm the final submission.
	 */
	private boolean canNextStep;// 是否可以进行下一步骤
	private LinearLayout viewsll;
	/**
	 * Filled by the "7081" reply. setRequestValue changes these objects in place, and the same
	 * list is then sent as the save payload, so the answers travel inside it.
	 */
	private List<NoticeItemInfo> noticeItems;
	/**
	 * Only while this is still empty does a null reply switch to the error panel, so a failed save
	 * keeps the filled form on screen.
	 */
	private String validateFlag = "";// 是否需要进行验证 空：第一次查询；Y：点击下一步；N：点击暂存
	private ScrollView slview;
	private LinearLayout buttongroup;
	private LinearLayout lineWaring;

	@Override
	public void onServerMessage(Message msg) {
		// Every reply first closes the progress dialog, whichever request it answers.
		ProgressDialogUtil.closeDefalutProgerss();
		// A null object means the request got no usable reply.
		if (msg.obj == null) {
			if (TextUtils.isEmpty(validateFlag)) {
				alert();
			}
		} else if (msg.obj instanceof HealthNoticeResponseVO) {
			HealthNoticeResponseVO healthNoticeResponseVO = (HealthNoticeResponseVO) msg.obj;
			if ("200".equals(healthNoticeResponseVO.getCode())) {
				alert.setVisibility(View.GONE);
				slview.setVisibility(View.VISIBLE);
				buttongroup.setVisibility(View.VISIBLE);
				// Rows are built only for a non-empty list; otherwise only the header stays inside
				// the scroll view.
				noticeItems = healthNoticeResponseVO.getNoticeItems();
				if (noticeItems != null && noticeItems.size() > 0) {
					addItemView();
				}
			} else {
				alert();
				ToastUtil.showShortToast(this,
						healthNoticeResponseVO.getMessage());
			}

		} else if (msg.obj instanceof HealthNoticeSaveResponseVO) {
			HealthNoticeSaveResponseVO healthSaveResponseVO = (HealthNoticeSaveResponseVO) msg.obj;
			if ("200".equals(healthSaveResponseVO.getCode())) {
				// The same success code serves both buttons, so the stored flag decides whether
				// this was a draft save (just a toast) or a next-step save.
				if ("Y".equals(validateFlag)) {
					if (canNextStep) {
						Intent intent = new Intent(this,
								DataPhotoActivity.class);
						startActivity(intent);
					} else {
						CusAlertDialogUtil.customerAlert(this, "是否确认提交？",
								"确认", "取消", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The dialog's confirm button starts the "7091"
										// submission; cancel passes a null listener and does
										// nothing more.
										HealthInputActivity.this
												.requestSubmit();
									}
								}, null);
					}

				} else {
					ToastUtil.showShortToast(this,
							healthSaveResponseVO.getMessage());
				}
			} else {
				ToastUtil.showShortToast(this,
						healthSaveResponseVO.getMessage());
			}

		}else if(msg.obj instanceof ImageEnterSaveResponseVO){
			ProgressDialogUtil.closeDefalutProgerss();
			ImageEnterSaveResponseVO  imageEnterResponseVO = (ImageEnterSaveResponseVO) msg.obj;
			if ("200".equals(imageEnterResponseVO.getCode())) {
				Intent intent = new Intent(this,RecruitsHomeActivity.class);
				startActivity(intent);
			} 
			// The server's message is shown on both success and failure; only success navigates
			// home.
			ToastUtil.showShortToast(this, imageEnterResponseVO.getMessage());
		}
	}
	
	/**
	 * 提交
	 */
	private void requestSubmit() {
		ProgressDialogUtil.showStyle1Progerss(HealthInputActivity.this, null);
		ImageEnterSaveRequestVO  imageEnterSaveRequestVO = new ImageEnterSaveRequestVO();
		// An empty request object is sent with code "7091"; its reply comes back as
		// ImageEnterSaveResponseVO.
		HttpClient.requestTextSetUser(HealthInputActivity.this, requestHandler, "7091",
				imageEnterSaveRequestVO);
	}

	/**
	 * 错误情况
	 */
	private void alert() {
		alert.setVisibility(View.VISIBLE);
		slview.setVisibility(View.GONE);
		buttongroup.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_input_activity);
		canNextStep = getIntent().getBooleanExtra("CAN_INPUT_DATA", false);
		// The views must be bound before initData, because the reply handler touches alert, slview
		// and buttongroup.
		initView();
		initData();
	}

	private void initData() {
		ProgressDialogUtil.showStyle1Progerss(HealthInputActivity.this, null);
		HealthNoticeSaveRequestVO healthNoticeSaveRequestVO = new HealthNoticeSaveRequestVO();
		HttpClient.requestTextSetUser(HealthInputActivity.this,
				requestHandler, "7081",
				healthNoticeSaveRequestVO);
	}

	private void initView() {
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("健康声明录入");
		title.setBackBtnVisible();
		lineWaring = (LinearLayout) findViewById(R.id.line_waring);
		TextView showTextTv = (TextView) findViewById(R.id.tv_showtext);
		TextView showsigndatetextTv = (TextView) findViewById(R.id.tv_showsigndatetext);
		showsigndatetextTv.setVisibility(View.GONE);
		showTextTv
				.setText("本人声明： 以上健康告知内容均由本人如实填写，若存在不实告知、隐瞒事实等情况，公司可不予承担相应保险责任或解除保险代理合同。");
		buttongroup = (LinearLayout) findViewById(R.id.button_group);
		slview = (ScrollView) findViewById(R.id.sl_view);
		alert = (RelativeLayout) findViewById(R.id.alert);
		viewsll = (LinearLayout) findViewById(R.id.views_ll);
		View viewheader = LayoutInflater
				.from(HealthInputActivity.this).inflate(R.layout.health_header,
						null);
		// The header is added as child 0, which is why setRequestValue starts at index 1 and reads
		// noticeItems.get(i - 1).
		viewsll.addView(viewheader);
	}

	private void addItemView() {
		for (int i = 0; i < noticeItems.size(); i++) {
			RelativeLayout itemview = (RelativeLayout) LayoutInflater.from(HealthInputActivity.this)
					.inflate(R.layout.health_input_item, null);

			ImageView oval = (ImageView) itemview.findViewById(R.id.iv_oval);
			TextView num = (TextView) itemview.findViewById(R.id.tv_num);
			TextView healthitemdes = (TextView) itemview
					.findViewById(R.id.health_itemdes);
			final EditText inputhealth = (EditText) itemview
					.findViewById(R.id.et_input_health);
			// While the remark box can scroll, the parent ScrollView is told not to steal the
			// gesture, and it is released on ACTION_UP. Returning false lets the EditText still
			// handle the touch.
			inputhealth.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.et_input_health) {
						if (canVerticalScroll(inputhealth)) {
							v.getParent().requestDisallowInterceptTouchEvent(
									true);
							if (event.getAction() == MotionEvent.ACTION_UP)
								v.getParent().requestDisallowInterceptTouchEvent(
										false);
						}
					}
					// Touching the box resets its text and hint colours from the red that a failed
					// check sets.
					setRightcorlor(inputhealth);
					return false;
				}
			});
			RadioGroup radiogroup = (RadioGroup) itemview
					.findViewById(R.id.radiogroup);
			final RadioButton yes = (RadioButton) itemview
					.findViewById(R.id.yes);
			final RadioButton no = (RadioButton) itemview.findViewById(R.id.no);

			viewsll.addView(itemview);
			
			yes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both buttons are reset, since a failed check paints both of them red.
					setRightcorlor(yes);
					setRightcorlor(no);
				}
			});
			
			no.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setRightcorlor(yes);
					setRightcorlor(no);
				}
			});
			
			NoticeItemInfo noticeItem = noticeItems.get(i);
			final String itemId = noticeItem.getItemId();
			num.setText(itemId);
			// Even indexes get a yellow marker and odd ones green, for example items 0 and 2
			// yellow and item 1 green.
			if (i % 2 == 0) {
				oval.setImageResource(R.drawable.shape_oval_yellow);
			} else {
				oval.setImageResource(R.drawable.shape_oval_green);
			}
			String itemLabel = noticeItem.getItemLabel();
			// 描属性
			healthitemdes.setText(itemLabel);
			String yesNo = noticeItem.getYesNo();
			String remark = noticeItem.getRemark();

			// Any yesNo other than "Y" or "N" leaves both buttons unchecked, which a later
			// next-step check reports as unanswered.
			if ("Y".equals(yesNo)) {
				yes.setChecked(true);
				inputhealth.setVisibility(View.VISIBLE);
				no.setChecked(false);
			} else if ("N".equals(yesNo)) {
				yes.setChecked(false);
				no.setChecked(true);
			}

			if (!TextUtils.isEmpty(remark)) {
				inputhealth.setText(remark);
			}
			// The listener is attached after the saved answer is applied, so restoring "N" does
			// not fire it and clear a restored remark.
			radiogroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkedId == R.id.yes) {
								inputhealth.setVisibility(View.VISIBLE);
							} else if (checkedId == R.id.no) {
								inputhealth.setVisibility(View.GONE);
								// Choosing "no" also clears the text, so setRequestValue stores an
								// empty remark for that item.
								inputhealth.setText("");
							}
						}
					});
		}
	}
	
	/**
	 * 隐藏提示信息
	 * @param view
	 */
	public void closeWaring(View view){
		lineWaring.setVisibility(View.GONE);
	}

	private void setRightcorlor(TextView view) {
		// Alpha 0xFC is nearly opaque; these are the normal colours that replace the red
		// 0xFFFE0000 used to flag errors.
		view.setTextColor(0xFC666666);
		view.setHintTextColor(0xFFCBCBCB);
	}

	private boolean canVerticalScroll(EditText editText) {
		// Returns true when the text is taller than the visible area. Example: layout height 300
		// and inner height 200 give a difference of 100, so scrollY 0 gives 0 < 99, which is true.
		// With a difference of -50 and scrollY 0, both tests fail.
		int scrollY = editText.getScrollY();
		int scrollRange = editText.getLayout().getHeight();
		int scrollExtent = editText.getHeight()
				- editText.getCompoundPaddingTop()
				- editText.getCompoundPaddingBottom();
		int scrollDifference = scrollRange - scrollExtent;

		if (scrollDifference == 0) {
			return false;
		}

		return (scrollY > 0) || (scrollY < scrollDifference - 1);
	}

	// ******************************点击事件处理********************************

	/**
	 * 暂存
	 * 
	 * @param view
	 */
	public void temPorary(View view) {
		// With flag "N", setRequestValue skips every check and only copies answers, so its result
		// is not needed here.
		validateFlag = "N";
		ProgressDialogUtil.showStyle1Progerss(HealthInputActivity.this, null);
		HealthNoticeSaveRequestVO healthNoticeSaveRequestVO = new HealthNoticeSaveRequestVO();
		setRequestValue(healthNoticeSaveRequestVO);
		healthNoticeSaveRequestVO.setNoticeItems(noticeItems);
		HttpClient.requestTextSetUser(HealthInputActivity.this,
				requestHandler, "7082",
				healthNoticeSaveRequestVO);
	}

	/**
	 * 进入下一步
	 * 
	 * @param view
	 */
	public void nextStep(View view) {
		// 验证
		validateFlag = "Y";
		HealthNoticeSaveRequestVO healthNoticeSaveRequestVO = new HealthNoticeSaveRequestVO();
		boolean setRequestValue = setRequestValue(healthNoticeSaveRequestVO);
		// A true result means a row failed its check and a toast already names it, so no request
		// is sent.
		if (!setRequestValue) {
			ProgressDialogUtil.showStyle1Progerss(HealthInputActivity.this,
					null);
			healthNoticeSaveRequestVO.setNoticeItems(noticeItems);
			HttpClient.requestTextSetUser(HealthInputActivity.this,
					requestHandler, "7082",
					healthNoticeSaveRequestVO);
		}

	}

	/**
	 * 构造请求包，校验未通过时返回true
	 * 
	 * @param healthNoticeSaveRequestVO
	 */
	public boolean setRequestValue(
			HealthNoticeSaveRequestVO healthNoticeSaveRequestVO) {
		// Rows are matched to noticeItems by position, so the view order must stay the same as the
		// list order.
		for (int i = 1; i < viewsll.getChildCount(); i++) {
			View itemview = viewsll.getChildAt(i);

			EditText inputhealth = (EditText) itemview
					.findViewById(R.id.et_input_health);
			RadioButton yes = (RadioButton) itemview.findViewById(R.id.yes);
			RadioButton no = (RadioButton) itemview.findViewById(R.id.no);
			healthNoticeSaveRequestVO.setValidateFlag(validateFlag);

			NoticeItemInfo noticeItem = noticeItems.get(i - 1);

			// If neither button is checked, the item keeps whatever yesNo it already had.
			if (yes.isChecked()) {
				noticeItem.setYesNo("Y");
			} else if (no.isChecked()) {
				noticeItem.setYesNo("N");
			}
			// The trimmed remark is stored even for "no" answers, where it is normally empty.
			String inputtest = inputhealth.getText().toString().trim();
			noticeItem.setRemark(inputtest);

			String itemId = noticeItem.getItemId();

			// Only next-step saves check input: a "yes" needs a remark, and every row needs an
			// answer.
			if ("Y".equals(validateFlag)) {// 点击下一步要验证说明内容
				if (yes.isChecked()) {
					if (TextUtils.isEmpty(inputtest)) {
						inputhealth.setHintTextColor(0xFFFE0000);
						ToastUtil.showShortToast(HealthInputActivity.this, "请输入第"
								+ itemId + "项说明内容");
						// It stops at the first failing row. Earlier rows have already been
						// written back into noticeItems, but nothing is sent.
						return true;
					}
				} else if (!yes.isChecked() && !no.isChecked()) {
					yes.setTextColor(0xFFFE0000);
					no.setTextColor(0xFFFE0000);
					ToastUtil.showShortToast(HealthInputActivity.this, "请选择第"
							+ itemId + "项询问事项");
					return true;
				}

			}

		}
		return false;
	}
}

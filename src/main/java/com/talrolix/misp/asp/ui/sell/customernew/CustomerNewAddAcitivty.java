/*
 * Runs a screen for entering a new prospect customer, checking the entries and submitting them
 * with request code 6050. Each row listed in fieldViewIds becomes an OperationRelativeLayout,
 * whose committed value is stored in fieldValues under its layout id; buttonClick validates those
 * values and calls submitCustomer, which also fills labelCodes from the JUMP_FROM and
 * EARLY_JUMP_FROM extras. onServerMessage handles the reply: saveUnPolicyCustomer writes the
 * customer locally, then buildCustomerLabels turns labelCodes into label rows, and if a
 * description is missing request 6080 reloads the label table before labels are saved and the
 * screen finishes. onActivityResult can prefill fields from a picked contact or an ID card scan.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.storage.PreferenceUtil;
import com.talrolix.android.util.text.DateUtil;
import com.talrolix.android.util.text.StringUtil;
import com.talrolix.android.util.text.ValidateUtil;
import com.talrolix.android.util.view.LogUtil;
import com.talrolix.android.util.view.ProgressDialogUtil;
import com.talrolix.android.util.view.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.db.DatabaseManager;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.LabelCodeDescPo;
import com.talrolix.misp.asp.po.UnPolicyCustomerNewPo;
import com.talrolix.misp.asp.pub.vo.PaDictCertOptionVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelInfoResponseVO;
import com.talrolix.misp.asp.ui.eadd.AddmembermanageActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.collect.CustomerClassifyActivity;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartAcitivity;
import com.talrolix.misp.asp.util.IdCardUtil;
import com.talrolix.misp.asp.util.NameCheckUtil;
import com.talrolix.misp.asp.util.OptionUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateTimePick;
import com.talrolix.misp.asp.widget.EditTagGridView;
import com.talrolix.misp.asp.widget.Lable;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.asp.widget.cardrecognition.CardRecognitionUtil;
import com.talrolix.misp.pub.web.request.MapRequestVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增客户
 */
@SuppressLint("UseSparseArrays")
public class CustomerNewAddAcitivty extends AbsActivity {

	/**
	 * 客户返回的信息
	 */
	private CustomerInfoResponseVO customerInfoResponse;
	/**
	 * 标签返回的信息
	 */
	private ProspectLabelInfoResponseVO labelInfoResponse;
	private CommonTitleBar titleBar;

	private Button confirmButton;

	// 电话号码
	private String phoneNumber = "";

	/**
	 * 电话号码分隔符
	 */
	char[] separators = { '-' };
	
	/**
	 * 新增客户请求
	 */
	private ProspectCustomerRequestVO requestVo;
	
	/**
	 * 客户中心新增客户接口
	 */
	private String customerRequestCode = "6050";
	
	/**
	 * 新增成功后的返回码
	 */
	private final int resultCode = 9977;

	/**
	 * 来源页面标识
	 */
	private String jumpFrom;
	/**
	 * 获取从上一页点击标示
	 */
	private String earlyJumpFrom;

	/**
	 * Label rows for the customer just created; buildCustomerLabels refills it from labelCodes,
	 * and saveCustomerLabels or the 6080 reply handler writes it to the database.
	 */
	private List<CustomerLabelPo> customerLabelList = new ArrayList<CustomerLabelPo>();
	
	/**
	 * Id returned by the server for the created customer; kept so the 6080 reply handler can
	 * rebuild labels for the same customer after the label table is reloaded.
	 */
	Long customerId;

	/**
	 * 各输入项布局ID
	 */
	private int fieldViewIds[] = new int[] { R.id.common_edittext_name_layout,
			R.id.common_radiobutton_gender_layout, R.id.common_edittext_tel_layout,
			R.id.common_edittext_mail_layout, R.id.common_edittext_adress_layout,
			R.id.common_select_date_birthday_layout, R.id.common_dropview_layout,
			R.id.common_edittext_certificates_1 };

	/**
	 * 编辑框控件集合
	 */
	HashMap<Integer, OperationRelativeLayout> fieldLayouts = new HashMap<Integer, OperationRelativeLayout>();

	/**
	 * 存储各个输入数据键值对
	 */
	HashMap<Integer, String> fieldValues = new HashMap<Integer, String>();

	/**
	 * 收入类型
	 */
	private final String incomeTagType = "INCOME_TAG";

	/**
	 * 熟悉类型
	 */
	private final String familiarTagType = "FAMILIAR_TAG";

	/**
	 * 收入标签视图
	 */
	TextView incomeLabelView;

	/**
	 * 熟悉度标签视图
	 */
	TextView familiarLabelView;

	/**
	 * 收入标签
	 */
	ProspectLabelContentVO incomeLabel;

	/**
	 * 熟悉度标签
	 */
	ProspectLabelContentVO familiarLabel;

	/**
	 * Label codes sent with the request; submitCustomer rebuilds them and buildCustomerLabels
	 * reads them after the server reply, so they must stay unchanged between the two.
	 */
	private List<String> labelCodes = new ArrayList<String>();

	/**
	 * 新增标签
	 */
	private ProspectLabelContentVO createLabelContent(String labelCode, String labelDesc) {
		ProspectLabelContentVO content = new ProspectLabelContentVO();
		// Every option starts as "Y"; the grid check listeners set the chosen option to "N" and
		// return the previous one to "Y", so "N" marks the current selection of a group.
		content.setIsChange("Y");
		content.setLabelCode(labelCode);
		content.setLabelDescription(labelDesc);
		return content;
	}

	/**
	 * 创建标签组
	 * 
	 */
	private List<ProspectLabelContentVO> buildLabelContents(String lCType) {
		List<ProspectLabelContentVO> labelContents = new ArrayList<ProspectLabelContentVO>();
		// A null, empty or unknown type returns an empty list, so the grid gets no options.
		if (!TextUtils.isEmpty(lCType)) {
			if (lCType.equals(incomeTagType)) {
				labelContents.add(createLabelContent("001", "富裕"));
				labelContents.add(createLabelContent("002", "中产"));
				labelContents.add(createLabelContent("003", "大众"));
			} else if (lCType.equals(familiarTagType)) {
				labelContents.add(createLabelContent("004", "熟悉"));
				labelContents.add(createLabelContent("005", "一般"));
				labelContents.add(createLabelContent("006", "不熟"));
			}
		}
		return labelContents;
	}

	/**
	 * 保存客户标签
	 * 
	 */
	private void saveCustomerLabels() {
		// Writes each row with insertOrUpdate; an empty list writes nothing, which is the case
		// when no label codes were chosen.
		for (int i = 0; i < customerLabelList.size(); i++) {
			DatabaseManager.getInstance(this).insertOrUpdate(customerLabelList.get(i));
		}
	}

	/**
	 * 设置editText类型视图
	 * 
	 */
	private void setupEditField(final int currentId, final OperationRelativeLayout editLayout, String valueTex) {
		// A null layout is skipped and then not registered in fieldLayouts, so later lookups for
		// that id return null.
		if (editLayout != null) {
			editLayout.setTag("EDITTEXT");
			editLayout.setKeyValue(valueTex);
			// Only the phone row is limited to numeric input; buttonClick still checks its length
			// and format.
			if (currentId == R.id.common_edittext_tel_layout) {
				// 设置只能输入数字
				editLayout.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			}
			// The click toggles the row: when it is editing, the click ends editing, shows the
			// trimmed text and stores it in fieldValues; otherwise it starts editing. Text typed
			// but never committed this way is not in fieldValues, so it is neither validated nor
			// submitted.
			editLayout.setListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					/** 点击一次：编辑 */
					if (editLayout.isEditing()) {
						editLayout.setEditing(false);
						// Trimming means a value of only spaces is stored as an empty string and
						// counts as empty in buttonClick.
						String valueText = editLayout.getValueText().trim();
						editLayout.setValue(valueText);
						fieldValues.put(currentId, valueText);
						return;
					}
					/** 点击两次：取消 */
					else {
						editLayout.setEditing(true);
					}
				}
			});
			fieldLayouts.put(currentId, editLayout);
		}
	}

	/**
	 * 保存未投保客户到本地数据库：已存在同名同手机号的记录时，以新录入的信息覆盖原记录，
	 * 否则插入新记录；随后处理客户标签
	 */
	private void saveUnPolicyCustomer(Long customerId) {
		// Runs after a successful 6050 reply and reads the request built in submitCustomer; when
		// requestVo is null nothing is saved and the screen stays open.
		if (requestVo != null) {
			// Matches an existing local row by the exact name and mobile just submitted; only the
			// first match is used.
			List<UnPolicyCustomerNewPo> updateList = DatabaseManager.getInstance(this).findBySql(
					UnPolicyCustomerNewPo.class, " realName = ? AND mobile = ? ",
					new String[] { requestVo.getRealName(), requestVo.getMobileTel() });
			if (updateList != null && updateList.size() > 0) {
				UnPolicyCustomerNewPo old = updateList.get(0);
				// 以原记录为基础生成新的对象
				UnPolicyCustomerNewPo newPo = new UnPolicyCustomerNewPo();
				// In the merged row the new customerId, name and mobile always win and the data
				// version is reset to "0"; for gender, birthday, certificate type, certificate
				// code and job code the submitted value is used when non-empty, otherwise the old
				// row's value.
				newPo.setCustomerId(customerId);
				newPo.setRealName(requestVo.getRealName());
				newPo.setMobile(requestVo.getMobileTel());
				newPo.setDataVersion("0");
				if (!isEmptyText(requestVo.getGender())) {
					newPo.setGender(requestVo.getGender());
				} else {
					newPo.setGender(old.getGender());
				}
				String birthday = requestVo.getBirthday();
				if (!isEmptyText(birthday)) {
					newPo.setBirthday(birthday);
				} else {
					newPo.setBirthday(old.getBirthday());
				}
				if (!isEmptyText(requestVo.getCertiType() + "")) {
					newPo.setCertiType(requestVo.getCertiType() + "");
				} else {
					newPo.setCertiType(old.getCertiType());
				}
				if (!isEmptyText(requestVo.getCertiCode())) {
					newPo.setCertiCode(requestVo.getCertiCode());
				} else {
					newPo.setCertiCode(old.getCertiCode());
				}
				// Job description is not taken from the request; in this branch it is always
				// copied from the old row.
				newPo.setJobDesc(old.getJobDesc());
				if (!isEmptyText(requestVo.getJobCode())) {
					newPo.setJobCode(requestVo.getJobCode());
				} else {
					newPo.setJobCode(old.getJobCode());
				}
				// The old row is not edited in place. Rows with this customerId and the row matched
				// by name and mobile are removed, and newPo is inserted.
				DatabaseManager.getInstance(this).remove(UnPolicyCustomerNewPo.class, " customerId = ? ",
						new String[] { "" + customerId });
				// Removes the matched row by its own customerId; when that equals the new id, this
				// second remove finds nothing left to delete.
				DatabaseManager.getInstance(this).remove(UnPolicyCustomerNewPo.class, " customerId = ? ",
						new String[] { "" + old.getCustomerId() });
				DatabaseManager.getInstance(this).insert(newPo);
			} else {
				// 新增一个
				UnPolicyCustomerNewPo po = new UnPolicyCustomerNewPo();
				// A new row takes the submitted values as they are; birthday is set only when
				// non-empty, and no job fields are set.
				po.setCustomerId(customerId);
				po.setRealName(requestVo.getRealName());
				po.setGender(requestVo.getGender());
				po.setDataVersion("0");
				String birthday = requestVo.getBirthday();
				if (!isEmptyText(birthday)) {
					po.setBirthday(birthday);
				}
				po.setMobile(requestVo.getMobileTel());
				po.setCertiType(requestVo.getCertiType() + "");
				po.setCertiCode(requestVo.getCertiCode());
				DatabaseManager.getInstance(this).insert(po);
			}
			/** 存储本地数据库成功的标识 */
			PreferenceUtil.putString(CustomerNewAddAcitivty.this, "FORSUCCESSREFRESH", "yes");
			// 返回的同时保存标签
			if (buildCustomerLabels(customerId)) {
				// 本地缺少标签描述时，重新获取标签参数表
				ProgressDialogUtil.show(CustomerNewAddAcitivty.this, null);
				// The 6080 request carries an empty parameter map; its reply is handled in
				// onServerMessage as a ProspectLabelInfoResponseVO, where labels are saved and the
				// screen finishes.
				MapRequestVO params = new MapRequestVO();
				NetClient.sendRequest(CustomerNewAddAcitivty.this, requestHandler, "6080", params);
			} else {
				// All descriptions were found locally, so labels are written now and the screen
				// closes with the result already set in onServerMessage.
				saveCustomerLabels();
				finish();
			}
		}
	}

	/**
	 * 构建新增客户请求并提交至后台
	 */
	private void submitCustomer(String realName, String gender, String email, String certiCode,
			String certiType, String mobileTel, String birthday, String incomeLabelCode, String familiarLabelCode) {
		// A fresh request object on each submit; saveUnPolicyCustomer reads this same object when
		// the reply arrives.
		this.requestVo = new ProspectCustomerRequestVO();
		// 客户姓名
		requestVo.setRealName(realName);
		// 客户性别,需要将字母转换成编码
		requestVo.setGender(OptionUtil.convert(gender, "M", "F"));

		// An empty birthday leaves the request's birthday unset rather than set to an empty
		// string.
		if (!isEmptyText(birthday)) {
			requestVo.setBirthday(birthday);
		}
		// Certificate type and code are sent only as a pair; if either is empty both are sent as
		// empty strings. buttonClick already rejects a lone type or a lone code.
		if (!TextUtils.isEmpty(certiType) && !TextUtils.isEmpty(certiCode)) {
			// 证件类型
			requestVo.setCertiType(certiType);
			// 证件号码
			requestVo.setCertiCode(certiCode);
		} else {
			requestVo.setCertiType("");
			requestVo.setCertiCode("");
		}		
		 // 手机
		requestVo.setMobileTel(mobileTel);
		// 邮箱
		requestVo.setEmail(email);

		// 通讯地址
		requestVo.setFullContactAddress(fieldValues.get(R.id.common_edittext_adress_layout));

		// labelCodes is reused across submits, so it is cleared first; the null branch only
		// recreates it.
		if (labelCodes != null) {
			labelCodes.clear();
		} else {
			labelCodes = new ArrayList<String>();
		}

		// The earlier source takes precedence: when EARLY_JUMP_FROM is set, JUMP_FROM is ignored,
		// and a value matching neither known screen leaves the list empty. Example: opened from
		// CustomerClassifyActivity with no earlier source, the list becomes "040" plus the chosen
		// income and familiarity codes.
		if (!isEmptyText(earlyJumpFrom)) {
			if (earlyJumpFrom.equals(GoodStartAcitivity.class.getName())) {
				labelCodes.add("013");
				labelCodes.add("041");
			} else if (earlyJumpFrom.equals(AddmembermanageActivity.class.getName())) {
				labelCodes.add("033");
				labelCodes.add("042");
			}
		} else {
			if (!isEmptyText(jumpFrom)) {
				if (jumpFrom.equals(CustomerNewActivity.class.getName())) {
					labelCodes.add("039");
				} else if (jumpFrom.equals(CustomerClassifyActivity.class.getName())) {
					labelCodes.add("040");
					labelCodes.add(incomeLabelCode);
					labelCodes.add(familiarLabelCode);
				}
			}
		}
		requestVo.setCustLabelList(labelCodes);
		// The progress dialog is closed in onServerMessage, on a null reply or when a customer or
		// label reply arrives.
		ProgressDialogUtil.show(CustomerNewAddAcitivty.this, null);
		NetClient.sendRequest(getApplicationContext(), super.requestHandler, customerRequestCode, requestVo);
	}

	/**
	 * 渲染页面
	 * 
	 */
	private void initViews() {
		this.titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		this.titleBar.init();
		this.titleBar.setTitleName("新增客户");
		this.titleBar.setRightText("导入");
		this.titleBar.setRightTextClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {// 从联系人导入
				// Opens the system contact picker with request code 10, which onActivityResult
				// handles.
				Intent it = new Intent(Intent.ACTION_PICK);
				it.setData(ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(it, 10);
			}
		});
		//识别身份证按钮
		ImageView identify=(ImageView)findViewById(R.id.common_btn_confirm);
		// The ID card scan button is hidden only when the screen was opened with
		// GoodStartAcitivity as the earlier source.
		if(! isEmptyText(earlyJumpFrom) && GoodStartAcitivity.class.getName().equals(earlyJumpFrom)){
			identify.setVisibility(View.GONE);
		}
		identify.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// 拍照界面参数
				Intent intent = new Intent();
				intent.putExtra("TRANSITION", 1);
				intent.putExtra("SCREEN", "vertical");
				String ss="";
				// The FACE extra is "horizontal" only when the stored NATIVE_STYTLE preference
				// equals "NEXUS"; any other or missing value gives "vertical".
				if(!"NEXUS".equals(PreferenceUtil.getString(CustomerNewAddAcitivty.this, "NATIVE_STYTLE"))){
					ss="vertical";
				}else{
					ss="horizontal";
				}
				intent.putExtra("FACE", ss);

				// 启动身份证识别
				CardRecognitionUtil.startRecognition(CustomerNewAddAcitivty.this, intent);
			}
		});
		// 判断从客户分类界面进入新增客户界面时，加载收入和熟悉度两个布局
		if (!isEmptyText(jumpFrom)) {
			// The income and familiarity label groups appear only when opened from
			// CustomerClassifyActivity; buttonClick requires a selection in both only in that same
			// case, and incomeLabelView and familiarLabelView stay null otherwise.
			if (jumpFrom.equals(CustomerClassifyActivity.class.getName())) {
				LinearLayout incomeLabelLayout = (LinearLayout) findViewById(R.id.labels_income_layout);
				incomeLabelLayout.setVisibility(View.VISIBLE);
				((TextView) incomeLabelLayout.findViewById(R.id.common_label_item_red_ziti_tv)).setVisibility(View.VISIBLE);
				incomeLabelView = (TextView) incomeLabelLayout.findViewById(R.id.common_label_item_text_tv);
				incomeLabelView.setText("收入水平");
				EditTagGridView incomeLabelGrid = (EditTagGridView) incomeLabelLayout
						.findViewById(R.id.custom_label_item_grid);
				incomeLabelGrid.setData(this, buildLabelContents(incomeTagType),
						new ArrayList(), "1");
				// Keeps one selection per group: the previously chosen option goes back to "Y" and
				// the option returned by the grid becomes incomeLabel with "N". A null from the
				// grid keeps the previous selection.
				incomeLabelGrid.setLableCheckListener(new Lable.LabelCheckListener() {
					@Override
					public void OnCheck(EditTagGridView grid) {
						if (grid != null) {
							// 还原之前的选中标签
							if (incomeLabel != null) {
								incomeLabel.setIsChange("Y");
							}
							ProspectLabelContentVO content = (ProspectLabelContentVO) grid
									.getLabelDatas();
							if (content != null) {
								// 切换标签选中记录
								incomeLabel = content;
								incomeLabel.setIsChange("N");
							}
						}
					}
				});
				LinearLayout familiarLabelLayout = (LinearLayout) findViewById(R.id.labels_familiar_layout);
				familiarLabelLayout.setVisibility(View.VISIBLE);
				familiarLabelView = (TextView) familiarLabelLayout.findViewById(R.id.common_label_item_text_tv);
				familiarLabelView.setText("熟悉程度");
				((TextView) familiarLabelLayout.findViewById(R.id.common_label_item_red_ziti_tv)).setVisibility(View.VISIBLE);
				EditTagGridView familiarLabelGrid = (EditTagGridView) familiarLabelLayout
						.findViewById(R.id.custom_label_item_grid);
				familiarLabelGrid.setData(this, buildLabelContents(familiarTagType),
						new ArrayList(), "1");
				// Same single-selection handling as the income group, tracked in familiarLabel.
				familiarLabelGrid.setLableCheckListener(new Lable.LabelCheckListener() {
					@Override
					public void OnCheck(EditTagGridView grid) {
						if (grid != null) {
							// 还原之前的选中标签
							if (familiarLabel != null) {
								familiarLabel.setIsChange("Y");
							}
							ProspectLabelContentVO content = (ProspectLabelContentVO) grid
									.getLabelDatas();
							if (content != null) {
								// 切换标签选中记录
								familiarLabel = content;
								familiarLabel.setIsChange("N");
							}
						}
					}
				});
			}
		}

		confirmButton = (Button) findViewById(R.id.common_confirm_btn_ok);
		confirmButton.setText("确认");
		// Each id in fieldViewIds is found in the layout and configured by the branch for that id;
		// configured rows are registered in fieldLayouts, which buttonClick and onActivityResult
		// use to mark or fill rows.
		for (int fieldIndex = 0; fieldIndex < fieldViewIds.length; fieldIndex++) {
			// 编辑框布局ID
			final int currentId = fieldViewIds[fieldIndex];
			// 主布局
			View eachLayout = findViewById(currentId);
			// 标题
			TextView textView = (TextView) eachLayout.findViewById(R.id.text_view);
			// 编辑框
			final OperationRelativeLayout editLayout = (OperationRelativeLayout) eachLayout
					.findViewById(R.id.common_operation_layout);

			if (currentId == R.id.common_edittext_name_layout) {
				textView.setVisibility(View.VISIBLE);
				/** 设置editText类型 **/
				setupEditField(currentId, editLayout, "姓名");
			} else if (currentId == R.id.common_radiobutton_gender_layout) {
				textView.setVisibility(View.VISIBLE);
				editLayout.setTag("RADIOBUTTON");
				editLayout.setKeyValue("性别");
				String[] textArray = new String[] { "男", "女" };
				editLayout.setRadioButtonText(textArray[0], textArray[1]);
				// The gender row stores OptionUtil.convert(valueText, "R", "L") in fieldValues,
				// not the displayed text; the ID card path in onActivityResult writes the same "L"
				// or "R" codes directly.
				editLayout.setListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						/** 点击一次：编辑 */
						if (editLayout.isEditing()) {
							editLayout.setEditing(false);
							String valueText = editLayout.getValueText();
							editLayout.setValue(valueText);
							fieldValues.put(currentId, OptionUtil.convert(valueText, "R", "L"));
							return;
						}
						/** 点击两次：取消 */
						else {
							editLayout.setEditing(true);
						}
					}
				});
				fieldLayouts.put(currentId, editLayout);
			} else if (currentId == R.id.common_edittext_tel_layout) {
				textView.setVisibility(View.VISIBLE);
				/** 设置editText类型 **/
				setupEditField(currentId, editLayout, "电话");
			} else if (currentId == R.id.common_edittext_mail_layout) {
				/** 设置editText类型 **/
				setupEditField(currentId, editLayout, "邮箱");
			} else if (currentId == R.id.common_edittext_adress_layout) {
				/** 设置editText类型 **/
				setupEditField(currentId, editLayout, "地址");
			} else if (currentId == R.id.common_select_date_birthday_layout) {
				textView.setVisibility(View.VISIBLE);
				editLayout.setTag("DATEVIEW");
				editLayout.setKeyValue("生日");
				final TextView dateView = (TextView) editLayout
						.findViewById(R.id.date_view_textview);
				editLayout.setListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						/** 点击一次：编辑 */
						if (editLayout.isEditing()) {
							editLayout.setEditing(false);
							// 时间控件
							String date = dateView.getText().toString();
							Date thisDate;
							// On commit, the picker starts from the date shown, or from today when
							// the row is empty or still shows the 请选择 placeholder.
							if (TextUtils.isEmpty(date) || date.equals("请选择")) {
								thisDate = new Date();
							} else {
								thisDate = DateUtil.parse(date, "yyyy-MM-dd");
							}
							// 日历默认时间设为当年1月1日
							Calendar dfCalendar = Calendar.getInstance();
							// Month 0 is January in Calendar, so this is January 1 of the current
							// year, passed to showDateTimePick along with today's date formatted
							// as yyyy-MM-dd.
							dfCalendar.set(dfCalendar.get(Calendar.YEAR), 0, 1);
							showDateTimePick(dateView, new SimpleDateFormat("yyyy-MM-dd"),
									DateTimePick.COMPLETE, thisDate, dfCalendar.getTime(),
									(new SimpleDateFormat("yyyy-MM-dd")).format(new Date()),
									editLayout, currentId);
						}
						/** 点击两次：取消 */
						else {
							editLayout.setEditing(true);
						}
					}
				});
				// The placeholder is shown until a date is chosen; buttonClick treats 请选择 the same
				// as an empty birthday.
				editLayout.setValue("请选择");
				fieldLayouts.put(currentId, editLayout);
			}
			// dropView 两个弹出框 证件类型 证件号码
			else if (currentId == R.id.common_dropview_layout) {
				editLayout.setTag("DROPVIEW");
				editLayout.setKeyValue("证件类型");
				editLayout.setListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						/** 点击一次：编辑 */
						if (editLayout.isEditing()) {
							editLayout.setEditing(false);
							/** 证件类型 **/
							final List<PaDictCertOptionVO> list = DatabaseManager.getInstance(
									CustomerNewAddAcitivty.this).findAll(PaDictCertOptionVO.class);
							// Options are read from the local certificate table on each commit;
							// the dialog lists option names and preselects index 0, and when the
							// table read returns null no dialog opens.
							List<String> strList = new ArrayList<String>();
							if (list != null) {
								for (int i = 0; i < list.size(); i++) {
									strList.add(list.get(i).getOptionName());
								}
								new AlertDialog.Builder(CustomerNewAddAcitivty.this)
										.setTitle("证件类型").setSingleChoiceItems(strList.toArray(new String[0]), 0, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														editLayout.setValue(list.get(which).getOptionName());
														if (fieldValues.get(R.id.common_dropview_layout) != null) {
															fieldValues
																	.remove(R.id.common_dropview_layout);
														}
														// The row displays the option name but fieldValues
														// keeps the option value; buttonClick compares that
														// value with "1" to decide whether to run the ID
														// number checks.
														fieldValues.put(currentId, list.get(which).getOptionValue());
														dialog.dismiss();
													}
												}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).show();
							}
						}
						/** 点击两次：取消 */
						else {
							editLayout.setEditing(true);
						}
					}
				});
				fieldLayouts.put(currentId, editLayout);
			} else if (currentId == R.id.common_edittext_certificates_1) {
				/** 设置editText类型 **/
				setupEditField(currentId, editLayout, "证件号码");
			}
		}
	}

	/**
	 * 根据标签编码构建客户标签对象；本地缺少某个标签描述时返回true
	 * 
	 */
	private boolean buildCustomerLabels(Long customerId) {
		// 清空指定对象
		if (customerLabelList != null) {
			customerLabelList.clear();
		}
		String labelDesc = "";
		if (labelCodes != null && labelCodes.size() > 0) {
			LogUtil.debug(this, "labelList.size()====" + labelCodes.size());
			for (int i = 0; i < labelCodes.size(); i++) {
				String labelCode = labelCodes.get(i);
				labelDesc = FrontDataLoader.getLabelDesc(labelCode, this);
				LogUtil.debug(this, "LabelDesc====" + labelDesc);

				// Stops at the first code with no local description and returns true, leaving the
				// rows built so far in the list. Example: for codes 040, 001, 004 where 001 has no
				// description, the list holds only the 040 row.
				if (isEmptyText(labelDesc)){
					return true;
				};

				// 新建客户标签PO
				CustomerLabelPo customerLabelPo = new CustomerLabelPo();
				customerLabelPo.setCustomerId(customerId);
				customerLabelPo.setLabelCode(labelCode);
				customerLabelPo.setLabelDesc(labelDesc);
				customerLabelList.add(customerLabelPo);
			}
		}
		// Also reached when labelCodes is empty, giving an empty list and no extra request.
		return false;
	}

	@Override
	public void onServerMessage(Message msg) {
		// A null reply only closes the progress dialog; the screen stays open.
		if (msg.obj == null) {
			ProgressDialogUtil.dismiss();
			return;
		}
		// 返回信息
		if (msg.obj instanceof CustomerInfoResponseVO) {
			ProgressDialogUtil.dismiss();
			customerInfoResponse = (CustomerInfoResponseVO) msg.obj;
			// Success needs both code "200" and a server code equal to customerRequestCode;
			// otherwise the server message is shown and nothing is saved.
			if ("200".equals(customerInfoResponse.getCode())
					&& customerRequestCode.equals(customerInfoResponse.getServerCode())) {
				customerId = customerInfoResponse.getCustomerId();
				// The result code is set before saveUnPolicyCustomer, because that method may
				// call finish().
				setResult(resultCode, new Intent());
				// 刷新未投保客户相应的表
				saveUnPolicyCustomer(customerId);
			} else {
				ToastUtil.showMessage(CustomerNewAddAcitivty.this, customerInfoResponse.getMessage());
				return;
			}
		} else if (msg.obj instanceof ProspectLabelInfoResponseVO) {
			// 获取参数表
			ProgressDialogUtil.dismiss();
			labelInfoResponse = (ProspectLabelInfoResponseVO) msg.obj;
			// For a label reply that is not a 200 answer to 6080, the dialog is closed but the
			// screen neither saves labels nor finishes.
			if ("200".equals(labelInfoResponse.getCode())
					&& "6080".equals(labelInfoResponse.getServerCode())) {
				// When saveLabelInfo returns true, the rows built before the reload are written
				// first, then labels are rebuilt from the refreshed table and written again; if a
				// description is still missing the method returns and the screen stays open. When
				// it returns false, no labels are saved and the screen finishes.
				boolean is = FrontDataLoader.saveLabelInfo(labelInfoResponse.getLabelInfoList(),
						CustomerNewAddAcitivty.this);
				if (is) {
					for (int i = 0; i < customerLabelList.size(); i++) {
						DatabaseManager.getInstance(this).insertOrUpdate(customerLabelList.get(i));
					}
					// The label table count is only logged.
					Integer n = DatabaseManager.getInstance(this).getCount(LabelCodeDescPo.class);
					if (n != null) {
						LogUtil.debug(CustomerNewAddAcitivty.this, "插入的数量==========" + n);
					}

					if (buildCustomerLabels(customerId)){
						return;
					}
					saveCustomerLabels();
				}
				finish();
			}
		}
	}

	/**
	 * 判断文本是否为空
	 */
	private boolean isEmptyText(String text) {
		// Null and the empty string both count as empty; a string of spaces does not.
		return TextUtils.isEmpty(text);
	}

	/**
	 * 点击事件
	 */
	@SuppressLint("SimpleDateFormat")
	public void buttonClick(View v) {
		// Every check runs even after one fails, so all failing rows are marked at once with the
		// colour -131072 before the combined tip; the only early return is the ID card mismatch.
		boolean isNext = true;
		String certiCode = "";
		// 得到邮箱
		String email = fieldValues.get(R.id.common_edittext_mail_layout);
		// Email is optional; only a non-empty value must pass ValidateUtil.isEmail.
		if (!isEmptyText(email)) {
			if (!ValidateUtil.isEmail(email)) {
				OperationRelativeLayout emailLayout = fieldLayouts
						.get(R.id.common_edittext_mail_layout);
				if (emailLayout != null) {
					emailLayout.setViewShowColor(-131072);
				}
				isNext = false;
			}
		}
		// 名字
		String realName = fieldValues.get(R.id.common_edittext_name_layout);
		// A name rated INVALID or TOO_SHORT is marked; only TOO_SHORT also shows its own message.
		int showFlag = NameCheckUtil.check(realName);
		if (showFlag == NameCheckUtil.INVALID) {
			fieldLayouts.get(R.id.common_edittext_name_layout).setViewShowColor(-131072);
			isNext = false;
		} else if (showFlag == NameCheckUtil.TOO_SHORT) {
			fieldLayouts.get(R.id.common_edittext_name_layout).setViewShowColor(-131072);
			ToastUtil.showMessage(CustomerNewAddAcitivty.this,
					"姓名至少录入两个汉字或者四个英文字母");
			isNext = false;
		}

		String gender = fieldValues.get(R.id.common_radiobutton_gender_layout);
		if (isEmptyText(gender)) {
			OperationRelativeLayout geLayout = fieldLayouts
					.get(R.id.common_radiobutton_gender_layout);
			if (geLayout != null) {
				geLayout.setViewShowColor(-131072);
			}
			isNext = false;
		}
		String mobile = fieldValues.get(R.id.common_edittext_tel_layout);
		// Mobile is required, must be exactly 11 characters and must pass ValidateUtil.isMobile; a
		// 12-character number is rejected by the length test alone.
		if (isEmptyText(mobile) || mobile.length() != 11 || !ValidateUtil.isMobile(mobile)) {
			OperationRelativeLayout telTx = fieldLayouts.get(R.id.common_edittext_tel_layout);
			if (telTx != null) {
				telTx.setViewShowColor(-131072);
			}
			isNext = false;
		}
		String birthday = fieldValues.get(R.id.common_select_date_birthday_layout);
		// Birthday is required: empty or the 请选择 placeholder fails, and a date parsed as
		// yyyy-MM-dd that is after the current moment fails.
		if (!isEmptyText(birthday) && !birthday.equals("请选择")) {
			Date birthdayDate = DateUtil.parse(birthday, "yyyy-MM-dd");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date currentDate = new Date();
			String currentDateStr = format.format(currentDate);
			if (birthdayDate.after(currentDate)) {
				OperationRelativeLayout dateLayout = fieldLayouts
						.get(R.id.common_select_date_birthday_layout);
				if (dateLayout != null) {
					dateLayout.setViewShowColor(-131072);
				}
				isNext = false;
			}
		} else {
			OperationRelativeLayout dateLayout = fieldLayouts
					.get(R.id.common_select_date_birthday_layout);
			if (dateLayout != null) {
				dateLayout.setViewShowColor(-131072);
			}
			isNext = false;
		}
		certiCode = fieldValues.get(R.id.common_edittext_certificates_1);
		String certiType = fieldValues.get(R.id.common_dropview_layout);
		// ID number checks run only when the certificate type value is "1" and a code is present:
		// the code must pass ValidateUtil.isIdCard, then IdCardUtil.matchesInfo compares it with
		// the gender and with the birthday stripped of dashes, e.g. 1990-05-01 becomes 19900501.
		if (!isEmptyText(certiType) && !isEmptyText(certiCode) && certiType.equals("1")) {
			OperationRelativeLayout certificate1Layout = fieldLayouts
					.get(R.id.common_edittext_certificates_1);
			if (!ValidateUtil.isIdCard(certiCode)) {
				if (certificate1Layout != null) {
					certificate1Layout.setViewShowColor(-131072);
				}
				isNext = false;
			} else {
				String birthdayCode = null;
				if (!TextUtils.isEmpty(birthday) && !birthday.equals("请选择")
						&& birthday.contains("-")) {
					// 去掉日期中的横杠
					birthdayCode = birthday.trim().replace("-", "");
				}
				boolean matched = IdCardUtil.matchesInfo(certiCode,
						OptionUtil.convert(gender, "M", "F"), birthdayCode);
				if (!matched) {
					if (certificate1Layout != null) {
						certificate1Layout.setViewShowColor(-131072);
					}
					ToastUtil.showTip(CustomerNewAddAcitivty.this,
							"身份证号码与生日/性别不一致，请重新输入");
					// A mismatch returns at once with its own tip, so the generic tip is not shown
					// and nothing is submitted.
					return;
				} else {
					if (certificate1Layout != null) {
						// A matching number sets the row's colour to -10066330 in place of any
						// earlier mark.
						certificate1Layout.setViewShowColor(-10066330);
					}
				}
			}
		}

		// Type and number must be given together: a number without a type marks the type row, a
		// type without a number marks the number row; both empty is allowed.
		if (isEmptyText(certiType) && !isEmptyText(certiCode)) {
			OperationRelativeLayout certificateLayout = fieldLayouts
					.get(R.id.common_dropview_layout);
			if (certificateLayout != null) {
				certificateLayout.setViewShowColor(-131072);
			}
			isNext = false;
		} else {
			if (!isEmptyText(certiType) && isEmptyText(certiCode)) {
				OperationRelativeLayout certificate1Layout = fieldLayouts
						.get(R.id.common_edittext_certificates_1);
				if (certificate1Layout != null) {
					certificate1Layout.setViewShowColor(-131072);
				}
				isNext = false;
			}
		}
		String incomeLabelCode = "";
		String familiarLabelCode = "";
		// Income and familiarity selections are required only when opened from
		// CustomerClassifyActivity; their codes are passed on so submitCustomer adds them to
		// labelCodes.
		if (!isEmptyText(jumpFrom)) {
			if (jumpFrom.equals(CustomerClassifyActivity.class.getName())) {
				if (incomeLabel != null) {
					incomeLabelCode = incomeLabel.getLabelCode();
				}
				if (familiarLabel != null) {
					familiarLabelCode = familiarLabel.getLabelCode();
				}
				if (isEmptyText(incomeLabelCode)) {
					incomeLabelView.setTextColor(-131072);
					isNext = false;
				}
				if (isEmptyText(familiarLabelCode)) {
					familiarLabelView.setTextColor(-131072);

					isNext = false;
				}
			}
		}
		// Inputs are passed on as read from fieldValues; gender is still the R/L code and is
		// converted in submitCustomer.
		if (isNext) {
			/** 存储所有客户信息 */
			submitCustomer(realName, gender, email, certiCode, certiType, mobile, birthday, incomeLabelCode, familiarLabelCode);
		} else {
			String s = "请您正确录入红色字体标记的内容";
			ToastUtil.showTip(CustomerNewAddAcitivty.this, s);
		}
	}

	/**
	 * 处理联系人导入和身份证识别的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 10 is the contact pick started from the title bar; RESULT_OK and non-null
		// data are both required.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
			Cursor cursor = managedQuery(data.getData(), null, null, null, null);
			String name = null;
			String phone = null;
			// Each row of the picked contact is read; for a contact with phone numbers its phone
			// rows are queried by contact id.
			if (cursor.moveToFirst()) {
				Cursor cur = managedQuery(data.getData(), null, null, null, null);
				while (cur.moveToNext()) {
					String contactid = cur.getString(cur
							.getColumnIndex(android.provider.ContactsContract.Contacts._ID));
					String hasPhone = cur
							.getString(cur
									.getColumnIndex(android.provider.ContactsContract.Contacts.HAS_PHONE_NUMBER));
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver()
								.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = " + contactid, null, null);
						while (phones.moveToNext()) {
							// 只取第一个电话号码
							phone = phones
									.getString(phones
											.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
							name = phones
									.getString(phones
											.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
							// Moving to the last row after reading the first makes the next
							// moveToNext return false, so only the first phone number and its
							// display name are kept.
							phones.moveToLast();
						}
						phones.close();
					}
					if (phone != null) {
						/**
						 * 手机号码带空格和-的处理 此处面对11位手机进行的处理
						 */
						String s = StringUtil.replaceChars(phone, separators, ' ').replace(" ", "");
						if (s.startsWith("+86")) {
							phoneNumber = s.substring(3);
						} else {
							phoneNumber = s;
						}
						// Only the row's displayed value is set here; this path writes nothing
						// into fieldValues.
						fieldLayouts.get(R.id.common_edittext_tel_layout).setValue(phoneNumber);
					} else {
						/** 电话为空 */
						String s = "联系人电话为空!";
						ToastUtil.showTip(CustomerNewAddAcitivty.this, s);
					}

				}
			} 
			// The name comes from the phone row's display name, so it stays null when no phone
			// number was read; like the phone, it is shown but not written to fieldValues.
			fieldLayouts.get(R.id.common_edittext_name_layout).setValue(name);
			LogUtil.debug(CustomerNewAddAcitivty.this,
					name + "------------------");
		} else if(data != null && requestCode==1205 ){
			//识别身份证
			Map<String, String> identifyMap=CardRecognitionUtil.parseResult(data);
			// Request code 1205 is treated as a card recognition result without checking the
			// result code. The result is a map keyed by Chinese field captions; name and ID number
			// are only displayed, while gender, birthday and certificate type are also written to
			// fieldValues.
			String realname=identifyMap.get("姓名");
			String IDnum=identifyMap.get("公民身份号码");
			String sex=identifyMap.get("性别");
			String birthdate=identifyMap.get("出生");
			
			fieldLayouts.get(R.id.common_edittext_name_layout).setValue(realname);
			fieldLayouts.get(R.id.common_edittext_certificates_1).setValue(IDnum);
			
			if(null!=fieldValues.get(R.id.common_radiobutton_gender_layout)){
				fieldValues.remove(R.id.common_radiobutton_gender_layout);				
			}
			// Only 男 maps to "L"; any other or missing sex gives "R", the same codes the gender
			// radio row stores.
			if("男".equals(sex)){
				fieldLayouts.get(R.id.common_radiobutton_gender_layout).setValue("L");
				fieldValues.put(R.id.common_radiobutton_gender_layout, "L");
			}else{
				fieldLayouts.get(R.id.common_radiobutton_gender_layout).setValue("R");
				fieldValues.put(R.id.common_radiobutton_gender_layout, "R");
			}
			//回显时间
			fieldLayouts.get(R.id.common_select_date_birthday_layout).setValue(birthdate);
			if(null != fieldValues.get(R.id.common_select_date_birthday_layout)){
				fieldValues.remove(R.id.common_select_date_birthday_layout);
			}
			// The recognized birth text is stored as is; buttonClick later parses it with
			// yyyy-MM-dd.
			fieldValues.put(R.id.common_select_date_birthday_layout, birthdate);
			
			//证件类型定为身份证
			fieldLayouts.get(R.id.common_dropview_layout).setValue("身份证");
			if(null != fieldValues.get(R.id.common_dropview_layout)){
				fieldValues.remove(R.id.common_dropview_layout);
			}
			// Type "1" is the value buttonClick checks before running the ID number validation, so
			// a scanned card is validated against gender and birthday.
			fieldValues.put(R.id.common_dropview_layout, "1");
		}

		// The superclass still receives every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_new);
		// Both extras are read before initViews, which uses them to hide the scan button and to
		// show the label groups.
		this.earlyJumpFrom = getIntent().getStringExtra("EARLY_JUMP_FROM");
		this.jumpFrom = getIntent().getStringExtra("JUMP_FROM");
		initViews();
	}

}

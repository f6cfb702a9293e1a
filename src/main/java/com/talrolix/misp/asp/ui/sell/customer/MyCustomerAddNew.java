/*
 * Activity screen for entering a new customer and submitting it to the server. onCreate sets the
 * layout, then initViews binds widgets and listeners and fills the income and familiarity options,
 * and initData builds the certificate-type options. addNewCustomer reads the text fields, checks
 * required fields, mobile, certificate and email rules, and only then calls submitCustomer, which
 * packs the fields into a CustomerDBRequestVO and sends it; onServerMessage handles the reply.
 * Fields such as gender, certiType, birthdayText, incomeLevel and familiarity are read at submit
 * time, and onActivityResult fills name and phone from a picked contact.
 */
package com.talrolix.misp.asp.ui.sell.customer;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.RequestSender;
import com.talrolix.android.net.session.SessionUtil;
import com.talrolix.android.support.tools.LogUtil;
import com.talrolix.android.support.tools.MessageUtil;
import com.talrolix.android.support.tools.ProgressDialogUtil;
import com.talrolix.android.support.util.StringUtil;
import com.talrolix.android.support.util.ValidateUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerDBRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.SelectItemDialog;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新增客户
 */
public class MyCustomerAddNew extends AbsActivity {
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText emailEdit;
	private EditText addressEdit;
	private EditText certiCodeEdit;
	private EditText noteEdit;
	private EditText remarkEdit;
	private RadioGroup genderGroup;
	private CommonTitleBar titleBar;
	TextView contactPickerView;

	DatePickerDialog datePicker;
	TextView familiarView;
	TextView birthdayView;
	TextView certiTypeView;
	TextView certiTypeLabel;
	RelativeLayout container;
	private SelectItemDialog certiTypeDialog;
	/**
	 * The three flags are recomputed by addNewCustomer on each tap, except that certiCodeValid is
	 * only recomputed when a code is entered, so an empty code keeps the previous result.
	 */
	private boolean mobileValid;  //手机是否合法
	private boolean certiCodeValid; //证件号码是否合法
	private boolean emailValid;  //email是否合法
	TextView incomeText;
	TextView familiarText;


	Long customerId;//客户信息id
	
	String familiarity;
	String incomeLevel;
	private String realName;
	String gender;
	String certiType; //证件类型
	String certiCode; //证件号码
	private String mobileTel;
	private String email;
	private String fullAddress;
	/**
	 * Set when the activity object is created; submitCustomer sends this value as insert time,
	 * overriding the new Date() it sets first.
	 */
	private Date insertTime = new Date();
	private Date birthday;
	String birthdayText;
	private Long insertId;
	String pendingContactId = null;
	/**
	 * Starts empty, so a contact with no phone number fills the mobile field with an empty string.
	 */
	private String contactPhone = ""; 
	
	/**
	 * Characters replaced by spaces in a contact's phone number before all spaces are removed.
	 */
	char[] separators = new char[] { '-' };
	/**
	 * Service identifier passed to RequestSender with every submit.
	 */
	private String serviceId = "5077";
	private List<SelectItemVO> certiTypeItems = new ArrayList<SelectItemVO>();

	private CustomerInfoResponseVO customerInfoResponse;
	private String responseCode;

	/**
	 * 包含所有初始化工作
	 */
	private void initViews() {
		//列表为空时填入收入和熟悉度的选项，否则清空列表
		if(incomeItems!=null&&incomeItems.size()>0){
			incomeItems.clear();
			
		}else{
			addSelectItem("1", "富裕", incomeItems);
			addSelectItem("2", "中产", incomeItems);
			addSelectItem("3", "大众", incomeItems);
		}
		
		if(familiarItems!=null&&familiarItems.size()>0){
			familiarItems.clear();
			
		}else{
			addSelectItem("1", "熟悉", familiarItems);
			addSelectItem("2", "一般", familiarItems);
			addSelectItem("3", "不熟", familiarItems);
			
		}
		
		incomeText = (TextView) findViewById(R.id.income_text);
		familiarText = (TextView) findViewById(R.id.familiar_text);
		//标题栏中的控件
		titleBar = (CommonTitleBar) this.findViewById(R.id.mycustomer_add_title_bar);
		titleBar.init();
		titleBar.setTitleName("新增客户");
		titleBar.setRightText("导入");
		
		titleBar.setRightTextClickListener(new ImportContactsListener(this));  //导入联系人监听

		
		//显示的信息的控件根据id初始化
		nameEdit=(EditText)findViewById(R.id.mycustomer_add_name);
		mobileEdit=(EditText)findViewById(R.id.mycustomer_add_phone);
		emailEdit=(EditText)findViewById(R.id.mycustomer_add_email);
		addressEdit=(EditText)findViewById(R.id.mycustomer_add_address);	
		certiCodeEdit=(EditText)findViewById(R.id.mycustomer_add_certiCode);
		noteEdit=(EditText)findViewById(R.id.mycustomer_add_note);
		remarkEdit=(EditText)findViewById(R.id.mycustomer_add_remark);
		genderGroup=(RadioGroup)findViewById(R.id.mycustomer_add_gender);
		
		
		//仅仅点击跳转的控件根据id初始化。首先是性别选择
		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
		contactPickerView =(TextView) findViewById(R.id.mycustomer_add_pick_contacts);  //联系人选择
		certiTypeLabel =(TextView) findViewById(R.id.mycustomer_add_certiType_label);//证件类型标签
		certiTypeView = (TextView) findViewById(R.id.mycustomer_add_certiType);//证件类型
		birthdayView = (TextView) findViewById(R.id.tv_birthday);//生日
		familiarView = (TextView) findViewById(R.id.tv_familiarity);//熟悉程度
		container = (RelativeLayout) findViewById(R.id.add_customer_con);
		certiTypeView.setOnClickListener(new CertiTypeClickListener(this));
		birthdayView.setOnClickListener(new BirthdayClickListener(this));
		familiarView.setOnClickListener(new FamiliarityClickListener(this));
		datePicker = new DatePickerDialog(this, R.style.dialog, new DatePickedListener(this));
		

		contactPickerView.setOnClickListener(new ContactPickClickListener(this));
	}
	
	

	/**
	 * 根据手机中的联系人，获取联系人姓名和电话
	 * @param intent 得到的联系人信息
	 * realName和contactPhone分别是读取到的姓名和电话
	 */
	private void readContact(Intent intent) {
		Uri contactData = intent.getData();
		// managedQuery hands this cursor to the activity to manage, so it is not closed here.
		Cursor cursor = managedQuery(contactData, null, null, null, null);
		// Each row overwrites contactPhone, so with several rows the last one wins.
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			// A HAS_PHONE_NUMBER value of "1" means true; any other value means false.
			boolean hasPhone = Boolean
					.parseBoolean(
							cursor.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
									.equalsIgnoreCase("1") ? "true" : "false");
			String str = "";
			if (hasPhone) {
				// 客户有电话号码
				Cursor phones = this.getContentResolver().query(
						Phone.CONTENT_URI, null,
						Phone.CONTACT_ID + " = " + id, null, null);
				// 联系人可能有多个电话号码，用while语句遍历取出第一个有效号码后，使用游标跳转到结尾，终止遍历，直接跳出循环
				while (phones.moveToNext()) {
					str = phones.getString(phones
							.getColumnIndex(Phone.NUMBER));
					realName = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
					
					// Jumping to the last row makes the next moveToNext return false, so only the
					// first number and its display name are kept.
					phones.moveToLast();
				}
				phones.close();
			}
			 // For example "+86 123-4567-8901" becomes "+86 123 4567 8901" after the separator
			 // swap and "+8612345678901" after removing spaces; the prefix check below then leaves
			 // "12345678901".
			 str =StringUtil.replaceChars(str,this.separators,
			 ' ').replace(" ","");  //去掉号码中的分隔符和空格
			// Only the "+86" prefix is stripped; other numbers are kept as cleaned. When the
			// contact has no phone, str is empty and realName keeps its earlier value.
			if(str.startsWith("+86")){
				 str=str.substring(3);
				  contactPhone = str ;
			}else{
				 contactPhone = str ;
			}
			
		}

	
	}

	/**
	 * 向证件类型dialog中添加数据。
	 */
	private void initData() {
		buildCertiTypeList();
	}

	// 证件类型代码及对应名称
	String[] certiTypeCodes = new String[]{"1","2","3","4","6","7","110"};
	/**
	 * Index i of certiTypeCodes pairs with index i of certiTypeNames; both hold seven entries, and
	 * buildCertiTypeList relies on their equal length.
	 */
	String[] certiTypeNames = new String[]{"身份证","军人证","护照","出生证","回乡证","台胞证","取消"};

	/**
	 * 构建证件类型中数据集的方法
	 */
	private void buildCertiTypeList() {
		for (int i = 0; i < certiTypeCodes.length; i++) {
			SelectItemVO vo = new SelectItemVO();
			vo.setKey(certiTypeCodes[i]);
			vo.setValue(certiTypeNames[i]);
			// Items are appended, so building the list twice would duplicate them; initData runs
			// it once from onCreate.
			certiTypeItems.add(vo);
		}
	}
	
	/**
	 * 整合所有数据发送给后台的方法（被添加客户方法调用）
	 * 提交所有信息，发送到服务端
	 */

	private void submitCustomer() {
		CustomerDBRequestVO vo = new CustomerDBRequestVO();
		vo.setInsertTime(new Date());
		vo.setRealName(realName);
		vo.setGender(gender);
		vo.setBirthday(birthday);
		//证件类型和证件号码都已填写时提交填写的值，否则提交默认值
		if((TextUtils.isEmpty(certiType) == false)&&(TextUtils.isEmpty(certiCode) == false)&&(certiType !="")&&(certiCode !="")){
		vo.setCertiType(certiType);
		LogUtil.e(this, "certiType:"+certiType);
		vo.setCertiCode(certiCode);
		LogUtil.e(this, "certiCode:"+certiCode);
		}else{
	
			vo.setCertiType("5");
			vo.setCertiCode("00000");
			LogUtil.e(this, "certiType:"+certiType);
			LogUtil.e(this, "certiCode:"+certiCode);
				
		}
		// Income and familiarity are set only when chosen, leaving the VO's own default otherwise.
		if(TextUtils.isEmpty(incomeLevel) == false){
		vo.setIncomeLevel(incomeLevel);
		}
		if(TextUtils.isEmpty(familiarity)==false){
		vo.setFamiliarity(familiarity);
		}
		vo.setMobileTel(mobileTel);
		vo.setEmail(email);
		vo.setFullContactAddress(fullAddress);
		vo.setInsertId(insertId);
		vo.setInsertTime(insertTime);
		
		// The progress dialog stays up until onServerMessage dismisses it.
		ProgressDialogUtil.show(this, null);
		RequestSender.sendRequest(this.getApplicationContext(), this.requestHandler, serviceId, vo);
		LogUtil.e(this, "mobileTel:"+mobileTel);
		LogUtil.e(this, "email:"+email);
		LogUtil.e(this, "fullContactAddress:"+fullAddress);
		LogUtil.e(this, "insertId:"+insertId);
		LogUtil.e(this, "insertTime:"+insertTime);
		LogUtil.e(getClass(), "当前时间：" + new Date(new Date().getTime()).toGMTString());
		
		LogUtil.e(this, "realName:"+realName);
		LogUtil.e(this, "gender:"+gender);
		LogUtil.e(this, "birtyday:"+birthdayText);
	
	}
	
	/**
	 * 向下拉选择项列表中添加一项
	 * @param key
	 * @param value
	 * @param itemList
	 */
	public void addSelectItem(String key, String value, List<SelectItemVO> itemList) {
		// Appends one key-value option; duplicates are not checked.
		SelectItemVO vo = new SelectItemVO();
		vo.setKey(key);
		vo.setValue(value);
		itemList.add(vo);
	}
	
	
	
	
	/**
	 * 确认添加客户。三证一致性校验
	 * 校验通过后将所有信息发送给后台(submitCustomer方法)
	 * @param view
	 */
	public void addNewCustomer(View view) {
		// The logged-in user's ID becomes the insertId sent with the customer.
		insertId = SessionUtil.getUserId(this);
		email = emailEdit.getText().toString().trim();  //先判定用户是否输入正确邮箱格式
		emailValid = ValidateUtil.isEmail(email);
		fullAddress = addressEdit.getText().toString().trim();
		realName = nameEdit.getText().toString().trim();
		mobileTel = mobileEdit.getText().toString().trim();
		// The mobile number must be exactly 11 characters after trimming and pass isMobile;
		// "12345678901" has the right length and then depends on isMobile alone.
		mobileValid = (mobileTel.length()==11)&&
			   ValidateUtil.isMobile(mobileTel);  //先判定输入的手机号长度是否为11位
		// birthdayText must be yyyy-MM-dd, for example "1990-05-01". On a ParseException, or when
		// the text is empty, birthday keeps its previous value, which stays null until a parse
		// succeeds, so the required-field check below rejects it.
		if(TextUtils.isEmpty(birthdayText)==false){
			LogUtil.e(getClass(), "brithdayText"+birthdayText);
		
			try {
				birthday= new SimpleDateFormat("yyyy-MM-dd").parse(birthdayText);
			} catch (ParseException e) {
				e.printStackTrace();
			}	
		}
		
				
		certiCode=certiCodeEdit.getText().toString().trim();
		if(TextUtils.isEmpty(certiCode)==false){
			certiCodeValid = ValidateUtil.isIdCard(certiCode);  //证件号码正则匹配
		}
		//必填项空值判定
		if(TextUtils.isEmpty(realName)||TextUtils.isEmpty(gender)||TextUtils.isEmpty(mobileTel)||birthday==null){
			MessageUtil.showWarning(this, "姓名、性别、电话、生日信息不能为空");
		}else{
			if(mobileValid){
				//如果证件号码和证件类型未填写，在判定email是否正确输入			
				if(TextUtils.isEmpty(certiType)&&TextUtils.isEmpty(certiCode)){
					if(TextUtils.isEmpty(email)){
						submitCustomer();  //发送给后台
					}else if(TextUtils.isEmpty(email)==false&&emailValid==false){
						MessageUtil.showError(this,"您输入的邮箱格式不对,请重新输入");
					}else if(TextUtils.isEmpty(email)==false&&emailValid==true){
						submitCustomer();
					}
					
									
				//证件类型和证件号码同时填写时，先校验证件号码，再校验邮箱
				}else if(!(TextUtils.isEmpty(certiType))&&!(TextUtils.isEmpty(certiCode))){
					if(certiType.equals("1")&&(certiCodeValid == true)){
						if(TextUtils.isEmpty(email)){
							submitCustomer();
						}else if(TextUtils.isEmpty(email)==false&&emailValid==false){
							MessageUtil.showError(this,"您输入的邮箱格式不对,请重新输入");
						}else if(TextUtils.isEmpty(email)==false&&emailValid==true){
							submitCustomer();
						}
					
					}else if(certiType.equals("1")&&(certiCodeValid == false)){
						MessageUtil.showError(this, "您输入的身份证格式不对，请重新输入");
					}else if(!(certiType.equals("1"))&&(certiCodeValid == true)){
						MessageUtil.showError(this, "请输入正确格式的证件号码");
					}else if(!(certiType.equals("1"))&&(certiCodeValid == false)){
						if(TextUtils.isEmpty(email)){
							submitCustomer();
						}else if(TextUtils.isEmpty(email)==false&&emailValid==false){
							MessageUtil.showError(this,"您输入的邮箱格式不对,请重新输入");
						}else if(TextUtils.isEmpty(email)==false&&emailValid==true){
							submitCustomer();
						}
					}
					
				}else{
					MessageUtil.showError(this, "请选择证件类型，并输入对应格式的证件号码");
				}
				
				
			}else {
				MessageUtil.showError(this, "您输入的手机号码格式不对，请重新输入");
				
			}
		}
		}

		
	
	
	/**
	 * Opens a selection dialog over the familiarity options filled in initViews.
	 */
	public void customerFamiliar(View view){
		new SelectItemDialog(this,R.style.dialog,familiarItems,new FamiliarSelectListener(this)).show();
	}
	
	/**
	 * Opens a selection dialog over the income options filled in initViews.
	 */
	public void inCome(View view){
		new SelectItemDialog(this,R.style.dialog,incomeItems,new IncomeSelectListener(this)).show();
	}

	/**
	 * Field initializers run before onCreate, so these lists exist, empty, when initViews first
	 * checks them.
	 */
	private List<SelectItemVO> incomeItems = new ArrayList<SelectItemVO>();
	private List<SelectItemVO> familiarItems = new ArrayList<SelectItemVO>();



	//onActivityResult 处理读取联系人返回的Intent
	@Override
	protected void onActivityResult(int reqcode, int rescode, Intent data) {
		// Request code 10 marks the contact-pick request; other codes, a cancel or missing data
		// are only passed to super.
		if (reqcode == 10 && rescode == RESULT_OK
				&& data != null) {
			// This cursor only tests that the picked URI has a row; readContact queries the same
			// URI again itself.
			Cursor cursor = managedQuery(data.getData(), null, null, null, null);
			if (cursor.moveToFirst()) {
				readContact(data);  //读取到手机联系人的信息在这里面
			}
			// These run even when the cursor had no row, filling the fields with contactPhone and
			// realName as they already were.
			mobileEdit.setText(contactPhone);  //将读取到的手机号码contactPhone和姓名realName填入
			nameEdit.setText(realName);
		}

		super.onActivityResult(reqcode, rescode, data);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set before initViews, whose findViewById calls look up views in it.
		setContentView(R.layout.account_my_customers);
		initViews();
		initData();
	}
	
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		// A null reply only dismisses the progress dialog, with no message shown.
		if (msg.obj != null) {
		
			customerInfoResponse = (CustomerInfoResponseVO)msg.obj;
			// Only the code "200" counts as success and closes the screen; otherwise the server
			// message is shown and the form stays open for another try.
			if("200".equals(customerInfoResponse.getCode())){
				responseCode = customerInfoResponse.getCode();
				customerId = customerInfoResponse.getCustomerId();
				LogUtil.e(getClass(), "code:"+responseCode+"customerId:"+customerId);
				MessageUtil.showMessage(getApplicationContext(), "添加成功，请您刷新客户列表");
			
				finish();                     //添加成功后关闭页面
				
			}else{
				MessageUtil.showMessage(getApplicationContext(), customerInfoResponse.getMessage());
			}
		}
	}
	
	public void openCertiType(View view){
		// A new dialog is built on each tap over the certificate-type list from initData.
		certiTypeDialog = new SelectItemDialog(this, R.style.dialog, certiTypeItems, new CertiTypeSelectListener(this));
		certiTypeDialog.show();
	
	}
	

}

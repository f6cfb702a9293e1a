/*
 * Collects a new customer's details in a form, checks them and sends them to the server as a
 * CustomerDBRequestVO. initViews binds the widgets and fills the income and familiarity options,
 * and initData then loads the certificate types; each selection dialog writes the chosen key into
 * a field (incomeLevel, familiarity, certiType) and its label into a TextView. The title bar's
 * right button starts a contact pick (request 10), and onActivityResult copies the picked name and
 * number into the form. addNewCustomer reads every input into fields and marks invalid ones red
 * before calling submitCustomer, which relies on those fields; onServerMessage closes the progress
 * dialog and finishes the activity when the server returns code "200".
 */
package com.talrolix.misp.asp.ui.sell.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.base.helper.LogUtil;
import com.talrolix.android.base.helper.ProgressDialogUtil;
import com.talrolix.android.base.helper.ToastUtil;
import com.talrolix.android.base.util.StringUtil;
import com.talrolix.android.base.util.ValidateUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerDBRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.SelectItemDialog;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.PickerDialog;
import com.talrolix.misp.asp.widget.YearMonthDayPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerAddNew extends AbsActivity {
	private CommonTitleBar titleBar;
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText emailEdit;
	private EditText addressEdit;
	private RadioGroup genderGroup;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	TextView birthdayView;
	private EditText certiCodeEdit;
	private EditText spareEdit1;
	private EditText spareEdit2;
	TextView certiTypeView;
	TextView incomeView;
	TextView familiarView;
	RelativeLayout contactRow;
	private String contactName;
	/**
	 * Filled by readContact and copied into the mobile field after a contact pick; it keeps its
	 * previous value when no contact row is read.
	 */
	private String phoneNumber = "";
	String note = null;
	private String mobile;
	private String email;
	private String address;
	String gender;
	String certiType;
	String certiCode;
	/**
	 * Characters that readContact turns into spaces before stripping all spaces from a phone
	 * number.
	 */
	char[] separatorChars = new char[]{
			 '-'
	};
	private CustomerInfoResponseVO response;
	/**
	 * Service code that submitCustomer passes to NetClient.sendRequest.
	 */
	private String serviceCode = "5077";
	private String responseCode;
	Long customerId;
	private Date birthday;
	/**
	 * Captured when the activity is created, and it is the insert time that submitCustomer finally
	 * sends.
	 */
	private Date insertTime = new Date();
	private Long insertId;
	TextView familiarityView;
	TextView incomeLabelView;
	TextView certiTypeLabelView;
	private List<SelectItemVO> certiTypeItems = new ArrayList<SelectItemVO>();
	private SelectItemDialog certiTypeDialog;
	private List<SelectItemVO> incomeItems = new ArrayList<SelectItemVO>();
	private List<SelectItemVO> familiarItems = new ArrayList<SelectItemVO>();
	String incomeLevel;
	String familiarity;

    /**
     * Paired by index with certiTypeLabels in loadCertiTypes, so the two arrays must keep the same
     * length and order.
     */
    String[] certiTypeKeys = new String[]{
            "1","2","3","4","6","7","110"
    };
    String[] certiTypeLabels = new String[]{
            "身份证","军人证","护照","出生证","回乡证","台胞证","取消"
    };
	private void initViews() {
		// Both lists start empty, so on the first call the three options are added; a list that
		// already holds items is cleared instead of refilled.
		if (incomeItems != null && incomeItems.size() > 0) {
			incomeItems.clear();
		} else {
			addOption("1", "富裕", incomeItems);
			addOption("2", "中产", incomeItems);
			addOption("3", "大众", incomeItems);
		}
		if (familiarItems != null && familiarItems.size() > 0) {
			familiarItems.clear();
		} else {
			addOption("1", "熟悉", familiarItems);
			addOption("2", "一般", familiarItems);
			addOption("3", "不熟", familiarItems);
		}
		incomeLabelView = (TextView) findViewById(R.id.income_label);
		familiarityView = (TextView) findViewById(R.id.familiarity_label);
		titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
		titleBar.init();
		titleBar.setTitleName("新增客户");
		titleBar.setRightText("导入");
		titleBar.setRightTextClickListener(new ExportContactListener());
		nameEdit = (EditText) findViewById(R.id.name);
		// Each bound field gets a ClearErrorWatcher, so typing into it returns its text to the
		// normal grey after addNewCustomer has marked it red.
		bindClearError(nameEdit);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		bindClearError(mobileEdit);
		emailEdit = (EditText) findViewById(R.id.email);
		bindClearError(emailEdit);
		addressEdit = (EditText) findViewById(R.id.address);
		certiCodeEdit = (EditText) findViewById(R.id.certiCode);
		bindClearError(certiCodeEdit);
		spareEdit1 = (EditText) findViewById(R.id.spare1);
		spareEdit2 = (EditText) findViewById(R.id.spare2);
		genderGroup = (RadioGroup) findViewById(R.id.rg_gender);
		maleRadio = (RadioButton) findViewById(R.id.gender_male);
		femaleRadio = (RadioButton) findViewById(R.id.gender_female);
		genderGroup.setOnCheckedChangeListener(new GenderChangeListener());
		birthdayView = (TextView) findViewById(R.id.age);
		certiTypeLabelView = (TextView) findViewById(R.id.certiType_label);
		incomeView = (TextView) findViewById(R.id.income);
		familiarView = (TextView) findViewById(R.id.familiarity);
		certiTypeView = (TextView) findViewById(R.id.certiType);
		contactRow = (RelativeLayout) findViewById(R.id.contactRow);
		incomeView.setOnClickListener(new IncomeClickListener());
		familiarView.setOnClickListener(new FamiliarClickListener());
		certiTypeView.setOnClickListener(new CertiTypeClickListener());
		/**
		 * 初始化生日及日期选择器
		 */
		datePicker = new PickerDialog(this, R.style.Dialog,
				new DatePickerListener());
		birthdayView.setOnClickListener(new BirthdayClickListener());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_addnew);
		initViews();
		initData();
	}

	/**
	 * Walks the rows of the picked contact; for one with has_phone_number equal to "1" it queries
	 * the phone table by contact_id and keeps the number and display name of the first phone row
	 * only.
	 */
	private void readContact(Intent intent) {
		String contactId = "";
		Uri contractData = intent.getData();
		Cursor cursor = managedQuery(contractData, null, null, null, null);
		String wherePerson = "contact_id = ?";
		while (cursor.moveToNext()) {
			int contactIdColumn = cursor.getColumnIndex("_id");
			contactId = cursor.getString(contactIdColumn);
			int hasPhoneColumn = cursor.getColumnIndex("has_phone_number");
			String has_phone = cursor.getString(hasPhoneColumn);
			Boolean hasPhoneValue = Boolean.parseBoolean(has_phone
					.equalsIgnoreCase("1") ? "true" : "false");
			String person = "";
			if (hasPhoneValue) {
				Uri uri_person = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
				Cursor phones = getContentResolver().query(uri_person, null,
						wherePerson, new String[] { contactId }, null);
				while (phones.moveToNext()) {
					int data1Column = phones.getColumnIndex("data1");
					person = phones.getString(data1Column);
					int nameColumn = phones.getColumnIndex("display_name");
					contactName = phones.getString(nameColumn);
					// Jumping to the last row makes the next moveToNext return false, so the loop
					// ends after the first phone row.
					phones.moveToLast();
				}
				phones.close();
			}
			// When the contact has no phone, person stays empty and phoneNumber is set to an empty
			// string.
			String numberStr = person;
			// Example: "+86 138-0000-0000" has its dashes turned into spaces, all spaces removed
			// and the "+86" prefix dropped, giving "13800000000".
			numberStr = StringUtil.replaceChars(numberStr, separatorChars, ' ');
			numberStr = numberStr.replace(" ", "");
			if (numberStr.startsWith("+86"))
				phoneNumber = numberStr.substring(3);
			else
				phoneNumber = numberStr;
		}
	}

	private void bindClearError(EditText editText) {
		editText.addTextChangedListener(new ClearErrorWatcher(this, editText));
	}

	private boolean isEmpty(String value) {
		if (TextUtils.isEmpty(value))
			return true;
		else
			return false;
	}

	private void markErrorText(TextView t) {
		// 0xfffe0000 is the red used for every error mark, and 0xff666666 is the grey that
		// restores normal text.
		t.setTextColor(0xfffe0000);
	}

	private void markErrorEdit(EditText e) {
		e.setTextColor(0xfffe0000);
		e.setHintTextColor(0xfffe0000);
	}

	private void markNormalText(TextView t) {
		t.setTextColor(0xff666666);
	}

	/**
	 * 初始化证件类型选项
	 */
	private void initData() {
		loadCertiTypes();
	}

	private class ExportContactListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// Request code 10 is the one onActivityResult checks to handle the picked contact.
			startActivityForResult(intent, 10);
		}

	}

	private class FamiliarSelectListener implements
			android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			SelectItemDialog itemDialog = (SelectItemDialog) dialog;
			SelectItemVO vo = itemDialog.getResult();
			familiarView.setText(vo.getValue());
			familiarity = vo.getKey();
		}

	}

	private class IncomeSelectListener implements
			android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			SelectItemDialog itemDialog = (SelectItemDialog) dialog;
			SelectItemVO vo = itemDialog.getResult();
			incomeView.setText(vo.getValue());
			incomeLevel = vo.getKey();
			// The certificate type selector is enabled only after an income level has been chosen.
			certiTypeView.setEnabled(true);
		}

	}

	private class CertiTypeSelectListener implements
			android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			SelectItemDialog itemDialog = (SelectItemDialog) dialog;
			SelectItemVO vo = itemDialog.getResult();
			certiTypeView.setText(vo.getValue());
			certiType = vo.getKey();
			// Choosing any certificate type clears the gender choice, the birthday and the
			// certificate code, so those have to be entered again to match the new type.
			maleRadio.setChecked(false);
			maleRadio.setEnabled(true);
			femaleRadio.setChecked(false);
			femaleRadio.setEnabled(true);
			birthdayView.setEnabled(true);
			birthdayView.setText("");
			certiCodeEdit.setText("");
			if (isEmpty(certiType))
				certiCodeEdit.setEnabled(false);
			else
				certiCodeEdit.setEnabled(true);
			// Type "1" limits input to 18 characters of digits, x and X, which addNewCustomer
			// later checks with ValidateUtil.isIdCard; every other key, including "110", allows 20
			// characters of any text.
			if (certiType.equals("1")) {
				markNormalText(certiTypeLabelView);
				certiCodeEdit.setHintTextColor(0xff888888);
				certiCodeEdit.setHint("请输入身份证号码");
				InputFilter[] myInputFilter = new InputFilter[1];
				myInputFilter[0] = new InputFilter.LengthFilter(18);
				certiCodeEdit.setFilters(myInputFilter);
				certiCodeEdit.setKeyListener(DigitsKeyListener
						.getInstance("01234567890xX"));
			} else {
				markNormalText(certiTypeLabelView);
				certiCodeEdit.setHintTextColor(0xff888888);
				certiCodeEdit.setHint("请输入证件号码");
				InputFilter[] myInputFilter = new InputFilter[1];
				// The key listener set for type "1" is reset here, so after switching away
				// from an ID card any characters can be entered again.
				myInputFilter[0] = new InputFilter.LengthFilter(20);
				certiCodeEdit.setFilters(myInputFilter);
				certiCodeEdit.setKeyListener(TextKeyListener.getInstance());
			}
		}
	}

	private class DatePickerListener implements
			android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			PickerDialog dialog$ = (PickerDialog) dialog;
			YearMonthDayPicker picker = dialog$.getPicker();
			// The picker's month is incremented by one and, like the day, padded to two digits, so
			// picker values 1990, 2 and 5 give "1990-03-05", the format addNewCustomer parses with
			// "yyyy-MM-dd".
			String birth = new StringBuilder().append(picker.getYear())
					.append("-")
					.append(picker.getMonth() + 1 < 10 ? "0" + (picker.getMonth() + 1) : (picker.getMonth() + 1)).append("-")
					.append(picker.getDayOfMonth() < 10 ? "0" + picker.getDayOfMonth() : picker.getDayOfMonth()).toString();
			birthdayView.setText(birth);
		}
	}

	private class BirthdayClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// certiCode is only read from the edit field in addNewCustomer, so the picker is
			// disabled only after a submit attempt that found a certificate code.
			if (!isEmpty(certiCode))
				datePicker.setEnable(false);
			else
				datePicker.setEnable(true);
			datePicker.show();
		}

	}

	private class CertiTypeClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			certiTypeDialog = new SelectItemDialog(CustomerAddNew.this,
					R.style.Dialog, certiTypeItems,
					new CertiTypeSelectListener());
			certiTypeDialog.show();
		}
	}

	private class FamiliarClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			SelectItemDialog dialog = new SelectItemDialog(
					CustomerAddNew.this, R.style.Dialog, familiarItems,
					new FamiliarSelectListener());
			dialog.show();
		}

	}

	private class IncomeClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			SelectItemDialog incomeDialog = new SelectItemDialog(
					CustomerAddNew.this, R.style.Dialog, incomeItems,
					new IncomeSelectListener());
			incomeDialog.show();
		}

	}

	private class GenderChangeListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Male is sent as "0" and any other checked id as "1"; both radio labels turn grey,
			// removing the red mark that addNewCustomer sets when no gender is chosen.
			if (checkedId == R.id.gender_male) {
				gender = "0";
				CustomerAddNew.this.maleRadio.setTextColor(0xff666666);
				CustomerAddNew.this.femaleRadio.setTextColor(0xff666666);
			} else {
				gender = "1";
				CustomerAddNew.this.maleRadio.setTextColor(0xff666666);
				CustomerAddNew.this.femaleRadio.setTextColor(0xff666666);
			}
		}
	}

	private class ClearErrorWatcher implements TextWatcher {

		private EditText editText;

		/**
		 * The context argument is not stored; only the edit field whose colour is reset is kept.
		 */
		public ClearErrorWatcher(Context context, EditText e) {
			this.editText = e;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only the text colour is reset; a hint that markErrorEdit turned red stays red.
			editText.setTextColor(0xff666666);
		}

	}

	PickerDialog datePicker;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Cursor cursor = null;
		if (requestCode == 10) {
			// -1 is Activity.RESULT_OK; a cancelled pick or a missing intent leaves the form
			// unchanged.
			if (resultCode == -1 && data != null) {
				cursor = managedQuery(data.getData(), null, null, null, null);
				// The contact is read only when the query returns a row, but the name and mobile
				// fields are written either way, using whatever contactName and phoneNumber
				// already hold.
				if (cursor.moveToFirst())
					readContact(data);
				mobileEdit.setText(phoneNumber);
				mobileEdit.setTextColor(0xff666666);
				nameEdit.setText(contactName);
				nameEdit.setTextColor(0xff666666);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadCertiTypes() {
        for(int i=0;i<certiTypeKeys.length;i++){
            SelectItemVO vo = new SelectItemVO();
            vo.setKey(certiTypeKeys[i]);
            vo.setValue(certiTypeLabels[i]);
            certiTypeItems.add(vo);
        }
	}

	/**
	 * 提交新增客户请求
	 */
	private void submitCustomer() {
		// Must run after addNewCustomer, which fills contactName, gender, birthday, mobile, email,
		// address and insertId from the form.
		CustomerDBRequestVO vo = new CustomerDBRequestVO();
		vo.setInsertTime(new Date());
		vo.setRealName(contactName);
		vo.setGender(gender);
		vo.setBirthday(birthday);
		// The certificate type and code are sent together or not at all: if either is empty, both
		// go out as empty strings.
		if (!(TextUtils.isEmpty(certiType) || TextUtils.isEmpty(certiCode) || certiType == "" || certiCode == "")) {
			vo.setCertiType(certiType);
			vo.setCertiCode(certiCode);
		} else {
			vo.setCertiType("");
			vo.setCertiCode("");
		}
		// Income level and familiarity are set on the request only when chosen; otherwise their
		// values on the new request object are left as they are.
		if (!TextUtils.isEmpty(incomeLevel)){
			vo.setIncomeLevel(incomeLevel);
		}
		if (!TextUtils.isEmpty(familiarity)){
			vo.setFamiliarity(familiarity);
		}
		vo.setMobileTel(mobile);
		vo.setEmail(email);
		vo.setFullContactAddress(address);
		vo.setInsertId(insertId);
		// This overrides the setInsertTime call above, so the time sent is the one captured when
		// the activity was created.
		vo.setInsertTime(insertTime);
		// The progress dialog stays up until onServerMessage dismisses it when the reply arrives.
		ProgressDialogUtil.show(CustomerAddNew.this, null);
		NetClient.sendRequest(getApplicationContext(),
				requestHandler, serviceCode, vo);
	}


	public void addOption(String key, String value, List<SelectItemVO> values) {
		SelectItemVO vo = new SelectItemVO();
		vo.setKey(key);
		vo.setValue(value);
		values.add(vo);
	}

	/**
	 * Checks every field without stopping at the first failure, so all invalid inputs are marked
	 * red together and a single toast asks the user to fix them.
	 */
	public void addNewCustomer(View view) {
		boolean valid = true;
		insertId = UserInfoUtil.getUserId(this);
		email = emailEdit.getText().toString().trim();
		// Email is optional, but a non-empty value has to pass ValidateUtil.isEmail.
		if (!isEmpty(email)) {
			if (!ValidateUtil.isEmail(email)) {
				markErrorEdit(emailEdit);
				valid = false;
			}
		}
		address = addressEdit.getText().toString().trim();
		contactName = nameEdit.getText().toString().trim();
		if (isEmpty(contactName)) {
			markErrorEdit(nameEdit);
			valid = false;
		}
		if (isEmpty(gender)) {
			maleRadio.setTextColor(0xfffe0000);
			femaleRadio.setTextColor(0xfffe0000);
			valid = false;
		}
		mobile = mobileEdit.getText().toString().trim();
		// The mobile number has to be exactly 11 characters long and pass ValidateUtil.isMobile;
		// for example, a 10-digit number is marked red before isMobile is even called.
		if (isEmpty(mobile) || !(mobile.length() == 11)
				|| !ValidateUtil.isMobile(mobile)) {
			markErrorEdit(mobileEdit);
			valid = false;
		}

		// Both selections are also rejected when they hold the placeholder "请选择".
		if (TextUtils.isEmpty(incomeLevel)
				|| incomeLevel.equals("请选择")) {
			incomeLabelView.setTextColor(0xfffe0000);
			valid = false;
		}
		if (TextUtils.isEmpty(familiarity)
				|| familiarity.equals("请选择")) {
			familiarityView.setTextColor(0xfffe0000);
			valid = false;
		}
		String birthday$ = birthdayView.getText().toString().trim();
		if (TextUtils.isEmpty(birthday$)
				|| birthday$.equals("请选择")) {
			// An empty birthday is replaced by the placeholder and shown in red, so a second
			// attempt also fails through the placeholder check.
			birthdayView.setText("请选择");
			markErrorText(birthdayView);
			valid = false;
		} else {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				this.birthday = format.parse(birthday$);
			} catch (ParseException e) {
				// A parse failure is only printed, so birthday keeps whatever value it had before
				// and validation still passes.
				e.printStackTrace();
			}
		}
		certiCode = certiCodeEdit.getText().toString().trim();
		// Only type "1" codes are checked with ValidateUtil.isIdCard, and only when a code was
		// entered; codes for other types and an empty code are accepted.
		if (!isEmpty(certiType) && !isEmpty(certiCode)
				&& certiType.equals("1") && !ValidateUtil.isIdCard(certiCode)) {
			markErrorEdit(certiCodeEdit);
			valid = false;
		}
		if (valid) {
			submitCustomer();
		} else {
			ToastUtil.showShort(this, "请您正确录入红色字体标记的内容");
		}
	}

	/**
	 * Opens the same familiarity dialog as FamiliarClickListener, but as a method that takes a
	 * View, the form used by click handlers.
	 */
	public void customerFamiliar(View v) {
		SelectItemDialog familiarDialog = new SelectItemDialog(this,
				R.style.Dialog, familiarItems, new FamiliarSelectListener());
		familiarDialog.show();
	}

	/**
	 * Opens the same income dialog as IncomeClickListener, so a choice made here also enables the
	 * certificate type selector.
	 */
	public void inCome(View v) {
		SelectItemDialog incomeDialog = new SelectItemDialog(this,
				R.style.Dialog, incomeItems, new IncomeSelectListener());
		incomeDialog.show();
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		// A message without a payload only closes the progress dialog, which leaves the form open
		// for another try.
		if (msg.obj != null) {
			response = (CustomerInfoResponseVO) msg.obj;
			// Only code "200" counts as success; any other code shows the server's message and
			// keeps the form open.
			if ("200".equals(response.getCode())) {
				responseCode = response.getCode();
				customerId = response.getCustomerId();
				LogUtil.debug(getClass(), "code:" + responseCode + "customerId:"
						+ customerId);
				ToastUtil.show(getApplicationContext(),"添加成功，请您刷新客户列表");
				finish();
			} else {
				ToastUtil.show(getApplicationContext(),
						response.getMessage());
			}
		}
	}

    /**
     * Builds a new dialog over the same certiTypeItems list as CertiTypeClickListener, so a choice
     * here resets gender, birthday and the code field in the same way.
     */
    public void openCertiType(View v) {
        certiTypeDialog = new SelectItemDialog(this, R.style.Dialog, certiTypeItems, new CertiTypeSelectListener());
        certiTypeDialog.show();
	}

}

/*
 * Screen for entering a new customer: it builds a form, checks the input, sends it to the server
 * and, on success, saves the customer and its labels in the local database and closes. onCreate
 * reads the caller's class name from the JUMP_FROM extra, builds the rows and asks the server for
 * the label library. Replies to both server requests come back through onServerMessage and are
 * told apart by their type. Row listeners, the contacts picker and the card scanner fill relMap
 * and valueMap, and buttonClick reads valueMap to build the request. The label codes sent with the
 * customer depend on jumpFrom; they are stored locally with descriptions looked up by code.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.permission.PermissionUtils;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.StringUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.CustomersPo;
import com.talrolix.misp.asp.po.LabelCodeDescPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelInfoResponseVO;
import com.talrolix.misp.asp.ui.eadd.AddmembermanageActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.collect.CustomerClassifyActivity;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartCusAcitivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.EditTagGridView;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增客户
 */
@SuppressLint("UseSparseArrays")
public class CustomersAddAcitivty extends AbsActivity{
	/** 新增的返回结果 */
	private CustomerInfoResponseVO addResponseVO;
	/**
	 * Last label-library reply; it is kept but only read inside onServerMessage.
	 */
	private ProspectLabelInfoResponseVO pLabelVO; 
	/** 客户id */
	Long customerId;
	private Button button ;
	private CommonTitleBar  zhunAddNew;
	/**
	 * Built by buttonClick on every press, even when validation fails; insertNewCustomer later
	 * reads it as the record of what was sent.
	 */
	private ProspectCustomerRequestVO zhunCustomerAddVO;
	/**
	 * The tag picked in each group when the screen was opened from CustomerClassifyActivity; null
	 * while that group has no selection.
	 */
	private ProspectLabelContentVO incomeLabel,familiarLabel;
	/**
	 * nunmber holds the last phone number taken from the contacts picker. jumpFrom holds the
	 * caller's class name; it decides which extra rows are shown, which label codes are sent and
	 * what the contacts picker receives.
	 */
	private String nunmber = "", jumpFrom;
	/***删除手机号码中的'-'*/
	char[] replaceChar = { '-' };
	private TextView  tvIncomeLevel;
	private TextView  tvFamiliarLevel;
	/**
	 * Service code for the add-customer request; the label library uses "6080".
	 */
	private String serverCode = "6050";
	/**
	 * Used as the result code handed back to the caller after a successful add.
	 */
	private final int ZHUN_REQUESTCODE = 9977;
	/*** 标签库 */
	private List<CustomerLabelPo> customerLabelList = new ArrayList<CustomerLabelPo>();
	/**进行遍历当前控件*/
	private int[] ids= { R.id.name,R.id.gender, R.id.tel,R.id.email,R.id.address,R.id.birthday,
			R.id.certtype,R.id.certnum
	};
	/**
	 * Row widget for each form id, filled in initView. Later code calls relMap.get(...) on these
	 * ids without a null check, so every id in ids must be registered.
	 */
	private HashMap<Integer, OperationRelativeLayout> relMap = new HashMap<Integer, OperationRelativeLayout>();
	private HashMap<Integer,String> valueMap = new HashMap<Integer, String>();//key:id号 ; value:用户输入值
	/**
	 * Read-contacts permission, checked before the contacts picker is opened.
	 */
	private String mPermissions = Manifest.permission.READ_CONTACTS;
	
	private final String INCOME_TAG = "INCOME_TAG"; //收入水平
	private final String FAMILIAR_TAG = "FAMILIAR_TAG"; //熟悉程度
	/**
	 * Label codes sent with the new customer; rebuilt by toGetAddData on each submit and turned
	 * into CustomerLabelPo rows by isLabelDescIsEmpty.
	 */
	private List<String> labelList= new ArrayList<String>();

	/**
	 * A null object means the request failed, and only the progress dialog is closed. A
	 * CustomerInfoResponseVO with code "200" awards integral, sets the result and saves the
	 * customer locally; any other code shows the server's message. A ProspectLabelInfoResponseVO
	 * with code "200" stores the label code/description pairs and then writes any pending customer
	 * labels.
	 */
	@Override
	public void onServerMessage(Message msg) {
		if (msg.obj == null) { // 请求错误
			ProgressDialogUtil.closeDefalutProgerss();
		} else if (msg.obj instanceof CustomerInfoResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			addResponseVO = (CustomerInfoResponseVO) msg.obj;
			if (!"200".equals(addResponseVO.getCode())) {
				ToastUtil.showLongToast(CustomersAddAcitivty.this, addResponseVO.getMessage());
			} else {
				IntegralGetUtils.getInstance(getApplicationContext()).agentGetIntegral("1");
				customerId = addResponseVO.getCustomerId();
				Intent intent = new Intent();
				// The caller receives ZHUN_REQUESTCODE (9977) as the result code, with an empty
				// intent.
				setResult(ZHUN_REQUESTCODE, intent);
				insertNewCustomer(customerId);
			}
		} else if (msg.obj instanceof ProspectLabelInfoResponseVO) {
			ProgressDialogUtil.closeDefalutProgerss();
			pLabelVO = (ProspectLabelInfoResponseVO) msg.obj;
			if (!"200".equals(pLabelVO.getCode())) { 
				LogUtil.debug(this, "!serverCode.equals(pLabelVO.getServerCode())");
			} else {
				List<ProspectLabelContentVO> list = pLabelVO.getLabelInfoList();  
				// Nothing is written unless saveLabelCodeDesc reports success; on failure the
				// reply is dropped without a message.
				if (CustomersUtil.saveLabelCodeDesc(list, CustomersAddAcitivty.this)){
					// customerLabelList is filled only by isLabelDescIsEmpty, so it is still empty
					// here unless a customer was already added before this reply arrived.
					for (int i = 0; i < customerLabelList.size(); i++) {
						AgentDao.getInstance(this).insertOrUpdate(customerLabelList.get(i));
					}
					Integer count = AgentDao.getInstance(this).getCount(LabelCodeDescPo.class);
					if (count != null){
						LogUtil.debug(this, "插入的数量==========" + count);
					}
					// Rebuilds the rows for customerId from labelList. Before any submit,
					// labelList is empty and nothing is written.
					if (!isLabelDescIsEmpty(customerId)) {
						insertLabelToLabelDb();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getLabelDesc runs last, after initView has built the rows, so its progress dialog covers
		// a fully built form.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customernew_add);
		jumpFrom = getIntent().getStringExtra("JUMP_FROM");
		initView();
		getLabelDesc();
	}
	
	/**
	 * Copies the customer the server just accepted into the local CustomersPo table, stores its
	 * labels and closes the screen. It needs zhunCustomerAddVO from the last buttonClick; when
	 * that is null it only logs.
	 */
	private void insertNewCustomer(Long customerId) {
		if (zhunCustomerAddVO == null){	 
			LogUtil.debug(this, "zhunCustomerAddVO != null");
		} else {		
			String sql = " realName = ? AND mobile = ? "; 
			// Looks for a local customer with the same name and mobile. When one exists, its
			// values fill each field the form left empty.
			List<CustomersPo> beforePo = AgentDao.getInstance(this).findBySql(CustomersPo.class, sql, new String[]{zhunCustomerAddVO.getRealName(), zhunCustomerAddVO.getMobileTel()});
			if (beforePo != null && beforePo.size() > 0) {
				CustomersPo thisCusPo = beforePo.get(0);
				CustomersPo unCustomerPo = new CustomersPo();
				unCustomerPo.setCustomerId(customerId);
				//(姓名+电话)
				unCustomerPo.setRealName(zhunCustomerAddVO.getRealName());
				unCustomerPo.setMobile(zhunCustomerAddVO.getMobileTel());
				unCustomerPo.setDataVersion("0"); 				 
				// For example, an empty gender on the form keeps the gender of the matched local
				// record, while a filled one replaces it. Birthday, certificate type, certificate
				// code and job code follow the same rule.
				if (!isEt(zhunCustomerAddVO.getGender())) {
					unCustomerPo.setGender(zhunCustomerAddVO.getGender());
				} else {
					unCustomerPo.setGender(thisCusPo.getGender());
				}
				
				String birDate = zhunCustomerAddVO.getBirthday();
				if (!isEt(birDate)) {
					unCustomerPo.setBirthday(birDate);
				} else {
					unCustomerPo.setBirthday(thisCusPo.getBirthday());
				}
				if (!isEt(zhunCustomerAddVO.getCertiType() + "")) {
					unCustomerPo.setCertiType(zhunCustomerAddVO.getCertiType() + "");
				} else {
					unCustomerPo.setCertiType(thisCusPo.getCertiType());
				}
				if (!isEt(zhunCustomerAddVO.getCertiCode())) {
					unCustomerPo.setCertiCode(zhunCustomerAddVO.getCertiCode());
				} else {
					unCustomerPo.setCertiCode(thisCusPo.getCertiCode());
				}
				// The job description is always taken from the matched record, since the form has
				// no field for it.
				unCustomerPo.setJobDesc(thisCusPo.getJobDesc());
				if (!isEt(zhunCustomerAddVO.getJobCode())) {
					unCustomerPo.setJobCode(zhunCustomerAddVO.getJobCode());
				} else {
					unCustomerPo.setJobCode(thisCusPo.getJobCode());
				}
				// Rows with the new customerId are removed before the merged row is inserted, so
				// that ID ends up with a single row. The matched row is deleted here only if it
				// has the same ID.
				String deleteSql = " customerId = ? ";
				AgentDao.getInstance(this).remove(CustomersPo.class,deleteSql, new String[]{customerId + ""});
				AgentDao.getInstance(this).insert(unCustomerPo);
			} else {
				// With no local match, the row is built from the form alone; an empty birthday is
				// left unset.
				CustomersPo unCustomerPo = new CustomersPo();
				unCustomerPo.setCustomerId(customerId);
				//(姓名+电话)
				unCustomerPo.setRealName(zhunCustomerAddVO.getRealName());
				unCustomerPo.setGender(zhunCustomerAddVO.getGender());
				unCustomerPo.setDataVersion("0");
				String birDate = zhunCustomerAddVO.getBirthday();
				if (!isEt(birDate)) {
					unCustomerPo.setBirthday(birDate);
				}
				unCustomerPo.setMobile(zhunCustomerAddVO.getMobileTel());
				unCustomerPo.setCertiType(zhunCustomerAddVO.getCertiType() + "");
				unCustomerPo.setCertiCode(zhunCustomerAddVO.getCertiCode());
				AgentDao.getInstance(this).insert(unCustomerPo);
			}
			SharedUtil.putString(this, "FORSUCCESSREFRESH", "yes");
			// customerLabelList is built from labelList in isLabelDescIsEmpty; the labels are
			// stored before finish() so the new customer shows its labels at once.
			if (!isLabelDescIsEmpty(customerId)) {
				insertLabelToLabelDb();
			}
			// Reached only after a "200" add reply; on any other reply the form stays open for
			// correction.
			finish();
		}
	}

	/**
	 * 获取标签库
	 */
	private void getLabelDesc() {
		// The dialog is closed in onServerMessage on every reply, including a failed one.
		ProgressDialogUtil.showStyle1Progerss(CustomersAddAcitivty.this, null);
		MapRequestVO mapRequestVO = new MapRequestVO();
		// Sends an empty request map; the reply arrives in onServerMessage as a
		// ProspectLabelInfoResponseVO.
		HttpClient.requestTextSetUser(this, requestHandler, "6080", mapRequestVO);
	}

	/**
	 * insertOrUpdate is used, so running this twice for the same rows does not depend on whether
	 * they already exist.
	 */
	private void insertLabelToLabelDb(){ 
		for(int i = 0; i< customerLabelList.size(); i++){	
			AgentDao.getInstance(this).insertOrUpdate(customerLabelList.get(i));
		}
	}
	
	/**
	 * Clears customerLabelList, then builds one CustomerLabelPo per code in labelList, with the
	 * description looked up locally. It returns true as soon as one code has no description. For
	 * example, with labelList ["040","001","005"] and no description for "001", it returns true
	 * with only the "040" row built, and both callers then skip insertLabelToLabelDb. An empty
	 * labelList gives false and an empty list.
	 */
	private boolean isLabelDescIsEmpty(Long customerId){
		boolean result = false; 
		if (customerLabelList != null) {
			customerLabelList.clear();	 
		}
		if ( labelList != null ){
			LogUtil.debug(this, "labelList.size()====" + labelList.size());
			for(int i = 0 ; i < labelList.size(); i++){	
				String labelCode = labelList.get(i);
				String labelDesc =  CustomersUtil.queryLabelDesc(labelCode, this);
				LogUtil.debug(this, "LabelDesc====" + labelDesc);
				if (isEt(labelDesc)){
					return true;
				}
				CustomerLabelPo customerLabelPo = new CustomerLabelPo();
				customerLabelPo.setCustomerId(customerId);
				customerLabelPo.setLabelCode(labelCode);
				customerLabelPo.setLabelDesc(labelDesc); 
				customerLabelList.add(customerLabelPo);
			}
			return result;
		}else{
			return result;
		}
	}

	/**
	 * Sets up the title bar, the scan button, the two tag groups shown only for
	 * CustomerClassifyActivity, and the eight rows listed in ids. Each row listener writes its
	 * value into valueMap under the row's id.
	 */
	private void initView() {
		zhunAddNew = (CommonTitleBar) findViewById(R.id.customer_zhouadd_titlebar);
		zhunAddNew.setBackBtnVisible();
		zhunAddNew.setTitleName("新增客户");
		zhunAddNew.setRightText("导入");
		zhunAddNew.setRightTextClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { // 导入
				// The contacts picker opens only once the permission is granted. A refusal does
				// nothing here, and the request result is handled again in
				// onRequestPermissionsResult.
				PermissionUtils.checkPermission(CustomersAddAcitivty.this,"请您允许下列权限，拒绝权限将不能正常使用导入联系人功能", "联系人相关权限没有开启，不能进行导入，设置开启联系人权限", mPermissions, new PermissionUtils.PermissionCheckCallBack() {
					@Override
					public void onHasPermission() {
						addIntent();
					}

					@Override
					public void refusePermission() {}
				}, 4);
			}
		}); 
		//扫描
		ImageView customerScan = (ImageView) findViewById(R.id.iv_customerscan);
		customerScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scan result returns with request code 1205 and is read in onActivityResult.
				Intent intent = RectCard.initRectCardIntent(CustomersAddAcitivty.this,2);
				startActivityForResult(intent, 1205);
			}
		});
		// The income and familiarity rows are shown only for this caller, and buttonClick makes
		// both required only for this caller as well.
		if (CustomerClassifyActivity.class.getName().equals(jumpFrom)) {
			LinearLayout lineIncomeLevel = (LinearLayout) findViewById(R.id.line_incomelevel);
			lineIncomeLevel.setVisibility(View.VISIBLE);
			TextView tvStarIncome = (TextView)lineIncomeLevel.findViewById(R.id.tv_star);
			tvStarIncome.setVisibility(View.VISIBLE);
			tvIncomeLevel = (TextView) lineIncomeLevel.findViewById(R.id.tv_key);
			tvIncomeLevel.setText("收入水平");
			final EditTagGridView gridIncomeLevel = (EditTagGridView) lineIncomeLevel.findViewById(R.id.gridview);
			List<ProspectLabelContentVO> lableListIncome = getLabelList(INCOME_TAG);
			List<ProspectLabelContentVO> lableListIncomeSelect = new ArrayList<ProspectLabelContentVO>();
			gridIncomeLevel.setAdapter(CustomersAddAcitivty.this,lableListIncome,lableListIncomeSelect,"1");
			gridIncomeLevel.setLableCheckListener(new EditTagGridView.LableCheckListener() {
				public void getCheckLable(ProspectLabelContentVO clickLabel) {
					// The clicked tag is kept while the group has any selection; when the
					// selection becomes empty the field is cleared, so buttonClick sees it as
					// missing.
					List<ProspectLabelContentVO> labelList = gridIncomeLevel.getSelectedLableList();
					if(labelList!=null && labelList.size()>0){
						incomeLabel = clickLabel;
					}else{
						incomeLabel = null;
					}
					// -10066330 is the value used throughout for a row that holds accepted input;
					// -131072 is the value buttonClick sets on rows it rejects.
					tvIncomeLevel.setTextColor(-10066330);
				}
			});
			
			LinearLayout lineFamiliarLevel = (LinearLayout) findViewById(R.id.line_familiarlevel);
			lineFamiliarLevel.setVisibility(View.VISIBLE);
			tvFamiliarLevel = (TextView) lineFamiliarLevel.findViewById(R.id.tv_key);
			tvFamiliarLevel.setText("熟悉程度");
			TextView tvStarFamiliar = (TextView)lineFamiliarLevel.findViewById(R.id.tv_star);
			tvStarFamiliar.setVisibility(View.VISIBLE);
			final EditTagGridView gridFamiliarLevel = (EditTagGridView) lineFamiliarLevel.findViewById(R.id.gridview);
			List<ProspectLabelContentVO> lableListFamiliar= getLabelList(FAMILIAR_TAG);
			List<ProspectLabelContentVO> lableListFamiliarSelect = new ArrayList<ProspectLabelContentVO>();
			gridFamiliarLevel.setAdapter(CustomersAddAcitivty.this,lableListFamiliar,lableListFamiliarSelect,"1");
			gridFamiliarLevel.setLableCheckListener(new EditTagGridView.LableCheckListener() {
				public void getCheckLable(ProspectLabelContentVO clickLabel) {
					List<ProspectLabelContentVO> labelList = gridFamiliarLevel.getSelectedLableList();
					if(labelList!=null && labelList.size()>0){
						familiarLabel = clickLabel;
					}else{
						familiarLabel = null;
					}
					tvFamiliarLevel.setTextColor(-10066330);
				}
			});
		}
		
		button = (Button) findViewById(R.id.bt_singlebutton);
		button.setText("确认");
		// Each id names an included row layout with a star marker and an OperationRelativeLayout.
		// The tag set on each row picks the kind of input it shows.
		for (int i=0; i<ids.length; i++){
			final int id = ids[i];
			View view = findViewById(id);
			TextView star = (TextView) view.findViewById(R.id.star);
			final OperationRelativeLayout otRel = (OperationRelativeLayout)view.findViewById(R.id.layout);

			// Only the name and phone rows show the star; these are also the two fields
			// buttonClick always requires.
			if (id == R.id.name) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id, otRel,"姓名");
			} else if (id == R.id.gender) { 
				 otRel.setTag("RADIOBUTTON");
				 otRel.setKeyValue("性别");
				 otRel.setRadioButtonName("男", "女");
				 otRel.setListener(new OperationRelativeLayout.ListenerRel() {
					@Override
					public void doSomething() {
						otRel.setViewShowColor(-10066330); 
						String value = otRel.getValue();
						// The gender value is whatever the radio row reports; the card scanner
						// stores "L" or "R" under the same key.
						valueMap.put(id, value);
					}
				});
				relMap.put(id, otRel);
			} else if (id == R.id.tel) {
				star.setVisibility(View.VISIBLE);
				setEditTextData(id,otRel,"电话");
			} else if (id == R.id.email) { 
				setEditTextData(id,otRel,"邮箱");
			} else if (id == R.id.address) {
				setEditTextData(id,otRel,"地址");
			} else if (id == R.id.birthday) { 
				otRel.setTag("DATEVIEW");
				otRel.setKeyValue("生日"); 
				final TextView dateTv = (TextView) otRel.findViewById(R.id.value);
				otRel.setListener(new OperationRelativeLayout.ListenerRel() {
					@Override
					public void doSomething() {
						DateDialogHaveButton birthdayDialog = new DateDialogHaveButton( 
							CustomersAddAcitivty.this, dateTv,R.style.CustomDialog,
							new DateDialogHaveButton.DateDialogSelecterLinstener() {
								public void onSelecter(int year,  int month,  int day) {
									//2010-03-15
									String stringBir = ComData.getFullDataDate(year, month, day);											 	
									// A selected date later than the current date (from
									// ComData.getFmortNowDate) is ignored, so valueMap keeps its
									// previous birthday.
									if(!TextUtils.isEmpty(stringBir)){
										Date selectDate = DateUtil.parse(stringBir,DateUtil.DATE_DEFAULT_FORMAT);// 选择的时间
										Date nowDate = ComData.getFmortNowDate();
										boolean after = selectDate.after(nowDate);// 是否超过当前日期
										if(!after){
											otRel.setValue(stringBir);
											valueMap.put(id, stringBir);
											otRel.setViewShowColor(-10066330);
										}
									}
								}
								@Override
								public void onSelecterStr(String yearMonthDay) {
						 
								}
						});
						// A new dialog is created on every tap, so this check applies to that new
						// instance.
						if (!birthdayDialog.isShowing()){
							birthdayDialog.show();
						}
					}
				});
				otRel.setTextViewHint("请选择");
				relMap.put(id, otRel);
			} else if (id == R.id.certtype) { 
				otRel.setTag("DROPVIEW");
				otRel.setKeyValue("证件类型"); 
				otRel.setListener(new OperationRelativeLayout.ListenerRel() {
					@Override
					public void doSomething() {				 
						new InsureDropDialog(CustomersAddAcitivty.this, R.style.CustomDialog,
								ComData.getDropListNew("CERTTYPE", CustomersAddAcitivty.this), new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
							@Override
							public void onSelecterKeyValue(String key, String valueStr) {
								LogUtil.debug(CustomersAddAcitivty.this, "key+value--" + key + "---" + valueStr);
								// The stored value is the key of the chosen item, not its display
								// text; buttonClick treats key "1" as an ID card.
								valueMap.put(id, key);
							 
								otRel.setValue(valueStr);
								otRel.setViewShowColor(-10066330);
								// Changing the type clears the shown certificate number. relMap
								// already holds certnum by the time a user can tap, because the
								// loop has finished.
								relMap.get(R.id.certnum).setValue("");
							}
						}).show();
					}
				});
				relMap.put(id, otRel);
			} else if (id == R.id.certnum) { 
				setEditTextData(id,otRel,"证件号码");
			}
			
		}
		
	}
	
	/**
	 * The picker returns with request code 108 and is read in onActivityResult. The caller's name
	 * is passed on as EARLY_JUMP_FROM.
	 */
	private void addIntent() {
		Intent intent = new Intent(this, AddContactsActivity.class);
		intent.putExtra("EARLY_JUMP_FROM",  jumpFrom);
		startActivityForResult(intent, 108);
	}
	
	/**
	 * Returns a fixed list of three tags for INCOME_TAG (codes 001-003) or FAMILIAR_TAG (004-006).
	 * Any other or empty tag gives an empty list.
	 */
	private List<ProspectLabelContentVO> getLabelList(String tag) {
		List<ProspectLabelContentVO> lableContentList = new ArrayList<ProspectLabelContentVO>();
		if (!TextUtils.isEmpty(tag)) {
			if(tag.equals(INCOME_TAG)){
				lableContentList.add(getALabelInfo("001", "富裕"));
				lableContentList.add(getALabelInfo("002", "中产"));
				lableContentList.add(getALabelInfo("003", "大众"));
			}else if(tag.equals(FAMILIAR_TAG)){
				lableContentList.add(getALabelInfo("004", "熟悉"));
				lableContentList.add(getALabelInfo("005", "一般"));
				lableContentList.add(getALabelInfo("006", "不熟"));
			}
		}
		return lableContentList;
	}
	
	/**
	 * 获取标签项目
	 * @param code
	 * @param desc
	 * @return
	 */
	private ProspectLabelContentVO getALabelInfo(String code, String desc) {
		// Each tag is marked "Y" for isChange before it is handed to the grid adapter.
		ProspectLabelContentVO prospectLabelContentVO = new ProspectLabelContentVO();
		prospectLabelContentVO.setIsChange("Y");
		prospectLabelContentVO.setLabelCode(code);
		prospectLabelContentVO.setLabelDescription(desc);
		return prospectLabelContentVO;
	}
	
	/**
	 * @param id view id
	 * @param otRel rel
	 * @param keyValue String
	 */
	private void setEditTextData(final int id,final OperationRelativeLayout otRel,String keyValue) {
		// Registers a text row; a null row is skipped and never enters relMap.
		if (null != otRel) {
			otRel.setTag("EDITTEXT");
			otRel.setKeyValue(keyValue);
			if (id == R.id.tel) {
				// Only the phone row gets a numeric keyboard, matching the 11-digit check in
				// buttonClick.
				otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			}
			otRel.setListener(new OperationRelativeLayout.ListenerRel() {
				@Override
				public void doSomething() {
					String viewValue = otRel.getValue();
					valueMap.put(id, viewValue);
					otRel.setViewShowColor(-10066330);
				}
			}); 
			relMap.put(id, otRel);
		}
	}

	/**
	 * Result code 109 finishes the screen, but the request code is still processed below. Code 108
	 * brings back a contact and 1205 brings back a scanned ID card.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == 109) {
			finish();
		}
		if (requestCode == 108 && intent != null) {
			// The contact arrives as a SortModel stored under its class's simple name.
			SortModel sortModel = (SortModel) intent.getSerializableExtra(SortModel.class.getSimpleName());
			if (null == sortModel ) {
				LogUtil.debug(this, "sortModel == null");
				return;
			}
			String realName = sortModel.getRealName();
			String phoneNumber = sortModel.getMobile();
			if (isEt(phoneNumber) || isEt(realName)) {
				ToastUtil.showShortToast(CustomersAddAcitivty.this, "联系人电话为空!");
			} else {
				// Dashes become spaces, then all spaces are dropped, and a leading "+86" is cut.
				// For example, "+86 138-0000-0000" becomes "+8613800000000" and then
				// "13800000000".
				String numberNoSpace = StringUtil.replaceIllegalityChar(phoneNumber, replaceChar, ' ').replace(" ", "");
				if (numberNoSpace.startsWith("+86")) {
					nunmber = numberNoSpace.substring(3);
				} else {
					nunmber = numberNoSpace;
				}
				// Only the row widgets are set here; unlike the scan branch, valueMap is not
				// written directly.
				relMap.get(R.id.tel).setValue(nunmber);
				relMap.get(R.id.name).setValue(realName);
				LogUtil.debug(this, "name--tel---" + realName + "----"
						+ nunmber);
			}

		} else if (intent != null && requestCode == 1205) {
			// Fields are read by their printed card labels, and any of them can be null when
			// recognition fails.
			Map<String, String> returnFormartResult = RectCard.returnFormartResult(intent);
			String idcardName = returnFormartResult.get("姓名");// 出错后返回null值
			String idcardNum = returnFormartResult.get("公民身份号码");// 出错后返回null值
			String idcardGender = returnFormartResult.get("性别");// 出错后返回null值
			String idcardBirthday = returnFormartResult.get("出生");// 出错后返回null值 格式为：2017-07-27

			relMap.get(R.id.name).setValue(idcardName);// 姓名
			relMap.get(R.id.certnum).setValue(idcardNum);// 公民身份号码

			if (valueMap.get(R.id.gender) != null) {
				valueMap.remove(R.id.gender);
			}
			// Any value other than "男", including null, is stored as "R".
			if ("男".equals(idcardGender)) {
				relMap.get(R.id.gender).setValue("L");
				valueMap.put(R.id.gender, "L");
			} else {
				relMap.get(R.id.gender).setValue("R");
				valueMap.put(R.id.gender, "R");
			}

			relMap.get(R.id.birthday).setValue(idcardBirthday);// 出生日期
			if (valueMap.get(R.id.birthday) != null) {
				valueMap.remove(R.id.birthday);
			}
			valueMap.put(R.id.birthday, idcardBirthday);

			// 设置是身份证
			relMap.get(R.id.certtype).setValue("身份证");// 证件类型
			if (valueMap.get(R.id.certtype) != null) {
				valueMap.remove(R.id.certtype);
			}
			// Key "1" is stored with the display text "身份证", the same key the certificate-type
			// dropdown and buttonClick use for an ID card.
			valueMap.put(R.id.certtype, "1");
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * True for null as well as for an empty string.
	 */
	private boolean isEt(String value) {
		return TextUtils.isEmpty(value);
	}

	/**
	 * Runs every check so each bad row is marked, then sends only if all passed. The one early
	 * exit is an ID card whose number disagrees with the birthday or gender, which shows its own
	 * toast and sends nothing.
	 */
	@SuppressLint("SimpleDateFormat")
	public void buttonClick(View v) {
		boolean isOk = true;
		String email =valueMap.get(R.id.email);
		// Email is optional; only a non-empty value is checked for format.
		if (!isEt(email) && !ValidateUtil.isEmail(email)) {
			OperationRelativeLayout emailRel = relMap.get(R.id.email);
			if (emailRel != null){
			    emailRel.setViewShowColor(-131072);
			}
			isOk = false;
		} 
		
			// 校验姓名
			String name = valueMap.get(R.id.name);
			int check = AppDataCheck.checkNameStytleAndLength(name);
			// An empty name is marked without a toast, while a name that is too short also gets a
			// toast.
			if (check == AppDataCheck.NAME_EMPTY_ERROR) {
				OperationRelativeLayout rel = relMap.get(R.id.name);
				rel.setViewShowColor(-131072);
				isOk = false;
			} else if (check == AppDataCheck.NAME_LENGTH_ERROR) {
				OperationRelativeLayout rel = relMap.get(R.id.name);
				rel.setViewShowColor(-131072);
				ToastUtil.showLongToast(CustomersAddAcitivty.this, "姓名至少录入两个汉字或者四个英文字母");
				isOk = false;
			}
			
			
			String gender = valueMap.get(R.id.gender);
			 
			String tel =valueMap.get(R.id.tel);
			// The phone must be exactly 11 numeric characters. For example, "1380000000" (10
			// digits) and "1380000000a" both mark the row.
			if (isEt(tel) || tel.length() != 11 || !ValidateUtil.isNumber(tel)  ) {
				OperationRelativeLayout rel = relMap.get(R.id.tel);
				if (rel != null){
				    rel.setViewShowColor(-131072);
				}
				isOk = false;
			}
			//生日
			String birthdayStr = valueMap.get(R.id.birthday);
			// The string is parsed as yyyy-MM-dd and rejected if it lies after the current moment.
			if(!TextUtils.isEmpty(birthdayStr)){
				Date btdD = DateUtil.parse(birthdayStr,"yyyy-MM-dd");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date =  new Date();
				sdf.format(date);
				boolean after = btdD.after(date);//是否超过当前日期
				if(after){
					OperationRelativeLayout rel = relMap.get(R.id.birthday);
					if (rel != null){
						rel.setViewShowColor(-131072);
					}
					isOk = false;
				}
			}
			//是否需要验证证件
			String certNum = valueMap.get(R.id.certnum);
			String certType =valueMap.get(R.id.certtype);
			boolean isNeedCheckID = false ;
			// The ID-card check runs only for type "1" with a number present; other types are
			// stored without checking the number.
			if (!isEt(certType) && !isEt(certNum)){
				if (certType.equals("1")){//身份证
					isNeedCheckID = true;
				}
			}
			if(isNeedCheckID){
				OperationRelativeLayout rel = relMap.get(R.id.certnum);
				if (!ValidateUtil.isIdCard(certNum)) {
					// 不是身份证
					if (rel != null)
						rel.setViewShowColor(-131072);
					isOk = false;
				} else {
					// 校验性别和出生日期
					String thisBrithday = null;
					// The birthday is compared without dashes, e.g. "1990-05-01" becomes
					// "19900501"; with no birthday, null is passed.
					if (!TextUtils.isEmpty(birthdayStr) && birthdayStr.contains("-")) {
						thisBrithday = birthdayStr.trim().replace("-", "");
					}
					// Gender is converted with the same ComData.getRadioCode call used when the
					// request is built.
					boolean isSameCardId = CheckIdCardUtils.isSameCardId18(certNum, ComData.getRadioCode(gender, "M", "F"), thisBrithday);
					if (!isSameCardId) {
						if (rel != null) {
							rel.setViewShowColor(-131072);
						}
						ToastUtil.showShortToast(CustomersAddAcitivty.this, "身份证号码与生日/性别不一致，请重新输入");
						return;
					} else { // 证件号码只有一致的时候才能变为黑色
						if (rel != null) {
							rel.setViewShowColor(-10066330);
						}
					}
				}
			}
			// A type without a number, or a number without a type, marks the missing one.
			if(isEt(certType) && !isEt(certNum)){
				OperationRelativeLayout rel = relMap.get(R.id.certtype);
				if (rel != null){
				    rel.setViewShowColor(-131072);
				}
				isOk = false;
			}else if(!isEt(certType) && isEt(certNum)){
				OperationRelativeLayout rel = relMap.get(R.id.certnum);
				if (rel != null){
				    rel.setViewShowColor(-131072);
				}
				isOk = false;
			}
			 
			String incomeLabelCode = "";
			String familiarLabelCode = "";
			// Both tag groups are required only when the screen came from
			// CustomerClassifyActivity; on other paths the codes stay "" and are never added to
			// labelList.
			if (CustomerClassifyActivity.class.getName().equals(jumpFrom)) {
				if(incomeLabel!=null){
					incomeLabelCode = incomeLabel.getLabelCode();
				}	
				if(familiarLabel!=null){
					familiarLabelCode = familiarLabel.getLabelCode();
				}
				if (isEt(incomeLabelCode)){
					tvIncomeLevel.setTextColor(-131072);
					isOk = false;
				}
				if (isEt(familiarLabelCode)){
					tvFamiliarLevel.setTextColor(-131072);
					isOk = false;
				}
			}
			
			
			zhunCustomerAddVO = new ProspectCustomerRequestVO();
			if (!isEt(birthdayStr)) {
				zhunCustomerAddVO.setBirthday(birthdayStr);
			}

			// If either certificate field is empty, both are sent empty.
			if (TextUtils.isEmpty(certType) || TextUtils.isEmpty(certNum)) {
				zhunCustomerAddVO.setCertiType("");
				zhunCustomerAddVO.setCertiCode("");
			} else {
				zhunCustomerAddVO.setCertiType(certType);
				if ("1".equals(certType)) {
					// ID-card numbers pass through CheckIdCardUtils.xToXIdCard before they are
					// sent.
					certNum = CheckIdCardUtils.xToXIdCard(certNum);
				}
				zhunCustomerAddVO.setCertiCode(certNum);

			}
			zhunCustomerAddVO.setRealName(name);
			zhunCustomerAddVO.setMobileTel(tel);
			zhunCustomerAddVO.setEmail(email);
			zhunCustomerAddVO.setGender(ComData.getRadioCode(gender,"M","F"));
			zhunCustomerAddVO.setFullContactAddress(valueMap.get(R.id.address));
			// The request VO was filled even on failure; it is sent only when every check passed.
			if (isOk) {
				toGetAddData(incomeLabelCode,familiarLabelCode);
			} else {
				ToastUtil.showShortToast(CustomersAddAcitivty.this, "请您正确录入红色字体标记的内容");
			}

	}

	private void toGetAddData(String incomeLabelCode,String familiarLabelCode) {
		// labelList is reset on each submit. Codes depend on jumpFrom: one for
		// CustomerCenterActivity, "040" plus the two chosen tags for CustomerClassifyActivity, and
		// two fixed codes each for GoodStartCusAcitivity and AddmembermanageActivity. Any other
		// caller sends an empty list.
		if (labelList != null){
			labelList.clear();
		}else{
			labelList = new ArrayList<String>();
		}

		// 按来源页面添加客户标签
		if (CustomerCenterActivity.class.getName().equals(jumpFrom)) {
			labelList.add("039");
		} else if(CustomerClassifyActivity.class.getName().equals(jumpFrom)){
			labelList.add("040");
			labelList.add(incomeLabelCode);
			labelList.add(familiarLabelCode);
		}else if(GoodStartCusAcitivity.class.getName().equals(jumpFrom)){
			labelList.add("074");
			labelList.add("041");
		}else if(AddmembermanageActivity.class.getName().equals(jumpFrom)){
			labelList.add("033");
			labelList.add("042");
		}
		zhunCustomerAddVO.setCustLabelList(labelList);
		
		ProgressDialogUtil.showStyle1Progerss(CustomersAddAcitivty.this, null);
		// The reply comes back as a CustomerInfoResponseVO in onServerMessage, which saves the
		// customer and these labels locally.
		HttpClient.requestTextSetUser(getApplicationContext(), requestHandler, serverCode, zhunCustomerAddVO);//6050
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to PermissionUtils with the same messages, permission and value 4 as
		// the first check, so a grant here also opens the contacts picker.
		PermissionUtils.onRequestPermissionResult(CustomersAddAcitivty.this, "请您允许下列权限，拒绝权限将不能正常使用导入联系人功能", "联系人相关权限没有开启，不能进行导入，设置开启联系人权限", mPermissions, grantResults, new PermissionUtils.PermissionCheckCallBack() {

			@Override
			public void onHasPermission() {
				addIntent();
			}

			@Override
			public void refusePermission() {

			}
		}, 4);
	}
 
}

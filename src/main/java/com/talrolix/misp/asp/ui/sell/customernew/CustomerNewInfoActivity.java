/*
 * Shows one customer's details in two panes: a read-only basic summary and an editable detail form
 * that can be saved to a server. onCreate reads the customer identity from the intent extras and
 * binds each detail row into fieldViews. It then sends a fetch request whose service code depends
 * on customerTab, and shows the basic pane. The reply reaches onServerMessage, which copies the
 * response into the String fields and refreshes the label grid and both panes. buttonClick
 * validates and submits the codes held in fieldValues for the customer tab only. A save reply
 * rewrites the matching local database row and closes the screen with RESULT_SAVED.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.user.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.common.LogUtil;
import com.talrolix.android.util.common.ProgressDialogUtil;
import com.talrolix.android.util.common.ToastUtil;
import com.talrolix.android.util.tools.DateUtil;
import com.talrolix.android.util.tools.Validator;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.db.DatabaseManager;
import com.talrolix.misp.asp.po.UnPolicyCustomerNewPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTypeVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.adapter.LabelGridAdapter;
import com.talrolix.misp.asp.util.DialogUtils;
import com.talrolix.misp.asp.util.IdCardUtil;
import com.talrolix.misp.asp.util.NameCheckUtil;
import com.talrolix.misp.asp.util.SelectItemUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.asp.widget.SupportSizeGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * 新客户详情信息界面，分为基本信息和详细信息
 * 
 */
@SuppressLint("UseSparseArrays")
public class CustomerNewInfoActivity extends AbsActivity{

	
	/**
	 * Result code handed to setResult after the save reply, so the caller can tell that an edit
	 * was stored.
	 */
	private final int RESULT_SAVED = 9977;
	
	/**
	 * The two recognised values of the "customerTab" extra. The prospect tab fetches with "5096",
	 * locks the rows and hides default hints. The customer tab fetches with "6049" and is the only
	 * tab that can save. An empty or other value sends no request and takes neither branch.
	 */
	private final  String TAB_PROSPECT = "5074";
	private final  String TAB_CUSTOMER = "6048";

	private CommonTitleBar titleBar;
	/**
	 * Two-step indicator: selection 0 goes with the basic pane, 1 with the detail pane.
	 */
	private FlowLine tabFlow;
	private ScrollView basicScroll;
	private ScrollView detailScroll;

	// 基本信息
	private TextView nameText, userNameText, phoneText, emailText, genderText, gradeText,
			birthdayText;
	private ImageView gradeIcon,qualityIcon;

	// detail 各个输入框
	private HashMap<Integer, OperationRelativeLayout> fieldViews = new HashMap<Integer, OperationRelativeLayout>();
	// 各个输入框对应的value值 Map<fileId, value>
	HashMap<Integer, String> fieldValues = new HashMap<Integer, String>();
	/**
	 * Request code for the job picker and the result code it must return; onActivityResult ignores
	 * any other result code, so a cancelled pick leaves the job row unchanged.
	 */
	private final int REQUEST_JOB = 999777;
	private final int RESULT_JOB = 630;
	// 职业代码在fieldValues中的键
	private Integer jobFieldKey = 1698;

	/**
	 * Copied from the intent in loadIntentExtras and read by nearly every method to choose
	 * prospect or customer behaviour.
	 */
	private String customerTab;
	private String jobCode;
	private String jobName;
	private String customerGrade;
	/**
	 * These grade and discount strings come only from the fetch reply and are used only as query
	 * parameters in membershipGrade.
	 */
	private String nextPremDiscount;
	private String isQuality;
	private String lifeBeforeDiscount;
	private String lifeAfterDiscount;
	private String lifeFastInsure;
	private String illBeforeDiscount;
	private String illAfterDiscount;
	private String illFastInsure;


	// 用户信息
	String realName, gender, certiCode, certiType, birthday;
	private String companyName, address;
	/**
	 * userName is what the phone row shows and what callPhone and sendMessage use as the mobile
	 * number; contactTel is shown as the family phone and dialled by callHomePhone.
	 */
	String contactTel, userName, email;

	/**
	 * Read with Bundle.getLong, so a missing extra gives 0, and requestCustomerInfo then sends
	 * nothing.
	 */
	Long customerId;
	
	/**
	 * Order used by both the bind loop in initViews and the fill loop in fillFromResponse. Each id
	 * names a container in detailScroll that holds an OperationRelativeLayout. The same id is the
	 * key in fieldViews and fieldValues and the request code that row's editor is started with.
	 */
	private final int[] fieldIds = { R.id.OR_prospect_name,
			R.id.OR_prospect_sex, R.id.OR_prospect_phonel,
			R.id.OR_prospect_familyTel, R.id.OR_prospect_brithday,
			R.id.OR_prospect_mail, R.id.OR_prospect_address,
			R.id.OR_prospect_certificateType, R.id.OR_prospect_certificateNum,
			R.id.OR_prospect_jio, R.id.OR_prospect_companyName,
			R.id.OR_prospect_product };

	private SupportSizeGridView labelGrid;
	private LabelGridAdapter labelAdapter;
	/**
	 * Flat list of displayable labels rebuilt by fillFromResponse; the adapter is given this same
	 * list instance.
	 */
	List<ProspectLabelContentVO> labelContents = new ArrayList<ProspectLabelContentVO>();
	private List<ProspectLabelTypeVO> labelTypes;
	/**
	 * Last reply accepted by onServerMessage, read by fillFromResponse.
	 */
	private CustomerInfoResponseVO responseVo;
	/**
	 * Extra key under which customerId is passed to the purchase history and label editor screens.
	 */
	private String customerIdExtra = "CUSTOMERID";
	private String jumpFrom; 
	private final int REQUEST_EDIT_LABEL = 9908;
	
	/**
	 * Built by buttonClick just before a save is sent, then read by saveLocalCustomer when the
	 * save reply arrives.
	 */
	private ProspectCustomerRequestVO requestVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_new_customer_item);
		
		// Extras must load first: initViews and lockField read customerTab, and
		// requestCustomerInfo sends the intent identity fields.
		loadIntentExtras();
		initViews();
		requestCustomerInfo();
		// Shows the intent values right away; fields only the reply fills, such as userName and
		// email, are still null here and set empty text until the reply re-runs basicInfo.
		basicInfo(null);
	}

	private void loadIntentExtras() {
		// Forwarded unchanged to the label editor as EARLY_JUMP_FROM.
		jumpFrom = getIntent().getStringExtra("JUMP_FROM");
		Bundle b = this.getIntent().getExtras();
		customerId = b.getLong("customerId");
		customerTab = b.getString("customerTab");
		realName = b.getString("realName");
		gender = b.getString("gender");
		birthday = b.getString("birthday");
		certiType = b.getString("certiType");
		certiCode = b.getString("certiCode");
		
		LogUtil.debug(this, "customerId__"+customerId+"__customerTab__"+customerTab+"__cusName__"+realName+"__cusSex__"+gender+
				"__birthday__"+birthday+"__certType__"+certiType+"__certCode__"+certiCode);
	}

	private void initViews() {
		basicScroll = (ScrollView) findViewById(R.id.BasicScrollView);
		detailScroll = (ScrollView) findViewById(R.id.DetailScrollView);

		// The screen always opens on the basic pane.
		basicScroll.setVisibility(View.VISIBLE);
		detailScroll.setVisibility(View.GONE);

		titleBar = (CommonTitleBar) this.findViewById(R.id.title_bar);
		titleBar.setDefaultStyle();
		titleBar.setTitleName("客户详情");

		this.tabFlow = (FlowLine) findViewById(R.id.tab_flow);
		tabFlow.setCount(2); //流转图分2步
		tabFlow.isDrawUnSelection(false);
		tabFlow.setLineColor(0xfffc8320, 0xfffc8320);

		// 基本信息
		nameText = (TextView) basicScroll.findViewById(R.id.name_text);
		userNameText = (TextView) basicScroll.findViewById(R.id.username_text);
		genderText = (TextView) basicScroll.findViewById(R.id.gender_text);
		phoneText = (TextView) basicScroll.findViewById(R.id.phone_text);
		emailText = (TextView) basicScroll.findViewById(R.id.email_text);
		birthdayText = (TextView) basicScroll.findViewById(R.id.birthday_text);

		gradeText = (TextView) basicScroll.findViewById(R.id.grade_text);
		gradeIcon = (ImageView) basicScroll.findViewById(R.id.grade_icon);
		qualityIcon=(ImageView) basicScroll.findViewById(R.id.quality_icon);
		
		// For each id the container is found first, then the inner layout. The if-chain picks the
		// row kind, which sets the tag, the label and the click action, and registers the row in
		// fieldViews. Each bind method skips a null layout, so such a row never appears in
		// fieldViews and lookups for it return null.
		for (int i = 0; i < fieldIds.length; i++) {
			int key = fieldIds[i];
			OperationRelativeLayout orLayout = (OperationRelativeLayout) detailScroll.findViewById(key).findViewById(R.id.OperationRelativeLayout);
			if (key == R.id.OR_prospect_name) {
				bindEditField(key, orLayout,"姓名");
			} else if (key == R.id.OR_prospect_sex) {
				bindRadioField(key, orLayout,"性别", "男", "女");
			} else if (key == R.id.OR_prospect_phonel) {
				bindEditField(key, orLayout,"电话");
			} else if (key == R.id.OR_prospect_familyTel) {
				bindEditField(key, orLayout,"家庭电话");
			} else if (key == R.id.OR_prospect_brithday) {
				bindDateField(key, orLayout,"生日");
			} else if (key == R.id.OR_prospect_mail) {
				bindEditField(key, orLayout,"邮箱");
			} else if (key == R.id.OR_prospect_address) {
				bindEditField(key, orLayout,"地址");
			} else if (key == R.id.OR_prospect_certificateType) {
				// Certificate type options come from the "CERTTYPE" list; fillField and
				// buttonClick convert between the shown name and its code through the same list
				// name.
				bindDropField(key, orLayout,"证件类型",
						SelectItemUtil.getItemList(
								"CERTTYPE", null));
			} else if (key == R.id.OR_prospect_certificateNum) {
				bindEditField(key, orLayout,"证件号码");
			} else if (key == R.id.OR_prospect_jio) {
				bindTextField(key, orLayout,"职业");
			} else if (key == R.id.OR_prospect_companyName) {
				bindEditField(key, orLayout,"公司名称");
			} else if (key == R.id.OR_prospect_product) {
				bindTextField(key, orLayout,"已购买产品");
			}
		}

		// 保存按钮
		Button nextInfoBtn = (Button) detailScroll
				.findViewById(R.id.prospect_InfoButton);
		// The layout's button is relabelled to save; its click handler is buttonClick.
		nextInfoBtn.setText("保存");
		LinearLayout llOtherInfo = (LinearLayout) detailScroll
				.findViewById(R.id.prospect_other_info);
		RelativeLayout llRecommend = (RelativeLayout) basicScroll
				.findViewById(R.id.recommend_lab_rl);

		//根据客户类型改变状态 
		if (!isStringEmpty(customerTab) && customerTab.equals(TAB_CUSTOMER)) {
			// Only the customer tab makes these two sections visible; for other tabs they keep
			// their inflated visibility.
			llOtherInfo.setVisibility(View.VISIBLE);
			llRecommend.setVisibility(View.VISIBLE);			
		}

		// 标签列表
		labelGrid = (SupportSizeGridView) basicScroll
				.findViewById(R.id.labelGridView);
		labelAdapter = new LabelGridAdapter(
				CustomerNewInfoActivity.this, null);
		labelGrid.setAdapter(labelAdapter);

		// Prospect rows are cleared without default hints, so they show empty text until the reply
		// fills them.
		if (!isStringEmpty(customerTab) && customerTab.equals(TAB_PROSPECT)) {
			Iterator<Entry<Integer, OperationRelativeLayout>> nit = fieldViews.entrySet().iterator();
			while (nit.hasNext()) {
				Entry<Integer, OperationRelativeLayout> nentry = nit.next();
				nentry.getValue().setValueNoDefultHint("");
			}
		}

		// 可选信息切换按钮
		RelativeLayout showDetailView = (RelativeLayout) detailScroll
				.findViewById(R.id.prospect_other_info_hide_linyaot_id_list_bt);
		// The toggle for optional information is shown only for prospects and only when the layout
		// contains it.
		if (!isStringEmpty(customerTab)
				&& customerTab.equals(TAB_PROSPECT)
				&& showDetailView != null) {
			showDetailView.setVisibility(View.VISIBLE);
		}

	}
	
	private void bindEditField(final int keyId,OperationRelativeLayout orLayout,String label){
		// Tapping the row opens EditTextDetailActivity with the row's view id as request code;
		// both phone rows also get numeric input.
		if(orLayout!=null){
			orLayout.setTag("EDITTEXT");
			orLayout.setKeyValue(label);
			if(keyId==R.id.OR_prospect_phonel||keyId==R.id.OR_prospect_familyTel){
				orLayout.setEditInputType(InputType.TYPE_CLASS_NUMBER);
			}
			orLayout.setListener(new OperationRelativeLayout.OperationClickListener(){
				@Override
				public void onOperationClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("viewTag", "EDITTEXT");
					Intent intent = new Intent(CustomerNewInfoActivity.this, EditTextDetailActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, keyId);
				}
			});
			
			lockField(orLayout);
			fieldViews.put(keyId, orLayout);
		}
	}
	
	/**
	 * Two-choice field. The value is recorded on every click as the M/F code of the layout's
	 * current radio label.
	 */
	private void bindRadioField(final int keyId,OperationRelativeLayout orLayout,String label,String leftRadio,String rightRadio){
		if(orLayout!=null){
			orLayout.setTag("RADIOBUTTON");
			orLayout.setKeyValue(label);
			orLayout.setRadioText(leftRadio, rightRadio);
			orLayout.setListener(new OperationRelativeLayout.OperationClickListener(){
				@Override
				public void onOperationClick(View v) {
					// The row's current radio label is turned back into "M" or "F", the same code
					// fillField stores when it loads the gender.
					fieldValues.put(keyId, SelectItemUtil.toRadioCode(((OperationRelativeLayout) v).getText(), "M", "F"));
					
				}
			});
			lockField(orLayout);
			fieldViews.put(keyId, orLayout);
		}
	}
	
	private void bindDropField(final int keyId,OperationRelativeLayout orLayout,String label,final List<SelectItemVO> itemList){
		// Tapping opens SelectObjActivity with the option list and the row's current text, using
		// the row id as request code.
		if(orLayout!=null){
			orLayout.setTag("DROPVIEW");
			orLayout.setKeyValue(label);
			orLayout.setListener(new OperationRelativeLayout.OperationClickListener(){
				@Override
				public void onOperationClick(View v) {
					SelectObjActivity.startSelectObj(CustomerNewInfoActivity.this, itemList, ((OperationRelativeLayout)v).getText(),keyId);
				}
			});
			lockField(orLayout);
			fieldViews.put(keyId, orLayout);
		}
	}
	
	private void bindDateField(final int keyId,OperationRelativeLayout orLayout,String label){
		// The picker targets fieldViews.get(keyId), which is looked up at click time; this works
		// because the row is registered below, before any click can happen.
		if(orLayout!=null){
			orLayout.setTag("DATEVIEW");
			orLayout.setKeyValue(label);
			orLayout.setListener(new OperationRelativeLayout.OperationClickListener(){
				@Override
				public void onOperationClick(View v) {
					new PickDialog(CustomerNewInfoActivity.this,DialogProvider.getDatePicker("生日", keyId),fieldViews.get(keyId)).show();
				}
			});
			lockField(orLayout);
			fieldViews.put(keyId, orLayout);
		}
	}
	
	/**
	 * 职业、已购买产品 字段
	 */
	private void bindTextField(final int keyId,OperationRelativeLayout orLayout,String label){
		
		// The job row opens ViewStringListActivity for REQUEST_JOB. The product row opens the
		// purchase history with customerId and this class name as JUMP_FROM, and only that row
		// gets a side image. The product row is never locked, so it stays tappable for prospects
		// too.
		if(orLayout!=null){
			orLayout.setKeyValue(label);
			orLayout.setTag("TEXTVIEW");
			if(keyId == R.id.OR_prospect_product){
				orLayout.setSideImage("R", R.drawable.integral, 24, 36);
			}
			orLayout.setListener(new OperationRelativeLayout.OperationClickListener(){
				@Override
				public void onOperationClick(View v) {	
					if(keyId == R.id.OR_prospect_jio){
						Intent i = new Intent(CustomerNewInfoActivity.this, ViewStringListActivity.class);
						startActivityForResult(i, REQUEST_JOB);
					}else if(keyId == R.id.OR_prospect_product){
						Intent i = new Intent(CustomerNewInfoActivity.this, CustomerInsuredHistoryActivity.class);
						i.putExtra(customerIdExtra, customerId);
						i.putExtra("JUMP_FROM", CustomerNewInfoActivity.class.getName());
						startActivity(i);
					}
				}
			});
			
			if(keyId!=R.id.OR_prospect_product){
				lockField(orLayout);
			}
			fieldViews.put(keyId, orLayout);
		}
	}

	// 潜在客户的字段不可编辑
	private void lockField(OperationRelativeLayout orLayout){
		// Only prospects lose focusability; customer rows stay editable.
		if(!isStringEmpty(customerTab)&&customerTab.equals(TAB_PROSPECT)){
			orLayout.setViewFoucsable(false);
		}
	}
	
	@SuppressWarnings("unused")
	private boolean isTextEmpty(String text){
		return TextUtils.isEmpty(text);
	}
	
	/**
	 * Package-private twin of isTextEmpty; true for null or "".
	 */
	final boolean isStringEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * One handler serves the replies to all three sends, and the reply's server code tells them
	 * apart. The progress dialog shown before each send is dismissed first. Objects that are not a
	 * CustomerInfoResponseVO are ignored, and a code other than "200" only shows the server's
	 * message.
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.dismiss();
		
		if (msg.obj == null || !(msg.obj instanceof CustomerInfoResponseVO)) {
			return;
		}
		responseVo = (CustomerInfoResponseVO) msg.obj;
		if (responseVo == null || !"200".equals(responseVo.getCode())) {
			ToastUtil.showMessage(CustomerNewInfoActivity.this, responseVo.getMessage());
			return;
		}

		// Both fetch codes follow the same path: copy the reply into fields and the detail rows,
		// then redraw and show the basic pane.
		if (responseVo.getServerCode().equals("5096")) {

			fillFromResponse();
			basicInfo(null);
		} else if (responseVo.getServerCode().equals(
				"6049")) {

			fillFromResponse();
			basicInfo(null);
		} else if (responseVo.getServerCode().equals(
				"6051")) {
			//保存本地备份
			saveLocalCustomer();
			// The save reply closes the screen after the local copy is rewritten, handing
			// RESULT_SAVED to the caller.
			Intent i = new Intent();
			setResult(RESULT_SAVED, i);
			finish();
		}
	}

	/**
	 * Acts only after a save request was built and only when a local row for customerId exists;
	 * otherwise the local store is untouched. Name and mobile always come from the request, and
	 * the job description always comes from the old row. Gender, birthday, certificate type and
	 * code, and job code come from the request when non-empty, otherwise from the old row; for
	 * example, request gender "" with old "F" keeps "F". Columns not set here stay at the new
	 * object's defaults.
	 */
	private void saveLocalCustomer() {
		if(requestVo!=null){
			List<UnPolicyCustomerNewPo> pros = DatabaseManager.getInstance(CustomerNewInfoActivity.this).findBySql(
					UnPolicyCustomerNewPo.class, " customerId = ? ",
					new String[]{customerId+""});
	         if(pros!=null&&pros.size()>0){
	            UnPolicyCustomerNewPo unPolicyCustomerNewPo_old = pros.get(0);
	            UnPolicyCustomerNewPo unPolicyCustomerNewPo = new UnPolicyCustomerNewPo();
	            unPolicyCustomerNewPo.setCustomerId(customerId);
	            unPolicyCustomerNewPo.setRealName(requestVo.getRealName());
	            unPolicyCustomerNewPo.setMobile(requestVo.getMobileTel());
				
				
				if(!isTextEmpty(requestVo.getGender())){
					unPolicyCustomerNewPo.setGender(requestVo.getGender());
				}else{
					unPolicyCustomerNewPo.setGender(unPolicyCustomerNewPo_old.getGender());
				}
				String brithdayNew=requestVo.getBirthday();
				if(!isStringEmpty(brithdayNew)){
					unPolicyCustomerNewPo.setBirthday(brithdayNew);
				}else{
					unPolicyCustomerNewPo.setBirthday(unPolicyCustomerNewPo_old.getBirthday());
				}
				if(!isTextEmpty(requestVo.getCertiType()+"")){
					unPolicyCustomerNewPo.setCertiType(requestVo.getCertiType()+"");
				}else{
					unPolicyCustomerNewPo.setCertiType(unPolicyCustomerNewPo_old.getCertiType());
				}
				if(!isTextEmpty(requestVo.getCertiCode())){
					unPolicyCustomerNewPo.setCertiCode(requestVo.getCertiCode());
				}else{
					unPolicyCustomerNewPo.setCertiCode(unPolicyCustomerNewPo_old.getCertiCode());
				}
				unPolicyCustomerNewPo.setJobDesc(unPolicyCustomerNewPo_old.getJobDesc());
				if(!isTextEmpty(requestVo.getJobCode())){
					unPolicyCustomerNewPo.setJobCode(requestVo.getJobCode());
				}else{
					unPolicyCustomerNewPo.setJobCode(unPolicyCustomerNewPo_old.getJobCode());
				}
				// Delete runs before insert; in the reverse order the delete by customerId would
				// also remove the new row.
				DatabaseManager.getInstance(CustomerNewInfoActivity.this).remove(
						UnPolicyCustomerNewPo.class, " customerId = ? ",
						new String[]{customerId+""});
				DatabaseManager.getInstance(CustomerNewInfoActivity.this).insert(unPolicyCustomerNewPo);
	         }
		}
		
	}

	
	/**
	 * Label and field data are copied only when customerTab is non-empty. The detail rows are then
	 * filled in fieldIds order either way; the purchased-products row has no branch and keeps its
	 * own text.
	 */
	private void fillFromResponse() {
		
		if (!TextUtils.isEmpty(customerTab)) {
			nextPremDiscount = responseVo.getNextPremDis();
			if (responseVo != null) {
				isQuality=responseVo.getIsQuality();
				lifeBeforeDiscount=responseVo.getLife_before_discount();
				lifeAfterDiscount=responseVo.getLife_after_discount();
				lifeFastInsure=responseVo.getLife_fast_insure();
				illBeforeDiscount=responseVo.getIll_before_discount();
				illAfterDiscount=responseVo.getIll_after_discount();
				illFastInsure=responseVo.getIll_fast_insure();

				// 用户信息
				realName = responseVo.getRealName();
				gender = responseVo.getGender();
				certiType =  responseVo.getCertiType()+"";
				certiCode = responseVo.getCertiCode();
				birthday =  responseVo.getBirthday();

				userName =    responseVo.getUserName();
				contactTel =  responseVo.getContectTel();
				email =       responseVo.getEmail();
				address =     responseVo.getAddress();
				jobName =     responseVo.getJobName();
				jobCode =     responseVo.getJob();
				companyName = responseVo.getCompanyName();
				customerGrade = responseVo.getCustomerGrade();//客户等级

				// 标签列表
				labelTypes = responseVo.getLabelList();
				// Clearing first keeps a repeated reply from duplicating labels in the grid.
				if (labelContents != null && labelContents.size() > 0) {
					labelContents.clear();
				}

				if (labelTypes != null && labelTypes.size() > 0) {
					for (int a = 0; a < labelTypes.size(); a++) {
						ProspectLabelTypeVO labelTypeVO = labelTypes.get(a);
						if(labelTypeVO!=null){
							
							List<ProspectLabelContentVO> labels = labelTypeVO.getLableList();
							String labelTypeCode = labelTypeVO.getLabelTypeCode();
							
							if(!isStringEmpty(labelTypeCode)&&labelTypeCode.equals("05")){
								//类型为05的推荐标签不予显示
							}else{
								// A label is kept only when both its code and its description are
								// non-empty. For example, a type holding (code "a", description
								// "x") and (code "", description "y") adds just the first.
								if (labels!= null && labels.size() > 0) {
									for (int b = 0; b < labels.size(); b++) {
										ProspectLabelContentVO contentVO = labels.get(b);
										if(contentVO!=null){
											String labelCode = contentVO.getLabelCode();
											String labelDescription = contentVO.getLabelDescription();
											if(!isStringEmpty(labelCode)&&!isStringEmpty(labelDescription)){
												labelContents.add(contentVO);
											}
										}
									}
								}
							}
						}
					}
				}
				labelAdapter.setLabelList(labelContents);
			}
		}

		for (int i = 0; i < fieldIds.length; i++) {
			int key = fieldIds[i];
			OperationRelativeLayout orLayout = fieldViews.get(key);

			if (key == R.id.OR_prospect_name) {
				fillField(key, orLayout,realName);

			} else if (key == R.id.OR_prospect_sex) {
				// The stored gender code is turned into the radio text before display; fillField
				// turns it back into the code.
				fillField(key, orLayout,SelectItemUtil.toRadioText(gender, "M", "F"));
			} else if (key == R.id.OR_prospect_phonel) {
				// The main phone row shows userName, not contactTel, which goes to the family
				// phone row.
				fillField(key, orLayout,userName);
			} else if (key == R.id.OR_prospect_familyTel) {
				fillField(key, orLayout,contactTel);
			} else if (key == R.id.OR_prospect_brithday) {
				fillField(key, orLayout,birthday);
			} else if (key == R.id.OR_prospect_mail) {
				fillField(key, orLayout,email);
			} else if (key == R.id.OR_prospect_address) {
				fillField(key, orLayout,address);
			} else if (key == R.id.OR_prospect_certificateType) {
				// The stored type code is turned into its display name; fillField turns it back
				// into the code for fieldValues.
				fillField(key, orLayout,SelectItemUtil.getItemName(
						"CERTTYPE", certiType + ""));
			} else if (key == R.id.OR_prospect_certificateNum) {
				fillField(key, orLayout,certiCode);
			} else if (key == R.id.OR_prospect_jio) {
				fillField(key, orLayout,jobName);
			} else if (key == R.id.OR_prospect_companyName) {
				fillField(key, orLayout,companyName);
			}
		}
	}

	
	/**
	 * For prospects the value is only shown, and fieldValues gets nothing, so buttonClick has
	 * nothing to submit. For the customer tab each filled row is also recorded in fieldValues.
	 * buttonClick visits only recorded keys, so this step decides which rows are validated and
	 * sent.
	 */
	private void fillField(int keyId,OperationRelativeLayout orLayout,String value){
		if(orLayout!=null){
			if(!isStringEmpty(customerTab)&&customerTab.equals(TAB_PROSPECT)){
				orLayout.setValueNoDefultHint(value);
			}else{
				if(keyId==R.id.OR_prospect_jio){
					if(isStringEmpty(value)){
						// An empty job shows the placeholder text, and no job code is stored under
						// jobFieldKey.
						orLayout.setValue("请选择");
					}else{
						orLayout.setValue(value);
						fieldValues.put(jobFieldKey, jobCode);
					}
				}else if(keyId==R.id.OR_prospect_certificateNum){
					if(isStringEmpty(value)){
						// A null certificate number is shown as empty text rather than passed
						// through.
						orLayout.setValue("");
					}else{
						orLayout.setValue(value);
					}
				}else{
					orLayout.setValue(value);
				}
				
				if(keyId==R.id.OR_prospect_certificateType){
					// Converted values are stored as codes: the certificate name goes back to its
					// "CERTTYPE" code and the sex text back to "M" or "F"; every other row stores
					// its display text.
					fieldValues.put(keyId, SelectItemUtil.getItemCode("CERTTYPE",value));
				}else if(keyId==R.id.OR_prospect_sex){
					fieldValues.put(keyId, SelectItemUtil.toRadioCode(value, "M", "F"));
				}else{
					fieldValues.put(keyId, value);
				}
			}
		}
	}

	public void requestCustomerInfo() {

		// Nothing is sent without a tab and a non-zero id. Prospects are looked up by the identity
		// fields from the intent; customers are looked up by id plus the logged-in user id.
		if (!TextUtils.isEmpty(customerTab) && customerId != 0) {
			CustomerInfoRequestVO customerInfoRequestVO = new CustomerInfoRequestVO();

			if (customerTab.equals(TAB_PROSPECT)) {
				
				customerInfoRequestVO.setCustomerId(customerId);
				customerInfoRequestVO.setRealName(realName);
				customerInfoRequestVO.setGender(gender);
				if (!TextUtils.isEmpty(certiType)) {
					// certiType is parsed to an int only when non-empty; a non-numeric value would
					// make parseInt throw.
					customerInfoRequestVO.setCertiType(Integer.parseInt(certiType));
				}
				customerInfoRequestVO.setCertiCode(certiCode);
				customerInfoRequestVO.setBirthday(birthday);
				ProgressDialogUtil.show(this, null);
				NetClient.sendRequest(this, requestHandler, "5096", customerInfoRequestVO);

			} else if (customerTab.equals(TAB_CUSTOMER)) {
				customerInfoRequestVO.setCustomerId(customerId);
				customerInfoRequestVO.setUserId(UserInfoUtil.getUserId(this));
				ProgressDialogUtil.show(this, null);
				NetClient.sendRequest(this, requestHandler, "6049", customerInfoRequestVO);
			}
		}
	}

	/**
	 * The View parameter is unused, so onCreate and onServerMessage call this with null. A gender
	 * other than "M" or "F" leaves the previous text. A null grade hides both grade views. Grade
	 * "0" shows text only, "1" and "2" show an icon too, and any other grade hides both. The
	 * quality icon is set only when a grade exists, and only an exact "true" shows it.
	 */
	public void basicInfo(View view) {

		tabFlow.setSelection(0);
		basicScroll.setVisibility(View.VISIBLE);
		detailScroll.setVisibility(View.GONE);

		nameText.setText(realName);
		userNameText.setText(userName);
		phoneText.setText(contactTel);
		if (gender != null) {
			if (gender.equals("M")) {
				genderText.setText("先生");
			} else if (gender.equals("F")) {
				genderText.setText("女士");
			}
		}

		birthdayText.setText(birthday);
		emailText.setText(email);

		if (customerGrade != null) {
			gradeText.setVisibility(View.VISIBLE);

			//客户质量分为优质不优质，优质显示icon
			if("true".equals(isQuality)){
				qualityIcon.setVisibility(View.VISIBLE);
			}else{
				qualityIcon.setVisibility(View.GONE);				
			}
			//客户等级判断
			if ("0".equals(customerGrade)) {
				gradeText.setText("普通客户");
			} else if ("1".equals(customerGrade)) {
				gradeIcon.setVisibility(View.VISIBLE);
				gradeIcon.setImageResource(R.drawable.silver);
				gradeText.setText("银卡客户");
			} else if ("2".equals(customerGrade)) {
				gradeIcon.setVisibility(View.VISIBLE);
				gradeIcon.setImageResource(R.drawable.flag_img);//切换成黄金客户图片
				gradeText.setText("金卡客户");
			}else{
				gradeText.setVisibility(View.GONE);
				gradeIcon.setVisibility(View.GONE);
			}
			
		} else {
			gradeIcon.setVisibility(View.GONE);
			gradeText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs only for the customer tab and builds a fresh request on each click. Each failing check
	 * marks its row with the red colour that the final alert refers to and clears commitable;
	 * checking goes on so that every bad row gets marked. Name and sex are required, and the
	 * mobile must be 11 characters and pass Validator.isMobile. Birthday is required and must not
	 * be in the future, while email is optional but must be valid when present.
	 */
	public void buttonClick(View view){
		if(!TextUtils.isEmpty(customerTab)&&customerTab.equals(TAB_CUSTOMER)){
			
			boolean commitable = true;
			
			requestVo = new ProspectCustomerRequestVO();
			requestVo.setCustomerId(customerId);
			Iterator<Entry<Integer, String>> it = fieldValues.entrySet().iterator();
			while(it.hasNext()){
				Entry<Integer, String> entry = it.next();
				int keyId = entry.getKey();
				if(keyId==R.id.OR_prospect_name){
					String names = fieldValues.get(R.id.OR_prospect_name);
					if(isStringEmpty(names)||!NameCheckUtil.isValidName(names)){
						fieldViews.get(R.id.OR_prospect_name).setViewShowColor(0xfffe0000);
						commitable=false;
					}
					requestVo.setRealName(names);
				}else if(keyId==R.id.OR_prospect_sex){
					if(isStringEmpty(fieldValues.get(R.id.OR_prospect_sex))){
						OperationRelativeLayout orSex = fieldViews.get(R.id.OR_prospect_sex);
						if(orSex!=null){
							orSex.setViewShowColor(0xfffe0000);
						}
						commitable=false;
					}
					requestVo.setGender(fieldValues.get(R.id.OR_prospect_sex));
				}else if(keyId==R.id.OR_prospect_phonel){
					String phone = fieldValues.get(R.id.OR_prospect_phonel);
					if(isStringEmpty(phone)||phone.length()!=11||!Validator.isMobile(phone)){
						OperationRelativeLayout orPhone = fieldViews.get(R.id.OR_prospect_phonel);
						if(orPhone!=null){
							orPhone.setViewShowColor(0xfffe0000);
						}
						commitable = false;
					}
					requestVo.setMobileTel(fieldValues.get(R.id.OR_prospect_phonel));
				}else if(keyId==R.id.OR_prospect_familyTel){
					requestVo.setContectTel(fieldValues.get(R.id.OR_prospect_familyTel));
				}else if(keyId==R.id.OR_prospect_brithday){
					String brithday = fieldValues.get(R.id.OR_prospect_brithday);
					// "请选择" is the placeholder fillField writes into an empty row, so it counts as
					// no birthday.
					if(TextUtils.isEmpty(brithday)||brithday.equals("请选择")){
						OperationRelativeLayout orLayout = fieldViews.get(R.id.OR_prospect_brithday);
						if(orLayout!=null){
							orLayout.setViewShowColor(0xfffe0000);
						}
						commitable = false;
					}else{
						if(!isStringEmpty(brithday)){
							// The date parses to midnight, and after() compares it to the current
							// instant; today's date therefore passes and any later date fails.
							// Only a passing birthday is copied into the request.
							Date date = DateUtil.parse(brithday, "yyyy-MM-dd");
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date nowTime = new Date();
							String timeNow = sdf.format(nowTime);
							Date newDate = date;
							if (newDate.after(nowTime)) {
								OperationRelativeLayout orLayout = fieldViews.get(R.id.OR_prospect_brithday);
								if(orLayout!=null){
									orLayout.setViewShowColor(0xfffe0000);
								}
								commitable = false;
							}else{
								requestVo.setBirthday(brithday);
							}
						}
					}	
				}else if(keyId==R.id.OR_prospect_mail){
					String mail = fieldValues.get(R.id.OR_prospect_mail);
					if(!isStringEmpty(mail)&&!Validator.isEmail(mail)){
						OperationRelativeLayout orMail = fieldViews.get(R.id.OR_prospect_mail);
						if(orMail!=null){
							orMail.setViewShowColor(0xfffe0000);
						}
						commitable = false;
					}
					requestVo.setEmail(fieldValues.get(R.id.OR_prospect_mail));
				}else if(keyId==R.id.OR_prospect_address){
					requestVo.setFullContactAddress(fieldValues.get(R.id.OR_prospect_address));
				}else if(keyId==R.id.OR_prospect_certificateType){
					LogUtil.debug(this,"请求证件类型__"+fieldValues.get(R.id.OR_prospect_certificateType));
					requestVo.setCertiType(fieldValues.get(R.id.OR_prospect_certificateType));
				}else if(keyId==R.id.OR_prospect_certificateNum){
					requestVo.setCertiCode(fieldValues.get(R.id.OR_prospect_certificateNum));
				}else if(keyId==R.id.OR_prospect_jio){
					requestVo.setJobCode(fieldValues.get(jobFieldKey));
				}else if(keyId==R.id.OR_prospect_companyName){
					requestVo.setJobCompany(fieldValues.get(R.id.OR_prospect_companyName));
				}
			}
			// The cross-field checks below read fieldValues directly, so they run even for keys
			// the loop never visited.
			String certNum = fieldValues.get(R.id.OR_prospect_certificateNum);
			String certType = fieldValues.get(R.id.OR_prospect_certificateType);
			LogUtil.debug(this,"Num---type--"+certNum+"---"+certType);
			//2.验证证件类型和号码是否必填
			if(isStringEmpty(certType)&&!isStringEmpty(certNum)){
				// A number without a type marks the type row and a type without a number marks the
				// number row; both present or both empty passes this step.
				OperationRelativeLayout orCertType = fieldViews.get(R.id.OR_prospect_certificateType);
				if(orCertType!=null){
					orCertType.setViewShowColor(0xfffe0000);
				}
				commitable = false;
			
			}else if(!isStringEmpty(certType)&&isStringEmpty(certNum)){
				OperationRelativeLayout orCertCode = fieldViews.get(R.id.OR_prospect_certificateNum);
				if(orCertCode!=null){
					orCertCode.setViewShowColor(0xfffe0000);
				}
				commitable = false;
			}
			LogUtil.debug(this,"certType--certNum-"+certType+"---"+certNum);
			//3.当选择证件类型为身份证时 验证证件号码和生日性别是否一致
			if(!isStringEmpty(certType)&&!isStringEmpty(certNum)&&certType.equals("1")){
				OperationRelativeLayout orCertNum = fieldViews.get(R.id.OR_prospect_certificateNum);
				if(Validator.isIdCardNumber(certNum)){
				
					String birthday = fieldValues.get(R.id.OR_prospect_brithday);
					String birthDayCommit = birthday;
					// An empty or placeholder birthday is passed on unchanged.
					if(TextUtils.isEmpty(birthday)||birthday.equals("请选择")){
					
					}else{

						if(!birthday.contains("-")){
							birthDayCommit= birthday;
						}else{
							// Dashes are removed before comparison, so "1990-05-01" becomes
							// "19900501".
							birthDayCommit=birthday.trim().replace("-", "");
						}
					}
					
					// The stored sex code, "M" or "F", is compared together with the birthday.
					boolean isRight = IdCardUtil.checkIdCard(certNum, fieldValues.get(R.id.OR_prospect_sex), birthDayCommit);
					if(!isRight){
						if(orCertNum != null){
							orCertNum.setViewShowColor(0xfffe0000);
						}
						ToastUtil.showAlert(CustomerNewInfoActivity.this, "身份证号码与生日/性别不一致，请重新输入");
						// A mismatch returns at once with its own alert, so neither the general
						// alert nor the send happens.
						return;
					}else{
						if(orCertNum != null){
							// A match resets the number row's colour, undoing an earlier red mark.
							orCertNum.setViewShowColor(0xff666666);
						}
					}
				}else{
					if(orCertNum != null){
						orCertNum.setViewShowColor(0xfffe0000);
					}
					commitable = false;
				}
			}
			
			// Only a fully valid form is sent, under the save code that onServerMessage waits for.
			if(commitable){
				ProgressDialogUtil.show(this, null);
				NetClient.sendRequest(this, requestHandler, "6051", requestVo);
			}else{
				ToastUtil.showAlert(CustomerNewInfoActivity.this, "请您正确录入红色字体标记的内容");
			}
		}
	}
	
	/**
	 * After confirmation, dials contactTel directly with ACTION_CALL, which needs the CALL_PHONE
	 * permission; an empty number closes the dialog and does nothing.
	 */
	public void callHomePhone(View view) {

		DialogUtils.showConfirmDialog(this, "您确定要拨打电话吗？", "确定", "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				if (TextUtils.isEmpty(contactTel)) {
					return;
				}
				intent.setData(Uri.parse("tel:" + contactTel));
				startActivity(intent);
			}
		}, null);
	}


	/**
	 * Same flow as callHomePhone, dialling userName, the mobile shown in the phone row.
	 */
	public void callPhone(View view) {

		DialogUtils.showConfirmDialog(this, "您确定要拨打手机号吗？", "确定", "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				if (TextUtils.isEmpty(userName)) {
					return;
				}
				intent.setData(Uri.parse("tel:" + userName));
				startActivity(intent);
			}
		}, null);
	}


	/**
	 * Switches to step 1 and the detail pane.
	 */
	public void detalInfo(View view) {
		
		tabFlow.setSelection(1);
		detailScroll.setVisibility(View.VISIBLE);
		basicScroll.setVisibility(View.GONE);
	}
	
	/**
	 * 编辑标签
	 */
	public void editLable(View view) {
		// The editor receives customerId, this screen's JUMP_FROM as EARLY_JUMP_FROM, and
		// CustomerNewAddAcitivty's class name as JUMP_FROM.
		Intent intent = new Intent(this,EditLableActivity.class);
		intent.putExtra(customerIdExtra, customerId);
		intent.putExtra("JUMP_FROM", CustomerNewAddAcitivty.class.getName());
		intent.putExtra("EARLY_JUMP_FROM", jumpFrom);
		startActivityForResult(intent, REQUEST_EDIT_LABEL);
		// This screen closes as soon as the label editor is started.
		this.finish();
	}

	/**
	 * 等级权益介绍
	 */
	public void membershipGrade(View view) {
		// The relative path carries the grade and discount fields from the last reply; before any
		// reply arrives they are null and appear as "null".
		String detailGrades = "/map/servlet/cGrade?cName="+realName+"&gender="+gender+"&cGrade="+customerGrade
		+"&nextPremDis="+nextPremDiscount+"&isQuality="+isQuality+"&life_before_discount="+lifeBeforeDiscount
		+"&life_after_discount="+lifeAfterDiscount+"&life_fast_insure="+lifeFastInsure+"&ill_before_discount="
		+illBeforeDiscount+"&ill_after_discount="+illAfterDiscount+"&ill_fast_insure="+illFastInsure;
		
		LogUtil.debug(this, detailGrades+"-------------------");
		Intent showPdf = new Intent(this,
				com.talrolix.misp.asp.widget.CommonWebviewActivity.class);
		// NetClient.buildUrl turns the relative path into the full address opened by the web view
		// screen.
		String url = NetClient.buildUrl(this,detailGrades,1);
		showPdf.putExtra(CommonWebviewActivity.EXTRA_URL,url);
		showPdf.putExtra(CommonWebviewActivity.EXTRA_TITLE, "等级权益介绍");
		showPdf.putExtra("cusName", realName);
		showPdf.putExtra("cusSex", gender);
		
		startActivity(showPdf);
	}


	public void sendEmail(View view) {

		DialogUtils.showConfirmDialog(this, "您确定要发送邮件吗？", "确定", "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The address comes from the text shown on screen, not from the email field.
				Uri uri = Uri.parse("mailto:" + emailText.getText());
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				startActivity(it);
			}
		}, null);
	}


	public void sendMessage(View view) {

		DialogUtils.showConfirmDialog(this, "您确定要发送短信吗？", "确定", "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				String contactAddress = userName;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Without a number the SMS app opens with no recipient. setType is called only
				// when there is no number, because on Intent setType clears the data URI.
				if (contactAddress != null && !TextUtils.isEmpty(contactAddress)) {
					intent.setData(Uri.parse("sms:" + contactAddress));
				} else {
					intent.setType("vnd.android-dir/mms-sms");
				}
				// The message body is always empty.
				intent.putExtra("sms_body", "");
				startActivity(intent);
			}
		}, null);

	}
	
	/**
	 * Only a job pick with RESULT_JOB is handled. The row shows job_desc, and job_code goes under
	 * jobFieldKey, where buttonClick reads the job code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_JOB && resultCode == RESULT_JOB) {

			// These locals shadow the jobCode and jobName fields, so only the row text and
			// fieldValues change.
			String jobCode = data.getStringExtra("job_code");
			String jobName = data.getStringExtra("job_desc");

			OperationRelativeLayout jioView = fieldViews.get(R.id.OR_prospect_jio);
			if (jioView != null) {
				jioView.setValue(jobName);
				fieldValues.put(jobFieldKey, jobCode);
			}
		}
	}
	
}

/*
 * Loads, shows and saves two bank accounts for one policy: the premium payment account and the
 * survival-benefit payout account. onCreate reads the policy id and builds one row per entry in
 * ids, registering each row in relMap. It then sends service 6061 for the bank dictionary and 6084
 * for the stored account data, and onServerMessage routes both replies. Each row shows display
 * text while valueMap holds the value to be sent (a bank code, an area code or typed text), keyed
 * by view id. Typed edits, drop-down picks, the area picker and bank-card scans all write into
 * valueMap, and buttonClick builds the 6083 save request from valueMap alone.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.BankAccountResponseVO;
import com.talrolix.misp.asp.pub.vo.advance.BankCodeVO;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredBankVO;
import com.talrolix.misp.asp.pub.vo.insure.PcBankRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.PcBankResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.insure.ShortAddress2Activity;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.asp.widget.OperationRelativeLayout.ListenerRel;
import com.talrolix.misp.asp.widget.dalbelia.BankCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/*
 *掌中投-账号信息
 */
public class InsureEffectAccountActivity extends AbsActivity implements OnClickListener{
    private TextView dateView;
    private ImageView premScan;
    private ImageView surivelScan;
    private RadioGroup radioGroup;
    private RadioButton rbNotPoint;
    private RadioButton rbPoint;
    private TextView empower;
    private TextView special;
    private CommonTitleBar title;
    private Button saveButton;
    /** 生存给付账户是否可录入 */
    private boolean isServivalLayoutFocus = true; 
    /**
     * map集合存储的键值对 ，key:view的id-mapKey,vlaue:输入或是选中的数据-mapValue
     */
    private HashMap<Integer,String> valueMap = new HashMap<Integer, String>();
    /**
     * Premium-account bank code from the 6084 reply; setBankDropView uses it to refill the bank
     * row's display name when the dictionary arrives after the account data.
     */
    private String bankCode;
    /**
     * Bank dictionary from the 6061 reply, with key as bank code and value as description; null
     * until that reply, so getBankName and getBankCode both return "" before then.
     */
    private List<SelectItemVO> bankSelectList;
    /**
     * Parsed from mPolicyId by initFrom; stays null when the extra is absent and is sent as-is in
     * the 6084 and 6083 requests.
     */
    private Long policyId;
    private String mPolicyId;
    /**控件id数组*/
    private int[] ids = new int[]{R.id.name,R.id.bank,R.id.account,R.id.area,R.id.survaivial_name,R.id.survaivial_bank,R.id.survaivial_account};
    
    /**保存各项rel对象的map集合*/
    private Map<Integer, OperationRelativeLayout> relMap = new HashMap<Integer, OperationRelativeLayout>();
    /**地址选中的code存储的key值*/
    private final int bankAreaNameId = 0x1113;
    private final int surviveBankAreaNameId = 0x1114;
    /**相关请求码*/
    private final int AUTOCHAREAREA_CODE = 100;
    /**
     * Request codes for the card scanner; onActivityResult compares against them to decide whether
     * a scan fills the premium rows or the survival rows.
     */
    private final int payAcccountScanCode = 257;
    private final int surviveAcccountScanCode  = 258;
    
    /**
     * initFrom must run before initData because the 6084 request carries policyId; initView must
     * run before either request so that relMap already holds every row that reply handlers write
     * into.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.palminsure_effectaccount_activity );
        initFrom();
        initView();
		getData();
		initData();//初始化界面
    }
    /***
     * 第一个请求，获取开户银行字典
     */
	private void getData() {
	    // A progress dialog is shown here and again in initData; the PcBankResponseVO branch and
	    // the null-object branch of onServerMessage close it.
	    ProgressDialogUtil.showStyle1Progerss(this, null);
	    MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("userId", AuthorizationManager.getUserId(this)+"");
        // 发送服务，信息获取字典
        HttpClient.requestTextSetUser(this, requestHandler, "6061", requestVO); 
	}
    /**
     * Dispatches on the runtime type of msg.obj because the 6061, 6083 and 6084 replies all arrive
     * through the same requestHandler.
     */
    @Override
    public void onServerMessage( Message msg ) {
    	if(msg.obj==null){
    		ProgressDialogUtil.closeDefalutProgerss();
    	}else if (msg.obj instanceof PcBankResponseVO) {
    	    ProgressDialogUtil.closeDefalutProgerss();
    	    PcBankResponseVO pcBankResponseVO = (PcBankResponseVO) msg.obj;
    	    // A non-"200" code stops processing, so a failed 6084 leaves the rows at their initial
    	    // "请选择" state and a failed 6083 keeps the user on this screen.
    	    if (!"200".equals(pcBankResponseVO.getCode())) {
                ToastUtil.showShortToast(this, pcBankResponseVO.getMessage());
            } else if ("6084".equals(pcBankResponseVO.getServerCode())) {
                // "Y" keeps the survival rows editable and shows their scan icon; any other value,
                // including null, hides the icon and locks those rows.
                if ("Y".equals(pcBankResponseVO.getWhetherInputPayoutChoice())) {
                    isServivalLayoutFocus = true;
                    surivelScan.setVisibility(View.VISIBLE);
                } else {
                    surivelScan.setVisibility(View.GONE);
                    isServivalLayoutFocus = false;
                }
                // The lock state is applied before the data is filled, so locked survival rows
                // still display the server's values.
                setServivalLayout();
                setDataToView(pcBankResponseVO);
            } else if ("6083".equals(pcBankResponseVO.getServerCode())) {
                // Uses the policy id returned in the 6083 reply, not the field, when opening the
                // health notice screen.
                Long policyId = pcBankResponseVO.getPolicyId();
                Intent intent = new Intent(this, InsureNoticeHealthActivity.class);
                intent.putExtra("POLICYID", policyId);
                startActivity(intent);
            } 
    	}else if(msg.obj instanceof BankAccountResponseVO){
    	    // Reply to the 6061 dictionary request sent by getData.
    	    BankAccountResponseVO bankAccountResponseVO = (BankAccountResponseVO) msg.obj;
    	    setBankDropView(bankAccountResponseVO);
    	}
    }
    /**
     * 设置开户银行数据源
     * @param bankAccountResponseVO
     */
    private void setBankDropView (BankAccountResponseVO bankAccountResponseVO){
        // Swaps the empty placeholder lists bound in initKeyValueLayout for the loaded dictionary
        // on both bank rows. Both lists share one instance, so a pick in either row shows the same
        // choices.
        if(bankAccountResponseVO != null){
            List<BankCodeVO> bankCodeVOList = bankAccountResponseVO.getBankCode();
            if(bankCodeVOList != null){
                bankSelectList = takeBankListToSelectList(bankCodeVOList);
                OperationRelativeLayout bankRel = relMap.get(R.id.bank);
                // setDropData resets the premium bank row text to "请选择" and re-registers its
                // listener, which is why the stored bankCode is written back just below.
                setDropData(R.id.bank,bankRel,"开户银行", bankSelectList);
                OperationRelativeLayout bankSurvivalRel = relMap.get(R.id.survaivial_bank);
                setDropData(R.id.survaivial_bank , bankSurvivalRel, "开户银行", bankSelectList);
                // Covers the case where the 6084 reply arrived first: getBankName then returned ""
                // and only the code reached valueMap, so the name is looked up again now that the
                // list exists.
                if(!TextUtils.isEmpty(bankCode)){
                    String bankName = getBankName(bankCode);
                    setViewAndMapData(R.id.bank, bankName, bankCode);
                }
            }
        }
    }
    
    /**
     * 将bankList转化为下拉列表可供选择的数据 list
     * @return
     */
    private List<SelectItemVO> takeBankListToSelectList(List<BankCodeVO> palmCoveredBankVOList) {
        // Builds a fresh list for each call, copying each BankCodeVO's code into key and its
        // description into value in the same order; a null input yields an empty list.
        List<SelectItemVO> bankSelectList = new ArrayList<SelectItemVO>();
        if(palmCoveredBankVOList!=null){
            if(bankSelectList!=null)
                bankSelectList.clear();
            for (int i = 0; i < palmCoveredBankVOList.size(); i++) {
                BankCodeVO bankCodeVO = palmCoveredBankVOList.get(i);
                SelectItemVO selectItemVO = new SelectItemVO();
                selectItemVO.setKey(bankCodeVO.getBankCode());
                selectItemVO.setValue(bankCodeVO.getBankDescription());
                bankSelectList.add(selectItemVO);
            }
            LogUtil.debug(this, "bankList.size----"+bankSelectList.size());
        }
        return bankSelectList;
    }
    
    /**
     * 请求账号信息，回显数据
     */
    private void setDataToView(PcBankResponseVO pcBankResponseVO) {
        // Fills three areas in turn: the renewal date choice, the premium account rows and the
        // survival account rows.
        if (pcBankResponseVO != null) {
            //保费缴费时间
            setPointDate(pcBankResponseVO);
            //保费缴费账户信息
            setPayAccountData(pcBankResponseVO);
            //生存给付账户
            setSurviveAccount(pcBankResponseVO);
        }
    }
    
    /**
     * 保费缴费时间
     */
    private void setPointDate (PcBankResponseVO pcBankResponseVO){
        // A non-empty appointDate selects the "appointed date" radio; otherwise "not appointed" is
        // selected and the date is cleared.
        String appointDate = pcBankResponseVO.getAppointDate(); // 续期缴费日期
        if (!isTextEmpty(appointDate)) {//有续期日期
            rbPoint.setChecked(true);
            datePoint(appointDate);
         } else {//无续期日期
            rbNotPoint.setChecked(true);
            dateNotPoint();
         }
    }
    
    /**
     * 生存给付账户信息
     * @param pcBankResponseVO
     */
    private void setSurviveAccount(PcBankResponseVO pcBankResponseVO){
        // Survival rows read getPayPalmCoveredBankVO, while the premium rows read
        // getPalmCoveredBankVO; the same pairing is used when saving in buttonClick.
        PalmCoveredBankVO payPalmCoveredBankVO = pcBankResponseVO.getPayPalmCoveredBankVO();
        String payRealName = payPalmCoveredBankVO.getRealName();
        setViewAndMapData(R.id.survaivial_name, payRealName, payRealName);
        
        String payBankCode = payPalmCoveredBankVO.getBankCode();
        // Yields "" when the dictionary is not loaded yet, so the row keeps its text while
        // valueMap still receives the code.
        String payBankName =getBankName(payBankCode);
        setViewAndMapData(R.id.survaivial_bank, payBankName, payBankCode);
        
        String payBankAccount = payPalmCoveredBankVO.getBankAccount();
        setViewAndMapData(R.id.survaivial_account, payBankAccount, payBankAccount);
    }
    
    /**
     * 保费缴费账户信息
     */
    private void setPayAccountData(PcBankResponseVO pcBankResponseVO){
        // Also stores the bank code in the bankCode field so setBankDropView can resolve its name
        // once the dictionary is available.
        PalmCoveredBankVO palmCoveredBankVO = pcBankResponseVO.getPalmCoveredBankVO();
        String realName = palmCoveredBankVO.getRealName();
        setViewAndMapData(R.id.name,realName,realName);
        
        bankCode = palmCoveredBankVO.getBankCode();
        String bankName = getBankName(bankCode);
        setViewAndMapData(R.id.bank,bankName,bankCode);
        
        String bankAccount = palmCoveredBankVO.getBankAccount();
        setViewAndMapData(R.id.account, bankAccount, bankAccount);
        
        String bankArea = palmCoveredBankVO.getBankArea();
        String bankAreaDesc = palmCoveredBankVO.getBankAreaName();
        // The row shows the area description, valueMap keeps the area code under R.id.area, and
        // setViewAndMapData adds the description under bankAreaNameId.
        setViewAndMapData(R.id.area, bankAreaDesc, bankArea);
    }
    
    /**
     * 根据银行代码获取银行名称
     * @param bankCode
     * @return
     */
    private String getBankName(String bankCode){
        // Linear scan for the first entry whose key equals bankCode, skipping entries with empty
        // keys; returns "" for a missing dictionary, an empty code or no match.
        if(bankSelectList != null && !TextUtils.isEmpty(bankCode)){
            for(int i=0; i<bankSelectList.size(); i++){
                String bcStr = bankSelectList.get(i).getKey();
                if(!TextUtils.isEmpty(bcStr)){
                    if(bankCode.equals(bcStr)){
                        LogUtil.debug(this, "getBankName ======" + bankSelectList.get(i).getValue());
                        return bankSelectList.get(i).getValue();
                    }
                }
            }
            return "";
        }else{
            return "";
        }
    }
    
    /**
     * 没有续期日期，默认长期有效
     */
    private void dateNotPoint() {
        // "longTime" under R.id.radio marks no renewal date, and an empty R.id.tv_date value goes
        // with it.
        dateView.setText("");
        valueMap.put(R.id.radio, "longTime");
        valueMap.put(R.id.tv_date, "");
    }
    
    /**
     * 续期日期处理
     */
    private void datePoint(String appointDate) {
        // Accepts only a date that parses with DATE_DEFAULT_FORMAT and is not before
        // ComData.getFmortNowDate(); otherwise dateView and valueMap are left as they were.
        if (!isTextEmpty(appointDate)) {
            Date selectDate = DateUtil.parse(appointDate,
                    DateUtil.DATE_DEFAULT_FORMAT);
            Date nowFmartDate = ComData.getFmortNowDate();
            // A parse failure gives null and is ignored the same way as a past date; a date equal
            // to the reference date passes because before() is false for equal values.
            if (selectDate != null && !selectDate.before(nowFmartDate)) {
                dateView.setText(appointDate);
                valueMap.put(R.id.radio, "shortTime");
                valueMap.put(R.id.tv_date, appointDate);
            }
        }
    }
    
    /**
     * 日期选择监听事件
     */
    private void dateSelect(){
        //相关日期对话框处理
        DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(this,dateView,R.style.CustomDialog,
                new DateDialogHaveButton.DateDialogSelecterLinstener() {
                    @Override
                    public void onSelecter( int year,int month,int day ) {
                        // The picked day is formatted into a date string and passed through
                        // datePoint, so a past pick is silently dropped.
                        String stringBir = ComData.getFullDataDate(year, month, day);
                        datePoint(stringBir);
                    }
                    @Override
                    public void onSelecterStr( String yearMonthDay ) {
                    }
                });
        // A fresh dialog is created on each call, so this check only guards the instance just
        // built.
        if(!birthdayDialog.isShowing()){
            birthdayDialog.show();
        }
    }
    
    /**
     * 设置给view，并且保存view对应的数据到map
     * @param id
     * @param viewValue
     * @param mapValue
     */
    private void setViewAndMapData(int id,String viewValue,String mapValue){
    	// Only ids registered in relMap are written; an unregistered id changes neither the view
    	// nor valueMap.
    	OperationRelativeLayout otRel = relMap.get(id);
    	LogUtil.debug(this, "setViewAndMapData===view====map===" + viewValue + "====" + mapValue);
        if(otRel!=null){
            // An empty display value leaves the row's existing text in place, yet mapValue
            // (possibly null or "") is still stored.
            if(!TextUtils.isEmpty(viewValue)){
                otRel.setValue(viewValue);
            }else{
                LogUtil.debug(this, "view value is empty");
            }
            valueMap.put(id, mapValue);
            // The area row also needs its readable name at save time, so it is kept under the
            // separate key bankAreaNameId.
            if(id == R.id.area){
                valueMap.put(bankAreaNameId, viewValue);
            }
        }
    }
    
    private void initFrom ( ) {
        // The policy id arrives as a String extra and is converted once here.
        mPolicyId = getIntent( ).getStringExtra( "POLICYID" );
        if(!isTextEmpty(mPolicyId)){
            // Long.parseLong throws NumberFormatException for a non-numeric extra, which would end
            // onCreate.
            policyId = Long.parseLong(mPolicyId);
        }
    }
    
    private void initView ( ) {
        // Looks up fixed views and wires the scan icons and the two agreement links to onClick;
        // the data rows are set up in initKeyValueLayout.
        title = (CommonTitleBar)findViewById( R.id.common_title );
        title.setTitleName( "账户信息" );
        title.setBackBtnVisible();
        radioGroup = (RadioGroup)findViewById(R.id.radio);
        rbNotPoint = ( RadioButton)findViewById(R.id.rg_top);
        rbPoint = (RadioButton)findViewById(R.id.rg_bottom);
        dateView = (TextView)findViewById(R.id.tv_date);
        premScan =( ImageView)findViewById(R.id.img_scanadd);
        surivelScan =( ImageView)findViewById(R.id.img_survivalscan);
        empower = (TextView)findViewById(R.id.tv_empowerbook);
        special = (TextView)findViewById(R.id.tv_specialbook);
        saveButton =(Button)findViewById(R.id.bt_singlebutton);
        premScan .setOnClickListener(this);
        surivelScan.setOnClickListener(this);
        empower.setOnClickListener(this);
        special.setOnClickListener(this);
        
        // Radio buttons get their own listeners, so checking one manually unchecks the other.
        initRadioGroup();
        saveButton.setText("保存/下一步");
        
        initKeyValueLayout();
    }
    
    /**
     * 控件id添加到map集合存储
     */
    private void initKeyValueLayout(){
        // Each id in ids is a container holding a star, an OperationRelativeLayout and a divider;
        // each id is configured as an edit box, a drop-down or a clickable text row and then added
        // to relMap.
        for(int i=0;i<ids.length;i++){
            int id = ids[i];
            View view = findViewById(id);
            // The star is shown only on the premium bank, account and area rows, which buttonClick
            // requires to be non-empty.
            TextView star = (TextView)view.findViewById(R.id.star);
            OperationRelativeLayout otRel = (OperationRelativeLayout)view.findViewById(R.id.layout);
            View line = view.findViewById(R.id.line);
            if(id == R.id.name){//编辑输入框
                setEditTextData(id,otRel,"账户名");
                // The premium account name is filled from the server and has its focus turned off
                // here.
                otRel.setViewFoucsable(false);
            }else if(id == R.id.bank){
                star.setVisibility(View.VISIBLE);
                // Bank rows start with empty lists because the dictionary comes later from 6061;
                // setBankDropView rebinds them.
                List<SelectItemVO> list = new ArrayList<SelectItemVO>();
                setDropData(id,otRel,"开户银行", list);
            }else if(id == R.id.account){
                star.setVisibility(View.VISIBLE);
                setEditTextData(id,otRel,"账号");
            }else if(id == R.id.area){
                star.setVisibility(View.VISIBLE);
                setTextViewData(id,otRel,"地区");
                // The area row is the last premium row, so its divider is hidden.
                line.setVisibility(View.GONE);
            }else if(id == R.id.survaivial_name){
                setEditTextData(id,otRel,"账户名");
            }else if(id == R.id.survaivial_bank){
                List<SelectItemVO> list = new ArrayList<SelectItemVO>();
                setDropData(id,otRel,"开户银行", list);
            }else if(id == R.id.survaivial_account){
                setEditTextData(id,otRel,"账号");
            }
        }
    }
    /**
     * 设置默认布局的色彩及可行性
     */
    private void setServivalLayout() {
        // Only the three survival rows are affected, and each takes clickable, focusable and focus
        // state from isServivalLayoutFocus.
        for(int i=0;i<ids.length;i++){
            int id = ids[i];
            View view = findViewById(id);
            OperationRelativeLayout otRel = (OperationRelativeLayout)view.findViewById(R.id.layout);
            View line = view.findViewById(R.id.line);
            TextView valueText = (TextView)view.findViewById(R.id.value);
            if(id==R.id.survaivial_name || id == R.id.survaivial_bank || id==R.id.survaivial_account){//生存金领取人账户信息
            	valueText.setClickable(isServivalLayoutFocus);
            	valueText.setFocusable(isServivalLayoutFocus);
            	otRel.setViewFoucsable(isServivalLayoutFocus);
                // Greys the row only when it is locked; an editable row keeps its current colours.
                setLayoutColor(valueText,view,line);
            }
        }
    }
    /**
     * 设置默认布局的色彩及可行性
     * @param valueText
     * @param line 
     */
    private void setLayoutColor(TextView valueText, View view, View line) {
        // Applies the locked style: grey divider and background, hint removed and container
        // disabled.
        LogUtil.debug(getClass(), "  isServivalLayoutFocus "+isServivalLayoutFocus);
        if(!isServivalLayoutFocus){
        	line.setBackgroundColor(0xffdedede);	
            view.setBackgroundColor(0xffededed);
            valueText.setHint("");
            view.setEnabled(false);
        }
    }
    /**
     * 设置下拉列表布局
     * @param id
     * @param otRel
     * @param keyValue
     * @param list
     */
    private void setDropData(final int id, final OperationRelativeLayout otRel,String keyValue,final List<SelectItemVO> list){
        // A null layout is skipped and not registered in relMap, so it takes no part in
        // buttonClick.
        if (otRel != null) {
            otRel.setTag("DROPVIEW");
            otRel.setKeyValue(keyValue);
            // The survival bank row keeps its current text instead of showing "请选择".
            if(id!=R.id.survaivial_bank){
            	otRel.setValue("请选择");
            }
            otRel.setListener(new ListenerRel() {
				@Override
				public void doSomething() {
					// The dialog lists the list bound at the time of this call, which is empty
					// until setBankDropView rebinds the row.
					LogUtil.error("下拉列表点击", "下拉列表数据====="+list.size());
					new InsureDropDialog(InsureEffectAccountActivity.this, R.style.CustomDialog,list, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                        @Override
                        public void onSelecterKeyValue( String key, String valueStr ) {
                            LogUtil.debug(InsureEffectAccountActivity.this, "key+value--" + key + "---" + valueStr);
                            otRel.setValue(valueStr);
                            otRel.setViewShowColor(0xff666666);
                            // The row shows the bank description while valueMap stores the key,
                            // which is the bank code sent on save.
                            valueMap.put(id, key);
                        }
					 }).show();	
				}
			});
            // Registering here is what lets setViewAndMapData and buttonClick reach this row.
            relMap.put(id, otRel);
        }
    }
    /**
     * 设置可点击的textView布局
     * @param id
     * @param otRel
     * @param keyValue
     */
    private void setTextViewData(final int id, final OperationRelativeLayout otRel,String keyValue){
    	// Only the area id opens a picker; any other id registered here shows "请选择" and does
    	// nothing when clicked.
    	if (otRel != null) {
            otRel.setTag("TEXTVIEW");
            otRel.setKeyValue(keyValue);
            otRel.setValue("请选择");
            otRel.setListener(new ListenerRel() {
				@Override
				public void doSomething() {
					if(id == R.id.area){
                    onclickAddress(AUTOCHAREAREA_CODE);}
				}
			});
            relMap.put(id, otRel);
        }
    }
    
    /**
     * The picked area comes back through onActivityResult, which accepts it only for this request
     * code with result code 101.
     */
    public void onclickAddress(int code) {
        Intent intent = new Intent(this, ShortAddress2Activity.class);
        startActivityForResult(intent, code);
    }
    
    /**
     * 设置编辑框布局
     * @param id
     * @param otRel
     * @param keyValue
     */
    private void setEditTextData(final int id, final OperationRelativeLayout otRel,String keyValue){
        // Account rows are limited to numeric input; name rows accept any text.
        if (otRel != null) {
            otRel.setTag("EDITTEXT");
            otRel.setKeyValue(keyValue);
            if(id==R.id.account || id==R.id.survaivial_account){
                otRel.setEditInputType(InputType.TYPE_CLASS_NUMBER);
            }
            otRel.setListener(new ListenerRel() {
				@Override
				public void doSomething() {
                    // The typed text reaches valueMap only when this listener fires; buttonClick
                    // reads valueMap, not the view.
                    String viewValue = otRel.getValue(); 
                    valueMap.put(id, viewValue);
                    otRel.setViewShowColor(0xff666666);
				}
			});
            relMap.put(id, otRel);
        }
    }
    
    /**
     * Both listeners set the same text colour first, then either clear the date or open the date
     * picker.
     */
    private void initRadioGroup(){
        //点击后设置字体颜色
        rbNotPoint.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioGroupColor(0xff666666);
                if(v.getId()==R.id.rg_top){
                    dateNotPoint();
                    // The other button is unchecked by hand so the two choices stay exclusive.
                    rbPoint.setChecked(false);
                }
            }
        });
        rbPoint.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioGroupColor(0xff666666);
                if(v.getId()==R.id.rg_bottom){
                    dateSelect();
                    rbNotPoint.setChecked(false);
                }
            }
        });
    }
    /**
     * 设置所有单选按钮的字体颜色
     */
    private void setRadioGroupColor(int color) {
        rbPoint.setTextColor(color);
        rbNotPoint.setTextColor(color);
    }
    private void initData() {
    	// Requests the saved account data for policyId; the reply arrives as service 6084 in
    	// onServerMessage.
    	ProgressDialogUtil.showStyle1Progerss(this, null);
    	PcBankRequestVO pcBankRequestVO = new PcBankRequestVO();
        pcBankRequestVO.setPolicyId(policyId);
        //根据保单号获取账户信息
        HttpClient.requestTextSetUser(this, requestHandler, "6084", pcBankRequestVO); 
         
    }
    @Override
    public void onClick( View v ) {
        // Both scan icons launch the same card scanner and differ only in request code; both
        // agreement links open the same screen, told apart by flag "1" or "2".
        switch ( v.getId( ) ) {
        case R.id.img_scanadd:
            Intent intent = BankCard.startRectCardForResult(this);
            startActivityForResult(intent, payAcccountScanCode);
            break;
        case R.id.img_survivalscan:
            intent = BankCard.startRectCardForResult(this);
            startActivityForResult(intent, surviveAcccountScanCode);
            break;
        case R.id.tv_empowerbook://授权委托
            intent = new Intent(this,InsureEffectAccountBookActivity.class);
            intent.putExtra("flag", "1");
            startActivity( intent );
            break;
        case R.id.tv_specialbook://特别约定
            intent = new Intent(this,InsureEffectAccountBookActivity.class);
            intent.putExtra("flag", "2");
            startActivity( intent );
            break;
        
        default:
            break;
        }
    }
    
    
    
    
    /**
     * 点击下一步，需要网络上传输的VO存储数据
     * @param view
     */
    public void buttonClick (View view ){
        // Walks every row in relMap, copies its valueMap entry into the premium or survival bank
        // object, and marks invalid required rows in red. isOk becomes false on any failure, yet
        // the loop continues so every bad row is marked.
        boolean isOk = true; 
        PcBankRequestVO saveAccountBankInfoVO = new PcBankRequestVO();
        saveAccountBankInfoVO.setPolicyId(policyId);
        PalmCoveredBankVO palmCoveredBankVO = new PalmCoveredBankVO();
        PalmCoveredBankVO payPalmCoveredBankVO = new PalmCoveredBankVO();
        // relMap is a HashMap with no fixed order; each id fills its own field, so the order does
        // not change the result.
        Set<Entry<Integer, OperationRelativeLayout>> entrySet = relMap.entrySet();
        for(Entry<Integer, OperationRelativeLayout> entry:entrySet){
        	Integer id = entry.getKey();
        	OperationRelativeLayout otRel = entry.getValue();
            String value = valueMap.get(id);
            // A registered null layout counts as a failure even though no field is set for it.
            if(otRel == null){
                isOk = false;
            }else if(id == R.id.name){
                // The name is checked by nameCheck, but it is copied into the request whether or
                // not it passes.
                if(!nameCheck(otRel, value)){
                    isOk = false;
                }
                palmCoveredBankVO.setRealName(value);
            }else if(id==R.id.survaivial_name){
                payPalmCoveredBankVO.setRealName(value);
            }else if(id==R.id.survaivial_bank){
                payPalmCoveredBankVO.setBankCode(value);
            }else if(id==R.id.survaivial_account){
                payPalmCoveredBankVO.setBankAccount(value);
            }else{
                // The remaining ids are bank, account and area; an empty value marks the row red
                // and blocks the save.
                if(isTextEmpty(value)){
                    otRel.setViewShowColor(0xfffe0000);
                    isOk = false;
                }
                if(id==R.id.bank){
                    if(isTextEmpty(value)){
                        otRel.setViewShowColor(0xfffe0000);
                        isOk = false;
                    }
                    palmCoveredBankVO.setBankCode(value);
                }else if (id==R.id.account) {
                    if(isTextEmpty(value)){
                        otRel.setViewShowColor(0xfffe0000);
                        isOk = false;
                    }
                    palmCoveredBankVO.setBankAccount(value);
                }else if (id==R.id.area) {
                    if(isTextEmpty(value)){
                        otRel.setViewShowColor(0xfffe0000);
                        isOk = false;
                    }
                    palmCoveredBankVO.setBankArea(value);
                    // The area name comes from the bankAreaNameId entry written by
                    // setViewAndMapData, not from the row text.
                    String bankAreaName = valueMap.get(bankAreaNameId);
                    LogUtil.debug(this, "选择的保费缴费帐户===="+bankAreaName);
                    palmCoveredBankVO.setBankAreaName(bankAreaName);
                }
            }
        }
        
        saveAccountBankInfoVO.setPalmCoveredBankVO(palmCoveredBankVO);
        saveAccountBankInfoVO.setPayPalmCoveredBankVO(payPalmCoveredBankVO);
        // The 6083 request is sent only when every check passed; its reply opens the health notice
        // screen.
        if(isOk){
            ProgressDialogUtil.showStyle1Progerss(this, null);
            HttpClient.requestTextSetUser(this, requestHandler, "6083", saveAccountBankInfoVO); 
        }else{
            ToastUtil.showShortToast(this, "请您正确录入红色字体标记的内容");
        }
    }
    /**
     * 校验客户姓名
     */
    private boolean nameCheck (OperationRelativeLayout otRel,String value){
        // Fails only for NAME_EMPTY_ERROR or NAME_LENGTH_ERROR; any other code from AppDataCheck
        // counts as valid.
        boolean isOk =true;
        int checkNameStytleAndLength = AppDataCheck.checkNameStytleAndLength(value);
        if(checkNameStytleAndLength==AppDataCheck.NAME_EMPTY_ERROR || checkNameStytleAndLength==AppDataCheck.NAME_LENGTH_ERROR){
                otRel.setViewShowColor(0xfffe0000);
                isOk = false;
        }
        return isOk;
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Results without data, such as a cancelled picker or scanner, are ignored completely.
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            String pName = data.getStringExtra("pName");
            String cName = data.getStringExtra("cName");
            String addName = data.getStringExtra("addName");
            String bankArea = data.getStringExtra("bankArea");
            LogUtil.info(this.getClass(), " addName is "+addName+"   bankArea is "+bankArea + "  pName is "+ pName +" cName is "+cName);
            // The area is accepted only for this request code together with result code 101;
            // otherwise nothing is written.
            if (requestCode == AUTOCHAREAREA_CODE && resultCode == 101) {
                setViewAndMapData(R.id.area,addName,bankArea);
            }else if(requestCode == payAcccountScanCode || requestCode == surviveAcccountScanCode){
                // Scanner output is read as a map; an "error" key means nothing is filled in.
                Map<String, String> resultMap = BankCard.returnFormartResult( this,data );
                //返回结果不是错误信息时，取各个参数的值
                if( !resultMap.containsKey( "error" ) ){
                    String bankName = resultMap.get("银行名称") ;
                    String bankNum = resultMap.get("银行卡号");
                    // The scanned bank name must match a dictionary entry exactly; if the
                    // dictionary has not loaded yet, getBankCode returns "".
                    String bankCode = getBankCode(bankName);
                    LogUtil.debug(this, "bankcode____bankName___bankNUm____" + bankCode + "____" + bankName+"___" + bankNum);
                    // Both null (dictionary loaded, no match) and "" (dictionary not loaded) end
                    // here, so no row changes.
                    if(isTextEmpty(bankCode)){
                        ToastUtil.showShortToast( this, "暂不支持该银行卡" );
                    }else{
                        if(requestCode == payAcccountScanCode){
                            setViewAndMapData(R.id.bank, bankName, bankCode);
                            setViewAndMapData(R.id.account, bankNum, bankNum);
                        }else if(requestCode == surviveAcccountScanCode){
                            setViewAndMapData(R.id.survaivial_bank, bankName, bankCode);
                            setViewAndMapData(R.id.survaivial_account, bankNum, bankNum);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 根据银行名称 获取银行代码
     * @param bankName
     * @return
     */
    private String getBankCode(String bankName){
        // Returns "" while bankSelectList is not loaded yet.
        if(bankSelectList != null && !TextUtils.isEmpty(bankName)){
            // Returns the key of the first entry whose description equals bankName exactly; a
            // loaded list with no match yields null instead of "".
            for(SelectItemVO selectItemVO:bankSelectList){
                String key = selectItemVO.getKey();
                String bankNameFor = selectItemVO.getValue();
                if(bankName.equals(bankNameFor)){
                    return key;
                }
            }
            return null;
        }else{
            return "";
        }
    }
    
    /**
     * True for null and for "", the two cases TextUtils.isEmpty treats as empty.
     */
    private boolean isTextEmpty(String text){
        if(TextUtils.isEmpty(text)){
            return true;
        }else{
            return false;
        }
    }
}

/*
 * Collects the injured person's details for a new claim and submits them to the server. On
 * creation the screen sends request "7023"; its reply decides whether the form is shown or hidden
 * behind a warning about an unfinished case. The user fills the fields by hand, by scanning the
 * two sides of an ID card, or by picking a saved customer. Pickers store the display text in each
 * view and the code in its tag. On submit the fields are checked, sent as request "7024", and a
 * successful reply opens the policy choice screen.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoRequestVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyListResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.ui.sell.palminsure.ProposalCusActivity;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClaimsInfomationActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Views keyed by VerificationUtil constants, handed to VerificationUtil for colouring and
     * validation on submit.
     */
    private Map<String, TextView> viewMap = new HashMap<String, TextView>();
	/**
	 * Certificate type names, index-aligned with typecode: the name at index j has the code at
	 * index j, so both arrays must keep the same length and order.
	 */
	private String[] type = { "身份证", "军人证", "护照", "出生证", "回乡证", "台胞证", "户口簿", "外国人永久居留身份证", "临时身份证",
			"武警证" };
	
	private String[] typecode = { "1", "2", "3", "4", "6", "7", "11", "17","10" ,"12"};
	/**
	 * Accident status names, index-aligned with typeaccdientId; initView pairs them into
	 * dangerlist.
	 */
	private String[] typeaccdient = { "痊愈", "身故", "残疾", "门诊治疗中","住院治疗中",
			"治疗结束"};

	/**
	 * The code "1" here is the one that ShowDialogList and buttonClick treat as the case that
	 * needs a death date.
	 */
	private String[] typeaccdientId = { "0", "1", "2", "3", "4", "5"};


	int certValdityId = 4376;
	private RadioGroup workstimeradio;
	private RadioButton workstimeleft;
	private RadioButton workstimeright;
	private RadioGroup genderradio;
	private RadioButton genderleft;
	private RadioButton genderright;
	private TextView birthday;
	private TextView dangerday;
	private TextView dangertype;
	private TextView deathday;
    private TextView certtype;
    private EditText name;
    private EditText certnum;
    private AccidentPersonInfoVO personInfoVO;
    private ClaimCaseInfoVO claimCaseInfoVO;
    private RelativeLayout alert;
    private ScrollView slclaim;
    private LinearLayout claimbt;
    private TextView claimWarn;
    private RelativeLayout rldeath;
    private List<SelectItemVO> dangerlist;
    private final int CONTACT_CODE = 1117;
 /**
  * Holds the scanned card's image paths and number; it is filled only by onActivityResult and is
  * attached to the next screen only when isSamecard is true.
  */
 private	 CardVO  cardVO= new CardVO();
 /**
  * Set in buttonClick on every submit, true only when the submitted number matches the scanned
  * one.
  */
 private boolean isSamecard=false;
    @Override
    public void onServerMessage(Message msg) {
    	ProgressDialogUtil.closeDefalutProgerss();
        // A null payload is treated as a failed request and shows the alert view.
        if (msg.obj != null) {
            alert.setVisibility(View.GONE);
            if (msg.obj instanceof MapResponseVO) {
                MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
                // For the "7023" reply, a "Y" flag with both a user name and an accept number
                // shows the warning and hides the form. A "Y" flag with either value empty changes
                // no visibility. Any other flag shows the form.
                if ("200".equals(mapResponseVO.getCode())) {
                    alert.setVisibility(View.GONE);
                       String userName = (String)mapResponseVO.get("userName");
                       String acceptNo = (String)mapResponseVO.get("acceptNo");
                       String hasIncompleteCase = (String)mapResponseVO.get("hasIncompleteCase");
                       if("Y".equals(hasIncompleteCase)){
                       if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(acceptNo)) {
                    	 showWran(View.VISIBLE,View.GONE);
                    	 claimWarn.setText("请将客户"+userName+"的案件归档后再进行新的理赔代办");
                       }
                       }else{
                    	   showWran(View.GONE,View.VISIBLE);
                       }
                } else {
                    alert.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToast(this, mapResponseVO.getMessage());
                }
            } else if (msg.obj instanceof ClaimPolicyListResponseVO) {
            	ClaimPolicyListResponseVO claimPolicyListResponseVO = (ClaimPolicyListResponseVO) msg.obj;
            	if ("200".equals(claimPolicyListResponseVO.getCode())) {
            		
            		 // For the "7024" reply, a refusal shows the server's claim message and keeps
            		 // the user here.
            		 boolean canClaim = claimPolicyListResponseVO.isCanClaim();
            		 if(!canClaim){
            			ToastUtil.showShortToast(this, claimPolicyListResponseVO.getClaimMessage()); 
            		 }else{
                		 Intent intent = new Intent(this,ChoicePolicyActivity.class);
                		 intent.putExtra("claimPolicyListResponseVO", claimPolicyListResponseVO);
                		 // isSamecard was set by the last buttonClick, so the scanned card data
                		 // goes along only when the submitted number equals the scanned one.
                		 if(isSamecard){
                			 intent.putExtra("cardVO", cardVO); 
                		 }
                		 
                	     startActivity(intent);
            		 }
                 } else {
                	 
                	 ToastUtil.showShortToast(this, claimPolicyListResponseVO.getMessage());
                 }
            }
        }else {
            alert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claims_infomation_activity);
        initView();
        initData();
    }

    /**
     * The first argument goes to the warning and the second to both the form scroll view and the
     * button bar, so those two always share one visibility.
     */
    private void showWran(int vis,int gone){
    	claimWarn.setVisibility(vis);
    	slclaim.setVisibility(gone);
    	claimbt.setVisibility(gone);
 	}
    /**
     * Runs after every edit of the certificate number. It fills birthday and gender only when the
     * type text is the ID card name and ValidateUtil accepts the number. In every other case it
     * clears the birthday, so typing a number under another type also empties that field.
     */
    public void IdGenderandBrithDay(String idcrad ){
    	//身份证号码校验
    	if("身份证".equals(certtype.getText().toString())&&ValidateUtil.isIdCard(idcrad)){
    		String cardday = CheckIdCardUtils.getBirthByIdCard(idcrad);
        	
   		  
   		  // The birth string must have at least eight characters in year-month-day order; for
   		  // example "19900115" becomes "1990-01-15".
   		  String  day = cardday.substring(0, 4)+"-"+cardday.substring(4, 6)+"-"+cardday.substring(6, 8);
   		  birthday.setText(day);
   		  String genderByIdCard = CheckIdCardUtils.getGenderByIdCard(idcrad);
   		  // Any gender result other than "M" selects the right button.
   		  if("M".equals(genderByIdCard)){

   			  genderleft.setChecked(true);
   			  genderright.setChecked(false);
   		  }else{

   			  genderleft.setChecked(false);
   			  genderright.setChecked(true);
   		  }
    	}else{
    		 birthday.setText("");
    	}
    }

    /**
     * Finds the views, registers them in viewMap and wires their listeners. It must run after
     * setContentView and before any server reply reaches onServerMessage, which uses alert,
     * claimWarn, slclaim and claimbt.
     */
    private void initView() {
      
    	// Built once from the paired status arrays and reused each time the accident type picker
    	// opens.
    	dangerlist = new ArrayList<SelectItemVO>();
        int size = typeaccdient.length;
		for (int j = 0; j < size; j++) {
			SelectItemVO selectItemVO = new SelectItemVO();
			selectItemVO.setValue(typeaccdient[j]);
			selectItemVO.setKey(typeaccdientId[j]);
			dangerlist.add(selectItemVO);
		}
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("理赔");
        title.setBackBtnVisible();
        title.setRightImage( R.drawable.home_more_bt);
        title.setRightImageClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent intent = new Intent( ClaimsInfomationActivity.this, ApplicationRecordActivity.class );
                startActivity( intent );
            }
        });
        
        alert = (RelativeLayout)findViewById(R.id.claim_alert);
        claimWarn = (TextView)findViewById(R.id.claim_warn);
        slclaim = (ScrollView) findViewById(R.id.slclaim_view);
        claimbt = (LinearLayout) findViewById(R.id.claim_button);
        ImageView inputold = (ImageView) findViewById(R.id.input_oldcustomer);
        inputold.setOnClickListener(this);
        
        ImageView holderscan = (ImageView) findViewById(R.id.img_holderscan);
        holderscan.setOnClickListener(this);
        
        name = (EditText) findViewById(R.id.claimsname);
        setTouchTextColor(name);
        viewMap.put(VerificationUtil.NAME, name);
        certtype = (TextView) findViewById(R.id.certtype);
        viewMap.put( VerificationUtil.CERTTYPE, certtype );
        certnum = (EditText) findViewById(R.id.claimcertnum);
        setTouchTextColor(certnum);
        certnum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Reacting after the change means a number set in code, such as from a scan, also
			// triggers the birthday and gender fill.
			@Override
			public void afterTextChanged(Editable s) {
				IdGenderandBrithDay(s+""); 
			}
		});
        viewMap.put( VerificationUtil.CERTNUM, certnum );
        workstimeradio = (RadioGroup) findViewById(R.id.workstimeradio);
        workstimeleft = (RadioButton) findViewById(R.id.workstimeleft);
        viewMap.put( VerificationUtil.WORKSTIMELEFT, workstimeleft );
        workstimeright = (RadioButton) findViewById(R.id.workstimeright);
        viewMap.put( VerificationUtil.WORKSTIMERIGHT, workstimeright );
        genderradio = (RadioGroup) findViewById(R.id.genderradio);
        genderleft = (RadioButton) findViewById(R.id.genderleft);
        viewMap.put( VerificationUtil.GENDERLEFT, genderleft );
        genderright = (RadioButton) findViewById(R.id.genderright);
        viewMap.put( VerificationUtil.GENDERRIGHT, genderright );
        birthday = (TextView) findViewById(R.id.birthdayy);
        viewMap.put( VerificationUtil.BIRTHDAY, birthday );
        dangerday = (TextView) findViewById(R.id.dangerday);
        viewMap.put( VerificationUtil.DANGERDAY, dangerday );
        dangertype = (TextView) findViewById(R.id.dangertype);
        viewMap.put( VerificationUtil.DANGERTYPE, dangertype );
        deathday = (TextView) findViewById(R.id.deathday);
        viewMap.put( VerificationUtil.DEATHDAY, deathday );
        rldeath = (RelativeLayout) findViewById(R.id.rl_death);
        // The death date row stays hidden until the accident type with key "1" is picked.
        rldeath.setVisibility(View.GONE);
        deathday.setVisibility(View.GONE);
        certtype.setOnClickListener(this);
        birthday.setOnClickListener(this);
        dangerday.setOnClickListener(this);
        dangertype.setOnClickListener(this);
        deathday.setOnClickListener(this);
        workstimeleft.setOnClickListener(this);
        workstimeright.setOnClickListener(this);
        genderleft.setOnClickListener(this);
        genderright.setOnClickListener(this);
        Button singlebutton = (Button) findViewById(R.id.bt_singlebutton);
        singlebutton.setText("身份校验");

    }

    private void initData() {
    	// The progress dialog opened here is closed at the start of onServerMessage.
    	ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapRequestVO = new MapRequestVO();
        HttpClient.requestTextSetUser(this,requestHandler, "7023", mapRequestVO);
    }
    /**
     * The listener returns false, so the touch still reaches the EditText and it still gets focus
     * and the cursor.
     */
    public void setTouchTextColor(final EditText view ){
    	view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击编辑框时，改变文字及提示文字颜色
		
				setRightcorlor(view);
				return false;
			}
		});
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Request code 1205 is matched in onActivityResult, which also requires the same value as
        // the result code.
        case R.id.img_holderscan:
			Intent intent = RectCard.initRectCardIntent(this, 2);
			startActivityForResult(intent,1205);
			break;
        case R.id.certtype:
        	
        	setRightcorlor(certtype);
        	// The list is rebuilt from the two certificate arrays on each tap, so keys always
        	// follow typecode.
        	List<SelectItemVO> list = new ArrayList<SelectItemVO>();
    		int size = type.length;
    		for (int j = 0; j < size; j++) {
    			SelectItemVO selectItemVO = new SelectItemVO();
    			selectItemVO.setValue(type[j]);
    			selectItemVO.setKey(typecode[j]);
    			list.add(selectItemVO);
    		}
    		
    		ShowDialogList(list, certtype);
            break;
        // Choosing the long-term option puts the placeholder label back on the right button.
        // buttonClick rejects that label if the right button is later checked without a date.
        case R.id.workstimeleft:
        	setRightcorlor(workstimeright);
        	setRightcorlor(workstimeleft);
            workstimeright.setText("有效期至");
            break;
        case R.id.workstimeright:
        	setRightcorlor(workstimeright);
        	setRightcorlor(workstimeleft);
    		// The date picked here becomes the right button's own text, which buttonClick reads as
    		// the certificate end date.
    		ShowDataDialog(workstimeright);
    		
    		break;
        case R.id.genderleft:
        	setRightcorlor(genderleft);
        	setRightcorlor(genderright);	
            break;
        case R.id.genderright:
        	setRightcorlor(genderleft);
        	setRightcorlor(genderright);	
            break;
        case R.id.input_oldcustomer:
        	// Request code 100 is matched in onActivityResult to read the chosen customer's
        	// fields.
        	Intent intentold = new Intent(this, ProposalCusActivity.class);
			intentold.putExtra("TITLENAME", "我的客户");
			intentold.putExtra("CUSTOMERTYPE", "045");
			startActivityForResult(intentold, 100); 
            break;
        case R.id.birthdayy:
        	setRightcorlor(birthday);
        	ShowDataDialog(birthday);
            break;
        case R.id.dangerday:
        	setRightcorlor(dangerday);
        	ShowDataDialog(dangerday);
            break;
        case R.id.dangertype:
        	setRightcorlor(dangertype);
        	ShowDialogList(dangerlist, dangertype);
            break;
        case R.id.deathday:
        	setRightcorlor(deathday);
        	ShowDataDialog(deathday);
            break;
        default:
            break;      
   
        }
    }
   
    /**
     * Sets the normal text colour and the light hint colour on the given view.
     */
    private void setRightcorlor( TextView view){
    	view.setTextColor(Color.parseColor("#FC666666"));
    	view.setHintTextColor(Color.parseColor("#cbcbcb"));
    }
    
    /**
     * Opens a date picker whose result is written into the given view as text.
     */
    public void ShowDataDialog(final TextView view){
    	DateDialogHaveButton DataDialog = new DateDialogHaveButton( this, view, R.style.CustomDialog,
		new DateDialogHaveButton.DateDialogSelecterLinstener() {
			
			@Override
			public void onSelecter( int year, int month, int day ) {
				// Today is rebuilt from a "yyyy-MM-dd" string so it carries no time of day. A
				// picked date equal to today therefore passes the before check.
				String stringBir = ComData.getFullDataDate( year, month, day );
                Date bir = null;
                Date date = null;
			try {
				bir = DateUtil.toDate(stringBir);
				date = DateUtil.toDate(DateUtil.toString(new Date(),"yyyy-MM-dd"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
				// Only the validity end date may lie in the future; every other date field rejects
				// dates after today.
				if( view != workstimeright && date.before( bir ) ) {
					ToastUtil.showShortToast( ClaimsInfomationActivity.this, "输入日期不可晚于当前日期" );
				} else {
					view.setText( stringBir );
				}
			}

			@Override
			public void onSelecterStr(String yearMonthDay) {
				
			}
		} );
		if( !DataDialog.isShowing() ) {
			DataDialog.show();
		}
    }
    
    /**
     * Opens a list picker. The chosen value becomes the view's text and the chosen key its tag.
     * buttonClick reads that tag as the code, so a view must be picked before submitting.
     */
    public void ShowDialogList( List<SelectItemVO> list ,final TextView view ) {
        view.setFocusable( false );// edittext组件失去焦点
        InsureDropDialog dropDialog = new InsureDropDialog( this, R.style.CustomDialog,list,
            new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {

                @Override
                public void onSelecterKeyValue( String key, String valueStr ) {
                	LogUtil.debug( ClaimsInfomationActivity.this, key + "---" + valueStr );
                    view.setText( valueStr );
                    view.setTag( key );
                    // Key "1" shows the death date row and clears any earlier date. Any other key
                    // hides the row, though the text stays in the view.
                    if( view == dangertype) {
                    	if("1".equals(key)){
                    	  rldeath.setVisibility(View.VISIBLE);
                    	  deathday.setText("");
                    	  deathday.setVisibility(View.VISIBLE);
                    	}else{
                    		rldeath.setVisibility(View.GONE);
                    		deathday.setVisibility(View.GONE);
                    	}
                    }
                }
            } );
        dropDialog.show();
    	
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    	super.onActivityResult( requestCode, resultCode, data );
    	if(data!=null){
    	// A scan result is told apart by side. A result with a validity entry is the back of the
    	// card; any other result is the front.
    	if ((requestCode == 1205 )&& (resultCode == 1205)) {
			Map<String, String> resultMap = RectCard.returnFormartResult(data);
			if(resultMap!=null){
				
				
				String idcardGender;
				String idcardBirthday;
				String certName;
				String certNum;
				String idcardValidity= resultMap.get("有效期至"); 
				if(!TextUtils.isEmpty(idcardValidity)){
					String backClaimpath = resultMap.get("CUTPIC_PATH");
					cardVO.setClaimback(backClaimpath);
					 // The literal long-term value selects the left button; any other value is
					 // shown as the end date on the right button.
					 if("长期".equals(idcardValidity)){
						 
						workstimeleft.setChecked(true); 
						workstimeright.setChecked(false);
					 }else{
						workstimeleft.setChecked(false); 
						workstimeright.setChecked(true);
						workstimeright.setText(idcardValidity);
					 }
				}else{
					String frontClaimpath = resultMap.get("CUTPIC_PATH");
					cardVO.setClaimfront(frontClaimpath);
					certNum =  resultMap.get("公民身份号码");
					cardVO.setClaimcardnum(certNum);
					certName = resultMap.get("姓名"); 
					idcardGender = resultMap.get("性别");
					idcardBirthday = resultMap.get("出生");
					name.setText(certName);
					// The tag "1" matches the first entry of typecode, so a scanned card is always
					// submitted as the first certificate type.
					certtype.setText("身份证");
					certtype.setTag("1");
					// Setting the number fires the text watcher, which may clear the birthday. The
					// birthday is then written on the next line, so the scanned value wins.
					certnum.setText(certNum);
					// Any gender text other than the male one selects the right button.
					birthday.setText(idcardBirthday);
					if("男".equals(idcardGender)){
						genderleft.setChecked(true);
						genderright.setChecked(false);
					}else{
						genderleft.setChecked(false);
						genderright.setChecked(true);
					}
					
				}
			}
			
			
		} else if (data != null && requestCode == 100) {
			// Fields come from the customer picker. Gender codes other than "M" or "F" leave the
			// gender buttons unchanged.
			String realName = data.getStringExtra("realName");
			String gender = data.getStringExtra("gender");
			String birth = data.getStringExtra("birthday");
			String certiType = data.getStringExtra("certiType");
			String certiCode = data.getStringExtra("certiCode");
			
			name.setText(realName);
			// The text watcher fires here while certtype still shows the previous type; the
			// birthday is overwritten further down anyway.
			certnum.setText(certiCode);
			// 按证件类型代码查找对应名称
			String certTypeName = null;
			// Linear lookup of the code's name in the paired arrays.
			for (int j = 0; j < typecode.length; j++) {
				if (typecode[j].equals(certiType)) {
					certTypeName = type[j];
					break;
				}
			}
			if (certTypeName == null) {
				// An unknown code leaves the name empty, so the type has to be picked again.
				certTypeName = "";
			}
			certtype.setText(certTypeName);
			certtype.setTag(certiType);
			if ("M".equals(gender)) {
				genderleft.setChecked(true);
				genderright.setChecked(false);
			} else if ("F".equals(gender)) {
				genderleft.setChecked(false);
				genderright.setChecked(true);
			}
			birthday.setText(birth);
			
		}
    	}
    }
    
    /**
     * Validates the form and, when there are no errors, builds the request and sends "7024".
     * VerificationUtil returns an error count and a prompt text. A non-zero count only shows the
     * prompt.
     */
    public void buttonClick(View view) {
    	VerificationUtil.checkRightColor(viewMap);
    	Map<String, String> checkVerification = VerificationUtil.checkVerification( viewMap );
    	int errnum = Integer.parseInt(checkVerification.get("errornum"));
    	if(errnum==0){
    	personInfoVO = new AccidentPersonInfoVO();
    	PersonInfoVO  infoVO= new PersonInfoVO();
    	RadioButton workstimer = (RadioButton)findViewById(workstimeradio.getCheckedRadioButtonId());
    	String worktime = workstimer.getText().toString();
    	// The placeholder label means the end-date option was chosen with no date picked, so
    	// nothing is sent.
    	if("有效期至".equals(worktime)){
    		ToastUtil.showShortToast(this, "请输入证件有效期");
    	}else{
    		if("长期".equals(worktime)){
    			// The long-term option is sent as a fixed far-future date.
    			worktime="9999-09-09";
    		}
    	
    	infoVO.setCertiEndDate(worktime);
    	RadioButton genders = (RadioButton)findViewById(genderradio.getCheckedRadioButtonId());
    	String genderdes = genders.getText().toString();
    	infoVO.setGenderDesc(genderdes);
    	// The gender code is derived from the checked button's label, so it is set only for the
    	// two known labels.
    	if( "男".equals( genderdes ) ) {
    		infoVO.setGender( "M" );
    	} else if( "女".equals( genderdes ) ) {
    		infoVO.setGender( "F" );
    	}
    	String namedes = name.getText().toString();
    	infoVO.setBeneName(namedes);
    	String certtypeCode = certtype.getTag().toString();
    	String certtypedes= certtype.getText().toString();
    	infoVO.setCertiType(certtypeCode);
    	infoVO.setCertiTypedesc(certtypedes);
    	String certnumdes = certnum.getText().toString();
    	// For type code "1" the number is upper-cased before sending and before comparing with the
    	// scanned number, so a lower-case letter typed by hand still matches the scan.
    	if("1".equals(certtypeCode)){
    		certnumdes = certnumdes.toUpperCase();
    	}
    	// Reset on every submit so a previous match cannot carry over to a different number.
    	isSamecard = false;
    	if(cardVO!=null){
    		if(certnumdes.equals(cardVO.getClaimcardnum())){
    			isSamecard = true;
    		}
    	}
    	infoVO.setCertiCode(certnumdes);
    	String birthdaydes = birthday.getText().toString();
    	infoVO.setBirthDay(birthdaydes);
    	String dangerdaydes = dangerday.getText().toString();
    	personInfoVO.setAccidentDate(dangerdaydes);
    	personInfoVO.setPersonInfo(infoVO);
    	String dangertypedes = dangertype.getText().toString();
    	// The accident status code comes from the tag set by ShowDialogList.
    	String dangertypecode = dangertype.getTag().toString();
    	personInfoVO.setAccidentStatus(dangertypecode);
    	personInfoVO.setAccidentStatusDesc(dangertypedes);
    	String deatthdaydes = deathday.getText().toString();
    	// The death date is sent only for status "1", the case in which ShowDialogList shows the
    	// field.
    	if("1".equals(dangertypecode)){
    	  personInfoVO.setDeadDate(deatthdaydes); 
    	}
    	// The progress dialog stays up until onServerMessage closes it when the reply arrives.
    	ProgressDialogUtil.showStyle1Progerss(this, null);
    	AccidentPersonInfoRequestVO accidentPersonInfoRequestVO = new AccidentPersonInfoRequestVO();
    	claimCaseInfoVO = new ClaimCaseInfoVO();
    	claimCaseInfoVO.setAccidentPersonInfoVO(personInfoVO);
    	accidentPersonInfoRequestVO.setClaimCaseInfoVO(claimCaseInfoVO);
    	 HttpClient.requestTextSetUser(this,requestHandler, "7024", accidentPersonInfoRequestVO);
    		
    	}
    }else{
    	String prompt = checkVerification.get("prompt");
    	ToastUtil.showShortToast(this, prompt);
     }
    }
}

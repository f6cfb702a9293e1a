/*
 * Drives the flash-purchase application screen: it fetches a product's parameter definition,
 * builds one input widget per parameter, and collects policy holder and insured details in fixed
 * text fields. onServerMessage routes three kinds of reply by type. A definition reply builds the
 * plan layout. An ID-code lookup reply fills and locks the age and gender widgets. A premium reply
 * opens the final confirmation dialog. clickOk validates everything, copies widget values into the
 * definition's parameter objects and, once the product-specific rules pass, calls quickBuy.
 * quickBuy builds the AdvanceRequestVO and sends the definition back for pricing.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.ComposeUtil;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.AgentPo;
import com.talrolix.misp.asp.pub.vo.advance.AdvanceRequestVO;
import com.talrolix.misp.asp.pub.vo.advance.HolderVO;
import com.talrolix.misp.asp.pub.vo.advance.InsuredVO;
import com.talrolix.misp.asp.pub.vo.advance.ProductVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsPremRequestVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsPremResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductDefineVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductListVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.builder.WidgetBuilder;
import com.talrolix.misp.asp.ui.builder.widget.AbsWidget;
import com.talrolix.misp.asp.ui.builder.widget.dialog.DropDialog;
import com.talrolix.misp.asp.ui.sell.measure.MeasurementDetailActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.business.vo.appManager.ClientUtilRequestVO;
import com.talrolix.misp.business.vo.appManager.ClientUtilResponseVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 闪购投保信息填写界面
 */
public class AdvancePremiumDetailActivity extends AbsActivity {
    /**
     * Definition from the first request; its parameter list supplies the keys of cacheMap, so
     * values written into those keys travel back in quickBuy's request.
     */
    private CbsProductDefineVO cbsProductDefineVO;
    private List<CbsParamVO> group;
    private LinearLayout contentLayout;
    private long productId;;
    private String productName;
    private AbsWidget ageWidget;
    private AbsWidget genderWidget;
    private AbsWidget chargeWidget;
    private AbsWidget converageWidget;
    private RelativeLayout addPremLayout;
    private EditText addPrem;
    private AbsWidget amountWidget;
	private RelativeLayout holderNameLayout;
	private RelativeLayout holderCodeLayout;
	private RelativeLayout holderTelLayout;
	private RelativeLayout insuredNameLayout;
	private RelativeLayout insuredCodeLayout;
	private RelativeLayout insuredRelaLayout;
	private EditText holderCodeEditText;
	private String isPremToIns;
	private AdvanceRequestVO advanceRequestVO;
  private LinearLayout insuredLayout2;
	private EditText insuredCodeEditText;
	/**
	 * Maps each parameter to the widget built for it; only parameters with a non-empty view type
	 * get an entry.
	 */
	private Map<CbsParamVO, AbsWidget> cacheMap = new HashMap<CbsParamVO, AbsWidget>();
	/**
	 * Filled by setKeyValue in call order: 0 is name, 1 is ID code, 2 is mobile; quickBuy and the
	 * relation dialog read by these indexes.
	 */
	private List<EditText> holderValuesEditText = new ArrayList<EditText>();
  /**
   * Filled in call order: 0 is the relation picker, 1 is name, 2 is ID code.
   */
  private List<EditText> insuredValuesEditText = new ArrayList<EditText>();
  private DropDialog dropDialog;
	private List<SelectItemVO> relationList;
  /**
   * The array index becomes the relation key, so "5" means self, "3" parent and "2" child; the
   * checks in clickOk and quickBuy compare against these keys.
   */
  private String[] selectedValues = {"无关或不确定", "配偶", "子女", "父母", "亲属", "本人"};
  CbsProductListVO productListVO;
  /**
   * Set by getAgeAndGender to the eight digits read from an ID code, not to a count of years.
   */
  int insuredAge = 0;
  private Date dateFlag;
  private Date nowTime;
  int holderAge = 0;
  String insuredGender = "";
  String holderGender = "";
  /**
   * Key of the last relation picked in the dialog; stays empty until a choice is made.
   */
  String relationID = "";
  /**
   * Organisation of the signed-in agent, looked up in onCreate; it stays null when no agent row
   * matches, and the 3-year rule in clickOk is then skipped.
   */
  String organId = null;
  /**
   * Opaque red, used to mark fields that failed validation.
   */
  protected int valueWrongColor = 0xfffe0000;
  /**
   * True while the relation is "5", so edits to the holder's ID code also trigger the age lookup.
   */
  private boolean isSelf = false;

    /**
     * Every reply closes the progress dialog first, then is handled by its runtime type; a message
     * whose object matches none of the types does nothing more.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null && msg.obj instanceof CbsProductDefineVO) {
            cbsProductDefineVO = (CbsProductDefineVO) msg.obj;
            if ("200".equals(cbsProductDefineVO.getCode())) {
                createLayout();
            } else {
                ToastUtil.showLongToast(this, cbsProductDefineVO.getShowMessage());
            }
        }
        
        // Reply to getInsuredAge: fills age and gender from the ID code and locks both widgets
        // against manual change.
        if (msg.obj != null && msg.obj instanceof ClientUtilResponseVO) {
          ClientUtilResponseVO clientVO = (ClientUtilResponseVO) msg.obj;
          if ("200".equals(clientVO.getCode())) {
            if (ageWidget != null) {
              ageWidget.setValueAndTag(clientVO.getAge(), clientVO.getAge());
              ageWidget.setUnChange();
            }
            if (genderWidget != null) {
              // Any gender code other than "F" shows as male, while the raw code is kept as the
              // tag.
              String gender = "女";
              if ("F".equals(clientVO.getGender())) {
                gender = "女";
              } else {
                gender = "男";
              }
              genderWidget.setValueAndTag(gender, clientVO.getGender());
              genderWidget.setUnChange();
            }
          } else {
            ToastUtil.showLongToast(this, clientVO.getShowMessage());
          }
        }

        // Reply to quickBuy's pricing request; advanceRequestVO was created in quickBuy before
        // that request went out, so it is set here.
        if (msg.obj != null && msg.obj instanceof CbsPremResponseVO) {
          ProgressDialogUtil.closeDefalutProgerss();
            CbsPremResponseVO cbsPermResponseVO = (CbsPremResponseVO) msg.obj;
            if ("200".equals(cbsPermResponseVO.getCode())) {
              	ProductVO productVO = new ProductVO();
              	productVO.setProductId(productId);
              	productVO.setPeriodPrem(cbsPermResponseVO.getPremium());
              	productVO.setAmount(cbsPermResponseVO.getAmount());
              	List<ProductVO> products = new ArrayList<ProductVO>();
              	LogUtil.debug(getClass(), " charge is "+(chargeWidget != null ? chargeWidget.getValue() : null));
              	if (chargeWidget != null) {
              	  productVO.setCharge(chargeWidget.getValue());
                }
              	if (converageWidget != null) {
                  productVO.setCoverage(converageWidget.getValue());
                  
                }
              	// An empty extra-premium field counts as 0; otherwise the trimmed text is parsed,
              	// and the same number goes both to the product and to the dialog.
              	Double addPremDouble = null;
              	if (addPrem.getText() == null || addPrem.getText().toString().equals("") ) {
              	  productVO.setInitialAddPrem(0D);
              	  addPremDouble = 0D;
                } else {
                  productVO.setInitialAddPrem(Double.valueOf(addPrem.getText().toString().trim()));
                  addPremDouble = Double.valueOf(addPrem.getText().toString().trim());
                }
              	products.add(productVO);
              	// Only one product is sent, so the list always has exactly one entry.
              	advanceRequestVO.setProducts(products);
              	CusAlertDialogUtil.warningAlertV2(this, productName, cbsPermResponseVO.getPremium(), cbsPermResponseVO.getPremiumYear(),
                      cbsPermResponseVO.getTotalPerm(), cbsPermResponseVO.getAmount(),addPremDouble,advanceRequestVO);
            } else {
                ToastUtil.showLongToast(this, cbsPermResponseVO.getShowMessage());
            }
        }
    }

    /**
     * Sets up the fixed fields and starts the definition request, then resolves the agent's
     * organisation for the minimum-premium rules.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These static widgets belong to MeasurementDetailActivity and are read by clickOk when
        // the definition check fails; they are cleared each time this screen starts.
        MeasurementDetailActivity.inputWidget = null;
        MeasurementDetailActivity.coverageDropWidget = null;
        MeasurementDetailActivity.chargeDropWidget = null;
        setContentView(R.layout.advance_prem_detail_activity);
        findview();
      String userId = AuthorizationManager.getUserId(getApplicationContext()).toString();
      LogUtil.debug(getClass(), " userId is " + userId);
      // Uses the first matching agent row only.
      List<AgentPo> agentList = AgentDao.getInstance(getApplicationContext()).findBySql(AgentPo.class, " agentId = ? ", new String[]{userId});
      if (agentList != null && agentList.size() > 0) {
        organId = (agentList.get(0)).getOrganId();
        LogUtil.debug(getClass(), " userId is " + userId + "   organId is " + organId);
      }
    }
    
    /**
     * Binds the static fields, fixes the order of the holder and insured lists, and sends the
     * definition request.
     */
    private void findview() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("闪购");
        title.setBackBtnVisible();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 默认隐藏软键盘，弹出时调整布局
        
        productId = getIntent().getLongExtra("productId", 0);
        productName = getIntent().getStringExtra("productName");
        //产品名称
        TextView productNameText = (TextView)findViewById(R.id.product_name);
        productNameText.setText(productName);
        
        //关于投保人
        holderNameLayout = (RelativeLayout) findViewById(R.id.holder_name);//投保人姓名
        holderCodeLayout = (RelativeLayout) findViewById(R.id.holder_certi_code);//投保人身份证
        holderTelLayout = (RelativeLayout) findViewById(R.id.holder_tel);//投保人手机号
        
        holderCodeEditText = (EditText) holderCodeLayout.findViewById(R.id.valueName);
       
      
        // Must run before setKeyValue, because the relation field's DropDialog and its debug log
        // read relationList.
        initRelationList();//投保人关系
        
         // Call order fixes the indexes in holderValuesEditText.
         setKeyValue(holderNameLayout, "姓名", "", holderValuesEditText);
         setKeyValue(holderCodeLayout, "身份证号", "", holderValuesEditText);
         setKeyValue(holderTelLayout, "手机号", "", holderValuesEditText);
        
        //被保险人
        insuredLayout2 = (LinearLayout) findViewById(R.id.insured_layout2);
        insuredNameLayout = (RelativeLayout) findViewById(R.id.insured_name);
        insuredCodeLayout = (RelativeLayout) findViewById(R.id.insured_certi_code);
        insuredRelaLayout = (RelativeLayout)findViewById(R.id.insured_relation);//与投保人关系
        
        insuredCodeEditText = (EditText) insuredCodeLayout.findViewById(R.id.valueName);
        
        // Only this call passes a hint, so it is the only field that becomes a drop-down picker.
        setKeyValue(insuredRelaLayout, "您是被保人的", "请选择", insuredValuesEditText);
        setKeyValue(insuredNameLayout, "姓名", "", insuredValuesEditText);
        setKeyValue(insuredCodeLayout, "身份证号", "", insuredValuesEditText);
        
        contentLayout = (LinearLayout) findViewById(R.id.insure_plan_layout);
        //追加保费
        addPremLayout = (RelativeLayout) findViewById(R.id.add_prem);
        TextView addPremKey = (TextView) addPremLayout.findViewById(R.id.keyName);
        addPremKey.setText("追加保费");
        addPrem = (EditText)addPremLayout.findViewById(R.id.valueName);
        addPrem.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Starts the asynchronous request; its reply builds the plan layout through
        // onServerMessage.
        getData(productId);
        // Both dates are reduced to day precision (the current date is formatted and parsed back),
        // so clickOk's before() compares whole days.
        try {
          dateFlag = DateUtil.toDate("2016-04-01");
          nowTime = DateUtil.toDate(DateUtil.toString(new Date(), "yyyy-MM-dd"));
        } catch (ParseException e) {
          e.printStackTrace();
        }

    }
    
	/**
	 * Builds the picker items with key = index as a string, for example "5" for the last label.
	 */
	private void initRelationList() {
		relationList = new ArrayList<SelectItemVO>();
		for (int i = 0; i < selectedValues.length; i++) {
			SelectItemVO itemVO = new SelectItemVO();
			itemVO.setKey(i + "");
			itemVO.setValue(selectedValues[i]);
			relationList.add(itemVO);
		}
		LogUtil.debug(getClass(), " relationList  " + relationList.size());
    
	}

    /**
     * Labels one key/value row, registers its EditText in the given list, and sets input type and
     * listeners by label. The label text also drives validation, because getValue reads it back.
     */
    void setKeyValue(final View view, String key, String valueHint, final List<EditText> editTextList) {
  	  TextView keyText = (TextView) view.findViewById(R.id.keyName);
        keyText.setText(key);
        final EditText valueText = (EditText) view.findViewById(R.id.valueName);
        editTextList.add(valueText);
        
        // Returning false lets the touch proceed normally; the only effect is to undo the red
        // marking.
        valueText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
        valueText.setTextColor(0xfc999999);//重新输入时恢复正常字体颜色
				return false;
			}
		});
		// ID-code rows look the age up on focus loss at 15 or more characters, or while typing
		// once 18 are reached, in both cases only when ValidateUtil accepts the code.
		if ("身份证号".equals(key)) {
			valueText.setInputType(InputType.TYPE_CLASS_TEXT);
			View.OnFocusChangeListener ageFocusLis = new View.OnFocusChangeListener() {//身份证失去焦点的时候
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// On focus loss a code that is too short or fails validation is marked red.
					if (!hasFocus ){
						if (valueText.getText().toString().length() >= 15
								&& ValidateUtil.isIdCard(valueText.getText().toString())) {
							String certiCode = valueText.getText().toString();
							EditText insuredCodeText = (EditText) insuredCodeLayout.findViewById(R.id.valueName);
							insuredCodeText.getText();
							// The | binds tighter than &&, so this reads: code not null and (this
							// row is the insured's or the relation is self).
							if (certiCode != null && view.getId()==insuredCodeLayout.getId() | isSelf) {//被保人身份证号，或投保人选择的是本人
								getInsuredAge(certiCode);
							} else if (certiCode != null && view.getId() == holderCodeLayout.getId()) {
							}
              
						} else {
							valueText.setTextColor(valueWrongColor);
						}
					}
					
				}
			};
			valueText.setOnFocusChangeListener(ageFocusLis);
			valueText.addTextChangedListener(new TextWatcher() {//对身份证号进行监听,如果符合，数据显示在不可编辑的控件上
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Fires on every change, so the lookup repeats on each edit after the
					// 18-character mark.
					if (valueText.getText().toString().length() >= 18 && ValidateUtil.isIdCard(valueText.getText().toString())) {
						String certiCode = valueText.getText().toString();
						if (certiCode != null && view.getId()==insuredCodeLayout.getId() | isSelf ) {//被保人身份证号，或投保人选择的是本人
							getInsuredAge(certiCode);
						} else if (certiCode != null && view.getId() == holderCodeLayout.getId()| isSelf) {
						}
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		} else if ("手机号".equals(key)) {
			valueText.setInputType(InputType.TYPE_CLASS_PHONE);
		}

		// A non-empty hint turns the row into a picker: it is not focusable, so taps open the
		// dialog instead of the keyboard.
		if (null != valueHint && !valueHint.equals("")) {
			valueText.setHint(valueHint);
			valueText.setFocusable(false);
			LogUtil.debug(getClass(), " relationList  size "+relationList.size());
			dropDialog = new DropDialog(AdvancePremiumDetailActivity.this, R.style.CustomDialog, 
					relationList, new DropDialog.DropSelecterLinstener() {
				@Override
				public void onSelecter(String key, String content) {
					valueText.setText(content);
					valueText.setTag(key);
					relationID = key;
					LogUtil.debug(getClass(), " key is " + key + "  value is " + content);
					String certiCode;
					// Choosing "5" hides the second insured block and takes the code from the
					// holder's ID field (index 1); any other choice shows it again and uses the
					// insured's code (index 2).
					if (key.equals("5")) {
					  insuredLayout2.setVisibility(View.GONE);
					  certiCode = holderValuesEditText.get(1).getText().toString();
					  isSelf = true;
					  
          } else {
            certiCode = insuredValuesEditText.get(2).getText().toString();
            insuredLayout2.setVisibility(View.VISIBLE);
            isSelf = false;
          }
					
					// A lookup is sent right away only if the chosen code passes
					// ComposeUtil.isComposeNumber.
					if (certiCode != null && ComposeUtil.isComposeNumber(certiCode)) {
						getInsuredAge(certiCode);
					}
				}
			}, "relation");
			valueText.setCompoundDrawablesWithIntrinsicBounds(null, null, 
					getResources().getDrawable(R.drawable.down), null);
			valueText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dropDialog != null) {
						if (!dropDialog.isShowing()) {
							dropDialog.show();
						}
					}
				}
			});
		}
    }

    
	/**
	 * Reads the eight digits after the first six characters as an integer and the gender from one
	 * digit: odd gives "M", even "F". A 15-character code gets "19" in front of its six digits, so
	 * both lengths give eight digits. Other lengths leave the fields as they were. The isInsured
	 * flag alone selects which pair of fields is written.
	 */
	private void getAgeAndGender(int age, String gender, String certiCode, boolean isInsured) {
		if (isInsured) {
			if (certiCode.length() == 15) {
				// Example: characters 6–11 "800101" become 19800101.
				insuredAge = Integer.valueOf("19".concat(certiCode.substring(6, 12)));
				insuredGender = (Integer.valueOf//如果是15位身份证
						(certiCode.substring(14, 15)) % 2 == 0 ? "F" : "M");
			} else if (certiCode.length() == 18) {
				// Example: characters 6–13 "19800101" become 19800101, and character 16 decides
				// the gender.
				insuredAge = Integer.valueOf(certiCode.substring(6, 14));
				insuredGender = (Integer.valueOf(certiCode.substring(16, 17)) % 2 == 0 ? "F" : "M");
			}
		} else {
			if (certiCode.length() == 15) {
				holderAge = Integer.valueOf("19".concat(certiCode.substring(6, 12)));
				holderGender = (Integer.valueOf(certiCode.substring(14, 15)) % 2 == 0 ? "F" : "M");
			} else if (certiCode.length() == 18) {
				holderAge = Integer.valueOf(certiCode.substring(6, 14));
				holderGender = (Integer.valueOf(certiCode.substring(16, 17)) % 2 == 0 ? "F" : "M");
			}
		}
	}

	/**
	 * 校验输入项，不合格时标红
	 * @param valueText
	 */
 boolean getValue(EditText valueText) {
		// The label is found through the parent RelativeLayout, so the field must sit directly
		// inside the row layout that setKeyValue labelled.
		boolean correct = false;
		TextView keyText = (TextView)((RelativeLayout)valueText.getParent()).findViewById(R.id.keyName);
		// Hidden fields always pass; this is how the insured fields hidden for relation "5" skip
		// validation.
		if (valueText.isShown()) {//未显示的输入项不校验
			String text = valueText.getText().toString();
			LogUtil.debug(getClass(), " text is "+text);
			// An empty field is marked through its hint colour, which is why the empty relation
			// picker blocks quickBuy until a choice is made.
			if (text == null || text.equals("")) {
				valueText.setHintTextColor(valueWrongColor);
			} else if (keyText.getText().toString().equals("身份证号")
					&& !ComposeUtil.isComposeNumber(text)) {
				valueText.setTextColor(valueWrongColor);
			} else if (keyText.getText().toString().equals("手机号")
					&& text.length() != 11) {
				valueText.setTextColor(valueWrongColor);
			} else {
				correct = true;
			}
		} else {
			correct = true;
		}
		return correct;
	}
 
 //发送请求
    private void getData(long productId) {
      
      // The progress dialog is closed in onServerMessage when the reply arrives.
      ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("productId", productId);
        HttpClient.requestTextSetUser(this, requestHandler, "5043", requestVO);
    }
 
    //发送请求，请求年龄相关数据
    void getInsuredAge(String certiCode) {
        // The reply is a ClientUtilResponseVO, which fills the age and gender widgets.
        ClientUtilRequestVO requestVO = new ClientUtilRequestVO();
        requestVO.setCertiCode(certiCode);
        HttpClient.requestTextSetUser(this, requestHandler, "9997", requestVO);
    }
 
    //创建布局
    private void createLayout() {
        // Clears the previous plan widgets before rebuilding from the current definition.
        contentLayout.removeAllViews();
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.height = 1;//设置分割线的高度
        group = cbsProductDefineVO.getList();//获得参数列表
        for (int i = 0; i < group.size(); i++) {
          CbsParamVO cbsParamVO = group.get(i);
          // Parameters with an empty view type get no row and no cacheMap entry, so the lookups
          // below return null for them.
          if (!TextUtils.isEmpty(cbsParamVO.getViewType())) {//如果这个类型不为空，创建整个布局
            contentLayout.addView(getItemView(cbsParamVO));
            View view = new View(this);
            view.setBackgroundColor(getResources().getColor(R.color.color_gray));
            contentLayout.addView(view, lineParams);//每写入一行，增加一个分割线
          }
          // Named widgets are kept for the age lookup, the pricing reply and the amount rules; a
          // name missing from the definition leaves that field null.
          if ("age".equals(cbsParamVO.getParamName())) {
            ageWidget = cacheMap.get(cbsParamVO);
          }
          if ("gender".equals(cbsParamVO.getParamName())) {
            genderWidget = cacheMap.get(cbsParamVO);
                    
          }
          if ("charge".equals(cbsParamVO.getParamName())) {
            chargeWidget = cacheMap.get(cbsParamVO);
                    
          }
          
          if ("coverage".equals(cbsParamVO.getParamName())) {
            converageWidget = cacheMap.get(cbsParamVO);
                    
          }
          if ("amount".equals(cbsParamVO.getParamName())) {
            amountWidget = cacheMap.get(cbsParamVO);
                    
          }
        }
        // Each built row adds a view and a divider, so the last child is always a divider. With 3
        // rows there are 6 children, and index 5 is removed.
        if (contentLayout.getChildCount() > 1) {
          contentLayout.removeViewAt(contentLayout.getChildCount() - 1);//如果里面有超过1个的布局，那么删掉最后一个分割线
          //contentLayout是主要布局
        }
    }
    
    //把每一项的布局获取
    private LinearLayout getItemView(CbsParamVO cbsParamVO) {
        // WidgetBuilder returns the row with its AbsWidget stored as the layout's tag; rows
        // without such a tag are shown but not cached.
        LinearLayout linearLayout = WidgetBuilder.build(this, cbsParamVO, isPremToIns);
        if (linearLayout.getTag() instanceof AbsWidget) {//获取Widget
            AbsWidget absWidget = (AbsWidget) linearLayout.getTag();
            cacheMap.put(cbsParamVO, absWidget);//把这些所有的view，key-value的方式存起来
        }
        return linearLayout;
    }
  /**
   * 点击确定按钮
   */
  public void clickOk(View view) {
    // Every field is checked even after a failure, so all invalid fields get marked in one pass.
    boolean hasWrong  = false;
    for (EditText editText : holderValuesEditText) {
      if (!getValue(editText)) {//如果有为错误的，可以做个标记
        hasWrong = true;
      }
    }
    for (EditText editText : insuredValuesEditText) {
      if (!getValue(editText)) {//如果有为错误的，可以做个标记
        hasWrong = true;
      }
    }
    // Valid values are written into the CbsParamVO keys, which are the definition's own list
    // items, so they reach the pricing request. Hidden widgets are neither checked nor copied.
    Set<CbsParamVO> set = cacheMap.keySet();
    Iterator<CbsParamVO> iterator = set.iterator();
    while (iterator.hasNext()) {
      CbsParamVO paramVO = iterator.next();//这里的所有key，都是CbsParamVO对象
      AbsWidget widget = cacheMap.get(paramVO);
      if (widget.isShow()) {
        LogUtil.debug(getClass(), "widget.isRight() "+widget.isRight());
        LogUtil.debug(getClass(), "widget.getValue()"+widget.getValue());
        if (widget.isRight()) {
          if(!TextUtils.isEmpty(widget.getValue())) {
            paramVO.setParamValue(widget.getValue());
          }
          if(!TextUtils.isEmpty(widget.getValueDesc())) {
            paramVO.setParamValueDesc(widget.getValueDesc());
          }
        } else {
          hasWrong = true;
          widget.showWrong();
        }
      }
    }
    // check() runs only after the field checks pass. A non-null message is shown, and the matching
    // static widget is marked by what the message contains.
    if (!hasWrong && cbsProductDefineVO.check() != null) {//如果这个不为空，说明有问题
      ToastUtil.showLongToast(this, cbsProductDefineVO.check());
      if (cbsProductDefineVO.check().contains("年龄")) {
        MeasurementDetailActivity.inputWidget.showWrong();
      } 
      else if (cbsProductDefineVO.check().contains("保障期间")) {
        if (MeasurementDetailActivity.coverageDropWidget != null) {
          MeasurementDetailActivity.coverageDropWidget.showWrong();
        }
      } else if (cbsProductDefineVO.check().contains("缴费期间")) {
        MeasurementDetailActivity.chargeDropWidget.showWrong();
      }
      hasWrong = true;
    }
    // Example: an extra premium of 2500 gives 2500 % 1000 = 500 and is refused, while 3000 passes.
    // The amount widget gets the same multiple-of-1000 check.
    if (!hasWrong) {//如果没有错误，进行下一步
      //追加保费及保费金额校验
      if (addPrem.getText() != null && !addPrem.getText().toString().trim().equals("") && 
          Integer.valueOf(addPrem.getText().toString().trim())%1000 != 0) {
        ToastUtil.showLongToast(getApplicationContext(), "追加保费应为1000的整数倍");
      } else if (amountWidget != null && amountWidget.getValue() != null && !amountWidget.getValue().equals("")
          && Integer.valueOf(amountWidget.getValue())%1000 != 0){
        ToastUtil.showLongToast(getApplicationContext(), "保费应为1000的整数倍");
      } else {
        // For this productId the charge value is split on "_": the first part "1" needs an amount
        // of at least 100000; with "2", the second part sets the minimum. For example, "2_5" with
        // 8000 is refused.
        if (productId == 11148 && chargeWidget!=null && chargeWidget.getValue()!=null && !chargeWidget.getValue().equals("")) {
          BigDecimal productPrem = new BigDecimal(amountWidget.getValue());
          String [] chargeStrs = chargeWidget.getValue().split("_");
          if (chargeStrs[0].equals("1") && Integer.valueOf(amountWidget.getValue()) < 100000 ) {
            ToastUtil.showLongToast(getApplicationContext(), "保费应大于等于10万元");
            return;
          } else if (chargeStrs[0].equals("2")) {//非趸交

            LogUtil.debug(getClass(), "organId is "+organId);
             // For the "3" period, the minimum is 10000 before dateFlag. From that day on it is
             // 30000 for organisations starting "1031" and 100000 for the others.
             if (chargeStrs[1].equals("3")) {
              if (nowTime.before(dateFlag)) {
                //dateFlag之前
                if (productPrem.compareTo(new BigDecimal(10000)) < 0) {
                  ToastUtil.showLongToast(getApplicationContext(), "保费应大于等于1万元");
                  return;
                }
                
              } else {
                if (organId != null && 
                      (organId.startsWith("1031") && Integer.valueOf(amountWidget.getValue()) < 30000 ||
                      !organId.startsWith("1031") && Integer.valueOf(amountWidget.getValue()) < 100000 )) {
                  String amount = organId.startsWith("1031") ? "3万元" : "10万元";
                  ToastUtil.showLongToast(getApplicationContext(), "恒盈一生3年期最低缴费"+amount);
                  return;
                }
              }
            } else if (chargeStrs[1].equals("5") && Integer.valueOf(amountWidget.getValue()) < 10000) {
              ToastUtil.showLongToast(getApplicationContext(), "保费应大于等于1万元");
              return;
            } 
            // This check is separate from the chain above, so "2_10" below 3000 is refused.
            if (chargeStrs[1].equals("10") && Integer.valueOf(amountWidget.getValue()) < 3000) {
              ToastUtil.showLongToast(getApplicationContext(), "保费应大于等于3000元");
              return;
            }
             
          } 
        }
          // The two calls fill the age and gender fields from the two ID codes as their flags
          // select; the relation checks below compare those fields.
          String holderCode = holderCodeEditText.getText().toString();
          getAgeAndGender(holderAge, holderGender, holderCode, true);
          String insuredCode = insuredCodeEditText.getText().toString();
          getAgeAndGender(insuredAge, insuredGender, insuredCode, false);
      //判断年龄是否符合
          LogUtil.debug(getClass(), " insuredCode is "+insuredCode+"  holderCode is " + holderCode);
          LogUtil.debug(getClass(), " holderAge is  " + holderAge + "　insuredAge　ｉｓ　" + insuredAge);
          LogUtil.debug(getClass(), " insuredGender is  " + insuredGender + "　holderGender　ｉｓ　" + holderGender);
         // The ages are eight-digit numbers, so a difference of 180000 equals 18 in the leading
         // year digits. Example: 20000101 − 19800101 = 200000.
         if ("3".equals(relationID) && ( holderAge - insuredAge) <= 0) {//上一代投被保
           ToastUtil.showLongToast(getApplicationContext(), "投保人年龄必须大于被保人年龄");
         } else if ("2".equals(relationID) && (holderAge - insuredAge) >= 0 ) {//下一代给上一代投保
           ToastUtil.showLongToast(getApplicationContext(), "投保人年龄必须小于被保人年龄");
         } else if (("3".equals(relationID) || "2".equals(relationID))  && ( Math.abs(holderAge - insuredAge)) < 180000) {
           CusAlertDialogUtil.customerAlert(this, "投保人与被保人年龄差必须大于等于18岁", "确定", "取消", new View.OnClickListener(){
             @Override
             public void onClick(View v) {
               quickBuy();
             }
           }, null);
         } else if ("1".equals(relationID) && (insuredGender.equals(holderGender)
             || Math.abs(holderAge - insuredAge) > 180000)) {
           // For relation "1", same gender or a gap above 180000 only warns; confirming still
           // calls quickBuy.
           CusAlertDialogUtil.customerAlert(this, 
                 "投保人与被保人性别不能相同,且年龄差必须小于等于18岁", 
                 "确定", "取消", new View.OnClickListener(){
                   @Override
                   public void onClick(View v) {
                     quickBuy();
                   }
                 }, null);
         } else {
           // All other relations, including "0", "4" and "5", go straight to pricing.
           quickBuy();
         }
         
       }
      
    } else {
      ToastUtil.showShortToast(this, "请完成红色字体标记的内容");
    }
  }

  //快速购物
  private void quickBuy() {
    // Replaces any earlier request object; the pricing reply later adds the product list to it.
    advanceRequestVO = new AdvanceRequestVO();
    HolderVO  holderVO = new HolderVO();
    holderVO.setRealName(holderValuesEditText.get(0).getText().toString());
    holderVO.setCertiCode(holderValuesEditText.get(1).getText().toString());
    holderVO.setMobile(holderValuesEditText.get(2).getText().toString());
    advanceRequestVO.setHolder(holderVO);
    InsuredVO insuredVO = new InsuredVO();
    // The tag is the key set by the relation dialog; it is set whenever clickOk lets the flow
    // reach here, because an empty picker fails getValue.
    insuredVO.setRelation(insuredValuesEditText.get(0).getTag().toString());
    // For self, the insured's name and code are copied from the holder fields, since the insured
    // fields are hidden.
    if (insuredValuesEditText.get(0).getTag().toString().equals("5")) {
      insuredVO.setRealName(holderValuesEditText.get(0).getText().toString());
      insuredVO.setCertiCode(holderValuesEditText.get(1).getText().toString());
    } else {
      insuredVO.setRealName(insuredValuesEditText.get(1).getText().toString());
      insuredVO.setCertiCode(insuredValuesEditText.get(2).getText().toString());
    }
    // Age and gender come from the widgets filled by the ID lookup, not from the text fields.
    insuredVO.setAge(ageWidget.getValue());
    insuredVO.setGender(genderWidget.getValue());
    advanceRequestVO.setInsured(insuredVO);
   
   ProgressDialogUtil.showStyle1Progerss(this, null);
   CbsPremRequestVO cbsPermRequestVO = new CbsPremRequestVO();
   // The definition now holds the values copied in clickOk; the reply arrives in onServerMessage
   // as a CbsPremResponseVO.
   cbsPermRequestVO.setCbsProductDefineVO(cbsProductDefineVO);
   HttpClient.requestTextSetUser(this, requestHandler, "5044", cbsPermRequestVO);
  }
}

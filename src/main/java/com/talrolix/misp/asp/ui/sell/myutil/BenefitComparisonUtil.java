/*
 * Runs a benefit projection screen. The user types or imports two accumulated amounts, ticks which
 * of them count, and sees a running total; a tap then projects compound growth at 5 to 30 years.
 * onCreate inflates the layout, wires listeners in initView and sends a rate request through
 * getData. onServerMessage stores five rate strings from a ToolsResponseVO reply, and myToolCount
 * will not calculate until all five are present. The checkbox and text listeners share the flags
 * fenChosed and shengChosed and the editText* amounts, so whichever fires last recomputes the
 * total from the current state.
 */
package com.talrolix.misp.asp.ui.sell.myutil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.tools.ToolsRequestVO;
import com.talrolix.misp.asp.pub.vo.tools.ToolsResponseVO;
import com.talrolix.misp.asp.ui.sell.insure.FastChanelActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 我的工具
 */
public class BenefitComparisonUtil extends AbsActivity implements View.OnClickListener{
	//提示栏
    private RelativeLayout topPoint;
    //分红金输入框
    private EditText fenMoney;
    //生存金输入框
    private EditText shengMoney;
  //性别
    private RadioGroup customerSex;
    /**
     * Male and female buttons, set from the imported gender in onActivityResult.
     */
    private RadioButton customerMail;
    private RadioButton customerFemail;
    //分红金输入框是否被选中
    private boolean fenChosed;
    //生存金输入框是否被选中
    private boolean shengChosed;
    //投保人姓名
    private EditText customerName;
    //投保人身份证号
    private EditText cusIdNum;
    //累计金额
    private TextView allAccountMoney;
    //投保人累计分红金
    private String fenHongMoney;
    //投保人累计生存金
    private String shengCunMoney;
    //累计分红金、生存金金额，导入获得
    private String fenAddMoney;
    private String shengAddMoney;
    //累计分红金钱,double型
    private double fenPrincipal;
    //累计生存金钱，double型
    private double shengPrincipal;
    /**
     * Sum of fenPrincipal and shengPrincipal, assigned in toCountDataAndSetView.
     * toBeThreeNumDouble reads this field instead of taking the principal as an argument, so it
     * must be set before the rate rows are drawn.
     */
    private double wanNengPrincipal;
    //保存手动输入的分红金实际数目
    private double editTextFen = 0.0;
    //保存手动输入的生存金实际数目
    private double editTextSheng = 0.0;
    //保存手动输入的生存金分红金实际数目
    private double editTextFenSheng = 0.0;
    //产品ID
    private Long productId = 11148L;
 // 分红金和生存金复选按钮
    private CheckBox choseFenMoney;
    private CheckBox choseShengMoney;
    
    /**
     * Column headings for the six projection rows, filled with the base year plus 5, 10, 15, 20,
     * 25 and 30.
     */
    private TextView row1Year;
    private TextView row2Year;
    private TextView row3Year;
    private TextView row4Year;
    private TextView row5Year;
    private TextView row6Year;
    
    /**
     * Result grid. For each of the six horizons, jine shows both amounts grown at their own rates,
     * while high, mid and low show the combined principal grown at the three product rates.
     */
    private TextView jineYear1;
    private TextView highYear1;
    private TextView midYear1;
    private TextView lowYear1;
    private TextView jineYear2;
    private TextView highYear2;
    private TextView midYear2;
    private TextView lowYear2;
    private TextView jineYear3;
    private TextView highYear3;
    private TextView midYear3;
    private TextView lowYear3;
    private TextView jineYear4;
    private TextView highYear4;
    private TextView midYear4;
    private TextView lowYear4;
    private TextView jineYear5;
    private TextView highYear5;
    private TextView midYear5;
    private TextView lowYear5;
    private TextView jineYear6;
    private TextView highYear6;
    private TextView midYear6;
    private TextView lowYear6;
    
    
    /**
     * Holder details taken from the child screen's result. name fills customerName, sex selects a
     * radio button, and idNum is only stored.
     */
    private String name;
    private String idNum;
    private String sex;
    
  
    
    
    /**
     * Base year for the row headings, parsed from a four-digit year string in
     * toCountDataAndSetView.
     */
    private int year1;
    private double year1Money;
    
    //回调码
    private int REQUESTCODE = 100;
    //分红利率
    private String dividendRate;
  //生存金利率
    private String survivalRate;
  //高、中、低利率
    private String productHiRate;
    private String productMiRate;
    private String productLowRate;
    //返回的结果实体
    private ToolsResponseVO myToolResponseVO;
    /**
     * Views blanked by myToolClear: the six headings and 24 result cells added in initView, plus
     * the total view added during calculation.
     */
    private List<TextView> tvList = new ArrayList<TextView>();
    //double转换、四舍五入
    private DecimalFormat toFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    /**
     * Pattern "0" shows whole numbers with no decimals. DecimalFormat rounds half-even, so 1276.28
     * shows as 1276 and 2.5 shows as 2. toFormat above uses Locale.US symbols, so its two-decimal
     * output always uses '.' and can be parsed back by Double.valueOf.
     */
    private DecimalFormat toIntFormat = new DecimalFormat("0");


    

	/**
	 * Stores the five rates as strings only when the reply code is "200"; they are parsed later in
	 * toCountDataAndSetView. A null obj is ignored. Any other code shows the server message and
	 * leaves earlier rates as they were, so before a first success they stay null and myToolCount
	 * shows the network toast.
	 */
	@Override
	public void onServerMessage(Message msg) {
		//此处自动返回了记录分红金、利率、生存金、利率的利率表
		if(null != msg.obj) {
			myToolResponseVO = (ToolsResponseVO) msg.obj;
			if("200".equals(myToolResponseVO.getCode())) {
				//分红金利率
				dividendRate = myToolResponseVO.getDividendRate();
				LogUtil.debug(getClass(), "分红金利率：：：：："+dividendRate);
                //生存金利率
				survivalRate = myToolResponseVO.getSurvivalRate();
                LogUtil.debug(getClass(), "生存金金利率：：：：："+survivalRate);
                //高、中、低利率
                productHiRate = myToolResponseVO.getProductHiRate();
                productMiRate = myToolResponseVO.getProductMiRate();
                productLowRate = myToolResponseVO.getProductLowRate();
			}else{
				ToastUtil.showLongToast(BenefitComparisonUtil.this, myToolResponseVO.getMessage());
			}
		}		
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The layout must be set before initView, whose findViewById calls would otherwise return
       // null.
       setContentView(R.layout.home_mytool_activity);
        initView();
        initData();
    }

    /**
     * Binds the views, collects the heading and result cells into tvList, and attaches four
     * listeners that keep allAccountMoney equal to the sum of the ticked amounts.
     */
    private void initView() {

        CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.customer_titlebar);
        		titleBar.setRightImageClickListener(this);
        		titleBar.setTitleName("我的工具");
        		titleBar.setBackBtnVisible();
        
        topPoint = (RelativeLayout)findViewById(R.id.mytool_pointout_rel);
        customerName = (EditText)findViewById(R.id.mytool_name_et);
        cusIdNum = (EditText)findViewById(R.id.mytool_id_num);
        fenMoney = (EditText)findViewById(R.id.mytool_fen_money);
        shengMoney = (EditText)findViewById(R.id.mytool_shen_money);
        customerSex = (RadioGroup)findViewById(R.id.mytool_cus_sex);
        customerMail = (RadioButton)findViewById(R.id.mytool_sex_male);
        customerFemail = (RadioButton)findViewById(R.id.mytool_sex_female);
        allAccountMoney = (TextView)findViewById(R.id.mytool_acount_money);
        //累计分红和生存金的选择框
        choseFenMoney = (CheckBox)findViewById(R.id.home_mytool_fencheck);
        choseShengMoney = (CheckBox)findViewById(R.id.home_mytool_shengcheck);
        
        
        row1Year = (TextView)findViewById(R.id.mytool_year1);
        row2Year = (TextView)findViewById(R.id.mytool_year2);
        row3Year = (TextView)findViewById(R.id.mytool_year3);
        row4Year = (TextView)findViewById(R.id.mytool_year4);
        row5Year = (TextView)findViewById(R.id.mytool_year5);
        row6Year = (TextView)findViewById(R.id.mytool_year6);
         
        //年份
        tvList.add(row1Year);
        tvList.add(row2Year);
        tvList.add(row3Year);
        tvList.add(row4Year);
        tvList.add(row5Year);
        tvList.add(row6Year);
        
        
        jineYear1 = (TextView)findViewById(R.id.year1_jine);
        highYear1 = (TextView)findViewById(R.id.year1_high);
        midYear1 = (TextView)findViewById(R.id.year1_mid);
        lowYear1 = (TextView)findViewById(R.id.year1_low);
        tvList.add(jineYear1);
        tvList.add(highYear1);
        tvList.add(midYear1);
        tvList.add(lowYear1);
        
        jineYear2 = (TextView)findViewById(R.id.year2_jine);
        highYear2 = (TextView)findViewById(R.id.year2_high);
        midYear2 = (TextView)findViewById(R.id.year2_mid);
        lowYear2 = (TextView)findViewById(R.id.year2_low);
        tvList.add(jineYear2);
        tvList.add(highYear2);
        tvList.add(midYear2);
        tvList.add(lowYear2);
        
        jineYear3 = (TextView)findViewById(R.id.year3_jine);
        highYear3 = (TextView)findViewById(R.id.year3_high);
        midYear3 = (TextView)findViewById(R.id.year3_mid);
        lowYear3 = (TextView)findViewById(R.id.year3_low);
        tvList.add(jineYear3);
        tvList.add(highYear3);
        tvList.add(midYear3);
        tvList.add(lowYear3);
        
        jineYear4 = (TextView)findViewById(R.id.year4_jine);
        highYear4 = (TextView)findViewById(R.id.year4_high);
        midYear4 = (TextView)findViewById(R.id.year4_mid);
        lowYear4 = (TextView)findViewById(R.id.year4_low);
        tvList.add(jineYear4);
        tvList.add(highYear4);
        tvList.add(midYear4);
        tvList.add(lowYear4);
        
        jineYear5 = (TextView)findViewById(R.id.year5_jine);
        highYear5 = (TextView)findViewById(R.id.year5_high);
        midYear5 = (TextView)findViewById(R.id.year5_mid);
        lowYear5 = (TextView)findViewById(R.id.year5_low);
        tvList.add(jineYear5);
        tvList.add(highYear5);
        tvList.add(midYear5);
        tvList.add(lowYear5);
        
        jineYear6 = (TextView)findViewById(R.id.year6_jine);
        highYear6 = (TextView)findViewById(R.id.year6_high);
        midYear6 = (TextView)findViewById(R.id.year6_mid);
        lowYear6 = (TextView)findViewById(R.id.year6_low);
        tvList.add(jineYear6);
        tvList.add(highYear6);
        tvList.add(midYear6);
        tvList.add(lowYear6);
        
       //分红和生存金选框
        choseFenMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking re-reads the field so the total uses the current text; an empty or
				// non-numeric entry counts as 0. Example: dividend 300 with survival 200 already
				// ticked shows 500 when this box is ticked, and falls back to 200 when it is
				// unticked.
				if (isChecked) {
					fenChosed = true;
					if(!TextUtils.isEmpty(fenMoney.getText().toString().trim()) && isCanBeDouble(fenMoney.getText().toString().trim())) {
						editTextFen = Double.valueOf(fenMoney.getText().toString().trim());
					}else {
						editTextFen = 0.0;
					}
					//当分红和生存都被选中的状态
					if(shengChosed) {
						editTextFenSheng = editTextFen+editTextSheng;
					}else {
						//分红选中，而生存金没被选中的状态
						editTextFenSheng = editTextFen+0.0;
					}			
					allAccountMoney.setText(String.valueOf(toIntFormat.format(editTextFenSheng)));
				}else {
					fenChosed = false;
					//分红未被选中的状态
					if(shengChosed) {
						editTextFenSheng = editTextSheng+0.0;
					}else {
						editTextFenSheng = 0.0;
					}		
					allAccountMoney.setText(String.valueOf(toIntFormat.format(editTextFenSheng)));
				}
				
			}
		});
        
        // Mirror of the dividend listener for the survival box. The flag is updated before the
        // total is computed, so the survival field's watcher later sees the new state.
        choseShengMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					shengChosed = true;
					if (!TextUtils.isEmpty(shengMoney.getText().toString().trim())&&isCanBeDouble(shengMoney.getText().toString().trim())) {
						editTextSheng = Double.valueOf(shengMoney.getText().toString().trim());
					}else {
						editTextSheng = 0.0;
					}

					if (fenChosed) {
						//生存金选框被选中，分红也被选中的状态
						editTextFenSheng = editTextFen+editTextSheng;
					}else {
						//生存金被选中，而分红未被选中的状态
						editTextFenSheng = editTextSheng+0.0;
					}
					allAccountMoney.setText(String.valueOf(toIntFormat.format(editTextFenSheng)));
				}else {
					shengChosed = false;
					if (fenChosed) {
						//生存金未被选中，而分红被选中的状态
						editTextFenSheng = editTextFen+0.0;
					}else {
						//生存金和分红都未被选中的状态
						editTextFenSheng = 0.0;
					}
					allAccountMoney.setText(String.valueOf(toIntFormat.format(editTextFenSheng)));
				}	
			}
		});
        
        //分红与生存金输入框文本变化监听
        fenMoney.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including setText from onActivityResult. editTextFen is
				// refreshed even while the box is unticked, so a later tick starts from the
				// current value, but the total only includes it while fenChosed is true.
				if(!TextUtils.isEmpty(fenMoney.getText().toString().trim()) && isCanBeDouble(fenMoney.getText().toString().trim())) {
					editTextFen = Double.valueOf(fenMoney.getText().toString().trim());
				}else {
					editTextFen = 0.0;
				}
				// The total formula here matches the checkbox listeners. All four listeners must
				// stay in step, or the displayed total will depend on which event fired last.
				if(fenChosed) {
					//当分红和生存都被选中的状态
					if(shengChosed) {
						editTextFenSheng = editTextFen+editTextSheng;
					}else {
						//分红选中，而生存金没被选中的状态
						editTextFenSheng = editTextFen+0.0;
					}			
					allAccountMoney.setText(String.valueOf(toIntFormat.format(editTextFenSheng)));
				}else {
					//分红未被选中的状态
					if(shengChosed) {
						editTextFenSheng = editTextSheng+0.0;
					}else {
						editTextFenSheng = 0.0;
					}		
					allAccountMoney.setText(String.valueOf(toIntFormat.format(editTextFenSheng)));
				}
				
			}
		});
        
        shengMoney.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A partial entry such as "-" or "." fails isCanBeDouble and counts as 0 until the
				// text parses.
				if (!TextUtils.isEmpty(shengMoney.getText().toString().trim())&&isCanBeDouble(shengMoney.getText().toString().trim())) {
					editTextSheng = Double.valueOf(shengMoney.getText().toString().trim());
				}else {
					editTextSheng = 0.0;
				}

				if(shengChosed) {
					if (fenChosed) {
						//生存金选框被选中，分红也被选中的状态
						editTextFenSheng = editTextFen+editTextSheng;
					}else {
						//生存金被选中，而分红未被选中的状态
						editTextFenSheng = editTextSheng+0.0;
					}
					allAccountMoney.setText(String.valueOf(toIntFormat.format(editTextFenSheng)));
				}else {
					if (fenChosed) {
						//生存金未被选中，而分红被选中的状态
						editTextFenSheng = editTextFen+0.0;
					}else {
						//生存金和分红都未被选中的状态
						editTextFenSheng = 0.0;
					}
					allAccountMoney.setText(String.valueOf(toIntFormat.format(editTextFenSheng)));
				}
			}
		});
        
    }

    private void initData() {
    	// The rate fields checked in myToolCount are only set by onServerMessage, so calculation
    	// stays blocked until a successful reply has been stored.
    	getData("5084");
    }
    
    //关闭提示栏
    public void closePointOut(View v) {
    	// Hides the notice bar; nothing in this class shows it again.
    	topPoint.setVisibility(View.GONE);
    }
    
    //添加投保人信息
    public void addCustomersInfo(View v) {
    	Intent customerIntent = new Intent(BenefitComparisonUtil.this, MyToolAddCustomer.class);
    	// REQUESTCODE ties the child's result to onActivityResult, which also requires the child
    	// to return result code 100.
    	startActivityForResult(customerIntent, REQUESTCODE);
    }
    
    //存入当前用户的累计分红、生存金、性别信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);  
    	LogUtil.debug(getClass(), "  onActivityResult is returned");
    	LogUtil.debug(getClass(), "?requestCode is ??"+requestCode+" return code is "+resultCode);
    	//返回的数据是否正确
    	if (null != data) {
    		LogUtil.debug(getClass(), "  onActivityResult data is not null ");
    		// Both the request code and the result code must be 100. Any other pair, or a null
    		// Intent, leaves the form untouched.
    		if (requestCode == REQUESTCODE && resultCode == 100 ) {
    			//获得分红金额
    			fenAddMoney = data.getStringExtra("dividendFee");
    			LogUtil.debug(getClass(), "导入返回的分红金金额：：：：：：：：：：："+fenAddMoney);
    			shengAddMoney = data.getStringExtra("survivalFee");
    			LogUtil.debug(getClass(), "导入返回的生存金金额：：：：：：：：：：："+shengAddMoney);
    			//获得投保人姓名
    			name = data.getStringExtra("realName");
    			//获得其他信息
    			sex = data.getStringExtra("gender");
    			LogUtil.debug(getClass(), "我的工具得到客户性别：：：：：：：："+sex);
    			
    			idNum = data.getStringExtra("certiCode");
    			customerName.setText(name);
    			if (!TextUtils.isEmpty(fenAddMoney)) {
    				// Setting the amount text fires the field's TextWatcher, so editTextFen and
    				// the displayed total update without further work here. An empty value is
    				// shown as 0, and a value like 1234.6 shows as 1235.
    				fenMoney.setText(toIntFormat.format(Double.valueOf(fenAddMoney)));
				}else {
					fenMoney.setText("0");
				}
    			if (!TextUtils.isEmpty(shengAddMoney)) {
    				shengMoney.setText(toIntFormat.format(Double.valueOf(shengAddMoney)));
				}else {
					shengMoney.setText("0");
				}
    			// Only "F" and "M" change the radio buttons; any other or empty value keeps the
    			// current choice.
    			if (!TextUtils.isEmpty(sex)) {
					if (sex.equals("F")) {
						customerMail.setChecked(false);
						customerFemail.setChecked(true);
					}else if (sex.equals("M")) {
						customerFemail.setChecked(false);
						customerMail.setChecked(true);
					}
				}
    			
    		}
    	}
    }

    //点击按钮测试范围，判断两个金额框是否被选中，判断内容是否为空
    public void myToolCount(View v) {
    	//1.获得要计算的基准本金
    	fenHongMoney = fenMoney.getText().toString().trim();
    	// Parses the fields again rather than using editTextFen and editTextSheng, so the
    	// projection always matches the text at tap time. An unticked amount counts as 0.
    	shengCunMoney = shengMoney.getText().toString().trim();
    	//如果被选中
    	if (fenChosed) {
    		//判断内容非空
    		if (!TextUtils.isEmpty(fenHongMoney) && isCanBeDouble(fenHongMoney)) {
    			//将其转换成double型
    			fenPrincipal = Double.valueOf(fenHongMoney);
    			LogUtil.debug(getClass(), "分红金转为double:"+fenPrincipal);
			}else {
				//内容为空或无法转换，值为零
				fenPrincipal = 0;
			}
		}else {
			//不被选中，金额为零
			fenPrincipal = 0;
		}
    	//如果被选中
    	if (shengChosed) {
    		LogUtil.debug(getClass(), "shengChosed:"+shengChosed);
    		//生存金输入框非空 
    		if (!TextUtils.isEmpty(shengCunMoney)&& isCanBeDouble(shengCunMoney)) {
    			//转换成double型
    			shengPrincipal = Double.valueOf(shengCunMoney);
    			LogUtil.debug(getClass(), "double shengcunjin:"+shengCunMoney);
			}else {
				shengPrincipal = 0;
			}
		}else {
			//没有被选中，值为零
			shengPrincipal = 0;
			LogUtil.debug(getClass(), "生存金没被选中，或内容为空。金额：："+shengPrincipal);
		}
    	
    	//如果分红金被选中，而没有金额
    	if (fenChosed&&(fenPrincipal==0)) {
			// These amount toasts only warn. The calculation below still goes ahead with the zero
			// amount, provided the rates are present.
			ToastUtil.showShortToast(this, "无分红金金额，请输入");
		}
    	//如果生存金被选中，而没有金额
    	if (shengChosed&&(shengPrincipal==0)) {
			ToastUtil.showShortToast(this, "无生存金金额,请输入");
		}
    	//如果分红金和生存金都没被选中
    	if (!shengChosed&&!fenChosed) {
			ToastUtil.showShortToast(this, "请选择分红金、生存金进行计算");
		}
    	//利率表内容为空时给出提示，否则进行计算
    	if (TextUtils.isEmpty(dividendRate)||TextUtils.isEmpty(survivalRate)||(TextUtils.isEmpty(productHiRate))||(TextUtils.isEmpty(productMiRate))||(TextUtils.isEmpty(productLowRate))) {
			// A missing rate blocks the calculation; the amount checks above do not.
			ToastUtil.showShortToast(this, "未获得利率数据，请您设置网络后重新进入此页面");
		}else {
    			toCountDataAndSetView();
    	}
    	
       
    }
    
    //判断是否可以转换成double型
    private boolean isCanBeDouble(String strData) {
		// Accepts whatever Double.parseDouble accepts, such as "12", "1e3" or "NaN". Every caller
		// tests for emptiness first and passes a trimmed, non-null string.
		boolean booleanData = true;
		try {
			Double.parseDouble(strData);
		} catch (NumberFormatException e) {
			booleanData = false;
		}
		return booleanData;
    }
    
    //开始计算
    private void toCountDataAndSetView() {
    	Date yearNow = new Date();
    	LogUtil.debug(getClass(), "进入算数据方法中");
    	// The year is parsed from a date two months back formatted as "yyyy"; the headings below
    	// add 5 to 30 to it.
    	year1 = Integer.parseInt(DateUtil.toString(DateUtil.addMonth(yearNow, -2), "yyyy"));
    	LogUtil.debug(getClass(), "进入算数据方法中得到当年时间为："+DateUtil.toString(DateUtil.addMonth(yearNow, -2), "yyyy"));
    	// year1+5 is evaluated as int addition before the concatenation with "", so a base year Y
    	// shows Y+5 rather than the digits of Y followed by 5.
    	row1Year.setText(year1+5+"");
    	row2Year.setText(year1+10+"");
    	row3Year.setText(year1+15+"");
    	row4Year.setText(year1+20+"");
    	row5Year.setText(year1+25+"");
    	row6Year.setText(year1+30+"");
    	// Must be assigned before the toBeThreeNumDouble calls below, because they read this
    	// field.
    	wanNengPrincipal = fenPrincipal+shengPrincipal;
    	allAccountMoney.setText(String.valueOf(toIntFormat.format(wanNengPrincipal)));
    	LogUtil.debug(BenefitComparisonUtil.this, "累积金额：：：：：：：："+toIntFormat.format(wanNengPrincipal));
    	
    	
    	           // Puts the total view into tvList so myToolClear blanks it too.
    	           tvList.add(allAccountMoney);
                   //分红金本金
                   double fenDoubleData = Double.valueOf(toFormat.format(Double.valueOf(fenPrincipal)));
                   //生存金本金
                   double shengDoubleData = Double.valueOf(toFormat.format(Double.valueOf(shengPrincipal)));
                   //分红金利率
                   double fenRateDoubleData = Double.valueOf(Double.valueOf(dividendRate));
                   //生存金利率
                   double shengRateDoubleData = Double.valueOf(Double.valueOf(survivalRate));
                   //高利率
                   double hiRateDoubleData = Double.valueOf(Double.valueOf(productHiRate));
                   //中利率
                   double miRateDoubleData = Double.valueOf(Double.valueOf(productMiRate));
                   //低利率
                   double lowRateDoubleData = Double.valueOf(Double.valueOf(productLowRate));
            	 	// The principals above are rounded to two decimals through toFormat before
            	 	// use. The rates are used as parsed, as fractions, so "0.05" means 5% a year.
            	 	LogUtil.debug(getClass(), "double型分红金利率dividendRate"+dividendRate);
                   // The six horizons in years; each result row uses the same offset as its
                   // heading.
                   int Year1Data = 5;
                   int Year2Data = 10;
                   int Year3Data = 15;
                   int Year4Data = 20;
                   int Year5Data = 25;
                   int Year6Data = 30;
                   
                  //计算出各年份后的金额，取整显示
                   toBeThreeNumDoubleJinE(jineYear1,fenDoubleData,shengDoubleData,fenRateDoubleData,shengRateDoubleData,Year1Data);
                   // Each call fills one cell of the first column; the calls differ only in the
                   // horizon.
                   toBeThreeNumDoubleJinE(jineYear2,fenDoubleData,shengDoubleData,fenRateDoubleData,shengRateDoubleData,Year2Data);
                   toBeThreeNumDoubleJinE(jineYear3,fenDoubleData,shengDoubleData,fenRateDoubleData,shengRateDoubleData,Year3Data);
                   toBeThreeNumDoubleJinE(jineYear4,fenDoubleData,shengDoubleData,fenRateDoubleData,shengRateDoubleData,Year4Data);
                   toBeThreeNumDoubleJinE(jineYear5,fenDoubleData,shengDoubleData,fenRateDoubleData,shengRateDoubleData,Year5Data);
                   toBeThreeNumDoubleJinE(jineYear6,fenDoubleData,shengDoubleData,fenRateDoubleData,shengRateDoubleData,Year6Data);
                  
                   // The high, mid and low columns all grow the same combined principal,
                   // wanNengPrincipal, and differ only by rate.
                   toBeThreeNumDouble(highYear1,hiRateDoubleData,Year1Data);
                   toBeThreeNumDouble(highYear2,hiRateDoubleData,Year2Data);
                   toBeThreeNumDouble(highYear3,hiRateDoubleData,Year3Data);
                   toBeThreeNumDouble(highYear4,hiRateDoubleData,Year4Data);
                   toBeThreeNumDouble(highYear5,hiRateDoubleData,Year5Data);
                   toBeThreeNumDouble(highYear6,hiRateDoubleData,Year6Data);
                  
                   toBeThreeNumDouble(midYear1,miRateDoubleData,Year1Data);
                   toBeThreeNumDouble(midYear2,miRateDoubleData,Year2Data);
                   toBeThreeNumDouble(midYear3,miRateDoubleData,Year3Data);
                   toBeThreeNumDouble(midYear4,miRateDoubleData,Year4Data);
                   toBeThreeNumDouble(midYear5,miRateDoubleData,Year5Data);
                   toBeThreeNumDouble(midYear6,miRateDoubleData,Year6Data);
                   
                   toBeThreeNumDouble(lowYear1,lowRateDoubleData,Year1Data);
                   toBeThreeNumDouble(lowYear2,lowRateDoubleData,Year2Data);
                   toBeThreeNumDouble(lowYear3,lowRateDoubleData,Year3Data);
                   toBeThreeNumDouble(lowYear4,lowRateDoubleData,Year4Data);
                   toBeThreeNumDouble(lowYear5,lowRateDoubleData,Year5Data);
                   toBeThreeNumDouble(lowYear6,lowRateDoubleData,Year6Data);
                 
    }
    
    
    //累计金额文本显示
    public void toBeThreeNumDoubleJinE(TextView dataTV,double fenDataDouble,double shengDataDouble,double fenRateDoubleData,double shengRateDoubleData,int year) {
    	 // Grows each amount separately by (1 + its rate)^year and sums the results. Example:
    	 // dividend 1000 at 0.04 and survival 500 at 0.03 over 10 years gives 1480.24 + 671.96 =
    	 // 2152.20, shown as 2152.
    	 dataTV.setText(""+toIntFormat.format((Math.pow(1+fenRateDoubleData, year)*fenDataDouble+Math.pow(1+shengRateDoubleData, year)*shengDataDouble)));
    }
    
	/**
	 * Compound growth of wanNengPrincipal at one rate. Example: 1000 at 0.05 over 5 years is 1000
	 * × 1.2763 = 1276.28, shown as 1276. When nothing is ticked, both principals are 0, so every
	 * cell shows 0.
	 */
	public void toBeThreeNumDouble(TextView dataTV,double rateDoubleData,int year) {
    	dataTV.setText(""+toIntFormat.format((wanNengPrincipal*(Math.pow(1+rateDoubleData, year)))));
		
	}
    
	//清空数据
    public void myToolClear(View v) {
    	// Blanks every view in tvList. The input fields, checkboxes, flags and stored rates keep
    	// their values, so the next calculation uses the same state.
    	if (tvList!=null|| tvList.size()>0) {
			for (TextView tv : tvList) {
				tv.setText("");
			}
		}
    }
    
    //点击立即购买。默认进入一生两全保险（分红型）
    public void toBuyNow(View v) {
    	
		// Opens the purchase screen with a fixed product. productId is passed as a Long extra, so
		// the receiver must read it as a long.
		Intent toBuyIntent = new Intent(BenefitComparisonUtil.this, FastChanelActivity.class);
		toBuyIntent.putExtra("productId", productId);
		toBuyIntent.putExtra("productName", "安和恒盈一生两全保险（分红型）");
		toBuyIntent.putExtra("titleName", "闪购");
		startActivity(toBuyIntent);
    }	

    /**
     * Builds the request with a fixed product id and hands it to HttpClient together with the
     * server code and requestHandler, which is inherited from AbsActivity.
     */
    public void getData(String serverCode) {
    	ToolsRequestVO myToolReqVO = new ToolsRequestVO();
    	myToolReqVO.setProductId("11149");
    	HttpClient.requestTextSetUser(BenefitComparisonUtil.this,
				requestHandler, serverCode, myToolReqVO);
    }

    

	/**
	 * Registered in initView for the title bar's right image; these clicks are ignored.
	 */
	@Override
	public void onClick(View v) {
	}
}

/*
 * Shows one insurance policy's details. onCreate reads policy identifiers from the launching
 * Intent and calls getData, which shows a progress dialog and sends a single request whose service
 * code depends on sourceId and typeId. onServerMessage turns the PolicyDetailResponseVO carried in
 * the message into views: grouped label/value rows, a beneficiary table, product cards, payment
 * groups and account totals, all added to containers from the activity layout. createAccountLayout
 * stores per-account detail lists in fields that the onclick handlers later pass to
 * SonAccountInfoV2Activity, so before a successful response those handlers send null lists.
 * createProductLayout fills productName, which the proposal-number click listener reads.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoVo;
import com.talrolix.misp.asp.pub.vo.policy.BeneficiaryVO;
import com.talrolix.misp.asp.pub.vo.policy.PaymentInfoVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.ProductInfoVO;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureProposalActivity;
import com.talrolix.misp.asp.ui.sell.renewal.GenerationPaymentFragment;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.business.vo.row.RowVO;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class PolicyDetailsActivity extends AbsActivity {
    /**
     * onCreate stores the most recently created activity here, and nothing in this class resets it
     * to null.
     */
    public static PolicyDetailsActivity instance = null;
    /**
     * Container for the base-info, holder and insured groups, all appended in that order by
     * onServerMessage.
     */
    private LinearLayout linearLayout;
    private String policyCode;
    /**
     * Replaced by each server message, whether or not its code is "200".
     */
    private PolicyDetailResponseVO detailResponseVO;
    private TableLayout payLayout;
    private String duetime;
    /**
     * hLList, liveList and wnList stay null until createAccountLayout finds an account item with
     * the matching name. They are passed unchanged as Intent extras by the onclick handlers.
     */
    private ArrayList<AccountInfoDetailVo> hLList;
    private ArrayList<AccountInfoDetailVo> liveList;
    private ArrayList<AccountInfoDetailVo> wnList;
    private Button bt_confirm; 
    private String jump_tag;
    private String typeId;
    private String policyId;
    private String productName;
    /**
     * Extra key under which productName is sent to InsureProposalActivity.
     */
    private String PRODUCTNAME = "productName";

    @Override
    public void onServerMessage(Message msg) {
        // The dialog is closed before any check, so it is dismissed even when msg.obj is null or
        // the code is not "200".
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            detailResponseVO = (PolicyDetailResponseVO) msg.obj;
            // Only a "200" code builds the views. Any other code shows the server's message as a
            // toast and leaves every section as the layout defined it.
            if("200".equals(detailResponseVO.getCode())){
                // 基本信息
                createLayout(detailResponseVO.getBaseInfoGroup(), linearLayout);
                // 投保人信息
                createLayout(detailResponseVO.getHolderDetail(), linearLayout);
                // 被保人信息
                createLayout(detailResponseVO.getInsuredDetail(), linearLayout);
                // 受益人信息
                List<BeneficiaryVO> beneficiaryList = detailResponseVO.getBeneficiaryList();
                // The section order here sets the order of the groups inside linearLayout. The
                // beneficiary, product, payment and account sections use their own containers.
                createBeneLayout(beneficiaryList);
                // 当前产品信息
                List<ProductInfoVO> proudctInfoList = detailResponseVO
                        .getProudctInfoList();
                createProductLayout(proudctInfoList);
                // 缴费信息
                List<RowGroupVO> paymentInfoList = detailResponseVO
                        .getPaymentInfoList();
                // Each payment group is built through createLayout. This works because TableLayout
                // is a LinearLayout subclass. A 2-pixel spacer follows each group, so two groups
                // give group, spacer, group, spacer.
                if (paymentInfoList != null) {
                    if (paymentInfoList != null && paymentInfoList.size() > 0) {
                        payLayout.setVisibility(View.VISIBLE);
                        for (RowGroupVO paymentInfo : paymentInfoList) {
                        	createLayout(paymentInfo, payLayout);
                        	addLine();
                        }
                    }
                }
                // 账户信息
                accountInfoList = detailResponseVO.getAccountInfoList();
                // The list is also kept in the accountInfoList field. The call then fills the
                // three account totals.
                createAccountLayout(accountInfoList);
            }else{
                ToastUtil.showLongToast(getApplicationContext(), detailResponseVO.getShowMessage());
            }
        }

    }

    /**
     * Adds an empty 2-pixel-high, full-width TextView to payLayout that acts only as vertical
     * spacing between payment groups.
     */
    private void addLine() {
		TextView textView = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
		textView.setLayoutParams(params);
		textView.setTextColor(Color.parseColor("#999999"));
		payLayout.addView(textView);
	}

	private List<AccountInfoVo> accountInfoList;
	
    /**
     * Each account item is matched on its item name. "10" fills hl_account and hLList, "13" fills
     * wl_money and wnList, and "31" fills live_money and liveList. Items with other names are
     * ignored. If two items share a name, the later one overwrites both the text and the list.
     */
    private void createAccountLayout(List<AccountInfoVo> accountInfoList) {
        LinearLayout accountLayout = (LinearLayout) findViewById(R.id.detail_account_layout);
        TextView hlAccount = (TextView) accountLayout
                .findViewById(R.id.hl_account);
        TextView liveAccount = (TextView) accountLayout
                .findViewById(R.id.live_money);
        TextView wlAccount = (TextView) accountLayout.findViewById(R.id.wl_money);
        // A null or empty list leaves the account layout's visibility untouched.
        if (accountInfoList != null) {
            if (accountInfoList != null && accountInfoList.size() > 0) {
                accountLayout.setVisibility(View.VISIBLE);
                for (AccountInfoVo accountInfoVo : accountInfoList) {
                    if (accountInfoVo.getItemName().equals("10")) {// 红利
                        // The cast to ArrayList lets the list travel as an Intent extra. It fails
                        // with ClassCastException if getItemList returns another List type.
                        hLList = (ArrayList<AccountInfoDetailVo>) accountInfoVo
                                .getItemList();
                        hlAccount.setText(accountInfoVo.getItemMoney());
                        
                    }
                       // 玩乐
                      if(accountInfoVo.getItemName().equals("13")){
                          wlAccount.setText(accountInfoVo.getItemMoney());
                          wnList = (ArrayList<AccountInfoDetailVo>) accountInfoVo
                                  .getItemList();
                      }
                       // 生存金
                    if(accountInfoVo.getItemName().equals("31")){
                      liveAccount.setText(accountInfoVo.getItemMoney());
                      liveList = (ArrayList<AccountInfoDetailVo>) accountInfoVo
                              .getItemList();
                    }
                }
            }
        }

    }

    //玩乐帐户
    public void onclickWN(View view){
        // The View parameter lets this method serve as a click handler. It opens the sub-account
        // screen for type "13" with whatever wnList holds at click time, possibly null.
        Intent intent = new Intent(this,SonAccountInfoV2Activity.class);
        intent.putExtra("accountType", "13");
        intent.putExtra("policyCode", policyCode);
        intent.putExtra("accountList", wnList);
        startActivity(intent);
        if (wnList != null) {
            if (wnList != null && wnList.size() > 0) {

            }
        }
    }
    //红利账户
    public void onclickHL(View view){
        // Same as onclickWN but for type "10" and hLList.
        Intent intent = new Intent(this,SonAccountInfoV2Activity.class);
        intent.putExtra("accountType", "10");
        intent.putExtra("policyCode",policyCode);
        intent.putExtra("accountList", hLList);
        startActivity(intent);
        if (hLList != null) {
            if (hLList != null && hLList.size() > 0) {

            }
        }
       
    }
    //生存帐户
    public void onclickLive(View view){
        // Same as onclickWN but for type "31" and liveList.
        Intent intent = new Intent(this,SonAccountInfoV2Activity.class);
        intent.putExtra("accountType", "31");
        intent.putExtra("policyCode",policyCode);
        intent.putExtra("accountList", liveList);
        startActivity(intent);
        if (liveList != null) {
            if (liveList != null && liveList.size() > 0) {

            }
        }
    }
    /**
     * Sets the four header captions of detail_pay_layout and shows the fourth column. It then adds
     * one 100-pixel-high row per PaymentInfoVO: business type, amount, status and date. The table
     * is made visible only once at least one row is added.
     */
    private void createPaymentLayout(List<PaymentInfoVO> paymentInfoList) {
        TableLayout tableLayout = (TableLayout) findViewById(R.id.detail_pay_layout);
        ((TextView) tableLayout.findViewById(R.id.item_title)).setText("缴费记录");
        ((TextView) tableLayout.findViewById(R.id.view1)).setText("费用业务类型");
        ((TextView) tableLayout.findViewById(R.id.view2)).setText("费用金额");
        ((TextView) tableLayout.findViewById(R.id.view3)).setText("费用状态");
        TextView view4 = (TextView) tableLayout.findViewById(R.id.view4);
        view4.setText("费用日期");
        view4.setVisibility(View.VISIBLE);
        if (paymentInfoList != null) {
            if (paymentInfoList != null && paymentInfoList.size() > 0) {
                for (int i = 0; i < paymentInfoList.size(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT, 100);
                    tableRow.setLayoutParams(params);
                    PaymentInfoVO paymentInfoVO = paymentInfoList.get(i);
                    newTextView(tableRow, paymentInfoVO.getChargeBusiType(), 0);
                    newTextView(tableRow, paymentInfoVO.getAmount(), 1);
                    newTextView(tableRow, paymentInfoVO.getPaymentStatus(), 2);
                    newTextView(tableRow, paymentInfoVO.getPayDate(), 3);
                    tableLayout.setVisibility(View.VISIBLE);
                    tableLayout.addView(tableRow);

                }
            }
        }

    }

    /**
     * Inflates one policy_detail_product_item per product and appends it to detail_product_layout.
     */
    private void createProductLayout(List<ProductInfoVO> proudctInfoList) {
        LinearLayout productLayout = (LinearLayout) findViewById(R.id.detail_product_layout);

        if (proudctInfoList != null) {
            if (proudctInfoList != null && proudctInfoList.size() > 0) {
                productLayout.setVisibility(View.VISIBLE);
                for (ProductInfoVO productInfoVO : proudctInfoList) {
                    RelativeLayout productView = (RelativeLayout) LayoutInflater
                            .from(this).inflate(
                                    R.layout.policy_detail_product_item, null);
                    TextView product_name = (TextView) productView
                            .findViewById(R.id.product_name);
                    TextView amount = (TextView) productView
                            .findViewById(R.id.amount);
                    TextView prem = (TextView) productView.findViewById(R.id.prem);
                    TextView charge_year = (TextView) productView
                            .findViewById(R.id.charge_year);
                    TextView canload = (TextView) productView
                            .findViewById(R.id.product_name);
                    TextView payType = (TextView) productView
                            .findViewById(R.id.pay_type);
                    TextView endDAte = (TextView) productView
                            .findViewById(R.id.end_date);
                    TextView product_name2 = (TextView) productView.findViewById(R.id.product_name);


                    TextView canload_money = (TextView)productView.findViewById(R.id.canload_money);
                    TextView tv2 = (TextView)productView.findViewById(R.id.tv2);

                    product_name.setText(productInfoVO.getProductName());
                    // productName keeps the last non-empty product name. For products "A", "" and
                    // "B" it ends as "B". An empty name never clears an earlier one.
                    if (!TextUtils.isEmpty(productInfoVO.getProductName())) {
                        productName = productInfoVO.getProductName();
                    }

                    amount.setText(productInfoVO.getAmount());
                    prem.setText(productInfoVO.getPremium());
                    charge_year.setText(productInfoVO.getPaymentPeriod());
                    canload.setText(productInfoVO.getCanLoadAmount());
                    payType.setText(productInfoVO.getPaymentType());

                    canload_money.setText(productInfoVO.getCanLoadAmount());

                    // Only a null end date hides both the date view and its label tv2. An empty
                    // string still leaves the row visible with no date text.
                    if(productInfoVO.getEndDate()!=null){
                        endDAte.setText(productInfoVO.getEndDate());
                    }else {
                        endDAte.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                    }

                    product_name2.setText(productInfoVO.getProductName());
                    productLayout.addView(productView);
                }
            }
        }

    }

    /**
     * Views and Intent extras are read first, then getData starts the request. super.onCreate runs
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.policy_datails_activity);
        instance = this;
        linearLayout = (LinearLayout) findViewById(R.id.policy_d_add_linear);
        CommonTitleBar common = (CommonTitleBar) findViewById(R.id.common_title);
        common.setBackBtnVisible();
        common.setTitleName("保单详情");
        bt_confirm = (Button) findViewById(R.id.policy_datails_confirm);
        String classname = getIntent().getStringExtra("classname");
        // The confirm button is shown only when the caller passed GenerationPaymentFragment's
        // class name as "classname".
        if (classname!=null&&classname.equals(GenerationPaymentFragment.class.getName())) {
			bt_confirm.setVisibility(View.VISIBLE);
		}
        
        jump_tag=getIntent().getStringExtra("jump_tag");
        policyCode = getIntent().getStringExtra("policyCode");
        duetime = getIntent().getStringExtra("duetime");
        typeId = getIntent().getStringExtra("typeId");
        policyId = getIntent().getStringExtra("policyId");
        // A missing sourceId becomes -1, which keeps getData on its default service code.
        int sourceId = getIntent().getIntExtra("sourceId", -1);
        // A missing typeId becomes "5". This value is sent in the request and keeps typeId from
        // ever being null in getData.
        if (typeId == null) {
            typeId = "5";
        }

        payLayout = (TableLayout) findViewById(R.id.detail_pay_layout);
        getData(sourceId);
        super.onCreate(savedInstanceState);
    }

    /**
     * Each beneficiary becomes a 100-pixel-high row of three equal cells: name, relation and
     * proportion. The table is shown only when the list is non-empty.
     */
    void createBeneLayout(List<BeneficiaryVO> beneficiaryList) {
        TableLayout tableLayout = (TableLayout) findViewById(R.id.detail_bene_layout);

        if (beneficiaryList != null) {
            if (beneficiaryList != null && beneficiaryList.size() > 0) {
                tableLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < beneficiaryList.size(); i++) {
                    TableRow tableRow = new TableRow(this);
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT, 100);
                    tableRow.setLayoutParams(params);
                    BeneficiaryVO beneficiaryVO = beneficiaryList.get(i);
                    newTextView(tableRow, beneficiaryVO.getBeneName(), 0);
                    newTextView(tableRow, beneficiaryVO.getRelationDesc(), 1);
                    newTextView(tableRow, beneficiaryVO.getProportion(), 2);
                    tableLayout.addView(tableRow);

                }
            }
        }

    }

    /**
     * Cells get width 0 and weight 1, so all cells in a row share the width equally. Even
     * positions use the darker #666666 and odd positions the lighter #999999. In a four-column
     * payment row, columns 0 and 2 are darker and 1 and 3 lighter.
     */
    private void newTextView(TableRow tableRow, String value, int position) {
        TextView beneName = new TextView(this);
        beneName.setBackgroundResource(R.drawable.shape_mytool_table_toprightbg);
        beneName.setGravity(Gravity.CENTER);
        if (position % 2 == 0) {
            beneName.setTextColor(Color.parseColor("#666666"));
        } else {
            beneName.setTextColor(Color.parseColor("#999999"));
        }
        beneName.setTextSize(10);
        beneName.setPadding(0, 28, 0, 28);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        layoutParams.weight=1;
        beneName.setLayoutParams(layoutParams);
        beneName.setText(value);
        tableRow.addView(beneName);
    }

    /**
     * 按分组添加行数据
     */
    void createLayout(RowGroupVO baseInfolist, LinearLayout addLayout) {
        // A null group adds nothing. A group whose rows are null adds no title either, so the
        // title appears only when both the title and the row list are non-null.
        if (baseInfolist == null) {

        } else {
            LinearLayout.LayoutParams desParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            desParams.setMargins(0, 15, 0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 15;
            List<RowVO> rowVOs = baseInfolist.getRows();
            if (rowVOs != null) {
                if (baseInfolist.getGroupTitle() != null) {
                	TextView textView = new TextView(this);
                	textView.setLayoutParams(params);
                	textView.setText(baseInfolist.getGroupTitle());
                	textView.setTextSize(16);
                	textView.setPadding(30, 10, 10, 10);
                	textView.setGravity(Gravity.CENTER_VERTICAL);
                	textView.setTextColor(Color.parseColor("#959595"));
                	addLayout.addView(textView);
				}
                // Null rows are skipped. A row named exactly "M" or "F" becomes an icon banner,
                // and every other row becomes a label/value pair.
                for (final RowVO rowVO : rowVOs) {
                	if (rowVO != null) {
                		if(rowVO.getRowName()!=null&&(rowVO.getRowName().equals("M")||rowVO.getRowName().equals("F"))){
                			addLayout.addView(getRowLinear2(rowVO));
                		}else{
                			addLayout.addView(getRowLinear(rowVO));
                		}
					}
                }
            }

        }

    }

    /**
     * Inflates a label/value row showing the row's name and value. A row named "建议书号" gets a
     * trailing "  >", blue text and a click listener.
     */
    LinearLayout getRowLinear(final RowVO rowVO) {
        LinearLayout child = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.insurance_deter_child_row, null);
        TextView textName = (TextView) child
                .findViewById(R.id.deter_row_title_text_name);
        TextView textValue = (TextView) child
                .findViewById(R.id.deter_row_title_title_value);
        
        textName.setText(rowVO.getRowName());
        textValue.setText(rowVO.getRowValue());
        if("建议书号".equals(rowVO.getRowName())){
            textValue.setText(rowVO.getRowValue() + "  >");
            textValue.setTextColor(0xff2097fc);
            textValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // productName is read when the value is clicked, not when the row is built. So
                    // a base-info row built before createProductLayout still sends the last
                    // product name set by that method.
                    Intent intent = new Intent(PolicyDetailsActivity.this,InsureProposalActivity.class);
                    intent.putExtra("POLICYID",rowVO.getRowValue());
                    intent.putExtra(PRODUCTNAME,productName);
                    intent.putExtra("JUMP_FROM","InsureManager");
                    startActivity(intent);
                }
            });
        }
        return child;
    }
    
    /**
     * Builds a full-width banner whose text is the row value. An "M" row gets the insured icon,
     * and any other name gets the holder icon. Only "M" and "F" rows reach this method from
     * createLayout.
     */
    TextView getRowLinear2(final RowVO rowVO){
    	TextView textName = new TextView(getApplicationContext());
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textName.setLayoutParams(layoutParams);
		textName.setBackgroundColor(Color.parseColor("#fffbf3"));
		Drawable draw;
		if(rowVO.getRowName().equals("M")){
			draw = getResources().getDrawable(R.drawable.insure_cusinfo_insured);
		}else{
			draw = getResources().getDrawable(R.drawable.insure_cusinfo_hoder);
		}
		draw.setBounds(30, 0, 0, 0);
		textName.setTextSize(16);
		textName.setGravity(Gravity.CENTER_VERTICAL);
		textName.setPadding(35, 30, 14, 30);
		textName.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
		textName.setCompoundDrawablePadding(25);
		textName.setText(rowVO.getRowValue());
		textName.setTextColor(Color.parseColor("#666666"));
		return textName;
    }

    /**
     * Shows the progress dialog, then sends policyCode, policyId and typeId. The response is
     * handed to requestHandler.
     */
    void getData(int sourceId) {

        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapRequestVO = new MapRequestVO();
        mapRequestVO.put("policyCode", policyCode);
        mapRequestVO.put("policyId",policyId);
        mapRequestVO.put("typeId",typeId);
        LogUtil.error(this, "    source:" + sourceId);

        // The typeId check comes after the sourceId check, so it overrides it. sourceId 10001 with
        // typeId "2" yields "7011". sourceId 10001 with typeId "5" yields "7004". Anything else
        // yields "7005".
        String serverCode = "7005";
        if (sourceId == 10001) {
            serverCode = "7004";
        }
        if(typeId!=null&&typeId.equals("2")){
            serverCode="7011";
        }
        HttpClient.requestTextSetUser(this, requestHandler, serverCode, mapRequestVO);

    }

    /**
     * Opens RelationCaseActivity with the policy code and due time taken from the launching
     * Intent. Either can be null if the caller did not supply it.
     */
    public void record_contacts(View view) {
        Intent intent = new Intent(this, RelationCaseActivity.class);
        intent.putExtra("policyCode", policyCode);
        intent.putExtra("duetime", duetime);
        startActivity(intent);
    }
}

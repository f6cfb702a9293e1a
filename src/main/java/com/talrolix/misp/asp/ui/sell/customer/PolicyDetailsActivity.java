/*
 * Shows the details of one policy. onCreate reads the policy identifiers from the launching
 * Intent, defaults typeId and sends one network request. onServerMessage receives a
 * PolicyDetailResponseVO and, when its code is "200", fills the screen section by section. Row
 * groups are appended to groupContainer as name/value rows or gender icon rows, beneficiaries and
 * payments become equal-width TableRows built by addCell, and products become inflated cards. The
 * account item lists kept from the response are what the onclickHL, onclickWN and onclickLive
 * handlers later pass on, so those handlers send null lists until a matching response has arrived.
 */
package com.talrolix.misp.asp.ui.sell.customer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talrolix.android.common.util.LogUtil;
import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoDetailVo;
import com.talrolix.misp.asp.pub.vo.customer.AccountInfoVo;
import com.talrolix.misp.asp.pub.vo.policy.BeneficiaryVO;
import com.talrolix.misp.asp.pub.vo.policy.PaymentInfoVO;
import com.talrolix.misp.asp.pub.vo.policy.PolicyDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.policy.ProductInfoVO;
import com.talrolix.misp.asp.ui.sell.customernew.SonAccountInfoV2Activity;
import com.talrolix.misp.asp.ui.sell.renewal.RenewalActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.RowGroupVO;
import com.talrolix.misp.pub.vo.RowVO;
import com.talrolix.misp.pub.web.request.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单详情
 */
public class PolicyDetailsActivity extends AbsActivity {
	/**
	 * Every row group is appended here in the order onServerMessage shows them; it is looked up in
	 * onCreate before the request is sent.
	 */
	private LinearLayout groupContainer;
	private String policyId;// 保单id
	
	private String typeId;
	private String policyCode;// 保单业务号
	private PolicyDetailResponseVO detailResponse;
	/**
	 * Set to the most recently created instance in onCreate and never cleared in this class.
	 */
	public static PolicyDetailsActivity instance = null;
	/**
	 * Taken from the "duetime" extra and only forwarded to RelationCaseActivity by
	 * record_contacts.
	 */
	private String dueTime;
    private Button renewButton;
    /**
     * Filled by showAccountInfo from the items named "10", "13" and "31". Each stays null until
     * the response holds an item with that name, and each is passed as the "accountList" extra by
     * its click handler.
     */
    private ArrayList<AccountInfoDetailVo> hlAccountList;
    private ArrayList<AccountInfoDetailVo> wnAccountList;
    private ArrayList<AccountInfoDetailVo> liveAccountList;
    private List<AccountInfoVo> accountInfoList;

	/**
	 * Appends one cell whose width is 0 with weight 1, so every cell in a row gets an equal share
	 * of the row width whatever its text length. The index only picks the text colour by parity:
	 * columns 0 and 2 get the darker grey and columns 1 and 3 the lighter one.
	 */
	private void addCell(TableRow tableRow, String value, int i) {
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.bg_cell_normal);
		textView.setGravity(Gravity.CENTER);
		if (i % 2 == 0) {
			textView.setTextColor(Color.parseColor("#666666"));
		} else {
			textView.setTextColor(Color.parseColor("#999999"));
		}
		textView.setTextSize(10);
		textView.setPadding(0, 28, 0, 28);
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		textView.setLayoutParams(params);
		textView.setText(value);
		tableRow.addView(textView);
	}

	/**
	 * 创建RowGroup的布局项，包括groupName、Rows<br>
	 * <li>
	 * 如果有groupName，第一个布局项为groupName</li> <li>
	 * 每个Row的显示格式<br>
	 * 左（rowName）
	 * <p>
	 * 右（rowValue）
	 * </p>
	 * </li>
	 * 
	 * @param groupVO
	 */
	void showBaseInfoGroup(RowGroupVO groupVO) {
		// A null group, or a group with null rows, adds nothing, not even its title. The title is
		// only added when the rows list exists.
		if (groupVO != null) {
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, 1);
			lineParams.setMargins(0, 15, 0, 0);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
			layoutParams.topMargin = 15;

			List<RowVO> rows = groupVO.getRows();

			if (rows != null) {
				/* create groupName */
				if (groupVO.getGroupTitle() != null) {
					TextView textView = new TextView(this);
					textView.setLayoutParams(layoutParams);
					textView.setText(groupVO.getGroupTitle());
					textView.setTextSize(16);

					textView.setPadding(30, 10, 10, 10);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setTextColor(Color.parseColor("#959595"));

					this.groupContainer.addView(textView);
				}

				/* add rows */
				for (RowVO row : rows) {

					// Null entries are skipped. A row whose name is exactly "M" or "F" becomes a
					// gender icon row that shows its value as text, and every other row uses the
					// inflated name/value layout.
					if (row != null) {
						// 添加Row
						if (row.getRowName() != null && (row.getRowName().equals("M") || row.getRowName().equals("F"))) {
							groupContainer.addView(createIconRow(row));

						} else {
							groupContainer.addView(createRowView(row));
						}
					}
				}
			}
		}
	}

	/**
	 * Inflated with no parent, so the caller must add the returned view to a container. Name and
	 * value are copied as they are, and a null value gives an empty text.
	 */
	LinearLayout createRowView(RowVO row) {
		LinearLayout rowView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.row_view, null);
		TextView nameText = (TextView) rowView.findViewById(R.id.name_text);
		TextView valueText = (TextView) rowView.findViewById(R.id.value_text);
		nameText.setText(row.getRowName());
		valueText.setText(row.getRowValue());
		return rowView;
	}

	/**
	 * Shows the progress dialog, which onServerMessage dismisses, and sends policyCode, policyId
	 * and typeId. Source 10001 selects action "7004", any other source, including onCreate's -1
	 * default, selects "7005", and typeId "2" overrides both with "7011". For example, with no
	 * sourceId and no typeId extra, typeId becomes "5" and the code is "7005".
	 */
	void requestPolicyDetail(int source) {
		ProgressDialogUtil.show(this, null);
		MapRequestVO requestVO = new MapRequestVO();
		requestVO.put("policyCode", policyCode);
		requestVO.put("policyId", policyId);
		requestVO.put("typeId", typeId);
		LogUtil.debug(this, "    source:"+source);
		String actionCode = "";
		if(source==10001)
			actionCode = "7004";
		else
			actionCode = "7005";
		
		if(typeId!=null&&typeId.equals("2")) {
			actionCode = "7011";
		}
	
		NetClient.sendRequest(this, requestHandler, actionCode, requestVO);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.policy_details);
		instance = this;
		groupContainer = (LinearLayout) findViewById(R.id.container);

		CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.titlebar);
		titleBar.showBackButton();
		titleBar.setTitleName("保单详情");
		renewButton = (Button)findViewById(R.id.btn_renew);
        // The renew button is shown only when the caller passed RenewalActivity's class name as
        // "classname". Otherwise it keeps the visibility set in the layout.
        if(getIntent().getStringExtra("classname") != null && getIntent().getStringExtra("classname").equals(RenewalActivity.class.getName())) {
            renewButton.setVisibility(View.VISIBLE);
        } 
		policyCode = getIntent().getStringExtra("policyCode");
		dueTime = getIntent().getStringExtra("duetime");
		typeId = getIntent().getStringExtra("typeId");
		policyId = getIntent().getStringExtra("policyId");
		int sourceId = getIntent().getIntExtra("sourceId", -1);
		// A missing typeId defaults to "5", so the request always carries a typeId and only an
		// explicit "2" changes the action code.
		if(typeId==null){
			typeId = "5";
		}
		requestPolicyDetail(sourceId);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 保单信息查询
	 * 
	 * @param message
	 */
	@Override
	public void onServerMessage(Message message) {
		// The dialog is dismissed for every reply, and a null obj leaves the page unfilled with no
		// message. Sections are filled in the order they stack on screen, and each show method
		// adds nothing for a null group or list.
		ProgressDialogUtil.dismiss();
		if (message.obj != null) {
			detailResponse = (PolicyDetailResponseVO) message.obj;
			if ("200".equals(detailResponse.getCode())) {
				showBaseInfoGroup(detailResponse.getBaseInfoGroup());// 基本信息
				showBaseInfoGroup(detailResponse.getHolderDetail());// 投保人
				showBaseInfoGroup(detailResponse.getInsuredDetail());// 被保人
				showBeneficiaries(detailResponse.getBeneficiaryList());// 保险受益人信息
				showProducts(detailResponse.getProudctInfoList());// 产品信息
				showPayments(detailResponse.getPaymentInfoList());// 缴费记录

				// 账户信息
				accountInfoList = detailResponse.getAccountInfoList();
				showAccountInfo(accountInfoList);
			} else {
				// A non-200 reply only shows the server's message and leaves every section empty.
				ToastUtil.show(getApplicationContext(), detailResponse.getShowMessage());
			}
		}
	}

    /**
     * The panel only becomes visible when the list has entries. Each item is matched by its item
     * name to one amount view and one detail list field, and items with other names are ignored. A
     * later item with the same name overwrites the earlier one. Each item list is cast to
     * ArrayList so that it can be passed to Intent.putExtra.
     */
    private void showAccountInfo(List<AccountInfoVo> accountInfoList) {

        LinearLayout ll_account_info = (LinearLayout) this.findViewById(R.id.llayout_account_info);
        TextView tv_hl_money = (TextView) ll_account_info.findViewById(R.id.tv_hl_money);
        TextView tv_wn_money = (TextView) ll_account_info.findViewById(R.id.tv_wn_money);
        TextView tv_radio_rate_live_money = (TextView) ll_account_info.findViewById(R.id.tv_radio_rate_live_money);
        if(accountInfoList!=null&&accountInfoList.size()>0) {
            ll_account_info.setVisibility(View.VISIBLE);
            for(AccountInfoVo vo: accountInfoList) {
                //弘利
                if(vo.getItemName().equals("10")) {
                    hlAccountList = (ArrayList<AccountInfoDetailVo>) vo.getItemList();
                    tv_hl_money.setText(vo.getItemMoney());
                }
                //万能
                if(vo.getItemName().equals("13")) {
                    tv_wn_money.setText(vo.getItemMoney());
                    wnAccountList = (ArrayList<AccountInfoDetailVo>) vo.getItemList();
                }
                //生命
                if(vo.getItemName().equals("31")) {
                    tv_radio_rate_live_money.setText(vo.getItemMoney());
                    liveAccountList = (ArrayList<AccountInfoDetailVo>) vo.getItemList();
                }
            }
        }
    }

    /**
     * The header texts are set and the date column is shown even when there are no payments. The
     * table only becomes visible once the first row is added. Each payment adds four cells in
     * header order: business type, amount, status and date.
     */
    private void showPayments(List<PaymentInfoVO> paymentInfoList) {
		TableLayout tableLayout = (TableLayout) findViewById(R.id.item_payments);
		TextView titleView = (TextView) tableLayout.findViewById(R.id.title);
		titleView.setText("缴费记录");

		TextView businessTypeView = (TextView) tableLayout.findViewById(R.id.business_type);
		businessTypeView.setText("费用业务类型");

		TextView moneyView = (TextView) tableLayout.findViewById(R.id.money);
		moneyView.setText("费用金额");

		TextView statusView = (TextView) tableLayout.findViewById(R.id.status);
		statusView.setText("费用状态");

		TextView dateView = (TextView) tableLayout.findViewById(R.id.date);
		dateView.setText("费用日期");
		dateView.setVisibility(View.VISIBLE);

		if (paymentInfoList != null && paymentInfoList.size() > 0) {
			for (int i = 0; i < paymentInfoList.size(); i++) {
				TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 100));
				PaymentInfoVO model = paymentInfoList.get(i);
				addCell(tableRow, model.getChargeBusiType(), 0);
				addCell(tableRow, model.getAmount(), 1);
				addCell(tableRow, model.getPaymentStatus(), 2);
				addCell(tableRow, model.getPayDate(), 3);

				tableLayout.setVisibility(View.VISIBLE);
				tableLayout.addView(tableRow);
			}
		}

	}

	/**
	 * Inflates one card per product into item_production, which is only made visible when the list
	 * has entries. When a product has no end date, both the end-date value and its hint label are
	 * hidden instead of an empty field being shown.
	 */
	private void showProducts(List<ProductInfoVO> proudctInfoList) {
		LinearLayout itemProduction = (LinearLayout) findViewById(R.id.item_production);
		// 显示
		if (proudctInfoList != null && proudctInfoList.size() > 0) {
			itemProduction.setVisibility(View.VISIBLE);
			for (ProductInfoVO model : proudctInfoList) {
				RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_production, null);
				TextView productNameText = (TextView) rl.findViewById(R.id.name);
				TextView insuredText = (TextView) rl.findViewById(R.id.insured);
				TextView baoFeiText = (TextView) rl.findViewById(R.id.baofei);
				TextView dutyTypeText = (TextView) rl.findViewById(R.id.duty_type);
				TextView loadAmountNameText = (TextView) rl.findViewById(R.id.name);
				TextView payTypeText = (TextView) rl.findViewById(R.id.pay_type);
				TextView endDateText = (TextView) rl.findViewById(R.id.endDate);
				TextView productTitleText = (TextView) rl.findViewById(R.id.name);
				TextView insuranceChargeText = (TextView) rl.findViewById(R.id.insurance_charge);
				TextView realEndDateHintText = (TextView) rl.findViewById(R.id.real_enddate_hint);

				productNameText.setText(model.getProductName());

				insuredText.setText(model.getAmount());// 保险金额
				baoFeiText.setText(model.getPremium());// 保费
				dutyTypeText.setText(model.getPaymentPeriod());
				loadAmountNameText.setText(model.getCanLoadAmount());// 可领取金额
				payTypeText.setText(model.getPaymentType());
				insuranceChargeText.setText(model.getCanLoadAmount());// 可领取金额

				if (model.getEndDate() != null) {
					endDateText.setText(model.getEndDate());
				} else {
					endDateText.setVisibility(View.GONE);
					realEndDateHintText.setVisibility(View.GONE);
				}

				productTitleText.setText(model.getProductName());

				itemProduction.addView(rl);
			}
		}

	}

	/**
	 * Adds one three-cell row per beneficiary: name, relation and proportion. With addCell's
	 * parity colouring, name and proportion share the darker grey. A null or empty list leaves the
	 * table with the visibility set in the layout.
	 */
	void showBeneficiaries(List<BeneficiaryVO> beneficiaryList) {
		TableLayout tableLayout = (TableLayout) findViewById(R.id.item_beneficiaries);

		// 显示
		if (beneficiaryList != null && beneficiaryList.size() > 0) {
			tableLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < beneficiaryList.size(); i++) {
				TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 100));
				BeneficiaryVO model = beneficiaryList.get(i);
				addCell(tableRow, model.getBeneName(), 0);
				addCell(tableRow, model.getRelationDesc(), 1);
				addCell(tableRow, model.getProportion(), 2);
				tableLayout.addView(tableRow);

			}
		}

	}

	/**
	 * Opens the sub-account screen for account type "10", the same code showAccountInfo used to
	 * fill hlAccountList. The list is null when the response had no such item or has not arrived
	 * yet.
	 */
	public void onclickHL(View view) {
        Intent intent = new Intent(PolicyDetailsActivity.this, SonAccountInfoV2Activity.class);
        intent.putExtra("accountType", "10");
        intent.putExtra("policyCode", policyCode);
        intent.putExtra("accountList", hlAccountList);
        startActivity(intent);
        if(hlAccountList!=null) {
            hlAccountList.size();
        }
    }

    /**
     * Same flow as onclickHL, for account type "31" and liveAccountList.
     */
    public void onclickLive(View view) {
        Intent intent = new Intent(PolicyDetailsActivity.this, SonAccountInfoV2Activity.class);
        intent.putExtra("accountType", "31");
        intent.putExtra("policyCode", policyCode);
        intent.putExtra("accountList", liveAccountList);
        startActivity(intent);
        if(liveAccountList!=null) {
            liveAccountList.size();
        }
    }

    /**
     * Same flow as onclickHL, for account type "13" and wnAccountList.
     */
    public void onclickWN(View view) {
        Intent intent = new Intent(PolicyDetailsActivity.this, SonAccountInfoV2Activity.class);
        intent.putExtra("accountType", "13");
        intent.putExtra("policyCode", policyCode);
        intent.putExtra("accountList", wnAccountList);
        startActivity(intent);
        if(wnAccountList!=null) {
            wnAccountList.size();
        }
    }

    /**
     * Builds the gender row in code. "M" gets the man drawable and any other name gets the woman
     * drawable; only "F" reaches this branch. The drawable sits left of the row value on a pale
     * background.
     */
    TextView createIconRow(RowVO row) {
		TextView textView = new TextView(getApplicationContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
		textView.setLayoutParams(layoutParams);
		textView.setBackgroundColor(Color.parseColor("#fffbf3"));
		Drawable drawable;
		if (row.getRowName().equals("M")) {
			drawable = this.getResources().getDrawable(R.drawable.man);
		} else {
			drawable = this.getResources().getDrawable(R.drawable.woman);
		}
		drawable.setBounds(30, 0, 0, 0);

		textView.setTextSize(16);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(35, 30, 14, 30);
		textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		textView.setCompoundDrawablePadding(25);

		textView.setText(row.getRowValue());

		textView.setTextColor(Color.parseColor("#666666"));
		return textView;
	}

	/**
	 * Click handler that opens RelationCaseActivity with the policy code and the due time read in
	 * onCreate. dueTime is null when the caller passed no "duetime".
	 */
	public void record_contacts(View view) {
		Intent intent = new Intent(this, RelationCaseActivity.class);
		intent.putExtra("policyCode", policyCode);
		intent.putExtra("duetime", dueTime);
		startActivity(intent);
	}

}

/*
 * Collects the accident details of a claim, namely the reason and, for accidents, the area and
 * detailed address, then passes the claim on to the upload screen. The ClaimCaseInfoVO and CardVO
 * arrive as intent extras, and the claim's accident person supplies the displayed name and, by
 * gender, the avatar. The reason comes from a drop-down dialog with its key kept as the reason
 * view's tag. The area comes from ThreeLevelAddressActivity with its id kept as the address view's
 * tag, and buttonClick reads both tags when it builds the AccidentInfoVO.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.AccidentInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.ThreeLevelAddressActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 事故信息填写
 */
public class AccidentInfoActivity extends AbsActivity {
	
	private EditText detailaddress,accpass;
	private TextView reason, name, address;
	private ClaimCaseInfoVO claimCaseInfoVO;
	private AccidentPersonInfoVO hoderVO;
	private Drawable drawable;
	private CardVO cardVO=new CardVO();
	/**
	 * Display labels for the reason drop-down, paired by position with reasontypeId, so both
	 * arrays must keep the same length and order; index 1 pairs 疾病 with key 2.
	 */
	private String[] reasontype={"意外","疾病","其他"};
	private String[] reasontypeId={"1","2","6"};
	private RelativeLayout rladdress;
	private RelativeLayout rladdressdes;
	/**
	 * Request code for the area picker; onActivityResult accepts a result only when it carries
	 * this code.
	 */
	private final int CONTACT_CODE = 1117;

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accident_info_activity);
		claimCaseInfoVO = (ClaimCaseInfoVO) getIntent().getSerializableExtra(
				"claimCaseInfoVO");
		// The intent must carry claimCaseInfoVO, since its accident person is dereferenced here
		// and again in initView.
		hoderVO = claimCaseInfoVO.getAccidentPersonInfoVO();
		cardVO = (CardVO) getIntent().getSerializableExtra("cardVO");
		initView();
	}

	private void initView() {
		CommonTitleBar	title = (CommonTitleBar) findViewById(R.id.common_title);
		title.setTitleName("事故信息");
		title.setBackBtnVisible();
		String gender=hoderVO.getPersonInfo().getGender();
		//出险原因下拉选择列表
		final List<SelectItemVO> list=new ArrayList<SelectItemVO>();
		for(int j=0;j<reasontype.length;j++){
			SelectItemVO selectItemVO=new SelectItemVO();
			selectItemVO.setValue(reasontype[j]);
			selectItemVO.setKey(reasontypeId[j]);
			list.add(selectItemVO);
		}
		reason = (TextView) findViewById(R.id.accident_reason);
		name = (TextView) findViewById(R.id.accident_name);
		name.setText(hoderVO.getPersonInfo().getBeneName());
		ImageView imghoder=(ImageView) findViewById(R.id.img_hoder);
		// Only the value M selects the insured icon; any other gender, including null, gets the
		// holder icon.
		if("M".equals(gender)){
			drawable = this.getResources().getDrawable(R.drawable.insure_cusinfo_insured);
		}else{
			drawable = this.getResources().getDrawable(R.drawable.insure_cusinfo_hoder);
		}
		imghoder.setImageDrawable(drawable);
		address = (TextView) findViewById(R.id.accident_address);
		detailaddress=(EditText) findViewById(R.id.acdient_detail_address);
		accpass=(EditText) findViewById(R.id.et_accdientpass);
		//出险地点区域
		rladdress=(RelativeLayout) findViewById(R.id.rl_address);
		rladdressdes=(RelativeLayout) findViewById(R.id.rl_addressdes);
		//选择出险原因事件
		reason.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InsureDropDialog dialog=new InsureDropDialog(AccidentInfoActivity.this,R.style.CustomDialog,list,new InsureDropDialog.InsureDropSelecterKeyValueLinstener(){
					
					@Override
					public void onSelecterKeyValue(String key, String valueStr) {
						LogUtil.debug(AccidentInfoActivity.this, key+"---"+valueStr);
						reason.setText(valueStr);
						// The selected key travels as the view's tag, so buttonClick can store the
						// key while the visible text stays the label.
						reason.setTag(key);
						//选择出险原因为意外时显示出险地点区域
						if("意外".equals(valueStr)){
							rladdress.setVisibility(View.VISIBLE);
							rladdressdes.setVisibility(View.VISIBLE);
						}else{
							rladdress.setVisibility(View.GONE);
							rladdressdes.setVisibility(View.GONE);
						}
					}
				});
				dialog.show();
			}
		});
		//地址设置
		address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentadr = new Intent(AccidentInfoActivity.this, ThreeLevelAddressActivity.class);
				intentadr.putExtra("allprovince", "allprovince");
				AccidentInfoActivity.this.startActivityForResult(intentadr, CONTACT_CODE);
			}
		});
		Button button=(Button) findViewById(R.id.bt_singlebutton);
		button.setText("下一步");
	}

	public void buttonClick(View view) {
		String reasondes=reason.getText().toString().trim();
		String addressdes=address.getText().toString().trim();
		String accpassdes=accpass.getText().toString().trim();
		String addressdetail=detailaddress.getText().toString().trim();
		// Checks run in order and stop at the first failure: a reason is always required, while
		// the area and detailed address are required only when the reason is 意外.
		if(TextUtils.isEmpty(reasondes)){
			ToastUtil.showShortToast(this, "请录入出险原因");
		}else if(TextUtils.isEmpty(addressdes)&&"意外".equals(reasondes)){
			ToastUtil.showShortToast(this, "请录入出险地点");
		}else if(TextUtils.isEmpty(addressdetail)&&"意外".equals(reasondes)){
			ToastUtil.showShortToast(this, "请录入详细地址");
		}else{
			AccidentInfoVO accidentInfoVO=new AccidentInfoVO();
			// The accident description is optional and is stored even when empty.
			accidentInfoVO.setAccidentDesc(accpassdes);
			accidentInfoVO.setAccidentDetailPlace(addressdetail);
			// The stored reason is the key tag, for example 1 for 意外, not the label shown on
			// screen.
			accidentInfoVO.setAccidentReason(reason.getTag().toString());
			if("意外".equals(reasondes)){
				// Place code and description are set only for accidents; for other reasons they
				// stay unset on the VO.
				accidentInfoVO.setAccidentPlaceCode(address.getTag().toString());
				accidentInfoVO.setAccidnetPlaceDesc(addressdes);
			}
			claimCaseInfoVO.setAccidentInfoVO(accidentInfoVO);
			Intent intent = new Intent(this, ClaimDataUpLoadActivity.class);
			intent.putExtra("claimCaseInfoVO", claimCaseInfoVO);
			intent.putExtra("cardVO", cardVO);
			startActivity(intent);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 101 together with this request code updates the address; any other
		// result leaves it unchanged.
		if (resultCode == 101 && requestCode == CONTACT_CODE) {
			String areaName = data.getStringExtra("AREA_NAME");
			String areaID = data.getStringExtra("AREA_ID");
			LogUtil.debug(this, "地址结果=========="+ areaName+areaID);
			address.setText(areaName);
			// The area id goes into the tag, which buttonClick later stores as the accident place
			// code.
			address.setTag(areaID);
		}
	}

}

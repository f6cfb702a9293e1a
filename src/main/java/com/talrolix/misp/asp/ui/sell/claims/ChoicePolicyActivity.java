/*
 * Shows the policies found for a claim and lets the agent tick the ones the claim covers before
 * moving on to ClaimsDetailInfoActivity. All data comes from the ClaimPolicyListResponseVO extra
 * and no server request is made here, so onServerMessage does nothing. The adapter reports
 * checkbox changes through click, which keeps policySelected in step, while a tap on a row opens
 * that policy's details instead. buttonClick writes the selection into the case info and forwards
 * it with the quality-agent flag and cardVO.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyListResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
import com.talrolix.misp.asp.ui.adapter.ClaimPolicySelectAdapter;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChoicePolicyActivity extends AbsActivity implements ClaimPolicySelectAdapter.SelectBack  {
    private ListView poclitychoiceList;
    private ClaimPolicySelectAdapter adapter;
    /**
     * Holds the policies in the order they were ticked; unticking removes the matching entry.
     */
    private List<ClaimPolicyVO> policySelected = new ArrayList<ClaimPolicyVO>();
    private int tag = -1;
    private Drawable drawable;
    private ClaimPolicyListResponseVO claimPolicyListResponseVO;
	private List<ClaimPolicyVO> claimPolicyList = new ArrayList<ClaimPolicyVO>();
	private boolean qualityAgent;
	private AccidentPersonInfoVO hoderVO;
	private ClaimCaseInfoVO claimCaseInfoVO;
	private CardVO cardVO;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.policy_choice_activity);
		initView();
	}
	private void initView() {
		claimPolicyListResponseVO = (ClaimPolicyListResponseVO) this.getIntent().getSerializableExtra("claimPolicyListResponseVO");
		cardVO=(CardVO)getIntent().getSerializableExtra("cardVO");
		// When no CardVO was passed, an empty one is created, so the log line and later screens
		// get a non-null object.
		if (cardVO==null) {
			cardVO=new CardVO();
		}
		LogUtil.debug(this, "----"+cardVO.getClaimfront());
		claimPolicyList = claimPolicyListResponseVO.getClaimPolicyList();
		claimCaseInfoVO= claimPolicyListResponseVO.getClaimCaseInfoVO();
		qualityAgent=claimPolicyListResponseVO.isQualityAgent();
		hoderVO= claimCaseInfoVO.getAccidentPersonInfoVO();
		PersonInfoVO accidentPersonInfo=hoderVO.getPersonInfo();
		String name=accidentPersonInfo.getBeneName();
		String gender=accidentPersonInfo.getGender();
		CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("保单选择");
        title.setBackBtnVisible();
        TextView claimName=(TextView)findViewById(R.id.claim_name);
        claimName.setText(name);
        ImageView imghoder=(ImageView)findViewById(R.id.img_hoder);
        // Only the exact value "M" picks the insured icon; any other gender, null included, gets
        // the holder icon.
        if ("M".equals(gender)) {
        	drawable=getResources().getDrawable(R.drawable.insure_cusinfo_insured);
        }else {
        	drawable=getResources().getDrawable(R.drawable.insure_cusinfo_hoder);
        }
        imghoder.setImageDrawable(drawable);
		poclitychoiceList = (ListView) findViewById(R.id.lv_poclitychoice);
		adapter = new ClaimPolicySelectAdapter(this, claimPolicyList, this);
		poclitychoiceList.setAdapter(adapter);
		poclitychoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    ClaimPolicyVO claimPolicyVO = claimPolicyList.get(position);
                Intent intent = new Intent(ChoicePolicyActivity.this, PolicyDetailsActivity.class);
                intent.putExtra("policyId",claimPolicyVO.getPolicyId());
                intent.putExtra("policyCode", claimPolicyVO.getPolicyCode());
                startActivity(intent);
			}
		});
		Button btn=(Button)findViewById(R.id.bt_singlebutton);
		btn.setText("下一步");

	}
	@Override
	public void onServerMessage(Message msg) {}
	/**
	 * At least one policy must be ticked. The case info is read again from the same response
	 * initView used, and it gets the selected list before being sent on.
	 */
	public void buttonClick(View view){
		if (policySelected.size()<1) {
			ToastUtil.showShortToast(this, "请至少选择一张保单");
		}else {
		    ClaimCaseInfoVO claimCaseInfoVO=claimPolicyListResponseVO.getClaimCaseInfoVO();
		    claimCaseInfoVO.setClaimPolicyList(policySelected);
		    Intent intent=new Intent(this,ClaimsDetailInfoActivity.class);
		    intent.putExtra("claimCaseInfoVO", claimCaseInfoVO);
		    intent.putExtra("qualityAgent", qualityAgent);
		    intent.putExtra("cardVO", cardVO);
		    this.startActivity(intent);
		}
	}
	@Override
	public void click(View v) {
		tag = (Integer)v.getTag();
		ClaimPolicyVO claimPolicyVO = claimPolicyList.get(tag);
	    if(!((CheckBox)v).isChecked()){
	        policySelected.remove(claimPolicyVO);
	    } else {
	        policySelected.add(claimPolicyVO);
	        
	    }
	}

}

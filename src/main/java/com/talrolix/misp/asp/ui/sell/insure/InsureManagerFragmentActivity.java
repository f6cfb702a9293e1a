/*
 * Hosts a tabbed screen where five radio buttons switch which fragment is visible in one shared
 * content container, creating each fragment on first use and caching it by button id so later taps
 * reuse it. onCreate reads the intent extras, then wires the buttons, then builds the first
 * fragment, and that order matters because the button setup reads insureCenter and sets lastTab,
 * which onClick relies on. onClick is the single switching path: it picks or creates the fragment
 * for the tapped id, recolors the old and new tabs, and in one transaction shows that fragment
 * while hiding every other cached one. The title bar's search image opens the policy query screen.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.policyquery.PolicyQueryActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class InsureManagerFragmentActivity extends AbsActivity implements View.OnClickListener{
	/**
	 * Tab tags "1" to "5" are handed to each fragment's constructor so one fragment class can
	 * serve several tabs.
	 */
	private String tag01 = "1";
	private String tag02 = "2";
	private String tag03 = "3";
	private String tag04 = "4";
	private String tag05 = "5";
	/**
	 * Keyed by radio button view id and holding every fragment created so far, so onClick can hide
	 * all but the selected one.
	 */
	Map<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();
	/**
	 * Shared with getCurrentFragment, which writes the chosen fragment here for onClick to add and
	 * show.
	 */
	Fragment fragment = null;
	/**
	 * The highlighted tab; it starts as the proposal button, and taps on it are ignored.
	 */
	private RadioButton lastTab;
	private RadioButton insured;
	String currentTag = "";
	/**
	 * When true, the pending-pay, payed and insured tabs are hidden.
	 */
	private boolean insureCenter = false;
	private String fromTag;
	private String intentTag;
	// 网络返回
	public void onServerMessage(Message msg) {}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_manager_fragment_activity);
		// 保单检索入口
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.insure_fragment_manager_title);
		titleBar.setRightImage(R.drawable.search_img);
		titleBar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InsureManagerFragmentActivity.this, PolicyQueryActivity.class);
    			startActivity(intent);
			}
		});
		initFrom();
		initRadioButton();
		initFragment();
	}
	
	private void initFrom(){
		insureCenter = this.getIntent().getBooleanExtra("INSURE_CENTER",false);
		fromTag = getIntent().getStringExtra("notifier");
		intentTag = getIntent().getStringExtra("intentTag");
	}
	
	private void initFragment(){
		Fragment restored;
		// Removes any fragments restored into the container after recreation;
		// executePendingTransactions makes each removal take effect at once, so the next lookup
		// finds the next fragment or null and the loop ends.
		while((restored = getFragmentManager().findFragmentById(R.id.insure_detail_content)) != null){
			getFragmentManager().beginTransaction().remove(restored).commit();
			getFragmentManager().executePendingTransactions();
		}
		// With no notifier extra, the proposal fragment is added directly, because lastTab already
		// is the proposal button and onClick would ignore it; it is still put in the map so later
		// switches hide it.
		if(TextUtils.isEmpty(fromTag)){
			FragmentManager fm = getFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			fragment = new ProposalFragment(tag01);
			transaction.add(R.id.insure_detail_content, fragment);
			transaction.commit();
			fragmentMap.put(R.id.proposal, fragment);
		}else{
			// With a notifier extra, the insured tab is selected through onClick, which runs
			// because its id differs from the proposal button held in lastTab.
			RadioGroup managerTab = (RadioGroup)findViewById(R.id.manager_tab_group);
			managerTab.setVisibility(View.VISIBLE);
			insured = (RadioButton)findViewById(R.id.insured);
			insured.setChecked(true);
			onClick(insured);
		}
		// An intentTag of "5" clicks the insured tab; if the notifier path already selected it,
		// onClick sees the same id and does nothing.
		if(!TextUtils.isEmpty(intentTag) && "5".equals(intentTag)){
			insured.performClick();
		}
	}
	

	private void initRadioButton() {
		RadioButton proposal = (RadioButton)findViewById(R.id.proposal);
		lastTab = proposal;
		RadioButton proposalForm = (RadioButton)findViewById(R.id.proposal_form);
		RadioButton pendingPay = (RadioButton)findViewById(R.id.pending_pay);
		RadioButton payed = (RadioButton)findViewById(R.id.payed);
		insured = (RadioButton)findViewById(R.id.insured);
		if(insureCenter){
			pendingPay.setVisibility(View.GONE);
			payed.setVisibility(View.GONE);
			insured.setVisibility(View.GONE);
		}
		proposal.setOnClickListener(this);
		proposalForm.setOnClickListener(this);
		pendingPay.setOnClickListener(this);
		payed.setOnClickListener(this);
		insured.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ignores a tap on the tab that is already selected.
		if(lastTab.getId() != v.getId()){
			LogUtil.debug(getClass(),"  onclick " + v.getId()+ " is" + (v.getId()==R.id.e_policy));
			FragmentManager fm = getFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// The first two tabs get their own fragment classes, while the last three share
			// InsureFragment and differ only by tag; an unknown id keeps the previous fragment.
			switch (v.getId()) {
			case R.id.proposal://1
				currentTag = tag01;
				if(fragmentMap.get(v.getId())==null){
					fragment = new ProposalFragment(currentTag);
					fragmentMap.put(v.getId(), fragment);
				}else{
					fragment = fragmentMap.get(v.getId());
				}
				break;
			case R.id.proposal_form://2
				currentTag = tag02;
				if(fragmentMap.get(v.getId())==null){
					fragment = new ProposalInsureFragment(currentTag);
					fragmentMap.put(v.getId(), fragment);
				}else{
					fragment = fragmentMap.get(v.getId());
				}
				break;
			case R.id.pending_pay://3
				currentTag = tag03;
				getCurrentFragment(v);
				break;
			case R.id.payed://4
				currentTag = tag04;
				getCurrentFragment(v);
				break;
			case R.id.insured://5
				currentTag = tag05;
				getCurrentFragment(v);
				break;

			default:
				break;
			}
			((RadioButton)findViewById(v.getId())).setTextColor(0xFFFC8320);
			lastTab.setTextColor(0xFF9A9F92);
			// A fragment is added only the first time; afterwards it is only shown or hidden.
			if(!fragment.isAdded()){
				transaction.add(R.id.insure_detail_content, fragment);
			}
			// Exactly the tapped tab's fragment is shown; for example, after visiting proposal and
			// payed, tapping pending_pay adds it, shows it and hides the other two.
			for (Map.Entry<Integer, Fragment> entry : fragmentMap.entrySet()) {
				if(entry.getKey()==v.getId()){
					transaction.show(entry.getValue());
				}else{
					transaction.hide(entry.getValue());
				}
			}
			transaction.commit();
			lastTab = (RadioButton)v;
		}
	}
	
	/**
	 * Looks up or creates the InsureFragment for the tapped id using currentTag, so callers must
	 * set currentTag first, and stores the result in the shared fragment field.
	 */
	Fragment getCurrentFragment(View v){
		if(fragmentMap.get(v.getId())==null){
			fragment = new InsureFragment(currentTag);
			fragmentMap.put(v.getId(), fragment);
		}else{
			fragment = fragmentMap.get(v.getId());
		}
		return fragment;
	}
}

/*
 * Hosts two blessing tabs, a short message and a greeting card, in one container and switches
 * between them by showing one fragment and hiding the other. The customer phone, id and name
 * arrive as intent extras in onCreate and are passed to each fragment's factory. Fragments are
 * created only when their tab is first needed and are cached in fragmentMap under the tab view's
 * id, so switching back reuses the same instance and keeps its state. The short message tab is
 * added at start-up, before any click, so onClick must find it in the map rather than create a
 * second one.
 */
package com.talrolix.misp.asp.ui.sell.birthday;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class SendBlessingActivity extends AbsActivity implements View.OnClickListener {
	private CommonTitleBar title;
	private RelativeLayout relShortMessage,relGreetingCard;
	private FlowLine flowLine;
	/**
	 * Maps a tab view id to its fragment; onClick walks it to show the selected entry and hide
	 * every other one.
	 */
	private Map<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();
	private String customerId,phone,customerName;
	/**
	 * Fragment picked by the latest click; initView seeds it with the short message fragment.
	 */
	private Fragment fragment;
	@Override
	public void onServerMessage(Message msg) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_blessing);
		phone=getIntent().getStringExtra("phone");
		customerId=getIntent().getStringExtra("customerId");
		customerName=getIntent().getStringExtra("customerName");
		initView();
	}

	private void initView() {
		title=(CommonTitleBar) findViewById(R.id.send_blessing_title);
		title.setTitleName("发送祝福");
		title.setRightText("发送");
		title.setBackBtnVisible();
		
		flowLine=(FlowLine) findViewById(R.id.customer_flowline);
		flowLine.setCount(2);
		flowLine.isDrawUnSelection(false);
		
		relShortMessage=(RelativeLayout) findViewById(R.id.rel_short_message);
		relGreetingCard=(RelativeLayout) findViewById(R.id.rel_greeting_card);
		
		relShortMessage.setOnClickListener(this);
		relGreetingCard.setOnClickListener(this);
		FragmentManager fm=getFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();
		fragment=new ShortMessageFragment();
		fragment=ShortMessageFragment.newInstance(phone,customerId,customerName);
		transaction.add(R.id.fm_send_blessing, fragment);
		transaction.commit();
		// Registering the initial fragment under its tab id makes a later click on that tab reuse
		// it instead of adding a duplicate to the container.
		fragmentMap.put(R.id.rel_short_message, fragment);
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm=getFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();
		switch (v.getId()) {
		case R.id.rel_short_message:
			flowLine.setSelection(0);
			if (fragmentMap.get(v.getId())==null) {
				fragment=new ShortMessageFragment();
				fragment=ShortMessageFragment.newInstance(phone,customerId,customerName);
				fragmentMap.put(v.getId(), fragment);
			}else {
				fragment=fragmentMap.get(v.getId());
			}
			break;
		case R.id.rel_greeting_card:
			flowLine.setSelection(1);
			if (fragmentMap.get(v.getId())==null) {
				fragment=new GreetingCardFragment();
				fragment=GreetingCardFragment.newInstance(phone,customerId,customerName);
				fragmentMap.put(v.getId(), fragment);
			}else {
				fragment=fragmentMap.get(v.getId());
			}
			break;
		}
		// A newly created fragment is added here once; cached ones are already attached and only
		// need show or hide.
		if (!fragment.isAdded()) {
			transaction.add(R.id.fm_send_blessing, fragment);
		}
		for (Map.Entry<Integer, Fragment> entry:fragmentMap.entrySet()) {
			if (entry.getKey()==v.getId()) {
				transaction.show(entry.getValue());
			}else {
				transaction.hide(entry.getValue());
			}
			
		}
		transaction.commit();

	}

}

/*
 * Hosts three RecursionManageFragment tabs that share one container, with a FlowLine marking the
 * selected tab. initView adds the first fragment, with status tag0, and caches it under R.id.all.
 * onClick picks the fragment for the tapped view id, creating and caching it on first use, adds it
 * if needed, then shows it and hides every other cached fragment in one transaction. The search
 * icon opens RecursionQueryActivity. onServerMessage is empty here, because each fragment sends
 * its own requests.
 */
package com.talrolix.misp.asp.ui.sell.recursionmagage;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

public class RecursionManageActivity extends AbsActivity implements View.OnClickListener {

	private FlowLine flowLine;
	private Fragment fragment;
	/**
	 * Maps a tab view id (all, pending or finish) to its fragment, so each tab's fragment is
	 * created only once and keeps its loaded pages.
	 */
	private Map<Integer,Fragment> cachMap = new HashMap<Integer,Fragment>();
	/**
	 * These status strings go to each fragment's constructor, which sends them in its requests.
	 */
	private String tag0 = "0";
	private String tag1 = "1";
	private String tag2 = "3";

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recursion_manage);
		initView();
	}

	private void initView(){
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.recursion_title);
		titleBar.setTitleName("递归单管理");
		titleBar.setBackBtnVisible();
		titleBar.setRightImage(R.drawable.search_img);
		titleBar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecursionManageActivity.this,
						RecursionQueryActivity.class);
				startActivity(intent);
			}
		});

		TextView all = (TextView) findViewById(R.id.all);
		TextView pending = (TextView) findViewById(R.id.pending);
		TextView finish = (TextView) findViewById(R.id.finish);
		flowLine = (FlowLine) findViewById(R.id.flowline);
		// Three positions, 0 to 2, in the same order as the all, pending and finish tabs.
		flowLine.setCount(3);
		flowLine.isDrawUnSelection(false);
		all.setOnClickListener(this);
		pending.setOnClickListener(this);
		finish.setOnClickListener(this);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		fragment = new RecursionManageFragment(tag0);
		// The first tab is shown at once and cached, so clicking "all" later reuses it instead of
		// adding a second copy.
		transaction.add(R.id.recursion_manage_fl, fragment).commit();
		cachMap.put(R.id.all,fragment);

	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (v.getId()){
			case R.id.all:
				flowLine.setSelection(0);
				if(cachMap.get(v.getId()) == null){
					fragment = new RecursionManageFragment(tag0);
					cachMap.put(v.getId(),fragment);
				}else{
					fragment = cachMap.get(v.getId());
				}
				break;
			case R.id.pending:
				flowLine.setSelection(1);
				if(cachMap.get(v.getId()) == null){
					fragment = new RecursionManageFragment(tag1);
					cachMap.put(v.getId(),fragment);
				}else{
					fragment = cachMap.get(v.getId());
				}
				break;
			case R.id.finish:
				flowLine.setSelection(2);
				if(cachMap.get(v.getId()) == null){
					fragment = new RecursionManageFragment(tag2);
					cachMap.put(v.getId(),fragment);
				}else{
					fragment = cachMap.get(v.getId());
				}
				break;
		}
		// A cached fragment is added to the container only once; later clicks just show or hide
		// it.
		if(!fragment.isAdded()){
			transaction.add(R.id.recursion_manage_fl, fragment);
		}
		for (Map.Entry<Integer,Fragment> entry : cachMap.entrySet()){
			// The Integer key is unboxed here, so the ids are compared by value. For example,
			// after tapping pending and then all, "all" is shown, "pending" is hidden, and
			// "finish" does not exist yet.
			if(entry.getKey() == v.getId()){
				transaction.show(entry.getValue());
			}else{
				transaction.hide(entry.getValue());
			}
		}
		transaction.commit();


	}
}

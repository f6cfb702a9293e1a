/*
 * Entry menu of the knowledge base. Each clickN handler opens KnowledgeListActivity with a section
 * title and a type code, and type "99" makes the list request the favourites service instead of a
 * typed list.
 */
package com.talrolix.misp.asp.ui.manage.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 资讯页面
 */
public class KnowledgeStoreActivity extends AbsActivity {
	
	/**
	 * Sends only itemName and type, so the list opens in its default mode.
	 */
	void openList(String itemName, String type) {
		Intent intent = new Intent(this, KnowledgeListActivity.class);
		intent.putExtra("itemName", itemName);
		intent.putExtra("type", type);
		startActivity(intent);
	}
	public void click01(View v) {
		openList("早会学习专题", "21");
	}
	public void click02(View v) {
		openList("规则支持", "23");
	}
	public void click03(View v) {
		openList("产品技能学习", "24");
	}
	public void click04(View v) {
		openList("风险收购宝典", "22");
	}
	public void click05(View v) {
		openList("我的收藏", "99");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledgestore);
		CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.knowledgestore_title_bar);
		titleBar.setTitleName("知识库");
	}
	/**
	 * Nothing is requested from this screen, so replies are ignored.
	 */
	@Override
	public void onServerMessage(Message msg) {
		
	}
}

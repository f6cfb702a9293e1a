/*
 * Entry screen of "my information". Three card buttons open the list with codes "01", "02" or
 * "03", and a six-cell grid opens it with "50" to "55". startInfoList stores each choice in
 * selectedCode and passes it to MyInfomationListActivity as the infoCode extra. Back opens
 * Home2Activity.
 */
package com.talrolix.misp.asp.ui.sell.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.talrolix.android.common.util.LogUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.Home2Activity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

/**
 * 资讯首页
 */
public class MyInformationActivity extends AbsActivity {

	String selectedCode;// code为01,02,03是贺卡，50-55是资讯

	private CommonTitleBar titleBar;

	InformationItemCallback callback = null;

	/**
	 * These arrays run in grid order. Cell n shows titles[n] with icons[n], and the click handler
	 * maps it to code 50 + n, so the arrays and the switch must stay aligned.
	 */
	private String[] titles = { "开门红资讯", "主顾开拓资讯", "健康", "理财", "养老/子女教育", "产品资讯" };
	private int[] icons = { R.drawable.icon_information01, R.drawable.icon_information02,
			R.drawable.icon_information03, R.drawable.icon_information04, R.drawable.icon_information05,
			R.drawable.icon_information06 };
	private InformationGridAdapter gridAdapter;

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.availabe_title);
		titleBar.setTitleName("我的资讯");
		titleBar.showBackButton();
	}

	/**
	 * 启动列表展示界面
	 *
	 * @param infoCode 资讯类型
	 */
	private void startInfoList(String infoCode) {
		// The list screen reads its category only from the infoCode extra.
		Intent intent = new Intent(this, MyInfomationListActivity.class);
		intent.putExtra("infoCode", infoCode);
		LogUtil.debug(MyInformationActivity.this, "传递给贺卡列表的infoCode" + infoCode);
		startActivity(intent);
	}

	/**
	 * 启动生日资讯信息界面
	 */
	public void myMessageBirthday(View view) {
		// These public View-taking methods act as click handlers. The three card handlers differ
		// only in their code.
		selectedCode = "01";
		startInfoList(selectedCode);
	}

	/**
	 * 启动节日资讯信息界面
	 */
	public void myMessageFestival(View view) {
		selectedCode = "02";
		startInfoList(selectedCode);
	}

	/**
	 * 启动问候资讯信息界面
	 */
	public void myMessageGreet(View view) {
		selectedCode = "03";
		startInfoList(selectedCode);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed closes this screen, and Home2Activity is then started, so back
		// always leads there.
		startActivity(new Intent(this, Home2Activity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_main);

		initTitleBar();

		GridView gridView = (GridView) findViewById(R.id.gv_information);
		gridAdapter = new InformationGridAdapter(this, titles, icons);
		gridView.setAdapter(gridAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Switches on the grid item id; ids 0–5 follow the titles order. Any other id
				// leaves selectedCode unchanged, so the previous code is launched, or null before
				// any choice.
				switch ((int) id) {
				case 0:// 开门红资讯
					selectedCode = "50";
					break;
				case 1:// 主顾开拓资讯
					selectedCode = "51";
					break;
				case 2:// 健康
					selectedCode = "52";
					break;
				case 3:// 理财
					selectedCode = "53";
					break;
				case 4:// 养老/子女教育
					selectedCode = "54";
					break;
				case 5:// 产品资讯
					selectedCode = "55";
					break;
				default:
					break;
				}

				startInfoList(selectedCode);
			}
		});

	}

	/**
	 * 网络请求返回数据
	 */
	@Override
	public void onServerMessage(Message msg) {

	}
}

/*
 * Lets the user choose the first or second part of a card template, list drafts for that part,
 * open them, and delete them. The template code from the intent picks one of five images and
 * titles. initData reuses one request object and records in servercode whether it sent 6007, which
 * asks by template code and part, or 6008, which asks by logId. onServerMessage reads servercode
 * to decide how to apply a successful reply. After 6008 it removes the draft at tag and reloads
 * the visible part; after 6007 it replaces the draft list. Which part is visible is tracked both
 * by temptype and by the visibility of cardmode.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceRequestVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceResponseVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.WeiCardEditVO;
import com.talrolix.misp.asp.ui.adapter.CardAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.List;

public class MakeCardActivity extends AbsActivity implements CardAdapter.DeleteBack {
	private CommonTitleBar mctitle;
	private FlowLine flowLine;
	private RelativeLayout cardmode;
	private RelativeLayout cardmode2;
	private ListView draft;
	private ImageView imgcard;
	private ImageView imgcard2;
	private TextView tvcardmode;
	private TextView cardsdes;
	private String templatecode;
	/** 发布的微名片列表 **/
	private List<WeiCardEditVO> weiCardList;
	/**
	 * false means the first part ("01") is selected and true the second ("02"). Draft clicks use
	 * this to choose the part to open.
	 */
	boolean temptype = false;
	/**
	 * This one request object is reused for every call, so fields set by earlier calls stay on it.
	 * A 6007 request sent after a 6008 one still carries that logId.
	 */
	NewEntranceRequestVO requestVO = new NewEntranceRequestVO();
	private CardAdapter cardAdapter;
	private NewEntranceResponseVO responseVO;
	private String servercode;
	public static final String TEMPLATECODE = "templatecode";
	/**
	 * The list position of the draft whose 6008 request is pending, or -1 when none is pending.
	 */
	private int tag = -1;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof NewEntranceResponseVO) {
				responseVO = (NewEntranceResponseVO) msg.obj;
				if ("200".equals(responseVO.getCode())) {
					// servercode holds the code of the last request sent, so each reply is
					// interpreted by whichever request went out last.
					if (weiCardList != null && tag != -1 && servercode.equals("6008")) {
						weiCardList.remove(tag);
						cardAdapter.reFresh(weiCardList);
						if (cardmode.getVisibility() == View.GONE) {
							initData("02", -1);
						} else {
							initData("01", -1);
						}
						tag = -1;
					} else if (servercode.equals("6007")) {
						weiCardList = responseVO.getWeiCardList();
						if (weiCardList != null) {
							cardAdapter.reFresh(weiCardList);
						}
					}
				} else {
					LogUtil.debug(MakeCardActivity.class, responseVO.getMessage() + responseVO.getCode());
					ToastUtil.showLongToast(getApplicationContext(), responseVO.getMessage());
				}

			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_newe_makecard);
		templatecode = getIntent().getStringExtra(TEMPLATECODE);
		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// cardmode is GONE only while the second part is showing, so returning to this screen
		// reloads the drafts for that part.
		if (cardmode.getVisibility() == View.GONE) {
			initData("02", -1);
		} else {
			initData("01", -1);
		}
	}

	private void initView() {
		mctitle = (CommonTitleBar) findViewById(R.id.makecard_title);
		mctitle.setBackBtnVisible();
		mctitle.setTitleName("制作微名片");
		flowLine = (FlowLine) findViewById(R.id.card_flowline);
		flowLine.setCount(2);
		flowLine.isDrawUnSelection(false);
		flowLine.setLineColor(0xFFFC8320, 0xFFFC8320);
		/** 图片和布局的显示效果 **/
		int code = Integer.parseInt(templatecode.substring(1)) - 1;
		/*
		 * 图片
		 */
		int img[] = { R.drawable.imgaa, R.drawable.imgdd, R.drawable.imgbb, R.drawable.imgcc, R.drawable.imgee };
		/*
		 * 文字
		 */
		String text[] = {"画地为牢还是冲破云霄，我有我的选择（标准模板", "一样的“老板”，不一样的人生路（标准模板",
				"夕阳无限好，开创事业第二春（标准模板", "给自己一次机会，给人生一次改变（标准模板", "识时务，到恒远（标准模板" };
		cardsdes = (TextView) findViewById(R.id.tv_carddes);
		cardsdes.setText(text[code] + "上篇）");
		// This request is sent before cardmode is bound further down, and its reply handling reads
		// only servercode and the list.
		initData("01", -1);
		cardsdes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(templatecode, "01", 0);
			}
		});

		cardmode = (RelativeLayout) findViewById(R.id.rl_cardmode);
		imgcard = (ImageView) findViewById(R.id.iv_card);
		imgcard.setImageResource(img[code]);
		cardmode2 = (RelativeLayout) findViewById(R.id.rl_cardmode2);
		imgcard2 = (ImageView) findViewById(R.id.iv_card2);
		imgcard2.setImageResource(img[code]);
		tvcardmode = (TextView) findViewById(R.id.tv_cardmode);
		tvcardmode.setText(text[code] + "下篇）");
		tvcardmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(templatecode, "02", 0);
			}
		});
		draft = (ListView) findViewById(R.id.lv_draft);
		draft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes weiCardList, which is the list last handed to the adapter.
				long logId = weiCardList.get(position).getLogId();
				if (temptype) {
					startActivity(templatecode, "02", logId);
				} else {
					startActivity(templatecode, "01", logId);
				}
			}
		});
		cardAdapter = new CardAdapter(MakeCardActivity.this, weiCardList, MakeCardActivity.this);
		draft.setAdapter(cardAdapter);
	}

	public void startActivity(String templateCode, String templateType, long logId) {
		Intent intent = new Intent(this, MyCardActivity.class);
		intent.putExtra("templateCode", templateCode);
		intent.putExtra("templateType", templateType);
		// A logId of 0 adds no extra, so MyCardActivity opens without a draft.
		if (logId != 0) {
			intent.putExtra("logId", logId);
		}
		startActivity(intent);
	}

	/**
	 * 点击上篇
	 * 
	 * @param view
	 */
	public void onclickOne(View view) {
		draft.setVisibility(View.VISIBLE);
		cardmode.setVisibility(View.VISIBLE);
		cardmode2.setVisibility(View.GONE);
		flowLine.setSelection(0);
		temptype = false;
		// The list is cleared in place so the adapter empties at once while the new part's drafts
		// load.
		if (weiCardList != null && weiCardList.size() > 0) {
			weiCardList.clear();
		}
		cardAdapter.reFresh(weiCardList);
		initData("01", -1);
	}

	/**
	 * 点击下篇
	 * 
	 * @param view
	 */
	public void onclickTwo(View view) {
		draft.setVisibility(View.VISIBLE);
		cardmode.setVisibility(View.GONE);
		cardmode2.setVisibility(View.VISIBLE);
		flowLine.setSelection(1);
		temptype = true;
		if (weiCardList != null && weiCardList.size() > 0) {
			weiCardList.clear();
		}
		cardAdapter.reFresh(weiCardList);
		initData("02", -1);
	}

	private void initData(String templateType, long logId) {
		ProgressDialogUtil.showStyle1Progerss(this, null);
		// 请求后台
		if (logId == -1) {
			requestVO.setTemplateCode(templatecode);
			requestVO.setTemplateType(templateType);
			servercode = "6007";
		} else {
			// Only logId is set here, so the template code and part from the previous request stay
			// on the request object.
			requestVO.setLogId(logId);
			servercode = "6008";
		}
		HttpClient.requestTextSetUser(this, requestHandler, servercode, requestVO);
	}

	@Override
	public void click(View v) {
		if (weiCardList != null) {
			// The clicked view's tag must be an Integer position into weiCardList. It is kept in
			// tag until the reply removes that entry.
			tag = (Integer) v.getTag();
			WeiCardEditVO weiCardEditVO = weiCardList.get(tag);
			long logId = weiCardEditVO.getLogId();
			initData(null, logId);
		}
	}
}

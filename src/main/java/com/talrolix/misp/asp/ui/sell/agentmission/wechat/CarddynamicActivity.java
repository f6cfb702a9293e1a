/*
 * Shows vote results for two questions above a paged list of friends' log entries. getData sends
 * requests 6009 and 6010 with the same page number. onServerMessage tells the replies apart by
 * type. A NewEntranceResponseVO fills the read and vote counts and both questions through setVote,
 * which parses answer counts, rounds them to percentages and sizes the bars. A
 * NewELogListResponseVO feeds a PagingController that is cached under currentTab. Scrolling the
 * list to its end asks for the next page. A null reply hides the content and shows the no-data
 * image.
 */
package com.talrolix.misp.asp.ui.sell.agentmission.wechat;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewELogListResponseVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewELogVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEVoteResponseVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceRequestVO;
import com.talrolix.misp.asp.pub.vo.newEntrance.NewEntranceResponseVO;
import com.talrolix.misp.asp.ui.adapter.CardFriendAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarddynamicActivity extends AbsActivity {
	/** 标题栏 **/
	private CommonTitleBar namictitle;

	private ImageView nodata;
	private ScrollView scrollview;
	/** 问答实例 **/
	private TextView clickvote;
	private TextView questionone;
	private TextView answertexta;
	private TextView answertextb;
	private TextView answertextc;
	private ImageView ivote1;
	private TextView tvote1;
	private TextView tvote11;
	private ImageView ivote2;
	private TextView tvote2;
	private TextView tvote22;
	private ImageView ivote3;
	private TextView tvote3;
	private TextView tvote33;
	private TextView questiontwo;
	private TextView answertext1;
	private TextView answertext2;
	private TextView answertext3;
	private ImageView ivote4;
	private TextView tvote4;
	private TextView tvote44;
	private ImageView ivote5;
	private TextView tvote5;
	private TextView tvote55;
	private ImageView ivote6;
	private TextView tvote6;
	private TextView tvote66;
	/** 朋友投票的信息 **/
	private PagingListView voteview;

	/**
	 * Holds one PagingController per tab key. A key is only filled once its first non-empty page
	 * arrives.
	 */
	private Map<String, PagingController> cacheMap = new HashMap<String, PagingController>();

	/**
	 * This is the only key used in cacheMap, since nothing in this class reassigns it.
	 */
	private String currentTab = "0";
	private PagingController pagingController;
	private List<NewELogVO> loglist;
	private NewELogListResponseVO loglistresponseVo;
	private CardFriendAdapter adapter;
	private NewEntranceResponseVO entranceResponseVO;

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			// Any non-null reply makes the content visible, even one whose code is not "200".
			scrollview.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			if (msg.obj instanceof NewEntranceResponseVO) {
				entranceResponseVO = (NewEntranceResponseVO) msg.obj;
				if ("200".equals(entranceResponseVO.getCode())) {
					String clicknumber = entranceResponseVO.getClickNumber();// 已阅读所有的2代微信
					String voteNumber = entranceResponseVO.getVoteNumber();// 投票有几票
					clickvote.setText("已阅读:" + clicknumber + " 已投票:" + voteNumber);
					List<NewEVoteResponseVO> voteList = entranceResponseVO.getVoteList();
					// voteList must hold at least two entries, or get throws
					// IndexOutOfBoundsException. Each question is drawn only when its own code is
					// "200".
					NewEVoteResponseVO vo = voteList.get(0);
					NewEVoteResponseVO vo2 = voteList.get(1);
					if ("200".equals(vo.getCode())) {
						setVote(vo, questionone, answertexta, answertextb, answertextc, ivote1, tvote1, ivote2, tvote2,
								ivote3, tvote3, tvote11, tvote22, tvote33);
					}
					if ("200".equals(vo2.getCode())) {
						setVote(vo2, questiontwo, answertext1, answertext2, answertext3, ivote4, tvote4, ivote5, tvote5,
								ivote6, tvote6, tvote44, tvote55, tvote66);
					}
				}
			}
			if (msg.obj instanceof NewELogListResponseVO) {
				loglistresponseVo = (NewELogListResponseVO) msg.obj;
				if ("200".equals(loglistresponseVo.getCode())) {
					loglist = loglistresponseVo.getLogList();// 日志list

					// An empty or null page changes nothing, so the list keeps what it already
					// shows.
					if (loglist != null && loglist.size() > 0) {
						// The first page creates the controller with PagingController.get and
						// caches it. The total count is set only then. Later pages just update the
						// page number and add their data.
						pagingController = cacheMap.get(currentTab);
						if (pagingController == null) {
							pagingController = PagingController.get(voteview);
							pagingController.setPageNumber(loglistresponseVo.getPageNo());
							pagingController.setTotalCount(loglistresponseVo.getTotalCount());
							pagingController.putData(loglist);
							cacheMap.put(currentTab, pagingController);
						} else {
							pagingController.setPageNumber(loglistresponseVo.getPageNo());
							pagingController.putData(loglist);
						}
						// The adapter is refreshed with the controller's data rather than with
						// this page's list alone.
						adapter.reFresh(pagingController.getData());
					}
				} else {
					LogUtil.debug(CarddynamicActivity.class, ""+loglistresponseVo.getMessage());
				}
			}

		} else {
			scrollview.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
	}

	private void setVote(NewEVoteResponseVO vo, TextView textone, TextView texta, TextView textb, TextView textc,
			ImageView iv1, TextView tv1, ImageView iv2, TextView tv2, ImageView iv3, TextView tv3, TextView tv11,
			TextView tv22, TextView tv33) {
		/** 投票问题 **/
		String voteDesc = vo.getVoteDesc();
		textone.setText(voteDesc);
		/** 答案投票内容 **/
		Map<String, String> map = vo.getMap();
		// The keys "1" to "3" must all be present. Each value is an answer text and a count, and
		// the counts are summed for the percentages.
		float onevotenum1 = setText(map, "1", texta);
		float onevotenum2 = setText(map, "2", textb);
		float onevotenum3 = setText(map, "3", textc);
		/** 投票总数 **/
		float onevotesum = 0;
		onevotesum = onevotenum1 + onevotenum2 + onevotenum3;
		/** 投票结果的百分比 **/
		int onepersent1;
		int onepersent2;
		int onepersent3;
		onepersent1 = persent(onevotenum1, onevotesum);
		onepersent2 = persent(onevotenum2, onevotesum);
		onepersent3 = persent(onevotenum3, onevotesum);
		// If all three round to zero (for example, all counts are 0, so the sum is 0 and persent
		// returns 0), the bars stay at 0%.
		if (onepersent1 == 0 && onepersent2 == 0 && onepersent3 == 0) {
			onepersent1 = 0;
			onepersent2 = 0;
			onepersent3 = 0;
		} else {
			// Rounding can leave the total off 100, so the largest share takes the remainder, and
			// on a tie the later answer does. Example: counts 1, 1, 1 round to 33, 33, 33; no
			// share is strictly larger, so the third becomes 100 - 33 - 33 = 34.
			if (onepersent1 > onepersent2) {
				if (onepersent1 > onepersent3) {
					onepersent1 = 100 - onepersent2 - onepersent3;
				} else {
					onepersent3 = 100 - onepersent1 - onepersent2;
				}
			} else {
				if (onepersent2 > onepersent3) {
					onepersent2 = 100 - onepersent1 - onepersent3;
				} else {
					onepersent3 = 100 - onepersent1 - onepersent2;
				}
			}
		}

		setWidth(iv1, tv1, onepersent1, tv11);
		setWidth(iv2, tv2, onepersent2, tv22);
		setWidth(iv3, tv3, onepersent3, tv33);
	}

	/**
	 * Rounds half up by adding 0.5 before truncating. For example, 2 of 3 gives 66.67 + 0.5, which
	 * becomes 67. A zero total returns 0 instead of dividing.
	 */
	public int persent(float num1, float num2) {
		int persent = 0;
		if (num2 != 0) {
			double df = num1 * 100 / num2 + 0.5;
			persent = (int) df;
		}
		return persent;
	}

	public int setText(Map<String, String> map, String number, TextView textview) {
		String answer = map.get(number);// 第一个答案1_10
		// The value has the form text_count, so "Yes_10" shows "Yes" and returns 10. split takes a
		// regex and cuts at every underscore, so only the first piece is shown and the second is
		// parsed. A missing key, a value without an underscore, or a non-numeric count makes this
		// line or the next throw.
		String[] answertext = answer.split(new String("_"));
		textview.setText(answertext[0]);
		return Integer.parseInt(answertext[1]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_newe_cardnamic);
		// The reply handler touches views that initView binds on the next line, so it relies on
		// replies not being handled before onCreate returns.
		getData(1);
		initView();
	}

	private void getData(int pageNo) {
		// Only the first page shows the progress dialog, so loading more pages happens without
		// blocking the screen.
		if (pageNo == 1) {
			ProgressDialogUtil.showStyle1Progerss(this, null);
		}
		NewEntranceRequestVO newEntranceRequestVO = new NewEntranceRequestVO();
		newEntranceRequestVO.setPageNo(pageNo);
		// 请求后台
		HttpClient.requestTextSetUser(this, requestHandler, "6009", newEntranceRequestVO);
		// Both requests share one request object and page number, so every page load also resends
		// 6009 and redraws the vote section.
		HttpClient.requestTextSetUser(this, requestHandler, "6010", newEntranceRequestVO);
	}

	private void initView() {
		namictitle = (CommonTitleBar) findViewById(R.id.home_card_namic);
		namictitle.setTitleName("名片动态");
		namictitle.setBackBtnVisible();
		/** 设置界面的显示 **/
		scrollview = (ScrollView) findViewById(R.id.cd_scrollview);
		nodata = (ImageView) findViewById(R.id.nodatapic);
		scrollview.setVisibility(View.GONE);
		nodata.setVisibility(View.GONE);
		/** 问题实例化 **/
		clickvote = (TextView) findViewById(R.id.tv_click_vote);
		questionone = (TextView) findViewById(R.id.tv_questionone);
		answertexta = (TextView) findViewById(R.id.tv_onea);
		answertextb = (TextView) findViewById(R.id.tv_oneb);
		answertextc = (TextView) findViewById(R.id.tv_onec);
		questiontwo = (TextView) findViewById(R.id.tv_questiontwo);
		answertext1 = (TextView) findViewById(R.id.tv_twoa);
		answertext2 = (TextView) findViewById(R.id.tv_twob);
		answertext3 = (TextView) findViewById(R.id.tv_twoc);
		ivote1 = (ImageView) findViewById(R.id.imv_a);
		tvote1 = (TextView) findViewById(R.id.tv_a);
		tvote11 = (TextView) findViewById(R.id.tv_aa);
		ivote2 = (ImageView) findViewById(R.id.imv_b);
		tvote2 = (TextView) findViewById(R.id.tv_b);
		tvote22 = (TextView) findViewById(R.id.tv_bb);
		ivote3 = (ImageView) findViewById(R.id.imv_c);
		tvote3 = (TextView) findViewById(R.id.tv_c);
		tvote33 = (TextView) findViewById(R.id.tv_cc);
		ivote4 = (ImageView) findViewById(R.id.imvtwo_a);
		tvote4 = (TextView) findViewById(R.id.tvtwo_a);
		tvote44 = (TextView) findViewById(R.id.tvtwo_aa);
		ivote5 = (ImageView) findViewById(R.id.imvtwo_b);
		tvote5 = (TextView) findViewById(R.id.tvtwo_b);
		tvote55 = (TextView) findViewById(R.id.tvtwo_bb);
		ivote6 = (ImageView) findViewById(R.id.imvtwo_c);
		tvote6 = (TextView) findViewById(R.id.tvtwo_c);
		tvote66 = (TextView) findViewById(R.id.tvtwo_cc);
		/** 朋友投票的信息 **/
		voteview = (PagingListView) findViewById(R.id.friend_vote_card);
		adapter = new CardFriendAdapter(CarddynamicActivity.this, loglist);
		voteview.setAdapter(adapter);
		// This controller is replaced in onServerMessage by the one taken from or put into
		// cacheMap.
		pagingController = new PagingController(voteview);
		voteview.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				PagingController cached = cacheMap.get(currentTab);
				// Nothing loads until a first non-empty page has been cached. After that,
				// isCallLoadMore decides whether to ask for the page after the cached page number.
				if (cached != null && cached.isCallLoadMore()) {
					getData(cached.getPageNumber() + 1);
				}
			}
		});
		voteview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch down, the list asks its parents, including the ScrollView, not to
				// intercept, so the list can scroll by itself. Cancel gives the gesture back.
				// Returning false lets the list still handle the event.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					voteview.requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					voteview.requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
	}

	private void setWidth(ImageView view, TextView textview, int percent, TextView texthind) {
		// 百分比
		textview.setText(percent + "%");
		texthind.setText(percent + "%");
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A share of at least 20% shows its label in white inside the bar and hides the outer
		// label. The bar width is that share of the measured width of rl_aa; for example, 45% of
		// 600 px gives 270. All six bars use this same reference width, and before layout the
		// measured width is 0.
		if (percent >= 20) {
			texthind.setVisibility(View.GONE);
			textview.setTextColor(0xFFFFFFFF);
			RelativeLayout r1 = (RelativeLayout) findViewById(R.id.rl_aa);
			int width = r1.getMeasuredWidth();
			params.width = (percent * width / 100);
			view.setLayoutParams(params);
		} else {
			// A share below 20% shows the outer label and paints the bar white, and the bar keeps
			// its current width.
			texthind.setVisibility(View.VISIBLE);
			view.setBackgroundColor(0xffffffff);
			view.setLayoutParams(params);
		}
	}

}

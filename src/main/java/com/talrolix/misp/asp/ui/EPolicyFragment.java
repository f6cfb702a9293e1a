/*
 * Builds a sales agent's home screen: a profile header (name, points, avatar, badges), an
 * auto-advancing banner carousel, a rolling list of today's to-do titles, and three grids of
 * feature modules filtered by permission. onCreateView fills the module lists, and initView then
 * binds the views and calls getData. All three server replies come back to onServerMessage, which
 * tells them apart by response type and not by arrival order. The carousel rebuild runs setLayout,
 * then setAdvertising, then installs a new adapter; advertisingList, mImageViewList, mViewList and
 * picmap must stay in step by index. mHandler drives auto-advance by re-posting MSG_UPDATE, and
 * onResume reapplies the cached avatar bitmap.
 */
package com.talrolix.misp.asp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.pub.vo.agency.AgencyListResponseVO;
import com.talrolix.misp.asp.pub.vo.agency.AgencyVO;
import com.talrolix.misp.asp.pub.vo.agency.DateAgencyVO;
import com.talrolix.misp.asp.pub.vo.agent.update.AgentAchievementRequestNewVO;
import com.talrolix.misp.asp.pub.vo.agent.update.AgentAchievementResponseNewVO;
import com.talrolix.misp.asp.pub.vo.promotions.advertising.AdvertisingResponseVO;
import com.talrolix.misp.asp.pub.vo.promotions.advertising.AdvertisingVO;
import com.talrolix.misp.asp.ui.adapter.ShowModuleGridAdapter;
import com.talrolix.misp.asp.ui.message.HezhongQuanActivity;
import com.talrolix.misp.asp.ui.more.MoreContentActivity;
import com.talrolix.misp.asp.ui.more.PersonalInformationActivity;
import com.talrolix.misp.asp.ui.sell.PhotoPopupWindow;
import com.talrolix.misp.asp.ui.sell.agentaml.AgentAmlPhotosActivity;
import com.talrolix.misp.asp.ui.sell.agentcard.AgentCardActivity;
import com.talrolix.misp.asp.ui.sell.agentcard.EditCardActivity;
import com.talrolix.misp.asp.ui.sell.agentmission.MissionListActivity;
import com.talrolix.misp.asp.ui.sell.agenttodo.AgentTodayTodoActivity;
import com.talrolix.misp.asp.ui.sell.agenttodo.AgentTodoHelper;
import com.talrolix.misp.asp.ui.sell.birthday.BirthdayBlessingActivity;
import com.talrolix.misp.asp.ui.sell.claims.ClaimsInfomationActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomerCenterActivity;
import com.talrolix.misp.asp.ui.sell.doublerecord.DoubleRecordActivity;
import com.talrolix.misp.asp.ui.sell.electronpolicy.ElectronPolicyActivity;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartAcitivity;
import com.talrolix.misp.asp.ui.sell.information.InformationActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.insure.FastChanelActivity;
import com.talrolix.misp.asp.ui.sell.insure.InsureManagerFragmentActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralDetailActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralTaskActivity;
import com.talrolix.misp.asp.ui.sell.myutil.JoblevelQueryActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.InsureCenterActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.PolicyQueryActivity;
import com.talrolix.misp.asp.ui.sell.preservation.PreservationActivity;
import com.talrolix.misp.asp.ui.sell.problem.ProblemActivity;
import com.talrolix.misp.asp.ui.sell.productdata.ProductListActivity;
import com.talrolix.misp.asp.ui.sell.recursionmagage.RecursionManageActivity;
import com.talrolix.misp.asp.ui.sell.renewal.RenewalManagementActivity;
import com.talrolix.misp.asp.ui.service.CustmerServiceActivity;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CircleImageView;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;
import com.xiaosu.DataSetAdapter;
import com.xiaosu.VerticalRollingTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EPolicyFragment extends AbsFragment implements View.OnClickListener,
		VerticalRollingTextView.OnItemClickListener,
		ShowModuleGridAdapter.RequestNetwork {
	/**
	 * Log tag used inside the image-load callbacks, where getClass() would refer to the anonymous
	 * listener.
	 */
	private static String tag = EPolicyFragment.class.getSimpleName();

	/**
	 * Static, so the last points value from an achievement reply outlives this instance;
	 * requestJumpPage falls back to it when achievementResponseNewVO is still null.
	 */
	public static String totalPoints = null;
	private ViewPager viewPager;

	private ImageView noCarousel;
	private ImageView messageImage;
	private List<ModuleConfig> beforeModuleList;
	private List<ModuleConfig> middleModuleList;
	private List<ModuleConfig> afterModuleList;
	private RelativeLayout before_layout, middle_layout, after_layout;
	private RelativeLayout toDoRel;
	private VerticalRollingTextView mVerticalRollingView;

	private CircleImageView personImg;
	private TextView name;
	private TextView points;
	private ImageView goodsaleman;
	private ImageView scienceIcon;
	private long count = -1;

	private LinearLayout mCustomSpace;
	/**
	 * Maps an advertisement id to its page ImageView, so an asynchronous image callback can find
	 * the view it belongs to; if two ads share an id, the later view wins.
	 */
	private Map<Long, ImageView> picmap = new HashMap<Long, ImageView>();
	/**
	 * Carousel pages, one per advertisement and in the same order as advertisingList; the adapter
	 * and ClickListener both index into it.
	 */
	private List<ImageView> mImageViewList = new ArrayList<ImageView>();
	/**
	 * Indicator dots, one per page and in page order; onPageSelected recolours them by page
	 * position.
	 */
	private List<View> mViewList = new ArrayList<View>();
	private List<AdvertisingVO> advertisingList = new ArrayList<AdvertisingVO>();

	/**
	 * Set while a finger drag drives the pager; cleared when the pager settles or goes idle.
	 */
	boolean dragging = false;

	private HomeCarouselAdapter homeCarouselAdapter;

	public EPolicyFragment() {
	}

	/**
	 * Last avatar bitmap, either downloaded or decoded from the cached file; onResume reapplies it
	 * whenever it is non-null.
	 */
	private Bitmap downloadBitmap;

	/**
	 * Handles every reply sent to requestHandler by getData, requestIsAuthentication and the to-do
	 * request. It closes the progress dialog first, so a spinner started by requestJumpPage is
	 * cleared whichever reply arrives.
	 */
	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			if (msg.obj instanceof AgentAchievementResponseNewVO) {
				// Kept in a field so requestJumpPage can pass the freshest points value on to the
				// mission list.
				achievementResponseNewVO = (AgentAchievementResponseNewVO) msg.obj;
				if (achievementResponseNewVO.getCode().equals("200")) {
					// The avatar download needs getActivity(), so it is skipped once the fragment
					// is detached; the text and icon updates below still run.
					if (isAdded()) {
						downloadImage(achievementResponseNewVO.getHeadPictureId());
					}
					points.setText(achievementResponseNewVO.getTotalPoints()
							+ "积分");
					totalPoints = achievementResponseNewVO.getTotalPoints();
					// Any positive news count switches the message icon to its "new" variant; zero
					// or negative shows the plain icon.
					if (achievementResponseNewVO.getNewsCount() > 0) {
						messageImage.setImageResource(R.drawable.policy_news_new);
					} else {
						messageImage.setImageResource(R.drawable.policy_news);
					}
					if (achievementResponseNewVO.isQualityAgent()) {
						goodsaleman.setVisibility(View.VISIBLE);
					} else {
						goodsaleman.setVisibility(View.GONE);
					}
					// Compares with the literal first, so a null flag falls through to the
					// unfinished icon.
					if ("Y".equals(achievementResponseNewVO.getIsLight())) {
						scienceIcon.setImageResource(R.drawable.science_finish);
					} else {
						scienceIcon
								.setImageResource(R.drawable.science_unfinished);
					}
				}
			} else if (msg.obj instanceof AdvertisingResponseVO) {
				// Stops any running auto-advance loop before the carousel is rebuilt, so only one
				// MSG_UPDATE chain exists afterwards.
				mHandler.removeMessages(MSG_UPDATE);
				advertisingResponseVO = (AdvertisingResponseVO) msg.obj;
				if (advertisingResponseVO.getCode().equals("200")) {

					advertisingList = advertisingResponseVO
							.getAdvertisingList();
					if (advertisingList != null && advertisingList.size() > 0) {
						// Clears the pages and dots from an earlier reply before setLayout adds
						// new ones; otherwise the lists would grow past advertisingList and the
						// indexes would no longer line up.
						if (mImageViewList.size() > 0 && mCustomSpace != null) {
							mImageViewList.clear();
							mViewList.clear();
							mCustomSpace.removeAllViews();
						}
						// Hides the placeholder image and shows the pager and dots.
						setVisble(View.GONE, View.VISIBLE);
						mHandler.sendEmptyMessageDelayed(MSG_UPDATE, MSG_DELAY);
						// setLayout must run before setAdvertising, because setAdvertising reads
						// mImageViewList.get(i) for each advertisement.
						setLayout();
						setAdvertising();
						// A fresh adapter over the rebuilt list makes the pager drop the pages it
						// held for the old list.
						homeCarouselAdapter = new HomeCarouselAdapter(
								mImageViewList);
						viewPager.setAdapter(homeCarouselAdapter);
					} else {
						// With an empty or missing ad list, or a non-200 code, the placeholder is
						// shown and the carousel is hidden. No MSG_UPDATE is re-posted, so
						// auto-advance stays stopped.
						setVisble(View.VISIBLE, View.INVISIBLE);
					}
				} else {
					setVisble(View.VISIBLE, View.INVISIBLE);
				}

			} else if (msg.obj instanceof AgencyListResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				AgencyListResponseVO lar = (AgencyListResponseVO) msg.obj;
				if ("200".equals(lar.getCode())) {

					List<DateAgencyVO> dateAgencyList = lar
							.getDateAgencyList();
					// Only the first date group of the reply is shown; see showTodoDate.
					showTodoDate(dateAgencyList);

				}
			} else if (msg.obj instanceof MapResponseVO) {
				ProgressDialogUtil.closeDefalutProgerss();
				MapResponseVO mapVO = (MapResponseVO) msg.obj;
				// A 200 code means the check requested by requestIsAuthentication passed and the
				// GoodStart screen opens; any other code shows the server's message in an alert
				// instead.
				if ("200".equals(mapVO.getCode())) {
					Intent intent = new Intent(getActivity(),
							GoodStartAcitivity.class);
					startActivity(intent);
				} else {
					CusAlertDialogUtil.longTextAlert(getActivity(),
							mapVO.getMessage(), null);
				}
			}
		}
	}

	/**
	 * Feeds the rolling text view with the to-do titles of the first date group only. A null or
	 * empty list, a null first group, or an empty agency list leaves the view as it was.
	 */
	private void showTodoDate(List<DateAgencyVO> dateAgencyList) {
		if (dateAgencyList != null && dateAgencyList.size() > 0) {
			DateAgencyVO dateAgencyVO = dateAgencyList.get(0);
			if (dateAgencyVO != null) {
				List<AgencyVO> agencyVOlist = dateAgencyVO.getAgency();
				if (agencyVOlist != null && agencyVOlist.size() > 0) {
					String[] titleArrs = new String[agencyVOlist.size()];
					for (int i = 0; i < agencyVOlist.size(); i++) {
						AgencyVO agency = agencyVOlist.get(i);
						// Each title goes through ComData.getLimitString with a limit of 14 before
						// display.
						titleArrs[i] = ComData.getLimitString(
								agency.getTitle(), 14);
					}
					mVerticalRollingView
							.setDataSetAdapter(new DataSetAdapter<String>(Arrays
									.asList(titleArrs)) {

								@Override
								protected String text(String t) {
									return t;
								}
							});
					// Starts the rolling animation once the adapter is set.
					mVerticalRollingView.run();

				}
			}

		}

	}

	/**
	 * The first argument is the placeholder's visibility, the second applies to both the pager and
	 * the dot strip. For example, (GONE, VISIBLE) shows the carousel and (VISIBLE, INVISIBLE)
	 * shows the placeholder.
	 */
	private void setVisble(int moren, int other) {
		noCarousel.setVisibility(moren);
		viewPager.setVisibility(other);
		mCustomSpace.setVisibility(other);
	}

	private AdvertisingResponseVO advertisingResponseVO;
	private AgentAchievementResponseNewVO achievementResponseNewVO;

	/**
	 * Puts a placeholder background on each page, then requests that ad's image. When the bitmap
	 * arrives, it is placed on the matching view through picmap and the adapter is told to redraw.
	 */
	private void setAdvertising() {
		for (int i = 0; i < advertisingList.size(); i++) {
			final AdvertisingVO advertisingVO = advertisingList.get(i);
			String id = advertisingVO.getId();
			// Long.parseLong throws NumberFormatException if an ad id is not numeric, which stops
			// the rest of the loop.
			final long longId = Long.parseLong(id);

			ImageView imageView = mImageViewList.get(i);
			picmap.put(longId, imageView);
			imageView.setBackgroundResource(R.drawable.new_nobanneer);

			String imgUrl = "/map/servlet/getAdvertisingServlet?fileId="
					+ advertisingVO.getId();
			// The relative servlet path is turned into a full URL by HttpClient.configOherUrl; a
			// null or empty result skips the download and leaves the placeholder.
			imgUrl = HttpClient.configOherUrl(getActivity(), imgUrl, 1);
			if (imgUrl != null && !imgUrl.isEmpty()) {
				HttpClient.requestImageByUrlConnection(getActivity(),
						new OnImageLoadListener() {
							@Override
							public void onLoad(Bitmap bitmap) {
								if (bitmap != null) {
									BitmapDrawable bd = new BitmapDrawable(
											bitmap);
									picmap.get(longId).setBackground(bd);
									// Needed because getItemPosition returns POSITION_NONE, so
									// notifying makes the pager re-create its pages and show the
									// new background.
									homeCarouselAdapter
											.notifyDataSetChanged();
								}
							}
						}, imgUrl);
			}
		}
	}

	/**
	 * Creates one full-size page ImageView and one 20x20 indicator dot, with a 20-unit right
	 * margin, per advertisement. The dots are appended to mCustomSpace in the same order as the
	 * pages.
	 */
	private void setLayout() {
		for (int i = 0; i < advertisingList.size(); i++) {
			final ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			imageView.setFitsSystemWindows(true);
			// The click listener stores its index i, which matches this view's position in
			// mImageViewList and advertisingList.
			imageView.setOnClickListener(new ClickListener(i));
			mImageViewList.add(imageView);

			final View point = new View(getActivity());
			LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
					20, 20);
			pointParams.setMargins(0, 0, 20, 0);
			point.setLayoutParams(pointParams);
			// Every dot starts white; onPageSelected turns the current one orange.
			point.setBackgroundResource(R.drawable.circle_point_wirte);
			mCustomSpace.addView(point);
			mViewList.add(point);
		}
	}

	@Override
	public void onItemClick(VerticalRollingTextView vc, int i) {

	}

	/**
	 * Callback from ShowModuleGridAdapter through RequestNetwork for module tiles that are handled
	 * here by name instead of by their configured activity.
	 */
	@Override
	public void requestJumpPage(String modulename) {
		// This tile opens its screen only after a server check; the progress dialog stays up until
		// onServerMessage receives the MapResponseVO.
		if ("指挥链".equals(modulename)) {
			ProgressDialogUtil.showStyle1Progerss(getActivity(), null);
			requestIsAuthentication();
		}
		if ("新人E入门".equals(modulename)) {
			Intent intent = new Intent(getActivity(), MissionListActivity.class);
			// Prefers the latest achievement reply and falls back to the static totalPoints, which
			// may still be null.
			intent.putExtra("totalPoints", achievementResponseNewVO != null
					? achievementResponseNewVO.getTotalPoints() : totalPoints);
			startActivity(intent);
		}
	}

	/**
	 * Sends the check whose MapResponseVO reply opens GoodStartAcitivity or shows an alert in
	 * onServerMessage; used by the module tile and by banner id "6".
	 */
	private void requestIsAuthentication() {
		MapRequestVO requestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "6109",
				requestVO);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.debug(getClass(), "  ePolicyFragment onCreateView()");
		// All three module lists must be filled before initView runs, because initView hides any
		// section whose list is empty and builds grid adapters from the others.
		View parentView = inflater.inflate(R.layout.sell_policy_fragment, null);
		beforeModuleList = new ArrayList<ModuleConfig>();
		middleModuleList = new ArrayList<ModuleConfig>();
		afterModuleList = new ArrayList<ModuleConfig>();

		// Each tile is added only when AuthorizationManager.checkModule allows its code, and the
		// order of these checks is the order the tiles appear within each grid.
		if (AuthorizationManager.checkModule(getActivity(), "01")) {
			ModuleConfig moduleConfig = new ModuleConfig("我的客户",
					R.drawable.selector_policy_customer, "01",
					CustomerCenterActivity.class.getName());
			beforeModuleList.add(moduleConfig);
		}

		if (AuthorizationManager.checkModule(getActivity(), "44")) {
			ModuleConfig moduleConfig = new ModuleConfig("生日祝福",
					R.drawable.selector_home_birthday_blessing, "44",
					BirthdayBlessingActivity.class.getName());
			beforeModuleList.add(moduleConfig);
		}

		if (AuthorizationManager.checkModule(getActivity(), "02")) {
			ModuleConfig moduleConfig = new ModuleConfig("我的资讯",
					R.drawable.selector_policy_my_news, "02",
					InformationActivity.class.getName());
			beforeModuleList.add(moduleConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "39")) {
			ModuleConfig moduleConfig = new ModuleConfig("我的贺卡",
					R.drawable.selector_policy_my_card, "39",
					InformationActivity.class.getName());
			beforeModuleList.add(moduleConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "03")) {
			ModuleConfig moduleConfig = new ModuleConfig("我的工具",
					R.drawable.selector_policy_my_util, "03",
					MyToolNewActivity.class.getName());
			beforeModuleList.add(moduleConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "25")) {
			ModuleConfig activities = new ModuleConfig("新人E入门",
					R.drawable.selector_policy_activity, "Y",MissionListActivity.class.getName());
			beforeModuleList.add(activities);
		}
		if (AuthorizationManager.checkModule(getActivity(), "38")) {
			ModuleConfig activities = new ModuleConfig("指挥链",
					R.drawable.selector_policy_goodstart, "Y",GoodStartAcitivity.class.getName());
			beforeModuleList.add(activities);
		}
		if (AuthorizationManager.checkModule(getActivity(), "52")) {
			ModuleConfig activities = new ModuleConfig("产品资料",
					R.drawable.selector_product_data, "52",ProductListActivity.class.getName());
			beforeModuleList.add(activities);
		}
		if (AuthorizationManager.checkModule(getActivity(), "27")) {
			ModuleConfig activities = new ModuleConfig("精彩活动",
					R.drawable.selector_wonderful_icon, "27",MyToolNewActivity.class.getName());
			beforeModuleList.add(activities);
		}
		if (AuthorizationManager.checkModule(getActivity(), "56")) {
			ModuleConfig activities = new ModuleConfig("职业等级查询",
					R.drawable.selector_job_lever, "56",JoblevelQueryActivity.class.getName());
			beforeModuleList.add(activities);
		}
		// Tiles from here on go to the middle grid.
		if (AuthorizationManager.checkModule(getActivity(), "32")) {
			ModuleConfig fastBuy = new ModuleConfig("订金",
					R.drawable.selector_downpayment, "32", FastChanelActivity.class.getName());
			middleModuleList.add(fastBuy);
		}
		if (AuthorizationManager.checkModule(getActivity(), "26")) {
			ModuleConfig moduleConfig = new ModuleConfig("掌上投保",
					R.drawable.selector_policy_insure_online, "26",
					InsureCenterActivity.class.getName());
			middleModuleList.add(moduleConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "05")) {
			ModuleConfig insureManger = new ModuleConfig("投保管理",
					R.drawable.selector_policy_ins_m, "05",
					InsureManagerFragmentActivity.class.getName());
			middleModuleList.add(insureManger);
		}
		if (AuthorizationManager.checkModule(getActivity(), "24")) {
			ModuleConfig moduleConfig = new ModuleConfig("微爱",
					R.drawable.selector_policy_love, "24",
					CommonWebviewActivity.class.getName());
			middleModuleList.add(moduleConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "42")) {
			ModuleConfig moduleConfig = new ModuleConfig("保单查询",
					R.drawable.selector_polcyquery, "42",
					PolicyQueryActivity.class.getName());
			middleModuleList.add(moduleConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "61")) {
			ModuleConfig moduleConfig = new ModuleConfig("双录",
					R.drawable.selector_doublerecord, "61",
					DoubleRecordActivity.class.getName());
			middleModuleList.add(moduleConfig);
		}
		// Tiles from here on go to the bottom grid.
		if (AuthorizationManager.checkModule(getActivity(), "34")) {
			ModuleConfig servieConfig = new ModuleConfig("续期管理",
					R.drawable.selector_policy_renewal, "34",
					RenewalManagementActivity.class.getName());
			afterModuleList.add(servieConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "28")) {
			ModuleConfig moduleConfig = new ModuleConfig("保全",
					R.drawable.selector_policy_ps, "28",
					PreservationActivity.class.getName());
			afterModuleList.add(moduleConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "43")) {
			ModuleConfig servieConfig = new ModuleConfig("理赔",
					R.drawable.selector_claim, "43",
					ClaimsInfomationActivity.class.getName());
			afterModuleList.add(servieConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "58")) {
			ModuleConfig servieConfig = new ModuleConfig("问题件",
					R.drawable.selector_home_problom, "58",
					ProblemActivity.class.getName());
			afterModuleList.add(servieConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "29")) {
			ModuleConfig servieConfig = new ModuleConfig("服务",
					R.drawable.selector_policy_service, "29",
					CustmerServiceActivity.class.getName());
			afterModuleList.add(servieConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "45")) {
			ModuleConfig servieConfig = new ModuleConfig("电子保单\n积分计划",
					R.drawable.selector_home_electron_policy, "45",
					ElectronPolicyActivity.class.getName());
			afterModuleList.add(servieConfig);
		}
		if (AuthorizationManager.checkModule(getActivity(), "63")) {
			ModuleConfig servieConfig = new ModuleConfig("递归单管理",
					R.drawable.selector_recursion_manage, "45",
					RecursionManageActivity.class.getName());
			afterModuleList.add(servieConfig);
		}
		// The name and avatar listeners are attached after initView, because initView is where
		// those fields get their views.
		initView(parentView, inflater);
		name.setOnClickListener(this);
		personImg.setOnClickListener(this);
		return parentView;
	}

	/**
	 * Finds the views, wires the carousel and click handlers, hides empty module sections, and
	 * then starts the network requests.
	 */
	private void initView(View parentView, LayoutInflater inflater) {
		viewPager = (ViewPager) parentView.findViewById(R.id.carousel_viewpager);
		toDoRel = (RelativeLayout) parentView.findViewById(R.id.rel_todo);
		toDoRel.setOnClickListener(this);
		mCustomSpace = (LinearLayout) parentView.findViewById(R.id.m_space_point);

		viewPager.setOnPageChangeListener(new MyPageChangeListener());// 上方轮播
		homeCarouselAdapter = new HomeCarouselAdapter(mImageViewList);
		viewPager.setAdapter(homeCarouselAdapter);
		// When the finger lifts, the auto-advance countdown restarts at a full MSG_DELAY, so the
		// pager does not jump right after a manual swipe. Returning false leaves the touch for the
		// ViewPager to handle.
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mHandler.removeMessages(MSG_UPDATE);
					mHandler.sendEmptyMessageDelayed(MSG_UPDATE, MSG_DELAY);
					break;

				default:
					break;
				}
				return false;
			}
		});
		noCarousel = (ImageView) parentView.findViewById(R.id.no_carousel);
		messageImage = (ImageView) parentView.findViewById(R.id.message_image);
		personImg = (CircleImageView) parentView.findViewById(R.id.user_image);
		name = (TextView) parentView.findViewById(R.id.user_name);
		points = (TextView) parentView.findViewById(R.id.user_point);
		ImageView more = (ImageView) parentView.findViewById(R.id.more);
		ImageView agentAmlPhotos = (ImageView) parentView
				.findViewById(R.id.agent_aml_photos);
		before_layout = (RelativeLayout) parentView
				.findViewById(R.id.before_layout);
		middle_layout = (RelativeLayout) parentView
				.findViewById(R.id.middle_layout);
		after_layout = (RelativeLayout) parentView
				.findViewById(R.id.after_layout);
		mVerticalRollingView = (VerticalRollingTextView) parentView
				.findViewById(R.id.tv_todotitle);
		goodsaleman = (ImageView) parentView.findViewById(R.id.iv_goodsaleman);
		scienceIcon = (ImageView) parentView.findViewById(R.id.iv_science_icon);
		// The science icon is shown only when module "69" is allowed; whether it is hidden
		// otherwise depends on the layout default.
		if (AuthorizationManager.checkModule(getActivity(), "69")) {

			scienceIcon.setVisibility(View.VISIBLE);
		}
		// The greeting adds a suffix that names the test or dev environment; any other value shows
		// the plain greeting.
		String enviroment = HttpClient.getHttpEnv(getActivity());
		if(enviroment.equals("test")){
			name.setText(AuthorizationManager.getReallyName(getActivity())+" 您好  测试环境");
		}else if(enviroment.equals("dev")){
			name.setText(AuthorizationManager.getReallyName(getActivity())+" 您好  开发环境");
		} else {
			name.setText(AuthorizationManager.getReallyName(getActivity())+" 您好");
		}
		
		scienceIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						IntegralTaskActivity.class);
				startActivity(intent);
			}
		});
		points.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						IntegralDetailActivity.class);
				startActivity(intent);
			}
		});
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MoreContentActivity.class);
				intent.putExtra("code", "");
				startActivity(intent);
			}
		});
		agentAmlPhotos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						AgentAmlPhotosActivity.class);
				startActivity(intent);
			}
		});
		messageImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						HezhongQuanActivity.class);
				startActivity(intent);
			}
		});
		GridView beforeGroup = (GridView) parentView
				.findViewById(R.id.before_gridview);
		GridView middleGroup = (GridView) parentView
				.findViewById(R.id.middle_gridview);
		GridView afterGroup = (GridView) parentView
				.findViewById(R.id.after_gridview);
		beforeGroup.setFocusable(false);
		middleGroup.setFocusable(false);
		afterGroup.setFocusable(false);
		// An empty list hides the whole section; the grid gets an adapter only when it has tiles.
		if (beforeModuleList.size() <= 0) {
			before_layout.setVisibility(View.GONE);
		} else {
			initButton(beforeGroup, beforeModuleList);
		}
		if (middleModuleList.size() <= 0) {
			middle_layout.setVisibility(View.GONE);
		} else {
			initButton(middleGroup, middleModuleList);
		}
		if (afterModuleList.size() <= 0) {
			after_layout.setVisibility(View.GONE);
		} else {
			initButton(afterGroup, afterModuleList);
		}
		// getData needs an attached activity to send requests, so nothing is requested if the
		// fragment is not added.
		if (isAdded()) {
			getData();
		}
	}

	/**
	 * Passing this as the RequestNetwork callback lets tiles route back into requestJumpPage.
	 */
	void initButton(GridView parentView, List<ModuleConfig> moduleConfigs) {
		parentView.setAdapter(new ShowModuleGridAdapter(getActivity(),
				moduleConfigs, this));

	}

	/**
	 * Reloads the avatar after returning from one of the photo-editing screens, whose static
	 * isFromPhoto flags signal a change. Each flag is reset so the reload happens once per return.
	 * When no flag is set, the earlier downloadBitmap is reapplied as is.
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug(getClass(), "  ePolicyFragment onresure()");

		if (MoreContentActivity.isFromPhoto) {
			MoreContentActivity.isFromPhoto = false;
			// All three paths read the same cached file, <default image
			// path>/home/agentheader.jpg.
			downloadBitmap = BitmapFactory.decodeFile(new StringBuffer(
					FilePathUtil.getDefaultImagePath(getActivity()))
					.append("/").append("home").append("/")
					.append("agentheader.jpg").toString());
		}
		if (EditCardActivity.isFromPhoto) {
			EditCardActivity.isFromPhoto = false;
			String headbit = SharedUtil.getString(getActivity(), "headbit");
			downloadBitmap = BitmapFactory.decodeFile(new StringBuffer(
					FilePathUtil.getDefaultImagePath(getActivity()))
					.append("/").append("home").append("/")
					.append("agentheader.jpg").toString());
			// If the cached file cannot be decoded, the Base64 string stored under "headbit" is
			// used instead.
			if (downloadBitmap == null) {
				downloadBitmap = BitmapUtil.getBitmapFromBase64String(headbit);
			}
		}

		if (PhotoPopupWindow.isFromPhoto) {
			PhotoPopupWindow.isFromPhoto = false;
			downloadBitmap = BitmapFactory.decodeFile(new StringBuffer(
					FilePathUtil.getDefaultImagePath(getActivity()))
					.append("/").append("home").append("/")
					.append("agentheader.jpg").toString());
		}
		LogUtil.debug(getClass(), "downloadBitmap " + downloadBitmap);

		if (downloadBitmap != null) {
			personImg.setImageBitmap(downloadBitmap);
		}
	}

	/**
	 * Sends the achievement and advertisement requests plus the to-do request for today. All three
	 * replies go to requestHandler and reach onServerMessage.
	 */
	void getData() {
		LogUtil.debug(getClass(), "  getData~~~~~~~  ");
		AgentAchievementRequestNewVO achievementRequestNewVO = new AgentAchievementRequestNewVO();
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "5091",
				achievementRequestNewVO);
		MapRequestVO requestVO = new MapRequestVO();
		HttpClient.requestTextSetUser(getActivity(), requestHandler, "7106",
				requestVO);

		// Today's date in DateUtil.DATE_DEFAULT_FORMAT selects the to-do day.
		String today = DateUtil.getCurrentTime(DateUtil.DATE_DEFAULT_FORMAT);
		AgentTodoHelper.reqAgentTodoList(getActivity(), requestHandler, "1",
				today, 1);
	}

	/**
	 * Downloads the avatar only for a positive picture id while an activity is attached. The
	 * bitmap is also kept in downloadBitmap, so a later onResume can reapply it.
	 */
	void downloadImage(long headPicId) {
		LogUtil.debug(getClass(), "headPicId  " + headPicId + "  getActivity() "
				+ getActivity());
		if (null != getActivity()) {
			LogUtil.debug(getClass(),
					"  activityName :" + getActivity().getClass().getName());
			LogUtil.debug(
					getClass(),
					"  activityName :" + getActivity()
							.getApplicationContext());
			if (headPicId > 0) {
				HttpClient.requestImage(getActivity(),
						new OnImageLoadListener() {

							@Override
							public void onLoad(Bitmap bitmap) {
								LogUtil.debug(tag, "onLoad");
								if (bitmap != null) {
									LogUtil.debug(tag, "onLoad1");
									downloadBitmap = bitmap;
									personImg.setImageBitmap(bitmap);
								} else {
									LogUtil.error(tag, "onLoad2");
								}
							}
						}, headPicId);
			}
		}
	}

	/**
	 * Handles the avatar, the name and the to-do row, which register this fragment as their
	 * listener; other views use their own anonymous listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_image:

			Intent intentagent = new Intent(getActivity(),
					AgentCardActivity.class);
			startActivity(intentagent);

			break;
		case R.id.user_name:
			Intent intent = new Intent(getActivity(),
					PersonalInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.rel_todo:
			Intent intentTo = new Intent(getActivity(),
					AgentTodayTodoActivity.class);
			startActivity(intentTo);
			break;
		default:
			break;
		}
	}

	/**
	 * Pager adapter over the page ImageViews; it adds and removes the same view instances and
	 * never inflates new ones.
	 */
	public class HomeCarouselAdapter extends PagerAdapter {
		private List<ImageView> imageViewList;

		public HomeCarouselAdapter(List<ImageView> imageViewsList) {
			this.imageViewList = imageViewsList;
		}

		@Override
		public int getCount() {
			return imageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reduces the position into the list's range; with getCount equal to the list size,
			// the pager never asks for a page when the list is empty.
			int pagePosition = position % imageViewList.size();
			((ViewPager) container).addView(imageViewList.get(pagePosition));
			return imageViewList.get(pagePosition);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			int pagePosition = position % imageViewList.size();
			((ViewPager) container).removeView(imageViewList.get(pagePosition));
		}

		@Override
		public int getItemPosition(Object object) {
			// Always reporting POSITION_NONE makes every notifyDataSetChanged re-create the
			// visible pages, so newly loaded backgrounds appear.
			return POSITION_NONE;
		}
	}

	/**
	 * Keeps the indicator dots in step with the pager and tracks whether a scroll began with a
	 * finger drag.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int historyPosition = 0;

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Turns the previous dot white and the new one orange; this relies on mViewList having
			// at least as many dots as there are pages.
			mViewList.get(historyPosition).setBackgroundResource(
					R.drawable.circle_point_wirte);
			mViewList.get(position).setBackgroundResource(
					R.drawable.circle_point_orange);
			historyPosition = position;
			homeCarouselAdapter.notifyDataSetChanged();
		}

		/**
		 * 在页面滚动状态改变时回调:
		 * SCROLL_STATE_IDLE 翻页完成，停留状态 SCROLL_STATE_DRAGGING 手指拖拽翻页，正在滚动
		 * SCROLL_STATE_SETTLING 手指离开屏幕，滚动过程中
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// 0, 1 and 2 are the idle, dragging and settling states described above.
			switch (arg0) {
			case 0:
				// On reaching idle, the first or last page after a drag is treated specially, and
				// the drag flag is cleared either way.
				if (advertisingList != null && advertisingList.size() > 0) {
					int currentItem = viewPager.getCurrentItem();
					if (currentItem == 0 && dragging) {
						mHandler.sendEmptyMessage(MSG_KEEP);
					} else if (currentItem == advertisingList.size() - 1
							&& dragging) {
						mHandler.sendEmptyMessage(MSG_KEEP);
					}
					dragging = false;
				}
				break;
			case 1:
				dragging = true;
				mHandler.sendEmptyMessage(MSG_KEEP);
				break;
			case 2:
				dragging = false;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Click handler for one banner page; the position is fixed when setLayout creates the view.
	 */
	private final class ClickListener implements View.OnClickListener {
		private int mPosition;

		public ClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Reads the id from advertisingResponseVO's list, so the reply that built the pages
			// must still be the stored one. Id "6" runs the same check as the 指挥链 tile.
			if ("6".equals(advertisingResponseVO.getAdvertisingList()
					.get(mPosition).getId())) {
				requestIsAuthentication();
			}else if("200".equals(advertisingResponseVO.getAdvertisingList()
					.get(mPosition).getId())){
				Intent intent = new Intent(getActivity(),
						IntegralTaskActivity.class);
				startActivity(intent);
			} else {
				// Any other banner opens its configured URL in CommonWebviewActivity, after the
				// URL's placeholder tokens are replaced with the user's values.
				String url = advertisingList.get(mPosition).getUrl();
				Intent intent = new Intent(getActivity(),
						CommonWebviewActivity.class);
				String agentId = AuthorizationManager
						.getUserId(getActivity()).toString();
				String encryptpwd = AuthorizationManager
						.getPassWord(getActivity()).toString();
				url = url.replace("aaaa", agentId)
						.replace("bbbb", agentId)
						.replace("cccc", encryptpwd);
				intent.putExtra(CommonWebviewActivity.WebUrl, url);
				startActivity(intent);
			}
		}
	}

	/**
	 * Milliseconds between automatic carousel steps.
	 */
	public static final long MSG_DELAY = 3000;
	final int MSG_UPDATE = 0x01;
	final int MSG_KEEP = 0x02;
	/**
	 * Each MSG_UPDATE moves to the next page and wraps to 0 after the last, then re-posts itself.
	 * With three ads, page 2 goes to 0 and page 0 goes to 1. The loop runs until
	 * removeMessages(MSG_UPDATE) is called.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_UPDATE:
				int positon = viewPager.getCurrentItem();
				if (positon == advertisingList.size() - 1) {
					positon = 0;
					viewPager.setCurrentItem(positon);
				} else {
					positon = positon + 1;
					viewPager.setCurrentItem(positon);
				}
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE, MSG_DELAY);
				break;
			}
		};
	};

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.debug(getClass(), "  ePolicy onDetach");
	}

	@Override
	public void onDestroy() {
		LogUtil.debug(getClass(), "  ePolicy onDestroy");
		super.onDestroy();
	}

}

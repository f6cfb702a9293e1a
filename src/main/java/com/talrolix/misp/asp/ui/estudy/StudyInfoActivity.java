/*
 * Builds a tabbed study screen whose columns come from the server. On a fresh instance the name
 * and type lists are empty, so onCreate requests the column types. onServerMessage then fills the
 * two parallel lists and builds one TextView tab and one KnowledgeFragment per entry. The tab
 * strip, the ViewPager and the drop-down grid share one index space, and columnSelectIndex records
 * the current one. Tapping a tab or a grid cell only moves the pager; the page-change listener
 * then calls selectTab, which restyles the tabs, scrolls the strip and stores the index.
 */
package com.talrolix.misp.asp.ui.estudy;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ScreenManager;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.knowledge.ECNewsTypeVO;
import com.talrolix.misp.asp.pub.vo.knowledge.NewsTypeListResponseVO;
import com.talrolix.misp.asp.ui.adapter.EstudyPullDownAdapter;
import com.talrolix.misp.asp.ui.adapter.KnowledgeFragmentPagerAdapter;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

public class StudyInfoActivity extends AbsActivity {

    private HorizontalScrollView horizontalScrollView;
    private ViewPager viewPager;
    private LinearLayout mRadioGroup_content;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    LinearLayout ll_more_columns;
    RelativeLayout rl_column;
    ImageView leftImage;
    ImageView rightImage;
    /**
     * Index of the highlighted tab. initTabColumn highlights it, the drop-down grid is built with
     * it, and selectTab updates it whenever the page changes.
     */
    private int columnSelectIndex = 0;
    private int screenWidth;
    private LinearLayout studyhorizontal;
    private ImageView studyalert;
    private EstudyPullDownAdapter pullDownAdapter;
    private ImageView pull_down;
    private RelativeLayout rel_pulldown;

    /**
     * Filled together with newsTypelist from each ECNewsTypeVO, so index i gives both a tab's
     * label and its doc type.
     */
    private List<String> newsNamelist = new ArrayList<String>();
    
    private List<String> newsTypelist = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_studyinfo_activity);
        studyhorizontal = (LinearLayout) findViewById(R.id.llstudy_fragment);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.study_center_titlebar);
        titleBar.setTitleName("容e学");
        titleBar.setBackBtnVisible();
        // 获取屏幕的宽度
        screenWidth = ScreenManager.getScreenWidth();
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.mHorizontalScrollView);
        // Starts the tab strip at its left edge.
        horizontalScrollView.smoothScrollTo(0, 0);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        studyalert = (ImageView) findViewById(R.id.iv_studyalert);

        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        leftImage = (ImageView) findViewById(R.id.shade_left);
        rightImage = (ImageView) findViewById(R.id.shade_right);
        pull_down = (ImageView) findViewById(R.id.iv_pulldown);
        rel_pulldown = (RelativeLayout) findViewById(R.id.rel_pulldown);
        // Swaps the arrow icon before showing the grid; the popup's dismiss listener swaps it
        // back.
        rel_pulldown.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                pull_down.setImageResource(R.drawable.home_mycustomer_addclose);
                showPopupWindow(v);
            }
        });
        // Posted so it runs after layout, when getLeft returns real positions. With index 0 the
        // strip already sits at the start, so nothing is scrolled.
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (columnSelectIndex != 0) {
                    View checkView = mRadioGroup_content.getChildAt(columnSelectIndex);
                    int left = checkView.getLeft();
                    horizontalScrollView.scrollTo(left, 0);
                }
            }
        });

        // On a fresh instance both lists are empty, so the column types are fetched. The else
        // branch rebuilds from lists that are already filled.
        if (newsNamelist.size() == 0 && newsTypelist.size() == 0) {
            initData();
        } else {
            initTabColumn();
            initFragment();
        }
    }
    @Override
    public void onServerMessage(Message msg) {
        // The dialog opened in initData is closed on every reply.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            // A non-null reply is cast without a type check, so it must be a
            // NewsTypeListResponseVO.
            NewsTypeListResponseVO responseVO = (NewsTypeListResponseVO) msg.obj;
            if (responseVO.getCode().equals("200")) {
                List<ECNewsTypeVO> newsTypeList = responseVO.getNewsTypeList();
                // A "200" reply with an empty or missing list leaves every view as it is.
                if (newsTypeList != null && newsTypeList.size() > 0) {
                    studyhorizontal.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    studyalert.setVisibility(View.GONE);
                    for (ECNewsTypeVO ecNewsTypeVO : newsTypeList) {
                        String newsName = ecNewsTypeVO.getNewsName();
                        String newsType = ecNewsTypeVO.getNewsType();
                        // Entries are appended, so each reply adds its types after any already
                        // held.
                        newsNamelist.add(newsName);
                        newsTypelist.add(newsType);
                    }
                    initTabColumn();
                    initFragment();
                }
            } else {
                // A code other than "200" hides the pager, shows the placeholder and toasts the
                // server's message; a null reply below does the same without a message.
                viewPager.setVisibility(View.GONE);
                studyalert.setVisibility(View.VISIBLE);
                ToastUtil.showLongToast(this, responseVO.getShowMessage());
            }
        } else {
            viewPager.setVisibility(View.GONE);
            studyalert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        // Sends an empty MapRequestVO under service code "6066"; the reply reaches onServerMessage
        // through requestHandler.
        HttpClient.requestTextSetUser(this, requestHandler, "6066", requestVO);
    }

    private void initTabColumn() {
        // Cleared first so that a rebuild does not duplicate tabs.
        mRadioGroup_content.removeAllViews();
        int count = newsNamelist.size();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.topMargin = 5;
            params.bottomMargin = 5;
            TextView columnTextView = new TextView(this);
            columnTextView.setTextColor(0xff9a9f92);
            columnTextView.setBackgroundResource(R.drawable.insure_bg_un);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(5, 5, 5, 5);
            // The view id equals the list index, which is also the page index of the fragment
            // built for the same entry.
            columnTextView.setId(i);
            columnTextView.setText(newsNamelist.get(i));
            // Only the tab at columnSelectIndex starts in the selected colours; the others keep
            // the grey text and unselected background set above.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
                columnTextView.setTextColor(0xfffc8320);
                columnTextView.setBackgroundResource(R.drawable.insure_bg_p);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only changes the selected state and moves the pager to the tapped
                    // child's index; colours change later, when onPageSelected calls selectTab.
                    // The loop's own i gives that index, so tapping the third tab shows page 2.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        TextView localView = (TextView) mRadioGroup_content.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }

    }

    /**
     * 当栏目项发生变化时候调用
     * 
     * @param tab_postion
     *            点击tab的位置
     */
    private void selectTab(int tab_postion) {
        // Stored so a later popup opens with this column marked.
        columnSelectIndex = tab_postion;
        // Scrolls the strip so the selected tab's left edge lines up with the start of the visible
        // area.
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int itemWidth = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int centerOffset = left + itemWidth / 2 - screenWidth / 2;
            horizontalScrollView.smoothScrollTo(left, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            TextView checkView = (TextView) mRadioGroup_content.getChildAt(j);
            boolean ischeck = false;
            // The chosen tab gets orange text and the pressed background. Every other tab returns
            // to grey text and the unselected background, the same pair initTabColumn uses.
            if (j == tab_postion) {
                ischeck = true;
                checkView.setTextColor(0xfffc8320);
                checkView.setBackgroundResource(R.drawable.insure_bg_p);
            } else {
                checkView.setTextColor(0xff9a9f92);
                checkView.setBackgroundResource(R.drawable.insure_bg_un);
            }
            checkView.setSelected(ischeck);
        }
    }

    private void initFragment() {
        // Cleared so a rebuild replaces the pages instead of adding to them.
        fragments.clear();// 清空
        int count = newsNamelist.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            LogUtil.debug(this.getClass(), "--------" + newsNamelist.get(i) + "++++++++" + newsTypelist.get(i));
            // Each fragment receives its column's name and type as arguments under docName and
            // docType.
            data.putString("docName", newsNamelist.get(i));
            data.putString("docType", newsTypelist.get(i));
            KnowledgeFragment newfragment = new KnowledgeFragment();
            newfragment.setArguments(data);
            fragments.add(newfragment);
        }

        FragmentManager fragmentManager = getFragmentManager();
        // Pages are managed by the platform FragmentManager, matching the android.app Fragment
        // type held in the list.
        KnowledgeFragmentPagerAdapter mAdapetr = new KnowledgeFragmentPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(mAdapetr);

        // Registered after the adapter is set, so each page change also updates the tabs.
        viewPager.setOnPageChangeListener(pageListener);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Setting the page that is already current changes nothing; selectTab then restyles
            // the tabs and stores position as columnSelectIndex.
            viewPager.setCurrentItem(position);
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

   

    private void showPopupWindow(View v) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.estudypulldownlayout, null);
        GridView tab_list = (GridView) contentView.findViewById(R.id.gv_tablist);
        // The grid adapter gets the tab names and the current index, so the grid mirrors the tab
        // strip.
        pullDownAdapter = new EstudyPullDownAdapter(this, newsNamelist, columnSelectIndex);
        tab_list.setAdapter(pullDownAdapter);

        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for an outside touch to dismiss it; the
        // focusable flag above also lets the back key dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.color_white));
        popupWindow.showAsDropDown(v);
        tab_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first restores the arrow icon. Moving the pager then triggers
                // onPageSelected and selectTab, so choosing the fourth cell shows page 3.
                popupWindow.dismiss();
                viewPager.setCurrentItem(position);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {
                pull_down.setImageResource(R.drawable.home_mycustomer_addopen);
            }
        });

    }

}

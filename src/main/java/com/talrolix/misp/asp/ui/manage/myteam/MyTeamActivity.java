/*
 * Shows a paged list of team achievement records. When the screen is opened without a teamTag
 * extra, the list is the agent's own team; when a teamTag extra is present, it is the sub-team
 * under the agentId extra. onCreate picks getData or getSubData to fetch page 1, and the list's
 * load listener fetches later pages the same way. Each reply arrives in onServerMessage, which
 * feeds the PagingController and refreshes the adapter. Tapping a leaf record opens
 * MyPerformanceActivity, while tapping a non-leaf record starts another MyTeamActivity for that
 * sub-team, so screens stack as the user drills down. When the first record is a leaf and no
 * comeFrom extra was given, a search button is added that opens the system search dialog.
 */
package com.talrolix.misp.asp.ui.manage.myteam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.PagingController;
import com.talrolix.android.ui.widget.PagingListView;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentAchievementDetailVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentTeamAchievementRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentTeamAchievementResponseVO;
import com.talrolix.misp.asp.ui.adapter.MyTeamAdapter;
import com.talrolix.misp.asp.ui.manage.commission.MyPerformanceActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.lang.reflect.Field;
import java.util.List;

/**
 * <pre>
 * 我的团队
 * </pre>
 *
 */
public class MyTeamActivity extends AbsActivity {
    public static String logTag = MyTeamActivity.class.getSimpleName();
    /**
     * 列表数据源
     */
    private List<AgentAchievementDetailVO> abl;
    /**
     * 点击进来的团队成员列表 需要跳转的代理人 id
     */
    private String teamTag, agentId;
    /**
     * 请求数据后回值头数据
     */
    private AgentTeamAchievementResponseVO responseVO;
    /**
     * 提示tv 默认不显示
     */
    private TextView alert;
    private TextView tolalCustomer, totalCost;
    /**
     * 标题栏
     */
    private CommonTitleBar titleBar;
    /**
     * 滑动分页控制器
     */
    private PagingController controller;
    private MyTeamAdapter myTeamAdapter;
    // 是否是叶子节点 默认为团队
    private boolean isTeam = true;
    private PagingListView totalList;
    private String comeFrom;


    /**
     * 接受服务器消息返回方法
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            // Every reply routed here is cast to the team response type, and the latest one is
            // kept in responseVO.
            responseVO = (AgentTeamAchievementResponseVO) msg.obj;
            if ("200".equals(responseVO.getCode())) {
                if (responseVO.getAbl() != null && responseVO.getAbl().size() > 0) {
                    abl = responseVO.getAbl();
                    // The load listener later reads isCallLoadMore() and getPageNumber() from the
                    // controller, so these values set by the server reply decide whether, and
                    // which, next page is requested.
                    controller.setPageNumber(responseVO.getPageNo());
                    controller.setTotalCount(responseVO.getTotalCount());
                    controller.putData(responseVO.getAbl());
                    // Leaf status is judged for the whole page from its first record only: if that
                    // record is a leaf, the page is treated as member data rather than teams.
                    isTeam = !abl.get(0).isLeaf();
                    // The adapter is refreshed with the controller's data rather than abl, so the
                    // list shows what the controller holds across pages and not just the latest
                    // reply.
                    myTeamAdapter.reFresh(controller.getData());
                    alert.setVisibility(View.GONE);
                    LogUtil.error(getClass(), "  comeFrom " + comeFrom + "   isTeam " + isTeam);
                    // 未指定来源且为叶子节点时 显示搜索按钮
                    if (comeFrom == null && !isTeam) {
                        // This runs for every non-empty page that meets the condition, so the
                        // right image and its listener are set again on each such load.
                        titleBar.setRightImage(R.drawable.search_img);
                        titleBar.setRightImageClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 需要请求到 是否是叶子节点的数据后 再 加入搜索操作
                                onSearchRequested();
                            }
                        });
                    }
                } else {
                    // 返回数据为空
                    alert.setVisibility(View.VISIBLE);
                }
            } else {
                // 返回错误码
                ToastUtil.showLongToast(getApplicationContext(), responseVO.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_myteam_activity);
        // teamTag and agentId are read before any request because getSubData sends both; an empty
        // teamTag is handled like a missing one and leads to getData.
        teamTag = getIntent().getStringExtra("teamTag");
        agentId = getIntent().getStringExtra("agentId");
        // 跳转进来的 请求到agentId 代其人下面的团队 叶子 人员数据
        if (teamTag != null && !teamTag.equals("")) {
            getSubData(1);
        }
        // 首页点进来的直接请求当前的数据列表
        else {
            getData(1);
        }
        findView();
        // The controller wraps totalList and holds the page data and page number that
        // onServerMessage fills and the load listener reads.
        controller = new PagingController(totalList);
        totalList.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // A next page is only requested when the controller allows it, and the same
                // teamTag test as in onCreate chooses the sub-team or own-team request; for
                // example, after page 2 has loaded, page 3 is asked for.
                if (controller.isCallLoadMore()) {
                    if (teamTag != null && !teamTag.equals(""))
                        getSubData(controller.getPageNumber() + 1);
                    else
                        getData(controller.getPageNumber() + 1);
                }
            }
        });
        totalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The record is taken from the list's adapter by position, so it is the row that
                // was actually shown and tapped.
                AgentAchievementDetailVO vo = (AgentAchievementDetailVO) parent.getAdapter().getItem(position);
                LogUtil.debug(getClass(), "  vo.isLeaf() " + vo.isLeaf());
                // Leaf records open the member's performance screen with that record's agentId,
                // agentName and agentCode as extras.
                if (vo.isLeaf()) {
                    String agentId = vo.getAgentId();
                    String agentName = vo.getAgentName();
                    String agentCode = vo.getAgentCode();
                    Intent intent = new Intent(MyTeamActivity.this, MyPerformanceActivity.class);
                    intent.putExtra("agentId", agentId);
                    intent.putExtra("agentName", agentName);
                    intent.putExtra("agentCode", agentCode);
                    startActivity(intent);
                    isTeam = false;

                } else {
                    // Non-leaf records open a new MyTeamActivity with the record's teamTag and
                    // agentId, so the new screen's onCreate goes through getSubData.
                    if (!vo.isLeaf()) {
                        Intent intent = new Intent(MyTeamActivity.this, MyTeamActivity.class);
                        intent.putExtra("teamTag", vo.getTeamTag());
                        intent.putExtra("agentId", vo.getAgentId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of the agent's own team. Only page 1 shows the progress dialog, which
     * onServerMessage closes, so later pages load without the dialog.
     */
    protected void getData(int pageNum) {
        // 请求数据
        if (pageNum == 1)
            ProgressDialogUtil.showStyle1Progerss(this, null);
        AgentTeamAchievementRequestVO agentTeamAchievementRequestVO = new AgentTeamAchievementRequestVO();
        agentTeamAchievementRequestVO.setPageNo(pageNum);
        String s ="5016";
        if (teamTag != null && teamTag.equals("1")) {
             s = "5063";
        }
        LogUtil.error(getClass(), "  servercode "+s );
        HttpClient.requestTextSetUser(this, requestHandler, "5016", agentTeamAchievementRequestVO);
    }

    /**
     * Fetches one page of the sub-team given by the teamTag and agentId fields, using its own
     * server code. As in getData, only page 1 shows the progress dialog.
     */
    protected void getSubData(int pageNum) {
        // 请求数据
        if (pageNum == 1)
            ProgressDialogUtil.showStyle1Progerss(this, null);
        AgentTeamAchievementRequestVO agentTeamAchievementRequestVO = new AgentTeamAchievementRequestVO();
        agentTeamAchievementRequestVO.setPageNo(pageNum);
        agentTeamAchievementRequestVO.setTeamTag(teamTag);
        LogUtil.error(getClass(), "  agentId" + agentId);
        agentTeamAchievementRequestVO.setAgentId(agentId);
        HttpClient.requestTextSetUser(this, requestHandler, "5063", agentTeamAchievementRequestVO);
    }

    /**
     * Opens the system search dialog with className and agentId as app data. The dialog is opened
     * first; afterwards reflection walks Activity.mSearchManager, SearchManager.mSearchDialog and
     * SearchDialog.mAppIcon to hide the dialog's app icon. Any failure in that chain is printed
     * and ignored, leaving the icon as it was, and true is returned either way to mark the request
     * handled.
     */
    @Override
    public boolean onSearchRequested() {
        Bundle appDataBundle = new Bundle();
        appDataBundle.putString("className", "MyTeamActivity");
        appDataBundle.putString("agentId", agentId);
        startSearch(null, false, appDataBundle, false);
        try {
            Class<?> activityClass = Class.forName("android.app.Activity");
            Field activityClassf = activityClass
                    .getDeclaredField("mSearchManager");
            activityClassf.setAccessible(true);
            Object searchManager = activityClassf.get(this);
            Class<?> mSearchManagerclass = Class
                    .forName("android.app.SearchManager");
            Field mSearchDialogf = mSearchManagerclass
                    .getDeclaredField("mSearchDialog");
            mSearchDialogf.setAccessible(true);
            Object searchDialog = mSearchDialogf.get(searchManager);
            Class<?> mSearchDialogclass = Class
                    .forName("android.app.SearchDialog");
            Field mAppIcon = mSearchDialogclass.getDeclaredField("mAppIcon");
            mAppIcon.setAccessible(true);
            ImageView imageview = (ImageView) mAppIcon.get(searchDialog);
            imageview.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Binds the views, sets up the title bar and reads the comeFrom extra that onServerMessage
     * checks before adding the search button. The adapter is created with abl, which stays null
     * unless a reply has already arrived.
     */
    private void findView() {
        /**
         * 提示语
         */
        alert = (TextView) findViewById(R.id.team_alert);
        /**
         * 标题栏
         */
        titleBar = (CommonTitleBar) findViewById(R.id.team_titlebar);
        titleBar.setTitleName("我的团队");
        titleBar.setBackBtnVisible();
        // 操作搜索一个代理人 相关信息返回
        // 通过跳转其他页面选择直接到转入到我的团队
        comeFrom = getIntent().getStringExtra("comeFrom");

        totalList = (PagingListView) findViewById(R.id.detail_list);
        tolalCustomer = (TextView) findViewById(R.id.tolal_customer_tv1);
        totalCost = (TextView) findViewById(R.id.total_cost_tv);
        myTeamAdapter = new MyTeamAdapter(this, abl);
        totalList.setAdapter(myTeamAdapter);
    }
}

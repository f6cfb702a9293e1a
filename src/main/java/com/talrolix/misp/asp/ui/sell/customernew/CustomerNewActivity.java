/*
 * Shows a customer list in one of two modes, picked by the "JUMP_FROM" extra. With no extra it
 * lists policy customers ("5074"), and a two-segment flow line switches to unpolicy customers
 * ("6048"). When the extra names GoodStartAcitivity, it hides the header and shows label-driven
 * items through GoodStartAdapter. onCreate reads extras, builds views, binds listeners and loads
 * data in that order, since each later step branches on jumpFrom or uses the views. Data come from
 * local tables counted through DatabaseManager, or from server replies handled in onServerMessage
 * by server code. Worker threads started with this activity share the list fields.
 */
package com.talrolix.misp.asp.ui.sell.customernew;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.common.data.PreferenceUtil;
import com.talrolix.android.common.util.LogUtil;
import com.talrolix.android.common.util.ProgressDialogUtil;
import com.talrolix.android.common.util.ToastUtil;
import com.talrolix.android.net.NetClient;
import com.talrolix.android.net.session.UserInfoUtil;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.db.DatabaseManager;
import com.talrolix.misp.asp.po.PolicyCustomerPo;
import com.talrolix.misp.asp.po.UnPolicyCustomerNewPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;
import com.talrolix.misp.asp.ui.adapter.CustomerAdapter;
import com.talrolix.misp.asp.ui.adapter.GoodStartAdapter;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartAcitivity;
import com.talrolix.misp.asp.util.ActivityHelper;
import com.talrolix.misp.asp.util.PinyinHelper;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "我的客户"
 */
@SuppressLint("DefaultLocale")
public class CustomerNewActivity extends AbsActivity {
    private String title;// 标题
    private String[] allLabelCodes; // 从上一页面传过来的
    private String[] selectLabelCodes; // 从上一页面传过来的
    private int sqlTag; // 从上一页面传过来的
    private String isDone;// "是否已完成"

    private Button addButton;
    /**
     * Row count of UnPolicyCustomerNewPo in the local database; it is re-read on every tab switch,
     * result or flagged resume, and a null or zero count means nothing local to show.
     */
    private Integer zhunSize;
    /**
     * Row count of PolicyCustomerPo; a positive count loads policy customers from the database,
     * while null or zero sends a "5074" server query instead.
     */
    Integer policyCount;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    public String customerType;// "5074"表示老客户，"6048"表示准客户或好的开始
    private MyCustomerResponseVO response;
    List<CustomerVO> customerList;
    List<PolicyCustomerPo> policyCustomers;
    List<UnPolicyCustomerNewPo> unPolicyCustomers;
    CustomerAdapter customerAdapter;
    GoodStartAdapter goodStartAdapter;
    ListView listView;
    private FlowLine flowLine;
    private LinearLayout linearLayout;

    private SideBar sideBar;
    private TextView letterTextView;
    private RelativeLayout emptyLayout;
    private CommonTitleBar titleBar;
    private ImageView emptyImage;

    private FrameLayout listFrame;
    private String jumpFrom;

    private RelativeLayout headerLayout;

    /**
     * Only appended to in this class, once per "7014" page, so its size is the running number of
     * fetched customers that onServerMessage compares with the server's total count.
     */
    List<CustomerVO> allCustomers = new ArrayList<CustomerVO>();// 分页查询到的客户
    List<CustomerItem> policyItems = new ArrayList<CustomerItem>();// 已保单客户
    List<CustomerItem> unPolicyItems = new ArrayList<CustomerItem>();// 未保单客户
    List<GoodStartItem> goodStartItems = new ArrayList<GoodStartItem>();// 好的开始

    String jobCodeKey = "JOBCode";
    String jobTypeKey = "JOBType";

    // 待查询ItemCusomer集合
    List<CustomerVO> pendingCustomers = new ArrayList<CustomerVO>();

    /**
     * Gates the reload in the null-message branch of onServerMessage; this class never sets it to
     * false.
     */
    boolean autoRefresh = true;// true:可以自动刷新

    private final String isDoneKey = "ISDONE";
    private final String titleKey = "TITLE";
    private final String allLabelCodeKey = "ALLLABELCODE";
    private final String selectLabelCodeKey = "SELECTLABELCODE";
    private final String sqlTagKey = "SQL_TAG";


    private final int queryCodeA = 3333;
    private final int queryCodeB = 4444;

    Handler handler = new RequestHandler(this);

    /**
     * Serves as both the request code for the add-customer screen and the result code that screen
     * must return; onActivityResult reacts only when both equal 9977.
     */
    private final int zhunRequestCode = 9977;

    private List<String> codeList = new ArrayList<String>();

    private void loadIntentExtras() {
        // The labels and SQL tag come from the calling screen; sqlTag is -1 when it is absent.
        // Intent.getExtras() returns null when the intent carries no extras, so the label arrays
        // are read from the intent itself and are null in that case.
        jumpFrom = getIntent().getStringExtra("JUMP_FROM");
        // The title is shown in the title bar only in the GoodStart mode; the other mode uses a
        // fixed title.
        title = getIntent().getStringExtra(titleKey);
        Bundle bundle = getIntent().getExtras();
        allLabelCodes = getIntent().getStringArrayExtra(allLabelCodeKey);
        selectLabelCodes = getIntent().getStringArrayExtra(selectLabelCodeKey);
        sqlTag = getIntent().getIntExtra(sqlTagKey, -1);
        isDone = getIntent().getStringExtra(isDoneKey);
    }

    /**
     * 向后台发送查询请求，查询老客户
     */
    private void queryCustomers(String queryCode) {
        // Opens the shared progress dialog; onServerMessage dismisses it on a "5074" success, on
        // any non-"200" reply, or on a null message.
        ProgressDialogUtil.show(this, null);
        MyCustomerRequestVO requestVO = new MyCustomerRequestVO();
        requestVO.setUserId(UserInfoUtil.getUserId(this));
        NetClient.sendRequest(getApplicationContext(), requestHandler, queryCode, requestVO);
    }

    /**
     * Only page 1 builds the dialog and its progress bar, so later pages reuse the same
     * progressBar field, and queries for later pages must follow a page-1 call.
     */
    private void queryCustomersPage(String queryCode, int pageNo) {
        if (pageNo == 1) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setContentView(R.layout.loader_progress_view_layout);
            progressDialog.setCanceledOnTouchOutside(false);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress);
            // The maximum of 150 holds only until the first "7014" reply, which resets it to the
            // server's total count.
            progressBar.setMax(150);
            progressBar.setProgress(0);
        }

        MyCustomerRequestVO requestVO = new MyCustomerRequestVO();
        requestVO.setPageNo(pageNo);
        NetClient.sendRequest(this, requestHandler, queryCode, requestVO);
    }

    /**
     * 根据客户VO列表“customerVOs”，填充客户列表“items”
     */
    private void fillItems(List<CustomerVO> customerVOs, List<CustomerItem> items) {
        // Clears and rebuilds the target list, so a null or empty customerVOs leaves it empty;
        // callers must pass a non-null items list whenever customerVOs has entries, because add is
        // called on it.
        if (items != null && items.size() > 0) {
            items.clear();
        }
        LogUtil.log("老客户返回数据列表是不是空", "=================" + customerVOs);
        if (customerVOs != null && customerVOs.size() > 0) {
            CustomerItem customerItem;
            for (CustomerVO customerVO : customerVOs) {
                customerItem = new CustomerItem();
                customerItem.setCustomerId(customerVO.getCustomerId());
                customerItem.setRealName(customerVO.getRealName());
                customerItem.setBirthday(customerVO.getBirthday());
                // Concatenating with "" turns whatever getCertiType returns into text, since the
                // item stores the type as a String.
                customerItem.setCertiType(customerVO.getCertiType() + "");
                customerItem.setCertiCode(customerVO.getCertiCode());
                customerItem.setGender(customerVO.getGender());
                // Every item gets a sort letter: the first pinyin letter in upper case, or "#"
                // when that letter is not A–Z, so the side bar and Collections.sort group names by
                // letter; an empty name gives no letter.
                String pinyin = PinyinHelper.toPinyin(customerVO.getRealName());
                String firstChar = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
                // Example: pinyin "wang" gives "W"; pinyin starting with a digit or other symbol
                // fails the [A-Z] match.
                if (firstChar.matches("[A-Z]")) {
                    customerItem.setSortLetter(firstChar.toUpperCase());
                } else {
                    // An empty pinyin string also ends here, because "" does not match [A-Z], so
                    // such items still group under "#".
                    customerItem.setSortLetter("#");
                }
                items.add(customerItem);
            }
        }
    }

    /**
     * 用来显示和隐藏好的开始和listview的
     *
     * @param goodstart_show
     */
    private void setGoodStartVisible(boolean goodstart_show) {
        // true shows the list frame and hides the empty image; false does the reverse, so exactly
        // one of the two is visible afterwards.
        LogUtil.log(this, "goodstart_show" + "-----" + "" + goodstart_show);
        if (goodstart_show) {
            listFrame.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            listFrame.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The check reads only selectLabelCodes and il_done: the empty layout hides when at least one
     * label is selected and the done flag is non-empty. Every call then reloads the label data.
     */
    private void updateEmptyView(String[] allLabelCodes, String[] selectLabelCodes, String il_done) {
        if (selectLabelCodes != null && selectLabelCodes.length > 0 && !TextUtils.isEmpty(il_done)) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        loadFrontData();
    }

    /**
     * Must run after loadIntentExtras, because jumpFrom, title and the label arrays choose the
     * mode. When jumpFrom is set to any other class name, neither branch creates an adapter, and
     * the list view is left without one.
     */
    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        linearLayout = (LinearLayout) findViewById(R.id.switch_layout);
        listView = (ListView) findViewById(R.id.listview);
        linearLayout.setVisibility(View.VISIBLE);
        // 查询框
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterTextView = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(letterTextView);
        // 切换按钮
        flowLine = (FlowLine) findViewById(R.id.flowChange);
        // Two segments: index 0 is the policy tab selected by oldCommend, index 1 the unpolicy tab
        // selected by zhunCustomer.
        flowLine.setCount(2);
        flowLine.isDrawUnSelection(false);
        flowLine.setLineColor(0xFFFC8320, 0xFFFC8320);
        emptyImage = (ImageView) findViewById(R.id.pic_empty_layout);
        listFrame = (FrameLayout) findViewById(R.id.frame_view_1);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        addButton = (Button) findViewById(R.id.add_button);
        addButton.setText("添加新客户");

        titleBar = (CommonTitleBar) findViewById(R.id.common_titlebar);
        titleBar.init();

        if (!TextUtils.isEmpty(jumpFrom)) {
            if (jumpFrom.equals(GoodStartAcitivity.class.getName())) {
                headerLayout.setVisibility(View.GONE);
                titleBar.setTitleName(title);
                updateEmptyView(allLabelCodes, selectLabelCodes, isDone);
                // Same condition as updateEmptyView: selected labels plus a done flag give adapter
                // mode "N", anything else "Y".
                if (selectLabelCodes != null && selectLabelCodes.length > 0 && !TextUtils.isEmpty(isDone)) {
                    goodStartAdapter = new GoodStartAdapter(this, "N");
                } else {
                    goodStartAdapter = new GoodStartAdapter(this, "Y");
                }
                listView.setAdapter(goodStartAdapter);
            }
        } else {
            titleBar.setTitleName("我的客户");
            titleBar.setRightImage(R.drawable.icon_titlebar_filter);
            customerAdapter = new CustomerAdapter(this);
            listView.setAdapter(customerAdapter);
        }
    }

    /**
     * One thread per customer; startItemThreads calls this once for each VO in a "7015" reply.
     */
    private void startItemThread(CustomerVO customerVO) {
        new ItemThread(this, customerVO).start();
    }

    /**
     * 刷新列表
     */
    private void refreshList(List<CustomerItem> items) {
        // Sorts in place with CustomerItem's natural order, so the caller's list itself is
        // reordered. customerAdapter only exists in the my-customers mode, so this must not be
        // called in the GoodStart mode.
        if (items != null && items.size() > 0) {
            Collections.sort(items);// 排序
            customerAdapter.setItems(items);
            customerAdapter.notifyDataSetChanged();

            listFrame.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            listFrame.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the whole item list from every accumulated VO on each call. After page 3 it
     * re-converts pages 1 to 3, dropping records whose data version is "-1". Example: 3 VOs, one
     * marked "-1", give 2 items; a null data version is kept, since equals is called on the
     * literal.
     */
    private void filterItems(List<CustomerVO> customerVOS, List<CustomerItem> items) {
        if (items != null && items.size() > 0) {
            items.clear();
        }

        if (customerVOS != null && customerVOS.size() > 0) {
            for (CustomerVO customerVO : customerVOS) {
                // 跳过数据版本为"-1"的记录
                if (!"-1".equals(customerVO.getDataVersion())) {
                    items.add(toItem(customerVO));
                }
            }
        }
    }

    /**
     * 加载标签数据
     */
    private void loadFrontData() {
        // A missing label array is logged as null.
        LogUtil.log(this, "front.length---" + (allLabelCodes == null ? "null" : String.valueOf(allLabelCodes.length)) + "---" + selectLabelCodes + "---sqlTag---" + sqlTag);
        // Nothing loads when allLabelCodes is null or empty. Otherwise both label arrays and
        // sqlTag go to FrontDataLoader, and the result is delivered to a FrontDataCallback tied to
        // this activity.
        if (allLabelCodes != null && allLabelCodes.length > 0) {
            new FrontDataLoader(this).load(allLabelCodes, selectLabelCodes, sqlTag, new FrontDataCallback(this));
        }
    }

    /**
     * A null or empty list shows the empty image. Otherwise the items are sorted in place before
     * being handed to goodStartAdapter, which must already exist, as it does only in the GoodStart
     * mode.
     */
    final void refreshGoodStart() {
        if (goodStartItems != null) {
            if (goodStartItems.size() == 0) {
                setGoodStartVisible(false);
            } else {
                Collections.sort(goodStartItems);// 排序
                goodStartAdapter.setItems(goodStartItems);
                setGoodStartVisible(true);
            }
        } else {
            setGoodStartVisible(false);
        }
    }

    /**
     * 注册事件监听器
     */
    private void bindListeners() {
        // Bound in both modes; the side-bar listener below depends on the mode and is not bound at
        // all when jumpFrom names another class.
        titleBar.setRightImageClickListener(new RightImageClickListener(this));
        // 右侧字母栏触摸事件
        if (!TextUtils.isEmpty(jumpFrom)) {
            if (jumpFrom.equals(GoodStartAcitivity.class.getName())) {
                sideBar.setOnTouchingLetterChangedListener(new GoodStartLetterListener(this));// 好的开始查询
            }
        } else {
            sideBar.setOnTouchingLetterChangedListener(new LetterListener(this));// 我的客户查询
        }
        // 列表ITEM点击事件
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // In the GoodStart mode nothing is fetched here, because initViews already started the
        // label load through updateEmptyView. When jumpFrom names another class, customerType
        // stays null and onResume skips all its work.
        if (!TextUtils.isEmpty(jumpFrom)) {
            if (jumpFrom.equals(GoodStartAcitivity.class.getName())) {
                customerType = "6048";
            }
        } else {
            customerType = "5074";
            policyCount = -1;
            policyCount = DatabaseManager.getInstance(this).getCount(
                    PolicyCustomerPo.class);
            // getCount may return null; null and 0 both fall through to the server query.
            if (policyCount != null && policyCount > 0) {
                loadPolicyCustomers();
            } else {
                queryCustomers("5074");
            }
        }
    }

    /**
     * Hides both the list and the empty image while a tab switch loads, so neither stale view
     * stays on screen.
     */
    private void hideLists() {
        listFrame.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    /**
     * 已投保客户信息
     */
    final void buildPolicyItems() {
        // Clears and rebuilds policyItems only when policyCustomers has entries; an empty or null
        // source leaves the previous policyItems unchanged. Certificate type and code come
        // straight from the PO getters, without the text conversion fillItems uses.
        if (policyCustomers != null && policyCustomers.size() > 0) {
            if (policyItems != null && policyItems.size() > 0) {
                policyItems.clear();
            }
            CustomerItem customerItem;
            for (PolicyCustomerPo customerPo : policyCustomers) {
                customerItem = new CustomerItem();
                customerItem.setCustomerId(customerPo.getCustomerId());
                customerItem.setRealName(customerPo.getRealName());
                customerItem.setGender(customerPo.getGender());
                customerItem.setBirthday(customerPo.getBirthday());
                customerItem.setCertiType(customerPo.getCerTiType());
                customerItem.setCertiCode(customerPo.getCerTiCode());
                String pinyin = PinyinHelper.toPinyin(customerPo.getRealName());
                String firstChar = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
                if (firstChar.matches("[A-Z]")) {
                    customerItem.setSortLetter(firstChar.toUpperCase());
                } else {
                    customerItem.setSortLetter("#");
                }
                policyItems.add(customerItem);
            }
        }
    }

    /**
     * 未投保客户信息
     */
    final void buildUnPolicyItems() {
        // Same rule as buildPolicyItems: a null or empty unPolicyCustomers keeps the old
        // unPolicyItems. It also copies mobile, job code and job description, which the policy
        // rows lack.
        if (unPolicyCustomers != null && unPolicyCustomers.size() > 0) {
            if (unPolicyItems != null && unPolicyItems.size() > 0) {
                unPolicyItems.clear();
            }
            CustomerItem customerItem;
            for (UnPolicyCustomerNewPo customerPo : unPolicyCustomers) {
                customerItem = new CustomerItem();
                customerItem.setCustomerId(customerPo.getCustomerId());
                customerItem.setRealName(customerPo.getRealName());
                customerItem.setMobile(customerPo.getMobile());
                customerItem.setGender(customerPo.getGender());
                customerItem.setBirthday(customerPo.getBirthday());
                customerItem.setCertiType(customerPo.getCertiType());
                customerItem.setCertiCode(customerPo.getCertiCode());
                customerItem.setJobCode(customerPo.getJobCode());
                customerItem.setJobName(customerPo.getJobDesc());
                String pinyin = PinyinHelper.toPinyin(customerPo.getRealName());
                String firstChar = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
                if (firstChar.matches("[A-Z]")) {
                    customerItem.setSortLetter(firstChar.toUpperCase());
                } else {
                    customerItem.setSortLetter("#");
                }
                unPolicyItems.add(customerItem);
            }
        }
    }

    /**
     * 加载已投保客户
     */
    private void loadPolicyCustomers() {
        // The dialog is shown before the thread starts, and the source list is emptied so the
        // thread refills it from scratch.
        ProgressDialogUtil.show(this, null);
        if (policyCustomers != null && policyCustomers.size() > 0) {
            policyCustomers.clear();
        }
        new PolicyLoadThread(this).start();
    }

    /**
     * 加载未投保客户
     */
    final void loadUnPolicyCustomers() {
        // Clears pendingCustomers too, unlike loadUnPolicyLocal, so the null-message auto-reload
        // in onServerMessage cannot fire until new entries are added.
        if (unPolicyCustomers != null && unPolicyCustomers.size() > 0) {
            unPolicyCustomers.clear();
        }
        if (pendingCustomers != null && pendingCustomers.size() > 0) {
            pendingCustomers.clear();
        }
        new UnPolicyLoadThread(this).start();
    }

    /**
     * Leaves pendingCustomers untouched; every caller shows the progress dialog before calling
     * this.
     */
    private void loadUnPolicyLocal() {
        if (unPolicyCustomers != null && unPolicyCustomers.size() > 0) {
            unPolicyCustomers.clear();
        }
        new UnPolicyLocalThread(this).start();
    }

    /**
     * 已投保客户接口加载数据完毕，查询未保单客户
     */
    private void startAllItemsThread() {
        new AllItemsThread(this).start();
    }

    /**
     * Started once for every "7014" page, as soon as that page is added to allCustomers.
     */
    private void startSortThread() {
        new SortThread(this).start();
    }

    /**
     * VO转化为Item
     */
    public CustomerItem toItem(CustomerVO customerVO) {
        // Builds the same item as fillItems, plus mobile and job fields; the mobile number is
        // taken from the VO's user name.
        CustomerItem item = new CustomerItem();
        item.setCustomerId(customerVO.getCustomerId());
        item.setRealName(customerVO.getRealName());
        item.setGender(customerVO.getGender());
        item.setMobile(customerVO.getUserName());
        item.setBirthday(customerVO.getBirthday());
        item.setCertiType(customerVO.getCertiType() + "");
        item.setCertiCode(customerVO.getCertiCode());
        item.setJobCode(customerVO.getJobCode());
        item.setJobName(customerVO.getJobName());

        String pinyin = PinyinHelper.toPinyin(customerVO.getRealName());
        String firstChar = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
        if (firstChar.matches("[A-Z]")) {
            item.setSortLetter(firstChar.toUpperCase());
        } else {
            item.setSortLetter("#");
        }
        return item;

    }

    /**
     * 为每个客户启动一个线程进行处理
     */

    public void startItemThreads(List<CustomerVO> customerVos) {
        // A null or empty list starts no thread; a list of n VOs starts n threads at once, all
        // holding this activity.
        if (customerVos != null && customerVos.size() > 0) {
            for (CustomerVO customerVO : customerVos) {
                startItemThread(customerVO);
            }
        }
    }

    public void buttonClick(View view) {
        // JUMP_FROM always names this class. EARLY_JUMP_FROM is added only in the GoodStart mode,
        // so the add screen can tell where the flow began. The result arrives in onActivityResult
        // under zhunRequestCode.
        Intent intent = new Intent(this, CustomerNewAddAcitivty.class);
        if (!TextUtils.isEmpty(jumpFrom)) {
            if (jumpFrom.equals(GoodStartAcitivity.class.getName())) {
                intent.putExtra("EARLY_JUMP_FROM", GoodStartAcitivity.class.getName());
            }
        }
        intent.putExtra("JUMP_FROM", CustomerNewActivity.class.getName());
        startActivityForResult(intent, zhunRequestCode);
    }

    /**
     * Switches to the policy tab. Items already in memory are reused without a query; otherwise
     * the same database-or-server choice as loadData applies. onResume calls this with a null
     * view.
     */
    public void oldCommend(View view) {
        customerType = "5074";
        hideLists();
        titleBar.setRightImage(R.drawable.icon_titlebar_filter);
        emptyLayout.setVisibility(View.GONE);
        flowLine.setSelection(0);
        if (policyItems != null && policyItems.size() > 0) {
            refreshList(policyItems);
        } else {
            policyCount = -1;
            policyCount = DatabaseManager.getInstance(this).getCount(
                    PolicyCustomerPo.class);
            if (policyCount != null && policyCount > 0) {
                loadPolicyCustomers();
            } else {
                queryCustomers("5074");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing unPolicyItems forces the next unpolicy view to reload. In the my-customers mode
        // the local reload runs only while firstLoad is still true; onResume sets it to false
        // after its own reload.
        if (requestCode == zhunRequestCode
                && resultCode == zhunRequestCode) {
            LogUtil.log(this, "ZHUN_REQUESTCODE" + "--------------" + "zhunsize");
            if (unPolicyItems != null && unPolicyItems.size() > 0) {
                unPolicyItems.clear();
            }
            if (!TextUtils.isEmpty(jumpFrom)) {
                if (jumpFrom.equals(GoodStartAcitivity.class.getName())) {
                    updateEmptyView(allLabelCodes, selectLabelCodes, isDone);
                }
            } else {
                zhunSize = DatabaseManager.getInstance(this).getCount(UnPolicyCustomerNewPo.class);
                LogUtil.log(this, zhunSize + "--------------" + "zhunsize");
                if (zhunSize != null && zhunSize > 0 && firstLoad) {
                    ProgressDialogUtil.show(this, null);
                    loadUnPolicyLocal();
                }
            }
        }
        // The superclass call comes after the reload has been scheduled, not before.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_list);
        ActivityHelper.register(this);
        // Reset to "no" at creation; onResume reloads unpolicy customers only when it reads "yes",
        // and writes "no" back so each "yes" causes one reload.
        PreferenceUtil.putString(this, "FORSUCCESSREFRESH", "no");
        loadIntentExtras();
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log(this, "onNewIntent" + "==========");
        // The label fields keep the values read in onCreate, because the new intent's extras are
        // not read here; the reload happens only when GoodStart items are already present.
        if (goodStartItems != null && goodStartItems.size() > 0) {
            updateEmptyView(allLabelCodes, selectLabelCodes, isDone);
        }
    }

    /**
     * Starts true and is set to false only in onResume's flagged reload, which stops
     * onActivityResult from reloading again.
     */
    private boolean firstLoad = true;
    @Override
    protected void onResume() {
        String flag = PreferenceUtil.getString(this, "FORSUCCESSREFRESH");
        // With a null customerType or in the GoodStart mode this does nothing. In the my-customers
        // mode it handles the flagged unpolicy reload, and re-enters the policy tab whenever it is
        // the current one.
        if (!TextUtils.isEmpty(customerType)) {
            if (!TextUtils.isEmpty(jumpFrom)) {
                if (jumpFrom.equals(GoodStartAcitivity.class.getName())) {
                }
            } else {
                if (customerType.equals("6048") && "yes".equals(flag)) {
                    PreferenceUtil.putString(this, "FORSUCCESSREFRESH", "no");
                    zhunSize = DatabaseManager.getInstance(this).getCount(UnPolicyCustomerNewPo.class);
                    LogUtil.log(this, zhunSize + "--------------" + "zhunsize");
                    if (zhunSize != null && zhunSize > 0) {
                        ProgressDialogUtil.show(this, null);
                        // Set before the reload so a later add-customer result does not trigger a
                        // second local reload.
                        firstLoad = false;
                        loadUnPolicyLocal();
                    }
                }
                if (customerType.equals("5074")) {
                    // 我的客户
                    oldCommend(null);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onServerMessage(Message msg) {
        // Only MyCustomerResponseVO objects are handled; any other non-null obj is ignored, and a
        // null obj takes the final branch.
        if (msg.obj != null) {
            if (msg.obj instanceof MyCustomerResponseVO) {
                response = (MyCustomerResponseVO) msg.obj;
                // Any code other than "200" dismisses the dialog and shows the server's message as
                // a toast.
                if ("200".equals(response.getCode())) {
                    if ("5074".equals(response
                            .getServerCode())) {// 5074老客户
                        ProgressDialogUtil.dismiss();
                        customerList = response.getCustomerList();
                        // 加载老客户也就是已投保客户信息
                        fillItems(customerList, policyItems);
                        // Started before refreshList runs, so the sort in refreshList and the
                        // thread's work overlap on this activity's lists.
                        startAllItemsThread();// 已投保客户接口加载数据完毕，查询未保单客户
                        refreshList(policyItems);
                    } else if ("7014"
                            .equals(response.getServerCode())) { // 7014分页
                        List<CustomerVO> allCustomerVos = response.getCustomerList();
                        allCustomers.addAll(allCustomerVos);
                        startSortThread();
                        // Paging example, if each page brings 20 of 45 customers: after page 1 the
                        // size is 20, not 45, so page 2 is requested; page 3 brings the size to 45
                        // and the loop stops. The loop stops only when the accumulated size equals
                        // totalCount exactly.
                        int pageNo = response.getPageNo();
                        int nextPageNo = pageNo + 1;
                        int totalCount = response.getTotalCount();
                        // Resetting the maximum on every page keeps the bar scaled to the latest
                        // total from the server.
                        progressBar.setMax(totalCount);
                        new PageFillThread(this).start();

                        filterItems(allCustomers, unPolicyItems);
                        // Refreshing after each page shows the partial list while later pages are
                        // still loading.
                        refreshList(unPolicyItems);// 每分完一页就刷新一次
                        if (allCustomers.size() != totalCount) {
                            queryCustomersPage("7014", nextPageNo);
                        }
                    } else if ("7015"
                            .equals(response.getServerCode())) {
                        List<CustomerVO> customerVos = response.getCustomerList();
                        Log.e("准客户查询", "++++++++++" + customerVos.size());
                        // One thread is started for each customer in the reply.
                        startItemThreads(customerVos);
                    }
                } else {
                    // 向服务器提交的数据，服务器返回错误
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(this, response.getMessage());
                }
            }
        } else {
            // Closes both the shared dialog and the paging dialog, since either may be open when a
            // null message arrives.
            ProgressDialogUtil.dismiss();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Reloads from the database only on the unpolicy tab, with auto refresh on and pending
            // customers still queued.
            if (autoRefresh && customerType == "6048"
                    && pendingCustomers != null && pendingCustomers.size() > 0) {
                ProgressDialogUtil.show(this, null);
                loadUnPolicyLocal();// 可以自动刷新未投保单客户
            }
        }

    }

    @SuppressLint("HandlerLeak")
    public void zhunCustomer(View view) {
        customerType = "6048";
        titleBar.setRightImage(R.drawable.icon_titlebar_filter);
        flowLine.setSelection(1);
        titleBar.showRightImage();
        hideLists();
        emptyLayout.setVisibility(View.VISIBLE);
        if (unPolicyItems != null && unPolicyItems.size() > 0) {
            refreshList(unPolicyItems);
        } else {
            zhunSize = -1;
            zhunSize = DatabaseManager.getInstance(this).getCount(UnPolicyCustomerNewPo.class);
            LogUtil.log(this, zhunSize + "--------------" + "zhunsize");
            if (zhunSize != null && zhunSize > 0) {
                ProgressDialogUtil.show(this, null);
                loadUnPolicyLocal();
            } else {
                queryCustomersPage("7014", 1);
            }
        }
    }
}

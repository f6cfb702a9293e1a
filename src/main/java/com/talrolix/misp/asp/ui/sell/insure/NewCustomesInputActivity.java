/*
 * Shows an alphabetical, letter-indexed list of prospective customers and hands the tapped one's
 * name, certificate code and mobile back to the caller. If the local customer table has rows on
 * start, they are loaded on a background thread and shown, and their id/version pairs are sent as
 * a 7015 sync whose reply replaces customers in the table one at a time. Otherwise customers are
 * fetched page by page with 7014: each page is appended to an in-memory list, both tables are
 * rewritten from that list, and the screen is redrawn while a dialog tracks the count. Plain
 * threads do the database work and post results to mHandler with what codes 0, 1111 and 3333, so
 * the views only change on the handler's thread. A reply with no object falls back to the local
 * table.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.CustomersPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerSyncRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTypeVO;
import com.talrolix.misp.asp.ui.adapter.CustomerNewAdapter;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.util.CheckUserIdForDB;
import com.talrolix.misp.asp.util.PingYinUtil;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 准客户列表，点击后返回所选客户信息
 */
public class NewCustomesInputActivity extends AbsActivity {
    /**
     * Dispatches every server reply by status and server code. A 7014 page is merged, stored and
     * redrawn, and may request the next page. A 7015 reply updates local rows one customer at a
     * time. A failed 7014 reply, or a reply with no object, ends the progress dialogs, and the
     * no-object case falls back to the local table.
     */
    @Override
    public void onServerMessage(Message msg) {
        // A null obj is handled as a connection failure in the final else branch.
        if (msg.obj != null) {
            myResponseVO = (MyCustomerResponseVO) msg.obj;
            if ("200".equals(myResponseVO.getCode())) {//数据同步
                if ("7014".equals(myResponseVO.getServerCode())) {
                    List<CustomerVO> zhunCustomerPageList = myResponseVO.getCustomerList();
                    // Locked because insertZhunCustomer copies this list on a background thread
                    // while pages are appended here on the handler's thread.
                    synchronized (zhunCustomerList) {
                        zhunCustomerList.addAll(zhunCustomerPageList);
                    }

                    // Rewrites both local tables from the whole accumulated list, not just this
                    // page, so after page 3 the table holds pages 1 to 3.
                    insertZhunCustomer();

                    // The next page follows the number the server echoed back, so a reply for page
                    // 2 leads to a request for page 3.
                    int pageNo = myResponseVO.getPageNo().intValue() + 1;

                    //开启线程设置进度条数值

                    int totalCount = myResponseVO.getTotalCount();
                    // Replaces the placeholder maximum of 150 set in requestZhunData, so the bar
                    // measures received customers against the server's total.
                    progressBar.setMax(totalCount);

                    // Posts the running count as what 0. With totalCount 120 and pages of 50, the
                    // counts are 50, 100 and 120, and mHandler dismisses the dialog on the third,
                    // where the count equals the maximum.
                    new Thread() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = zhunCustomerList.size();
                            mHandler.sendMessage(msg);
                        }
                    }.start();

                    // Rebuilds the whole display list from every page received so far, leaving out
                    // customers whose version is "-1".
                    voZhunToModelList(zhunCustomerList, zhunCusModelList);

                    setViewVisible(zhunCusModelList);

                    // Paging stops when a page comes back empty or the received count reaches
                    // totalCount.
                    if (zhunCustomerPageList.size() > 0 && zhunCustomerList.size() < totalCount) {

                        // Uses the same server code, so the next reply comes back through this
                        // branch.
                        requestZhunData("7014", pageNo);
                    } else if (progressDialog != null && progressDialog.isShowing()) {
                        // Closes the dialog when paging ends even if the count never equalled the
                        // bar's maximum, for example when a page comes back empty early.
                        progressDialog.dismiss();
                    }

                } else if ("7015".equals(myResponseVO.getServerCode())) {
                    List<CustomerVO> zhunCusList = myResponseVO.getCustomerList();
                    // Each returned customer is deleted and reinserted in the local tables on its
                    // own thread; the displayed list is not rebuilt here.
                    zhunUpData(zhunCusList);

                }
            } else {//数据同步异常的处理
                // Only a failed page request changes the screen; a failed 7015 sync leaves the
                // local list as shown.
                if ("7014".equals(myResponseVO.getServerCode())) {
                    // Closes both the default spinner started in initData and the paging dialog.
                    ProgressDialogUtil.closeDefalutProgerss();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The error layout is shown only when no page has been received yet.
                    if (zhunCustomerList.isEmpty()) {

                        setServerErrorLayout();
                    }
                }
            }
        } else {
            // With no reply object, the dialogs are closed and the screen is filled from whatever
            // the local table holds.
            ProgressDialogUtil.closeDefalutProgerss();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            //network connection error.
            queryZhunCustomerDB();
        }
    }

    /**
     * Applies a sync reply. Null or empty input does nothing. Each customer starts its own
     * database thread, so the per-customer rewrites run in parallel.
     */
    public void zhunUpData(List<CustomerVO> zhunCusList) {
        if (zhunCusList != null && zhunCusList.size() > 0) {
            for (final CustomerVO customerVO : zhunCusList) {//进行修改操作
                insertZhunCustomer(customerVO);
            }
        }
    }

    /**
     * Replaces one customer's rows off the UI thread. Existing customer and label rows with the
     * same customerId are deleted, and new ones are inserted only when the version is not "-1", so
     * a "-1" version leaves the customer removed from both tables.
     */
    private void insertZhunCustomer(final CustomerVO customerVO) {
        new Thread() {
            @Override
            public void run() {
                // These lookups only decide whether a delete is needed; their rows are not used
                // otherwise.
                List<CustomersPo> beforePo = AgentDao.getInstance(NewCustomesInputActivity.this).findBySql(CustomersPo.class, " customerId = ? ", new String[]{customerVO.getCustomerId() + ""});
                List<CustomerLabelPo> beforeLabelPo = AgentDao.getInstance(NewCustomesInputActivity.this).findBySql(CustomerLabelPo.class, " customerId = ? ", new String[]{customerVO.getCustomerId() + ""});

                CustomersPo unCustomerPo = new CustomersPo();
                unCustomerPo.setCustomerId(customerVO.getCustomerId());
                unCustomerPo.setRealName(customerVO.getRealName());
                unCustomerPo.setBirthday(customerVO.getBirthday());
                unCustomerPo.setCertiCode(customerVO.getCertiCode());
                unCustomerPo.setCertiType(customerVO.getCertiType());
                unCustomerPo.setDataVersion(customerVO.getDataVersion());
                unCustomerPo.setGender(customerVO.getGender());
                unCustomerPo.setJobCode(customerVO.getJobCode());
                unCustomerPo.setJobDesc(customerVO.getJobName());
                unCustomerPo.setMobile(customerVO.getUserName());
                unCustomerPo.setRemarks(customerVO.getRemarks());

                List<ProspectLabelTypeVO> zhunLablueList = customerVO.getLabelList();
                if (beforeLabelPo != null && beforeLabelPo.size() > 0) {
                    AgentDao.getInstance(NewCustomesInputActivity.this).remove(CustomerLabelPo.class, " customerId = ? ", new String[]{customerVO.getCustomerId() + ""});
                }

                if (beforePo != null && beforePo.size() > 0) {
                    AgentDao.getInstance(NewCustomesInputActivity.this).remove(CustomersPo.class, " customerId = ? ", new String[]{customerVO.getCustomerId() + ""});
                }
                if (!"-1".equals(customerVO.getDataVersion())) {
                    if (zhunLablueList != null && zhunLablueList.size() > 0) {
                        for (ProspectLabelTypeVO pTypeVO : zhunLablueList) {
                            List<ProspectLabelContentVO> labelContentList = pTypeVO.getLableList();
                            if (labelContentList != null && labelContentList.size() > 0) {
                                for (ProspectLabelContentVO pLabelContentVO : labelContentList) {
                                    String labelCode = pLabelContentVO.getLabelCode();
                                    String lavelDesc = pLabelContentVO.getLabelDescription();
                                    CustomerLabelPo labelPo = new CustomerLabelPo();
                                    // Entries missing a code or a description are skipped, and the
                                    // object built just above is discarded.
                                    if (!TextUtils.isEmpty(labelCode) && (!TextUtils.isEmpty(lavelDesc))) {
                                        labelPo.setCustomerId(customerVO.getCustomerId());
                                        labelPo.setLabelCode(labelCode);
                                        labelPo.setLabelDesc(lavelDesc);
                                        AgentDao.getInstance(NewCustomesInputActivity.this).insert(labelPo);
                                    }
                                }
                            }
                        }
                    }
                    // The customer row goes in after its labels, and only in the non-"-1" branch.
                    AgentDao.getInstance(NewCustomesInputActivity.this).insert(unCustomerPo);
                }
                super.run();
            }
        }.start();
    }

    /**
     * Sends one page request. Page 1 also builds the paging dialog, whose bar starts at a maximum
     * of 150 until the first reply sets the real total.
     */
    private void requestZhunData(String serverCode, int pageNo) {

        if (pageNo == 1) {
            progressDialog = new ProgressDialog(this);//初始化进度条
            progressDialog.show();
            // The layout is set after show() and the bar is looked up from it, so progressBar
            // stays null until a page-1 request has run.
            progressDialog.setContentView(R.layout.customer_dialog_layout);
            // Outside touches cannot dismiss it; it is closed by mHandler or onServerMessage.
            progressDialog.setCanceledOnTouchOutside(false);
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.customer_progressbar);
            progressBar.setMax(150);
            progressBar.setProgress(0);
        }

        MyCustomerRequestVO mapRequestVO = new MyCustomerRequestVO();
        mapRequestVO.setPageNo(pageNo);
        // The reply is read in onServerMessage, which tells it apart by its server code.
        HttpClient.requestTextSetUser(NewCustomesInputActivity.this, requestHandler, serverCode, mapRequestVO);
    }

    /**
     * Shows the no-data picture in place of the list; used for a failed first page and when no
     * local rows are found.
     */
    private void setServerErrorLayout() {
        //设置遮罩信息
        homeDataLayout.setVisibility(View.GONE);
        noDataPic.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the target list's content with models built from network records, skipping any
     * whose version is "-1"; a null or empty source leaves the target empty.
     */
    private void voZhunToModelList(List<CustomerVO> voCustomerList, List<SortModel> modelCusModelList) {
        if (modelCusModelList != null && modelCusModelList.size() > 0) {
            modelCusModelList.clear();
        }
        if (voCustomerList != null && voCustomerList.size() > 0) {
            for (CustomerVO cusVO : voCustomerList) {
                if (!"-1".equals(cusVO.getDataVersion())) {
                    SortModel sortModel = new SortModel();
                    sortModel.setCustomerId(cusVO.getCustomerId());
                    sortModel.setRealName(cusVO.getRealName());
                    sortModel.setGender(cusVO.getGender());
                    sortModel.setMobile(cusVO.getUserName());
                    sortModel.setBirthday(cusVO.getBirthday());
                    // certiType is turned into a string by concatenation here.
                    sortModel.setCertiType(cusVO.getCertiType() + "");
                    sortModel.setCertiCode(cusVO.getCertiCode());
                    sortModel.setJobCode(cusVO.getJobCode());
                    sortModel.setJobDesc(cusVO.getJobName());
                    // The index letter is the first pinyin letter of the name; anything outside A
                    // to Z, or an empty pinyin string, is filed under "#".
                    String pinYin = PingYinUtil.getPingYin(cusVO.getRealName());
                    // For example, pinyin "li" gives "L", while "1abc" gives "1", which fails the
                    // A to Z test below.
                    String sortString = pinYin.length() > 0 ? pinYin.substring(0, 1).toUpperCase() : "#";
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }
                    modelCusModelList.add(sortModel);
                }
            }
        }
    }

    /**
     * Created when the activity is instantiated on the main thread, so results from the background
     * threads are handled there. 3333 sends the local id/version pairs as a 7015 sync, 1111 shows
     * the rows loaded from the database, and 0 moves the paging progress bar.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == ZHUNMESSAGE_CODE) {
                LogUtil.error("准客户ahdler---", "==========");
                // Nothing is sent when the version query failed and set the list to null, or when
                // the table was empty.
                if (dataVersionList != null && dataVersionList.size() > 0) {
                    CustomerSyncRequestVO customerSyncRequestVO = new CustomerSyncRequestVO();
                    customerSyncRequestVO.setCustomerList(dataVersionList);
                    HttpClient.requestTextSetUser(NewCustomesInputActivity.this, requestHandler, "7015", customerSyncRequestVO);
                }
            } else if (msg.what == 1111) {
                LogUtil.error("准客户ahdler---", "==========");
                // Checked again here because a background thread swaps this list's reference.
                if (zhunCusPOList != null && zhunCusPOList.size() > 0) {
                    ProgressDialogUtil.closeDefalutProgerss();
                    poZhunToModleList();
                    setViewVisible(zhunCusModelList);
                    // Started only after the rows are shown, because it clears zhunCusPOList,
                    // which poZhunToModleList has just read.
                    queryZhunCustomerVersionDB();

                } else {
                    setServerErrorLayout();
                }
            }else if(msg.what == 0){//如果为0
                // The count posted after each network page; paging always begins with a page-1
                // request, which creates progressBar.
                int num = (Integer) msg.obj;
                progressBar.setProgress(num);
                //进度条运行到最大值时，进度条消失
                if (num == progressBar.getMax()) {
                    progressDialog.dismiss();
                }

                ProgressDialogUtil.closeDefalutProgerss();
            }

        }
    };

    private ListView customerListView;
    private ProgressDialog progressDialog;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Holds the displayed models and maps a side-bar letter to its first row.
     */
    private CustomerNewAdapter adapter;
    private ImageView noDataPic;
    private FrameLayout homeDataLayout;
    private CommonTitleBar titleBar;
    private ProgressBar progressBar;

    /**
     * The most recent reply parsed in onServerMessage.
     */
    private MyCustomerResponseVO myResponseVO;
    /**
     * Every customer received from 7014 pages so far, in arrival order; guarded by its own monitor
     * because the rewrite thread copies it.
     */
    private List<CustomerVO> zhunCustomerList = new ArrayList<CustomerVO>();
    /**
     * Display models, cleared and rebuilt by both conversion methods and sorted in place by
     * setViewVisible.
     */
    private List<SortModel> zhunCusModelList = new ArrayList<SortModel>();
    /**
     * Rows read from the local customer table; a background thread replaces the reference, so
     * readers test it for null and emptiness.
     */
    private List<CustomersPo> zhunCusPOList = new ArrayList<CustomersPo>();
    /**
     * The what code that makes mHandler send the local version list to the server.
     */
    private final int ZHUNMESSAGE_CODE = 3333;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preservation_list_activity);

        // Runs before initData reads any table.
        CheckUserIdForDB.checkUserId(this);

        // Order matters: initData can show the list and dialogs, which need the views and adapter
        // that initView sets up.
        initView();
        initListener();
        initData();
    }

    /**
     * Number of local customer rows, read once in initData to choose between the local table and a
     * full download.
     */
    private Integer zhunSize;

    private void initView() {
        customerListView = (ListView) findViewById(R.id.preser_list);
        sideBar = (SideBar) findViewById(R.id.preservation_sidrbar);
        dialog = (TextView) findViewById(R.id.preservation_dialog);
        sideBar.setTextView(dialog);
        noDataPic = (ImageView) findViewById(R.id.preservation_nodatapic);
        homeDataLayout = (FrameLayout) findViewById(R.id.preservation_list);

        titleBar = (CommonTitleBar) findViewById(R.id.preserlist_titlebar);
        titleBar.setBackBtnVisible();
        titleBar.setTitleName("我的客户");

        adapter = new CustomerNewAdapter(NewCustomesInputActivity.this);
        customerListView.setAdapter(adapter);
    }

    private void initListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // A position of -1 means no row has that letter, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));//该首字母第一次出现的位置
                if (position != -1) {
                    customerListView.setSelection(position);//跳转到该位置
                }
            }
        });

        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For downloaded customers the mobile comes from the record's userName; for local
                // rows it comes from the stored mobile, which was itself filled from userName.
                SortModel modelItem = (SortModel) parent.getAdapter().getItem(position);
                if (modelItem != null) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("realName", modelItem.getRealName());
                    resultIntent.putExtra("certiCode", modelItem.getCertiCode());
                    resultIntent.putExtra("mobile", modelItem.getMobile());
                    // The caller receives the three extras with result code 1, and the screen
                    // closes.
                    setResult(1, resultIntent);
                    finish();
                }
            }
        });
    }
    /**
     * Clears the current list, then loads every customer row on a background thread and posts 1111
     * only when rows were found; an empty table posts nothing, so this call leaves the screen
     * unchanged.
     */
    private void queryZhunCustomerDB(){
        if (zhunCusPOList != null && zhunCusPOList.size() > 0) {
            zhunCusPOList.clear();
        }
        new Thread() {
            @Override
            public void run() {
                // Replaces the field's reference instead of filling the cleared list.
                zhunCusPOList = AgentDao.getInstance(NewCustomesInputActivity.this).getList(CustomersPo.class);
                LogUtil.debug("准客户查询","=========");
                if (zhunCusPOList != null && zhunCusPOList.size() > 0) {
                    mHandler.sendEmptyMessage(1111);
                }
                super.run();
            }
        }.start();
    }

    /**
     * Shows the default spinner, then counts local customer rows on the calling thread. Any rows
     * lead to loading them and syncing versions; none lead to a download starting at page 1.
     */
    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(NewCustomesInputActivity.this, null);
        zhunSize = AgentDao.getInstance(
                NewCustomesInputActivity.this)
                .getCount(CustomersPo.class);
        LogUtil.debug(NewCustomesInputActivity.this, zhunSize + "--------------zhunsize");
        if (zhunSize != null && zhunSize > 0) {
            queryZhunCustomerDB();
        } else {
            requestZhunData("7014", 1);
        }
    }

    /**
     * Pairs of customerId and dataVersion sent with the 7015 sync; set to null when the query
     * fails.
     */
    private List<CustomerVO> dataVersionList = new ArrayList<CustomerVO>();

    /**
     * Empties both lists, then collects each stored customer's id and version on a background
     * thread and posts 3333 in every case, so mHandler decides whether anything is sent.
     */
    private void queryZhunCustomerVersionDB() {
        if (zhunCusPOList != null && zhunCusPOList.size() > 0) {
            zhunCusPOList.clear();
        }

        if (dataVersionList != null && dataVersionList.size() > 0) {
            dataVersionList.clear();
        }
        new Thread() {
            @Override
            public void run() {
                // Reads only the two columns the sync request needs, with raw SQL.
                String sql = "select customerId,dataVersion from t_unpolicy_customernew";
                Cursor cursor = null;
                try {
                    cursor = AgentDao.getInstance(NewCustomesInputActivity.this).findBySql(sql, null);
                    while (cursor.moveToNext()) {
                        CustomerVO customerVO = new CustomerVO();
                        long customerId = cursor.getLong(cursor.getColumnIndex("customerId"));
                        String dataVersion = cursor.getString(cursor.getColumnIndex("dataVersion"));
                        LogUtil.error("准客户查询", customerId + dataVersion + "//////*****" + cursor.getCount());
                        customerVO.setCustomerId(customerId);
                        customerVO.setDataVersion(dataVersion);
                        dataVersionList.add(customerVO);
                    }
                    LogUtil.error("准客户查询", "-----------------------");
                } catch (Exception e) {
                    // A failure drops the list entirely, so mHandler sends no sync; rows gathered
                    // before the failure are lost as well.
                    dataVersionList = null;
                } finally {
                    // The cursor is closed whether the loop finished or threw.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                mHandler.sendEmptyMessage(ZHUNMESSAGE_CODE);
            }

        }.start();
    }

    /**
     * Sorts the given list in place by SortModel's own ordering before passing it to the adapter;
     * a null or empty list shows the no-data picture instead.
     */
    private void setViewVisible(List<SortModel> sortList) {
        if (sortList != null && sortList.size() > 0) {
            Collections.sort(sortList);
            adapter.reFresh(sortList);
            homeDataLayout.setVisibility(View.VISIBLE);
            noDataPic.setVisibility(View.GONE);
        } else {
            homeDataLayout.setVisibility(View.GONE);
            noDataPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts the loaded database rows into display models. Unlike voZhunToModelList it applies
     * no version filter, and it leaves the display list untouched when no rows are loaded.
     */
    private void poZhunToModleList() {
        if (zhunCusPOList != null && zhunCusPOList.size() > 0) {
            if (zhunCusModelList != null && zhunCusModelList.size() > 0) {
                zhunCusModelList.clear();
            }

            for (CustomersPo customerPo : zhunCusPOList) {
                SortModel sortModel = new SortModel();
                sortModel.setCustomerId(customerPo.getCustomerId());
                sortModel.setRealName(customerPo.getRealName());
                sortModel.setMobile(customerPo.getMobile());
                sortModel.setGender(customerPo.getGender());
                sortModel.setBirthday(customerPo.getBirthday());
                sortModel.setCertiType(customerPo.getCertiType());
                sortModel.setCertiCode(customerPo.getCertiCode());
                sortModel.setJobCode(customerPo.getJobCode());
                sortModel.setJobDesc(customerPo.getJobDesc());
                // Takes the letter straight from PingYinUtil.getSortLetter; any result that is not
                // a single A to Z letter is filed under "#".
                String sortString = PingYinUtil.getSortLetter(customerPo.getRealName());
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                zhunCusModelList.add(sortModel);
            }
        }
    }

    /**
     * Clears the customer table and the label table completely, then bulk-inserts every received
     * customer whose version is not "-1". Although this runs on its own thread for each page,
     * rewrites run one at a time and each writes the latest received list.
     */
    private void insertZhunCustomer() {
        new Thread() {
            @Override
            public void run() {
                // The class-wide lock makes the rewrites for successive pages run one after
                // another, even though each page starts its own thread.
                synchronized (NewCustomesInputActivity.class) {
                List<CustomerVO> snapshotList;
                synchronized (zhunCustomerList) {
                    // The copy is taken under the list's lock so a page being appended is not read
                    // half-added, and the database work then runs without holding that lock.
                    snapshotList = new ArrayList<CustomerVO>(zhunCustomerList);
                }
                Integer zhunCuont = AgentDao.getInstance(NewCustomesInputActivity.this).getCount(CustomersPo.class);

                // Each table is cleared only when it holds rows.
                if (zhunCuont != null && zhunCuont > 0) {
                    AgentDao.getInstance(NewCustomesInputActivity.this).clearTable(CustomersPo.class);
                }

                Integer labelCount = AgentDao.getInstance(NewCustomesInputActivity.this).getCount(CustomerLabelPo.class);
                if (labelCount != null && labelCount > 0) {
                    AgentDao.getInstance(NewCustomesInputActivity.this).clearTable(CustomerLabelPo.class);
                }

                if (snapshotList.size() > 0) {
                    CustomersPo unCustomerPo = null;
                    List<CustomersPo> listPo = new ArrayList<CustomersPo>();
                    List<CustomerLabelPo> labelListPo = new ArrayList<CustomerLabelPo>();
                    for (CustomerVO customerVO : snapshotList) {
                        // A "-1" customer gets neither a customer row nor label rows.
                        if (!"-1".equals(customerVO.getDataVersion())) {
                            unCustomerPo = new CustomersPo();
                            long customerIdL = customerVO.getCustomerId();
                            unCustomerPo.setCustomerId(customerVO.getCustomerId());
                            unCustomerPo.setRealName(customerVO.getRealName());
                            unCustomerPo.setGender(customerVO.getGender());
                            unCustomerPo.setBirthday(customerVO.getBirthday());
                            unCustomerPo.setMobile(customerVO.getUserName());
                            unCustomerPo.setCertiType(customerVO.getCertiType() + "");
                            unCustomerPo.setCertiCode(customerVO.getCertiCode());
                            unCustomerPo.setJobCode(customerVO.getJobCode());
                            unCustomerPo.setJobDesc(customerVO.getJobName());
                            unCustomerPo.setRemarks(customerVO.getRemarks());
                            unCustomerPo.setDataVersion(customerVO.getDataVersion());
                            listPo.add(unCustomerPo);

                            List<ProspectLabelTypeVO> zhunLablueList = customerVO.getLabelList();
                            if (zhunLablueList != null && zhunLablueList.size() > 0) {
                                for (ProspectLabelTypeVO pTypeVO : zhunLablueList) {
                                    List<ProspectLabelContentVO> labelContentList = pTypeVO.getLableList();
                                    if (labelContentList != null && labelContentList.size() > 0) {
                                        for (ProspectLabelContentVO pLabelContentVO : labelContentList) {
                                            String labelCode = pLabelContentVO.getLabelCode();
                                            String lavelDesc = pLabelContentVO.getLabelDescription();
                                            CustomerLabelPo labelPo = new CustomerLabelPo();
                                            if (!TextUtils.isEmpty(labelCode) && (!TextUtils.isEmpty(lavelDesc))) {
                                                labelPo.setCustomerId(customerIdL);
                                                labelPo.setLabelCode(labelCode);
                                                labelPo.setLabelDesc(lavelDesc);
                                                labelListPo.add(labelPo);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Labels are written before customers, each list in its own call, so an empty
                    // label list still leads to the customer insert.
                    AgentDao.getInstance(NewCustomesInputActivity.this).insertOpenTransaction(labelListPo);
                    AgentDao.getInstance(NewCustomesInputActivity.this).insertOpenTransaction(listPo);
                }
                }
                super.run();
            }
        }.start();
    }
}

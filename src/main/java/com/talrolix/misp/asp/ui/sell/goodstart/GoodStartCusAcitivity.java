/*
 * Shows a sortable list of customers found by label codes passed in the launching intent, with a
 * letter side bar for jumping through it. onCreate reads the extras, builds the views and adapter,
 * then calls initCusData; this class's downloadDataAndType callback runs queryDataToShow, whose
 * asynchronous result goes to setDataToGoodStartAdapter. Tapping a row opens CustomerInfoActivity
 * with that row's fields, and in collection mode a bottom button opens CustomersAddAcitivty. Both
 * screens are started with the same request code, so returning from either one re-runs the query
 * and refreshes the list.
 */
package com.talrolix.misp.asp.ui.sell.goodstart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.adapter.CusGoodStartAdapter;
import com.talrolix.misp.asp.ui.sell.customers.CustomerInfoActivity;
import com.talrolix.misp.asp.ui.sell.customers.CustomersAddAcitivty;
import com.talrolix.misp.asp.ui.sell.customers.CustomersUtil;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.util.customelistrsort.SideBar;
import com.talrolix.misp.asp.widget.AbsCustomersActivity;

import java.util.Collections;
import java.util.List;

/**
 * Good_start客户页面
 */
public class GoodStartCusAcitivity extends AbsCustomersActivity implements View.OnClickListener,
        AbsCustomersActivity.SetDataShowListener, AbsCustomersActivity.CusDownloadListener {

    /**
     * Intent extra keys read in initFrom; the launching screen must use these same strings.
     */
    private final String TITLE = "TITLE";
    private final String ALL_LABEL = "ALL_LABEL";
    private final String SQL_TAG = "SQL_TAG";
    private final String SELECT_LABEL = "SELECT_LABEL"; // 已经选择的label


    private String title;
    /**
     * All label codes to query with. If null or empty, queryDataToShow does nothing.
     */
    private String[] allLabelCode;
    private String[] selectArray; // 已经选择的label
    private int sqlTag;
    /**
     * Decides the adapter mode and whether the add-customer bar is shown; it is false when the
     * extra is missing.
     */
    private boolean isCollection; //true 表示不是推荐保险（传true就是收藏页面）


    private RelativeLayout mRelButton; // 收藏页面的 添加新客户按钮
    private Button mBtSinglebutton; //收藏页面的 添加新客户按钮


    private List<GoodStartSortModel> goodstartCusModelList;
    private CusGoodStartAdapter goodStartAdapter;


    private final String IS_COLLECTION = "IS_COLLECTION"; //跳转是否是收藏
    /**
     * Bundle keys for the job fields passed to CustomerInfoActivity; unlike the other keys they
     * are not final.
     */
    private String JOBCODE = "JOBCode";
    private String JOBDESC = "JOBType";


    /**
     * One request code for both the detail launch and the add launch, so onActivityResult treats a
     * return from either one the same way.
     */
    private final int ZHUN_REQUESTCODE = 9977;// 跳转页面code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置activity容器view
        setContentView(R.layout.goodstart_customer_activity);
        // 设置加载模式
        mDownLoadListner = this;
        ProgressDialogUtil.showStyle1Progerss(this, null);
        // Must run before initView, which reads title and isCollection.
        initFrom();
        initView();
        // The listener was set just above, so the load started here can call back into
        // downloadDataAndType.
        initCusData(this,false);
    }


    @Override
    public void downloadDataAndType(int downStyle) {
        // downStyle is ignored: every download style re-runs the same label query.
        queryDataToShow();
    }

    private void initView() {
        initDefultView();
        initGoodStartAdapter();
        // Must follow initGoodStartAdapter, because initSideBarOntouch only attaches its listener
        // when goodStartAdapter is non-null.
        initSideBarOntouch();
        // 标题
        mTitleBar.setBackBtnVisible();
        mTitleBar.setTitleName(title);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                setItemClick(parent, view, position, id);
            }
        });

        // 收藏添加新客户页面按钮
        mBtSinglebutton = (Button) findViewById(R.id.bt_singlebutton);
        mBtSinglebutton.setText("添加新客户");
        mBtSinglebutton.setOnClickListener(this);
        mRelButton = (RelativeLayout) findViewById(R.id.rel_button);
        // Needs mRelButton, which is found on the line above.
        setAddCusBtShow();

    }

    /**
     * 根据label查询客户
     */
    @Override
    public void queryDataToShow() {
        // Queries only when at least one label code was passed; otherwise nothing is requested and
        // the list keeps its current contents.
        if (allLabelCode != null && allLabelCode.length > 0) {
            LogUtil.debug(this, "alllength--select--" + allLabelCode.length + "---" + selectArray);
            CustomersUtil customersUtil = new CustomersUtil(this);
            // Passes every label code, the selected subset (null when that extra was absent) and
            // sqlTag (-1 when absent); the sorted list comes back through the listener.
            customersUtil.queryLabelList(allLabelCode, selectArray, sqlTag, new CustomersUtil.QueryGoodStartByLabelListener() {


                @Override
                public void queryGoodStartCusResult(List<GoodStartSortModel> sortList) {
                    // Replaces the list reference as a whole; setDataToGoodStartAdapter then sorts
                    // this same list in place.
                    goodstartCusModelList = sortList;
                    setDataToGoodStartAdapter();
                }
            });

        } else {
            LogUtil.debug(this, "allLabelCode == null || allLabelCode.length <= 0");

        }
    }

    /**
     * @category 获取上个页面数据
     */
    private void initFrom() {
        String from = getIntent().getStringExtra("JUMP_FROM");
        // 获取title和label信息 title:渠道客户/推荐客户 label:取label
        title = getIntent().getStringExtra(TITLE);
        Bundle bundle = getIntent().getExtras();
        // Both arrays come from the extras bundle; a missing key yields null.
        allLabelCode = bundle.getStringArray(ALL_LABEL);
        selectArray = bundle.getStringArray(SELECT_LABEL);
        sqlTag = getIntent().getIntExtra(SQL_TAG, -1);
        isCollection = getIntent().getBooleanExtra(IS_COLLECTION, false);
        LogUtil.debug(this, "---sqlTag---" + sqlTag);
    }

    @SuppressWarnings("unchecked")
    private void initGoodStartAdapter() {
        // isCollection is passed so the adapter can render rows for the collection mode.
        goodStartAdapter = new CusGoodStartAdapter(this,isCollection);
        mListview.setAdapter(goodStartAdapter);

    }

    /**
     * 控制收藏页面考虑人按钮显示 隐藏
     */
    private void setAddCusBtShow() {

        // The add-customer bar is visible only on the collection page.
        if (!isCollection) {
            mRelButton.setVisibility(View.GONE);
        } else {
            mRelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充Adapter
     *
     * @category 填充Adapter
     */
    @SuppressWarnings("unchecked")
    public void setDataToGoodStartAdapter() {
        // Closes the progress dialog whether or not any rows came back.
        ProgressDialogUtil.closeDefalutProgerss();
        if (goodstartCusModelList != null && goodstartCusModelList.size() > 0) {
            // 排序
            Collections.sort(goodstartCusModelList);
            goodStartAdapter.reFresh(goodstartCusModelList);
            isListViewShow(true);
        } else {
            // A null or empty result switches to the empty-list view.
            isListViewShow(false);
        }
    }

    /**
     * 字母排序控件初始化
     */
    @SuppressWarnings("unchecked")
    private void initSideBarOntouch() {
        // All three must be non-null; otherwise the side bar gets no listener and touching it does
        // nothing.
        boolean istouch = mSidebar != null && goodStartAdapter != null && mListview != null;
        if (!istouch) {
            LogUtil.debug(this, "initDefultSideBarOntouch -----error");
        } else {

            mSidebar.setTextView(mDialog);
            mSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                @Override
                public void onTouchingLetterChanged(String s) {
                    // Uses the first character of the touched letter. -1 means no row starts in
                    // that section, so the list stays where it is.
                    int position = goodStartAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListview.setSelection(position);
                    }
                }
            });
        }

    }

    // 客户详情跳转
    private void setItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // Rows are GoodStartSortModel objects, so the cast to their superclass SortModel holds.
        SortModel modelItem = (SortModel) parent.getAdapter().getItem(position);
        if (modelItem == null) {
            LogUtil.debug(this, "modelItem == null");
            return;
        }
        Intent intent = new Intent(this, CustomerInfoActivity.class);
        // Tells the detail screen which screen launched it.
        intent.putExtra("JUMP_FROM", GoodStartCusAcitivity.class.getName());
        Bundle tagBundle = new Bundle();
        tagBundle.putBoolean("flag", true);
        tagBundle.putLong("customerId", modelItem.getCustomerId());
        tagBundle.putString("realName", modelItem.getRealName());
        tagBundle.putString("gender", modelItem.getGender());
        tagBundle.putString("birthday", modelItem.getBirthday());
        tagBundle.putString("mobile", modelItem.getMobile());
        tagBundle.putString("certiType", modelItem.getCertiType());
        tagBundle.putString("certiCode", modelItem.getCertiCode());
        tagBundle.putString(JOBCODE, modelItem.getJobCode());
        tagBundle.putString(JOBDESC, modelItem.getJobDesc());
        intent.putExtras(tagBundle);
        // Started for a result so that coming back triggers the refresh in onActivityResult.
        startActivityForResult(intent, ZHUN_REQUESTCODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_singlebutton: // 添加新客户
                addCustomer();
                break;
            default:
                break;
        }
    }

    /**
     * 添加新客户
     */
    private void addCustomer() {
        // 跳转到新创建客户页面
        Intent addIntent = new Intent(this, CustomersAddAcitivty.class);
        addIntent.putExtra("JUMP_FROM", GoodStartCusAcitivity.class.getName());
        startActivityForResult(addIntent, ZHUN_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so even a cancelled return re-queries the list, re-applies
        // the button visibility and calls queryIncrementVersionToRequest.
        if (requestCode == ZHUN_REQUESTCODE) {
            queryDataToShow();
            setAddCusBtShow();
            queryIncrementVersionToRequest();
        }
    }

    @Override
    public void responseData(Message msg) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}

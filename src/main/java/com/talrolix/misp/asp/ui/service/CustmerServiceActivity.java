/*
 * Builds the service menu: hides each entry whose module code fails
 * AuthorizationManager.checkModule, expands or collapses three sections, and opens query screens
 * with the codes typed into them. findView must run before the permission checks and listeners,
 * because both use the fields it fills. The arrow drawables are loaded once in onCreate and shared
 * by the three section headers. Tapping a section header flips its section's visibility and swaps
 * the header's right-hand arrow. The screen makes no server requests, so onServerMessage does
 * nothing.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.widget.CommonTitleBar;

public class CustmerServiceActivity extends AbsActivity {
    private TextView policyPaymentSearch;               //保费缴纳查询

    private TextView insureState;                       //投保建议书状态

    private TextView callbakResult;                 //回访结果

    private LinearLayout policyPaymentSearchLinear;                //保费缴纳查询下拉

    private LinearLayout insureStateLinear;                              //投保建议书状态下拉

    private LinearLayout callbakResultLinear;                               //回访结果下拉

    private EditText policycodePay;                   //保费缴纳查询下拉单号

    private EditText acceptPolicycodeEdit;                //待承保建议书单号

    private TextView coupon;                            //优惠券业务推广

    private TextView problem_manager;                   //传输失败问题处理

    private TextView acceptSearch;                      //待承保查询

    private TextView searthByConditions;                     //根据投保人信息查询

    private TextView callbakSearch;                     //回访件查询（回访件还没上传）

    private TextView appCallbackSearch;                 //APP回访查询,也就是传给核心系统查询的回访件查询

    private View continueGrid;                                  //续期缴费提醒

    private View paymentGrid;                               //保费缴纳查询

    private View insureGrid;                        //投保建议书状态查询

    private View problemGrid;                           //传输失败问题处理

    private View couponGrid;                        //优惠券发放

    private View callBackGrid;

    private TextView continueRate;                      //续期缴费提醒列表

    /**
     * Shared by all three headers; its bounds are set again on each toggle.
     */
    private Drawable nav_down = null;

    private Drawable nav_up = null;

    /**
     * Each failing module check hides both the text entry and its grid cell. Entries without a
     * check always stay visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_activity);

        findView();

        // Loaded after findView and used only by setViewVisibility, which reads them at click
        // time.
        nav_down = getResources().getDrawable(R.drawable.down);
        nav_up = getResources().getDrawable(R.drawable.up);
        //保单缴费查询
        if (!AuthorizationManager.checkModule(CustmerServiceActivity.this,
                "07"))
        {
            policyPaymentSearch.setVisibility(View.GONE);
            paymentGrid.setVisibility(View.GONE);
        }
        //投保建议书状态查询
        if (!AuthorizationManager.checkModule(CustmerServiceActivity.this,
                "08"))
        {
            insureState.setVisibility(View.GONE);
            insureGrid.setVisibility(View.GONE);
        }
        //问题件处理
        if (!AuthorizationManager.checkModule(CustmerServiceActivity.this,
                "09")) {
            problem_manager.setVisibility(View.GONE);
            problemGrid.setVisibility(View.GONE);
        }
        //APP回访查询
        if (!AuthorizationManager.checkModule(CustmerServiceActivity.this,
                "10")) {
            callbakResult.setVisibility(View.GONE);
            callBackGrid.setVisibility(View.GONE);
        }
        //优惠券业务推广
        if (!AuthorizationManager.checkModule(CustmerServiceActivity.this,
                "23")) {
            coupon.setVisibility(View.GONE);
            couponGrid.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the views that onCreate and the click handlers use, and attaches click listeners to
     * four text entries. The two accept-search entries open the same screen, told apart by the
     * "From" extra.
     */
    private void findView() {
        paymentGrid = findViewById(R.id.payment_grid);
        insureGrid = findViewById(R.id.insure_state_grid);
        callBackGrid = findViewById(R.id.call_back_grid);
        problemGrid = findViewById(R.id.problem_grid);
        couponGrid = findViewById(R.id.counpon_grid);

        CommonTitleBar title = (CommonTitleBar)findViewById(R.id.service_titlebar);
        title.setTitleName("服务");
        title.setBackBtnVisible();

        policyPaymentSearch = (TextView)findViewById(R.id.policy_payment_search);

        coupon = (TextView)findViewById(R.id.coupon);

        problem_manager = (TextView)findViewById(R.id.problem_manager);
        acceptSearch = (TextView)findViewById(R.id.accept_search);
        acceptSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustmerServiceActivity.this,
                        AcceptProgressActivity.class);
                // AcceptProgressActivity receives "acceptSearch" here and "searthByConditions"
                // from the entry below.
                intent.putExtra("From", "acceptSearch");
                startActivity(intent);
            }
        });
        policyPaymentSearchLinear = (LinearLayout)findViewById(R.id.policy_payment_search_linear);
        callbakResultLinear = (LinearLayout)findViewById(R.id.callbak_result_linear);
        insureStateLinear = (LinearLayout)findViewById(R.id.insure_state_linear);

        insureState = (TextView)findViewById(R.id.insure_state);
        callbakResult = (TextView)findViewById(R.id.callbak_result);

        searthByConditions = (TextView)findViewById(R.id.searth_by_conditions);
        searthByConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustmerServiceActivity.this,
                        AcceptProgressActivity.class);
                intent.putExtra("From", "searthByConditions");
                startActivity(intent);
            }
        });
        callbakSearch = (TextView)findViewById(R.id.callbak_search);
        callbakSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustmerServiceActivity.this, CallbakResultActivity.class);
                startActivity(intent);
            }
        });

        appCallbackSearch = (TextView)findViewById(R.id.app_callback_search);
        appCallbackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustmerServiceActivity.this,
                        AppCallbackResultActivity.class);
                startActivity(intent);
            }
        });
        policycodePay = (EditText)findViewById(R.id.policycode_pay);
        acceptPolicycodeEdit = (EditText)findViewById(R.id.accept_policycode_edit);
    }

    //保费缴纳查询
    public void onClickPaySearch(View view) {
        // Toggles the payment-query section and its arrow.
        setViewVisibility(policyPaymentSearch, policyPaymentSearchLinear);
    }

    //跳转到保单缴费查询
    public void onClickPolcyPrem(View view) {
        Intent intent = new Intent(CustmerServiceActivity.this, PolicyPaymentSearchActivity.class);
        // Passes the typed text as it is, which may be empty.
        intent.putExtra("policycode", policycodePay.getText().toString());
        intent.putExtra("comeFrom", "CustmerServiceActivity");
        startActivity(intent);
    }

    //跳转到待承保建议书
    public void clickAccept(View view) {
        Intent intent = new Intent(CustmerServiceActivity.this, AcceptProgressDetailActivity.class);
        // The typed proposal number is passed unchecked as "sendCode".
        intent.putExtra("sendCode", acceptPolicycodeEdit.getText().toString());
        startActivity(intent);
    }

    //投保建议书查询
    public void onClickInsureState(View view) {
        // Toggles the proposal-status section and its arrow.
        setViewVisibility(insureState, insureStateLinear);
    }

    //APP回访结果
    public void onClickManager(View view) {
        // Toggles the app callback section and its arrow.
        setViewVisibility(callbakResult, callbakResultLinear);
    }

    //传输失败问题处理

    public void onClickProblem(View view) {
        Intent intent = new Intent(CustmerServiceActivity.this, TransferFailedQuestionActivity.class);
        startActivity(intent);
    }

    //优惠券发放
    public void onClickCoupon(View view) {

        Intent intent = new Intent(CustmerServiceActivity.this, CouponsActivity.class);
        startActivity(intent);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible. An open section is
     * hidden and gets a down arrow; any other state is made visible and gets an up arrow.
     * setCompoundDrawables uses the drawable's existing bounds, so bounds are set first. The left
     * drawable is kept, the right one is replaced, and top and bottom are cleared.
     */
    private void setViewVisibility(TextView textView, View view) {
        if (view.isShown()) {
            view.setVisibility(View.GONE);
            nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
            textView.setCompoundDrawables(textView.getCompoundDrawables()[0], null, nav_down, null);
        } else {
            view.setVisibility(View.VISIBLE);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textView.setCompoundDrawables(textView.getCompoundDrawables()[0], null, nav_up, null);
        }

    }

    @Override
    public void onServerMessage(Message msg) {

    }

}

/*
 * Lists the agent's coupons in three tabs and lets the agent give the selected coupon to a phone
 * number picked from contacts, the customer list or the entry screen. Requests go out through
 * HttpClient with code "5017" for the coupon list and "5018" for a gift, and onServerMessage
 * handles both the coupon-list and send-coupon responses. The list response is sorted into list1,
 * list2 and list3, and the tab named by currentPos is redrawn. Tapping a coupon stores
 * clickPolicyId and shows the bottom panel; a picker result then goes through onActivityResult to
 * getPolicy. Scrolling, the cancel button, switching tabs and resuming all hide the panel again.
 */
package com.talrolix.misp.asp.ui.service;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.ui.widget.FlowLine;
import com.talrolix.android.ui.widget.JPListView;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.java.StringUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.promotions.AgentCouponResponseVO;
import com.talrolix.misp.asp.pub.vo.promotions.AgentSendCouponRequestVO;
import com.talrolix.misp.asp.pub.vo.promotions.AgentSendCouponResponseVO;
import com.talrolix.misp.asp.pub.vo.promotions.CouponGroupVO;
import com.talrolix.misp.asp.pub.vo.promotions.CouponVO;
import com.talrolix.misp.asp.ui.adapter.VouchersAdapter;
import com.talrolix.misp.asp.ui.home.BuyCouponActivity;
import com.talrolix.misp.asp.ui.home.EntryInformationActivity;
import com.talrolix.misp.asp.ui.home.RecordsListActivity;
import com.talrolix.misp.asp.ui.sell.customers.SortModel;
import com.talrolix.misp.asp.ui.sell.palminsure.ProposalCusActivity;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import java.util.ArrayList;
import java.util.List;

/**
 *Description: 优惠券
 *
 */

public class CouponsActivity extends AbsActivity {

    private static final String tag = CouponsActivity.class.getSimpleName();


    private CommonTitleBar titleBar;

    private RelativeLayout records;

    private FlowLine flowline;

    private JPListView vouchers;

    private ImageView cancle;

    /**
     * Coupons of group type "01", shown on the "send" tab (currentPos 1).
     */
    private List<CouponVO> list1 = new ArrayList<CouponVO>();

    /**
     * Coupons of group type "02", shown on the "coupons" tab (currentPos 2).
     */
    private List<CouponVO> list2 = new ArrayList<CouponVO>();

    /**
     * Coupons of every other group type, shown on the "discounts" tab (currentPos 3).
     */
    private List<CouponVO> list3 = new ArrayList<CouponVO>();

    private VouchersAdapter adapter;

    /**
     * Dashes in picked phone numbers become spaces, and those spaces are then stripped.
     */
    private char[] replaceChar = { '-' };

    /**
     * Normalised number from the customer list or entry screen (result codes 101/107).
     */
    private String number1 = "";

    /**
     * Normalised number from the system contact picker (request 202).
     */
    private String number2 = "";

    /**
     * Tab position 1..3 that onServerMessage redraws. It does not follow flowline order: flowline
     * index 1 is position 3 and index 2 is position 2.
     */
    private int currentPos = 1;

    /**
     * Coupon id of the last tapped item, sent as the coupon id in getPolicy; null until an item is
     * tapped.
     */
    private String clickPolicyId;

    /**
     * Count parsed from the tapped coupon; -1 opens the panel without the positive-count check.
     */
    private Integer remainCount = 0;

    /**
     * Lets the first onResume skip the reload, because onCreate has already requested the data.
     */
    private boolean isFirst = true;

    /**
     * Filled by getContactInfo; an empty value makes onActivityResult refuse to send.
     */
    private String number = "";

    private String ContactName = "";

    RelativeLayout myCustomer;

    RelativeLayout relativeLayout;

    RelativeLayout entryInformation;

    private TextView alert;// 是否显示警告文本


    String type = "other";


    /**
     * The progress dialog is closed for any reply. The three lists are reset before the loop, so a
     * type missing from the response leaves an empty tab. If two groups share a type, the later
     * group wins. Example: groups of type "01" and "05" give list1 = the first group, list2 empty
     * and list3 = the "05" group.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();

        if (msg.obj != null && msg.obj instanceof AgentCouponResponseVO) {
            AgentCouponResponseVO agentCouponResponseVO = (AgentCouponResponseVO)msg.obj;
            if ("200".equals(agentCouponResponseVO.getCode())) {
                List<CouponGroupVO> couponGroups = agentCouponResponseVO.getCouponGroups();
                list1 = new ArrayList<CouponVO>();
                list2 = new ArrayList<CouponVO>();
                list3 = new ArrayList<CouponVO>();
                for (int i = 0; i < couponGroups.size(); i++) {
                    CouponGroupVO couponGroupVO = couponGroups.get(i);
                    List<CouponVO> couponGroup = couponGroups.get(i).getCouponGroup();

                    // Any type other than "01" or "02" falls through to list3.
                    if (couponGroupVO.getCouponType().equals("01")) {
                        list1 = couponGroup;
                    } else if (couponGroupVO.getCouponType().equals("02")) {
                        list2 = couponGroup;
                    } else {
                        list3 = couponGroup;
                    }

                }
                // Redraws only the tab the user is on; the other lists are shown when their tab is
                // clicked.
                switch (currentPos) {
                case 1:

                    setList2Adatper(list1, "send");
                    break;
                case 2:

                    setList2Adatper(list2, "coupons");

                    break;
                case 3:

                    setList2Adatper(list3, "discounts");
                    break;
                }

            } else {
                ToastUtil.showLongToast(getApplicationContext(),agentCouponResponseVO.getMessage());
            }
        } else if (msg.obj != null && msg.obj instanceof AgentSendCouponResponseVO) {
            AgentSendCouponResponseVO agentSendCouponResponseVO = (AgentSendCouponResponseVO)msg.obj;
            if ("200".equals(agentSendCouponResponseVO.getCode())) {
                LogUtil.error(tag, "tel: " + agentSendCouponResponseVO.getTelphone());
                // On success, the phone and message text come from the server response, not from
                // the locally picked number.
                AppUtil.sendMessage(this, agentSendCouponResponseVO.getTelphone(),
                        agentSendCouponResponseVO.getHandselMessage());

            } else {
                ToastUtil.showLongToast(this,agentSendCouponResponseVO.getShowMessage());
            }
        }
        // Runs after every message, including ones of neither response type.
        adapter.notifyDataSetChanged();
    }


    /**
     * findView must run before the adapter is built, because the adapter and listeners are
     * attached to views it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_coupons_activity);
        getData();
        findView();
        // Starts on list1 with "send", matching the initial currentPos of 1; list1 is still empty
        // here.
        adapter = new VouchersAdapter(this, list1,"send");
        vouchers.setAdapter(adapter);
        vouchers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the panel is open, a tap only closes it and does not select a new coupon.
                if (relativeLayout.isShown()) {
                    relativeLayout.setVisibility(View.GONE);
                    return;
                }

                // The count is parsed with Integer.valueOf, so a non-numeric count throws
                // NumberFormatException.
                CouponVO couponVO = (CouponVO)parent.getAdapter().getItem(position);

                //获取剩余数量
                remainCount = Integer.valueOf(couponVO.getCount());
                LogUtil.error(CouponsActivity.this, "remainCount  :" + String.valueOf(remainCount));
                couponVO.getSentCount();
                // Stored before the count checks, so a coupon refused for a zero count still
                // becomes the current target id.
                clickPolicyId = couponVO.getAgentCouponId();
                if (remainCount==-1) {
                    relativeLayout.setVisibility(View.VISIBLE);
                    return;
                }

                // Example: a count of 3 opens the panel; a count of 0 shows the "not enough
                // remaining to give" toast.
                if (remainCount > 0 && !relativeLayout.isShown()) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showShortToast(CouponsActivity.this,"剩余数量不足,无法赠送");
                }
            }
        });
        vouchers.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.info(tag, "onScrollStateChanged");
                // Any scroll state change hides the panel so it does not stay over a different
                // item.
                if (relativeLayout.isShown()) {
                    relativeLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (relativeLayout.isShown()) {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the buy or records screens, fetch the coupon list
        // again.
        if (!isFirst) {
            getData();
        }
        isFirst = false;
        relativeLayout.setVisibility(View.GONE);
    }

    /**
     * Sends an empty MapRequestVO with code "5017"; the progress dialog shown here is closed in
     * onServerMessage.
     */
    private void getData() {

        MapRequestVO requestVO = new MapRequestVO();
        ProgressDialogUtil.showStyle1Progerss(CouponsActivity.this, null);
        HttpClient.requestTextSetUser(getApplicationContext(), requestHandler,
                "5017", requestVO);
    }

    public void clickContacts(View view) {
        // Uses the system contact picker; its result comes back under request code 202.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/contact");
        startActivityForResult(intent, 202);
    }

    /**
     * Opens the customer list (the customers the proposal screens offer) with request code 101; the
     * picked one comes back with result code 107.
     */
    public void clickCustmers(View view) {
        Intent intent = new Intent(CouponsActivity.this, ProposalCusActivity.class);
        intent.putExtra("TITLENAME", "我的客户");
        intent.putExtra("JUMP_FROM", CouponsActivity.class.getSimpleName());
        intent.putExtra("CUSTOMERTYPE", "not045");
        startActivityForResult(intent, 101);
    }

    /**
     * Shares request code 101 with clickCustmers, so both results go to the result-code branch of
     * onActivityResult.
     */
    public void clickCustmerEntry(View view) {

        Intent intent = new Intent(CouponsActivity.this, EntryInformationActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * The first branch is chosen by result code, not by request code: 101 from the entry screen, 107
     * from the customer list, each with a SortModel extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(tag, "onActivityResult: " + requestCode);
        // This branch is tested first and is chosen by result code alone, whatever the request
        // code.
        if ((resultCode == 101 || resultCode == 107) && data != null) {
            SortModel sortModel = (SortModel)data.getSerializableExtra(SortModel.class
                    .getSimpleName());

            if (sortModel == null) {
                return;
            }

            String phone = sortModel.getMobile();

            // Example: "+86 123-4567" becomes "+86 123 4567", then "+861234567" after spaces are
            // removed, and "1234567" after the "+86" prefix is stripped.
            String s1 = StringUtil.replaceIllegalityChar(phone, replaceChar, ' ').replace(" ", "");
            if (s1.startsWith("+86")) {
                number1 = s1.substring(3);
            } else {
                number1 = s1;
            }

            String name = sortModel.getRealName();

            // Sends to the coupon last tapped in the list.
            getPolicy(number1, name, clickPolicyId);

        } else if (requestCode == 202 && resultCode == RESULT_OK && data != null) {

            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor c = managedQuery(contactData, null, null, null, null);
            // This cursor only checks that the picked contact has a row; getContactInfo runs its
            // own query.
            if (c.moveToFirst()) {
                getContactInfo(data);
            }

            // number is a field, so if no row was found it still holds the previous pick's value.
            if (!number.equals("")) {
                String s1 = StringUtil.replaceIllegalityChar(number, replaceChar, ' ').replace(" ",
                        "");

                if (s1.startsWith("+86")) {
                    number2 = s1.substring(3);
                } else {
                    number2 = s1;
                }

                getPolicy(number2, ContactName, clickPolicyId);
            } else {
                // Toast text: the recipient's mobile number cannot be empty.
                ToastUtil.showShortToast(this,"赠送人手机号不能为空");
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Walks every row of the picked contact URI, so the last row's name and phone win. The phone
     * is looked up in the Phone table by contact id.
     */
    private void getContactInfo(Intent intent) {
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(intent.getData(), null, null, null, null);// 得到ContentProvider返回的查询结果
        while (cursor.moveToNext()) {
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID)); // 取得联系人的ID号
            String name = cursor.getString(cursor
                    .getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)); // 取得联系人姓名
            String phoneNumber = "";
            String HasPhone = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)); // 取得是否有电话号码（"1"表示有）
            // Any value other than "1" (ignoring case) counts as having no phone.
            HasPhone = HasPhone.equalsIgnoreCase("1") ? "true" : "false"; // 变换一下字段的符值
            if (Boolean.parseBoolean(HasPhone)) {
                Cursor phones = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[] { contactId }, null);

                // Only the first number of the contact is used.
                if (phones.moveToNext()) {
                    phoneNumber += phones.getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));// 取得电话号码
                }
                phones.close();
            }
            // A contact without a phone sets number to "", which onActivityResult rejects.
            number = phoneNumber;
            ContactName = name;
        }
    }

    /**
     * Builds a "5018" request with the logged-in user's id, the normalised phone, the recipient
     * name and the coupon id.
     */
    private void getPolicy(String telNumber2, String name, String policyId) {
        ProgressDialogUtil.showStyle1Progerss(CouponsActivity.this, null);
        AgentSendCouponRequestVO agentSendCouponRequestVO = new AgentSendCouponRequestVO();
        agentSendCouponRequestVO.setUserId(AuthorizationManager.getUserId(this));
        agentSendCouponRequestVO.setTelephone(telNumber2);
        agentSendCouponRequestVO.setName(name);
        agentSendCouponRequestVO.setCouponId(policyId);
        HttpClient.requestTextSetUser(this, requestHandler, "5018",
                agentSendCouponRequestVO);
    }

    private void findView() {
        titleBar = (CommonTitleBar)findViewById(R.id.coupons_titlebar);
        titleBar.setTitleName("优惠券");
        titleBar.setBackBtnVisible();

        titleBar.setRightImageAndMargin(R.drawable.selector_watch_record_bt);
        titleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //跳转到查看记录的Activity
                Intent intent = new Intent(CouponsActivity.this, RecordsListActivity.class);
                startActivity(intent);
            }
        });

        records = (RelativeLayout)findViewById(R.id.records_layout);
        flowline = (FlowLine)findViewById(R.id.coupons_flowline);
        // Three segments, one per tab.
        flowline.setCount(3);
        flowline.isDrawUnSelection(false);
        vouchers = (JPListView)findViewById(R.id.vouchers);

        cancle = (ImageView)findViewById(R.id.vouchers_cancle);
        relativeLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
        entryInformation = (RelativeLayout)findViewById(R.id.entry_information);
        myCustomer = (RelativeLayout)findViewById(R.id.my_customer_layout);

        alert = (TextView)findViewById(R.id.coupons_alert);

    }

    public void clickGiving(View view) {
        // Flowline index 0 is position 1. The records row is visible only on this tab.
        flowline.setSelection(0);
        setList2Adatper(list1,"send");
        currentPos = 1;
        records.setVisibility(View.VISIBLE);
    }

    /**
     * The type parameter shadows the field of the same name and is passed to the adapter. A null
     * or empty list hides the list and shows the alert text. Callers set currentPos after this
     * call, so the log shows the previous position.
     */
    private void setList2Adatper(List<CouponVO> myList, String type) {
        if (relativeLayout.isShown()) {
            relativeLayout.setVisibility(View.GONE);
        }

        if (myList != null && myList.size() > 0) {
            vouchers.setVisibility(View.VISIBLE);
            adapter.reFresh(myList,type);
            // The adapter is set again after reFresh so the list rebinds to the new data.
            vouchers.setAdapter(adapter);
            alert.setVisibility(View.GONE);
        } else {
            vouchers.setVisibility(View.GONE);
            alert.setVisibility(View.VISIBLE);
        }
        LogUtil.info(tag, "currentPos" + currentPos);
    }

    public void clickVouchers(View view) {
        // Flowline index 1 shows list3 and sets position 3.
        flowline.setSelection(1);
        setList2Adatper(list3,"discounts");
        currentPos = 3;
        records.setVisibility(View.GONE);
    }

    public void clickDiscount(View view) {
        // Flowline index 2 shows list2 and sets position 2.
        flowline.setSelection(2);
        setList2Adatper(list2,"coupons");
        currentPos = 2;
        records.setVisibility(View.GONE);
    }

    public void onclickBuy(View view) {
        // When the user returns, onResume reloads the list because isFirst is already false.
        Intent intent = new Intent(CouponsActivity.this, BuyCouponActivity.class);
        startActivity(intent);
    }

}

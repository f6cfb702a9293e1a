/*
 * Shows one customer's basic details: name, phone, gender, birthday, membership grade, remarks,
 * labels and four task shortcuts. Taps on these open other screens. A serialized
 * CustomerInfoResponseVO arrives in the arguments. onActivityCreated binds views in initView,
 * copies the response into fields in setStringData, then paints them in setViewData; this order
 * matters because later steps use views and the adapter created first. onClick reads the copied
 * fields to build intents and URLs, and onResume lays over any remark another screen left in
 * shared storage.
 */
package com.talrolix.misp.asp.ui.eadd.eaddfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.app.AppUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTypeVO;
import com.talrolix.misp.asp.ui.adapter.AlwaysShowTagAdapter;
import com.talrolix.misp.asp.ui.sell.customers.AccountInfoActiivty;
import com.talrolix.misp.asp.ui.sell.customers.EditLableActivity;
import com.talrolix.misp.asp.ui.sell.customers.RemartksActivity;
import com.talrolix.misp.asp.ui.sell.customers.TagTreeActivity;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartAcitivity;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartWebViewActivity;
import com.talrolix.misp.asp.ui.sell.information.InformationActivity;
import com.talrolix.misp.asp.ui.sell.insure.AbsFragment;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.asp.widget.SupportSizeGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 基本信息 fragment
 *
 */
public class BasicInfoFragment extends AbsFragment implements OnClickListener {
    private ImageView nodata;// 虚拟数据
    private TextView basicName;// 姓名
    private TextView basicPhone;// 手机号
    private TextView basicSex;// 性别
    private TextView basicBirthday;// 生日
    private ImageView iv_discount;//该客户是否享受优惠
    private TextView membershipGrade;//客户等级
    private RelativeLayout accountinfo;//账户信息
    private ImageView ivmembershipGrade;// 等级 图标
    private RelativeLayout tagRel;// 标签 底层 相对布局
    private RelativeLayout relTask;// 将任务相对布局赋值给一个全局变量
    private CustomerInfoResponseVO responseVO;
    private TextView compile;// 标签编辑按钮
    private TextView tagTree;// 标签树按钮
    private ImageView messagepic;
    private ImageView phonepic;
    private AlwaysShowTagAdapter adapter;
    private SupportSizeGridView mSsg;
    private ScrollView scrollview;
    private View view;
    /**
     * Extra key under which the customer id goes to the label editor and remarks screens; the tag
     * tree screen uses the key "customerId" instead.
     */
    private String CUSTOMERID = "CUSTOMERID";
    /**
     * Filtered labels shown in the grid; setStringData clears and refills this same list instance,
     * then hands it to the adapter.
     */
    private List<ProspectLabelContentVO> lableContentList = new ArrayList<ProspectLabelContentVO>();
    private List<ProspectLabelTypeVO> labelList;
    /**
     * Read from the arguments; 0, the getLong default when the key is absent, stops initView from
     * applying the tab-specific layout.
     */
    private long customerId;
    private TextView tvMarks;
    private String remarks;
    /**
     * Tab code from the arguments; together with customerId it decides in initView which sections
     * are shown.
     */
    private String customerTab;
    // 任务4个 tag
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private TextView tag4;

    private String cusName;
    private String cusSex;
    private String birthday;
    private String phone;
    private String homephone;
    private String email;
    private int certiType;
    private String certiCode;
    private String jobCode;
    private String jobName;
    private String companyName;
    private String customerGrade;
    private String nextPremDis;
    private String isQuality;
    private String life_before_discount;
    private String life_after_discount;
    private String life_fast_insure;
    private String ill_before_discount;
    private String ill_after_discount;
    private String ill_fast_insure;
    private LinearLayout taskLine; // 包含 任务四个 tag 的 线性布局
    /**
     * Request code for the label editor; because the activity starts it, the result is delivered
     * to the host activity rather than to this fragment.
     */
    public static final int EDITLABELCODE = 9908;
    /**
     * Extra key read by GoodStartWebViewActivity; the tag4 case puts a view id under it.
     */
    private final String ACTIVITY_TAG = "GOODSTART";
    private final String TITLE = "TITLE";
    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because initView and initTaskView find every child through it; inflated
        // without a parent, so the root's layout params from XML are not applied.
        view = inflater.inflate(R.layout.basicfragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments come from newInstance; without them the fragment shows only the placeholder
        // image.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            responseVO = (CustomerInfoResponseVO) bundle.getSerializable("responseVO");
            // customerId and customerTab must be set before initView, which reads them to choose
            // the visible sections.
            customerId = bundle.getLong("customerId");
            customerTab = bundle.getString("customerTab");
            // initView must run before setStringData, which hides task tags and refreshes the
            // adapter that initView creates; setViewData then reads the fields setStringData
            // filled.
            initView();
            setStringData();
            setViewData();
            scrollview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            // customerTab stays null on this path, so initView skips its tab-specific visibility
            // changes.
            initView();
            scrollview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);// 虚拟数据
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (responseVO == null) {
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Binds all views, creates the tag adapter and makes this fragment the click handler. Tab
     * "045" shows account info and labels and hides tasks and remarks. Any other non-empty tab
     * shows labels and remarks. A missing tab or a zero id keeps the layout defaults.
     */
    private void initView() {
        // Task tags are bound first so setStringData can later hide them.
        initTaskView();
        relTask = (RelativeLayout) view.findViewById(R.id.rel_task);
        taskLine = (LinearLayout) view.findViewById(R.id.task_line);
        tagTree = (TextView) view.findViewById(R.id.tv_tag_tree);
        compile = (TextView) view.findViewById(R.id.tv_compile);
        tvMarks = (TextView) view.findViewById(R.id.tv_marks);
        basicName = (TextView) view.findViewById(R.id.mycustomer_basic_name);
        basicPhone = (TextView) view.findViewById(R.id.mycustomer_basic_phone);
        basicSex = (TextView) view.findViewById(R.id.mycustomer_basic_sex);
        basicBirthday = (TextView) view
                .findViewById(R.id.mycustomer_basic_birthday);
        iv_discount= (ImageView) view.findViewById(R.id.addmember_discount);
        membershipGrade= (TextView) view.findViewById(R.id.tv_membership_grade);
        ivmembershipGrade = (ImageView) view.findViewById(R.id.iv_membership_grade);
        tagRel = (RelativeLayout) view.findViewById(R.id.rel_tag);
        mSsg = (SupportSizeGridView) view.findViewById(R.id.ssg_tag);
        nodata = (ImageView) view.findViewById(R.id.basicinfofm_nodata);
        scrollview = (ScrollView) view.findViewById(R.id.basic_info);
        messagepic = (ImageView) view.findViewById(R.id.mycustomer_basic_messagepic);
        phonepic = (ImageView) view.findViewById(R.id.mycustomer_basic_phonepic);

        // Starts with null data; setStringData or refreshLableList supplies the labels later.
        adapter = new AlwaysShowTagAdapter(getActivity(), null);
        mSsg.setAdapter(adapter);
        RelativeLayout remarkRel = (RelativeLayout) view.findViewById(R.id.rel_remarks);

        remarkRel.setOnClickListener(this);
        compile.setOnClickListener(this);
        tagTree.setOnClickListener(this);
        messagepic.setOnClickListener(this);
        phonepic.setOnClickListener(this);
        membershipGrade.setOnClickListener(this); //等级权益

        if (!TextUtils.isEmpty(customerTab) && customerId != 0L) {
            if (customerTab.equals("045")) {
                accountinfo = (RelativeLayout) view.findViewById(R.id.accountinfo);
                accountinfo.setVisibility(View.VISIBLE);// 账户信息
                tagRel.setVisibility(View.VISIBLE);
                relTask.setVisibility(View.GONE);// 任务
                remarkRel.setVisibility(View.GONE);// 备注

                // Only this branch registers the account info listener, so the accountinfo case in
                // onClick is reachable only for tab "045".
                accountinfo.setOnClickListener(this);
            } else {
                tagRel.setVisibility(View.VISIBLE);
                remarkRel.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onResume() {
        // A remark another screen stored under "remarks"; because onResume follows
        // onActivityCreated, it replaces the text setViewData set.
        String remark = SharedUtil.getString(getActivity(), "remarks");
        if (!TextUtils.isEmpty(remark)) {
            tvMarks.setVisibility(View.VISIBLE);
            tvMarks.setText(remark);
            // Cleared after use so the same remark is not applied again on the next resume.
            SharedUtil.putString(getActivity(), "remarks", "");
        }
        super.onResume();
    }

    // 初始化任务 4 个tag
    private void initTaskView() {
        tag1 = ((TextView) view.findViewById(R.id.tv_tag1));
        tag2 = ((TextView) view.findViewById(R.id.tv_tag2));
        tag3 = ((TextView) view.findViewById(R.id.tv_tag3));
        tag4 = ((TextView) view.findViewById(R.id.tv_tag4));
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        tag4.setOnClickListener(this);
    }

    /**
     * Paints the fields copied by setStringData; the remark line is hidden when remarks is null,
     * but an empty string still shows an empty line.
     */
    private void setViewData() {
        tvMarks.setVisibility(View.VISIBLE);
        if (remarks != null) {
            tvMarks.setText(remarks);
        } else {
            tvMarks.setVisibility(View.GONE);
        }

        basicName.setText(cusName);
        basicPhone.setText(phone);
        // Gender codes other than M and F, including null, leave the sex text as the layout
        // defines it.
        if (cusSex != null && cusSex.equals("M")) {
            basicSex.setText("先生");
        } else if (cusSex != null && cusSex.equals("F")) {
            basicSex.setText("女士");
        }
        basicBirthday.setText(birthday);
        //根据人的等级显示是否享受优惠
        if (customerGrade != null) {
            membershipGrade.setVisibility(View.VISIBLE);
            //是否享受优惠控制
            if("true".equals(isQuality)){
                iv_discount.setVisibility(View.VISIBLE);
            }else{
                iv_discount.setVisibility(View.GONE);
            }
            // Grade "0" sets text but leaves the card icon's visibility untouched; grades "1" to
            // "3" show a card image with matching text; any other code hides both grade views.
            // Example: grade "2" shows the golden card image and the gold card text.
            if ("0".equals(customerGrade)) {
                membershipGrade.setText("普通客户");
            } else if ("1".equals(customerGrade)) {
                ivmembershipGrade.setVisibility(View.VISIBLE);
                ivmembershipGrade.setImageResource(R.drawable.silver_card);
                membershipGrade.setText("银卡客户");
            } else if ("2".equals(customerGrade)) {
                ivmembershipGrade.setVisibility(View.VISIBLE);
                ivmembershipGrade.setImageResource(R.drawable.golden_card);
                membershipGrade.setText("金卡客户");
            } else if ("3".equals(customerGrade)) {
                ivmembershipGrade.setVisibility(View.VISIBLE);
                ivmembershipGrade.setImageResource(R.drawable.platinum_card);
                membershipGrade.setText("铂金卡客户 ");
            } else {
                membershipGrade.setVisibility(View.GONE);
                ivmembershipGrade.setVisibility(View.GONE);
            }
        } else {
            ivmembershipGrade.setVisibility(View.GONE);
            membershipGrade.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the grid data directly without touching lableContentList; the adapter exists only
     * after initView, so call this only after onActivityCreated.
     */
    public void refreshLableList(List<ProspectLabelContentVO> labelList) {
        adapter.refreshData(labelList);
    }

    /**
     * Copies the response into fields and sorts its label types. Labels under type "05" hide the
     * task tag matching codes "067", "068", "069" or "070" in that order. Labels of any other type
     * go to the grid when both code and description are non-empty. Example: a type "05" holding
     * "068", plus a type "01" with two labels, one lacking a description, hides tag2 and gives the
     * grid one label.
     */
    private void setStringData() {
        isQuality = responseVO.getIsQuality();
        life_before_discount =responseVO.getLife_before_discount();
        life_after_discount=responseVO.getLife_after_discount();
        life_fast_insure=responseVO.getLife_fast_insure();
        ill_before_discount=responseVO.getIll_before_discount();
        ill_after_discount=responseVO.getIll_after_discount();
        ill_fast_insure=responseVO.getIll_fast_insure();
        cusName =responseVO.getRealName();
        cusSex =responseVO.getGender();
        birthday = responseVO.getBirthday();
        phone = responseVO.getUserName();
        homephone = responseVO.getContectTel();
        email = responseVO.getEmail();
        certiType = responseVO.getCertiType();
        certiCode = responseVO.getCertiCode();
        jobCode = responseVO.getJob();
        jobName = responseVO.getJobName();
        companyName = responseVO.getCompanyName();
        customerGrade = responseVO.getCustomerGrade();
        nextPremDis = responseVO.getNextPremDis();
        remarks = responseVO.getRemarks();
        labelList = responseVO.getLabelList();
        // Emptied before refilling so repeated calls do not duplicate labels.
        if (lableContentList != null && lableContentList.size() > 0) {
            lableContentList.clear();
        }
        if (labelList != null && labelList.size() > 0) {
            for (int i = 0; i < labelList.size(); i++) {
                ProspectLabelTypeVO prospectLabelTypeVO = labelList.get(i);
                if (prospectLabelTypeVO != null) {
                    List<ProspectLabelContentVO> contentVOlist = prospectLabelTypeVO.getLableList();
                    String isInvisiabel = prospectLabelTypeVO.getLabelTypeCode();
                    // A null or empty type code falls to the else branch, so its labels go to the
                    // grid.
                    if (!(isStringEmpty(isInvisiabel)) && isInvisiabel.equals("05")) {

                        if (contentVOlist != null && contentVOlist.size() > 0) {
                            for (ProspectLabelContentVO ontentVO : contentVOlist) {
                                if (ontentVO != null) {
                                    String code = ontentVO.getLabelCode();
                                    if ("067".equals(code)) {
                                        tag1.setVisibility(View.GONE);
                                    }
                                    if ("068".equals(code)) {
                                        tag2.setVisibility(View.GONE);
                                    }
                                    if ("069".equals(code)) {
                                        tag3.setVisibility(View.GONE);
                                    }
                                    if ("070".equals(code)) {
                                        tag4.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } else {
                        if (contentVOlist != null && contentVOlist.size() > 0) {
                            for (int j = 0; j < contentVOlist.size(); j++) {
                                ProspectLabelContentVO prospectLabelContentVO = contentVOlist.get(j);
                                if (prospectLabelContentVO != null) {
                                    String code = prospectLabelContentVO.getLabelCode();
                                    String codeDesc = prospectLabelContentVO.getLabelDescription();
                                    if (!(isStringEmpty(code)) && !(isStringEmpty(codeDesc))) {
                                        lableContentList.add(prospectLabelContentVO);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when labelList is non-empty; otherwise the adapter keeps whatever data
            // it already had.
            adapter.refreshData(lableContentList);
        }
    }

    private boolean isStringEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Expected bundle keys: "responseVO" (serializable CustomerInfoResponseVO), "customerId"
     * (long) and "customerTab" (String).
     */
    public static BasicInfoFragment newInstance(Bundle bundle) {
        BasicInfoFragment fragment = new BasicInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     *
     * 页面上控件点击
     *
     *
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_membership_grade://等级权益
                Intent webintent= new Intent(getActivity(),CommonWebviewActivity.class);
                // Values are concatenated without URL encoding, so a null field appears as the
                // text null in the query string.
                String appendurl="/map/servlet/cGrade?cName="+cusName+"&gender="+cusSex+"&cGrade="+customerGrade+"&nextPremDis="+nextPremDis+"&isQuality="+isQuality+"&life_before_discount="+life_before_discount+"&life_after_discount="+life_after_discount+"&life_fast_insure="+life_fast_insure+"&ill_before_discount="+ill_before_discount+"&ill_after_discount="+ill_after_discount+"&ill_fast_insure="+ill_fast_insure;
                String weburl= HttpClient.configOherUrl(getActivity(), appendurl, 1);
                webintent.putExtra(CommonWebviewActivity.WebUrl,weburl);
                webintent.putExtra(CommonWebviewActivity.TitleName,"等级权益介绍");
                webintent.putExtra("cusName",cusName);
                webintent.putExtra("cusSex",cusSex);
                startActivity(webintent);
                break;
            case R.id.mycustomer_basic_messagepic:// 短信图标
                // The SMS is started only from the confirm button's listener; null is passed as
                // the listener for the cancel button.
                CusAlertDialogUtil.customerAlert(getActivity(), "您确定要发送短信吗？", "确定", "取消", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppUtil.sendMessage(getActivity(), phone, "");
                    }
                },
                        null);
                break;
            case R.id.mycustomer_basic_phonepic:// 电话图标
                // Same confirmation pattern as the message icon, dialling phone only after
                // confirm.
                CusAlertDialogUtil.customerAlert(getActivity(), "您确定要拨打手机号吗？", "确定", "取消",
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AppUtil.callPhone(getActivity(), phone);
                            }
                        }, null);
                break;
            case R.id.tv_compile:// 编辑 标签
                intent = new Intent(getActivity(), EditLableActivity.class);
                intent.putExtra(CUSTOMERID, customerId);
                intent.putExtra("flag", true);
                // Started from the host activity, so that activity receives the result under
                // EDITLABELCODE and can pass updated labels back through refreshLableList.
                getActivity().startActivityForResult(intent, EDITLABELCODE);
                break;
            case R.id.tv_tag_tree:// 标签树
                Intent intent_tagTree = new Intent(getActivity(), TagTreeActivity.class);
                // Uses the key "customerId", unlike the CUSTOMERID key used for the editor and
                // remarks screens.
                intent_tagTree.putExtra("customerId", customerId);
                startActivity(intent_tagTree);
                break;
            case R.id.rel_remarks:
                intent = new Intent(getActivity(), RemartksActivity.class);
                intent.putExtra(CUSTOMERID, customerId);
                intent.putExtra("realname", cusName);
                intent.putExtra("phone", phone);
                // The current remark is passed only when the label shows text, so the remarks
                // screen gets no "remarks" extra when none is set.
                if (!TextUtils.isEmpty(tvMarks.getText())) {
                    intent.putExtra("remarks", tvMarks.getText().toString());
                }
                startActivity(intent);
                break;
            case R.id.tv_tag1: // 标签任务1：点击 tag1 线上活动
                Intent tagIntent1 = new Intent(getActivity(), MyToolNewActivity.class);
                tagIntent1.putExtra("moduleCode", "27");
                tagIntent1.putExtra("titleName", "线上活动");
                startActivity(tagIntent1);
                break;
            case R.id.tv_tag2: // 标签任务2： 点击 tag2 线下面见
                Intent tagintent2 = new Intent(getActivity(), InformationActivity.class);
                tagintent2.putExtra("moduleCode", "02");
                tagintent2.putExtra("titleName", "线下面见");
                startActivity(tagintent2);
                break;
            case R.id.tv_tag3: // 标签任务3：点击 tag3 邀约函列表
                //邀约函列表
                Intent toInvateIntent = new Intent(getActivity(), CommonWebviewActivity.class);
                // userToken and agentId in the list URL are the values returned by
                // AuthorizationManager for the current user.
                String encryptpwd = AuthorizationManager.getPassWord(getActivity()).toString();
                String agentId = AuthorizationManager.getUserId(getActivity()).toString();
                String tagAppendurl = "/mwp/activeinfoController.do?method=myActiveList&userType="+ "2" +"&userSource="+ "2" +"&userToken=" + encryptpwd + "&agentId=" + agentId;
                String tagWeburl = HttpClient.configOherUrl(getActivity(), tagAppendurl, 3);
                toInvateIntent.putExtra(CommonWebviewActivity.WebUrl, tagWeburl);
                toInvateIntent.putExtra(CommonWebviewActivity.TitleName, "邀请函列表");
                startActivity(toInvateIntent);
                break;
            case R.id.tv_tag4: //标签任务4：点击 tag4 签单促成
                Intent intent4 = new Intent(getActivity(), GoodStartWebViewActivity.class);
                    // The value stored under ACTIVITY_TAG is the view id R.id.to_buy, not a
                    // string.
                    intent4.putExtra(ACTIVITY_TAG, R.id.to_buy);
                    intent4.putExtra("JUMP_FROM", GoodStartAcitivity.class.getName());
                    intent4.putExtra(TITLE,"签单促成");
                    startActivity(intent4);
                break;
            case R.id.accountinfo://账户信息
                Intent intent2 = new Intent(getActivity(), AccountInfoActiivty.class);
                intent2.putExtra("realName",cusName);
                intent2.putExtra("gender",cusSex);
                intent2.putExtra("birthday",birthday);
                // certiType is an int field turned into a String by concatenation, so 1 becomes
                // "1".
                intent2.putExtra("certiType",""+certiType);
                intent2.putExtra("certiCode",certiCode);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

}

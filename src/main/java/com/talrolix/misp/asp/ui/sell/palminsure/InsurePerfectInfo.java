/*
 * Collects the parameters of one insurance product, its exemption riders and, for universal
 * products, an extra-premium plan and a benefit table, then returns the updated product list to
 * the calling screen. onCreate reads the proposal, the product list and the product identifiers
 * from the Intent, sends request "6100" and wires the views. Every server reply arrives in
 * onServerMessage, which chooses a branch by the reply's class. A parameter reply builds one
 * ProposalWidget per CbsParamVO into cacheMap and fills in defaults; pressing save copies the
 * widget values into mCbsProductDefineVO, runs local checks and sends "6101". A product reply
 * merges the returned products into mProducts and sets the Activity result; the screen then
 * finishes, or for universal products stays open for plan rows sent as "6030" and benefit tables
 * fetched with "6039" or "6040".
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.AoProductResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.AoProposalDiyRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.AoProposalDiyVO;
import com.talrolix.misp.asp.pub.vo.insure.HolderVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredVO;
import com.talrolix.misp.asp.pub.vo.insure.InterestResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.InterestVO;
import com.talrolix.misp.asp.pub.vo.insure.ProductVO;
import com.talrolix.misp.asp.pub.vo.insure.PropasalResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsParamVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsPremRequestVO;
import com.talrolix.misp.asp.pub.vo.permiums.CbsProductDefineVO;
import com.talrolix.misp.asp.pub.vo.permiums.ExemptionProductVO;
import com.talrolix.misp.asp.ui.adapter.UniversalBenefitAdapter;
import com.talrolix.misp.asp.ui.adapter.UniversalPlanAdapter;
import com.talrolix.misp.asp.ui.builder.proposalwidget.ProposalWidget;
import com.talrolix.misp.asp.ui.builder.proposalwidget.ProposalWidgetBuilder;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeListView;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写投保信息
 * <p/>
 * 系统的补充信息
 */
public class InsurePerfectInfo extends AbsActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView insureName;
    /**
     * Product found in mProducts by mProductNum in getFromData; when itemId is positive, its
     * periods, premium, amount and units become the widget defaults in setProductDefultData.
     */
    private ProductVO mProductVO;
    //系统补充信息的容器
    private LinearLayout lineMiddle;
    /**
     * Save button. setSaveBtBg toggles it: it starts disabled, a successful parameter reply
     * enables it, and a universal main product disables it again.
     */
    private LinearLayout lineSaveButton;
    /**
     * Plan and benefit area, made visible only when the returned main product has isUniversal "Y".
     */
    private RelativeLayout relUniversalCount;
    //产品集合传入
    private List<ProductVO> mProducts;
    //Intent传递信息
    private String jump_from;
    /**
     * Parameter definition from the "200" parameter reply. Its list supplies the keys of cacheMap,
     * setViewIsWrong writes widget values into those same CbsParamVO objects, and the whole object
     * is sent in the "6101" request.
     */
    private CbsProductDefineVO mCbsProductDefineVO;
    /**
     * Reference date for every age calculation, in yyyy-MM-dd form: the policy's appoint date when
     * present, otherwise the server's current time from the saved proposal.
     */
    private String startTime;
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1000.0 becomes "1000" and 12345.678
     * becomes "12345.68".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    //Widget的缓存
    private Map<CbsParamVO, ProposalWidget> cacheMap = new HashMap<CbsParamVO, ProposalWidget>();  //Widget集合所用的

    //万能险的几个控件表单
    private EditText addAgeFront;
    /**
     * Add-premium start and end years and amount; onClick reads them as text and clears them after
     * a valid entry.
     */
    private EditText addAgeAfter;
    private EditText addInsure;
    private ImageView addImage;
    private EditText partGetFront;      //部分领取年龄1
    private EditText partGetAfter;      //部分领取年龄2
    private EditText partGetInsure;     //部分领取保额
    private ImageView partImage;
    private ImageView dijiaoImage;
    //追加保费的布局
    private SupportSizeListView gvPlan;  //保额计划展示的ListView
    private SupportSizeListView gvBenefit;//利益演示列表
    //添加进保额计划中的数据
    private List<TablePlanBean> listPlan = new ArrayList<TablePlanBean>();
    /**
     * Benefit rows shown in gvBenefit. Each successful InterestResponseVO rebuilds this list from
     * the reply's interest list.
     */
    private List<TableBenefitBean> listBenifit = new ArrayList<TableBenefitBean>();
    /**
     * Holds the single plan row waiting for its "6030" reply; getCurrentPlanList empties it before
     * each add, and a successful reply copies its first element into the plan list.
     */
    private List<TablePlanBean> listPlanCurrent = new ArrayList<TablePlanBean>();
    private List<AoProposalDiyVO> aoProDiyList = new ArrayList<AoProposalDiyVO>();
    private UniversalPlanAdapter planAdapter;
    private UniversalBenefitAdapter benefitAdapter;
    //利益表数据
    private List<InterestVO> interestList;

    /**
     * Row holding the premium-offset button; it is shown only for product ids 11151 and 11163.
     */
    private LinearLayout lineDiJiao;
    /**
     * Type label of the premium-offset plan row; isHaveDiJiao finds such a row by comparing
     * against this exact text.
     */
    private final String DIJIAO = "抵交保费";
    /**
     * 广义上来讲  Widget都是可以的
     */
    public static ProposalWidget inputWidget;         //年龄
    /**
     * The three widgets are public static and this class never assigns them; onClick only reads
     * them, to mark the age, coverage or charge field wrong based on the text returned by check().
     */
    public static ProposalWidget coverageDropWidget;//保险期间
    public static ProposalWidget chargeDropWidget;//缴费期间
    //分组集合
    private List<CbsParamVO> group;
    //点击的图片按钮的id
    private int PLAN_IMG_TAG = -1;
    //传入的product集合
    private List<ProductVO> mList = new ArrayList<ProductVO>();
    //是由哪个Activity跳转过来的
    private String JUMP_FOMR = "jump_from";
    //key值为 products
    private String PRODUCTS = "products";
    //被保人的年龄
    private int age = -1;
    /**
     * Birthdays and genders copied from the saved proposal in getFromData; setCbsProductDefineVO
     * passes each one on only when it is non-empty.
     */
    private String holderBirthday;   //投保人的出生日期
    private String insuredBirthday;  //被保人的出生日期
    private String holderGender;     //投保人性别
    /**
     * Holder's age from getAge, so it is -1 when the birthday or the start date is missing.
     */
    private Integer holderAge = -1;      //投保人年纪
    private String relation;         //与投保人的关系
    private String jobCode;          //职业代码
    private String jobDesc;          //职业描述
    private String gender;           //被保人的性别
    private String policyId;
    /**
     * Numeric policy id, left at 0 unless the policy id text parses; the request builders always
     * send it, while setCbsProductDefineVO copies it only when it is positive.
     */
    private Long policyIdL = 0L;     //保单号
    /**
     * Main-product id that InsureOperation looks up for mProductNum; copied into the request only
     * when positive.
     */
    private Long masterId;           //主险Id
    private String isPremToIns;

    /**
     * Customer ids of holder and insured from the proposal; 0 or null means unknown and they are
     * then not copied.
     */
    private Long holderId = 0L;
    private Long insuredId = 0L;

    /**
     * Value returned by checkFrom when the caller passed "ProposalProInfoActivity" as jump_from.
     */
    private final int FROM_PRO = 0;    //跳转过来的Activity
    private String SAVEPROPOSAL = "save_proposal";
    /**
     * Product id from the "productId" extra, 0 when absent. Specific values enable
     * product-specific rules: 11148, 11139, 11161, 11177, 11156, 11151 and 11163 are compared
     * below.
     */
    private Long mProductId = 0L;

    /**
     * Intent key for the check-state text that setIntentResultData copies into products 11175 and
     * 11173.
     */
    private final String WECHECK = "wecheck";//" 是否打勾"
    /**
     * Check-state text read once from the Intent; it is the value passed in, not a state kept
     * current on this screen.
     */
    String wecheck = "";
    /**
     * Result code for the calling screen; setIntentResultData passes the same value 708 as a
     * literal.
     */
    private final int RESULTCODE = 708;
    /**
     * Item id of the product being edited. It comes from mProductVO, or from the first product
     * reply when still unset, and a positive value means saved values are used as widget defaults.
     */
    private Long itemId = 0L;

    /**
     * Saved proposal passed in the Intent; getFromData reads all holder, insured and policy fields
     * from it.
     */
    private PropasalResponseVO savePropasalResponseVO;

    /**
     * 相关的控件参数
     */
    private String TEXTSIZE = "textSize";
    /**
     * Keys of the viewParams map that initProductLayout hands to ProposalWidgetBuilder.build.
     */
    private String STARTMARGIN = "startMargin";
    private String VALUE_MARGIN_RIGHT = "valueMarginRight";
    private String START_COLOR = "startColor";
    private String NAME_COLOR = "nameColor";
    private String VALUE_TRUE_COLOR = "valueTrueColor";
    private String VALUE_WRONG_COLOR = "valueWrongColor";
    private String VALUE_UNCHANGE_COLOR = "valueUnChangeColor";
    private String VALUE_INIT_COLOR = "valueInitColor";
    /**
     * Intent keys for the product number and product id; setIntentResultData writes its result
     * under upper-case literal keys instead.
     */
    private String PRODUCTNUM = "productNum";
    private String PRODUCTID = "productId";
    //获存产品的Num  方便获取数据
    private String mProductNum;
    //获取豁免产品集合
    private List<ProductVO> mExemptPoductVOList = null;
    /**
     * One CheckBox per exemption row, in display order; each tag holds the ExemptionProductVO that
     * setCbsProductDefineVO marks selected or not on save.
     */
    private ArrayList<CheckBox> mExemptCBoxList = new ArrayList<CheckBox>();

    /**
     * Outcomes of checkAmountCountRight; the method returns -1 when the main product or its charge
     * period is missing, and onClick ignores that value.
     */
    private final int IS_DUNJIAO = 0;  //已经是趸交
    private final int CAN_DIJIAO = 2;  //可以抵缴
    private final int HAVE_NOT_ZHUIJIA = 3;//未追加
    private final int IS_HAVE_DIJIAO = 4; //已经抵缴过了

    /**
     * Handles every server reply for this screen, dispatching on the class of msg.obj. Each branch
     * either closes the progress dialog or sends a follow-up request that keeps it open, so the
     * dialog stays up across chained requests.
     */
    @Override
    public void onServerMessage(Message msg) {
        // A null reply only closes the progress dialog; no message is shown.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
        } else {
            // Parameter reply: only code "200" enables save and builds the form, otherwise the
            // server message is shown and the form stays empty.
            if (msg.obj instanceof CbsProductDefineVO) {                //新Cbs平台,获取界面参数
                ProgressDialogUtil.closeDefalutProgerss();
                mCbsProductDefineVO = (CbsProductDefineVO) msg.obj;
                if (!"200".equals(mCbsProductDefineVO.getCode())) {         //添加数据错误
                    ToastUtil.showShortToast(InsurePerfectInfo.this, mCbsProductDefineVO.getMessage());
                } else {
                    // Save is enabled before the widgets are built, so a failure during
                    // createLayout still leaves it clickable.
                    setSaveBtBg(true);
                    createLayout();
                }
            } else if (msg.obj instanceof AoProductResponseVO) {
                // Product reply: on success the local product list is updated and the Activity
                // result is set before the screen decides whether to close.
                AoProductResponseVO aoProductResponseVO = (AoProductResponseVO) msg.obj;
                if (!"200".equals(aoProductResponseVO.getCode())) {//失败
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(InsurePerfectInfo.this, aoProductResponseVO.getMessage());
                } else {
                    ProductVO productMainVO = aoProductResponseVO.getMainProduct();
                    if (productMainVO != null) {
                        String mainProNum = productMainVO.getProductNum();
                        // An item id already known from the Intent takes priority; the reply's id
                        // is used only when none was set, so later requests refer to the saved
                        // item.
                        if (itemId == null || itemId <= 0L) {
                            itemId = productMainVO.getItemId();
                        }

                        //用返回的数据替换本地产品集合
                        responseDataReplace(aoProductResponseVO);
                        //方便测试   将获取到的结果显示到控制台
                        showProductNum();
                        //跳转回上页面需要处理的数据
                        setIntentResultData(mainProNum);
                        // Universal main products keep the screen open: exemption boxes are
                        // locked, the plan area appears, save is disabled and the benefit table is
                        // requested with "6039", whose reply closes the dialog. Other products
                        // close the dialog and finish with the result already set.
                        if (!isEmpty(productMainVO.getIsUniversal()) && productMainVO.getIsUniversal().equals("Y")) {
                            //初始化万能险
                            setCheckBoxCantClick();
                            relUniversalCount.setVisibility(View.VISIBLE);

                            // The mProductId is converted to text and compared, so only ids 11151
                            // and 11163 show the premium-offset row.
                            if (mProductId != null && (("" + mProductId).equals("11151") || ("" + mProductId).equals("11163"))) {
                                lineDiJiao.setVisibility(View.VISIBLE);
                            }
                            setSaveBtBg(false);
                            //发送数据
                            requestTableData("6039");
                        } else {
                            ProgressDialogUtil.closeDefalutProgerss();
                            finish();
                        }
                    }
                }
            } else if (msg.obj instanceof MapResponseVO) {
                // Map replies share this branch; only server code "6030", the plan request, is
                // handled, and a non-"200" code only shows its message.
                MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
                if (!"200".equals(mapResponseVO.getCode())) {       //失败
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(InsurePerfectInfo.this, mapResponseVO.getMessage());
                } else {
                    if ("6030".equals(mapResponseVO.getServerCode())) {
                        String setType = (String) mapResponseVO.get("setType");
                        // setType "9" is the premium-offset request sent from onClick; its row is
                        // built from the years and amount the server returns, since the request
                        // carried none.
                        if (!isEmpty(setType) && setType.equals("9")) {
                            TablePlanBean diJiaoBean = new TablePlanBean();
                            diJiaoBean.setEndYear("" + mapResponseVO.get("endPolYear"));
                            diJiaoBean.setStartYear("" + mapResponseVO.get("beginPolYear"));
                            diJiaoBean.setPremium("" + mapResponseVO.get("amount"));
                            diJiaoBean.setType(DIJIAO);
                            listPlan.add(diJiaoBean);
                            planAdapter.refresh(listPlan);
                        }
                        // Only an add-premium or partial-withdrawal click leaves PLAN_IMG_TAG at
                        // these ids, because onClick resets it to -1 first; an offset click
                        // therefore skips clearing the inputs and moving the pending row.
                        if (PLAN_IMG_TAG == R.id.img_partget || PLAN_IMG_TAG == R.id.img_addpremium) {
                            //将填写的内容都清空
                            addAgeAfter.setText("");
                            addAgeFront.setText("");
                            addInsure.setText("");
                            partGetFront.setText("");
                            partGetAfter.setText("");
                            partGetInsure.setText("");
                            //直接把Plan集合中的提上来就行
                            if (listPlanCurrent != null && listPlanCurrent.size() > 0) {
                                // The pending row reaches the plan list only now, after the server
                                // accepted it, so a failed "6030" leaves the table unchanged.
                                listPlan.add(listPlanCurrent.get(0));
                                planAdapter.refresh(listPlan);
                            }
                        }
                        // Every successful "6030" reply is followed by a "6039" request so that
                        // the benefit table matches the new plan.
                        requestTableData("6039");
                    }
                }
            } else if (msg.obj instanceof InterestResponseVO) {
                // Benefit reply: the dialog is closed first, so it also closes on failure.
                ProgressDialogUtil.closeDefalutProgerss();
                InterestResponseVO interestResponseVO = (InterestResponseVO) msg.obj;
                if (!"200".equals(interestResponseVO.getCode())) {//失败
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(InsurePerfectInfo.this, interestResponseVO.getMessage());
                } else {
                    // "6040" comes from dataClear and refreshes the plan list through
                    // InsureOperation.initPlanData; the "6039" branch does nothing extra, so both
                    // codes go on to rebuild the benefit rows below.
                    if ("6040".equals(interestResponseVO.getServerCode())) {          //确认数据
                        planAdapter.refresh(InsureOperation.initPlanData(listPlan));
                    } else if ("6039".equals(interestResponseVO.getServerCode())) {   //请求利益表数据

                    }
                    // Rows are rebuilt only when the reply holds at least one interest row; an
                    // empty or null list leaves the previous benefit table on screen.
                    interestList = interestResponseVO.getInterestList();
                    if (interestList != null && interestList.size() > 0) {
                        // The list is replaced by what initBenefitData returns before the new rows
                        // are appended, so rows from earlier replies are not added to.
                        listBenifit = InsureOperation.initBenefitData(listBenifit);
                        for (int i = 0; i < interestList.size(); i++) {
                            InterestVO interestVO = interestList.get(i);//利益表的数据
                            if (interestVO != null) {
                                TableBenefitBean tableBenefitBean = new TableBenefitBean();
                                // A null or negative age, and negative low, middle or high
                                // amounts, leave that cell unset instead of showing a number; an
                                // amount of 2500.0 shows as "2500".
                                if (interestVO.getAge() != null && interestVO.getAge() >= 0L) {
                                    tableBenefitBean.setAge("" + interestVO.getAge());
                                }
                                if (interestVO.getAmountLow() >= 0.0) {
                                    tableBenefitBean.setLow("" + decimalFormat.format(interestVO.getAmountLow()));
                                }
                                if (interestVO.getAmountMiddle() >= 0.0) {
                                    tableBenefitBean.setMiddle("" + decimalFormat.format(interestVO.getAmountMiddle()));
                                }
                                if (interestVO.getAmountHigh() >= 0.0) {
                                    tableBenefitBean.setHight("" + decimalFormat.format(interestVO.getAmountHigh()));
                                }
                                listBenifit.add(tableBenefitBean);
                            }
                        }
                        //利益表数据成功
                        benefitAdapter.refresh(listBenifit);
                    }
                }
            }
        }
    }

    /**
     * Used for universal products once the product reply arrives, so the exemption selection can
     * no longer change while plan rows are entered.
     */
    private void setCheckBoxCantClick() {
        for (CheckBox checkBox : mExemptCBoxList) {
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
        }
    }

    /**
     * Merges the product reply into mProducts: the main product is replaced first, then its
     * exemption products; with no exemptions in the reply, every exemption tied to the main
     * product number is removed.
     */
    private void responseDataReplace(AoProductResponseVO aoProductResponseVO) {
        ProductVO productMainVO = aoProductResponseVO.getMainProduct();
        if (productMainVO != null) {
            String mainProNum = productMainVO.getProductNum();
            //DataReplace
            mProducts = InsureOperation.replaceOldProduct(mProducts, productMainVO);
            //获取豁免产品集合
            List<ProductVO> productExemptListVO = aoProductResponseVO.getExemptProductList();
            //豁免险是否跟着主险走
            if (productExemptListVO != null && productExemptListVO.size() > 0) {
                //替换
                mProducts = InsureOperation.replaceOldExemptProduct(mProducts, mainProNum, productExemptListVO);
            } else {    //说明免豁险数量是0
                mProducts = InsureOperation.deleteExemptVOByProductNum(mProducts, mainProNum);
            }
        }
    }

    /**
     * Builds the result read by the calling screen: mProducts under "products", the main product
     * number under "PRODUCTNUM", and "PRODUCTID" only for product 11156. Each successful product
     * reply calls this again, so the latest call sets the result.
     */
    private void setIntentResultData(String mainProNum) {
        for (int i = 0; i < mProducts.size(); i++) {
            ProductVO productVO = mProducts.get(i);
            //这是上次保存下来的wecheck的状态的取值  并不是实时的
            if ("11175".equals("" + productVO.getProductId()) || "11173".equals("" + productVO.getProductId())) {
                // Products 11175 and 11173 get the check state given in the Intent before the list
                // is returned.
                productVO.setWhetherCheck(wecheck);
            }
        }
        // mProducts goes into the Bundle through Serializable, so the list's runtime type must be
        // serializable.
        Intent intent = new Intent();   //传递数据
        Bundle bundle = new Bundle();
        LogUtil.debug(InsurePerfectInfo.this, "products.size-----------" + mProducts.size());
        bundle.putSerializable(PRODUCTS, (Serializable) mProducts);
        // The id is converted to text and compared with "11156"; other products carry no
        // "PRODUCTID" entry.
        if (mProductId != null && (("" + mProductId).equals("11156"))) {
            bundle.putString("PRODUCTID", "" + mProductId);
        }
        bundle.putString("PRODUCTNUM", mainProNum);
        intent.putExtras(bundle);
        // The result is set now but delivered only when the Activity finishes, either right after
        // a non-universal reply or through dataSave.
        setResult(708, intent);
    }

    /**
     * getFromData must run first: the "6100" request needs mProductId, and initView uses mProducts
     * and mProductId for the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insureperfectnfo_activity);
        // Reads every Intent extra and derives ages, ids and the product lookups used by later
        // steps.
        getFromData();
        initRequestData();
        initView();
    }

    /**
     * Clears the plan and benefit lists once the Activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listBenifit != null && listBenifit.size() > 0) {
            listBenifit.clear();
        }
        if (listPlan != null && listPlan.size() > 0) {
            listPlan.clear();
        }
    }

    /**
     * true makes the save button clickable and focusable with the normal background; false blocks
     * clicks and shows the disabled background.
     */
    private void setSaveBtBg(boolean blean) {
        Resources resources = getResources();
        if (blean) {
            Drawable btnDrawable = resources.getDrawable(R.drawable.newcommon_lightgray_btbg);
            lineSaveButton.setClickable(true);
            lineSaveButton.setFocusable(true);
            lineSaveButton.setBackgroundDrawable(btnDrawable);
        } else {
            Drawable btnDrawable = resources.getDrawable(R.drawable.common_cant_clickbtbg);
            lineSaveButton.setClickable(false);
            lineSaveButton.setFocusable(false);
            lineSaveButton.setBackgroundDrawable(btnDrawable);
        }
    }

    /**
     * Logs every product number in mProducts; it does not change any state.
     */
    private void showProductNum() {
        //调试
        if (mProducts != null && mProducts.size() > 0) {
            for (int i = 0; i < mProducts.size(); i++) {
                LogUtil.debug(InsurePerfectInfo.this, "products中的NUM------------" + mProducts.get(i).getProductNum());
            }
        }
    }

    /**
     * Reads the Intent and fills the holder, insured and product fields. A failure inside the try
     * block shows a toast and keeps only the fields set before it, while the product id, number
     * and lookups after the block are read in every case.
     */
    private void getFromData() {
        //返回标志的获取
        jump_from = getIntent().getStringExtra(JUMP_FOMR);
        if (checkFrom() == 0) {
        }
        // wecheck, the saved proposal and the product list are read before the try block, so they
        // stay set even when the proposal parsing fails.
        wecheck = getIntent().getStringExtra(WECHECK);
        savePropasalResponseVO = (PropasalResponseVO) getIntent().getSerializableExtra(SAVEPROPOSAL);
        mProducts = (List<ProductVO>) getIntent().getSerializableExtra(PRODUCTS);//getProduct
        // With no saved proposal, every holder and insured field keeps its default, for example
        // age stays -1 and policyIdL stays 0.
        if (savePropasalResponseVO != null) {             //不让客户崩马上退出重进
            // Any exception from missing nested objects or an unparsable policy id is caught here,
            // so the screen still opens.
            try {
                ProposalVO proposalVO = savePropasalResponseVO.getProposalVo();
                //获取开始时间
                if (TextUtils.isEmpty(proposalVO.getPolicy().getAppointDate())) {
                    // Without an appoint date, the server time sent with the saved proposal
                    // becomes the reference date for ages.
                    startTime = savePropasalResponseVO.getCurrentTime(); //投保日期
                } else {
                    startTime = proposalVO.getPolicy().getAppointDate(); //投保日期
                }
                HolderVO holderVO = proposalVO.getHolder();                 //投保人信息
                InsuredVO insuredVO = proposalVO.getInsured();              //被保人的信息
                holderBirthday = holderVO.getBirthday();                    //holder的生日
                // getAge returns -1 when either date is empty, which setCbsProductDefineVO still
                // copies because it skips only 0.
                holderAge = getAge(holderBirthday, startTime);
                holderGender = holderVO.getGender();                        //holder的性别
                insuredBirthday = insuredVO.getBirthday();                  //被保人的生日
                if (!isEmpty(insuredBirthday) && !isEmpty(startTime)) {
                    age = getAge(insuredBirthday, startTime);               //被保人的年龄
                }
                relation = insuredVO.getRelation();                         //与投保人的关系
                // A non-empty high-risk job code takes priority over the ordinary job code.
                if (!TextUtils.isEmpty(insuredVO.getHighJobCode())) {
                    jobCode = insuredVO.getHighJobCode();                   //职业代码
                } else {
                    jobCode = insuredVO.getJobCode();                       //职业代码
                }
                jobDesc = insuredVO.getJobName();                           //职业描述
                gender = insuredVO.getGender();                             //被保人的性别
                policyId = proposalVO.getPolicy().getPolicyId();            //获取保单号
                // An empty id leaves policyIdL at 0; a non-numeric one throws and lands in the
                // catch below.
                if (!isEmpty(policyId)) {
                    policyIdL = Long.parseLong(policyId);
                }
                holderId = holderVO.getCustomerId();
                insuredId = insuredVO.getCustomerId();
            } catch (Exception e) {
                ToastUtil.showShortToast(InsurePerfectInfo.this, "数据错误，请重新进入页面获取数据");
            }
        }

        // 0 when the extra is missing; initView then shows no product name and the
        // product-specific rules match nothing.
        mProductId = getIntent().getLongExtra(PRODUCTID, 0L);         //产品Id
        mProductNum = getIntent().getStringExtra(PRODUCTNUM);         //productNum
        LogUtil.debug(this, "mProductNum-----------" + mProductNum);
        // A product number that is not in the list leaves mProductVO null, and then no saved
        // defaults are applied.
        mProductVO = InsureOperation.getInsureByProductNum(mProducts, mProductNum);  //产品信息
        if (mProductVO != null) {
            itemId = mProductVO.getItemId();
            LogUtil.debug(this, "itemId-----------" + itemId);
        }
        // Main-product id and exemption list are both looked up by the same product number in
        // mProducts.
        masterId = InsureOperation.getMasterIdByProductNum(mProducts, mProductNum);  //主险Id
        mExemptPoductVOList = InsureOperation.getExemptVOList(mProducts, mProductNum);//豁免险列表
    }

    //获取年龄
    private int getAge(String birthday, String startTime) {
        // Returns -1 when either date is empty; otherwise both texts are parsed with the pattern
        // yyyy-MM-dd and DateUtil.getAge computes the age between them.
        int age;
        if (!isEmpty(birthday) && !isEmpty(startTime)) {
            LogUtil.debug(InsurePerfectInfo.this, "birthday----serviceTime----" + birthday + "-------" + startTime);
            age = DateUtil.getAge(DateUtil.parse(birthday, "yyyy-MM-dd"), DateUtil.parse(startTime, "yyyy-MM-dd"));
        } else {
            age = -1;
        }
        return age;
    }

    /**
     * Opens the progress dialog and asks the server with "6100" for this product's parameter
     * definition; the reply is handled in the CbsProductDefineVO branch of onServerMessage.
     */
    private void initRequestData() {
        ProgressDialogUtil.showStyle1Progerss(InsurePerfectInfo.this, null);
        MapRequestVO mapRequestVO = new MapRequestVO();
        mapRequestVO.put(PRODUCTID, mProductId);
        mapRequestVO.put("isFromProposal", "Y");
        HttpClient.requestTextSetUser(this, requestHandler, "6100", mapRequestVO);    //获取产品组参
    }

    /**
     * Binds the views and listeners. Save starts disabled here, and both adapters start from
     * InsureOperation's initial plan and benefit data.
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_title);
        titleBar.setTitleName("产品录入详情");
        titleBar.setBackBtnVisible();

        insureName = (TextView) findViewById(R.id.inusre_name);

        // The title is the product id followed directly by its name from mProducts, with no
        // separator.
        if (mProductId != null && mProductId != 0L) {
            insureName.setText(mProductId + InsureOperation.getPorductName(mProducts, mProductId));
        }

        lineMiddle = (LinearLayout) findViewById(R.id.middle_line);     //系统补充信息的容器
        // The save button is a LinearLayout, so setSaveBtBg changes its clickable state instead of
        // an enabled flag.
        lineSaveButton = (LinearLayout) findViewById(R.id.rel_count);   //保存按钮
        lineSaveButton.setOnClickListener(this);
        //底部的保存按钮默认是cant_click
        setSaveBtBg(false);
        relUniversalCount = (RelativeLayout) findViewById(R.id.rel_universal_layout);

        //初始化追加控件
        addAgeFront = (EditText) findViewById(R.id.addpremium_age_front);
        addAgeAfter = (EditText) findViewById(R.id.addpremium_age_after);
        addInsure = (EditText) findViewById(R.id.addpremium_peryear);
        //抵缴保费的linebutton
        lineDiJiao = (LinearLayout) findViewById(R.id.line_dijiao);
        addImage = (ImageView) findViewById(R.id.img_addpremium);
        addImage.setOnClickListener(this);
        //初始化部分领取控件
        partGetFront = (EditText) findViewById(R.id.partget_age_front);
        partGetAfter = (EditText) findViewById(R.id.partget_age_after);
        partGetInsure = (EditText) findViewById(R.id.partget_peryear);
        partImage = (ImageView) findViewById(R.id.img_partget);
        partImage.setOnClickListener(this);
        //PS:抵缴保费的图片按钮
        dijiaoImage = (ImageView) findViewById(R.id.img_dijiao);
        dijiaoImage.setOnClickListener(this);
        //初始化追加保费列表   设置Adapter
        gvPlan = (SupportSizeListView) findViewById(R.id.gv_plan);
        gvBenefit = (SupportSizeListView) findViewById(R.id.gv_benefit);
        //初始化已录入的列表Adapter
        planAdapter = new UniversalPlanAdapter(InsurePerfectInfo.this, InsureOperation.initPlanData(listPlan));
        gvPlan.setAdapter(planAdapter);
        //初始化利益表列Adapter
        benefitAdapter = new UniversalBenefitAdapter(this, InsureOperation.initBenefitData(listBenifit));
        gvBenefit.setAdapter(benefitAdapter);

    }

    /**
     * Treats both null and the empty string as empty, like TextUtils.isEmpty.
     */
    private boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /////////////////////////////////////createlayout//////////////////////////////////////////////////////////////////////

    public int checkFrom() {
        // Returns FROM_PRO (0) only for that exact caller name, and -1 in every other case,
        // including a missing extra.
        if (!TextUtils.isEmpty(jump_from) && jump_from.equals("ProposalProInfoActivity")) {
            return FROM_PRO;
        }
        return -1;
    }

    /**
     * The exemption boxes come first, then initProductLayout fills cacheMap, and only then can
     * setProductDefultData go through cacheMap to apply defaults.
     */
    private void createLayout() {
        //建豁免险的Layout
        setExemptLayout(mCbsProductDefineVO);
        //初始化试图Layout  构建系统补充信息
        initProductLayout();
        //用默认值填充界面
        setProductDefultData();
    }

    //通过体系界面参数获取的默认值设置
    private void setProductDefultData() {
        // Loops over cacheMap, whose HashMap order need not match the server list order. Identity
        // fields are set from the proposal first; saved product values are applied only when a
        // product and a positive itemId exist.
        for (Map.Entry<CbsParamVO, ProposalWidget> entry : this.cacheMap.entrySet()) {
            CbsParamVO cbsParam = entry.getKey();
            ProposalWidget proWidget = entry.getValue();
            //先设置默认的性别等
            if ("age".equals(cbsParam.getParamName())) {                //保险年龄
                // -1 means the age is unknown, so the widget keeps its own value.
                if (age >= 0) proWidget.setValueAndTag("" + age, age);                //设置默认年龄
            } else if ("gender".equals(cbsParam.getParamName()) && !isEmpty(gender)) {
                // F shows "女" and M shows "男"; any other code leaves a null display text while the
                // raw code is still stored as the tag.
                String selectKey = null;   //男女的取值
                //取得key值  通过value值
                if (gender.equals("F")) {
                    selectKey = "女";
                } else if (gender.equals("M")) {
                    selectKey = "男";
                }
                // Display text and tag are set together; setViewIsWrong later copies both back
                // into the CbsParamVO.
                proWidget.setValueAndTag(selectKey, gender);
            } else if ("jobCode".equals(cbsParam.getParamName()) && !isEmpty(jobCode)) {
                // The job description is shown while the job code is kept as the tag.
                proWidget.setValueAndTag(jobDesc, jobCode);
                //设置默认的职业对照
            }
            //设置Layout默认的期间等
            LogUtil.debug(this, "设置界面默认初始值mProductVO-------" + mProductVO + "---itemId--" + itemId);
            // Saved products show their stored values; new products keep the defaults from the
            // parameter definition.
            if (mProductVO != null && itemId != null && itemId > 0L) { //修改后的产品
                LogUtil.debug(this, "设置界面默认初始值----------***********--");
                // The tag has the form period "_" year, for example period "2" and year 20 give
                // "2_20"; the charge widget uses the same form, which setSpecialInsureRule splits
                // on "_".
                if ("coverage".equals(cbsParam.getParamName())) {                //默认保险期间
                    proWidget.setValueAndTag(InsureOperation.groupParamsPeriod(mProductVO.getCoveragePeriod(),
                            mProductVO.getCoverageYear()), mProductVO.getCoveragePeriod() + "_" + mProductVO.getCoverageYear());
                } else if ("charge".equals(cbsParam.getParamName())) {           //默认缴费期间
                    proWidget.setValueAndTag(InsureOperation.groupParamsChange(mProductVO.getChargePeriod(),
                            mProductVO.getChargeYear()), mProductVO.getChargePeriod() + "_" + mProductVO.getChargeYear());
                } else if ("prem".equals(cbsParam.getParamName())) {             //默认保费
                    proWidget.setValueAndTag("" + decimalFormat.format(mProductVO.getPeriodPrem()), "" + decimalFormat.format(mProductVO.getPeriodPrem()));
                } else if ("amount".equals(cbsParam.getParamName())) {          //默认保额
                    proWidget.setValueAndTag("" + decimalFormat.format(mProductVO.getAmount()), "" + mProductVO.getAmount());
                    //PS:11148、11161需要单独设置价格
                    if (mProductId == 11148L || mProductId == 11161L) {
                        // For products 11148 and 11161 the amount field is overwritten with the
                        // period premium, so it shows the premium instead of the insured amount.
                        proWidget.setValueAndTag("" + decimalFormat.format(mProductVO.getPeriodPrem()), "" + decimalFormat.format(mProductVO.getPeriodPrem()));
                    }
                } else if ("units".equals(cbsParam.getParamName()) && mProductVO.getUnit() != null && mProductVO.getUnit() > 0) {//默认份数
                    // Units are applied only when positive; null or 0 keeps the widget default.
                    proWidget.setValueAndTag("" + mProductVO.getUnit(), "" + mProductVO.getUnit());
                }
            }
            LogUtil.debug(this, "ParamName====" + cbsParam.getParamName() + "----ParamNameDesc====" +
                    cbsParam.getParamNameDesc() + "---ParamValue===" + cbsParam.getParamValue() + "----ViewValue=====" +
                    proWidget.getValue() + "----ViewValueDesc====" + proWidget.getValueDesc());
        }
    }


    //初始化产品系统补充信息的一些View
    private void initProductLayout() {
        // Style values that ProposalWidgetBuilder applies to each widget. The colors are ARGB
        // ints: 0xff999999 is opaque grey and 0xfffe0000 is the red used for a wrong value.
        Map<String, Integer> viewParams = new HashMap<String, Integer>();
        viewParams.put(TEXTSIZE, 13);
        viewParams.put(STARTMARGIN, 15);          //时间view左边的距离
        viewParams.put(VALUE_MARGIN_RIGHT, 15);   //数值距离View右边的距离
        viewParams.put(START_COLOR, 0xff999999);  //设置TextView的颜色     999999
        viewParams.put(NAME_COLOR, 0xff999999);   //设置TextView的颜色
        viewParams.put(VALUE_TRUE_COLOR, 0xff999999); //设置EditText正确的颜色
        viewParams.put(VALUE_WRONG_COLOR, 0xfffe0000); //设置EditText错误的颜色
        viewParams.put(VALUE_UNCHANGE_COLOR, 0xff999999); //设置EditText没有改变的颜色
        viewParams.put(VALUE_INIT_COLOR, 0xff999999);//没有对应的状态
        /**
         * 设置每组的参数以及中间的一些线条
         */
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds a 1-pixel top margin to every group.
        groupParams.setMargins(0, 1, 0, 0);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dividers are 1 pixel high and inset 15 pixels from the left.
        lineParams.leftMargin = 15;
        lineParams.height = 1;
        // Each CbsParamVO from the server gets its own white vertical group, in list order.
        group = mCbsProductDefineVO.getList();
        for (int i = 0; i < group.size(); i++) {
            CbsParamVO cbsParamVO = group.get(i);
            LinearLayout groupLinear = new LinearLayout(this);              //每个的布局
            groupLinear.setOrientation(LinearLayout.VERTICAL);
            groupLinear.setBackgroundColor(Color.parseColor("#ffffff"));    //产品系统补充信息的背景白
            groupLinear.setLayoutParams(groupParams);
            //肯定会存在不是系统参数Layout组成的
            LinearLayout linearLayout;
            View view;
            // Parameters without a viewType produce an empty group that is still added to the
            // container.
            if (!TextUtils.isEmpty(cbsParamVO.getViewType())) {           //显示一样的view
                // The builder returns the row layout with its ProposalWidget as tag; the widget is
                // cached even when the row is hidden below, so hidden age, gender and job values
                // still go through cacheMap.
                linearLayout = ProposalWidgetBuilder.build(this, cbsParamVO, isPremToIns, viewParams);
                if (linearLayout.getTag() instanceof ProposalWidget) {
                    ProposalWidget absWidget = (ProposalWidget) linearLayout.getTag();
                    cacheMap.put(cbsParamVO, absWidget);     //存入缓存中方便访问
                }
                // Each visible widget is followed by a red divider view.
                view = new View(this);
                view.setBackgroundColor(Color.parseColor("#ff0000"));       //#ff0000
                if (cbsParamVO != null && cbsParamVO.getParamName() != null) {
                    if ("jobCode".equals(cbsParamVO.getParamName()) && "03".endsWith(cbsParamVO.getViewType())) {
                        cbsParamVO.setParamValueDesc("");
                    }
                    // Gender, age and job code rows are not shown, because those values come from
                    // the proposal; their widgets stay in cacheMap for defaults and saving.
                    if (!cbsParamVO.getParamName().equals("gender") && !cbsParamVO.getParamName().equals("age") && !cbsParamVO.getParamName().equals("jobCode")) {//不必录入时显示 年龄 职业 性别
                        groupLinear.addView(linearLayout);
                        groupLinear.addView(view, lineParams);
                    }
                }
            }
            //去掉最后一条分割线
            if (groupLinear.getChildCount() > 1) {
                // A visible group holds a widget and its divider, so removing the last child drops
                // the trailing divider; hidden and empty groups have no children and keep none.
                groupLinear.removeViewAt(groupLinear.getChildCount() - 1);
            }
            //需要将每组的布局放入父类的布局之中加载显示
            lineMiddle.addView(groupLinear);         //铺值处理
        }
    }


    /**
     * Shows one CheckBox per available exemption and ticks those already selected. A main product
     * (kind 0) lists the server's exemptions; a rider (kind 1) lists the exemptions chosen on its
     * main product, but only when the definition allows adding them.
     */
    private void setExemptLayout(CbsProductDefineVO cbsProductDefineVO) {
        LinearLayout lineExemptLayout = (LinearLayout) findViewById(R.id.line_exempt);
        //是否显示豁免
        List<ExemptionProductVO> allCanSelectExemptsList = null;
        // checkInsureKind is given the product number; 0 is treated as a main product and 1 as a
        // rider in every branch here.
        if (!isEmpty(mProductNum) && InsureOperation.checkInsureKind(mProductNum) == 0) {
            allCanSelectExemptsList = cbsProductDefineVO.getExemptionList();     //是不是主险
        }
        // When the rider conditions match, this list replaces the one set above; with neither
        // condition met the list stays null and the section is hidden.
        if ("Y".equals(cbsProductDefineVO.getIsAddExemption()) && !isEmpty(mProductNum) && 1 == InsureOperation.checkInsureKind(mProductNum)) {
            allCanSelectExemptsList = getMainSelectExemptionPro();              //把主险选择的豁免险显示出来
        }
        // An empty list hides the exemption section, and no CheckBox is created.
        if (allCanSelectExemptsList != null && allCanSelectExemptsList.size() > 0) {
            lineExemptLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams checkBParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            checkBParams.setMargins(0, 0, 0, 0);

            for (ExemptionProductVO exemptVO : allCanSelectExemptsList) {
                // The id is final so that the listener below can read it.
                final long exemptionProductId = exemptVO.getExemptionProductId();
                String exemptionName = exemptVO.getExemptionName();
                // Each row is inflated with no parent and its CheckBox is added directly to the
                // exemption layout.
                final CheckBox checkBox = (CheckBox) LayoutInflater.from(InsurePerfectInfo.this).inflate(R.layout.insureperfectinfo_exemptitem, null).findViewById(R.id.check_exempt);
                checkBox.setText(exemptionProductId + exemptionName);

                //附加险
                if (1 == InsureOperation.checkInsureKind(mProductNum)) {
                    //主险选中的附加险
                    List<ProductVO> exempts = getMainSelectExempts();
                    // A rider's boxes are ticked when the id appears among the main product's
                    // exemptions in mProducts.
                    if (exempts != null) {
                        for (ProductVO productVO : exempts) {
                            if (exemptionProductId == productVO.getProductId()) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                } else if (InsureOperation.checkInsureKind(mProductNum) == 0) {//是主险 选中的附加险
                    // A main product's boxes are ticked from its own exemptions in mProducts.
                    List<ProductVO> exempts = InsureOperation.getExemptsOfProductVO(mProducts, mProductNum);
                    if (exempts != null) {
                        for (ProductVO productVO : exempts) {
                            if (exemptionProductId == productVO.getProductId()) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                }
                //监听备注（被保人与投保人不为同一人时，须选择豁免）不让其豁免

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // The listener is set after the initial ticks, so pre-checking shows no toast.
                    // Its own setChecked calls are not reported again, because CompoundButton
                    // skips listeners when setChecked is called from inside one.
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // With relation "5", ticking any exemption other than 11172 is undone at
                        // once and a long toast explains why.
                        if (isChecked && "5".equals(relation) && exemptionProductId != 11172L) {//只对非11172 此产品进行投保人 被保人 是否同一人判断
                            ToastUtil.showLongToast(InsurePerfectInfo.this, "被保人与投保人不为同一人时才能选择该豁免险");
                            checkBox.setChecked(false);
                        } else {
                            // For a rider, every change is reverted, so its exemptions can only be
                            // edited on the main product's screen.
                            boolean extraExemptCannotCheck = false;
                            if (1 == InsureOperation.checkInsureKind(mProductNum)) {
                                extraExemptCannotCheck = true;
                            }
                            if (extraExemptCannotCheck) {
                                ToastUtil.showLongToast(InsurePerfectInfo.this, "附加险的豁免险只能在该附加险的主险中进行修改");
                                // Sets the box back to the opposite of the state just reported,
                                // which restores the state from before the click.
                                checkBox.setChecked(isChecked ? false : true);
                            }
                        }
                    }
                });
                // The tag keeps the ExemptionProductVO so that setCbsProductDefineVO can mark it
                // selected or not on save.
                checkBox.setTag(exemptVO);
                lineExemptLayout.addView(checkBox, checkBParams);

                // The list order matches the display order and the order of the exemption list
                // sent on save.
                mExemptCBoxList.add(checkBox);
            }
        } else {
            // Hidden when there is nothing to show.
            lineExemptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the main product number for mProductNum and returns that product's exemptions from
     * mProducts, or whatever InsureOperation returns when there are none.
     */
    private List<ProductVO> getMainSelectExempts() {
        String mainProductNum = InsureOperation.getMainProductNumByProNum(mProductNum);
        List<ProductVO> exempts = InsureOperation.getExemptsOfProductVO(mProducts, mainProductNum);
        return exempts;
    }

    /**
     * Converts the main product's exemptions into ExemptionProductVO rows with only name and id
     * set.
     */
    private List<ExemptionProductVO> getMainSelectExemptionPro() {
        String mainProductNum = InsureOperation.getMainProductNumByProNum(mProductNum);
        List<ProductVO> exempts = InsureOperation.getExemptsOfProductVO(mProducts, mainProductNum);
        List<ExemptionProductVO> exemptionProductVOs = new ArrayList<ExemptionProductVO>();
        // Returns an empty list instead of null when no exemptions are found, so setExemptLayout
        // hides the section.
        if (exempts != null) {
            for (ProductVO productVO : exempts) {
                ExemptionProductVO exemptionProductVO = new ExemptionProductVO();
                exemptionProductVO.setExemptionName(productVO.getProductName());
                exemptionProductVO.setExemptionProductId(productVO.getProductId());
                exemptionProductVOs.add(exemptionProductVO);
            }
        }
        // The new objects are not taken from the server's exemption list, so setCbsProductDefineVO
        // marks and sends these copies.
        return exemptionProductVOs;
    }


    /**
     * 设置该试图是否可以赋值
     * 设置所有的WidgetValue 以及提示
     *
     * @return true false
     */
    private boolean setViewIsWrong(boolean isOk) {
        // Copies each visible widget's value into its CbsParamVO, or marks the widget wrong. All
        // widgets are visited so that every wrong one is marked, and isOk can only go from true to
        // false.
        for (Map.Entry<CbsParamVO, ProposalWidget> entryAll : cacheMap.entrySet()) {
            CbsParamVO paramVO = entryAll.getKey();
            ProposalWidget widget = entryAll.getValue();
            // Hidden widgets are neither checked nor copied, so their CbsParamVO keeps the value
            // it already had.
            if (widget.isShow()) {     //首先如果是显示的
                // Empty values or descriptions do not overwrite the existing CbsParamVO fields.
                if (widget.isRight()) {//正确的再赋值 一样的处理方式
                    if (!TextUtils.isEmpty(widget.getValue()))
                        paramVO.setParamValue(widget.getValue());
                    if (!TextUtils.isEmpty(widget.getValueDesc()))
                        paramVO.setParamValueDesc(widget.getValueDesc());
                } else {
                    // One wrong widget is enough to fail the save, but the loop goes on so that
                    // the others are marked too.
                    isOk = false;
                    widget.showWrong();
                }
            }
        }
        return isOk;
    }

    /**
     * 设置VO中的一些默认参数不用于CbsParamVO的内容
     */
    private void setCbsProductDefineVO() {
        // Fills the request fields that are not widget parameters; each is copied only when it
        // holds a real value, so otherwise the server-provided value stays.
        if (mCbsProductDefineVO != null) {
            // Only 0 is skipped, so the -1 returned by getAge for a missing date is copied as is.
            if (holderAge != 0) {
                mCbsProductDefineVO.setHolderAge(holderAge);        //此处一定要注意holderAge的方法塞值
            }
            if (holderId != null && holderId != 0L) {
                mCbsProductDefineVO.setHolderId(holderId);
            }
            if (!isEmpty(holderGender)) {
                mCbsProductDefineVO.setHolderGender(holderGender);  //holder性别
            }
            if (!isEmpty(holderBirthday)) {
                mCbsProductDefineVO.setHolderBirthday(holderBirthday);//holder生日
            }
            if (!isEmpty(relation)) {
                mCbsProductDefineVO.setRelation(relation);      //被保人与投保人的关系
            }
            if (insuredId != null && insuredId != 0L) {
                mCbsProductDefineVO.setInsureId(insuredId);            //被保人的ID
            }
            if (!isEmpty(insuredBirthday)) {
                mCbsProductDefineVO.setInsureBirthday(insuredBirthday);//被保人的生日
            }
            if (!isEmpty(jobCode)) {
                mCbsProductDefineVO.setInsureJobCode(jobCode);  //被保人jobCode
                LogUtil.debug(this, "jobCode参数------------" + jobCode);
            }
            // Product id, name, number, item id and master id are copied only when they are set or
            // positive.
            if (mProductId != null && mProductId > 0L) {        //产品ID值
                mCbsProductDefineVO.setProductId(mProductId);
            }
            String productName = InsureOperation.getPorductName(mProducts, mProductId);
            if (!isEmpty(productName)) {
                mCbsProductDefineVO.setProductName(productName);
            }
            if (!isEmpty(mProductNum)) {
                mCbsProductDefineVO.setProductNum(mProductNum);
            }
            if (itemId != null && itemId > 0L) {
                mCbsProductDefineVO.setItemId(itemId);  //设置iItmId
            }
            if (masterId != null && masterId > 0L) {
                mCbsProductDefineVO.setMasterId(masterId);  //设置MasterId
            }
            // The main product found for mProductNum supplies the main product id; if none is
            // found, the field keeps the server value.
            ProductVO productVO = InsureOperation.getMainProductVOByProNum(mProducts, mProductNum);
            if (productVO != null) {
                //设置主险
                mCbsProductDefineVO.setMainProductId(productVO.getProductId());
            }
            if (policyIdL != null && policyIdL > 0L) {
                mCbsProductDefineVO.setPolicyId(policyIdL);
            }
            //将CheckBox中选中的Exception设置进去
            if (mExemptCBoxList != null) {                          //设置参数
                // The exemption list sent to the server is rebuilt from the checkboxes, one entry
                // per box, in display order.
                LogUtil.error(this, "setExceptVOList-----------------error");
                List<ExemptionProductVO> exemptionList = new ArrayList<ExemptionProductVO>();
                for (CheckBox checkBox : mExemptCBoxList) {     //对应的选项
                    // Each box's tag object gets "Y" or "N" from its current state and is then
                    // added to the list.
                    ExemptionProductVO exemptionVO = (ExemptionProductVO) checkBox.getTag();
                    if (checkBox.isChecked()) {
                        exemptionVO.isSelectExemption = "Y";
                    } else {
                        exemptionVO.isSelectExemption = "N";
                    }
                    exemptionList.add(exemptionVO);
                }
                // This replaces the exemption list received with the definition.
                mCbsProductDefineVO.setExemptionList(exemptionList);
            }
        }
    }

    /**
     * Handles save, add-premium, partial-withdrawal and premium-offset clicks; the plan buttons
     * keep their row pending until the "6030" reply arrives.
     */
    @Override
    public void onClick(View v) {
        // Reset at every click, so the "6030" reply can tell which button sent the pending row.
        PLAN_IMG_TAG = -1;
        switch (v.getId()) {
            // Save: request fields are filled, widget values are copied in, product rules run,
            // then check() is asked. Only when all of these pass is "6101" sent.
            case R.id.rel_count:        //系统补充信息
                boolean isOk = true;
                //进行VO的更新
                setCbsProductDefineVO();
                // Must run before setSpecialInsureRule, which reads the parameter values this call
                // copies from the widgets.
                isOk = setViewIsWrong(isOk);
                // Product-specific amount rules for 11148 and 11139; each takes the current isOk
                // and returns it, or false.
                isOk = setSpecialInsureRule(isOk);

                // check() returns an error text or null. The text picks which widget to mark: "年龄"
                // marks the age widget, "保障期间" the coverage widget and "缴费期间" the charge widget.
                if (isOk && mCbsProductDefineVO.check() != null) {
                    ToastUtil.showLongToast(InsurePerfectInfo.this, mCbsProductDefineVO.check());
                    if (mCbsProductDefineVO.check().contains("年龄")) {
                        inputWidget.showWrong(); //显示错误
                    } else if (mCbsProductDefineVO.check().contains("保障期间")) {
                        if (coverageDropWidget != null) {
                            coverageDropWidget.showWrong();
                        }
                    } else if (mCbsProductDefineVO.check().contains("缴费期间")) {
                        chargeDropWidget.showWrong();
                    }
                    isOk = false;
                }
                // Product 11177 also needs a premium that is a whole multiple of 100 written
                // without a leading zero.
                if (isOk) {
                    //对某些产品进行特殊的处理
                    //先判断是不是11177
                    long productId = mCbsProductDefineVO.getProductId();
                    // The product id is compared as text.
                    if ("11177".equals("" + productId)) {
                        List<CbsParamVO> list = mCbsProductDefineVO.getList();
                        for (int i = 0; i < list.size(); i++) {
                            CbsParamVO cbsParamVO = list.get(i);
                            if ("prem".equals(cbsParamVO.getParamName())) {
                                String paramValueDesc = cbsParamVO.getParamValueDesc();
                                // Fewer than two characters are rejected, so "5" fails.
                                if (paramValueDesc.length() < 2) {
                                    ToastUtil.showLongToast(this, "您在首次投保时须追加保险费的金额为100元或者100元的整数倍");
                                    isOk = false;
                                    break;
                                }
                                // A leading "0" is rejected, so "0500" fails even though it ends
                                // in "00".
                                if ("0".equals(paramValueDesc.substring(0, 1))) {//保费不能以0开头
                                    ToastUtil.showLongToast(this, "您的保险费金额不能以0开头");
                                    isOk = false;
                                    break;
                                }
                                // The last two characters must be "00": "1200" passes and "150"
                                // fails.
                                String multiples = paramValueDesc.substring(paramValueDesc.length() - 2, paramValueDesc.length());
                                if (!"00".equals(multiples)) {
                                    ToastUtil.showLongToast(this, "您在首次投保时须追加保险费的金额为100元或者100元的整数倍");
                                    isOk = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Opens the progress dialog and sends the definition with the proposal flag "Y" as
                // "6101".
                if (isOk) {
                    //弹出提示
                    ProgressDialogUtil.showStyle1Progerss(InsurePerfectInfo.this, null);
                    // The whole mCbsProductDefineVO, with the updated parameters and exemption
                    // list, goes into the request.
                    CbsPremRequestVO cbsPermRequestVO = new CbsPremRequestVO();
                    cbsPermRequestVO.setCbsProductDefineVO(mCbsProductDefineVO);
                    cbsPermRequestVO.setIsFromProposal("Y");//标识位
                    HttpClient.requestTextSetUser(InsurePerfectInfo.this, requestHandler, "6101", cbsPermRequestVO);
                }
                break;
            // Add premium (setType "2"): the three fields must be non-empty and pass
            // checkTableDataOk before the row is held as pending and sent.
            case R.id.img_addpremium:           //追加保费的图片
                PLAN_IMG_TAG = R.id.img_addpremium;
                // The years are parsed with Integer.parseInt and the amount with
                // Double.parseDouble.
                String after = addAgeAfter.getText().toString();
                String front = addAgeFront.getText().toString();
                String premium = addInsure.getText().toString();
                String addType = "追加保费";
                if (isEmpty(after) || isEmpty(front) || isEmpty(premium)) {
                    ToastUtil.showShortToast(InsurePerfectInfo.this, "请正确录入信息");
                } else {
                    int start = Integer.parseInt(front);
                    int end = Integer.parseInt(after);
                    double premiumDoub = Double.parseDouble(premium);
                    // Example: years 3 to 5 with 2000 pass when no other add-premium row overlaps
                    // those years and 2000 is a multiple of 1000.
                    if (checkTableDataOk("2", start, end, premiumDoub, addType)) {
                        //更新listPlan
                        TablePlanBean planBean = new TablePlanBean();
                        planBean.setStartYear(front);
                        planBean.setEndYear(after);
                        planBean.setPremium(premium);
                        planBean.setType(addType);
                        // getCurrentPlanList empties the pending list first, so only this row
                        // waits for the reply.
                        getCurrentPlanList().add(planBean);
                        addAgeAfter.setText("");
                        addAgeFront.setText("");
                        addInsure.setText("");
                        // The inputs are cleared before the request is sent; the "6030" reply
                        // clears them again and moves the pending row into the plan.
                        requestPlanData(front, after, premium, "2");
                    }
                }
                break;
            // Partial withdrawal (setType "3") follows the same steps as add premium, with its own
            // limits in checkTableDataOk.
            case R.id.img_partget:               //部分领取的图片
                PLAN_IMG_TAG = R.id.img_partget;
                String getType = "部分领取";
                String getFront = partGetFront.getText().toString();
                String getAfter = partGetAfter.getText().toString();
                String getInsure = partGetInsure.getText().toString();
                if (isEmpty(getFront) || isEmpty(getAfter) || isEmpty(getInsure)) {
                    ToastUtil.showShortToast(InsurePerfectInfo.this, "请正确录入信息");    //提示错误
                } else {
                    int start = Integer.parseInt(getFront);
                    int end = Integer.parseInt(getAfter);
                    double premiumDoub = Double.parseDouble(getInsure);
                    // Example: withdrawing from year 1 needs an add-premium row that starts in
                    // year 1, and any amount below 1000 is rejected.
                    if (checkTableDataOk("3", start, end, premiumDoub, getType)) {
                        //更新listPlan
                        TablePlanBean planBean = new TablePlanBean();
                        planBean.setStartYear(getFront);
                        planBean.setEndYear(getAfter);
                        planBean.setPremium(getInsure);
                        planBean.setType(getType);
                        getCurrentPlanList().add(planBean);
                        partGetFront.setText("");       //清空
                        partGetAfter.setText("");
                        partGetInsure.setText("");
                        // The row shows in the plan only after the server accepts this request.
                        requestPlanData(getFront, getAfter, getInsure, "3");
                    }
                }
                break;
            // Premium offset (setType "9"): checkAmountCountRight decides whether it is allowed,
            // and a toast explains each refusal.
            case R.id.img_dijiao:
                PLAN_IMG_TAG = R.id.img_dijiao;
                //根据主险的缴费期及已录入的追加、抵缴情况判断能否抵缴
                int diaoJiaoKind = checkAmountCountRight();
                // Outcome 0 means a single-payment main product, 3 means no add-premium row yet, 4
                // means an offset row exists, and 2 allows the request.
                if (diaoJiaoKind == IS_DUNJIAO) {
                    ToastUtil.showLongToast(InsurePerfectInfo.this, "安盈主险的缴费期为趸交时不可抵交主险保费");
                } else if (diaoJiaoKind == HAVE_NOT_ZHUIJIA) {
                    ToastUtil.showShortToast(InsurePerfectInfo.this, "请先追加保费之后，才能抵交保费");
                } else if (diaoJiaoKind == IS_HAVE_DIJIAO) {
                    ToastUtil.showShortToast(InsurePerfectInfo.this, "您好，抵交保费只能进行一次");
                } else if (diaoJiaoKind == CAN_DIJIAO) {
                    // No years or amount are sent; the offset row is built later from the values
                    // the server returns.
                    requestPlanData("", "", "", "9");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether a premium offset is allowed from the main product's charge period and the
     * rows already in the plan list.
     */
    private int checkAmountCountRight() {
        ProductVO mainProductVo = InsureOperation.getMainProductVOByProNum(mProducts, mProductNum);
        if (mainProductVo != null) {
            String mainNum = mainProductVo.getProductNum();
            String mainId = "" + mainProductVo.getProductId();
            String main11151Period = mainProductVo.getChargePeriod();
            LogUtil.debug(InsurePerfectInfo.this, "mianNum---+mainId--main11151Period--" + mainNum + "---" +
                    mainId + "--" + main11151Period);
            // Without a main product or a charge period the result is -1, so the click has no
            // effect.
            if (!isEmpty(main11151Period)) {
                // A charge period of "1" is treated as a single payment, and then no offset is
                // allowed.
                if (main11151Period.equals("1")) { //主险缴费期是趸交
                    return IS_DUNJIAO;
                } else {//主险缴费期不为趸交
                    // Example: period "2", one "追加保费" row and no offset row give CAN_DIJIAO; a
                    // second offset attempt gives IS_HAVE_DIJIAO.
                    boolean haveZhuijia = isHaveZhuiJia();
                    if (haveZhuijia) {//已追加
                        boolean haveDijiao = isHaveDiJiao();
                        if (haveDijiao) {//已经抵缴过了
                            return IS_HAVE_DIJIAO;
                        } else {//未进行抵缴
                            return CAN_DIJIAO;
                        }
                    } else {
                        return HAVE_NOT_ZHUIJIA;//没进行追加
                    }
                }
            }
        }
        return -1;
    }


    private boolean setSpecialInsureRule(boolean isOk) {
        // Applies minimum-amount rules for products 11148 and 11139 based on the charge choice.
        // The outer loop finds the "charge" parameter, and the inner loop finds the "amount"
        // parameter and checks it.
        for (Map.Entry<CbsParamVO, ProposalWidget> entryAll : cacheMap.entrySet()) {
            CbsParamVO paramVO = entryAll.getKey();
            ProposalWidget value = entryAll.getValue();
            //11148、11139 按缴费期间校验保额
            if ((mProductId == 11148L || mProductId == 11139L) && !isEmpty(paramVO.getParamName()) && "charge".equals(paramVO.getParamName())) {
                // Holds the charge choice as type and years joined by "_", for example "2_20".
                String paramValue = paramVO.getParamValue();     //获取state的字段 2_20
                // A value without "_" skips the check, and the current isOk is returned.
                if (!isEmpty(paramValue) && paramValue.contains("_")) {
                    // split("_") on "2_20" gives type "2" and years "20"; the text "1_1" gives
                    // type "1".
                    String[] chargeStyle = paramValue.split("_");
                    String firstStr = chargeStyle[0];     //1 | 2 缴费类型
                    String lastStr = chargeStyle[1];
                    // Scans the whole map again to find the amount parameter for the same product.
                    for (Map.Entry<CbsParamVO, ProposalWidget> entry : cacheMap.entrySet()) {
                        CbsParamVO cbsParamVO = entry.getKey();
                        ProposalWidget proposalWidget = entry.getValue();
                        String paramName = cbsParamVO.getParamName();
                        // Rules for 11148: a multiple of 1000 and a minimum that depends on the
                        // charge choice.
                        if (mProductId == 11148L && !isEmpty(paramName) && "amount".equals(paramName)) {//保额
                            String cbsParamValue = cbsParamVO.getParamValue();
                            // Falls back to the widget's value when the parameter has none yet.
                            if (isEmpty(cbsParamValue)) {
                                cbsParamValue = proposalWidget.getValue();
                            }
                            // With no amount at all, a toast is shown and the incoming isOk is
                            // returned unchanged.
                            if (isEmpty(cbsParamValue)) {
                                ToastUtil.showShortToast(this, "未获取到数据，请重新点击确认");
                                return isOk;
                            }
                            // Surrounding spaces are trimmed before parsing.
                            double amount = Double.parseDouble(cbsParamValue.trim());
                            // Uses the double remainder, so 2500.5 leaves 500.5 and is rejected.
                            if (amount % 1000 != 0) {
                                ToastUtil.showShortToast(this, "该险的保费必须为1000的整数倍!");
                                return false;
                            }
                            // Type "1" needs at least 100000. Type "2" with "3" years needs at
                            // least 100000, with "5" years at least 10000 and with "10" years at
                            // least 3000; other year counts have no minimum here.
                            if (amount % 1000 == 0) {
                                // Example: "2_5" with 8000 passes the multiple check but fails the
                                // 10000 minimum, and false is returned.
                                if (chargeStyle.length > 1 && firstStr.equals("1")) {
                                    if (amount < 100000) {
                                        isOk = false;
                                        ToastUtil.showShortToast(this, "该险种趸交的保费必须大于100000元!");
                                        return isOk;
                                    }
                                } else if (chargeStyle.length > 1 && firstStr.equals("2")) {
                                    if (lastStr.equals("3") && amount < 100000) {
                                        isOk = false;
                                        ToastUtil.showShortToast(this, "该险种3年交的保费必须大于100000元!");
                                        return isOk;
                                    } else if (lastStr.equals("5") && amount < 10000) {
                                        isOk = false;
                                        ToastUtil.showShortToast(this, "该险种5年交的保费必须大于10000元!");
                                        return isOk;
                                    } else if (lastStr.equals("10") && amount < 3000) {
                                        isOk = false;
                                        ToastUtil.showShortToast(this, "该险种10年交的保费必须大于3000元!");
                                        return isOk;
                                    }
                                }
                            }
                        }
                        // Rules for 11139: a multiple of 1000, at least 5000 for type "1" or a
                        // "5"-year payment, and at least 2500 for "10", "14", "19" or "29" years.
                        if (mProductId == 11139L && !isEmpty(paramName) && "amount".equals(paramName)) {
                            String cbsParamValue = cbsParamVO.getParamValue();
                            if (isEmpty(cbsParamValue)) {
                                cbsParamValue = proposalWidget.getValue();
                            }
                            if (isEmpty(cbsParamValue)) {
                                ToastUtil.showShortToast(this, "未获取到数据，请重新点击确认");
                                return isOk;
                            }
                            // Same fallback and parsing as for 11148.
                            double amount = Double.parseDouble(cbsParamValue.trim());
                            // For example 4500 leaves 500 and is rejected before any minimum is
                            // tested.
                            if (amount % 1000 != 0) {
                                isOk = false;
                                ToastUtil.showShortToast(this, "该险种保额必须为1000的整数倍");
                                return isOk;
                            }
                            if (amount % 1000 == 0) {
                                if (chargeStyle.length > 1 && firstStr.equals("1")) {
                                    if (amount < 5000) {
                                        isOk = false;
                                        ToastUtil.showShortToast(this, "该险种趸交的最低保额为5000元");
                                        return isOk;
                                    }
                                } else if (chargeStyle.length > 1 && firstStr.equals("2")) {
                                    if (lastStr.equals("5") && amount < 5000) {
                                        isOk = false;
                                        ToastUtil.showShortToast(this, "该险种5年交的最低保额为5000元");
                                        return isOk;
                                    } else if ((lastStr.equals("10") || lastStr.equals("14") || lastStr.equals("19") || lastStr.equals("29")) && (amount < 2500)) {
                                        // Example: "2_14" with 2000 is a multiple of 1000 but
                                        // below 2500, so the toast names the 14-year term and
                                        // false is returned.
                                        isOk = false;
                                        ToastUtil.showShortToast(this, "该险种" + lastStr + "年交的最低保额为2500元");
                                        return isOk;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isOk;
    }

    /**
     * Returns true when any plan row carries the DIJIAO label, which limits the premium offset to
     * one row.
     */
    private boolean isHaveDiJiao() {
        if (listPlan != null && listPlan.size() > 0) {
            for (int i = 0; i < listPlan.size(); i++) {
                TablePlanBean diJiaoBean = listPlan.get(i);
                String setType = diJiaoBean.getType();
                if (!isEmpty(setType) && setType.equals(DIJIAO)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when any plan row carries the add-premium label "追加保费", which an offset
     * requires first.
     */
    private boolean isHaveZhuiJia() {
        if (listPlan != null && listPlan.size() > 0) {
            for (int i = 0; i < listPlan.size(); i++) {
                TablePlanBean listBean = listPlan.get(i);
                String setType = listBean.getType();
                if (!isEmpty(setType) && setType.equals("追加保费")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Empties the pending list and returns it, so each new click replaces the row left by an
     * earlier one still waiting for its reply.
     */
    private List<TablePlanBean> getCurrentPlanList() {
        if (listPlanCurrent != null && listPlanCurrent.size() > 0) {
            listPlanCurrent.clear();
        }
        return listPlanCurrent;
    }

    /**
     * Shows the current plan and benefit lists again whenever the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        planAdapter.refresh(listPlan);
        benefitAdapter.refresh(listBenifit);
    }


    /**
     * 刷选录入结果是否符合
     *
     * @param type
     * @param start
     * @param end
     * @param premiumDoub
     * @param planType
     * @return
     */
    @SuppressWarnings("unused")
    public boolean checkTableDataOk(String type, int start, int end, double premiumDoub, String planType) {
        //检查开始结束日期是不是0
        if (start <= 0 || end < start) {
            // Years start at 1 and the end may not come before the start: 3 to 2 fails, while 3 to
            // 3 is a valid one-year range.
            ToastUtil.showShortToast(InsurePerfectInfo.this, "录入开始与结束年度都不能为0，且结束年度要大于等于开始年度");
            return false;
        } else if (isEmpty(type) || isEmpty(planType)) {
            // A missing type or label fails with no toast.
            return false;
        } else {
            // The overlap and amount checks run only when the plan list holds rows; with an empty
            // list any valid range passes.
            if (listPlan != null && listPlan.size() > 0) {   //需要验证时间
                // Compares with existing rows of the same label, from the last index down to index
                // 1.
                for (int i = listPlan.size() - 1; i > 0; i--) {
                    TablePlanBean planBean = listPlan.get(i);
                    if (planBean != null && planBean.getType().equals(planType)) {
                        String startStr = planBean.getStartYear();
                        String afterStr = planBean.getEndYear();
                        // A matching row with an empty year fails the whole check with no toast.
                        if (isEmpty(startStr) || isEmpty(afterStr)) {
                            return false;
                        }
                        int startInt = Integer.parseInt(startStr);
                        int afterInt = Integer.parseInt(afterStr);
                        // Closed ranges overlap when each starts no later than the other ends:
                        // existing 3 to 5 against new 5 to 8 overlaps, while new 6 to 8 is
                        // accepted.
                        if (start <= afterInt && end >= startInt) {
                            ToastUtil.showShortToast(InsurePerfectInfo.this, "新录入年度与已经录入年度不能重叠");  //时间重叠问题
                            return false;
                        }
                    }
                }
                // Add premium must be at least 1000 and a multiple of 1000: 1500 fails, while 3000
                // passes.
                if (type.equals("2") && (premiumDoub < 1000 || premiumDoub % 1000 != 0)) {    //追加保费须是1000的倍数且不能低于1000元
                    ToastUtil.showShortToast(InsurePerfectInfo.this, "追加保费不能低于1000元,且为1000元的整数倍");
                    return false;
                } else if (type.equals("3")) {
                    // A withdrawal starting in year 1 needs an add-premium row that starts in year
                    // 1, and every withdrawal must be at least 1000.
                    if (!isPlanListHaveFirstYear() && start == 1) {
                        ToastUtil.showShortToast(InsurePerfectInfo.this, "第一年未追加保费，则第一年不得领取");
                        return false;
                    } else if (premiumDoub < 1000) {
                        // The first-year case is tested first, so a year-1 withdrawal without a
                        // first-year premium reports that message, whatever the amount.
                        ToastUtil.showShortToast(InsurePerfectInfo.this, "领取不能低于1000元");            //部分领取低于1000元那么就不能领取
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Looks through the plan rows for an add-premium row whose start year is exactly "1".
     */
    private boolean isPlanListHaveFirstYear() {
        boolean isHave = false;
        // Starts at index 1, and compares the start year as text, so "01" does not match.
        for (int j = 1; j < listPlan.size(); j++) {
            TablePlanBean planBean = listPlan.get(j);
            if (planBean != null && planBean.getType().equals("追加保费")) {
                String startYear = planBean.getStartYear();
                if ("1".equals(startYear)) {
                    return true;
                }
            }
        }
        return isHave;
    }

    /**
     * 清除数据
     *
     * @param view
     */
    public void dataClear(View view) {
        // Its View parameter fits a click handler; it sends "6040", and the InterestResponseVO
        // reply refreshes the plan list and rebuilds the benefit rows.
        requestTableData("6040");
    }

    /**
     * Sends a ProposalRequestVO holding the policy id and a single ProductVO with this product's
     * id, item id and number, under the given server code.
     */
    private void requestTableData(String serverCode) {
        // mList is reused, so it is cleared to keep exactly one product in each request.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        // Any exception is only logged; the request is then not sent.
        try {
            ProgressDialogUtil.showStyle1Progerss(InsurePerfectInfo.this, null);
            ProposalRequestVO prVO = new ProposalRequestVO();
            prVO.setPolicyId(policyIdL);
            ProposalVO proposalVO = new ProposalVO();
            ProductVO productVO = new ProductVO();
            productVO.setProductId(mProductId);
            productVO.setItemId(itemId);
            productVO.setProductNum(mProductNum);
            mList.add(productVO);
            proposalVO.setProducts(mList);
            prVO.setProposalVO(proposalVO);
            // The InterestResponseVO branch of onServerMessage handles the reply and closes the
            // dialog.
            HttpClient.requestTextSetUser(InsurePerfectInfo.this, requestHandler, serverCode, prVO);
        } catch (Exception e) {
            LogUtil.error("InsurePrefectInfo.class", "requestTableData()==============方法抛异常");
        }
    }

    /**
     * Finishes with the result last set by setIntentResultData, or with none if no product reply
     * arrived.
     */
    public void dataSave(View view) {
        finish();
    }

    /**
     * 请求追加保费
     */
    private void requestPlanData(String start, String end, String amount, String setType) {
        // Sends one plan change as "6030": setType "2" adds premium, "3" withdraws, "9" offsets.
        // Empty start, end or amount become null fields, which the offset request relies on.
        if (aoProDiyList != null && aoProDiyList.size() > 0) {
            aoProDiyList.clear();
        }
        ProgressDialogUtil.showStyle1Progerss(InsurePerfectInfo.this, null);
        AoProposalDiyRequestVO aoProposalDiyRequestVO = new AoProposalDiyRequestVO();
        AoProposalDiyVO aoProposalDiy = new AoProposalDiyVO();
        aoProposalDiy.setPolicyId(policyIdL);//保单号
        aoProposalDiy.setProductId(mProductId);
        aoProposalDiy.setItemId(itemId);//方案ID
        aoProposalDiy.setSetType(setType);
        // Non-empty years are parsed with Integer.parseInt and the amount with Double.valueOf.
        if (!isEmpty(start)) {
            aoProposalDiy.setBeginPolyear(Integer.parseInt(start));//开始年度
        } else {
            aoProposalDiy.setBeginPolyear(null);//开始年度
        }
        if (!isEmpty(end)) {
            aoProposalDiy.setEndPolyear(Integer.parseInt(end));//结束年度
        } else {
            aoProposalDiy.setEndPolyear(null);//结束年度
        }
        if (!isEmpty(amount)) {
            aoProposalDiy.setAmount(Double.valueOf(amount));//保额
        } else {
            aoProposalDiy.setAmount(null);//保额
        }
        aoProDiyList.add(aoProposalDiy);
        aoProposalDiyRequestVO.setAoProposalDiy(aoProposalDiy);
        // The reply comes back as a MapResponseVO with server code "6030"; onServerMessage adds
        // the pending or offset row and then asks for the benefit table.
        HttpClient.requestTextSetUser(InsurePerfectInfo.this, requestHandler, "6030", aoProposalDiyRequestVO);
    }
}

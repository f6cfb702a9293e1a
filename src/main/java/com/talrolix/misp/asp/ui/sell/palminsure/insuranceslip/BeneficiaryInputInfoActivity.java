/*
 * Lets the user enter or edit one death beneficiary of a policy, then hands the updated
 * beneficiary list back to the calling screen. onCreate reads the policy id, the existing list, a
 * customer id, an edit index and a system date from the intent. A fixed relation drop-down decides
 * which field rows setInfoLayout inflates into lineInfo. Each row is registered in relMap, and
 * every choice or edit is stored as a code in valueMap under the same field id. Holder data from a
 * server request, an ID-card scan and a job picker all write through setViewAndMapData. On save,
 * getLayoutDateToVO validates valueMap into a VO, checkCanAdd applies the list-wide rules, and the
 * list is returned with setResult before finish.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredBeneVO;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredCustomerVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.PcCustomerResponseVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.DensityUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.EditTextUtil;
import com.talrolix.misp.asp.widget.OperationRelativeLayout;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.asp.widget.classifyjob.ClassifyJobActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 录入受益人信息
 * <p>
 */

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class BeneficiaryInputInfoActivity extends AbsActivity {

    // The fixed relation row lives in lineRelationInfo, not in lineInfo. setInfoLayout puts it
    // back into relMap under relationId on each rebuild, because it clears relMap first.
    private OperationRelativeLayout mRelationRel;

    // Holds the rows that depend on the relation. Its child count doubles as the "relation chosen
    // yet" signal in buttonClick, getLayoutDateToVO and relationBottonLine.
    private LinearLayout lineInfo;

    // Only gets a click listener when customerId > 0. Its checked state is set by code throughout
    // the holder-data round trip rather than left to the click itself.
    private CheckBox checkBox;

    private View viewLine;

    private CommonTitleBar title;

    private RelativeLayout relCheckbox;

    private ImageView imgScan;

    private LinearLayout lineRelationInfo;

    // Non-null while the form shows data copied from the holder. In that state focusable() locks
    // most rows and the scan button is hidden. It is dropped whenever the relation is changed by
    // hand or the checkbox is cleared.
    private PalmCoveredBeneVO holderBenefitVO;

    // Relation code that drives the layout: "8" shows the lawIds rows, "1", "2" and "3" show
    // threeKindIds, and "6" shows otherIds.
    private String mRelation;

    // Taken from the VO that setDataToLayout shows, and copied into the VO built on save, so an
    // edited entry keeps its id.
    private Long mBeneId;// 受益人id

    // Same key for reading the incoming list in initFrom and for returning the updated list in
    // buttonClick.
    private final String LIST = "LIST";

    // Collects specific validation messages during getLayoutDateToVO. They are shown together in
    // one dialog and then cleared.
    private List<String> alertText = new ArrayList<>();

    // Beneficiaries already added. When editing, the entry being edited has been taken out, so the
    // count, share and duplicate checks only see the other entries.
    private List<PalmCoveredBeneVO> mBeneVOList;

    // Field id to row for the rows shown right now. Any setViewAndMapData call for an id missing
    // here does nothing.
    private HashMap<Integer, OperationRelativeLayout> relMap = new HashMap<>();

    // Field id to stored value. Stored values can differ from what is shown: gender holds "M"/"F",
    // cert type holds a code such as "1", and country holds "156". The expiry date is stored under
    // certWorksTimeInfoId.
    private HashMap<Integer, String> valueMap = new HashMap<>();

    // Layout resource to tag string set on each inflated row. It comes from
    // ComData.getLayoutTagMap, and initView adds entries for two more layouts.
    private Map<Integer, String> layoutTagMap;

    // Field id to row layout, filled by setInfoIds before anything is inflated. setInfoLayout
    // unboxes the lookup into an int, so every id in the id arrays needs an entry here.
    private HashMap<Integer, Integer> idLayoutMap = new HashMap<>();

    // Parsed from the "DATE" extra as yyyy-MM-dd. It stays null when the extra is missing or
    // empty, and the job-versus-age check in getLayoutDateToVO is then skipped.
    private Date systemDate;

    // Expiry date shown on the right radio button when setDataToLayout loads a VO whose validity
    // type maps to the right side.
    private String worksTimeInfo;// 身份证有效期

    // The entry being edited, taken out of mBeneVOList in initFrom. It is null for a new
    // beneficiary, and buttonClick clears it once the form validates.
    private PalmCoveredBeneVO mModifyVO;// 更改的数据对象

    // Comes from the "POLICYID" extra, -1 when absent. It is sent with the holder request and set
    // on every VO built on save.
    private Long mPolicyId;

    // Read by setViewAndMapData for the validity row. While it is empty, a "shortTime" call there
    // returns before showing or storing anything.
    private String mCertValdityInfo;

    // Position of the edited entry in the caller's list, or -1 for a new beneficiary. buttonClick
    // uses it to put the saved entry back in the same place.
    private int index;

    // Field ids shared as keys by relMap, valueMap and idLayoutMap. certWorksTimeInfoId (13) has
    // no row of its own and only carries the expiry date in valueMap.
    private final int relationId = 0;

    private final int nameId = 1;

    private final int otherId = 2;

    private final int genderId = 3;

    private final int birthdayId = 4;

    private final int certtypeId = 5;

    private final int certnumId = 6;

    private final int certWorksTimeId = 7;

    private final int benefitPercentId = 8;

    private final int countryId = 9;

    private final int jobId = 10;

    private final int contactAddressId = 11;

    private final int contactTelId = 12;

    private final int certWorksTimeInfoId = 13;

    // Rows for the statutory heir. setDefluteValue prefills both (name "法定继承人" and share "100")
    // and locks them.
    private final int[] lawIds = { nameId, benefitPercentId };

    // Rows for relation codes "1", "2" and "3". There is no country, job, address or phone row, so
    // those values are never set for these relations.
    private final int[] threeKindIds = { nameId, genderId, birthdayId, certtypeId, certnumId, certWorksTimeId,
            benefitPercentId };

    // Rows for relation code "6". This is the only layout with the free-text relation, country,
    // job, address and phone rows.
    private final int[] otherIds = { otherId, nameId, genderId, birthdayId, certtypeId, certnumId, certWorksTimeId,
            benefitPercentId, countryId, jobId, contactAddressId, contactTelId };

    // Relation code that marks the statutory heir. A saved VO with this relation also gets isLegal
    // "Y", and such an entry must be the only one in the list.
    private final String LAW_RELATION = "8";

    // Result codes of checkCanAdd. checkCanAdd returns -1 when the new VO has no share, and
    // buttonClick then shows nothing.
    private final int HAS_LAW_PERSON = 1;

    private final int PERSON_MORETHAN_THREE = 2;

    private final int PERCENT_MORETHAN_ONE = 3;

    private final int NORMAL = 4;

    private final int PERSON_CARDNUM_SAME = 5;

    // Result code passed to setResult together with the LIST bundle.
    private final int ENTER_DETAIL_INFO_CODE = 0x20170607;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initFrom must run before initView because initView reads customerId
        // to decide on the checkbox. setFromLayout needs the views and maps that initView sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beneficiary_inputinfo_activity);
        initFrom();
        initView();
        setFromLayout();
    }

    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;
        } else if (msg.obj instanceof PcCustomerResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            PcCustomerResponseVO mPcCustomerResponseVO = (PcCustomerResponseVO) msg.obj;
            if (!"200".equals(mPcCustomerResponseVO.getCode())) {
                ToastUtil.showShortToast(this, mPcCustomerResponseVO.getMessage());
            } else {
                PalmCoveredCustomerVO mHoderVO = mPcCustomerResponseVO.getHolderVO();
                holderBenefitVO = setVOtoPalmBeneVO(mHoderVO);
                // The box is checked only here, after holder data has actually arrived. The form
                // is then rebuilt from the converted VO.
                checkBox.setChecked(true);
                setOneBenefitPersonToView(holderBenefitVO);
            }
        }
    }

    // Copies the holder's fields into a beneficiary VO, or returns null when there is no holder.
    // Relation "4" becomes "6" because setInfoLayoutByIds only builds rows for "8", "1", "2", "3"
    // and "6". The address is the description followed by the detail, joined by plain string
    // concatenation.
    private PalmCoveredBeneVO setVOtoPalmBeneVO(PalmCoveredCustomerVO mHoderVO) {
        PalmCoveredBeneVO holderBeneVO = null;
        if (mHoderVO == null) {
            LogUtil.error(this, "setVOtoPalmBeneVO----------------error");
        } else {
            holderBeneVO = new PalmCoveredBeneVO();

            String relation = mHoderVO.getRelationId();
            if ("4".equals(relation)) {
                relation = "6";
            }
            holderBeneVO.setRelationId(relation);

            String name = mHoderVO.getRealName();
            holderBeneVO.setRealName(name);

            String gender = mHoderVO.getGender();
            holderBeneVO.setGender(gender);

            String birthday = mHoderVO.getBirthday();
            holderBeneVO.setBirthday(birthday);

            String certNum = mHoderVO.getCertiCode();
            holderBeneVO.setCertiCode(certNum);

            String certType = mHoderVO.getCertiType();
            holderBeneVO.setCertiType(certType);

            String certValdityType = mHoderVO.getCertiValdityType();
            holderBeneVO.setCertiValdityType(certValdityType);

            // This local shadows the field of the same name, so the field itself is left
            // unchanged.
            String mCertValdityInfo = mHoderVO.getCertiValdity();
            holderBeneVO.setCertiValdity(mCertValdityInfo);

            String jobCode = mHoderVO.getJobCode();
            holderBeneVO.setJobCode(jobCode);

            String jobName = mHoderVO.getJobName();
            holderBeneVO.setJobName(jobName);

            String contactAddressDesc = mHoderVO.getContectAddressName();
            String deteilContactAddress = mHoderVO.getContectAddress();
            holderBeneVO.setFullContectAddress(contactAddressDesc + deteilContactAddress);

            String mobile = mHoderVO.getMobileTel();
            holderBeneVO.setMobileTel(mobile);

            // 备注:投保人页面没有受益比例
            holderBeneVO.setBeneRate("");
        }
        return holderBeneVO;
    }

    /**
     * 设置初始化页面
     */
    private void setFromLayout() {
        // Only an edited entry is shown at start. A new beneficiary starts with just the relation
        // row.
        if (mModifyVO != null) {
            setOneBenefitPersonToView(mModifyVO);
        }
    }

    // layoutNewView rebuilds the rows for the VO's relation first, because setDataToLayout only
    // writes into rows already in relMap.
    private void setOneBenefitPersonToView(PalmCoveredBeneVO palmCoveredBeneVO) {
        if (palmCoveredBeneVO == null) {
            LogUtil.error(this, "setOneBenefitPersonToView---------------error");
        } else {
            String voRelation = palmCoveredBeneVO.getRelationId();
            mRelation = voRelation;
            layoutNewView(mRelation);
            setDataToLayout(palmCoveredBeneVO);
        }
    }

    private long customerId;

    /**
     * 初始化传值对象
     */
    private void initFrom() {
        // Missing extras give -1 for the ids and the index, and null for the list and date.
        mPolicyId = getIntent().getLongExtra("POLICYID", -1);// 投保单ID
        mBeneVOList = (List<PalmCoveredBeneVO>) getIntent().getSerializableExtra(LIST);
        customerId = getIntent().getLongExtra("CUSID", -1);
        LogUtil.debug(this, "customerId--------------" + customerId);
        index = getIntent().getIntExtra("INDEX", -1);
        String systemDateStr = getIntent().getStringExtra("DATE");
        if (!TextUtils.isEmpty(systemDateStr)) {
            systemDate = DateUtil.parse(systemDateStr, "yyyy-MM-dd");
        }
        if (mBeneVOList == null) {
            mBeneVOList = new ArrayList<>();
        }
        // For a valid index the entry moves from the list into mModifyVO. For example, editing
        // index 1 of three entries leaves two, so the three-person limit in checkCanAdd does not
        // reject the re-save.
        if (index != -1 && mBeneVOList.size() > index) {
            mModifyVO = mBeneVOList.get(index);
            mBeneVOList.remove(index);
        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("身故受益人信息");
        title.setBackBtnVisible();

        // 投保人选项布局
        relCheckbox = (RelativeLayout) findViewById(R.id.rel_checkbox);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        // The holder option is only offered when a customer id was passed. Otherwise relCheckbox
        // keeps whatever visibility the layout gives it.
        if (customerId > 0) {
            relCheckbox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 客户信息
                    checkBoxClick();
                }
            });
        }

        // 初始化界面动态加载所需数据
        setInfoIds();

        // 是被保人的信息（动态生成布局层）
        lineInfo = (LinearLayout) findViewById(R.id.line_info);

        // 是被保人的关系信息（固定布局层）
        lineRelationInfo = (LinearLayout) findViewById(R.id.line_relation);

        // 设置布局
        layoutTagMap = ComData.getLayoutTagMap();
        // Tags for the relation row and the benefit edit-text layout, which are looked up when
        // rows are inflated.
        layoutTagMap.put(R.layout.palminsure_relationandscan_layout, "DROPVIEW");
        layoutTagMap.put(R.layout.palminsure_benefit_edittextitem, "EDITTEXT");

        // 设置默认布局
        setRelationshipLayout();
        setImageCanClick(false);
        Button bt_singlebutton = (Button) findViewById(R.id.bt_singlebutton);
        bt_singlebutton.setText("保存/下一步");
    }

    /**
     * 投保人需要的数据
     */
    private void checkBoxClick() {
        // Acts as a toggle keyed on holderBenefitVO, not on the box state. Without holder data it
        // starts the lookup. With holder data it unchecks the box and wipes the form.
        if (holderBenefitVO == null) {
            checkBox.setChecked(false);
            initHolderData();
        } else {
            // 取消checkbox
            checkBox.setChecked(false);
            clearLayoutData();
        }
    }

    /**
     * 投保人数据初始化
     */
    private void initHolderData() {
        // checkBoxClick has just cleared the box, so this flips it back to checked while the
        // request runs. A failed response leaves the box checked with holderBenefitVO still null,
        // and the next click requests again.
        checkBox.setChecked(!checkBox.isChecked());
        ProgressDialogUtil.showStyle1Progerss(this, null);
        PcCustomerRequestVO pcCusRequestVO = new PcCustomerRequestVO();
        pcCusRequestVO.setPolicyId(mPolicyId);
        PalmCoveredCustomerVO hoderVO = new PalmCoveredCustomerVO();
        if (customerId > 0) {
            hoderVO.setCustomerId(customerId);
        }
        pcCusRequestVO.setHolderVO(hoderVO);
        // The reply comes back through requestHandler into onServerMessage as a
        // PcCustomerResponseVO.
        HttpClient.requestTextSetUser(this, requestHandler, "6074", pcCusRequestVO);
    }

    /**
     * 根据关系ID 设置布局
     * 
     * @param ids
     */
    private void setInfoLayout(int[] ids) {
        // 先清空
        if (lineInfo != null) {
            // Starts from an empty form. All rows, relMap entries and stored values go, and only
            // the relation row is put back. setRealtionInfo then writes the relation again,
            // because clearing valueMap erased it.
            lineInfo.removeAllViews();
        }
        if (relMap != null) {
            relMap.clear();
            relMap.put(relationId, mRelationRel);
        }
        if (valueMap != null) {
            valueMap.clear();
        }
        setRealtionInfo(mRelation);

        // 需要显示的布局
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            // Unboxing a missing entry throws, so each id in the array must be present in
            // idLayoutMap.
            int layout = idLayoutMap.get(id);
            View view = LayoutInflater.from(this).inflate(layout, null);
            TextView star = (TextView) view.findViewById(R.id.star);
            star.setVisibility(View.VISIBLE);
            OperationRelativeLayout otRel = (OperationRelativeLayout) view.findViewById(R.id.layout);

            // Registered before the row is configured, because calls such as setViewAndMapData for
            // the country default look the row up in relMap.
            relMap.put(id, otRel);// put map
            otRel.setTag(layoutTagMap.get(Integer.valueOf(layout)));// set layout tag

            // set layout param
            if (id == nameId) {
                setEditTextData(id, otRel, "姓名");// 受益人姓名
            } else if (id == otherId) {
                setEditTextData(id, otRel, "其它关系类型");// 其他关系描述
            } else if (id == genderId) {
                setRadioData(id, otRel, "性别", "男", "女");// 性别
            } else if (id == birthdayId) {
                setDateDrop(id, otRel, "出生日期");// 出生日期
                otRel.setTextViewHint("请选择");
            } else if (id == certtypeId) {
                List<SelectItemVO> list = ComData.getDropListNew("CERTTYPE2", null);
                setDropData(id, otRel, "证件类型", list);// 证件类型
                otRel.setTextViewHint("请选择");
            } else if (id == certnumId) {
                setEditTextData(id, otRel, "证件号码");// 证件号码
            } else if (id == certWorksTimeId) {
                setRadioData(id, otRel, "证件有效期", "长期", "有效期至");// 身份证有效期
            } else if (id == benefitPercentId) {
                setEditTextData(id, otRel, "受益比例（0-100）");// 受益比例
            } else if (id == countryId) {
                setEditTextData(id, otRel, "国籍");// 国籍
                // The country row always starts as "中国", stored as "156". setEditTextData also
                // makes it non-editable.
                setViewAndMapData(id, "中国", "156");// countryCode = 156
            } else if (id == jobId) {
                setTextViewData(id, otRel, "职业");// 职业
                otRel.setTextViewHint("请选择");
            } else if (id == contactAddressId) {
                setEditTextData(id, otRel, "联系地址");// 联系地址
            } else if (id == contactTelId) {
                setEditTextData(id, otRel, "联系电话");// 联系电话
            }

            // setfocusale layout
            if (focusable(id)) {
                otRel.setViewFoucsable(false);
            }

            // add layout
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);// 高宽
            // Every dynamic row is 50dp high with no margins.
            params.height = DensityUtils.dp2px(50, this);
            params.setMargins(0, 0, 0, 0);
            lineInfo.addView(view, params);
        }
        // 设置默认布局
        relationBottonLine();
        // This runs after the per-row locking above. For relations "1", "2", "3" and "6" it
        // re-enables the name row even when holder data locked the other fields.
        setDefluteValue(mRelation);
        int childCount = lineInfo.getChildCount();
        LogUtil.debug(this, "infoLayoutcount-------" + childCount);
        // Only an empty id array leaves no rows. The scan button is hidden in that case.
        if (childCount <= 0) {
            this.setImageCanClick(false);
        }
    }

    // True only while holder data is shown and the id is one of the copied fields. relationId,
    // otherId and benefitPercentId always return false.
    private boolean focusable(int id) {
        if (holderBenefitVO != null) {
            if (id == nameId || id == genderId || id == birthdayId || id == certtypeId || id == certnumId
                    || id == certWorksTimeId || id == countryId || id == jobId || id == contactAddressId
                    || id == contactTelId) {
                return true;
            }
        }
        return false;
    }

    /**
     * set info layout by who has been selected
     */
    private void setInfoLayoutByIds(String Relation) {
        LogUtil.debug(this, "setInfoLayoutByIds()___Relation=========" + Relation);
        if (isE(Relation)) {
            return;
        }
        if (Relation.equals(LAW_RELATION)) {// 法定受益人
            // layout
            setInfoLayout(lawIds);
            // clickImage
            this.setImageCanClick(false);
        } else if ((Relation.equals("1") || Relation.equals("2") || Relation.equals("3"))) {// 父亲、母亲、子女
            // layout
            setInfoLayout(threeKindIds);
            // clickImage
            this.setImageCanClick(true);
        } else if (Relation.equals("6")) {// 其他
            // layout
            setInfoLayout(otherIds);
            // clickImage
            this.setImageCanClick(true);
        }
        if (holderBenefitVO != null) {
            setImageCanClick(false);
        }
    }

    /**
     * 用于设置扫描按钮的是否可以点击
     * 
     * @param canClick
     *            if can click, set true;
     */
    private void setImageCanClick(boolean canClick) {
        // imgScan is only assigned in setRelationshipLayout. The null check covers calls made
        // before that.
        if (imgScan != null){
            if (canClick) {
                imgScan.setVisibility(View.VISIBLE);
            } else {
                imgScan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * set defaule value by the Relation who has been selected
     * 
     * @param Relation
     *            who has been selected
     */
    private void setDefluteValue(String Relation) {
        // For the statutory heir, name and share are filled and locked, giving that single entry
        // 100 percent. For the other relations only the name row is unlocked. Their id arrays all
        // contain nameId, so nameRel is present.
        if (isE(Relation)) {
            LogUtil.error(this, "setDefluteValue  relation error");
            return;
        }
        OperationRelativeLayout nameRel = relMap.get(nameId);
        if (Relation.equals(LAW_RELATION)) {// 法定受益人
            setViewAndMapData(nameId, "法定继承人", "法定继承人");
            if (nameRel != null) {
                nameRel.setViewFoucsable(false);
            }
            setViewAndMapData(benefitPercentId, "100", "100");
            OperationRelativeLayout pecentRel = relMap.get(benefitPercentId);
            if (pecentRel != null) {
                pecentRel.setViewFoucsable(false);
            }
        } else if (Relation.equals("1") || Relation.equals("2") || Relation.equals("3")) {// 父母子女
            nameRel.setViewFoucsable(true);
        } else if (Relation.equals("6")) {// 其他
            nameRel.setViewFoucsable(true);
        }
    }

    /**
     * 根据数据对象设置布局上的值
     * 
     * @param palmCoveredBeneVO
     */
    private void setDataToLayout(PalmCoveredBeneVO palmCoveredBeneVO) {
        // Writes each field of the VO into the matching row shown. Ids not in relMap are skipped.
        // An exception is only logged, which leaves the remaining rows unfilled.
        if ((relMap == null || palmCoveredBeneVO == null)) {
            LogUtil.error(this, "setDateToLayout  error   ----");
            return;
        }
        try {
            // Remembered so the VO built on save keeps the id of the entry being edited.
            mBeneId = palmCoveredBeneVO.getBeneId();
            Set<Integer> keys = relMap.keySet();
            for (Iterator<Integer> it = keys.iterator(); it.hasNext();) {
                Integer id = it.next();
                OperationRelativeLayout otRel = relMap.get(id);
                // 是受益人的
                if (id == relationId) {
                    // The relation row shows the INSURED_RELATION description while valueMap keeps
                    // the code.
                    String relationViewShow = ComData.getDescByCodeNew("INSURED_RELATION",
                            palmCoveredBeneVO.getRelationId());
                    setViewAndMapData(id, relationViewShow, palmCoveredBeneVO.getRelationId());
                } else if (id == nameId) {
                    setViewAndMapData(id, palmCoveredBeneVO.getRealName(), palmCoveredBeneVO.getRealName());
                } else if (id == otherId) {
                    String otherValue = palmCoveredBeneVO.getRelationValue();
                    setViewAndMapData(id, otherValue, otherValue);
                } else if (id == genderId) {
                    // Radio rows take a side letter for display, "L" or "R", while valueMap keeps
                    // the code, for example "M" or "F".
                    String gender = ComData.getRadioSide(palmCoveredBeneVO.getGender(), "M", "F");
                    setViewAndMapData(id, gender, palmCoveredBeneVO.getGender());
                } else if (id == birthdayId) {
                    String birthday = palmCoveredBeneVO.getBirthday();
                    setViewAndMapData(id, birthday, birthday);
                } else if (id == certtypeId) {
                    String certType = ComData.getDescByCodeNew("CERTTYPE", palmCoveredBeneVO.getCertiType());
                    setViewAndMapData(id, certType, palmCoveredBeneVO.getCertiType());
                } else if (id == certnumId) {
                    // Only the row is set here, so valueMap gets no certificate number from this
                    // call.
                    otRel.setValue(palmCoveredBeneVO.getCertiCode());// 证件号
                } else if (id == certWorksTimeId) {
                    String worksTimeType = ComData.getRadioSide(palmCoveredBeneVO.getCertiValdityType(), "longTime",
                            "shortTime");
                    // 如果类型不是空
                    if (!isE(worksTimeType)) {
                        // 当为短期时，显示有效期详细信息在短期按钮处
                        if (worksTimeType.equals("R")) {
                            // The right side means a dated validity. The stored expiry date
                            // replaces the right button's label and is also kept under
                            // certWorksTimeInfoId.
                            worksTimeInfo = palmCoveredBeneVO.getCertiValdity();
                            otRel.setRadioButtonName("长期", worksTimeInfo);
                            valueMap.put(certWorksTimeInfoId, worksTimeInfo);// 有效期
                        }
                        if (worksTimeType.equals("L")) {
                            otRel.setRadioButtonName("长期", "有效期至");
                            valueMap.put(certWorksTimeInfoId, "");
                        }
                        otRel.setValue(worksTimeType);// 类型
                    }
                    // For a "shortTime" code, setViewAndMapData returns early unless
                    // mCertValdityInfo is set. In that case only the row and the expiry stored
                    // above are updated.
                    setViewAndMapData(id, worksTimeType, palmCoveredBeneVO.getCertiValdityType());
                } else if (id == benefitPercentId) {
                    setViewAndMapData(id, palmCoveredBeneVO.getBeneRate() + "", palmCoveredBeneVO.getBeneRate() + "");
                } else if (id == countryId) {
                    String countryCode = palmCoveredBeneVO.getCountryCode();
                    LogUtil.debug(this, "countryCode====" + countryCode);
                    // Only "156" is recognised. Any other country code leaves the row at the "中国"
                    // default that setInfoLayout wrote.
                    if (!isE(countryCode) && countryCode.equals("156")) {
                        setViewAndMapData(id, "中国", "156");
                    }
                } else if (id == jobId) {
                    String jobCode = palmCoveredBeneVO.getJobCode();
                    String jobDesc = palmCoveredBeneVO.getJobName();// 是赋值给编辑框
                    setViewAndMapData(id, jobDesc, jobCode);
                } else if (id == contactAddressId) {
                    String address = palmCoveredBeneVO.getFullContectAddress();
                    setViewAndMapData(id, address, address);
                } else if (id == contactTelId) {
                    String tel = palmCoveredBeneVO.getMobileTel();
                    setViewAndMapData(id, tel, tel);
                }
            }
        } catch (Exception e) {
            LogUtil.error(this, "setDataToValue========error");
        }
    }

    /**
     * clear layout data
     */
    private void clearLayoutData() {
        // Resets the form to its starting state. The relation row is blanked before relMap is
        // cleared, because setViewAndMapData needs that row in relMap.
        if (lineInfo != null) {
            lineInfo.removeAllViews();
            relationBottonLine();
        }
        setHolderVONull();
        setViewAndMapData(relationId, "", "");
        if (relMap != null) {
            relMap.clear();
        }
        if (valueMap != null) {
            valueMap.clear();
        }
    }

    /**
     * 初始化被保人与投保人关系是固定布局
     */
    private void setRelationshipLayout() {
        // inflate from
        int layout = idLayoutMap.get(relationId);
        View view = LayoutInflater.from(this).inflate(layout, null);
        TextView star = (TextView) view.findViewById(R.id.star);
        star.setVisibility(View.VISIBLE);

        List<SelectItemVO> list = ComData.getDropListNew("INSURED_RELATION", null);
        mRelationRel = (OperationRelativeLayout) view.findViewById(R.id.layout);
        mRelationRel.setTag(layoutTagMap.get(Integer.valueOf(layout)));// set
                                                                       // layout
                                                                       // tag
        // set relationLayout param
        setDropData(relationId, mRelationRel, "是被保人的", list);
        // set layout param
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);// 高宽
        params.height = DensityUtils.dp2px(50, this);
        params.setMargins(0, 0, 0, 0);
        // initScan
        imgScan = (ImageView) mRelationRel.findViewById(R.id.tv_scan);
        imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 身份证识别
                Intent intent = RectCard.initRectCardIntent(BeneficiaryInputInfoActivity.this, 2);
                // Request code 1205 is what onActivityResult checks, together with result code
                // 1205.
                startActivityForResult(intent, 1205);
            }
        });
        viewLine = view.findViewById(R.id.line);
        // viewLine must be assigned before this call, since relationBottonLine reads its layout
        // params.
        relationBottonLine();
        lineRelationInfo.addView(view, params);
    }

    /**
     * while has firstlayout remove the bottom line layout
     */
    private void relationBottonLine() {
        // relation bottom line
        RelativeLayout.LayoutParams paramsLine = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
        int infoCount = lineInfo.getChildCount();
        if (infoCount <= 0) {
            paramsLine.setMargins(0, 0, 0, 0);
        } else if (infoCount > 0) {
            int leftMargin = DensityUtils.dp2px(15, this);
            paramsLine.setMargins(leftMargin, 0, 0, 0);
        }
    }

    /**
     * 初始化正常关系中需要根据此id加载布局
     */
    private void setInfoIds() {
        // Each field id maps to a row layout. All the text-entry fields share item_edittextview,
        // both radio fields share item_radiobutton, and only the relation uses the scan layout.
        idLayoutMap.put(relationId, R.layout.palminsure_relationandscan_layout);
        idLayoutMap.put(nameId, R.layout.item_edittextview);
        idLayoutMap.put(otherId, R.layout.item_edittextview);
        idLayoutMap.put(genderId, R.layout.item_radiobutton);
        idLayoutMap.put(birthdayId, R.layout.item_dateview);
        idLayoutMap.put(certtypeId, R.layout.item_dropview);
        idLayoutMap.put(certnumId, R.layout.item_edittextview);
        idLayoutMap.put(certWorksTimeId, R.layout.item_radiobutton);
        idLayoutMap.put(benefitPercentId, R.layout.item_edittextview);
        idLayoutMap.put(countryId, R.layout.item_edittextview);
        idLayoutMap.put(jobId, R.layout.item_textview);
        idLayoutMap.put(contactAddressId, R.layout.item_edittextview);
        idLayoutMap.put(contactTelId, R.layout.item_edittextview);
    }

    /**
     * 设置时间类型布局内容
     * 
     * @param id
     * @param otRel
     * @param keyValue
     */
    private void setDateDrop(int id, final OperationRelativeLayout otRel, String keyValue) {
        // Makes the row open a date dialog. For the birthday row a selected date after the current
        // date is ignored, while today's date is accepted. Other date rows accept any date.
        if (otRel == null) {
            return;
        }
        otRel.setKeyValue(keyValue);
        final TextView tvDate = (TextView) otRel.findViewById(R.id.value);
        otRel.setListener(new OperationRelativeLayout.ListenerRel() {
            @Override
            public void doSomething() {
                DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(BeneficiaryInputInfoActivity.this,
                        tvDate, R.style.CustomDialog, new DateDialogHaveButton.DateDialogSelecterLinstener() {
                            @Override
                            public void onSelecterStr(String yearMonthDay) {
                            }

                            @Override
                            public void onSelecter(int year, int month, int day) {
                                String stringBir = ComData.getFullDataDate(year, month, day);
                                if (id == birthdayId) {
                                    if (!isE(stringBir)) {
                                        Date selectDate = DateUtil.parse(stringBir, DateUtil.DATE_DEFAULT_FORMAT);
                                        Date nowDate = ComData.getFmortNowDate();
                                        if (!selectDate.after(nowDate)) {
                                            otRel.setValue(stringBir);
                                            valueMap.put(id, stringBir);
                                            // 0xff666666 is the normal grey text and 0xfffe0000
                                            // marks an error elsewhere. Accepting a value turns a
                                            // red row back to grey.
                                            otRel.setViewShowColor(0xff666666);
                                        }
                                    }
                                } else {
                                    otRel.setValue(stringBir);
                                    valueMap.put(id, stringBir);
                                    otRel.setViewShowColor(0xff666666);
                                }
                            }
                        });
                if (!birthdayDialog.isShowing()) {
                    birthdayDialog.show();
                }
            }
        });
    }

    /**
     * 设置下拉菜单布局内容
     * 
     * @param id
     * @param otRel
     * @param keyValue
     * @param list
     */
    private void setDropData(int id, final OperationRelativeLayout otRel, String keyValue,
            final List<SelectItemVO> list) {
        // Opens a list dialog for the row. Choosing a relation drops holder data, unchecks the box
        // and rebuilds the form. Any other drop-down shows the item's value text and stores its
        // key, for example cert type "1".
        if (otRel == null) {
            return;
        }
        otRel.setKeyValue(keyValue);
        otRel.setListener(new OperationRelativeLayout.ListenerRel() {
            @Override
            public void doSomething() {
                InsureDropDialog insureDropDialgo = new InsureDropDialog(BeneficiaryInputInfoActivity.this,
                        R.style.CustomDialog, list, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {

                            @Override
                            public void onSelecterKeyValue(String key, String value) {
                                LogUtil.debug(BeneficiaryInputInfoActivity.this, "key+value--" + key + "---" + value);
                                if (id == relationId) {
                                    setHolderVONull();
                                    if (checkBox != null) {
                                        checkBox.setChecked(false);
                                    }
                                    // This first setRealtionInfo inside layoutNewView may find no
                                    // relation row in relMap after clearLayoutData. setInfoLayout
                                    // writes the relation again once the row is back.
                                    layoutNewView(key);
                                } else {
                                    otRel.setValue(value);
                                    otRel.setViewShowColor(0xff666666);
                                    valueMap.put(id, key);
                                }
                            }
                        });
                insureDropDialgo.show();
            }
        });
    }

    private void setHolderVONull() {
        // 如果取消checkbox时，将投保人的VO设为null
        if (holderBenefitVO != null) {
            holderBenefitVO = null;
        }
    }

    /**
     * 根据选择关系动态设置布局
     * 
     * @param relation
     */
    private void layoutNewView(String relation) {
        // mRelation is set before the rows are rebuilt, because setInfoLayout reads it to re-store
        // the relation.
        LogUtil.debug(this, "layoutNewView()---relation---" + relation);
        mRelation = relation;
        setRealtionInfo(relation);
        setInfoLayoutByIds(relation);
    }

    /**
     * set Relaiton layout info
     * 
     * @param relation
     */
    private void setRealtionInfo(String relation) {
        LogUtil.debug(this, "setRelationInfo------" + relation);
        // Shows the INSURED_RELATION description and stores the raw code under relationId.
        String relationDesc = ComData.getDescByCodeNew("INSURED_RELATION", relation);
        setViewAndMapData(relationId, relationDesc, relation);
    }

    /**
     * 点击跳转界面布局
     * 
     * @param id
     * @param otRel
     * @param keyValue
     */
    private void setTextViewData(int id, final OperationRelativeLayout otRel, String keyValue) {
        // Only the job row does anything. It starts ClassifyJobActivity without expecting a
        // result, and the chosen job comes back through onNewIntent.
        if (otRel == null) {
            return;
        }
        otRel.setKeyValue(keyValue);
        otRel.setListener(new OperationRelativeLayout.ListenerRel() {
            @Override
            public void doSomething() {
                if (id == jobId) {
                    Intent intent = new Intent(BeneficiaryInputInfoActivity.this, ClassifyJobActivity.class);
                    intent.putExtra("job", "job");
                    intent.putExtra("jump_from", "SELECTJOB_CLASSNAME");
                    intent.putExtra("SerializableHashMap", BeneficiaryInputInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置编辑框布局
     * 
     * @param id
     * @param otRel
     * @param keyValue
     */
    private void setEditTextData(int id, final OperationRelativeLayout otRel, String keyValue) {
        if (otRel == null) {
            return;
        }
        otRel.setKeyValue(keyValue);
        // The row's value view is cast to EditText, so this setup only suits the edit-text
        // layouts.
        final EditText editView = (EditText) otRel.findViewById(R.id.value);

        // 在e合众只支持国籍为中国
        if (id == countryId) {
            // The country cannot be edited. Tapping it only explains that only "中国" is supported
            // here.
            editView.setFocusable(false);
            otRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showLongToast(BeneficiaryInputInfoActivity.this,
                            "e合众只支持国籍为中国，如果要录入其他国籍，请登陆行销系统录入");
                }
            });
        }

        if (id == contactTelId) {
            EditTextUtil.setCanOnleInputNumber(editView); // 只能输入数字
        }

        editView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field resets the hint colour to light grey after it may have been
                // set to another colour.
                editView.setHintTextColor(0xffCCCCCC);
                return false;
            }
        });
        // while id equals benefitPercentId
        if (id == benefitPercentId) {
            // set can only input double
            editView.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    // The share accepts only digits and a point.
                    char[] numberChars = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.' };
                    return numberChars;
                }

                @Override
                public int getInputType() {
                    return 3;
                }
            });
            // set can only input afterpoint 2;
            editView.setFilters(new InputFilter[] { EditTextUtil.getFloatNumInputFilter(2) });
        }
        if (id == otherId) {
            otRel.setEditHint("例如:朋友");
        }
        otRel.setListener(new OperationRelativeLayout.ListenerRel() {
            @Override
            public void doSomething() {
                // The value is trimmed only for storage. Every field except country stores its
                // text as typed. Country always stores "156" whatever is shown.
                String value = otRel.getValue();
                if (!TextUtils.isEmpty(value)) {
                    value = value.trim();
                }
                LogUtil.debug(BeneficiaryInputInfoActivity.this, "EditTextView.getValue=======" + value);
                otRel.setViewShowColor(0xff666666);
                otRel.setEditHintColor(0xffCCCCCC);
                if (id == countryId) {
                    valueMap.put(id, "156");
                } else {
                    valueMap.put(id, value);
                }
            }
        });
    }

    /**
     * 设置radiobutton布局
     * 
     * @param id
     * @param otRel
     * @param keyValue
     * @param left
     * @param right
     */
    private void setRadioData(int id, final OperationRelativeLayout otRel, String keyValue, final String left,
            final String right) {
        if (otRel == null) {
            return;
        }
        otRel.setKeyValue(keyValue);
        otRel.setRadioButtonName(left, right);
        
        if (id == certWorksTimeId) {
            RadioButton btRight = (RadioButton)otRel.findViewById(R.id.right);
            btRight.setOnClickListener(new View.OnClickListener() {                
                @Override
                public void onClick(View v) {
                    DateDialogHaveButton dateWegit = new DateDialogHaveButton(
                            BeneficiaryInputInfoActivity.this, R.style.CustomDialog,
                            new DateDialogHaveButton.DateDialogSelecterLinstener() {
                                @Override
                                public void onSelecterStr(String yearMonthDay) {
                                }
                                @Override
                                public void onSelecter(int year, int month, int day) {
                                    String stringBir = ComData.getFullDataDate(year, month, day);
                                    if (!isE(stringBir)) {
                                        Date selectDate = DateUtil.parse(stringBir, DateUtil.DATE_DEFAULT_FORMAT);
                                        Date nowFmartDate = ComData.getFmortNowDate();
                                        if (selectDate != null) {
                                            // An expiry date of today or later is accepted. It
                                            // becomes the right label, and "shortTime" and the
                                            // date are stored together. An earlier date is ignored
                                            // without any message.
                                            if (!selectDate.before(nowFmartDate)) {
                                                otRel.setRadioButtonName(left, stringBir);
                                                otRel.setViewShowColor(0xff666666);
                                                valueMap.put(certWorksTimeInfoId, stringBir);
                                                valueMap.put(id, "shortTime");
                                            }
                                        }
                                    }
                                }
                            });
                    if (!dateWegit.isShowing()) {
                        dateWegit.show();
                    }
                }
            });
        }
        otRel.setListener(new OperationRelativeLayout.ListenerRel() {
            @Override
            public void doSomething() {
                String value = otRel.getValue();
                if (id == genderId) {
                    valueMap.put(id, ComData.getRadioCode(value, "M", "F"));
                } else if (id == certWorksTimeId) {
                    String worksTimeType = ComData.getRadioCode(value, "longTime", "shortTime");
                    valueMap.put(id, worksTimeType);
                    // Switching back to the left side restores the original right label and drops
                    // any stored expiry date, so a later save does not send a stale date.
                    if (value.equals("L")) {
                        otRel.setRadioButtonName(left, right);
                        if (valueMap.containsKey(certWorksTimeInfoId)) {
                            valueMap.remove(certWorksTimeInfoId);
                        }
                    }
                }
                otRel.setViewShowColor(0xff666666);
            }
        });
    }

    private int checkCanAdd(PalmCoveredBeneVO palmCoveredBeneVO) {
        // Checks run in a fixed order, and the first failure decides the code. The order is:
        // statutory heir already present, total share over 100, three entries already present,
        // then duplicate certificate number. For example, with 40+30+30 already added, any new
        // positive share reports PERCENT_MORETHAN_ONE before the three-person limit.
        int intent = -1;
        if (palmCoveredBeneVO != null) {
            String needAddPercent = palmCoveredBeneVO.getBeneRate();
            if (!TextUtils.isEmpty(needAddPercent)) {
                if (mBeneVOList == null) {
                    mBeneVOList = new ArrayList<>();
                    intent = NORMAL;
                } else {
                    boolean isLowerslation = checkIsLegalHeir();
                    if (isLowerslation) {// 法定受益人已经存在
                        intent = HAS_LAW_PERSON;
                    } else {
                        double alreadyPrecent = countAlreadyPercent();
                        alreadyPrecent += Double.parseDouble(needAddPercent);
                        LogUtil.debug(this, "percent total == " + alreadyPrecent);
                        // PalmInsureUtil.compareToDouble returning 1 is treated as greater than.
                        // For example, 60 already added plus 50 gives 110, which is rejected.
                        if (PalmInsureUtil.compareToDouble(alreadyPrecent, 100) == 1) {
                            intent = PERCENT_MORETHAN_ONE;
                        } else if (mBeneVOList.size() >= 3) {
                            intent = PERSON_MORETHAN_THREE;
                        } else {
                            boolean hasSameNum = checkHasSameNum(palmCoveredBeneVO);
                            if (hasSameNum) {
                                intent = PERSON_CARDNUM_SAME;
                            } else {
                                intent = NORMAL;
                            }
                        }
                    }
                }
            }
        }
        return intent;
    }

    /**
     * 将添加人的证件号码与之前添加的证件号码是否相同
     * 
     * @param palmCoveredBeneVO
     * @return
     */
    private boolean checkHasSameNum(PalmCoveredBeneVO palmCoveredBeneVO) {
        // Compares certificate numbers as exact strings. Entries without a number are skipped, so
        // entries like the statutory heir, which has no number row, never count as duplicates.
        String certNum = palmCoveredBeneVO.getCertiCode();
        if (isE(certNum) || mBeneVOList == null) {
            return false;
        }
        for (Iterator<PalmCoveredBeneVO> iterator = mBeneVOList.iterator(); iterator.hasNext();) {
            PalmCoveredBeneVO palmCoveredBeneListVO = iterator.next();
            String listCertNum = palmCoveredBeneListVO.getCertiCode();
            if (isE(listCertNum)) {
                continue;
            } else {
                if (!isE(certNum)) {// 证件号码已经验证，不会为空
                    if (listCertNum.equals(certNum)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查是否曾经添加过（检查法定继承人只能是单一的）
     * 
     * @return
     */
    private boolean checkHaveAlreadAdded() {
        // True when any beneficiary is already in the list. buttonClick uses it to keep the
        // statutory heir as the only entry.
        if (mBeneVOList == null || mBeneVOList.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查已添加的受益人中是否有法定继承人
     * 
     * @return
     */
    private boolean checkIsLegalHeir() {
        // True when any listed entry has relation "8". Entries with an empty relation are skipped.
        if ((mBeneVOList == null) || mBeneVOList.size() <= 0) {
            return false;
        }
        for (Iterator<PalmCoveredBeneVO> iterator = mBeneVOList.iterator(); iterator.hasNext();) {
            PalmCoveredBeneVO palmCoveredBeneVO = iterator.next();
            String relation = palmCoveredBeneVO.getRelationId();
            if (isE(relation)) {
                continue;
            } else {
                if (relation.equals(LAW_RELATION)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 计算已经添加受益人比例
     * 
     * @return
     */
    private double countAlreadyPercent() {
        // Returns -1 only for a null list. Otherwise it sums the non-empty rates, so ["30", "",
        // "20.5"] gives 50.5.
        double alreadyPercent = -1;
        if (mBeneVOList == null) {
            return alreadyPercent;
        }
        alreadyPercent = 0;
        for (int i = 0; i < mBeneVOList.size(); i++) {
            PalmCoveredBeneVO palmCoveredBeneVO = mBeneVOList.get(i);
            String needAddPercent = palmCoveredBeneVO.getBeneRate();
            if (!TextUtils.isEmpty(needAddPercent)) {
                alreadyPercent += Double.parseDouble(palmCoveredBeneVO.getBeneRate());
            }
        }
        LogUtil.debug(this, "alreadyPercent=========" + alreadyPercent);
        return alreadyPercent;
    }

    /**
     * 获取布局数据然后转VO
     * 
     * @return
     */
    private PalmCoveredBeneVO getLayoutDateToVO() {
        // Checks every row shown rather than stopping at the first error, so all bad fields turn
        // red in one pass. Once isOk is false nothing sets it back to true. The method returns
        // null when no relation is chosen or when any check fails.
        boolean isOk = true;// 布局数据类检查是否ok的boolean重复利用它
        if (valueMap == null) {
            return null;
        }
        int childCount = lineInfo.getChildCount();
        if (childCount <= 0) {
            return null;
        }
        final PalmCoveredBeneVO palmCoveredBeneVO = new PalmCoveredBeneVO();
        palmCoveredBeneVO.setPolicyId(mPolicyId);
        palmCoveredBeneVO.setBeneOrder("1");// 受益人在目前是单一的，顺序必定为1
        // Only set when an existing entry was loaded, so a re-saved entry keeps its id.
        if (mBeneId != null) {
            palmCoveredBeneVO.setBeneId(mBeneId);
        }
        Set<Integer> keys = relMap.keySet();
        for (Iterator<Integer> it = keys.iterator(); it.hasNext();) {
            Integer id = it.next();
            OperationRelativeLayout otRel = relMap.get(id);
            String value = valueMap.get(id);
            if (id == relationId) {
                if (isE(value)) {
                    isOk = setRelErrorShow(otRel);
                } else {
                    value = value.trim();
                    palmCoveredBeneVO.setRelationId(value);// 关系
                    // 当是法定继承人，则是法定受益人
                    if (value.equals(LAW_RELATION)) {
                        palmCoveredBeneVO.setIsLegal("Y");
                    }
                }
            } else if (id == nameId) {
                // 检查姓名是否正确
                int checkName = AppDataCheck.checkNameStytleAndLength(value);
                // Empty or badly formed names fail AppDataCheck, and names over 30 characters are
                // rejected too.
                if (checkName == AppDataCheck.NAME_EMPTY_ERROR || checkName == AppDataCheck.NAME_LENGTH_ERROR
                        || checkName == AppDataCheck.SOMEONE_INFO_ERROR || value.length() > 30) {
                    isOk = setRelErrorShow(otRel);
                } else {
                    palmCoveredBeneVO.setRealName(value.trim());// 名
                }
            } else if (id == otherId) {
                isOk = errorShow(isOk, otRel, value);
                palmCoveredBeneVO.setRelationValue(value);// 其它关系描述
            } else if (id == genderId) {
                isOk = errorShow(isOk, otRel, value);
                palmCoveredBeneVO.setGender(value);// 性别
            } else if (id == birthdayId) {
                // "请选择" is the placeholder hint text and counts as empty.
                if (isE(value) || value.equals("请选择")) {
                    isOk = setRelErrorShow(otRel);
                }
                palmCoveredBeneVO.setBirthday(value);// 出生日期
            } else if (id == certtypeId) {
                if (isE(value) || value.equals("请选择")) {
                    isOk = setRelErrorShow(otRel);
                } else {
                    String birthday = valueMap.get(birthdayId);
                    if (!isE(birthday)) {
                        int age = ComData.countAge(birthday);
                        LogUtil.debug(this,"获取age----------------"+ age);
                        // 当年龄大于3岁的时候证件类型不是身份证
                        // 年龄小于等于三岁证件类型不是出生证
                        if ((age > 3 && !value.equals("1"))) {
                            isOk = setRelErrorShow(otRel);
                        } else if (age <= 3 && value.equals("4")) {
                            otRel.setViewShowColor(0xff666666);
                        }
                    }
                }
                palmCoveredBeneVO.setCertiType(value);// 证件类型
            } else if (id == certnumId) {
                if (isE(value) || value.equals("请选择")) {
                    isOk = setRelErrorShow(otRel);
                } else {
                    String certType = valueMap.get(certtypeId);
                    // For type "1" the number must match the stored gender and the birthday with
                    // its dashes removed. For example, 1990-01-02 is checked as 19900102.
                    if (!TextUtils.isEmpty(certType) && certType.equals("1")) {// 证件类型为身份证
                        // 检查身份证号码与生日性别是否一致性
                        String birthday = valueMap.get(birthdayId);
                        String gender = valueMap.get(genderId);
                        if (!isE(birthday)) {
                            birthday = birthday.replace("-", "");
                        }
                        boolean isRightCardInfoMatch = AppDataCheck.isCardGenderBirthdayMatch(value, gender, birthday);
                        LogUtil.debug(this, "isRightCardInfoMatch===========" + isRightCardInfoMatch);
                        if (!isRightCardInfoMatch) {
                            isOk = setRelErrorShow(otRel);
                            ComData.setAlertText(alertText, "您录入的证件号码与当前生日性别信息不相符;");
                        } else {
                            otRel.setViewShowColor(0xff666666);// 正确的哟
                        }
                        value = CheckIdCardUtils.xToXIdCard(value);// 处理x或X为1；
                    }
                }
                palmCoveredBeneVO.setCertiCode(value);// 证件号码
            } else if (id == certWorksTimeId) {
                palmCoveredBeneVO.setCertiValdityType(value);// 证件有效期类型
                // An empty type fails. "shortTime" also needs an expiry date that
                // PalmInsureUtil.checkValidity accepts against systemDate with 7, and a rejected
                // date adds the expiring-certificate message. "longTime" stores an empty expiry.
                if (isE(value)) {
                    isOk = setRelErrorShow(otRel);
                } else {
                    if (value.equals("shortTime")) {
                        String worksTimeInfo = valueMap.get(certWorksTimeInfoId);
                        if (isE(worksTimeInfo)) {
                            isOk = setRelErrorShow(otRel);
                        } else {
                            Date validityDate = DateUtil.parse(worksTimeInfo, "yyyy-MM-dd");
                            boolean isCanUse = PalmInsureUtil.checkValidity(systemDate, validityDate, 7);
                            if (!isCanUse) {
                                isOk = setRelErrorShow(otRel);
                                ComData.setAlertText(alertText, "您的证件快要到期，请您更换新的证件;");
                            }
                        }
                        palmCoveredBeneVO.setCertiValdity(worksTimeInfo);// 证件有效期详细信息
                    } else {
                        palmCoveredBeneVO.setCertiValdity("");
                    }
                }
            } else if (id == benefitPercentId) {
                // The share must be numeric, above 0 and at most 100, with no more than two
                // decimals. "0" and "100.5" fail, while "33.33" passes. The rate is only set on
                // the VO when the range check passes.
                if (isE(value)) {
                    isOk = setRelErrorShow(otRel);
                }
                if (AppDataCheck.isDouble(value)) {
                    // 处理小数
                    int numPointDouble = ComData.getNumAfterPoint(value);
                    if (numPointDouble > 2) {
                        isOk = setRelErrorShow(otRel);
                    }
                    // 比例，比例规则大于0，小于等于100
                    double data = ComData.formatDouble(value);
                    if ((PalmInsureUtil.compareToDouble(data, 0) != 1)
                            || (PalmInsureUtil.compareToDouble(data, 100) != 2 && PalmInsureUtil.compareToDouble(data,
                                    100) != 3)) {
                        isOk = setRelErrorShow(otRel);
                    } else {
                        palmCoveredBeneVO.setBeneRate(value);// 受益比例
                    }
                } else {
                    isOk = setRelErrorShow(otRel);
                }
            } else if (id == countryId) {
                isOk = errorShow(isOk, otRel, value);
                palmCoveredBeneVO.setCountryCode(value);// 国籍
            } else if (id == jobId) {
                if (isE(value) || value.equals("请选择")) {
                    isOk = setRelErrorShow(otRel);
                }
                // Needs a birthday and systemDate. AppDataCheck.checkAgeMateJobCode returning 2 or
                // 1 rejects the job, each with its own message.
                String birthday = valueMap.get(birthdayId);
                if (!isE(birthday) && !isE(value) && systemDate != null) {
                    int age = DateUtil.getAge(DateUtil.parse(birthday, DateUtil.DATE_DEFAULT_FORMAT), systemDate);
                    int choice = AppDataCheck.checkAgeMateJobCode(age, value);
                    if (choice == 2) {
                        ComData.setAlertText(alertText, "7岁及7岁以上职业不可选择学龄前儿童！");
                        isOk = setRelErrorShow(otRel);
                    } else if (choice == 1) {
                        ComData.setAlertText(alertText, "18岁及18岁以上职业不可选择学生(军警校除外)(17周岁以下)！");
                        isOk = setRelErrorShow(otRel);
                    }
                }
                palmCoveredBeneVO.setJobCode(value);// 职业代码
                // The job name comes from the text shown in the row, which onNewIntent or
                // setDataToLayout filled.
                palmCoveredBeneVO.setJobName(otRel.getValue());// 职业name
            } else if (id == contactAddressId) {
                // The trimmed address must be at least 6 characters long.
                if (isE(value) || value.trim().length() < 6) {
                    isOk = setRelErrorShow(otRel);
                } else {
                    palmCoveredBeneVO.setFullContectAddress(value.trim());// 地址
                }
            } else if (id == contactTelId) {
                if (isE(value)) {
                    isOk = setRelErrorShow(otRel);
                } else {
                    // An invalid number fails the form and turns the row red, but no message is
                    // added.
                    if (!AppDataCheck.isPhoneNumberValid(value)) {
                        isOk = false;
                        otRel.setViewShowColor(0xfffe0000);// 红色
                    }
                }
                palmCoveredBeneVO.setMobileTel(value);// 电话
            }
        }
        // 当非法定继承人时，国籍默认设置为中国
        String relation = valueMap.get(relationId);
        if (!isE(relation) && !relation.equals(LAW_RELATION)) {
            palmCoveredBeneVO.setCountryCode("156");
        }
        String worksTimeInfo = valueMap.get(certWorksTimeInfoId);
        String detailWorksTime = valueMap.get(certWorksTimeId);
        // Marks the validity row red whenever "shortTime" is stored without an expiry date, judged
        // from valueMap.
        if (!isE(detailWorksTime) && detailWorksTime.equals("shortTime") && isE(worksTimeInfo)) {
            OperationRelativeLayout worksRel = relMap.get(certWorksTimeId);
            isOk = setRelErrorShow(worksRel);
        }
        // Specific messages, if any, are shown together in one dialog, otherwise a general toast
        // points to the red fields. alertText is cleared so the next attempt starts fresh.
        if (!isOk) {
            String text = ComData.alertTextStr(alertText);
            if (!TextUtils.isEmpty(text)) {
                CusAlertDialogUtil.longTextAlert(this, text);
            } else {
                ToastUtil.showShortToast(this, "请您正确录入红色字体标记的内容");
            }
            alertText.clear();
            return null;
        }
        return palmCoveredBeneVO;
    }

    /**
     * 是一个判断操作，判断是否错误附带设置显示红色
     * 
     * @param otRel
     * @return
     */
    private boolean setRelErrorShow(OperationRelativeLayout otRel) {
        // Always returns false, so callers can turn the row red and fail isOk in one assignment.
        otRel.setViewShowColor(0xfffe0000);// 红色
        return false;
    }

    /**
     * isok show
     * 
     * @param isOk
     * @param otRel
     * @param value
     * @return
     */
    private boolean errorShow(boolean isOk, OperationRelativeLayout otRel, String value) {
        // Keeps the incoming isOk when the value is present, and fails only for empty input or the
        // "请选择" placeholder.
        boolean relT = isOk;
        if (isE(value) || value.equals("请选择")) {
            relT = setRelErrorShow(otRel);
        }
        return relT;
    }

    /**
     * 为map设置值
     * 
     * @param id
     * @param viewValue
     * @param mapValue
     */
    private void setViewAndMapData(int id, String viewValue, String mapValue) {
        // Shows viewValue in the row and stores mapValue, which may differ, for example "L" shown
        // with "M" stored. It does nothing when the row is not shown. A "shortTime" validity value
        // returns early unless mCertValdityInfo is set.
        OperationRelativeLayout otRel = relMap.get(id);
        if (id == countryId) {
            LogUtil.debug(this,"county====viewvalue====mapValue=====" + id +"====" + viewValue +"====" + mapValue);
        }
        if (otRel == null) {
            LogUtil.debug(this,"otreo----nullll");
            return;
        }
        if (certWorksTimeId == id) {
            if (!isE(mapValue) && mapValue.equals("shortTime")) {
                if (isE(mCertValdityInfo)) {
                    return;
                }
                otRel.setRadioButtonName("长期", mCertValdityInfo);
                valueMap.put(certWorksTimeInfoId, mCertValdityInfo);
            }
        }
        otRel.setValue(viewValue);
        valueMap.put(id, mapValue);
    }

    /**
     * 是否为空
     * 
     * @param str
     * @return
     */
    private boolean isE(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * set job if has selected
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Receives the job chosen in ClassifyJobActivity. Only intents whose "JUMP_FROM" is
        // "SELECTJOB_CLASSNAME" are used, and the code is stored while the description is shown.
        if (intent == null) {
            LogUtil.error(this, "onNewIntent==========null");
        } else {
            String jumpFrom = intent.getStringExtra("JUMP_FROM");
            if ("SELECTJOB_CLASSNAME".equals(jumpFrom)) {
                String jobCode = intent.getStringExtra("JOB_CODE_TAG");
                String jobDesc = intent.getStringExtra("JOB_DESC_TAG");
                LogUtil.debug(this, "职业选择结果==========" + jobCode + jobDesc);
                setViewAndMapData(jobId, jobDesc, jobCode);
            }
        }
    }

    /**
     * 身份证识别相关数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills the form from a recognised ID card, but only when the result contains the ID
        // number. Fields without a row in the current layout are skipped. For example, relations
        // "1" to "3" have no address row.
        if (requestCode == 1205 && resultCode == 1205) {
            Map<String, String> resultMap = RectCard.returnFormartResult(data);
            if (resultMap != null && resultMap.containsKey("公民身份号码")) {
                String certNum = resultMap.get("公民身份号码");
                String gender = resultMap.get("性别");
                String name = resultMap.get("姓名");
                String birthday = resultMap.get("出生");
                String address = resultMap.get("住址");

                // 身份证识别设置界面部分
                setViewAndMapData(nameId, name, name);// 名

                if (!isE(gender)) {
                    if (gender.equals("男")) {
                        // The gender row shows side "L" or "R" and stores "M" or "F". Any other
                        // recognised text leaves gender unchanged.
                        setViewAndMapData(genderId, "L", "M");// 选择
                    } else if (gender.equals("女")) {
                        setViewAndMapData(genderId, "R", "F");// 选择
                    }
                }
                setViewAndMapData(birthdayId, birthday, birthday);// 生日
                setViewAndMapData(certtypeId, "身份证", "1");// 身份证
                setViewAndMapData(certnumId, certNum, certNum);// 证件号
                setViewAndMapData(contactAddressId, address, address);// 地址
            }
        }
    }

    /*************************************************** 点击操作方法 **************************************************/
    public void buttonClick(View view) {
        // Validates the form. On success it applies the statutory-heir rule and then checkCanAdd,
        // and only a NORMAL result returns the list and closes the screen.
        PalmCoveredBeneVO palmCoveredBeneVO = getLayoutDateToVO();
        if (palmCoveredBeneVO != null) {
            if (mModifyVO != null) {
                mModifyVO = null;
            }
            // 判断法定受益人是否只有单一的(即没有添加过其他受益人，并且没有添加过法定受益人)
            String relation = palmCoveredBeneVO.getRelationId();// 关系
            // A statutory heir may only be added to an empty list. For example, adding one when a
            // parent is already listed shows this alert instead of running checkCanAdd.
            if (LAW_RELATION.equals(relation) && checkHaveAlreadAdded()) {
                CusAlertDialogUtil.longTextAlert(this, "法定受益人必须单独存在，请先删除其他受益人再添加法定受益人。");
            } else {
                int canAdd = checkCanAdd(palmCoveredBeneVO);
                if (canAdd == NORMAL) {
                    // The edited entry goes back to its original position. For example, when
                    // editing index 2 of three entries, the list has two after removal, so 2 > 2
                    // is false and the entry is appended, landing at index 2 again.
                    if (index != -1) {
                        if (mBeneVOList.size() > index) {
                            mBeneVOList.add(index, palmCoveredBeneVO);
                        } else {
                            mBeneVOList.add(palmCoveredBeneVO);
                        }
                    } else {
                        mBeneVOList.add(palmCoveredBeneVO);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(LIST, (Serializable) mBeneVOList);
                    intent.putExtras(bundle);
                    setResult(ENTER_DETAIL_INFO_CODE, intent);
                    finish();
                } else if (canAdd == HAS_LAW_PERSON) {
                    ToastUtil.showLongToast(this, "您已添加法定受益人，不能再添加其他受益人");
                } else if (canAdd == PERSON_MORETHAN_THREE) {
                    ToastUtil.showLongToast(this, "受益人最多只能添加三个");
                } else if (canAdd == PERCENT_MORETHAN_ONE) {
                    ToastUtil.showLongToast(this, "受益比例总和不能超过100%");
                } else if (canAdd == PERSON_CARDNUM_SAME) {
                    ToastUtil.showLongToast(this, "添加的受益人不能为同一证件号");
                }
            }
        } else {// 没有与被保人关系
            // A null VO with rows present means field errors are already shown. Only an empty form
            // gets this prompt to pick a relation first.
            int childCount = lineInfo.getChildCount();
            if (childCount <= 0) {
                ToastUtil.showShortToast(this, "请先选择与被保人的关系");
            }
        }
    }

}

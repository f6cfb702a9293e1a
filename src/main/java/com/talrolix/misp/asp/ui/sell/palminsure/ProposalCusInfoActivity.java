/*
 * Collects the policy holder's and the insured person's details for an insurance proposal, checks
 * them, saves them through a server request and then opens the product-info screen. Two string
 * maps keyed by the *Str field values carry the form state. startMap keeps the values as first
 * loaded, and endMap keeps the current edits, which widget listeners write into. When the relation
 * code is "5", toBeSame, sameJob and the job helpers mirror each change from one side to the
 * other. The "jump_from" extra decides the mode. In one mode onCreate sends a 6028 request; in the
 * other it fills the form from a saved response passed in the intent. That mode also decides
 * whether clickSave sends the 6029 save at once or first compares startMap with endMap. Replies
 * reach onServerMessage, which refills the form, stores a highest job code, or calls
 * jumpActivityIntent.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.ValidateUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.HolderVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredVO;
import com.talrolix.misp.asp.pub.vo.insure.PolicyVO;
import com.talrolix.misp.asp.pub.vo.insure.ProductVO;
import com.talrolix.misp.asp.pub.vo.insure.PropasalResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.ProposalVO;
import com.talrolix.misp.asp.pub.vo.permiums.SelectItemVO;
import com.talrolix.misp.asp.ui.sell.insure.InsureDropDialog;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.DateDialogHaveButton;
import com.talrolix.misp.asp.widget.classifyjob.ClassifyJobActivity;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers date formatting, which this class reaches only through DateUtil and
 * ComData. All mutable state lives in fields shared by the listeners, so the order of listener
 * callbacks decides what ends up in endMap.
 */
@SuppressLint("SimpleDateFormat")
public class ProposalCusInfoActivity extends AbsActivity {
    private ImageView holderAdd;
    private RelativeLayout holderRelCertiType;
    private RelativeLayout holderRelCertiCode;
    private EditText holderName;
    private RadioGroup holderSex;
    private RadioButton holderButtonMale;
    private RadioButton holderButtonFemale;
    private RadioButton mHoderMedicalYes;
    private RadioButton mHoderMedicalNo;
    private RadioGroup mHoderMedicalRg;
    private TextView holderBirthday;
    private TextView holderJob;
    private TextView holderPartimeJob;
    private TextView holderCertiType;
    private EditText holderCertiCode;
    private String holderJobCode;
    private String holderdJobDesc;

    private ImageView insuredAdd;
    private RelativeLayout insuredRelCertiType;
    private RelativeLayout insuredRelCertiCode;
    private EditText insuredName;
    private RadioGroup insuredSex;
    private RadioButton insuredButtonMale;
    private RadioButton insuredButtonFemale;
    private RadioButton mInsuredicalYes;
    private RadioButton mInsuredicalNo;
    private RadioGroup mInsuredicalRg;
    private TextView insuredBirthday;
    private TextView insuredJob;
    private TextView partTimeJob;
    private TextView insuredCertiType;
    private EditText insuredCertiCode;

    private HolderVO holderVO;
    private InsuredVO insuredVO;

    private TextView holderMaxJobCodetv;
    private RelativeLayout rlholderMaxCode;

    private TextView maxJobCode;
    private RelativeLayout rel_maxJobCode;

    private RadioGroup radioGroup;
    private RadioButton rbNotPoint;
    private RadioButton rbPoint;
    private TextView dateView;

    private TextView relation;
    private RadioGroup authRadioGroup;
    private RadioButton radioButtonNo;
    private CommonTitleBar titleBar;

    /**
     * 622 and 623 are the request codes given to startActivityForResult for the holder and insured
     * customer pickers. onActivityResult accepts a reply only when the result code is 107.
     * RESULT_CODE stays -1 until a picker returns; it then records which side was filled last, for
     * oneselfFromAdd.
     */
    private final int reauestHolderCode = 622;
    private final int reauestInsuredCode = 623;
    private final int propsalResultCode = 107;
    private int RESULT_CODE = -1;

    /**
     * Raw time string taken from a response's getCurrentTime. It is parsed with
     * DateUtil.DATE_DEFAULT_FORMAT into fromServerDate, which the rest of the class uses.
     */
    private String serverDate;
    private String proposalData = "proposalData";
    private String JOBCODE = "JOBCode";
    private String JOBDESC = "JOBType";

    /**
     * These strings are map keys, not form values. The same key is used in both startMap and
     * endMap, so a key must stay identical in every array and lookup that uses it.
     */
    private String holderNameStr = "holderName";
    private String holderSexStr = "holderSex";
    private String holderMedicalStr = "holderMedical";
    private String holderBirthdayStr = "holderBirthday";
    private String holderJobCodeStr = "holderjobcode";
    private String holderJobDescStr = "holderjobdesc";
    //兼职
    private String holderPartTimeJobCode = "holderPartTimeJobCode";
    private String holderPartTimeJobName = "holderPartTimeJobName";
    //最高害职业
    private String holderMaxJobCode = "holderMaxJobCode";
    private String holderCertiTypeStr = "holderCertiType";
    private String holderCertiCodeStr = "holderCertiCode";
    private String relationStr = "relation";
    private String insuredNameStr = "insuredName";
    private String insuredSexStr = "insuredSex";
    private String insuredMedicalStr = "insureMedical";
    private String insuredBirthdayStr = "insuredBirthday";
    private String insuredJobCodeStr = "insuredjobcode";
    private String insuredJobDescStr = "insuredjobdesc";
    //兼职
    private String insuredPartTimeJobCode = "insuredPartTimeJobCode";
    private String insuredPartTimeJobName = "insuredPartTimeJobName";
    //最高害职业
    private String insuredMaxJobCode = "insuredMaxJobCode";
    private String insuredCertiTypeStr = "insuredCertiType";
    private String insuredCertiCodeStr = "insuredCertiCode";
    private String startDate = "startDate";
    /**
     * Reference date for age checks and birthday limits. While it is null, the birthday pickers
     * refuse the choice and clickSave stops with a toast, so both depend on a response that
     * carried a time.
     */
    private Date fromServerDate;//起始服务器日期
    /**
     * Every proposal response is appended here, including failures. Index 0 is the first one: the
     * saved response from the intent in manager mode, or the first server reply in center mode.
     * jumpActivityIntent reads time and product lists from that entry.
     */
    private List<PropasalResponseVO> proposalList = new ArrayList<>();
    /**
     * Holds the most recent response, as opposed to proposalList's first entry. jumpActivityIntent
     * reads customer and policy ids from it in center mode, and in manager mode forwards it as
     * proposalData.
     */
    private PropasalResponseVO propasalResponseVO;//从保存方案获取数据用


    /**
     * holderData and insuredData are parallel. Index i in one names the same field as index i in
     * the other; for example, index 4 pairs holderCertiType with insuredCertiType. toBeSame and
     * both copy methods loop over them by index, so the two arrays must keep the same length and
     * order.
     */
    private final String[] holderData = new String[]{holderNameStr, holderSexStr, holderMedicalStr, holderBirthdayStr, holderCertiTypeStr, holderCertiCodeStr};
    //insuredData里放六个值，意图是和holderData里的值对比，看是否相同，决定要不要同步
    private final String[] insuredData = new String[]{insuredNameStr, insuredSexStr, insuredMedicalStr, insuredBirthdayStr, insuredCertiTypeStr, insuredCertiCodeStr};
    //以上两个数组定义六个holder值和六个insured值，在相关方法里用

    private final String[] allData = new String[]{holderNameStr, holderSexStr, holderMedicalStr, holderBirthdayStr, holderCertiTypeStr, holderCertiCodeStr
            , insuredNameStr, insuredSexStr, insuredMedicalStr, insuredBirthdayStr, insuredCertiTypeStr, insuredCertiCodeStr, insuredJobCodeStr, insuredJobDescStr, relationStr
            , insuredPartTimeJobCode, insuredPartTimeJobName, holderJobCodeStr, holderJobDescStr, holderPartTimeJobCode, holderPartTimeJobName, startDate};//用于判断数据之前跟之后是否有变动,先这里面装着需要判断的值

    //保存时需要判断必填项是否有值
    private final String[] mustFillData = new String[]{holderNameStr, holderSexStr, holderMedicalStr, holderBirthdayStr
            , insuredNameStr, insuredSexStr, insuredMedicalStr, insuredBirthdayStr, insuredJobCodeStr, holderJobCodeStr, relationStr, startDate};

    /**
     * checkFrom returns one of these two values, or 0 when the extra matches neither caller. With
     * 0, no branch of the mode switches runs.
     */
    private final int FROM_Center = 1;//从投保中心跳转
    private final int FROM_Manager = 2;//方案管理跳转

    /**
     * Return values of checkGender for "F" and "M". Any other gender string gives 0, and the
     * switches that use it then leave both sex buttons unchecked.
     */
    private final int FEMALE = 1;//女
    private final int MALE = 2;//男

    /**
     * startMap is the baseline written only when a full form is loaded or a save succeeds. endMap
     * holds every later edit. Both maps allow null values, and the comparison treats null and ""
     * as the same.
     */
    private Map<String, String> startMap = new HashMap<>();
    private Map<String, String> endMap = new HashMap<>();//用于比较数据是否变更

    /**
     * certTypes and certNames are parallel. getArrayViewValue maps a code to the name at the same
     * index; for example, code "6" sits at index 4, so certNames[4] is shown. Codes missing from
     * certTypes fail chekcContains, and then the certificate rows are hidden.
     */
    private String[] certTypes = {"1", "2", "3", "4", "6", "7", "10", "11", "12", "13", "14", "15"};
    private String[] certNames = {"身份证", "军人证", "护照", "出生证", "回乡证", "台胞证", "临时身份证", "户口簿", "武警证", "港澳通行证", "台湾通行证", "法人营业执照"};
    private List<SelectItemVO> certiTypeList = new ArrayList<>();

    /**
     * Parallel code and label arrays for the holder-to-insured relation. Code "5" is the label
     * meaning self, which turns on mirroring between the two sides. Code "1" means spouse, which
     * checkSpouseGender tests. Codes "4" and "6" are relatives and other, which authCheck tests.
     */
    private String[] relationCode = {"1", "2", "3", "4", "5", "6"};
    private String[] relationName = {"配偶", "子女", "父母", "亲属", "本人", "其它"};
    private List<SelectItemVO> relationList = new ArrayList<>();

    /**
     * Starts at "Y". The authorize radio group sets "Y" or "N", a saved policy may replace it, and
     * authCheck sets it to "" when the guardian section is hidden. requestData sends whatever
     * value it holds.
     */
    private String authorize = "Y";
    private RelativeLayout authorizeLayout;

    /**
     * Intent extra keys and values shared with the next screen. fromProCus is the JUMP_FROM value
     * this class sends to ProposalProInfoActivity.
     */
    private String JUMP_FROM = "jump_from";//跳出的参数
    private String PROPOSAL_FROM = "proposal_from";
    private String SAVEPROPOSAL = "save_proposal";
    private String fromProCus = "ProposalCusInfoActivity";
    private String jumpFrom;

    private String HOLDER_JUMP_JOB = "holder_jump_job";
    private String HOLDER_JUMP_PARTTIMEJOB = "holder_jump_parttimejob";
    private String INUSRE_JUMP_JOB = "insureholder_jump_job";
    private String INUSRE_JUMP_PARTTIMEJOB = "insureholder_jump_parttimejob";
    /**
     * requestMaxJobCode stores this before sending 7020, and onServerMessage reads it to decide
     * which side gets the returned code. Only the two part-time tags are ever stored here.
     */
    private String maxTag;//标记最高操作来自兼职选择标记

    /**
     * Stays 0 until initFromRequestData parses the policyId extra, or a center-mode save reply
     * carries a policy id.
     */
    private Long policyIdL = 0l;
    private boolean canReauest = true;//校验通过标记，校验失败时置为false
    /**
     * checkJob collects messages here during clickSave. They are shown together in one dialog and
     * then cleared, so each save attempt starts from an empty list.
     */
    private List<String> alertText = new ArrayList<>();


    /**
     * Handles both reply types. A PropasalResponseVO is a proposal load or save. A MapResponseVO
     * is the highest-job-code reply. Any other code than "200" only shows the server message. For
     * proposals, the 6028 or 6029 server code combined with the entry mode decides whether the
     * form is refilled or the screen moves on.
     */
    @Override
    public void onServerMessage(Message msg) {

        // Each request opens the progress dialog first, so it is closed before any branch,
        // including error replies.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            if (msg.obj instanceof PropasalResponseVO) {
                propasalResponseVO = (PropasalResponseVO) msg.obj;
                if (propasalResponseVO != null) {
                    // Stored before the status check, so failed replies are kept in proposalList
                    // as well.
                    proposalList.add(propasalResponseVO);
                    if (!"200".equals(propasalResponseVO.getCode())) {
                        ToastUtil.showShortToast(this, propasalResponseVO.getMessage());
                    } else {
                        // Refreshes the reference date on each successful reply. If the reply has
                        // no time, the previous fromServerDate stays in use.
                        serverDate = propasalResponseVO.getCurrentTime();
                        LogUtil.debug(this, "serverDate--------" + serverDate);
                        if (!TextUtils.isEmpty(serverDate)) {
                            LogUtil.debug(this, "serverDate---" + serverDate);
                            fromServerDate = DateUtil.parse(serverDate, DateUtil.DATE_DEFAULT_FORMAT);
                        }

                        LogUtil.debug(this,"  id "+checkFrom());
                        switch (checkFrom()) {
                            case FROM_Center:
                                // In center mode a 6028 reply only refreshes the stored response
                                // and server time. A 6029 reply is a finished save and moves
                                // straight to the next screen.
                                if ("6028".equals(propasalResponseVO.getServerCode())) {
                                }else if("6029".equals(propasalResponseVO.getServerCode())) {

                                    jumpActivityIntent();
                                }
                                break;
                            case FROM_Manager:
                                if ("6028".equals(propasalResponseVO.getServerCode())) {
                                    // A 6028 reply in manager mode rebuilds the whole form.
                                    // setModifyView writes both maps, so the reloaded values also
                                    // become the new baseline.
                                    ProposalVO proposalVO = propasalResponseVO.getProposalVo();
                                    if (proposalVO != null) {
                                        holderVO = proposalVO.getHolder();
                                        insuredVO = proposalVO.getInsured();
                                        holderCustomerId = holderVO.getCustomerId();
                                        insuredCustomerId = insuredVO.getCustomerId();
                                        setModifyView(holderVO, insuredVO, proposalVO.getPolicy());
                                    }

                                } else if ("6029".equals(propasalResponseVO.getServerCode())) {
                                    // After a successful save, the baseline takes the saved values
                                    // before the screen moves on.
                                    setEndmapToStart();
                                    jumpActivityIntent();
                                }
                                break;
                        }
                    }
                }
            } else if (msg.obj instanceof MapResponseVO) {
                MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
                if (mapResponseVO != null) {
                    if (!"200".equals(mapResponseVO.getCode())) {
                        ToastUtil.showShortToast(this, mapResponseVO.getMessage());
                    } else {
                        // Highest job code from the 7020 reply. maxTag says whether the request
                        // came from the insured or the holder part-time choice.
                        String highCode = (String) mapResponseVO.get("highJobCode");
                        if (INUSRE_JUMP_PARTTIMEJOB.equals(maxTag)) {
                            endMap.put(insuredMaxJobCode, highCode);
                            maxJobCode.setText(highCode);
                            rel_maxJobCode.setVisibility(View.VISIBLE);
                        } else if (HOLDER_JUMP_PARTTIMEJOB.equals(maxTag)) {

                            endMap.put(holderMaxJobCode, highCode);
                            holderMaxJobCodetv.setText(highCode);
                            rlholderMaxCode.setVisibility(View.VISIBLE);
                        }
                        //当投保人是被保人时，最高危险特征也绑定
                        if (!isEmpty(endMap.get(relationStr)) && endMap.get(relationStr).equals("5")) {
                            endMap.put(insuredMaxJobCode, highCode);
                            maxJobCode.setText(highCode);
                            rel_maxJobCode.setVisibility(View.VISIBLE);
                            endMap.put(holderMaxJobCode, highCode);
                            holderMaxJobCodetv.setText(highCode);
                            rlholderMaxCode.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Replaces the baseline with a copy of endMap's entries. When endMap is empty the baseline is
     * left untouched rather than emptied.
     */
    private void setEndmapToStart() {//保存成功以后，执行这个
        if (endMap != null && startMap != null && endMap.size() > 0) {
            startMap.clear();
            for (Map.Entry<String, String> entry : endMap.entrySet()) {
                startMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Order matters. commonInit reads the mode and ids from the intent, and the three init methods
     * find the views. Only after that can initFromRequestData send a request or call
     * setModifyView, which writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.propsal_cusinfo_activity);

        commonInit();
        initHolderView();
        initInsuredView();
        initStartDateView();
        initFromRequestData();
    }


    private void initStartDateView() {

        radioGroup = (RadioGroup) findViewById(R.id.radio);
        rbNotPoint = (RadioButton) findViewById(R.id.rg_top);
        rbPoint = (RadioButton) findViewById(R.id.rg_bottom);
        dateView = (TextView) findViewById(R.id.tv_date);

        initRadioGroup();//初始化起始日期
    }

    /**
     * Customer ids from a loaded proposal. They are 0 unless set, and requestData sends them in
     * manager mode to identify the existing customers.
     */
    private long holderCustomerId;
    private long insuredCustomerId;

    /**
     * Fills both sides and the start date from loaded objects. Every call passes both maps, so
     * each value becomes the baseline and the current value at once. A field that is missing
     * either stores null or leaves its key unset. For example, a gender other than F or M checks
     * no button and stores nothing for that key.
     */
    private void setModifyView(HolderVO holderViewVO, InsuredVO insuredViewVO, PolicyVO policyVO) {
        setViewMapData(holderName, holderNameStr, holderViewVO.getRealName(), holderViewVO.getRealName(), startMap, endMap);

        switch (checkGender(holderViewVO.getGender())) {
            case FEMALE:
                setViewMapData(holderButtonFemale, holderSexStr, holderViewVO.getGender(), holderViewVO.getGender(), startMap, endMap);
                break;
            case MALE:
                setViewMapData(holderButtonMale, holderSexStr, holderViewVO.getGender(), holderViewVO.getGender(), startMap, endMap);
                break;
        }
        String holderMedical = holderViewVO.getHasMedic();//投保人是否体检
        if ("Y".equals(holderMedical)) {
            // Radio buttons ignore the view text, so "" is passed as the text and only "Y" or "N"
            // goes into the maps.
            setViewMapData(mHoderMedicalYes, holderMedicalStr, "", holderMedical, startMap, endMap);
        } else if ("N".equals(holderMedical)) {
            setViewMapData(mHoderMedicalNo, holderMedicalStr, "", holderMedical, startMap, endMap);
        }

        if (holderViewVO.getBirthday() != null) {
            String holderBir = holderViewVO.getBirthday();
            setViewMapData(holderBirthday, holderBirthdayStr, holderBir, holderBir, startMap, endMap);

        }

        // Only a known certificate type fills the type and number. Otherwise both keys are set to
        // null, and setViewMapData hides both certificate rows for this side.
        if (chekcContains(certTypes, holderViewVO.getCertiType())) {
            setViewMapData(holderCertiType, holderCertiTypeStr, getArrayViewValue(holderViewVO.getCertiType(), certTypes, certNames)
                    , holderViewVO.getCertiType(), startMap, endMap);

            setViewMapData(holderCertiCode, holderCertiCodeStr, holderViewVO.getCertiCode(),
                    holderViewVO.getCertiCode(), startMap, endMap);

        } else {
            setViewMapData(holderCertiType, holderCertiTypeStr, null, null, startMap, endMap);
            setViewMapData(holderCertiCode, holderCertiCodeStr, null, null, startMap, endMap);
        }
        //holder_job
        setJobData(holderJob, holderJobCodeStr, holderJobDescStr, startMap, holderViewVO.getJobCode(), holderViewVO.getJobName());
        //holder_parttimejob
        setPartTiemJob(holderPartimeJob, holderPartTimeJobCode, startMap, holderViewVO.getPartTimeJobCode(),
                holderViewVO.getPartTimeName(), holderViewVO.getHighJobCode(), rlholderMaxCode, holderMaxJobCodetv, holderMaxJobCode);

        setViewMapData(relation, relationStr, getArrayViewValue(insuredViewVO.getRelation(), relationCode, relationName),
                insuredViewVO.getRelation(), startMap, endMap);
        setViewMapData(insuredName, insuredNameStr, insuredViewVO.getRealName(), insuredViewVO.getRealName(), startMap, endMap);
        switch (checkGender(insuredViewVO.getGender())) {
            case FEMALE:
                setViewMapData(insuredButtonFemale, insuredSexStr, insuredViewVO.getGender(), insuredViewVO.getGender(), startMap, endMap);
                break;
            case MALE:
                setViewMapData(insuredButtonMale, insuredSexStr, insuredViewVO.getGender(), insuredViewVO.getGender(), startMap, endMap);
                break;
        }

        String insuredMedical = insuredViewVO.getHasMedic();
        if ("Y".equals(insuredMedical)) {
            setViewMapData(mInsuredicalYes, insuredMedicalStr, "", insuredMedical, startMap, endMap);
        } else if ("N".equals(insuredMedical)) {
            setViewMapData(mInsuredicalNo, insuredMedicalStr, "", insuredMedical, startMap, endMap);
        }
        if (insuredViewVO.getBirthday() != null) {
            String insuredBir = insuredViewVO.getBirthday();
            setViewMapData(insuredBirthday, insuredBirthdayStr, insuredBir, insuredBir, startMap, endMap);
        }
        //insured_job
        setJobData(insuredJob, insuredJobCodeStr, insuredJobDescStr, startMap, insuredViewVO.getJobCode(), insuredViewVO.getJobName());
        //insured_parttimejob
        setPartTiemJob(partTimeJob, insuredPartTimeJobCode, startMap, insuredViewVO.getPartTimeJobCode(),
                insuredViewVO.getPartTimeName(), insuredViewVO.getHighJobCode(), rel_maxJobCode, maxJobCode, insuredMaxJobCode);

        if (chekcContains(certTypes, insuredViewVO.getCertiType())) {
            setViewMapData(insuredCertiType, insuredCertiTypeStr,
                    getArrayViewValue(insuredViewVO.getCertiType(), certTypes, certNames), insuredViewVO.getCertiType(), startMap, endMap);

            setViewMapData(insuredCertiCode, insuredCertiCodeStr, insuredViewVO.getCertiCode(),
                    insuredViewVO.getCertiCode(), startMap, endMap);
        } else {
            setViewMapData(insuredCertiType, insuredCertiTypeStr, null, null, startMap, endMap);
            setViewMapData(insuredCertiCode, insuredCertiCodeStr, null, null, startMap, endMap);
        }

        // No appointed date means the "not specified" option: startDate becomes null in both maps
        // and the date text is cleared. A date checks the specify button and stores the date.
        if (policyVO == null || TextUtils.isEmpty(policyVO.getAppointDate())) {
            setViewMapData(rbNotPoint, startDate, null, null, startMap, endMap);
            dateView.setText("");
        } else {
            setViewMapData(rbPoint, startDate, null, policyVO.getAppointDate(), startMap, endMap);
            dateView.setText(policyVO.getAppointDate());
            rbNotPoint.setChecked(false);
        }

    }

    /**
     * t:要设置的控件
     * viewValue:输入框显示值
     * mapValue:映射map中的值
     */
    private <T> void setViewMapData(T t, String mapKey, String viewValue, String mapValue, Map<String, String> startMap, Map<String, String> endMap) {
        LogUtil.debug(this, "mapKey--mapValue--viewValue--" + mapKey + "--" + mapValue + "--" + viewValue);

        if (t instanceof RadioButton) {
            ((RadioButton) t).setChecked(true);
        } else if (t instanceof EditText) {
            ((EditText) t).setText(viewValue);
            setEtColor((EditText) t);
        } else if (t instanceof TextView) {
            ((TextView) t).setText(viewValue);
            setTvColor((TextView) t);
        }

        // The two certificate type keys also control row visibility. The type and number rows show
        // only for a non-empty code that is in certTypes, and hide otherwise, including on null.
        if(!TextUtils.isEmpty(mapKey)&&(mapKey.equals(insuredCertiTypeStr)||mapKey.equals(holderCertiTypeStr))){
            if (mapKey.equals(insuredCertiTypeStr)) {
               if(!TextUtils.isEmpty(mapValue)&&chekcContains(certTypes, mapValue)){
                   insuredRelCertiType.setVisibility(View.VISIBLE);
                   insuredRelCertiCode.setVisibility(View.VISIBLE);
               }else{
                   insuredRelCertiType.setVisibility(View.GONE);
                   insuredRelCertiCode.setVisibility(View.GONE);
               }
            } else if (mapKey.equals(holderCertiTypeStr)) {
                if(!TextUtils.isEmpty(mapValue)&&chekcContains(certTypes,mapValue)){
                    holderRelCertiCode.setVisibility(View.VISIBLE);
                    holderRelCertiType.setVisibility(View.VISIBLE);
                }else{
                    holderRelCertiType.setVisibility(View.GONE);
                    holderRelCertiCode.setVisibility(View.GONE);
                }
            }
        }

        if (startMap != null && !TextUtils.isEmpty(mapKey)) {
            startMap.put(mapKey, mapValue);
        }
        if (endMap != null && !TextUtils.isEmpty(mapKey)) {
            endMap.put(mapKey, mapValue);
        }
    }

    /**
     * Returns false for a null or empty array and for an empty or null key. Otherwise it scans the
     * array for an equal string.
     */
    private boolean chekcContains(String[] array, String key) {
        if (array != null && array.length > 0 && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < array.length; i++) {
                if (array[i].equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the entry mode first, because checkFrom depends on jumpFrom. The product id defaults
     * to -1 when the extra is missing. initFromRequestData adds a product to the request only when
     * the id is greater than 0.
     */
    private void commonInit() {
        jumpFrom = getIntent().getStringExtra(JUMP_FROM);
        LogUtil.debug(this, "jumpFrom---" + jumpFrom);
        switch (checkFrom()) {
            case FROM_Center:
                productId = getIntent().getLongExtra("productId", -1);
                LogUtil.debug(this, "productId---" + productId);
                break;
            case FROM_Manager:
                policyId = getIntent().getStringExtra("policyId");
                LogUtil.debug(this, "policyId---" + policyId);
                break;
        }
        // Builds the dropdown item lists for certificate types and relations from their parallel
        // arrays.
        initCertiType(certTypes, certNames, certiTypeList);
        initCertiType(relationCode, relationName, relationList);

        // 头部
        titleBar = (CommonTitleBar) findViewById(R.id.common_title);
        titleBar.setBackBtnVisible();
        titleBar.setTitleName("客户信息");
    }

    /**
     * Wires the holder block. Each listener writes the new value into endMap and then calls
     * toBeSame with that field's key, so with relation "5" the insured side follows. The relation
     * dropdown is also wired here, although it sits outside the holder layout.
     */
    private void initHolderView() {
        View holderView = findViewById(R.id.holder_layout);
        holderAdd = (ImageView) holderView.findViewById(R.id.img_holderadd);
        holderAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer picker with request code 622. onActivityResult fills the
                // holder side from its reply.
                Intent addHolderIntent = new Intent(ProposalCusInfoActivity.this, ProposalCusActivity.class);
                addHolderIntent.putExtra("TITLENAME", "选择客户");
                addHolderIntent.putExtra("CUSTOMERTYPE", "not045");
                startActivityForResult(addHolderIntent, reauestHolderCode);
            }
        });
        holderRelCertiType = (RelativeLayout) holderView.findViewById(R.id.rel_certiType);
        holderRelCertiCode = (RelativeLayout) holderView.findViewById(R.id.rel_certiCode);
        holderName = (EditText) holderView.findViewById(R.id.et_name);
        setTextFocusListener(holderName, holderNameStr);
        holderSex = (RadioGroup) holderView.findViewById(R.id.radio_sex);
        holderButtonMale = (RadioButton) holderView.findViewById(R.id.sex_male);
        holderButtonFemale = (RadioButton) holderView.findViewById(R.id.sex_female);
        holderSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any selection returns both buttons to the normal grey, undoing the red set by a
                // failed save.
                setRbColor(holderButtonMale, holderButtonFemale);
                if (checkedId == R.id.sex_male) {
                    endMap.put(holderSexStr, "M");
                    toBeSame(holderSexStr);
                } else if (checkedId == R.id.sex_female) {
                    endMap.put(holderSexStr, "F");
                    toBeSame(holderSexStr);
                }
            }
        });

        mHoderMedicalYes = (RadioButton) holderView.findViewById(R.id.rb_yes);
        mHoderMedicalNo = (RadioButton) holderView.findViewById(R.id.rb_no);
        mHoderMedicalRg = (RadioGroup) holderView.findViewById(R.id.radio_societymedical);
        mHoderMedicalRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                setRbColor(mHoderMedicalYes, mHoderMedicalNo);
                if (checkedId == R.id.rb_yes) {
                    endMap.put(holderMedicalStr, "Y");
                    toBeSame(holderMedicalStr);
                } else if (checkedId == R.id.rb_no) {
                    endMap.put(holderMedicalStr, "N");
                    toBeSame(holderMedicalStr);
                }
            }
        });


        holderBirthday = (TextView) holderView.findViewById(R.id.mycustomer_detail_birthday);
        holderBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog writes into holderBirthday and reports the chosen date as a string.
                // onSelecter is empty, so only onSelecterStr updates the form.
                DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(ProposalCusInfoActivity.this, holderBirthday, R.style.CustomDialog,
                        new DateDialogHaveButton.DateDialogSelecterLinstener() {
                            @Override
                            public void onSelecter(int year, int month, int day) {

                            }

                            @Override
                            public void onSelecterStr(String yearMonthDay) {

                                if (!TextUtils.isEmpty(yearMonthDay)) {

                                    // Without a server date the choice is refused, since the
                                    // birthday could not be checked against it later.
                                    if (fromServerDate != null) {
                                        setDateColor(holderBirthday);
                                        setViewMapData(holderBirthday, holderBirthdayStr, yearMonthDay, yearMonthDay, null, endMap);
                                        // A new birthday always resets the holder job to the "请选择"
                                        // prompt with a null code. A job that suited the old age
                                        // may not suit the new one. startMap is not touched, so
                                        // the save-time comparison still sees the change.
                                        setViewMapData(holderJob, holderJobCodeStr, "请选择", null, null, endMap);//出生日期变动时清空职业
                                        //同步
                                        if (!isEmpty(endMap.get(relationStr)) && endMap.get(relationStr).equals("5")) {
                                            toSetJobAgain();
                                        }
                                        // Runs after the possible job reset, so with relation "5"
                                        // the insured birthday is mirrored too.
                                        toBeSame(holderBirthdayStr);
                                    } else {
                                        ToastUtil.showShortToast(ProposalCusInfoActivity.this, "系统时间错误，请重新加载此页面");
                                    }
                                }

                            }
                        });
                if (!birthdayDialog.isShowing()) {
                    birthdayDialog.show();
                }


            }
        });
        holderJob = (TextView) holderView.findViewById(R.id.holder_tv_job);
        holderPartimeJob = (TextView) holderView.findViewById(R.id.holder_tv_parttime_job);
        holderMaxJobCodetv = (TextView) holderView.findViewById(R.id.holder_tv_maxjobcode);
        rlholderMaxCode = (RelativeLayout) holderView.findViewById(R.id.holder_maxjobcode);

        holderJob.setOnClickListener(new View.OnClickListener() {//选择职业

            @Override
            public void onClick(View arg0) {
                setTvColor(holderJob);
                jumpJobClass(HOLDER_JUMP_JOB);
            }
        });

        holderPartimeJob.setOnClickListener(new View.OnClickListener() {//选择兼职

            @Override
            public void onClick(View arg0) {
                setTvColor(holderPartimeJob);
                // A part-time job needs a main job code first. requestMaxJobCode sends both codes
                // when the part-time choice comes back.
                if (endMap.get(holderJobCodeStr) == null) {
                    ToastUtil.showShortToast(ProposalCusInfoActivity.this, "请先选择职业");
                } else {
                    jumpJobClass(HOLDER_JUMP_PARTTIMEJOB);
                }
            }
        });

        holderCertiType = (TextView) holderView.findViewById(R.id.tv_certiType);
        holderCertiType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropdown reports the code as key and the label as value. The label is shown,
                // and the code goes into endMap and drives row visibility.
                new InsureDropDialog(ProposalCusInfoActivity.this, R.style.CustomDialog, certiTypeList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                    @Override
                    public void onSelecterKeyValue(String key, String value) {
                        LogUtil.debug(ProposalCusInfoActivity.this,"投保人证件类型--key+value--"+key+"---"+value);
                        setViewMapData(holderCertiType, holderCertiTypeStr, value, key, null, endMap);
                        toBeSame(holderCertiTypeStr);
                    }
                }).show();
            }
        });

        holderCertiCode = (EditText) holderView.findViewById(R.id.et_certiCode);
        setTextFocusListener(holderCertiCode, holderCertiCodeStr);
        relation = (TextView) findViewById(R.id.tv_relation);
        relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InsureDropDialog(ProposalCusInfoActivity.this, R.style.CustomDialog, relationList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                    @Override
                    public void onSelecterKeyValue(String key, String value) {
                        setTvColor(relation);
                        setViewMapData(relation, relationStr, value, key, null, endMap);
                        // With relation "5", toBeSame(null) copies holder to insured and then
                        // insured to holder. For a field where both sides hold different values,
                        // the holder wins: holder name A and insured name B both become A, and the
                        // second pass finds them equal. A field filled on one side only flows to
                        // the other. sameJob then does the same for the job fields.
                        if(!TextUtils.isEmpty(key)) {
                            if(key.equals("5")){
                                //关系为本人时，投保人和被保人数据互相同步
                                toBeSame(null);
                                sameJob();
                            }
                            authCheck();
                        }
                        LogUtil.debug(ProposalCusInfoActivity.this,"投被保人关系--key+value--"+key+"---"+value);
                    }
                }).show();
            }
        });


    }

    /**
     * Used when a birthday changes under relation "5". Both main jobs go back to the prompt with
     * null codes, and both part-time jobs are cleared with their highest-job rows hidden. The
     * part-time calls pass startMap, so the baseline part-time keys become null as well.
     */
    private void toSetJobAgain() {
        //当出生日期改变时，他的职业可能不是从儿童职业中选择的，需要清空，需要重新选择
        setViewMapData(insuredJob, insuredJobCodeStr, "请选择", null, null, endMap);
        setViewMapData(holderJob, holderJobCodeStr, "请选择", null, null,endMap);
        setPartTiemJob(partTimeJob, insuredPartTimeJobCode, startMap, null, null, null, rel_maxJobCode, maxJobCode, insuredMaxJobCode);
        setPartTiemJob(holderPartimeJob, holderPartTimeJobCode, startMap, null, null, null, rlholderMaxCode, holderMaxJobCodetv, holderMaxJobCode);

    }

    /**
     * Same wiring as the holder block for the insured side, plus the highest-job row, the
     * part-time job and the guardian-authorization group. These last three are looked up on the
     * activity root, not inside the insured layout.
     */
    private void initInsuredView() {
        View insuredView = findViewById(R.id.insured_layout);
        insuredAdd = (ImageView) insuredView.findViewById(R.id.img_insuredadd);
        insuredAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as for the holder, but with request code 623, so onActivityResult
                // fills the insured side.
                Intent addHolderIntent = new Intent(ProposalCusInfoActivity.this, ProposalCusActivity.class);
                addHolderIntent.putExtra("TITLENAME", "选择客户");
                addHolderIntent.putExtra("CUSTOMERTYPE", "not045");
                startActivityForResult(addHolderIntent, reauestInsuredCode);
            }
        });
        insuredRelCertiType = (RelativeLayout) insuredView.findViewById(R.id.rel_certiType);
        insuredRelCertiCode = (RelativeLayout) insuredView.findViewById(R.id.rel_certiCode);
        insuredName = (EditText) insuredView.findViewById(R.id.et_name);
        setTextFocusListener(insuredName, insuredNameStr);
        insuredSex = (RadioGroup) insuredView.findViewById(R.id.radio_sex);
        insuredButtonMale = (RadioButton) insuredView.findViewById(R.id.sex_male);
        insuredButtonFemale = (RadioButton) insuredView.findViewById(R.id.sex_female);
        insuredSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setRbColor(insuredButtonFemale, insuredButtonMale);
                if (checkedId == R.id.sex_male) {
                    endMap.put(insuredSexStr, "M");
                    toBeSame(insuredSexStr);
                } else if (checkedId == R.id.sex_female) {
                    endMap.put(insuredSexStr, "F");
                    toBeSame(insuredSexStr);
                }
            }
        });

        mInsuredicalYes = (RadioButton) insuredView.findViewById(R.id.rb_yes);
        mInsuredicalNo = (RadioButton) insuredView.findViewById(R.id.rb_no);

        mInsuredicalRg = (RadioGroup) insuredView.findViewById(R.id.radio_societymedical);
        mInsuredicalRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                setRbColor(mInsuredicalYes, mInsuredicalNo);
                if (checkedId == R.id.rb_yes) {
                    endMap.put(insuredMedicalStr, "Y");
                    toBeSame(insuredMedicalStr);
                } else if (checkedId == R.id.rb_no) {
                    endMap.put(insuredMedicalStr, "N");
                    toBeSame(insuredMedicalStr);
                }
            }
        });
        insuredBirthday = (TextView) insuredView.findViewById(R.id.mycustomer_detail_birthday);
        insuredBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(ProposalCusInfoActivity.this, insuredBirthday, R.style.CustomDialog,
                        new DateDialogHaveButton.DateDialogSelecterLinstener() {
                            @Override
                            public void onSelecter(int year, int month, int day) {
                                setDateColor(insuredBirthday);
                            }

                            @Override
                            public void onSelecterStr(String yearMonthDay) {
                                LogUtil.debug(ProposalCusInfoActivity.this,"onSelectDayStr--------"+yearMonthDay);
                                if (!TextUtils.isEmpty(yearMonthDay)) {
                                    if (fromServerDate != null) {
                                        // Unlike the holder, the insured job is reset only when
                                        // the chosen date differs from the stored one. Picking the
                                        // same date keeps the job.
                                        if (!yearMonthDay.equals(endMap.get(insuredBirthdayStr))) {
                                            setViewMapData(insuredJob, insuredJobCodeStr, "请选择" , null, null, endMap);//出生日期变动时清空职业
                                        }
                                        //同步
                                        if (!isEmpty(endMap.get(relationStr)) && endMap.get(relationStr).equals("5")) {
                                            toSetJobAgain();
                                        }
                                        setViewMapData(insuredBirthday, insuredBirthdayStr, yearMonthDay, yearMonthDay, null, endMap);
                                        toBeSame(insuredBirthdayStr);
                                        // The insured age may have crossed 18, so the guardian
                                        // section is checked again.
                                        authCheck();
                                    } else {
                                        ToastUtil.showShortToast(ProposalCusInfoActivity.this, "系统时间错误，请重新加载此页面");
                                    }
                                }
                            }
                        });
                if (!birthdayDialog.isShowing()) {
                    birthdayDialog.show();
                }

            }
        });
        insuredJob = (TextView) insuredView.findViewById(R.id.tv_job);
        insuredJob.setOnClickListener(new View.OnClickListener() {
            //选择职业

            @Override
            public void onClick(View arg0) {
                setTvColor(insuredJob);
                jumpJobClass(INUSRE_JUMP_JOB);
            }
        });

        rel_maxJobCode = (RelativeLayout) findViewById(R.id.rel_maxjobcode);
        maxJobCode = (TextView) findViewById(R.id.tv_maxjobcode);
        partTimeJob = (TextView) findViewById(R.id.tv_parttime_job);
        partTimeJob.setOnClickListener(new View.OnClickListener() {//选择兼职

            @Override
            public void onClick(View arg0) {
                setTvColor(partTimeJob);
                if (endMap.get(insuredJobCodeStr) == null) {
                    ToastUtil.showShortToast(ProposalCusInfoActivity.this, "请先选择职业");
                } else {
                    jumpJobClass(INUSRE_JUMP_PARTTIMEJOB);
                }
            }
        });

        insuredCertiType = (TextView) insuredView.findViewById(R.id.tv_certiType);
        insuredCertiType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InsureDropDialog(ProposalCusInfoActivity.this, R.style.CustomDialog, certiTypeList, new InsureDropDialog.InsureDropSelecterKeyValueLinstener() {
                    @Override
                    public void onSelecterKeyValue(String key, String value) {
                        setViewMapData(insuredCertiType, insuredCertiTypeStr, value, key, null, endMap);
                        toBeSame(insuredCertiTypeStr);
                        LogUtil.debug(ProposalCusInfoActivity.this,"被保人证件类型--key+value--"+key+"---"+value);
                    }
                }).show();
            }
        });

        insuredCertiCode = (EditText) insuredView.findViewById(R.id.et_certiCode);

        setTextFocusListener(insuredCertiCode, insuredCertiCodeStr);

        authorizeLayout = (RelativeLayout) findViewById(R.id.rela_authorize);

        authRadioGroup = (RadioGroup) findViewById(R.id.radio_authorize);
        radioButtonNo = (RadioButton) findViewById(R.id.authorize_no);
        // Only the yes button gives "Y". The no button and any other id, including -1 when the
        // group is cleared, give "N".
        authRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.debug(getClass(), "checkedId " + checkedId + "  checkedId2 " + group.getCheckedRadioButtonId());

                if (checkedId == R.id.authorize_yes) {// 监护人同意
                    authorize = "Y";
                } else if (checkedId == R.id.authorize_no) {
                    authorize = "N";
                } else {// 将监护人不同意传给投保单
                    authorize = "N";
                }
            }
        });

    }

    /**
     * Opens the job picker without a request code. The choice comes back through onNewIntent, and
     * jobTag tells that method which of the four fields the picker was opened for.
     */
    private void jumpJobClass(String jobTag) {
        Intent intent = new Intent(this, ClassifyJobActivity.class);
        intent.putExtra(JUMP_FROM, "SELECTJOB_CLASSNAME");
        intent.putExtra("JOB_TAG", jobTag);
        intent.putExtra("SerializableHashMap", ProposalCusInfoActivity.class);
        startActivity(intent);
    }

    /**
     * The two start-date buttons uncheck each other in their own click listeners. The "not
     * specified" choice stores "" under startDate and clears the date text.
     */
    private void initRadioGroup() {
        rbNotPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rg_top:// 不指定生效日
                        dateView.setText("");
                        endMap.put(startDate, "");
                        rbPoint.setChecked(false);
                        break;
                }
            }
        });
        rbPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rg_bottom:// 指定生效日
                        dateSelect();
                        rbNotPoint.setChecked(false);
                        break;
                }
            }
        });

        // Tapping the date text opens the picker and also switches the selection to the specify
        // option.
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateView.setTextColor(0xff666666);
                dateSelect();
                rbNotPoint.setChecked(false);
                rbPoint.setChecked(true);
            }
        });
    }

    /*
     * 日期对话框
     */
    private void dateSelect() {
        DateDialogHaveButton birthdayDialog = new DateDialogHaveButton(this, dateView, R.style.CustomDialog,
                new DateDialogHaveButton.DateDialogSelecterLinstener() {
                    @Override
                    public void onSelecter(int year, int month, int day) {
                        String stringBir = ComData.getFullDataDate(year, month, day);
                        datePoint(stringBir);
                    }

                    @Override
                    public void onSelecterStr(String yearMonthDay) {

                    }
                });

        if (!birthdayDialog.isShowing()) {
            birthdayDialog.show();
        }

    }

    /**
     * Accepts today or a later date, because only a date before ComData.getFmortNowDate is
     * rejected. On rejection endMap keeps its earlier value, and the text goes back to that value
     * or to today's date. The date shown in that case is not written to endMap, and clickSave
     * checks the shown text again.
     */
    private void datePoint(String appointDate) {//指定日期选择
        if (!TextUtils.isEmpty(appointDate)) {
            Date selectDate = DateUtil.parse(appointDate, DateUtil.DATE_DEFAULT_FORMAT);
            Date nowFmartDate = ComData.getFmortNowDate();
            if (selectDate != null && !selectDate.before(nowFmartDate)) {
                dateView.setText(appointDate);
                endMap.put(startDate, appointDate);
            } else {
                ToastUtil.showLongToast(this, "指定生效日早于当前日期，请重新选择");
                if (TextUtils.isEmpty(endMap.get(startDate))) {
                    dateView.setText(DateUtil.format(nowFmartDate, "yyyy-MM-dd"));
                } else {
                    dateView.setText(endMap.get(startDate));
                }
            }
        }
    }

    /**
     * Each focus gain adds a fresh watcher bound to this field's key. A focus loss removes the
     * watcher held in the shared textWatcher field, which is the one created by the most recent
     * focus gain on any of the four text fields.
     */
    private void setTextFocusListener(final EditText et, final String mapKey) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et.addTextChangedListener(setTextextWatcher(et, mapKey));
                } else {
                    et.removeTextChangedListener(textWatcher);
                }
            }
        });
    }

    private TextWatcher textWatcher;

    /**
     * Every keystroke stores the trimmed text under mapKey and mirrors it with toBeSame, so endMap
     * follows the field while it is typed in. The text colour is reset at the same time.
     */
    private TextWatcher setTextextWatcher(final EditText et, final String mapKey) {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEtColor(et);
                endMap.put(mapKey, "" + s.toString().trim());
                toBeSame(mapKey);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        return textWatcher;
    }

    private boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /*
     * changeTag:是改变的Tag
     */

    private void toBeSame(String changeTag) {
        String relation = endMap.get(relationStr);
        if (!isEmpty(relation) && relation.equals("5") && !isEmpty(changeTag)) {//关系为本人时，将变动的字段同步给另一方
            for (int i = 0; i < holderData.length; i++) {

                String thisHolderTag = holderData[i];
                String thisInsuredTag = insuredData[i];
                if (changeTag.equals(thisHolderTag)) {

                    // Copying also happens when the changed side is now empty, so clearing the
                    // holder name clears the insured name. For an empty sex or medical value
                    // getViewKind returns null, and only the map is updated.
                    if (isEmpty(endMap.get(thisInsuredTag)) || isEmpty(endMap.get(thisHolderTag)) || (!endMap.get(thisInsuredTag).equals(endMap.get(thisHolderTag)))) {

                        if (changeTag.equals(holderCertiTypeStr)) {
                            // The certificate type is stored as a code but shown as a label, so
                            // the view gets the looked-up name while endMap gets the code.
                            setViewMapData(getViewKind(thisInsuredTag, endMap.get(thisHolderTag)), thisInsuredTag, getArrayViewValue(endMap.get(thisHolderTag), certTypes, certNames),
                                    endMap.get(thisHolderTag), null, endMap);
                        } else {
                            setViewMapData(getViewKind(thisInsuredTag, endMap.get(thisHolderTag)), thisInsuredTag, endMap.get(thisHolderTag),
                                    endMap.get(thisHolderTag), null, endMap);
                        }

                    }
                } else if (changeTag.equals(thisInsuredTag)) {

                    if (isEmpty(endMap.get(thisInsuredTag)) || isEmpty(endMap.get(thisHolderTag)) || (!endMap.get(thisInsuredTag).equals(endMap.get(thisHolderTag)))) {

                        if (changeTag.equals(insuredCertiTypeStr)) {//证件类型需转换为显示名称
                            setViewMapData(getViewKind(thisHolderTag, null), thisHolderTag, getArrayViewValue(endMap.get(thisInsuredTag), certTypes, certNames),
                                    endMap.get(thisInsuredTag), null, endMap);
                        } else {
                            setViewMapData(getViewKind(thisHolderTag, endMap.get(thisInsuredTag)), thisHolderTag, endMap.get(thisInsuredTag),
                                    endMap.get(thisInsuredTag), null, endMap);
                        }
                    }
                }
            }
        } else if (!isEmpty(relation) && relation.equals("5") && isEmpty(changeTag)) {//关系为本人且未指定字段时，双向同步全部字段
            copyHolderToInsured();
            copyInsuredToHolder();
        }
    }

    /*
     * 关系为本人时，将新选入的客户信息同步给另一方
     */
    public void oneselfFromAdd(String gender) {

        String relation = endMap.get(relationStr);
        if (!isEmpty(relation) && relation.equals("5")) {
            if (RESULT_CODE == reauestHolderCode) {
                copyHolderToInsured();
            }
            if (RESULT_CODE == reauestInsuredCode) {
                copyInsuredToHolder();
            }
        }
    }

    /**
     * Copies each non-empty holder field onto the insured side when the two differ. An empty
     * holder value is not copied, with one exception: an empty holder certificate type clears the
     * insured type and number, and setViewMapData then hides the insured certificate rows.
     */
    private void copyHolderToInsured() {
        for (int j = 0; j < holderData.length; j++) {
            String thisHolderTag = holderData[j];
            String thisInsuredTag = insuredData[j];
            if (!isEmpty(endMap.get(thisHolderTag))) {//holder数据Map值非空
                LogUtil.debug(this, "mapValue---------" + endMap.get(thisHolderTag));
                if (isEmpty(endMap.get(thisInsuredTag)) || isEmpty(endMap.get(thisHolderTag)) || (!endMap.get(thisInsuredTag).equals(endMap.get(thisHolderTag)))) {//被保人，投保人不同，开始设置
                    if (thisHolderTag.equals(holderCertiTypeStr)) {
                        setViewMapData(getViewKind(thisInsuredTag, null), thisInsuredTag, getArrayViewValue(endMap.get(thisHolderTag), certTypes, certNames),
                                endMap.get(thisHolderTag), null, endMap);
                    } else {
                        setViewMapData(getViewKind(thisInsuredTag, endMap.get(thisHolderTag)), thisInsuredTag, endMap.get(thisHolderTag),
                                endMap.get(thisHolderTag), null, endMap);
                    }
                }

            } else if (thisHolderTag.equals(holderCertiTypeStr) && isEmpty(endMap.get(holderCertiTypeStr))) {
                setViewMapData(insuredCertiType, insuredCertiTypeStr, null, null, null, endMap);
                setViewMapData(insuredCertiCode, insuredCertiCodeStr, null, null, null, endMap);
            }
        }
    }

    /**
     * Mirror image of copyHolderToInsured. Non-empty insured values are copied to the holder, and
     * an empty insured certificate type clears the holder's type and number.
     */
    private void copyInsuredToHolder() {
        for (int j = 0; j < insuredData.length; j++) {
            String thisHolderTag = holderData[j];
            String thisInsuredTag = insuredData[j];
            if (!isEmpty(endMap.get(thisInsuredTag))) {//insured数据Map值非空
                LogUtil.debug(this, "mapValue---------" + endMap.get(thisInsuredTag));
                if (isEmpty(endMap.get(thisInsuredTag)) || isEmpty(endMap.get(thisHolderTag)) || (!endMap.get(thisInsuredTag).equals(endMap.get(thisHolderTag)))) {//被保人，投保人不同，开始设置
                    if (thisInsuredTag.equals(insuredCertiTypeStr)) {//证件类型需转换为显示名称
                        setViewMapData(getViewKind(thisHolderTag, null), thisHolderTag, getArrayViewValue(endMap.get(thisInsuredTag), certTypes, certNames),
                                endMap.get(thisInsuredTag), null, endMap);
                    } else {
                        setViewMapData(getViewKind(thisHolderTag, endMap.get(thisInsuredTag)), thisHolderTag, endMap.get(thisInsuredTag),
                                endMap.get(thisInsuredTag), null, endMap);
                    }
                }

            } else if (thisInsuredTag.equals(insuredCertiTypeStr) && isEmpty(endMap.get(insuredCertiTypeStr))) {
                setViewMapData(holderCertiType, holderCertiTypeStr, null, null, null, endMap);
                setViewMapData(holderCertiCode, holderCertiCodeStr, null, null, null, endMap);
            }
        }
    }

    /**
     * Maps a key to the view that shows it. For sex and medical keys the value picks the button:
     * "F", "M", "Y" or "N". Any other value, and any unknown key, gives null, and setViewMapData
     * then updates only the maps.
     */
    private Object getViewKind(String string, String rbText) {
        if (!isEmpty(string)) {
            if (string.equals(holderNameStr)) {
                return holderName;
            } else if (string.equals(holderSexStr)) {
                if (!isEmpty(rbText) && rbText.equals("F")) {
                    return holderButtonFemale;
                } else if (!isEmpty(rbText) && rbText.equals("M")) {
                    return holderButtonMale;
                }
            } else if (string.equals(holderMedicalStr)) {
                if ("N".equals(rbText)) {
                    return mHoderMedicalNo;
                } else if ("Y".equals(rbText)) {
                    return mHoderMedicalYes;
                }
            } else if (string.equals(holderBirthdayStr)) {
                return holderBirthday;
            } else if (string.equals(holderCertiTypeStr)) {
                return holderCertiType;
            } else if (string.equals(holderCertiCodeStr)) {
                return holderCertiCode;
            } else if (string.equals(insuredNameStr)) {
                return insuredName;
            } else if (string.equals(insuredSexStr)) {
                if (!isEmpty(rbText) && rbText.equals("F")) {
                    return insuredButtonFemale;
                } else if (!isEmpty(rbText) && rbText.equals("M")) {
                    return insuredButtonMale;
                }
            } else if (string.equals(insuredMedicalStr)) {
                if ("N".equals(rbText)) {
                    return mInsuredicalNo;
                } else if ("Y".equals(rbText)) {
                    return mInsuredicalYes;
                }
            } else if (string.equals(insuredBirthdayStr)) {
                return insuredBirthday;
            } else if (string.equals(insuredCertiTypeStr)) {
                return insuredCertiType;
            } else if (string.equals(insuredCertiCodeStr)) {
                return insuredCertiCode;
            } else if (string.equals(relationStr)) {
                return relation;
            }
        }
        return null;
    }

    /**
     * In center mode it sends 6028 with a proposal holding one product when productId is positive;
     * otherwise it sends an empty request. In manager mode it loads the saved response from the
     * intent without any request.
     */
    private void initFromRequestData() {
        switch (checkFrom()) {
            case FROM_Center:


                // The dialog opened here is closed in onServerMessage when the reply arrives.
                ProgressDialogUtil.showStyle1Progerss(this, null);
                ProposalRequestVO proposalRequestVO = new ProposalRequestVO();
                ProductVO productVO = new ProductVO();
                List<ProductVO> list = new ArrayList<>();
                list.add(productVO);

                if (productId > 0) {//大于0
                    productVO.setProductId(productId);
                    productVO.setProductNum("100");
                    ProposalVO proposalVO = new ProposalVO();
                    proposalVO.setProducts(list);
                    proposalRequestVO.setProposalVO(proposalVO);

                }

                HttpClient.requestTextSetUser(this, requestHandler, "6028", proposalRequestVO);
                break;
            case FROM_Manager:
                // The policyId extra must be a decimal number when present, because Long.parseLong
                // throws NumberFormatException otherwise.
                if (!TextUtils.isEmpty(policyId)) {
                    policyIdL = Long.parseLong(policyId);
                }

                propasalResponseVO = (PropasalResponseVO) getIntent().getSerializableExtra(SAVEPROPOSAL);
                if (propasalResponseVO != null) {
                    proposalList.add(propasalResponseVO);

                    // A saved response without a time leaves fromServerDate null. Birthday edits
                    // and saves are then refused until the page is entered again.
                    serverDate = propasalResponseVO.getCurrentTime();
                    if (!TextUtils.isEmpty(serverDate)) {
                        LogUtil.debug(this, "serverDate---" + serverDate);
                        fromServerDate = DateUtil.parse(serverDate, DateUtil.DATE_DEFAULT_FORMAT);
                    } else {
                        ToastUtil.showShortToast(this, "未获取到服务器时间，请重新进入页面获取");
                    }
                    ProposalVO proposalVO = propasalResponseVO.getProposalVo();
                    if (proposalVO != null) {
                        holderVO = proposalVO.getHolder();
                        insuredVO = proposalVO.getInsured();

                        holderCustomerId = holderVO.getCustomerId();
                        insuredCustomerId = insuredVO.getCustomerId();

                        setModifyView(holderVO, insuredVO, proposalVO.getPolicy());

                    }

                    // The policy is null when the response carries no proposal or no policy.
                    PolicyVO policyVO = proposalVO != null ? proposalVO.getPolicy() : null;
                    LogUtil.debug(this, "  isVisible " + (!propasalResponseVO.isNew() && policyVO != null
                            && policyVO.getAuthorize() != null && !policyVO.getAuthorize().equals("")));
                    // The guardian section is shown only for a response that is not new and whose
                    // policy carries a non-empty authorize value. That value replaces the default
                    // "Y", and "N" also checks the no button.
                    if (!propasalResponseVO.isNew() && policyVO != null && policyVO.getAuthorize() != null &&
                            !policyVO.getAuthorize().equals("")) {
                        authorizeLayout.setVisibility(View.VISIBLE);
                        authorize = policyVO.getAuthorize();

                        if (policyVO.getAuthorize().equals("N")) {
                            radioButtonNo.setChecked(true);
                        }
                    }
                    if (propasalResponseVO.getProposalVo() != null && propasalResponseVO.getProposalVo().getProducts() != null
                            && propasalResponseVO.getProposalVo().getProducts().size() > 0 && propasalResponseVO.getProposalVo().getProducts().get(0) != null) {
                        // Keeps the first product's id. requestData sends it back in manager mode.
                        productId = propasalResponseVO.getProposalVo().getProducts().get(0).getProductId();
                    }


                } else {
                    ToastUtil.showShortToast(this, "客户信息获取错误，请重新进入获取");
                }

                break;
        }
    }

    /**
     * Builds SelectItemVO entries pairing code[i] with name[i]. A list that already holds items is
     * cleared instead of being filled. The name array must be at least as long as the code array.
     */
    private void initCertiType(String[] code, String[] name, List<SelectItemVO> list) {
        if (list != null && list.size() > 0) {
            list.clear();
        } else {
            for (int i = 0; i < code.length; i++) {
                SelectItemVO toBeSele = new SelectItemVO();
                toBeSele.setKey(code[i]);
                toBeSele.setValue(name[i]);
                list.add(toBeSele);
            }
        }
    }

    //判断数据是否未变动，有变动返回false
    private boolean checkStarInfoChange() {
        boolean z = false;
        for (int i = 0; i < allData.length; i++) {//上文定义了需要判断的值，allData

            String startStr = startMap.get(allData[i]);
            String endStr = endMap.get(allData[i]);

            if ((!isEmpty(startStr) && !isEmpty(endStr) && !startStr.equals(endStr)) ||
                    (!isEmpty(startStr) && isEmpty(endStr)) ||
                    (isEmpty(startStr) && !isEmpty(endStr))) {

                return z;
            }
        }
        z = true;
        return z;
    }

    //选择客户返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String genderResult;
        if (requestCode == reauestHolderCode && resultCode == propsalResultCode) {
            RESULT_CODE = reauestHolderCode;
            String NameResult = data.getStringExtra("realName");
            setViewMapData(holderName, holderNameStr, NameResult, NameResult, null, endMap);
            genderResult = data.getStringExtra("gender");
            switch (checkGender(genderResult)) {
                case FEMALE:
                    setViewMapData(holderButtonFemale, holderSexStr, genderResult, genderResult, null, endMap);
                    break;
                case MALE:
                    setViewMapData(holderButtonMale, holderSexStr, genderResult, genderResult, null, endMap);
                    break;
            }
            String birthdayResult = data.getStringExtra("birthday");
            if (!TextUtils.isEmpty(birthdayResult)) {
                setViewMapData(holderBirthday, holderBirthdayStr, birthdayResult, birthdayResult, null, endMap);
            }
            holderJobCode = data.getStringExtra(JOBCODE);
            holderdJobDesc = data.getStringExtra(JOBDESC);
            String jobCode = data.getStringExtra(JOBCODE);
            String jobDesc = data.getStringExtra(JOBDESC);
            endMap.put(holderPartTimeJobName, null);
            endMap.put(insuredPartTimeJobName, null);
            holderJobSelect(jobCode, jobDesc);

            String certiTypeResult = data.getStringExtra("certiType");
            String certiCodeResult = data.getStringExtra("certiCode");

            // An unknown or missing certificate type clears both certificate keys and hides that
            // side's rows.
            if (chekcContains(certTypes, certiTypeResult)) {
                setViewMapData(holderCertiType, holderCertiTypeStr, getArrayViewValue(certiTypeResult, certTypes, certNames),
                        certiTypeResult, null, endMap);
                setViewMapData(holderCertiCode, holderCertiCodeStr, certiCodeResult, certiCodeResult, null, endMap);
            } else {
                setViewMapData(holderCertiType, holderCertiTypeStr, null, null, null, endMap);
                setViewMapData(holderCertiCode, holderCertiCodeStr, null, null, null, endMap);
            }
            oneselfFromAdd(genderResult);
        }
        if (requestCode == reauestInsuredCode && resultCode == propsalResultCode) {
            RESULT_CODE = reauestInsuredCode;
            String insuredNameResult = data.getStringExtra("realName");
            setViewMapData(insuredName, insuredNameStr, insuredNameResult, insuredNameResult, null, endMap);
            genderResult = data.getStringExtra("gender");
            switch (checkGender(genderResult)) {
                case FEMALE:
                    setViewMapData(insuredButtonFemale, insuredSexStr, genderResult, genderResult, null, endMap);
                    break;
                case MALE:
                    setViewMapData(insuredButtonMale, insuredSexStr, genderResult, genderResult, null, endMap);
                    break;
            }
            String birthdayResult = data.getStringExtra("birthday");
            if (!TextUtils.isEmpty(birthdayResult)) {
                setViewMapData(insuredBirthday, insuredBirthdayStr, birthdayResult, birthdayResult, null, endMap);
            }
            String insuredJobCode = data.getStringExtra(JOBCODE);
            String insuredJobDesc = data.getStringExtra(JOBDESC);
            endMap.put(holderPartTimeJobName, null);
            endMap.put(insuredPartTimeJobName, null);
            insureJobSelect(insuredJobCode, insuredJobDesc);


            String certiTypeResult = data.getStringExtra("certiType");
            String certiCodeResult = data.getStringExtra("certiCode");
            if (chekcContains(certTypes, certiTypeResult)) {
                setViewMapData(insuredCertiType, insuredCertiTypeStr, getArrayViewValue(certiTypeResult, certTypes, certNames),
                        certiTypeResult, null, endMap);
                setViewMapData(insuredCertiCode, insuredCertiCodeStr, certiCodeResult, certiCodeResult, null, endMap);
            } else {
                setViewMapData(insuredCertiType, insuredCertiTypeStr, null, null, null, endMap);
                setViewMapData(insuredCertiCode, insuredCertiCodeStr, null, null, null, endMap);
            }
            // A new insured birthday or relation may change the guardian rule, so authCheck runs
            // before mirroring.
            authCheck();
            oneselfFromAdd(genderResult);
        }
    }

    /**
     * Sends 7020 with a main and a part-time job code. maxTag records which side asked, so the
     * reply can be routed.
     */
    private void requestMaxJobCode(String holderInsure, String jobCode, String partTimeJobCode) {
        this.maxTag = holderInsure;
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("jobCode", jobCode);
        requestVO.put("partTimeJobCode", partTimeJobCode);
        HttpClient.requestTextSetUser(this, requestHandler, "7020", requestVO);
    }

    /**
     * A job is stored only when both code and description are non-empty. For example, a code with
     * no description stores null for both keys and shows the "请选择" prompt. A null mStartMap keeps
     * the baseline unchanged.
     */
    private void setJobData(TextView job, String jobTag, String jobdescTag, Map<String, String> mStartMap, String jobCode, String jobDesc) {
        if (!isEmpty(jobCode) && !isEmpty(jobDesc)) {

            setViewMapData(job, jobTag, jobDesc, jobCode, mStartMap, endMap);
            setViewMapData(null, jobdescTag, null, jobDesc, mStartMap, endMap);
        } else {

            setViewMapData(job, jobTag, "请选择", null, mStartMap, endMap);
            setViewMapData(null, jobdescTag, null, null, mStartMap, endMap);
        }
    }

    /**
     * With both code and name, it shows the name, stores the code, shows the highest-job row and
     * stores maxJobCodestr. Otherwise it shows the prompt, stores null and hides the row. In that
     * branch the highest-job key is left as it was, so callers clear it themselves.
     */
    private void setPartTiemJob(TextView parttimeJob, String parttimeJobTag, Map<String, String> mStartMap, String partTimeJobCode,
                                String partTimeJobDesc, String maxJobCodestr, RelativeLayout relMaxJob, TextView maxJob, String maxJobTag) {
        if (!isEmpty(partTimeJobCode) && !isEmpty(partTimeJobDesc)) {
            setViewMapData(parttimeJob, parttimeJobTag, partTimeJobDesc, partTimeJobCode, mStartMap, endMap);
            setViewMapData(null, parttimeJobTag, null, partTimeJobCode, mStartMap, endMap);
            //显示最高职业
            relMaxJob.setVisibility(View.VISIBLE);
            setViewMapData(maxJob, maxJobTag, maxJobCodestr, maxJobCodestr, mStartMap, endMap);
        } else {
            setViewMapData(parttimeJob, parttimeJobTag, "请选择", null, mStartMap, endMap);
            setViewMapData(null, parttimeJobTag, null, null, mStartMap, endMap);
            //隐藏最高职业
            relMaxJob.setVisibility(View.GONE);
        }
    }

    //关系为配偶时，投被保人性别不能相同
    private boolean checkSpouseGender() {
        String holderSex = endMap.get(holderSexStr);
        String insuredSex = endMap.get(insuredSexStr);
        String relation = endMap.get(relationStr);
        boolean sex = !TextUtils.isEmpty(relation) && relation.equals("1") && !TextUtils.isEmpty(insuredSex) && !TextUtils.isEmpty(insuredSex) && insuredSex.equals(holderSex);
        return !sex;
    }

    /**
     * Returns the entry of toArray at the index where fromArray equals the key. It returns null
     * for an empty key or one that is not found.
     */
    private String getArrayViewValue(String arrayKey, String[] fromArray, String[] toArray) {
        if (!TextUtils.isEmpty(arrayKey)) {
            for (int i = 0; i < fromArray.length; i++) {
                if (fromArray[i].equals(arrayKey)) {
                    return toArray[i];
                }
            }
        }
        return null;
    }

    /**
     * Matches the exact caller names passed in the "jump_from" extra. Any other value, or none,
     * gives 0.
     */
    public int checkFrom() {//FROM_Center = 1;//From投保中心
        //FROM_Manager=2;//From方案管理
        if (!TextUtils.isEmpty(jumpFrom) && jumpFrom.equals("InsureCenterActivity")) {
            return FROM_Center;
        } else if (!TextUtils.isEmpty(jumpFrom) && jumpFrom.equals("InsureManagerActivity")) {
            return FROM_Manager;
        }
        return 0;
    }

    private int checkGender(String gender) {//FEMALE = 1;//女  MALE=2;//男
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equals("F")) {
                return FEMALE;
            } else if (gender.equals("M")) {
                return MALE;
            }
        }
        return 0;
    }

    //职业选择方法返回
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String jumpFrom = intent.getStringExtra("JUMP_FROM");
        String jobTag = intent.getStringExtra("JOB_TAG");
        String jobCode = intent.getStringExtra("JOB_CODE_TAG");
        String jobDesc = intent.getStringExtra("JOB_DESC_TAG");

        if (!isEmpty(jumpFrom)) {
            if (jumpFrom.equals("SELECTJOB_CLASSNAME")) {

                if (INUSRE_JUMP_PARTTIMEJOB.equals(jobTag)) {
                    LogUtil.debug(this, "兼职选择结果==========" + jobCode + jobCode);

                    endMap.put(insuredPartTimeJobCode, jobCode);
                    endMap.put(insuredPartTimeJobName, jobDesc);
                    partTimeJob.setText(jobDesc);

                    rel_maxJobCode.setVisibility(View.VISIBLE);
                    //关系为本人时同步兼职
                    if (!isEmpty(endMap.get(relationStr)) && endMap.get(relationStr).equals("5")) {
                        endMap.put(holderPartTimeJobCode, jobCode);
                        endMap.put(holderPartTimeJobName, jobDesc);
                        holderPartimeJob.setText(jobDesc);
                        setTvColor(holderPartimeJob);
                        rlholderMaxCode.setVisibility(View.VISIBLE);
                    }

                    requestMaxJobCode(INUSRE_JUMP_PARTTIMEJOB, endMap.get(insuredJobCodeStr), jobCode);

                } else if (INUSRE_JUMP_JOB.equals(jobTag)) {
                    insureJobSelect(jobCode, jobDesc);
                } else if (HOLDER_JUMP_JOB.equals(jobTag)) {
                    holderJobSelect(jobCode, jobDesc);
                } else if (HOLDER_JUMP_PARTTIMEJOB.equals(jobTag)) {
                    endMap.put(holderPartTimeJobCode, jobCode);
                    endMap.put(holderPartTimeJobName, jobDesc);
                    holderPartimeJob.setText(jobDesc);
                    rlholderMaxCode.setVisibility(View.VISIBLE);
                    //关系为本人时同步兼职
                    if (!isEmpty(endMap.get(relationStr)) && endMap.get(relationStr).equals("5")) {
                        endMap.put(insuredPartTimeJobCode, jobCode);
                        endMap.put(insuredPartTimeJobName, jobDesc);
                        partTimeJob.setText(jobDesc);
                        setTvColor(partTimeJob);
                        rel_maxJobCode.setVisibility(View.VISIBLE);
                    }

                    requestMaxJobCode(HOLDER_JUMP_PARTTIMEJOB, endMap.get(holderJobCodeStr), jobCode);
                }
            }
        }
    }

    /**
     * A new main job clears this side's part-time job and highest-job code, since those depend on
     * the main job. With relation "5" the other side gets the same job and the same clearing. The
     * job is written to endMap only, while the part-time clearing also nulls the startMap entries.
     */
    private void holderJobSelect(String jobCode, String jobDesc) {
        setJobData(holderJob, holderJobCodeStr, holderJobDescStr, null, jobCode, jobDesc);
        setPartTiemJob(holderPartimeJob, holderPartTimeJobCode, startMap, null, null, null, rlholderMaxCode, holderMaxJobCodetv, holderMaxJobCode);
        endMap.put(holderMaxJobCode, null);
        if (!isEmpty(endMap.get(relationStr)) && endMap.get(relationStr).equals("5")) {
            setJobData(insuredJob, insuredJobCodeStr, insuredJobDescStr, null, jobCode, jobDesc);
            setPartTiemJob(partTimeJob, insuredPartTimeJobCode, startMap, null, null, null, rel_maxJobCode, maxJobCode, insuredMaxJobCode);
            endMap.put(insuredMaxJobCode, null);
        }
    }

    private void insureJobSelect(String jobCode, String jobDesc) {
        LogUtil.debug(this, "职业选择结果==========" + jobCode + jobDesc);
        setJobData(insuredJob, insuredJobCodeStr, insuredJobDescStr, null, jobCode, jobDesc);
        setPartTiemJob(partTimeJob, insuredPartTimeJobCode, startMap, null, null, null, rel_maxJobCode, maxJobCode, insuredMaxJobCode);
        endMap.put(insuredMaxJobCode, null);
        if (!isEmpty(endMap.get(relationStr)) && endMap.get(relationStr).equals("5")) {
            setJobData(holderJob, holderJobCodeStr, holderJobDescStr, null, jobCode, jobDesc);
            setPartTiemJob(holderPartimeJob, holderPartTimeJobCode, startMap, null, null, null, rlholderMaxCode, holderMaxJobCodetv, holderMaxJobCode);
            endMap.put(holderMaxJobCode, null);
        }
    }

    /**
     * The holder's main job wins when both sides have one; the insured job is copied only when the
     * holder has none. The part-time job and the highest-job code follow the same order, keyed on
     * whether a part-time name is present.
     */
    private void sameJob() {
        if (!isEmpty(endMap.get(holderJobCodeStr))) {
            setJobData(insuredJob, insuredJobCodeStr, insuredJobDescStr, null, endMap.get(holderJobCodeStr), endMap.get(holderJobDescStr));
        }else if(!isEmpty(endMap.get(insuredJobCodeStr))){

            setJobData(holderJob, holderJobCodeStr, holderJobDescStr, null, endMap.get(insuredJobCodeStr), endMap.get(insuredJobDescStr));
        }

        if (!isEmpty(endMap.get(holderPartTimeJobName))) {
            endMap.put(insuredPartTimeJobCode, endMap.get(holderPartTimeJobCode));
            endMap.put(insuredPartTimeJobName, endMap.get(holderPartTimeJobName));
            partTimeJob.setText(endMap.get(holderPartTimeJobName));
            setTvColor(partTimeJob);
            endMap.put(insuredMaxJobCode, endMap.get(holderMaxJobCode));
            maxJobCode.setText(endMap.get(holderMaxJobCode));
            rel_maxJobCode.setVisibility(View.VISIBLE);
        } else if (!isEmpty(endMap.get(insuredPartTimeJobName))) {
            endMap.put(holderPartTimeJobCode, endMap.get(insuredPartTimeJobCode));
            endMap.put(holderPartTimeJobName, endMap.get(insuredPartTimeJobName));
            endMap.put(holderMaxJobCode, endMap.get(insuredMaxJobCode));
            holderMaxJobCodetv.setText(endMap.get(insuredMaxJobCode));
            holderPartimeJob.setText(endMap.get(insuredPartTimeJobName));
            setTvColor(holderPartimeJob);
            rlholderMaxCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each error-colour helper marks its field red and sets canReauest to false, which makes
     * clickSave show messages instead of saving.
     */
    private void setRbErrorColor(RadioButton left, RadioButton right) {
        left.setTextColor(0xfffe0000);
        right.setTextColor(0xfffe0000);
        canReauest = false;
    }

    /**
     * The prompt text replaces the wrong date on screen, but endMap keeps the old value until a
     * new date is picked.
     */
    private void setDateErrorColor(TextView tv) {
        //设定请选择，是设置的初始值
        tv.setText("请选择");
        tv.setTextColor(0xfffe0000);
        canReauest = false;
    }

    private void setEtErrorColor(EditText et) {
        et.setTextColor(0xfffe0000);
        et.setHintTextColor(0xfffe0000);
        canReauest = false;
    }

    private void setTvErrorColor(TextView tv) {
        tv.setTextColor(0xfffe0000);
        canReauest = false;
    }

    private void setRbColor(RadioButton left, RadioButton right) {
        left.setTextColor(0xff666666);
        right.setTextColor(0xff666666);
    }

    private void setDateColor(TextView tv) {
        tv.setTextColor(0xff666666);
    }

    private void setEtColor(EditText et) {
        et.setTextColor(0xff666666);
    }

    private void setTvColor(TextView tv) {
        tv.setTextColor(0xff666666);
    }


    //点击保存
    public void clickSave(View v) {


        canReauest = true;
        showAllData();
        for (int i = 0; i < mustFillData.length; i++) {
            String tag = mustFillData[i];
            String value = endMap.get(tag);
            if (TextUtils.isEmpty(value)) {
                if (tag.equals(holderNameStr)) {
                    setEtErrorColor(holderName);
                } else if (tag.equals(holderSexStr)) {
                    setRbErrorColor(holderButtonFemale, holderButtonMale);
                } else if (holderMedicalStr.equals(tag)) {
                    setRbErrorColor(mHoderMedicalYes, mHoderMedicalNo);
                } else if (tag.equals(holderBirthdayStr)) {
                    setDateErrorColor(holderBirthday);
                } else if (tag.equals(insuredNameStr)) {
                    setEtErrorColor(insuredName);
                } else if (tag.equals(insuredSexStr)) {
                    setRbErrorColor(insuredButtonFemale, insuredButtonMale);
                } else if (insuredMedicalStr.equals(tag)) {
                    setRbErrorColor(mInsuredicalYes, mInsuredicalNo);
                } else if (tag.equals(insuredBirthdayStr)) {
                    setDateErrorColor(insuredBirthday);
                } else if (tag.equals(insuredJobCodeStr)) {
                    setTvErrorColor(insuredJob);
                } else if (tag.equals(relationStr)) {
                    setTvErrorColor(relation);
                } else if (tag.equals(holderJobCodeStr)) {
                    setTvErrorColor(holderJob);
                }
            }
        }
        // The shown text is checked again, because the date view may show a date that endMap never
        // received.
        if (rbPoint.isChecked()) {
            Date selectDate = DateUtil.parse(dateView.getText().toString(), DateUtil.DATE_DEFAULT_FORMAT);
            Date nowFmartDate = ComData.getFmortNowDate();
            if (selectDate == null || selectDate.before(nowFmartDate)) {
                ToastUtil.showLongToast(this, "指定生效日早于当前日期，请重新选择");
                dateView.setTextColor(0xfffe0000);
                return;
            }

        }
        String hodlerName = endMap.get(holderNameStr);
        String insureName = endMap.get(insuredNameStr);

        if (!isEmpty(hodlerName)) {
            try {
                // A name shorter than 4 bytes in GBK is marked. In GBK a Chinese character takes 2
                // bytes and an ASCII letter 1 byte. One Chinese character (2 bytes) fails, two (4
                // bytes) pass, and "Tom" (3 bytes) fails.
                if (hodlerName.getBytes("GBK").length < 4) {
                    setEtErrorColor(holderName);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!isEmpty(insureName)) {
            try {
                if (insureName.getBytes("GBK").length < 4) {
                    setEtErrorColor(insuredName);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!checkSpouseGender()) {//关系为配偶，且性别与另一方相同
            setRbErrorColor(holderButtonFemale, holderButtonMale);
            setRbErrorColor(insuredButtonFemale, insuredButtonMale);
        }

        if (fromServerDate != null) {//需要服务器时间作为参考，判断日期超前性

            String hoderBDay = endMap.get(holderBirthdayStr);
            String insuredBDay = endMap.get(insuredBirthdayStr);

            if (!isEmpty(hoderBDay)) {
                Date holderBirthdayData = DateUtil.parse(hoderBDay, DateUtil.DATE_DEFAULT_FORMAT);
                // Birthdays after the server date are marked. The stored birthday must parse with
                // DATE_DEFAULT_FORMAT, since the parsed Date is used without a null check.
                if (holderBirthdayData.after(fromServerDate)) {
                    setDateErrorColor(holderBirthday);
                }

            }
            if (!isEmpty(insuredBDay)) {
                Date insuredBirthdayData = DateUtil.parse(insuredBDay, DateUtil.DATE_DEFAULT_FORMAT);
                if (insuredBirthdayData.after(fromServerDate)) {
                    setDateErrorColor(insuredBirthday);
                }

            }


            String holderCertT = endMap.get(holderCertiTypeStr);
            String holderCertC = endMap.get(holderCertiCodeStr);
            String holderBirthD = endMap.get(holderBirthdayStr);

            String holderGender = endMap.get(holderSexStr);
            // Only certificate type "1" is checked as an ID number. A number that ValidateUtil
            // rejects is marked. A valid one is compared with sex and birthday, which is passed
            // without dashes: "1990-01-02" becomes "19900102".
            if (!TextUtils.isEmpty(holderCertT) && holderCertT.equals("1") && !isEmpty(holderCertC)) {
                if (!ValidateUtil.isIdCard(holderCertC)) {
                    setEtErrorColor(holderCertiCode);
                } else {

                    if (!isEmpty(holderBirthD) && holderBirthD.contains("-")) {
                        holderBirthD = holderBirthD.trim().replace("-", "");
                    }

                    if (!CheckIdCardUtils.isSameCardId18(holderCertC, holderGender, holderBirthD)) {
                        setEtErrorColor(holderCertiCode);
                        ToastUtil.showShortToast(this, "投保人身份证号码与生日/性别不一致，请重新输入");
                        return;
                    } else {
                        setEtColor(holderCertiCode);
                    }
                }
            }


            String insuredCertT = endMap.get(insuredCertiTypeStr);
            String insuredCertC = endMap.get(insuredCertiCodeStr);
            String insuredBirthD = endMap.get(insuredBirthdayStr);

            String inusredGender = endMap.get(insuredSexStr);

            if (fromServerDate == null) {
                ToastUtil.showShortToast(this, "系统时间错误");
            } else {
                if (!TextUtils.isEmpty(insuredCertT) && insuredCertT.equals("1") && !isEmpty(insuredCertC)) {
                    if (!ValidateUtil.isIdCard(insuredCertC)) {
                        setEtErrorColor(insuredCertiCode);
                    } else {

                        if (!isEmpty(insuredBirthD) && insuredBirthD.contains("-")) {
                            insuredBirthD = insuredBirthD.trim().replace("-", "");
                        }
                        if (!CheckIdCardUtils.isSameCardId18(insuredCertC, inusredGender, insuredBirthD)) {
                            setEtErrorColor(insuredCertiCode);
                            ToastUtil.showShortToast(this, "被保人身份证号码与生日/性别不一致，请重新输入");
                            return;
                        } else {
                            setEtColor(insuredCertiCode);
                        }

                    }

                }


                //判断年龄
                String birthD = endMap.get(insuredBirthdayStr);
                if (!isEmpty(birthD)) {
                    // The insured age is used for all four job checks, including the holder's main
                    // and part-time jobs.
                    int age = DateUtil.getAge(DateUtil.parse(birthD, DateUtil.DATE_DEFAULT_FORMAT), fromServerDate);
                    checkJob(age, holderJobCodeStr, holderJob);
                    checkJob(age, holderPartTimeJobCode, holderPartimeJob);

                    checkJob(age, insuredJobCodeStr, insuredJob);
                    checkJob(age, insuredPartTimeJobCode, partTimeJob);

                }

                // In manager mode a change since loading asks for confirmation before saving with
                // the policy id. No change skips the request and moves on with the current data.
                // Center mode always saves with no policy id.
                if (canReauest) {//校验全部通过

                    if (FROM_Manager == checkFrom()) {
                        if (!checkStarInfoChange()) {//有不同项，更改数据

                            CusAlertDialogUtil.customerAlert(this, "客户信息发生变动，保存则清除所有原来信息，确认保存？"
                                    , "确认", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestData(policyIdL);
                                        }
                                    }, null);

                        } else {//无不同项目，数据不变，直接跳转

                            jumpActivityIntent();

                        }
                    } else if (FROM_Center == checkFrom()) {

                        requestData(null);
                    }


                } else {

                    // The collected job-age messages are shown in one dialog when there are any.
                    // Otherwise a toast points to the red fields.
                    String text = ComData.alertTextStr(alertText);
                    if (!TextUtils.isEmpty(text)) {

                        CusAlertDialogUtil.longTextAlert(this, text);
                    } else {

                        ToastUtil.showShortToast(this, "请您正确录入红色字体标记的内容");
                    }

                    alertText.clear();
                }


            }
        } else {
            ToastUtil.showShortToast(this, "网络返回数据错误，请您重新进入页面进行加载");
        }

    }

    /**
     * AppDataCheck.checkAgeMateJobCode decides the result. 2 means a preschool-child job at age 7
     * or more, and 1 means a student job at age 18 or more. Either result adds a message and marks
     * the field. A missing job code is skipped.
     */
    private void checkJob(int age, String jobTag, TextView job) {
        String jobCode = endMap.get(jobTag);

        if (!isEmpty(jobCode)) {
            int choice = AppDataCheck.checkAgeMateJobCode(age, jobCode);
            if (choice == 2) {
                ComData.setAlertText(alertText, "7岁及7岁以上职业不可选择学龄前儿童！");
                setTvErrorColor(job);
            } else if (choice == 1) {
                ComData.setAlertText(alertText, "18岁及18岁以上职业不可选择学生(军警校除外)(17周岁以下)！");
                setTvErrorColor(job);
            }


        }
    }

    // 跳转到下一页面
    private void jumpActivityIntent() {
        PropasalResponseVO savePropasalResponseVO = new PropasalResponseVO();
        ProposalVO saveProposal = new ProposalVO();
        HolderVO saveHolder = new HolderVO();
        InsuredVO saveInsured = new InsuredVO();
        PolicyVO savePolicy = new PolicyVO();
        if (proposalList != null && proposalList.size() > 0) {
            if (proposalList.get(0) != null) {
                if (!isEmpty(proposalList.get(0).getCurrentTime())) {
                    savePropasalResponseVO.setCurrentTime(proposalList.get(0).getCurrentTime());
                }
                if (proposalList.get(0).getNonMandatoryProductVOList() != null) {
                    savePropasalResponseVO.setNonMandatoryProductVOList(proposalList.get(0).getNonMandatoryProductVOList());
                }
            }

            if (checkFrom() == FROM_Center) {//从投保中心进入

                // The IDs here are read from the latest response held in propasalResponseVO.
                if (propasalResponseVO != null && propasalResponseVO.getProposalVo() != null) {

                    if (propasalResponseVO.getProposalVo().getPolicy() != null && !isEmpty(propasalResponseVO.getProposalVo().getPolicy().getPolicyId())) {

                        savePolicy.setPolicyId(propasalResponseVO.getProposalVo().getPolicy().getPolicyId());
                        // The policy id string must be a decimal number, because Long.parseLong
                        // throws otherwise.
                        policyIdL = Long.parseLong(propasalResponseVO.getProposalVo().getPolicy().getPolicyId());
                    }

                    if (propasalResponseVO.getProposalVo().getHolder() != null && propasalResponseVO.getProposalVo().getHolder().getCustomerId() > 0) {
                        saveHolder.setCustomerId(propasalResponseVO.getProposalVo().getHolder().getCustomerId());
                    }
                    if (propasalResponseVO.getProposalVo().getInsured() != null && propasalResponseVO.getProposalVo().getInsured().getCustomerId() > 0) {
                        saveInsured.setCustomerId(propasalResponseVO.getProposalVo().getInsured().getCustomerId());
                    }
                }
            } else if (checkFrom() == FROM_Manager) {//从方案管理进入

                if (!isEmpty(policyId)) {

                    savePolicy.setPolicyId(policyId);
                }

                // checkListVONull returns true when the first response and its proposal exist, so
                // the customer ids below can be read safely.
                if (checkListVONull()) {


                    if (proposalList.get(0).getProposalVo().getHolder() != null && proposalList.get(0).getProposalVo().getHolder().getCustomerId() > 0) {
                        saveHolder.setCustomerId(proposalList.get(0).getProposalVo().getHolder().getCustomerId());
                    }
                    if (proposalList.get(0).getProposalVo().getInsured() != null && proposalList.get(0).getProposalVo().getInsured().getCustomerId() > 0) {
                        saveInsured.setCustomerId(proposalList.get(0).getProposalVo().getInsured().getCustomerId());
                    }

                }
            }
        }


        saveHolder.setBirthday(endMap.get(holderBirthdayStr));
        saveInsured.setBirthday(endMap.get(insuredBirthdayStr));
        saveInsured.setRelation(endMap.get(relationStr));

        saveHolder.setJobCode(endMap.get(holderJobCodeStr));
        saveHolder.setJobName(endMap.get(holderJobDescStr));
        saveInsured.setJobCode(endMap.get(insuredJobCodeStr));
        saveInsured.setJobName(endMap.get(insuredJobDescStr));

        saveHolder.setPartTimeJobCode(endMap.get(holderPartTimeJobCode));
        saveHolder.setPartTimeName(endMap.get(holderPartTimeJobName));
        saveInsured.setPartTimeJobCode(endMap.get(insuredPartTimeJobCode));
        saveInsured.setPartTimeName(endMap.get(insuredPartTimeJobName));
        saveInsured.setHighJobCode(endMap.get(insuredMaxJobCode));
        saveHolder.setHighJobCode(endMap.get(holderMaxJobCode));

        saveHolder.setGender(endMap.get(holderSexStr));
        saveInsured.setGender(endMap.get(insuredSexStr));

        savePolicy.setAppointDate(endMap.get(startDate));
        saveProposal.setHolder(saveHolder);

        saveProposal.setInsured(saveInsured);
        saveProposal.setPolicy(savePolicy);

        savePropasalResponseVO.setProposalVo(saveProposal);
        Intent intent = new Intent(this, ProposalProInfoActivity.class);
        intent.putExtra(JUMP_FROM, fromProCus);
        intent.putExtra(PROPOSAL_FROM, jumpFrom);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SAVEPROPOSAL, savePropasalResponseVO);

        // The extra proposal data differs by mode: center passes the first stored response and
        // manager passes the latest one.
        if (proposalList != null && proposalList.size() > 0) {
            if (checkFrom() == FROM_Center) {
                bundle.putSerializable(proposalData, proposalList.get(0));

            } else if (checkFrom() == FROM_Manager) {
                bundle.putSerializable(proposalData, propasalResponseVO);
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);

        // The screen closes after starting the next one, so Back does not return to this form.
        finish();
    }

    private boolean checkListVONull() {
        return (proposalList.get(0) != null && proposalList.get(0).getProposalVo() != null);
    }


    private long productId;
    private String policyId;

    private List<ProductVO> methodList = new ArrayList<>();

    /**
     * Builds the 6029 save request from endMap. Each field is sent only when non-empty, and ID
     * numbers go through CheckIdCardUtils.xToXIdCard. Manager mode adds the customer ids, the
     * policy id and one product built from productId. Center mode sends the policy with only
     * authorize and, when set, the appointed date.
     */
    private void requestData(Long policyId) {

        // Cleared first so a repeated save does not send the product twice.
        if (methodList != null && methodList.size() > 0) {
            methodList.clear();
        }

        ProgressDialogUtil.showStyle1Progerss(ProposalCusInfoActivity.this, null);
        ProposalRequestVO proposalRequestVO = new ProposalRequestVO();
        ProposalVO proposalVO = new ProposalVO();
        PolicyVO policyVO = new PolicyVO();
        HolderVO holderVO = new HolderVO();
        InsuredVO insuredVO = new InsuredVO();
        policyVO.setAuthorize(authorize);

        if (FROM_Manager == checkFrom()) {
            holderVO.setCustomerId(holderCustomerId);//用于标记唯一客户
            insuredVO.setCustomerId(insuredCustomerId);//用于标记唯一客户
            // Concatenating a null Long gives the text "null". The manager caller passes
            // policyIdL, which is never null.
            policyVO.setPolicyId("" + policyId);
            proposalVO.setPolicy(policyVO);

            ProductVO productVO = new ProductVO();
            productVO.setProductNum("100");
            productVO.setProductId(productId);
            methodList.add(productVO);
            proposalVO.setProducts(methodList);


        } else {
            proposalVO.setPolicy(policyVO);

        }
        if (!TextUtils.isEmpty(endMap.get(holderNameStr))) {
            holderVO.setRealName(endMap.get(holderNameStr));
        }
        if (!TextUtils.isEmpty(endMap.get(holderSexStr))) {
            holderVO.setGender(endMap.get(holderSexStr));
        }

        //判断是否体检
        if (!TextUtils.isEmpty(endMap.get(holderMedicalStr))) {
            holderVO.setHasMedic(endMap.get(holderMedicalStr));
        }

        if (!TextUtils.isEmpty(endMap.get(holderBirthdayStr))) {
            holderVO.setBirthday(endMap.get(holderBirthdayStr));
        }
        if (!TextUtils.isEmpty(endMap.get(holderJobCodeStr))) {
            holderVO.setJobCode(endMap.get(holderJobCodeStr));
        }
        //兼职
        if (!TextUtils.isEmpty(endMap.get(holderPartTimeJobCode))) {
            holderVO.setPartTimeJobCode(endMap.get(holderPartTimeJobCode));
        }
        //最高职业
        if (!TextUtils.isEmpty(endMap.get(holderMaxJobCode))) {
            holderVO.setHighJobCode(endMap.get(holderMaxJobCode));
        }


        if (!TextUtils.isEmpty(endMap.get(holderCertiTypeStr))) {
            holderVO.setCertiType(endMap.get(holderCertiTypeStr));
        }
        if (!TextUtils.isEmpty(endMap.get(holderCertiCodeStr))) {
            String idNum = endMap.get(holderCertiCodeStr);
            idNum = CheckIdCardUtils.xToXIdCard(idNum);
            holderVO.setCertiCode(idNum);
        }
        if (!TextUtils.isEmpty(endMap.get(insuredNameStr))) {
            insuredVO.setRealName(endMap.get(insuredNameStr));
        }
        if (!TextUtils.isEmpty(endMap.get(insuredSexStr))) {
            insuredVO.setGender(endMap.get(insuredSexStr));
        }

        if (!TextUtils.isEmpty(endMap.get(insuredBirthdayStr))) {
            insuredVO.setBirthday(endMap.get(insuredBirthdayStr));

        }

        //判断是否体检
        if (!TextUtils.isEmpty(endMap.get(insuredMedicalStr))) {
            insuredVO.setHasMedic(endMap.get(insuredMedicalStr));
        }

        if (!TextUtils.isEmpty(endMap.get(insuredCertiTypeStr))) {
            insuredVO.setCertiType(endMap.get(insuredCertiTypeStr));
        }
        if (!TextUtils.isEmpty(endMap.get(insuredCertiCodeStr))) {
            String idNum = endMap.get(insuredCertiCodeStr);
            idNum = CheckIdCardUtils.xToXIdCard(idNum);
            insuredVO.setCertiCode(idNum);
        }
        if (!TextUtils.isEmpty(endMap.get(relationStr))) {
            insuredVO.setRelation(endMap.get(relationStr));
        }

        if (!TextUtils.isEmpty(endMap.get(insuredJobCodeStr))) {
            insuredVO.setJobCode(endMap.get(insuredJobCodeStr));
        }
        //兼职
        if (!TextUtils.isEmpty(endMap.get(insuredPartTimeJobCode))) {
            insuredVO.setPartTimeJobCode(endMap.get(insuredPartTimeJobCode));
        }
        //最高危险职业
        if (!TextUtils.isEmpty(endMap.get(insuredMaxJobCode))) {
            insuredVO.setHighJobCode(endMap.get(insuredMaxJobCode));
        }

        // An empty start date leaves appointDate unset, so the request carries no appointed date.
        if (TextUtils.isEmpty(endMap.get(startDate))) {
            proposalVO.setPolicy(policyVO);
        } else {
            policyVO.setAppointDate(endMap.get(startDate));
            proposalVO.setPolicy(policyVO);
        }

        proposalVO.setHolder(holderVO);
        proposalVO.setInsured(insuredVO);
        proposalRequestVO.setProposalVO(proposalVO);
        HttpClient.requestTextSetUser(this, requestHandler, "6029", proposalRequestVO);

    }


    /**
     * Empties and releases the lists and maps when the activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        proposalList.clear();
        proposalList = null;
        certiTypeList.clear();
        certiTypeList = null;
        relationList.clear();
        relationList = null;

        startMap.clear();
        startMap = null;
        endMap.clear();
        endMap = null;
    }

    /**
     * Writes every baseline and current entry to the debug log before validation.
     */
    private void showAllData() {
        for (Map.Entry<String, String> entry : startMap.entrySet()) {
            LogUtil.debug(this, "startMap里的K--V--" + entry.getKey() + "---" + entry.getValue());
        }
        for (Map.Entry<String, String> entry : endMap.entrySet()) {
            LogUtil.debug(this, "endMap里的K--V--" + entry.getKey() + "---" + entry.getValue());
        }
    }

    /**
     * Shows the guardian section when the insured is under 18 and the relation is "4" or "6";
     * otherwise it hides the section and sets authorize to "". For example, age 17 with "6" shows
     * it and age 18 hides it. Nothing changes while the server date, the insured birthday or the
     * relation is missing.
     */
    private void authCheck() {
        if (fromServerDate != null) {
            LogUtil.debug(getClass(), "  被保人年龄 " + endMap.get(insuredBirthdayStr));
            if ((!isEmpty(endMap.get(insuredBirthdayStr))) && !isEmpty(endMap.get(relationStr))) {
                int insuredAge = DateUtil.getAge(DateUtil.parse(endMap.get(insuredBirthdayStr), DateUtil.DATE_DEFAULT_FORMAT),
                        fromServerDate);
                String holderInsuredRalation = endMap.get(relationStr);
                if (insuredAge < 18 && (holderInsuredRalation.equals("4") || holderInsuredRalation.equals("6"))) {
                    authorizeLayout.setVisibility(View.VISIBLE);

                } else {
                    authorizeLayout.setVisibility(View.GONE);
                    authorize = "";

                }
            }
        }

    }

}

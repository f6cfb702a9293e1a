/*
 * Shows a policy's death-beneficiary list and lets the user add, edit, remove and submit
 * beneficiaries. On start it reads the policy and customer ids from the intent, builds the table
 * from the local list, then requests the saved list from the server. onServerMessage replaces the
 * list and redraws it, or moves on to the next screen after a save. Adding, editing and deleting
 * all work on the one shared mBeneVOList; every change rebuilds the whole table through
 * initBenefitVOToTable. The input screen gets the full list and hands back a replacement in
 * onActivityResult.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.PalmCoveredBeneVO;
import com.talrolix.misp.asp.pub.vo.insure.PcBeneRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.PcBeneResponseVO;
import com.talrolix.misp.asp.util.ComData;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"UseSparseArrays", "InflateParams"})
public class InsureBeneficiaryInfoActivity extends AbsActivity {

    private CommonTitleBar title;
    // Holds the last map-style server reply; it is set only in onServerMessage.
    private MapResponseVO mapResponseVO;
    private Long mPolicyId;//保单号
    // Text form of the policy id; it starts as mPolicyId's text and is later replaced by the
    // server's policyId before the next screen opens.
    private String mPolicyIdStr;
    private long customerId;
    private final String LAW_RELATION = "8";//法定受益人
    // Source of truth for the table; it is replaced outright by server data or by the list
    // returned from the input screen, never merged.
    private List<PalmCoveredBeneVO> mBeneVOList = new ArrayList<PalmCoveredBeneVO>();//受益人列表
    private final int ENTER_DETAIL_INFO_CODE = 538379783;
    private final String LIST = "LIST";
    private final String VO = "VO";
    private LinearLayout lineTable;
    // Server system date from the list reply; it stays null until that reply arrives and is
    // forwarded as DATE to the input screen.
    private String sistemDateStr;
    private final int HAS_LAW_PERSON = 1;//已经添加法定受益人
    private final int PERSON_MORETHAN_THREE = 2;//添加的受益人个数以达到三个
    private final int PERCENT_MORETHAN_ONE = 3;//已添加受益人的比例之和达到或超过了100%
    private final int NORMAL = 4;//正常情况下（未添加过法定受益人且未除去法定受益人之外添加的受益人个数没有达到三个，受益比例之和也未超过100%）
    private final int PERSON_CARDNUM_SAME = 5;//添加的受益人证件号为同个
    private boolean hasAdded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palminsure_beneficiaryinfo_activity);
        // initFrom must run before initData, which sends mPolicyId, and initView must run before
        // initBenefitVOToTable, which fills lineTable.
        initFrom();
        initView();
        initBenefitVOToTable();
        initData();
    }

    /**初始化数据
     *
     */
    private void initData(){
        ProgressDialogUtil.showStyle1Progerss(this, null);
        PcBeneRequestVO pcBeneRequestVO = new PcBeneRequestVO();
        pcBeneRequestVO.setPolicyId(mPolicyId);
        HttpClient.requestTextSetUser(this, requestHandler, "6082", pcBeneRequestVO);
    }
    /**
     * 接受服务器端返回的数据
     *
     * @param msg
     */
    @Override
    public void onServerMessage(Message msg) {
        // A null reply still closes the progress dialog so the screen is not left blocked.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
            return;
        }
        if (msg.obj instanceof MapResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            mapResponseVO = (MapResponseVO) msg.obj;
            // An empty code returns early; the dialog was already closed just above.
            if(isE(mapResponseVO.getCode())){
                return;
            }
            if ("200".equals(mapResponseVO.getCode())){
                //解析返回报文数据
                String authorize = mapResponseVO.get("authorize") + "";
                mPolicyIdStr = mapResponseVO.get("policyId") +"";
                if(authorize!=null&&"Y".equals(authorize)){//需要授权
                    Intent intent = new Intent(InsureBeneficiaryInfoActivity.this,AuthorizeInfoActivity.class);
                    intent.putExtra("POLICYID",mPolicyIdStr);
                    startActivity(intent);
                }else{//无需授权
                    Intent intent = new Intent(InsureBeneficiaryInfoActivity.this,InsurePlanActivity.class);
                    intent.putExtra("POLICYID",mPolicyIdStr);
                    startActivity(intent);
                }
            }else{
                ToastUtil.showShortToast( InsureBeneficiaryInfoActivity.this,mapResponseVO.getMessage());
            }
        }else if(msg.obj instanceof PcBeneResponseVO){
            ProgressDialogUtil.closeDefalutProgerss();
            PcBeneResponseVO mBeneResponseVO = (PcBeneResponseVO)msg.obj;
            if(isE(mBeneResponseVO.getCode())){
                return;
            }
            // A non-200 list reply is ignored without a toast, unlike the map reply branch.
            if("200".equals(mBeneResponseVO.getCode())){
                sistemDateStr = mBeneResponseVO.getSysdate();
                setResponseDataToView(mBeneResponseVO);
            }
        }

    }

    private void setResponseDataToView(PcBeneResponseVO mBeneResponseVO){
        if(mBeneResponseVO==null){
            return;
        }
        //更新受益人表单
        List<PalmCoveredBeneVO> mBeneResVOList = mBeneResponseVO.getBeneVOList();
        // A null or empty server list leaves the current local list and table untouched.
        if(mBeneResVOList!=null&&mBeneResVOList.size()>0){
            this.mBeneVOList = mBeneResVOList;
            initBenefitVOToTable();
        }
    }

    private void initFrom() {
        // Missing extras default to -1, so mPolicyIdStr becomes "-1" in that case.
        mPolicyId = getIntent().getLongExtra("POLICYID", -1);
        customerId = getIntent().getLongExtra("CUSID", -1);
        mPolicyIdStr = mPolicyId +"";
    }

    private void initView() {
        title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("身故受益人列表");
        title.setBackBtnVisible();
        lineTable = (LinearLayout)findViewById(R.id.line_table);

        //添加按钮
        Button btLeft = (Button) findViewById(R.id.bt_left);
        btLeft.setText("添加受益人");
        Button btRight = (Button) findViewById(R.id.bt_right);
        btRight.setText("保存/下一步");
    }

    // Turns the status code from checkCanAdd into one toast; any code other than NORMAL blocks
    // adding.
    private boolean canAdd(){
        boolean canAdd = true;
        int type = checkCanAdd();
        if(type!=NORMAL){
            if(type==HAS_LAW_PERSON){
                ToastUtil.showLongToast(InsureBeneficiaryInfoActivity.this, "您已添加法定受益人，不能再添加其他受益人");
            }else if(type==PERSON_MORETHAN_THREE){
                ToastUtil.showLongToast(InsureBeneficiaryInfoActivity.this, "受益人最多只能添加三个");
            }else if(type==PERCENT_MORETHAN_ONE){
                ToastUtil.showLongToast(InsureBeneficiaryInfoActivity.this, "受益比例总和不能超过100%");
            }else if(type==PERSON_CARDNUM_SAME){
                ToastUtil.showLongToast(InsureBeneficiaryInfoActivity.this, "添加的受益人不能为同一证件号");
            }
            canAdd = false;
        }
        return canAdd;
    }

    /**初始化受益人列表信息
     *
     */
    private void initBenefitVOToTable(){
        // Clearing first lets each call redraw from scratch, so row positions always match list
        // indexes after adds, edits or deletes.
        lineTable.removeAllViews();
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(0, 0, 0, 0);
        if(mBeneVOList!=null){
            for(int i=0; i<mBeneVOList.size(); i++){
                final PalmCoveredBeneVO palmCoveredBeneVO = mBeneVOList.get(i);
                final int index = i;
                LinearLayout tableInfo = inflateTableItem(palmCoveredBeneVO, index);
                lineTable.addView(tableInfo, lineParams);
            }
        }

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The trailing 1-pixel-high view acts as a bottom divider and is added even when the list
        // is empty.
        imgParams.height = 1;
        imgParams.setMargins(0, 0, 0, 0);
        View lineImg = new View(this);
        lineImg.setBackgroundColor(Color.parseColor("#C2C7C5"));
        lineTable.addView(lineImg, imgParams);
    }

    private LinearLayout inflateTableItem(final PalmCoveredBeneVO palmCoveredBeneVO, final int index){
        LinearLayout tableInfo = (LinearLayout) LayoutInflater.from(InsureBeneficiaryInfoActivity.this).inflate(R.layout.beneficinry_item_include, null);
        TextView order = (TextView) tableInfo.findViewById(R.id.tv_order);
        // Only positions 0 to 2 get an order label; later rows keep the layout's default text.
        if(index == 0){
            order.setText("受益人一");
        }else if(index ==1){
            order.setText("受益人二");
        }else if(index == 2){
            order.setText("受益人三");
        }
        TextView name = (TextView) tableInfo.findViewById(R.id.tv_name);
        TextView relation = (TextView) tableInfo.findViewById(R.id.tv_relation);
        TextView percent = (TextView) tableInfo.findViewById(R.id.tv_percent);
        TextView modify = (TextView) tableInfo.findViewById(R.id.tv_modify);
        TextView delete = (TextView) tableInfo.findViewById(R.id.tv_delete);

        name.setText(palmCoveredBeneVO.getRealName());
        String relationDesc = ComData.getDescByCodeNew("INSURED_RELATION", palmCoveredBeneVO.getRelationId());
        relation.setText(relationDesc);
        percent.setText(palmCoveredBeneVO.getBeneRate()+"%");
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改
                jumpToAddInfoActivity(index, customerId);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal goes by object equality, not by index, then the table is redrawn so the
                // remaining rows are renumbered.
                if(mBeneVOList!=null&&mBeneVOList.contains(palmCoveredBeneVO)){
                    mBeneVOList.remove(palmCoveredBeneVO);
                    initBenefitVOToTable();
                }
            }
        });
        return tableInfo;
    }


    /**添加按钮点击方法
     *
     * @param view
     */
    public void btLeft(View view){
        // A new entry is opened with index -1, unlike the edit path, which passes the row's
        // position.
        boolean canAdd = canAdd();
        if(canAdd){
            //添加
            jumpToAddInfoActivity(-1, customerId);
        }
    }

    /**下一步
     *
     * @param view
     */
    public void btRight(View view){

        LogUtil.debug(this,"保存--------------");
        double countPercent = countAlreadyPercent();
        // Only a comparison result of 2 lets saving go on; the same helper's results 1 or 2 block
        // adding in checkCanAdd.
        int result = PalmInsureUtil.compareToDouble(countPercent, 100);
        if(result!=2){
            ToastUtil.showLongToast(InsureBeneficiaryInfoActivity.this,"受益比例之和必须为100%");
            return;
        }
        // With a null or empty list nothing is sent and no dialog is shown.
        if(mBeneVOList!=null&&mBeneVOList.size()>0){
            ProgressDialogUtil.showStyle1Progerss(this, null);
            PcBeneRequestVO pcBeneRequestVO = new PcBeneRequestVO();
            pcBeneRequestVO.setBeneVOList(mBeneVOList);
            pcBeneRequestVO.setPolicyId(mPolicyId);
            HttpClient.requestTextSetUser(this, requestHandler, "6076", pcBeneRequestVO);
        }
    }

    private void jumpToAddInfoActivity(int index, long customerId){
        //页面跳转
        Intent intent = new Intent(this, BeneficiaryInputInfoActivity.class);
        Bundle bundle = new Bundle();
        // The cast relies on the current list being Serializable; an ArrayList, the type created
        // here, is.
        bundle.putSerializable(LIST, (Serializable) mBeneVOList);
        bundle.putLong("CUSID", customerId);
        intent.putExtras(bundle);
        intent.putExtra("POLICYID",mPolicyId);
        intent.putExtra("DATE",sistemDateStr);
        intent.putExtra("INDEX",index);
        // The reply is accepted in onActivityResult only when the input screen sets a result code
        // equal to this same request code.
        startActivityForResult(intent, ENTER_DETAIL_INFO_CODE);
    }

    // Checks run in a fixed order, and the first hit wins: legal heir, then rate total, then
    // count. For example, two beneficiaries at 60 and 40 sum to 100 and are reported as a rate
    // problem before the count is checked. A null list is replaced with an empty one and counts as
    // NORMAL.
    private int checkCanAdd(){
        int resultCode = NORMAL;
        if(mBeneVOList==null){
            mBeneVOList = new ArrayList<PalmCoveredBeneVO>();
            return resultCode;
        }
        boolean isLowerslation = checkIsLegalHeir();
        if(isLowerslation){
            resultCode = HAS_LAW_PERSON;
            return resultCode;
        }

        double countPercent = countAlreadyPercent();
        int result = PalmInsureUtil.compareToDouble(countPercent, 100);
        if(result==1||result==2){
            resultCode = PERCENT_MORETHAN_ONE;
            return resultCode;
        }

        if(mBeneVOList.size()>=3){
            resultCode = PERSON_MORETHAN_THREE;
            return resultCode;
        }
        return resultCode;
    }

    /**检测是否包含法定继承人。
     *
     * @return
     */
    private boolean checkIsLegalHeir(){
        if(mBeneVOList!=null&&mBeneVOList.size()>0){
            Iterator<PalmCoveredBeneVO> iterator = mBeneVOList.iterator();
            while(iterator.hasNext()){
                PalmCoveredBeneVO palmCoveredBeneVO = iterator.next();
                String relationId = palmCoveredBeneVO.getRelationId();
                if(isE(relationId)){
                    continue;
                }
                // A single beneficiary whose relation equals LAW_RELATION is enough to block
                // further additions.
                if(relationId.equals(LAW_RELATION)){
                    return true;
                }

            }
        }
        return false;
    }

    /**统计已经添加下的受益比例
     *
     * @return
     */
    private double countAlreadyPercent(){
        // Returns -1 when the list is null and otherwise the sum of the rates; rates "50", "30"
        // and "" give 80.0. A non-numeric rate makes parseDouble throw NumberFormatException.
        double alreadyPercent = -1;
        if(mBeneVOList==null){
            return alreadyPercent;
        }else{
            alreadyPercent = 0;
            for(int i=0; i<mBeneVOList.size(); i++){
                PalmCoveredBeneVO palmCoveredBeneVO = mBeneVOList.get(i);
                String needAddPercent = palmCoveredBeneVO.getBeneRate();
                // Entries with an empty rate add nothing instead of failing to parse.
                if(TextUtils.isEmpty(needAddPercent)){
                    continue;
                }
                double mNeedAddPercent = Double.parseDouble(palmCoveredBeneVO.getBeneRate());
                alreadyPercent = alreadyPercent+mNeedAddPercent;
            }
        }
        LogUtil.debug(this,"alreadyPercent========="+alreadyPercent);
        return alreadyPercent;
    }

    private boolean isE(final String gdszName) {
        return TextUtils.isEmpty(gdszName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or dataless return leaves the list unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case ENTER_DETAIL_INFO_CODE://回写已添加的受益人信息
                if(data!=null&&requestCode==ENTER_DETAIL_INFO_CODE&&resultCode==ENTER_DETAIL_INFO_CODE){
                    List<PalmCoveredBeneVO> afterAddInList = (List<PalmCoveredBeneVO>) data.getSerializableExtra(LIST);
                    // The returned list replaces the local one wholesale, so the input screen owns
                    // the edit and must send back the full list.
                    mBeneVOList = afterAddInList;
                    initBenefitVOToTable();
                }
                break;

            default:
                break;
        }
    }
}

/*
 * Shows one problem case (问题件) fetched from the server and lets the agent answer it, attach
 * photos, take hand-held ID photos and capture electronic signatures, then submit. onCreate reads
 * the intent extras and initData sends request "7045". onServerMessage receives the detail, stores
 * it in fields and calls fillcontent, which builds the views for the current viewType. buttonClick
 * then dispatches on viewType. For "04", every file in picmap is uploaded by requestUploadImage,
 * each upload reply is added to imgDataList, and signSubmit sends "7053" once the count of replies
 * reaches uploadnum. typesign tells the signing callback which of the two signature views it
 * should update.
 */
package com.talrolix.misp.asp.ui.sell.insure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.domain.SignInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemCustomerInfo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemDetailResponseVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemDetailVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemImgDataVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemRequestVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemSaveRequestVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemSaveResponseVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemSaveSignVo;
import com.talrolix.misp.asp.pub.vo.insurance.ProblemSignVo;
import com.talrolix.misp.asp.ui.adapter.ProblemPhotoGridAdapter;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureBookViewActivity;
import com.talrolix.misp.asp.ui.sell.problem.NewProblemActivity;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.SupportSizeGridView;
import com.talrolix.misp.asp.widget.sign.SignUtil;
import com.talrolix.misp.asp.widget.sign.util.NatureCommentModel;
import com.talrolix.misp.asp.widget.sign.util.SignModel;
import com.talrolix.misp.asp.widget.sign.util.SignUtilData;
import com.talrolix.misp.asp.widget.sign.util.SignatureObjModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题件详情
 *
 */
public class InsureQuestionDetailActivity extends AbsPhotoActivity implements ProblemPhotoGridAdapter.DelterPhotoBack {

    /**
     * Assigned by fillcontent each time a detail response arrives, so these views stay null until
     * the first "7045" reply has been handled.
     */
    private TextView piecetype, pieceDetailtype,piecedescription,issuedate,datadesc;
    private EditText reply;
    private LinearLayout questionlladd,linebutton,buttongroup;
    private SupportSizeGridView gridview;
    private ImageView questioncard1,questioncard2,questionssign1,questionssign2;

    /**
     * Intent extras read in onCreate. checkAdviceNoteCode is also used as the signing channel and
     * in the PDF view URL, and policyId is passed on to NewProblemActivity and the bank-card
     * screen.
     */
    private String checkAdviceNoteCode,sendcode,typecode,fromName,policyId;
    /**
     * Latest detail reply. Its detail vo is sent back in every "7053" request and is handed whole
     * to QuestionChangeBanknumActivity.
     */
    private ProblemDetailResponseVo responseVO;
    /**
     * Suffix counter for the grid placeholder names "data<i>.jpg". It starts at 0, so the first
     * slot is data0.jpg. It is only ever incremented, so a name is never reused after a deletion.
     */
    private int i = 0;

    /**
     * Grid items. While fewer than nine photos exist, the last item is an empty placeholder with
     * no bitmap, which the user taps to add a photo.
     */
    private List<PhotoBeanVo> piclist = new ArrayList<PhotoBeanVo>();
    private ProblemPhotoGridAdapter problemPhotoGridAdapter;
    private List<ProblemSignVo> geteSignList;
    /**
     * Encrypted signature packages for the first and second signer. signSubmit always sends both,
     * even when one is empty or was cleared for re-signing.
     */
    private ProblemSaveSignVo signnewVO1 = new ProblemSaveSignVo();
    private ProblemSaveSignVo signnewVO2 = new ProblemSaveSignVo();
    /**
     * Maps upload file name to local path for everything to be uploaded: the grid photos
     * "dataN.jpg" plus the fixed keys "cardhead1.jpg" and "cardhead2.jpg". The key doubles as the
     * upload file name.
     */
    private Map<String, String> picmap = new HashMap<String, String>();
    /**
     * Filled by upload replies and sent with signSubmit. It is cleared before each "04" submit so
     * that replies from an earlier attempt do not count toward uploadnum.
     */
    List<ProblemImgDataVo> imgDataList = new ArrayList<ProblemImgDataVo>();//图片列表
    //服务端传过来的数据
    private String viewType, openId, sendMsg,issuedDate, troublePieceDescription,troublePieceDetailType, 
    troublePieceType,typeCode,signKeyWord1,signKeyWord2,realName1,certiCode1,pathName,realName2,
    certiCode2,realName,filetype;
    /**
     * Set to "1" or "2" when a signature view is tapped and read later by the signing callback.
     * The initial "0" matches neither branch, so a callback arriving before any tap updates no
     * view.
     */
    private String typesign = "0";
    /**
     * Reset to true at the start of each upload batch. Any size mismatch sets it false, which
     * stops signSubmit from running for that batch.
     */
    private boolean upLoadSuccess = true;
    /**
     * Number of uploads started in the current batch. signSubmit fires only when
     * imgDataList.size() equals this value.
     */
    int uploadnum = 0;
    /**
     * Server flags and texts. "Y" in imgExist hides the photo grid, and "Y" in signExist hides
     * both signature areas. In each case the matching NotAllowWord text is shown instead.
     */
    private String imgExist,signExist,imgNotAllowWord,signNotAllowWord;
    /**
     * Local file size recorded before each upload, keyed by file name. It is compared with the
     * size the server reports back.
     */
    private Map<String, Long> fileLengthMap = new HashMap<String, Long>();
    /**
     * Filled by SignUtilData.modelBitMapList before each signing and handed to the signature field
     * model.
     */
    private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();//模糊背景图片集合
    /**
     * Starts at 19. If the sign list has neither one nor two entries, it stays 19, so the under-18
     * signing branch in initSignAndCommentSet is not taken.
     */
    private int insuredAge = 19 ;

    /**
     * Single callback for every server reply, dispatched on the runtime type of msg.obj: detail
     * (7045), save (7053) or file upload. A null obj only closes the progress dialog.
     */
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            if (msg.obj instanceof ProblemDetailResponseVo) {
                ProgressDialogUtil.closeDefalutProgerss();
                responseVO = (ProblemDetailResponseVo) msg.obj;
                // "200" is treated as success. Any other code only shows the server message,
                // leaving the page content unfilled.
                if ("200".equals(responseVO.getCode())) {
                    
                    ProblemDetailVo detailVo =  responseVO.getDetailVo();
                    viewType = responseVO.getViewType();
                    openId = responseVO.getOpenId();
                    sendMsg = responseVO.getSendMsg();
                    issuedDate = detailVo.getIssuedDate();
                    troublePieceDescription = detailVo
                            .getTroublePieceDescription();
                    troublePieceDetailType = detailVo.getTroublePieceDetailType();
                    troublePieceType = detailVo
                            .getTroublePieceType();
                    typeCode = detailVo.getTypeCode();
                    pathName = responseVO.getPathName();
                    geteSignList = responseVO.geteSignList();
                    // With exactly two entries, the first fills the fields shown in the 投保人 block
                    // and the second fills the 被保人 block. The age is taken from the second entry.
                    if (geteSignList != null && geteSignList.size() == 2) {
                        signKeyWord1 = geteSignList.get(0).getSignKeyWord();
                        ProblemCustomerInfo customerInfo = geteSignList.get(0)
                                .getCustomerInfo();
                        realName1 = customerInfo.getRealName();
                        certiCode1 = customerInfo.getCertiCode();
                        signKeyWord2 = geteSignList.get(1).getSignKeyWord();
                        ProblemCustomerInfo customerInfo1 = geteSignList.get(1)
                                .getCustomerInfo();
                        realName2 = customerInfo1.getRealName();
                        certiCode2 = customerInfo1.getCertiCode();
                        insuredAge =  customerInfo1.getAge();//被保人年龄
                    }
                    // With one entry, the name goes to realName, which is later sent as the
                    // account name in the "02" request, and the age comes from that entry.
                    // realName1 and realName2 are not set in this case.
                    if (geteSignList != null && geteSignList.size() == 1) {
                        signKeyWord1 = geteSignList.get(0).getSignKeyWord();
                        ProblemCustomerInfo customerInfo = geteSignList.get(0)
                                .getCustomerInfo();
                        realName = customerInfo.getRealName();
                        insuredAge =  customerInfo.getAge();
                        
                    }
                    imgExist = responseVO.getImgExist();//是否存在不允许上传的照片
                    signExist = responseVO.getSignExist();//是否存在不允许上传的电子签名
                    imgNotAllowWord = responseVO.getImgNotAllowWord();
                    signNotAllowWord = responseVO.getSignNotAllowWord();
                    // Must run after the fields above are set, because fillcontent reads viewType,
                    // realName1, realName2, imgExist and signExist while building the views.
                    fillcontent(questionlladd);
                    // "05" shows the button group. Every other type shows the single button, and
                    // its label is picked from viewType: 提交 for 01, 03 and 04, and a
                    // customer-notification label for 02.
                    if ("05".equals(viewType)) {
                        buttongroup.setVisibility(View.VISIBLE);
                    } else {
                        linebutton.setVisibility(View.VISIBLE);
                        Button btSave = (Button) findViewById(R.id.bt_singlebutton);
                        if ("01".equals(viewType) || "03".equals(viewType) || "04".equals(viewType)) {
                            btSave.setText("提交");
                        }
                        if ("02".equals(viewType)) {
                            btSave.setText("微信通知客户");
                        } 
                    }
                    // 问题件保单信息赋值
                    issuedate.setText(issuedDate);
                    // These text views were created by the fillcontent call above, so this
                    // assignment has to come after it.
                    piecedescription.setText(troublePieceDescription);
                    pieceDetailtype.setText(troublePieceType);
                    piecetype.setText(troublePieceDetailType);

                } else {
                    ToastUtil.showShortToast(this, responseVO.getMessage());
                }
            } else if (msg.obj instanceof ProblemSaveResponseVo) {
                // Reply to a "7053" save, which can come from any of the submit paths:
                // buttonClick, signSubmit or continueReplay.
                ProgressDialogUtil.closeDefalutProgerss();
                ProblemSaveResponseVo saveResponseVo = (ProblemSaveResponseVo) msg.obj;
                if ("200".equals(saveResponseVo.getCode())) {
                    // Nothing leaves the page until the success dialog is clicked. The click
                    // awards integral code "13", stores "questionback"="1" in shared preferences,
                    // opens NewProblemActivity and finishes this activity.
                    CusAlertDialogUtil.longTextAlert(InsureQuestionDetailActivity.this,
                            saveResponseVo.getErrorMsg(), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                 //积分的获取
                                      IntegralGetUtils integralGetUtils = IntegralGetUtils.getInstance(InsureQuestionDetailActivity.this);
                                      integralGetUtils.agentGetIntegral("13");
                                      SharedUtil.putString(InsureQuestionDetailActivity.this, "questionback", "1");
                                    // When the user came from NewProblemActivity, no policyId is
                                    // passed. Otherwise policyId is forwarded so the target can
                                    // show that policy's cases.
                                    if("NewProblemActivity".equals(fromName)){
                                        Intent intent = new Intent(InsureQuestionDetailActivity.this, NewProblemActivity.class);
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(InsureQuestionDetailActivity.this, NewProblemActivity.class);
                                        intent.putExtra("policyId", policyId);
                                        startActivity(intent);
                                    }
                                   
                                    finish();
                                }
                            });
                } else {
                    ToastUtil.showShortToast(this, saveResponseVo.getMessage());
                }
            } else if (msg.obj instanceof BigFileUploadResponseVO) {
                // This local variable shadows the responseVO field. The field still holds the
                // detail reply.
                BigFileUploadResponseVO responseVO = (BigFileUploadResponseVO) msg.obj;
                if ("200".equals(responseVO.getCode())) {
                    String fileName = responseVO.getFileName();//文件名
                    Long fileId = responseVO.getFileId();//文件id
                    long fileLength = responseVO.getFileLength();//文件大小
                    //文件大小校验
                    if(!TextUtils.isEmpty(fileName)){
                        // A server-reported size that differs from the recorded local size, or is
                        // 0, marks the whole batch as failed. Later replies are still appended,
                        // but the size check at 229 can no longer pass.
                        if(fileLength!=fileLengthMap.get(fileName)|| fileLength == 0){
                            ProgressDialogUtil.closeDefalutProgerss();
                            upLoadSuccess = false;
                            ToastUtil.showShortToast(this,"影像上传失败，请您重新提交");
                        }
                    }
                    // Drops a four-character extension. For example, "cardhead1.jpg" becomes
                    // "cardhead1" and "data3.jpg" becomes "data3", so the comparisons below match
                    // on the bare name.
                    fileName = fileName.substring(0, fileName.length() - 4);
                    LogUtil.error("aaaaaaaaaa", "返回---"+fileName+"---"+fileId+"----"+responseVO.getFileLength());
                    // Picks the file type code from the bare name. filetype is a field, so a name
                    // matching none of these keeps the value set for the previous file.
                    if (fileName.contains("data")){
                        filetype = "889";
                    }
                    if ("cardhead1".equals(fileName)) {
                      filetype = "820";
                    }
                    if ("cardhead2".equals(fileName)) {
                        filetype = "821";
                    }
                    ProblemImgDataVo problemImgDataVo = new ProblemImgDataVo();
                    problemImgDataVo.setFileId(fileId+"");
                    problemImgDataVo.setFileType(filetype);
                    imgDataList.add(problemImgDataVo);//图片列表
                    // Replies may arrive in any order, so only the count matters. For example,
                    // with picmap holding data0.jpg, cardhead1.jpg and cardhead2.jpg, uploadnum is
                    // 3 and the third successful reply triggers signSubmit.
                    if(imgDataList.size()==uploadnum && upLoadSuccess){
                       signSubmit(imgDataList);//签名列表
                    }
                } else {
                    ProgressDialogUtil.closeDefalutProgerss();
                    ToastUtil.showShortToast(this, responseVO.getMessage());
                }
            }
        } else {
            ProgressDialogUtil.closeDefalutProgerss();
        }

    }

    /**
     * initData only sends the detail request. All content views are built later, in
     * onServerMessage, once the reply arrives.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_details_activity);
        checkAdviceNoteCode = getIntent().getStringExtra("checkAdviceNoteCode");//问题件影像补传申请码
        sendcode = getIntent().getStringExtra("sendCode");//问题件影像补传规则码
        policyId = getIntent().getStringExtra("policyId");//保单编码
        typecode = getIntent().getStringExtra("typeCode");//问题件类型码
        fromName = getIntent().getStringExtra("fromName");//上一页界面
        initData();
        initView();

    }

    /**
     * Binds the title bar and the three containers that onServerMessage and fillcontent later fill
     * or reveal.
     */
    private void initView() {
        // 标题栏
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("问题件");
        questionlladd = (LinearLayout) findViewById(R.id.question_additem);
        linebutton = (LinearLayout) findViewById(R.id.line_button);
        buttongroup = (LinearLayout) findViewById(R.id.button_group);
       //保单影像补传提交时，做辅助处理
        if("03".equals(viewType)||"04".equals(viewType)){
            title.setBackbtnOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    CusAlertDialogUtil.customerAlert(InsureQuestionDetailActivity.this,"是否确定放弃提交？", "确定", "取消", new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, null);
                }
            });
        }
        title.setBackBtnVisible();
    }

    /**
     * Rebuilds the container from scratch. The info, reply, grid and two signature layouts are
     * always inflated, but only some are added: 01 and 03 add the reply box, 04 adds reply, grid
     * and both signature blocks, and other types show just the info block. reply is therefore
     * never null, even when it is not on screen.
     */
    private void fillcontent(LinearLayout addll) {
        addll.removeAllViews();
        RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.question_details_item1, null);
        issuedate = (TextView) view1.findViewById(R.id.question_time);//问题件生成日期
        piecetype = (TextView) view1.findViewById(R.id.question_type);//问题件类型
        pieceDetailtype = (TextView) view1.findViewById(R.id.question_des);//问题件内容
        piecedescription = (TextView) view1.findViewById(R.id.piece_description);//问题件理赔件字样
        addll.addView(view1);

        LinearLayout view2 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.question_details_item2, null);
        reply = (EditText) view2.findViewById(R.id.et_reply);//回复内容
        // The filter subtracts one from the value it is given, so 121 yields the 120-character
        // limit stated in its toast.
        reply.setFilters(new InputFilter[]{new MaxTextLengthFilter(121)});

        LinearLayout view4 = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.question_details_item4, null);
        gridview = (SupportSizeGridView) view4.findViewById(R.id.support_gridview);
        datadesc = (TextView) view4.findViewById(R.id.data_desc);
        
        // Seeds the grid with one empty placeholder, "data0.jpg" on first load. Tapping it
        // captures a photo under that same name.
        PhotoBeanVo photoBeanVo = new PhotoBeanVo();
        photoBeanVo.setPhotoName("data"+i+".jpg");//图片文件名
        piclist.add(photoBeanVo);
        problemPhotoGridAdapter = new ProblemPhotoGridAdapter(
                InsureQuestionDetailActivity.this, piclist, this);
        gridview.setAdapter(problemPhotoGridAdapter);
        gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped slot's name is passed as the photo name, so onPhotoBack can find and
                // fill that same slot. Both camera and album crop use 300x535.
                final PhotoBeanVo photoBeanVo = piclist.get(position);
                final String photoName =photoBeanVo.getPhotoName();//图片文件名
                CusAlertDialogUtil.PhotoAlert(InsureQuestionDetailActivity.this, new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        takePhotoAndCrop("problem",photoName,300,535, -1);
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAlbumAndCrop("problem",photoName,300, 535 , -1);
                    }
                });

            }
        });

        LinearLayout view6 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.question_details_item6, null);//第一占位。应该是投保人
        TextView tvsign1 = (TextView) view6.findViewById(R.id.elec_sign);
        tvsign1.setText("投保人电子签名");
        final TextView elecmsg1 = (TextView) view6.findViewById(R.id.elec_msg);
        final RelativeLayout rlsign1 = (RelativeLayout) view6.findViewById(R.id.rl_sign);
        final TextView bookname = (TextView) view6.findViewById(R.id.book_name);
        final View line = view6.findViewById(R.id.line);
        onclickBookName(bookname);
        TextView cardname1 = (TextView) view6.findViewById(R.id.card_name);//input身份人信息
        TextView signname1 = (TextView) view6.findViewById(R.id.sign_name);//签名人信息
        cardname1.setText(realName1);
        signname1.setText(realName1);
        questioncard1 = (ImageView) view6.findViewById(R.id.question_card);//input手持身份证照片
        questionssign1 = (ImageView) view6.findViewById(R.id.questions_sign);//签名照片
        questionssign1.setImageResource(R.drawable.applicant_sign);
        // The Boolean tags are state flags. A card tag becomes true once a photo is taken, and a
        // sign tag becomes true once an encrypted package exists. buttonClick and the sign
        // handlers cast them directly.
        questionssign1.setTag(false);//手签图片状态
        questioncard1.setTag(false);//身份证图片状态
        // The fixed name "cardhead1.jpg" becomes the picmap key and the upload name, which the
        // upload reply maps to type "820".
        questioncard1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                takePhotoForCropAndZoom("image",
                        "cardhead1.jpg", 494, 659, 0);//手持身证明照

            }
        });

        questionssign1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Set before any dialog opens, so the shared signing callback knows this tap
                // belongs to the first signer.
                typesign = "1";
                // A signature is refused until this signer's hand-held ID photo has been taken.
                if (!(Boolean) questioncard1.getTag()){
                    ToastUtil.showShortToast(InsureQuestionDetailActivity.this,"请设置投保人的手持身份证照片");
                } else if ((Boolean) questionssign1.getTag()) { 
                    // On re-sign, the tag and the encrypted content are cleared before the new
                    // dialog. If the new signing is then abandoned, the block stays unsigned and
                    // submit stays blocked.
                    CusAlertDialogUtil.customerAlert(InsureQuestionDetailActivity.this, 
                            "已经生成加密包，是否重新签名", "确定", "取消", new OnClickListener() {
                                public void onClick(View v) {
                                    questionssign1.setTag(false);
                                    signnewVO1.setEncrptContent("");
                                    SignatureAPI signatureAPIAll = initSignAndCommentSet(signnewVO1, realName1, signKeyWord1, certiCode1, "1");
                                    signatureAPIAll.showSignatureDialog(0);
                                    questionssign1.setImageResource(R.drawable.question_sign);
                                }
                            }, null);
                } else {
                    // First signing: the callback registered inside initSignAndCommentSet sets the
                    // tag and stores the package.
                    initSignAndCommentSet(signnewVO1, realName1, signKeyWord1, certiCode1, "1").showSignatureDialog(0);
                }
            }
        });

        // Second signature block, built from the same layout. It mirrors the first block, using
        // realName2, signKeyWord2, certiCode2, cardhead2.jpg and typesign "2".
        LinearLayout view7 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.question_details_item6, null);//第二占位。应该是被保人
        TextView tvsign2 = (TextView) view7.findViewById(R.id.elec_sign);
        questionssign2 = (ImageView) view7.findViewById(R.id.questions_sign);
        questionssign2.setImageResource(R.drawable.insure_sign);
        questioncard2 = (ImageView) view7.findViewById(R.id.question_card);
        questioncard2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                takePhotoForCropAndZoom("image",
                        "cardhead2.jpg", 494, 659, 0);
            }
        });
        tvsign2.setText("被保人电子签名");
        final TextView elecmsg2 = (TextView) view7.findViewById(R.id.elec_msg);
        final RelativeLayout rlsign2 = (RelativeLayout) view7.findViewById(R.id.rl_sign);
        questionssign2.setTag(false);
        questioncard2.setTag(false);
        final TextView bookname1 = (TextView) view7.findViewById(R.id.book_name);
        final View line1 = view7.findViewById(R.id.line);
        onclickBookName(bookname1);
        TextView cardname2 = (TextView) view7.findViewById(R.id.card_name);
        TextView signname2 = (TextView) view7.findViewById(R.id.sign_name);
        cardname2.setText(realName2);
        signname2.setText(realName2);
        // Same flow as the first signer, but gated on questioncard2. It stores into signnewVO2.
        questionssign2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                typesign = "2";
                if (!(Boolean) questioncard2.getTag()){
                    ToastUtil.showShortToast(InsureQuestionDetailActivity.this,"请设置被保人的手持身份证照片");
                } else if ((Boolean) questionssign2.getTag()) { 
                    CusAlertDialogUtil.customerAlert(InsureQuestionDetailActivity.this, 
                            "已经生成加密包，是否重新签名", "确定", "取消", new OnClickListener() {
                                public void onClick(View v) {
                                    questionssign2.setTag(false);
                                    signnewVO2.setEncrptContent("");
                                    SignatureAPI signatureAPIAll = initSignAndCommentSet(signnewVO2, realName2, signKeyWord2, certiCode2, "2");
                                    signatureAPIAll.showSignatureDialog(0);
                                    questionssign2.setImageResource(R.drawable.question_sign);
                                }
                            }, null);
                } else {
                    initSignAndCommentSet(signnewVO2, realName2, signKeyWord2, certiCode2, "2").showSignatureDialog(0);
                }
            }
        });

        // The reply box alone is shown for 01 and 03.
        if ("01".equals(viewType) || "03".equals(viewType)) {
            addll.addView(view2);
        }

        if ("04".equals(viewType)){//保单影像补传
             addll.addView(view2);
             // When the server forbids photos, the grid is replaced by the server's text. Card
             // photos taken later still go into picmap.
             if("Y".equals(imgExist)){
                 datadesc.setVisibility(View.VISIBLE);
                 gridview.setVisibility(View.GONE);
                 datadesc.setText(imgNotAllowWord);
             }else {
                 datadesc.setVisibility(View.GONE);
                 gridview.setVisibility(View.VISIBLE);  
             }
             addll.addView(view4); 
             addll.addView(view6);
             // If both signers have the same name, for example realName1 "A" equals realName2 "A",
             // the second card photo is hidden and marked done. The submit check and the second
             // signing then do not require it.
             if (realName1 != null && realName1.equals(realName2)) {
                 questioncard2.setVisibility(View.GONE);
                 questioncard2.setTag(true);
             }
             addll.addView(view7);
             //根据后台返回不签名列表，动态显示UI
             if("Y".equals(signExist)){
                 // The server forbids signatures, so both signing areas and PDF links are hidden.
                 // buttonClick skips all four photo and signature checks when signExist is "Y".
                 rlsign1.setVisibility(View.GONE);
                 elecmsg1.setText(signNotAllowWord);
                 elecmsg1.setVisibility(View.VISIBLE);
                 bookname.setVisibility(View.GONE);
                 line.setVisibility(View.GONE);
                 
                 rlsign2.setVisibility(View.GONE);
                 elecmsg2.setText(signNotAllowWord);
                 elecmsg2.setVisibility(View.VISIBLE);
                 bookname1.setVisibility(View.GONE);
                 line1.setVisibility(View.GONE);
             }else{
                 rlsign1.setVisibility(View.VISIBLE);
                 elecmsg1.setVisibility(View.GONE);
                 
                 rlsign2.setVisibility(View.VISIBLE);
                 elecmsg2.setVisibility(View.GONE);
                 bookname.setVisibility(View.VISIBLE);
                 line.setVisibility(View.VISIBLE);
                 bookname.setText("《问题件pdf》");
                 bookname1.setVisibility(View.VISIBLE);
                 line1.setVisibility(View.VISIBLE);
                 bookname1.setText("《问题件pdf》");
             }
           
        }
    }
    /**
     * 《问题件pdf》点击查看
     * @param bookname
     */
    public void onclickBookName(final TextView bookname) {
        // Credentials are read once, when the link is bound. checkAdviceNoteCode and pathName are
        // read at click time, so the URL uses their values at that moment. The text colour change
        // marks the link as opened.
        final String agentId = AuthorizationManager.getUserId(this).toString();
        final String encryptpwd = AuthorizationManager.getPassWord(this).toString();
        bookname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "/map/servlet/pcReadDocServlet?userToken="
                        + encryptpwd + "&agentId=" + agentId + "&docType=100&noticeNo="
                        + checkAdviceNoteCode + "&pathName=" + pathName;
                url = HttpClient.configOherUrl(InsureQuestionDetailActivity.this,
                        url, 1);
                bookname.setTextColor(0xffff7f50);
                Intent intent = new Intent(
                        InsureQuestionDetailActivity.this,
                        InsureBookViewActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", "问题件");
                startActivity(intent);
            }
        });

    }


    /**
     * Dispatches the single submit button on viewType. 01 and 03 send the reply, 02 sends the
     * customer-notification request, and 04 validates, uploads and then submits signatures.
     */
    public void buttonClick(View view) {
        //分四种情况处理
        if ("01".equals(viewType)) {
            // 01 requires a non-empty reply, then asks for confirmation before sending "7053" with
            // the detail and the reply.
            final String replymsg = reply.getText().toString();
            if (TextUtils.isEmpty(replymsg)){
                ToastUtil.showShortToast(this, "请填写回复内容");
            }else{
                CusAlertDialogUtil.customerAlert(InsureQuestionDetailActivity.this,
                        "请确认已处理完成？", "确认", "取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressDialogUtil.showStyle1Progerss(InsureQuestionDetailActivity.this,
                                        null);
                                ProblemSaveRequestVo requestvo = new ProblemSaveRequestVo();
                                requestvo.setDetailVo(responseVO.getDetailVo());
                                requestvo.setReply(replymsg);
                                HttpClient.requestTextSetUser(InsureQuestionDetailActivity.this,
                                        requestHandler, "7053", requestvo);
                            }
                        }, null);
            }
         
        } else if ("02".equals(viewType)) {
    
            // Without an openId, only the server's sendMsg text is shown and nothing is sent.
            // Otherwise "7053" carries openId and realName, which is filled only when the sign
            // list had one entry.
            if (TextUtils.isEmpty(openId)) {
                CusAlertDialogUtil.longTextAlert(InsureQuestionDetailActivity.this,
                        sendMsg);
            } else {
               
                ProgressDialogUtil.showStyle1Progerss(InsureQuestionDetailActivity.this, null);
                ProblemSaveRequestVo requestvo = new ProblemSaveRequestVo();
                requestvo.setDetailVo(responseVO.getDetailVo());
                requestvo.setOpenId(openId);
                requestvo.setAccountName(realName);
                HttpClient.requestTextSetUser(this, requestHandler, "7053",
                        requestvo);
            }

        } else {//"03"保单核保补传，和"04"保单影像补传
            // Covers every remaining viewType. Both 03 and 04 require a non-empty reply first.
            final String replymsg = reply.getText().toString();

            if (TextUtils.isEmpty(replymsg)) {
                ToastUtil.showShortToast(this, "请填写回复内容");
            } else {
                if("04".equals(viewType)){//保单影像补传
                    // imgDataList is cleared here, before validation, so a rejected attempt leaves
                    // no stale entries behind.
                    imgDataList.clear();//提交之前清空重列传进来的图片
                    // The checks run in a fixed order, policyholder card, policyholder signature,
                    // insured card, then insured signature, and stop at the first missing one.
                    if(!"Y".equals(signExist)){
                        if (!(Boolean) questioncard1.getTag()) {
                            ToastUtil.showShortToast(this, "请设置投保人的手持身份证照片");
                            return;
                        }
                        if (!(Boolean) questionssign1.getTag()) {
                            ToastUtil.showShortToast(this, "请设置投保人的电子签名照片");
                            return;
                        }
                        if (!(Boolean) questioncard2.getTag()) {
                            ToastUtil.showShortToast(this, "请设置被保人的手持身份证照片");
                            return;
                        }
                        if (!(Boolean) questionssign2.getTag()) {
                            ToastUtil.showShortToast(this, "请设置被保人的电子签名照片");
                            return;
                        }
                    }
                }
                CusAlertDialogUtil.customerAlert(InsureQuestionDetailActivity.this,
                        "请确定回复内容完整准确，一但提交不可更改", "确定", "取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("03".equals(viewType)) {
                                    ProgressDialogUtil.showStyle1Progerss(InsureQuestionDetailActivity.this, null);
                                    ProblemSaveRequestVo requestvo = new ProblemSaveRequestVo();
                                    requestvo.setDetailVo(responseVO.getDetailVo());
                                    requestvo.setReply(replymsg);
                                    HttpClient.requestTextSetUser(InsureQuestionDetailActivity.this, requestHandler, "7053", requestvo);
                                }
                                if ("04".equals(viewType)) {//保单影像补传，上传影像
                                    // With no files to upload, signatures are submitted at once
                                    // with an empty image list. Otherwise requestUploadImage
                                    // recounts uploadnum and the final upload reply triggers
                                    // signSubmit.
                                    uploadnum = 0;
                                    if (picmap != null && picmap.size() > 0) {
                                        requestUploadImage(picmap);
                                    } else {
                                        ProgressDialogUtil.showStyle1Progerss(
                                                InsureQuestionDetailActivity.this, null);
                                        signSubmit(imgDataList);
                                    }
                                }

                            }
                        }, null);
            }
        }
    }


    /**
     * Builds the "04" save request, reading the reply from the view at call time and always
     * including both signature packages. It is called directly or from the last upload reply. The
     * caller's progress dialog stays open until the save reply closes it.
     */
    public void signSubmit(List<ProblemImgDataVo> imgDataList) {//保单影像补传，提交签名
        ProblemSaveRequestVo requestvo = new ProblemSaveRequestVo();//实体类
        requestvo.setDetailVo(responseVO.getDetailVo());
        String replymsg = reply.getText().toString();
        requestvo.setReply(replymsg);//内容
        requestvo.setImgDataList(imgDataList);//图片上传列表
        List<ProblemSaveSignVo> signSaveList = new ArrayList<ProblemSaveSignVo>();
        signSaveList.add(signnewVO1);
        signSaveList.add(signnewVO2);
        requestvo.setSignSaveList(signSaveList);//上传电子签名列表
        HttpClient.requestTextSetUser(this, requestHandler, "7053",
                requestvo);

    }

    /**
     * Requests the problem detail ("7045") with the three codes from the intent. The progress
     * dialog opened here is closed in onServerMessage.
     */
    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(InsureQuestionDetailActivity.this, null);
        ProblemRequestVo requestVO = new ProblemRequestVo();
        requestVO.setCheckAdviceNoteCode(checkAdviceNoteCode);//问题件影像补传申请码
        requestVO.setSendCode(sendcode);//问题件影像规则码
        requestVO.setTypeCode(typecode);//问题件类型码
        HttpClient.requestTextSetUser(InsureQuestionDetailActivity.this, requestHandler, "7045", requestVO);
    }

    /**
     * 逐个请求上传图片
     * @param picmap
     */
    public void requestUploadImage(Map<String, String> picmap) {
        // Uploads are all fired without waiting for each other. uploadnum ends up equal to
        // picmap.size(), and upLoadSuccess is reset so a failure from an earlier batch does not
        // block this one.
        ProgressDialogUtil.showStyle1Progerss(InsureQuestionDetailActivity.this,
                null);
        String key = "02";//问题件
        uploadnum = 0;
        upLoadSuccess = true;
        //遍历picmap集合
        for(Map.Entry<String, String> entry : picmap.entrySet()){
            String name = entry.getKey();//图片文件名
            String photoPath = entry.getValue();//图片路径
            //获取文件大小
            fileLengthMap.put(name, FileUtil.getFileSize(photoPath));
            // The size is stored under the same name that is later looked up from the reply's file
            // name in onServerMessage.
            uploadnum = uploadnum + 1;
            HttpClient.requestBigFileUpload(this, requestHandler, photoPath, name, key);  
        }
    }

    /**
     * moduleName comes from the capture call: "problem" for grid photos and "image" for the two
     * card photos. The bitmap shown is decoded from the saved file, not taken from the bitmap
     * parameter.
     */
    @Override
    public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,String savePath) {
        if (!TextUtils.isEmpty(photoName) && !TextUtils.isEmpty(savePath)) {
        	 Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
            if ("problem".equals(moduleName)) {
            
                // A new empty slot is added only when the photo fills a slot not yet in picmap and
                // the grid has fewer than nine items. For example, [data0] receiving data0.jpg
                // makes i=1 and gives [data0 filled, data1 empty]. Retaking a filled slot replaces
                // it without growing the grid.
                if (piclist.size() < 9 && picmap.get(photoName) == null) {
                    i++;
                    PhotoBeanVo photoBeanVo = new PhotoBeanVo();
                    photoBeanVo.setPhotoName("data" + i + ".jpg");
                    piclist.add(photoBeanVo);
                }
                // This loop variable shadows the field i. The field was already advanced above.
                for (int i = 0; i < piclist.size(); i++) {
                    PhotoBeanVo photoBeanVo = piclist.get(i);
                    if (photoName.equals(photoBeanVo.getPhotoName())) {
                        photoBeanVo.setPhotoPath(savePath);
                        photoBeanVo.setBitmap(showBitmap);
                        picmap.put(photoName, savePath);//添加到集合
                    }
                }
                problemPhotoGridAdapter.refreshData(piclist);//添加照片
            }
            
            // Card photos use the fixed keys, so retaking one replaces its picmap path instead of
            // adding a second entry.
            if ("image".equals(moduleName)) {
              BitmapDrawable bitmapDrawable = new BitmapDrawable(showBitmap);
               if ("cardhead1.jpg".equals(photoName)) {
                    questioncard1.setBackgroundDrawable(bitmapDrawable);//投保人手持身份证
                    questioncard1.setTag(true);
                    picmap.put("cardhead1.jpg",savePath);
                }
                if ("cardhead2.jpg".equals(photoName)) {
                  questioncard2.setBackgroundDrawable(bitmapDrawable);//被保人手持身份证
                  questioncard2.setTag(true);
                  picmap.put("cardhead2.jpg",savePath);
                }
            } 
        }
    }
    
    /**
     * 支付失败可继续回复
     * @param v
     */
    public void continueReplay(View v){
        // Sends "7053" with only the detail and the pay-failed reply type "1", with no reply text
        // or images.
        ProgressDialogUtil.showStyle1Progerss(InsureQuestionDetailActivity.this, null);
        ProblemSaveRequestVo requestvo = new ProblemSaveRequestVo();
        requestvo.setDetailVo(responseVO.getDetailVo());
        requestvo.setPayFailedReplyType("1");//支付失败可继续回复状态
        HttpClient.requestTextSetUser(this, requestHandler, "7053",
                requestvo);
    }
    
    /**
     * 更换银行卡
     * @param v
     */
    public void changePaynum(View v){
        // Hands the whole detail reply, plus the notice code and policyId, to the bank-card change
        // screen.
        Intent intent= new  Intent(InsureQuestionDetailActivity.this,QuestionChangeBanknumActivity.class);
        intent.putExtra("ProblemDetailResponseVo", responseVO); 
        intent.putExtra("checkAdviceNoteCode", checkAdviceNoteCode); 
        intent.putExtra("policyId", policyId); 
        startActivity(intent);
    }


    /**
     * 问题件电子签名初始化设置
     * signVO:保存实体
     * name：保单信息名字   keyword:输入关键字   certcode:证件号码 flag: 投保人：1，被保人：2,
     */
    private SignatureAPI initSignAndCommentSet(final ProblemSaveSignVo signVO,String name,String keyword,String certcode, String flag) {
        // 声明签名对象
        final SignatureAPI signatureAPI = SignUtil.initSignApi(this);
        // Builds the signing model and registers the result callback through SignUtil.sign, then
        // returns the API so the caller can open the dialog. The signer always uses the ID-card
        // type, and the keyword rule places the signature to the right of the keyword.
        SignModel signModel = new SignModel();
        signModel.setChannel(checkAdviceNoteCode);
        //capture 对象
        signModel.setOcrCapture(SignUtilData.modelOcr(this, checkAdviceNoteCode,name));
        signModel.setOriginalContent(SignUtilData.modelOriginalContent(checkAdviceNoteCode));
        //设置签字域与签章域集合
        List<NatureCommentModel> nCModelList = new ArrayList<NatureCommentModel>();
        //设置签字人
        Signer signer = SignUtilData.modelSinger(name,certcode,Signer.SignerCardType.TYPE_IDENTITY_CARD);
        //设置签字规则
        SignRule signRule = SignUtilData.modelSignRule(keyword,SignRule.KWRule.SigAlignMethod.to_right_of_keyword,0,0,0);
        SignatureObjModel signatureObjModel =new  SignatureObjModel();
        // Only the second signer gets normal handwriting input with recognition turned off, and
        // only when under 18. For example, insuredAge 16 with flag "2" takes this branch, while
        // flag "1" never does.
        if("2".equals(flag)&&insuredAge<18){//被保人小于十八岁 需要单独设置手写相关设置,不毛笔签名，调用系统手写
            signatureObjModel.setIsdistinguish(false);
            signatureObjModel.setSignInputType(SignInputType.Normal);
        }
        signatureObjModel.setTitleText(name);
        // Fills bitmapMap under the key "picName" before the field model is built from it.
        SignUtilData.modelBitMapList(this,bitmapMap,"picName",null);//设置模糊背景图片
        NatureCommentModel signNatureModel=SignUtilData.natureCommentModel(0,signer,signRule,bitmapMap,signatureObjModel);
        nCModelList.add(signNatureModel);
        //设置签字域与签名域集合
        signModel.setNatureCommentModels(nCModelList);
        SignUtil.sign(InsureQuestionDetailActivity.this,signatureAPI,signModel,new SignUtil.SignDataListener(){
            @Override
            public void onSignDataListener(SignResult signResult, String encryptStr) {
                // 缩放图片
                Bitmap zoomImg = BitmapUtil.zoomImg(signResult.signature, 210,150);
                // The image is scaled to 210x150 for display. The encrypted package is created
                // before resetAPI, which then clears the API for the next signing.
                String encrypt = SignUtil.createEncryptFile(signatureAPI);
                signatureAPI.resetAPI();
                // An empty package leaves the tag false, so buttonClick keeps blocking submit for
                // that signer.
                if (!TextUtils.isEmpty(encrypt)){
                    LogUtil.error("Activity中签名结果回调-------", encrypt);
                    if ("1".equals(typesign)) {
                        questionssign1.setTag(true);
                        questionssign1.setImageBitmap(zoomImg);// 显示图片
                    }
                    if ("2".equals(typesign)) {
                        questionssign2.setTag(true);// 电子签名已经处理完毕
                        questionssign2.setImageBitmap(zoomImg);// 显示图片
                    }
                    signVO.setEncrptContent(encrypt);//把加密包传入实体参数
                }
            }
        });
        return  signatureAPI;
    }

    /**
     * Removes one grid photo. When the grid holds nine items and the last has a bitmap, there is
     * no empty slot, so a fresh placeholder is appended first. For example, data0..data8 all
     * filled with i=8 gives i=9, data9 is added, and after removal nine items remain with an empty
     * last slot.
     */
    @Override
    public void delete(Integer position) {
       PhotoBeanVo photoBeanVo = piclist.get(position);
        if(piclist.size()==9&& piclist.get(piclist.size()-1).getBitmap()!= null){
            i = i + 1;
            PhotoBeanVo photoBeanAdd = new PhotoBeanVo();
            photoBeanAdd.setPhotoName("data"+i+".jpg");//图片文件名
            piclist.add(photoBeanAdd);
        }
        String photoPath = photoBeanVo.getPhotoPath();//图片路径
        String photoName =photoBeanVo.getPhotoName();//图片文件名
        // The local file is removed as well as the grid entry, and dropping the picmap key keeps
        // it out of the next upload batch.
        File file = new File(photoPath);
        if (file.exists()) {
            delete(file);
        }
        piclist.remove(photoBeanVo);
        picmap.remove(photoName);//从集合中移除
        problemPhotoGridAdapter.refreshData(piclist);
    }
    
    /**
     * 递归删除图片文件
     * @param file
     */
    public static void delete(File file) {
        // A plain file is deleted directly. A directory has its children deleted depth-first
        // before the directory itself is removed.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory. Both
            // that case and an empty directory fall through to deleting the directory itself.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }
    
    /**
     * Caps the reply length at one less than the constructor argument and shows a toast whenever
     * input is cut short.
     */
    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;
        public MaxTextLengthFilter(int max) {
            mMaxLength = max-1;
          }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend){
            // keep is the room left after the replaced range is removed. For example, with 118
            // characters present and 5 pasted, keep is 120-118=2 < 5, so a toast appears and only
            // the first 2 are inserted. With 120 present and one typed, keep is 0 and the input is
            // dropped.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                ToastUtil.showShortToast(InsureQuestionDetailActivity.this,"字数限制为120字之内");
            }

            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Per the InputFilter contract, returning null accepts the source unchanged and
                // returning "" rejects it.
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }  
    }
}

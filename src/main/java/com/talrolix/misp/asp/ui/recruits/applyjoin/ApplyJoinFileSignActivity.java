/*
 * Lets an applicant read the agent onboarding archive, draw an electronic signature and submit the
 * resulting encrypted signature package to the server. onCreate reads the applicant's name,
 * certificate code, gender and signature keyword from the launching intent, then builds the
 * screen. Two Boolean view tags gate the flow: the tag on tv_filename becomes true once the
 * archive is opened, which unlocks signing, and the tag on tv_book_sign becomes true once a
 * signature arrives, which unlocks submitting. The signing callback stores the encrypted package
 * in encrypt, the submit click sends it, and onServerMessage handles the reply by awarding points
 * and returning to the recruits home screen on success.
 */
package com.talrolix.misp.asp.ui.recruits.applyjoin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.StudentInfo;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.apply.ApplyEntryCompanyRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.apply.ApplyEntryCompanyResponseVO;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.ui.sell.integralsystem.IntegralGetUtils;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureBookViewActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.PalmInsureUtil;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.sign.SignUtil;
import com.talrolix.misp.asp.widget.sign.util.NatureCommentModel;
import com.talrolix.misp.asp.widget.sign.util.SignModel;
import com.talrolix.misp.asp.widget.sign.util.SignUtilData;
import com.talrolix.misp.asp.widget.sign.util.SignatureObjModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyJoinFileSignActivity extends AbsPhotoActivity implements View.OnClickListener{
    /**
     * Name and path of the last photo accepted by onPhotoBack.
     */
    private String headerPicName, headerPicPath;
    /**
     * insureName starts empty but initFrom overwrites it from the intent, which gives null when
     * the extra is absent.
     */
    private String insureName = "", gender;
    private String code = "";
    /**
     * Encrypted signature package built after the latest completed signature; it is the only data
     * placed in the submit request.
     */
    private String encrypt;
    private ImageView imgPerson, rolePhoto;
    private TextView tvGender, tvRole, tv_book_sign, tvName,tv_filename;	//姓名、性别、片段
    private String studentName;	//代理人姓名
    /**
     * Bitmap map handed to the signing helpers; the same instance is reused by every signing
     * attempt.
     */
    private Map<String, Bitmap>  bitMap = new HashMap<String, Bitmap>();
    /**
     * Keyword from the intent; the signing rule places the signature to the right of it.
     */
    private String signKeyWord;

    /** 服务器返回 */
    @Override
    public void onServerMessage(Message msg) {
        //关闭进度条
        ProgressDialogUtil.closeDefalutProgerss();
        // A reply without an object only closes the dialog; otherwise a code of "200" counts as
        // success and any other code shows the server's message.
        if (msg.obj != null) {
            ApplyEntryCompanyResponseVO vo = (ApplyEntryCompanyResponseVO) msg.obj;
            if (vo != null && "200".equals(vo.getCode())) {
                //提交申请成功，可以获取积分
                IntegralGetUtils.getInstance(this).studentGetIntegral("18");
                // The home screen opens only after the user dismisses the success dialog, and
                // finish() removes this screen so back does not return to the submitted form.
                CusAlertDialogUtil.longTextAlert(this, "提交成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ApplyJoinFileSignActivity.this,RecruitsHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                ToastUtil.showLongToast(this, vo.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyjoin_filesign_activity);
        // initFrom must run before initView, which reads gender and insureName to pick the
        // portrait and fill the name field.
        initFrom();
        initView();
        initData();
    }
    private void initFrom(){
        insureName = getIntent().getStringExtra("studentName");
        signKeyWord = getIntent().getStringExtra("keyWord");
        code = getIntent().getStringExtra("certiCode");
        gender = getIntent().getStringExtra("gender");
    }
    /** 初始化界面 */
    private void initView(){
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title);
        titleBar.setTitleName("入司申请");
        titleBar.setBackBtnVisible();
        //隐藏隐藏投保档案头布局
        ((LinearLayout)findViewById(R.id.line_header)).setVisibility(View.GONE);
        imgPerson = (ImageView)findViewById(R.id.img_person);
        // Any gender value other than these two keeps the layout's default portrait.
        if("男".equals(gender)){
            imgPerson.setImageResource(R.drawable.insure_cusinfo_insured);
        }else if("女".equals(gender)){
            imgPerson.setImageResource(R.drawable.insure_cusinfo_hoder);
        }
        tvRole = (TextView) findViewById(R.id.tv_role);
        tvRole.setText("申请人");
        tvName = (TextView) findViewById(R.id.tv_book_name);
        tvName.setText(insureName);
        tvGender = (TextView) findViewById(R.id.tv_gender);

        tv_book_sign = (TextView)findViewById(R.id.tv_book_sign);
        tv_book_sign.setOnClickListener(this);
        // Tag false means no signature yet; onClick casts this tag to Boolean, so it must be set
        // before any click arrives.
        tv_book_sign.setTag(false);

        tv_filename = (TextView)findViewById(R.id.tv_filename);
        // Tag false means the archive has not been opened; the sign branch refuses to open the
        // signature dialog until it turns true.
        tv_filename.setTag(false);
        tv_filename.setText("《代理人入司档案》");
        tv_filename.setOnClickListener(this);

        rolePhoto = (ImageView) findViewById(R.id.img_camera);
        rolePhoto.setTag(false);
        rolePhoto.setOnClickListener(this);

        // 显示按钮
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.line_button);
        buttonLayout.setVisibility(View.VISIBLE);
        Button submit = (Button) findViewById(R.id.bt_singlebutton);
        submit.setText("提交");
        submit.setOnClickListener(this);
    }
    private void initData(){
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_singlebutton:
                // Submit proceeds only after a signature callback has set this tag; otherwise only
                // a toast is shown and nothing is sent.
                if((Boolean)tv_book_sign.getTag() ){
                    //进度条打开
                    ProgressDialogUtil.showStyle1Progerss(this, null);
                    ApplyEntryCompanyRequestVO requestVO = new ApplyEntryCompanyRequestVO();
                    requestVO.setSignaturePackage(encrypt);
                    // The reply comes back through requestHandler into onServerMessage, which
                    // closes the progress dialog opened just above.
                    HttpClient.requestTextSetUser(this, requestHandler, "7076", requestVO);
                    break;
                }else{
                    ToastUtil.showLongToast(this, "请先签名！");
                    break;
                }
            case R.id.tv_filename:
                //标记已阅读
                tv_filename.setTag(true);
                // The tag is set before the viewer starts, so the file counts as read as soon as
                // it is tapped.
                tv_filename.setTextColor(0xFFFF7F50);
                final String agentId = StudentInfo.getUserId(this).toString();
                final String encryptpwd = StudentInfo.getPassWord(this).toString();
                // Builds a relative servlet path carrying the user id and the value from
                // StudentInfo.getPassWord as query parameters; configOherUrl turns it into the URL
                // handed to the viewer.
                String claimPdfId1 = "/map/servlet/archiveServlet?studentId=" + agentId + "&stuToken="
                        + encryptpwd + "&flag=" + 1 +"&docType=" + 2 +"&source=" + 2
                        + "&pathName=" + "archivePDFServlet";
                String url = HttpClient.configOherUrl(this, claimPdfId1, 1);
                Intent intent = new Intent(this, InsureBookViewActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", "《代理人入司档案》");
                startActivity(intent);
                break;
            case R.id.tv_book_sign:
                if(!(Boolean)tv_filename.getTag()){
                    ToastUtil.showShortToast(this, "请阅读相关条款");
                    break;
                }
                // When a signature already exists the user must confirm first; cancelling keeps
                // the existing signature and package.
                if((Boolean)tv_book_sign.getTag() ){
                    //当签名已经生成时,可重新签名
                    CusAlertDialogUtil.customerAlert(this, "已经生成加密包，是否重新签名", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each attempt builds a fresh SignatureAPI whose listener overwrites
                            // encrypt and the tag when the new signature completes.
                            SignatureAPI signatureAPI = initSignAndCommentSet();
                            signatureAPI.showSignatureDialog(0);
                            PalmInsureUtil.resetBookSign(tv_book_sign);
                        }
                    }, null);
                }else{
                    SignatureAPI signatureAPI = initSignAndCommentSet();
                    signatureAPI.showSignatureDialog(0);
                }
                break;
            default:
                break;
        }
    }
    /**电子签名相关*/
    private SignatureAPI initSignAndCommentSet(){
        // 初始化Api
        final SignatureAPI signatureAPI = SignUtil.initSignApi(this);
        // Builds one signing configuration: the signer is identified by name and certificate code
        // as an identity card, the signature sits to the right of signKeyWord with zero offsets,
        // no time watermark is drawn and the name is the title text; the single comment model is
        // registered with SignUtil.sign before the caller shows the dialog.
        SignModel signModel = new SignModel();
        //OCR证件选择
        signModel.setOcrCapture(SignUtilData.modelOcr(this, null, insureName));
        // 原文
        signModel.setOriginalContent(SignUtilData.modelOriginalContent(code));

        List<NatureCommentModel>  nCModelList = new ArrayList<NatureCommentModel>();
        // 签名人信息
        Signer signer = SignUtilData.modelSinger(insureName, code,
                Signer.SignerCardType.TYPE_IDENTITY_CARD);
        // 签名位置等
        SignRule signRule = SignUtilData.modelSignRule(signKeyWord,
                SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 0, 0, 0);
        //签名规则（是否打时间水印，表题文字）
        SignatureObjModel signatureObjModel = new SignatureObjModel();
        //不打时间水印
        signatureObjModel.setIstimetag(false);
        // 表题文字
        signatureObjModel.setTitleText(insureName);
        SignUtilData.modelBitMapList(this, bitMap, "picName", null);
        NatureCommentModel signNatureModel = SignUtilData.natureCommentModel(0, signer, signRule,
                bitMap, signatureObjModel);
        nCModelList.add(signNatureModel);
        LogUtil.debug(this, "signatureAPI--before----"+signatureAPI);
        signModel.setNatureCommentModels(nCModelList);
        // The listener runs when the user completes the dialog: it shows the drawn bitmap in
        // tv_book_sign, flips its tag so submit is allowed, and reads the encrypted package from
        // this API instance before resetAPI is called.
        SignUtil.sign(this, signatureAPI, signModel, new SignUtil.SignDataListener() {
            @Override
            public void onSignDataListener(SignResult signResult,String encryptStr) {
                //签名的picture
                Bitmap bitmapImg = signResult.signature;
                //把电子签名存入view中
                PalmInsureUtil.setBitmapToTV(ApplyJoinFileSignActivity.this, tv_book_sign, bitmapImg);
                //更改签名的状态
                tv_book_sign.setTag(true);
                //加密
                encrypt = SignUtil.createEncryptFile(signatureAPI);
                signatureAPI.resetAPI();
            }
        });
        // Returned so the caller can open the signature dialog once the model and listener are
        // registered.
        return signatureAPI;
    }

    /** 照相机照片回来后的回调函数 */
    @Override
    public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName,
                            String savePath) {
        // Callbacks lacking a photo name or save path are ignored; otherwise the saved file is
        // decoded and shown on the camera image.
        if (!TextUtils.isEmpty(photoName) && !TextUtils.isEmpty(savePath)) {
            headerPicName = photoName;
            headerPicPath = savePath;
            // 显示
            Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
            rolePhoto.setImageBitmap(showBitmap);
        }
    }
}

/*
 * Collects a holder's handwritten electronic signature for a face-to-face interview and submits it
 * with the interview record. All input values arrive as Intent extras. A Boolean tag on
 * guaranteeBook records that the guarantee document preview was opened, and signing is refused
 * until it is. Each signing run builds a fresh SignatureAPI configuration, and its callback draws
 * the signature into tvSignature, sets that view's tag and stores the encrypted package in
 * encrypt. Submit checks both tags, sends the package with the interview id, result and opinion as
 * request "7086", and onServerMessage handles the reply.
 */
package com.talrolix.misp.asp.ui.eadd.facetalk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.GuaranteeAutographRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.InterviewInfoVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.InsureBookViewActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip.PalmInsureUtil;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.sign.SignUtil;
import com.talrolix.misp.asp.widget.sign.util.NatureCommentModel;
import com.talrolix.misp.asp.widget.sign.util.SignModel;
import com.talrolix.misp.asp.widget.sign.util.SignUtilData;
import com.talrolix.misp.asp.widget.sign.util.SignatureObjModel;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 面谈电子签名
 */
public class FaceTalkSignatureActivity extends AbsActivity implements View.OnClickListener{

    private TextView guaranteeBook; // 担保书预览
    private TextView tvSignature; //签名按钮
    private RelativeLayout warningLayout; // 警示框是否显示
    private String keyword = ""; // 签名标志
    private String certiCode; // 客户身份证件号
    private String beneName; // 持有人
    private String acceptNo; // 受理编号
    private TextView signatureDate; // 签名日期
    /**
     * Filled by SignUtilData.modelBitMapList during each signing setup and handed to the nature
     * comment model; being a field, it keeps its entries across repeated signing runs.
     */
    private Map<String, Bitmap> bitmapMap = new HashMap<>();
    private String date;
    /**
     * Assigned only inside the signing callback, in the same run that sets tvSignature's tag to
     * true, so the submit gate on that tag also gates on this having been assigned.
     */
    private String encrypt; //加密后包名
    private String interviewId; //面谈编号
    private String interviewResult; //面谈结果
    private String interviewOpinion; //面谈记录
    private String phoneNomber; // 手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_talk_signature);
        // fromData must run before initView, because initView writes the date extra into
        // signatureDate.
        fromData();
        initView();
    }

    private void fromData() {
        // Each value is read once; getStringExtra returns null for a missing extra, so a missing
        // "keyWord" replaces the "" default with null.
        keyword = getIntent().getStringExtra("keyWord");
        acceptNo = getIntent().getStringExtra("certiCode");
        beneName = getIntent().getStringExtra("agentName");
        certiCode = getIntent().getStringExtra("certiCode");
        date = getIntent().getStringExtra("date");
        phoneNomber = getIntent().getStringExtra("phoneNomber");
        interviewId = getIntent().getStringExtra("interviewId");
        interviewResult = getIntent().getStringExtra("interviewResult");
        interviewOpinion = getIntent().getStringExtra("interviewOpinion");
        // Logs only the signing keyword, acceptNo and beneName concatenated without separators.
        LogUtil.debug(this, keyword + acceptNo + beneName);
    }

    private void initView() {
        //头部设置
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.face_talk_signature_title);
        titleBar.setTitleName("面谈详情");
        titleBar.setBackBtnVisible();

        // 警告弹框
        warningLayout = (RelativeLayout) findViewById(R.id.warning);
        signatureDate = (TextView) findViewById(R.id.face_talk_signature_date);
        signatureDate.setText(date);
        guaranteeBook = (TextView) findViewById(R.id.guarantee_book);
        // These tags hold the flow state; onClick unboxes them with a cast to boolean, so they
        // must be set to false here before any click can reach that cast.
        guaranteeBook.setTag(false);
        tvSignature = (TextView) findViewById(R.id.tv_face_talk_signature); // 电子签名
        tvSignature.setTag(false);
        ImageView close = (ImageView) findViewById(R.id.close); // 关闭弹出框
        Button submit = (Button) findViewById(R.id.submit); // 提交签名
        guaranteeBook.setOnClickListener(this);
        tvSignature.setOnClickListener(this);
        close.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * 初始化签名组件配置信息
     */
    private SignatureAPI initSignAndCommentSet() {
        //电子签名版本初始化
        final SignatureAPI signatureAPI = SignUtil.initSignApi(this);
        //设置签名组件参数
        SignModel signModel = new SignModel();
        //设置OCR识别结果
        signModel.setOcrCapture(SignUtilData.modelOcr(this, null, beneName));
        //设置待签名原文
        signModel.setOriginalContent(SignUtilData.modelOriginalContent(acceptNo));
        //新建自然评论集合
        List<NatureCommentModel> nCModelList = new ArrayList<>();
        //设置签名者信息以及证件类型
        Signer signer = SignUtilData.modelSinger(beneName, certiCode, Signer.SignerCardType.TYPE_IDENTITY_CARD);
        //设置签名定位规则
        SignRule signRule = SignUtilData.modelSignRule(keyword, SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 0, 0, 0);
        //设置图片签名对象
        SignatureObjModel signatureObjModel = new SignatureObjModel();
        // The signature object is configured without a time tag and titled with the holder name,
        // the same name used for the OCR capture and the Signer.
        signatureObjModel.setIstimetag(false);
        signatureObjModel.setTitleText(beneName);
        // Populates bitmapMap before it is passed to natureCommentModel on the next call.
        SignUtilData.modelBitMapList(this, bitmapMap, "picName", null);
        //自然评论
        NatureCommentModel signNatureModel = SignUtilData.natureCommentModel(0, signer, signRule, bitmapMap, signatureObjModel);
        //添加自然评论
        nCModelList.add(signNatureModel);
        LogUtil.debug(this, "signatureAPI--before----" + signatureAPI);
        //设置自然评论集合
        signModel.setNatureCommentModels(nCModelList);
        // Only registers the configuration and callback; the dialog itself is opened by the caller
        // through showSignatureDialog(0) on the returned API, and the callback runs later, once
        // the user finishes signing.
        SignUtil.sign(FaceTalkSignatureActivity.this, signatureAPI, signModel, new SignUtil.SignDataListener() {
            @Override
            public void onSignDataListener(SignResult signResult, String qianMing) {
                Bitmap sign = signResult.signature;
                // Shows the captured bitmap in place of the signature button so the user sees what
                // was signed.
                PalmInsureUtil.setBitmapToTV(FaceTalkSignatureActivity.this, tvSignature, sign);
                tvSignature.setTag(true);
                // The encrypted package is taken from this signatureAPI before resetAPI runs on
                // it.
                encrypt = SignUtil.createEncryptFile(signatureAPI);
                signatureAPI.resetAPI();
            }
        });

        // Returned so the caller opens the dialog on the same instance that was just configured
        // and that the callback encrypts from.
        return signatureAPI;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guarantee_book:
                // 跳转到担保书预览
                guaranteeBook.setTag(true);
                // Orange text shows the user that the preview has been opened.
                guaranteeBook.setTextColor(Color.rgb(255, 127, 80));
                String agentId = AuthorizationManager.getUserId(FaceTalkSignatureActivity.this).toString();// 销售人员id
                String encryptpwd = AuthorizationManager.getPassWord(FaceTalkSignatureActivity.this).toString();//登录密码
                // Relative path carrying the user id, token and phone number as query parameters;
                // configOherUrl turns it into the full address loaded by InsureBookViewActivity.
                String claimPdfId1 = "/map/servlet/archiveServlet?agentId=" + agentId + "&userToken=" + encryptpwd + "&flag=1&docType=1&source=1&pathName=archivePDFServlet&mobile=" +phoneNomber;
                String url = HttpClient.configOherUrl(FaceTalkSignatureActivity.this, claimPdfId1, 1);
                Intent intent = new Intent(FaceTalkSignatureActivity.this, InsureBookViewActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE","担保书");
                startActivity(intent);
                break;
            case R.id.tv_face_talk_signature:
                // Signing is allowed only after the guarantee preview has been opened.
                if(!(boolean)guaranteeBook.getTag()){
                    ToastUtil.showShortToast(this,"请进行担保书预览！");
                    break;
                }
                // A true tag means a package already exists; the user must confirm before a new
                // signing run overwrites it.
                if((boolean)tvSignature.getTag()){
                    CusAlertDialogUtil.customerAlert(FaceTalkSignatureActivity.this, "已经生成加密包，是否重新签名", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 签名弹框弹出
                            initSignAndCommentSet().showSignatureDialog(0);
                            // After the new dialog opens, resetBookSign is applied to tvSignature,
                            // the view that displays the previous signature.
                            PalmInsureUtil.resetBookSign(tvSignature);
                        }
                    }, null);
                    break;
                }
                // 签名弹框弹出
                initSignAndCommentSet().showSignatureDialog(0);
                break;
            case R.id.submit: //提交
                // Submit repeats the preview check, then requires a captured signature, in the
                // same order as the sign case.
                if(!(boolean)guaranteeBook.getTag()){
                    ToastUtil.showShortToast(this,"请进行担保书预览！");
                    break;
                }
                if(!(boolean)tvSignature.getTag()){
                    ToastUtil.showLongToast(this,"请进行签名确认！");
                    break;
                }

                // 提交后台  提交准备
                ProgressDialogUtil.showStyle1Progerss(FaceTalkSignatureActivity.this, null);
                GuaranteeAutographRequestVO requestVO = new GuaranteeAutographRequestVO();
                requestVO.setCertiCode(certiCode);
                requestVO.setFileType(1);
                requestVO.setSignaturePackage(encrypt);//  (String)签名包
                //面谈详情参数
                InterviewInfoVO interviewVO = new InterviewInfoVO();
                interviewVO.setInterviewId(interviewId);
                interviewVO.setInterviewResult(interviewResult);
                interviewVO.setInterviewOpinion(interviewOpinion);
                requestVO.setInterviewInfo(interviewVO);
                // The reply comes back through requestHandler to onServerMessage.
                HttpClient.requestTextSetUser(FaceTalkSignatureActivity.this, requestHandler, "7086", requestVO);
                break;
            case R.id.close: // 关闭弹框
                warningLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onServerMessage(Message msg) {
        // Closed before the null check so the spinner never stays up on an empty reply.
        ProgressDialogUtil.closeDefalutProgerss();
        if(msg.obj == null) {
            return;
        }
        MapResponseVO responseVO = (MapResponseVO) msg.obj;
        if(responseVO!=null && "200".equals(responseVO.getCode())){
            // succFlag "0" shows the server message and leaves the user here; any other value
            // shows the success dialog, whose button opens HomeActivity and finishes this
            // activity.
            if("0".equals(responseVO.get("succFlag"))){
                ToastUtil.showLongToast(FaceTalkSignatureActivity.this, responseVO.getMessage());
            }else {
                CusAlertDialogUtil.longTextAlert(FaceTalkSignatureActivity.this, "面谈成功", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FaceTalkSignatureActivity.this, HomeActivity.class);
                        startActivity(intent);
                        FaceTalkSignatureActivity.this.finish();
                    }
                });
            }
        }else{
            // Any code other than "200" shows the server's message instead.
            ToastUtil.showLongToast(FaceTalkSignatureActivity.this, responseVO.getMessage());
        }
    }
}

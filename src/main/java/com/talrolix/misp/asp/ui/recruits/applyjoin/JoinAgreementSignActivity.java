/*
 * Lets an applicant open an agency contract, sign it by hand, and submit the resulting encrypted
 * signature package to the server. initFrom reads the applicant's name, ID number, gender and
 * signature keyword from the intent, and these values feed both the header views and the signature
 * setup. Two Boolean view tags hold the screen's progress: tvFileName's tag turns true once the
 * contract has been opened, which unlocks signing, and tvBookSign's tag turns true once the
 * signature callback has stored the package in encrypt, which unlocks submission. A server reply
 * with code "200" opens the recruits home screen and closes this one.
 */
package com.talrolix.misp.asp.ui.recruits.applyjoin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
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
import com.talrolix.android.ui.AbsActivity;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.apply.SignatureRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.apply.SignatureResponseVO;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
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

/**
 * 入司申请书签名
 */
public class JoinAgreementSignActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Starts as an empty string, but initFrom overwrites it with the intent extra, which is null
     * when the caller did not supply one.
     */
    private String insureName = ""; // 姓名
    private String gender; // 性别
    private String code = ""; // 身份证号
    /**
     * Passed to the sign rule, which places the signature to the right of this keyword.
     */
    private String signKeyWord; // 签名关键字
    private TextView tvBookSign; // 申请人签名
    private TextView tvRole; // 角色
    private TextView tvFileName;
    private TextView tvName;
    /**
     * Set only inside the signature callback; buttonClick sends it and will not submit while
     * tvBookSign's tag is false.
     */
    private String encrypt; // 加密包
    /**
     * Passed to SignUtilData.modelBitMapList and then to the nature comment model each time a
     * signature is set up.
     */
    private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>(); // 加密里的图片信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyjoin_filesign_activity);
        // Must run before initView, because initView reads gender and insureName.
        initFrom();
        initView();
    }

    @Override
    public void onServerMessage(Message msg) {
        // Closes the dialog opened in buttonClick and acts only on a non-null reply. Code "200"
        // opens the recruits home screen and finishes this one; any other code shows the server
        // message as a long toast.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            SignatureResponseVO responseVO = (SignatureResponseVO) msg.obj;
            if (responseVO != null && "200".equals(responseVO.getCode())) {
                Intent intent = new Intent(this, RecruitsHomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.showLongToast(JoinAgreementSignActivity.this, responseVO.getMessage());
            }
        }
    }

    // 初始化值
    private void initFrom() {
        insureName = getIntent().getStringExtra("studentName");
        signKeyWord = getIntent().getStringExtra("keyWord");
        code = getIntent().getStringExtra("certiCode");
        gender = getIntent().getStringExtra("gender");
    }

    // 初始化控件
    private void initView() {
        CommonTitleBar common_title = (CommonTitleBar) findViewById(R.id.common_title);
        common_title.setTitleName("入司申请");
        common_title.setBackBtnVisible();

        ImageView img_person = (ImageView) findViewById(R.id.img_person);
        // Only the exact values 男 and 女 choose an avatar; any other gender, including null, leaves
        // the image view as the layout defines it.
        if ("男".equals(gender)) {
            img_person.setImageResource(R.drawable.insure_cusinfo_insured);
        } else if ("女".equals(gender)) {
            img_person.setImageResource(R.drawable.insure_cusinfo_hoder);
        }
        tvRole = (TextView) findViewById(R.id.tv_role);
        tvRole.setText("申请人");
        tvName = (TextView) findViewById(R.id.tv_book_name);
        tvName.setText(insureName);

        LinearLayout llToptip = (LinearLayout) findViewById(R.id.line_header);
        llToptip.setVisibility(View.GONE);
        tvFileName = ((TextView) findViewById(R.id.tv_filename));
        tvFileName.setText("《保险代理合同》");
        // Stays false until the contract is opened; onClick reads this tag to gate signing.
        tvFileName.setTag(false);
        tvBookSign = (TextView) findViewById(R.id.tv_book_sign);

        LinearLayout line_button = (LinearLayout) findViewById(R.id.line_button);
        line_button.setVisibility(View.VISIBLE);
        Button bt_singlebutton = (Button) findViewById(R.id.bt_singlebutton);
        bt_singlebutton.setText("提交");

        // Stays false until a signature completes; the re-sign prompt and buttonClick both check
        // it.
        tvBookSign.setTag(false);
        tvBookSign.setOnClickListener(this);
        tvFileName.setOnClickListener(this);
    }

    // 点击跳转到附件详情
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filename:
                // The contract counts as read as soon as the viewer is launched, whatever the user
                // does inside it.
                tvFileName.setTag(true);
                tvFileName.setTextColor(0xFFFF7F50);
                String agentId = StudentInfo.getUserId(JoinAgreementSignActivity.this).toString();
                String encryptpwd = StudentInfo.getPassWord(JoinAgreementSignActivity.this).toString();
                // The path carries the user id and the stored password as query parameters, and
                // uses docType 3, the same docType that buttonClick submits.
                String claimPdfId1 = "/map/servlet/archiveServlet?studentId=" + agentId + "&stuToken=" + encryptpwd + "&flag=1" + "&docType=3&source=2&pathName=archivePDFServlet";
                String url = HttpClient.configOherUrl(JoinAgreementSignActivity.this, claimPdfId1, 1);
                Intent intent = new Intent(JoinAgreementSignActivity.this, InsureBookViewActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", "保险代理合同");
                startActivity(intent);
                break;
            case R.id.tv_book_sign:
                // Blocks signing with a toast until the contract link has been tapped at least
                // once.
                if (!(Boolean) tvFileName.getTag()) {
                    ToastUtil.showShortToast(JoinAgreementSignActivity.this, "请先阅读相关条款！");
                    return;
                }
                // A signature already exists, so the user must confirm before a new signing dialog
                // opens and the earlier signature view is reset.
                if ((Boolean) tvBookSign.getTag()) {
                    CusAlertDialogUtil.customerAlert(this, "已经生成加密包，是否重新签名",
                            "确定", "取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // A new SignatureAPI is built for each attempt, so every
                                    // signing starts from a fresh model.
                                    initSignAndCommentSet().showSignatureDialog(0);
                                    PalmInsureUtil.resetBookSign(tvBookSign);
                                }
                            }, null);
                } else {
                    initSignAndCommentSet().showSignatureDialog(0);
                }
                break;
        }
    }

    /**
     * 提交信息
     */
    public void buttonClick(View view) {
        // Without a completed signature, a long toast asks the user to sign and nothing is sent.
        if (!(Boolean) tvBookSign.getTag()) {
            ToastUtil.showLongToast(JoinAgreementSignActivity.this, "请先签名");
        } else {
            ProgressDialogUtil.showStyle1Progerss(this, null);
            SignatureRequestVO requestVO = new SignatureRequestVO();
            requestVO.setDocType(3);
            requestVO.setSignaturePackage(encrypt);

            // The progress dialog stays open until onServerMessage receives the reply through
            // requestHandler.
            HttpClient.requestTextSetUser(this, requestHandler, "7077", requestVO);
        }
    }

    /**
     * 初始化签名信息和评论信息
     */
    private SignatureAPI initSignAndCommentSet() {
        // Builds one signature model for the applicant. The OCR capture uses the name, and the
        // original content uses the ID number. It adds a single signer with an identity-card type,
        // a rule that places the signature to the right of signKeyWord, and a title showing the
        // name with no time tag. It registers the completion callback and returns the API so the
        // caller can open dialog 0.
        final SignatureAPI signatureAPI = SignUtil.initSignApi(this);
        SignModel signModel = new SignModel();

        signModel.setOcrCapture(SignUtilData.modelOcr(JoinAgreementSignActivity.this, null, insureName));

        //签名原文
        signModel.setOriginalContent(SignUtilData.modelOriginalContent(code));

        //电子印章列表
        List<NatureCommentModel> nCModelList = new ArrayList<NatureCommentModel>();

        // The signer and the rule together say who signs and where the signature goes.
        Signer signer = SignUtilData.modelSinger(insureName, code, Signer.SignerCardType.TYPE_IDENTITY_CARD);
        // 关键字的特征
        SignRule signRule = SignUtilData.modelSignRule(this.signKeyWord, SignRule.KWRule.SigAlignMethod.to_right_of_keyword, 0, 0, 0);
        SignatureObjModel signatureObjModel = new SignatureObjModel();
        // 印章上部抬头
        signatureObjModel.setIstimetag(false);
        signatureObjModel.setTitleText(insureName);

        SignUtilData.modelBitMapList(this, bitmapMap, "picName", null);

        // Index 0 here is the index that onClick opens with showSignatureDialog(0).
        NatureCommentModel signNatureModel = SignUtilData.natureCommentModel(0, signer, signRule, bitmapMap, signatureObjModel);
        nCModelList.add(signNatureModel);

        LogUtil.debug(this, "signatureAPI--before----" + signatureAPI);
        signModel.setNatureCommentModels(nCModelList);

        // 签名接口
        SignUtil.sign(this, signatureAPI, signModel, new SignUtil.SignDataListener() {
            @Override
            public void onSignDataListener(SignResult signResult, String encryptStr) {
                // Shows the signature bitmap in tvBookSign and sets its tag to true so submission
                // is allowed. It then stores the encrypted package built from this same API in
                // encrypt.
                Bitmap bitmap = signResult.signature;
                PalmInsureUtil.setBitmapToTV(JoinAgreementSignActivity.this, tvBookSign, bitmap);
                tvBookSign.setTag(true);
                encrypt = SignUtil.createEncryptFile(signatureAPI);
                //resetAPI要在转换加密文件之后(谨记)
                signatureAPI.resetAPI();
            }
        });
        // Returned before any signing happens; the callback above runs later.
        return signatureAPI;
    }
}

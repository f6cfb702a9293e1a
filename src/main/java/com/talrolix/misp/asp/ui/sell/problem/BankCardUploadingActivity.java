/*
 * Collects a photo of a bank card and an SMS verification code, then answers a policy-service
 * problem notice through two server calls. The card and notice details arrive as intent extras,
 * and the photo comes either from a path passed in or from the base class's camera and album crop
 * callbacks. Tapping the code button sends request 7098, and once the server confirms, a
 * one-second countdown starts that stops new code requests while it runs. Submitting first uploads
 * the image, and request 7096 is sent with the returned file ID only when the server reports the
 * same byte length as the local file. All server replies come back through onServerMessage, which
 * branches on the reply type and the server code.
 */
package com.talrolix.misp.asp.ui.sell.problem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.advance.BankItemVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemDetailResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.PSProblemReplyRequestVO;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：上传银行卡照片
 */
public class BankCardUploadingActivity extends AbsPhotoActivity implements View.OnClickListener {
    /**
     * Its tag holds a Boolean saying whether a card picture is shown; submit reads it to decide
     * whether there is an image to upload.
     */
    private ImageView bankCardImg;// 银行卡照片

    private TextView bankName, bankCode, getCode;// 银行名字、银行卡号、获取验证码

    private EditText verificationCode;// 验证码

    /**
     * picPath and picName start from intent extras and are replaced by onPhotoBack; imgUpLoading
     * sends the file at picPath under the name picName.
     */
    private String replyType, reply, picPath, picName;// 回复类型、回复内容、图片路径、图片名称

    private PSProblemDetailResponseVO problemDetailResponseVO;// 服务单详情

    private BankItemVO bankItemVO;// 银行列表实体类

    private MapResponseVO responseVO;// 自定义返回实体类

    private String cardFlag; // 银行卡标识

    private String moduleName = "wtImage";// 参与系统缓存,相当于路径

    /**
     * Local size of the picture, measured just before upload and compared in onServerMessage with
     * the length the server reports.
     */
    private long fileSize;// 文件的大小

    /**
     * Seconds left; each timer tick lowers it by one, and it is reset to 180 when it falls below
     * zero.
     */
    private int time = 180;// 倒计时的时间

    /**
     * 0 lets a tap on the code button send a new request; 1 is set on each countdown tick and
     * makes that tap do nothing.
     */
    private int state = 0;// 用来判断正在倒计时，还是发送验证码

    /**
     * Timer and task are both created anew in getVerificationCode, but the task is only scheduled
     * after the 7098 reply reports success.
     */
    private Timer timer;

    private TimerTask task;

    /**
     * True only when the page opened with a picture path, so tapping the card asks before
     * replacing it; pictures chosen on this page do not set it.
     */
    private boolean fromImgFlag = false;

    @Override
    public void onServerMessage(Message msg) {
        // An empty message only closes the progress dialog.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
        } else {
            if (msg.obj instanceof MapResponseVO) {
                ProgressDialogUtil.closeDefalutProgerss();
                responseVO = (MapResponseVO) msg.obj;
                if (responseVO != null) {
                    if ("7098".equals(responseVO.getServerCode())) {
                        if ("200".equals(responseVO.getCode())) {// 业务操作成功
                            // Starts the countdown with no delay and a one-second period, so the
                            // first tick shows 179.
                            timer.schedule(task, 0, 1 * 1000);
                            ToastUtil.showLongToast(this, "验证码已发送成功");
                        } else {// 业务操作失败
                            ToastUtil.showLongToast(this, responseVO.getMessage());
                        }
                    } else if ("7096".equals(responseVO.getServerCode())) {// 问题件回复提交
                        if ("200".equals(responseVO.getCode())) {// 业务操作成功
                            // 删除影像目录下所有文件和文件夹
                            File file = new File(FilePathUtil.getDefaultImagePath(this) + "/wtImage");
                            if (file.exists()) {
                                delete(file);
                            }
                            intentResult("1", responseVO.getMessage());
                        } else {
                            // A returnType of "0" keeps the user on this page to retry; any other
                            // value opens the result page with failure flag "2".
                            if ("0".equals(responseVO.get("returnType"))) {
                                ToastUtil.showLongToast(this, responseVO.getMessage());
                            } else {
                                intentResult("2", responseVO.getMessage());
                            }
                        }
                    }
                }
            } else if (msg.obj instanceof BigFileUploadResponseVO) {
                // On an upload reply the progress dialog stays open on success, so it also covers
                // the 7096 request that follows.
                BigFileUploadResponseVO fileVO = (BigFileUploadResponseVO) msg.obj;
                if ("200".equals(fileVO.getCode())) {
                    String fileName = fileVO.getFileName();
                    Long fileId = fileVO.getFileId();
                    long fileLength = fileVO.getFileLength();
                    if (!TextUtils.isEmpty(fileName)) {
                        // A length that differs from the size measured before upload, e.g. 120000
                        // locally against 98304 received, counts as an incomplete upload, and
                        // nothing is submitted.
                        if (fileLength != fileSize) {
                            ProgressDialogUtil.closeDefalutProgerss();
                            ToastUtil.showShortToast(this, "影像上传失败，请您重新提交");
                        } else {
                            requestSubmit(fileId);
                        }
                    }
                } else {
                    ProgressDialogUtil.closeDefalutProgerss();
                    if (!TextUtils.isEmpty(fileVO.getMessage())) {
                        ToastUtil.showShortToast(this, fileVO.getMessage());
                    }
                }
            } else {
                ProgressDialogUtil.closeDefalutProgerss();
            }
        }
    }

    /**
     * 保全问题处理提交数据
     */
    private void requestSubmit(Long fileId) {
        // Combines the notice details, the chosen bank card, the typed code and the uploaded file
        // ID into one reply request.
        PSProblemReplyRequestVO requestVO = new PSProblemReplyRequestVO();
        requestVO.setAccountName(problemDetailResponseVO.getHolderName());// 用户名字
        requestVO.setBankCode(bankItemVO.getCoreBankCode());
        requestVO.setBankAccount(bankItemVO.getBankAccount());
        requestVO.setProblemType(problemDetailResponseVO.getProblemType());// 问题类型
        requestVO.setReplyType(replyType);// 回复类型
        requestVO.setBankName(bankItemVO.getBankCodeName());
        requestVO.setVerifyCode(verificationCode.getText().toString().trim());// 验证码
        requestVO.setPhone(problemDetailResponseVO.getMobile());// 手机号码
        requestVO.setFileId(fileId + "");// 文件ID
        requestVO.setNoticeCode(problemDetailResponseVO.getNoticeCode());// 通知书编号
        HttpClient.requestTextSetUser(this, requestHandler, "7096", requestVO);
    }

    /**
     * 拍照或相册选图后的回调
     */
    @Override
    public void onPhotoBack(Bitmap mBitmap, String moduleName,
                               String photoName, String absolutePath) {
        // A null bitmap leaves the previous picture and the tag unchanged.
        if (mBitmap != null) {
            picPath = absolutePath;
            picName = photoName;
            bankCardImg.setBackgroundDrawable(new BitmapDrawable(mBitmap));
            // Marks a picture as present so submit can proceed; fromImgFlag is not changed here.
            bankCardImg.setTag(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_uploading);
        // Extras must be read before initView, which uses picPath, bankItemVO and
        // problemDetailResponseVO.
        fromData();
        initView();
    }

    private void fromData() {
        replyType = getIntent().getStringExtra("replyType");
        reply = getIntent().getStringExtra("reply");
        picPath = getIntent().getStringExtra("picPath");
        cardFlag = getIntent().getStringExtra("cardFlag");
        problemDetailResponseVO = (PSProblemDetailResponseVO) getIntent().getSerializableExtra("problemDetailResponseVO");
        bankItemVO = (BankItemVO) getIntent().getSerializableExtra("bankItemVO");
    }

    private void initView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.bank_uploading_title);
        titleBar.setTitleName("银行卡上传");
        titleBar.setBackBtnVisible();
        bankCardImg = (ImageView) findViewById(R.id.bankcard);// 银行卡相片
        // Starts as no picture; showResizePic flips it when a path was passed in.
        bankCardImg.setTag(false);
        if (!TextUtils.isEmpty(picPath)) {
            if (picPath.contains("wtImage/")) {
                // Takes the text after the folder name as the upload file name, e.g.
                // .../wtImage/9_01.jpg gives 9_01.jpg.
                picName = picPath.split("wtImage/")[1];
            }
            showResizePic(picPath, bankCardImg);
        }
        bankName = (TextView) findViewById(R.id.bank_name);
        bankName.setText(bankItemVO.getBankCodeName());// 银行名
        bankCode = (TextView) findViewById(R.id.bank_code);
        bankCode.setText(bankItemVO.getBankAccount());// 银行卡号
        getCode = (TextView) findViewById(R.id.tv_get_code);// 获取验证码
        verificationCode = (EditText) findViewById(R.id.ed_verification_code);// 验证码输入
        // Takes characters 7 to 10 of the mobile number, the last four digits of an 11-digit
        // number; a shorter number throws StringIndexOutOfBoundsException.
        String hintText = "请输入验证码  (尾号" + problemDetailResponseVO.getMobile().substring(7, 11) + ")";// 获取手机尾号
        verificationCode.setHint(hintText);
        bankCardImg.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    /**
     * 提交
     */
    public void submit(View v) {
        // Checks run in order, the picture first and then a non-empty code; the code is not
        // trimmed here but is trimmed when it is sent.
        if (!(boolean) bankCardImg.getTag()) {
            ToastUtil.showLongToast(this, "请上传银行卡正面照片");
        } else if (TextUtils.isEmpty(verificationCode.getText().toString())) {
            ToastUtil.showLongToast(this, "请输入验证码");
        } else {
            // 上传图片
            imgUpLoading();
        }
    }

    private void showResizePic(String uri, ImageView imageView) {
        if (!TextUtils.isEmpty(uri) && imageView != null) {
            imageView.setTag(true);
            fromImgFlag = true;
            // Decodes the file at full size, with no sampling, before drawing it as the
            // background.
            Bitmap bitImg = BitmapFactory.decodeFile(uri);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitImg));
        } else {
            LogUtil.error(this, "showResizePic===========error");
        }
    }


    /**
     * 删除文件夹及下面所有的文件
     */
    private void delete(File dir) {
        // Files are deleted directly; for folders the children go first, because File.delete fails
        // on a non-empty directory, and a null listing is handled like an empty one.
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                delete(files[i]);
            }
            dir.delete();
        }
    }

    /**
     * 影像上传
     */
    public void imgUpLoading() {
        String fileType = "02";
        // Records the size right before upload, so the reply's length is checked against the file
        // actually sent.
        fileSize = FileUtil.getFileSize(picPath);
        ProgressDialogUtil.showStyle1Progerss(this, null);
        // The reply arrives in onServerMessage as a BigFileUploadResponseVO.
        HttpClient.requestBigFileUpload(this, requestHandler, picPath, picName, fileType);
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapRequestVO = new MapRequestVO();
        mapRequestVO.put("applyDate", problemDetailResponseVO.getApplyDate());// 申请日期
        mapRequestVO.put("policyCode", problemDetailResponseVO.getPolicyCode());// 保单号
        mapRequestVO.put("bankAccount", bankItemVO.getBankAccount());// 银行卡号
        mapRequestVO.put("applyProgram", problemDetailResponseVO.getApplyProgram());
        mapRequestVO.put("transferFailureReason", problemDetailResponseVO.getTransferFailureReason());
        mapRequestVO.put("bankName", bankItemVO.getBankCodeName());
        mapRequestVO.put("agentName", AuthorizationManager.getUserName(this));
        mapRequestVO.put("mobile", problemDetailResponseVO.getMobile());
        // Server code 7098 selects the verification-code request; its reply decides whether the
        // countdown below starts.
        HttpClient.requestTextSetUser(this, requestHandler, "7098", mapRequestVO);

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so the counter change and the view
                // update are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: from 180 the ticks show 179 down to 0; the next tick gives -1,
                        // which resets time to 180, stops the timer and offers to send again.
                        time--;
                        if (time < 0) {
                            state = 0;
                            time = 180;
                            // A cancelled Timer cannot be scheduled again, so each new request
                            // needs the fresh one built in getVerificationCode.
                            timer.cancel();
                            getCode.setText("再次发送");
                        } else {
                            state = 1;
                            getCode.setText("倒计时" + time);
                        }
                    }
                });
            }
        };
    }

    /**
     * 跳转到处理结果页面
     */
    private void intentResult(String flag, String message) {
        Intent intent = new Intent(this, ProblemResultActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("message", message);
        // Passes on the intentFlag extra that this page was started with.
        intent.putExtra("intentFlag", getIntent().getStringExtra("intentFlag"));
        startActivity(intent);
    }

    private void photoAlert() {
        CusAlertDialogUtil.PhotoAlert(this, new View.OnClickListener() { // 拍照
            @Override
            public void onClick(View v) {
                // Both choices store the crop as 9_01.jpg under the wtImage module at 896 by 569,
                // so a new picture overwrites the previous one.
                takePhotoForCropAndZoom(moduleName, "9_01.jpg", 896, 569, 0);
            }
        }, new View.OnClickListener() { // 相册
            @Override
            public void onClick(View v) {
                clickAlbumAndCrop(moduleName, "9_01.jpg", 896, 569, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:// 获取验证码
                // Ignored while the countdown is running.
                if (state == 0) {
                    getVerificationCode();
                }
                break;
            case R.id.bankcard:// 上传银行卡照片
                if (fromImgFlag) {
                    // Only a picture passed in at start triggers this confirmation; confirming
                    // opens the same camera or album choice.
                    CusAlertDialogUtil.customerAlert(this, "您已上传影像信息，确定要更改吗？", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoAlert();
                        }
                    }, null);
                } else {
                    photoAlert();
                }
                break;
        }
    }

}

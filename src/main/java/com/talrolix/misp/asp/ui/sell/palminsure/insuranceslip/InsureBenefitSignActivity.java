/*
 * Loads a policy's beneficiary signing data, shows one card per beneficiary whose images are
 * needed, collects ID-card or household-book pictures for each, uploads them and submits the sign
 * data. onCreate reads the intent extras, builds the fixed views and requests the data; every
 * server reply arrives in onServerMessage, which branches on the reply's type. setResponseDataShow
 * builds both the cards and insuredSignVORequest, the object later sent back. Captured pictures
 * collect in picPathMap; buttonClick checks them and starts one upload per picture. The upload
 * replies gather in bigFileBeanList until all have returned, and only then are file IDs attached
 * and the save request sent. When the "state" extra is "0" the screen is read-only and shows the
 * images already stored on the server.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.listener.OnImageLoadListener;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.java.DateUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insure.InsureTypeVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignRequestVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignResponseVO;
import com.talrolix.misp.asp.pub.vo.insure.InsuredSignVO;
import com.talrolix.misp.asp.pub.vo.insure.SignVO;
import com.talrolix.misp.asp.util.AppDataCheck;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.util.DensityUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Also serves as the click listener for each send_sign view; onClick routes those clicks by view
 * id.
 */
public class InsureBenefitSignActivity extends AbsPhotoActivity implements OnClickListener {
    private LinearLayout lineIdCard;
    /**
     * Beneficiary whose picture was last requested. The click listeners set it and
     * onActivityResult reads it, because the capture result carries only the picture tag.
     */
    private InsureTypeVO mInsureTypeVO;
    private Button btSave;
    private String mPolicyId;
    /**
     * Tag of the pending capture: the beneficiary subtype followed by one of the suffix constants
     * below.
     */
    private String mPicName;

    // 上传图片数
    private int needAddPicCount = 0;
    /**
     * Every send_sign view and card ImageView that has been built, so that the read-only state can
     * disable them all.
     */
    private List<View> viewList = new ArrayList<View>();
    /**
     * Counts the cards built so far. Only the first card, where the count is still 0, shows its
     * send_sign view.
     */
    private int i = 0;

    // 每个上传图片的大小
    private Map<String, Long> fileLengthMap = new HashMap<String, Long>();
    /**
     * Maps a picture tag to the ImageView that displays the captured result. It is filled when the
     * view is clicked, before the capture starts.
     */
    private Map<String, ImageView> cardImageViewMap = new HashMap<String, ImageView>();
    private Map<String, InsureTypeVO> subTypeCardName = new HashMap<String, InsureTypeVO>();
    private LinearLayout lineWaring;
    private TextView showText;
    private InsuredSignVO insuredSignVO;
    /**
     * Server reply to the data load; setResponseDataShow copies its fields into the request object
     * built below.
     */
    private InsuredSignResponseVO insuredSignResponseVO;
    private TextView showSignDateText;
    private boolean isNeedIdcard;
    private int width;
    private int height;
    /**
     * Request object sent with the save call. Its type list has one entry per server entry, and an
     * entry is null where no images are needed.
     */
    private InsuredSignVO insuredSignVORequest;
    private String sendCode;
    private LinearLayout line_button;
    /**
     * The value "0" puts the screen into read-only display of existing images.
     */
    private String state;
    private ScrollView slLayout;
    private PopupWindow sharePopWindow;
    /**
     * Sign date parsed from the server data. It is the reference day for the ID expiry check and
     * stays null if no date was sent.
     */
    private Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palminsure_benefitsign_activity);
        initFrom();
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Repeated on each focus change, so it disables whatever views viewList holds at that
        // moment.
        if ("0".equals(state)) {
            btSave.setBackgroundResource(R.drawable.common_cant_clickbtbg);
            btSave.setClickable(false);
            btSave.setFocusable(false);

            for (View view : viewList) {
                view.setClickable(false);
                view.setFocusable(false);
            }
        }
    }

    /**
     * Each suffix is appended to a beneficiary subtype to name a picture, so subtype "A1" gives
     * "A1-05.jpg". uploadPic and setFileToReauestVO split such a name at "-" into "A1" and "05".
     */
    private final String CARD_FRONT = "-05.jpg";
    private final String CARD_BACK = "-06.jpg";
    private final String HOUSEBOOK_FIRSTPAGE = "-09.jpg";
    private final String HOUSEBOOK_SELFPAGE = "-10.jpg";

    @Override
    public void onServerMessage(Message msg) {
        if (null == msg.obj) {
            // During an upload the batch check decides when the dialog closes. Otherwise it stays
            // open for the remaining uploads.
            if (isPicUpLoading) {
                // A null reply still counts as one returned upload, so the batch can finish;
                // chekcPicUpLoadOk then reports the failure.
                bigFileBeanList.add(null);
                checkFileIdCanUpLoad();
                return;
            }
            ProgressDialogUtil.closeDefalutProgerss();
            return;
        }

        // Reply to the data load sent in initData. A code other than "200" is handed to
        // PalmInsureUtil.checkNeedReSign along with the handler.
        if (msg.obj instanceof InsuredSignResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            insuredSignResponseVO = (InsuredSignResponseVO) msg.obj;

            if (!"200".equals(insuredSignResponseVO.getCode())) {
                PalmInsureUtil.checkNeedReSign(InsureBenefitSignActivity.this, insuredSignResponseVO, mPolicyId, requestHandler);
            } else {
                // The button row and the content stay hidden until the data has loaded
                // successfully.
                line_button.setVisibility(View.VISIBLE);
                slLayout.setVisibility(View.VISIBLE);
                setResponseDataShow();
            }
        } else if (msg.obj instanceof BigFileUploadResponseVO) {
            // One reply per uploaded picture. A failed reply is stored as null so the count of
            // returned uploads still reaches the number of pictures.
            BigFileUploadResponseVO fileUploadVO = (BigFileUploadResponseVO) msg.obj;
            if (!"200".equals(fileUploadVO.getCode())) {
                bigFileBeanList.add(null);
                checkFileIdCanUpLoad();
            } else {
                long fileLength = fileUploadVO.getFileLength();
                String fileName = fileUploadVO.getFileName();
                long fileId = fileUploadVO.getFileId();
                BigFileBean bean = new BigFileBean();
                bean.setFileId(fileId);
                bean.setFileLength(fileLength);
                bean.setFileName(fileName);
                // 只用一个队列来保证都上传完成
                bigFileBeanList.add(bean);
                checkFileIdCanUpLoad();
            }
        } else if (msg.obj instanceof MapResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            MapResponseVO mapResponseVO = (MapResponseVO) msg.obj;
            if (!"200".equals(mapResponseVO.getCode())) {
                ToastUtil.showShortToast(InsureBenefitSignActivity.this, mapResponseVO.getMessage());
            } else {
                // After a successful save, the local pictures are deleted and the flow moves on to
                // SignatureActivity with the same policy ID, closing this screen.
                if ("7039".equals(mapResponseVO.getServerCode())) {
                    // 成功后删除图片
                    PalmInsureUtil.deleteImage(picPathMap);
                    Intent intent = new Intent(InsureBenefitSignActivity.this, SignatureActivity.class);
                    intent.putExtra("POLICYID", mPolicyId);
                    startActivity(intent);
                    this.finish();
                } else if ("6094".equals(mapResponseVO.getServerCode())) {
                    ProgressDialogUtil.closeDefalutProgerss();
                    Intent intent = new Intent(InsureBenefitSignActivity.this, SignatureActivity.class);
                    intent.putExtra("POLICYID", mPolicyId);
                    startActivity(intent);
                    this.finish();
                } else if ("7132".equals(mapResponseVO.getServerCode())) {
                    // sharePopWindow is created in onClick before the request that leads to this
                    // reply is sent.
                    sharePopWindow.showAtLocation(slLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if ("7131".equals(mapResponseVO.getServerCode())) {
                    ToastUtil.showLongToast(InsureBenefitSignActivity.this, "发送成功");
                }
            }
        }
    }

    /** 判断是否是最后一个上传的的图片 */
    private void checkFileIdCanUpLoad() {
        // uploadPic sends exactly one request per picPathMap entry, so equal sizes mean every
        // reply is in. For example, two beneficiaries needing cards give 4 entries, and only the
        // fourth reply goes past this check. Null replies are checked first, then file lengths,
        // and only then are the file IDs attached.
        if (bigFileBeanList != null && bigFileBeanList.size() == picPathMap.size()) {
            LogUtil.error(this, "bigFileBeanList-----图片上传返回完成");
            // The dialog is made cancellable again once every picture has replied.
            isPicUpLoading = false;
            ProgressDialogUtil.setCancleAble(true);
            if (chekcPicUpLoadOk()) {
                if (chekcPicLengthOk()) {
                    setFileToReauestVO();
                }
            }
        }
    }

    /**
     * @方法描述: 图片上传完成后，放置从fileid到 插入需要上传的属性里面
     * @void
     */
    private void setFileToReauestVO() {
        // Each returned name such as "A1-05.jpg" gives file type "05" and subtype "A1". A SignVO
        // with the file ID is then added to every request entry with that subtype. Those sign
        // lists start empty in setBenefitLayout and are cleared of earlier file IDs in
        // buttonClick. Entries can be null for beneficiaries who need no images, hence the null
        // check.
        List<InsureTypeVO> requestInsureTypeVoList = insuredSignVORequest.getInsureTypeList();
        if (requestInsureTypeVoList != null) {
            for (BigFileBean bean : bigFileBeanList) {
                String fileName = bean.getFileName();
                String fileId = bean.getFileId() + "";
                try {
                    String fileType = fileName.split("-")[1].split(".jpg")[0];
                    String splitSubType = fileName.split("-")[0];
                    for (InsureTypeVO insureTypeVO : requestInsureTypeVoList) {
                        String subType = insureTypeVO == null ? null : insureTypeVO.getInsureTypeSubtype();
                        if (!TextUtils.isEmpty(subType) && subType.equals(splitSubType)) {
                            SignVO signVO = new SignVO();
                            signVO.setFileId(fileId);
                            signVO.setFileType(fileType);
                            insureTypeVO.getSignList().add(signVO);
                        }
                    }
                } catch (Exception e) {
                    // A name that cannot be split this way stops the whole save; nothing is sent.
                    ProgressDialogUtil.closeDefalutProgerss();
                    LogUtil.error(this, "返回的fileId组装错误");
                    return;
                }
            }
            requestSaveSignData();
        }
    }

    /** 判断返回图片的文件ID的数量是否正确 */
    private boolean chekcPicUpLoadOk() {
        // Fails the batch if any upload reply was null, which covers both failed and empty
        // replies, and asks the user to upload again.
        boolean ok = true;
        for (BigFileBean bean : bigFileBeanList) {
            if (bean == null) {
                ok = false;
                ProgressDialogUtil.closeDefalutProgerss();
                ToastUtil.showShortToast(InsureBenefitSignActivity.this, "网络返回错误，请您重新上传");
                break;
            }
        }
        return ok;
    }

    /** 判断上传图片是否成功 */
    private boolean chekcPicLengthOk() {
        // Compares the length the server reports with the size measured locally in uploadPic. A
        // local 120000 against a reply of 120000 passes. A difference, a length of 0 or less, or
        // an empty name fails the batch.
        boolean ok = true;
        for (BigFileBean bean : bigFileBeanList) {
            long length = bean.getFileLength();
            String fileName = bean.getFileName();
            long fileId = bean.getFileId();
            LogUtil.debug(this, "fileid-----fileName----thisLength-------responselength-----------" + fileId + "----" + fileName + "-----" + fileLengthMap.get(fileName) + "-----" + length);
            if (TextUtils.isEmpty(fileName) || fileLengthMap.get(fileName) != length || length <= 0) {
                ok = false;
                ProgressDialogUtil.closeDefalutProgerss();
                ToastUtil.showShortToast(InsureBenefitSignActivity.this, "图片上传错误，请您重新上传");
                break;
            }
        }
        return ok;
    }

    /**
     * @方法描述: 判断ocr是否存在没图片与身份证一致的情况
     * @return String
     */
    private String ocrFlag() {
        // Returns "1" if any recorded OCR check failed, otherwise "0". It also returns "0" when no
        // check was recorded, as with household-book photos.
        String flag = "";
        for (Entry<String, Boolean> entry : ocrFlagMap.entrySet()) {
            if (!entry.getValue()) {
                flag = "1";
                return flag;
            }
        }
        flag = "0";
        return flag;
    }

    private void setResponseDataShow() {
        // Clears existing cards so a reload does not duplicate them.
        lineIdCard.removeAllViews();
        insuredSignVO = insuredSignResponseVO.getInsuredSignVO();
        if (insuredSignVO != null) {
            String signDate = insuredSignVO.getSignDate();
            if (!TextUtils.isEmpty(signDate)) {
                date = DateUtil.parse(signDate, DateUtil.DATE_DEFAULT_FORMAT);
            }
            PalmInsureUtil.setShowDateText(showSignDateText, signDate, 2);
            String insureType = insuredSignVO.getInsureType();
            String policyId = insuredSignVO.getPolicyId();
            String organId = insuredSignVO.getOrganId();
            sendCode = insuredSignVO.getSendCode();
            // The request copies only the header fields of the server data and marks its sign
            // source as "01". The per-beneficiary entries come from setBenefitLayout.
            insuredSignVORequest = new InsuredSignVO();
            insuredSignVORequest.setSendCode(sendCode);
            insuredSignVORequest.setSignDate(signDate);
            insuredSignVORequest.setInsureType(insureType);
            insuredSignVORequest.setPolicyId(policyId);
            insuredSignVORequest.setOrganId(organId);
            insuredSignVORequest.setSignSource("01");
            List<InsureTypeVO> insureTypeList = insuredSignVO.getInsureTypeList();
            if (insureTypeList != null) {
                List<InsureTypeVO> insureTypeListRequest = new ArrayList<InsureTypeVO>();
                // One entry is added per server entry, null included, so the request list keeps
                // the server list's order.
                for (InsureTypeVO insureTypeForVO : insureTypeList) {
                    // 受益人布局
                    InsureTypeVO insureTypeVOReauest = setBenefitLayout(insureTypeForVO);
                    insureTypeListRequest.add(insureTypeVOReauest);
                }
                insuredSignVORequest.setInsureTypeList(insureTypeListRequest);
            }
        }
    }


    /**
     * Picture tag to local file path. Its size must equal needAddPicCount before saving, and it
     * sets how many upload replies are awaited.
     */
    private Map<String, String> picPathMap = new HashMap<String, String>();

    @SuppressLint("UseSparseArrays")
    private InsureTypeVO setBenefitLayout(final InsureTypeVO insureTypeVO) {
        InsureTypeVO vo = null;
        if (insureTypeVO == null) {
            return null;
        }

        final String insureName = insureTypeVO.getInsureName();
        String insureSex = insureTypeVO.getInsureSex();
        String negativeIdCardUrl = insureTypeVO.getNegativeIdCardUrl();
        String positiveIdCardUrl = insureTypeVO.getPositiveIdCardUrl();

        final String insureTypeSubtype = insureTypeVO.getInsureTypeSubtype();
        String personIdType = insureTypeVO.getCertiType();
        final String personIdNum = insureTypeVO.getCertiCode();
        isNeedIdcard = insureTypeVO.isNeedIdcard();
        final int age = insureTypeVO.getAge();
        LayoutInflater inflater = LayoutInflater.from(InsureBenefitSignActivity.this);
        LinearLayout benefitItem = (LinearLayout) inflater.inflate(R.layout.palminusre_benefitcard_item, null);
        LinearLayout lineCardPic = (LinearLayout) benefitItem.findViewById(R.id.line_idcard);

        TextView tvPicReminder = (TextView) benefitItem.findViewById(R.id.tv_picreminder);

        if (age < 18) {
            tvPicReminder.setText("请上传受益人户口本首页及本人页影像");
        }

        TextView sendSign = (TextView) benefitItem.findViewById(R.id.send_sign);
        sendSign.setOnClickListener(this);
        viewList.add(sendSign);
        // The post-increment compares before counting, so only the first card built shows the send
        // view.
        if (i++ == 0) {
            sendSign.setVisibility(View.VISIBLE);
        } else {
            sendSign.setVisibility(View.GONE);
        }

        // Read-only mode hides the send view on every card.
        if ("0".equals(state)) {
            sendSign.setVisibility(View.GONE);
        }

        TextView roleName = (TextView) benefitItem.findViewById(R.id.tv_role);
        TextView tvName = (TextView) benefitItem.findViewById(R.id.tv_book_name);
        TextView tvGender = (TextView) benefitItem.findViewById(R.id.tv_gender);
        ImageView gnederPic = (ImageView) benefitItem.findViewById(R.id.img_person);

        final ImageView idCardFront = (ImageView) benefitItem.findViewById(R.id.img_idcard_front);
        final ImageView idCardBack = (ImageView) benefitItem.findViewById(R.id.img_idcard_back);

        viewList.add(idCardFront);
        viewList.add(idCardBack);

        idCardFront.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The beneficiary and the target ImageView are recorded before capture because the
                // result callbacks return only the tag. A household-book photo returns through
                // onPhotoBack, while a card scan returns through onActivityResult with result code
                // 1205.
                mInsureTypeVO = insureTypeVO;
                if (age < 18) {
                    mPicName = insureTypeSubtype + HOUSEBOOK_FIRSTPAGE;
                    takePhotoForCropAndZoom("house_book", mPicName, 535, 300, R.drawable.palminusre_watermark);
                } else {
                    mPicName = insureTypeSubtype + CARD_FRONT;
                    takeCardPic(mPicName);
                    subTypeCardName.put(mPicName, insureTypeVO);
                }

                cardImageViewMap.put(mPicName, idCardFront);
            }
        });

        idCardBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mInsureTypeVO = insureTypeVO;
                if (age < 18) {
                    mPicName = insureTypeSubtype + HOUSEBOOK_SELFPAGE;
                    takePhotoForCropAndZoom("house_book", mPicName, 535, 300, R.drawable.palminusre_watermark);
                } else {
                    mPicName = insureTypeSubtype + CARD_BACK;
                    takeCardPic(mPicName);
                }
                cardImageViewMap.put(mPicName, idCardBack);
            }
        });
        // 角色
        roleName.setText("受益人");
        tvName.setText(insureName);
        tvGender.setText(insureSex);
        // In read-only mode the stored server images fill both slots; any URL left empty keeps the
        // layout's image.
        if ("0".equals(state)) {
            // 显示已传入的图片
            showPicUrl(positiveIdCardUrl, idCardFront);
            showPicUrl(negativeIdCardUrl, idCardBack);
        }
        // 需要证件影像时才显示该受益人
        if (isNeedIdcard) {
            lineCardPic.setVisibility(View.VISIBLE);
            // Front and back are both required, so the count must match picPathMap exactly before
            // a save is allowed.
            needAddPicCount += 2;
            vo = new InsureTypeVO();
            vo.setInsureName(insureName);
            vo.setInsureSex(insureSex);

            if (!TextUtils.isEmpty(insureSex)) {
                if (insureSex.equals("先生")) {
                    gnederPic.setImageResource(R.drawable.insure_cusinfo_insured);
                } else if (insureSex.equals("女士")) {
                    gnederPic.setImageResource(R.drawable.insure_cusinfo_hoder);
                }
            }

            vo.setCertiType(personIdType);
            vo.setInsureTypeSubtype(insureTypeSubtype);
            vo.setCertiCode(personIdNum);
            vo.setNeedIdcard(isNeedIdcard);
            vo.setAge(age);
            List<SignVO> signVOReauestList = new ArrayList<SignVO>();
            vo.setSignList(signVOReauestList);

            // The top margin spaces the stacked cards apart.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);
            lineIdCard.addView(benefitItem, params);
        }
        return vo;

    }


    /**
     * OCR results per beneficiary: the certificate number is the key for the front check, and the
     * number plus CARD_BACK is the key for the back check. The value true means the check passed.
     */
    private HashMap<String, Boolean> ocrFlagMap = new HashMap<String, Boolean>();

    // 上传图片队列
    private List<BigFileBean> bigFileBeanList = new ArrayList<BigFileBean>();

    private void initFrom() {
        // The "state" extra decides read-only mode and the policy ID is used in every request.
        mPolicyId = getIntent().getStringExtra("POLICYID");
        state = getIntent().getStringExtra("state");
    }

    private void initView() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("受益人签名");
        title.setBackBtnVisible();
        lineIdCard = (LinearLayout) findViewById(R.id.line_benefitcard);

        btSave = (Button) findViewById(R.id.bt_singlebutton);
        slLayout = (ScrollView) findViewById(R.id.sl_layout);
        line_button = (LinearLayout) findViewById(R.id.line_button);
        btSave.setText("保存/下一步");
        width = DensityUtils.dp2px(129.0f, this);
        height = DensityUtils.dp2px(96.0f, this);
        lineWaring = (LinearLayout) findViewById(R.id.line_waring);

        showText = (TextView) findViewById(R.id.tv_showtext);
        showSignDateText = (TextView) findViewById(R.id.tv_showsigndatetext);
        showText.setText("1: 为了确保客户的权益,在签名之前请客户仔细阅读并知晓如下每一项内容！");
        PalmInsureUtil.setShowDateText(showSignDateText, "", 2);

    }

    /**
     * Takes a View parameter so that it can be used as a click handler. It only hides the warning
     * bar.
     */
    public void closeWaring(View view) {
        lineWaring.setVisibility(View.GONE);
    }

    /**
     * @方法描述: 打开证件识别拍照
     * @param cardTag
     */
    private void takeCardPic(String cardTag) {
        // The tag goes to the scanner and comes back as the CARD_TAG extra, which onActivityResult
        // uses to find the beneficiary's slot.
        Intent intent = RectCard.initRectCardWithResultCode(InsureBenefitSignActivity.this, 2, cardTag);
        startActivityForResult(intent, 1205);

    }

    // 是否开始图片上传
    private boolean isPicUpLoading = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled capture, is only logged, so no picture or OCR
        // flag changes.
        if (data == null) {
            LogUtil.error("onActivityResult", "=============error");
        } else {
            if (resultCode == 1205) {
                Map<String, String> resultMap = RectCard.returnFormartResult(data);
                if (resultMap != null) {
                    // OCR fields are read from the formatted scanner result by their key names:
                    // certificate number, name, cropped image path and valid-until date.
                    String certNum = resultMap.get("公民身份号码");
                    String certName = resultMap.get("姓名");// 姓名
                    String picPath = resultMap.get("CUTPIC_PATH");
                    String cardWork = resultMap.get("有效期至");
                    String cardTagThis = data.getStringExtra("CARD_TAG");
                    if (!TextUtils.isEmpty(picPath)) {
                        // Paths under "wtImage/" are saved again through PalmInsureUtil before
                        // use.
                        if (picPath.contains("wtImage/")) {
                            PalmInsureUtil.reSaveOpertionBitmap(this, picPath);
                        }

                        if (TextUtils.isEmpty(cardTagThis)) {
                            ToastUtil.showShortToast(InsureBenefitSignActivity.this, "请使用您本人的证件");
                            return;
                        } else {
                            // Front side. A valid-until date means the back side was scanned, so
                            // the scan is rejected. A missing number or name is accepted but
                            // flagged false, a full match with the beneficiary is flagged true,
                            // and a mismatch is rejected without storing the picture.
                            if (cardTagThis.contains(CARD_FRONT)) {
                                String insureName = mInsureTypeVO.getInsureName();
                                String personIdNum = mInsureTypeVO.getCertiCode();

                                if (!TextUtils.isEmpty(cardWork)) {
                                    ToastUtil.showShortToast(InsureBenefitSignActivity.this, "请使用您本人的证件");
                                    return;
                                } else if (TextUtils.isEmpty(certNum) || TextUtils.isEmpty(certName)) {
                                    ocrFlagMap.put(personIdNum, false);
                                }

                                else if (certNum.equals(personIdNum) && certName.equals(insureName)) {
                                    ocrFlagMap.put(personIdNum, true);
                                } else {
                                    ToastUtil.showShortToast(InsureBenefitSignActivity.this, "请使用您本人的证件");
                                    return;
                                }
                                // 放置到图片集合里面
                                String intInsureTypeSubType = mInsureTypeVO.getInsureTypeSubtype();
                                // The map key is rebuilt from the recorded beneficiary's subtype
                                // rather than taken from the returned tag.
                                picPathMap.put(intInsureTypeSubType + CARD_FRONT, picPath);
                                LogUtil.debug(this, "picPath========" + picPath);
                                ImageView imgView = cardImageViewMap.get(cardTagThis);
                                if (imgView == null) {
                                    LogUtil.error(this, "imgView == null=====error");
                                } else {
                                    showResizePic(picPath, imgView);
                                }
                            } else if (cardTagThis.contains(CARD_BACK)) {
                                // Back side. Any name or number means the front side was scanned,
                                // so the scan is rejected. Otherwise the valid-until text decides
                                // the flag: empty is false; a date is true unless it falls before
                                // the sign date (or today when no sign date is known); text
                                // containing the long-term marker is true; anything else is false.
                                // The picture is stored even when flagged false, and ocrFlag then
                                // reports "1".
                                String personIdNum = mInsureTypeVO.getCertiCode();

                                if (!TextUtils.isEmpty(certNum) || !TextUtils.isEmpty(certName)) {
                                    ToastUtil.showShortToast(InsureBenefitSignActivity.this, "请使用您本人的证件");
                                    return;
                                } else if (TextUtils.isEmpty(cardWork)) {
                                    ocrFlagMap.put(personIdNum + CARD_BACK, false);
                                } else if (AppDataCheck.isDate(cardWork)) {
                                    Date dateTo = DateUtil.parse(cardWork, DateUtil.DATE_DEFAULT_FORMAT);

                                    Date signDay = date != null ? date : new Date();
                                    int haveDays = DateUtil.getIntervalDays(signDay, dateTo);
                                    LogUtil.debug(this, "证件天数--------" + haveDays);
                                    if (dateTo.before(signDay)) {
                                        ocrFlagMap.put(personIdNum + CARD_BACK, false);
                                    } else {
                                        ocrFlagMap.put(personIdNum + CARD_BACK, true);
                                    }
                                } else if (cardWork.contains("长期")) {
                                    ocrFlagMap.put(personIdNum + CARD_BACK, true);
                                } else {
                                    ocrFlagMap.put(personIdNum + CARD_BACK, false);
                                }

                                // 放置到图片集合里面
                                String intInsureTypeSubType = mInsureTypeVO.getInsureTypeSubtype();
                                picPathMap.put(intInsureTypeSubType + CARD_BACK, picPath);
                                ImageView imgView = cardImageViewMap.get(cardTagThis);

                                showResizePic(picPath, imgView);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @方法描述: 判断是否已经添加完图片
     * @return boolean
     */
    private boolean checkPicAdded() {
        // Needs exactly needAddPicCount pictures with non-empty paths. For example, one adult
        // beneficiary needing cards gives a count of 2, so a front scan alone (1 entry) fails.
        if (picPathMap != null) {
            LogUtil.debug(this, "needAddPicCount" + needAddPicCount + "==uploadBitMapMap.size()==" + picPathMap.size() + "bitmapCheck" + checkBitMap());
            if (needAddPicCount == picPathMap.size() && checkBitMap()) {
                return true;
            }
        }
        return false;
    }

    /** @方法描述: 判断所有图片路径都不为空 */
    private boolean checkBitMap() {
        boolean ok = true;
        for (Entry<String, String> entry : picPathMap.entrySet()) {
            String bitmapPath = entry.getValue();
            if (TextUtils.isEmpty(bitmapPath)) {
                ok = false;
                break;
            }
        }
        return ok;
    }

    private void initData() {
        // Loads the sign data for this policy with insure type "03". The reply arrives as an
        // InsuredSignResponseVO.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO mapRequestVO = new MapRequestVO();
        mapRequestVO.put("policyId", mPolicyId);
        mapRequestVO.put("insureType", "03");
        HttpClient.requestTextSetUser(this, requestHandler, "7040", mapRequestVO);
    }

    @Override
    public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName, String savePath) {
        LogUtil.debug(this, "moduleName, photoName, savePath----" + moduleName + "--" + photoName + "--" + savePath);
        if (!TextUtils.isEmpty(photoName) && !TextUtils.isEmpty(savePath)) {
            if (photoName.contains(".jpg")) {
                ImageView imageView = cardImageViewMap.get(photoName);
                picPathMap.put(photoName, savePath);
                showResizePic(savePath, imageView);
            }
        }
    }

    /**
     * 
     * @方法描述: 点击保存按钮
     * @param view
     * @return void
     */
    public void buttonClick(View view) {
        // Sign entries holding file IDs from an earlier attempt are removed, and the reply list is
        // cleared, so a retry does not attach files twice.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        // 移除已带有fileId的签名数据
        PalmInsureUtil.removeSignVOHasFileId(insuredSignVORequest);
        bigFileBeanList.clear();
        // 图片必须完整
        if (!checkPicAdded()) {
            ProgressDialogUtil.closeDefalutProgerss();
            ToastUtil.showShortToast(InsureBenefitSignActivity.this, "图片资料不完整，请添加图片资料");
        } else {
            // With no images required, the save goes out directly. Otherwise the dialog is made
            // non-cancellable and isPicUpLoading is set, so null replies are counted toward the
            // batch rather than closing the dialog.
            if (needAddPicCount == 0) {
                requestSaveSignData();
            } else {
                ProgressDialogUtil.setCancleAble(false);
                isPicUpLoading = true;
                uploadPic();
            }
        }
    }

    private void requestSaveSignData() {
        InsuredSignRequestVO vo = new InsuredSignRequestVO();
        // The OCR flag is computed at send time, so it reflects every scan made up to the save.
        insuredSignVORequest.setOcrFlag(ocrFlag());
        vo.setInsuredSignVO(insuredSignVORequest);
        HttpClient.requestTextSetUser(InsureBenefitSignActivity.this, requestHandler, "7039", vo);
    }

    public void uploadPic() {
        // Sends one upload per picture, passing the part of the name after "-" (e.g. "05") and the
        // part before it (e.g. "A1"). The local file size is recorded first so chekcPicLengthOk
        // can compare it with the reply.
        for (Entry<String, String> picPathEntry : picPathMap.entrySet()) {
            String picName = picPathEntry.getKey();
            String filePath = picPathEntry.getValue();
            LogUtil.debug(this, "当前上传picName----filePath--" + picName + "----" + filePath);
            String subType = "";
            String inusreTypeSubType = "";
            if (!TextUtils.isEmpty(picName)) {
                try {
                    LogUtil.debug(this, "picname------------" + picName);
                    inusreTypeSubType = picName.split("-")[1].split(".jpg")[0];
                    subType = picName.split("-")[0];
                } catch (Exception e) {
                    // If a name cannot be split, the loop stops and the dialog closes; uploads
                    // already sent still reply.
                    LogUtil.debug(this, "返回的fileId组装错误");
                    ProgressDialogUtil.closeDefalutProgerss();
                    return;
                }
            }
            long fileLength = FileUtil.getFileSize(filePath);
            fileLengthMap.put(picName, fileLength);
            LogUtil.debug(getClass(), "fileName is --" + picName + "---filePath--" + filePath + "--filesize is--" + fileLength);

            HttpClient.requestInsureBigFileUpload(InsureBenefitSignActivity.this, requestHandler, filePath, picName,
                    inusreTypeSubType, mPolicyId, "03", subType);
        }
    }

    private void showResizePic(String savePath, ImageView imageView) {
        if (!TextUtils.isEmpty(savePath) && imageView != null) {
            // Decodes the file at full size; no sampling is applied.
            Bitmap showBitmap = BitmapFactory.decodeFile(savePath);
            imageView.setImageBitmap(showBitmap);
        }
    }

    private void showPicUrl(String picUrl, final ImageView imageView) {
        if (!TextUtils.isEmpty(picUrl)) {
            // Loads the image asynchronously and sets it when it arrives; an empty URL leaves the
            // view unchanged.
            HttpClient.requestImageByUrlConnection(InsureBenefitSignActivity.this, new OnImageLoadListener() {

                @Override
                public void onLoad(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);

                }
            }, picUrl);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_sign:
                // When WeChat authentication is "Y", the sign link request goes out directly.
                // Otherwise the share popup is prepared and an alert is shown, and confirming it
                // sends the share request, whose reply displays that popup.
                if ("Y".equals(insuredSignVO.getWxAuthentication())) {
                    sendSignRequest();
                } else {
                    String imageType = insuredSignVO.getWxShareImageType();
                    sharePopWindow = SendSignUtils.shareImg(InsureBenefitSignActivity.this, imageType);
                    CusAlertDialogUtil.customerAlert(InsureBenefitSignActivity.this, insuredSignVO.getWxAuthErroMess(), "分享", "取消", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MapRequestVO requestVO = new MapRequestVO();
                            requestVO.put("policyId", mPolicyId);
                            // The insure type for this request comes from the intent extra, unlike
                            // the fixed "03" used in initData.
                            requestVO.put("insureType", getIntent().getStringExtra("insureType"));
                            HttpClient.requestTextSetUser(InsureBenefitSignActivity.this, requestHandler,
                                    "7132", requestVO);
                        }
                    }, null);
                }
                break;
            default:
                break;
        }
    }

    private void sendSignRequest() {
        // Sends the send request for this policy. A successful reply shows a toast in
        // onServerMessage.
        ProgressDialogUtil.showStyle1Progerss(this, null);
        MapRequestVO requestVO = new MapRequestVO();
        requestVO.put("policyId", mPolicyId);
        requestVO.put("insureType", getIntent().getStringExtra("insureType"));
        HttpClient.requestTextSetUser(InsureBenefitSignActivity.this, requestHandler,
                "7131", requestVO);
    }
}

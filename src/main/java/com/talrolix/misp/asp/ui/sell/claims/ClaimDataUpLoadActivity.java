/*
 * Shows the claim image categories the server lists for a case, lets the user photograph each
 * item, checks completeness, uploads every photo and opens ApplicationPreviewActivity with the
 * file ids. Request 7027 in initData returns a ClaimImageListResponseVO to onServerMessage, which
 * seeds map and checkmap per category; takePhoto, onPhotoBack, onActivityResult and delete then
 * fill or clear map. buttonClick validates map against checkmap, and requestUploadImage starts one
 * upload per stored photo. Each upload response adds to mapresult until its size reaches
 * uploadnumber; a deep copy of claimImageList then goes to mHandler, which writes file ids into
 * the copy and starts the preview.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.BitmapUtil;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.java.JacksonUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.agent.AgentVO;
import com.talrolix.misp.asp.pub.vo.claim.AccidentPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ApplyPersonInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimCaseInfoVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageListResponseVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageRequestVO;
import com.talrolix.misp.asp.pub.vo.claim.ClaimImageVO;
import com.talrolix.misp.asp.pub.vo.claim.ImageVO;
import com.talrolix.misp.asp.pub.vo.claim.PersonInfoVO;
import com.talrolix.misp.asp.ui.adapter.ClaimDataUpAdapter;
import com.talrolix.misp.asp.util.CheckIdCardUtils;
import com.talrolix.misp.asp.widget.CommonTitleBar;
import com.talrolix.misp.asp.widget.cardrecognition.RectCard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 理赔资料上传
 */
public class ClaimDataUpLoadActivity extends AbsPhotoActivity implements ClaimDataUpAdapter.takePhotoBack {

    /**
     * Request body for 7027; it only carries the case info received in the intent.
     */
    private ClaimImageRequestVO requestVO;
    private ClaimCaseInfoVO claimCaseInfoVO;
    /**
     * Case info from the server response; it supplies the person and agent data used in the ID
     * card checks and is handed on to the preview screen.
     */
    private ClaimCaseInfoVO claimCaseInfoVO2;
    private ListView claimupdataList;
    private ClaimDataUpAdapter claimDataUpAdapter;
    /**
     * Category list, indexed by the adapter position that takePhoto stores as partentId. The
     * server response replaces this reference, so the adapter sees the new list only through
     * reFresh.
     */
    private List<ClaimImageVO> claimImageList = new ArrayList<>();
    private ImageView nodata;
    private LinearLayout buttonll;
    /**
     * Applicant data from the 7027 response; stays null until that response arrives with case
     * info.
     */
    private PersonInfoVO applypersonInfoVO;
    private PersonInfoVO accidentpersonInfo;
    private AgentVO agentVO;
    /**
     * Holds paths of card pictures passed in by the caller; showCradPic preloads them into map.
     */
    private CardVO cardVO;
    /**
     * File name after "wtImage/" from the last card recognition result; it keeps its previous
     * value when the new path lacks that segment.
     */
    private String imgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_uploaddata_activity);

        claimCaseInfoVO = (ClaimCaseInfoVO) getIntent().getSerializableExtra("claimCaseInfoVO");
        cardVO = (CardVO) getIntent().getSerializableExtra("cardVO");
        // An empty object is used when the caller sent none, so the getter calls below and in
        // onServerMessage still have an object.
        if (cardVO == null) { //没有身份证数据
            cardVO = new CardVO();
        }
        LogUtil.debug(this, "CardVO---" + cardVO.getClaimfront() + "---" + cardVO.getBenfitfront());
        // initView must run first, because the 7027 response handler uses the list view, the
        // empty-state image and the adapter it creates.
        initView();
        initData();
    }

    private void initView() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("资料上传");
        title.setBackBtnVisible();
        claimupdataList = (ListView) findViewById(R.id.claim_updatephoto);
        nodata = (ImageView) findViewById(R.id.nodata_pic);
        buttonll = (LinearLayout) findViewById(R.id.line_button);
        claimDataUpAdapter = new ClaimDataUpAdapter(this, claimImageList, this);
        claimupdataList.setAdapter(claimDataUpAdapter);
        ((Button) findViewById(R.id.bt_singlebutton)).setText("下一步");

    }

    /**
     * The progress dialog opened here is closed in onServerMessage when the list response or a
     * null message arrives.
     */
    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        requestVO = new ClaimImageRequestVO();
        requestVO.setClaimCaseInfoVO(claimCaseInfoVO);
        HttpClient.requestTextSetUser(ClaimDataUpLoadActivity.this, requestHandler, "7027", requestVO);
    }

    /**
     * Handles two response types on requestHandler: the category list from 7027 and one
     * BigFileUploadResponseVO per uploaded file. A message with no object only closes the progress
     * dialog.
     */
    @Override
    public void onServerMessage(Message msg) {
        if (msg.obj != null) {
            if (msg.obj instanceof ClaimImageListResponseVO) {
                ProgressDialogUtil.closeDefalutProgerss();
                ClaimImageListResponseVO responseVO = (ClaimImageListResponseVO) msg.obj;
                if ("200".equals(responseVO.getCode())) {
                    // When the response has no case info, the person and agent fields stay null.
                    claimCaseInfoVO2 = responseVO.getClaimCaseInfoVO(); //claimCaseInfoVO封装的被保人和申请人的相关数据
                    if (claimCaseInfoVO2 != null) {
                        AccidentPersonInfoVO accidentPersonInfoVO = claimCaseInfoVO2.getAccidentPersonInfoVO();
                        accidentpersonInfo = accidentPersonInfoVO.getPersonInfo(); //返回的accidentpersonInfo被保人信息
                        ApplyPersonInfoVO applyPersonInfoVO = claimCaseInfoVO2.getApplyPersonInfoVO();
                        applypersonInfoVO = applyPersonInfoVO.getPersonInfoVO(); //返回的applypersonInfoVO对象申请人信息
                        agentVO = claimCaseInfoVO2.getAgentVO();
                    }
                    // The list is replaced before map is seeded, so map keys match the ids of this
                    // list.
                    claimImageList = responseVO.getClaimImageList();
                    if (claimImageList != null) {
                        alert(View.VISIBLE, View.GONE);

                        // Every category gets an entry in checkmap for buttonClick and an empty
                        // photo map in map. A repeated category id overwrites the earlier entry in
                        // both.
                        for (int i = 0; i < claimImageList.size(); i++) {
                            checkmap.put(claimImageList.get(i).getImageCataId(), claimImageList.get(i));
                            Map<String, PhotoBeanVo> mapp = new HashMap<String, PhotoBeanVo>();
                            map.put(claimImageList.get(i).getImageCataId(), mapp);
                        }
                        //c008 被保险人  c001申请人 c002银行卡   c010业务员
                        String claimfront = cardVO.getClaimfront();
                        // These paths come from cardVO; empty ones are skipped inside showCradPic.
                        String claimback = cardVO.getClaimback();
                        String brnfitback = cardVO.getBrnfitback();
                        String benfitfront = cardVO.getBenfitfront();
                        String bankfront = cardVO.getBankfront();
                        //CardId,Key
                        showCradPic(claimfront, "c008", "frontc008");
                        showCradPic(claimback, "c008", "backc008");
                        showCradPic(benfitfront, "c001", "frontc001");
                        showCradPic(brnfitback, "c001", "backc001");
                        showCradPic(bankfront, "c002", "102");

                        // Pushes the new list and the preloaded card photos to the adapter in one
                        // refresh.
                        claimDataUpAdapter.reFresh(claimImageList, map);
                    } else {
                        alert(View.GONE, View.VISIBLE);
                    }
                } else {
                    // A non-200 code shows the server message and switches to the empty-state
                    // image.
                    ToastUtil.showShortToast(this, responseVO.getMessage());
                    alert(View.GONE, View.VISIBLE);
                }
            } else if (msg.obj instanceof BigFileUploadResponseVO) {
                // One response arrives per file sent by requestUploadImage.
                BigFileUploadResponseVO responseVO = (BigFileUploadResponseVO) msg.obj;
                if ("200".equals(responseVO.getCode())) {
                    String fileName = responseVO.getFileName();
                    Long fileId = responseVO.getFileId();
                    long fileLength = responseVO.getFileLength();
                    if (!TextUtils.isEmpty(fileName)) {
                        // The server length is checked against the local size stored in
                        // fileLengthMap under the same file name; a mismatch or zero length clears
                        // upLoadSuccess, which blocks the handoff for this round even after every
                        // response has come in.
                        if (fileLength != fileLengthMap.get(fileName) || fileLength == 0L) {
                            ProgressDialogUtil.closeDefalutProgerss();
                            upLoadSuccess = false;
                            ToastUtil.showShortToast(this, "影像上传失败，请您重新提交");
                        }
                    }
                    // Drops the four-character extension, so "105_0.jpg" becomes key "105_0";
                    // mHandler later looks ids up by these stripped names.
                    fileName = fileName.substring(0, fileName.length() - 4);
                    LogUtil.error("aaaaaaaaaa", "返回---" + fileName + "---" + fileId + "----" + responseVO.getFileLength());
                    imageFileId.add(fileId);
                    // Failed uploads still add an entry here, so the count reaches uploadnumber
                    // but upLoadSuccess stops the handoff. Names that differ only in extension
                    // would collapse into one key and keep the size below uploadnumber.
                    mapresult.put(fileName, fileId + "");

                    // When the last expected response arrives and none failed, the copy runs on a
                    // worker thread; message 0 is then handled by mHandler on the thread whose
                    // looper it was created with.
                    if (uploadnumber == mapresult.size() && upLoadSuccess) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    requestList = deepCopy(claimImageList);
                                    mHandler.sendEmptyMessage(0);
                                } catch (Exception e) {
                                    LogUtil.error("aaaaaaaaaa", "复制出错");
                                }
                            }
                        }.start();
                    }
                } else {
                    // A failed response adds nothing to mapresult, so this round never reaches the
                    // handoff.
                    ProgressDialogUtil.closeDefalutProgerss();
                    if (!TextUtils.isEmpty(responseVO.getMessage())) {
                        ToastUtil.showShortToast(this, responseVO.getMessage());
                    }
                }
            }
        } else {
            ProgressDialogUtil.closeDefalutProgerss();
        }
    }

    /**
     * Resets a numbered id back to its bare form, e.g. "199_2" contains "199" and becomes "199".
     */
    private void setAddImageId(ImageVO imageVO, String needaddNumber) {
        if (imageVO.getImageId().contains(needaddNumber)) {
            imageVO.setImageId(needaddNumber);
        }
    }

    /**
     * The first value applies to the list and the button bar, the second to the empty-state image.
     */
    private void alert(int vis1, int vis2) {
        claimupdataList.setVisibility(vis1);
        nodata.setVisibility(vis2);
        buttonll.setVisibility(vis1);
    }

    /**
     * Handles message 0, posted after requestList was copied. It writes upload file ids into the
     * copy so claimImageList keeps its numbered ids, then starts the preview with the copy.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Every category and every image item of the copy is visited.
                for (int i = 0; i < requestList.size(); i++) {

                    List<ImageVO> imageList = requestList.get(i).getImageList();

                    String CataId = requestList.get(i).getImageCataId();

                    for (int j = 0; j < imageList.size(); j++) {
                        ImageVO imageVO = imageList.get(j);
                        String imageId = imageVO.getImageId();

                        // For c001, c008 and c010, ids 101, 121 and 124 take the file id of the
                        // "front" card photo and ids 120, 122 and 125 take the "back" one, looked
                        // up by the card photo name without its extension; other items use their
                        // own id. map holds an entry for each of these categories once the list
                        // response has seeded it.
                        if ("c001".equals(CataId) || "c008".equals(CataId) || "c010".equals(CataId)) {

                            PhotoBeanVo photoBeanVo = map.get(CataId).get("front" + CataId);
                            PhotoBeanVo photoBeanVo2 = map.get(CataId).get("back" + CataId);
                            if (photoBeanVo != null && ("101".equals(imageId) || "121".equals(imageId)
                                    || "124".equals(imageId))) {
                                String frontname = map.get(CataId).get("front" + CataId).getPhotoName();
                                frontname = frontname.substring(0, frontname.length() - 4);
                                imageList.get(j).setFileId(mapresult.get(frontname));
                            } else if (photoBeanVo2 != null && ("120".equals(imageId) || "122".equals(imageId)
                                    || "125".equals(imageId))) {
                                String backname = map.get(CataId).get("back" + CataId).getPhotoName();
                                backname = backname.substring(0, backname.length() - 4);
                                imageList.get(j).setFileId(mapresult.get(backname));
                            } else {
                                imageList.get(j).setFileId(mapresult.get(imageId));
                            }
                        }
                        // Items whose id is empty are removed from the copy.
                        if (TextUtils.isEmpty(imageId)) {
                            imageList.remove(j);
                        }
                        // An item uploaded under a numbered name such as "128_0" gets its id reset
                        // to "128" through setAddImageId and receives the file id stored under
                        // "128_0".
                        if (!TextUtils.isEmpty(mapresult.get(imageId))) {
                            for (int k = 0; k < imageIds.length; k++) {
                                setAddImageId(imageVO, imageIds[k]);
                            }
                            imageList.get(j).setFileId(mapresult.get(imageId));
                        }

                    }


                }
                // Closes the dialog opened in requestUploadImage or kept open since buttonClick.
                ProgressDialogUtil.closeDefalutProgerss();

                ClaimImageListResponseVO listResponseVO = new ClaimImageListResponseVO();
                listResponseVO.setClaimImageList(requestList);
                // The JSON is only logged; the preview receives the list itself.
                String json = JacksonUtil.toJson(listResponseVO);
                LogUtil.debug("aaaaaaaaaa", "接口请求 -- 参数： " + json);

                Intent intent = new Intent(ClaimDataUpLoadActivity.this, ApplicationPreviewActivity.class);
                intent.putExtra("imageList", (Serializable) requestList);
                intent.putExtra("claimCaseInfoVO", claimCaseInfoVO2);
                startActivity(intent);

            }

        }
    };


    /**
     * Copies the list by writing it to an in-memory object stream and reading it back, so the copy
     * shares no objects with the source. Every element and everything it references must be
     * Serializable, otherwise writeObject throws and the callers only log the error.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * Outer key is the category id such as "c008"; inner key is a photo name without extension,
     * "front"/"back" plus category id for ID cards, or "102" for the bank card.
     */
    Map<String, Map<String, PhotoBeanVo>> map = new HashMap<String, Map<String, PhotoBeanVo>>(); //图片路径，地址
    /**
     * Category objects by id; their isRequired value and image list drive buttonClick.
     */
    Map<String, ClaimImageVO> checkmap = new HashMap<String, ClaimImageVO>(); //验证完整性
    /**
     * Maps each uploaded file name without extension to its server file id as a string; its size
     * counts completed upload responses.
     */
    Map<String, String> mapresult = new HashMap<String, String>();
    private List<ClaimImageVO> requestList = new ArrayList<>();

    /**
     * File ids are only appended here.
     */
    List<Long> imageFileId = new ArrayList<Long>();
    /**
     * Set true at the start of each upload round and cleared by any length mismatch.
     */
    private boolean upLoadSuccess = true;

    /**
     * Ids of items that accept several photos; such an item gets a numbered photo name and, when
     * filled last, an extra empty slot.
     */
    private String[] imageIds = {"105", "199", "128"};

    /**
     * Called after the crop camera started in takePhoto, with moduleName as the category id and
     * photoName like "105_0.jpg". The entry created in takePhoto under the stripped name must
     * already exist, or the lookup below fails.
     */
    @Override
    public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName, String savePath) {
        if (!TextUtils.isEmpty(photoName) && !TextUtils.isEmpty(savePath)) {
            // A 294 by 297 copy is decoded for display; the full-size file stays at savePath for
            // upload.
            Bitmap showBitmap = BitmapUtil.resizeImage3(savePath, 294, 297);
            String s = photoName.substring(0, photoName.length() - 4);
            map.get(moduleName).get(s).setPhotoPath(savePath);
            // The loop reaches the same entry as the lookup above, then attaches the bitmap and
            // finds the list item through the stored positions.
            for (Map.Entry<String, Map<String, PhotoBeanVo>> entry : map.entrySet()) {
                if (moduleName.equals(entry.getKey())) {
                    String key = entry.getKey();
                    Map<String, PhotoBeanVo> beanmap = entry.getValue();
                    for (Map.Entry<String, PhotoBeanVo> entry2 : beanmap.entrySet()) {
                        if (s.equals(entry2.getKey())) {
                            PhotoBeanVo beanVo = entry2.getValue();
                            beanVo.setBitmap(showBitmap);
                            Integer childId = beanVo.getChildId();
                            Integer partentId = beanVo.getPartentId();
                            // partentId is the adapter position and childId the index within that
                            // category's image list, both set in takePhoto.
                            ClaimImageVO claimImageVO = claimImageList.get(partentId);
                            List<ImageVO> imageList = claimImageVO.getImageList();
                            ImageVO vo = imageList.get(childId);
                            //多张类型在最后一项拍完后追加一个空位
                            for (int i = 0; i < imageIds.length; i++) {
                                boolean addSusccess = clackAddImage(imageList, childId, imageIds[i]);
                                if (addSusccess) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            claimDataUpAdapter.reFresh(claimImageList, map);
        }
    }

    /**
     * Appends an empty slot with the bare id and the same name only when the filled item carries
     * that id, is the last in the list and the list has fewer than 9 items, so a category grows to
     * at most 9. For example, a list of 3 whose last item "128_1" was just filled gets a fourth
     * item "128".
     */
    private boolean clackAddImage(List<ImageVO> imageList, Integer childId, String needaddNumber) {
        ImageVO imageVO = imageList.get(childId);
        if (imageVO.getImageId().contains(needaddNumber) && childId.intValue() == imageList.size() - 1
                && imageList.size() < 9) {
            PhotoBeanVo bean = new PhotoBeanVo();
            ImageVO imaVO = new ImageVO();
            imaVO.setImageName(imageVO.getImageName());
            imaVO.setImageId(needaddNumber);
            bean.setImageVO(imaVO);
            imageList.add(imaVO);
            return true;
        }
        return false;
    }

    /**
     * Counts entries that have a non-empty photo path, so entries created but never filled by the
     * camera are not counted.
     */
    private int countPhotos(Map<String, PhotoBeanVo> beanmap) {
        int count = 0;
        for (PhotoBeanVo beanVo : beanmap.values()) {
            if (!TextUtils.isEmpty(beanVo.getPhotoPath())) {
                count++;
            }
        }
        return count;
    }

    //complete:判断资料完整性
    public void buttonClick(View view) {
        boolean input = true;
        for (Map.Entry<String, Map<String, PhotoBeanVo>> entry : map.entrySet()) {
            ClaimImageVO claimImageVO = checkmap.get(entry.getKey());
            String isRequired = claimImageVO.getIsRequired();
            List<ImageVO> imageList = claimImageVO.getImageList();
            if ("2".equals(isRequired)) {
                if (countPhotos(entry.getValue()) == imageList.size()) {
                    input = true;
                } else {
                    input = false;
                    break;
                }
            }
            if ("1".equals(isRequired)) {
                Map<String, PhotoBeanVo> cardmap = entry.getValue();
                if (cardmap.get("117") != null && cardmap.get("118") != null) {
                    if (cardmap.get("117").getPhotoPath() != null && cardmap.get("118").getPhotoPath() != null) {
                        input = true;
                    } else {
                        input = false;
                        break;
                    }
                } else if (cardmap.get("117") == null && cardmap.get("118") == null) {
                    input = true;
                } else {
                    input = false;
                    break;
                }
            }
            if ("3".equals(isRequired)) {
                if (countPhotos(entry.getValue()) >= 1) {
                    input = true;
                } else {
                    input = false;
                    break;
                }
            }
            if ("4".equals(isRequired)) {
                if (countPhotos(entry.getValue()) >= 2) {
                    input = true;
                } else {
                    input = false;
                    break;
                }
            }
        }
        // An empty checkmap means no category list was loaded, which counts as incomplete.
        if (!input || checkmap.size() <= 0) {
            ToastUtil.showShortToast(this, "请检查资料是否完整");
        } else {
            // The counter and results are reset so responses from an earlier round do not count
            // toward this one.
            uploadnumber = 0;
            if (mapresult.size() > 0) {
                mapresult.clear();
            }
            requestUploadImage(map);
            // With nothing to upload no response will arrive, so the copy and handoff happen here
            // directly on the calling thread.
            if (uploadnumber == 0) {
                try {
                    requestList = deepCopy(claimImageList);
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ProgressDialogUtil.closeDefalutProgerss();
                    LogUtil.error("aaaaaaaaaa", "复制出错");
                }
            }
        }

    }

    /**
     * Number of uploads started in the current round; compared with the size of mapresult.
     */
    int uploadnumber = 0;

    //上传图片到服务器
    public void requestUploadImage(Map<String, Map<String, PhotoBeanVo>> hashMap) {
        ProgressDialogUtil.showStyle1Progerss(this, null);
        String key = "06"; //影像资料类型
        upLoadSuccess = true;
        for (Map.Entry<String, Map<String, PhotoBeanVo>> entry : hashMap.entrySet()) {
            Map<String, PhotoBeanVo> beanmap = entry.getValue();
            for (Map.Entry<String, PhotoBeanVo> entry2 : beanmap.entrySet()) {
                PhotoBeanVo beanVo = entry2.getValue();
                String photoPath = beanVo.getPhotoPath();
                String cardModeName = entry2.getKey();//返回的key,也是name在资料类中
                if (!TextUtils.isEmpty(photoPath)) {
                    uploadnumber++;
                    String name = cardModeName;
                    if (cardModeName.contains("front") || cardModeName.contains("back")) {
                        name = beanVo.getPhotoName();
                        fileLengthMap.put(name, FileUtil.getFileSize(photoPath));
                        HttpClient.requestBigFileUpload(ClaimDataUpLoadActivity.this, requestHandler, photoPath, name, key);
                    } else {
                        fileLengthMap.put(cardModeName + ".jpg", FileUtil.getFileSize(photoPath));
                        HttpClient.requestBigFileUpload(ClaimDataUpLoadActivity.this, requestHandler, photoPath, cardModeName + ".jpg", key);
                    }
                    LogUtil.error("aaaaaaaaaa", "上传---" + photoPath + "---" + name);
                }
            }
        }

    }

    /**
     * Upload file name to local file size, read back when each upload response arrives.
     */
    private Map<String, Long> fileLengthMap = new HashMap<>();

    /**
     * Suffix counter for multi-photo names; it only increases, so numbered names stay distinct for
     * the life of the activity.
     */
    int namenumber = 0;
    String childposition;
    /**
     * Category of the last photo request; onActivityResult reads it to know which category a card
     * picture belongs to.
     */
    String typeId;

    //number 为"front"表示证件正面，"back"表示反面，其余为图片序号
    @Override
    public void takePhoto(String imagetypeId, String number, Integer position) {
        childposition = number;
        typeId = imagetypeId;
        Map<String, PhotoBeanVo> childmap;
        ImageVO imageVO;
        if ("front".equals(number) || "back".equals(number)) {
            Map<String, PhotoBeanVo> cardmap = new HashMap<String, PhotoBeanVo>();
            if (map.get(imagetypeId) == null) {
                map.put(imagetypeId, cardmap);
            }
            if ("front".equals(number)) {
                takeCardPic(0);
            } else if ("back".equals(number)) {
                takeCardPic(1);
            }
        } else {
            if (map.get(imagetypeId) == null) {
                childmap = new HashMap<String, PhotoBeanVo>();
            } else {
                childmap = map.get(imagetypeId);
            }
            PhotoBeanVo photoBeanVo = new PhotoBeanVo();
            photoBeanVo.setPartentId(position);
            photoBeanVo.setChildId(Integer.parseInt(number));
            imageVO = null;

            List<ImageVO> imageList = claimImageList.get(position).getImageList();
            // For c008 the number is ignored: the last item whose id is neither 121 nor 122 is
            // picked and its index becomes childId.
            if ("c008".equals(imagetypeId)) { //排除证件正反面的图片
                for (int i = 0; i < imageList.size(); i++) {
                    String imageId = imageList.get(i).getImageId();
                    if ("121".equals(imageId) || "122".equals(imageId)) {
                    } else {
                        imageVO = imageList.get(i);
                        photoBeanVo.setChildId(i);
                    }
                }
            } else {
                imageVO = imageList.get(Integer.parseInt(number));
            }

            String photoname = imageVO.getImageId();

            // Each call returns the item's current id, renamed first if it contains a multi-photo
            // id. For example, id "105" with namenumber 3 becomes "105_3" and the photo is saved
            // as "105_3.jpg".
            for (int i = 0; i < imageIds.length; i++) {
                photoname = setPhotoName(imageVO, imageIds[i]);
            }
            photoBeanVo.setImageVO(imageVO);
            photoBeanVo.setPhotoName(photoname);

            // The entry is stored before the camera opens so onPhotoBack can find it by name.
            childmap.put(photoname, photoBeanVo);

            map.put(imagetypeId, childmap);
            takePhotoForCropAndZoom(imagetypeId, photoname + ".jpg", 550, 800, 0);
        }
    }

    /**
     * Renames the item itself, so later calls and the list shown by the adapter see the numbered
     * id.
     */
    private String setPhotoName(ImageVO imageVO, String needaddNumber) {
        String photoname = imageVO.getImageId();
        if (imageVO.getImageId().contains(needaddNumber)) {
            photoname = needaddNumber + "_" + namenumber;
            imageVO.setImageId(photoname);
            namenumber++;
        }
        return photoname;
    }

    /**
     * 展示身份证图片
     */
    private void showCradPic(String path, String picTypeId, String key) {

        // Only categories seeded from the server list receive preloaded card pictures.
        if (!TextUtils.isEmpty(path) && map.get(picTypeId) != null) {
            Map<String, PhotoBeanVo> map2 = map.get(picTypeId);
            PhotoBeanVo photoBeanVo = new PhotoBeanVo();
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            String imageName;
            // The bank card is named "102"; other paths are named by the part after "wtImage/", so
            // a path such as "x/wtImage/a.jpg" gives "a.jpg". A path without that segment makes
            // the index access throw.
            if ("102".equals(key)) {
                imageName = key;
            } else {
                imageName = path.split("wtImage/")[1];
            }
            LogUtil.debug(this, "path---" + path + "-----" + imageName);
            photoBeanVo.setPhotoPath(path);
            photoBeanVo.setPhotoName(imageName);
            photoBeanVo.setIdcardName(picTypeId);

            photoBeanVo.setBitmap(bitmap);
            map2.put(key, photoBeanVo);
        }

    }

    /**
     * 拍身份证和银行卡的照片
     */
    private void takeCardPic(int IntentCode) {
        // The request code passed in tells onActivityResult which card side was taken.
        Intent intent = RectCard.initRectCardIntent(this, 2);
        startActivityForResult(intent, IntentCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only data returned with result code 1205 is processed; the picture path comes from the
        // "CUTPIC_PATH" entry.
        if (data != null && resultCode == 1205) {
            String picPath;
            Map<String, String> resultMap = RectCard.returnFormartResult(data);
            if (resultMap != null) {
                picPath = resultMap.get("CUTPIC_PATH");
                if (!TextUtils.isEmpty(picPath)) {
                    if (picPath.contains("wtImage/")) {
                        imgName = picPath.split("wtImage/")[1];
                        // savePath is only logged.
                        String savePath = picPath.split(imgName)[0];
                        LogUtil.debug(this, "imgName====path==savePath==" + imgName + "===" + savePath + "===" + savePath);
                    }
                    // The photo map for typeId was created in takePhoto before the card screen
                    // opened.
                    Map<String, PhotoBeanVo> map2 = map.get(typeId);
                    Bitmap showBitmap = BitmapFactory.decodeFile(picPath);
                    if (requestCode == 0) {//证件正面
                        String name = resultMap.get("姓名");
                        String certNum = resultMap.get("公民身份号码");

                        // The front side is stored only when recognition returned both a name and
                        // an ID number; otherwise the method returns without refreshing.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(certNum)) {
                            //被保人信息
                            String beneName = accidentpersonInfo.getBeneName();
                            String birthDay = accidentpersonInfo.getBirthDay();
                            String gender = accidentpersonInfo.getGender();
                            String certiType = accidentpersonInfo.getCertiType();
                            String certiCode = accidentpersonInfo.getCertiCode();
                            // Dates are compacted by taking characters 0–4, 5–7 and 8–10, e.g.
                            // "1990-01-02" becomes "19900102", before comparison with the birth
                            // date CheckIdCardUtils derives from the card number.
                            birthDay = birthDay.substring(0, 4) + birthDay.substring(5, 7) + birthDay.substring(8, 10);
                            //申请人信息
                            String beneName2 = applypersonInfoVO.getBeneName();
                            String birthDay2 = applypersonInfoVO.getBirthDay();
                            String gender2 = applypersonInfoVO.getGender();
                            String certiType2 = applypersonInfoVO.getCertiType();
                            String certiCode2 = applypersonInfoVO.getCertiCode();
                            birthDay2 = birthDay2.substring(0, 4) + birthDay2.substring(5, 7) + birthDay2.substring(8, 10);
                            //业务员性息
                            String certiType3 = agentVO.getCertiType() + "";
                            String certiCode3 = agentVO.getCertiCode();
                            String agentRealName = agentVO.getAgentRealName();

                            // The applicant card must match name, birth date and gender; when
                            // certiType is "1" the number must also match exactly. A mismatch
                            // shows a toast and returns without storing the picture.
                            if ("c001".equals(typeId)) { //使用申请人的证件

                                if (name.equals(beneName2) && birthDay2.equals(CheckIdCardUtils.getBirthByIdCard(certNum))
                                        && gender2.equals(CheckIdCardUtils.getGenderByIdCard(certNum))) {
                                    if ("1".equals(certiType2)) {
                                        if (!certiCode2.equals(certNum)) {
                                            ToastUtil.showShortToast(this, "请使用申请人本人的证件");
                                            return;
                                        }
                                    }
                                } else {
                                    ToastUtil.showShortToast(this, "请使用申请人本人的证件");
                                    return;
                                }
                            }
                            // Same check as for the applicant, against the insured person's data.
                            if ("c008".equals(typeId)) {  //使用被保险人的证件
                                if (name.equals(beneName) && birthDay.equals(CheckIdCardUtils.getBirthByIdCard(certNum))
                                        && gender.equals(CheckIdCardUtils.getGenderByIdCard(certNum))) {
                                    if ("1".equals(certiType)) {
                                        if (!certiCode.equals(certNum)) {
                                            ToastUtil.showShortToast(this, "请使用被保人本人的证件");
                                            return;
                                        }
                                    }
                                } else {
                                    ToastUtil.showShortToast(this, "请使用被保人本人的证件");
                                    return;
                                }
                            }
                            //使用业务员的证件
                            if ("c010".equals(typeId)) {
                                if (!agentRealName.equals(name)) {
                                    ToastUtil.showShortToast(this, "请使用业务员本人的证件");
                                    return;
                                } else {
                                    if ("1".equals(certiType3)) {
                                        if (!certiCode3.equals(certNum)) {
                                            ToastUtil.showShortToast(this, "请使用业务员本人的证件");
                                            return;
                                        }
                                    }
                                }
                            }

                            name = name.trim();
                            certNum = certNum.trim();

                            PhotoBeanVo photoBeanVo = new PhotoBeanVo();
                            photoBeanVo.setPhotoPath(picPath);
                            photoBeanVo.setPhotoName(imgName);
                            photoBeanVo.setIdcardName(typeId);
                            photoBeanVo.setBitmap(showBitmap);
                            // The key "front" plus category id is the one requestUploadImage
                            // recognises as a card photo and mHandler uses to look up its file id.
                            map2.put("front" + typeId, photoBeanVo);
                        } else {
                            return;
                        }
                    } else if (requestCode == 1) {//证件反面
                        // Only a non-empty validity period accepts the back side; categories other
                        // than c001, c008 and c010 without it fall through to a refresh with
                        // nothing stored.
                        String s = resultMap.get("有效期至");
                        String worksDuration = resultMap.get("有效期限");
                        if (!TextUtils.isEmpty(worksDuration)) {
                            PhotoBeanVo photoBeanVo = new PhotoBeanVo();
                            photoBeanVo.setPhotoPath(picPath);
                            photoBeanVo.setBitmap(showBitmap);
                            photoBeanVo.setPhotoName(imgName);
                            photoBeanVo.setIdcardName(typeId);
                            // Stored under "back" plus category id, the key mHandler reads for
                            // back-side items.
                            map2.put("back" + typeId, photoBeanVo);
                        } else {
                            if ("c001".equals(typeId)) {
                                ToastUtil.showShortToast(this, "请使用申请人本人的证件");
                                return;
                            }
                            if ("c008".equals(typeId)) {
                                ToastUtil.showShortToast(this, "请使用被保人本人的证件");
                                return;
                            }
                            if ("c010".equals(typeId)) {
                                ToastUtil.showShortToast(this, "请使用业务员本人的证件");
                                return;
                            }
                        }
                    }
                    claimDataUpAdapter.reFresh(claimImageList, map);
                }

            }
        }
    }

    /*清除资料*/
    @Override
    public void delete(String imagetypeId, String number, Integer position, String deletename) {
        List<ImageVO> imageList = claimImageList.get(position).getImageList();
        ImageVO imageVO = imageList.get(Integer.parseInt(number));
        for (int i = 0; i < imageIds.length; i++) {
            deletImageList(imageList, imageVO, imageIds[i]);

        }


        // The category's photo map must exist; taking a photo or the list response creates it.
        Map<String, PhotoBeanVo> map2 = map.get(imagetypeId);
        map2.remove(deletename);//根据图片的名字清除存储的集合

        File file = new File(FilePathUtil.getDefaultImagePath(this) + "/" + imagetypeId + "/" + deletename + ".jpg");
        if (file.exists()) {
            delete(file);
        }
        claimDataUpAdapter.reFresh(claimImageList, map);
    }

    /**
     * Removes an item whose id contains the multi-photo id. When the list is at its cap of 9 and
     * its last item is a filled numbered one, an empty slot is appended first, so for nine "105_n"
     * items the result is eight filled items plus one "105" slot.
     */
    private void deletImageList(List<ImageVO> imageList, ImageVO imageVO, String needaddNumber) {
        String imageId = imageList.get(imageList.size() - 1).getImageId();
        if (imageVO.getImageId().contains(needaddNumber)) {
            if (imageList.size() == 9) {
                if (imageId.contains(needaddNumber + "_")) {
                    ImageVO imaVO = new ImageVO();
                    imaVO.setImageName(imageVO.getImageName());
                    imaVO.setImageId(needaddNumber);
                    imageList.add(imaVO);
                }
            }
            imageList.remove(imageVO);
        }
    }

    /**
     * Deletes a file, or a directory after all its contents, depth first; a path that is neither a
     * file nor a directory is left alone. Results of the delete calls are not checked.
     */
    public static void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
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

    /*照片列表示例*/
    @Override
    public void clickExample(ClaimImageVO claimImageVO) {
        Intent intent = new Intent(this, ClaimPhotoExampleActivity.class);
        intent.putExtra("claimImageVO", claimImageVO);
        startActivity(intent);
    }

}

/*
 * Lets the user take or pick photos for each document category the server lists, then uploads them
 * and saves the file ids back to the server. onCreate asks the server for the categories.
 * onServerMessage stores them in imageVOs, and the adapter draws one row per category. takePhoto,
 * onPhotoBack and delete keep the per-category map of PhotoBeanVo in step with the slot lists in
 * imageVOs. nextStep (full submit) or temPorary (draft) uploads every photo that has a local path
 * and collects the returned ids in mapresult. After the last upload, requestSaveNet deep-copies
 * imageVOs, and mHandler fills in the ids and sends the save request under serverCode.
 */
package com.talrolix.misp.asp.ui.recruits.datainput;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.response.BigFileUploadResponseVO;
import com.talrolix.android.ui.AbsPhotoActivity;
import com.talrolix.android.util.app.FilePathUtil;
import com.talrolix.android.util.java.FileUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.screen.ProgressDialogUtil;
import com.talrolix.android.util.screen.ToastUtil;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageData;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageEnterRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageEnterResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageEnterSaveRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.information.ImageEnterSaveResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.information.PhotoInfo;
import com.talrolix.misp.asp.ui.adapter.EdataUpAdapter;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;
import com.talrolix.misp.asp.ui.sell.claims.PhotoBeanVo;
import com.talrolix.misp.asp.util.CusAlertDialogUtil;
import com.talrolix.misp.asp.widget.CommonTitleBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述: 上传资料页面<br>
 */
public class DataPhotoActivity extends AbsPhotoActivity implements EdataUpAdapter.selectPhotoBack {
    /**
     * Categories from the server's list response, each with its list of PhotoInfo slots. The
     * adapter shows these, and photo beans refer into them by index through partentId and childId.
     */
    private List<ImageData> imageVOs = new ArrayList<ImageData>();
    /**自定义adapter*/
    private EdataUpAdapter edataUpAdapter;
    /**拍照回调map*/
    public Map<String, Map<String,PhotoBeanVo>> map = new HashMap<String, Map<String,PhotoBeanVo>>();
    /**
     * Upload results keyed by photo name without the ".jpg" extension, with the server file id as
     * a string. It is cleared at each submit or draft, and its size is compared with uploadnumber
     * to tell when all uploads have returned.
     */
    Map<String,String> mapresult = new HashMap<String,String>();
    
    /**
     * Deep copy of imageVOs made in requestSaveNet. mHandler edits and prunes this copy, so slots
     * with no file id disappear only from the save request and not from the screen.
     */
    private List<ImageData> requestList = new ArrayList<ImageData>();

    /**
     * Category data keyed by subheadId. nextStep uses it to look up each category's required flag
     * and slot list.
     */
    Map<String,ImageData> checkmap = new HashMap<String,ImageData>();
    /**
     * "Y" for a full submit and "N" for a draft. It is sent with the save request and decides
     * whether a successful save opens the home screen.
     */
    private String validateFlag = "";
    /**
     * Request code for the save call, set by nextStep or temPorary before the uploads start.
     */
    private String serverCode="";


    /**
     * 作用:将上传结果回填到复制的数据中并发起保存请求<br>
     */
    private Handler mHandler = new Handler(){
        // Runs on the thread that owns this Handler after requestSaveNet posts message 0. It
        // copies each uploaded file id into the matching slot of requestList, drops slots that
        // still have no id, and sends the save request.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                for(int i=0;i<requestList.size();i++){
                    List<PhotoInfo> imageList = requestList.get(i).getFileIdList();
                    String CataId = requestList.get(i).getSubheadId();
                    for(int j=0; j<imageList.size();j++)
                    {
                        PhotoInfo imageVO = imageList.get(j);
                        // This is the slot's type id before any rename below. The general lookup
                        // at the end of the loop uses it, so a slot named "8_0" still finds the id
                        // stored under "8_0".
                        String imageId =imageVO.getPhotoTypeId();
                        //额外的身份证处理，增加前后面的id
                        if("100".equals(CataId))
                        {
                            // ID card photos are stored under the side number followed by the
                            // category id, for example "0100" for the front and "1100" for the
                            // back (see takePhoto).
                            PhotoBeanVo photoBeanVo = map.get(CataId).get("0"+CataId);
                            PhotoBeanVo photoBeanVo2 = map.get(CataId).get("1"+CataId);
                            //防止没有传入某一数据
                            if(photoBeanVo !=null)
                            {
                                String frontname = photoBeanVo.getPhotoName();
                                 //不为空的值
                                if(mapresult.get(frontname)!=null)
                                {
                                    // The front photo's id goes only into the slot whose type id
                                    // is "1". The back photo's id goes only into the slot whose
                                    // type id is "2".
                                    if("1".equals(imageId))
                                    {
                                        imageVO.setFileId(mapresult.get(frontname));
                                    }
                                }
                            }
                            if(photoBeanVo2 !=null)
                            {
                                String backname = photoBeanVo2.getPhotoName();
                                if(mapresult.get(backname)!=null)
                                {
                                    if("2".equals(imageId))
                                    {
                                        imageVO.setFileId(mapresult.get(backname));
                                    }
                                }
                            }
                        }
                        //额外的多次处理某一数据
                        if(imageVO.getPhotoTypeId() != null && imageVO.getPhotoTypeId().contains("8_"))
                        {
                            // Generated names such as "8_3" are sent to the server as type "8".
                            // The lookup below still uses the unchanged imageId.
                            imageVO.setPhotoTypeId("8");
                        }

                        if(!TextUtils.isEmpty(mapresult.get(imageId))){
                            imageVO.setFileId(mapresult.get(imageId));
                        }
                    }

                    //去掉没有fileId的项
                    for(int j=imageList.size()-1; j>=0;j--)
                    {
                        // The list is walked from the end, so removing a slot does not shift the
                        // slots not yet visited.
                        PhotoInfo imageVO = imageList.get(j);
                        if(TextUtils.isEmpty(imageVO.getFileId())){
                            imageList.remove(imageVO);
                        }
                    }
                }


                // The saved list contains only slots that have a file id after the fill-in above.
                ImageEnterSaveRequestVO imageEnterSaveRequestVO = new ImageEnterSaveRequestVO();
                imageEnterSaveRequestVO.setValidateFlag(validateFlag);
                imageEnterSaveRequestVO.setImgDataList(requestList);
                HttpClient.requestTextSetUser(DataPhotoActivity.this, requestHandler, serverCode, imageEnterSaveRequestVO);
            }
        }
    };

    /**
     * Each response type is told apart by the class of msg.obj: the category list, one upload
     * result per photo, or the save result.
     */
    @Override
    public void onServerMessage(Message msg) {
        // A null response only closes the progress dialog.
        if (msg.obj == null) {
            ProgressDialogUtil.closeDefalutProgerss();
        } else if (msg.obj instanceof ImageEnterResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            ImageEnterResponseVO imageEnterResponseVO = (ImageEnterResponseVO) msg.obj;
            if ("200".equals(imageEnterResponseVO.getCode())) {
                // Replaces the list, so the adapter is given the new list through reFresh below.
                imageVOs = imageEnterResponseVO.getImgDataList();

                //还原刚刚新建的初始化状态
                if(imageVOs!=null){
                    for (int i = 0; i < imageVOs.size(); i++) {
                        ImageData imageData = imageVOs.get(i);
                        String subheadId = imageData.getSubheadId();
                        // Each category starts with an empty photo map. This clears photo beans
                        // from an earlier load, and nextStep iterates these keys.
                        checkmap.put(subheadId, imageData);
                        Map<String,PhotoBeanVo> map2 = new HashMap<String,PhotoBeanVo>();
                        map.put(subheadId, map2);
                        //额外处理证件的添加问题
                        if("105".equals(subheadId)){
                            List<PhotoInfo> fileIdList = imageData.getFileIdList();
                            // For category 105, if the first slot already holds a file id and
                            // there are fewer than 20 slots, an "8_new" slot is added so another
                            // photo can be taken.
                            String fileId = fileIdList.get(0).getFileId();
                            if(!TextUtils.isEmpty(fileId) && fileIdList.size() < 20){
                                PhotoInfo imaVO= new PhotoInfo();
                                imaVO.setPhotoTypeName(fileIdList.get(0).getPhotoTypeName());
                                imaVO.setPhotoTypeId("8_new");
                                fileIdList.add(imaVO);
                            }
                        }

                        //清空所有拍照记录
                        File file = new File(FilePathUtil.getDefaultImagePath(this)+"/"+imageVOs.get(i).getSubheadId()+"");
                        // Removes this category's local photo folder, so files from earlier
                        // sessions are not mixed with new ones.
                        if (file.exists()){
                            delete(file);
                        }
                    }
                }
                edataUpAdapter.reFresh(imageVOs,map);


            } else {
                ToastUtil.showShortToast(this, imageEnterResponseVO.getMessage());
            }
        } else if (msg.obj instanceof BigFileUploadResponseVO) {
            BigFileUploadResponseVO responseVO = (BigFileUploadResponseVO) msg.obj;
            if ("200".equals(responseVO.getCode())) {
                String fileName = responseVO.getFileName();
                // The id is stored as text below, so a null value would be stored as the string
                // "null".
                Long fileId = responseVO.getFileId();
                //新增文件大小，用于判断上传是否完全
                long fileLength = responseVO.getFileLength();
                //返回的文件大小与本地不一致或为0时提示上传失败
                if (!TextUtils.isEmpty(fileName)) {
                    // The length recorded when the upload was queued is compared with the length
                    // the server reports; a mismatch or a zero length is treated as a failed
                    // upload, and processing of this response stops here.
                    if(fileLength !=fileLengthMap.get(fileName) || fileLength ==0)
                    {
                        ProgressDialogUtil.closeDefalutProgerss();
                        ToastUtil.showShortToast(this, "影像上传失败，请您重新提交");
                        return;
                    }
                }
                //去掉最后4位
                fileName = fileName.substring(0, fileName.length() - 4);
                LogUtil.error("aaaaaaaaaa", "返回---"+fileName+"---"+fileId+"----"+responseVO.getFileLength());
                // The upload name was "<photoName>.jpg", so "8_0.jpg" becomes key "8_0". This
                // matches the names mHandler and the ID card lookups use.
                mapresult.put(fileName, fileId+"");

                //图片全部请求完毕后开始保存操作
                if(uploadnumber ==mapresult.size())
                {
                    // For example, with three uploads queued, the save starts only when the third
                    // distinct name has been stored.
                    requestSaveNet();
                }

            } else {
                // A failed upload closes the dialog and stops there, so no save request is sent
                // for this round.
                ProgressDialogUtil.closeDefalutProgerss();
                if(!TextUtils.isEmpty(responseVO.getMessage())){
                    ToastUtil.showShortToast(this, responseVO.getMessage());
                }
            }
        } else if (msg.obj instanceof ImageEnterSaveResponseVO) {
            ProgressDialogUtil.closeDefalutProgerss();
            ImageEnterSaveResponseVO imageEnterResponseVO = (ImageEnterSaveResponseVO) msg.obj;
            // Only a successful full submit opens the home screen. The server's message is shown
            // in every case.
            if ("200".equals(imageEnterResponseVO.getCode())&&"Y".equals(validateFlag) ) {
                Intent intent= new Intent(this, RecruitsHomeActivity.class);
                startActivity(intent);
            }
            ToastUtil.showShortToast(this, imageEnterResponseVO.getMessage());
        }
    }

    //在子线程中深复制数据，再交给mHandler保存
    public void requestSaveNet(){
        // The copy runs on a new thread. Its result is handed back through mHandler, which sends
        // the save request.
        new Thread() {
            public void run() {
                try {
                    // If copying throws, the error is only logged and no save request is sent, so
                    // the progress dialog stays open.
                    requestList = deepCopy(imageVOs);
                    mHandler.sendEmptyMessage(0);
                }catch(Exception e){
                    LogUtil.error("aaaaaaaaaa","复制出错");
                }
            }
        }.start();
    }


    /**
     * 深复制
     * @param src
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // The whole list is serialized and read back, so every element and nested object must be
        // Serializable, or writeObject throws. The returned list shares no objects with src.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in =new ObjectInputStream(byteIn);
        List<T> dest = (List<T>)in.readObject();
        return dest;
    }


    /**
     * The layout must be set before initView looks up its views. initData then starts the category
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_dataup_activity);
        initView();
        initData();
    }

    //提交
    public void nextStep(View view){
        // Uses a different request code from the draft path, and the server is told to check the
        // data is complete.
        serverCode = "7089";
        //清空上一次数据
        mapresult.clear();

        //验证是否完全提交
        validateFlag = "Y";
        //必填项
        boolean uploadimage = true;
        // Goes over the categories from the last list response. A required category whose photo
        // count differs from its slot count blocks the submit.
        for (Map.Entry<String, Map<String, PhotoBeanVo>> entry : map.entrySet()) {
            ImageData imageData = checkmap.get(entry.getKey());
            String isRequired = imageData.getIsRequired();
            List<PhotoInfo> fileIdList = imageData.getFileIdList();
            // A required category is complete only when the number of photos taken equals the
            // number of slots. An unused trailing "8_new" slot in category 105 does not count as a slot.
            int slotCount = fileIdList.size();
            // For example, category 105 with slots "8_0", "8_1", "8_new" and two photos gives
            // slotCount 2, which matches.
            if(slotCount > 0 && "8_new".equals(fileIdList.get(slotCount-1).getPhotoTypeId())){
                slotCount--;
            }
            if("Y".equals(isRequired) &&entry.getValue().size() !=slotCount){
                uploadimage = false;
            }
        }

        if(uploadimage){
            // Uploading starts only after the user confirms. Cancel does nothing.
            CusAlertDialogUtil.customerAlert(this, "是否确认提交？", "确认", "取消", new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    uploadImage(map);
                }
            }, null);
        }else{
            ToastUtil.showShortToast(this, "请检查资料是否完整");
        }
    }


    //暂存
    public void temPorary(View view){
        // Draft save: no required-field check, but at least one photo must have been taken.
        serverCode = "7085";
        //清空上一次数据
        mapresult.clear();
        //暂存不验证是否完全提交
        validateFlag = "N";
        //至少有一项
        boolean uploadimage = false;
        // Any category with one or more photo beans is enough for a draft.
        for (Map.Entry<String, Map<String, PhotoBeanVo>> entry : map.entrySet()) {
            Map<String, PhotoBeanVo> value = entry.getValue();
            if(value != null){
                if(value.size() >0)
                    uploadimage = true;
            }

        }
        if(uploadimage){
            uploadImage(map);
        }else{
            ToastUtil.showShortToast(this, "请先至少录入一条资料");
        }
    }


    /**
     * Number of uploads started in the current round, compared with mapresult.size() when results
     * come back.
     */
    int uploadnumber=0;
    /**
     * Local file size for each upload name, compared with the size the server reports for the same
     * name.
     */
    private Map<String, Long> fileLengthMap = new HashMap<String, Long>();
    private void uploadImage(
            Map<String, Map<String, PhotoBeanVo>> hashMap) {
        // The dialog stays open until the save response or an error closes it.
        ProgressDialogUtil.showStyle1Progerss(DataPhotoActivity.this, null);
        //附件上传
        String key="07";
        // Reset so each submit or draft counts only its own uploads.
        uploadnumber=0;
        for (Map.Entry<String, Map<String, PhotoBeanVo>> entry : hashMap.entrySet()) {
            Map<String, PhotoBeanVo> map2 = entry.getValue();
            for (Map.Entry<String, PhotoBeanVo> entry2 : map2.entrySet()) {
                PhotoBeanVo photoBeanVo = entry2.getValue();
                String photoPath = photoBeanVo.getPhotoPath();
                String key1 = entry2.getKey();
                // Beans with no saved path are skipped, for example a slot selected but not yet
                // photographed.
                if(!TextUtils.isEmpty(photoPath)){
                    uploadnumber++;
                    String name = photoBeanVo.getPhotoName()+".jpg";
                    // The size is recorded under the same ".jpg" name the server returns, so the
                    // response can be checked against it.
                    fileLengthMap.put(name, FileUtil.getFileSize(photoPath));
                    HttpClient.requestStudyBigFileUpload(this, requestHandler, photoPath,name,key);
                    LogUtil.error("aaaaaaaaaa", "上传---"+photoPath+"---"+name);
                }
            }

        }

        //没有需要上传的图片时直接保存
        if(uploadnumber ==0)
        {
            // With nothing to upload, for example when every photo was already saved, the save
            // runs at once with the existing file ids.
            requestSaveNet();
        }
    }

    /**
     * Loads the category list. The response is handled in onServerMessage.
     */
    private void initData() {
        ProgressDialogUtil.showStyle1Progerss(DataPhotoActivity.this, null);
        ImageEnterRequestVO imageEnterRequestVO = new ImageEnterRequestVO();
        HttpClient.requestTextSetUser(this, requestHandler,"7084", imageEnterRequestVO);
    }
    private void initView() {
        CommonTitleBar title = (CommonTitleBar) findViewById(R.id.common_title);
        title.setTitleName("资料录入");
        title.setBackBtnVisible();
        ListView updatalist = (ListView) findViewById(R.id.e_updatephoto);
        // The adapter starts with the empty list. After the category response, reFresh passes it
        // the new list and the photo map.
        edataUpAdapter = new EdataUpAdapter(this, imageVOs, this);
        updatalist.setAdapter(edataUpAdapter);
    }



    /**
     * Called with the result of camera or album cropping. The file name ends in ".jpg", which is
     * stripped to find the bean that takePhoto created.
     */
    @Override
    public void onPhotoBack(Bitmap bitmap, String moduleName, String photoName, String savePath) {
        if(!TextUtils.isEmpty(photoName) && !TextUtils.isEmpty(savePath)){
            // For example, "8_0.jpg" becomes "8_0" and "0100.jpg" becomes "0100", the keys used in
            // the category's map.
            String s = photoName.substring(0, photoName.length()-4);
            //记录图片路径，上传时使用
            map.get(moduleName).get(s).setPhotoPath(savePath);

            // Finds the same bean again to attach the preview bitmap and reach its slot through
            // partentId and childId.
            for (Map.Entry<String, Map<String, PhotoBeanVo>> entry : map.entrySet()) {
                if(moduleName.equals(entry.getKey())){
                    Map<String, PhotoBeanVo> beanmap = entry.getValue();
                    for (Map.Entry<String, PhotoBeanVo> entry2 : beanmap.entrySet()) {
                        if(s.equals(entry2.getKey())){
                            PhotoBeanVo beanVo = entry2.getValue();
                            beanVo.setBitmap(bitmap);

                            Integer childId = beanVo.getChildId();
                            Integer partentId = beanVo.getPartentId();
                            // partentId is the row position and childId the slot index, both
                            // stored by takePhoto.
                            ImageData ImageVO = imageVOs.get(partentId);
                            List<PhotoInfo> fileIdList = ImageVO.getFileIdList();
                            PhotoInfo photoVO = fileIdList.get(childId);

                            //清空已有的fileId
                            photoVO.setFileId("");



                            //105类拍的是最后一项时，追加一个新增项（最多20项）
                            if(ImageVO.getSubheadId().contains("105") && (childId ==fileIdList.size()-1) && fileIdList.size()<20){
                                PhotoInfo imaVO= new PhotoInfo();
                                imaVO.setPhotoTypeName(photoVO.getPhotoTypeName());
                                imaVO.setPhotoTypeId("8_new");
                                fileIdList.add(imaVO);
                                // Leaves the scan of this category's beans after adding the slot.
                                break;
                            }
                        }

                    }
                }

            }

            // Redraws the rows with the new bitmap and any added slot.
            edataUpAdapter.reFresh(imageVOs,map);
        }
    }
    //新增图片名的序号
    int namenumber=0;
    /**
     * Category id from the latest takePhoto call.
     */
    String typeId;
    /**
     * Gets or creates the bean for the chosen slot, names the photo, and starts the camera or
     * album crop. onPhotoBack later finds the bean by that name.
     */
    @Override
    public void takePhoto(String imagetypeId, String number, Integer position) {
        typeId = imagetypeId;
        Map<String, PhotoBeanVo> childmap ;
        if(map.get(imagetypeId) == null){
            childmap = new HashMap<String, PhotoBeanVo>();
        }else{
            childmap = map.get(imagetypeId);
        }
        //获取当前对象
        List<PhotoInfo> imageList = imageVOs.get(position).getFileIdList();
        PhotoInfo imageVO = null;
        // An ID card category with a single slot maps both the front and back buttons to slot 0.
        if ("100".equals(imagetypeId)&&imageList.size()==1) {
            imageVO = imageList.get(0);//证件是从0开始的
        } else {
            imageVO = imageList.get(Integer.parseInt(number));
        }

        //没有类型id或是新增项时生成新的图片名
        String photoname;
        // Slots with no type id and "8_new" slots get names "8_0", "8_1" and so on from
        // namenumber. That counter is never reset, so the names stay distinct while this activity
        // exists.
        if(TextUtils.isEmpty(imageVO.getPhotoTypeId()) || "8_new".equals(imageVO.getPhotoTypeId())){
            photoname = "8_"+namenumber;
            imageVO.setPhotoTypeId(photoname);
            namenumber++;
        }else{
            photoname = imageVO.getPhotoTypeId();
        }


        PhotoBeanVo photoBeanVo;
        // Taking a photo again for the same name reuses the bean and replaces its photo.
        if(childmap.get(photoname) == null ){
            photoBeanVo = new PhotoBeanVo();
        }else {
            photoBeanVo = childmap.get(photoname);
        }
        photoBeanVo.setPartentId(position);

        if ("100".equals(imagetypeId)&&imageList.size()==1) {
            photoBeanVo.setChildId(0);
        } else {
            photoBeanVo.setChildId(Integer.parseInt(number));
        }


        photoBeanVo.setPhotoName(photoname);
        // The category's map is stored even when it was just created, so later lookups in
        // onPhotoBack find it.
        map.put(imagetypeId, childmap);

        if ("100".equals(imagetypeId)) {
            // For example, number "1" with category "100" gives "1100". This key replaces the name
            // set just above, and mHandler reads the ID card sides by these keys.
            String cardname = number+imagetypeId;
            photoBeanVo.setIdcardName(typeId);
            photoBeanVo.setPhotoName(cardname);
            childmap.put(cardname, photoBeanVo);
            // ID card photos go straight to the camera, cropped to 896×569. Other photos let the
            // user choose camera or album at 550×800.
            takePhotoForCropAndZoom(imagetypeId, cardname + ".jpg", 896, 569, 0);
        } else {


            childmap.put(photoname, photoBeanVo);
            final String s = photoname;

            CusAlertDialogUtil.PhotoAlert(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhotoForCropAndZoom(imagetypeId, s + ".jpg", 550,800, 0);
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickAlbumAndCrop(imagetypeId, s + ".jpg", 550, 800, 0);
                }
            });
        }
    }



    /**
     * Clears a slot's photo, removes its bean, and deletes its local file. For generated names it
     * also removes the slot itself.
     */
    @Override
    public void delete(String imagetypeId, String number, Integer position,String deletename) {
        List<PhotoInfo> imageList = imageVOs.get(position).getFileIdList();
        PhotoInfo imageVO;
        // Chooses the slot the same way takePhoto does, so the two stay consistent for single-slot
        // ID card categories.
        if ("100".equals(imagetypeId)&&imageList.size()==1) {
            imageVO = imageList.get(0);
        } else {
            imageVO = imageList.get(Integer.parseInt(number));
        }
        //清空fileId
        imageVO.setFileId("");

        //删除多张类的图片时去掉该项，满20项且没有新增项时补一个新增项
        if(deletename.contains("8")){
            // The "8_new" slot is added before the removal. It goes at the end, so index number
            // still points at the slot being deleted. For example, 20 full slots become 19 plus
            // "8_new".
            String photoTypeId =imageList.get(imageList.size()-1).getPhotoTypeId();
            if(imageList.size()==20 && !"8_new".equals(photoTypeId) ){
                PhotoInfo imaVO= new PhotoInfo();
                imaVO.setPhotoTypeName(imageVO.getPhotoTypeName());
                imaVO.setPhotoTypeId("8_new");
                imageList.add(imaVO);
            }
            // The slot is removed by index, using the same number the adapter gave.
            imageList.remove(Integer.parseInt(number));
        }


        Map<String, PhotoBeanVo> map2 = map.get(imagetypeId);
        // Removing the bean means the photo is no longer uploaded or counted in nextStep.
        map2.remove(deletename);

        //删除存在的图片
        File file = new File(FilePathUtil.getDefaultImagePath(this)+"/"+imagetypeId+"/"+deletename+".jpg");
        // The path matches the folder and name used when the photo was taken.
        if (file.exists()){
            delete(file);
        }

        // Redraws the rows after removing the slot and bean.
        edataUpAdapter.reFresh(imageVOs, map);
    }

    /**
     * super is not called, so the system back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 删除文件以及文件中的文件夹的内容
     * @param file
     */
    public static void delete(File file){
        // Deletes files directly, and deletes folders only after their contents, since a folder
        // that still holds files cannot be deleted.
        if (file.isFile()){
            file.delete();
        }else if (file.isDirectory()){
            // listFiles returns null when the folder cannot be read. In that case the folder is
            // deleted directly, like an empty one.
            File files[] = file.listFiles();
            if (files == null||files.length==0) {
                //空文件夹直接删除
                file.delete();
            }else {
                for (int i=0;i<files.length;i++){
                    delete(files[i]);
                }
                file.delete();
            }
        }
    }
}

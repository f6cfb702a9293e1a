package com.drarara.kit.modular.main.view.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.views.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.xjf.repository.utils.DateUtils;
import com.xjf.repository.utils.DensityUtils2;
import com.xjf.repository.utils.FileDeleter;
import com.xjf.repository.utils.NetworkUtils;
import com.xjf.repository.dialog.MessageDialog;
import com.xjf.repository.view.MToast;
import com.drarara.kit.R;
import com.drarara.kit.exception.AppException;
import com.drarara.kit.bean.BusinessMetaBean;
import com.drarara.kit.bean.EventBusBean;
import com.drarara.kit.bean.FileBean;
import com.drarara.kit.bean.OcrAttributeBean;
import com.drarara.kit.bean.ResolutionBean;
import com.drarara.kit.bean.ShowTipsBean;
import com.drarara.kit.bean.TipsBean;
import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.bean.basicConfig.AttrOcrAttr;
import com.drarara.kit.bean.basicConfig.AttributeBean;
import com.drarara.kit.bean.basicConfig.BasicConfigBean;
import com.drarara.kit.bean.basicConfig.OrgBean;
import com.drarara.kit.bean.basicConfig.ProductBean;
import com.drarara.kit.utils.BatteryUtils;
import com.drarara.kit.utils.FileSplitter;
import com.drarara.kit.utils.SystemUtils;
import com.drarara.kit.utils.TipsFormatter;
import com.drarara.kit.db.FileBeanDbUtil;
import com.drarara.kit.db.TipsBeanDbUtil;
import com.drarara.kit.db.TransactionAttributeDbUtil;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.listener.FormFieldListener;
import com.drarara.kit.listener.InsuranceCheckCallback;
import com.drarara.kit.listener.TransactionListener;
import com.drarara.kit.manager.CrashLogger;
import com.drarara.kit.manager.ProductManager;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.modular.base.view.BaseMvpFragment;
import com.drarara.kit.modular.main.presenter.BusinessPresenter;
import com.drarara.kit.modular.main.view.BusinessView;
import com.drarara.kit.modular.main.view.activity.ScanBarcodeActivity;
import com.drarara.kit.modular.main.view.activity.VideoCaptureActivity;
import com.drarara.kit.modular.main.view.adapter.BusinessAttrAdapter;
import com.drarara.kit.modular.main.view.adapter.VideoAdapter;
import com.drarara.kit.type.EventType;
import com.drarara.kit.type.InputFieldType;
import com.drarara.kit.type.MediaUploadType;
import com.drarara.kit.type.SwitchState;
import com.drarara.kit.type.TransCodingType;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;
import com.drarara.kit.widget.BaseDialog;
import com.drarara.kit.widget.CustomLinearLayoutManager;
import com.drarara.kit.widget.CustomScrollview;
import com.drarara.kit.widget.DatePickDialog;
import com.drarara.kit.widget.mustache.MustacheBase;
import com.drarara.kit.widget.mustache.MustacheBean;
import com.drarara.kit.widget.mustache.listener.OnMustacheDataPickedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the adapter's FormFieldListener, so the pickers, date dialogs, scan buttons and OCR
 * lookups for each row are opened here and write back into attrList by row position.
 */
public class BusinessFragment extends BaseMvpFragment<BusinessView, BusinessPresenter> implements View.OnClickListener, FormFieldListener, BusinessView {

    CustomScrollview customScrollView;
    LinearLayout lnlProductType;
    TextView tvProductType;
    RecyclerView mAttrRecyclerView;
    TextView btnVideoRecord;
    TextView tvEmpty;
    RecyclerView mVideoRecyclerView;
    TextView btnPickPicture;
    RecyclerView mImageRecyclerView;
    TextView tvEmptyData;
    LinearLayout mPictureContainer;

    /***
     * 新增额外要素
     **/
    Button btnAddEx;
    /***
     * 删除要素
     ***/
    Button btnDelEx;

    /**
     * Host activity, cast in onAttach; it receives the transaction after a successful save and the
     * transaction to upload after a successful submit.
     */
    private TransactionListener mListener;
    /**
     * Set by any edit, recorded video or picker choice, and cleared after a save, a reset or
     * loading a stored transaction; canBack reads it to decide whether unsaved work exists.
     */
    private boolean notSavedForm;

    /**
     * Filled with the same ProductBean objects as the configuration, so clearing values through
     * this list also clears them in the configuration.
     */
    private List<ProductBean> productList = new ArrayList<>();

    private MustacheBase mustacheBaseProduct;
    /**
     * Product whose attributes are shown: the first product by default, then replaced by the
     * product id from the parameters, a picker choice or a stored transaction's product name.
     */
    private ProductBean selectProductBean;
    /**
     * Null until a temporary transaction is created, a stored one is loaded or a save runs; its
     * status decides whether the public resetListData may clear the form.
     */
    private TransactionBean transactionBean;

    private String productId;

    /**
     * Shared with BusinessAttrAdapter. ArrayList.addAll copies references, so its first entries
     * are the product's own attribute objects and edits through the adapter change them directly;
     * extra rows appended after them are new objects.
     */
    private List<AttributeBean> attrList = new ArrayList<>();
    /**
     * One set of fresh copies of the product's "ex_" attributes, rebuilt on each call to
     * createNewEXList; its size is how many rows the delete button removes from the end.
     */
    private List<AttributeBean> attrExList = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private List<MustacheBean> productChooseDataList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TransactionListener; any other context makes the cast fail, and
        // the failure is rethrown as a RuntimeException at attach time rather than at the first
        // save.
        try {
            mListener = (TransactionListener) context;
        } catch (Exception e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnUserCenterEventListener");
        }
    }

    /**
     * Prompt texts with their start and end times in the video; replaced when a recording
     * completes or a stored transaction is loaded, and written to the database by saveVideoTips.
     */
    private List<ShowTipsBean> tipsBeanList = new ArrayList<>();

    private List<FileBean> videoList = new ArrayList<>(); // 需要上传的视频文件
    /**
     * Filled only with stored PHOTO files by dbFileToAdapterList; canBack checks it for entries
     * that are still temporary.
     */
    private List<FileBean> imageList = new ArrayList<>();

    /**
     * Row id returned by the last transaction insert or save; -1 until one has run.
     */
    private long curTransactionId = -1;
    /**
     * Set from the video capture result (request 10030) and copied into the transaction by
     * saveTransactionBean when nonzero.
     */
    private long video_time; // 视频录制时长

    /**
     * Suffix added to the descriptions of the newest extra set; 1 stands for the product's own
     * attributes, and it is raised by the add button and by updateExAttr for each appended set.
     */
    private int exAttrCount = 1; // 额外要素的序号
    private OrgBean org; // 公司

    boolean showAddDelBtn = true; // 是否显示新增删除按钮，后台字段不可编辑时隐藏

    /**
     * Largest number of values found for an ex_ key; updateExAttr appends exAttrSize - 1 sets, so
     * 0 or 1 appends nothing.
     */
    private int exAttrSize = 0; // 额外字段的个数

    private BusinessAttrAdapter businessAttrAdapter;
    /**
     * Last scan button bound by the adapter; onRequestPermissionsResult replays its click once
     * camera permission is granted.
     */
    private ImageView btnScanCode;


    @Override
    public void initData() {
        super.initData();
        // Passing false lets selectTransaction look up the transaction named in the parameters,
        // and load it if it was already saved locally.
        initProductList(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            orderOnPause();
        } else {
            orderOnResume();
        }
    }

    private void orderOnPause() {

    }

    private void orderOnResume() {

    }

    /**
     * Rebuilds the product picker, the attribute and video lists and the default selection from
     * the configuration. The flag only controls whether selectTransaction runs.
     */
    private void initProductList(boolean statistics) { // 是否添加要素列表
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
        // Without a configuration, or with an empty product list, nothing is built and the
        // adapters stay unset.
        if (basicConfigBean == null) {
            return;
        }
        org = basicConfigBean.getOrg();
        productList.clear();
        List<ProductBean> products = basicConfigBean.getProductList();
        if (products == null || products.size() == 0) {
            return;
        }
        productList.addAll(products);

        // One picker entry per product, keyed by product id and labelled with its name, in
        // configuration order.
        productChooseDataList = new ArrayList<>();
        for (ProductBean applicationProductBean : productList) {
            MustacheBean dataBean = new MustacheBean();
            dataBean.setKey(applicationProductBean.getId());
            dataBean.setDesc(applicationProductBean.getName());
            productChooseDataList.add(dataBean);
        }

        // The first product is the default until loadChoiceProduct finds the product id given in
        // the parameters.
        MustacheBean dataBean = productChooseDataList.get(0);
        selectProductBean = productList.get(0);
        mustacheBaseProduct = new MustacheBase();
        mustacheBaseProduct.init(mContext, productChooseDataList);
        mustacheBaseProduct.selected = dataBean.getKey();
        tvProductType.setText(dataBean.getDesc());

        // initAttrList must run before loadChoiceProduct, because loadAttrList refreshes
        // businessAttrAdapter, which initAttrList creates.
        initAttrList();
        initVideoList();

        loadChoiceProduct();
        // When statistics is true, selectTransaction is skipped; updateTransaction depends on
        // this, because selectTransaction can call updateTransaction.
        selectTransaction(statistics);

        // Runs last so that values from the business metadata overwrite those of the freshly
        // loaded product.
        updateExAttrFromBusiness();
    }

    /**
     * Loads the product whose id equals the product id in the parameters. For example, with
     * products "p1" and "p2" and the parameter "p2", p2's attributes are shown. With no match, a
     * toast is shown and the default first product is loaded.
     */
    private void loadChoiceProduct() {
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
        if (basicConfigBean == null) {
            return;
        }
        String  productId = YCoreManager.getInstance().getVcsParams().getProductId();
        List<ProductBean> productList = basicConfigBean.getProductList();
        for (int i = 0; i < productList.size(); i++) {
            ProductBean productBean = productList.get(i);
            if(productBean.getId().equals(productId)){
                loadAttrList(productBean);
                return;
            }
        }
        MToast.showToast("你输入的产品ID不存在，默认使用第一个");
        loadAttrList(selectProductBean);
    }

    /**
     * Looks up the stored transactions for the current user and the transaction id in the
     * parameters. A locally saved one is loaded into the form, and an uploaded or uploading one
     * raises a toast and posts a SKIP_MINE event. Other statuses, or an empty result, leave the
     * form as it is.
     */
    private void selectTransaction(boolean statistics) {
        if (statistics) {
            return;
        }
        String transactionId = YCoreManager.getInstance().getVcsParams().getTransactionId();
        List<TransactionBean> list = TransactionDbUtil.queryByUserAndTransactionId(YCoreManager.getInstance().getVcsParams().getUserName(), transactionId);
        for (int i = 0; i < list.size(); i++) {
            TransactionBean transactionBean = list.get(i);
            if (transactionBean.getType() == TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED) {
                MToast.showToast("当前业务单已经存在");
                updateTransaction(transactionBean);
            } else if (transactionBean.getType() == TransactionStatus.TRANSACTION_STATUS_UPLOADED || transactionBean.getType() == TransactionStatus.TRANSACTION_STATUS_UPLOADING) {
                MToast.showToast("当前业务单ID已存在，请修改ID");
                EventBusBean eventBean = new EventBusBean();
                eventBean.setEventBusType(EventType.SKIP_MINE);
                EventBus.getDefault().post(eventBean);
            }
        }
    }

    /**
     * Each call creates a new adapter over the same videoList, so entries added earlier are still
     * shown.
     */
    private void initVideoList() {
        videoAdapter = new VideoAdapter(mContext, videoList);
        LinearLayoutManager videoLinearLayoutManager = new LinearLayoutManager(mContext);
        videoLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVideoRecyclerView.setLayoutManager(videoLinearLayoutManager);
        mVideoRecyclerView.setAdapter(videoAdapter);
    }

    /**
     * Replaces attrList with the product's own attributes, which drops any appended extra rows. It
     * then rebuilds the extra set and the button visibility before the adapter redraws.
     */
    private void loadAttrList(ProductBean productBean) {
        selectProductBean = productBean;
        productId = productBean.getId();
        attrList.clear();
        attrList.addAll(productBean.getAttributes());
        createNewEXList();
        judgeShowAddButton();
        tvProductType.setText(productBean.getName());
        businessAttrAdapter.updateUI();
    }

    /**
     * 新建一个额外要素列表
     */
    private void createNewEXList() {
        // Copies are taken from the product's attributes, not from attrList, so each set starts
        // from the template. Only metadata is copied, not values. For example, desc "Name" with
        // exAttrCount 3 gives "Name3".
        attrExList.clear();
        for (AttributeBean attributeBean : selectProductBean.getAttributes()) {
            if (attributeBean.getKey().startsWith("ex_")) {
                AttributeBean attrExBean = new AttributeBean();
                attrExBean.setKey(attributeBean.getKey());
                attrExBean.setEditable(attributeBean.isEditable());
                attrExBean.setArray(attributeBean.isArray());
                attrExBean.setAttrOcr(attributeBean.getAttrOcr());
                attrExBean.setChange(attributeBean.isChange());
                attrExBean.setType(attributeBean.getType().name());
                attrExBean.setDesc(attributeBean.getDesc() + exAttrCount);
                attrExBean.setId(attributeBean.getId());
                attrExBean.setMerge(attributeBean.isMerge());
                attrExBean.setOptions(attributeBean.getOptions());
                attrExBean.setRequired(attributeBean.getRequired());
                attrExBean.setTransactionId(attributeBean.getTransactionId());
                attrExList.add(attrExBean);
            }
        }
    }

    /**
     * 判断产品是否含有额外要素，如果没有隐藏按钮
     */
    private void judgeShowAddButton() {
        // When extras exist, the delete button's visibility is left as it was; onClick and
        // updateExAttr show it once a set has been appended.
        if (attrExList.size() == 0) {
            btnAddEx.setVisibility(View.GONE);
            btnDelEx.setVisibility(View.GONE);
        } else {
            btnAddEx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化要素显示RecycleView
     */
    private void initAttrList() {
        businessAttrAdapter = new BusinessAttrAdapter(attrList, mContext, this, YCoreManager.getInstance().getVcsParams().getBusinessMetaBeanList());
        // The adapter reports edits by row index; the attribute in that row takes the value and is
        // marked changed, which canBack later treats as unsaved.
        businessAttrAdapter.setCallBack(new BusinessAttrAdapter.CallBack() {
            @Override
            public void onAttrSet(int index, String value) {
                if (attrList != null && attrList.size() > 0) {
                    AttributeBean attribute = attrList.get(index);
                    if (attribute != null) {
                        attribute.setValue(value);
                        attribute.setChange(true);
                        notSavedForm = true;
                    }

                }
            }
        });
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        // Scrolling inside this list is turned off, and items are laid out vertically and stacked
        // from the end.
        layoutManager.setScrollEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setStackFromEnd(true);
        mAttrRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAttrRecyclerView.setLayoutManager(layoutManager);
        mAttrRecyclerView.setAdapter(businessAttrAdapter);
    }


    /**
     * 根据业务元数据更新要素值
     * <p>
     * 1. 更新已有的业务字段
     * <p>
     * 2. 更新额外字段的个数，以及额外字段的value
     */
    private void updateExAttrFromBusiness() {
        List<BusinessMetaBean> bmBeanList = YCoreManager.getInstance().getVcsParams().getBusinessMetaBeanList();
        if (bmBeanList == null || bmBeanList.size() == 0) {
            return;
        }
        Map<String, List<String>> exAttrMap = new LinkedHashMap<>();
        // Matching is done against the selected product's attributes, which are the same objects
        // held at the front of attrList, so the values set here show up in the form.
        List<AttributeBean> attributeList = selectProductBean.getAttributes();
        for (int i = 0; i < attributeList.size(); i++) {
            AttributeBean attribute = attributeList.get(i);
            for (BusinessMetaBean bBean : bmBeanList) {
                if (attribute.getKey().equals(bBean.getKey())) {
                    // A single matching metadata entry that is not editable hides both extra-row
                    // buttons for the rest of this fragment's life, because nothing here sets
                    // showAddDelBtn back to true.
                    if (!bBean.isEditable()) {
                        showAddDelBtn = false;
                    }
                    if (attribute.getKey().startsWith("ex_")) {
                        List<String> attrList = new ArrayList<>();
                        // The value of an ex_ key is read as a JSON string array. A non-array
                        // value falls back to a single value, as in updateTransaction.
                        try {
                            attrList.addAll(JSON.parseArray(bBean.getValue(), String.class));
                        } catch (JSONException e) {
                            attrList.add(bBean.getValue());
                        }
                        // exAttrSize keeps the largest count over all ex_ keys. For example, ex_a
                        // with 2 values and ex_b with 3 gives 3, so updateExAttr appends sets 2
                        // and 3.
                        int tempSize = attrList.size();
                        if (tempSize > exAttrSize) {
                            exAttrSize = tempSize;
                        }
                        attribute.setEditable(bBean.isEditable());
                        // Only the first value goes into the product's own attribute. For ENUM, a
                        // comma-separated value becomes a bracketed list of quoted items, so "a,b"
                        // becomes ["a","b"], while a single value such as "a" is kept as it is.
                        switch (attribute.getType()) {
                            case ENUM:
                                StringBuffer sb = new StringBuffer();
                                String value = attrList.get(0);
                                String[] values = value.split(",");
                                if (values.length > 1) {
                                    sb.append("[");
                                    for (int j = 0; j < values.length; j++) {
                                        sb.append("\"" + values[j] + "\",");
                                    }
                                    sb.deleteCharAt(sb.length() - 1);
                                    sb.append("]");
                                } else {
                                    sb.append(attrList.get(0));
                                }
                                attribute.setValue(sb.toString());
                                break;
                            default:
                                attribute.setValue(attrList.get(0));
                                break;
                        }
                        // The full value list is kept per key, so that updateExAttr can give value
                        // i to the copy in the i-th appended set.
                        exAttrMap.put(attribute.getKey(), attrList);
                        continue;
                    }
                    // Attributes that are not extra take the metadata value as a plain string,
                    // with no ENUM conversion.
                    attribute.setValue(bBean.getValue());
                }
            }
        }
        // updateExAttr runs before the adapter is notified, so the appended copies are drawn in
        // the same pass.
        updateExAttr(exAttrMap, attributeList);
        businessAttrAdapter.notifyDataSetChanged();
        if (!showAddDelBtn) {
            btnAddEx.setVisibility(View.GONE);
            btnDelEx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(EventBusBean bean) {
        // Only RECODE_COMPLETED events are handled; the list is ignored when it is empty or when
        // its first file no longer exists on disk.
        switch (bean.getEventBusType()) {
            case RECODE_COMPLETED:
                @SuppressWarnings("unchecked") List<FileBean> list = (List<FileBean>) bean.getList();
                List<ShowTipsBean> tips = bean.getShowTipsBeen();
                if (list.size() == 0) {
                    return;
                }
                FileBean videoBean = list.get(0);
                File file = new File(videoBean.getFilePath());
                if (file.exists()) {
                    addVideoList(list, tips);
                }
                break;
        }
    }

    /**
     * Tips from the recording replace any earlier tips before each file is added.
     */
    private void addVideoList(List<FileBean> list, List<ShowTipsBean> tips) {
        tipsBeanList.clear();
        tipsBeanList.addAll(tips);
        for (int i = 0; i < list.size(); i++) {
            FileBean fileBean = list.get(i);
            addVideoBean(fileBean);
        }
    }

    /**
     * Sets the record button to its re-record label, makes a thumbnail, and adds the file to the
     * video list. A missing or zero-length file only raises a toast.
     */
    private void addVideoBean(FileBean fileBean) {
        btnVideoRecord.setText(R.string.btn_video_reselection);
        tvEmpty.setVisibility(View.GONE);
        File f = new File(fileBean.getFilePath());
        if (f.exists() && f.length() != 0) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(fileBean.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (null != bitmap) {
                String filePath = fileBean.getFilePath();
                // The thumbnail name is the part of the path between the last "/" and the last
                // "."; for example, "/cache/v1.mp4" gives "v1".
                int index = filePath.lastIndexOf("/");
                int suffixIndex = filePath.lastIndexOf(".");
                String fileName = filePath.substring(index + 1, suffixIndex);
                String posterPath = FileSplitter.saveThumbnail(bitmap, fileName);
                fileBean.setPosterPath(posterPath);
            }
            MediaUploadType type = fileBean.getFileType();
            // A VIDEO clears videoList, so the form holds one video. When a transaction already
            // exists, the file is inserted into the database at once with upload type WAITE, not
            // encrypted, and takes the new row id. Other file types are appended without clearing
            // or inserting.
            if (MediaUploadType.VIDEO == type) {
                videoList.clear();
                if (null != transactionBean) {
                    fileBean.setCreateTime(Calendar.getInstance().getTime());
                    fileBean.setUploadType(UploadType.WAITE);
                    fileBean.setTransactionId(transactionBean.getTransactionId());
                    fileBean.setEncrypt(false);
                    long fileId = FileBeanDbUtil.insert(fileBean);
                    fileBean.setId(fileId);
                }
            }
            notSavedForm = true; // 录制视频后重置表单为未保存 状态
            videoList.add(fileBean);
            if (null != videoAdapter) {
                videoAdapter.notifyDataSetChanged();
            }
        } else {
            MToast.showToast("视频录制文件异常");
        }
    }

    /**
     * 重置所有字段数据
     */
    public void resetListData() {
        // A transaction that is already saved locally is never cleared by this public reset; any
        // other form loses its temporary transactions, values and video files.
        if (null != transactionBean) {
            TransactionStatus status = transactionBean.getType();
            if (status == TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED) { // 已保存的业务单不重置

                return;
            }
        }
        deleteAllTemporaryTransaction();
        transactionBean = null;
        resetAttrData();
        resetProductValue();
        // clearVideos(true) deletes the video files from disk and removes file rows that are still
        // temporary, unlike the private resetListData, which only empties the list.
        clearVideos(true);
        btnVideoRecord.setText(R.string.business_btn_video_record);
        notSavedForm = false;
    }

    /**
     * 判断当前业务单是否是本地缓存 （通过了解TransactionBean的type）
     *
     * @return true为 本地缓存的临时业务单
     */
    public boolean isNewCreateTransaction() {
        return null != transactionBean && transactionBean.getType() == TransactionStatus.TRANSACTION_STATUS_TEMP;
    }

    /*
    判断当前表单是否可以直接返回（没有未保存的数据）
     */
    public boolean canBack() {
        // Returns false when any of these holds: send_code has a value; the form was edited and
        // any attribute has a value or is marked changed; or an image or video still has TEMP
        // storage. A non-empty send_code also sets notSavedForm, so the second check then runs.
        boolean result = true;
        for (int i = 0; i < attrList.size(); i++) {   // 如果投保单号框中有数据时，视为未保存
            AttributeBean attributeBean = attrList.get(i);
            if ("send_code".equals(attributeBean.getKey())) {
                if (!TextUtils.isEmpty(attributeBean.getValue())) {
                    result = false;
                    notSavedForm = true;
                    break;
                }
            }
        }
        if (notSavedForm) { // 如果表单改动后未保存
            for (int i = 0; i < attrList.size(); i++) {
                AttributeBean attributeBean = attrList.get(i);
                if (!TextUtils.isEmpty(attributeBean.getValue()) || attributeBean.isChange()) {
                    result = false;
                    break;
                }
            }
        }
        // Files whose storage type is TEMP count as unsaved; saveVideoOrImageFileInfo changes them
        // to LOCAL_SAVED.
        if (null != imageList && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                TransactionStatus type = imageList.get(i).getStorageType();
                if (type == TransactionStatus.TRANSACTION_STATUS_TEMP) { // 如果图片列表中出现未提交的图片
                    result = false;
                    break;
                }
            }
        }
        if (null != videoList && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                TransactionStatus type = videoList.get(i).getStorageType();
                if (type == TransactionStatus.TRANSACTION_STATUS_TEMP) { // 如果视频列表中出现未提交的视频
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /*
    准备新建业务单，清除掉之前的操作痕迹
     */
    public void clearCacheForNew() {
        // Runs only when initProductValue found a configuration with products; otherwise nothing
        // is cleared and no temporary transaction is created.
        if (initProductValue()) {
            resetAttrOcr(productList);
            // resetListData(true) sets notSavedForm back to false, so the new form starts in the
            // saved state.
            notSavedForm = true;
            resetListData(true);
            // Old temporary transactions are deleted before the new one is inserted; in the
            // reverse order, the new transaction would be deleted as well.
            deleteAllTemporaryTransaction();
            createTemporaryTransaction();
            // Cache files that no file row references are deleted first; files still listed in
            // TEMP rows are then removed, together with their rows, by deleteAllTemporaryDBFile.
            deleteAllTemporaryFile();
            deleteAllTemporaryDBFile();
        }
    }

    /**
     * 重置属性的ocr值
     */
    private void resetAttrOcr(List<ProductBean> productList) {
        // Blanks the value of every attribute, and every OCR value under it, for each product in
        // the given list; products without attributes are skipped.
        for (int i = 0; i < productList.size(); i++) {
            List<AttributeBean> attributeBeans = productList.get(i).getAttributes();
            if (attributeBeans == null || attributeBeans.size() == 0) {
                continue;
            }
            for (AttributeBean attributeBean : attributeBeans) {
                attributeBean.setValue("");
                if (attributeBean.getAttrOcr() == null || attributeBean.getAttrOcr().size() == 0) {
                    continue;
                }
                for (AttrOcrAttr attrOcrAttr : attributeBean.getAttrOcr()) {
                    attrOcrAttr.setValue("");
                }
            }
        }
    }


    /**
     * 删除数据库中的临时文件数据
     */
    private void deleteAllTemporaryDBFile() {
        // Deletes the file on disk for every file row with TEMP storage, then deletes the row
        // itself.
        List<FileBean> list = FileBeanDbUtil.queryByStorageType(TransactionStatus.TRANSACTION_STATUS_TEMP);
        for (int i = 0; i < list.size(); i++) {
            FileBean fileBean = list.get(i);
            FileDeleter.deleteByPath(fileBean.getFilePath());
            FileBeanDbUtil.delete(fileBean);
        }
    }

    private void deleteAllTemporaryFile() {
        // Deletes only plain files in the video cache directory whose absolute path appears in no
        // file row; directories and referenced files stay. listFiles returns null when the
        // directory is missing or unreadable, and that case is skipped.
        String cacheDir = FileSplitter.getVideoCacheDir(YCoreManager.getInstance().getContext());
        File file = new File(cacheDir);
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isFile()) {
                    String filePath = f.getAbsolutePath();
                    List<FileBean> fileBeanList = FileBeanDbUtil.queryByFilePath(filePath);
                    if (fileBeanList.size() == 0) {
                        FileDeleter.deleteFile(f);
                    }
                }
            }
        }
    }


    /**
     * 将产品属性值设置为空
     */
    private boolean initProductValue() {
        // Blanks all attribute and OCR values in the configuration's products. Returns true only
        // when the configuration exists and has at least one product; a missing configuration
        // raises a toast.
        boolean result = false;
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
        if (basicConfigBean == null) {
            MToast.showToast(R.string.load_tips_config_failed);
        } else {
            List<ProductBean> productList = basicConfigBean.getProductList();
            if (productList != null && productList.size() != 0) {
                for (int i = 0; i < productList.size(); i++) {
                    ProductBean productBean = productList.get(i);
                    List<AttributeBean> attributeBeans = productBean.getAttributes();
                    if (attributeBeans == null || attributeBeans.size() == 0) {
                        continue;
                    }
                    for (AttributeBean attributeBean : attributeBeans) {
                        attributeBean.setValue("");
                        if (attributeBean.getAttrOcr() == null || attributeBean.getAttrOcr().size() == 0) {
                            continue;
                        }
                        for (AttrOcrAttr attrOcrAttr : attributeBean.getAttrOcr()) {
                            attrOcrAttr.setValue("");
                        }
                    }
                }
                result = true;
            }
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lnlProductType) {
            // The product row opens the picker only when the parameters allow the product to be
            // changed.
            if (YCoreManager.getInstance().getVcsParams().getProductEditable()) {
                choiceProduct();
            }
        } else if (id == R.id.btnVideoRecord) {
            checkRecord();
        } else if (id == R.id.btnPickPicture) {
        } else if (id == R.id.btnAddEX) {
            // The counter is raised before the set is rebuilt, so the new copies carry the next
            // suffix; for example, with count 1, copies of ex_a and ex_b are appended with suffix
            // 2.
            exAttrCount++;
            createNewEXList();
            attrList.addAll(attrExList);
            businessAttrAdapter.updateUI();
            btnDelEx.setVisibility(View.VISIBLE);
        } else if (id == R.id.btnDelEX) {
            // Removes as many rows from the end as one extra set holds. For example, a product
            // with 5 attributes, 2 of them ex_, plus one appended set, goes from 7 rows back to 5.
            // The button hides once only the product's own rows remain.
            exAttrCount--;
            for (AttributeBean bean : attrExList) {
                attrList.remove(attrList.size() - 1);
            }
            businessAttrAdapter.updateUI();
            if (selectProductBean.getAttributes().size() == attrList.size()) {
                btnDelEx.setVisibility(View.GONE);
            }
        }
    }

    private void checkRecord() {
        // Expiry throws instead of returning, so recording cannot start once SystemUtils.isExpired
        // reports true.
        if (SystemUtils.isExpired()) {
            throw new RuntimeException("当前SDK不能使用");
        }
        if (BatteryUtils.isLowBattery()) {
            MToast.showToast(getString(R.string.lowbattery_record_warn));
        } else {
            // On Android M and later, recording waits for camera permission; when a request has to
            // be made, onRequestPermissionsResult calls videoRecord after the permission is
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getPermission()) {
                    videoRecord();
                }
            } else {
                videoRecord();
            }
        }
    }

    /**
     * 视频录制操作，视频列表固定死为1个，重录或第一次录制
     */
    private void videoRecord() {
        // When a video is already held, the user must confirm before recording again, and the
        // capture screen is told that an original video exists.
        if (videoList != null && videoList.size() > 0) {
            new BaseDialog(mContext).setTitleText(R.string.tips_title)
                    .setMessage(R.string.business_tips_reselection_confirm)
                    .setButton(0, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setButton(2, R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onVideoRecordClick(productId, true);
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            onVideoRecordClick(productId, false);
        }
    }

    private void onVideoRecordClick(String itemTypeId, boolean setOriginalVideo) {
        // 给提示语填入相关信息
        boolean isOK = TipsFormatter.getInstance().fillTips(org, selectProductBean, attrList);
        if (!isOK) {
            MToast.showToast("关键点提示的相关信息没有填写，请检查。");
        } else {
            // The 480P argument is only a fallback; createCaptureConfiguration replaces it with
            // the configured frame size when that size is usable.
            CaptureConfiguration captureConfiguration = createCaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_480P);
            startVideoCapture(captureConfiguration, itemTypeId, setOriginalVideo);
        }
    }

    private void startVideoCapture(CaptureConfiguration captureConfig, String itemTypeId, boolean setOriginalVideo) {
        // The capture activity receives the cache directory to write into, the product id, the
        // back camera and the re-record flag; its result comes back to onActivityResult as request
        // 10030.
        File f = new File(FileSplitter.getVideoCacheDir(mContext));
        Intent intent = new Intent(mContext, VideoCaptureActivity.class);
        intent.putExtra("extra_capture_config", captureConfig);
        intent.putExtra("com.jmolsmobile.extracamerafacing", false); // 背面摄像头
        intent.putExtra("product_id", itemTypeId);
        intent.putExtra("extra_has_original_video", setOriginalVideo); // 视频重录 标志
        intent.putExtra("extra_video_file_path", f.getAbsolutePath()); // 录制的视频保存的目录
        startActivityForResult(intent, 10030);
    }

    /**
     * Reads the configured frame size as "WxH". For example, "1280x720" gives compatible(1280,
     * 720). A value without "x", or with a side outside 101 to 1999, keeps the given resolution.
     * An empty frame size uses 640x480, and a missing configuration keeps the argument. Quality is
     * always MEDIUM.
     */
    private CaptureConfiguration createCaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution) {
        if (resolution == null) {
            resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_480P;
        }
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
        if (basicConfigBean != null) {
            String framesize = basicConfigBean.getFramesize();
            if (!TextUtils.isEmpty(framesize)) {
                String[] wxh = framesize.split("x");
                if (wxh.length > 1) {
                    int width = Integer.parseInt(wxh[0]);
                    int height = Integer.parseInt(wxh[1]);
                    if (width > 100 && width < 2000 && height > 100 && height < 2000) {
                        resolution = compatible(width, height);
                    }
                }
            } else {
                resolution = compatible(640, 480);
            }
        }

        CaptureConfiguration captureConfiguration = new CaptureConfiguration(
                resolution,
                PredefinedCaptureConfigurations.CaptureQuality.MEDIUM,
                -1,
                -1,
                true,
                false
        );
        return captureConfiguration;
    }

    private PredefinedCaptureConfigurations.CaptureResolution compatible(int width, int height) {
        // The resolution is looked up by its height as a string, then its width and height are
        // overwritten: width 640 is widened to 854, so 640x480 becomes 854x480, and any other
        // width is used as given.
        PredefinedCaptureConfigurations.CaptureResolution resolution = ResolutionBean.byValuesToConfig(String.valueOf(height));
        if (width == 640) {
            resolution.width = 854;
        } else {
            resolution.width = width;
        }
        resolution.height = height;
        return resolution;
    }

    /**
     * 产品选择
     */
    private void choiceProduct() {
        // The picker exists only after initProductList has found products. On a pick, getProduct
        // switches the selected product by id, and loadAttrList rebuilds the rows, which drops the
        // extra rows and their values.
        if (mustacheBaseProduct != null) {
            String prefix = mResources.getString(R.string.business_label_product);
            mustacheBaseProduct.showDataPickDialog(getFragmentManager(),
                    String.format(mResources.getString(R.string.mustache_data_title), prefix),
                    true,
                    false, new OnMustacheDataPickedListener() {
                        @Override
                        public void back() {

                        }

                        @Override
                        public void onMustacheDataPicked(Set<Map.Entry<String, String>> set, String selected, String value) {
                            mustacheBaseProduct.selected = selected;
                            tvProductType.setText(value);
                            getProduct(selected);
                            loadAttrList(selectProductBean);
                        }
                    });
        }
    }

    /**
     * 获取产品Bean
     */
    private void getProduct(String mustacheProductId) {
        // When no product has the given id, selectProductBean and productId stay unchanged.
        for (ProductBean bean : productList) {
            if (bean.getId().equals(mustacheProductId)) {
                selectProductBean = bean;
                productId = bean.getId();
                return;
            }
        }
    }

    public static BusinessFragment newInstance() {
        return new BusinessFragment();
    }

    @Override
    public BusinessPresenter createPresenter() {
        return new BusinessPresenter(mContext);
    }

    @Override
    public void onFailedResult(String result) {
    }

    @Override
    public void onSuccessResult(String result) {
    }

    /**
     * 更新业务单
     */
    public void updateTransaction(final TransactionBean ti) {
        // Reloads the products without looking up the parameter transaction, then selects the
        // product whose name equals the stored product name; if none matches, the product chosen
        // by initProductList stays selected.
        transactionBean = ti;
        initProductList(true);
        String productType = ti.getProductName();
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
        if (basicConfigBean == null) {
            return;
        }
        List<ProductBean> productList = basicConfigBean.getProductList();
        for (int i = 0; i < productList.size(); i++) {
            ProductBean productBean = productList.get(i);
            if (productBean.getName().equals(productType)) {
                selectProductBean = productBean;
                loadAttrList(selectProductBean);
                break;
            }
        }
        tvProductType.setText(productType);

        // Stored values are matched to the product's attributes by key. For an ex_ key, the stored
        // value is read as a JSON array, its first item goes to the product's own attribute, and
        // the full list is kept for updateExAttr. exAttrSize takes the size of each parsed list in
        // turn.
        List<TransactionAttributeBean> taList = TransactionAttributeDbUtil.queryByTransactionId(ti.getTransactionId());
        Map<String, List<String>> exAttrMap = new LinkedHashMap<>();

        List<AttributeBean> attributeList = selectProductBean.getAttributes();
        for (int i = 0; i < attributeList.size(); i++) {
            AttributeBean attribute = attributeList.get(i);
            for (int j = 0; j < taList.size(); j++) {
                TransactionAttributeBean taBean = taList.get(j);
                if (attribute.getKey().equals(taBean.getKey())) {
                    if (attribute.getKey().startsWith("ex_")) {
                        List<String> attrList = null;
                        try {
                            attrList = JSON.parseArray(taBean.getValue(), String.class);
                            exAttrSize = attrList.size();
                            attribute.setValue(attrList.get(0));
                        } catch (JSONException e) {
                            attrList = new ArrayList<>();
                            attrList.add(taBean.getValue());
                            exAttrSize = attrList.size();
                            attribute.setValue(attrList.get(0));
                        }
                        exAttrMap.put(attribute.getKey(), attrList);
                    } else {
                        attribute.setValue(taBean.getValue());
                    }
                }
            }
        }
        // The rows that updateExAttrFromBusiness appended during initProductList are trimmed
        // inside updateExAttr before the stored sets are appended.
        updateExAttr(exAttrMap, attributeList);
        if (!showAddDelBtn) {
            btnAddEx.setVisibility(View.GONE);
            btnDelEx.setVisibility(View.GONE);
        }
        businessAttrAdapter.notifyDataSetChanged();
        // The transaction's files and tips replace the video and tip lists, and the loaded form
        // then counts as saved.
        List<FileBean> files = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(ti.getTransactionId());
        List<TipsBean> tipsBeen = TipsBeanDbUtil.queryByTransactionId(ti.getTransactionId());
        dbTipsToShow(tipsBeen);
        dbFileToAdapterList(files);
        notSavedForm = false;
    }

    /**
     * 根据额外字段的值，为每个额外序号生成新的要素并添加到要素列表
     */
    private void updateExAttr(Map<String, List<String>> map, List<AttributeBean> productBeanList) {
        // Rebuilds all appended extra sets from the value lists, restarting the suffix count at 1;
        // exAttrSize is read as it stands and is not reset here.
        exAttrCount = 1;
        // Copies appended by an earlier call are dropped, so only the product's own attributes
        // remain before new copies are added.
        while (attrList.size() > productBeanList.size()) {
            attrList.remove(attrList.size() - 1);
        }
        List<BusinessMetaBean> businessMetaBeanList = YCoreManager.getInstance().getVcsParams().getBusinessMetaBeanList();
        // For exAttrSize 3 and keys ex_a and ex_b, rows are appended in the order ex_a2, ex_b2,
        // ex_a3, ex_b3, and exAttrCount ends at 3.
        for (int i = 1; i < exAttrSize; i++) {
            exAttrCount++;
            for (String key : map.keySet()) {
                List<String> list = map.get(key);
                AttributeBean oldAttribute = null;

                String desc = null;
                for (AttributeBean attributeBean : productBeanList) {
                    if (key.equals(attributeBean.getKey())) {
                        oldAttribute = attributeBean;
                        desc = new String(attributeBean.getDesc());
                    }
                }
                if (oldAttribute == null) {
                    continue;
                }
                AttributeBean newAttribute = new AttributeBean();
                newAttribute.setKey(key);
                newAttribute.setArray(oldAttribute.isArray());
                newAttribute.setAttrOcr(oldAttribute.getAttrOcr());
                newAttribute.setChange(oldAttribute.isChange());
                newAttribute.setType(oldAttribute.getType().name());
                newAttribute.setDesc(desc + exAttrCount);
                newAttribute.setId(oldAttribute.getId());
                newAttribute.setMerge(oldAttribute.isMerge());
                newAttribute.setOptions(oldAttribute.getOptions());
                newAttribute.setRequired(oldAttribute.getRequired());
                newAttribute.setTransactionId(oldAttribute.getTransactionId());
                // Editable is taken from the metadata entry with the same key; without one, the
                // new row keeps AttributeBean's default.
                if (businessMetaBeanList != null) {
                    for (BusinessMetaBean businessMetaBean : businessMetaBeanList) {
                        if (businessMetaBean.getKey().equals(key)) {
                            newAttribute.setEditable(businessMetaBean.isEditable());
                        }
                    }
                }
                // Value i of the key goes to the copy in the i-th set: ENUM values get the same
                // bracket conversion as above, STRING and DATE values are used as they are, and
                // other types are left unset. An index beyond the list gives an empty value.
                if (list != null && i < list.size()) {
                    switch (oldAttribute.getType()) {
                        case ENUM:
                            StringBuffer sb = new StringBuffer();
                            String text = list.get(i);
                            String[] value = text.split(",");
                            if (value.length > 1) {
                                sb.append("[");
                                for (int k = 0; k < value.length; k++) {
                                    sb.append("\"" + value[k] + "\",");
                                }
                                sb.deleteCharAt(sb.length() - 1);
                                sb.append("]");
                            } else {
                                sb.append(list.get(i));
                            }
                            newAttribute.setValue(sb.toString());
                            break;
                        case STRING:
                        case DATE:
                            newAttribute.setValue(list.get(i));
                            break;
                    }
                } else {
                    newAttribute.setValue("");
                }
                attrList.add(newAttribute);
            }
        }
        // The delete button is shown only when at least one set was appended.
        if (exAttrCount > 1) {
            btnDelEx.setVisibility(View.VISIBLE);
        }
    }

    private void byToRejectView(TransactionBean ti) {
        // A rejected transaction locks the product row and removes its arrow, keeping a 10 dp
        // right padding converted to pixels; otherwise the row is clickable and shows the arrow.
        if (ti.getReject()) {
            lnlProductType.setClickable(false);
            tvProductType.setCompoundDrawables(null, null, null, null);
            tvProductType.setPadding(0, 0, DensityUtils2.dip2px(mContext, 10.0F), 0);
        } else {
            lnlProductType.setClickable(true);
            getDrawables(tvProductType);
        }
    }

    private void getDrawables(TextView tv) {
        Drawable drawable = YCoreManager.getInstance().getContext().getResources().getDrawable(R.drawable.ic_arrow_right);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Turns the stored tips into display tips, keeping each text with its start and end times.
     */
    private void dbTipsToShow(List<TipsBean> tipsBeen) {
        tipsBeanList.clear();
        for (int i = 0; i < tipsBeen.size(); i++) {
            TipsBean bean = tipsBeen.get(i);
            ShowTipsBean showTipsBean = new ShowTipsBean();
            showTipsBean.setTip(bean.getTip());
            showTipsBean.setStartTime(bean.getStartTime());
            showTipsBean.setEndTime(bean.getEndTime());
            tipsBeanList.add(showTipsBean);
        }
    }


    /**
     * Videos replace the contents of videoList, while photos are added to imageList, which is not
     * cleared here.
     */
    private void dbFileToAdapterList(List<FileBean> files) {
        videoList.clear();
        for (int i = 0; i < files.size(); i++) {
            FileBean fileBean = files.get(i);
            MediaUploadType type = fileBean.getFileType();
            switch (type) {
                case VIDEO:
                    videoList.add(fileBean);
                    break;
                case PHOTO:
                    imageList.add(fileBean);
                    break;
            }
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存按钮事件监听
     */
    public void save() {
        // Expiry throws before anything runs. Otherwise saveTransaction runs on the io scheduler
        // and its result comes back on the main thread; a progress dialog opens in onStart and
        // closes on completion or error.
        if (SystemUtils.isExpired()) {
            throw new RuntimeException("当前SDK不能使用");
        }
        businessObservable.subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                boolean isSave = (boolean) o;
                handleSaveResult(isSave);
            }

            @Override
            public void onStart() {
                createDialog(getString(R.string.business_tips_save_form));
                showMessageDialog();
            }

            @Override
            public void onCompleted() {
                closeMessageDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                closeMessageDialog();
            }

            // Only a successful save clears notSavedForm, shows the success toast and passes the
            // transaction to the host; a false result only closes the dialog.
            public void handleSaveResult(Boolean isSave) {
                if (isSave) {
                    notSavedForm = false;
                    MToast.showToast(R.string.business_tips_save_successful);
                    if (mListener != null) {
                        mListener.onBusinessFormSaved(transactionBean);
                    }
                }
            }
        });
    }

    /**
     * Built once, when the fragment is constructed. Observable.create gives a cold observable, so
     * each subscribe in save runs saveTransaction again.
     */
    private Observable<Boolean> businessObservable = Observable.create(new Observable.OnSubscribe<Boolean>() {
        @Override
        public void call(Subscriber<? super Boolean> subscriber) {
            emitSaveResult(subscriber);
        }

        public void emitSaveResult(Subscriber<? super Boolean> subscriber) {
            boolean isSave = saveTransaction(); // 执行保存方法
            subscriber.onNext(isSave);
            subscriber.onCompleted();
        }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    /**
     * 将业务单保存到本地
     *
     * @return 是否保存成功
     */
    private boolean saveTransaction() {
        boolean result = false;
        // An empty attribute list stops the save with a toast and returns false.
        if (null == attrList || attrList.size() == 0) {
            MToast.showToast(R.string.transaction_tips_empty_not_save);
            return result;
        }

        Date time = Calendar.getInstance().getTime();
        TransactionStatus status = TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED;

        // A missing transaction is created with a random UUID, while a temporary one from
        // createTemporaryTransaction keeps its id; either way, its status becomes LOCAL_SAVED
        // before validation runs.
        if (null == transactionBean) {
            transactionBean = new TransactionBean();
            transactionBean.setTransactionId(UUID.randomUUID().toString());
        }
        transactionBean.setType(status);

        // Only the first send_code attribute is validated; an invalid number stops the save with a
        // toast.
        for (int i = 0; i < attrList.size(); i++) {
            AttributeBean attributeBean = attrList.get(i);
            if ("send_code".equals(attributeBean.getKey())) {
                if (!checkInsuranceapplyno(attributeBean.getValue())) {
                    MToast.showToast("请输入正确的保单号");
                    return result;
                }
                break;
            }
        }
        curTransactionId = saveTransactionBean(transactionBean, time);
        // The attributes, files and tips are written only when the transaction row was stored with
        // a non-negative id; an AppException from any step is reported and the method returns
        // false.
        if (curTransactionId >= 0) {
            try {
                getPresenter().deleteInvalidData(transactionBean.getTransactionId());
                saveOrUpdateTransactionAttribute(transactionBean.getTransactionId());
                saveVideoOrImageFileInfo(videoList, time, transactionBean.getTransactionId());
                saveVideoTips();

                return true;
            } catch (AppException e) {
                CrashLogger.reportException(e);
            }
        }

        return result;
    }

    private void saveVideoTips() {
        if (null == tipsBeanList || tipsBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < tipsBeanList.size(); i++) {
            ShowTipsBean showTipsBean = tipsBeanList.get(i);
            // A tip whose start and end are both 0 has no place in the video timeline and is not
            // stored.
            if (showTipsBean.getStartTime() == 0 && showTipsBean.getEndTime() == 0) { // 开始时间都是0，证明没有时间轴，不需要保存到数据库
                continue;
            }
            TipsBean tipsBean = new TipsBean();
            tipsBean.setTip(showTipsBean.getTip());
            tipsBean.setStartTime(showTipsBean.getStartTime());
            tipsBean.setEndTime(showTipsBean.getEndTime());
            tipsBean.setTransactionId(transactionBean.getTransactionId());
            TipsBeanDbUtil.insert(tipsBean);
        }
    }

    /**
     * Checks run in order: expiry (throws), non-empty form, required values filled, a video
     * present, network available, the Wi-Fi upload setting, configuration loaded, and a valid
     * send_code. The first failure shows its toast and stops.
     */
    public void submit() {
        if (SystemUtils.isExpired()) {
            throw new RuntimeException("当前SDK不能使用");
        }
        if (attrList.size() == 0) {
            MToast.showToast(R.string.transaction_tips_empty_not_save);
            return;
        }

        for (int i = 0; i < attrList.size(); i++) {
            AttributeBean attribute = attrList.get(i);
            if (null != attribute.getRequired() && attribute.getRequired()) {
                if (TextUtils.isEmpty(attribute.getValue())) {
                    MToast.showToast(R.string.transaction_required_not_empty);
                    return;
                }
            }
        }

        if (videoList.size() == 0) {
            MToast.showToast(R.string.transaction_tips_not_video);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            MToast.showToast(R.string.error_please_check_network);
            return;
        }

        // When SwitchState.byNetworkToOnlyWifi() returns true, the Wi-Fi upload setting toast is
        // shown and nothing is submitted.
        boolean isWifiCanUpload = SwitchState.byNetworkToOnlyWifi();

        if (isWifiCanUpload) {
            MToast.showToast(R.string.string_setting_wifi_upload);
            return;
        }

        if (null == YCoreManager.getInstance().getBasicConfigBean()) {
            MToast.showToast(R.string.load_tips_config_failed);
            return;
        }

        for (int i = 0; i < attrList.size(); i++) {
            AttributeBean attributeBean = attrList.get(i);
            if ("send_code".equals(attributeBean.getKey())) {
                if (!checkInsuranceapplyno(attributeBean.getValue())) {
                    MToast.showToast("请输入正确的保单号");
                    return;
                }
                break;
            }
        }

        // ProductManager checks the attributes through a callback. On success, the transaction is
        // stored with status UPLOADING and handed to the host with the flag true; on failure, the
        // returned message is shown.
        ProductManager.checkInsuranceApplyno(attrList, new InsuranceCheckCallback() {
            @Override
            public void onSucceed() {
                Date time = Calendar.getInstance().getTime();

                if (null == transactionBean) {
                    transactionBean = new TransactionBean();
                    transactionBean.setTransactionId(UUID.randomUUID().toString());
                }
                transactionBean.setType(TransactionStatus.TRANSACTION_STATUS_UPLOADING);
                transactionBean.setUploadType(UploadType.WAITE);
                curTransactionId = saveTransactionBean(transactionBean, time);
                if (curTransactionId >= 0) {
                    try {
                        getPresenter().deleteInvalidData(transactionBean.getTransactionId());
                        saveOrUpdateTransactionAttribute(transactionBean.getTransactionId());
                        saveVideoOrImageFileInfo(videoList, time, transactionBean.getTransactionId());
                        saveVideoTips();

                        mListener.uploadTransaction(transactionBean, true);
                    } catch (AppException e) {
                        CrashLogger.reportException(e);
                    }
                }
            }

            @Override
            public void onFailed(String errorText) {
                MToast.showToast(errorText);
            }
        });
    }

    /**
     * Accepts only 15 characters: the first 10 as a number, characters 11 and 12 as the check
     * value, and the last 3 as a number. For example, "000000000108000" has index 1, end 0 and
     * check 8, which getCheckTwo reproduces. Any non-digit part makes it false.
     */
    private boolean checkInsuranceapplyno(String text) {
        boolean result = false;
        if (text.length() == 15) {
            try {
                long index = Long.parseLong(text.substring(0, 10));
                int endIndex = Integer.parseInt(text.substring(text.length() - 3, text.length()));

                int checkTwo = Integer.parseInt(text.substring(10, 12));

                if (checkTwo == getCheckTwo(index, endIndex)) {
                    result = true;
                }
            } catch (NumberFormatException e) {

            }
        }
        return result;
    }

    private int getCheckTwo(long index, int endIndex) {
        // Computes 98 minus ((1000 * index + endIndex) * 100 mod 97). For example, index 1 and
        // endIndex 0 give 100000 mod 97 = 90, and 98 - 90 = 8. The result lies between 2 and 98,
        // and with 10 and 3 digits the product stays near 10^15, inside the range of long.
        return (int) (98L - (1000L * index + endIndex) * 100L % 97L);
    }

    /**
     * Each file is stamped with the save time and the transaction id. It keeps its upload type, or
     * WAITE if none, and is marked transcoded and LOCAL_SAVED, which canBack then reads as saved.
     */
    private void saveVideoOrImageFileInfo(List<FileBean> fileList, Date date, String transactionId) {
        if (null == fileList || fileList.size() == 0) {
            return;
        }
        for (int i = 0; i < fileList.size(); i++) {
            FileBean fileBean = fileList.get(i);
            fileBean.setCreateTime(date);
            fileBean.setTransactionId(transactionId);
            UploadType uploadType = fileBean.getUploadType();
            fileBean.setUploadType(null == uploadType ? UploadType.WAITE : uploadType);
            fileBean.setTransCodingType(TransCodingType.Success);
            fileBean.setStorageType(TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED);
            getPresenter().saveFileBean(fileBean);
        }
    }

    /**
     * 保存单据要素信息
     */
    private void saveOrUpdateTransactionAttribute(String transactionId) {
        // Only the first N rows are stored, where N is the product's attribute count. Appended
        // extra rows get no row of their own; their values go into their key's JSON array through
        // getEXAttrValues.
        for (int i = 0; i < selectProductBean.getAttributes().size(); i++) {
            if (i >= attrList.size()) {
                break;
            }
            AttributeBean attributeBean = attrList.get(i);
            String value = getEXAttrValues(attributeBean);
            dateToValue(attributeBean);
            TransactionAttributeBean attr = new TransactionAttributeBean();
            attr.setTransactionId(transactionId);
            attr.setKey(attributeBean.getKey());
            attr.setValue(value);
            attr.setDesc(attributeBean.getDesc());
            attr.setAttributeType(attributeBean.getType());
            attr.setRequired(attributeBean.getRequired());
            attr.setEditable(attributeBean.isEditable());
            long id = getPresenter().saveTransactionAttribute(attr);
            List<AttrOcrAttr> ocrAttrList = attributeBean.getAttrOcr();
            saveOcrInfo(id, ocrAttrList, transactionId);
        }
    }

    /**
     * 从attrList中把ex开头的key对应的字段的值转json数组
     *
     * @param attr 要素
     * @return 要素值
     */
    private String getEXAttrValues(AttributeBean attr) {
        // Non-extra attributes return their value directly. An ex_ key collects the values of
        // every row with that key, in list order; for example, rows ex_a "x" and ex_a "y" give
        // ["x","y"].
        String value = null;
        List<String> list = new ArrayList<>();
        if (!attr.getKey().startsWith("ex_")) {
            value = attr.getValue();
        } else {
            for (AttributeBean attrBean : attrList) {
                if (attrBean.getKey().equals(attr.getKey())) {
                    list.add(attrBean.getValue());
                }
            }
            value = JSON.toJSONString(list);
        }
        return value;
    }

    /**
     * 统一日期的格式
     */
    private void dateToValue(AttributeBean attr) {
        // Only DATE attributes are rewritten, through DateUtils.formatDateValue; the value is
        // changed on the attribute itself.
        if (attr.getType() == InputFieldType.DATE) {
            String formatDate = DateUtils.formatDateValue(attr.getValue());
            attr.setValue(formatDate);
        }
    }

    private void saveOcrInfo(long id, List<AttrOcrAttr> ocrAttrList, String transactionId) {
        // Does nothing when the parent attribute was not stored (negative id) or has no OCR
        // entries; otherwise each OCR entry is stored under the parent attribute's id.
        if (id < 0 || ocrAttrList == null || ocrAttrList.size() <= 0) {
            return;
        }
        for (AttrOcrAttr ocrTransaction : ocrAttrList) {
            OcrAttributeBean bean = new OcrAttributeBean();
            bean.setTransactionId(transactionId);
            bean.setParentAttrId(id);
            bean.setId(ocrTransaction.getId());
            bean.setKey(ocrTransaction.getKey());
            bean.setValue(ocrTransaction.getValue());
            getPresenter().saveAttrOcrTransaction(bean);
        }
    }


    private long saveTransactionBean(TransactionBean bean, Date date) {
        // The product name and description, and the first send_code value, are copied onto the
        // transaction before it is stored.
        bean.setProductName(selectProductBean.getName());
        bean.setDesc(selectProductBean.getDesc());

        for (int i = 0; i < attrList.size(); i++) {
            AttributeBean attributeBean = attrList.get(i);
            if ("send_code".equals(attributeBean.getKey())) {
                bean.setThem(attributeBean.getValue());
                break;
            }
        }

        bean.setCreateDate(date);
        // The duration recorded in this session wins when it is nonzero; otherwise the stored one
        // is kept, or 0 when none is stored. For example, stored 30 with session 0 gives 30, and
        // session 45 gives 45.
        if (null == bean.getVideo_time()) {
            bean.setVideo_time(video_time == 0 ? 0 : video_time);
        } else {
            bean.setVideo_time(video_time == 0 ? bean.getVideo_time() : video_time);
        }
        bean.setUserName(YCoreManager.getInstance().getUserBean().getUser().getName());

        bean.setProductId(selectProductBean.getId());
        bean.setUploadType(UploadType.WAITE);
        bean.setVersion(bean.getVersion());

        // The presenter's returned id is written to both the field and the bean; callers treat a
        // negative id as a failed store.
        curTransactionId = getPresenter().saveTransaction(bean);
        bean.setId(curTransactionId);
        return curTransactionId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume posts a LOCAL_REFRESH event.
        localRefresh();
    }

    private void localRefresh() {
        EventBusBean refreshBean = new EventBusBean();
        refreshBean.setEventBusType(EventType.LOCAL_REFRESH);
        EventBus.getDefault().post(refreshBean);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_business;
    }

    @Override
    public void initContentView(View view) {
        // Binds the views that initProductList and the reset methods write to, and sends clicks on
        // the product row and the record, pick, add and delete buttons to onClick.
        customScrollView = view.findViewById(R.id.customScrollView);
        lnlProductType = view.findViewById(R.id.lnlProductType);
        tvProductType = view.findViewById(R.id.tvProductType);
        mAttrRecyclerView = view.findViewById(R.id.mAttrRecyclerView);
        btnVideoRecord = view.findViewById(R.id.btnVideoRecord);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        mVideoRecyclerView = view.findViewById(R.id.mVideoRecyclerView);
        btnPickPicture = view.findViewById(R.id.btnPickPicture);
        mImageRecyclerView = view.findViewById(R.id.mImageRecyclerView);
        tvEmptyData = view.findViewById(R.id.tvEmptyData);
        mPictureContainer = view.findViewById(R.id.mPictureContainer);
        btnAddEx = view.findViewById(R.id.btnAddEX);
        btnDelEx = view.findViewById(R.id.btnDelEX);

        lnlProductType.setOnClickListener(this);
        btnVideoRecord.setOnClickListener(this);
        btnPickPicture.setOnClickListener(this);
        btnAddEx.setOnClickListener(this);
        btnDelEx.setOnClickListener(this);
    }

    @Override
    public void setDataPick(List<String> dataList, int position, TextView tvCapture) {
        // Opens a picker whose options are the given strings, preselected with the row's current
        // value, allowing several choices when the attribute is an array.
        final AttributeBean attr = attrList.get(position);
        //初始化数据
        List<MustacheBean> chooseDataList = new ArrayList<>();
        for (String dataBean : dataList) {
            MustacheBean picker = new MustacheBean();
            picker.setKey(dataBean);
            picker.setDesc(dataBean);
            chooseDataList.add(picker);
        }
        //初始化选择框
        final MustacheBase mustacheBase = new MustacheBase();
        mustacheBase.selected = attrList.get(position).getValue();
        mustacheBase.init(mContext, chooseDataList);
        mustacheBase.showDataPickDialog(getFragmentManager(),
                String.format(mContext.getResources().getString(R.string.mustache_data_title), attr.getDesc()),
                false,
                attr.isArray(),
                new OnMustacheDataPickedListener() {
                    @Override
                    public void back() {

                    }

                    @Override
                    public void onMustacheDataPicked(Set<Map.Entry<String, String>> set,
                                                     String selected, String value) {
                        mustacheBase.selected = selected;
                        StringBuffer sb = new StringBuffer();
                        // The picked value is stored as a bracketed list of quoted items, for
                        // example "a,b" as ["a","b"] and "a" as ["a"], while the text view shows
                        // the raw value.
                        String[] values = value.split(",");
                        if(values.length > 0){
                            sb.append("[");
                            for (int i = 0; i < values.length; i++) {
                                sb.append("\"" + values[i] + "\",");
                            }
                            sb.deleteCharAt(sb.length() - 1);
                            sb.append("]");
                        }else{
                            sb.append(value);
                        }
                        tvCapture.setText(value);
                        if (attrList != null && attrList.size() > 0) {
                            attrList.get(position).setValue(sb.toString());
                            notSavedForm = true;
                        }
                    }
                });
    }

    @Override
    public void setDatePick(int position, TextView tvCapture) {
        // The picked date string is shown and stored as it is; dateToValue reformats it when the
        // form is saved.
        DatePickDialog dialog = new DatePickDialog(mContext, new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                tvCapture.setText(date);
                if (attrList != null && attrList.size() > 0) {
                    attrList.get(position).setValue(date);
                    notSavedForm = true;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void setScanCodeOnClickListener(ImageView btnScanCode, final AttributeBean attribute, final int position) {
        // Kept so that a click blocked by the permission request can be replayed after the
        // permission is granted.
        this.btnScanCode = btnScanCode;
        btnScanCode.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Clicks on the same button within 2 seconds of the last accepted one are ignored;
                // only QR attributes open the scanner.
                if (currentTime - lastClickTime < 2000L) {
                    return;
                }
                lastClickTime = currentTime;

                InputFieldType inputFieldType = attribute.getType();
                switch (inputFieldType) {
                    case QR:
                        openQr(position);
                        break;
                }
            }
        });
    }

    private void openQr(int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getPermission()) {
                openScancodeActivity(index);
            }
        } else {
            openScancodeActivity(index);
        }
    }

    private void openScancodeActivity(int index) {
        Intent scanCode = new Intent(mContext, ScanBarcodeActivity.class);
        scanCode.putExtra("ATTR_INDEX", index);
        // The row index travels with the request so that onActivityResult can write the code into
        // that row.
        startActivityForResult(scanCode, 1006);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006 && data != null && resultCode == Activity.RESULT_OK) { // 条形码扫描结果
            String barCode = data.getStringExtra("QR_STRING");
            int index = data.getIntExtra("ATTR_INDEX", -1);
            // The returned index is checked against attrList before use; -1, or an index beyond
            // the current rows, is dropped.
            if (barCode != null && attrList != null && attrList.size() > index && index >= 0) {
                attrList.get(index).setValue(barCode);
                if (businessAttrAdapter != null) {
                    businessAttrAdapter.updateUI();
                }
            }
        }
        if (requestCode == 10030 && data != null && resultCode == Activity.RESULT_OK) { // 视频录制结果
            // Stores the duration reported by the capture screen, which saveTransactionBean uses.
            video_time = data.getLongExtra("video_time", 0);
        }
    }

    @Override
    public void setOcrInfo(int position, TextView btnScanCode) {
        List<AttributeBean> ocrInfoList = new ArrayList<>();
        List<AttrOcrAttr> attrOcrAttrList = attrList.get(position).getAttrOcr();
        if (attrOcrAttrList == null || attrOcrAttrList.size() == 0) {
            return;
        }
        for (AttrOcrAttr bean : attrOcrAttrList) {
            AttributeBean attributeBean = new AttributeBean();
            attributeBean.setType(InputFieldType.STRING.name());
            attributeBean.setKey(bean.getKey());
            attributeBean.setDesc(bean.getDesc());
            attributeBean.setValue(bean.getValue());
            ocrInfoList.add(attributeBean);
        }
    }

    /**
     * 创建临时业务单
     */
    public void createTemporaryTransaction() {
        // Inserts a TEMP transaction for the current user with upload type WAITE, so that a video
        // recorded afterwards is linked to it in addVideoBean.
        Date time = Calendar.getInstance().getTime();
        transactionBean = new TransactionBean();
        transactionBean.setTransactionId(getTransactionId());
        transactionBean.setCreateDate(time);
        String userName = YCoreManager.getInstance().getUserBean().getUser().getName();
        transactionBean.setUserName(userName);
        transactionBean.setUploadType(UploadType.WAITE);
        transactionBean.setType(TransactionStatus.TRANSACTION_STATUS_TEMP);
        curTransactionId = TransactionDbUtil.insert(transactionBean);
    }

    /**
     * 获取交易单号
     *
     * @return 交易单号
     */
    private String getTransactionId() {
        // Uses the transaction id from the parameters when one is given; otherwise a random UUID.
        return TextUtils.isEmpty(YCoreManager.getInstance().getVcsParams().getTransactionId())
                ? UUID.randomUUID().toString()
                : YCoreManager.getInstance().getVcsParams().getTransactionId();
    }

    /**
     * 删除所有临时业务单及其文件
     */
    public void deleteAllTemporaryTransaction() {
        // For each TEMP transaction, deletes the video and poster files of its file rows, then
        // deletes the transaction row.
        List<TransactionBean> list = TransactionDbUtil.queryTempTransactions();
        for (int i = 0; i < list.size(); i++) {
            TransactionBean transactionBean = list.get(i);
            List<FileBean> fileBeans = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(transactionBean.getTransactionId());
            deleteTemporaryFile(fileBeans);
            TransactionDbUtil.deleteById(transactionBean.getId());
        }
    }

    private void deleteTemporaryFile(List<FileBean> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FileBean fileBeans = list.get(i);
            FileDeleter.deleteByPath(fileBeans.getFilePath());
            FileDeleter.deleteByPath(fileBeans.getPosterPath());
        }
    }

    /**
     * 同时删除缓存文件
     */
    private void clearVideos(boolean statistics) {
        // Runs only with the flag set and videos present: deletes each file from disk, deletes
        // rows still marked TEMP that have an id, then empties the list.
        if (statistics && null != videoList && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                FileBean fileBean = videoList.get(i);
                FileDeleter.deleteByPath(fileBean.getFilePath());
                if (fileBean.getStorageType() == TransactionStatus.TRANSACTION_STATUS_TEMP) {
                    if (null != fileBean.getId()) {
                        FileBeanDbUtil.deleteById(fileBean.getId());
                    }
                }
            }
            videoList.clear();
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置所有字段数据
     */
    private void resetListData(boolean statistics) {
        // Unlike the public overload, this one ignores the transaction status and only empties the
        // video list, leaving the files on disk.
        if (statistics) {
            transactionBean = null;
            resetAttrData();
            resetProductValue();
            resetVideoData(videoList, videoAdapter);
            notSavedForm = false;
        }
    }

    private void resetVideoData(List<FileBean> videoList, RecyclerView.Adapter videoAdapter) {
        if (null == videoList || videoList.size() == 0) {
            return;
        }
        videoList.clear();

        if (null != videoAdapter) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    private void resetProductValue() {
        // Blanks the values of the selected product's own attributes; any extra rows still in
        // attrList are blanked by resetAttrData.
        if (null != selectProductBean && selectProductBean.getAttributes() != null && selectProductBean.getAttributes().size() != 0) {
            List<AttributeBean> attributeList = selectProductBean.getAttributes();
            for (AttributeBean bean : attributeList) {
                bean.setValue("");
            }
        }
    }

    private void resetAttrData() {
        if (customScrollView != null) {
            // Scrolls the form back near the top, resets the record button label, and blanks every
            // row's value and change flag before redrawing.
            customScrollView.smoothScrollTo(0, 20);
            customScrollView.setFocusable(true);
        }

        if (null != btnVideoRecord) {
            btnVideoRecord.setText(R.string.business_btn_video_record);
        }

        if (null != attrList && attrList.size() > 0) {
            for (int i = 0; i < attrList.size(); i++) {
                AttributeBean bean = attrList.get(i);
                bean.setValue("");
                bean.setChange(false);
            }
            businessAttrAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is shown only while the activity is not finishing, but it is returned either way.
     */
    private MessageDialog showDialog(MessageDialog.DialogType dialogType, List<String> list) {
        MessageDialog dialog = new MessageDialog(mContext, R.style.transparentFrameWindowStyle, dialogType, list);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean getPermission() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<>();
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (permissionsList.size() > 0) {
                String[] strings = permissionsList.toArray(new String[permissionsList.size()]);
                requestPermissions(strings, 0x7f);
                flag = false;
            }
        }
        return flag;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Continues only when every requested permission is now granted: a pending scan button is
        // clicked again and then forgotten; otherwise video recording starts. The request code is
        // not checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuffer sb = new StringBuffer();
        for (String p : permissions) {
            int permission = getActivity().checkSelfPermission(p);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                sb.append(p + "\r\n");
            }
        }
        if (sb.length() == 0) {
            if (null != btnScanCode) {
                btnScanCode.callOnClick();
                btnScanCode = null;
            } else {
                videoRecord();
            }
        }
    }
}

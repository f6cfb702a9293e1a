/*
 * Lists upload transactions and moves each one through its local-saved, uploading and uploaded
 * states. Each row's bind picks a layout from the transaction's status and upload type, then
 * refreshViews fills the thumbnail, title and dates from the database. Row buttons can start an
 * upload after network, config, video and form checks, return a waiting or failed upload to local
 * storage, or delete the transaction with its files and records. Each of these paths edits the
 * shared transaction list, saves through the Db utilities and then redraws, and every redraw also
 * fires the UploadCallBack.
 */
package com.drarara.kit.modular.main.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.xjf.repository.callback.UploadCallBack;
import com.xjf.repository.utils.DateUtils;
import com.xjf.repository.utils.FileDeleter;
import com.xjf.repository.utils.NetworkUtils;
import com.xjf.repository.view.MToast;
import com.drarara.kit.R;
import com.drarara.kit.bean.EventBusBean;
import com.drarara.kit.bean.FileBean;
import com.drarara.kit.bean.OcrAttributeBean;
import com.drarara.kit.bean.TipsBean;
import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.bean.basicConfig.BasicConfigBean;
import com.drarara.kit.utils.FileSizeUtils;
import com.drarara.kit.utils.FileSplitter;
import com.drarara.kit.utils.SystemUtils;
import com.drarara.kit.utils.TimeUtils;
import com.drarara.kit.db.FileBeanDbUtil;
import com.drarara.kit.db.OcrAttributeDbUtil;
import com.drarara.kit.db.TipsBeanDbUtil;
import com.drarara.kit.db.TransactionAttributeDbUtil;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.listener.InsuranceCheckCallback;
import com.drarara.kit.listener.TransactionListener;
import com.drarara.kit.manager.ProductManager;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.type.EventType;
import com.drarara.kit.type.InputFieldType;
import com.drarara.kit.type.MediaUploadType;
import com.drarara.kit.type.SwitchState;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadTrafficType;
import com.drarara.kit.type.UploadType;
import com.drarara.kit.widget.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    private Context mContext;
    /**
     * The caller's list, edited in place by adds, removes, reverts, deletes and started uploads; a
     * full redraw follows every change.
     */
    private List<TransactionBean> transactionList;
    /**
     * Handles opening the form and queuing uploads; while it is null, every row click is ignored.
     */
    private TransactionListener listener;
    /**
     * Notified through onUpdate after every redraw, so another view can follow list changes.
     */
    private UploadCallBack callBack;

    public void setCallBack(UploadCallBack callBack) {
        this.callBack = callBack;
    }

    public void setListener(TransactionListener listener) {
        this.listener = listener;
    }

    public TransactionAdapter(Context context, List<TransactionBean> items) {
        this.mContext = context;
        this.transactionList = items;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        TransactionViewHolder vh = new TransactionViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder vh, int position) {
        vh.bind(position);
    }

    public List<TransactionBean> getTransactionList() {
        return transactionList;
    }

    @Override
    public int getItemCount() {
        return (transactionList != null) ? transactionList.size() : 0;
    }

    //添加上传任务并更新界面
    public void addTransactionBeanUpdateUI(TransactionBean transactionBean) {
        // Inserts at the top so the newest task shows first. A bean already in the list, compared
        // by equals, is not added twice, but the list is still redrawn.
        if (!transactionList.contains(transactionBean)) {
            transactionList.add(0, transactionBean);
        }
        updateUI();
    }

    public void removeTransactionUpdateUI(TransactionBean transactionBean) {
        transactionList.remove(transactionBean);
        updateUI();
    }

    private void callBack() {
        if (callBack != null) {
            callBack.onUpdate();
        }
    }

    /**
     * Same as updateUI: redraws every row and notifies the callback.
     */
    public void uploadUpdateUI() {
        notifyDataSetChanged();
        callBack();
    }

    //更新界面并回调update
    public void updateUI() {
        notifyDataSetChanged();
        callBack();
    }

    //根据position更新某个item
    public void updateRemoveItemPosition(int position) {
        notifyDataSetChanged();
        callBack();
    }

    /**
     * Holds one row's views and the transaction bound to it. bind replaces both on every call, so
     * the click handlers act on the transaction last bound to this holder.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tagText;
        private TransactionBean transaction;
        /**
         * Adapter position captured at bind time and passed to updateRemoveItemPosition by the
         * handlers.
         */
        private int position;

        View rootView;

        //上传所有状态有关控件
        public TextView exportButton;
        public TextView uploadButton;
        public TextView deleteButton;
        public TextView fullBackButton;
        public ProgressBar uploadProgress;
        public TextView stateText;
        public TextView speedText;

        //展示信息控件
        public SimpleDraweeView thumbnail;
        public TextView titleText;
        public TextView subTitleText;
        public TextView timeText;

        //压缩状态信息
        public ProgressBar compressProgress;

        TransactionViewHolder(View itemView) {
            super(itemView);
            exportButton = (TextView) itemView.findViewById(R.id.btnExport);
            uploadButton = (TextView) itemView.findViewById(R.id.btnUpload);
            fullBackButton = (TextView) itemView.findViewById(R.id.btnFullBack);
            deleteButton = (TextView) itemView.findViewById(R.id.btnDelete);

            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.ivVideoThumbnail);
            uploadProgress = (ProgressBar) itemView.findViewById(R.id.pbUpload);
            stateText = (TextView) itemView.findViewById(R.id.tvState);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            subTitleText = (TextView) itemView.findViewById(R.id.tvSubTitle);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            speedText = (TextView) itemView.findViewById(R.id.tvSpeed);

            compressProgress = (ProgressBar) itemView.findViewById(R.id.compressProgressBar);
            tagText = (TextView) itemView.findViewById(R.id.tvTag);
            rootView = itemView.findViewById(R.id.lnlRootView);
            //点击事件
            rootView.setOnClickListener(this);
            uploadButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            fullBackButton.setOnClickListener(this);
        }

        /**
         * Looks up the transaction at pos and picks the layout from its status. The compress bar
         * is hidden first on every bind because no state shows it.
         */
        void bind(int pos) {
            if (transactionList != null) {
                position = pos;
                transaction = transactionList.get(position);
                TransactionStatus transactionStatus = transaction.getType();
                compressProgress.setVisibility(View.GONE);
                switch (transactionStatus) {
                    //本地存储任务
                    case TRANSACTION_STATUS_LOCAL_SAVED:
                        showLocalSavedState();
                        break;
                    case TRANSACTION_STATUS_UPLOADING:
                        showUploadingState();
                        break;
                    case TRANSACTION_STATUS_UPLOADED:
                        showUploadedState();
                        break;
                    default:
                        break;
                }
            }

        }


        @Override
        public void onClick(View v) {

            // With no listener, every button does nothing, including delete and revert.
            if (listener == null) {
                return;
            }

            int id = v.getId();
            // tvTime reaches this handler only while refreshViews has set the holder as its
            // listener; a rejected row swaps in the reject dialog instead.
            if (id == R.id.lnlRootView || id == R.id.tvTime) {
                //打开业务表单
                openBusinessForm();
            } else if (id == R.id.btnUpload) {
                //开始上传或重新上传
                startUpload();
            } else if (id == R.id.btnDelete) {
                //删除
                showDeleteDialog();
            } else if (id == R.id.btnFullBack) {
                //退回
                revertTransaction();
            }
        }

        //根据上传状态隐藏控件
        private void showUploadedState() {
            // An uploaded row keeps only the thumbnail, title, time and size that refreshViews
            // fills in.
            speedText.setVisibility(View.GONE);
            compressProgress.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            fullBackButton.setVisibility(View.GONE);
            uploadProgress.setVisibility(View.GONE);
            stateText.setVisibility(View.GONE);
            refreshViews();
        }

        private void showUploadingState() {
            // Progress is uploaded bytes over total bytes as a percent, for example 512 of 2048
            // gives 25.0. A total of null or 0 leaves it at 0 so there is no division by zero, and
            // a result over 100, such as 3000 of 2000, is capped at 100.
            double percent = 0;
            if (transaction.getCountSize() != null && transaction.getCountSize() > 0) {
                percent = (double) transaction.getUploadedSize() / transaction.getCountSize() * 100.0;
                if (percent >= 100f) {
                    percent = 100f;
                }
            }
            // 设置上传进度百分比
            uploadProgress.setProgress((int) percent);
            deleteButton.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            /**
             *  1.等待上传, 2.正在上传, 3.已上传
             */
            switch (transaction.getUploadType()) {
                // 等待上传
                case WAITE:
                    // Waiting: the upload and revert buttons stay available, and the speed reads
                    // zero.
                    uploadButton.setVisibility(View.VISIBLE);
                    uploadProgress.setVisibility(View.VISIBLE);
                    speedText.setVisibility(View.VISIBLE);
                    speedText.setText("0kb/s");
                    stateText.setText(formatProgressText(percent, R.string.label_state_upload_wait));
                    // 显示退回按钮
                    fullBackButton.setVisibility(View.VISIBLE);
                    break;
                // 正在上传
                case UPLOAD:
                    // Uploading: live speed comes from SystemUtils, and revert is hidden so a
                    // running upload cannot be pulled back.
                    speedText.setVisibility(View.VISIBLE);
                    speedText.setText(SystemUtils.getUploadSpeed(mContext));
                    stateText.setText(formatProgressText(percent, R.string.label_state_uploading));
                    uploadButton.setVisibility(View.GONE);
                    uploadProgress.setVisibility(View.VISIBLE);
                    // 隐藏退回按钮
                    fullBackButton.setVisibility(View.GONE);
                    break;
                // 已上传
                case UPLOADED:
                    uploadButton.setVisibility(View.GONE);
                    uploadProgress.setVisibility(View.GONE);
                    uploadButton.setText(R.string.label_state_upload_success);
                    fullBackButton.setVisibility(View.GONE);
                    break;
                // 上传失败
                case UPLOAD_FAILED:
                    // Failed: the upload button becomes "continue upload", revert is offered
                    // again, and the waiting label and zero speed are shown.
                    uploadButton.setText(R.string.btn_continue_upload);
                    uploadButton.setVisibility(View.VISIBLE);
                    stateText.setText(formatProgressText(percent, R.string.label_state_upload_wait));
                    uploadProgress.setVisibility(View.VISIBLE);
                    // 显示退回按钮
                    fullBackButton.setVisibility(View.VISIBLE);
                    speedText.setVisibility(View.VISIBLE);
                    speedText.setText("0kb/s");
                    break;
                default:
                    break;
            }
            refreshViews();
        }

        private void showLocalSavedState() {
            showUploadButtonState();
            // refreshViews must run after showUploadButtonState, because for a rejected
            // transaction it hides the delete button that showUploadButtonState has just made
            // visible.
            refreshViews();
        }


        /**
         * Layout for a local-saved task: upload and delete are offered with no progress, and the
         * speed text is INVISIBLE, so it still takes up its space in the row.
         */
        private void showUploadButtonState() {
            deleteButton.setVisibility(View.VISIBLE);
            uploadButton.setVisibility(View.VISIBLE);
            fullBackButton.setVisibility(View.GONE);
            stateText.setVisibility(View.GONE);
            uploadProgress.setVisibility(View.GONE);
            compressProgress.setVisibility(View.GONE);
            speedText.setVisibility(View.INVISIBLE);
            uploadButton.setText(R.string.btn_upload);
        }

        /**
         * Returns a waiting or failed upload to local storage. It drops the transaction from this
         * list by id, resets its files and its record, then posts ADD_TRANSACTION carrying the
         * reset bean.
         */
        private void revertTransaction() {
            if (transactionList == null || transactionList.size() == 0) {
                return;
            }
            for (Iterator<TransactionBean> it = transactionList.iterator(); it.hasNext(); ) {
                TransactionBean transactionBean = it.next();
                // Matches by transaction id rather than by object identity, and stops at the first
                // match.
                if (transactionBean.getTransactionId().equals(this.transaction.getTransactionId())) {
                    it.remove();
                    break;
                }
            }
            //重置上传
            resetUploadState();
            MToast.showToast(R.string.string_fullback_msg);
            updateRemoveItemPosition(position);
            postAddEvent(transaction);
        }

        /**
         * Clears each file's upload id and sets the file back to WAITE, then zeroes the
         * transaction's byte counts and marks it local-saved, saving every bean through its Db
         * util.
         */
        private void resetUploadState() {
            //重置 FileBean
            List<FileBean> fileBeans = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(transaction.getTransactionId());
            for (int index = 0; index < fileBeans.size(); index++) {
                FileBean fileBean = fileBeans.get(index);
                fileBean.setUploadId("");
                fileBean.setUploadType(UploadType.WAITE);
                FileBeanDbUtil.insert(fileBean);
            }
            //重置 Transaction
            transaction.setUploadedSize(0L);
            transaction.setCountSize(0L);
            transaction.setUploadType(UploadType.WAITE);
            transaction.setType(TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED);
            TransactionDbUtil.insert(transaction);

        }

        private void postAddEvent(TransactionBean transactionBean) {
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setEventBusType(EventType.ADD_TRANSACTION);
            eventBusBean.setTransactionBean(transactionBean);
            EventBus.getDefault().post(eventBusBean);
        }

        /**
         * Runs its checks in order and stops at the first one that fails, with a toast: expiry
         * (which throws instead), network, the wifi-only setting, config present, the server
         * upload window, at least one video, and a complete form. Only then does the insurance
         * check run, and its success queues the upload.
         */
        private void startUpload() {


            if (SystemUtils.isExpired()) {
                throw new RuntimeException("当前SDK不能使用");
            }

            //如果断网
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                MToast.showToast(R.string.error_please_check_network);
                return;
            } else {
                // 如果设置“只用WIFI上传”
                if (SwitchState.byNetworkToOnlyWifi()) {
                    MToast.showToast(R.string.string_setting_wifi_upload);
                    return;
                }
                // 如果服务器设置的时间段为禁止上传
                BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
                if (basicConfigBean == null) {
                    MToast.showToast(R.string.load_tips_config_failed);
                    return;
                }
                // Uploads are refused only when the current time falls in the configured range and
                // the traffic setting equals the prohibit status.
                if (TimeUtils.isInTimeRange(basicConfigBean.getUploadDate())) {
                    if (basicConfigBean.getUploadTraffic() == UploadTrafficType.PROHIBIT_UPLOAD_TYPE.getStatus()) {
                        MToast.showToast("服务器禁止上传");
                        return;
                    }
                }
                //视频检测
                if (!hasVideoFiles(transaction)) {
                    return;
                }

                //是否完善了业务信息
                List<TransactionAttributeBean> attributeBeans = TransactionAttributeDbUtil
                        .queryByTransactionId(transaction.getTransactionId());
                // Any incomplete attribute stops the upload. The first check covers "ex_" enum
                // arrays; the second covers any required attribute with empty text.
                for (int index = 0; index < attributeBeans.size(); index++) {
                    TransactionAttributeBean attributeBean = attributeBeans.get(index);
                    if (isAttributeIncomplete(attributeBean)) {
                        MToast.showToast(R.string.transaction_tips_completed_attr);
                        return;
                    } else if (attributeBean.getRequired() && TextUtils.isEmpty(attributeBean.getValue())) {
                        MToast.showToast(R.string.transaction_tips_completed_attr);
                        return;
                    }
                }
                ProductManager.checkInsuranceApplyno(attributeBeans, new InsuranceCheckCallback() {
                    @Override
                    public void onSucceed() {
                        // A local-saved transaction is removed from this list. One that is already
                        // uploading, such as a failed upload, stays in the list and is set back to
                        // WAITE.
                        if (listener != null) {
                            if (TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED == transaction.getType())
                                transactionList.remove(transaction);
                            transaction.setType(TransactionStatus.TRANSACTION_STATUS_UPLOADING);
                            transaction.setUploadType(UploadType.WAITE);

                            //上传前先插入，表示上传状态开始
                            TransactionDbUtil.insert(transaction);
                            MToast.showToast(R.string.tips_create_upload_task_success);
                            listener.uploadTransaction(transaction);
                            updateRemoveItemPosition(position);
                        }
                    }


                    @Override
                    public void onFailed(String errorMsg) {
                        MToast.showToast(errorMsg);
                    }
                }, true);
            }
        }

        //必填项未填写时返回true
        private boolean isAttributeIncomplete(TransactionAttributeBean attrBean) {
            boolean state = false;
            //若为枚举类型
            if (attrBean.getAttributeType() == InputFieldType.ENUM) {
                if (attrBean.getKey().startsWith("ex_")) {
                    JSONArray searchArray = JSON.parseArray(attrBean.getValue());
                    if (attrBean.getRequired() && (searchArray == null || searchArray.size() == 0 || TextUtils.isEmpty(searchArray.get(0).toString()))) {
                        state = true;
                    }
                }
            }
            return state;
        }

        /**
         * Returns true when at least one stored file of the transaction is a VIDEO; otherwise it
         * shows a toast and returns false.
         */
        private boolean hasVideoFiles(TransactionBean transactionBean) {
            boolean state = false;
            List<FileBean> fileBeans = FileBeanDbUtil
                    .queryByTransactionIdOrderedByCreateTime(transactionBean.getTransactionId());
            List<FileBean> videoList = new ArrayList<>();
            for (int index = 0; index < fileBeans.size(); index++) {
                FileBean fileBean = fileBeans.get(index);
                if (fileBean.getFileType() == MediaUploadType.VIDEO) {
                    videoList.add(fileBean);
                }
            }
            if (videoList.size() == 0) {
                //没有视频不能上传
                MToast.showToast(R.string.transaction_tips_not_video);
            } else {
                state = true;
            }
            return state;
        }

        private void openBusinessForm() {
            // Only local-saved transactions open the form; taps on uploading or uploaded rows do
            // nothing.
            if (transaction.getType() == TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED) {
                listener.onOpenBusinessForm(transaction);
            }
        }

        //显示删除对话框
        private void showDeleteDialog() {
            // Deletion runs only from the confirm button; cancel just closes the dialog.
            new BaseDialog(mContext).setTitleText(R.string.tips_title).
                    setMessage(R.string.transaction_tips_delete).
                    setButton(0, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).
                    setButton(2, R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteTransaction();
                            dialog.dismiss();
                        }
                    }).show();
        }

        //删除任务
        private void deleteTransaction() {
            // Queries every related row before deleting any. Each file's media and poster are
            // removed from disk before the file rows go, and the transaction row and its list
            // entry are removed last.
            String transactionId = transaction.getTransactionId();
            //1.文件本身，2.各种Bean
            List<TransactionAttributeBean> attributeBeans = TransactionAttributeDbUtil.queryByTransactionId(transactionId);
            List<OcrAttributeBean> ocrAttributeBeans = OcrAttributeDbUtil.queryByTransactionId(transactionId);
            List<FileBean> fileBeans = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(transactionId);
            List<TipsBean> tipsBeans = TipsBeanDbUtil.queryByTransactionId(transactionId);

            TransactionAttributeDbUtil.deleteAll(attributeBeans);
            OcrAttributeDbUtil.deleteAll(ocrAttributeBeans);
            TipsBeanDbUtil.deleteAll(tipsBeans);
            //删除文件
            for (int index = 0; index < fileBeans.size(); index++) {
                FileBean fileBean = fileBeans.get(index);
                FileDeleter.deleteFile(fileBean.getFilePath());
                FileDeleter.deleteFile(fileBean.getPosterPath());
            }
            FileBeanDbUtil.deleteAll(fileBeans);
            TransactionDbUtil.delete(transaction);

            transactionList.remove(transaction);
            updateRemoveItemPosition(position);
        }

        //刷新视频封面和标题信息
        private void refreshViews() {
            //设置视频封面
            List<FileBean> fileBeans = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(transaction.getTransactionId());
            // Uses the poster of the first VIDEO file in creation order; with no video the path
            // stays empty.
            String posterPath = "";
            for (int index = 0; index < fileBeans.size(); index++) {
                FileBean fileBean = fileBeans.get(index);
                if (fileBean.getFileType() == MediaUploadType.VIDEO) {
                    posterPath = fileBean.getPosterPath();
                    break;
                }
            }

            FileSplitter.loadThumbnail(thumbnail, posterPath);
            // 设置保单名称
            titleText.setText(transaction.getThem());

            // Restored on every bind because the rejected branch below swaps in a different
            // listener and holders are recycled.
            timeText.setOnClickListener(this);
            //是否驳回
            if (transaction.getReject() && (transaction.getType() == TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED)) {
                //设置驳回标签
                tagText.setVisibility(View.VISIBLE);
                //隐藏删除按钮
                deleteButton.setVisibility(View.GONE);
                // Shortens the formatted reason with a limit of 15 for the row; tapping it shows
                // the full reason in the dialog.
                String showText = SystemUtils.abbreviate(mContext.getString(R.string.string_reject_info, transaction.getRejectReason()), 15);
                timeText.setText(showText);
                timeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开驳回对话框
                        showRejectDialog(transaction.getRejectReason());
                    }
                });
            } else {
                tagText.setVisibility(View.GONE);
                // Uploaded rows show the update time and put the total size in the subtitle. Other
                // rows show the creation time, using the uploading pattern while uploading and the
                // default pattern otherwise.
                if (transaction.getType() == TransactionStatus.TRANSACTION_STATUS_UPLOADED) {
                    String createDate = mContext.getString(R.string.string_update_time_info, DateUtils.formatDate(transaction.getCreateDate(), DateUtils.DATE_FORMAT_DEFAULT));
                    timeText.setText(createDate);
                    subTitleText.setText(mContext.getString(R.string.string_file_size, FileSizeUtils.formatSize(transaction.getCountSize())));
                } else {
                    timeText.setText(DateUtils.formatDate(transaction.getCreateDate()));
                    if (transaction.getType() == TransactionStatus.TRANSACTION_STATUS_UPLOADING) {
                        timeText.setText(mContext.getString(R.string.string_create_time_info, DateUtils.formatDate(transaction.getCreateDate(), DateUtils.DATE_FORMAT_UPLOADING)));
                    } else {
                        timeText.setText(mContext.getString(R.string.string_create_time_info, DateUtils.formatDate(transaction.getCreateDate(), DateUtils.DATE_FORMAT_DEFAULT)));
                    }
                }
            }
        }

        //显示驳回理由对话框
        private void showRejectDialog(String reject) {
            // Cannot be dismissed by touching outside it; only the OK button closes it.
            BaseDialog mDialog = new BaseDialog(mContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setTitleText(R.string.tips_reject)
                    .setMessage(reject)
                    .setButton(2, R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }


        /**
         * Builds text such as "(25.0%)" followed by the state label; the one-decimal format
         * follows the default locale.
         */
        private String formatProgressText(double percent, int resId) {
            String result = "";
            result += "(" + String.format("%.1f", percent) + "%)";
            result += mContext.getString(resId);
            return result;
        }

    }

}

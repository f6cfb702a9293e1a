/*
 * Runs a one-at-a-time queue of transactions whose media files are sent to a storage server in
 * fixed-size blocks, and submits each transaction record once its files are done. A single shared
 * instance keeps the current transaction, file, block position and upload session in fields. Each
 * step ends by issuing an HTTP request whose callback starts the next step, so control runs as a
 * chain: queue, file selection, upload session (new or resumed), block uploads, completion check,
 * merge, merge polling, next file, and finally submission. Failures go through showError, which
 * marks the transaction failed, drops it from the queue and lets the next queued one start. State
 * is persisted through the database helpers, and progress is posted on the default EventBus.
 */
package com.drarara.kit.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xjf.repository.utils.FileDeleter;
import com.xjf.repository.util.Md5Utils;
import com.xjf.repository.util.ValueEncoder;
import com.xjf.repository.view.MToast;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.drarara.kit.R;
import com.drarara.kit.bean.EventBusBean;
import com.drarara.kit.bean.FileBean;
import com.drarara.kit.bean.HttpResultBean;
import com.drarara.kit.bean.ShowTipsBean;
import com.drarara.kit.bean.TipsBean;
import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.bean.UploadLocationBean;
import com.drarara.kit.bean.UploadRecordBean;
import com.drarara.kit.bean.UploadTransactionBean;
import com.drarara.kit.bean.UserInfoBean;
import com.drarara.kit.bean.basicConfig.BasicConfigBean;
import com.drarara.kit.bean.basicConfig.OrgUploadPolicyBean;
import com.drarara.kit.bean.basicConfig.UploadConfigBean;
import com.drarara.kit.db.FileBeanDbUtil;
import com.drarara.kit.db.TipsBeanDbUtil;
import com.drarara.kit.db.TransactionAttributeDbUtil;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.exception.BlockException;
import com.drarara.kit.request.JsonRestRequest;
import com.drarara.kit.request.RequestManager;
import com.drarara.kit.request.ResponseCallback;
import com.drarara.kit.type.EventType;
import com.drarara.kit.type.InputFieldType;
import com.drarara.kit.type.MediaUploadType;
import com.drarara.kit.type.ResultCode;
import com.drarara.kit.type.TransactionCheckResult;
import com.drarara.kit.type.SwitchState;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.TransferStatus;
import com.drarara.kit.type.UploadType;
import com.drarara.kit.type.VisibilityType;
import com.drarara.kit.utils.FileSplitter;
import com.drarara.kit.utils.SystemUtils;
import com.drarara.kit.utils.UrlBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class UploadManager {

    /**
     * Lazily created singleton; every caller shares the queue and the per-upload fields below.
     */
    private static UploadManager instance = null;

    /**
     * Counts consecutive token-timeout responses. checkResponseAndToken raises it before each
     * refresh, refreshCmsToken gives up once it exceeds 3, and a successful upload-session request
     * or submission sets it back to 0.
     */
    private int retryCount = 0;

    /**
     * Creates the instance on the first call while holding the class lock, so concurrent first
     * calls still get one object.
     */
    public static UploadManager getInstance() {
        synchronized (UploadManager.class) {
            if (instance == null) {
                synchronized (UploadManager.class) {
                    instance = new UploadManager();
                }
            }
            return instance;
        }
    }

    /**
     * FIFO queue of transactions waiting to upload, unique by transaction id; while uploading is
     * true, the head is the one being processed.
     */
    private List<TransactionBean> pendingTransactions = new ArrayList<>();
    /**
     * Single-flight flag: set when scheduleNext starts the head transaction and cleared only in
     * removeTransaction, so at most one upload chain runs at a time.
     */
    private boolean uploading = false;
    private String transactionId;
    /**
     * Holds at most one entry, the file picked by loadNextFile; an empty list tells loadNextFile
     * that no waiting file is left.
     */
    private List<FileBean> pendingFiles = new ArrayList<>();
    private File sourceFile;
    /**
     * Bytes of the current transaction's files that are already fully uploaded; updateUploadedSize
     * adds this to the per-block progress.
     */
    private long completedSize;
    private TransactionBean currentTransaction;
    private FileBean currentFile;
    /**
     * Zero-based index of the next block to send; reset to 0 for each file and whenever the server
     * no longer knows the upload session.
     */
    private int blockIndex = 0;
    /**
     * Number of blocks of sourceFile, computed in loadNextFile.
     */
    private long blockCount;
    /**
     * Server object id of the current file, stored on the FileBean so a resumed upload targets the
     * same object.
     */
    private String objectId;
    private UploadConfigBean uploadConfig;
    private OrgUploadPolicyBean orgUploadPolicy;
    /**
     * Server upload session of the current file; an empty value means a new session must be
     * requested.
     */
    private String uploadId;
    /**
     * Per-block completion string from the server, one character per block, where '1' marks a
     * stored block.
     */
    private String blockState;
    /**
     * MD5 signature of the transaction fields, sent as the key of the merge request when
     * encryption is on.
     */
    private String encryptKey;

    private UploadManager() {
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * A transaction whose id is already queued is ignored, so repeated calls (such as the re-queue
     * after a token refresh) add no duplicate. Otherwise it is appended and scheduleNext tries to
     * start it.
     */
    public void addTransaction(TransactionBean transactionBean) {

        boolean result = false;

        for (int i = 0; i < pendingTransactions.size(); i++) {

            TransactionBean tmpBean = pendingTransactions.get(i);

            // Comparison is by transaction id only, not by object identity.
            if (tmpBean.getTransactionId().equals(transactionBean.getTransactionId())) {
                result = true;
                break;
            }
        }

        if (!result) {
            pendingTransactions.add(transactionBean);
            scheduleNext();
        }
    }

    /**
     * Adds each transaction in list order; addTransaction skips entries whose id is already
     * queued.
     */
    public void addTransactions(List<TransactionBean> transactions) {

        for (int i = 0; i < transactions.size(); i++) {
            addTransaction(transactions.get(i));
        }
    }

    /**
     * Clears the uploading flag, removes every queued entry with the same id, then calls
     * scheduleNext, so finishing or failing one transaction at once starts the next. Callers
     * should expect currentTransaction to be replaced by the new head after this returns.
     */
    private void removeTransaction(TransactionBean transactionBean) {
        uploading = false;

        Iterator<TransactionBean> it = pendingTransactions.iterator();

        while (it.hasNext()) {
            TransactionBean tmp = it.next();

            if (tmp.getTransactionId().equals(transactionBean.getTransactionId())) {
                it.remove();
            }
        }

        scheduleNext();
    }

    /**
     * Starts the head of the queue unless a chain is already running; an empty queue leaves
     * everything idle.
     */
    private void scheduleNext() {

        if (uploading) {
            return;
        }

        if (0 < pendingTransactions.size()) {

            currentTransaction = pendingTransactions.get(0);

            // Transactions in the locally-saved state are dropped without upload.
            // removeTransaction then calls back into scheduleNext, so several such entries in a
            // row are skipped one after another.
            if (currentTransaction.getType() == TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED) {
                removeTransaction(currentTransaction);
            } else {
                // The flag is set before the network check, so a re-entrant scheduleNext call
                // cannot start a second chain.
                uploading = true;
                completedSize = 0;
                checkNetworkAndStart();
            }
        }
    }

    private void checkNetworkAndStart() {

        // When SwitchState.byNetworkToOnlyWifi() reports true, the transaction fails before any
        // request is made.
        if (SwitchState.byNetworkToOnlyWifi()) {

            showError(msgNoNetwork);
            removeTransaction(currentTransaction);
        } else {

            prepareTransaction();
        }
    }

    /**
     * Recomputes the totals from disk before uploading. countSize is the total size of the
     * transaction's files that still exist, and completedSize is the part of that total already
     * marked UPLOADED. Example: files of 10 MB (uploaded) and 30 MB (waiting) give countSize 40 MB
     * and completedSize 10 MB. The state is saved and posted before the first file is loaded.
     */
    private void prepareTransaction() {
        transactionId = currentTransaction.getTransactionId();

        List<FileBean> fileBeans = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(transactionId);
        // This local total shadows the field and is copied into this.completedSize after the loop.
        long completedSize = 0L;
        long countSize = 0L;

        for (int i = 0; i < fileBeans.size(); i++) {

            FileBean fileBean = fileBeans.get(i);

            String filePath = fileBean.getFilePath();

            File file = new File(filePath);

            // Files missing from disk count toward neither total.
            if (FileDeleter.isFileExists(file)) {
                countSize += file.length();

                if (fileBean.getUploadType() == UploadType.UPLOADED) {
                    completedSize += file.length();
                }
            }
        }

        this.completedSize = completedSize;
        currentTransaction.setCountSize(countSize);

        // A null uploaded size becomes 0, so the later additions in updateProgress can unbox it.
        Long uploadedSize = currentTransaction.getUploadedSize() != null ? currentTransaction.getUploadedSize() : 0;

        currentTransaction.setUploadedSize(uploadedSize);

        saveTransaction(currentTransaction);

        updateTransactionState("", UploadType.UPLOAD, TransactionStatus.TRANSACTION_STATUS_UPLOADING);

        postUpdateEvent();

        loadNextFile();
    }

    /**
     * Picks the earliest-created file still in the WAITE state. When none is left, every file is
     * done and the transaction record is submitted.
     */
    private void loadNextFile() {
        blockIndex = 0;

        List<FileBean> fileBeans = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(transactionId);

        pendingFiles.clear();

        for (int i = 0; i < fileBeans.size(); i++) {

            FileBean tmpBean = fileBeans.get(i);

            if (tmpBean.getUploadType() == UploadType.WAITE) {
                currentFile = tmpBean;
                pendingFiles.add(currentFile);
                break;
            }
        }

        if (pendingFiles.size() == 0) {
            submitTransaction();
        } else {

            objectId = currentFile.getObjectId();

            // A new object id is generated only once and saved with the file, so retries and later
            // resumes address the same server object.
            if (TextUtils.isEmpty(objectId)) {
                objectId = UUID.randomUUID().toString();
                currentFile.setObjectId(objectId);

                saveFile(currentFile);
            }

            sourceFile = new File(currentFile.getFilePath());

            // Ceiling division for the block count. Example: 10,485,760 bytes with a
            // 4,194,304-byte block size gives 10,485,759 / 4,194,304 + 1 = 2 + 1 = 3 blocks. A
            // zero-length file gives 1 block, because -1 divided by a positive block size
            // truncates to 0.
            blockCount = (sourceFile.length() - 1) / SystemUtils.blockSizeFor(sourceFile.length()) + 1;

            resolveUploadConfig();
        }
    }

    /**
     * Chooses the server settings for the file's media type, then either opens a new upload
     * session or resumes an existing one. A missing base config, upload policy or per-type setting
     * ends the transaction through showError.
     */
    private void resolveUploadConfig() {
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();

        if (basicConfigBean == null) {
            showError(msgConfigError);
            return;
        }

        MediaUploadType fileType = currentFile.getFileType();

        orgUploadPolicy = basicConfigBean.getOrg().getOrgUploadPolicy();

        if (orgUploadPolicy == null) {
            showError(msgConfigError);
            return;
        }

        // VIDEO uses the original-media settings, EDITED the edited settings and PHOTO the photo
        // settings.
        switch (fileType) {

            case VIDEO:
                uploadConfig = orgUploadPolicy.getOriginal();
                break;
            case EDITED:
                uploadConfig = orgUploadPolicy.getEdited();
                break;
            case PHOTO:
                uploadConfig = orgUploadPolicy.getPhoto();
                break;
        }

        if (uploadConfig == null) {
            showError(msgConfigError);
            return;
        }

        uploadId = currentFile.getUploadId();

        // A stored session id means an earlier attempt already obtained one, so the server is
        // asked for progress instead of re-hashing the file.
        if (TextUtils.isEmpty(uploadId)) {
            calculateMd5();
        } else {
            queryUploadProgress();
        }
    }

    /**
     * Fetches a new storage token using the user auth token and, on success, re-queues the current
     * transaction from the database. With check set, the current transaction is first failed and
     * dequeued through showError, so it can be added again afterwards. After more than 3 attempts
     * the counter resets and the refresh is abandoned with an error.
     */
    public void refreshCmsToken(boolean check) {

        if (check) {
            showError("");
            if (retryCount > 3) {
                retryCount = 0;
                showError(msgRequestFailed);
                return;
            }
            // A refresh needs a logged-in user; without one it stops here, after the transaction
            // has already been failed.
            if (!YCoreManager.getInstance().isCheckUserStatus()) {
                return;
            }
        }

        String url = UrlBuilder.getInstance().getCmsTokenUrl();

        String authToken = YCoreManager.getInstance().getUserBean().getVcsToken();

        Request<JSONObject> request = new JsonRestRequest(url, RequestMethod.GET);
        request.addHeader("x-ycore-auth-user-token", authToken);
        RequestManager.getInstance().add(4355, request, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(int what, Response<JSONObject> response) {

                // Only the HTTP-level checks apply to this response; the token-timeout rule is not
                // applied to the token request itself.
                if (checkResponse(response, msgRequestFailed)) {

                    String json = response.get().toJSONString();

                    HttpResultBean bean = JSON.parseObject(json, HttpResultBean.class);

                    // The response content is stored as the token in its string form.
                    String token = String.valueOf(bean.getContent());

                    if (!YCoreManager.getInstance().isCheckUserStatus()) {
                        showError(msgLoginExpired);
                        return;
                    }

                    YCoreManager.getInstance().getUserBean().setCmsToken(token);
                    YCoreManager.getInstance().setUserBean(YCoreManager.getInstance().getUserBean());
                    //再次开启任务
                    if (null != currentTransaction) {
                        String mUserName = YCoreManager.getInstance().getUserBean().getUser().getName();
                        List<TransactionBean> uploadData = TransactionDbUtil.queryByUserAndType(mUserName,
                                TransactionStatus.TRANSACTION_STATUS_UPLOADING);
                        for (int i = 0; i < uploadData.size(); i++) {
                            TransactionBean tempBean = uploadData.get(i);
                            if (tempBean.getTransactionId().equals(currentTransaction.getTransactionId())) {
                                UploadManager.getInstance().addTransaction(tempBean);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int what, Response<JSONObject> response) {
                MToast.showToast(R.string.string_request_fail_msg);
            }
        }, false);
    }

    /**
     * Hashes the whole file on a new thread, so a large file is read off the caller's thread.
     * requestUploadId, and with it the queueing of the request, then runs on that new thread.
     */
    private synchronized void calculateMd5() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                String md5 = Md5Utils.getFileMd5(sourceFile).toLowerCase();
                requestUploadId(md5);
            }
        }).start();
    }

    /**
     * Opens an upload session for the current file. The server receives the block count, the
     * file's lowercase hex MD5 and its byte size, and answers with an uploadId. The id is saved on
     * the FileBean before the block loop starts.
     */
    private synchronized void requestUploadId(final String md5) {

        String ip = uploadConfig.getIpAddr();

        if (TextUtils.isEmpty(ip)) {
            showError(msgInvalidUrl);
            return;
        }

        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            showError(msgLoginExpired);
            return;
        }

        String cmsToken = YCoreManager.getInstance().getUserBean().getCmsToken();

        String requestUrl = UrlBuilder.getUploadUrl(ip, getBucketName(currentFile.getFileType()), objectId);

        if (TextUtils.isEmpty(md5)) {
            showError("获取文件 MD5 失败");
            return;
        }

        Request<JSONObject> request = new JsonRestRequest(requestUrl, RequestMethod.GET);
        request.addHeader("X-Ycore-Blocks", String.valueOf(blockCount));
        request.addHeader("x-ycore-cms-token", cmsToken);
        request.addHeader("x-ycore-cms-md5", md5);
        request.add("file-size", sourceFile.length() + "");

        RequestManager.getInstance().add(4354,
                request, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onSuccess(int what, Response<JSONObject> response) {

                        if (checkResponseAndToken(response, msgRequestFailed)) {

                            String json = response.get().toJSONString();

                            HttpResultBean bean = JSON.parseObject(json, HttpResultBean.class);

                            // A body that parsed but carries a code other than SUCCESS fails the
                            // transaction with the server's own message.
                            if (bean.getCode() != ResultCode.SUCCESS.getCode()) {
                                showError(bean.getMessage());
                                return;
                            }

                            JSONObject content = JSON.parseObject(String.valueOf(bean.getContent()));

                            if (content == null) {
                                showError(msgRequestFailed);
                                return;
                            }

                            if (!content.containsKey("uploadId")) {
                                showError(msgRequestFailed);
                                return;
                            }

                            uploadId = content.getString("uploadId");

                            if (TextUtils.isEmpty(uploadId)) {

                                showError(msgRequestFailed);
                                return;
                            }

                            // Persisting the session id lets a later run resume through
                            // queryUploadProgress instead of starting over.
                            currentFile.setUploadId(uploadId);

                            saveFile(currentFile);

                            retryCount = 0;
                            // An empty state string makes updateProgress treat every block as not
                            // yet uploaded.
                            updateProgress("");
                        }
                    }

                    @Override
                    public void onFailure(int what, Response<JSONObject> response) {

                        showError(msgStatusError);
                    }
                }, false);
    }

    /**
     * Asks the server which blocks of an existing session are stored. NOT_FOUND means the session
     * is gone, so the file is re-hashed and a new session opened from block 0. A complete session
     * goes straight to merging; otherwise the per-block state drives the upload loop.
     */
    private void queryUploadProgress() {

        String ip = uploadConfig.getIpAddr();

        if (TextUtils.isEmpty(ip)) {

            showError(msgInvalidUrl);
            return;
        }

        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            showError(msgLoginExpired);
            return;
        }

        String authToken = YCoreManager.getInstance().getUserBean().getCmsToken();

        String url = UrlBuilder.getProfileUrl(ip, getBucketName(currentFile.getFileType()), objectId);

        Request<JSONObject> request = new JsonRestRequest(url, RequestMethod.GET);
        request.addHeader("x-ycore-cms-token", authToken);
        request.add("uploadId", uploadId);
        // Connect timeout of 3 × 60 × 1000 = 180,000 ms, which is three minutes.
        request.setConnectTimeout(3 * 60 * 1000);
        RequestManager.getInstance().add(259,
                request, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onSuccess(int what, Response<JSONObject> response) {

                        if (checkResponseAndToken(response, msgRequestFailed)) {


                            String json = response.get().toJSONString();

                            HttpResultBean bean = JSON.parseObject(json, HttpResultBean.class);

                            if (bean.getCode() == ResultCode.NOT_FOUND.getCode()) {
                                blockIndex = 0;
                                calculateMd5();
                            } else if (bean.getCode() == ResultCode.SUCCESS.getCode()) {
                                JSONObject content = JSON.parseObject(String.valueOf(bean.getContent()));

                                if (content == null) {
                                    showError(msgStatusError);
                                    return;
                                }

                                // Blocks are treated as complete only when the flag is present and
                                // equals "yes"; a missing BlockState in the other case is an
                                // error.
                                if (content.containsKey("X-Ycore-Blocks-Complete")
                                        && content.getString("X-Ycore-Blocks-Complete").equals("yes")) {
                                    mergeBlocks();
                                } else if (content.containsKey("BlockState")) {
                                    blockState = content.getString("BlockState");
                                    updateProgress(blockState);
                                } else {
                                    showError(msgStatusError);
                                }
                            } else {
                                showError(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int what, Response<JSONObject> response) {

                        showError(msgStatusError);
                    }
                }, false);
    }

    /**
     * Skips the leading run of blocks the server already holds, adding one block size per skipped
     * block to the transaction's uploaded size, then uploads from the first missing block. A state
     * string of the wrong length is replaced by all zeros. Example with blockCount 3: "110" leaves
     * blockIndex at 2 and adds two block sizes; "111" reaches 3 and goes to checkBlocksComplete;
     * "010" uploads from block 0, and block 1 is sent again, since only the leading run is
     * skipped.
     */
    private void updateProgress(String blockState) {

        if (TextUtils.isEmpty(blockState) || blockState.length() != blockCount) {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < blockCount; i++) {
                sb.append("0");
            }

            blockState = sb.toString();
        }

        while (blockState.length() > 0 && blockState.charAt(blockIndex) == '1') {
            blockIndex++;
            Long uploadedSize = currentTransaction.getUploadedSize();

            uploadedSize += SystemUtils.blockSizeFor(sourceFile.length());

            currentTransaction.setUploadedSize(uploadedSize);

            if (blockIndex == blockCount) {
                checkBlocksComplete();
                return;
            }
        }

        uploadNextBlock();
    }

    /**
     * Cuts block blockIndex out of the source file into a temporary file, hashes it, and posts it
     * with the session id, index and block size. On success the server's echoed block MD5 must
     * match the local one. Progress is then updated, the temporary block deleted, and the next
     * block sent from inside the callback, so blocks go strictly one after another until
     * blockIndex reaches blockCount.
     */
    public void uploadNextBlock() {
        // The network rule is checked again before every block, not only when the transaction
        // starts.
        if (SwitchState.byNetworkToOnlyWifi()) {
            showError(msgNoNetwork);
            return;
        }

        String ip = uploadConfig.getIpAddr();

        if (TextUtils.isEmpty(ip)) {
            showError(msgInvalidUrl);
            return;
        }

        String requestUrl = UrlBuilder.getRbuUrl(ip, getBucketName(currentFile.getFileType()), objectId);

        final JsonRestRequest request = new JsonRestRequest(requestUrl, RequestMethod.POST);
        request.addHeader("uploadId", uploadId);

        File file = null;

        try {
            file = FileSplitter.splitBlock(
                    sourceFile, SystemUtils.blockSizeFor(sourceFile.length()), blockIndex);
        } catch (BlockException e) {
            showError(currentFile.getFileType().getDesc() + e.getUserMessage());
            CrashLogger.sendLog(currentFile.getFileType().name() + "|" + currentFile.getFilePath(), e);
            return;
        } catch (Exception e) {
            showError(msgVideoMissing + e.getMessage());
            CrashLogger.reportException(e);
            return;
        }

        final File block = file;

        if (block == null || !block.exists()) {
            showError(msgVideoMissing);
            return;
        }

        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            showError(msgLoginExpired);
            return;
        }

        // Hash of this block only; the server must echo it back as X-Ycore-Block-MD5 for the block
        // to count.
        final String md5 = Md5Utils.getFileMd5(block).toLowerCase();

        String authToken = YCoreManager.getInstance().getUserBean().getCmsToken();

        FileBinary binary = new FileBinary(block);

        request.addHeader("x-ycore-cms-token", authToken);
        request.addHeader("Content-Length", String.valueOf(block.length()));

        request.addHeader("index", String.valueOf(blockIndex));
        request.addHeader("uploadId", uploadId);
        request.addHeader("BLOCK_SIZE", String.valueOf(SystemUtils.blockSizeFor(sourceFile.length())));
        request.addHeader("Content-MD5", md5);
        request.add("file", binary);
        request.add("index", blockIndex);

        request.add("uploadId", uploadId);

        RequestManager.getInstance().add(260,
                request, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onSuccess(int what, Response<JSONObject> response) {
                        if (checkResponseAndToken(response, msgUploadFailed)) {
                            String json = response.get().toJSONString();

                            HttpResultBean bean = JSON.parseObject(json, HttpResultBean.class);

                            if (bean.getCode() != ResultCode.SUCCESS.getCode()) {
                                showError(bean.getMessage());
                                return;
                            }

                            JSONObject content = JSON.parseObject(String.valueOf(bean.getContent()));

                            if (content == null) {
                                showError(msgUploadRetry);
                                return;
                            }

                            if (!content.containsKey("X-Ycore-Block-MD5")) {
                                showError(msgUploadRetry);
                                return;
                            }

                            String tmpMd5 = content.getString("X-Ycore-Block-MD5");

                            // A mismatch fails the whole transaction instead of resending the
                            // block.
                            if (!tmpMd5.equals(md5)) {
                                showError(msgUploadRetry);
                                return;
                            }

                            // Must run before blockIndex++, because updateUploadedSize counts the
                            // earlier full blocks as blockIndex times the block size.
                            updateUploadedSize(block.length());

                            // The temporary block file is removed only after the server has
                            // confirmed it.
                            FileDeleter.deleteFile(block);

                            blockIndex++;

                            if (blockIndex == blockCount) {
                                checkBlocksComplete();
                            } else {
                                uploadNextBlock();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int what, Response<JSONObject> response) {
                        showError(msgUploadFailed);
                    }
                }, false);
    }

    /**
     * Uses the same profile endpoint as resuming to confirm that every block of the session is
     * stored. Only the value "yes" leads to merging; anything else fails the transaction.
     */
    public void checkBlocksComplete() {

        String ip = uploadConfig.getIpAddr();

        if (TextUtils.isEmpty(ip)) {
            showError(msgInvalidUrl);
            return;
        }

        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            showError(msgLoginExpired);
            return;
        }

        String authToken = YCoreManager.getInstance().getUserBean().getCmsToken();

        String url = UrlBuilder.getProfileUrl(ip, getBucketName(currentFile.getFileType()), objectId);

        JsonRestRequest request = new JsonRestRequest(url, RequestMethod.GET);
        request.addHeader("x-ycore-cms-token", authToken);
        request.add("uploadId", uploadId);
        RequestManager.getInstance().add(261,
                request, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onSuccess(int what, Response<JSONObject> response) {
                        if (checkResponseAndToken(response, msgMergeRequestFailed)) {
                            String json = response.get().toJSONString();

                            HttpResultBean bean = JSON.parseObject(json, HttpResultBean.class);

                            if (bean.getCode() != ResultCode.SUCCESS.getCode()) {
                                showError(bean.getMessage());
                                return;
                            }

                            JSONObject content = JSON.parseObject(String.valueOf(bean.getContent()));

                            if (content == null) {

                                showError(msgMergeRequestFailed);
                                return;
                            }

                            if (!content.containsKey("X-Ycore-Blocks-Complete")) {
                                showError(msgMergeRequestFailed);
                                return;
                            }

                            String status = content.getString("X-Ycore-Blocks-Complete");

                            if (status.equals("yes")) {
                                mergeBlocks();
                            } else {
                                showError(msgMergeRequestFailed);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int what, Response<JSONObject> response) {
                        showError(msgMergeRequestFailed);
                    }
                }, false);
    }

    /**
     * Asks the server to join the stored blocks into the final object. The request carries every
     * transaction attribute as a metadata header, the video time, the session id and, when
     * encryption is on, the transaction signature as key. MERGE_UPLOAD_ID_NOT_FOUND restarts the
     * file from block 0 with a new session; success moves on to polling the merge result.
     */
    public void mergeBlocks() {
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
        if (basicConfigBean == null) {
            showError(msgConfigError);
            return;
        }

        String ip = uploadConfig.getIpAddr();

        if (TextUtils.isEmpty(ip)) {
            showError(msgInvalidUrl);
            return;
        }

        // The signature is required even when encryption is off. An empty one means the config,
        // login or user is missing, and the transaction fails.
        encryptKey = computeSignature(currentTransaction);

        if (TextUtils.isEmpty(encryptKey)) {
            showError(msgTransactionDataError);
            return;
        }

        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            showError(msgLoginExpired);
            return;
        }

        String authToken = YCoreManager.getInstance().getUserBean().getCmsToken();

        String url = UrlBuilder.getMergeUrl(ip, getBucketName(currentFile.getFileType()), objectId);

        JsonRestRequest request = new JsonRestRequest(url, RequestMethod.POST);

        addBusinessMetaHeaders(currentTransaction, request);
        request.addHeader("x-ycore-cms-token", authToken);
        request.addHeader("x-cms-object-meta-video_time", String.valueOf(currentTransaction.getVideo_time()));
        request.add("uploadId", uploadId);
        if (basicConfigBean.isEncrypt()) {
            request.add("key", encryptKey);
        }

        RequestManager.getInstance().add(262,
                request, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onSuccess(int what, Response<JSONObject> response) {

                        if (checkResponseAndToken(response, msgMergeRequestFailed)) {

                            String json = response.get().toJSONString();

                            HttpResultBean bean = JSON.parseObject(json, HttpResultBean.class);

                            // The session-not-found code is checked before the generic success
                            // test, so it restarts the file instead of showing the server message.
                            if (bean.getCode() == ResultCode.MERGE_UPLOAD_ID_NOT_FOUND.getCode()) {
                                blockIndex = 0;
                                calculateMd5();
                            } else if (bean.getCode() != ResultCode.SUCCESS.getCode()) {
                                showError(bean.getMessage());
                            } else {
                                queryMergeResult();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int what, Response<JSONObject> response) {
                        showError(msgMergeRequestFailed);
                    }
                }, false);
    }

    /**
     * Reads the merge state for this object and session; the response content is a status string
     * passed to handleMergeStatus.
     */
    public void queryMergeResult() {
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();

        if (basicConfigBean == null) {
            showError(msgConfigError);
            return;
        }

        String ip = uploadConfig.getIpAddr();

        if (TextUtils.isEmpty(ip)) {
            showError(msgInvalidUrl);
            return;
        }

        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            showError(msgLoginExpired);
            return;
        }

        String authToken = YCoreManager.getInstance().getUserBean().getCmsToken();

        String url = UrlBuilder.getMergeItemUrl(ip, getBucketName(currentFile.getFileType()), objectId, uploadId);

        JsonRestRequest request = new JsonRestRequest(url, RequestMethod.GET);
        request.addHeader("x-ycore-cms-token", authToken);

        RequestManager.getInstance().add(273,
                request, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onSuccess(int what, Response<JSONObject> response) {
                        if (checkResponseAndToken(response, msgMergeResultFailed)) {

                            String json = response.get().toJSONString();

                            HttpResultBean bean = JSON.parseObject(json, HttpResultBean.class);

                            if (bean.getCode() != ResultCode.SUCCESS.getCode()) {
                                showError(bean.getMessage());
                                return;
                            }

                            String status = (String) bean.getContent();

                            if (TextUtils.isEmpty(status)) {
                                showError(bean.getMessage());
                                return;
                            }

                            handleMergeStatus(status);
                        }
                    }

                    @Override
                    public void onFailure(int what, Response<JSONObject> response) {
                        showError(msgMergeResultFailed);
                    }
                }, false);
    }

    /**
     * WAITING polls again after 1000 ms, SUCCESS marks the file done and moves on, and FAILED ends
     * the transaction.
     */
    private void handleMergeStatus(String status) {

        TransferStatus transferStatus = TransferStatus.byValueToObj(status);

        switch (transferStatus) {

            case WAITING:

                // The no-argument Handler binds to the calling thread's Looper, so this code must
                // run on a thread that has one.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        queryMergeResult();
                    }
                }, 1000);

                break;
            case SUCCESS:
                // The file's size is counted only here, once the merged object exists, so
                // completedSize covers finished files only.
                completedSize += sourceFile.length();

                onFileUploaded();
                break;
            case FAILED:
                showError(msgMergeResultFailed);
                break;
        }
    }

    /**
     * Sends the JSON from buildTransactionJson to the policy's transaction endpoint, using the
     * user auth token rather than the storage token. Success marks the transaction uploaded and
     * finishes it; any other result is mapped through handleSubmitError.
     */
    public void submitTransaction() {
        BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();

        if (basicConfigBean == null) {
            showError(msgConfigError);
            return;
        }

        orgUploadPolicy = basicConfigBean.getOrg().getOrgUploadPolicy();
        if (orgUploadPolicy == null) {
            showError(msgConfigError);
            return;
        }

        String transactionUrl = orgUploadPolicy.getTransaction();

        if (TextUtils.isEmpty(transactionUrl)) {
            showError(msgInvalidUrl);
            return;
        }

        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            showError(msgLoginExpired);
            return;
        }

        String vcsToken = YCoreManager.getInstance().getUserBean().getVcsToken();
        String tenant = basicConfigBean.getTenantId();

        String json = buildTransactionJson(currentTransaction);

        String url = UrlBuilder.getTransactionUrl(transactionUrl, tenant);

        JsonRestRequest request = new JsonRestRequest(url, RequestMethod.PUT);
        request.addHeader("x-ycore-auth-user-token", vcsToken);
        request.addHeader("x-amz-meta-tenantId", tenant);
        request.addHeader("x-amz-meta-transactionId", transactionId);

        request.setDefineRequestBodyForJson(json);
        RequestManager.getInstance().add(263,
                request, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onSuccess(int what, Response<JSONObject> response) {
                        if (checkResponse(response, msgRequestFailed)) {

                            String result = response.get().toJSONString();

                            HttpResultBean bean = JSON.parseObject(result, HttpResultBean.class);

                            if (bean == null) {

                                showError(msgSubmitDataError);
                                return;
                            }

                            // The success flag of the body decides the outcome here, not the
                            // result code used by the storage steps.
                            if (bean.isSuccess()) {
                                updateTransactionState(msgTransactionSubmitted,
                                        UploadType.UPLOADED, TransactionStatus.TRANSACTION_STATUS_UPLOADED);

                                finishUpload(UploadType.UPLOADED);
                                retryCount = 0;
                            } else {
                                handleSubmitError(bean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int what, Response<JSONObject> response) {
                        showError(msgSubmitFailed);
                    }
                }, false);
    }

    /**
     * The server's message field holds a code that TransactionCheckResult maps to a case.
     * TRANSACTION_EXISTS finishes the transaction as failed, which also deletes its local media.
     * PRODUCT_NOT_EXISTS fails it and posts GET_BASIC_CONFIG so the configuration can be fetched
     * again. DEFAULT only fails it.
     */
    private void handleSubmitError(HttpResultBean bean) {

        TransactionCheckResult transactionCheckResult = TransactionCheckResult.byCodeToObj(bean.getMessage());

        switch (transactionCheckResult) {

            case TRANSACTION_EXISTS:
                updateTransactionState(transactionCheckResult.getValue(), UploadType.UPLOAD_FAILED,
                        TransactionStatus.TRANSACTION_STATUS_UPLOADED);
                finishUpload(UploadType.UPLOAD_FAILED);
                break;

            case PRODUCT_NOT_EXISTS:
                showError(transactionCheckResult.getValue());

                EventBusBean eventBusBean = new EventBusBean(EventType.GET_BASIC_CONFIG);
                EventBus.getDefault().post(eventBusBean);
                break;
            case DEFAULT:
                showError(transactionCheckResult.getValue());
                break;
        }
    }

    //业务单上传结束
    public void finishUpload(UploadType uploadType) {
        // Ends the transaction: its status is set to uploaded and made visible, the record is
        // saved, its non-photo local media are deleted, and the queue moves on to the next
        // transaction.
        currentTransaction.setUploadType(uploadType);
        currentTransaction.setType(TransactionStatus.TRANSACTION_STATUS_UPLOADED);
        currentTransaction.setVisibilityType(VisibilityType.VISIBILITY);

        saveTransaction(currentTransaction);
        cleanLocalFiles(currentTransaction);
        removeTransaction(currentTransaction);
    }

    /**
     * Progress for the current file is the full blocks before this one, plus this block, plus the
     * finished files. Example: block size 4 MB, a 10 MB file alone in its transaction, last block
     * at index 2 with 2 MB: 2 × 4 + 2 + 0 = 10 MB.
     */
    private void updateUploadedSize(long blockParam) {
        long uploadedSize = blockIndex * SystemUtils.blockSizeFor(sourceFile.length()) + blockParam + completedSize;

        currentTransaction.setUploadedSize(uploadedSize);

        currentTransaction.setUploadType(UploadType.UPLOAD);
        currentTransaction.setType(TransactionStatus.TRANSACTION_STATUS_UPLOADING);

        postUpdateEvent();
    }

    /**
     * Shared failure path for every step. It shows the message, marks the transaction failed while
     * keeping its uploading status, saves it, dequeues it and posts the change. currentTransaction
     * must already be set. removeTransaction may start the next queued transaction and replace
     * currentTransaction before postUpdateEvent runs, so the event carries whichever transaction
     * is current at that point.
     */
    public void showError(String msg) {

        MToast.showToast(msg);

        currentTransaction.setUploadType(UploadType.UPLOAD_FAILED);
        currentTransaction.setType(TransactionStatus.TRANSACTION_STATUS_UPLOADING);

        saveTransaction(currentTransaction);

        removeTransaction(currentTransaction);

        postUpdateEvent();
    }

    /**
     * Shows the given message, then saves the transaction with the new state, made visible, and
     * with the current time as its creation date. Reaching UPLOADED also posts ADD_TRANSACTION
     * with the transaction.
     */
    public void updateTransactionState(String themsg, UploadType uploadType, TransactionStatus transactionStatus) {

        MToast.showToast(themsg);
        currentTransaction.setUploadType(uploadType);
        currentTransaction.setType(transactionStatus);
        currentTransaction.setVisibilityType(VisibilityType.VISIBILITY);

        // The creation date is overwritten on each state change, including the start of upload;
        // buildTransactionJson later sends it as epoch milliseconds.
        currentTransaction.setCreateDate(Calendar.getInstance().getTime());

        saveTransaction(currentTransaction);
        //当完成上传，修改上传状态
        switch (transactionStatus) {
            case TRANSACTION_STATUS_UPLOADED:
                EventBusBean busBean = new EventBusBean();
                busBean.setTransactionBean(currentTransaction);
                busBean.setEventBusType(EventType.ADD_TRANSACTION);
                EventBus.getDefault().post(busBean);
                break;
        }
    }

    /**
     * Queued on a greenDAO async session, so the write happens later on another thread and the
     * caller does not wait for it.
     */
    private void saveTransaction(final TransactionBean t) {
        DatabaseManager.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                TransactionDbUtil.insert(t);
            }
        });
    }

    /**
     * Runs synchronously in a database transaction on the calling thread, so the file's object id,
     * session id and state are stored before the next step reads them.
     */
    private void saveFile(final FileBean fileBean) {
        DatabaseManager.getInstance().getDaoSession().runInTx(new Runnable() {

            @Override
            public void run() {
                FileBeanDbUtil.insert(fileBean);
            }
        });
    }

    /**
     * Posts the current transaction with UPLOAD_UPDATE so listeners can refresh its progress.
     */
    private void postUpdateEvent() {
        EventBusBean bean = new EventBusBean();

        bean.setEventBusType(EventType.UPLOAD_UPDATE);
        bean.setTransactionBean(currentTransaction);

        EventBus.getDefault().post(bean);
    }

    /**
     * The file is marked uploaded and saved before loadNextFile re-reads the list, so the query
     * for WAITE files no longer returns it.
     */
    private void onFileUploaded() {

        currentFile.setUploadType(UploadType.UPLOADED);

        saveFile(currentFile);

        loadNextFile();
    }

    /**
     * Deletes the local copies of the transaction's non-photo files, while photo files stay on
     * disk. FileSplitter.clearBlocks runs once per file, so it does not run for a transaction with
     * no files.
     */
    private void cleanLocalFiles(final TransactionBean transaction) {

        DatabaseManager.getInstance().getDaoSession().runInTx(new Runnable() {

            @Override
            public void run() {
                List<FileBean> files = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(transaction.getTransactionId());

                for (int i = 0; i < files.size(); i++) {

                    FileBean fileBean = files.get(i);

                    if (fileBean.getFileType() != MediaUploadType.PHOTO) {
                        FileDeleter.deleteFileByPath(fileBean.getFilePath());
                    }

                    FileSplitter.clearBlocks();
                }
            }
        });
    }

    /**
     * Builds an MD5 signature over id, title, product id, org id and every non-OCR attribute. Keys
     * are sorted in natural string order, joined as key=value pairs with '&', and hashed to
     * lowercase hex. Example: id=T1, title=A, productID=P and branchOrgID=B with no attributes
     * give "branchOrgID=B&id=T1&productID=P&title=A". Returns an empty string when the config,
     * login or user is missing.
     */
    private String computeSignature(TransactionBean transactionBean) {
        Map<String, String> signMap = new HashMap<>();

        if (YCoreManager.getInstance().getBasicConfigBean() == null) {
            return "";
        }

        if (!YCoreManager.getInstance().isCheckUserStatus()) {
            return "";
        }

        UserInfoBean userBean = YCoreManager.getInstance().getUserBean().getUser();

        if (userBean == null) {
            return "";
        }

        signMap.put("id", transactionBean.getTransactionId());

        signMap.put("title", transactionBean.getThem());

        signMap.put("productID", transactionBean.getProductId());

        signMap.put("branchOrgID", YCoreManager.getInstance().getBasicConfigBean().getOrg().getId());

        List<TransactionAttributeBean> attributes = TransactionAttributeDbUtil.queryByTransactionId(transactionBean.getTransactionId());

        if (attributes != null) {

            for (int i = 0; i < attributes.size(); i++) {
                TransactionAttributeBean attributeBean = attributes.get(i);
                InputFieldType fieldType = attributeBean.getAttributeType();

                switch (fieldType) {
                    case OCR:
                        break;
                    default:
                        // An attribute whose key equals one of the four fixed names replaces that
                        // value in the map.
                        signMap.put(attributeBean.getKey(), attributeBean.getValue());
                        break;
                }
            }
        }

        StringBuilder paramBuilder = new StringBuilder();
        Set<String> keys = signMap.keySet();
        // An empty collection is passed, so the set starts empty and orders the keys naturally.
        Set<String> resultKeys = new TreeSet<>(new ArrayList<String>());

        for (String key : keys) {
            resultKeys.add(key);
        }

        for (String key : resultKeys) {
            // StringBuilder writes a null value as the text null.
            paramBuilder.append(key).append('=').append(signMap.get(key)).append('&');
        }

        // Drops the trailing '&'; the map holds the four fixed keys, so the builder is not empty
        // here.
        paramBuilder.deleteCharAt(paramBuilder.length() - 1);

        return Md5Utils.getStringMd5(paramBuilder.toString()).toLowerCase();
    }

    /**
     * Serialises the transaction for submission: ids, title, creation time in epoch milliseconds,
     * video time ("0" when null), non-OCR attributes with an isEncrypt flag, and one record per
     * file with its storage location and media details. Returns null when the config, tenant,
     * policy or user is missing.
     */
    private String buildTransactionJson(TransactionBean transactionBean) {

        BasicConfigBean basicConfigBean = YCoreManager.getInstance()
                .getBasicConfigBean();
        if (basicConfigBean == null) {
            return null;
        }

        String tenantId = basicConfigBean.getTenantId();

        OrgUploadPolicyBean orgPolicy = basicConfigBean.getOrg().getOrgUploadPolicy();

        UserInfoBean userBean = YCoreManager.getInstance()
                .getUserBean().getUser();

        if (TextUtils.isEmpty(tenantId) || orgPolicy == null || userBean == null) {
            return null;
        }

        UploadTransactionBean uploadTransactionBean = new UploadTransactionBean();
        uploadTransactionBean.setId(transactionBean.getTransactionId());
        // The org id here comes from the user, while computeSignature uses the org id from the
        // base config.
        uploadTransactionBean.setBranchOrgID(userBean.getOrgId());
        uploadTransactionBean.setProductID(transactionBean.getProductId());
        uploadTransactionBean.setTitle(transactionBean.getThem());

        uploadTransactionBean.setCreateDate("" + transactionBean.getCreateDate().getTime());

        if (transactionBean.getVideo_time() == null) {
            uploadTransactionBean.setVideo_time("0");
        } else {
            uploadTransactionBean.setVideo_time("" + transactionBean.getVideo_time());
        }

        List<TransactionAttributeBean> attributes = TransactionAttributeDbUtil.queryByTransactionId(
                transactionBean.getTransactionId());

        if (attributes != null) {
            HashMap<String, String> businessMeta = new HashMap<>();

            for (TransactionAttributeBean attributeBean : attributes) {
                InputFieldType fieldType = attributeBean.getAttributeType();

                switch (fieldType) {

                    case OCR:
                        // This continue applies to the enclosing for-each loop, so OCR attributes
                        // are left out of the map.
                        continue;
                    case ENUM:
                        businessMeta.put(attributeBean.getKey(), attributeBean.getValue());
                        break;
                    default:
                        businessMeta.put(attributeBean.getKey(), attributeBean.getValue());
                        break;
                }
            }

            // Added only when the attribute list is not null, since the whole businessMeta map is
            // built inside this check.
            businessMeta.put("isEncrypt", String.valueOf(basicConfigBean.isEncrypt()));

            uploadTransactionBean.setBusinessMeta(businessMeta);
        }

        List<UploadRecordBean> records = new ArrayList<>();

        List<FileBean> fileBeans = FileBeanDbUtil.queryByTransactionIdOrderedByCreateTime(
                transactionBean.getTransactionId());

        List<TipsBean> tipBeans = TipsBeanDbUtil.queryByTransactionId(transactionBean.getTransactionId());

        if (fileBeans != null) {

            for (int i = 0; i < fileBeans.size(); i++) {

                FileBean fileBean = fileBeans.get(i);

                List<Object> locationList = new ArrayList<>();

                // Each record points to the server settings of its own media type.
                UploadConfigBean uploadConfigBean =
                        orgPolicy.getUploadConfig(orgPolicy, fileBean.getFileType());

                UploadLocationBean uploadLocationBean = new UploadLocationBean();

                uploadLocationBean.setUrl(uploadConfigBean.getIpAddr());
                uploadLocationBean.setAcckey(uploadConfigBean.getAccKey());
                uploadLocationBean.setName(uploadConfigBean.getName());
                uploadLocationBean.setId(uploadConfigBean.getId());
                uploadLocationBean.setSecretKey(uploadConfigBean.getSecret());

                locationList.add(uploadLocationBean);

                UploadRecordBean recordBean = new UploadRecordBean();
                recordBean.setLocationList(locationList);
                recordBean.setMediaType(fileBean.getFileType().getMediaType());
                recordBean.setRecordID(fileBean.getObjectId());

                if (fileBean.getFileType() == MediaUploadType.PHOTO) {

                    // i is the position in the full file list, so photo names follow the overall
                    // file order, not a separate photo count.
                    recordBean.setRecordName("图片" + i);
                } else {
                    recordBean.setRecordName(fileBean.getDesc());

                    long size = FileSplitter.getFileSize(fileBean.getFilePath());

                    recordBean.setVideoSize(size);
                    recordBean.setVideoLength(FileSplitter.getVideoLength(fileBean.getDuration()));
                }

                recordBean.setType(fileBean.getFileType().name());

                // Only VIDEO records get tips, and each one gets the transaction's full tip list.
                if (fileBean.getFileType() == MediaUploadType.VIDEO) {
                    recordBean.setTips(convertTips(tipBeans));
                }

                records.add(recordBean);
            }
        }

        uploadTransactionBean.setRecords(records);
        return JSON.toJSONString(uploadTransactionBean);
    }

    /**
     * Adds every attribute as a header named x-cms-object-meta-businessmeta- plus its key, with
     * the value passed through ValueEncoder, and returns the attributes as a JSON object string.
     * Returns null and adds no header when the config, tenant, policy or user is missing.
     */
    private String addBusinessMetaHeaders(TransactionBean transactionBean, Request<JSONObject> request) {
        BasicConfigBean basicConfigBean = YCoreManager.getInstance()
                .getBasicConfigBean();
        if (basicConfigBean == null) {
            return null;
        }

        String tenantId = basicConfigBean.getTenantId();

        OrgUploadPolicyBean orgPolicy = basicConfigBean.getOrg().getOrgUploadPolicy();

        UserInfoBean userBean = YCoreManager.getInstance().getUserBean().getUser();

        if (TextUtils.isEmpty(tenantId) || orgPolicy == null || userBean == null) {
            return null;
        }

        List<TransactionAttributeBean> attributes = TransactionAttributeDbUtil.queryByTransactionId(
                transactionBean.getTransactionId());

        HashMap<String, String> businessMeta = new HashMap<>();

        if (attributes != null) {
            for (TransactionAttributeBean attributeBean : attributes) {
                // 所有业务字段不做过滤，直接加到请求头
                businessMeta.put(attributeBean.getKey(), attributeBean.getValue());
                request.addHeader("x-cms-object-meta-businessmeta-"+attributeBean.getKey(), ValueEncoder.encode(attributeBean.getValue()));
            }
        }
        return JSON.toJSONString(businessMeta);
    }

    /**
     * Copies the tip text and the start and end times into display beans, keeping their order.
     */
    private static List<ShowTipsBean> convertTips(List<TipsBean> tipBeans) {
        List<ShowTipsBean> showTips = new ArrayList<>();

        for (int i = 0; i < tipBeans.size(); i++) {
            TipsBean tipBeanTemp = tipBeans.get(i);

            ShowTipsBean bean = new ShowTipsBean();
            bean.setTip(tipBeanTemp.getTip());
            bean.setStartTime(tipBeanTemp.getStartTime());
            bean.setEndTime(tipBeanTemp.getEndTime());

            showTips.add(bean);
        }
        return showTips;
    }

    /**
     * User-facing messages passed to showError. As instance field initialisers they are set when
     * the constructor runs, before any method uses them.
     */
    private String msgConfigError = "配置信息错误";
    private String msgInvalidUrl = "配置信息错误,无效的URL";
    private String msgVideoMissing = "业务单中视频文件不存在，请检查";
    private String msgLoginExpired = "登录失效，请重新登录";
    private String msgUploadFailed = "上传文件失败";
    private String msgUploadRetry = "文件上传失败，请左滑重传";
    private String msgMergeRequestFailed = "合并文件请求失败";
    private String msgMergeResultFailed = "获取合并文件结果失败";
    private String msgTransactionDataError = "业务单数据错误";
    private String msgTransactionSubmitted = "业务单提交成功";
    private String msgSubmitDataError = "提交业务单返回数据错误";
    private String msgSubmitFailed = "业务单提交失败";
    private String msgNoNetwork = "当前网络不可用，不能继续上传任务";
    private String msgStatusError = "获取文件状态异常";
    private String msgRequestFailed = "请求失败，请稍后再试";
    private String msgServerExists = "当前业务单服务器已经存在";
    private String msgTokenTimeout = "上传token超时";

    /**
     * Accepts a response only with HTTP 200, a non-null JSON body, and a body that parses as
     * HttpResultBean; any other case fails the transaction with msg. The result code inside the
     * body is not checked here.
     */
    private boolean checkHttpResponse(Response<JSONObject> response, String msg) {
        if (response.getHeaders().getResponseCode() != 200) {
            showError(msg);
            return false;
        }

        JSONObject ob = response.get();

        if (ob == null) {
            showError(msg);
            return false;
        }

        HttpResultBean bean = JSON.parseObject(response.get().toJSONString(), HttpResultBean.class);

        if (bean == null) {
            showError(msg);
            return false;
        }

        return true;
    }

    private boolean checkResponse(Response<JSONObject> response, String msg) {
        return checkHttpResponse(response, msg);
    }

    /**
     * Adds the token rule to checkHttpResponse: a TOKEN_TIMEOUT code counts a retry, starts
     * refreshCmsToken(true) and returns false so the caller stops. Example: the count goes 1, 2, 3
     * with a refresh each time; on the fourth consecutive timeout it is 4, which is above 3, so
     * refreshCmsToken resets it and gives up.
     */
    private boolean checkResponseAndToken(Response<JSONObject> response, String msg) {

        if (checkHttpResponse(response, msg)) {
            String result = response.get().toJSONString();

            HttpResultBean bean = JSON.parseObject(result, HttpResultBean.class);
            if (bean.getCode() == ResultCode.TOKEN_TIMEOUT.getCode()) {//token超时
                retryCount++;
                refreshCmsToken(true);
                return false;
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * Maps the media type to a bucket: VIDEO and PHOTO read their entries from the base config's
     * bucket map, and any other type, EDITED included, gets an empty name.
     */
    private String getBucketName(MediaUploadType fileType) {
        String bucketName = "";
        switch (fileType) {
            case VIDEO:
                bucketName = YCoreManager.getInstance().getBasicConfigBean().getBucketMap().getVIDEO();
                break;
            case PHOTO:
                bucketName = YCoreManager.getInstance().getBasicConfigBean().getBucketMap().getPHOTO();
                break;
        }
        return bucketName;
    }
}

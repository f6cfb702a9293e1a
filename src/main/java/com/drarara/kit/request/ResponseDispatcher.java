/*
 * Adapts NoHttp's response listener to ResponseCallback and manages an optional waiting dialog.
 * The queue calls onStart, then onSucceed or onFailed, then onFinish. The dialog is shown at start
 * and dismissed on failure and at finish, while success only forwards the response. Failures show
 * a toast chosen by exception type before the callback runs, except for the LOG_INFO operation,
 * which is dropped without toast or callback.
 */
package com.drarara.kit.request;

import android.app.Activity;

import com.xjf.repository.view.MProgressDialog;
import com.xjf.repository.view.MToast;
import com.xjf.repository.view.ProgressDialogTimeOutListener;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.drarara.kit.R;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.type.ApiOperationType;

import java.io.IOException;
import java.net.NoRouteToHostException;

/**
 * 所有的请求回调最终都会触发此类
 */
public class ResponseDispatcher<T> implements OnResponseListener<T> {
    private Activity activity;
    private Request<T> request;
    private MProgressDialog progressDialog;
    /**
     * Checked before progressDialog and activity in showProgress, so the constructor without an
     * activity, which leaves activity null, never dereferences it.
     */
    private boolean showDialog;
    private ResponseCallback<T> callback;


    /**
     * 请求过程中，弹出的等待进度条
     */
    public void createProgressDialog(String content, Activity activity) {
        progressDialog = new MProgressDialog(activity);
        progressDialog.setMessage(content);
        progressDialog.setCancelable(false);
        // Timeout in milliseconds: 90000 ms is 90 seconds. On expiry the listener below shows a
        // timeout toast.
        progressDialog.setTimeout(90000);
        // The dialog is the full screen width by half of it, for example 1080 by 540 pixels. The
        // cast truncates, so a width of 1081 gives a height of 540.
        progressDialog.setWindowSize(YCoreManager.getInstance().getScreenWidth(), (int) (YCoreManager.getInstance().getScreenWidth() * 0.5));
        progressDialog.setOnProgressDialogTimeOutListener(new ProgressDialogTimeOutListener() {
            @Override
            public void onTimeOut(boolean isTimeout) {
                if (isTimeout) {
                    MToast.showToast(R.string.string_request_timeout);
                }
            }
        });
    }

    public void dismissProgress() {
        if (showDialog && null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        // Only reaches activity when progressDialog exists, which requires a non-null activity.
        // The isFinishing check avoids showing over a closing activity, and isShowing prevents
        // showing twice.
        if (showDialog && null != progressDialog && !activity.isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    public ResponseDispatcher(Activity activity, Request<T> request, ResponseCallback<T> callback, boolean withSession, boolean showDialog, String progressMessage) {
        this.activity = activity;
        this.request = request;
        this.showDialog = showDialog;
        // With a null activity no dialog is built even when showDialog is true, and the null
        // progressDialog then makes show and dismiss no-ops.
        if (null != activity && showDialog) {
            createProgressDialog(progressMessage, activity);
        }
        this.callback = callback;
    }

    public ResponseDispatcher(Request<T> request, ResponseCallback<T> callback, boolean withSession) {
        this.request = request;
        this.showDialog = false;
        this.callback = callback;
    }

    @Override
    public void onStart(int what) {
        showProgress();
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // The dialog stays up here; onFinish dismisses it afterwards.
        if (callback != null) {
            callback.onSuccess(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        // Dismissed here as well as in onFinish; the isShowing check makes the second call a
        // no-op.
        dismissProgress();
        /**
         * 日志更新接口失败时不提示错误，也不回调
         */
        if (what != ApiOperationType.LOG_INFO.getCode()) {
            Exception e = response.getException();
            /** not connect network **/
            if (e instanceof NetworkError) {
                MToast.showToast(R.string.error_please_check_network);
            }
            /** timeout **/
            else if (e instanceof TimeoutError) {
                MToast.showToast(R.string.error_timeout);
            }
            /** not found server **/
            else if (e instanceof UnKnownHostError) {
                MToast.showToast(R.string.error_not_found_server);
            }
            /** URL is wrong **/
            else if (e instanceof URLError) {
                MToast.showToast(R.string.error_url_error);
            }
            /** not found cache **/
            else if (e instanceof NotFoundCacheError) {
                MToast.showToast(R.string.error_not_found_cache);
            }
            /** connection exception **/
            else if (e instanceof NoRouteToHostException || e instanceof IOException) {
                MToast.showToast(R.string.error_connect_sever_failed);
            }
            /** unknown exception **/
            else {
                MToast.showToast(R.string.error_unknow);
            }
            // Runs after the toast, for every failure except LOG_INFO.
            if (callback != null) {
                callback.onFailure(what, response);
            }
        }
    }


    @Override
    public void onFinish(int what) {
        dismissProgress();
    }

}

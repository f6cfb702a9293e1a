// Stand-in for com.yanzhenjie.nohttp.rest.OnResponseListener (the NoHttp library, not served here):
// told on the main thread when a queued request starts, succeeds or fails, and finishes.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}

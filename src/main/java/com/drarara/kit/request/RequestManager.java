/*
 * Keeps one process-wide NoHttp request queue behind a lazily created singleton. Each queued
 * request is wrapped in a ResponseDispatcher that forwards results to the caller's
 * ResponseCallback.
 */
package com.drarara.kit.request;

import android.app.Activity;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class RequestManager {
    private RequestQueue requestQueue;
    private static RequestManager instance;

    private RequestManager() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances with two
     * queues.
     */
    public static synchronized RequestManager getInstance() {
        if (null == instance) {
            instance = new RequestManager();
        }
        return instance;
    }

    public <T> void add(Activity activity, int operationType, Request<T> request, ResponseCallback<T> callback, boolean withSession, boolean isShowWaiting, String content) {
        requestQueue.add(operationType, request, new ResponseDispatcher<T>(activity, request, callback, withSession, isShowWaiting, content));
    }

    /**
     * No activity is passed, so this overload never shows a waiting dialog.
     */
    public <T> void add(int operationType, Request<T> request, ResponseCallback<T> callback, boolean withSession) {
        requestQueue.add(operationType, request, new ResponseDispatcher<T>(request, callback, withSession));
    }

}

/*
 * A presenter holds one view from attachView to detachView, and its subclasses pass request
 * replies through isCheck before using them. Pages and fragments attach themselves when created,
 * so getView is null outside that window.
 */
package com.drarara.kit.modular.base.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drarara.kit.modular.base.context.ContextHolder;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Base of the kit's presenters: holds the view while it is attached and checks the replies of
 * requests before they reach it.
 */
public class HttpPresenter<V> extends ContextHolder {
    private V view;

    public HttpPresenter(Context context) {
        super(context);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * A reply is handled only while the view is attached, and only when it is an HTTP 200 with a
     * JSON body.
     */
    public boolean isCheck(Response<JSONObject> response) {
        // Headers are checked before the response code, so a reply without headers gives false
        // rather than failing. Any status other than 200 is rejected.
        return view != null && response != null && response.getHeaders() != null
                && response.getHeaders().getResponseCode() == 200 && response.get() != null;
    }
}

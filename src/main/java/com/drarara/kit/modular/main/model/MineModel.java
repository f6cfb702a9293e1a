/*
 * Builds and queues the GET request for rejected transactions. MinePresenter starts this request,
 * and its callback turns the response into local database rows. The caller's params map becomes
 * the query parameters, and the login token goes into the x-ycore-auth-user-token header.
 */
package com.drarara.kit.modular.main.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.drarara.kit.bean.QueryPageBean;
import com.drarara.kit.modular.base.context.ContextHolder;
import com.drarara.kit.request.JsonRestRequest;
import com.drarara.kit.request.RequestManager;
import com.drarara.kit.request.ResponseCallback;
import com.drarara.kit.utils.UrlBuilder;

import java.util.Map;

public class MineModel extends ContextHolder {

    public MineModel(Context context) {
        super(context);
    }

    /**
     * 查询驳回单据列表.
     *
     * @param activity 页面实例.
     * @param params   参数内容.
     * @param callback 响应回调.
     * @param appToken 登陆标志.
     * @param showMsg  展示名称.
     * @param page     页码内容.
     */
    public void getRejectTransactions(Activity activity,
                                      Map<String, String> params,
                                      ResponseCallback<JSONObject> callback,
                                      String appToken,
                                      String showMsg,
                                      QueryPageBean page) {
        Request<JSONObject> request = new JsonRestRequest(
                UrlBuilder.getInstance().getRejectedTransactionsUrl(),
                RequestMethod.GET);
        request.add(params);
        request.addHeader("x-ycore-auth-user-token", appToken);
        // This call differs from MainModel's only in its request code and in passing false instead
        // of true as the second boolean flag.
        RequestManager.getInstance().add(activity,
                265, request, callback, true, false, showMsg);
    }

}

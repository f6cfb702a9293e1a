/*
 * Builds and queues the GET request that fetches the basic configuration, which MainPresenter then
 * parses. The caller's callback receives the response, and the request is handed to the
 * RequestManager singleton together with the activity.
 */
package com.drarara.kit.modular.main.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.drarara.kit.modular.base.context.ContextHolder;
import com.drarara.kit.request.JsonRestRequest;
import com.drarara.kit.request.RequestManager;
import com.drarara.kit.request.ResponseCallback;
import com.drarara.kit.utils.UrlBuilder;

import java.util.Map;

/**********************
 *
 * 功能介绍：
 * 主界面数据模块.
 *
 ***********************/
public class MainModel extends ContextHolder {

    public MainModel(Context context) {
        super(context);
    }

    public void getBaseConfig(Activity activity, String appToken, ResponseCallback<JSONObject> callback,
                              String showMsg, Map<String, String> mapData) {
        Request<JSONObject> request = new JsonRestRequest(
                UrlBuilder.getInstance().getBasicConfigUrl(),
                RequestMethod.GET);
        // The login token travels in the x-ycore-auth-user-token header, the same header MineModel
        // sets.
        request.addHeader("x-ycore-auth-user-token", appToken);
        request.add(mapData);
        RequestManager.getInstance().add(activity,
                258, request, callback, true, true, showMsg);
    }
}

/*
 * Builds a NoHttp request whose response body is decoded to text and parsed with fastjson into a
 * JSONObject. Each request accepts JSON and sends an appInfo parameter taken from YCoreManager.
 */
package com.drarara.kit.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.drarara.kit.manager.YCoreManager;

public class JsonRestRequest extends RestRequest<JSONObject> {
    public JsonRestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
        setAccept("application/json");
        // Added at construction, so every request of this type carries appInfo whatever parameters
        // are added later.
        add("appInfo", YCoreManager.getInstance().getAppInfo());
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public JSONObject parseJsonResponse(Headers responseHeaders, byte[] responseBody) {
        String responseString = StringRequest.parseResponseString(responseHeaders, responseBody);
        return JSON.parseObject(responseString);
    }

    @Override
    public JSONObject parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseJsonResponse(responseHeaders, responseBody);
    }
}

/*
 * Requests the basic configuration through MainModel and reports either the parsed BasicConfigBean
 * or a failure message to MainView. The response handling lives in the anonymous callback passed
 * to the model, so the view hears the result from that callback rather than from getBaseConfig's
 * return.
 */
package com.drarara.kit.modular.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.rest.Response;
import com.drarara.kit.R;
import com.drarara.kit.bean.HttpResultBean;
import com.drarara.kit.bean.basicConfig.BasicConfigBean;
import com.drarara.kit.modular.base.presenter.HttpPresenter;
import com.drarara.kit.modular.main.model.MainModel;
import com.drarara.kit.modular.main.view.MainView;
import com.drarara.kit.request.ResponseCallback;

import java.util.Map;

/**********************
 *
 * 功能介绍：
 * 主界面数据控制器.
 *
 ***********************/
public class MainPresenter extends HttpPresenter<MainView> {

    private MainModel mainModel;

    public MainPresenter(Context context) {
        super(context);
        mainModel = new MainModel(context);
    }

    /**
     * 查询基础配置项.
     *
     * @param activity 页面实例.
     * @param appToken 登陆标志.
     * @param showMsg  展示信息.
     * @param mapData  参数内容.
     */
    public void getBaseConfig(Activity activity, String appToken,
                              String showMsg,
                              Map<String, String> mapData) {
        mainModel.getBaseConfig(activity, appToken, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(int what, Response<JSONObject> response) {
                // When isCheck rejects the response, neither view method is called, so the view
                // gets no result at all for that request.
                if (isCheck(response)) {
                    // The JSONObject is serialised back to a string and re-parsed to get the
                    // HttpResultBean wrapper; its content is then parsed again as the config.
                    HttpResultBean bean = JSON.parseObject(response.get().toJSONString(), HttpResultBean.class);
                    // A missing content leaves the config null, so the check below reports a
                    // failure.
                    BasicConfigBean basicConfigBean = bean.getContent() == null ? null
                            : JSON.parseObject(
                            bean.getContent().toString(),
                            BasicConfigBean.class);
                    if (basicConfigBean != null) {
                        getView().onSuccessResult(basicConfigBean);
                    } else {
                        getView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
                    }
                }
            }

            @Override
            public void onFailure(int what, Response<JSONObject> response) {
                // Transport failures and unparsable configs produce the same string resource
                // message.
                getView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
            }
        }, showMsg, mapData);
    }

}

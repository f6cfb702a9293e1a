/*
 * Serves two independent jobs. getProduct sends an authenticated GET for the product list and
 * turns the JSON reply into Product objects for an OnProductListener. The checkInsuranceApplyno
 * overloads find a send_code attribute and compare its value with the them value of the user's
 * locally stored uploading and uploaded transactions. The check runs on the calling thread and
 * ends in exactly one callback method, while the product reply arrives through RequestManager's
 * ResponseCallback.
 */
package com.drarara.kit.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.kit.bean.HttpResultBean;
import com.drarara.kit.bean.Product;
import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.bean.basicConfig.AttributeBean;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.listener.InsuranceCheckCallback;
import com.drarara.kit.listener.OnProductListener;
import com.drarara.kit.request.JsonRestRequest;
import com.drarara.kit.request.RequestManager;
import com.drarara.kit.request.ResponseCallback;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.utils.SystemUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The double-record products of the kit's server, and the check of a transaction's policy number
 * (its send_code attribute) before upload.
 */
public class ProductManager {
    private static final String SEND_CODE = "send_code";

    /**
     * Asks the server at baseUrl for the products of the user of the given organisation.
     */
    public static void getProduct(Activity activity, String baseUrl, String userName, String orgName,
                                  final OnProductListener listener) {
        // A slash is added only when it is missing, so the bases "api" and "api/" both give
        // "api/vcs/products".
        String url = (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + "vcs/products";
        JsonRestRequest request = new JsonRestRequest(url, RequestMethod.GET);
        request.addHeader("x-ycore-auth-user-token", SystemUtils.buildToken(userName, orgName));
        RequestManager.getInstance().add(activity, 257, request, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(int what, Response<JSONObject> response) {
                JSONObject body = response.get();
                // A missing body gives a null bean and the fixed failure text, while a reply that
                // is not isSuccess passes on the server's own message.
                HttpResultBean bean = body == null ? null : JSON.parseObject(body.toJSONString(), HttpResultBean.class);
                if (bean == null || !bean.isSuccess()) {
                    listener.onFailed(bean == null ? "获取产品信息失败" : bean.getMessage());
                    return;
                }
                // Null content gives an empty list, not a failure; otherwise the content is turned
                // back into JSON text and parsed as an array of Product.
                List<Product> products = bean.getContent() == null ? new ArrayList<Product>()
                        : JSON.parseArray(JSON.toJSONString(bean.getContent()), Product.class);
                listener.onSucceed(products);
            }

            @Override
            public void onFailure(int what, Response<JSONObject> response) {
                listener.onFailed("获取产品信息失败");
            }
        }, false, true, "正在获取产品信息");
    }

    /**
     * The form's policy number must not belong to another transaction of the user that is being
     * or has been uploaded.
     */
    public static void checkInsuranceApplyno(List<AttributeBean> attrList, InsuranceCheckCallback callback) {
        // Only the first send_code attribute is checked, and a form without one passes.
        for (AttributeBean attr : attrList) {
            if (SEND_CODE.equals(attr.getKey())) {
                check(attr.getValue(), attr.getTransactionId(), callback);
                return;
            }
        }
        callback.onSucceed();
    }

    /**
     * As above, for a stored transaction's attributes.
     */
    public static void checkInsuranceApplyno(List<TransactionAttributeBean> attrList, InsuranceCheckCallback callback,
                                             boolean stored) {
        // Both parameter lists erase to List, so the extra boolean is what gives this overload a
        // distinct signature; the scan is the same as above.
        for (TransactionAttributeBean attr : attrList) {
            if (SEND_CODE.equals(attr.getKey())) {
                check(attr.getValue(), attr.getTransactionId(), callback);
                return;
            }
        }
        callback.onSucceed();
    }

    private static void check(String sendCode, String transactionId, InsuranceCheckCallback callback) {
        // An empty number, or no set user with a name, skips the lookup and passes.
        if (TextUtils.isEmpty(sendCode) || !YCoreManager.getInstance().isCheckUserStatus()) {
            callback.onSucceed();
            return;
        }
        // isCheckUserStatus has just confirmed that a user with a name is set.
        String userName = YCoreManager.getInstance().getUserBean().getUser().getName();
        List<TransactionBean> others = new ArrayList<>();
        // Only uploading and uploaded transactions are compared, so drafts and transactions of
        // other statuses never block a number.
        others.addAll(TransactionDbUtil.queryByUserAndType(userName, TransactionStatus.TRANSACTION_STATUS_UPLOADING));
        others.addAll(TransactionDbUtil.queryByUserAndType(userName, TransactionStatus.TRANSACTION_STATUS_UPLOADED));
        for (TransactionBean other : others) {
            // The transaction's own rows are skipped by comparing transaction ids. For example, a
            // number stored on transaction A passes for A again but fails for transaction B.
            if (sendCode.equals(other.getThem()) && !other.getTransactionId().equals(transactionId)) {
                callback.onFailed("投保单号" + sendCode + "已有上传的业务单");
                return;
            }
        }
        callback.onSucceed();
    }
}

/*
 * Loads a user's local transactions and imports rejected transactions from the server into the
 * local database. getRejectTransactions sends the request through MineModel. Its callback checks
 * the response, the login state and the cached basic config, then rebuilds each rejected entry
 * whose version differs from the local copy. In that rebuild, parseRejectInfo clears the old row,
 * parseRejectToTransaction fills the fields, parseProductToConfig finds the matching product and
 * inserts the row, and parseAttrToProduct inserts its attributes. After the loop the view receives
 * either the record total from the response header or an empty string.
 */
package com.drarara.kit.modular.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.rest.Response;
import com.drarara.kit.R;
import com.drarara.kit.bean.HttpResultBean;
import com.drarara.kit.bean.QueryPageBean;
import com.drarara.kit.bean.RejectInfoBean;
import com.drarara.kit.bean.TransactionAttributeBean;
import com.drarara.kit.bean.TransactionBean;
import com.drarara.kit.bean.basicConfig.AttributeBean;
import com.drarara.kit.bean.basicConfig.BasicConfigBean;
import com.drarara.kit.bean.basicConfig.ProductBean;
import com.drarara.kit.db.TransactionAttributeDbUtil;
import com.drarara.kit.db.TransactionDbUtil;
import com.drarara.kit.exception.AppException;
import com.drarara.kit.manager.CrashLogger;
import com.drarara.kit.manager.DatabaseManager;
import com.drarara.kit.manager.YCoreManager;
import com.drarara.kit.modular.base.presenter.HttpPresenter;
import com.drarara.kit.modular.main.model.MineModel;
import com.drarara.kit.modular.main.view.MineView;
import com.drarara.kit.request.ResponseCallback;
import com.drarara.kit.type.TransactionStatus;
import com.drarara.kit.type.UploadType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**********************
 *
 * 功能介绍：
 * 任务查询控制器.
 *
 ***********************/
public class MinePresenter extends HttpPresenter<MineView> {

    private MineModel mineModel;

    public MinePresenter(Context context) {
        super(context);
        mineModel = new MineModel(context);
    }

    /**
     * 加载数据库数据查询.
     *
     * @param userName   用户名称.
     * @param statusEnum 任务状态值.
     * @return 结果列表.
     */
    public List<TransactionBean> getByUserNameTransaction(String userName, TransactionStatus statusEnum) {
        // Reads straight from the database without going through MineModel, filtering by both user
        // name and status.
        return TransactionDbUtil.queryByUserAndType(userName, statusEnum);
    }

    /**
     * 分页请求驳回任务信息内容.
     *
     * @param activity 页面实例.
     * @param params   参数内容.
     * @param appToken 登陆标识.
     * @param showMsg  展示内容信息.
     * @param page     分页内容.
     */
    public void getRejectTransactions(Activity activity,
                                      final Map<String, String> params,
                                      String appToken,
                                      String showMsg,
                                      QueryPageBean page) {
        mineModel.getRejectTransactions(activity, params,
                new ResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(int what, Response<JSONObject> response) {
                        // If isCheck fails, nothing is reported to the view.
                        if (isCheck(response)) {
                            HttpResultBean bean = JSON.parseObject(response.get().toJSONString(), HttpResultBean.class);
                            // A response that is not successful or has no content is reported as a
                            // request failure, not as an empty result.
                            if (bean.isSuccess() && bean.getContent() != null) {
                                // Login problems are reported through onFailedLogin in two cases:
                                // when the user status check fails, and when no basic config is
                                // cached, since the import needs the config's product list.
                                if (!YCoreManager.getInstance().isCheckUserStatus()) {
                                    getView().onFailedLogin();
                                } else {
                                    BasicConfigBean basicConfigBean = YCoreManager.getInstance().getBasicConfigBean();
                                    if ((basicConfigBean == null)) {
                                        getView().onFailedLogin();
                                    } else {
                                        // This user name comes from the logged-in user and is
                                        // stored on each imported transaction.
                                        String userName = YCoreManager.getInstance().getUserBean().getUser().getName();
                                        List<RejectInfoBean> rejectInfoBeans = JSON.parseArray(bean.getContent().toString(),
                                                                                 RejectInfoBean.class);
                                        if ((rejectInfoBeans != null) &&
                                                (rejectInfoBeans.size() != 0)) {
                                            for (int i = 0; i < rejectInfoBeans.size(); i++) {
                                                final RejectInfoBean rejectInfoBean = rejectInfoBeans.get(i);
                                                // Null entries are skipped, and so are entries whose
                                                // version matches the local copy, so an unchanged
                                                // rejection leaves the local rows untouched instead
                                                // of being re-imported.
                                                if ((rejectInfoBean != null) &&
                                                        !checkRejectToLocalVersion(rejectInfoBean)) {
                                                    try {
                                                        parseRejectInfo(rejectInfoBean, userName, basicConfigBean);
                                                    } catch (AppException e) {
                                                        CrashLogger.reportException(e);
                                                    }
                                                }
                                            }
                                            // The total comes from the recordTotal response header
                                            // and is read only after all entries are processed; an
                                            // empty header value gives an empty string, and
                                            // TextUtils.isEmpty also treats null as empty.
                                            String total = response.getHeaders().getValue("recordTotal", 0);
                                            if (TextUtils.isEmpty(total)) {
                                                getView().onSuccessResult("");
                                            } else {
                                                // Integer.parseInt throws NumberFormatException for
                                                // a non-numeric header, and nothing in this callback
                                                // catches it.
                                                int recordTotal = Integer.parseInt(total);
                                                // Reports the record total whether or not a single
                                                // page covers every record, for example pageSize 20
                                                // with recordTotal 15 or 50 gives "15" or "50".
                                                getView().onSuccessResult(recordTotal + "");
                                            }
                                        } else {
                                            // A null or empty list also yields an empty string,
                                            // without reading the header.
                                            getView().onSuccessResult("");
                                        }
                                    }
                                }
                            } else {
                                getView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int what, Response<JSONObject> response) {
                        getView().onFailedResult(getContext()
                                .getString(R.string.string_request_fail_msg));
                    }
                },
                appToken, showMsg, page);
    }

    /**
     * 比较驳回任务与本地数据库内容的版本.
     *
     * @param rejectInfoBean 驳回任务信息.
     * @return 是否一致.
     */
    private boolean checkRejectToLocalVersion(RejectInfoBean rejectInfoBean) {
        // Compares the version of the first local row found for the remote id with the remote
        // version. With local version 3, remote version 3 returns true and the entry is skipped,
        // while remote version 4 returns false and the entry is re-imported. When there is no
        // local row, the method also returns false.
        List<TransactionBean> transactionBeans = TransactionDbUtil.queryByTransactionId(rejectInfoBean.getId());
        if (transactionBeans.size() > 0) {
            if (transactionBeans.get(0).getVersion() == rejectInfoBean.getVersion()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 驳回信息映射为本地数据库信息及其关联数据.
     *
     * @param rejectInfoBean  驳回任务信息.
     * @param userName        用户名称.
     * @param basicConfigBean 配置数据.
     */
    private void parseRejectInfo(RejectInfoBean rejectInfoBean,
                                 String userName,
                                 BasicConfigBean basicConfigBean) {
        if ((rejectInfoBean.getBusinessMeta() == null) || (basicConfigBean.getProductList() == null)) {
            return;
        }
        // The transaction id is passed to DatabaseManager.upgradeDatabase, the same call
        // BusinessPresenter makes with a user name. The local transaction row for that id is then
        // deleted so the rebuilt one can be inserted.
        DatabaseManager.getInstance().upgradeDatabase(rejectInfoBean.getId());
        TransactionDbUtil.deleteByTransactionId(rejectInfoBean.getId());
        TransactionBean transactionBean = new TransactionBean();
        // Only the transaction id is set here; parseRejectToTransaction fills every other field.
        transactionBean.setTransactionId(rejectInfoBean.getId());
        parseRejectToTransaction(transactionBean, rejectInfoBean, userName, basicConfigBean);
    }

    /**
     * 解析数据到本地数据库内容.
     *
     * @param transactionBean 交易数据.
     * @param rejectInfoBean  驳回交易.
     * @param userName        用户名称.
     * @param basicConfigBean 配置数据.
     */
    private void parseRejectToTransaction(TransactionBean transactionBean, RejectInfoBean rejectInfoBean,
                                          String userName, BasicConfigBean basicConfigBean) {
        transactionBean.setProductId(rejectInfoBean.getProductID());
        // The row is marked as rejected and keeps the remote reason and version; the stored
        // version is what checkRejectToLocalVersion compares on the next fetch.
        transactionBean.setReject(true);
        transactionBean.setRejectReason(rejectInfoBean.getRejectReason());
        transactionBean.setVersion(rejectInfoBean.getVersion());
        transactionBean.setThem(rejectInfoBean.getTitle());
        // Status is set to local saved and upload type to UploadType.WAITE, and both the uploaded
        // and total sizes start at zero, whatever the transaction's earlier upload state.
        transactionBean.setType(TransactionStatus.TRANSACTION_STATUS_LOCAL_SAVED);
        transactionBean.setUploadType(UploadType.WAITE);
        transactionBean.setUploadedSize(0L);
        transactionBean.setCountSize(0L);
        transactionBean.setUserName(userName);
        transactionBean.setCreateDate(getCreateDate(rejectInfoBean));
        // Nothing is written to the database until parseProductToConfig finds the product.
        parseProductToConfig(transactionBean, basicConfigBean, rejectInfoBean);
    }

    /**
     * 远程创建时间.
     *
     * @param rejectInfoBean 驳回交易.
     * @return 相应时间信息内容.
     */
    private Date getCreateDate(RejectInfoBean rejectInfoBean) {
        Date date;
        try {
            // Any exception while building the date from the remote value falls back to the
            // current time.
            date = new Date(rejectInfoBean.getCreateDate());
        } catch (Exception e) {
            Calendar calendar = Calendar.getInstance();
            date = calendar.getTime();
        }
        return date;
    }

    /**
     * 映射配置项内容转成交易内容的配置.
     *
     * @param transactionBean 交易内容.
     * @param basicConfigBean 配置项类.
     * @param rejectInfoBean  远程业务.
     */
    private void parseProductToConfig(TransactionBean transactionBean, BasicConfigBean basicConfigBean,
                                      RejectInfoBean rejectInfoBean) {
        List<ProductBean> productBeans = basicConfigBean.getProductList();
        Map<String, String> mapData = rejectInfoBean.getBusinessMeta();
        // Without business meta or a product list nothing is inserted; parseRejectInfo skips such
        // entries before deleting the old row.
        if ((mapData == null) || (productBeans == null)) {
            return;
        }
        // Every product whose id equals the remote product id sets the name, inserts the
        // transaction and adds its attributes. If none matches, nothing is inserted, and the row
        // deleted in parseRejectInfo stays gone.
        for (int j = 0; j < productBeans.size(); j++) {
            ProductBean productBean = productBeans.get(j);
            if (productBean.getId().equals(rejectInfoBean.getProductID())) {
                transactionBean.setProductName(productBean.getName());
                TransactionDbUtil.insert(transactionBean);
                parseAttrToProduct(productBean.getAttributes(), transactionBean, mapData);
            }
        }
    }

    /**
     * 映射属性内容.
     *
     * @param attributeBeans  属性内容列表.
     * @param transactionBean 交易单据.
     * @param mapData         属性内容数据信息.
     */
    private void parseAttrToProduct(List<AttributeBean> attributeBeans, TransactionBean transactionBean,
                                    Map<String, String> mapData) {
        // Only attributes that are defined in the product config and also present in the business
        // meta become rows. For example, config keys a, b and c with meta {a=1, c=3} insert rows
        // for a and c, and a meta key with no config attribute is dropped.
        for (int i = 0; i < attributeBeans.size(); i++) {
            AttributeBean attributeBean = attributeBeans.get(i);
            if (mapData.containsKey(attributeBean.getKey())) {
                TransactionAttributeBean transactionAttributeBean = new TransactionAttributeBean();
                transactionAttributeBean.setKey(attributeBean.getKey());
                transactionAttributeBean.setValue(mapData.get(attributeBean.getKey()));
                transactionAttributeBean.setTransactionId(transactionBean.getTransactionId());
                // Type, required and editable come from the product config; only the value comes
                // from the remote meta.
                transactionAttributeBean.setAttributeType(attributeBean.getType());
                transactionAttributeBean.setRequired(attributeBean.getRequired());
                transactionAttributeBean.setEditable(attributeBean.isEditable());
                TransactionAttributeDbUtil.insert(transactionAttributeBean);
            }
        }

    }

}
